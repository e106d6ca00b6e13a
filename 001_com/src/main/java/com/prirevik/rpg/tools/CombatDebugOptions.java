/*
 * Keeps one flag per debug type behind a global enabled switch. A type counts as active only when
 * the switch is on, its flag is true and the server type is not LIVE. Every flag starts false
 * except ATTACKERS_FREEZE, which still has no effect until enabled is set.
 */
package com.prirevik.rpg.tools;

import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.ServerType;

import java.util.HashMap;

public class CombatDebugOptions {


	public enum DebugType {
		DEBUG_TEXT, DEBUG_LOGGING, ATTACKERS_FREEZE, DEFENDERS_FREEZE, FULL_ENERGY, REDUCED_DAMAGE, ALWAYS_AUTO, BUFF_ADDED, BUFF_UPDATED, INITIAL_STATS, HP_CHANGE,
        ENERGY_CHANGE, STAT_CHANGE, SKILL_CANCELED, SKILL_DODGE, UNIT_DEATH, HIDE_DEBUG, RECORD_BATTLE, AUDIO_EVENTS, COMBAT_OUTLINE, DISABLE_TIMER, DISABLE_DODGE,
        COOLDOWN_ATTACKER, COOLDOWN_DEFENDER, DEBUG_AUTO_QUEUE
	}

    public static boolean enabled = false;

    public static final HashMap<DebugType, Boolean> DEBUG_OPTIONS;
    
    static {
    	DEBUG_OPTIONS = new HashMap<>();
    	for(DebugType debugType : DebugType.values()){
    		switch(debugType){
    		case ATTACKERS_FREEZE:
    			DEBUG_OPTIONS.put(debugType, true);
    			break;
    		default:
    			DEBUG_OPTIONS.put(debugType, false);
    			break;
    		
    		}
    	}
    }
    
    
    public static boolean checkDebugOption(DebugType type) {
    	if (BuildOptions.SERVER_TYPE != ServerType.LIVE) {
    		// Each enum value is mapped at class load, so unboxing here never meets null.
    		return enabled && DEBUG_OPTIONS.get(type);
    	} else {
    		return false;
    	}
    }
}
