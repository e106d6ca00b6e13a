/*
 * Shows a row of trophy icons, one per TrophyState, and plays a short pop on the icon that just
 * changed. layoutTrophies rebuilds the whole row from an array and keeps that array. changeTrophy
 * writes one entry into that same array, marks its index and lays the row out again, so only that
 * icon is wrapped and tweened. changeTrophy needs layoutTrophies to have run first, because it
 * writes into the stored array.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

public class ColiseumTrophyTable extends Stack {

	private Table table;
	private TrophyState[] trophies;
	/**
	 * -1 means no icon animates; layoutTrophies resets it after each pass, so a later plain layout
	 * does not replay the pop.
	 */
	private int animateIndex = -1;
	private RPGSkin skin;
	
	public ColiseumTrophyTable(RPGSkin skin) {
		this.skin = skin;
		this.table = new Table();
		this.add(this.table);
	}
	
	public void layoutTrophies(TrophyState... trophies) {
		this.table.clearChildren();
		
		Table animatePart = null;
		for (int i = 0; i < trophies.length; i++) {
			TrophyState s = trophies[i];
			Image image = new Image(this.skin.getDrawable(UIHelper.getTrophy(s, true)), Scaling.fit);
			if (i == this.animateIndex) {
				animatePart = new Table();
				animatePart.add(image).expand().fill();
				
				// Transform must be on for the scale to draw, and the dp(15) origin is the centre
				// of the 30dp cell, so the icon grows around its middle.
				animatePart.setTransform(true);
				animatePart.setScale(2.0f);
				animatePart.setOrigin(UIHelper.dp(15.0f), UIHelper.dp(15.0f));
				
				// The icon starts at scale 2.0, grows to 2.5 over 0.25s, then the second tween
				// waits those 0.25s and shrinks it to 1.0 in 0.1s.
				Tween t = Tween.to(animatePart, ActorAccessor.SCALE, 0.25f).target(2.5f);
				RPG.app.getTweenManager().add(t);
				t = Tween.to(animatePart, ActorAccessor.SCALE, 0.1f).delay(0.25f).ease(Linear.INOUT).target(1.0f);
				RPG.app.getTweenManager().add(t);
				
				this.table.add(animatePart).size(UIHelper.dp(30.0f)).padTop(UIHelper.dp(-3.0f));
			} else {
				this.table.add(image).size(UIHelper.dp(30.0f)).padTop(UIHelper.dp(-3.0f));
			}
		}
		
		// Brought to front so the enlarged icon draws over its neighbours rather than under later
		// cells.
		if (animatePart != null) {
			animatePart.toFront();
		}
		
		this.animateIndex = -1;
		// Kept by reference, so changeTrophy later writes into the caller's array.
		this.trophies = trophies;
	}
	
	public void changeTrophy(int index, TrophyState trophy) {
		this.trophies[index] = trophy;
		this.animateIndex = index;
		this.layoutTrophies(this.trophies);
	}
	
	public static enum TrophyState {
		EMPTY,
		FAILED,
		CURRENT,
		COMPLETE,
	}
}
