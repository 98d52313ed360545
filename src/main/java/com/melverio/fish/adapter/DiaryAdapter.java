/*
 * Shows one day's diary record over a background scaled to the screen, with previous and next
 * arrows, a date label, a close button back to the cover and a share button that saves a
 * screenshot. Clicks only record requests: a day change goes into _nextIndex and is carried out by
 * the next update, and a share request goes into _share and is carried out inside render, where
 * the GL context for reading pixels is at hand. onResume clears the text pool and shows the
 * provider's last day. Layout is computed in onChange, once from the constructor and again on
 * every size change.
 */
package com.melverio.fish.adapter;

import android.graphics.Bitmap;
import android.os.Environment;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.diary.Data;
import com.melverio.fish.diary.DataDrawable;
import com.melverio.fish.diary.DataProvider;
import com.melverio.fish.diary.DataRender;
import com.melverio.fish.view.TextPool;
import com.melverio.game.GameSettings;
import com.melverio.game.model.LayoutUtil;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.util.PicData;
import com.melverio.game.util.SnapUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;
import com.melverio.game.widget.TouchChecker;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class DiaryAdapter extends AbstractMenu implements TouchChecker.ClickListener{
    
	/**
	 * Y position, in background coordinates, of the row holding the arrows and the date.
	 */
	private final static float TOP_LINE = 410f;
	
	private final static int BUTTON_CLOSE = 0;
	private final static int BUTTON_TODAY = 1;
	private final static int BUTTON_PRE_DAY = 2;
	private final static int BUTTON_NEXT_DAY = 3;
	private final static int BUTTON_SHARE = 4;
	
    private Frame _background;
    
    private DataProvider _provider;
    private DataRender _render;
    private TextPool _pool;
    
    private Button _previousDay;
    private Button _nextDay;
    
    private Button _closeBt;
    private TextFrame _date;
    private Button _shareButton;
    
    private Frame _seaMaiden;
    
    /**
     * Stays null until the first dataChanged, which is why render checks it.
     */
    private DataDrawable _dataDrawable;
    
    // pending day request: -1 previous, 1 next, 2 last day, 0 none
    private int _nextIndex;
    
    /**
     * True only while drawSnap runs; buttonClick ignores share clicks during that time.
     */
    private volatile boolean _issharing;
    /**
     * Set by a share click and cleared by render after one capture, so each click saves at most
     * one image.
     */
    private volatile boolean _share;
    

    public DiaryAdapter(GameContext context) {
    	super(context, AdapterConstants.DIARY_ADAPTER);
        _provider = context.getDataProvider();
        _render = new DataRender(context);
        _pool = context.getTextPool();
        
        _background = context.createFrame(156);
        
        _previousDay = new Button(context.getTexture(151), context.getTexture(152), BUTTON_PRE_DAY);
        _previousDay.setTouchPadding(15f);
        
        _nextDay = new Button(context.getTexture(151), context.getTexture(152), BUTTON_NEXT_DAY);
        // Mirrored horizontally, so the next-day arrow reuses the previous-day textures.
        _nextDay.setScale(-1.0f, 1.0f);
        _nextDay.setTouchPadding(15f);
        
        _closeBt = new Button(context.getTexture(186), context.getTexture(187), BUTTON_CLOSE);
        _closeBt.alineCenter();
        _closeBt.setTouchPadding(15f);
        
        _date = _pool.getDate();
        _date.setAline(-0.5f, -0.5f);
        
        _seaMaiden = context.createFrame(155);
        _seaMaiden.alineCenter();

        _shareButton = new Button(context.getTexture(153), context.getTexture(154),  BUTTON_SHARE);
        _shareButton.alineCenter();
        _shareButton.setTouchPadding(12f);
        
        registButtons(new Button[]{_previousDay, _nextDay, _closeBt, _shareButton});
        
        // Runs the layout once so every element has a position before the first render.
        onChange(context.getWidth(), context.getHeight());
    }

    @Override
    public void onChange(float width, float height) {
        _context.fitScreen(_background);
        _context.alineScreenCenter(_background);
        float scale = _background.getScalex();
        
        // On screens that scale the background below 1 the record area is re-laid out with a width
        // of 230 times the scale, e.g. a scale of 0.8 gives 184.
        if(scale < 1f){
        	 _render.layout(0f, 20f, 230f * scale, 30f);
        }
        
        // Anchoring the arrow at (0, 0) before alineTo makes the background point its corner; its
        // right edge and vertical middle then place the date 60 across and the next arrow 120
        // across.
        _previousDay.aline(0f, 0f);
        LayoutUtil.alineTo(_previousDay, _background, 20.5f, TOP_LINE);
        
        float x = _previousDay.getPointAbsX(1f);
        float y = _previousDay.getPointAbsY(0.5f);
        
        _date.setPosition(x + 60, y - 5);
        
        // The next arrow is anchored by its right-middle point at x + 120, level with the previous
        // arrow's middle.
        _nextDay.aline(1f, 0.5f, x + 120f, y);
        
        LayoutUtil.alineTo(_closeBt, _background, 765f, 451f);
        LayoutUtil.alineTo(_shareButton, _background, 400f, 59.5f);
        LayoutUtil.alineTo(_seaMaiden, _background, 704f, 202f);
    }

    @Override
    public void render(GL10 gl) {
        _background.drawing(gl);
        _previousDay.drawing(gl);
        _date.drawing(gl);
        _nextDay.drawing(gl);
        _closeBt.drawing(gl);
        if(_dataDrawable != null){
            _dataDrawable.drawing(gl);
        }
        _seaMaiden.drawing(gl);
        // The capture happens after the record and sea maiden are drawn but before the share
        // button, so the saved image has everything but that button.
        if(_share){
        	_issharing = true;
        	drawSnap(gl, "/melverio/fish_sharediary.png");
        	_issharing = false;
        	_share = false;
        }
        
        _shareButton.drawing(gl);
    }
    
    /**
     * Reads the whole display, widthPixels by heightPixels, from (0, 0) as RGBA bytes into
     * picData, then writes it as a PNG at fileName under external storage. Returns the absolute
     * path, or null if saving throws IOException.
     */
    private String drawSnap(GL10 gl, String fileName){
		int width = GameSettings._displayMetrics.widthPixels;
		int height = GameSettings._displayMetrics.heightPixels;
		
		PicData picData = new PicData(width, height);
	
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, picData.getBuffer());
	
		try {
			File filePath = new File(Environment.getExternalStorageDirectory(), fileName);

			SnapUtil.saveBitmap(picData.toBitmap(), Bitmap.CompressFormat.PNG, filePath);
			
			return filePath.getAbsolutePath();
		} catch (IOException e) {
	
			e.printStackTrace();
		}
		
		return null;
    }

    @Override
    public void buttonClick(AbstractButton button, int clickType) {
        // The click sound plays before any action, for all buttons.
        _context.playSound(SoundAdapter.SOUND_BUTTON);
        switch(button.getButtonId()){
        case BUTTON_CLOSE:
            _context.getController().showCover();
            break;
        case BUTTON_PRE_DAY:
            _nextIndex = -1;
            break;
        case BUTTON_NEXT_DAY:
            _nextIndex = 1;
            break;
        case BUTTON_TODAY:
            _nextIndex = 2;
            break;
        case BUTTON_SHARE:
        	if(!_issharing){
        		_share = true;
        	}
        }
    }

    @Override
    public void onResume() {
        // The pool is cleared before dataChanged sets the date text again.
        _pool.requestClear();
        dataChanged(_provider.lastDay());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void update(GameContext context) {
        Data data = null;
        // Case 0 means no request, so most updates leave the shown day untouched.
        switch(_nextIndex){
        case -1:
            data = _provider.previousDay();
            break;
        case 0:
            break;
        case 1:
            data = _provider.nextDay();
            break;
        case 2:
            data = _provider.lastDay();
            break;
        }
        // A request is done once asked: with no day there (null) the shown day stays.
        _nextIndex = 0;
        if(data != null){
            dataChanged(data);
        }
    }
    
    private void dataChanged(Data data){
        // Expects a non-null record, since getDate is called on it directly.
        String date = data.getDate();
        _date.setText(date);
        
        _dataDrawable = _render.wrapRecord(data);
        // Each new record gets a new drawable, placed at the same point on the background.
        LayoutUtil.alineTo(_dataDrawable, _background, 147.5f, 357f);
    }
}
