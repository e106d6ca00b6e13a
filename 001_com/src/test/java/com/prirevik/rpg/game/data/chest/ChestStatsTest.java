package com.prirevik.rpg.game.data.chest;

import static org.junit.Assert.assertEquals;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.EnumSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChestStatsTest {

    /** A chest roll moves the user's seed on, which the client tells the server: here nobody listens. */
    @BeforeClass
    public static void startGame() {
        new RPGMain(null, null, null, null, null, null, null, null, null, null, "localhost:0") {
            private final NetworkProvider network = new NetworkProvider(this, "localhost", 0) {
                @Override
                public synchronized void sendMessage(GruntMessage message) {
                }
            };

            @Override
            public NetworkProvider getNetworkProvider() {
                return network;
            }
        };
    }

    @Test
    public void silverChestGivesTheItemsAndHeroesOfItsTable() throws Exception {
        BootData boot = new BootData();
        boot.userInfo.basicInfo.teamLevel = 1;
        User user = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "BootData");

        // the first roll gives the paper crown the intro equips
        assertEquals(ItemType.PAPER_CROWN, ChestStats.rollNormalChest(user, ChestType.SILVER, 1, UserFlag.SILVER_CHEST_ROLLS, null, false).get(0).itemType);
        user.setCount(UserFlag.SILVER_CHEST_ROLLS, 1);
        Set<ItemType> dropped = EnumSet.noneOf(ItemType.class);
        for (int i = 0; i < 1000; i++) {
            for (RewardDrop drop : ChestStats.rollNormalChest(user, ChestType.SILVER, 1, UserFlag.SILVER_CHEST_ROLLS, null, false)) {
                dropped.add(drop.itemType);
            }
        }

        // silverChestDrops.tab: the loot, the gear and the 1- and 2-star chest heroes
        assertEquals(EnumSet.of(ItemType.EXP_VIAL, ItemType.EXP_FLASK, ItemType.CANNON_CANOE, ItemType.BLUNT_BLADE,
                ItemType.PIECE_OF_ACOLYTE_STATUE, ItemType.THE_SPEAR_BRINGS_VICTORY, ItemType.DROP_OF_MOONLIGHT,
                ItemType.DRAGON_SCALE_GROVE, ItemType.HERO_ELECTROYETI, ItemType.HERO_COSMIC_ELF, ItemType.HERO_POLEMASTER,
                ItemType.HERO_HYDRA, ItemType.HERO_ROLLER_WARRIOR, ItemType.HERO_CENTAUR_OF_ATTENTION,
                ItemType.HERO_UNSTABLE_UNDERSTUDY, ItemType.HERO_MOON_DRAKE, ItemType.HERO_CRIMSON_WITCH,
                ItemType.HERO_BROZERKER), dropped);
    }

    @Test
    public void tenChestsGiveTenRolls() throws Exception {
        BootData boot = new BootData();
        boot.userInfo.basicInfo.teamLevel = 1;
        User user = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "BootData");

        assertEquals(10, ChestStats.rollNormalChest(user, ChestType.SILVER, 10, UserFlag.SILVER_10_CHEST_ROLLS, null, true).size());
    }

    @Test
    public void eachChestsPreviewListsTheGearOfItsTable() throws Exception {
        BootData boot = new BootData();
        boot.userInfo.basicInfo.teamLevel = 1;
        User user = ClientNetworkStateConverter.getUser(boot.userInfo, boot.userExtra, "BootData");

        for (ChestType type : new ChestType[] { ChestType.GOLD, ChestType.PURPLE, ChestType.ORANGE }) {
            Set<ItemType> preview = EnumSet.noneOf(ItemType.class);
            for (RewardDrop drop : ChestStats.getPossibleLoots(type)) {
                preview.add(drop.itemType);
            }
            assertEquals(type.name(), ChestStats.getPossibleGear(user, type), preview);
        }
    }
}
