/*
 * Text drawn as a textured quad whose texture comes from a TextPool. Before each draw, load asks
 * the pool to render the text again when it has changed or when the pool's timestamp has moved on.
 * The reload methods then rebuild the quad, take the new size and reapply the stored alignment,
 * optionally lowered by half the font descent.
 */
package com.melverio.game.view;

import android.graphics.Bitmap;

import com.melverio.fish.view.TextPool;
import com.melverio.game.font.SpanString;
import com.melverio.game.model3d.Texture;

import javax.microedition.khronos.opengles.GL10;

public class TextFrame extends Frame {

	private String _str;
	protected TextPool _pool;
	protected long _poolts;
	/**
	 * Starts true so the first draw loads the text.
	 */
	private boolean _dirty = true;
	private float _alinex, _aliney;

	private float _descent;
	private boolean _descentAline;
	private int _tType;

	public TextFrame(Texture texInfo, int ttype, TextPool textfactory) {
		super(texInfo);
		_pool = textfactory;
		_poolts = textfactory.getTimeStamp();
		_tType = ttype;
	}

	public TextFrame(Texture texInfo, String str, int ttype, TextPool textfactory) {
		super(texInfo);
		this.setText(str);
		_pool = textfactory;
		_poolts = textfactory.getTimeStamp();
		_tType = ttype;
	}

	/**
	 * Only stores the anchor, which takes effect at the next reload.
	 */
	public void setAline(float x, float y) {
		_alinex = x;
		_aliney = y;
	}

	public void setAline(float x, float y, boolean useDescent) {
		setAline(x, y);
		_descentAline = useDescent;
	}

	public void reload(GL10 gl, Bitmap bitmap) {
		_texture.reload(gl, bitmap);
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_texture.bindVisiable(_verticesBytes, _textureBytes);
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_width = _texture._width;
		_height = _texture._height;
		aline(_alinex, _aliney);
	}

	@Override
	public void aline(float ax, float ay) {
		super.aline(ax, ay);
		if (_descentAline) {
			// super.aline recomputes _offsety first, so the descent shift does not pile up: a
			// descent of 6 lowers the offset by 3 each time, not cumulatively.
			_offsety -= _descent * 0.5f;
		}
	}

	@Override
	public void aline(float ax, float ay, float x, float y) {
		super.aline(ax, ay, x, y);
		if (_descentAline) {
			_offsety -= _descent * 0.5f;
		}

	}

	@Override
	public void drawing(GL10 gl) {
		this.load(gl);

		if (_str != null) {
			super.drawing(gl);
		}
	}

	/**
	 * With no text, the size drops to 0 instead of loading; either way the timestamp is updated
	 * and the dirty flag is cleared.
	 */
	public void load(GL10 gl) {
		if (isDirty() || _pool.isExpired(_poolts)) {
			if (_str != null) {
				_pool.loadText(gl, this);
			} else {
				_width = 0;
				_height = 0;
			}
			_poolts = _pool.getTimeStamp();
			setDirty(false);
		}
	}

	public boolean needReload() {
		return isDirty() || _pool.isExpired(_poolts);
	}

	public void reload(GL10 gl, int from_x, int from_y, int to_x, int to_y) {
		// The corners become an origin plus a size: (10, 20) to (110, 50) gives width 100 and
		// height 30.
		_texture.set(from_x, from_y, to_x - from_x, to_y - from_y);
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_texture.bindVisiable(_verticesBytes, _textureBytes);
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_width = _texture._width;
		_height = _texture._height;
		aline(_alinex, _aliney);
	}

	public String getText() {
		return _str;
	}

	public void setText(String str) {
		_str = str;
		_dirty = true;
	}

	public void setText(String str, SpanString ss) {
		_str = str;
		_dirty = true;
	}

	public boolean isDirty() {
		return _dirty;
	}

	public void setDirty(boolean dirty) {
		_dirty = dirty;
	}

	public float getDescent() {
		return _descent;
	}

	public void setDescent(float descent) {
		this._descent = descent;
	}

	public int getTtype() {
		return _tType;
	}

	public void setTtype(int ttype) {
		this._tType = ttype;
	}

	public void setFont(int font) {
		this._tType = font;
	}
}
