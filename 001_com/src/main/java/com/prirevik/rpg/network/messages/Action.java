package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * One player action (command with its extras), sent after the client applied it locally.
 */
public class Action extends GruntMessage {
	private static final String FULL_NAME = "Action1";

	public Long iD = 0L;
	public CommandType command = CommandType.ADD_FRIEND;
	public UnitType unitType = UnitType.DEFAULT;
	public ItemType itemType = ItemType.DEFAULT;
	public Map<ActionExtraType, String> extra = new EnumMap<ActionExtraType, String>(ActionExtraType.class);

	public Action() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public Action(PacketReader reader) throws IOException {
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
				this.iD = CommonUtils.unpackLong(reader);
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
				this.command = ordinal1 < 0 || ordinal1 >= CommandType.valuesCached().length ? CommandType.ADD_FRIEND : CommandType.valuesCached()[ordinal1];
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
				this.unitType = ordinal2 < 0 || ordinal2 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal2];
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
				int ordinal3 = CommonUtils.unpackInt(reader);
				this.itemType = ordinal3 < 0 || ordinal3 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal3];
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
				int extraSize = CommonUtils.unpackSize(reader);
				this.extra = new EnumMap<ActionExtraType, String>(ActionExtraType.class);
				List<ActionExtraType> extraKeys = new ArrayList<ActionExtraType>();
				for (int i = 0; i < extraSize; i++) {
					ActionExtraType key;
					int ordinal4 = CommonUtils.unpackInt(reader);
					key = ordinal4 < 0 || ordinal4 >= ActionExtraType.valuesCached().length ? ActionExtraType.CHAPTER : ActionExtraType.valuesCached()[ordinal4];
					extraKeys.add(key);
				}
				for (ActionExtraType key : extraKeys) {
					String value;
					value = CommonUtils.unpackString(reader);
					this.extra.put(key, value);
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
		this.iD = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal5 = CommonUtils.unpackInt(reader);
		this.command = ordinal5 < 0 || ordinal5 >= CommandType.valuesCached().length ? CommandType.ADD_FRIEND : CommandType.valuesCached()[ordinal5];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal6 = CommonUtils.unpackInt(reader);
		this.unitType = ordinal6 < 0 || ordinal6 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal6];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal7 = CommonUtils.unpackInt(reader);
		this.itemType = ordinal7 < 0 || ordinal7 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal7];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int extraSize = CommonUtils.unpackSize(reader);
		this.extra = new EnumMap<ActionExtraType, String>(ActionExtraType.class);
		for (int i = 0; i < extraSize; i++) {
			ActionExtraType key;
			int ordinal8 = CommonUtils.unpackInt(reader);
			key = ordinal8 < 0 || ordinal8 >= ActionExtraType.valuesCached().length ? ActionExtraType.CHAPTER : ActionExtraType.valuesCached()[ordinal8];
			String value;
			value = CommonUtils.unpackString(reader);
			this.extra.put(key, value);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packLong(writer, this.iD);
		writer.write(16);
		CommonUtils.packInt(writer, this.command.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.unitType.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.itemType.ordinal());
		writer.write(16);
		List<ActionExtraType> extraKeys = new ArrayList<ActionExtraType>(this.extra.keySet());
		CommonUtils.packInt(writer, extraKeys.size());
		for (ActionExtraType key : extraKeys) {
			CommonUtils.packInt(writer, key.ordinal());
		}
		for (ActionExtraType key : extraKeys) {
			CommonUtils.packString(writer, this.extra.get(key));
		}
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.iD);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.command.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unitType.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.itemType.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.extra.size());
		for (Map.Entry<ActionExtraType, String> entry : this.extra.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packString(writer, entry.getValue());
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "iD=" + this.iD;
		disp += ", " + "command=" + this.command;
		disp += ", " + "unitType=" + this.unitType;
		disp += ", " + "itemType=" + this.itemType;
		disp += ", " + "extra=" + this.extra;
		return "Action [" + disp + "]";
	}
}
