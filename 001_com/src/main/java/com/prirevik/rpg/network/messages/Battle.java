/*
 * Describes a battle by its iD, attackerID, defenderID and gameMode as a GruntMessage that is
 * built empty for sending or decoded from a PacketReader. The reader constructor uses the first
 * byte to pick a layout. In V1, each field is preceded by a packed int 42 and decoded through the
 * nested chain in innerReadV1. In the tagged layout, each field is preceded by the byte 16 and
 * read, skipped or stopped through shouldReadNext in innerRead. writeData and writeDataV1 write
 * the matching field bodies in the same order, which is the only way readers tell fields apart.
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
 * Fields are public and mutable. Readers overwrite only what they decode, so any field that is
 * absent, skipped or cut off by a STOP keeps its declared default.
 */
public class Battle extends GruntMessage {
    
    /**
     * Passed to the superclass by both constructors and returned by getFullName_Static.
     */
    private static final String FULL_NAME = "Battle1";
    
    // Fields
    public Long iD = 0l;
    public Long attackerID = 0l;
    public Long defenderID = 0l;
    /**
     * Also the fallback either reader assigns for a gameMode ordinal outside
     * GameMode.valuesCached().
     */
    public GameMode gameMode = GameMode.CAMPAIGN;
    
    // Constructor
    public Battle() {
        super(FULL_NAME);
    }
    
    // Reader Constructor
    public Battle(PacketReader packetReader) throws IOException {
        super(FULL_NAME, packetReader);
        // An empty payload counts as V1 with every field at its default.
        if (packetReader.available() == 0) {
            setVersion(ProtocolVersion.V1);
        } else {
            
            // version byte
            int curByte = packetReader.read();
            
            // Byte 42 must be followed by three zero bytes. The && chain stops reading at the
            // first nonzero byte, and then nothing is set or decoded.
            if (curByte == 42) {
                // V1 format: marker followed by three zero bytes
                if (packetReader.read() == 0x00 && packetReader.read() == 0x00 && packetReader.read() == 0x00) {
                    setVersion(ProtocolVersion.V1);
                    // true lets innerReadV1 read the iD value directly, treating the header as the
                    // iD marker.
                    innerReadV1(packetReader, true);
                }
            } else if (curByte == 43) {
                // Byte 43 selects the tagged layout. No version is set here, and the boolean from
                // innerRead is not used.
                innerRead(packetReader);
            } else {
                // Any other first byte fails with an unchecked exception; for example, 7 gives
                // "Incompatable grunt version '7'".
                throw new RuntimeException("Incompatable grunt version '" + curByte + "'");
            }
        }
    }
    
    // shouldReadNext gives 1 to read the field, 3 to stop reading, anything else skips it
    protected boolean innerRead(PacketReader packetReader) throws IOException {
        // Steps follow writeData's order: iD, attackerID, defenderID, gameMode. Each first checks
        // available(), so short input leaves later fields at their defaults and still returns
        // true; false comes back only after a STOP.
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
                // Other actions leave iD unchanged and move on to attackerID.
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
                 *  attackerID
                 */
                case READ:
                    this.attackerID = CommonUtils.unpackLong(packetReader);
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
                 *  defenderID
                 */
                case READ:
                    this.defenderID = CommonUtils.unpackLong(packetReader);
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
                 *  gameMode
                 */
                case READ:
                    int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                    // Ordinals outside 0 to length-1 become GameMode.CAMPAIGN instead of throwing.
                    // With four modes, for example, 3 picks the fourth and 4 gives CAMPAIGN.
                    this.gameMode = curValueOrdinal < 0 || curValueOrdinal >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[curValueOrdinal];
                    break;
                default:
            }
        }
        
        // Reached when no STOP was seen, even if some fields were absent.
        return true;
    }
    
    // V1 reader
    public void innerReadV1(PacketReader packetReader, boolean readedFirstMarker) throws IOException {
        
        // iD
        if (readedFirstMarker || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
            // The checks are nested, so each field is decoded only if all earlier ones were. The
            // int read for a failed marker is consumed; a bad attackerID marker, for example,
            // leaves attackerID, defenderID and gameMode at their defaults.
            this.iD = CommonUtils.unpackLong(packetReader);
            
            // attackerID
            if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                this.attackerID = CommonUtils.unpackLong(packetReader);
                
                // defenderID
                if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                    this.defenderID = CommonUtils.unpackLong(packetReader);
                    
                    // gameMode
                    if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
                        int curValueOrdinal = CommonUtils.unpackInt(packetReader);
                        // Uses the same range check and CAMPAIGN fallback as innerRead.
                        this.gameMode = curValueOrdinal < 0 || curValueOrdinal >= GameMode.valuesCached().length ? GameMode.CAMPAIGN : GameMode.valuesCached()[curValueOrdinal];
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
            // Each field body follows the byte 16 that shouldReadNext checks. The 43 header the
            // reader constructor tests is not written by this method.
            packetWriter.write(16);
            CommonUtils.packLong(packetWriter, this.iD);
        }
       
        /*
         * writing attackerID
         */
        {
            packetWriter.write(16);
            CommonUtils.packLong(packetWriter, this.attackerID);
        }
       
        /*
         * writing defenderID
         */
        {
            packetWriter.write(16);
            CommonUtils.packLong(packetWriter, this.defenderID);
        }
       
        /*
         * writing gameMode
         */
        {
            packetWriter.write(16);
            // The ordinal is written, so the order of GameMode constants is part of the format,
            // and a null gameMode would make ordinal() throw NullPointerException.
            CommonUtils.packInt(packetWriter, this.gameMode.ordinal());
        }
    }
    
    @Override
    public void writeDataV1(PacketWriter packetWriter) throws IOException {
        
        /*
         * writing iD
         */
        {
            // The packed int 42 before each value is the marker innerReadV1 checks.
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packLong(packetWriter, this.iD);
        }
       
        /*
         * writing attackerID
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packLong(packetWriter, this.attackerID);
        }
       
        /*
         * writing defenderID
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packLong(packetWriter, this.defenderID);
        }
       
        /*
         * writing gameMode
         */
        {
            CommonUtils.packInt(packetWriter, 42);
            CommonUtils.packInt(packetWriter, this.gameMode.ordinal());
        }
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Battle [");
       
        sb.append("iD=");
        sb.append(this.iD);
       
        sb.append(", attackerID=");
        sb.append(this.attackerID);
       
        sb.append(", defenderID=");
        sb.append(this.defenderID);
       
        sb.append(", gameMode=");
        sb.append(this.gameMode);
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
