/*
 * Stand-in for the game server's rune shrine: an activation gives the runes that the shrine's drop
 * table rolls for the set and slot its offerings name, and uses up the shrine's ticket when the
 * client activates with one. Nothing is kept.
 */
package com.prirevik.stubserver;

import com.prirevik.common.random.RandomHolder;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.RuneShrineActivationResults;
import com.prirevik.rpg.network.messages.RuneShrineActivationType;

/**
 * What the stand-in server answers to a rune shrine's activation.
 */
class RuneShrineAnswer {

    /**
     * Fills the reply (which already carries what the client sent) with the shrine's roll.
     */
    static void roll(RuneShrineActivationResults results) {
        RuneSetType set = RuneSetType.DEFAULT;
        RuneEquipSlot slot = RuneEquipSlot.DEFAULT;
        for (ItemType offering : results.offerings) {
            set = RuneStats.getOfferingSetType(offering, set);
            slot = RuneStats.getOfferingEquipSlot(offering, slot);
        }
        if (results.activationType == RuneShrineActivationType.ITEM) {
            results.freeItem = RuneStats.getShrineRollItem(results.shrineType);
        }
        results.runes.addAll(RuneStats.rollShrineDrops(results.shrineType, set, slot, new User(), RandomHolder.getInstance()));
    }
}
