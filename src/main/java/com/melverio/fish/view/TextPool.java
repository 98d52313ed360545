/*
 * Renders strings to bitmaps with one of eight fonts and packs them into one shared texture,
 * _empty (texture 150). It caches the packed rectangle for each string so repeated text is
 * uploaded only once. The factory methods hand out TextFrames that each take a sub-texture of
 * _empty and pass this pool along. loadText then fills a frame: it picks a font by the frame's
 * type, finds or allocates a region, and calls frame.reload with the region bounds. requestClear()
 * only sets a flag; the next clearAsNeeds() empties the cache and restarts packing from the
 * origin, so frames must load again afterwards.
 */
package com.melverio.fish.view;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.melverio.fish.GameContext;
import com.melverio.game.font.Font;
import com.melverio.game.font.PaintValues;
import com.melverio.game.font.SpanString;
import com.melverio.game.font.StyleTagFactory;
import com.melverio.game.font.style.Parser;
import com.melverio.game.listeners.TimeStamp;
import com.melverio.game.model3d.Texture;
import com.melverio.game.view.TextFrame;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public class TextPool extends TimeStamp{

	/**
	 * Fixed cache keys: every NUMBER_TEXT frame shares one region and every NUMBER_DATE frame
	 * shares another, instead of one region per distinct string.
	 */
	private static final String NUMBER = "$NUMBER";
	private static final String DATE = "$DATE";
	
	public static final int TEXT_1 = 0;
	public static final int TEXT_2 = 1;
	public static final int SHORT_TEXT = 2;
	public static final int NUMBER_TEXT = 3;
	public static final int NUMBER_DATE = 4;
	public static final int WHITE_TEXT = 5;
	public static final int TASK_TEXT = 6;
	public static final int CHARGE_TEXT_NUM = 7;
	public static final int CHARGE_TEXT_COINSHELL = 8;
	public static final int CHARGE_TEXT_DOLLER = 9;
	public static final int SMALL_WHITE_TEXT = 10;
	
	/**
	 * Each packed region is inset by this many pixels on every side of its bitmap.
	 */
	public static final int TEXT_MARGIN = 1;
	public static final int TEXT_WRAP = 1;
	
	/**
	 * Indices into _fonts; they must match the order of the array built in the constructor.
	 */
	private static final int FONT_NUMBER = 0;
	private static final int FONT_TEXT = 1;
	private static final int FONT_WHITE = 2;
	private static final int FONT_TASK = 3;
	private static final int FONT_CHARGE_1 = 4;
	private static final int FONT_CHARGE_2 = 5;
	private static final int FONT_CHARGE_3 = 6;
	private static final int FONT_SMALL_WHITE = 7;
	

	private PaintValues _pv;
	private Font[] _fonts;
	
	private HashMap<String, Rect> _textMap;
	
	private Texture _empty;
	private StyleTagFactory _tagfac;
	private Parser _parser;
	
	/**
	 * Packing cursor: new bitmaps are stacked downward from _usedy; _usedx only returns to 0 on a
	 * clear.
	 */
	private int _usedx;
	private int _usedy;
	private int _maxx;
	private boolean _clear;
	
	public TextPool(GameContext instance) {
		AssetManager assMngr = instance.getContext().getAssets();

		Typeface face = Typeface.createFromAsset(assMngr, "fonts/des_font.otf");

		_pv = new PaintValues();
		_pv._color = Color.argb(255, 62, 29, 6);
		
		// Sizes by index: number 30, text 22, white 32, task 25, the three charge fonts 40, 19 and
		// 19, and small white 24.
		_fonts = new Font[]{
				Font.createFont(face, 30, _pv._color),
				Font.createFont(face, 22, _pv._color),
				Font.createFont(face, 32, 0xffffffff),
				Font.createFont(face, 25, Color.argb(255, 62, 29, 6)),
				Font.createFont(face, 40, Color.argb(255, 62, 29, 6)),
				Font.createFont(face, 19, Color.argb(255, 62, 29, 6)),
				Font.createFont(face, 19, Color.argb(255, 174, 95, 33)),
				Font.createFont(face, 24, 0xffffffff)
				};

		
		_textMap = new HashMap<String, Rect>();
		
		resign();
		_empty = instance.getTexture(150);

		_tagfac = new StyleTagFactory();
		_parser = new Parser(_tagfac);
		
		_tstampKey = 0;
	}
	
	
	
	public SpanString createSpan() {
		return new SpanString(_pv);
	}

	
	public TextFrame getText1(String style){
		String ss = "这句话中有百度超链接,有高亮显示，这样，或者这样，还有斜体.";
		SpannableString ss2 = new SpannableString(ss);
		ss2.setSpan(new BackgroundColorSpan(Color.RED), 17, 19, 33);
		ss2.setSpan(new ForegroundColorSpan(Color.YELLOW), 20, 24, 34);
		return new TextFrame(_empty.subTexture(), style, SHORT_TEXT, this);
	}
	
	/**
	 * The returned frame has no pixels of its own until loadText fills its part of the shared
	 * texture.
	 */
	public TextFrame getText(){
		return new TextFrame(_empty.subTexture(), SHORT_TEXT, this);
	}
	
	public TextFrame getText(int type){
		return new TextFrame(_empty.subTexture(), type, this);
	}
	
	public TextFrame getText(int type, String text){
		return new TextFrame(_empty.subTexture(), text, type, this);
	}
	
	public TextFrame getTaskText(){
		return new TextFrame(_empty.subTexture(), TASK_TEXT, this);
	}
	
	public TextFrame getText(String content){
		return new TextFrame(_empty.subTexture(), content, SHORT_TEXT, this);
	}
	
	public TextFrame getWhiteText(){
		return new TextFrame(_empty.subTexture(), WHITE_TEXT, this);
	}
	
	public TextFrame getWhiteText(String text){
		return new TextFrame(_empty.subTexture(), text, WHITE_TEXT, this);
	}
	
	public TextFrame getDesctiption(String text, int type){
		return new TextFrame(_empty.subTexture(), text, type, this);
	}
	
	public TextFrame getDesctiption(int type){
		return new TextFrame(_empty.subTexture(), type, this);
	}
	
	public TextFrame getDate(){
		return new TextFrame(_empty.subTexture(), NUMBER_DATE, this);
	}
	
	public TextFrame getNumber(){
		return new TextFrame(_empty.subTexture(), NUMBER_TEXT, this);
	}
	
	public TextFrame getNumber(String number){
		return new TextFrame(_empty.subTexture(), number, NUMBER_TEXT, this);
	}
	
	public void requestClear() {
		_clear =true;
	}

	/**
	 * Meant to be called where GL loading happens. A clear here drops every cached region, and
	 * packing then starts again at (0, 0).
	 */
	public void clearAsNeeds() {
		if (_clear){
			_textMap.clear();

			_maxx = 0;
			_usedx = 0;
			_usedy = 0;

			_clear = false;
			
			resign();
		}
	}
	
	/**
	 * Uploads the bitmap with its top-left at the packing cursor. It returns the inset rectangle
	 * and advances _usedy to its bottom. Example: with _usedy 0, a 100x30 bitmap is uploaded at
	 * (0, 0), gives Rect(1, 1, 99, 29), and leaves _usedy at 29.
	 */
	private Rect loadBitmap(GL10 gl, Bitmap bmp){
		int oldusedx = _usedx + TEXT_MARGIN - TEXT_MARGIN;
		int oldusedy = _usedy + TEXT_MARGIN - TEXT_MARGIN;
		
		int xm = bmp.getWidth();
		int ym = bmp.getHeight();
		
		int left = _usedx + TEXT_MARGIN;
		int right = left + xm - 2 * TEXT_MARGIN;
		int top = _usedy + TEXT_MARGIN;
		int bottom = top + ym - 2 * TEXT_MARGIN;
		_usedy = bottom;

		_empty.reload(gl, bmp, oldusedx, oldusedy);
		
		if (right > _maxx){
			_maxx = right;
		}
		
		return new Rect(left, top, right, bottom);
	}
	
	/**
	 * Redraws into an existing region; oldx/oldy are the region's outer origin. The returned
	 * bounds follow the new bitmap's size, and the packing cursor does not move.
	 */
	private Rect reload(GL10 gl, Bitmap bmp, int oldx, int oldy){
		int left = oldx + TEXT_MARGIN;
		int top = oldy + TEXT_MARGIN;
		
		int xm = bmp.getWidth();
		int ym = bmp.getHeight();
		int right = left + xm - 2 * TEXT_MARGIN;
		int bottom = top + ym - 2 * TEXT_MARGIN;
		
		_empty.reload(gl, bmp, oldx, oldy);
		
		return new Rect(left, top, right, bottom);
	}
	
	public void loadText(GL10 gl, TextFrame frame){
		Font font;
		int type = frame.getTtype();
	
		String key = null;
		boolean number = false;
		
		// TEXT_1, TEXT_2 and any unknown type fall through to the default text font.
		switch (type){
		case SHORT_TEXT:
			font = _fonts[FONT_TEXT];
			break;
		case WHITE_TEXT:
			font = _fonts[FONT_WHITE];
			break;
		case TASK_TEXT:
			font = _fonts[FONT_TASK];
			break;
		case CHARGE_TEXT_NUM:
			font = _fonts[FONT_CHARGE_1];
			break;
		case CHARGE_TEXT_COINSHELL:
			font = _fonts[FONT_CHARGE_2];
			break;
		case CHARGE_TEXT_DOLLER:
			font = _fonts[FONT_CHARGE_3];
			break;
		case SMALL_WHITE_TEXT:
			font = _fonts[FONT_SMALL_WHITE];
			break;
			
		case NUMBER_DATE:
			key = DATE;
			font = _fonts[FONT_NUMBER];
			number = true;
			break;
		case NUMBER_TEXT:
			
			key = NUMBER;
			font = _fonts[FONT_NUMBER];
			number = true;
			break;
		default:
			font = _fonts[FONT_TEXT];
		}
		
		if (key == null){
			// Other text is cached per type and content, for example "2$+50" for a SHORT_TEXT
			// frame showing "+50".
			key = frame.getTtype() + "$" + frame.getText();
		}
		Rect rect = _textMap.get(key);
		// A number or date already in the cache is drawn again in place, because the fixed key
		// would otherwise keep showing the old digits; subtracting TEXT_MARGIN recovers the
		// region's outer origin.
		if (number && rect != null){
			frame.setDescent(font.getDescent());
			
			Bitmap bitmap = drawText(gl, font, frame);
			rect = reload(gl, bitmap, rect.left - TEXT_MARGIN, rect.top - TEXT_MARGIN);
			_textMap.put(key, rect);
			
			frame.reload(gl, rect.left, rect.top, rect.right, rect.bottom);
			return;
		}
		if (rect == null){
			frame.setDescent(font.getDescent());
			
			Bitmap bitmap = drawText(gl, font, frame);
			rect = loadBitmap(gl, bitmap);
			
			_textMap.put(key, rect);
			
		}else{
			// On a cache hit, the frame still needs the font's descent, but no drawing or upload
			// is done.
			frame.setDescent(font.getDescent());
		}
		frame.reload(gl, rect.left, rect.top, rect.right, rect.bottom);

	}
	
	/**
	 * Each Font in _fonts is shared by every frame of its style, so its text is overwritten on
	 * each call before the bitmap is made.
	 */
	private Bitmap drawText(GL10 gl , Font font, TextFrame frame){
		font.setText(frame.getText());
		return font.toBitmap(null, 1);
	}

}
