/*
 * Draws an animated model that sits in a scene layer and scrolls with it, optionally behind a set
 * of FireStar effects. The first Actor built for a type registers itself in SpriteRegistry and
 * loads its model from data; later actors of that type copy the registered model, so each instance
 * animates on its own. Each draw places the model at the layer scroll plus the actor's position
 * and skips all work when its bounds are off screen. Otherwise it draws the effects, paints the
 * model and then advances the animation.
 */
package cn.garnetia.app.nnb.admob.wvga.scene;

import android.graphics.Canvas;

import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.game.AnimatedSprite;
import cn.garnetia.app.nnb.admob.wvga.firestar.FireStar;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public final class Actor extends Sprite {
	private AnimatedSprite model;
	private FireStar[] effects;
	
	public Actor(byte type, SceneLayer layer, boolean behind, String dataname, String texdir, byte op) {
		super(type, layer, behind);
		zOrder = 0;
		// The cast assumes any sprite registered under this type is an Actor; only the first actor
		// of a type is added, so the registry keeps that one.
		Actor actor = (Actor) SpriteRegistry.findSprite(type);
		if (actor != null) {
			this.model = new AnimatedSprite(actor.model);
		} else {
			this.model = new AnimatedSprite(dataname, texdir);
			SpriteRegistry.addSprite(this);
		}
		this.model.setTransform(op);
		this.model.setVisible(true);
		initEffects();
	}

	public Actor(Actor a, byte op) {
		super(a.type, a.layer, a.behind);
		zOrder = 0;
		this.model = new AnimatedSprite(a.model);
		this.model.setTransform(op);
		this.model.setVisible(true);
		initEffects();
	}

	private void initEffects() {
		// init stars, only for types 0, 8 and 7
		int numStars = 0;
		int offsetMax = 0;
		int distance = 0;
		int yLimit = 0;
		if (type == 0) {
			numStars = 2;
			offsetMax = 2;
			distance = 20;
			yLimit = Main.screenHeight;
		} else if (type == 8) {
			numStars = 3;
			offsetMax = 4;
			distance = 40;
			yLimit = Main.screenHeight;
		} else if (type == 7) {
			numStars = 4;
			offsetMax = 6;
			distance = 60;
			yLimit = Main.screenHeight;
		} else {
			return;
		}
		FireStar.loadBitmaps();
		effects = new FireStar[numStars];
		for (int i = numStars - 1; i >= 0; --i) {
			int offset = AppUtil.randomInt(0, offsetMax);
			effects[i] = new FireStar(offset, distance, yLimit, (byte)0);
		}
	}
	public AnimatedSprite getModel() { 
		return model;
	}

	@Override
	public final void draw(Canvas g) {
		model.setPosition((int) layer.getScrollX() + posX, (int) layer.getScrollY() + posY);
		boolean inscreen = 
			model.getBoundRight() >= 0
			&& model.getBoundLeft() <= Main.screenWidth
			&& model.getBoundBottom() >= 0
			&& model.getBoundTop() <= Main.screenHeight;
		if (inscreen) {
			// effects goes first
			if (effects != null) {
				for (int i = effects.length - 1; i >= 0; --i) {
					effects[i].update(layer.getScrollX(), layer.getScrollY());
					effects[i].draw(g);
				}
			}
			// step
			model.paint(g);
			// The animation advances only while on screen, so an off-screen actor resumes from the
			// frame where it stopped.
			model.update();
		}
	}

	@Override
	public final void setPosition(int x, int y) {
		super.setPosition(x, y);
		if (effects != null) {
			for (int i = effects.length - 1; i >= 0; --i) {
				effects[i].setOrigin(x, y);
			}
		}
	}
}
