package com.prirevik.rpg.assets;

import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.SpineDisplayData;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The units whose art files are named otherwise than the unit type: the art name (the skeleton
 * file of the unit's display without folder, "hero_"/"monster_"/"bosspit_" prefix, digits and
 * extension, e.g. "apprentice") to the unit type.
 */
public class AssetNameMapping {
    public static final Map<String, UnitType> UNIT_NAME_MAP = new HashMap<>();

    static {
        for (UnitType type : UnitType.values()) {
            DisplayData display = DisplayDataUtil.getUnitDisplay(type);
            if (display.sortedDisplays.size == 0 || !(display.sortedDisplays.get(0) instanceof SpineDisplayData)) {
                continue;
            }
            SpineDisplayData spine = (SpineDisplayData) display.sortedDisplays.get(0);
            String name = spine.skeletonPath.substring(spine.skeletonPath.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                name = name.substring(0, dot);
            }
            name = name.replaceFirst("(hero|monster|bosspit)_", "").replaceAll("[0-9]+", "").toLowerCase(Locale.US);
            if (!name.equals(type.name().toLowerCase(Locale.US)) && !UNIT_NAME_MAP.containsKey(name)) {
                UNIT_NAME_MAP.put(name, type);
            }
        }
        // The hero's particle files are named HeroElectroYeti_*.
        UNIT_NAME_MAP.put("electro_yeti", UnitType.ELECTROYETI);
    }
}
