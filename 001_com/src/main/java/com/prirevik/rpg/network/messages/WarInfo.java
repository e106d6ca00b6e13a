package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The guild's current war: its state, times, points and the opponent.
 */
public class WarInfo extends GruntMessage {
	private static final String FULL_NAME = "WarInfo1";

	public Long warID = 0L;
	public WarState state = WarState.BATTLE_ACTIVE;
	public GuildWarStatus yourStatus = GuildWarStatus.UNKNOWN;
	public Long registartionStartTime = 0L;
	public Long registrationEndTime = 0L;
	public Long startTime = 0L;
	public Long endTime = 0L;
	public Integer eligibleMembers = 0;
	public Integer yourGuildSize = 0;
	public Integer yourPositionInGuild = 0;
	public Integer warTickets = 0;
	public Long nextWarTicketGenerationTime = 0L;
	public Integer pointsEarned = 0;
	public Integer pointsToWin = 0;
	public Boolean winnable = false;
	public Integer yourGuildMMR = 0;
	public WarGuildProgress yourGuildProgress = new WarGuildProgress();
	public WarGuildInfo opponentInfo = new WarGuildInfo();
	public WarRedDotInfo redDotInfo = new WarRedDotInfo();
	public WarBattleResult unviewedBattleResult = new WarBattleResult();
	public List<WarResult> unviewedWarResults = new ArrayList<WarResult>(0);

	public WarInfo() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public WarInfo(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int b = reader.read();
			if (b == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else if (b == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
			case READ:
				this.warID = CommonUtils.unpackLong(reader);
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
				int ordinal1 = CommonUtils.unpackInt(reader);
				this.state = ordinal1 < 0 || ordinal1 >= WarState.valuesCached().length ? WarState.BATTLE_ACTIVE : WarState.valuesCached()[ordinal1];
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
				int ordinal2 = CommonUtils.unpackInt(reader);
				this.yourStatus = ordinal2 < 0 || ordinal2 >= GuildWarStatus.valuesCached().length ? GuildWarStatus.UNKNOWN : GuildWarStatus.valuesCached()[ordinal2];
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
				this.registartionStartTime = CommonUtils.unpackLong(reader);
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
				this.registrationEndTime = CommonUtils.unpackLong(reader);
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
				this.startTime = CommonUtils.unpackLong(reader);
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
				this.endTime = CommonUtils.unpackLong(reader);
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
				this.eligibleMembers = CommonUtils.unpackInt(reader);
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
				this.yourGuildSize = CommonUtils.unpackInt(reader);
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
				this.yourPositionInGuild = CommonUtils.unpackInt(reader);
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
				this.warTickets = CommonUtils.unpackInt(reader);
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
				this.nextWarTicketGenerationTime = CommonUtils.unpackLong(reader);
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
				this.pointsEarned = CommonUtils.unpackInt(reader);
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
				this.pointsToWin = CommonUtils.unpackInt(reader);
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
				this.winnable = CommonUtils.unpackBoolean(reader);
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
				this.yourGuildMMR = CommonUtils.unpackInt(reader);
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
				reader.beginNested();
				this.yourGuildProgress = new WarGuildProgress();
				if (!this.yourGuildProgress.innerRead(reader)) {
					return false;
				}
				reader.endNested();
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
				reader.beginNested();
				this.opponentInfo = new WarGuildInfo();
				if (!this.opponentInfo.innerRead(reader)) {
					return false;
				}
				reader.endNested();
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
				reader.beginNested();
				this.redDotInfo = new WarRedDotInfo();
				if (!this.redDotInfo.innerRead(reader)) {
					return false;
				}
				reader.endNested();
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
				reader.beginNested();
				this.unviewedBattleResult = new WarBattleResult();
				if (!this.unviewedBattleResult.innerRead(reader)) {
					return false;
				}
				reader.endNested();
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
				reader.beginNested();
				int unviewedWarResultsSize = CommonUtils.unpackSize(reader);
				this.unviewedWarResults = new ArrayList<WarResult>(Math.max(0, Math.min(unviewedWarResultsSize, reader.available())));
				for (int i = 0; i < unviewedWarResultsSize; i++) {
					WarResult element = new WarResult();
					reader.beginNested();
					if (!element.innerRead(reader)) {
						return false;
					}
					reader.endNested();
					this.unviewedWarResults.add(element);
				}
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (!first && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		this.warID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal3 = CommonUtils.unpackInt(reader);
		this.state = ordinal3 < 0 || ordinal3 >= WarState.valuesCached().length ? WarState.BATTLE_ACTIVE : WarState.valuesCached()[ordinal3];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal4 = CommonUtils.unpackInt(reader);
		this.yourStatus = ordinal4 < 0 || ordinal4 >= GuildWarStatus.valuesCached().length ? GuildWarStatus.UNKNOWN : GuildWarStatus.valuesCached()[ordinal4];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.registartionStartTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.registrationEndTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.startTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.endTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.eligibleMembers = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourGuildSize = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourPositionInGuild = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.warTickets = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.nextWarTicketGenerationTime = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.pointsEarned = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.pointsToWin = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.winnable = CommonUtils.unpackBoolean(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourGuildMMR = CommonUtils.unpackInt(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.yourGuildProgress = new WarGuildProgress();
		this.yourGuildProgress.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.opponentInfo = new WarGuildInfo();
		this.opponentInfo.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.redDotInfo = new WarRedDotInfo();
		this.redDotInfo.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.unviewedBattleResult = new WarBattleResult();
		this.unviewedBattleResult.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int unviewedWarResultsSize = CommonUtils.unpackSize(reader);
		this.unviewedWarResults = new ArrayList<WarResult>(Math.max(0, Math.min(unviewedWarResultsSize, reader.available())));
		for (int i = 0; i < unviewedWarResultsSize; i++) {
			WarResult element = new WarResult();
			element.innerReadV1(reader, false);
			this.unviewedWarResults.add(element);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packLong(writer, this.warID);
		writer.write(16);
		CommonUtils.packInt(writer, this.state.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.yourStatus.ordinal());
		writer.write(16);
		CommonUtils.packLong(writer, this.registartionStartTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.registrationEndTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.startTime);
		writer.write(16);
		CommonUtils.packLong(writer, this.endTime);
		writer.write(16);
		CommonUtils.packInt(writer, this.eligibleMembers);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourGuildSize);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourPositionInGuild);
		writer.write(16);
		CommonUtils.packInt(writer, this.warTickets);
		writer.write(16);
		CommonUtils.packLong(writer, this.nextWarTicketGenerationTime);
		writer.write(16);
		CommonUtils.packInt(writer, this.pointsEarned);
		writer.write(16);
		CommonUtils.packInt(writer, this.pointsToWin);
		writer.write(16);
		CommonUtils.packBoolean(writer, this.winnable);
		writer.write(16);
		CommonUtils.packInt(writer, this.yourGuildMMR);
		writer.write(16);
		writer.beginNested();
		this.yourGuildProgress.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.opponentInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.redDotInfo.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		this.unviewedBattleResult.writeData(writer);
		writer.endNested();
		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.unviewedWarResults.size());
		for (WarResult element : this.unviewedWarResults) {
			writer.beginNested();
			element.writeData(writer);
			writer.endNested();
		}
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.warID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.state.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourStatus.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.registartionStartTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.registrationEndTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.startTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.endTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.eligibleMembers);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourGuildSize);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourPositionInGuild);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.warTickets);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.nextWarTicketGenerationTime);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.pointsEarned);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.pointsToWin);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, this.winnable);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.yourGuildMMR);
		CommonUtils.packInt(writer, 42);
		this.yourGuildProgress.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.opponentInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.redDotInfo.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		this.unviewedBattleResult.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unviewedWarResults.size());
		for (WarResult element : this.unviewedWarResults) {
			element.writeDataV1(writer);
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "warID=" + this.warID;
		disp += ", " + "state=" + this.state;
		disp += ", " + "yourStatus=" + this.yourStatus;
		disp += ", " + "registartionStartTime=" + this.registartionStartTime;
		disp += ", " + "registrationEndTime=" + this.registrationEndTime;
		disp += ", " + "startTime=" + this.startTime;
		disp += ", " + "endTime=" + this.endTime;
		disp += ", " + "eligibleMembers=" + this.eligibleMembers;
		disp += ", " + "yourGuildSize=" + this.yourGuildSize;
		disp += ", " + "yourPositionInGuild=" + this.yourPositionInGuild;
		disp += ", " + "warTickets=" + this.warTickets;
		disp += ", " + "nextWarTicketGenerationTime=" + this.nextWarTicketGenerationTime;
		disp += ", " + "pointsEarned=" + this.pointsEarned;
		disp += ", " + "pointsToWin=" + this.pointsToWin;
		disp += ", " + "winnable=" + this.winnable;
		disp += ", " + "yourGuildMMR=" + this.yourGuildMMR;
		disp += ", " + "yourGuildProgress=" + this.yourGuildProgress;
		disp += ", " + "opponentInfo=" + this.opponentInfo;
		disp += ", " + "redDotInfo=" + this.redDotInfo;
		disp += ", " + "unviewedBattleResult=" + this.unviewedBattleResult;
		disp += ", " + "unviewedWarResults=" + this.unviewedWarResults;
		return "WarInfo [" + disp + "]";
	}
}
