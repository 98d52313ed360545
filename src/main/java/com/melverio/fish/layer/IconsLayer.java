/*
 * Animates rewards (coins, shells and tools) flying from where they were earned to their targets,
 * with star particles, and gives each reward when its flight ends. It also shows floating coin
 * numbers. Icons and numbers are pooled: each kind has a showing list capped at MAX_ICONS and a
 * used list of finished objects that are taken for reuse. When a showing list is full, the reward
 * is given at once without a flight. update advances the particles, icons and numbers; draw paints
 * the particles first, then the icons, then the numbers.
 */
package com.melverio.fish.layer;

import com.melverio.fish.GameContext;
import com.melverio.fish.SoundAdapter;
import com.melverio.fish.adapter.GameAdapter;
import com.melverio.fish.path.LinePath;
import com.melverio.fish.view.CoinsNumber;
import com.melverio.fish.view.FloatMathTmp;
import com.melverio.fish.view.IconAnima;
import com.melverio.game.cache.ArrayCacheable;
import com.melverio.game.particle.Particle;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.utils.RandomUtil;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Layer;
import com.melverio.game.view.frames.Frames;
import com.melverio.store.CoinsCounter;

import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public final class IconsLayer extends Layer {
	
	public static final float ICON_SPEED = 7f;
	public static final float ICON_RSPEED = 0.3f;
	
	public static final float PARTICLE_PARAM = 0.3f;
	
	/**
	 * Limits each showing list; the pool arrays are sized to it.
	 */
	public static final int MAX_ICONS = 32;
	
	

	private CoinsCounter _coinscounter; 
	
	/**
	 * Base radius of the ring where stars are placed, scaled by a random 0.8 to 1.2.
	 */
	private static final float STAR_RADIUS = 55;
	/**
	 * How far flying icons push their trailing stars back along the flight vector.
	 */
	private static final float STAR_OFFSET = 2;
	private GameAdapter _game;
	
	private Particle _particle;
	
	private Frames _coins;
	private Frame _shell;
	private Frame[] _allicons;
	
	private ArrayCacheable<IconAnima> _iconShowing;
	private ArrayCacheable<IconAnima> _iconUsed;
	
	private ArrayCacheable<CoinsNumber> _coinsShowing;
	private ArrayCacheable<CoinsNumber> _coinsUsed;
	
	/**
	 * Targets for coins and shells. They are recomputed in onChange so they follow screen size
	 * changes.
	 */
	private float _icondestx, _icondesty, _shelldestx, _shelldesty;
	
	public IconsLayer(GameContext context, GameAdapter game){
		super(context);
		
		_coinscounter = context.getCoinsCounter();
		_game = game;
		
		_particle = new Particle(context.getTexture(599));
		
		
		_coins = context.createFrames(308, 6);
		_coins.alineCenter();
		_coins.setScale(0.6f);
		
		_shell = context.createFrame(555);
		_shell.alineCenter();
		
		_iconShowing = new ArrayCacheable<IconAnima>(new IconAnima[MAX_ICONS]);
		_iconUsed = new ArrayCacheable<IconAnima>(new IconAnima[MAX_ICONS]);
		
		_coinsShowing = new ArrayCacheable<CoinsNumber>(new CoinsNumber[MAX_ICONS]);
		_coinsUsed = new ArrayCacheable<CoinsNumber>(new CoinsNumber[MAX_ICONS]);
		
		_allicons = new Frame[3];
		
		_allicons[0] = _context.createFrame(644, -0.5f, -0.5f);
		_allicons[1] = _context.createFrame(30, -0.5f, -0.5f);
		_allicons[2] = _context.createFrame(364, -0.5f, -0.5f);
						
		_icondestx = context.getScreenPointX(0.17f);
		_icondesty = context.getScreenPointY(0);
		_shelldestx =  context.getScreenPointX(0.92f);
		_shelldesty =  context.getScreenPointY(0);		
	}
		
	
	@Override
	public void draw(GL10 gl) {
		// Particles are drawn first so icons and numbers appear above them.
		_particle.drawing(gl);
		IconAnima icon;
		for (Iterator<IconAnima> iterator = _iconShowing.iterator(); iterator.hasNext();) {
			icon = iterator.next();
			icon.drawing(gl);
		}
		
		CoinsNumber num;
		for (Iterator<CoinsNumber> iterator = _coinsShowing.iterator(); iterator.hasNext();) {
			num = iterator.next();
			num.drawing(gl);
		}
	}
		
	@Override
	public void onChange(float width, float height) {
		_icondestx = _context.getScreenPointX(0.17f);
		_icondesty = _context.getScreenPointY(0);
		_shelldestx = _context.getScreenPointX(0.92f);
		_shelldesty = _context.getScreenPointY(0);
	}

	@Override
	public void update(GameContext context) {
		_particle.update(context);
		
		IconAnima icon;
		for (Iterator<IconAnima> iterator = _iconShowing.iterator(); iterator.hasNext();) {
			icon = iterator.next();			
			
			icon.update(context);
			
			// A finished icon gives its reward by type: coins to the counter with a sound, shells
			// to the counter, tools to the game. It then leaves the list through the iterator,
			// which keeps the loop valid, and joins the used pool.
			if(icon.isFinish()){
				switch(icon.getType()){
				case IconAnima.TYPE_COINS:
					_coinscounter.coinsBack(icon._coinGains);
					_context.playSoundNative(SoundAdapter.SOUND_COINS_);
					break;
				case IconAnima.TYPE_SHELL:
					_coinscounter.shellsBack(icon._shells);
					break;
				case IconAnima.TYPE_TOOL:
					_game.addTool(icon._toolId);
					break;
				}
				
				iterator.remove();
				_iconUsed.add(icon);
			}else{
				// Icons still flying emit two stars when addParticle says so, shifted back along
				// the flight vector by STAR_OFFSET.
				if(icon.addParticle(context)){
					addParticle(icon._x, icon._y, icon._line.getVectorx(), icon._line.getVectory(), 2, STAR_OFFSET);
				}
			}
		}
		
		CoinsNumber num;
		for (Iterator<CoinsNumber> iterator = _coinsShowing.iterator(); iterator.hasNext();) {
			num = iterator.next();
			
			num.update(context);
			// Finished coin numbers go back to their pool for reuse in addCoins.
			if(num.isFinish()){
				iterator.remove();
				_coinsUsed.add(num);
			}
		}

	}

	public void addCoins(float x, float y, int number ){
		// With 32 icons already flying, a further coin reward is credited at once with its sound,
		// so no coins are lost.
		if(_iconShowing.size()<MAX_ICONS){
			IconAnima icon = createAnima();
			icon._type = IconAnima.TYPE_COINS;
			icon._coinGains = number;
			icon.setParticleRate(1.5f);			
			
			LinePath line = icon._line;
			line.init(x, y, _icondestx, _icondesty);
			
			// Starts each flight with two stars at the start point, with no backward shift.
			addParticle(x, y,line.getVectorx(), line.getVectory(), 2, 0);
			
			_iconShowing.add(icon);
		}else{
			_coinscounter.coinsBack(number);
			_context.playSoundNative(SoundAdapter.SOUND_COINS_);
		}
		
		// The number popup has its own cap. When it is full, the popup is skipped but the coins
		// are still given above.
		if(_coinsShowing.size()<MAX_ICONS){
			CoinsNumber coinnum;
			int usedsize = _coinsUsed.size();
			if(usedsize>0){
				// Reuses the last pooled number; taking from the end avoids moving the other
				// items.
				coinnum = _coinsUsed.remove(usedsize-1);
			}else{
				coinnum = new CoinsNumber(_context);
			}
			coinnum.init(x, y, number);
			_coinsShowing.add(coinnum);
		}
		
	}
		
	public void addTool(int toolidx, float sx, float sy, float dx, float dy){
		// Ids outside 0 to 3 are dropped without giving any tool.
		if(toolidx<0||toolidx>3) return;
		
		if(_iconShowing.size()<MAX_ICONS){
			IconAnima icon = createAnima();
			icon._type = IconAnima.TYPE_TOOL;
			icon._toolId = toolidx;			
						
			LinePath line = icon._line;
			line.init(sx, sy, dx, dy);
			
			addParticle(sx, sy,line.getVectorx(), line.getVectory(), 2, 0);
			
			_iconShowing.add(icon);		
		}else{
			// When no icon slot is free, the tool goes straight to the game.
			_game.addTool(toolidx);
		}
	}

	private IconAnima createAnima() {
		IconAnima icon;
		int usedsize = _iconUsed.size();		
		if(usedsize>0){
			// A pooled icon is reset through onRecycle before reuse. A new icon shares the layer's
			// coin, tool and shell frames.
			icon = _iconUsed.remove(usedsize-1);
			icon.onRecycle();
		}else{
			icon = new IconAnima(_coins, _allicons, _shell, ICON_SPEED, ICON_RSPEED);
		}
		return icon;
	}
	
	public void addShell(int num, float x, float y){
		if(_iconShowing.size()<MAX_ICONS){
			IconAnima icon = createAnima();
			icon._type = IconAnima.TYPE_SHELL;
			icon._shells = num; 			
			
			LinePath line = icon._line;
			line.init(x, y, _shelldestx, _shelldesty);
			
			addParticle(x, y,line.getVectorx(), line.getVectory(), 2, 0);
			_iconShowing.add(icon);
		}else{
			_coinscounter.shellsBack(num);
		}		
	}

	private void addParticle(float x, float y, float vx, float vy, int sametime, float lagging){
		// Emits up to sametime stars and stops early once the particle system is full.
		for(int i=0;i<sametime;i++){
			if(_particle.isFull()){
				return;
			}
			// Picks a random point on a ring of radius 44 to 66 (0.8 to 1.2 times 55), shifted
			// back along the vector by lagging.
			float angle = RandomUtil.randomRange(MathUtil.TWO_PI);
			float rand = RandomUtil.randomRange(0.8f, 1.2f) * STAR_RADIUS;
			float randX = -vx * lagging + FloatMathTmp.cos(angle) * rand;
			float randY = -vy * lagging + FloatMathTmp.sin(angle) * rand;
			
			float distance = (float) Math.sqrt(Math.pow(randX, 2)+ Math.pow(randY, 2));
			// Adds π/2 to the point's angle, so the star's direction is perpendicular to the line
			// from the emitter to that point.
			float rcos = (float) (MathUtil.getRotateDegreeP(randX, randY, distance) + 1.5707963267948966);
								
			
			float rcosx = FloatMathTmp.cos(rcos);
			float rcosy = FloatMathTmp.sin(rcos);
			
			// Each star gets a random speed from 1.2 to 1.5.
			float speed = RandomUtil.randomRange(1.2f, 1.5f);
			_particle.addParticle(x, y, rcosx, rcosy, distance, speed, 0.1f, 0.785f, 0);
					
		}
			
	}
	
	
	public boolean isClear(){
		// Counts only flying icons; coin numbers still on screen do not matter here.
		return _iconShowing.size()==0;
	}
	
	@Override
	public void reset() {
		
	}
	
}
