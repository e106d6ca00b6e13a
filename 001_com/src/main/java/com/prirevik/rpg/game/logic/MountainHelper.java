/*
 * Decides whether a player can attack in either mountain mode right now, from the mountain unlock,
 * each mode's open state, its remaining daily chances and its attack cooldown. The two day sets
 * are constants filled once when the class loads.
 */
package com.prirevik.rpg.game.logic;

import com.badlogic.gdx.utils.IntSet;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.util.TimeUtil;

public abstract class MountainHelper {
    
    /**
     * Day 1 appears in both this set and CAVES_OPEN_DAYS, so the two sets overlap only on that
     * value.
     */
    public static final IntSet SUMMIT_OPEN_DAYS;
    
    static {
        SUMMIT_OPEN_DAYS = new IntSet();
        SUMMIT_OPEN_DAYS.add(2);
        SUMMIT_OPEN_DAYS.add(4);
        SUMMIT_OPEN_DAYS.add(6);
        SUMMIT_OPEN_DAYS.add(1);
    }
    
    public static final IntSet CAVES_OPEN_DAYS;
    
    static {
        CAVES_OPEN_DAYS = new IntSet();
        CAVES_OPEN_DAYS.add(3);
        CAVES_OPEN_DAYS.add(5);
        CAVES_OPEN_DAYS.add(7);
        CAVES_OPEN_DAYS.add(1);
    }
    
    /**
     * True if either mode passes every check: open, more than zero daily chances under its own
     * key, and a cooldown end at or before now, so an end equal to now counts as ready. A locked
     * mountain returns false without checking either mode.
     */
    public static boolean hasAttacksAvailable(IUser<?> player) {
        
        if (!Unlockables.isUnlocked(Unlockable.THE_MOUNTAIN, player)) {
            return false;
        }
        
        boolean isSummitOpen = DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_SUMMIT, player);
        boolean isCavesOpen = DifficultyModeHelper.isOpen(GameMode.THE_MOUNTAIN_CAVES, player);
        
        long now = TimeUtil.serverTimeNow();
        
        if (isSummitOpen) {
            if (player.getDailyChances("theSummit") > 0) {
                if (player.getCooldownEnd(CooldownType.THE_SUMMIT_ATTACK) <= now) {
                    return true;
                }
            }
        }
        if (isCavesOpen) {
            if (player.getDailyChances("theCaves") > 0) {
                if (player.getCooldownEnd(CooldownType.THE_CAVES_ATTACK) <= now) {
                    return true;
                }
            }
        }
        
        return false;
    }
}
