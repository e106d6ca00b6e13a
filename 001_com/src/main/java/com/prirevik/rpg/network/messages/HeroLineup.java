/*
 * Carries a lineup of hero unit types and one mercenary unit type, and converts it to and from two
 * wire layouts chosen by the first byte, as in the other messages. Both fields travel as UnitType
 * ordinals, and on read any ordinal outside the enum range becomes UnitType.DEFAULT. In the tagged
 * layout the mercenary field is read only after the heroes field completes. In the V1 layout a
 * packed 42 marker precedes each field.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HeroLineup extends GruntMessage {

	private static final String FULL_NAME = "HeroLineup1";

	public HeroLineup() {

		super(FULL_NAME);
	}

	/**
	 * An empty body keeps the defaults and marks V1; 42 followed by three zero bytes reads V1 with
	 * forcing, 43 reads the tagged layout, and any other byte throws.
	 */
	@SuppressWarnings("deprecation")
	public HeroLineup(final PacketReader reader) throws IOException {

		super(FULL_NAME, reader);

		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int ver = reader.read();
			if (ver == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					this.innerReadV1(reader, true);
				}
			} else if (ver == 43) {
				this.innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + ver + "'");
			}
		}
	}

	/**
	 * Returns true once the heroes field completes and the mercenary field is read, absent or not
	 * stopped. A STOP on heroes returns false without touching the mercenary field.
	 */
	protected boolean innerRead(final PacketReader reader) throws IOException {

		boolean ret = false;

		if (this.innerReadFieldHeroes(reader)) {
			// mercenary type
			{
				// shouldReadNext: 1 = read the field, 3 = stop reading
				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
					case READ: {
						UnitType mercenaryType;
						int typeOrdinal = CommonUtils.unpackInt(reader);
						// For example, -1 or an ordinal equal to the number of UnitType values
						// both become DEFAULT.
						if (typeOrdinal < 0 || typeOrdinal >= UnitType.valuesCached().length) {
							mercenaryType = UnitType.DEFAULT;
						} else {
							mercenaryType = UnitType.valuesCached()[typeOrdinal];
						}
						this.mercenaryType = mercenaryType;
						break;
					}
					case STOP:
						return ret;
					}
				}
			}
			ret = true;
		} else {
			return ret;
		}
		return ret;
	}

	/**
	 * Reads the count and then that many ordinals, replacing the list. Returns true also when no
	 * bytes remain, which leaves heroes unchanged, and false only on STOP.
	 */
	protected boolean innerReadFieldHeroes(final PacketReader reader) throws IOException {

		boolean ret = false;

		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ: {
				UnitType heroType;
				int arrayRead1 = CommonUtils.unpackSize(reader);
				// The presize is clamped to the remaining bytes, but arrayRead1 ordinals are still
				// read.
				this.heroes = new ArrayList<UnitType>(initialCapacity(arrayRead1, reader));
				for (int i = 0; i < arrayRead1; ++i) {
					int typeOrdinal = CommonUtils.unpackInt(reader);
					if (typeOrdinal < 0 || typeOrdinal >= UnitType.valuesCached().length) {
						heroType = UnitType.DEFAULT;
					} else {
						heroType = UnitType.valuesCached()[typeOrdinal];
					}
					this.heroes.add(heroType);
				}
				break;
			}
			case STOP:
				return ret;
			}
		}

		return true;
	}

	/**
	 * With forcing true the leading marker was consumed by the constructor; otherwise it is
	 * checked here and a missing or different marker leaves both fields unchanged.
	 */
	@SuppressWarnings("deprecation")
	public void innerReadV1(final PacketReader reader, boolean forcing) throws IOException {

		if (!forcing) {
			if (reader.available() == 0)
				return;
			if (CommonUtils.unpackInt(reader) != 42)
				return;
		}
		int tmp = CommonUtils.unpackInt(reader);
		this.heroes = new ArrayList<UnitType>(initialCapacity(tmp, reader));
		for (int i = 0; i < tmp; ++i) {
			UnitType tmpData;
			int ordinal = CommonUtils.unpackInt(reader);
			if (ordinal < 0 || ordinal >= UnitType.valuesCached().length) {
				tmpData = UnitType.DEFAULT;
			} else {
				tmpData = UnitType.valuesCached()[ordinal];
			}
			this.heroes.add(tmpData);
		}
		// Without remaining bytes or a matching marker, mercenaryType keeps its previous value.
		if (reader.available() == 0)
			return;
		if (CommonUtils.unpackInt(reader) != 42)
			return;
		UnitType tmpData;

		tmp = CommonUtils.unpackInt(reader);
		if (tmp < 0 || tmp >= UnitType.valuesCached().length) {
			tmpData = UnitType.DEFAULT;
		} else {
			tmpData = UnitType.valuesCached()[tmp];
		}
		this.mercenaryType = tmpData;
	}

	/**
	 * Writes a tag byte, the hero count and ordinals, then a tag byte and the mercenary ordinal,
	 * matching innerRead. Every list element and mercenaryType must be non-null, since ordinal()
	 * is called on each.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException {

		writer.write(16);
		CommonUtils.packInt(writer, this.heroes.size());
		for (UnitType tmpVar : this.heroes) {
			CommonUtils.packInt(writer, tmpVar.ordinal());
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.mercenaryType.ordinal());
	}

	/**
	 * Writes the layout innerReadV1 reads with forcing false: a marker, the count and ordinals,
	 * then a marker and the mercenary ordinal.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {

		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.heroes.size());
		for (UnitType tmpVar : this.heroes) {
			CommonUtils.packInt(writer, tmpVar.ordinal());
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.mercenaryType.ordinal());
	}

	@Override
	public String toString() {

		String fields = "";
		fields += "heroes=";
		fields += this.heroes;
		fields += ", mercenaryType=";
		fields += this.mercenaryType;
		fields += "";
		return "HeroLineup [" + fields + "]";
	}

	public List<UnitType> heroes = new ArrayList<UnitType>(0);

	/**
	 * Defaults to DEFAULT, so writing works without first setting it.
	 */
	public UnitType mercenaryType = UnitType.DEFAULT;

	public static String getFullName_Static() {
		return FULL_NAME;
	}

	/**
	 * Clamps a stream count to between 0 and the remaining bytes, for presizing the list only.
	 */
	private static int initialCapacity(int size, PacketReader reader) throws IOException {
		return Math.max(0, Math.min(size, reader.available()));
	}

}
