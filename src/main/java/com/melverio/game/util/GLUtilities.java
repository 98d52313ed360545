/*
 * Stencil-buffer masking helpers for an OpenGL ES 1.x context. enableMask or enableReverseMask
 * draws a shape into the stencil only, then limits later drawing to inside or outside it.
 * disableMask or closeMask turns the test off again. Every helper uses reference 1 with mask 1, so
 * they all agree on one stencil bit.
 */
package com.melverio.game.util;

import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class GLUtilities {
    /**
     * 重置模版值为0
     * must：glClearStencil(0);
     */
    public static void clearMask(GL10 gl){
    	gl.glClearStencil(0);
    	gl.glClear(GL10.GL_STENCIL_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
    }
    
    /**
     * 开启模版测试
     */
    public static void beginMask(GL10 gl){
    	gl.glEnable(GL10.GL_STENCIL_TEST);
    	
    	// With GL_ALWAYS and GL_REPLACE on depth pass, anything drawn next both appears on screen
    	// and stamps 1 into the stencil.
    	gl.glStencilFunc(GL10.GL_ALWAYS, 1, 0x01); 
    	
    	gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_REPLACE); 
    }
    
    /**
     * 绘制模版
     */
    public static void enableMask(GL10 gl, IDrawAble mask){
    	
    	gl.glClearStencil(0);
    	gl.glClear(GL10.GL_STENCIL_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
    	
    	// Color writes are off, so the mask shape only sets stencil bits and leaves the color
    	// buffer untouched.
    	gl.glColorMask(false, false, false, false);
    	
    	gl.glEnable(GL10.GL_STENCIL_TEST);
    	
    	gl.glStencilFunc(GL10.GL_ALWAYS, 1, 0x01); 
    	
    	gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_REPLACE); 
    	
    	mask.drawing(gl);
    	
    	// From here a fragment passes only where the mask wrote 1, and KEEP stops later drawing
    	// from altering the mask.
    	gl.glStencilFunc(GL10.GL_EQUAL, 1, 1); 

    	gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);     	
    	
    	gl.glColorMask(true, true, true, true);
    }
    
    public static void enableReverseMask(GL10 gl, IDrawAble mask){
    	
    	// The stencil is cleared to whatever value glClearStencil last set, such as 0 from
    	// clearMask or enableMask.
    	gl.glClear(GL10.GL_STENCIL_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);
    	
    	gl.glColorMask(false, false, false, false);
    	
    	gl.glEnable(GL10.GL_STENCIL_TEST);
    	
    	gl.glStencilFunc(GL10.GL_ALWAYS, 1, 0x01); 
    	
    	gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_REPLACE); 
    	
    	mask.drawing(gl);
    	
    	// NOTEQUAL inverts the test, so later drawing lands only outside the mask shape.
    	gl.glStencilFunc(GL10.GL_NOTEQUAL, 1, 1); 

    	gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);     	
    	
    	gl.glColorMask(true, true, true, true);
    }
    
    public static void disableMask(GL10 gl){
    	gl.glDisable(GL10.GL_STENCIL_TEST); 
    }
    
    public static void openMask(GL10 gl){
    	// Re-enables the test with the stencil function and ops last set, so a mask can resume
    	// after disableMask.
    	gl.glEnable(GL10.GL_STENCIL_TEST); 
    }
    
    public static void closeMask(GL10 gl){
    	gl.glDisable(GL10.GL_STENCIL_TEST); 
    }

}
