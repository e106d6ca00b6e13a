package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are written in declaration order, and readers depend on that order, so reordering fields
 * or inserting new ones between them breaks existing messages.
 */
public class SpecialEventsRaw extends GruntMessage {
    public SigninRewards signinRewards = new SigninRewards();
    public List<SpecialEventRaw> events = new ArrayList<SpecialEventRaw>(0);
    public Boolean changed = false;
    public List<ContestRaw> contests = new ArrayList<ContestRaw>(0);

    // Each field is preceded by the marker value 42.
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        CommonUtils.packInt(out, 42);
        this.signinRewards.writeDataV1(out);
        CommonUtils.packInt(out, 42);
        // The element count comes before the items so a reader knows how many to read. An empty
        // list writes only 0.
        CommonUtils.packInt(out, this.events.size());
        for (SpecialEventRaw item : this.events)
        item.writeDataV1(out);
        CommonUtils.packInt(out, 42);
        CommonUtils.packBoolean(out, this.changed);
        CommonUtils.packInt(out, 42);
        // The contests list uses the same count-then-items layout as events.
        CommonUtils.packInt(out, this.contests.size());
        for (ContestRaw item : this.contests)
        item.writeDataV1(out);
    }

    @Override
    public String toString() {
        String signinRewardsText = "signinRewards=" + this.signinRewards;
        String eventsText = ", events=" + this.events;
        String changedText = ", changed=" + this.changed;
        String contestsText = ", contests=" + this.contests;
        return "SpecialEventsRaw [" + signinRewardsText + eventsText + changedText + contestsText + "]";
    }

    public static String getFullName_Static() {
        return "SpecialEventsRaw1";
    }
}
