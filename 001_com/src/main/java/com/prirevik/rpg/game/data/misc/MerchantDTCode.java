/*
 * Drop table code for merchant tables. It extends the user-context drop table code with the shared
 * gear, hero and rune tables, and adds named nodes that each return one merchant's hero list from
 * the content stats. It also checks merchant parameters and reward types, reporting problems to
 * the resolver instead of throwing. Every constructor chains into the last one, which does all the
 * registration, so every instance gets the same tables and nodes.
 */
package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.behavior.Execution;
import com.prirevik.common.behavior.NodeResolver;
import com.prirevik.common.behavior.Result;
import com.prirevik.rpg.game.data.DTEnumNode;
import com.prirevik.rpg.game.data.DTHeroesNode;
import com.prirevik.rpg.game.data.chest.GeneralGearDropTableStats;
import com.prirevik.rpg.game.data.chest.GeneralHeroDropTableStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.rune.GeneralRuneDropTableStats;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.droptable.UserContextDTCode;
import com.prirevik.rpg.game.logic.droptable.UserDTContext;
import com.prirevik.rpg.network.messages.ResourceType;

import java.util.List;

public class MerchantDTCode extends UserContextDTCode<UserDTContext> {
    public MerchantDTCode() {
        // The raw Class cast selects the enumOverride overload; a bare null would also match the
        // String varargs overload and the call would be ambiguous.
        this((Class)null);
    }

    public MerchantDTCode(Class<? extends Enum<?>> enumOverride) {
        // Starts the visited list with ROOT when the caller gives none.
        this(enumOverride, "ROOT");
    }

    public MerchantDTCode(String... alreadyVisited) {
        this(null, alreadyVisited);
    }

    public MerchantDTCode(Class<? extends Enum<?>> enumOverride, String... alreadyVisited) {
        super(enumOverride, alreadyVisited);
        // External tables are registered under the names Gear, Hero and Rune, each taken from its
        // stats singleton when the instance is constructed.
        this.addExternalTable("Gear", GeneralGearDropTableStats.get().getTable());
        this.addExternalTable("Hero", GeneralHeroDropTableStats.get().getTable());
        this.addExternalTable("Rune", GeneralRuneDropTableStats.get().getTable());
        // Each custom node ignores the execution context and converts the current merchant hero
        // list from ContentHelper into drop results, so the list is read on every execution rather
        // than when the node is registered.
        this.addCustomNode("ARENA_HEROES", new DTHeroesNode<UserDTContext>() {
            @Override
            public List<Result> execute(Execution<? extends UserDTContext> context) {
                return DTEnumNode.toDropItems(ContentHelper.getStats().getArenaMerchantHeroes());
            }
        });
        this.addCustomNode("COLISEUM_HEROES", new DTHeroesNode<UserDTContext>() {
            @Override
            public List<Result> execute(Execution<? extends UserDTContext> context) {
                return DTEnumNode.toDropItems(ContentHelper.getStats().getColiseumMerchantHeroes());
            }
        });
        this.addCustomNode("EXPEDITION_HEROES", new DTHeroesNode<UserDTContext>() {
            @Override
            public List<Result> execute(Execution<? extends UserDTContext> context) {
                return DTEnumNode.toDropItems(ContentHelper.getStats().getExpeditionMerchantHeroes());
            }
        });
        this.addCustomNode("GUILD_HEROES", new DTHeroesNode<UserDTContext>() {
            @Override
            public List<Result> execute(Execution<? extends UserDTContext> context) {
                return DTEnumNode.toDropItems(ContentHelper.getStats().getGuildMerchantHeroes());
            }
        });
        this.addCustomNode("WAR_HEROES", new DTHeroesNode<UserDTContext>() {
            @Override
            public List<Result> execute(Execution<? extends UserDTContext> context) {
                return DTEnumNode.toDropItems(ContentHelper.getStats().getWarMerchantHeroes());
            }
        });
        this.addCustomNode("BAZAAR_HEROES", new DTHeroesNode<UserDTContext>() {
            @Override
            public List<Result> execute(Execution<? extends UserDTContext> context) {
                return DTEnumNode.toDropItems(ContentHelper.getStats().getBazaarMerchantHeroes());
            }
        });
    }

    @Override
    public void validateParamter(String name, String value, NodeResolver resolver) {
        switch (name) {
            case "PriceType":
                if (CommonUtils.tryValueOf(ResourceType.class, value, null) == null) {
                    resolver.reportError("Invalid PriceType paramter of '" + value + "'. Expected it to be a ResourceType.");
                }
                break;
            case "Cost":
                try {
                    // Only parsing is checked, so a value such as 12.5 or one too large for an int
                    // is reported, while a negative integer passes.
                    Integer.parseInt(value);
                } catch (Exception e) {
                    resolver.reportError("Invalid Cost paramter of '" + value + "'. Expected it to be an integer.");
                }
                break;
            case "CostScalar":
                try {
                    Double.parseDouble(value);
                } catch (Exception e) {
                    resolver.reportError("Invalid CostScalar paramter of '" + value + "'. Expected it to be a double.");
                }
                break;
            case "GoldTag":
            case "DiamondGear":
                break;
            // Names starting with an underscore pass unchecked; any other unrecognised name is
            // handed to the rune table's parameter validator.
            default:
                if (!name.startsWith("_")) {
                    GeneralRuneDropTableStats.validateParamter(name, value, resolver);
                }
        }
    }

    @Override
    public void validateType(String type, NodeResolver resolver) {
        // Any type that RewardHelper does not accept as a reward type is reported as invalid for a
        // merchant table.
        if (!RewardHelper.isValidRewardType(type)) {
            resolver.reportError(type + " is not valid for merchant table");
        }
    }
}
