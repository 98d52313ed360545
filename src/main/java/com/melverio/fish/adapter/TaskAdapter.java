/*
 * Tracks the player's current fishing task and shows it in a popup panel. Game events arrive
 * through the on… methods, and each is passed only to targets of the matching type. checkFinish
 * then awards the bonus, hands the task to the finish tip and advances to the next task index.
 * Progress is kept in preferences as the task index plus the current task's saved values joined by
 * commas, and the constructor restores it through loadTask. Once the index reaches
 * AllTasks.getAllTask(), the adapter stays finished and draws a closing message and cup instead of
 * a task.
 */
package com.melverio.fish.adapter;

import android.view.MotionEvent;

import com.melverio.fish.GameContext;
import com.melverio.fish.diary.DataConstant;
import com.melverio.fish.fishes.Fish;
import com.melverio.fish.task.AllTasks;
import com.melverio.fish.task.FishTarget;
import com.melverio.fish.task.FishTask;
import com.melverio.fish.task.ui.RewardDrawable;
import com.melverio.fish.view.Net;
import com.melverio.fish.view.TaskFinishTip;
import com.melverio.fish.view.TextPool;
import com.melverio.game.PrefferHelper;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.view.Frame;
import com.melverio.game.view.TextFrame;
import com.melverio.store.LocalStore;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class TaskAdapter extends AdapterWrapper<GameContext> implements
		DataConstant {

	/**
	 * Target type codes compared against FishTarget.getType(); each event method below notifies
	 * only the targets that carry its code.
	 */
	public static final int TARGET_FISH_CATCH = 0;
	public static final int TARGET_COINS_COST = 1;
	public static final int TARGET_TOOLS_USE = 2;
	public static final int TARGET_TOOLS_CATCH = 3;
	public static final int TARGET_NET_CATCH = 4;
	public static final int TARGET_LASER_COUNT = 5;
	public static final int TARGET_UPGRADE_COUNT = 6;
	public static final int TARGET_CHECK_HAS = 7;

	private final static float TASK_X = 159f;
	private final static float TASK_Y = 188f;

	private final static float REWARD_X = 473f;
	private final static float REWARD_Y = 92f;

	private final static float CUP_X = 375f;
	private final static float CUP_Y = 36f;

	/**
	 * Preference keys for the index of the active task and for the saved progress of that task.
	 */
	private final static String TASK_INDEX = "TASK_INDEX";
	private final static String SAVED_TASK = "$SAVED_TASK";

	/**
	 * _targets and _count follow _task through setTask. In the finished state set by the
	 * constructor, _targets stays null and _count is 0, so every event loop runs zero times.
	 */
	private FishTask _task;
	private FishTarget[] _targets;
	private int _count;

	private boolean _resume;
	private RewardDrawable _reward;
	private Frame _background;
	private Button _okBt;
	private TextPool _textpool;

	/**
	 * Set once the index reaches the task count and never cleared here; it switches render and
	 * checkFinish to the finished path.
	 */
	private boolean _finish;
	private Frame _cup;
	private TextFrame _finishtext;
	private int _taskindex;

	private static final int TARGET_HEIGHT = 35;

	public TaskAdapter(GameContext context, AdapterCallBack<GameContext> back) {
		super(context, AdapterConstants.TASK_ADAPTER, back);

		_textpool = context.getTextPool();

		_finishtext = _textpool.getTaskText();
		_cup = _context.createFrame(610);

		_taskindex = PrefferHelper.getPreffer(_context.getContext(),
				TASK_INDEX, 0);

		int allTaskCount = AllTasks.getAllTask();
		// A negative stored index becomes 0. An index at or past the task count means every task
		// is done, so a placeholder task with no targets is installed instead of loading one.
		if (_taskindex < 0) {
			_taskindex = 0;
		} else if (_taskindex >= allTaskCount) {
			_taskindex = allTaskCount;
			_finish = true;
			_task = new FishTask(_context, 0, true, new FishTarget[0]);
		}

		if (!_finish) {
			loadTask(_context);
		}

		_background = context.createFrame(609);

		_okBt = new Button(context.getTexture(607), context.getTexture(608), 0);

		_okBt.setTouchPadding(7);

		registButtons(new Button[] { _okBt });

		_reward = new RewardDrawable(context);

		// Places the background and OK button now, so the first render has positions before any
		// size change.
		onChange(context.getWidth(), context.getHeight());

	}

	/**
	 * Example with 10 tasks: completing index 9 gives nextIndex 10, which stores 10 and sets
	 * _finish. On the next launch the constructor sees 10 >= 10 and opens in the finished state.
	 * Both branches write the new state at once.
	 */
	private synchronized void nextTask() {
		int nextIndex = _taskindex + 1;

		int allTaskCount = AllTasks.getAllTask();
		if (nextIndex >= allTaskCount) {
			_taskindex = AllTasks.getAllTask();
			_finish = true;
		} else {
			_taskindex = nextIndex;
			_task = createTask();
			setTask(_task);
		}

		saveToContext(_context);
	}

	private FishTask createTask() {
		return AllTasks.genTask(_context, _taskindex);
	}

	/**
	 * Each dispatcher loops over the live targets and skips any whose type differs from its own
	 * code.
	 */
	public void onCoinsCost(int cost) {
		for (int i = 0; i < _count; i++) {
			if (_targets[i].getType() == TARGET_COINS_COST) {
				_targets[i].onCoinsCost(cost);
			}
		}
	}

	public void onFishCatch(int fishId) {
		for (int i = 0; i < _count; i++) {
			if (_targets[i].getType() == TARGET_FISH_CATCH) {
				_targets[i].onFishCatch(fishId);
			}
		}
	}

	public void onToolUse(int toolId) {
		for (int i = 0; i < _count; i++) {
			if (_targets[i].getType() == TARGET_TOOLS_USE) {
				_targets[i].onToolUse(toolId);
			}
		}
	}

	public void onNetCatch(Net net, ArrayCacheable<Fish> caughtFishes) {
		for (int i = 0; i < _count; i++) {
			if (_targets[i].getType() == TARGET_NET_CATCH) {
				_targets[i].onNetCatch(net, caughtFishes);
			}
		}
	}

	public void onLaserUse() {
		for (int i = 0; i < _count; i++) {
			if (_targets[i].getType() == TARGET_LASER_COUNT) {
				_targets[i].onLaserUse();
			}
		}
	}

	/**
	 * onUpgrade takes no id, so the targets treat every upgrade alike whatever gunId is.
	 */
	public void onUpgrade(int gunId) {
		for (int i = 0; i < _count; i++) {
			if (_targets[i].getType() == TARGET_UPGRADE_COUNT) {
				_targets[i].onUpgrade();
			}
		}
	}

	public void checkHas(LocalStore store) {
		for (int i = 0; i < _count; i++) {
			if (_targets[i].getType() == TARGET_CHECK_HAS) {
				_targets[i].checkHas();
			}
		}
	}

	/**
	 * Positions are in background-local coordinates: onTouch maps input into the same space, and
	 * render draws between startWith and endWith.
	 */
	public void onChange(float width, float height) {
		_context.alineScreenCenter(_background, 0, 20);
		_okBt.setPosition(190, 10 + 9);
	}

	public boolean onTouch(float x, float y, MotionEvent event) {
		return super.onTouch(_background.mapLocalX(x),
				_background.mapLocalY(y), event);
	}

	public void render(GL10 gl) {
		if (_inner != null) {
			_inner.render(gl);
		}

		_background.startWith(gl);
		_background.drawWith(gl);

		_okBt.drawing(gl);

		// Text and layout are rebuilt only after onResume or when the text pool reports this
		// adapter's text expired; other frames just draw what was laid out before.
		if (_resume || _textpool.isExpired(TaskAdapter.this)) {
			_resume = false;
			_task.reload(gl);
			_task.layout(gl, TARGET_HEIGHT, 314f);
			_task.aline(0f, 1f, TASK_X, TASK_Y);

			_reward.bind(_task, gl);
			_reward.aline(1f, 0.5f, REWARD_X, REWARD_Y);

			// The finish text uses the task anchor point, so the message takes the place of the
			// task list.
			if (_finish) {
				_finishtext.setText("You have finished all tasks!\nMore task will come soom!");
				_finishtext.setAline(0, -1);
				_finishtext.load(gl);
				_finishtext.setPosition(TASK_X, TASK_Y);
				_cup.setPosition(CUP_X, CUP_Y);
			}
		}

		if (_finish) {
			_finishtext.drawing(gl);
			_cup.drawing(gl);
		} else {
			_task.drawing(gl);
			_reward.drawing(gl);
		}
		_background.endWith(gl);

		countDraw();
	}

	public void buttonClick(AbstractButton bt, int id) {
		_context.getController().resumeGame();
	}

	/**
	 * Clearing the pool and setting _resume makes the next render reload and lay out the task
	 * text.
	 */
	public void onResume() {
		super.onResume();
		_textpool.requestClear();

		_resume = true;
	}

	public synchronized void saveToContext(GameContext context) {
		saveTask(context);
	}

	/**
	 * Saves nothing while _task is null. Values are joined with commas and loadTask splits on
	 * every comma, so each value must hold no comma. An empty list stores null, which loadTask
	 * treats as no saved task.
	 */
	private void saveTask(GameContext context) {
		if (_task != null) {
			ArrayList<String> aList = new ArrayList<String>();
			_task.save(aList);

			int size = aList.size();
			if (size > 0) {
				StringBuffer buf = new StringBuffer();
				buf.append(aList.get(0));

				for (int i = 1; i < size; i++) {
					buf.append(",");
					buf.append(aList.get(i));
				}

				PrefferHelper.putPrefferStr(context.getContext(), SAVED_TASK,
						buf.toString());
			} else {
				PrefferHelper.putPrefferStr(context.getContext(), SAVED_TASK,
						null);
			}

			// The index is stored with the task, so on reload both describe the same task.
			PrefferHelper.putPreffer(context.getContext(), TASK_INDEX,
					_taskindex);
		}
	}

	public void loadTask(GameContext context) {

		String savedTasks = PrefferHelper.getPrefferStr(_context.getContext(),
				SAVED_TASK);
		// With no saved progress, the task for the current index is built fresh.
		if (savedTasks == null || savedTasks.length() == 0) {
			setTask(createTask());

		} else {
			try {
				String[] sTasks = savedTasks.split(",");
				ArrayList<String> aList = new ArrayList<String>(sTasks.length);
				for (int i = 0; i < sTasks.length; i++) {
					aList.add(sTasks[i]);
				}

				FishTask task = new FishTask(_context);
				task.load(context, aList);
				setTask(task);
			} catch (Exception e) {
				e.printStackTrace();
				setTask(createTask());
			}
		}

	}

	private void setTask(FishTask task) {
		_task = task;
		_targets = _task.getTargets();
		_count = _targets.length;
	}

	/**
	 * Returns true once per completion: the dirty flag is cleared before the check, so later calls
	 * return false until the task changes again. doBonus and tip.setTask run before nextTask
	 * because nextTask replaces _task.
	 */
	public boolean checkFinish(TaskFinishTip tip) {
		if (_finish) {
			return false;
		}
		if (_task.isDirty()) {
			_task.setDirty(false);
			boolean isfinish = _task.isFinish();
			if (isfinish) {
				_task.doBonus(_context);
				tip.setTask(_task);
				nextTask();
			}
			return isfinish;
		}
		return false;
	}
}
