/*
 * Thin GLTextures subclass that adds nothing: construction and prepareLoading both defer to the
 * parent.
 */
package com.melverio.fish;

import android.content.res.Resources;

public class GLTextures480 extends GLTextures {

    public GLTextures480(Resources resources) {
        super(resources);
    }

    
    public void prepareLoading(){
        super.prepareLoading();
    }    
}
