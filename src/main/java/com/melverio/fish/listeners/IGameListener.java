/*
 * Declares callbacks for a fish being caught, entering a net, being removed or being touched by a
 * net, and for when a net's action begins and ends.
 */
package com.melverio.fish.listeners;

import com.melverio.fish.fishes.Fish;
import com.melverio.fish.view.Net;

public interface IGameListener {
    public abstract void fishCatched(Fish fish);
    public abstract void fishEnterNet(Fish fish, Net net);
    public abstract void fishRemoved(Fish fish);
    public abstract void fishTouchByNet(Fish fish, Net net);

    public abstract void netBeginAct(Net net);
    public abstract void netEndAct(Net net);

}
