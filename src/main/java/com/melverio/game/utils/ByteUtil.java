/*
 * Converts primitives and arrays to and from bytes. Stream and byte-array helpers write
 * big-endian, most significant byte first, while the toBytes overloads follow the platform's
 * native order. Factory methods give direct native-ordered NIO buffers, and fillBuffer copies
 * repeated data into such buffers and rewinds them. Array and string helpers write an int length
 * or flag first, with -1 standing for null, so each read must match its write in order.
 */
package com.melverio.game.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class ByteUtil {

	/**
	 * Allocates n * 4 bytes outside the Java heap in native byte order; the returned view starts
	 * at position 0.
	 */
	public static FloatBuffer floatBuffer(int n) {
		ByteBuffer bb = ByteBuffer.allocateDirect(n * 4);
		bb.order(ByteOrder.nativeOrder());
		return bb.asFloatBuffer();
	}

	/**
	 * Sets the order on the passed buffer itself before making the view, so the caller's buffer is
	 * left in native order too.
	 */
	public static FloatBuffer asFloatBuffer(ByteBuffer bb) {
		bb.order(ByteOrder.nativeOrder());
		return bb.asFloatBuffer();
	}
	
	public static IntBuffer intBuffer(int n) {
		ByteBuffer bb = ByteBuffer.allocateDirect(n * 4);
		bb.order(ByteOrder.nativeOrder());
		return bb.asIntBuffer();
	}
	
	public static IntBuffer asIntBuffer(ByteBuffer buffer){
		buffer.order(ByteOrder.nativeOrder());
		return buffer.asIntBuffer();
	}

	public static ShortBuffer shortBuffer(int n) {
		ByteBuffer bb = ByteBuffer.allocateDirect(n * 2);
		bb.order(ByteOrder.nativeOrder());
		return bb.asShortBuffer();
	}
	
	public static ShortBuffer asShortBuffer(ByteBuffer buffer){
		buffer.order(ByteOrder.nativeOrder());
		return buffer.asShortBuffer();
	}
	
	public static ByteBuffer byteBuffer(int n){
		ByteBuffer buffer = ByteBuffer.allocateDirect(n);
		buffer.order(ByteOrder.nativeOrder());
		return buffer;
	}
	
	/**
	 * Round-trip self-check: writes a into a scratch array, reads it back, and throws with the
	 * value if the two differ.
	 */
	public static void testInt(int a) {
		byte[] buf = new byte[4];
		writeInt(a, buf);
		int c = readInt(buf);
		if (a != c) {
			throw new RuntimeException(a + "");
		}
	}

	public static void testShort(short a) {
		byte[] buf = new byte[4];
		writeShort(a, buf);
		short c = readShort(buf);
		if (a != c) {
			throw new RuntimeException(a + "");
		}
	}

	public static void writeShort(short a, OutputStream s) throws IOException {
		// Masking with 0xff keeps one byte, and the high byte goes first, e.g. 0x1234 writes 0x12
		// then 0x34.
		s.write((byte) (0x000000ff & (a >> 8)));
		s.write((byte) (0x000000ff & (a)));
	}

	public static short readShort(InputStream s) throws IOException {
		int r = 0;
		// Each read gives one byte as 0 to 255; the two are recombined as (hi << 8) + lo and
		// narrowed to short, so 0xFF, 0xFE gives -2.
		r += 0x0000ff00 & (s.read() << 8);
		r += 0x000000ff & s.read();
		return (short) r;
	}

	public static void writeShort(short a, byte[] buffer) {
		buffer[0] = (byte) (0x000000ff & (a >> 8));
		buffer[1] = (byte) (0x000000ff & (a));
	}

	public static void writeShort(short a, byte[] buffer, int offset) {
		buffer[0 + offset] = (byte) (0x000000ff & (a >> 8));
		buffer[1 + offset] = (byte) (0x000000ff & (a));
	}
	
	/**
	 * Reverses writeShort's order: the low byte goes at offset and the high byte at offset + 1.
	 */
	public static void writeShortLittleEnding(short a, byte[] buffer, int offset){
		buffer[0 + offset] = (byte) (0x000000ff & (a));
		buffer[1 + offset] = (byte) (0x000000ff & (a >> 8));
	}

	public static short readShort(byte[] buffer) {
		int r = 0;
		// A Java byte sign-extends when shifted, so each term is masked to its own 8 bits; bytes
		// 0x80, 0x01 give 0x8001, which narrows to -32767.
		r += 0x0000ff00 & (buffer[0] << 8);
		r += 0x000000ff & buffer[1];
		return (short) r;
	}
	
	public static void writeInt(int a, OutputStream s) throws IOException {
		s.write((byte) (0x000000ff & (a >> 24)));
		s.write((byte) (0x000000ff & (a >> 16)));
		s.write((byte) (0x000000ff & (a >> 8)));
		s.write((byte) (0x000000ff & (a)));
	}

	public static void writeFloat(float a, OutputStream s) throws IOException {
		int b = Float.floatToIntBits(a);
		writeInt(b, s);
	}

	public static int readInt(InputStream s) throws IOException {
		int r = 0;
		// Bytes arrive most significant first; masking each shifted value drops sign extension
		// before the four are added.
		r += 0xff000000 & (s.read() << 24);
		r += 0x00ff0000 & (s.read() << 16);
		r += 0x0000ff00 & (s.read() << 8);
		r += 0x000000ff & s.read();
		return r;
	}

	public static float readFloat(InputStream s) throws IOException {
		int b = readInt(s);
		return Float.intBitsToFloat(b);
	}

	public static void writeInt(int a, byte[] buffer) {
		buffer[0] = (byte) (0x000000ff & (a >> 24));
		buffer[1] = (byte) (0x000000ff & (a >> 16));
		buffer[2] = (byte) (0x000000ff & (a >> 8));
		buffer[3] = (byte) (0x000000ff & (a));
	}

	public static void writeInt(int a, byte[] buffer, int offset) {
		buffer[0 + offset] = (byte) (0x000000ff & (a >> 24));
		buffer[1 + offset] = (byte) (0x000000ff & (a >> 16));
		buffer[2 + offset] = (byte) (0x000000ff & (a >> 8));
		buffer[3 + offset] = (byte) (0x000000ff & (a));
	}
	
	public static void writeIntLittleEnding(int a, byte[] buffer, int offset) {
		// Same bytes as writeInt but least significant at offset, e.g. 0x01020304 writes 04 03 02
		// 01.
		buffer[3 + offset] = (byte) (0x000000ff & (a >> 24));
		buffer[2 + offset] = (byte) (0x000000ff & (a >> 16));
		buffer[1 + offset] = (byte) (0x000000ff & (a >> 8));
		buffer[0 + offset] = (byte) (0x000000ff & (a));
	}

	public static int readInt(byte[] buffer) {
		int r = 0;
		r += 0xff000000 & (buffer[0] << 24);
		r += 0x00ff0000 & (buffer[1] << 16);
		r += 0x0000ff00 & (buffer[2] << 8);
		r += 0x000000ff & buffer[3];
		return r;
	}

	public static long getLong(int[] ret) {
		// The low word is masked to 32 bits before adding; otherwise a negative low int such as -1
		// would subtract from the high word instead of adding 0xFFFFFFFF.
		return ((long) ret[0] << 32) + ((long) ret[1] & 0x0000FFFFFFFFL);
	}

	public static void setLong(int[] ret, long timestamp) {
		// The unsigned shift puts bits 63-32 in ret[0], and the cast keeps bits 31-0 for ret[1];
		// 0x100000002L gives 1 and 2.
		ret[0] = (int) (timestamp >>> 32);
		ret[1] = (int) (timestamp);
	}

	public static long readLong(InputStream s) throws IOException {
		long a = readInt(s);
		long r = a << 32;
		int b = readInt(s);
		// Same recombination as getLong: the high int is shifted by 32 and the low int is added as
		// unsigned.
		r = r + ((long) b & 0x0000FFFFFFFFL);
		return r;
	}

	public static void writeLong(long a, OutputStream s) throws IOException {
		int r = (int) (a >>> 32);
		writeInt(r, s);
		r = (int) (a);
		writeInt(r, s);
	}
	
	public static byte[] toBytes(float[] data) {
		return toBytes(data, 0, data.length);
	}
	
	public static byte[] toBytes(float[] data, int length) {
		return toBytes(data, 0, length);
	}
	
	/**
	 * Output matches a native-ordered ByteBuffer, since on little-endian hardware each float's
	 * bytes are reversed by writeIntLittleEnding. The result holds length * 4 bytes, starting from
	 * data[offset].
	 */
	public static byte[] toBytes(float[] data, int offset, int length){
		byte[] cache = new byte[length * 4];
		int from = offset;
		int end = length + offset;
		int index = 0;
		if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN){
			 for(int i = from; i < end; i++){
				writeInt(Float.floatToIntBits(data[i]), cache, index);
				index += 4;
			 }
		}else{
			for(int i = from; i < end; i++){
				writeIntLittleEnding(Float.floatToIntBits(data[i]), cache, index);
				index += 4;
			}
		}
		 return cache;
	}
	
	/**
	 * Writes into the caller's buffer from bufferOffset and returns that same array, which needs
	 * at least bufferOffset + length * 4 bytes.
	 */
	public static byte[] toBytes(float[] data, int offset, int length, 
			byte[] buffer, int bufferOffset){
		int end = length + offset;
		int index = bufferOffset;
		if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN){
			 for(int i = offset; i < end; i++){
				writeInt(Float.floatToIntBits(data[i]), buffer, index);
				index += 4;
			 }
		}else{
			for(int i = offset; i < end; i++){
				writeIntLittleEnding(Float.floatToIntBits(data[i]), buffer, index);
				index += 4;
			}
		}
		 return buffer;
	}
	
	public static byte[] toBytes(short[] data, int offset, int length){
		byte[] cache = new byte[length * 2];
		int end = length + offset;
		int index = 0;
		if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN){
			 for(int i = offset; i < end; i++){
				writeShort(data[i], cache, index);
				index += 2;
			 }
		}else{
			for(int i = offset; i < end; i++){
				writeShortLittleEnding(data[i], cache, index);
				index += 2;
			}
		}
		 return cache;
	}
	
	public static byte[] toBytes(short[] data){
		return toBytes(data, 0, data.length);
	}
	
	public static void toBytes(float data, byte[] out, int offset){
		if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN){
			writeInt(Float.floatToIntBits(data), out, offset);
		}else{
			writeIntLittleEnding(Float.floatToIntBits(data), out, offset);
		}
	}
	
	/**
	 * Unlike the overload above, output always starts at bytes[0] whatever offset is; the return
	 * value is the byte count written, length * 4.
	 */
	public static int toBytes(float[] floats, int offset , int length, byte[] bytes){
		int from = offset;
		int end = offset + length;
		int index = 0;
		if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN){
			 for(int i = from; i < end; i++){
				writeInt(Float.floatToIntBits(floats[i]), bytes, index);
				index += 4;
			 }
		}else{
			for(int i = from; i < end; i++){
				writeIntLittleEnding(Float.floatToIntBits(floats[i]), bytes, index);
				index += 4;
			}
		}
		return length * 4;
	}
	
	/**
	 * Puts the whole array count times from the current position, then rewinds to 0 so the data
	 * can be read from the start. The buffer needs room for count * array.length values.
	 */
	public static void fillBuffer(ShortBuffer buffer, short[] array, int count){
		for(int i = 0; i < count; i++){
			buffer.put(array);
		}
		buffer.position(0);
	}
	
	/**
	 * Each repeat adds step times its repeat number, e.g. array {0, 1, 2} with count 2 and step 3
	 * writes 0, 1, 2, 3, 4, 5. This repeats one index pattern for consecutive vertex groups. Sums
	 * are narrowed to short, so they wrap past 32767.
	 */
	public static void fillBuffer(ShortBuffer buffer, short[] array, int count, int step){
		int len = array.length;
		short a = 0;
		for(int i = 0; i < count; i++){
			for(int ai = 0; ai < len; ai++){
				buffer.put((short) (array[ai] + a));
			}
			a += step;
		}
		buffer.position(0);
	}
	
	/**
	 * Same as above, but each repeat covers only array[offset] through array[offset + len - 1].
	 */
	public static void fillBuffer(ShortBuffer buffer, short[] array, int offset, int len, int count, int step){
		short a = 0;
		int end = len + offset;
		for(int i = 0; i < count; i++){
			for(int ai = offset; ai < end; ai++){
				buffer.put((short) (array[ai] + a));
			}
			a += step;
		}
		buffer.position(0);
	}
	
	public static void fillBuffer(FloatBuffer buffer, float[] array, int count){
		for(int i = 0; i < count; i++){
			buffer.put(array);
		}
		buffer.position(0);
	}
	
	public static void fillBuffer(FloatBuffer buffer, float[] array, int offset, int len, int count){
		for(int i = 0; i < count; i++){
			buffer.put(array, offset, len);
		}
		buffer.position(0);
	}
	
	public static void writeBoolean(boolean a, OutputStream s) throws IOException{
		s.write( a ? 1 : 0);
	}
	
	public static boolean readBoolean(InputStream s) throws IOException{
		int r = s.read();
		// Only a byte equal to 1 reads as true; 0, any other value, and -1 at end of stream all
		// give false.
		return r == 1;
	}
	
	/**
	 * Layout is an int length followed by each element as a big-endian int. A null array writes
	 * only -1, and an empty one writes only 0.
	 */
	public static void writeIntArray(int[] data, OutputStream s) throws IOException{
		if(data == null){
			writeInt(-1, s);
			return;
		}
		int len = data.length;
		writeInt(len , s);
		for(int i = 0; i < len; i++){
			writeInt(data[i], s);
		}
	}
	
	public static int[] readIntArray(InputStream s) throws IOException{
		int len = readInt(s);
		// A length of -1 maps back to null, matching writeIntArray, and 0 gives an empty array.
		if(len == -1) return null;
		int[] rtn = new int[len];
		for(int i = 0; i < len; i++){
			rtn[i] = readInt(s);
		}
		return rtn;
	}
	
	public static void writeFloatArray(float[] data, OutputStream s) throws IOException{
		if(data == null){
			writeInt(-1, s);
			return;
		}
		int len = data.length;
		writeInt(len , s);
		for(int i = 0; i < len; i++){
			writeInt(Float.floatToIntBits(data[i]), s);
		}
	}
	
	public static float[] readFloatArray(InputStream s) throws IOException{
		int len = readInt(s);
		if(len == -1) return null;
		float[] rtn = new float[len];
		for(int i = 0; i < len; i++){
			rtn[i] = Float.intBitsToFloat(readInt(s));
		}
		return rtn;
	}
	
	public static long[] readLongArray(InputStream s) throws IOException{
		int len = readInt(s);
		if(len == -1) return null;
		long[] rtn = new long[len];
		for(int i = 0; i < len; i++){
			rtn[i] = readLong(s);
		}
		return rtn;
	}
	
	public static void writeLongArray(long[] data, OutputStream s) throws IOException{
		if(data == null){
			writeInt(-1, s);
			return;
		}
		int len = data.length;
		writeInt(len , s);
		for(int i = 0; i < len; i++){
			writeLong(data[i], s);
		}
	}
	
	/**
	 * Layout is an int flag (-1 for null, 1 otherwise), then the byte count, then the string's
	 * bytes in the platform default charset.
	 */
	public static void writeMark(String string, OutputStream s) throws IOException{
		if(string == null){
			writeInt(-1, s);
			return;
		}else{
			writeInt(1, s);
		}
		byte[] b = string.getBytes();
		int len = b.length;
		writeInt(len , s);
		s.write(b, 0, b.length);
	}
	
	public static String readMark(InputStream s) throws IOException{
		int len = readInt(s);
		// Only a flag of -1 returns null; any other flag is taken as present and is followed by
		// the length.
		while (len == -1) {
			System.err.println("null");
			return null;
		}
		byte[] b = new byte[readInt(s)];
		// readFully keeps reading until the whole array is filled, unlike a single read, and
		// throws EOFException if the stream ends first.
		new java.io.DataInputStream(s).readFully(b);
		String a =  new String(b);
		System.err.println(a);
		return a;
	}
}
