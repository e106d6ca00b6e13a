package com.prirevik.rpg.network.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class MessageFactoryTest {

    private static GruntMessage read(GruntMessage message) throws IOException {
        PacketWriter writer = new PacketWriter();
        message.writeAll(writer);
        return MessageFactory.getInstance().readMessage(new PacketReader(writer.toByteArray()));
    }

    /** A packet of the given message name followed by the given body bytes. */
    private static Ping readPing(int... body) throws IOException {
        PacketWriter writer = new PacketWriter();
        CommonUtils.packString(writer, "Ping1");
        for (int b : body) {
            writer.write(b);
        }
        return (Ping) MessageFactory.getInstance().readMessage(new PacketReader(writer.toByteArray()));
    }

    private static int[] longBytes(long value) throws IOException {
        PacketWriter writer = new PacketWriter();
        CommonUtils.packLong(writer, value);
        byte[] bytes = writer.toByteArray();
        int[] out = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[i] & 0xFF;
        }
        return out;
    }

    private static int[] concat(int[]... parts) {
        int[] out = new int[0];
        for (int[] part : parts) {
            int[] next = Arrays.copyOf(out, out.length + part.length);
            System.arraycopy(part, 0, next, out.length, part.length);
            out = next;
        }
        return out;
    }

    @Test
    public void nestedMessagesListsMapsAndEnumsComeBackByName() throws IOException {
        ChatExtra extra = new ChatExtra();
        HeroData hero = new HeroData();
        hero.type = UnitType.DRAGON_LADY;
        hero.level = 42;
        hero.skills.put(SkillType.valuesCached()[3], 7);
        EquippedItemData item = new EquippedItemData();
        item.type = ItemType.FINE_BRIE;
        item.stars = 2;
        hero.items.put(HeroEquipSlot.THREE, item);
        HeroBattleData battle = new HeroBattleData();
        battle.health = 900;
        battle.extra.put(HeroBattleDataExtraType.ACTIVE, "yes");
        hero.modePersistentData.put(GameMode.COLISEUM, battle);
        extra.heroes.lineup.add(hero);
        RuneData rune = new RuneData();
        rune.iD = 77L;
        rune.slot = RuneEquipSlot.KEYSTONE;
        RuneBonusData bonus = new RuneBonusData();
        bonus.statType = "ARMOR";
        bonus.bonusType = RuneBonusType.SECONDARY;
        bonus.subLevel = 3;
        rune.bonuses.put("ARMOR", bonus);
        extra.runes.add(rune);

        ChatExtra back = (ChatExtra) read(extra);

        HeroData heroBack = back.heroes.lineup.get(0);
        assertEquals(UnitType.DRAGON_LADY, heroBack.type);
        assertEquals(Integer.valueOf(42), heroBack.level);
        assertEquals(Integer.valueOf(7), heroBack.skills.get(SkillType.valuesCached()[3]));
        assertEquals(ItemType.FINE_BRIE, heroBack.items.get(HeroEquipSlot.THREE).type);
        assertEquals(Integer.valueOf(2), heroBack.items.get(HeroEquipSlot.THREE).stars);
        assertEquals(Integer.valueOf(900), heroBack.modePersistentData.get(GameMode.COLISEUM).health);
        assertEquals("yes", heroBack.modePersistentData.get(GameMode.COLISEUM).extra.get(HeroBattleDataExtraType.ACTIVE));
        RuneData runeBack = back.runes.get(0);
        assertEquals(Long.valueOf(77L), runeBack.iD);
        assertEquals(RuneEquipSlot.KEYSTONE, runeBack.slot);
        assertEquals(RuneBonusType.SECONDARY, runeBack.bonuses.get("ARMOR").bonusType);
        assertEquals(Integer.valueOf(3), runeBack.bonuses.get("ARMOR").subLevel);
    }

    @Test
    public void v1MessageWrittenAndReadBack() throws IOException {
        RuneData rune = new RuneData();
        rune.setVersion(ProtocolVersion.V1);
        rune.iD = 5L;
        rune.rarity = Rarity.ORANGE_2;
        RuneBonusData bonus = new RuneBonusData();
        bonus.statType = "HEALTH";
        bonus.bonusType = RuneBonusType.PRIMARY;
        bonus.subLevel = 1;
        rune.bonuses.put("HEALTH", bonus);
        rune.fusionPoints = 12;

        PacketWriter writer = new PacketWriter();
        rune.writeAll(writer);
        byte[] packet = writer.toByteArray();
        // after the name comes the packed 42 of the first field, not the tagged layout's 43
        assertEquals(42, packet["RuneData1".length() + 4]);

        RuneData back = (RuneData) MessageFactory.getInstance().readMessage(new PacketReader(packet));
        assertEquals(Long.valueOf(5L), back.iD);
        assertEquals(Rarity.ORANGE_2, back.rarity);
        assertEquals("HEALTH", back.bonuses.get("HEALTH").statType);
        assertEquals(Integer.valueOf(12), back.fusionPoints);
    }

    @Test
    public void layoutByte42WithThreeZerosIsV1() throws IOException {
        Ping ping = readPing(concat(new int[] {42, 0, 0, 0}, longBytes(11L), new int[] {42, 0, 0, 0}, longBytes(12L)));
        assertEquals(Long.valueOf(11L), ping.timestamp);
        assertEquals(Long.valueOf(12L), ping.serverDelay);
    }

    @Test
    public void layoutByte42WithoutThreeZerosReadsNothing() throws IOException {
        Ping ping = readPing(concat(new int[] {42, 1, 0, 0}, longBytes(11L)));
        assertEquals(Long.valueOf(0L), ping.timestamp);
    }

    @Test
    public void layoutByte43IsTagged() throws IOException {
        Ping ping = readPing(concat(new int[] {43, 16}, longBytes(21L)));
        assertEquals(Long.valueOf(21L), ping.timestamp);
    }

    @Test
    public void emptyBodyIsV1WithDefaults() throws IOException {
        Ping ping = readPing();
        assertEquals(Long.valueOf(0L), ping.timestamp);
        assertEquals(Long.valueOf(0L), ping.serverTime);
    }

    @Test
    public void anyOtherLayoutByteThrows() throws IOException {
        try {
            readPing(44);
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("'44'"));
            return;
        }
        throw new AssertionError("layout byte 44 was accepted");
    }

    @Test
    public void tag32SkipsTheFieldAndAnUnknownTagStopsTheRead() throws IOException {
        // timestamp is read, serverDelay's tag 32 says its value was left out, serverTime is read
        Ping skipped = readPing(concat(new int[] {43, 16}, longBytes(1L), new int[] {32, 16}, longBytes(3L)));
        assertEquals(Long.valueOf(1L), skipped.timestamp);
        assertEquals(Long.valueOf(0L), skipped.serverDelay);
        assertEquals(Long.valueOf(3L), skipped.serverTime);

        // an unknown tag cannot be read past: the fields after it keep their defaults
        Ping stopped = readPing(concat(new int[] {43, 16}, longBytes(1L), new int[] {99}, longBytes(2L), new int[] {16}, longBytes(3L)));
        assertEquals(Long.valueOf(1L), stopped.timestamp);
        assertEquals(Long.valueOf(0L), stopped.serverDelay);
        assertEquals(Long.valueOf(0L), stopped.serverTime);
    }

    /**
     * An older writer's expedition defenders: two defenders, the left-out user, the legacy heroes
     * of one and two heroes (their type and rarity columns), then the lineups of the same sizes.
     */
    private static void writeDefendersWithLegacyHeroes(PacketWriter writer) throws IOException {
        writer.write(16);
        writer.beginNested();
        CommonUtils.packInt(writer, 2);
        writer.write(32);
        writer.write(16);
        writer.beginNested();
        CommonUtils.packInt(writer, 1);
        CommonUtils.packInt(writer, 2);
        writer.write(16);
        writer.beginNested();
        writer.write(16);
        CommonUtils.packInt(writer, 1);
        CommonUtils.packInt(writer, 2);
        CommonUtils.packInt(writer, 3);
        writer.write(16);
        CommonUtils.packInt(writer, 4);
        CommonUtils.packInt(writer, 5);
        CommonUtils.packInt(writer, 6);
        writer.endNested();
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        CommonUtils.packInt(writer, 1);
        CommonUtils.packInt(writer, 2);
        writer.write(16);
        CommonUtils.packInt(writer, UnitType.DRAGON_LADY.ordinal());
        CommonUtils.packInt(writer, UnitType.DRAGON_LADY.ordinal());
        CommonUtils.packInt(writer, UnitType.DRAGON_LADY.ordinal());
        writer.endNested();
        writer.endNested();
    }

    @Test
    public void legacyHeroesOfDefendersWithOtherHeroCountsKeepTheLineupsInStep() throws IOException {
        PacketWriter writer = new PacketWriter();
        CommonUtils.packString(writer, "ExpeditionRunData1");
        writer.write(43);
        writeDefendersWithLegacyHeroes(writer);

        ExpeditionRunData run = (ExpeditionRunData) MessageFactory.getInstance().readMessage(new PacketReader(writer.toByteArray()));

        assertEquals(2, run.defenders.get(1).lineup.size());
        assertEquals(UnitType.DRAGON_LADY, run.defenders.get(1).lineup.get(1).type);
    }

    @Test
    public void legacyHeroesOfTheOldExpeditionInBootAndResyncKeepItsLineupsInStep() throws IOException {
        for (String name : new String[] {"BootData1", "ResyncData1"}) {
            // BootData leads with the server time; both then leave out the user info and private
            // user info, and the user extra's 56 fields before the old expedition
            PacketWriter writer = new PacketWriter();
            CommonUtils.packString(writer, name);
            writer.write(43);
            for (int i = name.startsWith("Boot") ? 0 : 1; i < 3; i++) {
                writer.write(32);
            }
            writer.write(16);
            writer.beginNested();
            for (int i = 0; i < 56; i++) {
                writer.write(32);
            }
            writer.write(16);
            writer.beginNested();
            writeDefendersWithLegacyHeroes(writer);
            writer.endNested();
            writer.endNested();

            GruntMessage message = MessageFactory.getInstance().readMessage(new PacketReader(writer.toByteArray()));
            UserExtra extra = message instanceof BootData ? ((BootData) message).userExtra : ((ResyncData) message).userExtra;

            assertEquals(2, extra.oldExpeditionData.defenders.get(1).lineup.size());
            assertEquals(UnitType.DRAGON_LADY, extra.oldExpeditionData.defenders.get(1).lineup.get(1).type);
        }
    }
}
