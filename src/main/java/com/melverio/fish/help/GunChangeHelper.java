/*
 * Runs the tutorial step for the left cannon button: the screen is dimmed around a focus point, an
 * arrow and a prompt point at it, and the step ends once the player presses that button. Touches
 * go to a cloned TouchChecker whose click listener is this helper, so chooseUiButton decides which
 * presses reach the game's own listener. update steps from init to focus to tip and then waits
 * there. The switch to fade-out comes from chooseUiButton, and update marks the helper finished
 * when the fade-out ends.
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

public class GunChangeHelper extends Helper {

	/**
	 * SHOW_TIP (4) has no case in update; only a left-button press moves the state on from there.
	 */
	private static final int STATUS_FOCUS = 2;
	private static final int STATUS_UNFOCUS = 3;
	
	private static final int SHOW_TIP = 4;

	private TextFrame _tip;

	public GunChangeHelper(GameContext context, HelpAdapter helpadapter,GameAdapter gameadapter, HelperShower shower, TextPool pool) {
		super(context, helpadapter,gameadapter,  shower, pool);		
		// Must run before any touch, because onTouch and buttonClick use the _checker and
		// _uilistener that it sets.
		wrapClickListener();
		initScreen();
		_arrow = context.createFrame(628);
		_arrow.setOffset(-2, -20);
		_arrow.setScale(-1f, -1f);
		_arrow._degree = -90;

		_tip = _pool.getWhiteText("Click left or right button \n    to switch cannon");
		
		_tip.setAline(0, -0.5f);	
	}

	public void update(GameContext context) {
		switch (_state) {
			// Placement reads _focusx/_focusy, which setPosition writes; _game.showTip(this) is
			// called first, just before they are read.
			case STATE_INIT:
				_destid = FOCUS_BT_LEFT;
				_game.showTip(this);
				
				_shower.setPosition(_focusx, _focusy+15);
				// The arrow sits RADIUS from the focus at 70 degrees, with the same 15 shift in y
				// as the mask. The tip is offset (10, 23) from the arrow.
				_arrow.setPosition(_focusx + MathUtil.cosdegree(70)* RADIUS, _focusy + MathUtil.sindegree(70)* RADIUS + 15);
				_tip.setPosition(_arrow._x+10, _arrow._y+23);
				
				_shower.fadeIn();
				_focusend = false;
				_tipshow = 15;
				_state = STATUS_FOCUS;
				break;
			case STATUS_FOCUS:
				updateFocus(context);
				if(_focusend){
					_state= SHOW_TIP;
				}
				break;
			case STATUS_UNFOCUS:
				updateUnFocus(context);
				if(_unfocusend){
					_state = STATE_NONE;
					_finish = true;
				}
				break;
		}
	}

	public void drawing(GL10 gl) {
		_shower.drawing(gl);
		switch (_state) {
			case STATUS_FOCUS:
			// Both fades draw the arrow and tip at the mask's alpha, so they appear and vanish
			// with it.
			case STATUS_UNFOCUS:{
				float alpha =  _shower.getMaskAlpha();
				_arrow._alpha = alpha;
				_tip._alpha = alpha;
				_arrow.drawing(gl);
				_tip.drawing(gl);
			}
				break;
			case SHOW_TIP:
				_arrow._alpha = 1.0f;
				_tip._alpha = 1.0f;
				_arrow.drawing(gl);
				_tip.drawing(gl);
				break;
		}
	}
	
	public boolean alineGroup(Fish fish) {
		return false;
	}
	
	public boolean canScare(Fish fish) {
		return false;
	}

	public boolean chooseUiButton(AbstractButton bt) {
		
		// Right-button presses are swallowed. A left press starts the fade-out only once, yet it
		// is always passed on to the game's listener, even after the helper has finished.
		switch (bt.getButtonId()) {
			case GameUi.BUTTON_RIGHT:
				return false;
			case GameUi.BUTTON_LEFT:
				if(!isFinish() && _state != STATUS_UNFOCUS){
					_shower.fadeOut();
					_state = STATUS_UNFOCUS;
				}
				return true;
			default:
				return false;
		}
	}

	public int getAbility() {
		return 0;
	}

	public void onRemove() {
		
	}

	public void genFish(GameContext context, FishFactory factory,
			FishStatistic statistic, ArrayCacheable<Fish> fishList,
			ArrayCacheable<FishGroup> groupList) {
		
	}

	public void move(Fish fish, GameContext context) {
		
	}

	/**
	 * Every touch goes to the cloned checker, which reports button clicks back through
	 * buttonClick.
	 */
	public int onTouch(float x, float y, MotionEvent event) {
		_checker.onTouch(x, y, event);
		return HelpAdapter.TOUCH_SCREEN;
	}

	public int getActType() {
		return HelpAdapter.HELP_BUTTON;
	}

}
