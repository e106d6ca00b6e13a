package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A chat line the player sends.
 */
public class SendChat extends GruntMessage {
	private static final String FULL_NAME = "SendChat1";

	public ChatRoomType room = ChatRoomType.GLOBAL;
	public Long toUserID = 0L;
	public String message = "";
	public Date time = new Date(0L);
	public UnitType heroType = UnitType.DEFAULT;
	public List<Long> runes = new ArrayList<Long>(0);

	public SendChat() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public SendChat(PacketReader reader) throws IOException {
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
				int ordinal1 = CommonUtils.unpackInt(reader);
				this.room = ordinal1 < 0 || ordinal1 >= ChatRoomType.valuesCached().length ? ChatRoomType.GLOBAL : ChatRoomType.valuesCached()[ordinal1];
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
				this.toUserID = CommonUtils.unpackLong(reader);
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
				this.message = CommonUtils.unpackString(reader);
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
				this.time = new Date(CommonUtils.unpackLong(reader));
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
				this.heroType = ordinal2 < 0 || ordinal2 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal2];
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
				int runesSize = CommonUtils.unpackSize(reader);
				this.runes = new ArrayList<Long>(Math.max(0, Math.min(runesSize, reader.available())));
				for (int i = 0; i < runesSize; i++) {
					Long element;
					element = CommonUtils.unpackLong(reader);
					this.runes.add(element);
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

	public void innerReadV1(PacketReader reader, boolean first) throws IOException {
		if (!first && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
			return;
		}
		int ordinal3 = CommonUtils.unpackInt(reader);
		this.room = ordinal3 < 0 || ordinal3 >= ChatRoomType.valuesCached().length ? ChatRoomType.GLOBAL : ChatRoomType.valuesCached()[ordinal3];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.toUserID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.message = CommonUtils.unpackString(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.time = new Date(CommonUtils.unpackLong(reader));
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal4 = CommonUtils.unpackInt(reader);
		this.heroType = ordinal4 < 0 || ordinal4 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal4];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int runesSize = CommonUtils.unpackSize(reader);
		this.runes = new ArrayList<Long>(Math.max(0, Math.min(runesSize, reader.available())));
		for (int i = 0; i < runesSize; i++) {
			Long element;
			element = CommonUtils.unpackLong(reader);
			this.runes.add(element);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.room.ordinal());
		writer.write(16);
		CommonUtils.packLong(writer, this.toUserID);
		writer.write(16);
		CommonUtils.packString(writer, this.message);
		writer.write(16);
		CommonUtils.packLong(writer, this.time.getTime());
		writer.write(16);
		CommonUtils.packInt(writer, this.heroType.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.runes.size());
		for (Long element : this.runes) {
			CommonUtils.packLong(writer, element);
		}
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.room.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.toUserID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packString(writer, this.message);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.time.getTime());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.heroType.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.runes.size());
		for (Long element : this.runes) {
			CommonUtils.packLong(writer, element);
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "room=" + this.room;
		disp += ", " + "toUserID=" + this.toUserID;
		disp += ", " + "message=" + this.message;
		disp += ", " + "time=" + this.time;
		disp += ", " + "heroType=" + this.heroType;
		disp += ", " + "runes=" + this.runes;
		return "SendChat [" + disp + "]";
	}
}
