/*
 * Carries a list of HeroBattleData entries and converts it to and from two wire layouts, chosen by
 * the first byte as in HeroBattleData. The tagged layout is column-oriented inside a nested
 * section: the element count, then all health values, then all energy values, then every extra
 * map's size, keys and values. innerReadFieldData therefore creates the empty elements first and
 * then fills each column across them. The V1 layout instead stores the count followed by each
 * element in full, delegating to HeroBattleData's innerReadV1 and writeDataV1.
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

public class HeroBattleDatas extends GruntMessage {

	/**
	 * Message name passed to GruntMessage and returned by getFullName_Static.
	 */
	private static final String FULL_NAME = "HeroBattleDatas1";

	public HeroBattleDatas() {

		super(FULL_NAME);
	}

	/**
	 * Same version dispatch as HeroBattleData: an empty body keeps an empty list and marks V1, 42
	 * with three zero bytes reads V1, 43 reads the tagged layout, and other bytes throw.
	 */
	@SuppressWarnings("deprecation")
	public HeroBattleDatas(final PacketReader reader) throws IOException {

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
	 * Delegates to the single data field and returns false if that field stopped on STOP.
	 */
	protected boolean innerRead(final PacketReader reader) throws IOException {

		boolean ret = false;

		if (this.innerReadFieldData(reader)) {
			ret = true;
		} else {
			return ret;
		}
		return ret;
	}

	/**
	 * Reads the nested column layout; returns true when all columns are read or no bytes remain,
	 * and false on any STOP.
	 */
	protected boolean innerReadFieldData(final PacketReader reader) throws IOException {

		boolean ret = false;

		// shouldReadNext: 1 = read the field, 3 = stop reading
		if (reader.available() != 0) {
			switch (this.shouldReadNext(16, reader)) {
			case READ: {
				reader.beginNested();
				int arrayRead1 = CommonUtils.unpackSize(reader);
				// Elements are created empty first because each later column assigns one value per
				// element in list order. The capacity is clamped, but all arrayRead1 elements are
				// still added.
				this.data = new ArrayList<HeroBattleData>(initialCapacity(arrayRead1, reader));
				for (int i = 0; i < arrayRead1; ++i) {
					HeroBattleData tmpData = new HeroBattleData();

					this.data.add(tmpData);
				}

				UnitType tmp;
				if (reader.available() != 0) {
					switch (this.shouldReadNext(32, reader)) {
					case READ:
						// the unit type is still read but no longer stored
						for (HeroBattleData battleData : this.data) {
							int typeOrdinal = CommonUtils.unpackInt(reader);
							if (typeOrdinal < 0 || typeOrdinal >= UnitType.valuesCached().length)
								tmp = UnitType.DEFAULT;
							else {
								tmp = UnitType.valuesCached()[typeOrdinal];
							}
						}
						break;
					case STOP:
						return ret;
					}
				}

				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
					case READ:
						// Values are assigned in list order, one per element, matching the order
						// writeData loops over the list.
						for (HeroBattleData battleData : this.data) {
							battleData.health = CommonUtils.unpackInt(reader);
						}
						break;
					case STOP:
						return ret;
					}
				}

				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
					case READ:
						for (HeroBattleData battleData : this.data) {
							battleData.energy = CommonUtils.unpackInt(reader);
						}
						break;
					case STOP:
						return ret;
					}
				}

				if (reader.available() != 0) {
					switch (this.shouldReadNext(16, reader)) {
					case READ: {

						// all map sizes come first, then all keys, then all values (as there are multiple maps)
						List<Integer> lengthList = new ArrayList<Integer>();
						for (HeroBattleData data : this.data) {
							// Each element's map is replaced, so only entries from this stream
							// remain.
							data.extra = new EnumMap<HeroBattleDataExtraType, String>(HeroBattleDataExtraType.class);
							lengthList.add(CommonUtils.unpackSize(reader));
						}

						// the keys of each map
						List<List<HeroBattleDataExtraType>> keyMap = new ArrayList<List<HeroBattleDataExtraType>>();

						// for each map
						for (int j = 0; j < lengthList.size(); j++) {
							keyMap.add(new ArrayList<HeroBattleDataExtraType>());
							// Length of the array
							int len = lengthList.get(j);
							// keys are serialized via the ordinal they have been given
							for (int i = 0; i < len; i++) {
								HeroBattleDataExtraType tmpType;
								int typeOrdinal = CommonUtils.unpackInt(reader);
								// If two keys of one map resolve to the same constant, the later
								// value overwrites the earlier one when the map is filled.
								if (typeOrdinal < 0 || typeOrdinal >= HeroBattleDataExtraType.valuesCached().length) {
									tmpType = HeroBattleDataExtraType.DEFAULT;
								} else {
									tmpType = HeroBattleDataExtraType.valuesCached()[typeOrdinal];
								}
								// set the key
								keyMap.get(j).add(tmpType);
							}
						}
						// the values of each map
						List<List<String>> vals = new ArrayList<List<String>>();
						// for each map
						int mapLen;
						mapLen = 0;
						String strVal;
						for (int Test : lengthList) {
							vals.add(new ArrayList<String>());
							// key length
							mapLen = Test;
							for (int z = 0; z < mapLen; z++) {
								strVal = CommonUtils.unpackString(reader);
								// The last sublist is the one just added for the current map.
								vals.get(vals.size() - 1).add(strVal);
							}
						}
						// for each map, loop through the keys and add the values.
						mapLen = 0;
						List<HeroBattleDataExtraType> tmpKeys;
						List<String> tmpLen;
						int tmpSize;
						// tmpHolder indexes the per-map lists in the same order as this.data,
						// which is the order in which the sizes were read.
						int tmpHolder = 0;
						// loop through all data and add the values.
						for (HeroBattleData data : this.data) {
							// loop through all keys and setup the map
							tmpKeys = keyMap.get(tmpHolder);
							tmpLen = vals.get(tmpHolder);
							tmpSize = lengthList.get(tmpHolder);
							for (int l = 0; l < tmpSize; l++) {
								data.extra.put(tmpKeys.get(l), tmpLen.get(l));
							}
							tmpHolder++;

						}

						break;
					}
					case STOP:
						return ret;
					}
				}

				// Closes the section opened by beginNested once every column has been read.
				reader.endNested();
				break;
			}
			case STOP:
				return ret;
			}
		}

		return true;
	}

	/**
	 * Reads the V1 layout: the count, then each element in full. Passing false makes each element
	 * check its own leading 42, which HeroBattleData.writeDataV1 writes.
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
		// Clamped presize only; the loop still reads tmp elements.
		this.data = new ArrayList<HeroBattleData>(initialCapacity(tmp, reader));
		for (int i = 0; i < tmp; ++i) {
			HeroBattleData tmpData = new HeroBattleData();
			// An element whose data runs out or whose marker differs keeps its defaults for the
			// remaining fields but is still added.
			tmpData.innerReadV1(reader, false);

			this.data.add(tmpData);
		}
	}

	/**
	 * Writes the columns in the order innerReadFieldData reads them, inside a nested section
	 * opened after the field tag.
	 */
	@Override
	public void writeData(PacketWriter writer) throws IOException {

		writer.write(16);
		writer.beginNested();
		CommonUtils.packInt(writer, this.data.size());

		writer.write(32);
		writer.write(16);
		for (HeroBattleData tmpVar : this.data) {
			CommonUtils.packInt(writer, tmpVar.health);
		}

		writer.write(16);
		for (HeroBattleData tmpVar : this.data) {
			CommonUtils.packInt(writer, tmpVar.energy);
		}

		writer.write(16);
		for (HeroBattleData tmpVar : this.data) {
			CommonUtils.packInt(writer, tmpVar.extra.size());
		}
		Map<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>> allKeys = new HashMap<Map<HeroBattleDataExtraType, String>, List<HeroBattleDataExtraType>>();

		// the keys are an enum type, so they are written as ordinals

		for (HeroBattleData tmpVar : this.data) {
			List<HeroBattleDataExtraType> trans = new ArrayList<HeroBattleDataExtraType>();
			// Recording each map's key order lets the value pass below write strings in the same
			// order as the keys.
			allKeys.put(tmpVar.extra, trans);
			for (HeroBattleDataExtraType tmpKey : tmpVar.extra.keySet()) {

				// serlize the key using the ordinal
				CommonUtils.packInt(writer, tmpKey.ordinal());
				// remember the key order for the values
				allKeys.get(tmpVar.extra).add(tmpKey);

			}
		}
		// Values follow all keys, element by element, so the reader can pair them by index within
		// each map.
		for (HeroBattleData tmpVar : this.data) {
			for (HeroBattleDataExtraType tmpKey : allKeys.get(tmpVar.extra)) {
				String value = tmpVar.extra.get(tmpKey);
				CommonUtils.packString(writer, value);
			}
		}

		writer.endNested();
	}

	/**
	 * Writes the count after a packed 42, then each element's own V1 layout, including that
	 * element's leading marker.
	 */
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {

		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.data.size());
		for (HeroBattleData tmpVar : this.data) {
			tmpVar.writeDataV1(writer);
		}
	}

	@Override
	public String toString() {

		String fields = "";
		fields += "data=";
		fields += this.data;
		fields += "";
		return "HeroBattleDatas [" + fields + "]";
	}

	/**
	 * Starts empty; both read paths replace it with a new list.
	 */
	public List<HeroBattleData> data = new ArrayList<HeroBattleData>(0);

	public static String getFullName_Static() {
		return FULL_NAME;
	}

	/**
	 * Clamps a stream count to between 0 and the remaining bytes, for presizing only.
	 */
	private static int initialCapacity(int size, PacketReader reader) throws IOException {
		return Math.max(0, Math.min(size, reader.available()));
	}

}
