/*
 * Lays out a single loot item by overriding the sizing and positioning hooks inherited from
 * TenLootView. It uses one row and a larger item, centered horizontally at a fixed vertical
 * offset, with scaled-down effects.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.animations.OpeningChest;
import com.prirevik.rpg.util.UIHelper;

public class OneLootView extends TenLootView {
	
	public OneLootView(RPGSkin skin, ChestType type, OpeningChest.OpeningChestListener listener) {
		super(skin, type, listener);
	}
	
	@Override
	public float getPrefWidth() {
		// The preferred width spans five item slots even though only one item is placed.
		return (UIHelper.ph(15) + UIHelper.dp(8)) * 5f;
	}
	
	@Override
	public float getPrefHeight() {
		// With getNumRows fixed at 1, this is one slot of height plus the chest height and a
		// margin.
		return (UIHelper.ph(15) * getNumRows()) + getChestHeight() + UIHelper.dp(15);
	}
	
	@Override
	protected float getItemSize() {
		return UIHelper.ph(20);
	}
	
	@Override
	protected int getNumRows() {
		return 1;
	}
	
	@Override
	protected float getXPos(int index) {
		// Ignores the index: an item 100 wide in a 500-wide view starts at 200, so every index
		// maps to the same centered spot.
		return (getWidth() - getItemSize()) /2f;
	}
	
	@Override
	protected float getYPos(int index) {
		return UIHelper.dp(-5);
	}
	
	@Override
	protected float getEffectsScale() {
		// At a drawable scaling of 2 this gives 0.325.
		return 0.65f/UIHelper.getDrawableScaling();
	}
}
