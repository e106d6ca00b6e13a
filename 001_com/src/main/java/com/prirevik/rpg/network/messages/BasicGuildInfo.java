/*
 * Holds a guild's iD, name, emblem and warBorder as a GruntMessage that is either built empty for
 * sending or decoded from a PacketReader. The reader constructor looks at the first byte to pick a
 * layout. In the V1 layout each field is preceded by a packed int 42 and read through the nested
 * chain in innerReadV1. In the tagged layout each field is preceded by the byte 16 and read
 * through shouldReadNext in innerRead. writeData and writeDataV1 emit those field bodies in the
 * order the readers expect, so position alone identifies a field.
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
 * Fields are public and mutable. Readers overwrite only what they decode, so a message that is cut
 * short holds decoded values up to that point and the declared defaults after it.
 */
public class BasicGuildInfo extends GruntMessage {
    
    /**
     * Handed to the superclass by both constructors and returned unchanged by getFullName_Static.
     */
    private static final String FULL_NAME = "BasicGuildInfo1";
    
    // Fields
    public Long iD = 0l;
    public String name = "";
    /**
     * Also the value either reader assigns when a decoded emblem ordinal lies outside
     * GuildEmblemType.valuesCached().
     */
    public GuildEmblemType emblem = GuildEmblemType.LUCKY_ORCS_FOOT;
    public Integer warBorder = 0;
    
    // Constructor
    public BasicGuildInfo() {
        super(FULL_NAME);
    }
    
    // Reader Constructor
    public BasicGuildInfo(PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // An empty payload is taken as V1, with every field left at its default.
        if (packetReader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            
            // version byte
            int curByte = packetReader.read();
            
            // Byte 42 opens the V1 layout and must be followed by three zero bytes. The && chain
            // stops reading at the first nonzero byte, and then no version is set and no field is
            // decoded.
            if (curByte == 42) {
                // V1 format: marker followed by three zero bytes
                if (packetReader.read() == 0x00 && packetReader.read() == 0x00 && packetReader.read() == 0x00) {
                    setVersion(ProtocolVersion.V1);
                    // Passing true makes innerReadV1 treat the header as the iD marker, so it
                    // reads the iD value at once instead of expecting another packed 42.
                    innerReadV1(packetReader, true);
                }
            } else if (curByte == 43) {
                // Byte 43 selects the tagged layout. This path sets no version and ignores the
                // boolean that innerRead returns.
                innerRead(packetReader);
            } else {
                // Any other first byte fails with an unchecked exception; a first byte of 7, for
                // example, gives "Incompatable grunt version '7'".
                throw new RuntimeException("Incompatable grunt version '" + curByte + "'");
            }
        }
    }
    
    // shouldReadNext gives 1 to read the field, 3 to stop reading, anything else skips it
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        // Steps run in the order iD, name, emblem, warBorder, the order writeData uses, and each
        // checks available() first. Input that ends early therefore leaves the later fields at
        // their defaults and still returns true. The result is false only after a STOP.
        if (packetReader.available() != 0) {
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
                // Any other action leaves iD untouched and moves on to the name step.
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
                 *  emblem
                 */
                case READ:
                    int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                    // Out-of-range ordinals map to LUCKY_ORCS_FOOT instead of throwing. If
                    // valuesCached() held five constants, 4 would pick the fifth, while 5 or -1
                    // would give the default.
                    this.emblem = curValueOrdinal < 0 || curValueOrdinal >= GuildEmblemType.valuesCached().length ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[curValueOrdinal];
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
                 *  warBorder
                 */
                case READ:
                    this.warBorder = CommonUtils.unpackInt(packetReader);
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
            // Because the checks are nested, a field is decoded only when every field before it
            // was. The int read for a failed marker check is consumed. For example, a name marker
            // that is not 42 leaves name, emblem and warBorder at their defaults.
            this.iD = CommonUtils.unpackLong(packetReader);
            
            // name
            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                this.name = CommonUtils.unpackString(packetReader);
                
                // emblem
                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                    int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                    this.emblem = curValueOrdinal < 0 || curValueOrdinal >= GuildEmblemType.valuesCached().length ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[curValueOrdinal];
                    
                    // warBorder
                    if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                        this.warBorder = CommonUtils.unpackInt(packetReader);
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
            // Each field body is preceded by the byte 16 that shouldReadNext checks. The 43 header
            // the reader constructor looks for is not written by this method.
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
         * writing emblem
         */
        {
            packetWriter.write(16);
            // The ordinal goes on the wire, so the order of constants in GuildEmblemType is part
            // of the format. A null emblem would make ordinal() throw NullPointerException.
            CommonUtils.packInt(packetWriter, this.emblem.ordinal());
        }
       
        /*
         * writing warBorder
         */
        {
            packetWriter.write(16);
            CommonUtils.packInt(packetWriter, this.warBorder);
        }
    }
    
    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        
        /*
         * writing iD
         */
        {
            // Each value is preceded by a packed int 42, the marker innerReadV1 compares before
            // reading it.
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
         * writing emblem
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packInt(packetWriter, this.emblem.ordinal());
        }
       
        /*
         * writing warBorder
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packInt(packetWriter, this.warBorder);
        }
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BasicGuildInfo [");
       
        sb.append("iD=");
        sb.append(this.iD);
       
        sb.append(", name=");
        sb.append(this.name);
       
        sb.append(", emblem=");
        sb.append(this.emblem);
       
        sb.append(", warBorder=");
        sb.append(this.warBorder);
        sb.append("]");
        return sb.toString();
    }

    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
