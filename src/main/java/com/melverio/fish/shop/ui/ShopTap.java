/*
 * Shared base for the shop's gun and tool tabs. It holds the text pool, the shop adapter, and the
 * coin wallet and local store taken from the GameContext. Subclasses use these to run purchases
 * and to reopen the shop when a purchase returns 0.
 */
package com.melverio.fish.shop.ui;

import com.melverio.fish.GameContext;
import com.melverio.fish.adapter.ShopAdapter;
import com.melverio.fish.ui.PropertyBg;
import com.melverio.fish.view.TextPool;
import com.melverio.game.ui.IVisiableComp;
import com.melverio.game.widget.TouchChecker;
import com.melverio.store.CoinsCounter;
import com.melverio.store.LocalStore;

/**
 * base class of gun and tool tabs
 */
public abstract class ShopTap implements IVisiableComp<GameContext>,
        TouchChecker.ClickListener {


    protected TextPool _textpool;

    protected GameContext _context;

    protected ShopAdapter _shop;

    protected PropertyBg _bgDrawable;

    protected CoinsCounter _wallet;

    protected LocalStore _gunStore;

    protected int _currentGood;

    public ShopTap(GameContext context, TextPool textPool, ShopAdapter shop) {
        _textpool = textPool;
        _context = context;
        // -1 means no good is chosen yet.
        _currentGood = -1;
        _shop = shop;
        _wallet = context.getCoinsCounter();
        _gunStore = _context.getLocalStore();
    }

    /**
     * A no-op; subclasses react to touches and clicks instead.
     */
    @Override
    public void update(GameContext owner) {

    }
}
