/*
 * Plain holder for one VIP level's display data: the level number, a title, and three string lists
 * that start empty instead of null.
 */
package com.prirevik.rpg.ui.widgets;

import java.util.ArrayList;
import java.util.List;

public class VIPBenefitData {
	
	public int level = 0;
	public String title = "";
	public List<String> newFeatures = new ArrayList<String>();
	public List<String> bonusDiamonds = new ArrayList<String>();
	public List<String> dailyPerks = new ArrayList<String>();

}
