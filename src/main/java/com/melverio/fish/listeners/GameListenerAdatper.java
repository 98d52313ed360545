/*
 * Implements all six IGameListener callbacks with empty bodies, so a subclass overrides only the
 * events it needs.
 */
package com.melverio.fish.listeners;

import com.melverio.fish.fishes.Fish;
import com.melverio.fish.view.Net;

public class GameListenerAdatper implements IGameListener {

    public void fishCatched(Fish fish){
    }

    public void fishEnterNet(Fish fish, Net net){
    }

    public void fishRemoved(Fish fish){
    }

    public void fishTouchByNet(Fish fish, Net net){
    }

    public void netBeginAct(Net net){
    }

    public void netEndAct(Net net){
    }

}
