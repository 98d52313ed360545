/*
 * Records a sliding window of the last HIS_COUNT (cost, gains) pairs with running sums, and holds
 * up to MAX_FISH fish that a net touched. addFish inserts fish through the inherited add, with
 * this class as the comparator, so higher scores come first. judge then keeps or drops each fish
 * by comparing a random roll on the net's power against a random roll on the fish's hp. Each fish
 * already kept weakens the power roll for the next one.
 */
package com.melverio.fish.adapter;

import com.melverio.fish.archive.ISerializable;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.view.Net;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.utils.RandomUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.Iterator;

public class Ruler extends ArrayCacheable<Fish> implements Comparator<Fish>, ISerializable {

    public static final int HIS_COUNT = 100;

    public static final int MAX_FISH = 32;

    private int _hiscount;
    private int _hiscost;
    private int _hisgains;

    /**
     * Pairs are stored flat: cost at an even index, gains at the next odd one.
     */
    private int[] _hisdata;

    public Ruler() {
        super(new Fish[MAX_FISH]);

        _hisdata = new int[HIS_COUNT * 2];
    }


    public void statistics(int cost, int gains) {
        // While filling, pair n goes to indices 2n and 2n+1. Once 100 pairs are held, the oldest
        // pair is subtracted from the sums, everything shifts left by one pair, and the new pair
        // takes the last slot.
        if (_hiscount < HIS_COUNT) {

            int index = _hiscount << 1;

            _hisdata[index] = cost;
            _hisdata[index + 1] = gains;

            _hiscost += cost;
            _hisgains += gains;

            _hiscount++;
        } else {
            _hiscost += cost - _hisdata[0];
            _hisgains += gains - _hisdata[1];

            System.arraycopy(_hisdata, 2, _hisdata, 0, _hisdata.length - 2);

            _hisdata[_hisdata.length - 2] = cost;
            _hisdata[_hisdata.length - 1] = gains;


        }
    }

    public void addFish(Fish fish) {
        if (fish == null) {
            return;
        }
        add(fish, this);
    }


    /**
     * Removes the fish that lose their roll and calls setSize with the count of survivors. The
     * power roll is scaled by 0.82^count; for example, after two fish are kept the third faces
     * 0.6724 of a power roll.
     */
    public static final void judge(int level, int hiscount, int hiscost, int hisgain, Net net, ArrayCacheable<Fish> fishes) {

        float power = net.getPower();



        int count = 0;


        Iterator<Fish> its = fishes.iterator();
        while (its.hasNext()) {
            Fish fish = its.next();
            if (fish == null) {
                continue;
            }


            float hps = fish.getHp();
            // Fish whose tool id is 1 or 2 fight with only 15% of their hp.
            if (fish.getToolId() == 2 || fish.getToolId() == 1) {
                hps = (float) (hps * 0.15);
            }
            // The last fish gets 30% off its hp when none before it was kept and more than two
            // were in the set.
            if (count == 0 && !its.hasNext() && fishes.size() > 2) {
                hps = (float) (hps * 0.7);
            }


            // The hp side is multiplied by 0.75 plus 0.03 per level, capped at level 10. For
            // example, level 5 gives 0.9 and level 10 or higher gives 1.05.
            if (RandomUtil.randomFloat(power) * Math.pow(0.82f, count) >
                    (0.75 + Math.min(10, level) * 0.03) * RandomUtil.randomFloat(hps)) {
                // the net's power beats the fish's hp: keep it in the result
                count++;
            } else {
                its.remove();
            }
        }
        fishes.setSize(count);

    }

    public int judge(int level, Net net) {
        // Runs the static pass on this instance and returns the inherited _count after that pass
        // has set the size.
        judge(level, _hiscount, _hiscost, _hisgains, net, this);
        return _count;
    }

    @Override
    public int compare(Fish lhs, Fish rhs) {
        int v = lhs.getConfig()._score - rhs.getConfig()._score;
        // The sign of the score difference is negated, so a higher _score sorts first.
        return -(v < 0 ? -1 : (v > 0 ? 1 : 0));
    }

    @Override
    public void load(InputStream in) throws IOException {
    }

    @Override
    public void save(OutputStream out) throws IOException {

    }
}
