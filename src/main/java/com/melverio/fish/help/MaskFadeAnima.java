/*
 * Drives a HelpShadow from a linear animation: each updateTo sets the shadow's alpha to the
 * animated value and its scale to 1 + (1 - value) * 0.75. A value of 0 gives scale 1.75, and a
 * value of 1 gives 1.0.
 */
package com.melverio.fish.help;

import com.melverio.fish.help.ui.HelpShadow;
import com.melverio.fish.ui.anima.commons.LinerAnima;

public class MaskFadeAnima extends LinerAnima
{
    private HelpShadow _shadow;
    public MaskFadeAnima(float start, float end, float speed, HelpShadow shadow)
    {
        super(start, end, speed);
        _shadow = shadow;
    }

    public void updateTo(float progress)
    {
        super.updateTo(progress);
        float vk = 1 - _value;
        float scale = 1 + vk * 0.75f;
        _shadow.setAlpha(_value);
        _shadow.setScale(scale);
    }
}
