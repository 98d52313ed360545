package com.melverio.fish;

import android.content.res.Resources;

import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.OpenGLImage;
import com.melverio.game.model3d.PlistTexture;
import com.melverio.game.model3d.Texture;

/**
 * Defines the four images and four textures of the loading screen, keyed by the EARTH, LOADING,
 * LOADING_BOTE and LOADING_BG indices. prepareLoading builds each OpenGLImage from a file path and
 * size and wraps it in a texture with its own drawn size. It then passes both arrays to
 * initTexturesRef. images and textures report the counts the base class works with.
 */
public class GLTexturesLoading extends AbstractGLTextures {

    public static final int MAX_IMAGES = 4;
    public static final int MAX_TEXTURE = 4;

    public static final int EARTH = 0;
    public static final int LOADING = 1;
    public static final int LOADING_BOTE = 2;
    public static final int LOADING_BG = 3;

    public GLTexturesLoading(Resources resources) {
        // The base class receives the texture count at construction.
        super(resources, MAX_TEXTURE);
    }

    @Override
    public void prepareLoading() {
        // Each index constant addresses both arrays, so image and texture slots must stay aligned
        // when entries are added.
        OpenGLImage[] images = new OpenGLImage[MAX_IMAGES];
        {
            OpenGLImage img = new OpenGLImage("loading/earth.png", 256, 256);
            images[EARTH] = img;
        }

        {
            OpenGLImage img = new OpenGLImage("loading/loading.png", 512, 128);
            images[LOADING] = img;
        }

        {
            OpenGLImage img = new OpenGLImage("loading/loading_bote.png", 64, 64);
            images[LOADING_BOTE] = img;
        }
        
        {
            OpenGLImage img = new OpenGLImage("imgs_800_480/coverbg.jpg", 1024, 512);
            images[LOADING_BG] = img;
        }
        

        // Each texture draws a smaller area than its image: the earth uses 166 by 166 of a 256 by
        // 256 image.
        Texture[] textures = new Texture[MAX_TEXTURE];
        textures[EARTH] = new Texture(images[EARTH], 166, 166);
        textures[LOADING] = new Texture(images[LOADING], 273, 111);
        textures[LOADING_BOTE] = new Texture(images[LOADING_BOTE], 48, 48);
        // The background alone is a PlistTexture; the other three use the plain Texture
        // constructor with a width and height.
        textures[LOADING_BG] = new PlistTexture(images[LOADING_BG], 1, 1, 800, 480, 0, 0, 800, 480);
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

}
