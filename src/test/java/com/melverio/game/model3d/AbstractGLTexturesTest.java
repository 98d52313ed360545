/*
 * Checks AbstractGLTextures' bookkeeping of texture names through a GL10 proxy that logs every
 * glGenTextures and glDeleteTextures call as a run and passes every call on to StubGL. The first
 * test uses a table of four 8 x 8 images to show that loads and deletes are grouped into runs of
 * consecutive slots. The second uses GLTextures480, whose textures share images, and expects a
 * delete of the whole table to clear every name.
 */
package com.melverio.game.model3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.gl.StubGL;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractGLTexturesTest {

	static class Four extends AbstractGLTextures {
		Four() {
			// Asks for 4 slots, matching images() and textures().
			super(RuntimeEnvironment.getApplication().getResources(), 4);
		}

		public void prepareLoading() {
			OpenGLImage[] imgs = new OpenGLImage[4];
			Texture[] texs = new Texture[4];
			for (int i = 0; i < 4; i++) {
				imgs[i] = new OpenGLImage("none/" + i + ".png", 8, 8);
				texs[i] = new Texture(imgs[i], 8, 8);
			}
			initTexturesRef(imgs, texs);
		}

		public int images() {
			return 4;
		}

		public int textures() {
			return 4;
		}

		boolean loaded(int i) {
			return _nativeImgs[i]._loaded;
		}
	}

	@Test
	public void loadsAndDeletesRunsOfImages() {
		final List<String> runs = new ArrayList<String>();
		final StubGL stub = new StubGL();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						if (m.getName().equals("glGenTextures") || m.getName().equals("glDeleteTextures")) {
							// Logged as Gen or Del, then the offset (third argument), then the
							// count (first argument): Gen1+1 is one name at offset 1.
							runs.add(m.getName().substring(2, 5) + a[2] + "+" + a[0]);
						}
						return stub.invoke(p, m, a);
					}
				});
		Four t = new Four();
		t.prepareLoading();
		// Loads slot 1 alone: Gen1+1.
		t.assureLoadGLTextures(gl, 1, 2);
		// Slots 0 to 3 with slot 1 already loaded: one name at 0, then two at 2, skipping the
		// loaded slot.
		t.assureLoadGLTextures(gl, 0, 4);
		assertEquals("[Gen1+1, Gen0+1, Gen2+2]", runs.toString());
		for (int i = 0; i < 4; i++) {
			assertTrue(t.loaded(i));
		}
		// Four distinct values show that each run got its own names from the stub.
		assertEquals(4, new java.util.HashSet<Integer>(java.util.Arrays.asList(t.gltextures[0], t.gltextures[1],
				t.gltextures[2], t.gltextures[3])).size());
		runs.clear();
		t.delGLTextures(gl, 1);
		t.assureDelGLTextures(gl, 0, 4);
		assertEquals("[Del1+1, Del0+1, Del2+2]", runs.toString());
		assertArrayEquals(new int[4], t.gltextures);
		assertFalse(t.loaded(3));
	}

	@Test
	public void deletesAllNamesOfATableWhoseTexturesShareImages() {
		AbstractGLTextures t = new com.melverio.fish.GLTextures480(RuntimeEnvironment.getApplication().getResources());
		t.prepareLoading();
		GL10 gl = StubGL.create(new StubGL());
		t.genGLTexture(gl);
		// Only the last image is loaded, yet the delete below must still clear every slot and that
		// image's flag.
		t.loadTexture(gl, t._nativeImgs[t.images() - 1], null);
		t.delGLTexture(gl);
		assertArrayEquals(new int[t.images()], t.gltextures);
		assertFalse(t._nativeImgs[t.images() - 1]._loaded);
	}
}
