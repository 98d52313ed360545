/*
 * Vertical drag-scrolled list of buttons with elastic limits. While dragging, _drawOffset, the y
 * of the first element's top edge, is the offset at press plus finger travel, damped by
 * validateOffset past the top or bottom limit. On release OffsetAnimation eases it back to the
 * limit, stepped from drawComponent each frame. Only elements overlapping the view are drawn, and
 * a press and release on one element reports it to the listener. onTouch and drawComponent both
 * hold _lock around offset and animation state.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.util.GLUtilities;
import com.melverio.game.view.ColorFrame;
import com.melverio.game.view.CombinDrawable;

import javax.microedition.khronos.opengles.GL10;

public class ScrollList<E extends AbstractButton> extends CombinDrawable {

    public static class LayoutParam {
        public float _width;
        public float _height;
        public float _ewidth;
        public float _eheight;
        public float _margin;
        public float _prefix;
        public float _suffix;
        
        /**
         * Elastic tuning: stick is the most an edge may pass its limit, stiffness the share of
         * finger overshoot applied, and back the seconds a full-stick overshoot takes to return;
         * inner values serve the two INNER cases, outer ones RESTRICT_TOP_OUTER.
         */
        public float _stickinner = 20;
        public float _stickouter = 25;
        public float _stiffnessinner = 0.2f;
        public float _stiffnessouter = 0.4f;
        public float _backinner = 0.4f;
        public float _backouter = 0.4f;
        
        private float getElementSpace(){
            return  _margin + _eheight;
        }
        
        /**
         * Element heights plus the gaps between them; e.g. three elements of height 50 with margin
         * 10 give 170.
         */
        private float getListHeight(int elementCount){
            return elementCount * (_margin + _eheight) - _margin;
        }
    }
    
    /**
     * Leaves _prefix and _suffix at zero, so the limits are the list's own top and bottom edges,
     * and keeps the default elastic values.
     */
    public static LayoutParam getLayoutParam(float width, float height, float ewidth, float eheight, float margin){
        LayoutParam param = new LayoutParam();
        param._width = width;
        param._height = height;
        param._ewidth = ewidth;
        param._eheight = eheight;
        param._margin = margin;
        return param;
    }

    public static interface IScrollListener<T extends AbstractButton> {
        public void onListItemClick(T button);
    }

    // list layout coordination.

    // the body view top offset
    private float _drawOffset;
    // top constrain
    private float _listTop;
    // bottom constrain
    private float _listBottom;

    // visible list height
    private float _listShowHeight;
    // list body height
    private float _listHeight;

    private LayoutParam _layoutparam;

    // mask for the visible part.
    private ColorFrame _mask;

    // elements
    private E[] _elements;
    // element size
    private int _size;

    // list item selected callback
    private IScrollListener<E> _listener;

    // for handle touch event
    // last hit element
    private int _lastselect;
    // touching
    private boolean _keepTouch;
    // point for last touch
    private float _pointTouch;
    // point for touch down
    private float _pointOnTouch;
    // the top line y of elements on touch
    private float _offsetOntouch;
    
    
    
    /**
     * Limit broken by a top offset: TOP_INNER means the first element sits below the top limit,
     * BOTTOM_INNER that the list end is above the bottom limit, TOP_OUTER that a list shorter than
     * the view is dragged above the top limit.
     */
    public static final int RESTRICT_NONE = 0;
    public static final int RESTRICT_TOP_INNER = 1;
    public static final int RESTRICT_BOTTOM_INNER = 2;
    public static final int RESTRICT_TOP_OUTER = 3;

    
    private OffsetAnimation _anima;
    
    private final Object _lock = new Object();

    /**
     * Snap-back motion: start sets an end time, run recomputes _drawOffset from the time left, and
     * stop cancels it when a new drag begins.
     */
    private class OffsetAnimation{
        public int _stat;
        public float _speed;
        public int _restrict;
        
        private long _animaend;
        
        /**
         * Snaps at once if the offset is already at or inside the limit; otherwise the duration is
         * back*sqrt(overshoot/stick) seconds, so a full-stick overshoot takes exactly back
         * seconds. RESTRICT_NONE matches no case and leaves the animation idle.
         */
        private void start(int stat){
            _stat = stat;
            switch (stat){
                case RESTRICT_BOTTOM_INNER:
                    if(_listBottom+_listHeight >= _drawOffset){
                        _stat = RESTRICT_NONE;
                        _drawOffset = _listBottom+_listHeight;
                        return;
                    }
                    float s = FloatMathTmp.sqrt((_drawOffset - _listHeight - _listBottom)/ _layoutparam._stickinner) * _layoutparam._backinner;
                    _animaend = System.currentTimeMillis() + Math.round(s * 1000);
                    break;
                case RESTRICT_TOP_INNER:
                    if(_listTop <= _drawOffset){
                        _stat = RESTRICT_NONE;
                        _drawOffset = _listTop;
                        return;
                    }
                    s = FloatMathTmp.sqrt((_listTop - _drawOffset)/ _layoutparam._stickinner) * _layoutparam._backinner;
                    _animaend = System.currentTimeMillis() + Math.round(s * 1000);
                    break;
                case RESTRICT_TOP_OUTER:
                    if(_listTop >= _drawOffset){
                        _stat = RESTRICT_NONE;
                        _drawOffset = _listTop;
                        return;
                    }
                    s = FloatMathTmp.sqrt((_drawOffset - _listTop) / _layoutparam._stickouter) * _layoutparam._backouter;
                    _animaend = System.currentTimeMillis() + Math.round(s * 1000);
                    break;
            }
        }
        
        public void run(){
            if(_stat == RESTRICT_NONE){
                return;
            }
            // Overshoot is stick*ratio², ratio being the time left over back seconds, which at the
            // start equals the overshoot start measured and eases to zero; e.g. overshoot 20,
            // stick 20, back 0.4 lasts 400 ms, and with 200 ms left ratio is 0.5 and the overshoot
            // 5.
            long time = _animaend - System.currentTimeMillis();
           
            float ratio;
            
            switch (_stat){
                case RESTRICT_BOTTOM_INNER:
                    if(time <= 0){
                        _drawOffset = _listBottom+_listHeight;
                        _stat = RESTRICT_NONE;
                        return;
                    }
                    ratio = time  / (_layoutparam._backinner * 1000);
                    float r = ratio * ratio * _layoutparam._stickinner;
                    _drawOffset = _listBottom + _listHeight + r;
                    break;
                case RESTRICT_TOP_INNER:
                    if(time <= 0){
                        _drawOffset = _listTop;
                        _stat = RESTRICT_NONE;
                        return;
                    }
                    ratio = time  / (_layoutparam._backinner * 1000);
                    r = ratio * ratio * _layoutparam._stickinner;
                    _drawOffset = _listTop - r;
                    break;
                case RESTRICT_TOP_OUTER:
                    if(time <= 0){
                        _drawOffset = _listTop;
                        _stat = RESTRICT_NONE;
                        return;
                    }
                    ratio = time  / (_layoutparam._backouter * 1000);
                    r = ratio * ratio * _layoutparam._stickouter;
                    _drawOffset = _listTop + r;
                    break;
            }
        }

        public void stop() {
            _stat = RESTRICT_NONE;
        }
    }

    /**
     * The first element's top starts on the top limit, _prefix below the top edge; the bottom
     * limit lies _suffix above y = 0.
     */
    public ScrollList(E[] elements, IScrollListener<E> listener, LayoutParam param) {
        _elements = elements;

        _listener = listener;
        
        _layoutparam = param;

        _width = param._width;
        _height = param._height;

        _listTop = _height - param._prefix;
        _listBottom = param._suffix;
        _listShowHeight = _listTop - _listBottom;

        _drawOffset = _listTop ;

        _size = _elements.length;
        _listHeight = _layoutparam.getListHeight(_size);
        
        _mask = ColorFrame.createMask(_width, _height);
        
        _anima = new OffsetAnimation();
    }
    
    /**
     * A list shorter than the view may rest only with its top on the top limit; a longer one may
     * scroll until its end reaches the bottom limit.
     */
    private int getListOffend(float top){
        
        if(_listHeight < _listShowHeight){
            if(top > _listTop){
                return RESTRICT_TOP_OUTER;
            }else if(top < _listTop){
                return RESTRICT_TOP_INNER;
            }else{
                return RESTRICT_NONE;
            }
        }
        
        if(top < _listTop){
            return RESTRICT_TOP_INNER;
        }
        
        if(top - _listHeight > _listBottom){
           return RESTRICT_BOTTOM_INNER;
        }
        return RESTRICT_NONE;
        
    }
    
    /**
     * Damps the overshoot by the stiffness and caps it at stick; e.g. with top limit 400,
     * stiffness 0.2 and stick 20, a raw top of 300 gives 380, and 250 also gives 380 through the
     * cap.
     */
    private float validateOffset(float top, int offend){
        
        switch(offend){
            case RESTRICT_TOP_OUTER:{
                float s = (top - _listTop) * _layoutparam._stiffnessouter;
                if(s > _layoutparam._stickouter){
                    top = _listTop + _layoutparam._stickouter;
                }else{
                    top = _listTop + s;
                }
                break;
            }
            case RESTRICT_TOP_INNER:{
                float s = (_listTop - top) * _layoutparam._stiffnessinner;
                if(s > _layoutparam._stickinner){
                    top = _listTop - _layoutparam._stickinner;
                }else{
                    top = _listTop - s;
                }
                break;
            }
            case RESTRICT_BOTTOM_INNER:{
                float s = (top - _listHeight - _listBottom) * _layoutparam._stiffnessinner;
                if(s > _layoutparam._stickinner){
                    top = _listBottom + _layoutparam._stickinner + _listHeight;
                }else{
                    top = _listBottom + s + _listHeight;
                }
            }
                break;
               

        }
        
        return top;
    }

    private boolean isListTouched(float x, float y) {
        if ((x > 0 && x < _width && y > 0 && y < _height)) {
            return true;
        }
        return false;
    }

    /**
     * Only the animation step and offset read need the lock; drawing uses the local copy.
     */
    protected void drawComponent(GL10 gl) {
        float top;
        synchronized (_lock) {
            _anima.run();
            top = _drawOffset;
        }

        
        GLUtilities.enableMask(gl, _mask);
        
        gl.glPushMatrix();
        
        // top now holds the bottom edge of the current element, where the matrix is translated
        // before it draws.
        top = top - _layoutparam._eheight;
        
        int len = _elements.length;
        // Expects at least one element, since l indexes the last one, which is drawn after the
        // loop.
        int l = len - 1;
        
        float move = _layoutparam._eheight + _layoutparam._margin;
        gl.glTranslatef(0, top, 0);
        
        // top and the GL matrix move down together by height plus margin; once an element's top
        // edge is at or below y = 0 every later one is too, so the loop stops.
        for(int i=0; i<l; i++){
           // skip elements above the view, stop at the first one below it
           if(top < _height){
               if(!(top + _layoutparam._eheight > 0)){
                   break;
               }
               drawElement(gl, _elements[i]);
           }
           top -= move;
           gl.glTranslatef(0, -move, 0);
        }
        
        //draw last element;
        if(top < _height && (top + _layoutparam._eheight) > 0){
            drawElement(gl, _elements[l]);
        }
        
        
        gl.glPopMatrix();
        
        GLUtilities.disableMask(gl);
    }
    
    protected void drawElement( GL10 gl,E button){
        button.drawing(gl);
    }

    /**
     * Positions derive from the press point and the offset at press, not the previous move, so
     * damping never builds up; a move with no prior press inside the list starts a drag there and
     * halts any snap-back.
     */
    private void enter(float tx, float ty){
        if(_keepTouch){
            _pointTouch = ty;
            float deltaY = _pointTouch - _pointOnTouch;
            float top = _offsetOntouch + deltaY;
            
            _drawOffset = validateOffset(top, getListOffend(top));
        }else{
            _keepTouch = true;
            _pointOnTouch = ty;
            _pointTouch = ty;
            _offsetOntouch = _drawOffset;
            _anima.stop();
        }
        
    }
    
    /**
     * Keeps the damped offset and starts the snap-back for the limit the raw offset broke; does
     * nothing when no drag is running.
     */
    private void exit(float tx, float ty){
        if(_keepTouch){
            float deltaY = _pointTouch - _pointOnTouch;
            float top = _offsetOntouch + deltaY;
            
            int offend = getListOffend(top);
            _drawOffset = validateOffset(top, offend);
            
            
            _keepTouch = false;
            
            _anima.start(offend);
        }
    }

    public boolean onTouch(float x, float y, MotionEvent event) {
        synchronized (_lock) {
            float tx = mapLocalX(x);
            float ty = mapLocalY(y);
            
            // A touch leaving the list ends any drag as a release would, and the event is reported
            // unhandled.
            if (!isListTouched(tx, ty)){
                exit(tx, ty);
                return false;
            }
            
            switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                enter(tx, ty);
                _lastselect = getSelected(tx, ty);
                break;
            case MotionEvent.ACTION_UP:
                exit(tx, ty);
                // The list follows the finger, so the release is looked up where the list lay at
                // the press: a drag off the pressed element clicks nothing.
                int selected = getSelected(tx, ty + _drawOffset - _offsetOntouch);
                if (selected > -1 && selected == _lastselect) {
                    if(selected < _size)
                        _listener.onListItemClick(_elements[_lastselect]);
                }
               
                break;
            case MotionEvent.ACTION_MOVE:
                enter(tx, ty);
                break;
            case MotionEvent.ACTION_CANCEL:
                exit(tx, ty);
                break;
            }
            return true;
        }
    }

    /**
     * Returns the index under ty, or -1 above the first element, below the list end or in a gap;
     * e.g. with _drawOffset 400, height 50, margin 10, ty 330 is 70 down, index 1 and 10 into it,
     * so 1, while ty 345 is 55 into element 0's 60-unit space, past its 50, so -1.
     */
    private int getSelected(float tx, float ty) {
        if(ty > _drawOffset || ty < _drawOffset - _listHeight ){
            return -1;
        }
        int index = (int) ((_drawOffset - ty) / _layoutparam.getElementSpace());
        float off = (_drawOffset - ty - index * _layoutparam.getElementSpace());
        if(off < _layoutparam._eheight){
            return index;
        }else{
            return -1;
        }
    }

}
