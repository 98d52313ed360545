/*
 * Four boxes in a 2×2 grid at fixed offsets from a movable start point, drawn at 0.7 scale, with
 * click hit testing and several draw variants. OFFSETARR holds each box's home offset as an x,y
 * pair at index box×2. _positions is a mutable copy of it, and only drawBoxesZindex reads it, so
 * setPosition(index, x, y) affects only that draw path. setPosition(x, y) shifts the whole grid
 * for drawing, hit testing and moving animations. _alpha tints only drawBoxesSkip and
 * drawBoxesZindex.
 */
package com.melverio.fish.view;

import com.melverio.fish.GameContext;
import com.melverio.fish.R;
import com.melverio.fish.path.LinePath;
import com.melverio.fish.ui.anima.commons.MovingAnimation;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class MultiBoxes {

    public static final float BOX_WIDTH  = 164.5f;
    public static final float BOX_HEIGHT = 164.5f;
    public static final float RANGE_W = 185f;
    public static final float RANGE_H  = 148f;
    
    public final static float INIT_SCALE = 0.7f;
    /**
     * Box order by offset: 0 at (0,148), 1 at (185,148), 2 at (0,0), 3 at (185,0).
     */
    private static final float[] OFFSETARR = new float[]{0, RANGE_H, 
        RANGE_W, RANGE_H, 0, 0,
        RANGE_W, 0};
    private Frame _box;
    private float _startx;
    private float _starty;
    
    private float _alpha = 1f; 
    private float[] _positions = new float[8];
    
    private LeasureBox _bigBonus;
    private LeasureBox _normalBonus;
    
    public MultiBoxes(GameContext context){
        _box = context.createFrame(R.drawable.ui_multi_background);
        _bigBonus = new LeasureBox(context.createFrame(R.drawable.ui_dices_bonus_box0), context.createFrameArray(R.drawable.ui_dices_bonus_b0_ani ,3));
        _normalBonus = new LeasureBox(context.createFrame(R.drawable.ui_dices_bonus_box), context.createFrameArray(R.drawable.ui_dices_bonus_box_ani,3));
        iniPosition();
    }
    
    public void iniPosition(){
        // Restores every box in _positions to its home offset, undoing any setPosition(index, x,
        // y).
        System.arraycopy(OFFSETARR, 0, _positions, 0, OFFSETARR.length);
        _alpha = 1f;
    }
    
    public void initPath(LinePath path, int from, int to){
        // from and to are box indices doubled into pair indices; from 1 to 2 gives a path from
        // (185,148) to (0,0), in grid-local coordinates without the start point added.
        int f = from << 1;
        int t = to << 1;
        path.init(OFFSETARR[f],OFFSETARR[f+1], OFFSETARR[t],OFFSETARR[t+1]);
    }
    
    public void setPosition(int index,float x,float y){
        index = index <<1;
        _positions[index] = x;
        _positions[index+1] = y;
    }
    
    public void setPosition(float x,float y){
        _startx = x;
        _starty = y;
    }
    
    /**
     * Returns the first box whose 164.5-unit square, measured from its home offset, contains the
     * point, or -1 if none does. The rows are 148 apart, so they overlap for y in [148,164.5) and
     * the top-row box wins there. A click at start + (200,10) misses boxes 0, 1 and 2 and returns
     * 3.
     */
    public int getClickBox(float x,float y){
        x = x - _startx;
        y = y - _starty;
        for(int i = 0;i<4;i++){
            int index = i<<1;
            float bx = OFFSETARR[index];
            float by = OFFSETARR[index+1];
            if ( (x < bx) || (y < by) || (x - bx >= BOX_WIDTH) || (y - by >= BOX_HEIGHT)  ){
                continue;
            }
            return i;
        }
        return -1;
    }
    
    public void drawBoxesSkip(GL10 gl,int skip){
        boolean changeAlpha = false;
        // The tint is applied only when alpha is not 1 and is reset to white afterwards, so other
        // draws are unaffected.
        if(_alpha != 1f){
            gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
            changeAlpha = true;
        }
        for(int i= 0;i<4;i++){
            // A skip outside 0..3, such as -1, draws all four boxes.
            if(skip == i) continue;
            int index = i<<1;
            float x = OFFSETARR[index];
            float y = OFFSETARR[index+1];
            gl.glPushMatrix();
                gl.glTranslatef(_startx+x, _starty+y, 0);
                gl.glScalef(INIT_SCALE, INIT_SCALE, 1);
                _box.drawing(gl);
            gl.glPopMatrix();
        }
        if(changeAlpha){
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
    
    /**
     * Draws all four boxes at their home offsets with no alpha tint.
     */
    public void drawNormal(GL10 gl){
        for(int i= 0;i<4;i++){            
            int index = i<<1;
            float x = OFFSETARR[index];
            float y = OFFSETARR[index+1];
            gl.glPushMatrix();
                gl.glTranslatef(_startx+x, _starty+y, 0);
                gl.glScalef(INIT_SCALE, INIT_SCALE, 1);
                _box.drawing(gl);
            gl.glPopMatrix();
        }
    }
    
    
    /**
     * Draws only the bonus sprite at each home offset, the big one at bonusIdx and the normal one
     * elsewhere; a bonusIdx outside 0..3 draws four normal ones.
     */
    public void drawBonusBoxes(GL10 gl,int bonusIdx){
        
        for(int i= 0;i<4;i++){
        	Frame frame = _box;
        	AbstractDrawable bonus =  _normalBonus;
        	if(bonusIdx == i){
                bonus = _bigBonus;
            } 
            
            int index = i<<1;
            float x = OFFSETARR[index];
            float y = OFFSETARR[index+1];
            gl.glPushMatrix();
                gl.glTranslatef(_startx+x, _starty+y, 0);
                
                gl.glScalef(INIT_SCALE, INIT_SCALE, 1);            
                
                bonus.drawing(gl);
                
            gl.glPopMatrix();
        }
    }
    
    /**
     * zIndex must be 0..3: after the loop it indexes _positions directly, so 4 or -1 would fall
     * outside the 8-element array.
     */
    public void drawBoxesZindex(GL10 gl,int zIndex){
        boolean changeAlpha = false;
        if(_alpha != 1f){
            gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
            changeAlpha = true;
        }
        for(int i= 0;i<4;i++){            
            if(zIndex == i) continue;
            int index = i<<1;
            float x = _positions[index];
            float y = _positions[index+1];
            gl.glPushMatrix();
                gl.glTranslatef(_startx+x, _starty+y, 0);
                
                gl.glScalef(INIT_SCALE, INIT_SCALE, 1);
                _box.drawing(gl);
            gl.glPopMatrix();
        }
        
        // the box at zIndex is drawn last, on top of the others
        int curIndex= zIndex<<1;
        float curX = _positions[curIndex];
        float curY = _positions[curIndex+1];
        gl.glPushMatrix();
        gl.glTranslatef(_startx+curX, _starty+curY, 0);
        
        gl.glScalef(INIT_SCALE, INIT_SCALE, 1);
        _box.drawing(gl);
        gl.glPopMatrix();
        if(changeAlpha){
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
    
    public void initMovingAnima(MovingAnimation anima,int index,float endx,float endy){
        index = index<<1;
        // Unlike initPath, the animation gets absolute coordinates: the start point plus the box's
        // home offset.
        anima.init(_startx+OFFSETARR[index], _starty+OFFSETARR[index+1], endx,endy);
    }
    
    
    public void reset(){
        iniPosition();
        _alpha = 1f;
    }
    
    public void setAlpha(float alpha){
        _alpha = alpha;
    }
    
    /**
     * Draws at an absolute x,y without the 0.7 grid scale.
     */
    public void drawBonus(GL10 gl,boolean big,float x,float y){
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0);
        if(big){
            _bigBonus.drawing(gl);
        }else{
            _normalBonus.drawing(gl);
        }
        gl.glPopMatrix();
    }
}
