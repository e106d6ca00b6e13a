/*
 * Holds one player's record for a fight (user info, contribution, points earned, guild info,
 * lineup and guild MMR) and converts it to and from packet bytes in two layouts. The reading
 * constructor checks the first byte and picks a layout: marker-chained V1 through innerReadV1, or
 * tagged fields through innerRead. innerRead calls one helper per nested submessage, and each
 * helper opens and closes its own nested reader scope. Both the decoding and the writing side work
 * on the same six public fields, so the field order in innerRead, writeData, innerReadV1 and
 * writeDataV1 has to stay in step.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The class relies on GruntMessage for setVersion, shouldReadNext and the constructor that takes a
 * reader. All decoded values land in public mutable fields, so callers either read them after the
 * reading constructor returns or fill them in before calling writeData or writeDataV1.
 */
public class WarFightUserInfo extends GruntMessage {

    /**
     * Default constructor
     */
    public WarFightUserInfo() {
        // Every field keeps its initializer: each submessage is a fresh empty object and each
        // integer is 0. That means writeData and writeDataV1 can run on a new instance without
        // meeting a null submessage.
        super(FULL_NAME);

    }

    /**
     * Constructor that will read data
     * @param reader Reader to pull data from
     * @throws IOException If there was an error reading from reader
     */
    public WarFightUserInfo(PacketReader reader) throws IOException {
        // The reader goes to the superclass before any byte is read here. The available() check
        // right after means a body with no bytes gives a V1 message with every field at its
        // default.
        super(FULL_NAME, reader);
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            //empty v1 packet
            return;
        }
        // The single version byte chooses the whole layout. With 42 the three header bytes are
        // checked and the V1 reader runs. With 43 the tagged reader runs. Any other value, for
        // example 7, throws a RuntimeException whose message contains '7', and no field is
        // changed.
        int grunt_version = reader.read();

        // 42: V1 layout, followed by three zero bytes; 43: tagged layout
        if (grunt_version == 42) {
            // The || operators short-circuit, so reading stops at the first non-zero byte. For
            // header bytes 0, 5, 0 only two are consumed before the return. The fields then stay
            // at their defaults and setVersion is not called.
            if (reader.read() != 0 || reader.read() != 0 || reader.read() != 0)
            {
                // non-zero header bytes: the message is left unread
                return;
            }
            setVersion(ProtocolVersion.V1);
            // Passing true tells innerReadV1 that the header has already been consumed. It
            // therefore skips its own leading marker check and reads the user info straight away.
            innerReadV1(reader, true);
        }
        else if(grunt_version == 43) {
            // The boolean result is ignored here. A STOP partway through leaves every later field
            // at the value it already had, and the constructor still finishes normally.
            innerRead(reader);
        } else {
            throw new RuntimeException("Incompatable grunt version '" + grunt_version + "'");
        }

    }

    /**
     * Reads up to six tagged slots in a fixed order: info, contribution, pointsEarned, guildInfo,
     * lineup, guildMMR. This is the same order in which writeData writes them. Each slot is
     * guarded by available(), so when the bytes run out, the remaining fields keep their current
     * values and the method still returns true. For each slot, shouldReadNext returns an action.
     * READ decodes the value, STOP makes the whole method return false at once, and any other code
     * moves on to the next slot without decoding anything here.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        ReadActionCodes readAction;
        if(!innerReadFieldInfo(reader)) {
            return false;
        }

        if (reader.available() != 0) {
            // The argument 16 is the same value that writeData writes in front of every field, so
            // the reader and the writer agree on the tag for each slot.
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    contribution = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    pointsEarned = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Nested submessages are decoded in helper methods. If a helper returns false, this method
        // also returns false right away, so slots after a STOP are never looked at.
        if(!innerReadFieldGuildInfo(reader)) {
            return false;
        }
        if(!innerReadFieldLineup(reader)) {
            return false;
        }

        // The guildMMR slot uses an if/else chain instead of a switch, but it handles the three
        // cases the same way: STOP returns false, READ decodes, and anything else leaves guildMMR
        // unchanged.
        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            if (readAction == ReadActionCodes.STOP) {
                return false;
            } else if(readAction == ReadActionCodes.READ) {
                guildMMR = CommonUtils.unpackInt(reader);
            }
        }
        return true;
    }


    /**
     * Decodes the nested user-info submessage. On READ it opens a nested scope, replaces info with
     * a new BasicUserInfo and reads eleven subfields in order: iD, name, userLastActive,
     * teamLevel, oldAvatar, vIPLevel, guildID, guildRole, creationTime, avatar and previousName.
     * On success it closes the scope. A STOP on the outer tag or on any subfield returns false
     * before endNested is reached, and that false is passed up through innerRead.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected boolean innerReadFieldInfo(PacketReader reader) throws IOException {
        ReadActionCodes readAction;
        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    // This beginNested is paired with the endNested after the last subfield. Every
                    // subfield read between the two calls stays inside the submessage's scope.
                    reader.beginNested();
                    //read sub message
                    info = new BasicUserInfo();
                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.name = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.userLastActive = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.teamLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                int enu_oldAvatar = CommonUtils.unpackInt(reader);
                                // An index is turned into an enum constant only when it falls
                                // inside the cached values array. For example, 2 selects the third
                                // UnitType constant, while -1 or an index equal to the array
                                // length falls back to UnitType.DEFAULT instead of throwing.
                                info.oldAvatar = (enu_oldAvatar >= 0 && enu_oldAvatar < UnitType.valuesCached().length)
                                        ? UnitType.valuesCached()[enu_oldAvatar]
                                        : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.vIPLevel = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.guildID = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                int enu_guildRole = CommonUtils.unpackInt(reader);
                                // Unlike the other enum fields, an out-of-range role index falls
                                // back to GuildRole.MEMBER instead of a DEFAULT constant.
                                info.guildRole = (enu_guildRole >= 0 && enu_guildRole < GuildRole.valuesCached().length)
                                        ? GuildRole.valuesCached()[enu_guildRole]
                                        : GuildRole.MEMBER;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.creationTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                // The avatar helper calls beginNested itself, so this READ case
                                // only consumes the tag and hands over. If the helper returns
                                // false, the whole info read stops too.
                                if(!innerReadFieldInfo_Avatar(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                info.previousName = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    // Closes the scope opened when the info tag was read. It runs only when none
                    // of the eleven subfields returned STOP.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }



    /**
     * Decodes the nested guild-info submessage with the same pattern as the user info: on READ it
     * opens a scope, replaces guildInfo with a new BasicGuildInfo, reads iD, name, emblem and
     * warBorder, and then closes the scope. A STOP returns false before the scope is closed. If
     * the reader has no bytes left, guildInfo is not touched and the method returns true.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected boolean innerReadFieldGuildInfo(PacketReader reader) throws IOException {
        ReadActionCodes readAction;
        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    reader.beginNested();
                    //read sub message
                    guildInfo = new BasicGuildInfo();
                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                guildInfo.iD = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                guildInfo.name = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                int enu_emblem = CommonUtils.unpackInt(reader);
                                // An out-of-range emblem index falls back to
                                // GuildEmblemType.LUCKY_ORCS_FOOT. For example, an index of -1 or
                                // one equal to the values array length never throws.
                                guildInfo.emblem = (enu_emblem >= 0 && enu_emblem < GuildEmblemType.valuesCached().length)
                                        ? GuildEmblemType.valuesCached()[enu_emblem]
                                        : GuildEmblemType.LUCKY_ORCS_FOOT;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                guildInfo.warBorder = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }



    /**
     * Decodes the nested lineup submessage. On READ it opens a scope and replaces lineup. It hands
     * the two stage summaries to helpers and then reads points, defeated and defeatedBy directly.
     * As in the other readers, a STOP at any level returns false before this scope is closed.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected boolean innerReadFieldLineup(PacketReader reader) throws IOException {
        ReadActionCodes readAction;
        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    reader.beginNested();
                    //read sub message
                    lineup = new WarLineupData();
                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                // The stage helper opens its own nested scope and fills
                                // lineup.stage1. It relies on lineup having just been replaced, so
                                // it always writes into the new WarLineupData.
                                if(!innerReadFieldLineup_Stage1(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                if(!innerReadFieldLineup_Stage2(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                lineup.points = CommonUtils.unpackInt(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                // defeated is decoded with unpackBoolean. defeatedBy, on the next
                                // slot, is a separate string and is read whether or not defeated
                                // is true.
                                lineup.defeated = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                lineup.defeatedBy = CommonUtils.unpackString(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }



    /**
     * Decodes the avatar that sits inside the user info. The caller has already consumed the READ
     * tag, so this method calls beginNested without a further check. It needs info to be non-null,
     * which holds because innerReadFieldInfo assigns a new BasicUserInfo before the call. It reads
     * unit and then skin, each guarded by available().
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected boolean innerReadFieldInfo_Avatar(PacketReader reader) throws IOException {
        ReadActionCodes readAction;
        reader.beginNested();
        info.avatar = new Avatar();

        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    int enu_unit = CommonUtils.unpackInt(reader);
                    info.avatar.unit = (enu_unit >= 0 && enu_unit < UnitType.valuesCached().length)
                            ? UnitType.valuesCached()[enu_unit]
                            : UnitType.DEFAULT;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }


        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    int enu_skin = CommonUtils.unpackInt(reader);
                    // The skin index is checked against ItemType, not UnitType. An out-of-range
                    // value, for example -1, becomes ItemType.DEFAULT.
                    info.avatar.skin = (enu_skin >= 0 && enu_skin < ItemType.valuesCached().length)
                            ? ItemType.valuesCached()[enu_skin]
                            : ItemType.DEFAULT;
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        reader.endNested();
        return true;
    }






    /**
     * Decodes one stage summary into lineup.stage1. The power value is read first, followed by a
     * nested list block in column order. The block holds the list size, then a nested summary
     * block in which each HeroSummary field is stored for all heroes in turn, and then a health
     * column and an energy column. This gives three nesting levels opened here, and on the success
     * path each is closed by a matching endNested.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected boolean innerReadFieldLineup_Stage1(PacketReader reader) throws IOException {
        ReadActionCodes readAction;
        reader.beginNested();
        lineup.stage1 = new LineupSummary();

        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    lineup.stage1.power = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }


        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    reader.beginNested();
                    // The list size is read and bounds-checked before anything is allocated. A
                    // size of 3 creates three empty heroes, and every later column fills them in
                    // list order.
                    int lineup_lineup_size = checkedListSize(CommonUtils.unpackSize(reader), reader);
                    lineup.stage1.lineup = new ArrayList<ExtendedHeroSummary>(lineup_lineup_size);
                    for (int i = 0; i<lineup_lineup_size; i++) {
                        ExtendedHeroSummary hero = new ExtendedHeroSummary();
                        lineup.stage1.lineup.add(hero);
                    }
                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                reader.beginNested();
                                //read HeroSummary.type
                                for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                    hero.summary = new HeroSummary();
                                }
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            // One tag covers a whole column. With three heroes, a
                                            // single READ here is followed by three packed ints:
                                            // the first goes to hero 0, the second to hero 1 and
                                            // the third to hero 2. Each one is mapped through the
                                            // same range check, with a fallback to
                                            // UnitType.DEFAULT.
                                            for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                                int enu_type = CommonUtils.unpackInt(reader);
                                                hero.summary.type = (enu_type >= 0 && enu_type < UnitType.valuesCached().length)
                                                        ? UnitType.valuesCached()[enu_type]
                                                        : UnitType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.type



                                //read HeroSummary.rarity
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                                int enu_rarity = CommonUtils.unpackInt(reader);
                                                hero.summary.rarity = (enu_rarity >= 0 && enu_rarity < Rarity.valuesCached().length)
                                                        ? Rarity.valuesCached()[enu_rarity]
                                                        : Rarity.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.rarity



                                //read HeroSummary.level
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                                // level and stars are plain ints taken one per hero
                                                // in list order. Since no range check is applied,
                                                // negative or large values are stored as they are.
                                                hero.summary.level = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.level



                                //read HeroSummary.stars
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                                hero.summary.stars = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.stars



                                //read HeroSummary.isLegendary
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                                hero.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.isLegendary



                                //read HeroSummary.skin
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                                int enu_skin = CommonUtils.unpackInt(reader);
                                                hero.summary.skin = (enu_skin >= 0 && enu_skin < ItemType.valuesCached().length)
                                                        ? ItemType.valuesCached()[enu_skin]
                                                        : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.skin


                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                // The health and energy columns come after the summary block is
                                // closed but still lie inside the list block, so they are read at
                                // the list's nesting level and again take one value per hero.
                                for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                    hero.health = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                for (ExtendedHeroSummary hero : lineup.stage1.lineup) {
                                    hero.energy = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the scope this method opened for the stage summary. It is reached only if no STOP
        // came up in the power slot, the list block or any column.
        reader.endNested();
        return true;
    }



    /**
     * Works the same way as the stage1 reader but fills lineup.stage2. The power value, the
     * column-ordered hero summary, health and energy are read in the same sequence and at the same
     * nesting levels. Any change to the layout of one stage must be copied to the other, or the
     * two stages will decode differently.
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    protected boolean innerReadFieldLineup_Stage2(PacketReader reader) throws IOException {
        ReadActionCodes readAction;
        reader.beginNested();
        lineup.stage2 = new LineupSummary();

        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    lineup.stage2.power = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }


        if (reader.available() != 0) {
            readAction = shouldReadNext(16, reader);
            switch (readAction) {

                case READ:
                    reader.beginNested();
                    // The same bounds check as in stage1 runs before the list is allocated. A size
                    // of 0 passes and gives an empty list, so each later column loop reads
                    // nothing.
                    int lineup_lineup_size = checkedListSize(CommonUtils.unpackSize(reader), reader);
                    lineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(lineup_lineup_size);
                    for (int i = 0; i<lineup_lineup_size; i++) {
                        ExtendedHeroSummary hero = new ExtendedHeroSummary();
                        lineup.stage2.lineup.add(hero);
                    }
                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                reader.beginNested();
                                //read HeroSummary.type
                                for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                    hero.summary = new HeroSummary();
                                }
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                                int enu_type = CommonUtils.unpackInt(reader);
                                                hero.summary.type = (enu_type >= 0 && enu_type < UnitType.valuesCached().length)
                                                        ? UnitType.valuesCached()[enu_type]
                                                        : UnitType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.type



                                //read HeroSummary.rarity
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                                int enu_rarity = CommonUtils.unpackInt(reader);
                                                hero.summary.rarity = (enu_rarity >= 0 && enu_rarity < Rarity.valuesCached().length)
                                                        ? Rarity.valuesCached()[enu_rarity]
                                                        : Rarity.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.rarity



                                //read HeroSummary.level
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                                hero.summary.level = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.level



                                //read HeroSummary.stars
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                                hero.summary.stars = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.stars



                                //read HeroSummary.isLegendary
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                                hero.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.isLegendary



                                //read HeroSummary.skin
                                if (reader.available() != 0) {
                                    readAction = shouldReadNext(16, reader);
                                    switch (readAction) {

                                        case READ:
                                            for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                                int enu_skin = CommonUtils.unpackInt(reader);
                                                hero.summary.skin = (enu_skin >= 0 && enu_skin < ItemType.valuesCached().length)
                                                        ? ItemType.valuesCached()[enu_skin]
                                                        : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                //end HeroSummary.skin


                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                    hero.health = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    if (reader.available() != 0) {
                        readAction = shouldReadNext(16, reader);
                        switch (readAction) {

                            case READ:
                                for (ExtendedHeroSummary hero : lineup.stage2.lineup) {
                                    hero.energy = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }


                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        reader.endNested();
        return true;
    }

    /**
     * Rejects list sizes that the remaining bytes could not hold. For example, with 10 bytes
     * available a size of 12 throws an IOException with the message "Invalid list size 12", and -1
     * throws as well. A size of 10 or less is returned unchanged and is then used as the ArrayList
     * capacity and the loop count.
     */
    private static int checkedListSize(int size, PacketReader reader) throws IOException {
        // every list element is followed by at least one byte of field data
        if (size < 0 || size > reader.available()) {
            throw new IOException("Invalid list size " + size);
        }
        return size;
    }

    /**
     * Reads the V1 layout. Each field is preceded by a packed int marker of 42, and fields are
     * read only while the markers keep matching. When a marker is missing or differs, reading
     * stops there and every later field keeps its current value. A non-matching marker is still
     * consumed. With readedHeader true the first marker check is skipped. With false and a first
     * marker other than 42, nothing is changed.
     */
    public void innerReadV1(PacketReader reader, boolean readedHeader) throws IOException {
        if (readedHeader || (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42)) {
            // The submessages are built anew only after their marker has matched, so a chain that
            // ends early leaves the existing objects in place.
            info = new BasicUserInfo();
            info.innerReadV1(reader, false);
            // The nesting order matches the order in which writeDataV1 writes the fields: info,
            // contribution, pointsEarned, guildInfo, lineup, guildMMR. Reordering either method
            // breaks round-trips.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                contribution = CommonUtils.unpackInt(reader);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    pointsEarned = CommonUtils.unpackInt(reader);
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        guildInfo = new BasicGuildInfo();
                        guildInfo.innerReadV1(reader, false);
                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            lineup = new WarLineupData();
                            lineup.innerReadV1(reader, false);
                            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                guildMMR = CommonUtils.unpackInt(reader);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the tagged layout that innerRead decodes. The value 16 comes before each of the six
     * fields in the same order innerRead reads them. The three submessages are wrapped in
     * beginNested/endNested, so each nested helper on the reading side finds its fields inside a
     * matching scope. All six slots are always written, so innerRead never reaches a missing slot
     * in bytes written here.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        // Each nested submessage writes itself between beginNested and endNested. This matches the
        // beginNested that each reading helper calls once it has seen READ.
        writer.beginNested();
        info.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packInt(writer, contribution);
        writer.write(16);
        CommonUtils.packInt(writer, pointsEarned);
        writer.write(16);
        writer.beginNested();
        guildInfo.writeData(writer);
        writer.endNested();
        writer.write(16);
        writer.beginNested();
        lineup.writeData(writer);
        writer.endNested();
        writer.write(16);
        CommonUtils.packInt(writer, guildMMR);
    }

    /**
     * Writes the V1 layout that innerReadV1 decodes. A packed 42 comes before each field, in the
     * same order in which innerReadV1 checks for the markers. Because every marker is written, a
     * V1 reader given these bytes walks the whole chain and fills all six fields.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        info.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, contribution);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, pointsEarned);
        CommonUtils.packInt(writer, 42);
        guildInfo.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        lineup.writeDataV1(writer);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, guildMMR);
    }

    /**
     * Builds a single-line dump such as "WarFightUserInfo [info=..., contribution=5, ...]". The
     * submessages are rendered through their own toString, so their output decides how the nested
     * parts look.
     */
    @Override
    public String toString() {
        final String sep = ", ";
        StringBuilder builder = new StringBuilder();
        builder.append("WarFightUserInfo");
        builder.append(" [");
        builder.append("info=");
        builder.append(info);
        builder.append(sep);
        builder.append("contribution=");
        builder.append(contribution);
        builder.append(sep);
        builder.append("pointsEarned=");
        builder.append(pointsEarned);
        builder.append(sep);
        builder.append("guildInfo=");
        builder.append(guildInfo);
        builder.append(sep);
        builder.append("lineup=");
        builder.append(lineup);
        builder.append(sep);
        builder.append("guildMMR=");
        builder.append(guildMMR);
        builder.append(']');
        return builder.toString();
    }

    /**
     * Returns the type of this message with the suffix on the type name
     */
    public static String getFullName_Static() {
        // Returns the same constant that both constructors pass to the superclass, so the name is
        // available without an instance.
        return FULL_NAME;
    }

    /**
     * The type name with its suffix. It is passed to the superclass by each constructor and
     * returned by getFullName_Static.
     */
    private static final String FULL_NAME = "WarFightUserInfo1";

    /**
     * BasicUserInfo, field 1
     */
    public BasicUserInfo info = new BasicUserInfo();
    /**
     * Integer, field 2
     */
    public Integer contribution = 0;
    /**
     * Integer, field 3
     */
    public Integer pointsEarned = 0;
    /**
     * BasicGuildInfo, field 4
     */
    public BasicGuildInfo guildInfo = new BasicGuildInfo();
    /**
     * WarLineupData, field 5
     */
    public WarLineupData lineup = new WarLineupData();
    /**
     * Integer, field 6
     */
    public Integer guildMMR = 0;
}
