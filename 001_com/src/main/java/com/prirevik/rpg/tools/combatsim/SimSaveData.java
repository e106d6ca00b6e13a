package com.prirevik.rpg.tools.combatsim;

import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.tools.CombatDebugOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a seed and unit setups for combat simulation testing
 */
public class SimSaveData {
    public ArrayList<SimUnitData> attackers = new ArrayList();
    /**
     * Each inner list is one defender lineup, picked by index in getDefendersAsUnitData.
     */
    public ArrayList<ArrayList<SimUnitData>> defenders = new ArrayList();
    public HashMap<CombatDebugOptions.DebugType, Boolean> options = new HashMap();
    public long seed;

    /** Returns the combat simulation attackers as a standard unit data array */
    public Array<UnitData> getAttackersAsUnitData() {
        return convertToUnitData(this.attackers);
    }

    /** Returns the combat simulation defenders at the given index as a standard unit data array */
    public Array<UnitData> getDefendersAsUnitData(int defenderIndex) {
        // Throws IndexOutOfBoundsException when defenderIndex is outside 0 to defenders.size() -
        // 1.
        return convertToUnitData(this.defenders.get(defenderIndex));
    }

    /** Utility method for converting any valid array of SimUnitData to a standard unit data array */
    public static Array<UnitData> convertToUnitData(ArrayList<SimUnitData> simUnitData) {
        // Builds new UnitData on every call. An empty list gives an empty Array, and toUnitData
        // may reset each unit's skin type.
        Array<UnitData> retVal = new Array();
        for (SimUnitData unit : simUnitData) {
            retVal.add(unit.toUnitData());
        }
        return retVal;
    }
}
