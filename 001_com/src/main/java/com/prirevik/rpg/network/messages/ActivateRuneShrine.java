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
 * Activates a rune shrine with offerings, diamonds or a resource.
 */
public class ActivateRuneShrine extends GruntMessage {
	private static final String FULL_NAME = "ActivateRuneShrine1";

	public RuneShrineType shrineType = RuneShrineType.DEFAULT;
	public RuneShrineActivationType activationType = RuneShrineActivationType.DIAMONDS;
	public List<ItemType> offerings = new ArrayList<ItemType>(0);
	public Integer diamondsUsed = 0;

	public ActivateRuneShrine() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public ActivateRuneShrine(PacketReader reader) throws IOException {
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
				this.shrineType = ordinal1 < 0 || ordinal1 >= RuneShrineType.valuesCached().length ? RuneShrineType.DEFAULT : RuneShrineType.valuesCached()[ordinal1];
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
				this.activationType = ordinal2 < 0 || ordinal2 >= RuneShrineActivationType.valuesCached().length ? RuneShrineActivationType.DIAMONDS : RuneShrineActivationType.valuesCached()[ordinal2];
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
				int offeringsSize = CommonUtils.unpackSize(reader);
				this.offerings = new ArrayList<ItemType>(Math.max(0, Math.min(offeringsSize, reader.available())));
				for (int i = 0; i < offeringsSize; i++) {
					ItemType element;
					int ordinal3 = CommonUtils.unpackInt(reader);
					element = ordinal3 < 0 || ordinal3 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal3];
					this.offerings.add(element);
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
				this.diamondsUsed = CommonUtils.unpackInt(reader);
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
		int ordinal4 = CommonUtils.unpackInt(reader);
		this.shrineType = ordinal4 < 0 || ordinal4 >= RuneShrineType.valuesCached().length ? RuneShrineType.DEFAULT : RuneShrineType.valuesCached()[ordinal4];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int ordinal5 = CommonUtils.unpackInt(reader);
		this.activationType = ordinal5 < 0 || ordinal5 >= RuneShrineActivationType.valuesCached().length ? RuneShrineActivationType.DIAMONDS : RuneShrineActivationType.valuesCached()[ordinal5];
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int offeringsSize = CommonUtils.unpackSize(reader);
		this.offerings = new ArrayList<ItemType>(Math.max(0, Math.min(offeringsSize, reader.available())));
		for (int i = 0; i < offeringsSize; i++) {
			ItemType element;
			int ordinal6 = CommonUtils.unpackInt(reader);
			element = ordinal6 < 0 || ordinal6 >= ItemType.valuesCached().length ? ItemType.DEFAULT : ItemType.valuesCached()[ordinal6];
			this.offerings.add(element);
		}
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.diamondsUsed = CommonUtils.unpackInt(reader);
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		CommonUtils.packInt(writer, this.shrineType.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.activationType.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.offerings.size());
		for (ItemType element : this.offerings) {
			CommonUtils.packInt(writer, element.ordinal());
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.diamondsUsed);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.shrineType.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.activationType.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.offerings.size());
		for (ItemType element : this.offerings) {
			CommonUtils.packInt(writer, element.ordinal());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.diamondsUsed);
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "shrineType=" + this.shrineType;
		disp += ", " + "activationType=" + this.activationType;
		disp += ", " + "offerings=" + this.offerings;
		disp += ", " + "diamondsUsed=" + this.diamondsUsed;
		return "ActivateRuneShrine [" + disp + "]";
	}
}
