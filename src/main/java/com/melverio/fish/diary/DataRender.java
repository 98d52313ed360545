/*
 * Keeps a single DataDrawable placed at (0,20) and reuses it for every record. wrapRecord fills it
 * only when the Data's _type is 0; otherwise the drawable keeps its previous numbers.
 */
package com.melverio.fish.diary;

import com.melverio.fish.GameContext;

public class DataRender {
private DataDrawable _dataDrawable;
	
	public DataRender(GameContext gameContext){
		_dataDrawable = new DataDrawable(gameContext, 0, 20);
	}
	
	public DataDrawable wrapRecord(Data data){
		if (data._type == 0){
			_dataDrawable.fillData(data);
		}
		return _dataDrawable;
	}
	
	public void layout(float x, float y, float xs, float ys){
		_dataDrawable.layout(x, y, xs, ys);
	}
}
