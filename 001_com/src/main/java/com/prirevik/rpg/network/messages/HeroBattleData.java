/*
 * Carries one hero's health, energy and a map of extra strings keyed by HeroBattleDataExtraType,
 * and converts it to and from two wire layouts. The reading constructor looks at the first byte. A
 * 42 followed by three zero bytes routes to innerReadV1, where each field is preceded by a packed
 * 42 marker. A 43 routes to innerRead, where each field is guarded by a tag passed to
 * shouldReadNext. writeData and writeDataV1 produce the two layouts. A unit type slot is parsed
 * and dropped on read, and writeDataV1 always fills it with UnitType.DEFAULT.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroBattleData extends GruntMessage {

	/**
	 * Message name passed to GruntMessage by both constructors and returned by getFullName_Static.
	 */
	private static final String FULL_NAME = "HeroBattleData1";

	public HeroBattleData() {

		super(FULL_NAME);
	}

	/**
	 * Reads the version byte itself before any field. An empty body reads no fields, keeps the
	 * defaults and marks the message V1, and a version byte other than 42 or 43 throws.
	 */
	public HeroBattleData(final PacketReader reader) throws IOException {

		super(FULL_NAME, reader);

		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int ver = reader.read();
			if (ver == 42) {
				// The && short-circuits, so reading stops at the first non-zero byte; in that case
				// no field is read and all fields keep their defaults.
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					this.setVersion(ProtocolVersion.V1);
					// forcing is true because the leading marker bytes were consumed just above.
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
	 * Reads the tagged layout field by field, only while bytes remain; a STOP answer for any field
	 * ends the read with false. It returns true only when innerReadFieldExtra also completes.
	 */
	protected boolean innerRead(final PacketReader reader) throws IOException {

		boolean ret = false;

		// shouldReadNext: 1 = read the field, 3 = stop reading
		if (reader.available() != 0) {
			switch (this.shouldReadNext(32, reader)) {
			case READ: {
				// the unit type is still read but no longer stored
				UnitType tmp;
				int typeOrdinal = CommonUtils.unpackInt(reader);
				// An ordinal outside the enum range, such as -1 or one equal to the number of
				// values, falls back to UnitType.DEFAULT instead of throwing.
				if (typeOrdinal < 0 || typeOrdinal >= UnitType.valuesCached().length) {
					tmp = UnitType.DEFAULT;
				} else {
					tmp = UnitType.valuesCached()[typeOrdinal];
				}
				break;
			}
			case STOP:
				return ret;
			}
		}

		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ:
				int tmpint = CommonUtils.unpackInt(reader);
				this.health = tmpint;
				break;
			case STOP:
				return ret;
			}
		}

		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ:
				int tmpint = CommonUtils.unpackInt(reader);
				this.energy = tmpint;
				break;
			case STOP:
				return ret;
			}
		}

		if (this.innerReadFieldExtra(reader)) {
			ret = true;
		} else {
			return ret;
		}
		return ret;
	}

	/**
	 * Reads the extra map as the entry count, then every key ordinal, then every string value, and
	 * pairs the i-th key with the i-th value. Example: count 2, keys 0 and 1, values "a" and "b"
	 * give {values[0]=a, values[1]=b}. Returns true on READ or when no bytes remain, and false
	 * only on STOP.
	 */
	protected boolean innerReadFieldExtra(final PacketReader reader) throws IOException {

		boolean ret = false;

		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ: {

				// the map size comes first, then all keys, then all values
				List<Integer> lengthList = new ArrayList<Integer>();
				// Replaces any earlier map, so after a READ the map holds only the entries from
				// this stream.
				this.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);

				lengthList.add(CommonUtils.unpackSize(reader));

				// the keys of the map
				List<List<HeroBattleDataExtraType>> keyMap = new ArrayList<List<HeroBattleDataExtraType>>();

				keyMap.add(new ArrayList<HeroBattleDataExtraType>());
				// Length of the array
				int len = lengthList.get(0);
				// keys are serialized via the ordinal they have been given
				for (int i = 0; i < len; i++) {
					HeroBattleDataExtraType tmpType;
					int typeOrdinal = CommonUtils.unpackInt(reader);
					// If two keys resolve to the same constant, for example two out-of-range
					// ordinals that both become DEFAULT, the later put below overwrites the
					// earlier value.
					if (typeOrdinal < 0 || typeOrdinal >= HeroBattleDataExtraType.valuesCached().length) {
						tmpType = HeroBattleDataExtraType.DEFAULT;
					} else {
						tmpType = HeroBattleDataExtraType.valuesCached()[typeOrdinal];
					}
					// set the key
					keyMap.get(0).add(tmpType);
				}
				// the values of the map
				List<List<String>> vals = new ArrayList<List<String>>();
				vals.add(new ArrayList<String>());
				String strVal;
				// key length
				int mapLen = lengthList.get(0);
				for (int z = 0; z < mapLen; z++) {
					strVal = CommonUtils.unpackString(reader);
					vals.get(0).add(strVal);
				}
				List<HeroBattleDataExtraType> tmpKeys;
				List<String> tmpLen;
				int tmpSize;

				// loop through all keys and setup the map
				tmpKeys = keyMap.get(0);
				tmpLen = vals.get(0);
				tmpSize = lengthList.get(0);
				// All three lists have tmpSize elements, so the same index picks a matching key
				// and value.
				for (int l = 0; l < tmpSize; l++) {
					this.extra.put(tmpKeys.get(l), tmpLen.get(l));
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
	 * Reads the V1 layout. When forcing is false, the first marker is checked here. Whenever data
	 * runs out or a marker is not 42, the method returns early and the remaining fields keep the
	 * values they already had.
	 */
	@SuppressWarnings("deprecation")
	public void innerReadV1(final PacketReader reader, boolean forcing) throws IOException {

		if (!forcing) {
			if (reader.available() == 0)
				return;
			if (CommonUtils.unpackInt(reader) != 42)
				return;
		}
		int tmp;
		UnitType unitType;
		int typeOrdinal = CommonUtils.unpackInt(reader);

		// the unit type is still read but no longer stored
		if (typeOrdinal < 0 || typeOrdinal >= UnitType.valuesCached().length)
			unitType = UnitType.DEFAULT;
		else {
			unitType = UnitType.valuesCached()[typeOrdinal];
		}

		if (reader.available() == 0)
			return;
		if (CommonUtils.unpackInt(reader) != 42)
			return;
		tmp = CommonUtils.unpackInt(reader);
		this.health = tmp;

		if (reader.available() == 0)
			return;
		if (CommonUtils.unpackInt(reader) != 42)
			return;
		tmp = CommonUtils.unpackInt(reader);
		this.energy = tmp;

		if (reader.available() == 0)
			return;
		if (CommonUtils.unpackInt(reader) != 42)
			return;
		int extraLen = CommonUtils.unpackInt(reader);
		// The map becomes a HashMap here rather than an EnumMap. initialCapacity only presizes it:
		// a count of 1000000 with 50 bytes left presizes to 50, and a negative count gives 0 and
		// the loop below does not run.
		this.extra = new HashMap<HeroBattleDataExtraType, String>(initialCapacity(extraLen, reader));
		for (int i = 0; i < extraLen; ++i) {
			tmp = CommonUtils.unpackInt(reader);
			HeroBattleDataExtraType tmpExtra;
			int extraLenExtra = tmp;
			if (extraLenExtra < 0 || extraLenExtra >= HeroBattleDataExtraType.valuesCached().length)
				tmpExtra = HeroBattleDataExtraType.DEFAULT;
			else {
				tmpExtra = HeroBattleDataExtraType.valuesCached()[extraLenExtra];
			}
			String tmpextra;
			tmpextra = CommonUtils.unpackString(reader);
			this.extra.put(tmpExtra, tmpextra);
		}
	}

	/**
	 * Writes the tagged layout: a tag byte before each field, and the extra map as its size, then
	 * all key ordinals, then all values. The key iteration order is recorded so the values follow
	 * in exactly that order, which the reader relies on to pair them by index.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException {

		writer.write(32);
		writer.write(16);
		CommonUtils.packInt(writer, this.health);
		writer.write(16);
		CommonUtils.packInt(writer, this.energy);

		writer.write(16);
		CommonUtils.packInt(writer, this.extra.size());
		Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> allKeys = new HashMap<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>>();

		List<HeroBattleDataExtraType> trans = new ArrayList<HeroBattleDataExtraType>();

		allKeys.put(this.extra, trans);

		// write all keys first
		for (HeroBattleDataExtraType tmpKey : this.extra.keySet()) {
			// serlize the key using the ordinal
			CommonUtils.packInt(writer, tmpKey.ordinal());
			// remember the key order for the values
			allKeys.get(this.extra).add(tmpKey);

		}
		for (HeroBattleDataExtraType key : allKeys.get(this.extra)) {
			String value = this.extra.get(key);
			CommonUtils.packString(writer, value);
		}
	}

	/**
	 * Writes the layout innerReadV1 reads with forcing false: a packed 42 before each field,
	 * DEFAULT in the unit type slot, and the extra entries as interleaved ordinal and string
	 * pairs.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {

		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, UnitType.DEFAULT.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.health);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.energy);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.extra.size());
		for (Map.Entry<HeroBattleDataExtraType, String> entry : this.extra.entrySet()) {
			CommonUtils.packInt(writer, entry.getKey().ordinal());
			CommonUtils.packString(writer, entry.getValue());
		}
	}

	@Override
	public String toString() {

		String fields = "";
		fields += "health=";
		fields += this.health;
		fields += ", energy=";
		fields += this.energy;
		fields += ", extra=";
		fields += this.extra;
		fields += "";
		return "HeroBattleData [" + fields + "]";
	}

	/**
	 * Boxed and defaulting to 0, so a message built with the no-argument constructor writes zeros.
	 */
	public Integer health = 0;

	public Integer energy = 0;

	/**
	 * Starts as an empty EnumMap, but innerReadV1 replaces it with a HashMap, so callers should
	 * not rely on the concrete map type.
	 */
	public Map<HeroBattleDataExtraType, String> extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);

	public static String getFullName_Static() {
		return FULL_NAME;
	}

	/**
	 * Clamps a count read from the stream to between 0 and the bytes still available. It is used
	 * only to presize collections and never limits how many items are read.
	 */
	private static int initialCapacity(int size, PacketReader reader) throws IOException {
		return Math.max(0, Math.min(size, reader.available()));
	}

}
