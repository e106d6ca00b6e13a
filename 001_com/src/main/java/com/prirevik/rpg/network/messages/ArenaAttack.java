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
 * Result of an arena (fight pit) attack.
 */
public class ArenaAttack extends GruntMessage {
	private static final String FULL_NAME = "ArenaAttack1";

	public AttackBase base = new AttackBase();
	public Long defendingUserID = 0L;
	public List<UnitType> heroesUsed = new ArrayList<UnitType>(0);

	public ArenaAttack() {
		super(FULL_NAME);
	}

	/**
	 * An empty body is V1 with every field at its default; 42 and three zero bytes is V1, 43 the
	 * tagged layout; any other first byte throws.
	 */
	public ArenaAttack(PacketReader reader) throws IOException {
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
				reader.beginNested();
				this.base = new AttackBase();
				if (!this.base.innerRead(reader)) {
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
				this.defendingUserID = CommonUtils.unpackLong(reader);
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
				int heroesUsedSize = CommonUtils.unpackSize(reader);
				this.heroesUsed = new ArrayList<UnitType>(Math.max(0, Math.min(heroesUsedSize, reader.available())));
				for (int i = 0; i < heroesUsedSize; i++) {
					UnitType element;
					int ordinal1 = CommonUtils.unpackInt(reader);
					element = ordinal1 < 0 || ordinal1 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal1];
					this.heroesUsed.add(element);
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
		this.base = new AttackBase();
		this.base.innerReadV1(reader, false);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		this.defendingUserID = CommonUtils.unpackLong(reader);
		if (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int heroesUsedSize = CommonUtils.unpackSize(reader);
		this.heroesUsed = new ArrayList<UnitType>(Math.max(0, Math.min(heroesUsedSize, reader.available())));
		for (int i = 0; i < heroesUsedSize; i++) {
			UnitType element;
			int ordinal2 = CommonUtils.unpackInt(reader);
			element = ordinal2 < 0 || ordinal2 >= UnitType.valuesCached().length ? UnitType.DEFAULT : UnitType.valuesCached()[ordinal2];
			this.heroesUsed.add(element);
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		writer.beginNested();
		this.base.writeData(writer);
		writer.endNested();
		writer.write(16);
		CommonUtils.packLong(writer, this.defendingUserID);
		writer.write(16);
		CommonUtils.packInt(writer, this.heroesUsed.size());
		for (UnitType element : this.heroesUsed) {
			CommonUtils.packInt(writer, element.ordinal());
		}
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		CommonUtils.packInt(writer, 42);
		this.base.writeDataV1(writer);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.defendingUserID);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.heroesUsed.size());
		for (UnitType element : this.heroesUsed) {
			CommonUtils.packInt(writer, element.ordinal());
		}
	}

	@Override
	public String toString() {
		String disp = "";
		disp += "base=" + this.base;
		disp += ", " + "defendingUserID=" + this.defendingUserID;
		disp += ", " + "heroesUsed=" + this.heroesUsed;
		return "ArenaAttack [" + disp + "]";
	}
}
