/*
 * Sets up fixed-function OpenGL ES state for 2D drawing and an orthographic projection centered on
 * the origin, and converts screen coordinates into that frame. setup or viewPort must run before
 * viewOrtho, since viewOrtho uses the stored _gl.
 */
package com.melverio.game.view;

import com.melverio.fish.GameConstant;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
	
	public GL10 _gl;

	public void setup(GL10 gl) {
		_gl = gl;
		_gl.glClearDepthf(1.0F);
		_gl.glDisable(GL10.GL_DEPTH_TEST);
		_gl.glEnable(GL10.GL_BLEND);
		// The source factor is one, the usual choice for premultiplied-alpha colors.
		_gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		_gl.glDepthFunc(GL10.GL_LEQUAL);
		_gl.glShadeModel(GL10.GL_SMOOTH);
		_gl.glClearColor(0, 0, 0, 0);
		_gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		_gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		_gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		// Texturing and the vertex and texture-coordinate arrays stay enabled; ColorFrame turns
		// texturing off for its own draw and back on afterwards.
		_gl.glEnable(GL10.GL_TEXTURE_2D);
		_gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		_gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void viewPort(GL10 gl, float w, float h, int width, int height) {

		_gl = gl;
		gl.glViewport(0, 0, width, height);
		viewOrtho(w, h);
	}

	public void viewOrtho(float w, float h) {

		// w and h are full extents, halved so the view spans -w/2 to w/2; w 800 gives -400 to 400.
		w = w / 2.0f;
		h = h / 2.0f;

		_gl.glMatrixMode(GL10.GL_PROJECTION);
		_gl.glLoadIdentity();
		_gl.glOrthof(-w, w, -h, h, -10, 10);
	}
	
	public float getLeft(){
		return -GameConstant.screenWidth * 0.5f;
	}
	
	public float getBottom(){
		return -GameConstant.screenHeight * 0.5f;
	}
	
	public float mappingX(float x){
		// Converts a screen x measured from the left edge into the centered frame: with
		// screenWidth 800, x 0 maps to -400.
		return x - GameConstant.screenWidth * 0.5f;
	}
	
	public float mappingY(float y){
		// Also flips y so it points up: with screenHeight 480, y 0 maps to 240 and y 480 to -240.
		return GameConstant.screenHeight * 0.5f - y;
	}
}
