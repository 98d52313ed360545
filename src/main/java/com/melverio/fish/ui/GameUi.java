/*
 * Builds and lays out the in-game HUD: a bottom bar with coins, power bar, power buttons and
 * shells, plus shop and task buttons and the level panel. Touches go through a TouchChecker over
 * the buttons and a screenshot area, and are routed to the adapter. update refreshes power and
 * level only behind a data check, but refreshes coins and shells on every call. onChange
 * repositions everything for the screen size and also sets the touch band that onTouch ignores.
 */
package com.melverio.fish.ui;

import android.view.MotionEvent;

import com.melverio.fish.GameConstant;
import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.adapter.GameData;
import com.melverio.fish.help.Helper;
import com.melverio.fish.help.IHelpMsgProvider;
import com.melverio.game.listeners.Singer;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.IVisiableComp;
import com.melverio.game.ui.TouchArea;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.CoinsCounter;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GameUi extends Singer implements ISprite<GameContext>,IVisiableComp<GameContext>,IHelpMsgProvider{

	public static final int BUTTON_LEFT = 0;
	public static final int BUTTON_RIGHT = 1;
	public static final int BUTTON_SHOT = 2;
	public static final int BUTTON_SHOP = 3;
	public static final int BUTTON_TASK = 4;
	
	/**
	 * These are the bounds of the vertical band that onTouch rejects; onChange sets them from the
	 * task and power-up buttons.
	 */
	private float _touchBottom;
	private float _touchTop;
	
	private GameContext _context;

	private GameData _data;
	
	
	//数值变化中
	private CoinsCounter _coinscounter;

	
	private Frame _bottomBar;
	
	
	private CoinsDrawable _conins;
	private ProgressBar _power;
	private ShellsDrawable _shells;
	


	private Button _shopButton;
	private Button _taskButton;

	
	private TouchArea _screenShot;
	
	
	private LevelPanel _levelpanel;
	
	private Frame _gunbackground;
	private Button _poserDownBt;
	private Button _powerUpBt;
	
	private TouchChecker _touchChecker;
	
	public GameUi(GameContext context, GameAdapter adapter, GameData data){
		_context = context;
		_data = data;
		_coinscounter = context.getCoinsCounter();


		//底部
		_bottomBar = context.createFrame(656);
		_conins = new CoinsDrawable(context);
		_power = ProgressBar.createCloseBar(context.getTexture(412), context.getTexture(411));
		_power.setPercent(0);
		_shells = new ShellsDrawable(context);
		_shells.setShells(0);
		
		//菜单按钮
		_shopButton = new Button(context.getTexture(604), BUTTON_SHOP);
		_taskButton = new Button(context.getTexture(611), BUTTON_TASK);

		_screenShot = new TouchArea(80, 42, BUTTON_SHOT);
		
		//right
		_levelpanel = new LevelPanel(context);
		
		//button
		ArrayList<AbstractButton> buttons = new ArrayList<AbstractButton>();
		buttons.add(_shopButton);
		buttons.add(_taskButton);
		buttons.add(_screenShot);

		_gunbackground = context.createFrame(238);
		_gunbackground.aline(-0.5f, 0);
		
		_poserDownBt = new Button(context.getTexture(355), 
				context.getTexture(356));
		_poserDownBt.setTouchPadding(15);
		_poserDownBt.setButtonId(BUTTON_LEFT);

		_powerUpBt = new Button(context.getTexture(355), 
				context.getTexture(356));
		// Mirrored horizontally so that the same textures face the other way.
		_powerUpBt.setScale(-1, 1);
		_powerUpBt.setTouchPadding(15);
		_powerUpBt.setButtonId(BUTTON_RIGHT);
		
		buttons.add(_poserDownBt);
		buttons.add(_powerUpBt);
		
		// The screenshot area is only registered with the checker and is never drawn by this
		// class.
		_touchChecker = new TouchChecker(buttons, adapter, 0);

		// Initial values are pushed before the first layout.
		update(_context);
		
		onChange(GameConstant.screenWidth, GameConstant.screenHeight);
	}
	

	@Override
	public void update(GameContext context){
		// Power and level are rewritten only when _data.isExpired(this) is true, while the coin
		// and shell numbers below refresh on every call.
		if(_data.isExpired(this)){
			_power.setPercent(_data.getPowerPercent());
			_levelpanel.showPercent(_data.getLevelPercent(), _data.getExpLevel());	
		}
		
		//counter更新
		_conins.updateShow(_coinscounter.getShowCoins(), _coinscounter.getTimeLeft());
		_shells.setShells(_coinscounter.getShowShells());
	}
	
	/**
	 * Refreshes only the power bar and the level panel, under the same isExpired check that update
	 * uses.
	 */
	public void updateCoinsShow(){
		if(_data.isExpired(this)){
			_power.setPercent(_data.getPowerPercent());
			_levelpanel.showPercent(_data.getLevelPercent(), _data.getExpLevel());	
		}
		
	}
	
	public void updateCoinsCount(){
		_conins.updateShow(_coinscounter.getShowCoins(), _coinscounter.getTimeLeft());
		_shells.setShells(_coinscounter.getShowShells());
	}
	
	@Override
	public void render(GL10 gl) {
	}

	/**
	 * Draws the bottom HUD layer; the level panel and menu buttons are drawn separately, by
	 * drawingAbove.
	 */
	public void drawingUnder(GL10 gl) {

		//底边栏
		_bottomBar.drawing(gl);
		_conins.drawing(gl);
		_power.drawing(gl);
		_gunbackground.drawing(gl);
		_poserDownBt.drawing(gl);
		_powerUpBt.drawing(gl);
		_shells.drawing(gl);
		
	}

	public void drawingAbove(GL10 gl) {

		_levelpanel.drawing(gl);
		
		_shopButton.drawing(gl);
		_taskButton.drawing(gl);
		

	}

	@Override
	public void onChange(float width,float height) {
		
		//菜单
		_context.alineLTScreen(_shopButton, 0, 1);
		LayoutUtil.lineTopRight(_taskButton, _shopButton);
		// One bound of the touch band, read after the task button has been placed.
		_touchTop = _taskButton.getPointAbsY(0);
		
		_context.alineRTScreen(_levelpanel, 1, 1);
		
		_context.alineScreen(_screenShot, 0.5f, 1f, 1f, 1f, -147, 0);
		
		//底边栏
		_context.fillScreenWidth(_bottomBar);
		_context.alineLBScreen(_bottomBar, 0, 0);
		_context.alineLBScreen(_conins, 0, 0);
		_context.alineScreen(_gunbackground, 0.5f, 0, 0.5f, 0);
		LayoutUtil.lineBottomLeft(_poserDownBt, _gunbackground, 6, 0);
		LayoutUtil.alineRight(_powerUpBt, _gunbackground, -6, 0);
		// Read after the power-up button is aligned, so the bound follows the current layout.
		_touchBottom = _powerUpBt.getPointAbsY(1);
		_context.alineRBScreen(_shells, 1, 0);

		
		// On screens narrower than 800, the power bar is fitted into the gap between x 545 of the
		// bottom bar and the shells.
		if(_context.getWidth()/800f < 1){
			float high = _shells.getPointAbsX(0) - (_bottomBar._x + _bottomBar.getPointRelX(545f));
			if(high < 105){
				// A gap under 105 shrinks the bar horizontally: a gap of 93 with a bar width of
				// 131 gives a scale of 93/124, or 0.75.
				float scale = high / (_power.getWidth() - 7);
				_power.setScale(scale, 1);
				LayoutUtil.alineTo(_power, _bottomBar, 545f, 0);

			}else{

				LayoutUtil.alineTo(_power, _bottomBar, 545f, 0);
			}
		}else{
			LayoutUtil.lineBottomLeft(_power, _shells, -12f, 0);
		}
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		// Touches strictly inside the band are refused before any button is checked.
		if(y < _touchTop && y > _touchBottom) return false;
		if(_touchChecker.onTouch(x, y, event)){
			return true;
		}
		
		return false;
	}
	
	@Override
	public int onLoad(GameContext context,int[] steps) {
		return 0;
	}

	@Override
	public int onDestroy(GameContext context,int[] steps) {
		return 0;
	}

	@Override
	public void invalid() {
		
	}


	@Override
	public void showTip(Helper helper) {
		// The left-button focus points the helper at the centre of the power-down button; any
		// other target uses the power-up button.
		if(helper._destid == Helper.FOCUS_BT_LEFT){
			helper.setPosition(_poserDownBt.getPointAbsX(0.5f), _poserDownBt.getPointAbsY(0.5f));
		}else{
			helper.setPosition(_powerUpBt.getPointAbsX(0.5f), _powerUpBt.getPointAbsY(0.5f));
		}
	}


	public void onStart() {
		// Shows the real coin total rather than the shown value that update uses.
		_conins.updateShow(_coinscounter.getRealCoins(), _coinscounter.getTimeLeft());
	}

	public void cloneChecker(TouchChecker touchChecker) {
		// Copies this UI's checker state into the given checker.
		touchChecker.set(_touchChecker);
	}

}
