/*
 * Picks one of three net images and one of three bullet tiles by bullet type: below 3 small, 3–4
 * normal, 5 and up golden. drawNet scales the chosen image so its width equals the requested net
 * width times an animation scale. drawBullet picks tile 0, 1 or 2 with the same thresholds. Both
 * draw at the current GL matrix, so the caller translates, rotates and pushes first.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.SingleTileFrame;

import javax.microedition.khronos.opengles.GL10;

public class NetDrawable {
    
    private Frame _netsmall;
    private Frame _netnormal;
    private Frame _golden;
    private SingleTileFrame _bullet;
    
    public NetDrawable(GameContext context){
        _netsmall = context.createFrame(R.drawable.net_small);
        _netsmall.alineCenter();
        
        _netnormal= context.createFrame(R.drawable.net_normal);
        _netnormal.alineCenter();
        
        _golden = context.createFrame(R.drawable.item_golden);
        _golden.alineCenter();
        
        Texture bullet = context.getTexture(R.drawable.bullet);
        _bullet = new SingleTileFrame(bullet);
        _bullet.aline(-0.5f, -1.0f);
    }    
    
    
    public void drawNet(GL10 gl, int type ,float netwidth, float scale){
        
        if(type < 3){
            // Example: net width 120, image 60 wide, scale 1.05 gives s = 2.1. The scale is left
            // on the matrix, so the caller's push/pop must contain it.
            float s = netwidth / _netsmall.getWidth() * scale;
            gl.glScalef(s, s, 1f);
            _netsmall.drawing(gl);
            return;
        }
        
        if(type < 5){
            float s = netwidth / _netnormal.getWidth() * scale;
            gl.glScalef(s, s, 1f);
            _netnormal.drawing(gl);
            return;
        }
        
        float s = netwidth / _golden.getWidth() * scale;
        gl.glScalef(s, s, 1f);
        
        _golden.drawing(gl);
    }
    
    public void drawBullet(GL10 gl, int type){

        int index = 0;
        // Type 0–2 gives tile 0, 3–4 gives tile 1, and 5 or more gives tile 2.
        if(type >= 3){
            index = 1;            
        }
        
        if(type >= 5){
            index = 2;
        }
        
        _bullet.setIndex(index);
        _bullet.drawing(gl);
    }
    
    
}
