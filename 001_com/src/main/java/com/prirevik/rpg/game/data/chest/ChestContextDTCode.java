/*
 * Drop-table code for chest contexts. It exposes the roll count, the paid flag and the user's
 * counts under the two roll flags as table variables, links the general gear, hero and rune tables
 * as external tables, and rejects node types that RewardHelper does not accept as rewards. Every
 * constructor funnels into the last one, and the no-argument form ends with a single ROOT table.
 */
package com.prirevik.rpg.game.data.chest;

import com.prirevik.common.behavior.NodeResolver;
import com.prirevik.common.behavior.ValueType;
import com.prirevik.common.behavior.Variable;
import com.prirevik.rpg.game.data.rune.GeneralRuneDropTableStats;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.objects.UserFlag;

public class ChestContextDTCode<C extends ChestContext> extends UserContextDTCode<C> {
    public ChestContextDTCode() {
        // The Class cast selects the single-Class constructor, because a bare null would match
        // both it and the String varargs constructor.
        this((Class) null);
    }

    public ChestContextDTCode(Class<? extends Enum<?>> enumClass) {
        this(enumClass, "ROOT");
    }

    public ChestContextDTCode(String... tables) {
        this((Class) null, tables);
    }

    public ChestContextDTCode(Class<? extends Enum<?>> enumClass, String... tables) {
        super(enumClass, tables);
        this.addVariable("PreviousRolls", new Variable<C>(ValueType.INTEGER) {
            @Override
            public String evaluate(C context) {
                // A null flag reads as 0, so contexts built without roll flags still evaluate, for
                // example in the preview runs.
                UserFlag flag = context.getChestRollFlag();
                return Integer.toString(flag != null ? context.getUser().getCount(flag) : 0);
            }
        });

        this.addVariable("PreviousFreeRolls", new Variable<C>(ValueType.INTEGER) {
            @Override
            public String evaluate(C context) {
                UserFlag flag = context.getFreeChestRollFlag();
                return Integer.toString(flag != null ? context.getUser().getCount(flag) : 0);
            }
        });

        this.addVariable("Count", new Variable<C>(ValueType.INTEGER) {
            @Override
            public String evaluate(C context) {
                return Integer.toString(context.getCount());
            }
        });
        this.addVariable("IsPaidRoll", new Variable<C>(ValueType.BOOLEAN) {
            @Override
            public String evaluate(C context) {
                return Boolean.toString(context.isPaidRoll());
            }
        });
        this.addExternalTable("Gear", GeneralGearDropTableStats.get().getTable());
        this.addExternalTable("Hero", GeneralHeroDropTableStats.get().getTable());
        this.addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());
    }

    @Override
    public void validateType(String type, NodeResolver resolver) {
        if (!RewardHelper.isValidRewardType(type)) {
            resolver.reportError(type + " is not valid for chest table");
        }
    }
}
