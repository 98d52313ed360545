/*
 * Builds a horizontal row of fish at the cursor's y, advancing the cursor's x between fish and
 * leaving it on the last one placed.
 */
package com.melverio.fish.scene.format;

import com.melverio.fish.fishes.FishConfig;
import com.melverio.fish.fishes.FishFactory;

public class FishFormatLine extends FishFormat {
    public FishFormatLine(int cnt) {
        init(cnt);
    }

    public void addLineFish(int fishid, FishFactory factory, float paddingx) {
        _positionx += paddingx;
        FishConfig config = factory.getConfig(fishid);
        addFish(_positionx, _positiony, fishid, config.getMargin(0));
    }

    public void addLineFishes(int fishid, FishFactory factory, float length,
            float step) {
        FishConfig config = factory.getConfig(fishid);
        addFish(_positionx, _positiony, fishid, config.getMargin(0));
        // One fish is always placed, then one more for each i from 1 while i < length, so 3 gives
        // three fish and 3.5 gives four.
        for (int i = 1; i < length; i++) {
            _positionx += step;
            addFish(_positionx, _positiony, fishid, config.getMargin(0));
        }
    }

    public void addLineFish(int fishid, FishFactory factory) {
        FishConfig config = factory.getConfig(fishid);
        addFish(_positionx, _positiony, fishid, config.getMargin(0));
    }

}
