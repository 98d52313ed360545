/*
 * Builds a textured ribbon: startLine adds a tip and the first edge pair, each addLine adds a new
 * pair joined to the previous one by two triangles, and endLine adds a closing tip. Geometry is
 * staged in Java arrays, and update copies it into the NIO buffers that drawing hands to OpenGL.
 * The calls therefore go reset, startLine, addLine, endLine, update, then drawing.
 */
package com.melverio.game.view3d;

import com.melverio.fish.view.FloatMathTmp;
import com.melverio.game.model3d.Texture;
import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.MathUtil;

import javax.microedition.khronos.opengles.GL10;

public class DynamicLine extends DynamicDrawable {
	public static final int POINT_SIZE = 3;
	public static final int TEXTURE_SIZE = 2;
	
	/**
	 * Indices of the latest edge pair, with u 0 on the left and u 1 on the right, which the next
	 * addLine or endLine connects to.
	 */
	protected short left = -1;
	protected short right = -1;
	protected float lastRadius = 0;
	protected int maxpoint = -1;

	public DynamicLine(Texture texture, int maxpoint) {
		
		// The arrays are sized once and never grown, so a line must fit in maxpoint vertices and 3
		// * maxpoint indices; for example, start, two addLine calls and end use 8 vertices and 18
		// indices.
		if (maxpoint < 8) {
			maxpoint = 8;
		}
		_texture = texture;
		
		int pointSize = maxpoint * POINT_SIZE;
		verticesBuffer = ByteUtil.floatBuffer(pointSize);
		verticesBuffer.position(0);
		
		int textureSize = maxpoint * TEXTURE_SIZE;
		textureBuffer = ByteUtil.floatBuffer(textureSize);
		textureBuffer.position(0);
		
		indicesBuffer = ByteUtil.shortBuffer(pointSize);
		indicesBuffer.position(0);
		
		vertexeArray = new float[pointSize];
		textureArray = new float[textureSize];
		indexArray = new short[pointSize];
		
		this.maxpoint = maxpoint;
		
	}
	
	/**
	 * Only the counters rewind; the next points overwrite the old array data.
	 */
	public void reset(){
		left = -1;
		right = -1;
		lastRadius = 0;
		textureIndex = 0;
		vertexesIndex = 0;
		indexIndex = 0;
	}

	public short addPoint(float x, float y, float z, float u ,float v){
				
		int _index = vertexesIndex * POINT_SIZE;
		vertexeArray[_index] = x;
		vertexeArray[_index + 1] = y;
		vertexeArray[_index + 2] = z;

		int textureIndex2 = textureIndex * TEXTURE_SIZE;
		textureArray[textureIndex2] = u;
		textureArray[textureIndex2 + 1] = v;
		
		textureIndex++;
		short _iindex = vertexesIndex;
		vertexesIndex++;
		return _iindex;
		
	}
	
	public void addTri(short index1, short index2, short index3){
		indexArray[indexIndex] = index1;
		indexArray[indexIndex + 1] = index2;
		indexArray[indexIndex + 2] = index3;
		indexIndex += 3;
	}
	
	public void startLine(float x, float y, float radian, float width, float offset, float texturey ){

		float resinx = FloatMathTmp.cos(radian);
		float resiny = FloatMathTmp.sin(radian);
		
		
		// This is the direction (cos, sin) turned a quarter turn; the edge pair lies along radian,
		// so the ribbon advances along this perpendicular.
		float noresinx = -resiny;
		float noresiny = resinx;
	
		// tip point behind the start, along the normal of the line direction
		short midleft = addPoint(x - noresinx * offset, y - offset * noresiny, 0, 0.5f, 0);
		
		float xx = resinx * width;
		float yy = width * resiny;
		
		
		right = addPoint(x + xx, y + yy, 0, 1, texturey);
		left = addPoint(x - xx, 	y - yy, 0, 0, texturey);
		
		
		addTri(midleft, right, left);
		
		lastRadius = radian;
	}
	
	public void addLine(float x, float y, float radian, float width, float texturey){
		
		float resinx = FloatMathTmp.cos(radian) * width;
		float resiny = FloatMathTmp.sin(radian) * width;
		
		short top = addPoint(x + resinx, y + resiny, 0, 1, texturey);
		short bottom= addPoint(x - resinx, y - resiny, 0, 0, texturey);
		
		
		// Both branches cover the quad between the old pair and the new pair, split along a
		// different diagonal depending on how far the angle turned.
		if(Math.abs(MathUtil.getIntersecAngleR( lastRadius,radian)) > MathUtil.HALF_PI){//sharp corner
			addTri(left, top, right);
			addTri(right, top, bottom);
	
		}else{//gradual corner
			addTri(right, top, left);		
			addTri(left, top, bottom);
		}
		left = bottom;
		right = top;
		lastRadius = radian;
	}
	
	public void endLine(float x, float y, float texturey){

		short middle = addPoint(x, y, 0, 0.5f, texturey);
		addTri(right, middle, left);
		
	}


	public void update() {
		// Each put starts at position 0 because every copy ends with a rewind, so a shorter line
		// overwrites the start of a longer one.
		verticesBuffer.put(vertexeArray, 0 , vertexesIndex * POINT_SIZE);
		verticesBuffer.position(0);
		
		textureBuffer.put(textureArray, 0, textureIndex* TEXTURE_SIZE);
		textureBuffer.position(0);
		
		indicesBuffer.put(indexArray, 0, indexIndex);
		indicesBuffer.position(0);
	}
	
	@Override
	public void drawing(GL10 gl) {
		_texture.bind(gl);
		
		gl.glPushMatrix();
		
		gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, textureBuffer);	
		gl.glVertexPointer(3,GL10.GL_FLOAT, 0, verticesBuffer);	
		
		// Draws indexIndex entries rather than the capacity, so stale indices left from an
		// earlier, longer line are skipped.
		gl.glDrawElements(GL10.GL_TRIANGLES, indexIndex, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		
		gl.glPopMatrix();
	}
	
	
	public void setTexture(Texture texture) {
		this._texture = texture;
	}

}
