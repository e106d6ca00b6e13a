package com.prirevik.rpg.ui.screens;

import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;

/**
 * Attack screen of a mode whose defenders drop loot (gold meter and loot meter of
 * {@link AttackScreen}); the campaign attack is built on it.
 */
public class LootAttackScreen extends AttackScreen {

    public LootAttackScreen(String name, GameMode gameMode, HeroLineupType lineupType) {
        super(name, gameMode, lineupType);
    }
}
