/*
 * Builds formations from vertical columns of fish centred on the cursor's y, which never changes.
 * The padded overloads first step the cursor's x right by paddingx and leave it there for the next
 * column.
 */
package com.melverio.fish.scene.format;

import com.melverio.fish.fishes.FishConfig;
import com.melverio.fish.fishes.FishFactory;

public class FishFormatColumn extends FishFormat {

    public FishFormatColumn(int cnt) {
        init(cnt);
    }

    public void addColumn(int fishid, FishFactory factory, int cnt, float step) {
        FishConfig config = factory.getConfig(fishid);
        // Top of the column: with cnt 3 and step 20 the fish sit at y+20, y and y-20.
        float point = _positiony + step * (cnt - 1) * 0.5f;
        for (int i = 0; i < cnt; i++) {
            addFish(_positionx, point, fishid, config.getMargin(0));
            point -= step;
        }
    }

    public void addColumn(int fishid, FishFactory factory, int cnt, float step,
            float paddingx) {
        _positionx += paddingx;
        FishConfig config = factory.getConfig(fishid);
        float point = _positiony + step * (cnt - 1) * 0.5f;
        for (int i = 0; i < cnt; i++) {
            addFish(_positionx, point, fishid, config.getMargin(0));
            point -= step;
        }
    }

    public void addColumn(int fishid1, int fishid2, FishFactory factory,
            int cnt, float step, float paddingx) {
        _positionx += paddingx;
        FishConfig config1 = factory.getConfig(fishid1);
        FishConfig config2 = factory.getConfig(fishid2);
        float point = _positiony + step * (cnt - 1) * 0.5f;
        boolean toggle = true;
        // Alternates the two ids from top to bottom, starting with fishid1, so an odd count has
        // one more fishid1.
        for (int i = 0; i < cnt; i++) {
            if (toggle) {
                addFish(_positionx, point, fishid1, config1.getMargin(0));
            } else {
                addFish(_positionx, point, fishid2, config2.getMargin(0));
            }
            toggle = !toggle;
            point -= step;
        }
    }
}
