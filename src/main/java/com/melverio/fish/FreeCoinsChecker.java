/*
 * Inert base checker whose hooks all do nothing, plus the factory that chooses between this and
 * the tip checker. The tip checker is built while the stored TIP_KEY flag is true, which is also
 * the default; once the tips are finished this inert version is returned instead.
 */
package com.melverio.fish;

import android.content.Context;
import android.view.MotionEvent;

import com.melverio.game.PrefferHelper;

import javax.microedition.khronos.opengles.GL10;

public class FreeCoinsChecker {

    public FreeCoinsChecker(GameContext gc) {

    }

    public static FreeCoinsChecker createFreeCoins(GameContext gc, Context c) {
        if (PrefferHelper.getPreffer(c,
                DefaultFreeCoinsChecker.TIP_KEY, true)) {
            DefaultFreeCoinsChecker checker = new DefaultFreeCoinsChecker(gc);
            // The returned checker has already loaded its flags from preferences, so callers need
            // not call init.
            checker.init(c);
            return checker;
        } 

        return new FreeCoinsChecker(gc);
    }

    public boolean isFinished() {
        // The inert checker never reports completion.
        return false;
    }

    public void noticeCoinsNum(int num) {

    }

    public void noticeShootAtNoCoins() {

    }
    
    public void layout(GameContext gc){
        
    }

    public void noticeHelpEnd() {

    }

    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public void update(GameContext gc) {

    }

    public void draw(GL10 gl) {

    }

    public void save(Context c) {

    }
}
