/*
 * Builds and runs the charge panel: a two-column grid of six ChargeButtons plus a close button and
 * a rate button. All eight share one TouchChecker, which routes clicks back to buttonClick. Charge
 * clicks are passed to the ShopAdapter, the close id switches the shop to guns, and the rate id
 * sends a message through the GameContext. layoutPanel must run before drawing so that the
 * positions are set. invalid and the text pool's expiry trigger re-layout of the button text
 * inside drawing, where a GL10 is available.
 */
package com.melverio.fish.shop.ui;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.adapter.ShopAdapter;
import com.melverio.fish.ui.ChargeBg;
import com.melverio.fish.ui.ChargeButton;
import com.melverio.fish.view.TextPool;
import com.melverio.game.listeners.SimpleSinger;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ChargeLabel extends SimpleSinger implements
		DrawableSprite<GameContext>, TouchChecker.ClickListener {

	private ShopAdapter _shop;
	private TextPool _textpool;
	
	private ChargeButton[] _chargeButtons;
	private TouchChecker _chargeChecker;
	
	private Frame _decoration1;
	private Frame _decoration2;
	private Frame _decoration3;
	private Frame _recharge;
	private Button _close;
	
	/**
	 * Number of drawing passes that still need to re-layout the buttons. invalid sets it to 2, and
	 * each re-laying pass decrements it.
	 */
	private int _dirtycount;

	private Button _rate;
	private GameContext _context;

	private static final int MAX_BUTTONS = 6;
	private static final int FREE_COIN_BUTTON = 7;
	private static final float BUTTON_MARGIN_H = 100f;
	private static final float BUTTON_COL1 = 57f;
	private static final float BUTTON_COL2 = 344f;
	private static final float BUTTON_BASEY = 73F;
	
	public ChargeLabel(GameContext context, ShopAdapter shop, TextPool textPool) {
		_textpool = textPool;
		_shop = shop;
		_context = context;
		createChargePanel(context);
	}

	/**
	 * Array index, frame index offset and the id passed to ChargeButton all come from i. Because
	 * of this, buttonClick can use a button id directly as an index into _chargeButtons.
	 */
	private void createChargePanel(GameContext context) {
		_chargeButtons = new ChargeButton[MAX_BUTTONS];
		ArrayList<AbstractButton> btns = new ArrayList<AbstractButton>();

		ChargeBg bg = new ChargeBg(context);
		for (int i = 0; i < MAX_BUTTONS; i++) {
			Frame f = context.createFrame(109 + i);
			_chargeButtons[i] = new ChargeButton(bg, f, _textpool, i);
			btns.add(_chargeButtons[i]);
		}
		_chargeButtons[0].init(2000,"$ 2.99");
		_chargeButtons[1].init(100,"$ 2.99");
		
		_chargeButtons[2].init(8000,"$ 9.99");
		_chargeButtons[3].init(400,"$ 9.99");
		
		_chargeButtons[4].init(20000,"$ 19.99");
		_chargeButtons[5].init(2500,"$ 49.99");
		
		_decoration1 = context.createFrame(143);
		_decoration2 = context.createFrame(144);
		_decoration3 = context.createFrame(145);
		_recharge = context.createFrame(539);
		_close = new Button(context.getTexture(186),
				context.getTexture(187), 6);
		_close.setTouchPadding(15);

		_rate = new Button(context.getTexture(22), context
				.getTexture(22), FREE_COIN_BUTTON);

		btns.add(_close);
		btns.add(_rate);

		// The close button has id 6 and the rate button has FREE_COIN_BUTTON (7), so both fall
		// outside the 0..5 charge range that buttonClick indexes.
		_chargeChecker = new TouchChecker(btns, this, 0);

	}

		
	public boolean onTouch(float x, float y, MotionEvent e) {
		return _chargeChecker.onTouch(x, y, e);
	}

	/**
	 * Rows are filled from the top down in pairs. Buttons 0 and 1 sit at y = 73 + 100*2 = 273,
	 * buttons 2 and 3 at 173, and buttons 4 and 5 at 73. Columns are x = 57 and x = 344. Only the
	 * first two decorations use width and height, to anchor against the panel edges.
	 */
	public void layoutPanel(float width, float height) {
		_chargeButtons[0].setPosition(BUTTON_COL1, BUTTON_BASEY + BUTTON_MARGIN_H * 2);
		_chargeButtons[1].setPosition(BUTTON_COL2, BUTTON_BASEY + BUTTON_MARGIN_H * 2);
		_chargeButtons[2].setPosition(BUTTON_COL1, BUTTON_BASEY + BUTTON_MARGIN_H * 1);
		_chargeButtons[3].setPosition(BUTTON_COL2, BUTTON_BASEY + BUTTON_MARGIN_H * 1);
		_chargeButtons[4].setPosition(BUTTON_COL1, BUTTON_BASEY);
		_chargeButtons[5].setPosition(BUTTON_COL2, BUTTON_BASEY);

		_rate.setPosition(364f, 24f);
		_decoration1.aline(0, 1, 0, height);
		_decoration2.aline(1, 0, width, 0);
		_decoration3.setPosition(158f, 393f);
		_recharge.setPosition(83f, 359f);
		_close.setPosition(592f, 349f);
	}

	@Override
	public void drawing(GL10 gl) {
		// Text layout needs the GL context, so it happens here. After invalid, two consecutive
		// frames lay out again before drawing stops doing so.
		if (_textpool.isExpired(this) || _dirtycount > 0) {
			for (int i = 0; i < MAX_BUTTONS; i++) {
				_chargeButtons[i].layout(gl);
			}
			_dirtycount--;
		}

		_decoration1.drawing(gl);
		_decoration2.drawing(gl);
		_decoration3.drawing(gl);
		_recharge.drawing(gl);
		_close.drawing(gl);
		for (int i = 0; i < MAX_BUTTONS; i++) {
			_chargeButtons[i].drawing(gl);
		}
		_rate.drawing(gl);
	}

	public void reload(GL10 gl, ShopAdapter context, boolean resumed) {

	}

	public void rebind(GameContext context) {

	}

	/**
	 * Ids are dispatched as 6 (close, show guns), 7 (message 12), then 0..5 (charge). A negative
	 * id is clamped to 0, so id -1 charges button 0. Ids above 7 do nothing.
	 */
	public void buttonClick(AbstractButton btn, int panelid) {
		int id = btn.getButtonId();
		id = id < 0 ? 0 : id;
		if (id == 6) {
			_shop.showGuns();
			return;
		}
		if (id == FREE_COIN_BUTTON) {
			_context.sendMessage(12);
			return;
		}

		if (id < MAX_BUTTONS) {
			_context.playSoundNative(SoundAdapter.SOUND_COINS_);

			_shop.charge(_chargeButtons[id]);
		}
	}

	/**
	 * Marks both the panel and each button dirty, so the next drawing passes call layout on every
	 * ChargeButton.
	 */
	public void invalid() {
		_dirtycount = 2;
		for (int i = 0; i < MAX_BUTTONS; i++) {
			_chargeButtons[i].invalid();
		}
	}

	@Override
	public void update(GameContext context) {

	}

}
