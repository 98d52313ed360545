/*
 * Base game context that ties an Android Context, a Handler, a Camera and a texture set together.
 * Its clock part measures milliseconds between updateFrame calls and a stride in 50 ms units, and
 * pause, resume and jump move the reference time. It builds Frame objects from texture image ids,
 * queues texture ids so releaseTexture can delete them later with a GL10, maps screen fractions to
 * world coordinates through the camera, and scales frames to the screen. Sound on or off is kept
 * in preferences, but createSound returns null here, so a sound manager only exists if a subclass
 * overrides it.
 */
package com.melverio.game.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.melverio.fish.GameConstant;
import com.melverio.game.GameSettings;
import com.melverio.game.PrefferHelper;
import com.melverio.game.SoundManager;
import com.melverio.game.model3d.AbstractGLTextures;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Camera;
import com.melverio.game.view.Frame;
import com.melverio.game.view.frames.Frames;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

public class AbstractContext extends TimerContext {
    /**
     * One buffer shared by every instance; the getScreenPoint overloads that return an array
     * return this buffer, so each call overwrites the previous result and callers must copy values
     * they keep.
     */
    static final float[] _tempPoint = new float[2];
    /**
     * When true, updateFrame reports a fixed 50 ms step with stride 1, whatever the real clock
     * says.
     */
    public static boolean debug = false;
    protected Context _context;
    protected Resources _resource;
    protected Handler _handler;
    public AbstractGLTextures _textures;
    /**
     * Queue of texture ids waiting for releaseTexture; its length is the image count of the
     * texture set, and _relCount says how many slots are filled.
     */
    protected int[] _relTextures;
    /**
     * Starts true so the first updateFrame takes its time as the reference instead of measuring
     * from whatever _prev held.
     */
    protected boolean _isPaused;

    protected SoundManager _sound;

    /**
     * Writes the object with Java serialization to the path, creating parent folders and the file
     * first; failures, including an object that is not Serializable, are printed, not thrown, so
     * callers cannot tell whether the write worked.
     */
    public static void save(Object object, String file) {
        File ffile = new File(file);
        if (!ffile.exists()) {
            File parent = ffile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                ffile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The try-with-resources closes the file stream even when writeObject throws.
        try (FileOutputStream out = new FileOutputStream(ffile)) {
            ObjectOutputStream oout = new ObjectOutputStream(out);
            oout.writeObject(object);
            oout.flush();
            oout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the sound manager from the stored "sound" preference, default on. The old manager
     * is stopped only when createSound returned a different object, so a subclass that hands back
     * the same manager is not stopped before start is called again.
     */
    public void refleshSound() {
        SoundManager oldsound = _sound;

        boolean soundOn = PrefferHelper.getPreffer(_context, "sound", true);
        _sound = createSound(soundOn);

        if (oldsound != null && oldsound != _sound) {
            oldsound.stop();
        }
        if (_sound != null) {
            _sound.start();
        }
    }

    /**
     * Same as the preference-based version, but uses the given flag and neither reads nor stores
     * the preference.
     */
    public void refleshSound(boolean on) {
        SoundManager oldsound = _sound;

        _sound = createSound(on);

        if (oldsound != null && oldsound != _sound) {
            oldsound.stop();
        }
        if (_sound != null) {
            _sound.start();
        }
    }

    /**
     * Stores the flag first, so a later refleshSound() without arguments reads the same value.
     */
    public void setSoundPreffer(boolean on) {
        PrefferHelper.putPreffer(_context, "sound", on);
        refleshSound(on);
    }

    public boolean getSoundPreffer() {
        return PrefferHelper.getPreffer(_context, "sound", true);
    }

    /**
     * Only starts or stops the current manager; it creates none and leaves the preference as it
     * is, and does nothing when no manager exists.
     */
    public void setSound(boolean play) {
        if (_sound != null) {
            if (play) {
                _sound.start();
            } else {
                _sound.stop();
            }
        }
    }

    protected Camera _camera;
    private int _relCount;

    /**
     * The texture set must be non-null, because its image count sizes the release queue right
     * away.
     */
    public AbstractContext(Context context, Handler handler, Camera camera, AbstractGLTextures textures) {
        _context = context;
        _resource = context.getResources();
        _handler = handler;
        _isPaused = true;
        _camera = camera;
        _textures = textures;
        _relTextures = new int[_textures.images()];
        _relCount = 0;

    }

    /**
     * Creates parent folders and an empty file if missing, then returns a buffered stream that
     * overwrites the file from the start; any IOException yields null, so callers must check.
     */
    public OutputStream openOutputStream(String file) {
        try {
            File ffile = new File(file);
            if (!ffile.exists()) {
                File parent = ffile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                ffile.createNewFile();
            }
            OutputStream out = new FileOutputStream(ffile);
            out = new BufferedOutputStream(out);
            return out;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * When the file is missing it creates an empty one and returns null instead of a stream, so
     * null means either a new file or an IOException.
     */
    public InputStream openInputStream(String file) {
        try {
            File ffile = new File(file);
            if (!ffile.exists()) {
                File parent = ffile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                ffile.createNewFile();
                return null;
            }
            InputStream in = new FileInputStream(ffile);
            in = new BufferedInputStream(in);
            return in;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Resolves the name through GameSettings.getPackagePath; null follows the openOutputStream
     * rules.
     */
    public OutputStream writePachageFile(String file) {
        return openOutputStream(GameSettings.getPackagePath(file));
    }

    /**
     * Resolves the name through GameSettings.getPackagePath; null follows the openInputStream
     * rules.
     */
    public InputStream readPachageFile(String file) {
        return openInputStream(GameSettings.getPackagePath(file));
    }

    public Object restoreObject(String file) {
        return file;
    }

    /**
     * Reads the int preference "adapterId", giving -1 when nothing is stored.
     */
    public int getSavedAdapter() {
        return PrefferHelper.getPreffer(_context, "adapterId", -1);
    }

    /**
     * Only asks the next updateFrame to take its time as the new reference; unlike pause it leaves
     * isPaused() and the current stride values as they are.
     */
    public void setPaused() {
        _isPaused = true;
    }

    /**
     * Milliseconds measured by the latest updateFrame, reported by getMsStride.
     */
    private long _cost;
    /**
     * The measured milliseconds in 50 ms units, reported by getStride.
     */
    private float _stride;
    /**
     * What isPaused reports; _isPaused is separate and only asks updateFrame to reset the
     * reference time.
     */
    private boolean _pause;

    /**
     * Returns the milliseconds since the previous call and adds them to _totalTime, with the
     * stride as that cost divided by 50, so 75 ms gives 1.5. After a pause, or on the first call,
     * the reference is first reset to nowMS, so that call returns 0 instead of counting the paused
     * span.
     */
    public synchronized long updateFrame(long nowMS) {
        if (_isPaused) {
            _prev = nowMS;
            _isPaused = false;
        }
        // Debug mode still moves the reference time, so leaving it does not produce one large
        // step.
        if (debug) {
            _cost = 50;
            _stride = 1;
            _prev = nowMS;
            _totalTime += _cost;
            return _cost;
        }

        _cost = nowMS - _prev;
        _stride = ((float) _cost) / 50;
        _prev = nowMS;
        // A clock that went backwards gives stride 0 and a return of 0 with nothing added to the
        // total, while getMsStride still reports the negative difference.
        if (_stride < 0) {
            _stride = 0;
            return 0;
        }
        _totalTime += _cost;
        return _cost;
    }

    /**
     * Moves the reference time, so the next updateFrame measures from _time; a later time shortens
     * that step.
     */
    public synchronized void jump(long _time) {
        _prev = _time;
    }

    /**
     * Zeroes cost and stride so readers between frames see no motion, and sets _isPaused so the
     * next updateFrame does not count the time spent paused.
     */
    public synchronized void pause() {
        _isPaused = true;
        _pause = true;
        _cost = 0;
        _stride = 0;
    }

    /**
     * Takes the wall clock as the reference; updateFrame still resets it to its own nowMS because
     * _isPaused stays true until then.
     */
    public synchronized void resume() {
        _pause = false;
        _prev = System.currentTimeMillis();
    }

    public synchronized boolean isPaused() {
        return _pause;
    }

    public float getStride() {
        return _stride;
    }

    public long getMsStride() {
        return _cost;
    }

    public Context getContext() {
        return _context;
    }

    public Resources getResources() {
        return _resource;
    }

    /**
     * Queues a message with what set to msgType and the two args; the handler runs it on its own
     * thread later, not inside this call.
     */
    public void sendMessage(int msgType, int arg1, int arg2) {
        Message msg = _handler.obtainMessage(msgType, arg1, arg2);
        _handler.sendMessage(msg);
    }

    public void sendMessage(int msgType) {
        Message msg = _handler.obtainMessage(msgType, 0, 0);
        _handler.sendMessage(msg);
    }

    /**
     * The value goes into arg1, not into Message.obj.
     */
    public void sendMessage(int msgType, int obj) {
        Message msg = _handler.obtainMessage(msgType, obj, 0);
        _handler.sendMessage(msg);
    }

    /**
     * Makes a new Frame over the texture for this image id on every call.
     */
    public Frame createFrame(int imageID) {
        Texture tex = _textures.getGLTexture(imageID);
        return new Frame(tex);
    }

    /**
     * Same as above, then aligns the frame to the given anchor.
     */
    public Frame createFrame(int imageID, float anchorX, float anchorY) {
        Texture tex = _textures.getGLTexture(imageID);
        Frame frame = new Frame(tex);
        frame.aline(anchorX, anchorY);
        return frame;
    }

    /**
     * Uses consecutive image ids, so 10 and count 3 wrap ids 10, 11 and 12 in one Frames.
     */
    public Frames createFrames(int startImageID, int count) {
        Frame[] frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(startImageID + i);
            frames[i] = new Frame(tex);
        }

        return new Frames(frames);
    }

    public Frame[] createFrameArray(int startImageID, int count) {
        Frame[] frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(startImageID + i);
            frames[i] = new Frame(tex);
        }
        return frames;
    }

    /**
     * Fills output from startIndex on, so it needs room for startIndex plus count entries or it
     * throws ArrayIndexOutOfBoundsException.
     */
    public void createFrameArray(Frame[] output, int startIndex, int startImageID, int count) {
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(startImageID + i);
            output[i + startIndex] = new Frame(tex);
        }
    }

    /**
     * Static form that reads from the given texture set instead of this context's.
     */
    public static Frame[] createFrameArray(AbstractGLTextures textures, int startImageID, int count) {
        Frame[] frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            Texture tex = textures.getGLTexture(startImageID + i);
            frames[i] = new Frame(tex);
        }
        return frames;
    }

    /**
     * One frame per id, in array order; an empty array gives an empty result.
     */
    public Frame[] createFrameArray(int[] imageIDs) {
        int count = imageIDs.length;
        Frame[] frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(imageIDs[i]);
            frames[i] = new Frame(tex);
        }
        return frames;
    }

    public Frame[] createFrameArray(int[] imageIDs, float anchorX, float anchorY) {
        int count = imageIDs.length;
        Frame[] frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(imageIDs[i]);
            frames[i] = new Frame(tex);
            frames[i].aline(anchorX, anchorY);
        }
        return frames;
    }

    public void createFrameArray(Frame[] output, int startIndex, int[] imageIDs, float anchorX, float anchorY) {
        int count = imageIDs.length;
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(imageIDs[i]);
            output[i + startIndex] = new Frame(tex);
            output[i + startIndex].aline(anchorX, anchorY);
        }
    }

    /**
     * Delegates with offset 0.
     */
    public Frame[] createFrameArray(int startImageID, int count, float anchorX, float anchorY) {
        return createFrameArray(startImageID, 0, count, anchorX, anchorY);
    }

    public void createFrameArray(Frame[] output, int startIndex, int startImageID, int count, float anchorX,
            float anchorY) {

        createFrameArray(output, startIndex, startImageID, 0, count, anchorX, anchorY);
    }

    /**
     * Ids start at startImageID plus offest, so 20, 2 and count 3 give ids 22, 23 and 24, each
     * aligned to the anchor.
     */
    public Frame[] createFrameArray(int startImageID, int offest, int count, float anchorX, float anchorY) {
        Frame[] frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(startImageID + offest + i);
            frames[i] = new Frame(tex);
            frames[i].aline(anchorX, anchorY);
        }
        return frames;
    }

    /**
     * Same id rule as above, written into output from startIndex on.
     */
    public void createFrameArray(Frame[] output, int startIndex, int startImageID, int offest, int count,
            float anchorX, float anchorY) {
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(startImageID + offest + i);
            output[i + startIndex] = new Frame(tex);
            output[i + startIndex].aline(anchorX, anchorY);
        }
    }

    public Frame[] createFrameArray(int startImageID, int offest, int count) {
        Frame[] frames = new Frame[count];
        for (int i = 0; i < count; i++) {
            Texture tex = _textures.getGLTexture(startImageID + offest + i);
            frames[i] = new Frame(tex);
        }
        return frames;
    }

    public Texture getTexture(int imageID) {

        return _textures.getGLTexture(imageID);
    }

    public AbstractGLTextures getTexturesAll() {
        return _textures;
    }

    /**
     * Queues an id for the next releaseTexture; once the queue holds as many ids as the texture
     * set has images, further requests are dropped without notice, and a duplicate id is queued
     * again.
     */
    public void requestReleaseTexture(int id) {
        if (_relCount < _relTextures.length) {
            _relTextures[_relCount] = id;
            _relCount++;
        }
    }

    /**
     * Deletes each queued texture through the given GL10, then empties the queue; with nothing
     * queued it makes no GL calls.
     */
    public void releaseTexture(GL10 gl) {
        if (_relCount > 0) {
            for (int i = 0; i < _relCount; i++) {
                _textures.delGLTextures(gl, _relTextures[i]);
            }
            _relCount = 0;
        }
    }

    /**
     * Looks up consecutive image ids through getTexture, one per slot.
     */
    public Texture[] getTextures(int startImageID, int count) {
        Texture[] texs = new Texture[count];
        for (int i = 0; i < count; i++) {
            texs[i] = getTexture(startImageID + i);
        }
        return texs;
    }

    /**
     * pointX/pointY are fractions of the screen measured from the camera's left/bottom.
     * anchorX/anchorY pick the anchor on the drawable. For example, with an 800-wide screen
     * and camera left 0, pointX 0.5 and anchorX 0.5 centre the drawable at x 400.
     */
    public void alineScreen(AbstractDrawable drawable, float anchorX, float anchorY, float pointX, float pointY,
            float offsetX, float offsetY) {
        float cx = pointX * GameConstant.screenWidth + _camera.getLeft();
        float cy = pointY * GameConstant.screenHeight + _camera.getBottom();

        // Subtracting the anchor point means that point, not the drawable's own position, lands on
        // the target; the offsets are then added in world units.
        float x = cx - drawable.getPointX(anchorX);
        float y = cy - drawable.getPointY(anchorY);
        drawable.setPosition(x + offsetX, y + offsetY);
    }

    public void alineScreen(AbstractDrawable drawable, float anchorX, float anchorY, float pointX, float pointY) {
        alineScreen(drawable, anchorX, anchorY, pointX, pointY, 0, 0);
    }

    /**
     * Puts the drawable's centre on the centre of the screen.
     */
    public void alineScreenCenter(AbstractDrawable drawable) {
        alineScreen(drawable, 0.5f, 0.5f, 0.5f, 0.5f, 0, 0);
    }

    public void alineCenter(AbstractDrawable drawable, float pointX, float pointY) {
        alineScreen(drawable, 0.5f, 0.5f, pointX, pointY, 0, 0);
    }

    public void alineScreenCenter(AbstractDrawable drawable, float offsetX, float offsetY) {
        alineScreen(drawable, 0.5f, 0.5f, 0.5f, 0.5f, offsetX, offsetY);
    }

    /**
     * The corner helpers pass anchors (0,0), (1,0), (0,1) and (1,1) for LB, RB, LT and RT, so that
     * corner of the drawable goes to the point.
     */
    public void alineLBScreen(AbstractDrawable drawable, float pointX, float pointY, float offsetX, float offsetY) {
        alineScreen(drawable, 0, 0, pointX, pointY, offsetX, offsetY);
    }

    public void alineLBScreen(AbstractDrawable drawable, float pointX, float pointY) {
        alineScreen(drawable, 0, 0, pointX, pointY, 0, 0);
    }

    public void alineRBScreen(AbstractDrawable drawable, float pointX, float pointY, float offsetX, float offsetY) {
        alineScreen(drawable, 1, 0, pointX, pointY, offsetX, offsetY);
    }

    public void alineRBScreen(AbstractDrawable drawable, float pointX, float pointY) {
        alineScreen(drawable, 1, 0, pointX, pointY, 0, 0);
    }

    public void alineLTScreen(AbstractDrawable drawable, float pointX, float pointY, float offsetX, float offsetY) {
        alineScreen(drawable, 0, 1, pointX, pointY, offsetX, offsetY);
    }

    public void alineLTScreen(AbstractDrawable drawable, float pointX, float pointY) {
        alineScreen(drawable, 0, 1, pointX, pointY, 0, 0);
    }

    public void alineRTScreen(AbstractDrawable drawable, float pointX, float pointY, float offsetX, float offsetY) {
        alineScreen(drawable, 1, 1, pointX, pointY, offsetX, offsetY);
    }

    public void alineRTScreen(AbstractDrawable drawable, float pointX, float pointY) {
        alineScreen(drawable, 1, 1, pointX, pointY, 0, 0);
    }

    /**
     * Returns the shared _tempPoint; for example, with screenWidth 800, screenHeight 480 and the
     * camera at 0,0, the fractions 0.25 and 0.5 give 200 and 240.
     */
    public float[] getScreenPoint(float pointX, float pointY) {
        float cx = pointX * GameConstant.screenWidth + _camera.getLeft();
        float cy = pointY * GameConstant.screenHeight + _camera.getBottom();

        _tempPoint[0] = cx;
        _tempPoint[1] = cy;
        return _tempPoint;
    }

    public float getWidth() {
        return GameConstant.screenWidth;
    }

    public float getHeight() {
        return GameConstant.screenHeight;
    }

    public float getScreenPointX(float pointX) {
        return pointX * GameConstant.screenWidth + _camera.getLeft();
    }

    /**
     * Leaves out the camera offset, so the result is a length rather than a position.
     */
    public float getScreenRelativeX(float pointX) {
        return pointX * GameConstant.screenWidth;
    }

    public float getScreenRelativeY(float pointY) {
        return pointY * GameConstant.screenHeight;
    }

    public float getScreenPointY(float pointY) {
        return pointY * GameConstant.screenHeight + _camera.getBottom();
    }

    /**
     * Writes x at points[startIdx] and y at startIdx plus 1, so the shared buffer is not used.
     */
    public void getScreenPoint(float[] points, int startIdx, float pointX, float pointY) {
        getScreenPoint(points, startIdx, pointX, pointY, 0, 0);
    }

    public void getScreenPoint(float[] points, int startIdx, float pointX, float pointY, float offsetX, float offsetY) {
        float cx = pointX * GameConstant.screenWidth + _camera.getLeft();
        float cy = pointY * GameConstant.screenHeight + _camera.getBottom();

        points[startIdx] = cx + offsetX;
        points[startIdx + 1] = cy + offsetY;
    }

    public float[] getScreenPoint(float pointX, float pointY, float offsetX, float offsetY) {
        float cx = pointX * GameConstant.screenWidth + _camera.getLeft();
        float cy = pointY * GameConstant.screenHeight + _camera.getBottom();

        _tempPoint[0] = cx + offsetX;
        _tempPoint[1] = cy + offsetY;
        return _tempPoint;
    }

    /**
     * Gives a world y for a fraction of screen height, counted from the camera bottom.
     */
    public float getLine(float point, float offset) {
        return point * GameConstant.screenHeight + _camera.getBottom() + offset;
    }

    public float getLine(float point) {
        return point * GameConstant.screenHeight + _camera.getBottom();
    }

    /**
     * Gives a world x for a fraction of screen width, counted from the camera left.
     */
    public float getColumn(float point, float offset) {
        return point * GameConstant.screenWidth + _camera.getLeft() + offset;
    }

    public float getColumn(float point) {
        return point * GameConstant.screenWidth + _camera.getLeft();
    }

    /**
     * Puts the drawable's own position, not an anchor point, at the screen fraction.
     */
    public void setScreenPosition(AbstractDrawable drawable, float pointX, float pointY) {

        float x = pointX * GameConstant.screenWidth + _camera.getLeft();
        float y = pointY * GameConstant.screenHeight + _camera.getBottom();

        drawable.setPosition(x, y);

    }

    /**
     * When the texture's width-to-height ratio is above GameSettings.screenParam it scales evenly
     * to the screen height, so its sides may extend past the screen; otherwise each axis is
     * stretched to the screen on its own.
     */
    public void fillScreen(Frame frame) {
        Texture texture = frame.getTexture();
        if (texture._width / texture._height > GameSettings.screenParam) {
            frame.setScale(GameSettings.screenHeight / texture._height);
        } else {
            frame.setScale(GameSettings.screenWidth / texture._width, GameSettings.screenHeight / texture._height);
        }
    }

    /**
     * Scales each axis on its own so the texture covers exactly the screen size, stretching it
     * when the shapes differ.
     */
    public void fitScreen(Frame frame) {
        Texture texture = frame.getTexture();
        frame.setScale(GameSettings.screenWidth / texture._width, GameSettings.screenHeight / texture._height);
    }

    /**
     * Stretches only the width to the screen and keeps the height scale at 1.
     */
    public void fillScreenWidth(Frame frame) {
        Texture texture = frame.getTexture();
        frame.setScale(GameSettings.screenWidth / texture._width, 1.0f);
    }

    /**
     * Same rule as fillScreen(Frame), but for any drawable whose size is passed in.
     */
    public void fillScreen(AbstractDrawable layer, float width, float height) {

        if (width / height > GameSettings.screenParam) {
            layer.setScale(GameSettings.screenHeight / height);
        } else {
            layer.setScale(GameSettings.screenWidth / width, GameSettings.screenHeight / height);
        }
    }

    /**
     * Subclasses override this to supply a manager; with this null, refleshSound leaves no manager
     * and setSound does nothing.
     */
    public SoundManager createSound(boolean soundOn) {
        return null;
    }
}
