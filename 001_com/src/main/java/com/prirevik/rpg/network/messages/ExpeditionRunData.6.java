package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message whose writeDataV1 fixes its wire layout. Fields go out in a set order, each preceded by
 * the same constant int, so a reader must consume them in exactly this sequence. Reordering or
 * dropping a write shifts every later field.
 */
public class ExpeditionRunData extends GruntMessage {

    public List<DefenderData> defenders = new ArrayList<>(0);

    /** How many nodes we've won this run */
    public Integer nodesDefeated = 0;
    /** Collected rewards during this run so far */
    public List<NodeReward> nodeRewards = new ArrayList<>(0);
    /** How many chests we've opened this run */
    public Integer chestsOpened = 0;
    /** Total gold we've got from chests */
    public Integer totalGoldEarned = 0;
    /** If this is a hard mode run */
    public Boolean deprecatedHardMode = false;
    /** What difficulty level we're on */
    public Integer difficulty = 0;

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {

        CommonUtils.packInt(writer, 42);
        // Lists are written as a count followed by that many entries. An empty list writes only a
        // count of 0.
        CommonUtils.packInt(writer, defenders.size());
        for (DefenderData data : defenders) {
            data.writeDataV1(writer);
        }
        // These two fields are always written with constant defaults
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, Boolean.valueOf(false));
        CommonUtils.packInt(writer, 42);
        // Always empty here, so only a count of 0 goes out. The slot stays so later fields keep
        // their positions.
        List<RewardDrop> gemPathDrops = new ArrayList<>(0);
        CommonUtils.packInt(writer, gemPathDrops.size());
        for (RewardDrop drop : gemPathDrops) {
            drop.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, nodesDefeated);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, nodeRewards.size());
        for (NodeReward reward : nodeRewards) {
            reward.writeDataV1(writer);
        }
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, chestsOpened);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, totalGoldEarned);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packBoolean(writer, deprecatedHardMode);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, difficulty);
    }

    @Override
    public String toString() {
        String start = "ExpeditionRunData [";
        String end = "]";
        String fields = "";
        fields += "defenders=" + defenders;
        fields += ", nodesDefeated=" + nodesDefeated;
        fields += ", nodeRewards=" + nodeRewards;
        fields += ", chestsOpened=" + chestsOpened;
        fields += ", totalGoldEarned=" + totalGoldEarned;
        fields += ", deprecatedHardMode=" + deprecatedHardMode;
        fields += ", difficulty=" + difficulty;
        return start + fields + end;
    }

    public static String getFullName_Static() {
        return "ExpeditionRunData1";
    }
}
