/*
 * Runs a tutorial step that adds a fish, waits until it has moved into place, then focuses the
 * mask on it with an arrow and the text "Drag and drop a bomb" and keeps replaying a finger hint
 * until a tool is used. The shared _state goes from STATE_INIT to STATE_RUNNING (when genFish adds
 * the fish), then STATUS_FOCUS, SHOW_TIP, STATUS_UNFOCUS (after noticeToolAct) and STATE_NONE with
 * _finish set. move pins each fish to the helper's fish position and sends it away once the step
 * ends or the helper stops being current. onTouch returns TOUCH_TOOLS only while in SHOW_TIP.
 */
package com.melverio.fish.help;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.FishStatistic;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.HelpAdapter;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.fish.fishes.FishGroup;
import com.melverio.fish.ui.GameUi;
import com.melverio.fish.view.TextPool;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.TextFrame;

import javax.microedition.khronos.opengles.GL10;

public class ToolUseHelper extends Helper{
	
	/**
	 * These four states share one _state switch with the inherited STATE_INIT and STATE_NONE, so
	 * their values must stay distinct from those two.
	 */
	private static final int STATE_RUNNING = 1;
	private static final int STATUS_FOCUS = 2;
	private static final int STATUS_UNFOCUS = 3;
	private static final int SHOW_TIP = 4;
	
	private TextFrame _tip;
	
	/**
	 * The only tool id that filterTools accepts.
	 */
	private int _toolid;
	
	/**
	 * Stride time gathered toward the next finger hint. Starting at 40 lets the first hint show on
	 * the first SHOW_TIP update, since 40 plus any stride is at least 40.
	 */
	private float _waiting;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. No new hint is started while the
	 * player is touching the screen.
	 */
	private boolean _onTouch;
	
	public ToolUseHelper(GameContext context, HelpAdapter controller, GameAdapter game, HelperShower shower, TextPool pool, int helpid){
		super(context,controller,game,shower, pool);
		
		_toolid = helpid;
		
		wrapClickListener();
		initScreen();
		// Moves the centre 40 units up after initScreen has run.
		_centery -= 40;
		
		_waiting = 40;
		_onTouch = false;
		
		// The arrow frame is flipped horizontally and turned -90 degrees.
		_arrow = context.createFrame(628);
		_arrow.setOffset(-2, -20);
		_arrow.setScale(-1, 1);
		_arrow._degree = -90;
		_tip = _pool.getWhiteText("Drag and drop a bomb");
		_tip.setAline(0, -0.5f);
	}
	
	@Override
	public void reset() {
		// Going back to STATE_INIT lets the next genFish call add the fish again. The hint timer
		// is reset to 40 so the first hint is again immediate.
		_state = STATE_INIT;
		
		_shower.showMask();
		
		_waiting = 40;
		_onTouch = false;
		
		resetMove();		
	}
	
	@Override
	public void update(GameContext gameContext) {
		switch (_state) {
		case STATE_RUNNING:
			moveFish( gameContext.getStride());			
			if(_movefinish){
				_destid = STATUS_FOCUS;
				_game.showTip(this);				
				_shower.setPosition(_focusx, _focusy-15f);
				
				// Since cos(-90) = 0 and sin(-90) = -1, the arrow sits at (_focusx, _focusy -
				// RADIUS - 15). This is straight above the focus point and uses the same -15 shift
				// as the shower.
				_arrow.setPosition(_focusx+MathUtil.cosdegree(-90)*RADIUS, _focusy+MathUtil.sindegree(-90)*RADIUS-15);
				// The tip text is placed 33 units right of the arrow and 35 units above it.
				_tip.setPosition(_arrow._x+33, _arrow._y-35);
				
				_shower.fadeIn();
				_focusend = false;
				_tipshow = 15f;
				_state = STATUS_FOCUS;
			}
			break;
		case STATUS_FOCUS:
			updateFocus(gameContext);

			if(_focusend){
				// Leaves focus mode only after the focus animation reports that it has ended.
				_state = SHOW_TIP;				
			}
			break;
		case STATUS_UNFOCUS:
			updateUnFocus(gameContext);
			_shower.updateClick(gameContext);
			
			if(_unfocusend){
				// STATE_NONE matches no case in update or drawing, so this helper goes idle;
				// _finish reports completion.
				_state = STATE_NONE;
				_finish = true;
			}
			break;
		default:
			break;
		}
		
		// SHOW_TIP is handled after the switch, so it also runs in the same frame in which
		// STATUS_FOCUS switched to it.
		if(_state==SHOW_TIP){		
			_shower.updateClick(gameContext);
			if(!_onTouch && !_shower.isHelpShowing()){
				_waiting += gameContext.getStride();
				if(_waiting>=40){				
					// The shower gets the focus point and the fish position, each shifted by (+30,
					// -10).
					_shower.showClick(_focusx+30, _focusy-10, _fishx+30, _fishy-10);
					// Restarts the countdown, so the next hint needs another 40 units of stride
					// once the current one is done.
					_waiting = 0;
				}
			}
		}
	}

	@Override
	public void drawing(GL10 gl) {
		// The shower is drawn first so the arrow and tip appear on top of it.
		_shower.drawing(gl);
		switch (_state) {
		case STATUS_UNFOCUS:
		case STATUS_FOCUS:
			// While focusing or unfocusing, the arrow and tip take the mask's alpha so they fade
			// in and out with it. In SHOW_TIP they are fully opaque, and other states draw
			// neither.
			float alpha = _shower.getMaskAlpha();
			_arrow._alpha = alpha;
			_tip._alpha = alpha;
			
			_arrow.drawing(gl);
			_tip.drawing(gl);
			break;
		case SHOW_TIP:
			_arrow._alpha = 1.0f;
			_tip._alpha = 1.0f;
			
			_arrow.drawing(gl);
			_tip.drawing(gl);
			break;
		}
	}	

	@Override
	public void onRemove() {

	}

	@Override
	public void genFish(GameContext context, FishFactory factory, FishStatistic fishstat, ArrayCacheable<Fish> fishcache, ArrayCacheable<FishGroup> groupcache) {
		// Only STATE_INIT adds the fish. Switching to STATE_RUNNING right away means the fish is
		// added once per reset.
		if(_state == STATE_INIT)
		{	
			addFish(_fishx, _fishy, _offsets, 0, factory, fishcache);
			_state = STATE_RUNNING;
		}
	}

	@Override
	public int getActType() {
		return HelpAdapter.HELP_TOOLS;
	}	

	@Override
	public boolean alineGroup(Fish fish) {
		return false;
	}

	@Override
	public int getAbility() {
		return 0;
	}

	@Override
	public boolean canScare(Fish fish) {
		return false;
	}	

	@Override
	public void move(Fish fish, GameContext gameContext) {		
		fish.updateAction(gameContext);
		
		// The fish's own offset is kept in _paramF[0] and _paramF[1], so it moves as one with the
		// helper's fish position.
		fish._x = _fishx + fish._param._paramF[0];
		fish._y = _fishy + fish._param._paramF[1];

		// The fish is released when unfocusing or finished, or when this step has not finished but
		// the controller's current adapter is no longer this helper. Because && binds tighter than
		// ||, the last two tests form one clause.
		if(_state == STATUS_UNFOCUS || isFinish() || !_finish && !_context.getController().isCurrent(_helpAdapter)){
			fish.free();
			fish.setLeaving();
			fish.mentationSpeedKeep(1.8f, 0.04f, 100);
		}
	}

	@Override
	public void noticeToolAct(int toolid) {
		// A tool action counts only while the hint loop is running. It fades the mask out and
		// starts the unfocus phase.
		if(_state == SHOW_TIP){
			_shower.fadeOut();
			_state = STATUS_UNFOCUS;
		}
	}

	@Override
	public int onTouch(float x, float y, MotionEvent event) {
		// The touch flag is updated before _checker can consume the event, so the hint timer sees
		// every press and release.
		switch(event.getAction()){
		case MotionEvent.ACTION_CANCEL:
			_onTouch = false;
			break;
		case MotionEvent.ACTION_DOWN:
			_onTouch = true;
			break;
		case MotionEvent.ACTION_UP:
			_onTouch = false;
			break;
		}
		
		// An event that _checker handles is reported as TOUCH_NONE, whatever the state.
		if(_checker.onTouch(x, y, event)){
			return HelpAdapter.TOUCH_NONE;
		}
		switch (_state) {
		case STATE_INIT:
		case STATE_RUNNING:
			return HelpAdapter.TOUCH_NONE;
		case STATUS_FOCUS:
			return HelpAdapter.TOUCH_NONE;
		case STATUS_UNFOCUS:
			return HelpAdapter.TOUCH_NONE;
		case SHOW_TIP:
			return HelpAdapter.TOUCH_TOOLS;
		}
		return HelpAdapter.TOUCH_NONE;	
	}
	
	@Override
	public boolean filterTools(int toolid) {
		// Only the tool that was configured for this step is allowed.
		return toolid == _toolid;
	}

	@Override
	public boolean chooseUiButton(AbstractButton ui) {
		// Only the left and right UI buttons are accepted; any other button id returns false.
		switch (ui.getButtonId()) {
		case GameUi.BUTTON_LEFT:
		case GameUi.BUTTON_RIGHT:
			return true;
		}
		return false;
	}	
}
