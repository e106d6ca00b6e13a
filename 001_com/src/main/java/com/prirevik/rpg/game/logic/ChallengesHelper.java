/*
 * Decides whether a user can make at least one challenge attack right now, across three challenge
 * kinds: magic-immune, physical-immune and dragons-only. The user must first have challenges
 * unlocked. A kind then qualifies only if its game mode is open, its daily chances are above zero
 * and its cooldown has ended. The first kind that qualifies returns true.
 */
package com.prirevik.rpg.game.logic;

import java.util.Calendar;

import com.badlogic.gdx.utils.IntSet;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.CooldownType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.util.TimeUtil;

/**
 * Challenges-related shared helper methods
 */
public abstract class ChallengesHelper {
    
    /**
     * Each set holds Calendar day-of-week constants, filled once at class load; all three include
     * Sunday.
     */
    public static final IntSet MAGIC_OPEN_DAYS;
    public static final IntSet PHYSICAL_OPEN_DAYS;
    public static final IntSet DRAGON_OPEN_DAYS;

    static {
        MAGIC_OPEN_DAYS = new IntSet();
        
        MAGIC_OPEN_DAYS.add(Calendar.TUESDAY); MAGIC_OPEN_DAYS.add(Calendar.FRIDAY); MAGIC_OPEN_DAYS.add(Calendar.SUNDAY);
        
        PHYSICAL_OPEN_DAYS = new IntSet();
        
        PHYSICAL_OPEN_DAYS.add(Calendar.WEDNESDAY); PHYSICAL_OPEN_DAYS.add(Calendar.SATURDAY); PHYSICAL_OPEN_DAYS.add(Calendar.SUNDAY);
       
        DRAGON_OPEN_DAYS = new IntSet();
        
        DRAGON_OPEN_DAYS.add(Calendar.MONDAY); DRAGON_OPEN_DAYS.add(Calendar.THURSDAY); DRAGON_OPEN_DAYS.add(Calendar.SUNDAY);
    }
    
    /**
     * Returns whether or not the given user has any challenge attacks available for them right now
     */
    public static boolean hasAttacksAvailable(IUser<?> user) {
        // A locked user gets false before any mode, chance or cooldown lookup.
        if (!Unlockables.isUnlocked(Unlockable.CHALLENGES, user)) {
            return false;
        }
        
        boolean magicOpen = DifficultyModeHelper.isOpen(GameMode.CHALLENGES_MAGIC_IMMUNE, user);
        boolean physicalOpen = DifficultyModeHelper.isOpen(GameMode.CHALLENGES_PHYSICAL_IMMUNE, user);
        boolean dragonOpen = DifficultyModeHelper.isOpen(GameMode.CHALLENGES_ONLY_DRAGONS, user);
        
        // The server time is read once, so all three cooldown checks compare against the same
        // instant.
        long now = TimeUtil.serverTimeNow();
        
        // A cooldown that ends exactly now counts as expired: an end of 1000 with now at 1000
        // passes. Because the conditions short-circuit, chances and cooldown are read only when
        // the mode is open.
        if (magicOpen && user.getDailyChances("challengesMagic") > 0 && user.getCooldownEnd(CooldownType.CHALLENGES_MAGIC_ATTACK) <= now) {
            return true;
        }
        
        if (physicalOpen && user.getDailyChances("challengesPhysical") > 0 && user.getCooldownEnd(CooldownType.CHALLENGES_PHYSICAL_ATTACK) <= now) {
            return true;
        }
        
        if (dragonOpen && user.getDailyChances("challengesDragon") > 0 && user.getCooldownEnd(CooldownType.CHALLENGES_DRAGON_ATTACK) <= now) {
            return true;
        }
        
        // This is reached only when no kind is open with chances left and an ended cooldown.
        return false;
    }
}
