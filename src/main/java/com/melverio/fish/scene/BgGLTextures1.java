/*
 * Describes the valley background texture set. It uses two 1024x512 JPEG images, each holding one
 * 800x480 texture region, and registers them with the base class through initTexturesRef. getID
 * returns 1.
 */
package com.melverio.fish.scene;

import android.content.res.Resources;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.OpenGLImage;
import com.melverio.game.model3d.PlistTexture;
import com.melverio.game.model3d.Texture;

public class BgGLTextures1 extends AbstractGLTextures {
	
	
	
	/**
	 * Indices into the textures array built in prepareLoading.
	 */
	public static final int VALLEY_1 = 0;
	public static final int VALLEY_2 = 1;
	
	public static final int MAX_TEXTURE = 2;
	public static final int MAX_IMAGES = 2;

	public BgGLTextures1(Resources res) {
		super(res, MAX_TEXTURE);
	}

	@Override
	public void prepareLoading() {
		OpenGLImage imageValley = new OpenGLImage("scene/valley_1.jpg", 1024, 512);
		OpenGLImage imageValley_2 = new OpenGLImage("scene/valley_2.jpg", 1024, 512);
		OpenGLImage[] images = new OpenGLImage[MAX_IMAGES];
		images[0] = imageValley;
		images[1] = imageValley_2;

		Texture[] textures = new Texture[MAX_TEXTURE];
		
		// The 800x480 arguments match BackgroundDrawable's BG_WIDTH x BG_HEIGHT design size.
		textures[VALLEY_1] = new PlistTexture(imageValley, 1, 1, 800, 480, 0, 0, 800, 480);
		textures[VALLEY_2] = new PlistTexture(imageValley_2, 1, 1, 800, 480, 0, 0, 800, 480);

		initTexturesRef(images, textures);
	}

	@Override
	public int images() {
		return MAX_IMAGES;
	}

	@Override
	public int textures() {
		return MAX_TEXTURE;
	}

	@Override
	public int getID() {
		return 1;
	}

}
