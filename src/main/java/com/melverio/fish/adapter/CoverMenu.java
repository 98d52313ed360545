/*
 * Runs a cover screen as a staged intro kept in the inherited _status: a short wait, the
 * background's own animation, a logo slide, then five buttons floating in place. update advances
 * the stage and render draws whatever that stage shows, so the two must agree on the same
 * constants. onResume rewinds the background, logo and button animations and restarts at the first
 * stage. onChange lays out the background first and then places every floating animation at points
 * measured on it. Four bubble groups and a periodic wave sound run in every stage, with groups
 * replayed at random.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.ui.anima.FloatingAnima;
import com.melverio.fish.ui.anima.MoveAnima;
import com.melverio.game.GameSettings;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.MusicButton;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.CountedFrames;
import com.melverio.game.widget.TouchChecker;

import javax.microedition.khronos.opengles.GL10;

public class CoverMenu extends AbstractMenu implements TouchChecker.ClickListener,
		MusicButton.StateChangeListener {

	/**
	 * Values for the inherited _status, passed through in ascending order: update moves 0 to 1 to
	 * 2 to 3, and 3 is never left until onResume resets to 0.
	 */
	private static final int STATUS_INIT = 0;
	private static final int STATUS_ANCHORFALL = 1;
	private static final int STATUS_LOGOPOP = 2;
	private static final int STATUS_BTINIT = 3;

	/**
	 * Countdown for STATUS_INIT, set to 6 in onResume and reduced by the context stride on each
	 * update.
	 */
	private float _waiting;
	private Frame _logo;
	private MoveAnima _logoMoving;
	private CoverBgDrawable _bgdrawable;

	private Button _startbt;
	private Button _diary;
	private Button _store;
	private Button _more;
	private MusicButton _sound;

	private FloatingAnima _startAnima;
	private FloatingAnima _diaryAnima;
	private FloatingAnima _moreAnima;
	private FloatingAnima _soundAnima;
	private FloatingAnima _storeAnima;
	
	
	private CountedFrames<GameContext> _sBubble1;
	private CountedFrames<GameContext> _sBubble2;
	private CountedFrames<GameContext> _bBubble1;
	private CountedFrames<GameContext> _bBubble2;
	
	/**
	 * Update counter for the wave sound; it plays when this passes 100, then restarts from 0.
	 */
	private int _count;
	/**
	 * Accumulated stride that decides when updateBubbles may replay a bubble group.
	 */
	private float _random;

	public CoverMenu(GameContext context) {
		super(context, AdapterConstants.COVER_ADAPTER);

		_logo = context.createFrame(365);

		_logoMoving = new MoveAnima(_logo);

		_bgdrawable = new CoverBgDrawable(context);

		_startbt = createButton(28, ButtonIDs.BUTTON_START);
		_diary = createButton(21, ButtonIDs.BUTTON_DIARY);
		_store = createButton(29, ButtonIDs.BUTTON_STORE);
		_store.setTouchPadding(5f);
		_more = createButton(25, ButtonIDs.BUTTON_MORE);
		_sound = new MusicButton(context.getTexture(27),
				context.getTexture(26),
				_context.getSoundPreffer(), this);

		_startAnima = new FloatingAnima(_startbt);
		_diaryAnima = new FloatingAnima(_diary);
		_moreAnima = new FloatingAnima(_more);
		_soundAnima = new FloatingAnima(_sound);
		_storeAnima = new FloatingAnima(_store);
		
		_sBubble1 = createPao(context, 414, 12);
		_sBubble2 = createPao(context, 414, 12);
		_bBubble1 = createPao(context, 366, 16);
		_bBubble2 = createPao(context, 366, 16);
		
		// Only the second big group is scaled, so the two big groups built from the same frames
		// differ in size.
		_bBubble2.setScale(1.25f);
		
		registButtons(new Button[] { _startbt, _diary, _more, _sound, _store });

		// Lays everything out once at construction so positions exist before the first onResume.
		onChange(GameSettings.screenWidth, GameSettings.screenHeight);
	}
	
	/**
	 * Builds a bubble group from the frame array for frameid and count, anchored by aline(-0.5,
	 * 0), at counter speed 0.5 and a cycle count of 1; updateBubbles later replays a group through
	 * the same setCycle.
	 */
	public static CountedFrames<GameContext> createPao(GameContext context, int frameid, int count){
		CountedFrames<GameContext> frames = new CountedFrames<GameContext>(context.createFrameArray(frameid, count), 0.5f);
		frames.aline(-0.5f, 0);
		
		frames.getCounter().setSpeed(0.5f);
		frames.setCycle(1);
		return frames;
	}

	private Button createButton(int texid, int id) {
		return new Button(_context.getTexture(texid), id);
	}

	
	@Override
	public void render(GL10 gl) {
		_bgdrawable.drawing(gl);
		// STATUS_ANCHORFALL has no case here, so during that stage only the background is drawn.
		switch (_status) {
		case STATUS_INIT:
			
			_sBubble1.drawing(gl);
			_sBubble2.drawing(gl);
			_bBubble1.drawing(gl);
			_bBubble2.drawing(gl);
			
			break;

		case STATUS_LOGOPOP:

			// The logo is drawn between the background's startWith and endWith calls rather than
			// on its own.
			_bgdrawable.startWith(gl);
			_logo.drawing(gl);
			_bgdrawable.endWith(gl);

			_sBubble1.drawing(gl);
			_sBubble2.drawing(gl);
			_bBubble1.drawing(gl);
			_bBubble2.drawing(gl);
			
			break;
		
		case STATUS_BTINIT:

			_bgdrawable.startWith(gl);
			_logo.drawing(gl);
			_bgdrawable.endWith(gl);
			_sBubble1.drawing(gl);
			_sBubble2.drawing(gl);
			_startbt.drawing(gl);
			_diary.drawing(gl);
			_more.drawing(gl);
			_sound.drawing(gl);
			
			if(_store._visiable){
				_store.drawing(gl);
			}
			
			// The big bubbles are drawn after the buttons, so they appear on top of them.
			_bBubble1.drawing(gl);
			_bBubble2.drawing(gl);
			break;
		}
	}

	@Override
	public void update(GameContext context) {

		switch (_status) {
		case STATUS_INIT:
			// With a stride of 1 the wait of 6 drops to 5, 4, 3, 2, 1, 0 and then -1, so the
			// seventh update changes the stage.
			_waiting -= context.getStride();
			if (_waiting < 0) {
				_status = STATUS_ANCHORFALL;
			}
			break;

		case STATUS_ANCHORFALL:

			_bgdrawable.update(context);
			
			if (_bgdrawable.isFinish()) {
				_status = STATUS_LOGOPOP;
			}

			break;
		case STATUS_LOGOPOP:
			_bgdrawable.updateLighting(context);
			_logoMoving.update(context);

			if (_logoMoving.isFinish()) {
				_status = STATUS_BTINIT;
			}
			
			break;

		case STATUS_BTINIT:
			_bgdrawable.updateLighting(context);
			_startAnima.update(context);
			_diaryAnima.update(context);
			_moreAnima.update(context);
			_soundAnima.update(context);
			_storeAnima.update(context);

			break;
		}
		// Outside the switch, so bubbles and the wave sound keep running in every stage.
		updateBubbles(context);
	}
	
	private void updateBubbles(GameContext context){
		
		// Pre-increment: the sound fires on the 101st update after a reset.
		if(++_count > 100){
			_context.playSound(SoundAdapter.SOUND_WAVE_1);
			_count = 0;
		}
		
		_bBubble1.update(context);
		_bBubble2.update(context);
		_sBubble1.update(context);
		_sBubble2.update(context);
		
		_random += context.getStride();
		
		// A total above 30 falls back to 3, so after a very large stride no replay happens on this
		// update.
		if(_random > 30f){
			_random = 3f;
		}
		
		// every 15 time units, maybe replay one random bubble group once or twice
		if(_random > 15f){
			float percent = RandomUtil.randomPercent();
			if(percent > 0.7){
				int index = RandomUtil.nextInt(4);
				int count = Math.round(RandomUtil.randomRange(1f, 2f));
				
				// _sBubble1 is the default, so the variable is set even if the switch matches no
				// case.
				CountedFrames<GameContext> frames = _sBubble1;
				switch(index){
				case 0:
					frames = _sBubble1;
					break;
				case 1:
					frames = _sBubble2;
					break;
				case 2:
					frames = _bBubble1;
					break;
				case 3:
					frames = _bBubble2;
					break;
				}
				
				frames.setCycle(count);
			}
			// Subtracting 15 instead of zeroing keeps the remainder; with a stride of 1 from 0 the
			// check first passes at 16 and leaves 1.
			_random -= 15f;
		}
		
	}

	@Override
	public void onResume() {
		_sound.setOn(_context.getSoundPreffer());

		_bgdrawable.restore();
		// Restarts the logo slide so STATUS_LOGOPOP runs again from the beginning after each
		// resume.
		_logoMoving.startMoving(-7, 0.35f);

		_waiting = 6f;
		_status = STATUS_INIT;

		
		alineButtons();
		// The five floating animations differ only in their last argument, stepped by 5 in the
		// order start, diary, store, more, sound.
		_startAnima.initMoveParam(3f, 0.08f, 0.15f, 0f);
		_diaryAnima.initMoveParam(3f, 0.08f, 0.15f, 5f);
		_storeAnima.initMoveParam(3f, 0.08f, 0.15f, 10f);
		_moreAnima.initMoveParam(3f, 0.08f, 0.15f, 15f);
		_soundAnima.initMoveParam(3f, 0.08f, 0.15f, 20f);
	}
	@Override
	public void onChange(float width, float height) {

		// The background is laid out first because alineToBg reads its _x, _y and point
		// conversions.
		_bgdrawable.restore();
		_bgdrawable.onChange(_context, width, height);
		
		_startbt.alineCenter();
		_diary.alineCenter();
		_more.alineCenter();
		_sound.alineCenter();
		_store.alineCenter();
		
		// Buttons and their animations are centred before being placed, so the positions set below
		// refer to their centres.
		_startAnima.alineCenter();
		_diaryAnima.alineCenter();
		_moreAnima.alineCenter();
		_soundAnima.alineCenter();
		_storeAnima.alineCenter();
		
		
		_logoMoving.setPosition(140f, 284f);
	
		alineToBg(_startAnima, 242.5f, 178.5f);
		alineToBg(_diaryAnima, 485f, 126f);
		alineToBg(_storeAnima, 624f, 196f);
		alineToBg(_moreAnima, 699.5f, 312f);
		alineToBg(_soundAnima, 616f, 398f);
	}
	
	/**
	 * Converts a point given in the background's own coordinates into a screen position by adding
	 * the background's origin to the relative offset.
	 */
	private void alineToBg(AbstractDrawable drawable, float x, float y){
		drawable.setPosition(_bgdrawable._x + _bgdrawable.getPointRelX(x), _bgdrawable._y + _bgdrawable.getPointRelY(y));
	}
	
	private void alineButtons(){
	}
	
	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void buttonClick(AbstractButton button, int clickType) {
		// The click sound plays for every button, including the sound button.
		_context.playSound(SoundAdapter.SOUND_BUTTON);
		switch(button.getButtonId()){
		// The sound toggle stops here and skips the base handler; its state change arrives through
		// onStatusChange.
		case ButtonIDs.BUTTON_MUSIC:
			return;
		}
		
		super.buttonClick(button, clickType);
	}

	@Override
	public void onStatusChange(boolean value) {
		// Stores the toggle's new state; onResume reads it back into the button.
		_context.setSoundPreffer(value);
	}

}
