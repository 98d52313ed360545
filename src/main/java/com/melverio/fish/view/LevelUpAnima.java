/*
 * A rising, fading level-up banner: a congratulation image above a shell icon followed by a
 * number. restart() sets the number to the shell count and arms the animation in ENLARGE. Each
 * update() moves it up by stride × 2.5 and steps it through fade in, hold and fade out until
 * FINISH, after which drawing() renders nothing. isFinish() reports FINISH once and then parks the
 * state at NONE, so a polling caller sees true only once per run. layout() must follow any number
 * change, because the shell row's width includes the number's width.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.game.model.ISprite;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.NumberFrames;

import javax.microedition.khronos.opengles.GL10;

public class LevelUpAnima extends CombinDrawable implements ISprite<GameContext>{

	/**
	 * ENLARGE, KEEP and ENSINK are the live states; update() and drawing() treat any value at or
	 * above FINISH as idle, so these values must stay below FINISH.
	 */
	private static final int ENLARGE = 0;
	private static final int KEEP = 1;
	private static final int ENSINK = 2;
	
	private static final int FINISH = 3;
	private static final int NONE = 4;
	
	private static final float ALPHA_SPEED1 = 0.1f;
	private static final float ALPHA_SPEED2 = 0.9f;
	private static final float MOVE_SPEED = 2.5f;
	
	private static final float KEEP_TIME = 22f;
	
	private static final float MARGIN_SHELL = 5;
	private static final float MARGIN_VERTICAL = 5;
	
	public static final int LEVEL_UP_SHELLS = 3;
	private int _shells;
	
	private Frame _cong; 
	private Frame _shell;
	private NumberFrames _shellnum;
	
	private int _state;
	
	public LevelUpAnima(GameContext context){
		
		_cong = context.createFrame(R.drawable.ui_levelup_cong);
		_shell = context.createFrame(R.drawable.ui_message_shell);
		_shellnum = new NumberFrames(context.getTexture(R.drawable.ui_message_number), 0f, 15);
		_shellnum.setPrefix(10);
		_shellnum.setNumber(0);
		_state = NONE;
		layout();
	}
	
	public void layout(){
		// The shell row is the icon, a 5-unit margin and the number; the icon starts at -shellW/2
		// so the whole row is centred on x = 0.
		float shellW = _shell.getWidth() + MARGIN_SHELL + _shellnum.getWidth();//shell+margin+num
		float shellH = _shell.getHeight();
		
		_width = _cong.getWidth();
		// The total height stacks the congratulation frame, a 5-unit gap and the shell row; the
		// row sits on the bottom edge (-_height/2), and the congratulation frame is placed against
		// the top edge (+_height/2).
		_height = _cong.getHeight() + MARGIN_VERTICAL + shellH;
		_shell.setPosition(-shellW * 0.5f, -_height * 0.5f);
		LayoutUtil.aline(_shellnum, 0f, 0.5f,  _shell, 1f, 0.5f);
		_cong.aline(0.5f, 1f, 0f, _height * 0.5f);
		_centerx = _width * 0.5f;
		_centery = _height * 0.5f;
	}
	
	/**
	 * The number is set before layout() so the row width is recomputed for the new digits; alpha 0
	 * starts the banner invisible, 40 units below its origin.
	 */
	public void restart(){
		_shellnum.setNumber(LEVEL_UP_SHELLS);
		_alpha = 0;
		_shells = LEVEL_UP_SHELLS;
		_state = ENLARGE;
		_x = 0;
		_y = -40f;
		layout();
	}
	
	private float _keep;
	
	
	@Override
	protected void drawComponent(GL10 gl) {
		_cong.drawing(gl);
		_shell.drawing(gl);
		_shellnum.drawing(gl);
	}

	@Override
	public void update(GameContext context){

		if(_state >= FINISH) return;
		float stride  = context.getStride();
		_y += stride * MOVE_SPEED;
		float value = 0f;
		switch(_state){
		case ENLARGE:
			// Fades in at 0.1 per stride unit: at stride 1 alpha reaches 1 after 10 updates, then
			// the hold of 22 units begins.
			value = _alpha + stride * ALPHA_SPEED1;
			if(value >= 1f){
				value = 1f;
				_state = KEEP;
				_keep = KEEP_TIME;
			}
			_alpha = value;
			break;
		case KEEP:
			_keep -= stride;
			// There is no break after this branch: when the hold runs out, the same update falls
			// through into ENSINK. For example, _keep 0.5 with stride 1 leaves -0.5, so the fade
			// uses stride 0.5 and alpha drops from 1 to 0.55.
			if(_keep <= 0f){
				// the overshoot of the keep time goes into fading
				stride = -_keep;
				_state = ENSINK;
			}else{
				// While holding, only the upward move applies and alpha is left unchanged.
				return;
			}
		case ENSINK:
			// Fades out at 0.9 per unit, so at stride 1 alpha goes 1 → 0.1 → 0 (clamped), and the
			// state becomes FINISH.
			value = _alpha - stride * ALPHA_SPEED2;
			if( value <= 0f){
				value = 0f;
				_state = FINISH;
			}
			_alpha = value;
			break;
		}
	}
	
	/**
	 * Hides the banner at once without passing through FINISH, so isFinish() will not report true
	 * for this run.
	 */
	public void none(){
		_state = NONE;
	}
	
	@Override
	public void drawing(GL10 gl){
		
		if(_state >= FINISH) return;
		
		gl.glPushMatrix();
		
		gl.glTranslatef(_x, _y, _z);
		
		if(_degree!=0){
			gl.glRotatef(_degree, 0, 0, 1);
		}
		if(_scalex != 1 || _scaley != 1){
			gl.glScalef(_scalex, _scaley, 1);
		}
		
		gl.glTranslatef(_offsetx, _offsety, 0);
		
		// Alpha scales all four colour channels, then the colour is reset to opaque white so later
		// draws are not tinted.
		if(_alpha < 1.0f){
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
			drawComponent(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}else{
			drawComponent(gl);
		}
        
        
		gl.glPopMatrix();
		
	}
	
	/**
	 * Reading FINISH consumes it: the state moves to NONE, so a second call returns false.
	 */
	public boolean isFinish(){
		
		boolean isFinish = _state == FINISH;

		if(isFinish){
			_state = NONE;
		}
		return isFinish;
	}

	/**
	 * This is 0 until the first restart(), and LEVEL_UP_SHELLS (3) after it.
	 */
	public int getShells() {
		return _shells;
	}

}
