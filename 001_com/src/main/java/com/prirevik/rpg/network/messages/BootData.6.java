package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Wire message read at boot; each innerReadField method fills one field and must read the stream
 * in the sender's field order, since nothing here checks field identity.
 */
public class BootData extends GruntMessage {

    public GuildInfo guildInfo = new GuildInfo();
    public Map<PPEEvent, String> tapJoyPPEEvents = new EnumMap<PPEEvent, String>(PPEEvent.class);
    public Server currentServer = new Server();

    /**
     * Returns true when the field was read, skipped or absent, and false only when shouldReadNext
     * answers 2, which also stops the caller's read.
     */
    protected boolean innerReadFieldGuildInfo(PacketReader input) throws IOException {
        // Running out of input is not an error: the field keeps its current value, so a shorter
        // message still parses.
        if (input.available() == 0)
            return true;
        // Only results 1 and 2 are acted on; any other result leaves guildInfo untouched and reads
        // nothing for it.
        switch (this.shouldReadNext(16, input)) {
            case READ:
                // Read the struct
                input.beginNested();

                // Reinitialize this item's data
                this.guildInfo = new GuildInfo();

                // The struct was just replaced, so any member skipped below keeps the GuildInfo
                // default, not a value from an earlier read.
                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            // A failure inside the nested reader is passed straight up so no later
                            // member is read out of alignment.
                            if (!innerReadFieldGuildInfo_BasicInfo(input))
                                return false;
                            break;
                        case STOP:
                            return false;
                    }
                }

                // Each member block has the same shape: no input left means keep the default, 1
                // means unpack, 2 means abort. Moving a block changes which bytes each member
                // gets.
                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.memberCount = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.motto = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            int ord = CommonUtils.unpackInt(input);
                            // An ordinal outside the known values, including a negative one,
                            // becomes PRIVATE instead of throwing. With 3 known values, ordinal 7
                            // gives PRIVATE.
                            this.guildInfo.newMemberPolicy = ((ord >= 0) && (ord < GuildNewMemberPolicy.valuesCached().length) ? GuildNewMemberPolicy.valuesCached()[ord] : GuildNewMemberPolicy.PRIVATE);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.minTeamLevel = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.country = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalPower = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalStars = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalPowerRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.totalStarsRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.fightPitWins = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.campaignKills = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.teamPower = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.teamPowerRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.cryptRaidWins = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.timeZone = CommonUtils.unpackString(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.cryptDifficulty = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            // This member is unpacked as a long, unlike its int neighbours;
                            // reading it as an int would misalign every member after it.
                            this.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.birthdayPoints = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.guildInfo.birthdayRank = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }
                // Reached only when no member aborted; an early return false leaves endStruct
                // uncalled.
                input.endNested();
                break;
            case STOP:
                return false;
        }

        return true;
    }
    /**
     * Map layout on the wire is one size, then that many key ordinals, then that many strings,
     * with keys and values paired by position.
     */
    protected boolean innerReadFieldTapJoyPPEEvents(PacketReader input) throws IOException {
        if (input.available() == 0)
            return true;
        switch (this.shouldReadNext(16, input)) {
            case READ:
                // Read length of collection
                List intPackerCollectionSize_0 = new ArrayList();
                // The map is replaced before the size is read, so a size of zero leaves an empty
                // map rather than the old entries.
                this.tapJoyPPEEvents = new EnumMap<PPEEvent, String>(PPEEvent.class);
                // The size is read once and reused for the key loop, the value loop and the
                // pairing loop, so all three run the same count.
                intPackerCollectionSize_0.add(CommonUtils.unpackSize(input));

                // Read the keys
                List intPackerOriginalCollecton_0 = new ArrayList();
                intPackerOriginalCollecton_0.add(new ArrayList());
                int collectionSize_0 = (Integer) intPackerCollectionSize_0.get(0);
                for(int itemIndex_0 = 0; itemIndex_0 < collectionSize_0; ++itemIndex_0) {
                    // Unpack key
                    int ord = CommonUtils.unpackInt(input);
                    // Unknown or negative ordinals map to DEFAULT, so several unknown keys all
                    // land on the same entry.
                    PPEEvent unpackedKeyExpanded = ((ord >= 0) && (ord < PPEEvent.valuesCached().length) ? PPEEvent.valuesCached()[ord] : PPEEvent.DEFAULT);
                    ((List)intPackerOriginalCollecton_0.get(0)).add(unpackedKeyExpanded);
                }


                // Read the values
                List intPackerCompressedCollecton_0 = new ArrayList();
                intPackerCompressedCollecton_0.add(new ArrayList());
                int collectionSize_1 = (Integer) intPackerCollectionSize_0.get(0);
                // Values are read only after every key, matching the layout; reading a key and
                // value together would pair the wrong data.
                for(int itemIndex_1 = 0; itemIndex_1 < collectionSize_1; ++itemIndex_1) {
                    // Unpack value
                    String unpackedKeyCompressed = CommonUtils.unpackString(input);
                    ((List)intPackerCompressedCollecton_0.get(0)).add(unpackedKeyCompressed);
                }

                List intPackerOriginalKeys_0 = (List)intPackerOriginalCollecton_0.get(0);
                List intPackerCompressedKeys_0 = (List)intPackerCompressedCollecton_0.get(0);
                int collectionSize_2 = (Integer) intPackerCollectionSize_0.get(0);
                // Pairing is by index; a repeated key, or several keys that fell back to DEFAULT,
                // keep only the value with the highest index.
                for(int compKeysIndex = 0; compKeysIndex < collectionSize_2; ++compKeysIndex) {
                    tapJoyPPEEvents.put(
                            (PPEEvent) intPackerOriginalKeys_0.get(compKeysIndex), 
                            (String) intPackerCompressedKeys_0.get(compKeysIndex));
                }
                break;
            case STOP:
                return false;
        }

        return true;
    }
    /**
     * Same pattern as the guild struct: replace currentServer, then read each member in wire
     * order, stopping with false on a 2.
     */
    protected boolean innerReadFieldCurrentServer(PacketReader input) throws IOException {
        if (input.available() == 0)
            return true;
        switch (this.shouldReadNext(16, input)) {
            case READ:
                // Read the struct
                input.beginNested();

                // Reinitialize this item's data
                this.currentServer = new Server();

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.shardID = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.maxTeamLevel = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            // Unpacked as a long; changing the width here shifts every member read
                            // after it.
                            this.currentServer.openTime = CommonUtils.unpackLong(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.haveAccount = CommonUtils.unpackBoolean(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.full = CommonUtils.unpackBoolean(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            int ord = CommonUtils.unpackInt(input);
                            // An icon ordinal outside ItemType's range falls back to
                            // ItemType.DEFAULT.
                            this.currentServer.icon = ((ord >= 0) && (ord < ItemType.valuesCached().length) ? ItemType.valuesCached()[ord] : ItemType.DEFAULT);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            this.currentServer.numChaptersAvailable = CommonUtils.unpackInt(input);
                            break;
                        case STOP:
                            return false;
                    }
                }

                if (input.available() != 0) {
                    switch (this.shouldReadNext(16, input)) {
                        case READ:
                            int ord = CommonUtils.unpackInt(input);
                            // A rarity ordinal outside Rarity's range falls back to Rarity.DEFAULT
                            // rather than failing the message.
                            this.currentServer.maxRarity = ((ord >= 0) && (ord < Rarity.valuesCached().length) ? Rarity.valuesCached()[ord] : Rarity.DEFAULT);
                            break;
                        case STOP:
                            return false;
                    }
                }

                // Reached only when no member aborted; input left inside the struct is not checked
                // here.
                input.endNested();
                break;
            case STOP:
                return false;
        }

        return true;
    }

}
