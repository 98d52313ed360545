/*
 * Plays a shuffle of four boxes. reset() draws ten random swaps as position pairs in _changeArray.
 * update() then runs each swap for LASTING seconds, moving the two boxes in opposite directions
 * along a LinePath between them. When a swap ends, the boxes are reset and the next pair begins.
 * getBonusEnds replays the same swaps to find where a given box ended up, so it only matches the
 * animation after reset().
 */
package com.melverio.fish.ui;

import com.melverio.fish.path.LinePath;
import com.melverio.fish.ui.anima.Anima;
import com.melverio.fish.view.MultiBoxes;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.AbstractDrawable;
import com.melverio.game.view3d.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

public class SwitchAnima extends Anima implements IDrawAble {
	private static final float LASTING = 4f;
	private static final float WIDTH = 200f;
	
	/**
	 * Ten swaps stored as pairs: even index i and i + 1 are the two positions exchanged.
	 */
	private int[] _changeArray = new int[20];

	private AcclerateCounter _counter = new AcclerateCounter(WIDTH, 1, LASTING);

	/**
	 * Static scratch buffer shared by every instance. Each move writes it, and it is read straight
	 * away.
	 */
	private static final float[] _positions = new float[4];
	private MultiBoxes _boxes;
	private LinePath _path;
	private int _animaIndex;
	private int _cover;

	public SwitchAnima(MultiBoxes boxes) {
		super();
		_lasting = LASTING;
		_path = new LinePath();
		_animaIndex = 0;
		_boxes = boxes;
	}
	
	public void reset(){
		super.reset();
		randomMove();
		
		_animaIndex = 0;
		_boxes.reset();
		_boxes.initPath(_path, _changeArray[_animaIndex],
				_changeArray[_animaIndex + 1]);
	}
	
	public int getBonusEnds(int bonusType) {
		//get the bonus, if the box aniametion moves the box
		// this method find which bonusType location changed to.
		int len = _changeArray.length;
		// Follows one position through every swap in order. For example, with pairs (0,2) then
		// (2,3), position 0 moves to 2 and then to 3.
		for(int i = 0; i < len; i+=2){
			if(bonusType == _changeArray[i]){
				bonusType = _changeArray[i + 1];
			}else if(bonusType == _changeArray[i +1]){
				bonusType = _changeArray[i];
			}
		}
		return bonusType;
		
	}
	
	public void updateTo(float t) {
		// t runs from 0 to 1 and is scaled to seconds. The counter's distance out of WIDTH is
		// turned into a fraction of the path length, so the easing is the same for any distance
		// between boxes.
		float distance = _counter.updateTo(t * LASTING) / WIDTH
				* _path.length();
		_path.move(distance, _positions);
		_boxes.setPosition(_changeArray[_animaIndex], _positions[0],
				_positions[1]);
		// The second box is placed measuring from the other end, so the two boxes cross and finish
		// on each other's places.
		_path.move(_path.length() - distance, _positions);
		_boxes.setPosition(_changeArray[_animaIndex + 1], _positions[0],
				_positions[1]);
	}

	private void randomMove() {
		int len = _changeArray.length;
		// The first swap starts at a random slot from 0 to 3.
		int lastpos = RandomUtil.nextInt(4);
		for (int i = 0; i < len; i += 2) {
			int nextpos = RandomUtil.nextInt(3);

			// nextpos is drawn from 0 to 2 and bumped past lastpos, so it covers the other three
			// slots and never equals lastpos. For example, with lastpos 1, a draw of 1 gives 2 and
			// a draw of 0 gives 0.
			if (nextpos >= lastpos) {
				nextpos++;
			}
			_changeArray[i] = lastpos;
			_changeArray[i + 1] = nextpos;
			
			if(i < len - 2){
				// When RandomUtil.alternative() is true, the next swap starts from where this one
				// ended; otherwise it starts from the same slot again. The last pair has no
				// successor, so it is skipped.
				if(RandomUtil.alternative()){
					lastpos = nextpos;
				}
			}
		}
	}
	
	@Override
	public void update(float dur) {
		if (isFinish()) {
			return;
		}

		_current += dur;
		if (_current >= _lasting) {
			_boxes.iniPosition();
			// After the final pair, the boxes are left at the end of that swap and the animation
			// stops.
			if(_animaIndex + 2 >= _changeArray.length){
				updateTo(1);
				_finish = true;
			}else{
				_animaIndex += 2;
				// Leftover time carries into the next swap, for example 4.5 seconds gives 0.5 / 4
				// of the next pair.
				_current -= _lasting;
				_boxes.initPath(_path, _changeArray[_animaIndex],
						_changeArray[_animaIndex + 1]);
				updateTo(_current / _lasting);
			}
		} else {
			updateTo(_current / _lasting);
		}
	}

	@Override
	public void apply(AbstractDrawable dr) {
	}

	public void drawing(GL10 gl) {
		if(_animaIndex<_changeArray.length){
			// Passes the first slot of the current pair to the boxes' z-order drawing.
			_boxes.drawBoxesZindex(gl,_changeArray[_animaIndex]);
		}else{
			_boxes.drawBoxesZindex(gl,-1);
		}
	}
}
