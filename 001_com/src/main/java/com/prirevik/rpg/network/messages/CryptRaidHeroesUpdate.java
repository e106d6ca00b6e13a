/*
 * Carries one flag, clearMercenary, and reads and writes it in two wire layouts. A leading 43
 * selects the form with byte 16 as the marker. A leading 42 followed by three zero bytes selects
 * the V1 form, which uses a packed int 42 as its marker.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class CryptRaidHeroesUpdate extends GruntMessage {
    private final static String FULL_NAME = "CryptRaidHeroesUpdate1";
    /**
     * Stays false when the input is empty, when the marker is absent, or when the V1 marker does
     * not match.
     */
    @SuppressWarnings("javadoc") public Boolean clearMercenary = false;

    @SuppressWarnings("javadoc") public CryptRaidHeroesUpdate() {
        super(FULL_NAME);
    }

    @SuppressWarnings("javadoc") public CryptRaidHeroesUpdate(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // Determine the protocol version from the leading byte. If there
        // is no more data, assume V1.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }

        // On the V1 path, the four header bytes serve as the flag's marker, so innerReadV1 is
        // called with skipFirstRead true. Any leading byte other than 42 or 43 throws.
        final int version = reader.read();
        if (version == 42) {
        	if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0){
                setVersion(ProtocolVersion.V1);
                innerReadV1(reader, true);
                return;
            }
        } else if (version == 43) {
            innerRead(reader);
            return;
        } else {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
    }


    /**
     * Returns false only on STOP. If no data remains, it returns true and the flag stays at its
     * current value.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			this.clearMercenary = CommonUtils.unpackBoolean(reader);
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	return true;
    }
    
    public void innerReadV1(PacketReader reader, boolean skipFirstRead) throws IOException {
        boolean didSkipFirstRead = skipFirstRead;
        // When no skip is requested, one packed int is consumed as the marker, and the flag is
        // read only if that int equals 42.
        if (didSkipFirstRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.clearMercenary = CommonUtils.unpackBoolean(reader);
        }
    }

    @Override
	public void writeData(PacketWriter writer)
			throws IOException {
    	// Byte 16 followed by the flag is exactly the pair innerRead checks for and decodes.
    	writer.write(16);
		CommonUtils.packBoolean(writer, this.clearMercenary);
    }
	
	@Override
	public void writeDataV1(PacketWriter writer)
			throws IOException {
		// The packed 42 here is the marker innerReadV1 consumes when skipFirstRead is false.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.clearMercenary);
	}

    @Override
	public String toString(){
    	StringBuilder s = new StringBuilder();
    	s.append("CryptRaidHeroesUpdate [");
    	s.append("clearMercenary=").append(this.clearMercenary);
    	s.append("]");
    	return s.toString();
	}

    /**
     * Gets the name of this message
     * 
     * @return The name of the message
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
