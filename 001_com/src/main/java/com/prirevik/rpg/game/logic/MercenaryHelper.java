/*
 * Charges gold for hiring mercenaries, tracks the gold a user earns from them with a weekly reset,
 * and gives the hire cooldown and cost for each game mode along with posting eligibility. The
 * state is kept on the user as the MERCENARY_GOLD count and the LAST_MERCENARY_EARN_RESET time.
 * getAndUpdateGold changes these when the week rolls over.
 */
package com.prirevik.rpg.game.logic;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.MercenaryHeroData;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.util.TimeUtil;

import java.util.concurrent.TimeUnit;

public abstract class MercenaryHelper
{
    /**
     * 12 h is 43,200,000 ms, and the crypt value of 2 h is 7,200,000 ms.
     */
    private static final long EXPEDITION_HIRE_COOLDOWN = TimeUnit.MILLISECONDS.convert( 12, TimeUnit.HOURS );
    private static final long CRYPT_HIRE_COOLDOWN = TimeUnit.MILLISECONDS.convert( 2, TimeUnit.HOURS );
    
    /**
     * 22 h is 79,200,000 ms.
     */
    public static final long POST_DURATION = TimeUnit.MILLISECONDS.convert( 22, TimeUnit.HOURS );
    
    public static void chargeForMercenary( IUser<?> user, int cost ) throws ClientErrorCodeException
    {
    	UserHelper.chargeUser( user, ResourceType.GOLD, cost, "hire mercenary" );
    }

    // Resets the earned mercenary gold when a new server week has started.
    public static int getAndUpdateGold( IUser<?> user )
    {
        long resetTime = user.getTime( TimeType.LAST_MERCENARY_EARN_RESET );
        long now = TimeUtil.serverTimeNow();
        // Compares server-week numbers, not elapsed time, so a read just after a week boundary
        // clears the count even if the last reset was minutes earlier.
        if ( TimeUtil.getServerWeek( resetTime ) != TimeUtil.getServerWeek( now ) )
        {
            user.setCount( UserFlag.MERCENARY_GOLD, 0 );
            // Storing now keeps later calls in the same week from clearing the count again.
            user.setTime( TimeType.LAST_MERCENARY_EARN_RESET, now );
        }
        return user.getCount( UserFlag.MERCENARY_GOLD );
    }
    
    public static long getHireCooldown( GameMode mode )
    {
        switch( mode )
        {
        	// Only CRYPT has the short cooldown; every other mode gets 12 h.
        	case CRYPT: return CRYPT_HIRE_COOLDOWN;
        	default: return EXPEDITION_HIRE_COOLDOWN;
        }
    }
    
    public static int getHireCost( MercenaryHeroData mercenary, GameMode mode )
    {
        // An entry in the per-mode map wins. Without one, EXPEDITION falls back to the flat cost
        // and any other mode is free, so CRYPT with no entry returns 0.
        Integer hireCost = mercenary.costs.get( mode );
        if ( hireCost != null )
        {
            return hireCost;
        }
        else if ( mode == GameMode.EXPEDITION )
        {
            return mercenary.cost;
        }
        else
        {
            return 0;
        }
    }
    
    // A hero can be posted only by a guild member with at least one hero of level 20 or more
    // who has not posted mercenaries yet.
    public static boolean canPostHero( User user )
    {
    	// A guild ID of zero or less counts as no guild.
    	if ( user.getGuildID() > 0 )
	    {
	        boolean levelOkay = false;
	        // Stops at the first hero of level 20 or more; the order of heroes does not matter.
	        for ( UnitData hero : user.getHeroes() )
	        {
	            if ( hero.getLevel() >= 20 )
	            {
	                levelOkay = true;
	                break;
	            }
	        }
	        if ( !levelOkay )
	        {
	            return false;
	        } 
	        // A stored guild ID of 0 means no mercenaries have been posted yet.
	        return user.getExtra().mercenariesPostedAtGuildID == 0;
	    }
	    return false;
    }
}
