package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message decoded field by field from a GruntInputStream; fields missing from the stream keep the
 * defaults set below.
 */
public class CampaignAttack extends GruntMessage {

    private static final String FULL_NAME = "CampaignAttack1";

    public AttackBase base = new AttackBase();
    public CampaignType campaignType = CampaignType.NORMAL;
    public Integer chapter = 0;
    public Integer level = 0;
    public List<RewardDrop> lootEarned = new ArrayList<RewardDrop>(0);
    public List<UnitType> heroes = new ArrayList<UnitType>(0);
    public Integer stagesCleared = 0;
    public Integer kills = 0;
    public List<UserLootMemoryChange> memoryChanges = new ArrayList<UserLootMemoryChange>(0);
    public Long snapshotTime = 0L;

    public CampaignAttack() {
        super(FULL_NAME);
    }

    public CampaignAttack(PacketReader rdr) throws IOException {
        super(FULL_NAME, rdr);
        // An empty stream yields a V1 message with every field at its default.
        if (rdr.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 layout, 43 the current one
            int firstByte = rdr.read();
            if ((firstByte == 42)) {
                // If any of the three bytes after 42 is nonzero, nothing is read and no exception
                // is thrown, so the message keeps its defaults.
                if ((rdr.read() == 0)
                        && (rdr.read() == 0)
                        && (rdr.read() == 0)) {
                    this.setVersion(ProtocolVersion.V1);
                    innerReadV1(rdr, true);
                }
            } else if ((firstByte == 43)) {
                innerRead(rdr);
            } else {
                throw new RuntimeException(("Incompatable grunt version '" + firstByte + "'"));
            }
        }
    }

    /**
     * Fields are read in a fixed order that must match the writer; returns false as soon as
     * shouldReadNext reports 2, leaving later fields at their defaults.
     */
    protected boolean innerRead(PacketReader rdr) throws IOException {
            if (!innerReadFieldBase(rdr)) {
                return false;
            }
            // Once the stream is exhausted each remaining optional field is skipped rather than
            // failing.
            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            int valueOrdinal = CommonUtils.unpackInt(rdr);
            // An ordinal outside the known CampaignType values falls back to NORMAL instead of
            // throwing, so newer enum values still decode.
            this.campaignType = (valueOrdinal >= 0 && valueOrdinal < CampaignType.valuesCached().length) ? CampaignType.valuesCached()[valueOrdinal] : CampaignType.NORMAL;
            break;
            case STOP:
            return false;
            }
            }

            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            this.chapter = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            this.level = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            if (!innerReadFieldLootEarned(rdr)) {
                return false;
            }
            if (!innerReadFieldHeroes(rdr)) {
                return false;
            }
            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            this.stagesCleared = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            this.kills = CommonUtils.unpackInt(rdr);
            break;
            case STOP:
            return false;
            }
            }

            if (!innerReadFieldMemoryChanges(rdr)) {
                return false;
            }
            if (rdr.available() != 0) {
            switch (shouldReadNext(16, rdr)) {
            case READ:
            // snapshotTime is read with unpackLong, unlike the int fields before it, so its
            // encoding differs from theirs.
            this.snapshotTime = CommonUtils.unpackLong(rdr);
            break;
            case STOP:
            return false;
            }
            }

            return true;
    }

}
