/*
 * Carries a load-timing record (device, platform, start and end dates, screen, duration and load
 * count) and converts it to and from a byte stream in two layouts. The reading constructor checks
 * a leading marker byte and hands off to innerRead for the tagged layout or to innerReadV1 for the
 * V1 layout. writeData and writeDataV1 emit the same seven fields in the order the matching reader
 * expects. Any field that is not read keeps the constructor's default, so a short message still
 * decodes.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.Date;

public class LoadTime extends GruntMessage {

    /**
     * Both constructors pass this to the superclass, and getFullName_Static returns it, so the
     * name is defined in one place.
     */
    private static final String FULL_NAME = "LoadTime1";
    public String deviceID;
    /**
     * Written as its ordinal, so a null here makes both writers throw a NullPointerException, and
     * reordering the Platform constants changes what earlier-written indexes decode to.
     */
    public Platform platform;
    public Date startTime;
    public Date endTime;
    public String screen;
    public Long duration;
    public Integer loadCount;

    /**
     * Every field gets a non-null default (epoch dates, empty strings, zeros), so the writers can
     * run on a fresh instance.
     */
    public LoadTime() {
        super(FULL_NAME);
        deviceID = "";
        platform = Platform.DEFAULT;
        startTime = new java.util.Date(0L);
        endTime = new java.util.Date(0L);
        screen = "";
        duration = 0L;
        loadCount = 0;
    }

    /**
     * Defaults are assigned before any read, so whichever path stops early leaves the remaining
     * fields at known values.
     */
    public LoadTime(PacketReader buffer) throws IOException {
        super(FULL_NAME, buffer);
        deviceID = "";
        platform = Platform.DEFAULT;
        startTime = new java.util.Date(0L);
        endTime = new java.util.Date(0L);
        screen = "";
        duration = 0L;
        loadCount = 0;
        // An empty remainder is treated as a V1 message with every field at its default.
        if(buffer.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            int versionMarker = buffer.read();
            // Marker 42 must be followed by three zero bytes before the V1 body is read. The
            // checks stop at the first nonzero byte; nothing more is read then, the version is not
            // set here, and every field keeps its default.
            if(versionMarker == 42) {
                if(buffer.read() == 0 && buffer.read() == 0 && buffer.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // Passing true skips the tag check on the first field, because the marker
                    // bytes have already been consumed.
                    innerReadV1(buffer, true);
                }
            } else if(versionMarker == 43) {
                // The boolean result is ignored, so a STOP partway through still yields a
                // constructed message.
                innerRead(buffer);
            } else {
                // Any other marker aborts construction with an unchecked exception rather than an
                // IOException.
                throw new RuntimeException("Incompatable grunt version \'" + versionMarker + "\'");
            }
        }
    }

    /**
     * Reads the fields in writeData order, each only while bytes remain. For each field,
     * shouldReadNext decides whether to READ it, SKIP it and keep the default, or STOP, which
     * returns false and leaves every later field at its default. Returns true once all seven slots
     * are handled, including when the buffer runs out partway.
     */
    protected boolean innerRead(PacketReader buffer) throws IOException {
        if(buffer.available() != 0) {
            switch(shouldReadNext(16, buffer)) {
            case READ:
                deviceID = CommonUtils.unpackString(buffer);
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
                int platformIndex = CommonUtils.unpackInt(buffer);
                // An out-of-range index falls back to DEFAULT instead of throwing. For example,
                // any negative index gives DEFAULT, and so does an index of 7 when there are fewer
                // than eight constants.
                platform = platformIndex >= 0 && platformIndex < Platform.valuesCached().length?Platform.valuesCached()[platformIndex]:Platform.DEFAULT;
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
                startTime = new java.util.Date(CommonUtils.unpackLong(buffer));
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
                endTime = new java.util.Date(CommonUtils.unpackLong(buffer));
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
                screen = CommonUtils.unpackString(buffer);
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
                duration = CommonUtils.unpackLong(buffer);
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
                loadCount = CommonUtils.unpackInt(buffer);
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
     * Each field after the first needs an int tag equal to 42 just before it; a missing or
     * different tag ends the nesting, and the later fields keep their defaults. When
     * allFieldsPresent is false, the first field needs that tag too.
     */
    public void innerReadV1(PacketReader buffer, boolean allFieldsPresent) throws IOException {
        if(allFieldsPresent || buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
            deviceID = CommonUtils.unpackString(buffer);
            if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                int platformIndex = CommonUtils.unpackInt(buffer);
                platform = platformIndex >= 0 && platformIndex < Platform.valuesCached().length?Platform.valuesCached()[platformIndex]:Platform.DEFAULT;
                if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                    startTime = new java.util.Date(CommonUtils.unpackLong(buffer));
                    if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                        endTime = new java.util.Date(CommonUtils.unpackLong(buffer));
                        if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                            screen = CommonUtils.unpackString(buffer);
                            if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                                duration = CommonUtils.unpackLong(buffer);
                                if(buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
                                    loadCount = CommonUtils.unpackInt(buffer);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void writeData(PacketWriter buffer) throws IOException {
        // Each field is preceded by the byte 16, the same value innerRead passes to
        // shouldReadNext, and the order here must match innerRead exactly.
        buffer.write(16);
        CommonUtils.packString(buffer, deviceID);
        buffer.write(16);
        CommonUtils.packInt(buffer, platform.ordinal());
        buffer.write(16);
        CommonUtils.packLong(buffer, startTime.getTime());
        buffer.write(16);
        CommonUtils.packLong(buffer, endTime.getTime());
        buffer.write(16);
        CommonUtils.packString(buffer, screen);
        buffer.write(16);
        CommonUtils.packLong(buffer, duration);
        buffer.write(16);
        CommonUtils.packInt(buffer, loadCount);
    }

    @Override
    public void writeDataV1(PacketWriter buffer) throws IOException {
        // The int 42 before each field is the tag innerReadV1 checks for; leaving one out would
        // make the reader stop at that field.
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packString(buffer, deviceID);
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packInt(buffer, platform.ordinal());
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packLong(buffer, startTime.getTime());
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packLong(buffer, endTime.getTime());
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packString(buffer, screen);
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packLong(buffer, duration);
        CommonUtils.packInt(buffer, 42);
        CommonUtils.packInt(buffer, loadCount);
    }

    @Override
    public String toString() {
        String ret = "LoadTime [";
        ret = ret + "deviceID=" + deviceID;
        ret = ret + ", platform=" + platform;
        ret = ret + ", startTime=" + startTime;
        ret = ret + ", endTime=" + endTime;
        ret = ret + ", screen=" + screen;
        ret = ret + ", duration=" + duration;
        ret = ret + ", loadCount=" + loadCount;
        ret = ret + "]";
        return ret;
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
