package com.prirevik.dragonsoul.game.data.rune;

import com.prirevik.common.droptable.DropContext;
import com.prirevik.common.droptable.ErrorChecker;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.dragonsoul.shared.types.Rarity;
import com.prirevik.dragonsoul.shared.types.RuneEquipSlot;
import com.prirevik.dragonsoul.shared.types.RuneSetType;
import com.prirevik.dragonsoul.shared.types.UnitType;
import com.prirevik.dragonsoul.game.data.RPGDropTableStats;
import com.prirevik.dragonsoul.game.data.item.StatType;

public class GeneralRuneDropTableStats extends RPGDropTableStats<DropContext> {

    private static final GeneralRuneDropTableStats instance = new GeneralRuneDropTableStats();

    private GeneralRuneDropTableStats() {
        super("runeDrops.tab", new RuneDropTableLoader());
    }

    /**
     * Checks one drop-table parameter and reports every problem through errorChecker rather than
     * throwing, so a single pass can list all bad entries.
     */
    public static void validateParameter(String parameterName, String parameter, ErrorChecker errorChecker) {
        switch (parameterName) {
            case "Rarity":
                if (EnumUtils.tryValueOf(Rarity.class, parameter) == null) {
                    errorChecker.error("Invalid Rarity paramter of '" + parameter + "'. Expected it to be a Rarity.");
                }
                break;
            case "Slot":
                if (EnumUtils.tryValueOf(RuneEquipSlot.class, parameter) == null) {
                    errorChecker.error("Invalid Slot paramter of '" + parameter + "'. Expected it to be a RuneEquipSlot.");
                }
                break;
            case "Set":
                if (EnumUtils.tryValueOf(RuneSetType.class, parameter) == null) {
                    errorChecker.error("Invalid Set paramter of '" + parameter + "'. Expected it to be a RuneSetType.");
                }
                break;
            case "Primary_Bonus":
                // Every comma-separated name must be a StatType; each bad name adds its own error,
                // all quoting the full parameter.
                String[] split = parameter.split(",");
                for (String primary : split) {
                    if (EnumUtils.tryValueOf(StatType.class, primary) == null) {
                        errorChecker.error("Invalid Primary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType.");
                    }
                }
                break;
            case "Tertiary_Bonus":
                split = parameter.split(",");
                for (String tertiary : split) {
                    // Each comma-separated entry must be exactly StatType:Level with Level from 1
                    // to 5, so "X:3,Y:5" is checked as two entries; an entry with no colon or with
                    // extra colons is reported as malformed.
                    String[] splat = tertiary.split(":");
                    if (splat.length == 2) {
                        if (EnumUtils.tryValueOf(StatType.class, splat[0]) == null) {
                            errorChecker.error("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType.");
                        }
                        try {
                            int level = Integer.parseInt(splat[1]);
                            if (level < 1 || level > 5) {
                                errorChecker.error("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                            }
                        } catch (Exception e) {
                            errorChecker.error("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                        }
                    } else {
                        errorChecker.error("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be StatType:Level.");
                    }
                }
                break;
            case "Secondary_Bonus":
                // A colon form must be StatType:Level with Level from 1 to 10; without a colon the
                // whole value must be a StatType or NONE. Something like "A:B:C" splits into three
                // parts and falls to the plain check.
                split = parameter.split(":");
                if (split.length == 2) {
                    if (EnumUtils.tryValueOf(StatType.class, split[0]) == null) {
                        errorChecker.error("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType.");
                    }
                    try {
                        int level = Integer.parseInt(split[1]);
                        if (level < 1 || level > 10) {
                            errorChecker.error("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 10.");
                        }
                    } catch (Exception e) {
                        errorChecker.error("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 10.");
                    }
                } else if (EnumUtils.tryValueOf(StatType.class, parameter) == null && !"NONE".equals(parameter)) {
                    errorChecker.error("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType or NONE.");
                }
                break;
            case "Stars":
                try {
                    int stars = Integer.parseInt(parameter);
                    if (stars < 1 || stars > 5) {
                        errorChecker.error("Invalid Stars paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                    }
                } catch (Exception e) {
                    errorChecker.error("Invalid Stars paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                }
                break;
            case "Level":
                try {
                    int level = Integer.parseInt(parameter);
                    // Level allows 0, unlike Stars and the bonus levels, which start at 1.
                    if (level < 0 || level > 15) {
                        errorChecker.error("Invalid Level paramter of '" + parameter + "'. Expected it to be an integer between 0 and 15.");
                    }
                } catch (Exception e) {
                    errorChecker.error("Invalid Level paramter of '" + parameter + "'. Expected it to be an integer between 0 and 15.");
                }
                break;
            case "Hero":
                if (EnumUtils.tryValueOf(UnitType.class, parameter) == null) {
                    errorChecker.error("Invalid Hero paramter of '" + parameter + "'. Expected it to be a UnitType.");
                }
                break;
            default:
                // An unknown name only warns, so new columns do not fail the load.
                errorChecker.warn("Unknown paramterName: " + parameterName);
                break;
        }
    }

    public static GeneralRuneDropTableStats getGeneralRuneDropTableStats() {
        return instance;
    }
}
