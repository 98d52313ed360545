/*
 * Describes the seabeach background texture set. It uses two 1024x512 JPEG images, each giving one
 * 800x480 texture region, and passes them to the base class through initTexturesRef. getID returns
 * 2.
 */
package com.melverio.fish.scene;

import android.content.res.Resources;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.OpenGLImage;
import com.melverio.game.model3d.PlistTexture;
import com.melverio.game.model3d.Texture;

public class BgGLTextures2 extends AbstractGLTextures {
	
	
	
	/**
	 * Indices into the textures array built in prepareLoading.
	 */
	public static final int SEABEACH_1 = 0;
	public static final int SEABEACH_2 = 1;
	
	public static final int MAX_TEXTURE = 2;
	public static final int MAX_IMAGES = 2;


	
	public BgGLTextures2(Resources res) {
		super(res, MAX_TEXTURE);
	}

	@Override
	public void prepareLoading() {
		OpenGLImage seabeach = new OpenGLImage("scene/seabeach_1.jpg", 1024, 512);
		OpenGLImage seabeach2 = new OpenGLImage("scene/seabeach_2.jpg", 1024, 512);
		
		
		
		OpenGLImage[] images = new OpenGLImage[MAX_IMAGES];
		images[0] = seabeach;
		images[1] = seabeach2;
		
		
		
		
		Texture[] textures = new Texture[MAX_TEXTURE];
		
		// The 800x480 arguments match BackgroundDrawable's BG_WIDTH x BG_HEIGHT design size.
		textures[SEABEACH_1] = new PlistTexture(seabeach, 1, 1, 800, 480, 0, 0, 800, 480);
		textures[SEABEACH_2] = new PlistTexture(seabeach2, 1, 1, 800, 480, 0, 0, 800, 480);
		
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
		return 2;
	}

	

}
