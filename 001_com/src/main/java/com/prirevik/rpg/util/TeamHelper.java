/*
 * Tells whether an entity is on the attacking or defending side by comparing its team number with
 * fixed constants.
 */
package com.prirevik.rpg.util;

import com.prirevik.rpg.game.objects.Entity;

public class TeamHelper {
	public static final int ATTACKING_TEAM = 1;
	public static final int DEFENDING_TEAM = 2;
	public static final int ALL_TEAM = 3;
	
	/**
	 * Exact match only, so an entity on ALL_TEAM (3) returns false here.
	 */
	public static boolean isAttackingTeam(Entity entity) {
		return entity.getTeam() == ATTACKING_TEAM;
	}
	
	public static boolean isDefendingTeam(Entity entity) {
		return entity.getTeam() == DEFENDING_TEAM;
	}
}
