/*
 * Builds a wedge. addAngleHead places the tip at the cursor and records its x; each
 * addAnglePadding then steps right and adds a mirrored pair above and below, offset by the
 * distance from the tip times tan(angle). At 45 degrees, steps of 30 give pairs at ±30 and then
 * ±60.
 */
package com.melverio.fish.scene.format;

import com.melverio.fish.fishes.FishConfig;
import com.melverio.fish.fishes.FishFactory;
import com.melverio.game.utils.MathUtil;

public class FishFormatAngle extends FishFormat {

    public float _centerx;

    public float _tan;

    public FishFormatAngle(int cnt, float angle) {
        init(cnt);
        _tan = (float) Math.tan(MathUtil.toRadians(angle));
    }

    public void addAngleHead(int fishid, FishFactory fishFactory) {
        FishConfig config = fishFactory.getConfig(fishid);
        _centerx = _positionx;
        addFish(_positionx, _positiony, fishid, config.getMargin(0));
    }

    public void addAnglePadding(int fishid, FishFactory fishFactory,
            float paddingx) {
        _positionx += paddingx;
        FishConfig config = fishFactory.getConfig(fishid);
        float padding = (_positionx - _centerx) * _tan;
        addFish(_positionx, _positiony + padding, fishid, config.getMargin(0));
        addFish(_positionx, _positiony - padding, fishid, config.getMargin(0));
    }
}
