/*
 * Feeds a relative team XP bonus, read from the JSON field "bonus", into the XP_BONUS_TEAM game
 * mode multipliers whenever the event is refreshed.
 */
package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ResourceType;

class XPBonus extends SpecialEventInfo {
    
    /** Relative amount of bonus to apply */
    private Integer xpBonus;

    @Override
    public void refreshInternal(long timeNow, SpecialEventsHelperState state) {
        SpecialEventsHelper.GameModeMultipliers gmm = state.getOrCreateModeMultipliers(GameMode.XP_BONUS_TEAM, this);
        // Only the TEAM_XP resource entry is set; load must have succeeded first, or xpBonus is
        // still null.
        gmm.resourceMultipliers.put(ResourceType.TEAM_XP, xpBonus);
    }
    
    @Override
    boolean load(SpecialEventType def, JsonValue json, int eventId) {
        if (!super.load(def, json, eventId)) { return false; }
        
        xpBonus = json.getInt("bonus");
        return true;
    }

}
