/*
 * Runs the game as one activity. onCreate builds the textures, camera, game context and adapter
 * controller, registers the purchase observer, starts ads and an offer-wall check, and sets up the
 * GL view last. From then on the renderer callbacks drive the current adapter on the GL thread,
 * while touch, key, focus and lifecycle events go to the controller and context. Offer-wall
 * threads report back through sendMessage, and handleMessage applies their results along with a
 * few other message codes.
 */
package com.melverio.fish;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jalrotra.Jalrotra;
import com.jalrotra.ad.video.VideoAdListener;
import com.melverio.api.offerwall.AdListActivity;
import com.melverio.api.offerwall.AdReward;
import com.melverio.api.offerwall.AdVersion;
import com.melverio.fish.adapter.AdapterController;
import com.melverio.fish.adapter.ShopAdapter;
import com.melverio.game.AbstractGameActivity;
import com.melverio.game.GameSettings;
import com.melverio.game.IGameAdapter;
import com.melverio.game.PrefferHelper;
import com.melverio.game.view.Camera;
import com.mobilehkcn.billingtest.impl.ResponseHandler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher activity: it builds the game's context and screens, and its renderer drives them
 * frame by frame on the GL thread.
 */
public class GameActivity extends AbstractGameActivity implements GLSurfaceView.Renderer {

	/** What each of ShopAdapter.chargeItems gives, as ChargeLabel shows it: even coins, odd shells. */
	private static final int[] CHARGES = { 2000, 100, 8000, 400, 20000, 2500 };

	/** The offer wall's answers, from the threads that ask it. */
	private static final int MSG_OFFER_REWARD = 20;
	/**
	 * Kept apart from the 7, 12, 16 and 17 that handleMessage also switches on.
	 */
	private static final int MSG_OFFER_VERSION = 21;
	/**
	 * Preference key for the last offer-wall version already announced, read with 0 as its
	 * default.
	 */
	private static final String OFFERWALL_VERSION = "offerwall_version";

	protected GLTextures480 _textures;
	protected Camera _camera;
	protected GameContext _context;
	protected AdapterController _controller;
	protected GLSurfaceView _view;
	protected boolean _supportPurchase;
	protected FishPurchaseObserver _purchaseObserver;

	public GameActivity() {
		super(GameSettings.PACKAGE_NAME, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScreenLandscape();
		GameConstant.screenWidth = GameSettings.screenWidth;
		GameConstant.screenHeight = GameSettings.screenHeight;

		_textures = new GLTextures480(getResources());
		_textures.prepareLoading();
		_camera = new Camera();
		_context = new GameContext(this, handler, _textures, _camera);
		_context.load();
		_controller = new AdapterController(_context);
		_controller.restoreAdapters();
		_controller.resetGuns();
		_purchaseObserver = new FishPurchaseObserver(this, handler);
		// Registered here and unregistered in onDestroy, so purchase responses reach this observer
		// for the activity's lifetime.
		ResponseHandler.register(_purchaseObserver);
		initAds();
		checkOfferWallVersion();

		// Created last: setRenderer starts the GL thread, and its callbacks use the camera,
		// context and controller built above.
		_view = new GLSurfaceView(this);
		_view.setRenderer(this);
		setContentView(_view);
	}

	@Override
	protected void initAds() {
		Jalrotra.init(this, new VideoAdListener() {
			public void onVideoReady() {
			}

			public void onVideoComplete() {
				// Only a completed video pays: the controller gets the rewards AdController
				// currently holds, and the other callbacks do nothing.
				_controller.addLuckyRewards(AdController.getInstance().getCurRewards());
			}

			public void onVideoDismiss() {
			}

			public void onVideoError() {
			}
		});
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		_camera.setup(gl);
		_controller.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Maps the GameSettings size onto the real surface size; the context and controller then
		// react to the change.
		_camera.viewPort(gl, GameSettings.screenWidth, GameSettings.screenHeight, width, height);
		_context.onChange();
		_controller.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.currentTimeMillis();
		// delta comes from the context's frame clock and is the time the adapter is advanced by
		// below.
		long delta = _context.updateFrame(now);
		_controller.loadByAdapter(gl, _textures);
		_context.releaseTexture(gl);
		_context.synText();
		_context.updateCoins(now);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		IGameAdapter<GameContext> adapter = _controller.getCurrentAdapter();
		if (adapter != null) {
			adapter.onTimePass(delta);
			adapter.update(_context);
			adapter.render(gl);
		}
		sleepFixedTime();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw pixels are scaled by scaleReciprocal, then the camera maps them into game
		// coordinates.
		float x = _camera.mappingX(event.getX() * GameSettings.scaleReciprocal);
		float y = _camera.mappingY(event.getY() * GameSettings.scaleReciprocal);
		_controller.onTouch(x, y, event);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && _controller.onKeyBack()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		_context.setFocus(hasFocus);
		_controller.focusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GLSurfaceView.onPause stops the render thread before the game state is paused and saved.
		_view.onPause();
		_controller.pause();
		_context.pause();
		_context.activityPause();
		_context.save();
		_context.saveFreeCoinsChecker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		_view.onResume();
		_context.resume();
		_context.setPaused();
		_controller.resume();
		// Runs on every resume, so coming back from AdListActivity pays any offers finished there.
		claimOfferWallRewards();
	}

	/** New offers on the offer wall show the game's offer-wall tip once. */
	private void checkOfferWallVersion() {
		final Context app = getApplicationContext();
		new Thread() {
			public void run() {
				// Runs off the main thread; PrefferHelper is read with 0 when no version was
				// stored, so the first positive version shows the tip.
				int version = AdVersion.getInstance().getVersion();
				if (version > PrefferHelper.getPreffer(app, OFFERWALL_VERSION, 0)) {
					// The newer version is stored by handleMessage, not here, so the tip shows
					// once per version.
					sendMessage(MSG_OFFER_VERSION, version);
				}
			}
		}.start();
	}

	/** Offers done since the offer wall was left pay their coins as free coins. */
	private void claimOfferWallRewards() {
		final Context app = getApplicationContext();
		new Thread() {
			public void run() {
				int coins = 0;
				// getUserId stays null unless setOnlineGame was called.
				for (String[] reward : AdReward.getInstance(app, Jalrotra.getUserId()).getReward()) {
					try {
						// The first field of each reward is its coin count: rewards "50", "x" and
						// "20" sum to 70, and the non-number only prints a stack trace.
						coins += Integer.parseInt(reward[0]);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				if (coins > 0) {
					sendMessage(MSG_OFFER_REWARD, coins);
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ResponseHandler.unregister(_purchaseObserver);
		_context.release();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
		case 12:
			// Codes 7 and 12 both open the offer wall.
			startActivity(new Intent(this, AdListActivity.class));
			return true;
		case 16:
		case 17:
			return true;
		case MSG_OFFER_REWARD:
			// Offer coins count as free coins and are saved at once.
			_context.getCoinsCounter().incFreeCoins(msg.arg1);
			_context.saveCoins();
			return true;
		case MSG_OFFER_VERSION:
			PrefferHelper.putPreffer(this, OFFERWALL_VERSION, msg.arg1);
			_controller.getGame().showOfferWallTip();
			return true;
		case R.id.checkPurchaseSupportted:
			ResponseHandler.checkBillingSupported();
			return true;
		}
		return false;
	}

	@Override
	protected void buyItemFinished(String itemID, String orderID, String payload) {
		onBuy(itemID);
	}

	/** Grants the charge pack of the sku, then saves it and shows it. */
	public void onBuy(String itemID) {
		// Scans ShopAdapter.chargeItems by index, so it needs at least CHARGES.length entries; an
		// unknown sku grants nothing.
		for (int i = 0; i < CHARGES.length; i++) {
			if (ShopAdapter.chargeItems[i].equals(itemID)) {
				// Even indexes pay coins and odd ones shells: chargeItems[2] adds 8000 coins, and
				// chargeItems[3] adds 400 shells.
				if ((i & 1) == 0) {
					_context.getCoinsCounter().chargeCoins(CHARGES[i]);
				} else {
					_context.getCoinsCounter().chargeShell(CHARGES[i]);
				}
				// The charge is logged, saved and shown before returning, so a sku listed twice is
				// granted only at its first index.
				_context.logCharge(i);
				_context.save();
				_controller.getGame().refleshUi();
				return;
			}
		}
	}

	public void setSupportPurchaseFlag(boolean supported) {
		_supportPurchase = supported;
	}
}
