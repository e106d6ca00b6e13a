/*
 * Holds one shard's summary and converts it to and from packets in two layouts. The reading
 * constructor picks the layout from the first byte. 42 followed by three zero bytes leads to
 * innerReadV1, where each field is prefixed by the int 42. 43 leads to innerRead, where each field
 * is prefixed by the tag 16 that writeData emits. Both readers fill fields in the same fixed order
 * the writers use, and a reader that stops early leaves later fields at their declared defaults.
 * Servers reuses innerReadV1 and writeDataV1 to nest each entry in this V1 layout.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

public class Server extends GruntMessage {

	
	public static String getFullName_Static() {
		return FULL_NAME;
	}
	
	/**
	 * Passed to both superclass constructors and returned by getFullName_Static, so the two always
	 * agree.
	 */
	private static final String FULL_NAME = "Server1";
	
	public Server() {
		super(FULL_NAME);
	}

	/**
	 * An empty remainder is treated as V1 with every field left at its default.
	 */
	public Server(PacketReader packetReader) throws java.io.IOException {
		super(FULL_NAME, packetReader);
		if (packetReader.available() == 0) {
			setVersion(ProtocolVersion.V1);
			return;
		}
		
		
		// Reads one byte; only 42 and 43 lead to reading fields, and any value other than those
		// two throws.
		int version = packetReader.read();

		
		// 42 followed by three zero bytes marks the V1 format; 43 marks the current format
		if (version == 42) {
			
			// These three zero bytes are consumed here, which is why innerReadV1 is called with
			// checkByte true and skips its own marker check.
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
	 * Reads fields in declaration order, each gated by shouldReadNext with tag 16. A STOP result
	 * returns false at once, while running out of bytes just skips the remaining checks, so a
	 * short packet leaves later fields at their defaults and still returns true.
	 */
	protected boolean innerRead(PacketReader packetReader) throws java.io.IOException {
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				this.shardID = CommonUtils.unpackInt(packetReader);
				break;
			case STOP:
				return false;
			}
		}
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				this.maxTeamLevel = CommonUtils.unpackInt(packetReader);
				break;
			case STOP:
				return false;
			}
		}
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				this.openTime = CommonUtils.unpackLong(packetReader);
				break;
			case STOP:
				return false;
			}
		}
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				this.haveAccount = CommonUtils.unpackBoolean(packetReader);
				break;
			case STOP:
				return false;
			}
		}
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				this.full = CommonUtils.unpackBoolean(packetReader);
				break;
			case STOP:
				return false;
			}
		}
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				int ordinal_0 = CommonUtils.unpackInt(packetReader);
				// An ordinal outside the enum's range falls back to DEFAULT instead of throwing;
				// e.g. if valuesCached() held five entries, both 7 and -1 would give
				// ItemType.DEFAULT.
				this.icon = (ordinal_0 >= 0 && ordinal_0 < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal_0] : ItemType.DEFAULT);
				break;
			case STOP:
				return false;
			}
		}
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				this.numChaptersAvailable = CommonUtils.unpackInt(packetReader);
				break;
			case STOP:
				return false;
			}
		}
		if (packetReader.available() != 0) {
			switch(shouldReadNext(16, packetReader)) {
			case READ:
				int ordinal_1 = CommonUtils.unpackInt(packetReader);
				this.maxRarity = (ordinal_1 >= 0 && ordinal_1 < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal_1] : Rarity.DEFAULT);
				break;
			case STOP:
				return false;
			}
		}
		return true;
		
	}

	/**
	 * With checkByte false the leading int must be 42 and bytes must remain, or nothing is read;
	 * this is how Servers reads a nested entry. Each later field needs its own 42 marker, and the
	 * chain ends at the first missing or different marker, having consumed that int.
	 */
	public void innerReadV1(PacketReader packetReader, boolean checkByte) throws java.io.IOException {
		if (!(checkByte || packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42)) {
			return;
		}
		
		// The first field has no marker of its own beyond the check above, so it is read
		// unconditionally.
		this.shardID = CommonUtils.unpackInt(packetReader);
		if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
			this.maxTeamLevel = CommonUtils.unpackInt(packetReader);
			if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
				this.openTime = CommonUtils.unpackLong(packetReader);
				if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
					this.haveAccount = CommonUtils.unpackBoolean(packetReader);
					if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
						this.full = CommonUtils.unpackBoolean(packetReader);
						if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
							int ordinal_0 = CommonUtils.unpackInt(packetReader);
							this.icon = (ordinal_0 >= 0 && ordinal_0 < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal_0] : ItemType.DEFAULT);
							if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
								this.numChaptersAvailable = CommonUtils.unpackInt(packetReader);
								if (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42) {
									int ordinal_1 = CommonUtils.unpackInt(packetReader);
									this.maxRarity = (ordinal_1 >= 0 && ordinal_1 < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal_1] : Rarity.DEFAULT);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void writeData(PacketWriter packetWriter) throws java.io.IOException {
		// Each field is preceded by 16, the tag innerRead passes to shouldReadNext, and fields are
		// written in exactly the order innerRead reads them.
		packetWriter.write(16);
		CommonUtils.packInt(packetWriter, this.shardID);
		packetWriter.write(16);
		CommonUtils.packInt(packetWriter, this.maxTeamLevel);
		packetWriter.write(16);
		CommonUtils.packLong(packetWriter, this.openTime);
		packetWriter.write(16);
		CommonUtils.packBoolean(packetWriter, this.haveAccount);
		packetWriter.write(16);
		CommonUtils.packBoolean(packetWriter, this.full);
		packetWriter.write(16);
		// Enums travel as ordinals, so reordering ItemType or Rarity constants changes what
		// existing packets decode to.
		CommonUtils.packInt(packetWriter, this.icon.ordinal());
		packetWriter.write(16);
		CommonUtils.packInt(packetWriter, this.numChaptersAvailable);
		packetWriter.write(16);
		CommonUtils.packInt(packetWriter, this.maxRarity.ordinal());
	}

	@Override
	public void writeDataV1(PacketWriter packetWriter) throws java.io.IOException {
		// Each value is preceded by the int 42 that innerReadV1 checks before every later field,
		// and before the first one too when checkByte is false.
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packInt(packetWriter, this.shardID);
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packInt(packetWriter, this.maxTeamLevel);
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packLong(packetWriter, this.openTime);
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packBoolean(packetWriter, this.haveAccount);
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packBoolean(packetWriter, this.full);
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packInt(packetWriter, this.icon.ordinal());
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packInt(packetWriter, this.numChaptersAvailable);
		CommonUtils.packInt(packetWriter, 42);
		CommonUtils.packInt(packetWriter, this.maxRarity.ordinal());
	}

	@Override
	public String toString() {
		// Prints every field in wire order; Servers.toString shows its entries through this
		// method.
		final StringBuilder builder = new StringBuilder();
		builder.append("Server [");
		
		builder.append("shardID=");
		builder.append(this.shardID);
		
		builder.append(", maxTeamLevel=");
		builder.append(this.maxTeamLevel);
		
		builder.append(", openTime=");
		builder.append(this.openTime);
		
		builder.append(", haveAccount=");
		builder.append(this.haveAccount);
		
		builder.append(", full=");
		builder.append(this.full);
		
		builder.append(", icon=");
		builder.append(this.icon);
		
		builder.append(", numChaptersAvailable=");
		builder.append(this.numChaptersAvailable);
		
		builder.append(", maxRarity=");
		builder.append(this.maxRarity);
		
		builder.append("]");
		return builder.toString();
	}

	/**
	 * UNIQUE IDENTIFIER FOR THIS SHARD
	 */
	public Integer shardID = 0;
	/**
	 * Highest team level reached on this shard
	 */
	public Integer maxTeamLevel = 0;
	/**
	 * Open time of this shard
	 */
	public Long openTime = 0L;
	/**
	 * Whether an account exists on this shard
	 */
	public Boolean haveAccount = false;
	/**
	 * whether the shard is full already
	 */
	public Boolean full = false;
	/**
	 * The icon for this shard
	 */
	public ItemType icon = ItemType.DEFAULT;
	/**
	 * The number of chapters available on this realm.
	 */
	public Integer numChaptersAvailable = 0;
	/**
	 * The maximum rarity on this realm.
	 */
	public Rarity maxRarity = Rarity.DEFAULT;
}
