/*
 * Holds one shared gear table, parsed from cyclopsgearstats.tab when the class initialises and
 * returned by get().
 */
package com.prirevik.rpg.game.data.unit.gear;

public class CyclopsWizardGearStats extends BaseHeroGearStats {

	private static CyclopsWizardGearStats INSTANCE = new CyclopsWizardGearStats("cyclopsgearstats.tab");

	public static CyclopsWizardGearStats get() {
		return INSTANCE;
	}

	protected CyclopsWizardGearStats(String path) {
		super(path);
	}

}
