/*
 * Keeps one OpenGL ES texture name per asset image and uploads each image on first need. A
 * subclass's prepareLoading passes its images and regions to initTexturesRef, which links every
 * Texture back here, numbers the images by array position and gives them linear, repeating
 * parameters. genGLTexture must run on the GL thread before any upload: it allocates names and
 * clears every loaded flag. Images are then uploaded in 30 ms batches by loadTextures, all at
 * once, by index range, or when first bound. gltextures and each image's _loaded flag are kept in
 * step: the delete paths zero names and clear flags together.
 */
package com.melverio.game.model3d;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGLTextures
{
	/** GL texture names, one per OpenGLImage **/
	protected int[] gltextures;
	protected Resources resource;
	/**
	 * Position in this array is each image's _index and also its slot in gltextures.
	 */
	protected OpenGLImage[] _nativeImgs;
	/**
	 * getGLTexture ids index this array, not _nativeImgs.
	 */
	protected Texture[] _textures;
	
	/**
	 * Assigned by reference to images by initLoadingParameter, so editing its fields changes every
	 * image that still points at it.
	 */
	public static TextureParameters linerRepeat = new TextureParameters();
	public static TextureParameters nearestRepeat = new TextureParameters();
	
	static
	{
		linerRepeat.textureMagFilter = GL10.GL_LINEAR;
		linerRepeat.textureMinFilter = GL10.GL_LINEAR;
		linerRepeat.textureWrapS = GL10.GL_REPEAT;
		linerRepeat.textureWrapT = GL10.GL_REPEAT;
		
		nearestRepeat.textureMagFilter = GL10.GL_NEAREST;
		nearestRepeat.textureMinFilter = GL10.GL_NEAREST;
		nearestRepeat.textureWrapS = GL10.GL_REPEAT;
		nearestRepeat.textureWrapT = GL10.GL_REPEAT;
	}
	
	/**
	 * 准备好NativeImg数组与Texture数组
	 * 
	 */

	abstract public void prepareLoading();
	
	abstract public int images();

	abstract public int textures();
	
	public int getID() {
		return 0;
	}
	/*
	 * 每个纹理都必须赋一个唯一的_index。最后一个纹理的index为纹理总数-1
	 */
	
	/**
	 * 开始载入的tip
	 */
	protected int _loadedTip = 0;

	
	/**
	 * total sizes the name array and must be at least the image count later given to
	 * initTexturesRef, since names are indexed by image _index.
	 */
	public AbstractGLTextures(Resources resource, int total)
	{
		this.resource = resource;

		gltextures = new int[total];
	}

	public Texture getGLTexture(int id)
	{
		return _textures[id];
	}
	
	/**
	 * Resumes from _loadedTip and returns false once more than 30 ms have passed since the call
	 * began, so it can be called once per frame until it returns true; each call attempts at least
	 * one image.
	 */
	public boolean loadTextures(Resources resource, GL10 gl)
			throws IOException
	{
		long time = System.currentTimeMillis();
		int len = _nativeImgs.length;
		while (_loadedTip < len)
		{
			assureLoaded(_loadedTip, gl);
			_loadedTip++;
			// The check comes after the increment, so the image just uploaded is not retried on
			// the next call.
			if (System.currentTimeMillis() - time > 30)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Ignores and does not advance _loadedTip; images already loaded are skipped inside
	 * assureLoaded.
	 */
	public void loadTexturesAll(Resources resource, GL10 gl) throws IOException
	{
		int len = _nativeImgs.length;
		for (int index = 0; index < len; ++index)
		{
			assureLoaded(index, gl);
		}
	}
	
	/**
	 * 使texture和imgs关联。
	 * 
	 * @param imgs
	 * @param textures
	 */
	protected void initTexturesRef(OpenGLImage[] imgs, Texture[] textures)
	{
		// Must run before any loading or binding, since every other method reads these arrays.
		_nativeImgs = imgs;
		_textures = textures;

		// The back reference lets Texture.bind and reload reach this manager.
		for (Texture texture : textures)
		{
			texture.setTextures(this);
		}

		int len = imgs.length;
		for (int index = 0; index < len; index++)
		{
			imgs[index]._index = index;
		}
		// Runs last and can be overridden, so a subclass can replace the default parameters after
		// indices are set.
		initLoadingParameter(imgs);
	}
	
	public OpenGLImage[] getImgsForLoad()
	{
		return _nativeImgs;
	}

	/**
	 * 给各OpenGLImage分配name
	 * 
	 * @param gl
	 */
	public void genGLTexture(GL10 gl)
	{
		int len = _nativeImgs.length;
		for (int index = 0; index < len; ++index)
		{
			// Names are regenerated below, so every image must be uploaded again.
			_nativeImgs[index]._loaded = false;
		}
		_loadedTip = 0;

		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Deleting first releases names from an earlier call; zero entries are ignored by GL.
		gl.glDeleteTextures(gltextures.length, gltextures, 0);
		gl.glGenTextures(gltextures.length, gltextures, 0);
	}
	/**
	 * 删除各OpenGLImage的name
	 * 
	 * @param gl
	 */
	public void delGLTexture(GL10 gl)
	{
		int len = _nativeImgs.length;
		gl.glDeleteTextures(gltextures.length, gltextures, 0);
		java.util.Arrays.fill(gltextures, 0);
		for (int index = 0; index < len; ++index)
		{
			_nativeImgs[index]._loaded = false;
		}

	}

	/**
	 * Deletes only the loaded images in [from, to), with one glDeleteTextures call per run of
	 * consecutive loaded images. For example, flags T,T,F,T over 0..3 give deletes of [0,2) and
	 * [3,4). from must be a valid index.
	 */
	public void assureDelGLTextures(GL10 gl, int from, int to)
	{
		// find continuous loaded textures
		boolean loaded = _nativeImgs[from]._loaded;
		int start = from;
		for (int index = from+1; index < to; ++index)
		{
			if (_nativeImgs[index]._loaded != loaded)
			{
				if (loaded)
				{
					delGLTextures(gl, start, index);
				}
				loaded = _nativeImgs[index]._loaded;
				start = index;
			}
		}
		if (loaded)
		{
			// Closes the last run, which the loop never flushes.
			delGLTextures(gl, start, to);
		}
	}
	
	/**
	 * No-op for an unloaded image. The slot is zeroed, so reloading it needs a fresh name, which
	 * assureLoadGLTextures generates and assureLoaded does not.
	 */
	public void delGLTextures(GL10 gl, int index)
	{
		if (_nativeImgs[index]._loaded)
		{
			//delete loaded 
			gl.glDeleteTextures(1, gltextures, index);
			gltextures[index] = 0;
			_nativeImgs[index]._loaded = false;
		}
	}
	
	private void delGLTextures(GL10 gl, int start, int end)
	{
		gl.glDeleteTextures(end - start, gltextures, start);
		java.util.Arrays.fill(gltextures, start, end, 0);
		for (int index = start; index < end; ++index)
		{
			_nativeImgs[index]._loaded = false;
		}
	}
	
	/**
	 * Loads the unloaded images in [from, to) run by run. For example, flags F,F,T,F give loads
	 * of [0,2) and [3,4).
	 */
	public void assureLoadGLTextures(GL10 gl, int from, int to)
	{
		// find continuous unloaded texture
		boolean loaded = _nativeImgs[from]._loaded;
		int start = from;
		for (int index = from+1; index < to; ++index)
		{
			if (_nativeImgs[index]._loaded != loaded)
			{
				if (!loaded)
				{
					loadGLTextures(gl, start, index);
				}
				loaded = _nativeImgs[index]._loaded;
				start = index;
			}
		}
		if (!loaded)
		{
			loadGLTextures(gl, start, to);
		}
		
	}

	/**
	 * Fresh names are generated for the whole run before uploading, because the delete paths leave
	 * these slots at zero.
	 */
	private void loadGLTextures(GL10 gl, int start, int end)
	{
		gl.glGenTextures(end - start, gltextures, start);
		for (int index = start; index < end; ++index)
		{
			assureLoaded(index, gl);
		}
	}
	
	/**
	 * Shallow copy: callers can reorder the array without changing getGLTexture ids, but the
	 * Texture objects are shared.
	 */
	public Texture[] getTexturesAll()
	{
		int len = _textures.length;
		Texture[] textures = new Texture[len];
		System.arraycopy(_textures, 0, textures, 0, len);
		return textures;
	}

	/**
	 * If a texture not loaded,do loading it;
	 * 
	 * @param textureRef
	 * @param gl
	 */
	public void bindTexture(Texture textureRef, GL10 gl)
	{
		assureLoaded(textureRef._nativeRef._index, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[textureRef._nativeRef._index]);
	}
	

	public void bindTexture(int index, GL10 gl)
	{
		assureLoaded(index, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[index]);
	}


	/**
	 * Decodes from assets and uploads on the calling GL thread, leaving the texture bound.
	 */
	protected void assureLoaded(int index, GL10 gl)
	{
		OpenGLImage imageRef = _nativeImgs[index];
		if (imageRef._loaded)
		{
			return;
		}
		
		try
		{
			Bitmap bmp = perseBitmap(resource.getAssets(), imageRef);
			
			
			TextureParameters param = imageRef._param;
			// bind texture
			gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[index]);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, param.textureMinFilter);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, param.textureMagFilter);

			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					param.textureWrapS);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					param.textureWrapT);
			if (bmp != null)
			{
				// build texture--------------
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
				// Clears any pending GL error flag; the value is not checked.
				gl.glGetError();
				
				// GL keeps its own copy after texImage2D, so the Java pixels can be freed.
				bmp.recycle();
			}
			
			imageRef._loaded = true;
		
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		

	}
	
	/**
	 * Makes no GL calls; pair its result with loadTexture on the GL thread. Returns null if
	 * decoding fails.
	 */
	public Bitmap loadPicture(OpenGLImage imageRef)
	{
		try
		{
			return perseBitmap(resource.getAssets(), imageRef);
			
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * Unlike assureLoaded, this leaves bmp to the caller and does not recycle it.
	 */
	public void loadTexture(GL10 gl, OpenGLImage imageRef, Bitmap bmp)
	{

		if (imageRef._loaded)
		{
			return;
		}

		TextureParameters param = imageRef._param;
		// bind texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[imageRef._index]);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				param.textureMinFilter);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				param.textureMagFilter);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				param.textureWrapS);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				param.textureWrapT);
		if (bmp != null)
		{
			// build texture--------------

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		}
		
		gl.glGetError();

		
		imageRef._loaded = true;

	}
	

	/**
	 * Any exception from opening or decoding yields null instead of being thrown.
	 */
	protected Bitmap perseBitmap(AssetManager assets, OpenGLImage imageRef) throws IOException
	{
		try{
			InputStream is = assets.open(imageRef._path);
			BufferedInputStream bis = new BufferedInputStream(is, 8192);
			Bitmap bmp = BitmapFactory.decodeStream(bis);
			bis.close();
			return bmp;
		}catch(Exception e){
			return null;
		}

	}

	protected void initLoadingParameter(OpenGLImage[] imgs)
	{
		int len = imgs.length;
		for (int index = 0; index < len; ++index)
		{
			imgs[index]._param = linerRepeat;
		}
	}
	
	/**
	 * bmp is recycled here, so callers must not reuse it.
	 */
	public void loadSubtexture(GL10 gl, int index, Bitmap bmp, int x, int y)
	{
		assureLoaded(index, gl);
		// bind texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, gltextures[index]);
		
		GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bmp);
		
		bmp.recycle();
		
	}

}
