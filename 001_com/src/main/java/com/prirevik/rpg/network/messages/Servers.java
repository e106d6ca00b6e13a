/*
 * Carries a list of Server entries and converts it to and from packets in the same two layouts as
 * Server. In the current layout the list sits inside one nested block. The block holds the count,
 * then for each field a 16 tag followed by that field's value for every entry in list order. The
 * V1 layout is row by row instead: a 42 marker and the count, then each entry's own writeDataV1
 * output, read back through Server.innerReadV1 with checkByte false. The reading constructor
 * chooses the layout from the first byte exactly as Server does.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Servers extends GruntMessage {

	
	public static String getFullName_Static() {
		return FULL_NAME;
	}
	
	private static final String FULL_NAME = "Servers1";
	
	public Servers() {
		super(FULL_NAME);
	}

	/**
	 * Same dispatch as Server: an empty remainder means V1 with an empty list, 42 plus three zero
	 * bytes means V1, 43 means the column layout, and any other first byte throws.
	 */
	public Servers(PacketReader packetReader) throws java.io.IOException {
		super(FULL_NAME, packetReader);
		if (packetReader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}
		
		
		int version = packetReader.read();

		
		// 42 followed by three zero bytes marks the V1 format; 43 marks the current format
		if (version == 42) {
			
			if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
				setVersion(ProtocolVersion.V1);
				innerReadV1(packetReader, true);
				return;
			}
		}
		
		else if (version == 43) {
			innerRead(packetReader);
			return;
		}
		else {
			throw new RuntimeException("Incompatable grunt version '" + version + "'");
		}
	}
	
	/**
	 * A false result means a STOP tag ended reading early.
	 */
	protected boolean innerRead(PacketReader packetReader) throws java.io.IOException {
		return innerReadFieldServers(packetReader);
	}

	protected boolean innerReadFieldServers(PacketReader packetReader) throws java.io.IOException {
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				// beginNested here and endNested below mirror the writer's pair around the same
				// data.
				packetReader.beginNested();
				// All entries are created first with default fields so each column below can fill
				// them by iterating the list; a count of zero gives an empty list, and the column
				// loops then read nothing.
				int listSize_0 = CommonUtils.unpackSize(packetReader);
				this.servers = new ArrayList<Server>(listSize_0);
				for(int count0=0; count0 < listSize_0; count0++) {
					Server listValue0 = new Server();
					this.servers.add(listValue0);
				}
				// Each field follows as a column over all servers
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						// The loop reads one value per entry, so the column must hold exactly that
						// many; e.g. two servers with shardIDs 3 and 5 appear in the stream as 16,
						// 3, 5.
						Iterator<Server> iter1_0 = this.servers.iterator();
						while(iter1_0.hasNext()) {
							iter1_0.next().shardID = CommonUtils.unpackInt(packetReader);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						Iterator<Server> iter1_1 = this.servers.iterator();
						while(iter1_1.hasNext()) {
							iter1_1.next().maxTeamLevel = CommonUtils.unpackInt(packetReader);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						Iterator<Server> iter1_2 = this.servers.iterator();
						while(iter1_2.hasNext()) {
							iter1_2.next().openTime = CommonUtils.unpackLong(packetReader);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						Iterator<Server> iter1_3 = this.servers.iterator();
						while(iter1_3.hasNext()) {
							iter1_3.next().haveAccount = CommonUtils.unpackBoolean(packetReader);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						Iterator<Server> iter1_4 = this.servers.iterator();
						while(iter1_4.hasNext()) {
							iter1_4.next().full = CommonUtils.unpackBoolean(packetReader);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						int ordinal_6;
						Server listValue6;
						Iterator<Server> iter1_5 = this.servers.iterator();
						while(iter1_5.hasNext()) {
							listValue6 = iter1_5.next();
							ordinal_6 = CommonUtils.unpackInt(packetReader);
							// An out-of-range icon ordinal becomes ItemType.DEFAULT for that entry
							// alone, as in Server.innerRead.
							listValue6.icon = (ordinal_6 >= 0 && ordinal_6 < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal_6] : ItemType.DEFAULT);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						Iterator<Server> iter1_6 = this.servers.iterator();
						while(iter1_6.hasNext()) {
							iter1_6.next().numChaptersAvailable = CommonUtils.unpackInt(packetReader);
						}
						break;
					case STOP:
						return false;
					}
				}
				if (packetReader.available() != 0) {
					switch(shouldReadNext(16, packetReader)) {
					case READ:
						int ordinal_8;
						Server listValue8;
						Iterator<Server> iter1_7 = this.servers.iterator();
						while(iter1_7.hasNext()) {
							listValue8 = iter1_7.next();
							ordinal_8 = CommonUtils.unpackInt(packetReader);
							listValue8.maxRarity = (ordinal_8 >= 0 && ordinal_8 < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal_8] : Rarity.DEFAULT);
						}
						break;
					case STOP:
						return false;
					}
				}
				// Closes the nested block opened above after the last column has been handled.
				packetReader.endNested();
				break;
			case STOP:
				return false;
			}
		}
		return true;
		
	}

	/**
	 * The marker check is skipped when the constructor has already consumed the header. Each entry
	 * is then read through Server.innerReadV1 with checkByte false, so each one must begin with
	 * its own 42.
	 */
	public void innerReadV1(PacketReader packetReader, boolean checkByte) throws java.io.IOException {
		if (!(checkByte || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42)) {
			return;
		}
		
		// E.g. two entries arrive as the count 2, then 42 and the first server's markers and
		// fields, then 42 and the second's.
		int listSize_0 = CommonUtils.unpackSize(packetReader);
		this.servers = new ArrayList<Server>(listSize_0);
		for(int count_0=0; count_0 < listSize_0; count_0++) {
			Server listValue_0 = new Server();
			listValue_0.innerReadV1(packetReader, false);
			this.servers.add(listValue_0);
		}
	}

	@Override
	public void writeData(PacketWriter packetWriter) throws java.io.IOException {
		// The 16 opens the whole list field; inside the nested block the count is written
		// untagged, because the reader calls unpackSize straight after beginNested.
		packetWriter.write(16);
		packetWriter.beginNested();
		CommonUtils.packInt(packetWriter, this.servers.size());
		// Each column writes its 16 once and then the value for every entry in list order, the
		// same order the reader's iterators fill them.
		packetWriter.write(16);
		Iterator iter1_0 = this.servers.iterator();
		while(iter1_0.hasNext()) {
			Server listValue0 = (Server)iter1_0.next();
			CommonUtils.packInt(packetWriter, listValue0.shardID);
		}
		packetWriter.write(16);
		Iterator iter1_1 = this.servers.iterator();
		while(iter1_1.hasNext()) {
			Server listValue1 = (Server)iter1_1.next();
			CommonUtils.packInt(packetWriter, listValue1.maxTeamLevel);
		}
		packetWriter.write(16);
		Iterator iter1_2 = this.servers.iterator();
		while(iter1_2.hasNext()) {
			Server listValue2 = (Server)iter1_2.next();
			CommonUtils.packLong(packetWriter, listValue2.openTime);
		}
		packetWriter.write(16);
		Iterator iter1_3 = this.servers.iterator();
		while(iter1_3.hasNext()) {
			Server listValue3 = (Server)iter1_3.next();
			CommonUtils.packBoolean(packetWriter, listValue3.haveAccount);
		}
		packetWriter.write(16);
		Iterator iter1_4 = this.servers.iterator();
		while(iter1_4.hasNext()) {
			Server listValue4 = (Server)iter1_4.next();
			CommonUtils.packBoolean(packetWriter, listValue4.full);
		}
		packetWriter.write(16);
		Iterator iter1_5 = this.servers.iterator();
		while(iter1_5.hasNext()) {
			Server listValue5 = (Server)iter1_5.next();
			// Enums go out as ordinals, so reordering ItemType or Rarity changes how existing data
			// decodes.
			CommonUtils.packInt(packetWriter, listValue5.icon.ordinal());
		}
		packetWriter.write(16);
		Iterator iter1_6 = this.servers.iterator();
		while(iter1_6.hasNext()) {
			Server listValue6 = (Server)iter1_6.next();
			CommonUtils.packInt(packetWriter, listValue6.numChaptersAvailable);
		}
		packetWriter.write(16);
		Iterator iter1_7 = this.servers.iterator();
		while(iter1_7.hasNext()) {
			Server listValue7 = (Server)iter1_7.next();
			CommonUtils.packInt(packetWriter, listValue7.maxRarity.ordinal());
		}
		packetWriter.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter packetWriter) throws java.io.IOException {
		// Row layout: the marker, the count, then every entry serialised whole by
		// Server.writeDataV1, whose leading 42 is what innerReadV1 checks when checkByte is false.
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packInt(packetWriter, this.servers.size());
		Iterator iter1 = this.servers.iterator();
		while(iter1.hasNext()) {
			Server listValue0 = (Server)iter1.next();
			listValue0.writeDataV1(packetWriter);
		}
	}

	@Override
	public String toString() {
		// List contents are printed through each Server's own toString.
		final StringBuilder builder = new StringBuilder();
		builder.append("Servers [");
		
		builder.append("servers=");
		builder.append(this.servers);
		
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Starts empty; both readers replace it with a new list sized to the decoded count rather than
	 * adding to it.
	 */
	public List<Server> servers = new ArrayList<Server>(0);
}
