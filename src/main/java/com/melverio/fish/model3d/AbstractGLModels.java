/*
 * Loads mesh data from binary streams into direct NIO buffers for OpenGL. Subclasses implement
 * loadModels and call loadModel once per model. loadModel reads count-prefixed sections with read
 * and converts them with the to*Buffer helpers, which turn the little-endian file bytes into the
 * device's native order. The most recently constructed subclass is published in the static
 * instance field.
 */
package com.melverio.fish.model3d;

import android.content.res.Resources;

import com.melverio.game.utils.NumberUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class AbstractGLModels {
    /**
     * This is the byte order of the model data; the swap loops below run only when it differs from
     * the native order.
     */
    public static ByteOrder MODEL_ORDER = ByteOrder.LITTLE_ENDIAN;
    public static ByteOrder NATIVEORDER = ByteOrder.nativeOrder();

    public static AbstractGLModels instance = null;
    /**
     * all models load to memory
     * 
     * Resources resources
     */
    public abstract void loadModels(Resources resources);
    
    public AbstractGLModels() {
        instance = this;
    }
    
    /**
     * read stream to array
     * 
     * @param is
     * @param length
     * @return
     */
    public static int read(InputStream is, int length, byte[] array) throws IOException {
        // Stops at end of stream or after 100 partial reads, so the count returned may be below
        // length; loadModel does not check that count.
        int handlesize = 0;
        int k = 0;
        int retrytime = 100;
        while (handlesize < length) {
            k = is.read(array, handlesize, length - handlesize);
            if (k == -1) {
                break;
            } else {
                handlesize += k;
            }
            if (handlesize == length) {
                break;
            }
            retrytime--;
            if (retrytime == 0) {
                break;
            }
        }

        return handlesize;
    }

    /**
     * 
     * byte array put to buffer
     * @param array
     * @param size
     * @return
     */
    public static ShortBuffer toShortBuffer(byte[] array, int size) {
        // Converts 16-bit values. When the orders differ, each byte pair is swapped inside the
        // caller's array itself, so the array's contents change; size is assumed to be even.
        ByteBuffer bb = ByteBuffer.allocateDirect(size);
        bb.order(NATIVEORDER);
        if (MODEL_ORDER != NATIVEORDER) {
            byte temp1;
            // Example: little-endian bytes 01 00 become 00 01 in native big-endian order, and both
            // mean the value 1.
            for (int i = 0; i < size; i += 2) {
                temp1 = array[i];
                array[i] = array[i + 1];
                array[i + 1] = temp1;
            }
        }
        bb.put(array, 0, size);
        ((Buffer) bb).position(0);
        // asShortBuffer starts its view at the current position, which the rewind above sets to 0.
        return bb.asShortBuffer();
    }

    /**
     * Does the same 2-byte swap as toShortBuffer but returns the raw ByteBuffer; loadModel uses it
     * for indices.
     */
    public static ByteBuffer toByteBufferS(byte[] array, int size) {
        ByteBuffer bb = ByteBuffer.allocateDirect(size);
        bb.order(NATIVEORDER);
        if (MODEL_ORDER != NATIVEORDER) {
            byte temp1;
            for (int i = 0; i < size; i += 2) {
                temp1 = array[i];
                array[i] = array[i + 1];
                array[i + 1] = temp1;
            }
        }
        bb.put(array, 0, size);
        ((Buffer) bb).position(0);
        return bb;
    }

    public static ByteBuffer toByteBufferF(byte[] array, int size) {
        // When the orders differ, each 4-byte group is reversed in place (bytes 0 and 3 swap, then
        // 1 and 2); size is assumed to be a multiple of 4.
        ByteBuffer bb = ByteBuffer.allocateDirect(size);
        bb.order(NATIVEORDER);
        if (MODEL_ORDER != NATIVEORDER) {
            byte temp1;
            byte temp2;
            for (int i = 0; i < size; i += 4) {
                temp1 = array[i];
                array[i] = array[i + 3];
                array[i + 3] = temp1;
                temp2 = array[i + 1];
                array[i + 1] = array[i + 2];
                array[i + 2] = temp2;
            }
        }
        bb.put(array, 0, size);
        ((Buffer) bb).position(0);
        return bb;
    }

    public static FloatBuffer toFloatBuffer(byte[] array, int size) {
        // Does the same 4-byte swap as toByteBufferF and returns the result as a FloatBuffer view.
        ByteBuffer bb = ByteBuffer.allocateDirect(size);
        bb.order(NATIVEORDER);
        if (MODEL_ORDER != NATIVEORDER) {
            byte temp1;
            byte temp2;
            for (int i = 0; i < size; i += 4) {
                temp1 = array[i];
                array[i] = array[i + 3];
                array[i + 3] = temp1;
                temp2 = array[i + 1];
                array[i + 1] = array[i + 2];
                array[i + 2] = temp2;
            }
        }
        bb.put(array, 0, size);
        ((Buffer) bb).position(0);
        return bb.asFloatBuffer();
    }

    /**
     * read a model from stream
     * 
     * @param model
     * @param is
     * @throws IOException
     */
    protected void loadModel(Model model, InputStream is, byte[] temparray) throws IOException {
        // The stream holds an int flag, then an index count followed by count*2 bytes, then
        // vertices, texture coordinates and normals, each as a count followed by count*4 bytes.
        // temparray must be large enough for the biggest section.
        int k = NumberUtil.readInt(is);
        if (k == 0) {// not exists
            model.exist = false;
            return;
        }
        model.exist = true;

        int count = NumberUtil.readInt(is);
        // Indices are 16-bit, so 300 indices read 600 bytes; indexNumber stores the count, not the
        // byte size.
        int readsize = count * 2;
        read(is, readsize, temparray);
        model.indicesBuffer = toByteBufferS(temparray, readsize);
        model.indexNumber = count;

        // read vertices
        count = NumberUtil.readInt(is);
        // Here count is a number of 4-byte values, so 12 values read 48 bytes.
        readsize = count * 4;
        read(is, readsize, temparray);
        model.verticesBuffer = toByteBufferF(temparray, readsize);

        // read texture
        count = NumberUtil.readInt(is);
        readsize = count * 4;
        read(is, readsize, temparray);
        model.textureBuffer = toByteBufferF(temparray, readsize);

        // read normals
        count = NumberUtil.readInt(is);
        readsize = count * 4;
        read(is, readsize, temparray);
        model.normalsBuffer = toByteBufferF(temparray, readsize);
    }
}
