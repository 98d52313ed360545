/*
 * Shows a shop overlay on one background frame with two panels: a gun tab view with a close
 * button, and a charge panel. Each render draws the inner adapter first. It then checks the store
 * and coin counters for expiry, which refreshes the coin limit, refreshes the game UI and clears
 * the text pool. Finally it draws whichever panel _panel selects. Touches are mapped into
 * background-local coordinates, and any touch outside the background is swallowed. Closing
 * compares tool counts with a snapshot taken on resume, logs what was bought, and charge passes
 * product ids to the activity.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameActivity;
import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.shop.ui.ChargeLabel;
import com.melverio.fish.shop.ui.TabView;
import com.melverio.fish.ui.ChargeButton;
import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.util.DrawableUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.CoinsCounter;
import com.melverio.store.LocalStore;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ShopAdapter extends AdapterWrapper<GameContext> implements TouchChecker.ClickListener {
	/**
	 * Chooses which panel render and onTouch use; it starts on the gun tab.
	 */
	private int _panel = PANEL_GUN;
	public static final int PANEL_GUN = 0;
	private static final int PANEL_CHARGE = 1;

    /**
     * Button id that buttonClick treats as a request to open the charge panel.
     */
    public static final int SHOP_CHARGE = 0x10;

	private Button _close;

	private Frame _bg;

	private LocalStore _store;

	private CoinsCounter _coins;

	private GameAdapter _game;
	private TextPool _textpool;

	private TabView _shopView;

	private TouchChecker _globalChecker;
	
	public static final float CLOSE_Y = 349;
	public static final float CLOSE_X = 592;
	protected int _goodSelected;
	protected int _goodsClick;
	private ChargeLabel _chargeLabel;
	/**
	 * Bomb, bait and light counts captured on each resume, as the baseline onPause compares
	 * against.
	 */
	private int[] _toolsCount;

	public ShopAdapter(GameContext context, AdapterCallBack<GameContext> callback, GameAdapter game) {
		super(context, AdapterConstants.SHOP_ADAPTER, callback);
		_game = game;
		rebind(game);

		_store = context.getLocalStore();
		_coins = context.getCoinsCounter();
		_textpool = context.getTextPool();

		_bg = context.createFrame(558);

		_chargeLabel = new ChargeLabel(context, this, _textpool);
		_chargeLabel.layoutPanel(_bg.getWidth(), _bg.getHeight());

		_shopView = new TabView(context, _textpool, this);

		createGlobal(context);
		_toolsCount = new int[3];

		layoutPanel();
	}

	private void createGlobal(GameContext context) {
		_close = new Button(context.getTexture(186), context.getTexture(187), ButtonIDs.BUTTON_CLOSE);
		_close.setTouchPadding(15);

		ArrayList<AbstractButton> globals = new ArrayList<AbstractButton>();
		globals.add(_close);
		// The close button and the tab view's touch area are checked before the tab content
		// receives a touch.
		globals.add(_shopView.getTouchArea());

		_globalChecker = new TouchChecker(globals, this, 0);
	}

    /**
     * Switches to the charge panel, invalidates cached text and views, and sends
     * checkPurchaseSupportted through the context.
     */
    public void showShop(){
        invalid();
        _panel = PANEL_CHARGE;
        recountDraw();
		_context.sendMessage(R.id.checkPurchaseSupportted);
    }

	public void showGuns() {
		invalid();
		// The tab view is also marked dirty, so its contents are rebuilt when the guns panel shows
		// again.
		_shopView.markDirty();
		_panel = PANEL_GUN;
		recountDraw();
	}

	private void layoutPanel() {

		// Centres the background on screen with a (0, 20) offset; the close button uses fixed
		// local coordinates.
		_context.alineScreen(_bg, 0.5f, 0.5f, 0.5f, 0.5f, 0, 20);
		_close.setPosition(CLOSE_X, CLOSE_Y);
	}

	@Override
	public void onResume() {
		super.onResume();
		invalid();

        // Takes the tool count snapshot that onPause uses to work out purchases.
        _store.getToolCount(_toolsCount);
		_chargeLabel.layoutPanel(_bg.getWidth(), _bg.getHeight());

    }

	public void onPause() {
        // Only runs when checkStoreExpire reports true. For example, if bait (index 1) went from 3
        // to 5, cost is 2 and logBuyBait receives the unit price times 2. Counts that stayed the
        // same or dropped log nothing.
        if(_context.checkStoreExpire()) {
            int[] counts = new int[3];
            LocalStore store = _store;
            store.getToolCount(counts);

            for (int i = 0; i < 3; i++) {
                int cost = counts[i] - _toolsCount[i];
                if (cost > 0) {
                    int unitPrice = store.getToolCost(i);
                    switch (i) {
                        case 0:
                            _context.logBuyBomb(unitPrice * cost);
                            break;
                        case 1:
                            _context.logBuyBait(unitPrice * cost);
                            break;
                        case 2:
                            _context.logBuyLight(unitPrice * cost);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
	}

	@Override
	public void onChange(float newScreenWidth, float newScreenHeight) {
		layoutPanel();
	}

	@Override
	public void render(GL10 gl) {
		drawInner(gl);
		boolean changed = false;
		// Both checks run on every frame. changed is passed to the panel's reload so it can redraw
		// with the new values.
		if (_store.isExpired(this)) {
			_coins.refleshLimit(_store.getCoinLimit().getLimit());
			changed = true;
		}
		if (_coins.isExpired(this)) {
			_game.refleshUi();
			changed = true;
		}

		if (changed) {
			_textpool.requestClear();
		}
		if(_panel ==PANEL_GUN){
			showTab(gl, changed);			
		} else {
			showShop(gl, changed);
		}
		// Event 1 fires once after init sets _firstdraw.
		if (_firstdraw) {
			_firstdraw = false;
			_callback.onEvent(this, 1);
		}
		countDraw();
	}

	private void showShop(GL10 gl, boolean changed) {
		_bg.startWith(gl);
		_bg.drawWith(gl);
		_chargeLabel.reload(gl, this, changed);
		_chargeLabel.drawing(gl);
		_bg.endWith(gl);	}

	private void showTab(GL10 gl, boolean changed) {
		_bg.startWith(gl);

		_bg.drawWith(gl);
		_close.drawing(gl);
		_shopView.reload(gl, this, changed);
		_shopView.render(gl);
		_bg.endWith(gl);
	}

	public boolean isInShop() {
		return _panel == PANEL_CHARGE;
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		x = _bg.mapLocalX(x);
		y = _bg.mapLocalY(y);

		// Touches outside the background are reported as handled, so they never reach whatever is
		// under the shop.
		if (!DrawableUtil.isInRect(_bg, x, y)) {
			return true;
		}
		// In the charge panel every touch goes to the label; the close button is neither drawn nor
		// checked there.
		if(_panel == PANEL_CHARGE){
			return _chargeLabel.onTouch(x, y, event);
		}
		if (_globalChecker.onTouch(x, y, event)) {
			return true;
		}

		// The tab view's result is ignored; any touch inside the background counts as handled.
		_shopView.onTouch(x, y, event);

		return true;
	}

	@Override
	public void update(GameContext target) {
	}

	@Override
	public void invalid() {
		// Clears the shared text pool and both panels, so the next render rebuilds their text.
		_textpool.requestClear();
		_shopView.invalid();
		_chargeLabel.invalid();
	}

	public TextPool getTextpool() {
		return _textpool;
	}

	@Override
	public void buttonClick(AbstractButton button, int id) {

		int bid = button.getButtonId();
		switch (bid) {
		// Logs purchases through onPause before closing, and passes the adapter's own _id to the
		// base handler instead of the id argument.
		case ButtonIDs.BUTTON_CLOSE:
			_context.playSound(SoundAdapter.SOUND_BUTTON);
			onPause();
			super.buttonClick(button, _id);

			break;
        case SHOP_CHARGE:
            showShop();
            _chargeLabel.invalid();
            _context.playSoundNative(SoundAdapter.SOUND_COINS_);
			break;
		default:
			break;
		}
	}

    /**
     * The button id indexes chargeItems, so it must be 0 to 5. The context's getContext() must be
     * a GameActivity for the cast to succeed.
     */
    public void charge(ChargeButton button) {
        int buttonId = button.getButtonId();
		GameActivity activity = (GameActivity) _context.getContext();
		activity.buyItem(chargeItems[buttonId]);
    }

    /**
     * Product ids that charge selects by charge-button id.
     */
    public static final String[] chargeItems = {"fishing_7", "fishing_10", "fishing_8", "fishing_11", "fishing_9", "fishing_12"};
    public void chargeClose() {
    }
}
