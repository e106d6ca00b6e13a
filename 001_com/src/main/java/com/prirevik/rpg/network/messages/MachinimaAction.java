/*
 * Carries an action aimed at one character (a character id, an action type and a free-form
 * parameter string) and serializes it in a tagged layout or a V1 layout. The reading constructor
 * picks the layout from the first byte: 43 selects innerRead, while 42 followed by three zero
 * bytes selects innerReadV1. Each reader fills fields in the order the matching writer emits them.
 * Anything not read stays at 0, PLAY_ANIMATION or the empty string.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class MachinimaAction extends GruntMessage {

    private static final String FULL_NAME = "MachinimaAction1";
    public Long characterID;
    /**
     * Written as its ordinal, so a null value makes both writers throw a NullPointerException, and
     * reordering the MachinimaActionType constants changes the meaning of indexes already sent.
     */
    public MachinimaActionType actionType;
    public String params;

    public MachinimaAction() {
        super(FULL_NAME);
        characterID = 0L;
        actionType = MachinimaActionType.PLAY_ANIMATION;
        params = "";
    }

    /**
     * Defaults are set before reading, because every early exit below relies on them.
     */
    public MachinimaAction(PacketReader buffer) throws IOException {
        super(FULL_NAME, buffer);
        characterID = 0L;
        actionType = MachinimaActionType.PLAY_ANIMATION;
        params = "";
        // No remaining bytes means a V1 message with all defaults.
        if(buffer.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionMarker = buffer.read();
            if(versionMarker == 42) {
                if(buffer.read() == 0 && buffer.read() == 0 && buffer.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // true skips the first tag check, because the four marker bytes were just
                    // consumed.
                    innerReadV1(buffer, true);
                }
            } else if(versionMarker == 43) {
                // The result of innerRead is not checked, so a STOP still produces a message with
                // the later fields at their defaults.
                innerRead(buffer);
            } else {
                throw new RuntimeException("Incompatable grunt version \'" + versionMarker + "\'");
            }
        }
    }

    /**
     * Each of the three fields is read only while bytes remain. READ unpacks it, SKIP keeps the
     * default, and STOP returns false at once, leaving every later field untouched.
     */
    protected boolean innerRead(PacketReader buffer) throws IOException {
        if(buffer.available() != 0) {
            switch(shouldReadNext(16, buffer)) {
            case READ:
                characterID = CommonUtils.unpackLong(buffer);
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        if(buffer.available() != 0) {
            switch(shouldReadNext(16, buffer)) {
            case READ:
                int actionTypeIndex = CommonUtils.unpackInt(buffer);
                // An index outside the constant range, such as -1, falls back to PLAY_ANIMATION
                // instead of throwing.
                actionType = actionTypeIndex >= 0 && actionTypeIndex < MachinimaActionType.valuesCached().length?MachinimaActionType.valuesCached()[actionTypeIndex]:MachinimaActionType.PLAY_ANIMATION;
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        if(buffer.available() != 0) {
            switch(shouldReadNext(16, buffer)) {
            case READ:
                params = CommonUtils.unpackString(buffer);
                break;
            case SKIP:
            default:
                break;
            case STOP:
                return false;
            }
        }

        return true;
    }

    /**
     * actionType and params are each read only after an int 42 tag. A missing tag stops the chain,
     * so a body ending after characterID decodes with PLAY_ANIMATION and an empty params.
     */
    public void innerReadV1(PacketReader buffer, boolean allFieldsPresent) throws IOException {
        if(allFieldsPresent || buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
            characterID = CommonUtils.unpackLong(buffer);
            if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                int actionTypeIndex = CommonUtils.unpackInt(buffer);
                actionType = actionTypeIndex >= 0 && actionTypeIndex < MachinimaActionType.valuesCached().length?MachinimaActionType.valuesCached()[actionTypeIndex]:MachinimaActionType.PLAY_ANIMATION;
                if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                    params = CommonUtils.unpackString(buffer);
                }
            }
        }

    }

    @Override
    public void writeData(PacketWriter buffer) throws IOException {
        // The byte 16 precedes each field to match the value innerRead passes to shouldReadNext,
        // and the field order must match innerRead.
        buffer.write(16);
        CommonUtils.packLong(buffer, characterID);
        buffer.write(16);
        CommonUtils.packInt(buffer, actionType.ordinal());
        buffer.write(16);
        CommonUtils.packString(buffer, params);
    }

    @Override
    public void writeDataV1(PacketWriter buffer) throws IOException {
        // Each int 42 here is a tag that innerReadV1 checks; without one, the reader stops before
        // that field.
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packLong(buffer, characterID);
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packInt(buffer, actionType.ordinal());
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packString(buffer, params);
    }

    @Override
    public String toString() {
        // String concatenation prints any null field as "null" instead of failing.
        String ret = "MachinimaAction [";
        ret = ret + "characterID=" + characterID;
        ret = ret + ", actionType=" + actionType;
        ret = ret + ", params=" + params;
        ret = ret + "]";
        return ret;
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
