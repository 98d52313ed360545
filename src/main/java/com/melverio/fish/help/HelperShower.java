/*
 * Owns the dimming mask and the finger pointer that the tutorial steps share. Two MaskFadeAnima
 * objects act on the same mask, one from 0 to 1 and one from 1 to 0, both at speed 6. Callers
 * start one with fadeIn or fadeOut, advance it each frame with updateFadeIn or updateFadeOut, and
 * poll its finish flag. The mask is drawn only while _showMask is set.
 */
package com.melverio.fish.help;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.help.ui.HelpFinger;
import com.melverio.fish.help.ui.HelpShadow;
import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class HelperShower implements IDrawAble {

    private boolean _showMask;

    private MaskFadeAnima _fadeInAnima;
    private MaskFadeAnima _fadeOutAnima;

    private HelpShadow _mask;
    private HelpFinger _finger;
    private GameContext _context;

    public HelperShower(GameContext context) {
        _context = context;
        _mask = new HelpShadow(_context);
        _mask.setPosition(100, 100);

        _finger = new HelpFinger(_context);
        _finger.setPosition(100, 100);
        _fadeInAnima = new MaskFadeAnima(0, 1, 6, _mask);
        _fadeOutAnima = new MaskFadeAnima(1, 0, 6, _mask);
        reset();
    }

    public void onChange(float screenWidth, float screenHeight) {
        _mask.onChange(_context, screenWidth, screenHeight);
    }

    /**
     * Clears only the mask alpha; the show flag and both animations keep their state.
     */
    public void reset() {
        _mask.setAlpha(0);
    }

    public void updateFadeIn(float time) {
        _fadeInAnima.update(time);
    }

    public void updateFadeOut(float time) {
        _fadeOutAnima.update(time);
    }

    public void playClick() {
        _context.playSound(SoundAdapter.SOUND_BUTTON);
    }

    /**
     * The finger is drawn every frame, whatever the mask flag says.
     */
    public void drawing(GL10 gl) {
        if (_showMask)
            _mask.drawing(gl);
        _finger.drawing(gl);
    }

    public void setPosition(float x, float y) {
        _mask.setPosition(x, y);
    }

    /**
     * updateTo(0) applies the animation's starting alpha and scale at once, before any update step
     * runs.
     */
    public void fadeIn() {
        _showMask = true;
        _fadeInAnima.reset();
        _fadeInAnima.updateTo(0.0F);
    }

    /**
     * Unlike fadeIn, this leaves _showMask alone; Helper.updateUnFocus hides the mask when the
     * fade ends.
     */
    public void fadeOut() {

        _fadeOutAnima.reset();
        _fadeOutAnima.updateTo(0.0F);
    }

    public void showClick(float x, float y, float offsetx, float offsety) {
        _finger.show(x, y, offsetx, offsety);
    }

    public boolean isFadeInFinish() {
        return _fadeInAnima.isFinish();
    }

    public boolean isFadeOutFinish() {
        return _fadeOutAnima.isFinish();
    }

    public HelpFinger getFinger() {
        return _finger;
    }

    public float getMaskAlpha() {
        return _mask.getAlpha();
    }

    public void showMask() {
        _showMask = true;
    }

    public void hideMask() {
        _showMask = false;
    }
    
    public void updateClick(GameContext context){
    	_finger.update(context);
    }

	public boolean isHelpShowing() {
		return _finger.isShowing();
	}
}
