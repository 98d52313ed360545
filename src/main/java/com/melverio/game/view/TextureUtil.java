/*
 * Encodes quads, single vertices, texture coordinates and colors as float bytes in NIO buffers or
 * arrays, for shapes built from a Texture and optionally a TransformMatrix. Most methods first
 * build their bytes in the shared static scratch array buffer, with transforms going through the
 * homogeneous vectors in VECTOR, and then copy them out, so those arrays hold only the latest
 * call's data. append methods write at the buffer's current position and advance it; fill methods
 * and bindTextureWH write from position 0 and rewind to 0 afterwards. Quads list corners as
 * top-left, bottom-left, bottom-right, top-right, which keeps texture and vertex buffers aligned
 * corner for corner.
 */
package com.melverio.game.view;

import com.melverio.game.model3d.Texture;
import com.melverio.game.model3d.TransformMatrix;
import com.melverio.game.utils.ByteUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

public class TextureUtil {

	/**
	 * Scratch area of 128 bytes that the byte-writing methods fill before copying out; the largest
	 * write by the shown callers is 48 bytes, a 3D quad or four transformed vectors.
	 */
	public static final byte[] buffer = new byte[128];
	/**
	 * Room for four homogeneous vectors (x, y, z, w) handed to TransformMatrix.multiplyMV;
	 * single-point methods use only the first four entries and read the result back from the same
	 * slots.
	 */
	public static final float[] VECTOR = new float[16];

	/**
	 * Shared by every bindTexture call, which resets it first so a previous call's scale does not
	 * carry over.
	 */
	public static final TransformMatrix _tm = new TransformMatrix();

	// Builds the texture coordinates of every tile in the texture's row/column grid.
	public static byte[] split(Texture texture){
		// Each tile takes 32 bytes, four 2D corners of two floats; 2 rows by 3 columns gives 6
		// tiles and 192 bytes, with tile (r=1, c=2) starting at byte (1*3+2)*32 = 160.
		byte[] array = new byte[texture._row*texture._col*32];
		int index = 0;
		float y1 = 0;
		float x1;
		float y2;
		float x2;
		float sw = texture.getSplitWidth();
		float sh = texture.getSplitHeight();
		for(int r = 0; r < texture._row; r++){
			// y1 and y2 are this row's two edges in picture units; y1 moves on by the split height
			// once the row is done.
			y2 = y1+sh;
			x1 = 0;
			for(int c = 0; c < texture._col; c++){
				// x2 takes the tile's left edge through getPicX, then x1 advances by the split
				// width so u1 becomes the right edge.
				x2 = texture.getPicX(x1);
				x1 += sw;
				float u1 = texture.getPicX(x1);
				// y2 goes in as the bottom argument and y1 as the top, so the first corner written
				// uses getPicY(y1).
				appendRect2(x2, texture.getPicY(y2), u1, texture.getPicY(y1), array, index);
				index += 32;
			}
			y1 +=sh;
		}

		ByteBuffer b1 = ByteUtil.byteBuffer(array.length);
		FloatBuffer f1 = ByteUtil.asFloatBuffer(b1);
		b1.put(array);
		float[] t = new float[array.length/4];
		f1.get(t);
		return array;

	}

	// Writes four 2D vertices: (left, top), (left, bottom), (right, bottom), (right, top).
	static public void appendRect2(ByteBuffer buffer, float left, float bottom,
			float right, float top) {
		Arrays.fill(TextureUtil.buffer, (byte)0);
		// Each value is written once and then copied into its second corner, so each arraycopy
		// must follow the write of its source slot or it copies stale bytes; left sits at bytes 0
		// and 8, top at 4 and 28, bottom at 12 and 20, right at 16 and 24.
		ByteUtil.toBytes(left, TextureUtil.buffer, 0);
		System.arraycopy(TextureUtil.buffer, 0, TextureUtil.buffer, 8, 4);
		ByteUtil.toBytes(top, TextureUtil.buffer, 4);
		System.arraycopy(TextureUtil.buffer, 4, TextureUtil.buffer, 28, 4);
		ByteUtil.toBytes(bottom, TextureUtil.buffer, 12);
		System.arraycopy(TextureUtil.buffer, 12, TextureUtil.buffer, 20, 4);
		ByteUtil.toBytes(right, TextureUtil.buffer, 16);
		System.arraycopy(TextureUtil.buffer, 16, TextureUtil.buffer, 24, 4);
		// ByteBuffer.put throws BufferOverflowException when fewer than 32 bytes remain.
		buffer.put(TextureUtil.buffer, 0,
			8 * 4);
	}
	
	/**
	 * Same layout as the ByteBuffer overload, copied into buf at offset; buf needs at least offset
	 * + 32 bytes, otherwise System.arraycopy throws IndexOutOfBoundsException.
	 */
	static public void appendRect2(float left, float bottom,
			float right, float top, byte[] buf, int offset) {
		Arrays.fill(TextureUtil.buffer, (byte)0);
		ByteUtil.toBytes(left, TextureUtil.buffer, 0);
		System.arraycopy(TextureUtil.buffer, 0, TextureUtil.buffer, 8, 4);
		ByteUtil.toBytes(top, TextureUtil.buffer, 4);
		System.arraycopy(TextureUtil.buffer, 4, TextureUtil.buffer, 28, 4);
		ByteUtil.toBytes(bottom, TextureUtil.buffer, 12);
		System.arraycopy(TextureUtil.buffer, 12, TextureUtil.buffer, 20, 4);
		ByteUtil.toBytes(right, TextureUtil.buffer, 16);
		System.arraycopy(TextureUtil.buffer, 16, TextureUtil.buffer, 24, 4);
		System.arraycopy(TextureUtil.buffer, 0, buf, offset,
				8 * 4);
	}

	static public void fillRect2(ByteBuffer buffer, float left, float bottom,
			float right, float top) {
		// Rewinding first overwrites the buffer's start instead of appending; rewinding again
		// leaves the position at the first corner rather than after the 32 written bytes.
		buffer.position(0);
		appendRect2(buffer, left, bottom, right, top);
		buffer.position(0);
	}

	/**
	 * Turns origin and size into edges: left x, bottom y, right x + width, top y + height; for
	 * x=10, y=20, width=30, height=40 the corners are (10,60), (10,20), (40,20), (40,60).
	 */
	static public void appendRectWH2(ByteBuffer buffer, float x, float y,
			float width, float height) {
		Arrays.fill(TextureUtil.buffer, (byte)0);
		ByteUtil.toBytes(x, TextureUtil.buffer, 0);
		System.arraycopy(TextureUtil.buffer, 0, TextureUtil.buffer, 8, 4);
		ByteUtil.toBytes(y+height, TextureUtil.buffer, 4);
		System.arraycopy(TextureUtil.buffer, 4, TextureUtil.buffer, 28, 4);
		ByteUtil.toBytes(y, TextureUtil.buffer, 12);
		System.arraycopy(TextureUtil.buffer, 12, TextureUtil.buffer, 20, 4);
		ByteUtil.toBytes(x+width, TextureUtil.buffer, 16);
		System.arraycopy(TextureUtil.buffer, 16, TextureUtil.buffer, 24, 4);
		buffer.put(TextureUtil.buffer, 0,
			8 * 4);
	}

	static public void appendRectWH2(ByteBuffer buffer, float width,
		float height) {
		appendRectWH2(buffer, 0, 0, width, height);
	}

	static public void fillRectWH2(ByteBuffer buffer, float x, float y,
			float width, float height) {
		buffer.position(0);
		appendRectWH2(buffer, x, y, width, height);
		buffer.position(0);
	}

	static public void fillRectWH2(ByteBuffer buffer, float width, float height) {
		buffer.position(0);
		appendRectWH2(buffer, 0, 0, width, height);
		buffer.position(0);
	}

	// Writes four 3D vertices with z = 0, in the same order as appendRect2.
	static public void appendRectWH3(ByteBuffer buffer, float x, float y,
			float width, float height) {
		// The zero fill supplies z: bytes 8, 20, 32 and 44 are never written, so each 12-byte
		// corner gets z = 0.0f; left sits at 0 and 12, top at 4 and 40, bottom at 16 and 28, right
		// at 24 and 36.
		Arrays.fill(TextureUtil.buffer, (byte)0);
		ByteUtil.toBytes(x, TextureUtil.buffer, 0);
		System.arraycopy(TextureUtil.buffer, 0, TextureUtil.buffer, 12, 4);
		ByteUtil.toBytes(y+height, TextureUtil.buffer, 4);
		System.arraycopy(TextureUtil.buffer, 4, TextureUtil.buffer, 40, 4);
		ByteUtil.toBytes(y, TextureUtil.buffer, 16);
		System.arraycopy(TextureUtil.buffer, 16, TextureUtil.buffer, 28, 4);
		ByteUtil.toBytes(x+width, TextureUtil.buffer, 24);
		System.arraycopy(TextureUtil.buffer, 24, TextureUtil.buffer, 36, 4);
		buffer.put(TextureUtil.buffer, 0,
			12 * 4);
	}

	static public void appendRectWH3(ByteBuffer buffer, float width,
		float height) {
		appendRectWH3(buffer, 0, 0, width, height);
	}

	static public void fillRectWH3(ByteBuffer buffer, float x, float y,
		float width, float height) {
		buffer.position(0);
		appendRectWH3(buffer, x, y, width, height);
		buffer.position(0);
	}

	static public void fillRectWH3(ByteBuffer buffer, float width, float height) {
		buffer.position(0);
		appendRectWH3(buffer, 0, 0, width, height);
		buffer.position(0);
	}

	/**
	 * Edge-based form with the same 48-byte layout; appendRectWH3(x, y, w, h) writes what
	 * appendRect3(x, y, x + w, y + h) writes.
	 */
	static public void appendRect3(ByteBuffer buffer, float left, float bottom,
			float right, float top) {
		Arrays.fill(TextureUtil.buffer, (byte)0);
		ByteUtil.toBytes(left, TextureUtil.buffer, 0);
		System.arraycopy(TextureUtil.buffer, 0, TextureUtil.buffer, 12, 4);
		ByteUtil.toBytes(top, TextureUtil.buffer, 4);
		System.arraycopy(TextureUtil.buffer, 4, TextureUtil.buffer, 40, 4);
		ByteUtil.toBytes(bottom, TextureUtil.buffer, 16);
		System.arraycopy(TextureUtil.buffer, 16, TextureUtil.buffer, 28, 4);
		ByteUtil.toBytes(right, TextureUtil.buffer, 24);
		System.arraycopy(TextureUtil.buffer, 24, TextureUtil.buffer, 36, 4);
		buffer.put(TextureUtil.buffer, 0,
			12 * 4);
	}
	
	/**
	 * Copies 48 bytes into buf at offset, so buf needs at least offset + 48 bytes.
	 */
	static public void appendRect3(float left, float bottom,
		float right, float top, byte[] buf, int offset) {
		Arrays.fill(TextureUtil.buffer, (byte)0);
		ByteUtil.toBytes(left, TextureUtil.buffer, 0);
		System.arraycopy(TextureUtil.buffer, 0, TextureUtil.buffer, 12, 4);
		ByteUtil.toBytes(top, TextureUtil.buffer, 4);
		System.arraycopy(TextureUtil.buffer, 4, TextureUtil.buffer, 40, 4);
		ByteUtil.toBytes(bottom, TextureUtil.buffer, 16);
		System.arraycopy(TextureUtil.buffer, 16, TextureUtil.buffer, 28, 4);
		ByteUtil.toBytes(right, TextureUtil.buffer, 24);
		System.arraycopy(TextureUtil.buffer, 24, TextureUtil.buffer, 36, 4);
		System.arraycopy(TextureUtil.buffer, 0, buf, offset,
				12 * 4);
	}

	static public void fillRect3(ByteBuffer buffer, float left, float bottom,
			float right, float top) {
		buffer.position(0);
		appendRect3(buffer, left, bottom, right, top);
		buffer.position(0);
	}

	/**
	 * Writes 12 bytes without zeroing the scratch array; only its first three float slots are
	 * touched.
	 */
	static public void appendVector(ByteBuffer buffer, float x, float y, float z) {
		ByteUtil.toBytes(x, TextureUtil.buffer, 0);
		ByteUtil.toBytes(y, TextureUtil.buffer, 4);
		ByteUtil.toBytes(z, TextureUtil.buffer, 8);
		buffer.put(TextureUtil.buffer, 0,
			3 * 4);
	}

	static public void appendVector(ByteBuffer buffer, float x, float y,
			float z, TransformMatrix matrix) {
		// w = 1 lets the matrix's translation apply to the point; the transformed x, y, z are read
		// back from VECTOR and w is dropped.
		VECTOR[0] = x;
		VECTOR[1] = y;
		VECTOR[2] = z;
		VECTOR[3] = 1;

		matrix.multiplyMV(VECTOR, 0, 4);

		ByteUtil.toBytes(VECTOR[0], TextureUtil.buffer, 0);
		ByteUtil.toBytes(VECTOR[1], TextureUtil.buffer, 4);
		ByteUtil.toBytes(VECTOR[2], TextureUtil.buffer, 8);
		buffer.put(TextureUtil.buffer, 0,
			3 * 4);
	}

	/**
	 * Writes one textured vertex to two buffers: 8 bytes of texture coordinates into textureBuffer
	 * and 12 bytes of transformed position into vertexBuffer, so repeated calls keep both buffers
	 * in step vertex by vertex.
	 */
	static public void appendPoint(Texture texture, float x,
			float y, TransformMatrix matrix, ByteBuffer textureBuffer,
			ByteBuffer vertexBuffer) {

		ByteUtil.toBytes(texture.getTextureX(x), TextureUtil.buffer, 0);
		ByteUtil.toBytes(texture.getTextureY(y), TextureUtil.buffer, 4);
		textureBuffer.put(TextureUtil.buffer, 0,
			2 * 4);

		VECTOR[0] = x;
		VECTOR[1] = y;
		VECTOR[2] = 0;
		VECTOR[3] = 1;

		matrix.multiplyMV(VECTOR, 0, 4);

		ByteUtil.toBytes(VECTOR[0], TextureUtil.buffer, 0);
		ByteUtil.toBytes(VECTOR[1], TextureUtil.buffer, 4);
		ByteUtil.toBytes(VECTOR[2], TextureUtil.buffer, 8);
		vertexBuffer.put(TextureUtil.buffer, 0,
			3 * 4);
	}

	static public void appendVectorPoint(Texture texture, float x, float y,
			TransformMatrix matrix, ByteBuffer vertexBuffer) {

		VECTOR[0] = x;
		VECTOR[1] = y;
		VECTOR[2] = 0;
		VECTOR[3] = 1;

		matrix.multiplyMV(VECTOR, 0, 4);

		ByteUtil.toBytes(VECTOR[0], TextureUtil.buffer, 0);
		ByteUtil.toBytes(VECTOR[1], TextureUtil.buffer, 4);
		ByteUtil.toBytes(VECTOR[2], TextureUtil.buffer, 8);
		vertexBuffer.put(TextureUtil.buffer, 0,
			3 * 4);
	}
	
	/**
	 * Stores the transformed x, y, z at vectors[offset] to vectors[offset + 2], so the array needs
	 * offset + 3 entries.
	 */
	static public void appendVectorPoint(Texture texture, float x, float y,
			TransformMatrix matrix, float[] vectors, int offset) {

		VECTOR[0] = x;
		VECTOR[1] = y;
		VECTOR[2] = 0;
		VECTOR[3] = 1;

		matrix.multiplyMV(VECTOR, 0, 4);

		System.arraycopy(VECTOR, 0, vectors, offset, 3);
	}

	// Splits an ARGB color into its red, green, blue and alpha components.
	static public void appendColorPoint(ByteBuffer buffer, int color) {
		// Components stay in 0 to 255 and are passed as floats without scaling; the mask after
		// each shift drops sign-extended bits, so 0x80FF0000 gives red 255, green 0, blue 0, alpha
		// 128.
		appendColorPoint(buffer, ((color >> 16) & 0xFF) , ((color >> 8) & 0xFF) , (color
				& 0xFF), ((color >> 24) & 0xFF));
	}

	static public void appendColorPoint(ByteBuffer buffer, float red, float green,
			float blue, float alpha) {
		ByteUtil.toBytes(red, TextureUtil.buffer, 0);
		ByteUtil.toBytes(green, TextureUtil.buffer, 4);
		ByteUtil.toBytes(blue, TextureUtil.buffer, 8);
		ByteUtil.toBytes(alpha, TextureUtil.buffer, 12);
		buffer.put(TextureUtil.buffer, 0,
			4 * 4);
	}

	static public void appendTexturePoint(Texture texture, float x,
			float y, ByteBuffer textureBuffer) {

		ByteUtil.toBytes(texture.getTextureX(x), TextureUtil.buffer, 0);
		ByteUtil.toBytes(texture.getTextureY(y), TextureUtil.buffer, 4);
		textureBuffer.put(TextureUtil.buffer, 0,
			2 * 4);
	}
	
	/**
	 * Writes texture x at offset and texture y at offset + 1; the array needs offset + 2 entries.
	 */
	static public void appendTexturePoint(Texture texture, float x,
			float y, float[] texturebuffer, int offset) {
		texturebuffer[offset] = texture.getTextureX(x);
		texturebuffer[offset+1] = texture.getTextureY(y);
	}
	
	/**
	 * Rewrites both buffers from position 0 with one quad: texture coordinates for the region
	 * x..x+width, y..y+height and its four corners transformed by matrix.
	 */
	static public void bindTextureWH(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, TransformMatrix matrix, Texture texture,
			float x, float y, float width, float height) {

		final float left = texture.getTextureX(x);
		final float bottom = texture.getTextureY(y);
		final float right = texture.getTextureX(x + width);
		final float top = texture.getTextureY(y + height);
		fillRect2(textureBuffer, left, bottom, right, top);

		// Corners go in the same order as fillRect2's texture coordinates and fill all 16 slots of
		// VECTOR with w = 1, so the i-th texture pair matches the i-th vertex.
		VECTOR[0] = x;
		VECTOR[1] = y + height;
		VECTOR[2] = 0;
		VECTOR[3] = 1;

		VECTOR[4] = x;
		VECTOR[5] = y;
		VECTOR[6] = 0;
		VECTOR[7] = 1;

		VECTOR[8] = x + width;
		VECTOR[9] = y;
		VECTOR[10] = 0;
		VECTOR[11] = 1;

		VECTOR[12] = x + width;
		VECTOR[13] = y + height;
		VECTOR[14] = 0;
		VECTOR[15] = 1;

		// All four vectors are transformed in one call, then fillVectorBuffer writes their x, y, z
		// as 48 bytes.
		matrix.multiplyMV(VECTOR, 0, 16);

		fillVectorBuffer(vertexBuffer, VECTOR, 0, 16);
	}

	static public void bindTextureWH(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, TransformMatrix matrix, Texture texture,
			float width, float height) {
		bindTextureWH(vertexBuffer, textureBuffer, matrix, texture, 0,0,width,height);
	}

	/**
	 * Appending form of bindTextureWH: adds 32 bytes to textureBuffer and 48 to vertexBuffer at
	 * their current positions, so several quads can be batched in a row.
	 */
	static public void appendTextureWH(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, TransformMatrix matrix, Texture texture,
			float x, float y, float width, float height) {

		final float left = texture.getTextureX(x);
		final float bottom = texture.getTextureY(y);
		final float right = texture.getTextureX(x + width);
		final float top = texture.getTextureY(y + height);
		appendRect2(textureBuffer, left, bottom, right, top);

		VECTOR[0] = x;
		VECTOR[1] = y + height;
		VECTOR[2] = 0;
		VECTOR[3] = 1;

		VECTOR[4] = x;
		VECTOR[5] = y;
		VECTOR[6] = 0;
		VECTOR[7] = 1;

		VECTOR[8] = x + width;
		VECTOR[9] = y;
		VECTOR[10] = 0;
		VECTOR[11] = 1;

		VECTOR[12] = x + width;
		VECTOR[13] = y + height;
		VECTOR[14] = 0;
		VECTOR[15] = 1;

		matrix.multiplyMV(VECTOR, 0, 16);

		appendVectorBuffer(vertexBuffer, VECTOR, 0, 16);
	}

	static public void appendTextureWH(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, TransformMatrix matrix, Texture texture,
			float width, float height) {
		appendTextureWH(vertexBuffer, textureBuffer, matrix, texture, 0,0,
				width, height);
	}
	
	/**
	 * Untransformed variant: vertex positions are the rectangle itself with z = 0.
	 */
	static public void appendTextureWH(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, Texture texture,
			float x, float y, float width, float height) {

		final float left = texture.getTextureX(x);
		final float bottom = texture.getTextureY(y);
		final float right = texture.getTextureX(x + width);
		final float top = texture.getTextureY(y + height);
		appendRect2(textureBuffer, left, bottom, right, top);
		appendRectWH3(vertexBuffer, x, y, width, height);
	}
	
	static public void bindTextureWH(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, Texture texture,
			float x, float y, float width, float height) {

		final float left = texture.getTextureX(x);
		final float bottom = texture.getTextureY(y);
		final float right = texture.getTextureX(x + width);
		final float top = texture.getTextureY(y + height);
		fillRect2(textureBuffer, left, bottom, right, top);
		fillRectWH3(vertexBuffer, x, y, width, height);
	}
	
	static public void bindTextureWH(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, Texture texture,
			float width, float height) {
		bindTextureWH(vertexBuffer, textureBuffer, texture, 0,0, width, height);
	}

	/**
	 * Scales the texture's own size to the requested one, e.g. a texture 64 wide drawn at newwidth
	 * 128 gives ws = 2, and hands that scale in _tm to bindVisiable. The division is floating
	 * point, so a zero texture size gives Infinity or NaN rather than an exception.
	 */
	static public void bindTexture(ByteBuffer vertexBuffer,
			ByteBuffer textureBuffer, float newwidth, float newheight,
			Texture texture) {
		float ws = newwidth / texture._width;
		float hs = newheight / texture._height;

		_tm.reset();
		_tm.scalef(ws, hs, 1);
		texture.bindVisiable(_tm, vertexBuffer, textureBuffer);
	}

	// Packs the x, y, z of each 4-float vector into the buffer, dropping w.
	private static void fillVectorBuffer(ByteBuffer buffer, float[] vectors,
		int offset, int length) {
		// Takes the first three floats of every group of four, dropping w: length 16 gives four
		// vectors and 48 bytes. The 128-byte scratch array fits at most ten vectors, length 40.
		int index = 0;
		for (int i = 0; i < length; i += 4) {
			ByteUtil.toBytes(vectors, i, 3, TextureUtil.buffer, index);
			index += 12;
		}
		// Rewinds before writing so the buffer is overwritten from its start, then again so it
		// reads from the first vertex.
		buffer.position(0);
		buffer.put(TextureUtil.buffer, 0,
			index);

		buffer.position(0);

	}

	/**
	 * Same packing as fillVectorBuffer, but written at the current position, which advances 12
	 * bytes per vector.
	 */
	private static void appendVectorBuffer(ByteBuffer buffer, float[] vectors,
		int offset, int length) {
		int index = 0;
		for (int i = 0; i < length; i += 4) {
			ByteUtil.toBytes(vectors, i, 3, TextureUtil.buffer, index);
			index += 12;
		}

		buffer.put(TextureUtil.buffer, 0,
			index);
	}

}
