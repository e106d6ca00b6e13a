package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Boot message carrying the titan temple summaries. Only the titanTemples field is decoded in this
 * method, and the order of the field blocks below is the order they appear on the wire.
 */
public class BootData extends GruntMessage {

    /**
     * Starts as an empty summary set, so a packet that carries nothing for this field still leaves
     * a non-null value.
     */
    public TitanTempleSummaries titanTemples = new TitanTempleSummaries();

    // shouldReadNext: 1 reads the field, 2 aborts the read, anything else skips it
    protected boolean innerReadFieldTitanTemples(final PacketReader packetReader) throws IOException {
        // An exhausted reader is not an error: the field is left as initialised and the method
        // still returns true.
        if (packetReader.available() != 0) {
            // Case 2 aborts the whole read by returning false, while any other value leaves
            // titanTemples untouched.
            switch (this.shouldReadNext(16, packetReader)) {
                default: {
                    break;
                }
                case READ: {
                    // Opens the TitanTempleSummaries struct. The matching endStruct is the one
                    // just before the outer break, after every nested field has been read or
                    // skipped.
                    packetReader.beginNested();
                    // Replaces the initial value, so nothing from an earlier read survives once
                    // this field is present, even if none of its nested fields follow.
                    this.titanTemples = new TitanTempleSummaries();
                    if (packetReader.available() != 0) {
                        // This switch has no default, but any value other than 1 or 2 has the same
                        // effect as a skip: yourTemple keeps whatever the fresh
                        // TitanTempleSummaries gave it.
                        switch (this.shouldReadNext(16, packetReader)) {
                            case READ: {
                                // A false from the nested reader is passed straight up and stops
                                // all further decoding.
                                if (!this.innerReadFieldTitanTemples_YourTemple(packetReader)) {
                                    return false;
                                }
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Each nested field is only attempted while bytes remain, so a packet may end
                    // early and the trailing fields keep their defaults.
                    if (packetReader.available() != 0) {
                        switch (this.shouldReadNext(16, packetReader)) {
                            default: {
                                break;
                            }
                            case READ: {
                                // invitedTemples is sent column by column. A count comes first,
                                // then each field block holds that field for every entry back to
                                // back. With 3 temples, the templeID block is 3 longs, then the
                                // expireTime block is 3 longs, and so on.
                                packetReader.beginNested();
                                // This count fixes how many values every column block below reads.
                                // A block written for a different count would shift every later
                                // read.
                                final int unpackSize = CommonUtils.unpackSize(packetReader);
                                // Rejects negative counts and counts larger than the bytes left,
                                // before anything is allocated. With 5 bytes available, a count of
                                // 10 returns false, so a corrupt count cannot force a huge list.
                                if (unpackSize < 0 || unpackSize > packetReader.available()) {
                                    return false;
                                }
                                // A count of 0 gives an empty list, and every column loop below
                                // then consumes nothing for its field.
                                this.titanTemples.invitedTemples = new ArrayList<TitanTempleSummary>(unpackSize);
                                // All entries are created up front so that each column block can
                                // fill one field across the whole list in order.
                                for (int i = 0; i < unpackSize; ++i) {
                                    final TitanTempleSummary summary = new TitanTempleSummary();
                                    this.titanTemples.invitedTemples.add(summary);
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            // Iterates the list in insertion order, which is the
                                            // wire order of entries. Reordering the list between
                                            // blocks would assign values to the wrong temples.
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.templeID = CommonUtils.unpackLong(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.expireTime = CommonUtils.unpackLong(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.level = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            // Opens the nested owner struct, which is also
                                            // column-encoded across all temples. It is closed by
                                            // the endStruct just before this case's break.
                                            packetReader.beginNested();
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                // Every entry gets its own BasicUserInfo before any
                                                // owner column is read, so the per-field loops below
                                                // can dereference owner without a check. If this
                                                // block is skipped, owner keeps whatever
                                                // TitanTempleSummary assigns by default.
                                                summary.owner = new BasicUserInfo();
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.iD = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.name = CommonUtils.unpackString(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.userLastActive = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.teamLevel = CommonUtils.unpackInt(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            // Enum values travel as ordinal indexes. Any index
                                                            // outside the cached values array, including
                                                            // negatives, falls back to UnitType.DEFAULT instead
                                                            // of failing the read. With 40 values, index 40 or
                                                            // -1 yields DEFAULT.
                                                            final int index = CommonUtils.unpackInt(packetReader);
                                                            summary.owner.oldAvatar = index >= 0
                                                                    && index < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[index]
                                                                    : UnitType.DEFAULT;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.vIPLevel = CommonUtils.unpackInt(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.guildID = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            final int index = CommonUtils.unpackInt(packetReader);
                                                            // An out-of-range guild role index decodes as
                                                            // GuildRole.MEMBER rather than aborting, so an
                                                            // unknown role sent by a newer peer still reads.
                                                            summary.owner.guildRole = index >= 0
                                                                    && index < GuildRole.valuesCached().length
                                                                    ? GuildRole.valuesCached()[index]
                                                                    : GuildRole.MEMBER;
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            summary.owner.creationTime = CommonUtils.unpackLong(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        // Avatar is a third level of nested struct inside
                                                        // owner and follows the same column layout. Its
                                                        // endStruct must come before the owner fields that
                                                        // follow it.
                                                        packetReader.beginNested();
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            // An Avatar is created for every owner before its
                                                            // columns are read. This relies on owner having been
                                                            // set for every entry just above in the same case.
                                                            summary.owner.avatar = new Avatar();
                                                        }
                                                        if (packetReader.available() != 0) {
                                                            switch (this.shouldReadNext(16, packetReader)) {
                                                                default: {
                                                                    break;
                                                                }
                                                                case READ: {
                                                                    for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                                        final int index = CommonUtils.unpackInt(packetReader);
                                                                        // Same bounds check as the other enum columns: an
                                                                        // invalid unit index becomes UnitType.DEFAULT.
                                                                        summary.owner.avatar.unit = index >= 0
                                                                                && index < UnitType.valuesCached().length
                                                                                ? UnitType.valuesCached()[index]
                                                                                : UnitType.DEFAULT;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        if (packetReader.available() != 0) {
                                                            switch (this.shouldReadNext(16, packetReader)) {
                                                                default: {
                                                                    break;
                                                                }
                                                                case READ: {
                                                                    for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                                        final int index = CommonUtils.unpackInt(packetReader);
                                                                        // An invalid skin index becomes ItemType.DEFAULT.
                                                                        summary.owner.avatar.skin = index >= 0
                                                                                && index < ItemType.valuesCached().length
                                                                                ? ItemType.valuesCached()[index]
                                                                                : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                }
                                                                case STOP: {
                                                                    return false;
                                                                }
                                                            }
                                                        }
                                                        // Closes the avatar struct. Dropping or moving this
                                                        // would leave previousName and every later field
                                                        // read inside the wrong struct.
                                                        packetReader.endNested();
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            if (packetReader.available() != 0) {
                                                switch (this.shouldReadNext(16, packetReader)) {
                                                    default: {
                                                        break;
                                                    }
                                                    case READ: {
                                                        for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                            // previousName is the last owner column, and it is
                                                            // read after the avatar struct has been closed.
                                                            summary.owner.previousName = CommonUtils.unpackString(packetReader);
                                                        }
                                                        break;
                                                    }
                                                    case STOP: {
                                                        return false;
                                                    }
                                                }
                                            }
                                            // Closes the owner struct, so the temple-level columns
                                            // that follow (titansRemaining onward) are read at the
                                            // invitedTemples level again.
                                            packetReader.endNested();
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // These remaining columns are temple fields rather than owner
                                // fields. Their position after the owner block is part of the wire
                                // order.
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.titansRemaining = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.totalTitans = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.attemptsRemaining = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.freeInvitesRemaining = CommonUtils.unpackInt(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                // Booleans are read one per entry, like every other
                                                // column.
                                                summary.attackInProgress = CommonUtils.unpackBoolean(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                summary.unclaimedRewards = CommonUtils.unpackBoolean(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                if (packetReader.available() != 0) {
                                    switch (this.shouldReadNext(16, packetReader)) {
                                        default: {
                                            break;
                                        }
                                        case READ: {
                                            for (final TitanTempleSummary summary : this.titanTemples.invitedTemples) {
                                                // This is the temple's own guildID, separate from
                                                // owner.guildID read inside the owner struct.
                                                summary.guildID = CommonUtils.unpackLong(packetReader);
                                            }
                                            break;
                                        }
                                        case STOP: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the invitedTemples struct opened at the start of this
                                // case.
                                packetReader.endNested();
                                break;
                            }
                            case STOP: {
                                return false;
                            }
                        }
                    }
                    // Closes the TitanTempleSummaries struct. It is reached only on the case-1
                    // path, after both nested fields have been handled.
                    packetReader.endNested();
                    break;
                }
                case STOP: {
                    return false;
                }
            }
        }
        // True covers both a fully read field and one that was skipped or cut short by the end of
        // data. False comes only from an abort signal, a failed nested read or a bad count.
        return true;
    }

}
