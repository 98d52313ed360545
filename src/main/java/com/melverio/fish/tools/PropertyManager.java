/*
 * Manages the player's three placeable tools. It draws a row of tool icons with their stock
 * counts, turns a drag gesture into a tool that follows the finger, and on release creates a
 * pooled Property at that spot. Each frame, updateAct updates the live properties under a lock on
 * _all, recycles finished ones, copies the rest into _toolSnap, and lets each active one act on
 * the fish list outside the lock. A state machine driven by show, hide and update slides the row
 * with an AccDccAnima, and hiding drops any tool still held. The manager is also the move adapter
 * for fish a tool has taken over, and the mock variants check a Helper instead of spending store
 * stock.
 */
package com.melverio.fish.tools;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.help.Helper;
import com.melverio.fish.help.IHelpMsgProvider;
import com.melverio.fish.layer.IconsLayer;
import com.melverio.fish.scene.IMoveAdapter;
import com.melverio.fish.tools.mock.MockBaitProperty;
import com.melverio.fish.tools.mock.MockBombProperty;
import com.melverio.fish.tools.mock.MockLightBombProperty;
import com.melverio.fish.ui.anima.commons.AccDccAnima;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.commons.ParamIF;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.AnimFrames;
import com.melverio.game.view.frames.NumberFrames;
import com.melverio.game.view.shapes.CircleFrame;
import com.melverio.game.view3d.IDrawAble;
import com.melverio.store.LocalStore;

import java.util.Comparator;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.util.pool.Pool;

public class PropertyManager extends CombinDrawable implements
		DrawableSprite<GameContext>, IMoveAdapter, Comparator<Property>, IHelpMsgProvider {

	/**
	 * Return codes of onTouch: OUTOFAREA when inactive, or when the touch misses the row with
	 * nothing pending; SELECTING while a touch is in play; DOWN_QUIT when a press hits no usable
	 * icon. On a release without a held tool the result is UP_NOSELECT if that press had missed,
	 * and UP_QUIT otherwise.
	 */
	public static final int TOUCH_OUTOFAREA				= 0;
	public static final int TOUCH_SELECTING             = 2;
	public static final int TOUCH_DOWN_QUIT             = 3;
	public static final int TOUCH_UP_QUIT               = 4;
	public static final int TOUCH_UP_NOSELECT           = 5;
	
	/**
	 * Icons sit 80 units apart, so the row is 3 * 80 = 240 wide and 80 high; a drag must leave a
	 * 20-unit circle before a tool is picked up.
	 */
	private static final float ICON_RADIUS							= 40f;
	private static final float ICON_NUMBER_OFFSET					= 22f;

	/**
	 * Most properties alive at once; addTool and addMockTool silently ignore requests beyond this.
	 */
	private static final int TOOL_CAPACITY							= 16;

	private CircleFrame _toolsArea;

	/**
	 * Result onTouch returned for the last ACTION_DOWN, read on release to choose between
	 * UP_NOSELECT and UP_QUIT.
	 */
	private int _downStatus;
	
	/**
	 * Last local drag point of the held tool, where the preview is drawn and where useImmediate
	 * drops it.
	 */
	private float _touchx;
	private float _touchy;
	/**
	 * Index of the tool being dragged, whose stock has already been spent, or -1 for none.
	 */
	private int _selectedTool;
	/**
	 * Icon drawn as a preview at the touch point; -1 hides the preview.
	 */
	private int _showIndex;

	/**
	 * Local press point; a move within 20 units of it, or of the pressed icon's center in
	 * _toolx/_tooly, does not yet pick up the tool.
	 */
	private float _clickx;
	private float _clicky;
	/**
	 * Icon hit by the last press if it could be spent, else -1.
	 */
	private int _maySelect;

	private float _toolx;
	private float _tooly;

	/**
	 * Effect radius per tool type, indexed by the same type value addTool uses; _areaScale divides
	 * each by the preview circle's radius so the preview matches the effect size.
	 */
	private float[] _area;
	private float[] _areaScale;

	/**
	 * Icon centers as x,y pairs in local coordinates: (40,40), (120,40), (200,40).
	 */
	private float[] _positions;

	private Frame[] _allicons;
	private NumberFrames[] _numbers;

	private Frame[] _lbact;
	private IDrawAble[] _lbeff;
	private IDrawAble[] _bombeff;
	private Frame[] _bait1;
	private Frame[] _bait2;

	private Frame _toolsBg;

	/**
	 * Live properties; addTool and updateAct both lock on this object. _toolSnap is a copy taken
	 * under that lock, so acting and drawing iterate without holding it.
	 */
	private ArrayCacheable<Property> _all;
	private ArrayCacheable<Property> _toolSnap;

	private GameContext _context;

	private Pool<BombProperty> _bombPool;
	private Pool<LightBombProperty> _lbombPool;
	private Pool<BaitProperty> _baitPool;
	private Pool<BaitTarget> _baitTargetPool;
	private Pool<LightBombTarget> _lBombTargetPool;

	private AccDccAnima _anima;

	/**
	 * Cycle of states: ACTIVE to ONHIDE to HIDDEN through hide() and update(), then back through
	 * ONSHOW to ACTIVE through show() and update().
	 */
	private int _state;
	private final static int ACTIVE = 0;
	private final static int ONHIDE = 1;
	private final static int HIDDEN = 2;
	private final static int ONSHOW = 3;

	// count of each tool in the store
	private int[] _count;
	private LocalStore _store;
	
	/**
	 * Store timestamp of the last count refresh, compared by rebindTools.
	 */
	protected long _poolts;

	/**
	 * The effect frame arrays are built before the pools, because each pool's allocator reads them
	 * when it creates a new property.
	 */
	public PropertyManager(GameContext context) {
		_context = context;
		_store = _context.getLocalStore();
		_count = new int[LocalStore.TOOL_MAX];

		_lbeff = createLightFrames();
		_lbact = context.createFrameArray(
				650,
				3, -0.5f, -0.5f);
		_bombeff = createBombFrames();
		_bait1 = createBreadFrames();
		_bait2 = context.createFrameArray(
				638,
				5, -0.5f, -0.5f);

		_toolsBg = context.createFrame(643, -0.5f, -0.5f);
		
		_all = new ArrayCacheable<Property>(new Property[TOOL_CAPACITY]);
		_toolSnap = new ArrayCacheable<Property>(new Property[TOOL_CAPACITY]);

		_bombPool = new Pool<BombProperty>() {
			@Override
			protected BombProperty onAllocatePoolItem() {
				return new BombProperty(_bombeff);
			}
		};

		_lbombPool = new Pool<LightBombProperty>() {
			@Override
			protected LightBombProperty onAllocatePoolItem() {
				return new LightBombProperty(_lbeff);
			}
		};

		_baitPool = new Pool<BaitProperty>() {
			@Override
			protected BaitProperty onAllocatePoolItem() {
				return new BaitProperty(_context, _bait1, _bait2);
			}
		};

		_baitTargetPool = new Pool<BaitTarget>() {

			@Override
			protected BaitTarget onAllocatePoolItem() {
				return new BaitTarget();
			}
		};

		_lBombTargetPool = new Pool<LightBombTarget>() {

			@Override
			protected LightBombTarget onAllocatePoolItem() {
				return new LightBombTarget();
			}
		};

		_anima = new AccDccAnima(0.6f, ICON_RADIUS * 2.5f, 2.0f);

		_state = ACTIVE;

		initTouchArea();
		_maySelect = -1;
		_selectedTool = -1;
	}

	/**
	 * The fifth entry reuses the second frame, so the sequence ends back on the 1.1 scale pose.
	 */
	private Frame[] createBreadFrames() {
		Frame[] frames = new Frame[5];
		int index = 0;
		frames[index] = _context.createFrame(30, -0.5f, -0.5f);
		++index;
		frames[index] = _context.createFrame(30, -0.5f, -0.5f);
		frames[index].setScale(1.1f);
		++index;
		frames[index] = _context.createFrame(30, -0.5f, -0.5f);
		frames[index].setScale(1.3f);
		frames[index]._degree = -10f;
		++index;
		frames[index] = _context.createFrame(30, -0.5f, -0.5f);
		frames[index].setScale(1.3f);
		frames[index]._degree = -5f;
		++index;
		frames[index] = frames[1];
		return frames;
	}

	/**
	 * Five bomb effect stages, each pairing a textured circle with a frame through combinTwo.
	 */
	private IDrawAble[] createBombFrames() {
		IDrawAble[] frames = new IDrawAble[5];
		int index = 0;
		frames[index] = combinTwo(
				new CircleFrame(_context.getTexture(77),
						7),
				_context.createFrame(82, -0.5f,
						-0.5f));
		++index;
		frames[index] = combinTwo(
				new CircleFrame(_context.getTexture(78),
						8),
				_context.createFrame(83, -0.5f, -0.5f));
		++index;
		frames[index] = combinTwo(
				new CircleFrame(_context.getTexture(79), 8),
				_context.createFrame(84, -0.5f, -0.5f));
		++index;
		frames[index] = combinTwo(
				new CircleFrame(_context.getTexture(80),
						10),
				_context.createFrame(85, -0.5f, -0.5f));
		++index;
		frames[index] = combinTwo(
				new CircleFrame(_context.getTexture(81),
						10),
				_context.createFrame(86, -0.5f, -0.5f));

		return frames;
	}

	/**
	 * Ten frames: five tilted +5, -5, +5, -5, +5 degrees; then a -5 tilt combined with another
	 * frame; then one plain frame and three circles.
	 */
	private IDrawAble[] createLightFrames() {
		IDrawAble[] frames = new IDrawAble[10];
		int index = 0;
		boolean increase = true;
		// first half: frames tilting alternately left and right
		for (; index < 10 / 2; ++index) {
			Frame frame = _context.createFrame(
					364,
					-0.5f, -0.5f);
			if (increase) {
				frame._degree = 5f;
			} else {
				frame._degree = -5f;
			}
			frames[index] = frame;
			increase = !increase;
		}

		Frame frame = _context.createFrame(
				364,
				-0.5f, -0.5f);
		if (increase) {
			frame._degree = 5f;
		} else {
			frame._degree = -5f;
		}
		frames[index] = combinTwo(
				frame,
				_context.createFrame(645, -0.5f,
						-0.5f));
		++index;
		frames[index] = _context.createFrame(646, -0.5f,
				-0.5f);
		++index;
		frames[index] = new CircleFrame(_context.getTexture(647),
				8);
		++index;
		frames[index] = new CircleFrame(_context.getTexture(648),
				8);
		++index;
		frames[index] = new CircleFrame(_context.getTexture(649),
				10);
		return frames;
	}

	/**
	 * Starting from ONHIDE or HIDDEN, this reverses into the show animation; update switches to
	 * ACTIVE once the animation reports it is shown.
	 */
	public void show() {
		if (_state != ACTIVE) {
			_state = ONSHOW;
			_anima.show();
		}
	}

	/**
	 * A held tool is placed first so its spent stock is not lost; a repeated call while ONHIDE
	 * restarts anima.hide().
	 */
	public void hide() {
		if (_state != HIDDEN) {
			_state = ONHIDE;
			_anima.hide();
			useImmediate();
		}
	}

	/**
	 * Completes a pickup whose stock was already spent, placing the tool at the last local drag
	 * point.
	 */
	public void useImmediate() {
		if (_selectedTool != -1) {
			addTool(_touchx, _touchy, _selectedTool);
			_selectedTool = -1;
		}
		_showIndex = -1;
	}

	/**
	 * The icon order here matches the type indexes used by _area and addTool. _numbers has three
	 * entries, so LocalStore.TOOL_MAX must be at most 3 for the count loop below.
	 */
	public void initTouchArea() {
		_toolsArea = new CircleFrame(_context.getTexture(637),
				32);
		_area = new float[] { 120f, 150f, 150f };
		_areaScale = new float[_area.length];
		for (int i = 0; i < _area.length; ++i) {
			_areaScale[i] = _area[i] / _toolsArea.getRadius();
		}
		_positions = new float[3 * 2];
		_allicons = new Frame[3];
		_numbers = new NumberFrames[3];
		_allicons[0] = creatIcon(644);
		_allicons[1] = creatIcon(30);
		_allicons[2] = creatIcon(364);
		Texture texture = _context.getTexture(653);
		float x = ICON_RADIUS;
		for (int i = 0; i < _allicons.length; ++i) {
			_positions[i << 1] = x;
			_positions[(i << 1) + 1] = ICON_RADIUS;
			_numbers[i] = new NumberFrames(texture, -5f, 10);
			_numbers[i].setAline(-0.5f, -0.5f);
			_numbers[i].setPosition(ICON_NUMBER_OFFSET, -ICON_NUMBER_OFFSET);
			x += ICON_RADIUS * 2f;
		}
		_selectedTool = -1;
		_showIndex = -1;
		_width = _allicons.length * ICON_RADIUS * 2f;
		_height = ICON_RADIUS * 2f;
		_store.getToolCount(_count);
		for (int i = 0; i < LocalStore.TOOL_MAX; ++i) {
			_numbers[i].setNumber(_count[i]);
		}
	}

	/**
	 * Centers the icon on its cell, nudged 1 unit right and 4 units up.
	 */
	private Frame creatIcon(int id) {
		Frame frame = _context.createFrame(id);
		frame.setOffset(-frame.getWidth() * 0.5f + 1f, -frame.getHeight()
				* 0.5f - 4f);
		return frame;
	}

	/**
	 * A touch counts if a tool is held, a press is pending, or the local point lies within the
	 * row's width at or below its top edge. Press records the hit icon; move picks the tool up
	 * once the finger leaves both 20-unit circles; release places the held tool.
	 */
	public int onTouch(float x, float y, int event) {
		if (!isActive()) {
			return TOUCH_OUTOFAREA;
		}
		int touchPorpetry = TOUCH_OUTOFAREA;
		float localX = mapLocalX(x);
		float localY = mapLocalY(y);
		// detect if this protential click ?
		if (_selectedTool != -1 || _maySelect != -1 || localX >= 0f && localX <= _width
				&& localY >= 0f) {
			touchPorpetry = TOUCH_SELECTING;
		} else {
			return TOUCH_OUTOFAREA;
		}

		switch (event) {
		case MotionEvent.ACTION_MOVE:
			if (_selectedTool == -1) {
				if (_maySelect != -1) {
					// touch in selected tool clicked area ?
					if (MathUtil.distance(localX, localY, _clickx, _clicky) < ICON_RADIUS * 0.5f) {
						break;
					}
					if (MathUtil.distance(localX, localY, _toolx, _tooly) < ICON_RADIUS * 0.5f) {
						break;
					}

					// costTool spends one unit of stock. If it fails, _maySelect stays set and the
					// next move tries again.
					if (_store.costTool(_maySelect)) {
						_selectedTool = _maySelect;
						moveTool(_maySelect, localX, localY);
					}
				}
			} else {
				moveTool(_selectedTool, localX, localY);
			}
			break;
		case MotionEvent.ACTION_DOWN:

			_clickx = localX;
			_clicky = localY;

			_showIndex = -1;
			_maySelect = detectTouch(localX, localY);
			if (_maySelect == -1) {
				touchPorpetry = TOUCH_DOWN_QUIT;
			}
			_downStatus = touchPorpetry;

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (_selectedTool != -1) {
				// the tool is placed at the untransformed touch position
				addTool(x, y, _selectedTool);
				_selectedTool = -1;
				_maySelect = -1;
			} else {
				// Nothing was dragged out, so the result only reports whether the press had hit an
				// icon.
				if (_downStatus == TOUCH_DOWN_QUIT) {
					touchPorpetry = TOUCH_UP_NOSELECT;
				} else {
					touchPorpetry = TOUCH_UP_QUIT;
				}
			}
			_showIndex = -1;
			break;
		}

		return touchPorpetry;
	}

	/**
	 * Same gesture as onTouch, but helper.filterTools decides which icons respond and no stock is
	 * spent. Returns true only while a tool is still held after this event.
	 */
	public boolean onMockTouch(float x, float y, int event, Helper helper) {
		if (!isActive()) {
			return false;
		}
		float localX = mapLocalX(x);
		float localY = mapLocalY(y);
		// detect if this protential click ?
		if (!(_selectedTool != -1 || _maySelect != -1 || localX >= 0f && localX <= _width
				&& localY >= 0f)) {
			return false;
		}

		switch (event) {
		case MotionEvent.ACTION_MOVE:
			if (_selectedTool == -1) {
				if (_maySelect != -1) {
					// touch in selected tool clicked area ?
					if (MathUtil.distance(localX, localY, _clickx, _clicky) < ICON_RADIUS * 0.5f) {
						break;
					}
					if (MathUtil.distance(localX, localY, _toolx, _tooly) < ICON_RADIUS * 0.5f) {
						break;
					}

					// Any of the three icons may be picked up here without a stock check.
					if (_maySelect >= 0 && _maySelect < 3) {
						_selectedTool = _maySelect;
						moveTool(_maySelect, localX, localY);
					}
				}
			} else {
				moveTool(_selectedTool, localX, localY);
			}
			break;
		case MotionEvent.ACTION_DOWN:

			_clickx = localX;
			_clicky = localY;

			_showIndex = -1;
			_maySelect = detectMockTouch(localX, localY, helper);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (_selectedTool != -1) {
				addMockTool(x, y, _selectedTool, helper);
				_selectedTool = -1;
				_maySelect = -1;
			}
			_showIndex = -1;
			break;
		}

		return _selectedTool != -1;
	}

	private void moveTool(int index, float x, float y) {
		_touchx = x;
		_touchy = y;
		_showIndex = index;
	}

	/**
	 * Returns the first icon that GeometryUtils.testRect hits. If that icon cannot be spent, it
	 * returns -1 without testing later icons. On a hit it stores the icon center for the drag
	 * threshold.
	 */
	private int detectTouch(float x, float y) {
		for (int i = 0; i < _allicons.length; ++i) {
			boolean touch = GeometryUtils.testRect(
					_positions[i << 1],
					_positions[(i << 1) + 1], x,
					y, ICON_RADIUS, ICON_RADIUS);
			if (touch) {
				if (_store.couldCost(i)) {
					_toolx = _positions[i << 1];
					_tooly = _positions[(i << 1) + 1];
					return i;
				} else {
					return -1;
				}
			}

		}
		return -1;
	}

	private int detectMockTouch(float x, float y, Helper helper) {
		for (int i = 0; i < _allicons.length; ++i) {
			boolean touch = GeometryUtils.testRect(
					_positions[i << 1],
					_positions[(i << 1) + 1], x,
					y, ICON_RADIUS, ICON_RADIUS);
			if (touch) {
				if (helper.filterTools(i)) {
					_toolx = _positions[i << 1];
					_tooly = _positions[(i << 1) + 1];
					return i;
				} else {
					return -1;
				}
			}

		}
		return -1;
	}

	/**
	 * Placed properties are drawn from the snapshot first, then the icon row through
	 * super.drawing, so the icons appear over the effects.
	 */
	@Override
	public void drawing(GL10 gl) {
		for (Property p : _toolSnap) {
			p.drawing(gl);
		}
		super.drawing(gl);
	}

	public boolean isActive() {
		return _state == ACTIVE;
	}

	public boolean isHidden() {
		return _state == HIDDEN;
	}

	/**
	 * Each cell is drawn at its center, lowered by the animation offset while showing or hiding.
	 * The 0.8 scale is pushed and popped around the icon alone, so the background and count keep
	 * full size. The drag preview is drawn even when the row is hidden.
	 */
	@Override
	protected void drawComponent(GL10 gl) {
		if (!isHidden()) {

			for (int i = 0; i < _positions.length; i += 2) {
				gl.glPushMatrix();
				if (isActive()) {
					gl.glTranslatef(_positions[i], _positions[i + 1], 0f);
				} else {
					gl.glTranslatef(_positions[i], _positions[i + 1]
							- _anima.getOffset(), 0f);
				}
				_toolsBg.drawing(gl);
				gl.glPushMatrix();
				gl.glScalef(0.8f, 0.8f, 1f);
				_allicons[i >> 1].drawing(gl);
				gl.glPopMatrix();
				_numbers[i >> 1].drawing(gl);

				gl.glPopMatrix();
			}
		}

		if (_showIndex != -1) {
			gl.glPushMatrix();
			gl.glTranslatef(_touchx, _touchy, 0f);

			gl.glPushMatrix();
			gl.glScalef(_areaScale[_showIndex], _areaScale[_showIndex], 1f);
			_toolsArea.drawing(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			_allicons[_showIndex].drawing(gl);
			gl.glPopMatrix();

			gl.glPopMatrix();
		}

	}

	/**
	 * An unknown type matches no case, so nothing is added and no sound plays.
	 */
	public void addTool(float x, float y, int type) {
		synchronized (_all) {
			if (_all.size() >= TOOL_CAPACITY) {
				return;
			}
			Property obj = null;
			switch (type) {
			case LocalStore.TOOL_BAIT:
				obj = _baitPool.obtainPoolItem();
				_context.playSound(SoundAdapter.SOUND_TOOL_BREAD);
				break;
			case LocalStore.TOOL_BOMB:
				obj = _bombPool.obtainPoolItem();
				_context.playSound(SoundAdapter.SOUND_TOOL_BOMB);
				break;
			case LocalStore.TOOL_LBOMB:
				obj = _lbombPool.obtainPoolItem();
				_context.playSound(SoundAdapter.SOUND_TOOL_SHOCK);
				break;
			}
			if (obj != null) {
				obj.setArea(_area[type]);
				obj.setPosition(x, y);

				_all.add(obj);
			}
		}
	}

	public void addMockTool(float x, float y, int type, Helper helper) {
		synchronized (_all) {
			if (_all.size() >= TOOL_CAPACITY) {
				return;
			}
			Property obj = null;
			switch (type) {
			case LocalStore.TOOL_BAIT:
				obj = new MockBaitProperty(_context, _bait1, _bait2, helper);
				_context.playSound(SoundAdapter.SOUND_TOOL_BREAD);
				break;
			case LocalStore.TOOL_BOMB:
				obj = new MockBombProperty(_bombeff, helper);
				_context.playSound(SoundAdapter.SOUND_TOOL_BOMB);
				break;
			case LocalStore.TOOL_LBOMB:
				obj = new MockLightBombProperty(_lbeff, helper);
				_context.playSound(SoundAdapter.SOUND_TOOL_SHOCK);
				break;
			}
			if (obj != null) {
				obj.setArea(_area[type]);
				obj.setPosition(x, y);
				_all.add(obj);
			}
		}
	}

	/**
	 * Only the light bomb draws here; the passed index is replaced by the frame index from param.
	 */
	public void drawEffect(ParamIF param, int id, int index, GL10 gl) {
		switch (id) {
		case LocalStore.TOOL_LBOMB:
			index = AnimFrames.getIndex(param);
			_lbact[index].drawing(gl);
			break;
		}
	}

	/**
	 * While not active, properties are only updated, and every finished one is recycled. While
	 * active, finished properties that report isNeverActive are kept, and the snapshot is
	 * refreshed and acted on.
	 */
	public void updateAct(GameAdapter adapter, GameContext context,
			ArrayCacheable<Fish> fishes) {
		if (!isActive()) {
			synchronized (_all) {
				for (Iterator<Property> it = _all.iterator(); it.hasNext();) {
					Property next = it.next();
					next.update(context);
					if (next.isFinish()) {
						it.remove();
						next.recycle();
					}
				}
			}
			return;
		}

		synchronized (_all) {
			for (Iterator<Property> it = _all.iterator(); it.hasNext();) {
				Property next = it.next();
				next.update(context);
				if (next.isFinish() && !next.isNeverActive()) {
					it.remove();
					next.recycle();
				}
			}
			// The copy lets act run over the fish without holding the lock that addTool also
			// takes.
			_all.cloneTo(_toolSnap);
		}

		for (Property property : _toolSnap) {
			if (property.isActive()) {
				act(adapter, property, fishes);
				property.afterAct();
			}
		}

	}

	/**
	 * A fish without a tool is always taken. A fish under another tool is taken only when
	 * LocalStore.compare ranks this property lower (negative result). An equal result calls
	 * actAgain, and a positive result leaves the fish alone.
	 */
	private void act(GameAdapter adapter, Property property,
			ArrayCacheable<Fish> fishes) {
		for (Iterator<Fish> it = fishes.iterator(); it.hasNext();) {
			Fish next = it.next();
			if (property.suitable(next)) {
				if (next._toolId == -1) {
					property.act(adapter, _context._gjk, this, next);
				} else {
					int compare = LocalStore.compare(property._id,
							next._toolId);
					if (compare < 0) {
						property.act(adapter, _context._gjk, this, next);
					} else if (compare == 0) {
						property.actAgain(adapter, _context._gjk, this, next);
					}
				}
			}
		}
	}

	public BaitTarget createBaitTarget() {
		return _baitTargetPool.obtainPoolItem();
	}

	public LightBombTarget createLightBombTarget() {
		return _lBombTargetPool.obtainPoolItem();
	}

	/**
	 * Counts are re-checked every frame before the show or hide animation advances.
	 */
	@Override
	public void update(GameContext context) {
		rebindTools();
		switch (_state) {
		case ONHIDE:
			_anima.update(context.getStride());
			if (_anima.isHidden()) {
				useImmediate();
				_state = HIDDEN;
			}
			break;
		case ONSHOW:
			_anima.update(context.getStride());
			if (_anima.isShow()) {
				_state = ACTIVE;
			}
			break;
		}
	}

	/**
	 * A fish with no tool is handed back immediately; bait drives its movement, and the light bomb
	 * updates its target and advances its animation. The fish is released once its target is
	 * finished while it is moving or under a tool. Otherwise a light bomb animation advances a
	 * second stride.
	 */
	@Override
	public void move(Fish fish, GameContext context) {
		float stride = context.getStride();

		if (fish._toolId == -1) {
			fish.finishToolsAdapter();
			return;
		}
		// do the anim update
		switch (fish._toolId) {
		case LocalStore.TOOL_BAIT:
			fish.updateMovement(context);
			break;
		case LocalStore.TOOL_LBOMB:
			fish.updateTarget(context);
			AnimFrames.cycleUpdate(fish._param, stride);
			break;
		}

		// finish the tool life 
		int status = fish.getStatus();
		boolean targetFinished = fish.isTargetFinish();

		if (targetFinished
				&& (status == Fish.STATUS_MOVING || status == Fish.STATUS_TOOLS)) {
			fish.finishToolsAdapter();
			return;
		}

		switch (fish._toolId) {
		case LocalStore.TOOL_LBOMB:
			AnimFrames.cycleUpdate(fish._param, stride);
			break;
		}
	}

	@Override
	public void onRemove() {

	}

	@Override
	public int getAbility() {
		return Fish.ABILITY_ALL;
	}

	@Override
	public boolean alineGroup(Fish fish) {
		return false;
	}

	@Override
	public boolean canScare(Fish fish) {
		return false;
	}

	@Override
	public int compare(Property object1, Property object2) {
		return LocalStore.compare(object1, object2);
	}

	/**
	 * Center of icon 0 in the parent's coordinates, found by adding this drawable's _x and _y.
	 */
	public float[] getBombPosition() {
		return new float[] { _positions[0] + _x, _positions[1] + _y };
	}

	/**
	 * _destid minus 2 selects icon 1 or 2; any other value points the helper at icon 0.
	 */
	@Override
	public void showTip(Helper helper) {
		int id = helper._destid - 2;
		switch (id) {
		case 1:
			helper.setPosition(_positions[2] + _x, _positions[3] + _y);
			break;
		case 2:
			helper.setPosition(_positions[4] + _x, _positions[5] + _y);
			break;
		default:
			helper.setPosition(_positions[0] + _x, _positions[1] + _y);
			break;
		}
	}

	/**
	 * A type outside 0..3 returns true and does nothing. Type 3 passes the check and falls through
	 * to icon 0. Returns false only when the store refuses the increase; otherwise iconsLayer
	 * animates the tool from (x, y) to the icon's center.
	 */
	public boolean bonusTool(int toolType, float x, float y,
			IconsLayer iconsLayer) {
		if (toolType < 0 || toolType > 3) {
			return true;
		}
		
		if (!_store.canIncrease(toolType)) {
			return false;
		}
		
		switch (toolType) {
		case 1:
			iconsLayer.addTool(1, x, y, _positions[2]
					+ _x, _positions[3] + _y);
			break;
		case 2:
			iconsLayer.addTool(2, x, y, _positions[4]
					+ _x, _positions[5] + _y);
			break;
		default:
			iconsLayer.addTool(0, x, y, _positions[0]
					+ _x, _positions[1] + _y);
			break;
		}
		
		return true;
	}

	public void gainTool(int toolType) {
		_store.gainTool(toolType);
	}

	/**
	 * Runs only when the store's timestamp has moved past _poolts, then reloads all three counts.
	 */
	public void rebindTools() {
		if (_store.isExpired(_poolts)) {
			_poolts = _store.getTimeStamp();
			_store.getToolCount(_count);
			for (int i = 0; i < 3; ++i) {
				_numbers[i].setNumber(_count[i]);
			}
		}
	}
	
	/**
	 * Every type above 0 counts as lasting, so type 0 is the only one that does not.
	 */
	public static boolean isLastingTool(int type) {
		return type > 0;
	}
}
