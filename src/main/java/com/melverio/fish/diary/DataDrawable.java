/*
 * Draws a grid of 13 Record cells, one per fish index, each pairing a fish icon with a number. The
 * constructor builds the cells, and layout places them column by column, five per column, going
 * down from the start point. fillData copies a Data's counters into the cells, and drawComponent
 * then draws every cell. The last cell uses its own font texture and background format.
 */
package com.melverio.fish.diary;

import com.melverio.fish.GameContext;
import com.melverio.game.view.CombinDrawable;
import com.melverio.game.view.Frame;

import javax.microedition.khronos.opengles.GL10;

public class DataDrawable extends CombinDrawable implements DataConstant {
	private float _startx;

	private float _starty;

	private RecordCellFormat _normalformat;

	private RecordCellFormat _seamedianformat;

	private Record[] _allcells;

	public DataDrawable(GameContext context, float x, float y) {
		_startx = x;
		_starty = y;

		// Both formats are shared: every cell built with one of them is aligned against, and
		// draws, that same background frame.
		_normalformat = new RecordCellFormat(context
				.createFrame(171), 4);
		_seamedianformat = new RecordCellFormat(context
				.createFrame(172), 7.2f);

		_allcells = new Record[DataConstant.INDEX_MAX];

		_allcells[INDEX_XIAOCHOU] = new Record(context, 167,
				170, _normalformat);

		_allcells[INDEX_LANBAI] = new Record(context, 162,
				170, _normalformat);

		// The width is cut by 20 here and also in getFishIcon, so the two icons should be changed
		// together.
		Frame ankang = context.createFrame(157);
		ankang.setWidth(ankang.getWidth() - 20);
		_allcells[INDEX_ANKANG] = new Record(context, ankang, 170,
				_normalformat);

		_allcells[INDEX_HAIGUI] = new Record(context, 159,
				170, _normalformat);

		_allcells[INDEX_DABAISHA] = new Record(context, 158,
				170, _normalformat);

		_allcells[INDEX_LANSE] = new Record(context, 163,
				170, _normalformat);

		_allcells[INDEX_HUANGSE] = new Record(context, 160,
				170, _normalformat);

		_allcells[INDEX_YAOYU] = new Record(context, 168,
				170, _normalformat);

		_allcells[INDEX_WUZEI] = new Record(context, 166,
				170, _normalformat);

		_allcells[INDEX_HUTOUSHA] = new Record(context, 161,
				170, _normalformat);

		_allcells[INDEX_SHUIMU] = new Record(context, 164,
				170, _normalformat);

		_allcells[INDEX_SHUIMULONG] = new Record(context, 165,
				170, _normalformat);

		_allcells[INDEX_MEIRENYU] = new Record(context, 173,
				169, _seamedianformat);

		// Initial placement uses 230 between columns and 30 between rows; the public layout can
		// replace it.
		layout(230, 30);
	}

	public void layout(float x, float y, float xs, float ys) {
		_startx = x;
		_starty = y;
		layout(xs, ys);
	}

	/**
	 * Builds a fresh icon frame for a fish index using the same frame ids as the constructor, and
	 * returns null for any index outside 0..12.
	 */
	public static Frame getFishIcon(GameContext context, int type) {
		Frame frame = null;
		switch (type) {
		case INDEX_XIAOCHOU:
			frame = context.createFrame(167);
			break;
		case INDEX_LANBAI:
			frame = context.createFrame(162);
			break;
		case INDEX_ANKANG:
			frame = context.createFrame(157);
			frame.setWidth(frame.getWidth() - 20);
			break;
		case INDEX_HAIGUI:
			frame = context.createFrame(159);
			break;
		case INDEX_DABAISHA:
			frame = context.createFrame(158);
			break;
		case INDEX_LANSE:
			frame = context.createFrame(163);
			break;
		case INDEX_HUANGSE:
			frame = context.createFrame(160);
			break;
		case INDEX_YAOYU:
			frame = context.createFrame(168);
			break;
		case INDEX_WUZEI:
			frame = context.createFrame(166);
			break;
		case INDEX_HUTOUSHA:
			frame = context.createFrame(161);
			break;
		case INDEX_SHUIMU:
			frame = context.createFrame(164);
			break;
		case INDEX_SHUIMULONG:
			frame = context.createFrame(165);
			break;
		case INDEX_MEIRENYU:
			frame = context.createFrame(173);
			break;
		}

		return frame;
	}

	/**
	 * Lays out 3 columns of up to 5 slots. Each cell's y is lowered by its height plus ys before
	 * placing, so the first cell sits at _starty - (height + ys). The inner loop stops at the 13th
	 * cell, so the third column holds 3 cells. Each column is xs to the right of the previous one.
	 */
	private void layout(float xs, float ys) {
		int index = 0;

		float x = _startx;
		float y = _starty;
		for (int i = 0; i < 3; i++) {

			y = _starty;

			for (int j = 0; j < 5; j++) {
				Record cell = _allcells[index];

				y -= cell.getHeight() + ys;

				cell.setPosition(x, y);

				index++;

				if (index == DataConstant.INDEX_MAX) {
					break;
				}
			}

			x += xs;
		}
	}

	@Override
	protected void drawComponent(GL10 gl) {

		for (int i = 0; i < DataConstant.INDEX_MAX; i++) {
			_allcells[i].drawing(gl);
		}
	}

	/**
	 * Assumes data._numbers has at least as many entries as there are cells.
	 */
	public void fillData(Data data) {
		for (int i = 0; i < _allcells.length; i++) {
			_allcells[i].setNumber(data._numbers[i]);
		}
	}

}
