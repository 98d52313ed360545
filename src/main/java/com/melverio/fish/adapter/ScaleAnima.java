/*
 * A linear animation from begin to end over duration; each apply sets the target's scale to the
 * animation's current getValue().
 */
package com.melverio.fish.adapter;

import com.melverio.fish.ui.anima.IAnima;
import com.melverio.fish.ui.anima.commons.LinerAnima;
import com.melverio.game.view.AbstractDrawable;

public class ScaleAnima extends LinerAnima implements IAnima {

    public ScaleAnima(float begin, float end, float duration) {
        super(begin, end, duration);
    }

    @Override
    public void apply(AbstractDrawable target) {
        target.setScale(getValue());
    }

}
