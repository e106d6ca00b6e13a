/*
 * Carries a device identifier, a platform, an error time and a string-to-string map of report
 * data. All four read and write paths use the same field order: deviceID, platform, errorTime,
 * reportData. The current format tags each field with the byte 16 and sends the map as a count,
 * then all keys, then all values. The V1 format tags each field with the int 42 and sends the
 * count followed by alternating key and value strings. As in the sibling messages, the reading
 * constructor picks the decoder from the first byte and throws on an unknown one.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorReport extends GruntMessage {

    private static final String FULL_NAME = "ErrorReport1";
    public String deviceID = "";
    public Platform platform = Platform.DEFAULT;
    /**
     * Millisecond 0 of the epoch until read; both formats send it as the long from getTime().
     */
    public Date errorTime = new Date(0L);
    /**
     * A read replaces this with a new map, so entries present before the read do not survive it.
     */
    public Map<String,String> reportData = new HashMap<String,String>(0);

    public ErrorReport() {
        super(FULL_NAME);
    }
    
    public ErrorReport(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);

        // Check if this reader is from an old version
        boolean readerIsOld = false;
        int readerID = 0;
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            readerID = reader.read();
            if (readerID == 42) {
                // If 42 is not followed by three zero bytes, neither reader runs and every field
                // keeps its default.
                if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                    readerIsOld = true;
                    setVersion(ProtocolVersion.V1);
                }
            } else if (readerID != 43) {
                throw new RuntimeException("Incompatable grunt version '" + readerID + "'");
            }
        }

        if (readerID == 43) {
            innerRead(reader);
        } else if (readerIsOld) {
            innerReadV1(reader, true);
        }
    }

    protected boolean innerRead(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.deviceID = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    int enumOrdinal = CommonUtils.unpackInt(reader);
                    // An ordinal outside the cached values array, such as -1 or one equal to its
                    // length, decodes to DEFAULT.
                    if (enumOrdinal >= 0 && enumOrdinal < Platform.valuesCached().length) {
                        this.platform = Platform.valuesCached()[enumOrdinal];
                    } else {
                        this.platform = Platform.DEFAULT;
                    }

                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    this.errorTime = new Date(CommonUtils.unpackLong(reader));
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // The map is read by a separate method that stops on STOP in the same way as the inline
        // fields.
        if (!innerReadFieldReportData(reader)) {
            return false;
        }

        return true;
    }

    protected boolean innerReadFieldReportData(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    
                    // All three loops share the single count read here. Keys are collected first,
                    // then values, and they are paired by index. For example, a count of 2
                    // followed by "a", "b", "1", "2" yields {a=1, b=2}, and a count of 0 yields an
                    // empty map.
                    List<Integer> intermediateSize = new ArrayList<Integer>();
                    reportData = new HashMap<String,String>(0);
                    intermediateSize.add(CommonUtils.unpackSize(reader));
                    List<List<String>> intermediateArray2 = new ArrayList<List<String>>();
                    intermediateArray2.add(new ArrayList<String>());
                    int size0 = intermediateSize.get(0);
                    for (int i0 = 0; i0 < size0; i0++) {
                        String unpackedData = CommonUtils.unpackString(reader);
                        java.util.List<String> list1 = intermediateArray2.get(0);
                        list1.add(unpackedData);
                    }
                    List<List<String>> intermediateArray1 = new ArrayList<List<String>>();
                    intermediateArray1.add(new ArrayList<String>());
                    int size1 = intermediateSize.get(0);
                    for (int i1 = 0; i1 < size1; i1++) {
                        String unpackedData = CommonUtils.unpackString(reader);
                        java.util.List<String> list0 = intermediateArray1.get(0);
                        list0.add(unpackedData);
                    }
                    List<String> keys3 = intermediateArray2.get(0);
                    List<String> values2 = intermediateArray1.get(0);
                    int size2 = intermediateSize.get(0);
                    // A key that appears twice keeps the value paired with its later occurrence,
                    // because put overwrites.
                    for (int i2 = 0; i2 < size2; i2++) {
                        reportData.put(keys3.get(i2), values2.get(i2));
                    }
                    
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    public void innerReadV1(PacketReader reader, boolean topLevel) throws IOException {
        // When topLevel is true the constructor has already consumed the marker, so deviceID is
        // read directly; a nested caller must find the int 42 first.
        if (topLevel || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.deviceID = CommonUtils.unpackString(reader);

            // Each else-return below stops decoding at the first missing 42 marker, leaving the
            // later fields at their defaults.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                
                int enumOrdinal = CommonUtils.unpackInt(reader);
                if (enumOrdinal >= 0 && enumOrdinal < Platform.valuesCached().length) {
                    this.platform = Platform.valuesCached()[enumOrdinal];
                } else {
                    this.platform = Platform.DEFAULT;
                }

                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.errorTime = new Date(CommonUtils.unpackLong(reader));
                } else {
                    return;
                }
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    
                    int mapInitialSize3 = CommonUtils.unpackInt(reader);
                    // The initial capacity is held between 0 and the number of bytes still
                    // available. A count of 1000 with 50 bytes left starts at capacity 50, and a
                    // negative count starts at 0 and the loop never runs.
                    this.reportData = new HashMap<String,String>(Math.max(0, Math.min(mapInitialSize3, reader.available())));
                    for (int i3 = 0; i3 < mapInitialSize3; i3++) {
                        
                        // V1 interleaves each key with its value, unlike the current format, which
                        // sends all keys before any value.
                        String unpackedKey = CommonUtils.unpackString(reader);
                        String unpackedValue = CommonUtils.unpackString(reader);
                        this.reportData.put(unpackedKey, unpackedValue);
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeData(PacketWriter writer) throws IOException {
        writer.write(16);
        CommonUtils.packString(writer, this.deviceID);
        writer.write(16);
        CommonUtils.packInt(writer, this.platform.ordinal());
        writer.write(16);
        
        
        CommonUtils.packLong(writer, this.errorTime.getTime());
        
        writer.write(16);
        
        // The size goes first so innerReadFieldReportData knows how many keys and then how many
        // values to read.
        CommonUtils.packInt(writer, reportData.size());
        
        Map<Map<String, String>, List<String>> map0 = new HashMap<Map<String, String>, List<String>>();
        List<String> list0 = new ArrayList<String>();
        map0.put(this.reportData, list0);
        // Keys are written in keySet order and recorded in list0. The values are then written by
        // walking list0, so the nth value written always belongs to the nth key.
        for (String elem0 : this.reportData.keySet()) {
            CommonUtils.packString(writer, elem0);
            list0.add(elem0);
        }
        for (String elem1 : list0) {
            CommonUtils.packString(writer, this.reportData.get(elem1));
           
        }
        
    }

    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        CommonUtils.packInt(writer, 42);
        CommonUtils.packString(writer, this.deviceID);
        CommonUtils.packInt(writer, 42);
        CommonUtils.packInt(writer, this.platform.ordinal());
        CommonUtils.packInt(writer, 42);
        
        
        CommonUtils.packLong(writer, this.errorTime.getTime());
        
        CommonUtils.packInt(writer, 42);
        
        CommonUtils.packInt(writer, reportData.size());
        // Each entry writes its key immediately followed by its value, matching the loop in
        // innerReadV1.
        for (Map.Entry<String, String> entry : this.reportData.entrySet()) {
            CommonUtils.packString(writer, entry.getKey());
            CommonUtils.packString(writer, entry.getValue());
        }
        
    }

    @Override
    public String toString() {
        String str = "";
        str += "deviceID=" + deviceID;
        str += ", platform=" + platform;
        str += ", errorTime=" + errorTime;
        str += ", reportData=" + reportData;
        return "ErrorReport [" + str + "]";
    }
    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
