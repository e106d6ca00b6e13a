package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

/**
 * Wraps a single GuildInfo; the current format writes it as one nested block tagged 16.
 */
public class GuildRow extends GruntMessage {
	private static final String FULL_NAME = "GuildRow1";
	
	/******* FIELDS *******/
	public GuildInfo guildInfo = new GuildInfo();
	
	public GuildRow() {
		super(FULL_NAME);
	}
	
	/**
	 * An empty packet is taken as V1 and keeps the default empty GuildInfo. A 42 byte not followed
	 * by three zero bytes sets no version and reads nothing. Any first byte other than 42 or 43
	 * throws.
	 */
	public GuildRow(PacketReader reader) throws java.io.IOException {
		super(FULL_NAME, reader);
		
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			
			// 42 followed by three zero bytes marks the V1 format, 43 the current one.
			if (version == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0)
				{
					setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			}
			else if (version == 43) {
				innerRead(reader);
			}
			else {
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}
	
	protected boolean innerRead(PacketReader reader) throws java.io.IOException {
		// A false result means a field was marked Ignore and reading stopped early.
		if (!innerReadFieldGuildInfo(reader)) return false;

		return true;
	}
	
	/**
	 * Fields are read in a fixed order, each only while bytes remain, so a shorter packet leaves
	 * later fields at the defaults of a new GuildInfo. Reordering the checks breaks compatibility
	 * with the writer.
	 */
	protected boolean innerReadFieldGuildInfo(PacketReader reader) throws java.io.IOException {
		// Does the guildInfo object exist in the packet?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				// Returning on Ignore skips endNested, so the reader is left inside the nested
				// block.
				case STOP: return false;
				case READ: break;
				// Any code other than Ignore or Handle leaves the existing guildInfo untouched and
				// reports success.
				default: return true;
			}
		} else return true;
		
		// Read the data itself.
		reader.beginNested();
		// Replaces the previous object so no value from an earlier read survives.
		this.guildInfo = new GuildInfo();
		// Does the basicInfo object exist in the packet?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: if (!innerReadFieldGuildInfo_BasicInfo(reader)) return false; break;
				default: break;
			}
		}
		// Does the memberCount field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.memberCount = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the motto field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.motto = CommonUtils.unpackString(reader); break;
				default: break;
			}
		}
		// Does the newMemberPolicy field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ:
					int ord = CommonUtils.unpackInt(reader);
					// An ordinal outside the enum range falls back to PRIVATE instead of throwing,
					// e.g. ord 7 against a 3-value enum.
					this.guildInfo.newMemberPolicy = (ord < 0 || ord >= GuildNewMemberPolicy.valuesCached().length) ? GuildNewMemberPolicy.PRIVATE : GuildNewMemberPolicy.valuesCached()[ord];
					break;
				default: break;
			}
		}
		// Does the minTeamLevel field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.minTeamLevel = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the country field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.country = CommonUtils.unpackString(reader); break;
				default: break;
			}
		}
		// Does the totalPower field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.totalPower = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the totalStars field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.totalStars = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the totalPowerRank field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.totalPowerRank = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the totalStarsRank field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.totalStarsRank = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the fightPitWins field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.fightPitWins = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the campaignKills field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.campaignKills = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the teamPower field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.teamPower = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the teamPowerRank field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.teamPowerRank = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the cryptRaidWins field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.cryptRaidWins = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the timeZone field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.timeZone = CommonUtils.unpackString(reader); break;
				default: break;
			}
		}
		// Does the cryptDifficulty field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.cryptDifficulty = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the highestCryptDifficulty field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the cryptMaxAttacks field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the lastExtraCryptRaid field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				// Unlike the neighbouring int fields, this one is unpacked as a long and must stay
				// so to match the writer.
				case READ: this.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(reader); break;
				default: break;
			}
		}
		// Does the birthdayPoints field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.birthdayPoints = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Does the birthdayRank field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.birthdayRank = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		// Must pair with beginNested above; every early return before this point leaves the
		// nesting open.
		reader.endNested();
		return true;
	}

	/**
	 * Reads the basicInfo sub-block into a fresh BasicGuildInfo, using the same per-field presence
	 * and tag checks as the outer block.
	 */
	protected boolean innerReadFieldGuildInfo_BasicInfo(PacketReader reader) throws java.io.IOException {
		reader.beginNested();
		this.guildInfo.basicInfo = new BasicGuildInfo();
		// Does the iD field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.basicInfo.iD = CommonUtils.unpackLong(reader); break;
				default: break;
			}
		}
		// Does the name field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.basicInfo.name = CommonUtils.unpackString(reader); break;
				default: break;
			}
		}
		// Does the emblem field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ:
					int ord = CommonUtils.unpackInt(reader);
					// An ordinal outside the enum range falls back to LUCKY_ORCS_FOOT, e.g. -1 or
					// a value past the last constant.
					this.guildInfo.basicInfo.emblem = (ord < 0 || ord >= GuildEmblemType.valuesCached().length) ? GuildEmblemType.LUCKY_ORCS_FOOT : GuildEmblemType.valuesCached()[ord];
					break;
				default: break;
			}
		}
		// Does the warBorder field have data?
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case STOP: return false;
				case READ: this.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(reader); break;
				default: break;
			}
		}
		reader.endNested();
		return true;
	}



	// Reads the V1 format.
	public void innerReadV1(PacketReader reader, boolean require) throws java.io.IOException {
		// With require false, the block is read only when bytes remain and the next packed int is
		// the 42 marker; with require true the marker is not read at all.
		if (require || reader.available() != 0) {
			if (require || CommonUtils.unpackInt(reader) == 42) {
				// Read the nested object fields.
				this.guildInfo = new GuildInfo();
				// Nested fields are read with require false, so each one checks its own marker.
				this.guildInfo.innerReadV1(reader, false);
			}
		}
	}
	

	
	@Override
	public void writeData(PacketWriter writer) throws java.io.IOException {
		// Tag 16 matches the value innerReadFieldGuildInfo passes to shouldReadNext.
		writer.write(16);
		writer.beginNested();
		// Write nested class fields
		this.guildInfo.writeData(writer);
		writer.endNested();
	}

	// Matches the encoding read by innerReadV1.
	@Override
	public void writeDataV1(PacketWriter writer) throws java.io.IOException {
		// Writes the 42 marker that innerReadV1 checks when require is false.
		CommonUtils.packInt(writer, 42);
		// Writing Version 1.
		this.guildInfo.writeDataV1(writer);
	}

	@Override
	public String toString() {
		String output = "";
		output += "guildInfo=" + guildInfo;
		return "GuildRow [" + output + "]";
	}
	
	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
