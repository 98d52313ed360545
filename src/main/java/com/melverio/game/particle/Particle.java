/*
 * Keeps a fixed pool of up to 196 short-lived squares that drift, spin and change size, and draws
 * them all with one indexed triangle call over one texture. addParticle fills the next free slot.
 * update advances each live element, writes its four corners into a shared vertex buffer and moves
 * finished elements to the tail. drawing renders the six indices per quad counted by the last
 * update. Texture coordinates and indices are built once here, so only vertices change per step.
 */
package com.melverio.game.particle;

import com.melverio.fish.GameContext;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.TextureUtil;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Particle implements DrawableSprite<GameContext>{
    
    /**
     * Live elements occupy slots 0 to _count-1, in the same order their vertices are written;
     * slots from _count on hold spare or finished elements.
     */
    private Element[] _data;
    
    private int _count = 0;
    private int _indexNumber = 0;
  
    private static final int CAPACITY = 14 * 14;
    
    private static final float MAX_LIFE = 22;      //frame
    private static final float ENLARGE_LIFE = 8.404f;  //frame
    private static final float TEXTURE_WIDTH = 26;  //width
    
    /**
     * Scratch arrays shared by every instance; the z entries 2, 5, 8 and 11 are never assigned and
     * so stay zero.
     */
    private static final float[] TEMP = new float[12];
    private static final byte[] TEMP_BYTES = new byte[48];
    /**
     * Half the diagonal of a TEXTURE_WIDTH square, about 18.38, so scale 1 puts the corners this
     * far from the centre and gives a side of 26.
     */
    private static final float DIP_PARAM = FloatMathTmp.sqrt(2) * 0.5f * TEXTURE_WIDTH;
    
    
    private Texture _texture;
    
    private ByteBuffer _textureBytes;
    private ByteBuffer _indicesBytes;
    private ByteBuffer _verticesBytes;
    
    public Particle(Texture texture){
        _data = new Element[CAPACITY];
        
        for(int i=0; i<CAPACITY; i++){
            _data[i] = new Element();
        }
        _texture = texture;
        
        _indicesBytes = ByteUtil.byteBuffer(CAPACITY * 6 * 2);
        _textureBytes = ByteUtil.byteBuffer(CAPACITY * 8 * 4);
        _verticesBytes = ByteUtil.byteBuffer(CAPACITY * 12 * 4);
        
        // Every quad uses the full texture rectangle, so the same 32 bytes are copied into each
        // slot.
        byte[] textTemp = new byte[8 * 4];
        TextureUtil.appendRect2(texture.getTextureX(0), texture.getTextureY(0), texture.getTextureX(texture._width), texture.getTextureY(texture._height),
                textTemp, 0);
        for(int i=0; i<CAPACITY; i++ ){
            _textureBytes.put(textTemp);
        }
        _textureBytes.position(0);
        
        // Two triangles per quad over corners 0-1-3 and 1-2-3; fillBuffer receives this pattern
        // for CAPACITY quads.
        short[] indexTemp = new short[]{0, 1, 3, 1, 2, 3};
        ShortBuffer sb = _indicesBytes.asShortBuffer();
        ByteUtil.fillBuffer(sb, indexTemp, CAPACITY, 4);
        sb.position(0);
        _indicesBytes.position(0);
    }
    
    
    private class Element{
        public float _x;
        public float _y;
        public float _tparamx;
        public float _tparamy;
        
        public float _initradius;
        public float _rparam;
        
        public float _life;
        public float _scalemax;
        public float _sparam;
        
        /**
         * Unless life reaches MAX_LIFE, appends this element's four corners (48 bytes) to buffer;
         * a finished element writes nothing, so the buffer holds only live quads.
         */
        public boolean update(float s, ByteBuffer buffer){    //update and add to buffer, return whether finish
            _life += s;
            if(_life >= MAX_LIFE){
                return true;
            }
            
            // Over a whole life the centre moves by tpx*speed and tpy*speed, because addParticle
            // divides speed by MAX_LIFE.
            float tx = _x + _tparamx * _life;
            float ty = _y + _tparamy * _life;
            
            float r = _initradius + _rparam * _life;
            
            // Size grows until ENLARGE_LIFE, then shrinks to scalemin at MAX_LIFE, and the 1.618
            // factor makes it start near scalemin too: with scalemax 1 and scalemin 0, deltaw at
            // life 0 is 8.404*1.618/13.596, about 1.0001, so w starts near zero, peaks at
            // DIP_PARAM at 8.404 and is zero at 22.
            float w;
            if(_life < ENLARGE_LIFE){
                float deltaw = (ENLARGE_LIFE - _life) * _sparam * 1.618f;
                w = (_scalemax - deltaw) * DIP_PARAM;
                 
            }else{
                float deltaw = _sparam * (_life - ENLARGE_LIFE);
                w = (_scalemax - deltaw) * DIP_PARAM;
            }
            
            // Corners lie a quarter turn apart around the centre at angle r, giving a square
            // turned by r.
            float w1 =  FloatMathTmp.cos(r) * w;
            float h1 = FloatMathTmp.sin(r) * w;
            
            // four corners of the rotated square
            TEMP[0] = tx + w1;
            TEMP[1] = ty + h1;
            
            TEMP[3] = tx - h1;
            TEMP[4] = ty + w1;
            
            TEMP[6] = tx - w1;
            TEMP[7] = ty - h1;
            
            TEMP[9] = tx + h1;
            TEMP[10] = ty - w1;
            
            ByteUtil.toBytes(TEMP, 0, 12, TEMP_BYTES, 0);
            buffer.put(TEMP_BYTES);
            
            return false;
        }
        public void init(){
            _life = 0;
        }
        
        public boolean isFinish() {
            return _life >= MAX_LIFE;
        }
        
    }
    
    /**
     * Silently drops the particle when the pool is full.
     */
    public void addParticle(float x, float y, float tpx, float tpy, 
            float speed, float scalemax, float scalemin,
            float initr, float rp){
        if(_count >= CAPACITY){
            return;
        }
        Element element = _data[_count];
        // Reuses the slot's object only once it has finished; the constructor's elements start at
        // life zero, so their first use allocates a new Element.
        if(element == null || !element.isFinish()){
            element = _data[_count] = new Element();
        }
        element.init();
        element._x = x;
        element._y = y;
        float t = speed / MAX_LIFE;
        element._tparamx = tpx * t;
        element._tparamy = tpy * t;
        element._initradius = initr;
        element._rparam = rp;
        element._scalemax = scalemax;
        // Shrink rate per step after ENLARGE_LIFE, chosen so the size reaches scalemin exactly at
        // MAX_LIFE.
        element._sparam = (scalemax - scalemin) / (MAX_LIFE - ENLARGE_LIFE);
        
        _count ++;
    }
    
    public boolean isFull(){
        return _count >= CAPACITY;
    }
  
    @Override
    public void drawing(GL10 gl) {
        if(_indexNumber > 0){
            _texture.bind(gl);
            
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
            gl.glDrawElements(GL10.GL_TRIANGLES, _indexNumber, GL10.GL_UNSIGNED_SHORT, _indicesBytes);
        }
    }

    @Override
    public void update(GameContext context) {
        
        _verticesBytes.position(0);
        
        float dt = context.getStride();
        
        int index = 0;
        for(int i=0; i<_count; i++){
            Element element = _data[i];
            if(element != null){
                // A finished element goes to the tail and the rest shift down, keeping live
                // vertices contiguous; i is decremented so the element moved into slot i is still
                // updated this step, e.g. if slot 0 of three finishes, slots 1 and 2 become 0 and
                // 1 and the loop resumes at 0.
                if(element.update(dt, _verticesBytes)){
                    //finish
                    //shift the rest down and move the finished element to the end
                    int deltaIndex = CAPACITY - i - 1;
                    if(deltaIndex > 0){
                        System.arraycopy(_data, i+1, _data, i, deltaIndex);
                        _data[CAPACITY-1] = element;
                    }
                    
                    _count --;
                    
                    i--;
                }else{
                    index += 6;
                }
            }
        }
        
        _indexNumber = index;
        
        // The puts advanced the position, so it is rewound for glVertexPointer to read from the
        // first quad.
        _verticesBytes.position(0);
        
    }


    public int getCount() {
        return _count;
    }
    
    
}
