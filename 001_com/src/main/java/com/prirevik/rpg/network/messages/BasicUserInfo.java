/*
 * Holds a user's profile as a GruntMessage: ids, name, two time values, levels, guild membership,
 * a nested Avatar and a previous name. It is built empty for sending or decoded from a
 * PacketReader. The first payload byte picks the layout. In the V1 layout each field is preceded
 * by a packed int 42 and read through a chain of nested checks. In the tagged layout each field is
 * preceded by the byte 16 and read, skipped or stopped through shouldReadNext. innerRead delegates
 * the avatar step to innerReadFieldAvatar, which decodes the avatar's unit and skin inside a
 * nested region; the V1 path hands the avatar to its own innerReadV1. The writers must keep the
 * same field order as the readers, since fields are identified only by position.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import com.prirevik.grunt.translate.ReadActionCodes;
import java.io.IOException;

/**
 * Fields are public and mutable. Each reader overwrites only the fields it decodes, so after a
 * short or stopped read the object mixes decoded values with the defaults declared below.
 */
public class BasicUserInfo extends GruntMessage {
    
    /**
     * Passed to the superclass by both constructors and exposed through getFullName_Static.
     */
    private static final String FULL_NAME = "BasicUserInfo1";
    
    // Fields
    public Long iD = 0l;
    public String name = "";
    public Long userLastActive = 0l;
    public Integer teamLevel = 0;
    /**
     * Also the value both readers assign when an oldAvatar ordinal falls outside
     * UnitType.valuesCached().
     */
    public UnitType oldAvatar = UnitType.DEFAULT;
    public Integer vIPLevel = 0;
    public Long guildID = 0l;
    /**
     * Also the fallback for a guildRole ordinal outside GuildRole.valuesCached().
     */
    public GuildRole guildRole = GuildRole.MEMBER;
    public Long creationTime = 0l;
    /**
     * Starts as a fresh Avatar, so both writers can call into it even when no avatar was ever
     * decoded. Both readers replace it with a new instance whenever the avatar field is present.
     */
    public Avatar avatar = new Avatar();
    public String previousName = ""; 
    
    // Constructor
    public BasicUserInfo() {
        // Reads nothing; every field, including the avatar, keeps its initial value until the
        // caller assigns it.
        super(FULL_NAME);
    }
    
    // Reader Constructor
    public BasicUserInfo(PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // An empty payload counts as V1 with every field at its default.
        if (packetReader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            
            // version byte
            int curByte = packetReader.read();
            
            // Byte 42 must be followed by three zero bytes. The && chain stops at the first
            // nonzero byte, and in that case neither the version nor any field is set.
            if (curByte == 42) {
                // V1 format: marker followed by three zero bytes
                if (packetReader.read() == 0x00 && packetReader.read() == 0x00 && packetReader.read() == 0x00) {
                    setVersion(ProtocolVersion.V1);
                    // true tells innerReadV1 that the header already served as the iD marker, so
                    // it reads the iD value without checking for another 42.
                    innerReadV1(packetReader, true);
                }
            } else if (curByte == 43) {
                // Byte 43 selects the tagged layout. No version is set on this path, and the
                // boolean from innerRead is discarded, so a STOP still leaves a fully constructed
                // object.
                innerRead(packetReader);
            } else {
                // Any other first byte raises an unchecked exception naming that byte.
                throw new RuntimeException("Incompatable grunt version '" + curByte + "'");
            }
        }
    }
    
    // shouldReadNext gives 1 to read the field, 3 to stop reading, anything else skips it
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        // Eleven steps run in the order iD, name, userLastActive, teamLevel, oldAvatar, vIPLevel,
        // guildID, guildRole, creationTime, avatar, previousName, matching writeData. Each step
        // first checks available(), so input that runs out leaves the remaining fields at their
        // defaults and the method still returns true.
        if (packetReader.available() != 0) {
            // The 16 expected here matches the byte writeData writes ahead of every field.
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  iD
                 */
                case READ:
                    this.iD = CommonUtils.unpackLong(packetReader);
                    break;
                // Any action other than STOP or READ leaves iD unchanged and continues with name.
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  name
                 */
                case READ:
                    this.name = CommonUtils.unpackString(packetReader);
                    break;
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  userLastActive
                 */
                case READ:
                    this.userLastActive = CommonUtils.unpackLong(packetReader);
                    break;
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  teamLevel
                 */
                case READ:
                    this.teamLevel = CommonUtils.unpackInt(packetReader);
                    break;
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  oldAvatar
                 */
                case READ:
                    int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                    // Ordinals below zero or at or beyond the number of UnitType constants fall
                    // back to UnitType.DEFAULT. With ten constants, for example, 9 picks the last
                    // one and 10 gives DEFAULT.
                    this.oldAvatar = curValueOrdinal < 0 || curValueOrdinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[curValueOrdinal];
                    break;
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  vIPLevel
                 */
                case READ:
                    this.vIPLevel = CommonUtils.unpackInt(packetReader);
                    break;
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  guildID
                 */
                case READ:
                    this.guildID = CommonUtils.unpackLong(packetReader);
                    break;
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  guildRole
                 */
                case READ:
                    int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                    // The same range rule applies with GuildRole.MEMBER as the fallback.
                    this.guildRole = curValueOrdinal < 0 || curValueOrdinal >= GuildRole.valuesCached().length ? GuildRole.MEMBER : GuildRole.valuesCached()[curValueOrdinal];
                    break;
                default:
            }
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  creationTime
                 */
                case READ:
                    this.creationTime = CommonUtils.unpackLong(packetReader);
                    break;
                default:
            }
        }
        // The avatar step lives in its own method. A false result means a STOP was seen at the
        // avatar tag or inside the avatar, and previousName is then not read.
        if (!innerReadFieldAvatar(packetReader)) {
            return false;
        }
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  previousName
                 */
                case READ:
                    this.previousName = CommonUtils.unpackString(packetReader);
                    break;
                default:
            }
        }
        
        // true means no STOP was met, whether or not every field was present.
        return true;
    }
    
    /**
     * On READ, decodes the avatar's sub-fields between beginNested and endNested, the same bracket
     * writeData puts around avatar.writeData. Returns true when the avatar was read, skipped or
     * absent, and false on any STOP at either level.
     */
    protected boolean innerReadFieldAvatar(PacketReader packetReader) throws IOException {
        if (packetReader.available() != 0) {
            ReadActionCodes action = shouldReadNext(16, packetReader);
            switch (action) {
            
                // stop reading
                case STOP:
                    return false;

                /*
                 *  avatar
                 */
                case READ:
                    packetReader.beginNested();
                    // A fresh Avatar replaces the old one, so sub-fields missing from the nested
                    // data end up with a new Avatar's values rather than the previous ones.
                    this.avatar = new Avatar();
                    if (packetReader.available() != 0) {
                        // Each sub-field carries its own 16 tag. This inline reader and
                        // avatar.writeData must agree on the sub-field order: unit, then skin.
                        ReadActionCodes curFieldId1 = shouldReadNext(16, packetReader);
                        switch (curFieldId1) {
                        
                            // stop reading
                            case STOP:
                                // A STOP here returns false at once, which also ends innerRead
                                // before previousName.
                                return false;

                            /*
                             *  unit
                             */
                            case READ:
                                int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                                // Out-of-range ordinals give UnitType.DEFAULT, as for oldAvatar.
                                this.avatar.unit = curValueOrdinal < 0 || curValueOrdinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[curValueOrdinal];
                                break;
                            default:
                        }
                    }
                    if (packetReader.available() != 0) {
                        ReadActionCodes curFieldId1 = shouldReadNext(16, packetReader);
                        switch (curFieldId1) {
                        
                            // stop reading
                            case STOP:
                                return false;

                            /*
                             *  skin
                             */
                            case READ:
                                int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                                // skin is decoded against ItemType, not UnitType, with
                                // ItemType.DEFAULT as the fallback.
                                this.avatar.skin = curValueOrdinal < 0 || curValueOrdinal >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[curValueOrdinal];
                                break;
                            default:
                        }
                    }
                    // Closes the nested region once both sub-field steps have passed, whether each
                    // was read, skipped or absent.
                    packetReader.endNested();
                    break;
                default:
            }
        }
        
        return true;
    }
    
    // V1 reader
    public void innerReadV1(PacketReader packetReader, boolean readedFirstMarker) throws IOException {

        // iD
        if (readedFirstMarker || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            // Each field is decoded only if every earlier one was, and the int read for a failed
            // marker check is consumed. For example, if the guildID marker is not 42, guildID,
            // guildRole, creationTime, avatar and previousName all keep their defaults.
            this.iD = CommonUtils.unpackLong(packetReader);

            // name
            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                this.name = CommonUtils.unpackString(packetReader);

                // userLastActive
                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                    this.userLastActive = CommonUtils.unpackLong(packetReader);

                    // teamLevel
                    if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                        this.teamLevel = CommonUtils.unpackInt(packetReader);

                        // oldAvatar
                        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                            int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                            this.oldAvatar = curValueOrdinal < 0 || curValueOrdinal >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[curValueOrdinal];

                            // vIPLevel
                            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                                this.vIPLevel = CommonUtils.unpackInt(packetReader);

                                // guildID
                                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                                    this.guildID = CommonUtils.unpackLong(packetReader);

                                    // guildRole
                                    if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                                        // A second variable name is needed because curValueOrdinal
                                        // from the oldAvatar block is still in scope in this
                                        // nested block.
                                        int curValueOrdinal1 = CommonUtils.unpackInt(packetReader);
                                        this.guildRole = curValueOrdinal1 < 0 || curValueOrdinal1 >= GuildRole.valuesCached().length ? GuildRole.MEMBER : GuildRole.valuesCached()[curValueOrdinal1];

                                        // creationTime
                                        if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                                            this.creationTime = CommonUtils.unpackLong(packetReader);

                                            // avatar
                                            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                                                // The 42 checked just above is this message's marker
                                                // for the avatar field. The new Avatar is read with
                                                // false, so it checks its own first marker rather
                                                // than assuming it was consumed.
                                                avatar = new Avatar();
                                                avatar.innerReadV1(packetReader, false);
                                                
                                                // previousName
                                                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                                                    // Reached only when the avatar marker was present,
                                                    // so a missing avatar also drops previousName.
                                                    this.previousName = CommonUtils.unpackString(packetReader);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeData(PacketWriter packetWriter) throws IOException {

        /*
         * writing iD
         */
        {
            // Only field bodies are written, each after the byte 16 that shouldReadNext checks;
            // the 43 header the reader constructor tests is not produced by this method.
            packetWriter.write(16);
            CommonUtils.packLong(packetWriter, this.iD);
        }

        /*
         * writing name
         */
        {
            packetWriter.write(16);
            CommonUtils.packString(packetWriter, this.name);
        }

        /*
         * writing userLastActive
         */
        {
            packetWriter.write(16);
            CommonUtils.packLong(packetWriter, this.userLastActive);
        }

        /*
         * writing teamLevel
         */
        {
            packetWriter.write(16);
            CommonUtils.packInt(packetWriter, this.teamLevel);
        }
        
        /*
         * writing oldAvatar
         */
        {
            packetWriter.write(16);
            // Writes the ordinal, so the order of UnitType constants is part of the format, and a
            // null oldAvatar would make ordinal() throw NullPointerException.
            CommonUtils.packInt(packetWriter, this.oldAvatar.ordinal());
        }

        /*
         * writing vIPLevel
         */
        {
            packetWriter.write(16);
            CommonUtils.packInt(packetWriter, this.vIPLevel);
        }

        /*
         * writing guildID
         */
        {
            packetWriter.write(16);
            CommonUtils.packLong(packetWriter, this.guildID);
        }

        /*
         * writing guildRole
         */
        {
            packetWriter.write(16);
            // The same ordinal rule holds for GuildRole; reordering its constants changes what
            // readers decode.
            CommonUtils.packInt(packetWriter, this.guildRole.ordinal());
        }

        /*
         * writing creationTime
         */
        {
            packetWriter.write(16);
            CommonUtils.packLong(packetWriter, this.creationTime);
        }

        /*
         * writing avatar
         */
        {
            // The avatar's bytes are wrapped in beginNested and endNested so that
            // innerReadFieldAvatar can read them inside a matching region. avatar must be non-null
            // here.
            packetWriter.write(16);
            packetWriter.beginNested();
            avatar.writeData(packetWriter);
            packetWriter.endNested();
        }

        /*
         * writing previousName
         */
        {
            packetWriter.write(16);
            CommonUtils.packString(packetWriter, this.previousName);
        }
    }

    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {

        /*
         * writing iD
         */
        {
            // Each V1 value is preceded by a packed int 42, the marker innerReadV1 compares before
            // decoding the value.
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packLong(packetWriter, this.iD);
        }

        /*
         * writing name
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packString(packetWriter, this.name);
        }

        /*
         * writing userLastActive
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packLong(packetWriter, this.userLastActive);
        }

        /*
         * writing teamLevel
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packInt(packetWriter, this.teamLevel);
        }
        
        /*
         * writing oldAvatar
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packInt(packetWriter, this.oldAvatar.ordinal());
        }

        /*
         * writing vIPLevel
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packInt(packetWriter, this.vIPLevel);
        }

        /*
         * writing guildID
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packLong(packetWriter, this.guildID);
        }

        /*
         * writing guildRole
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packInt(packetWriter, this.guildRole.ordinal());
        }

        /*
         * writing creationTime
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packLong(packetWriter, this.creationTime);
        }

        /*
         * writing avatar
         */
        {
            // Only the outer marker is written here. What follows comes from avatar.writeDataV1,
            // and on the read side it is consumed by avatar.innerReadV1.
            CommonUtils.packInt(packetWriter, 42);
            avatar.writeDataV1(packetWriter);
        }

        /*
         * writing previousName
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            // Last field in both layouts. Both readers stop after it, leaving any further input in
            // the reader unread.
            CommonUtils.packString(packetWriter, this.previousName);
        }
    }

    @Override
    public String toString() {
        // The avatar is rendered through StringBuilder.append(Object), so it uses Avatar's
        // toString, and a null field prints as null.
        final StringBuilder sb = new StringBuilder();
        sb.append("BasicUserInfo [");

        sb.append("iD=");
        sb.append(this.iD);

        sb.append(", name=");
        sb.append(this.name);

        sb.append(", userLastActive=");
        sb.append(this.userLastActive);

        sb.append(", teamLevel=");
        sb.append(this.teamLevel);

        sb.append(", oldAvatar=");
        sb.append(this.oldAvatar);

        sb.append(", vIPLevel=");
        sb.append(this.vIPLevel);

        sb.append(", guildID=");
        sb.append(this.guildID);

        sb.append(", guildRole=");
        sb.append(this.guildRole);

        sb.append(", creationTime=");
        sb.append(this.creationTime);

        sb.append(", avatar=");
        sb.append(this.avatar);

        sb.append(", previousName=");
        sb.append(this.previousName);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Gives the message name without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
