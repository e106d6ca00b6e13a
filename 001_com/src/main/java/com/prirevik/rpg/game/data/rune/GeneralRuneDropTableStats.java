/*
 * Loads the rune drop table from runeDrops.tab through its base class in an eagerly built
 * singleton, and checks named drop-table parameters against the rune enums and fixed numeric
 * ranges. validateParamter is static, but calling it still initializes the class, so the table is
 * built before the first check runs.
 */
package com.prirevik.rpg.game.data.rune;

import com.prirevik.common.behavior.NodeResolver;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.game.data.RPGDropTableStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;

public class GeneralRuneDropTableStats extends RPGDropTableStats<UserDTContext> {

    /**
     * Set during class initialization, so the first use of any static member here, including
     * validateParamter, constructs the instance with runeDrops.tab.
     */
    private static final GeneralRuneDropTableStats instance = new GeneralRuneDropTableStats();

    private GeneralRuneDropTableStats() {
        // The context code is typed with UserDTContext, matching the type argument given to
        // RPGDropTableStats, so the table and its code agree on one context type.
        super("runeDrops.tab", new UserContextDTCode<UserDTContext>());
    }

    /**
     * Checks one drop-table parameter and reports every problem through errorChecker rather than
     * throwing, so a single pass can list all bad entries.
     */
    public static void validateParamter(String parameterName, String parameter, NodeResolver errorChecker) {
        // A String switch compares with equals, so names are case-sensitive ("rarity" only warns),
        // and a null parameterName throws NullPointerException instead of being reported.
        switch (parameterName) {
            case "Rarity":
                // The null passed as fallback is what the check treats as an unknown name, so each
                // enum case reports only when that null comes back.
                if (EnumUtils.tryValueOf(Rarity.class, parameter, null) == null) {
                    errorChecker.reportError("Invalid Rarity paramter of '" + parameter + "'. Expected it to be a Rarity.");
                }
                break;
            case "Slot":
                if (EnumUtils.tryValueOf(RuneEquipSlot.class, parameter, null) == null) {
                    errorChecker.reportError("Invalid Slot paramter of '" + parameter + "'. Expected it to be a RuneEquipSlot.");
                }
                break;
            case "Set":
                if (EnumUtils.tryValueOf(RuneSetType.class, parameter, null) == null) {
                    errorChecker.reportError("Invalid Set paramter of '" + parameter + "'. Expected it to be a RuneSetType.");
                }
                break;
            case "Primary_Bonus":
                // Every comma-separated name must be a StatType; each bad name adds its own error,
                // all quoting the full parameter.
                String[] split = parameter.split(",");
                // String.split drops trailing empty pieces but keeps inner ones, so "A," checks
                // only A, while "A,,B" checks an empty name that fails and adds an error.
                for (String primary : split) {
                    if (EnumUtils.tryValueOf(StatType.class, primary, null) == null) {
                        errorChecker.reportError("Invalid Primary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType.");
                    }
                }
                break;
            case "Tertiary_Bonus":
                // Reuses the split variable declared in the Primary_Bonus case, since all cases
                // share one scope; that earlier declaration must stay for this to compile.
                split = parameter.split(",");
                for (String tertiary : split) {
                    // Each comma-separated entry must be exactly StatType:Level with Level from 1
                    // to 5, so "X:3,Y:5" is checked as two entries; an entry with no colon or with
                    // extra colons is reported as malformed.
                    String[] splat = tertiary.split(":");
                    // Trailing empty pieces are dropped here too, so "X:" yields one part and is
                    // reported as malformed.
                    if (splat.length == 2) {
                        if (EnumUtils.tryValueOf(StatType.class, splat[0], null) == null) {
                            errorChecker.reportError("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType.");
                        }
                        try {
                            // A number that does not parse, such as "X:three", gets the same range
                            // message as "X:0" or "X:6".
                            int level = Integer.parseInt(splat[1]);
                            if (level < 1 || level > 5) {
                                errorChecker.reportError("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                            }
                        } catch (Exception e) {
                            errorChecker.reportError("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                        }
                    } else {
                        errorChecker.reportError("Invalid Tertiary_Bonus paramter of '" + parameter + "'. Expected it to be StatType:Level.");
                    }
                }
                break;
            case "Secondary_Bonus":
                // A colon form must be StatType:Level with Level from 1 to 10; without a colon the
                // whole value must be a StatType or NONE. Something like "A:B:C" splits into three
                // parts and falls to the plain check.
                split = parameter.split(":");
                // "X:" splits into one part, so it goes to the plain check, where the whole text
                // "X:" is not a StatType and the StatType-or-NONE error is reported.
                if (split.length == 2) {
                    if (EnumUtils.tryValueOf(StatType.class, split[0], null) == null) {
                        errorChecker.reportError("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType.");
                    }
                    try {
                        int level = Integer.parseInt(split[1]);
                        if (level < 1 || level > 10) {
                            errorChecker.reportError("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 10.");
                        }
                    } catch (Exception e) {
                        errorChecker.reportError("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be an integer between 1 and 10.");
                    }
                } else if (EnumUtils.tryValueOf(StatType.class, parameter, null) == null && !"NONE".equals(parameter)) {
                    errorChecker.reportError("Invalid Secondary_Bonus paramter of '" + parameter + "'. Expected it to be a StatType or NONE.");
                }
                break;
            case "Stars":
                try {
                    // An empty or padded value such as " 3" fails to parse and takes the catch
                    // branch with the range message, so 1 to 5 is the only accepted input.
                    int stars = Integer.parseInt(parameter);
                    if (stars < 1 || stars > 5) {
                        errorChecker.reportError("Invalid Stars paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                    }
                } catch (Exception e) {
                    errorChecker.reportError("Invalid Stars paramter of '" + parameter + "'. Expected it to be an integer between 1 and 5.");
                }
                break;
            case "Level":
                try {
                    int level = Integer.parseInt(parameter);
                    // Level allows 0, unlike Stars and the bonus levels, which start at 1.
                    if (level < 0 || level > 15) {
                        errorChecker.reportError("Invalid Level paramter of '" + parameter + "'. Expected it to be an integer between 0 and 15.");
                    }
                } catch (Exception e) {
                    errorChecker.reportError("Invalid Level paramter of '" + parameter + "'. Expected it to be an integer between 0 and 15.");
                }
                break;
            case "Hero":
                // Hero names a unit type, so the value must be a UnitType constant and not a rune
                // enum.
                if (EnumUtils.tryValueOf(UnitType.class, parameter, null) == null) {
                    errorChecker.reportError("Invalid Hero paramter of '" + parameter + "'. Expected it to be a UnitType.");
                }
                break;
            default:
                // An unknown name only warns, so new columns do not fail the load.
                errorChecker.reportWarning("Unknown paramterName: " + parameterName);
                break;
        }
    }

    /**
     * Returns the instance built at class initialization, so every caller shares the one loaded
     * table.
     */
    public static GeneralRuneDropTableStats get() {
        return instance;
    }
}
