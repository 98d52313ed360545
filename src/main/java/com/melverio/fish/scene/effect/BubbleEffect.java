/*
 * Animates five bubble sprites anchored at the top-left, top-right, centre, bottom-left and
 * bottom-right of the screen. The constructor builds each BubbleFrames from a run of consecutive
 * textures and places it with aline. onChange re-anchors all five and reseeds their waits after
 * the screen changes. update and drawing forward each call to all five in the same order. Only the
 * centre bubble gets extra behaviour, through decorationStart and decorationFinish, keyed by the
 * id given at creation.
 */
package com.melverio.fish.scene.effect;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.scene.BubbleFrames;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class BubbleEffect extends SceneEffect {

	/**
	 * Inset in screen units: the top pair takes it as a negative offset and the bottom pair as a
	 * positive one, which pulls them in from the edges.
	 */
	public final static float margintop = 10;
	public final static float marginbottom = 10;

	private final static int ID_PAOPAO_1 = 1;
	private final static int ID_PAOPAO_2 = 2;
	private final static int ID_PAOPAO_3 = 3;
	private final static int ID_PAOPAO_4 = 4;
	private final static int ID_PAOPAO_5 = 5;

	private BubbleFrames _paopao1;
	private BubbleFrames _paopao2;
	private BubbleFrames _paopao3;
	private BubbleFrames _paopao4;
	private BubbleFrames _paopao5;

	public BubbleEffect(GameContext context) {
		super(context);

		// Each call loads cnt textures starting at the given id, so the first bubble uses textures
		// 450 to 469.
		_paopao1 = createFrames(context, ID_PAOPAO_1, 450, 20);
		_paopao2 = createFrames(context, ID_PAOPAO_2, 516, 22);
		_paopao3 = createFrames(context, ID_PAOPAO_3, 471, 25);
		_paopao4 = createFrames(context, ID_PAOPAO_4, 426, 22);
		_paopao5 = createFrames(context, ID_PAOPAO_5, 496, 20);

		aline();

	}

	public void onChange(GameContext context, float screen_width, float screen_height) {
		aline();
		randomWaiting();
	}

	private void randomWaiting() {
		_paopao1.randomWaiting();
		_paopao2.randomWaiting();
		_paopao3.randomWaiting();
		_paopao4.randomWaiting();
		_paopao5.randomWaiting();
	}

	public void aline() {
		_context.alineLTScreen(_paopao1, 0, 1f, 0, -margintop);
		_context.alineRTScreen(_paopao2, 1f, 1f, 0, -margintop);
		_context.alineScreen(_paopao3, 0.5f, 0.5f, 0.5f, 0.5f);
		_context.alineLBScreen(_paopao4, 0, 0, 0, marginbottom);
		_context.alineRBScreen(_paopao5, 1f, 0, 0, marginbottom);
	}

	public void drawing(GL10 gl) {
		_paopao1.drawing(gl);
		_paopao2.drawing(gl);
		_paopao3.drawing(gl);
		_paopao4.drawing(gl);
		_paopao5.drawing(gl);
	}

	public void update(GameContext context) {
		_paopao1.update(context);
		_paopao2.update(context);
		_paopao3.update(context);
		_paopao4.update(context);
		_paopao5.update(context);
	}

	private BubbleFrames createFrames(GameContext context, int id, int resource, int cnt) {

		Frame[] frames = new Frame[cnt];
		for (int i = 0; i < cnt; i++) {
			frames[i] = new Frame(context.getTexture(resource + i));
		}
		BubbleFrames bblframes = new BubbleFrames(this, id, frames);
		bblframes.setWaiting(50, 60);
		bblframes.setShowing(40, 50);
		bblframes.setSpeed(0.4f);
		return bblframes;

	}

	public void decorationFinish(int id, BubbleFrames sprite) {
		if (id == ID_PAOPAO_3) {

			// Re-anchors the centre bubble at a random screen fraction from
			// RandomUtil.randomRound(0.5, 0.3) on each axis, so it does not reappear in the same
			// place.
			_context.alineScreen(_paopao3, 0.5f, 0.5f, RandomUtil.randomRound(0.5f, 0.3f), RandomUtil.randomRound(0.5f,
					0.3f));
		}

	}

	public void decorationStart(int id, BubbleFrames sprite) {
		if (id == ID_PAOPAO_3) {
			// The bubble sound is played only for the centre bubble, and only when
			// randomRate(0.15f) succeeds.
			if (RandomUtil.randomRate(0.15f)) {
				_context.playSound(SoundAdapter.SOUND_BUBBLE);
			}
		}

	}

}
