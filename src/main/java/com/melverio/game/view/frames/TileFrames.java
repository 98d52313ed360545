/*
 * Builds a row of maxchars equal quads at construction, each charwidth by charheight with margin
 * between them, plus one index buffer for all of them. update then picks what to show: the mapper
 * rewrites the chosen entries, each entry selects a block of the texture's tile bytes copied in
 * order into the texture-coordinate buffer, and the drawn width and index count shrink to the
 * number of entries. drawing aligns by the stored percentages, applies alpha as a colour, binds
 * the texture and draws the indexed triangles under the usual transform.
 */
package com.melverio.game.view.frames;

import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.view.CommonFrame;
import com.melverio.game.view.SequentTileMapper;
import com.melverio.game.view.TextureUtil;
import com.melverio.game.view.TileMapper;

import java.nio.Buffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/*
 * draws a row of texture tiles; update() rewrites the UV coords
 * from the texture's tile bytes
 */
public class TileFrames extends CommonFrame
{
	protected Texture _texture;
	
	protected ShortBuffer indicesBuffer = null;
	
	public int maxchars = 0;
	
	public int charcount = 0;
	
	protected float _cwidth = 0;
	protected float _cheight = 0;

	public float margin = 0;
	
	protected float percentx = 0;
	protected float percenty = 0;
	
	protected TileMapper tilemapper = SequentTileMapper.instance;
	
	protected TileFrames(){
		
	}

	public TileFrames(Texture texture, float charwidth, float charheight, float margin, int maxchars) {
		init(texture, charwidth, charheight, margin, maxchars);
	}
	
	public TileFrames(Texture texture, float margin, int maxchars) {
		init(texture, texture.getSplitWidth(), texture.getSplitHeight(), margin, maxchars);
	}
	
	protected void init(Texture texture, float charwidth, float charheight, float margin, int length) {
        maxchars = length;
		this.margin = margin;
		_texture = texture;

		initAsMultyFrames(length);
		
		indicesBuffer = ByteUtil.asShortBuffer(_indicesBytes);
		
        // Width starts as one character; update recomputes it from the drawn count.
        _width = charwidth;
		_height = charheight;

		_cwidth = charwidth;
		_cheight = charheight;
		float offsetx = 0;
		float offsety = 0;
		
		int length4v = FRAME_POINTS;
		int length4i = FRAME_INDEXES;
		
		short additions = 0;
		short[] indices = new short[length4i];
		
		((Buffer) _verticesBytes).position(0);
		for(int i = 0; i < length; i++) {
			TextureUtil.appendRectWH3(_verticesBytes, offsetx, offsety, charwidth, charheight);
			offsetx += charwidth + margin;
			// Each quad reuses the pattern in INDEIE_ARRAY, shifted by FRAME_POINTS for each
			// earlier quad; for example, quad 2 adds 2 × FRAME_POINTS.
			for(int j = 0; j < length4i; j++) {
				indices[j] = (short)(INDEIE_ARRAY[j] + additions);
			}
			indicesBuffer.put(indices);
			additions += length4v;
		}
		((Buffer) indicesBuffer).position(0);
		((Buffer) _verticesBytes).position(0);
	}
	
	public void setAline(float alinex, float aliney){
		percentx = alinex;
		percenty = aliney;
	}
   
	public void setMapper(TileMapper mapper){
		// A null mapper is ignored and the current one is kept.
		if(mapper == null)
			return;
		tilemapper = mapper;
	}
	
	/*
	 * update tile coords
	 * set the uv coords for each digits ( indirectly via referancing to texture arr)
	 * @param digits
	 * @param zeroindex
	 * @param zerounits
	 * @update indice number
	 */
	public void update(int[] digits, int zeroindex, int zerounits) {
		int length = zeroindex + zerounits;
		
		// The mapper runs first and may rewrite the entries before they select tiles.
		tilemapper.mapping(digits, zeroindex, zerounits);
		
		((Buffer) _textureBytes).position(0);
		// Copies start at buffer position 0, so entry zeroindex feeds the first quad; quads past
		// zerounits are left as they were and are not drawn.
		for(int i = zeroindex; i < length; i++) {
			_textureBytes.put(_texture._tileBytes, digits[i] * 32, 32);
		}
		
		((Buffer) _textureBytes).position(0);
		_width = getWidth(zerounits);
		_indexNumber = zerounits * FRAME_INDEXES;
	}
	
	public float getWidth(int zerounits) {
		// Example: character width 16, margin 2 and three units give 18 × 3 − 2 = 52; zero units
		// give −margin.
		return (_cwidth + margin) * zerounits - margin;
	}
	
	@Override
	public void drawing(GL10 gl){
		// Alignment is applied on every draw from the percentages stored by setAline.
		aline(percentx, percenty);

		boolean changecolor = false;
		float oldcolor = 1F;
		
		if (_alpha != 1F) {
			changecolor = true;
			oldcolor = _alpha;
			// All four colour components take the alpha value.
			gl.glColor4f(oldcolor, oldcolor, oldcolor, oldcolor);
		}
		
		_texture.bind(gl);
		gl.glPushMatrix(); // Push the matrix stack
        gl.glTranslatef(_x, _y, _z);
        
        if (_degree != 0)
                gl.glRotatef(_degree, 0.0f, 0.0f, 1.0f);
        if (_scalex != 1F || _scaley != 1F)
                gl.glScalef(_scalex, _scaley, 1.0f);
        gl.glTranslatef(_offsetx, _offsety, 0);
      
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, _indexNumber,
                        GL10.GL_UNSIGNED_SHORT, indicesBuffer);
        gl.glPopMatrix(); 
        
		if (changecolor) {
			// Restores opaque white, not whatever colour was set before.
			gl.glColor4f(1F, 1F, 1F, 1F);
		}
	}
}
