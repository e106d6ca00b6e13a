/*
 * Holds a RuneData record, a UnitType and two integer counters, times and totalCost, and converts
 * them to and from two wire layouts. The reading constructor checks the first payload byte and
 * sends the rest to innerRead for the tagged layout or to innerReadV1 for the older one. writeData
 * and writeDataV1 produce the matching bytes. In the tagged layout each field is preceded by a 16
 * that shouldReadNext checks, so a payload that ends early leaves later fields at their defaults.
 * Reading must follow the write order exactly: newData, heroType, times, totalCost.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RuneEmpowerResults extends GruntMessage {
	private static final String FULL_NAME = "RuneEmpowerResults1";

	/**
	 * The defaults let a message made with the no-arg constructor, or read from a payload that
	 * stops early, still be written. times and totalCost are boxed, so if either is set to null,
	 * both write methods throw when unboxing it.
	 */
	public RuneData newData = new RuneData();
	public UnitType heroType = UnitType.DEFAULT;
	public Integer times = 0;
	public Integer totalCost = 0;

	public RuneEmpowerResults() {
		super(FULL_NAME);
	}

	/**
	 * Reads the payload after the base class has taken its own part. An empty payload is treated
	 * as V1 with every field at its default. Byte 42 must be followed by three zero bytes, and
	 * then innerReadV1 is called with type=true because the marker is already consumed. Byte 43
	 * goes to innerRead, and whatever that returns, the fields read so far are kept. Any other
	 * first byte throws.
	 */
	public RuneEmpowerResults(PacketReader packet) throws IOException {
		super(FULL_NAME, packet);
		
		if(packet.available() == 0){
			this.setVersion(ProtocolVersion.V1);
		}else{
			// 42 opens a V1 payload (followed by three zero bytes), 43 a V2 payload
			int firstByte = packet.read();
			if(firstByte == 42){
				if(packet.read() == 0 && packet.read() == 0 && packet.read() == 0){
					this.setVersion(ProtocolVersion.V1);
					innerReadV1(packet, true);
				}
			}else if(firstByte == 43){
				innerRead(packet);
			}else{
				throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
			}
		}

	}

	/**
	 * Reads the tagged layout in write order. A field is read only while bytes remain and
	 * shouldReadNext(16, ...) answers READ. STOP returns false and leaves the later fields
	 * untouched. Any other answer leaves that field at its current value.
	 */
	protected boolean innerRead(PacketReader packet) throws IOException {
		if(!innerReadFieldNewData(packet))
			return false;


		if(packet.available() != 0){
			switch(shouldReadNext(16, packet)){
				case STOP:
					return false;
				case READ:
					{
						// An ordinal outside the enum's range falls back to UnitType.DEFAULT
						// instead of throwing. For example, -1 or 9 does so when valuesCached()
						// has 5 entries.
						int ordinal = CommonUtils.unpackInt(packet);
						this.heroType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
								? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
					}
					break;
				default:
					break;

			}
		}

		if(packet.available() != 0){
			switch(shouldReadNext(16, packet)){
				case STOP:
					return false;
				case READ:
					this.times = CommonUtils.unpackInt(packet);
					break;
				default:
					break;

			}
		}

		if(packet.available() != 0){
			switch(shouldReadNext(16, packet)){
				case STOP:
					return false;
				case READ:
					this.totalCost = CommonUtils.unpackInt(packet);
					break;
				default:
					break;

			}
		}

		return true;

	}

	/**
	 * Decodes the rune block in the order RuneData writes its fields. A fresh RuneData replaces
	 * the old one only after the outer READ answer, so if this block is skipped, newData keeps its
	 * previous value.
	 */
	protected boolean innerReadFieldNewData(PacketReader packet) throws IOException {
		if(packet.available() != 0){
			switch(shouldReadNext(16, packet)){
				case STOP:
					return false;
				case READ:
					{

						// Opens the nested section that writeData builds around newData.writeData;
						// the endNested after fusionPoints closes it.
						packet.beginNested();
						this.newData = new RuneData();

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									// The id is the only 64-bit field in the block, so it is read
									// with unpackLong.
									this.newData.iD = CommonUtils.unpackLong(packet);
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									{
										int ordinal = CommonUtils.unpackInt(packet);
										this.newData.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
												? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
									}
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									{
										int ordinal = CommonUtils.unpackInt(packet);
										this.newData.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
												? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
									}
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									{
										int ordinal = CommonUtils.unpackInt(packet);
										this.newData.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
												? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
									}
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									{
										int ordinal = CommonUtils.unpackInt(packet);
										this.newData.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
												? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
									}
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									this.newData.level = CommonUtils.unpackInt(packet);
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									this.newData.stars = CommonUtils.unpackInt(packet);
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									{
										// map keys are sent first, then the values field by field
										List<Integer> sizes = new ArrayList<Integer>();
										this.newData.bonuses = new HashMap<String, RuneBonusData>(0);
										// A single size governs both keys and values. With size 2,
										// two key strings follow here. Inside a nested section
										// come a statType column of two strings, then a bonusType
										// column of two ordinals, then a subLevel column of two
										// ints.
										sizes.add(CommonUtils.unpackSize(packet));

										List<List<String>> keyLists = new ArrayList<List<String>>();

										keyLists.add(new ArrayList<String>());
										int keyCount = sizes.get(0);
										for(int i = 0; i < keyCount; i++){
											String key = CommonUtils.unpackString(packet);
											keyLists.get(0).add(key);
										}

										List<List<RuneBonusData>> valueLists = new ArrayList<List<RuneBonusData>>();

										packet.beginNested();
										valueLists.add(new ArrayList<RuneBonusData>());
										int valueCount = sizes.get(0);
										// Empty RuneBonusData objects are created first so that
										// each column pass below can fill one field across all
										// entries. If a column is skipped, that field keeps
										// RuneBonusData's default.
										for(int i = 0; i < valueCount; i++){
											RuneBonusData value = new RuneBonusData();
											valueLists.get(0).add(value);
										}

										if(packet.available() != 0){
											switch(shouldReadNext(16, packet)){
												case STOP:
													return false;
												case READ:
													{
														for(RuneBonusData rune : valueLists.get(0)){
															rune.statType = CommonUtils.unpackString(packet);
														}
													}

													break;
												default:
													break;

											}
										}

										if(packet.available() != 0){
											switch(shouldReadNext(16, packet)){
												case STOP:
													return false;
												case READ:
													{
														for(RuneBonusData rune : valueLists.get(0)){
															int ordinal = CommonUtils.unpackInt(packet);
															rune.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
																	? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
														}
													}

													break;
												default:
													break;

											}
										}

										if(packet.available() != 0){
											switch(shouldReadNext(16, packet)){
												case STOP:
													return false;
												case READ:
													{
														for(RuneBonusData rune : valueLists.get(0)){
															rune.subLevel = CommonUtils.unpackInt(packet);
														}
													}

													break;
												default:
													break;

											}
										}

										packet.endNested();

										List<String> keys = keyLists.get(0);
										List<RuneBonusData> values = valueLists.get(0);

										int entryCount = sizes.get(0);
										// Entries are paired by position, key i with value i. A
										// repeated key overwrites the earlier entry, so the map
										// can hold fewer entries than the size sent. A size of 0
										// gives an empty map, but the nested section and its
										// column markers are still read.
										for(int i = 0; i < entryCount; i++){
											this.newData.bonuses.put(keys.get(i), values.get(i));
										}
									}
									break;
								default:
									break;

							}
						}

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									this.newData.fusionPoints = CommonUtils.unpackInt(packet);
									break;
								default:
									break;

							}
						}

						packet.endNested();
					}

					break;
				default:
					break;

			}
		}

		return true;

	}

	/**
	 * Reads the older layout, where a packed 42 comes before every field instead of the 16 marker.
	 * type=true means the caller has already consumed the opening marker. With false, the method
	 * reads an int itself and does nothing unless that int equals 42.
	 */
	public void innerReadV1(PacketReader packet, boolean type) throws IOException {
		if(type || (packet.available() != 0 && CommonUtils.unpackInt(packet) == 42)){
			this.newData = new RuneData();
			this.newData.innerReadV1(packet, false);
			// Each later field needs its own 42 marker. The marker int is consumed even when it
			// differs, and a missing or different marker returns at once, leaving this field and
			// all later ones at their current values.
			if(packet.available() != 0){
				int firstByte = CommonUtils.unpackInt(packet);
				if(firstByte == 42){
					int ordinal = CommonUtils.unpackInt(packet);
					this.heroType = ordinal >= 0 && ordinal < UnitType.valuesCached().length
							? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
				}else{
					return;
				}
			}else{
				return;
			}
			if(packet.available() != 0){
				int firstByte = CommonUtils.unpackInt(packet);
				if(firstByte == 42){
					this.times = CommonUtils.unpackInt(packet);
				}else{
					return;
				}
			}else{
				return;
			}
			if(packet.available() != 0){
				int firstByte = CommonUtils.unpackInt(packet);
				if(firstByte == 42){
					this.totalCost = CommonUtils.unpackInt(packet);
				}else{
					return;
				}
			}else{
				return;
			}
		}
	}

	@Override
	public void writeData(PacketWriter packet) throws IOException {

		// Each field is preceded by a 16 so that innerRead can test it with shouldReadNext.
		// newData is wrapped in a nested section, which innerReadFieldNewData opens and closes on
		// the reading side.
		packet.write(16);
		packet.beginNested();
		this.newData.writeData(packet);
		packet.endNested();

		packet.write(16);
		CommonUtils.packInt(packet, this.heroType.ordinal());
		packet.write(16);
		CommonUtils.packInt(packet, this.times);
		packet.write(16);
		CommonUtils.packInt(packet, this.totalCost);

	}

	@Override
	public void writeDataV1(PacketWriter packet) throws IOException {

		// Mirrors innerReadV1: a packed 42 precedes the rune and every later field, in the order
		// the reader expects.
		CommonUtils.packInt(packet, 42);
		this.newData.writeDataV1(packet);
		CommonUtils.packInt(packet, 42);
		CommonUtils.packInt(packet, this.heroType.ordinal());
		CommonUtils.packInt(packet, 42);
		CommonUtils.packInt(packet, this.times);
		CommonUtils.packInt(packet, 42);
		CommonUtils.packInt(packet, this.totalCost);

	}

	@Override
	public String toString() {

		String string1 = "newData=" + this.newData;
		String string2 = ", heroType=" + this.heroType;
		String string3 = ", times=" + this.times;
		String string4 = ", totalCost=" + this.totalCost;

		return "RuneEmpowerResults [" + string1 + string2 + string3 + string4 + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}

}
