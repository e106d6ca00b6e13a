/*
 * Holds one RuneData record and converts it to and from two wire layouts. The reading constructor
 * checks the first payload byte to pick innerRead for the tagged layout or innerReadV1 for the
 * older one, and writeData and writeDataV1 emit the matching bytes. In the tagged layout the rune
 * sits inside a nested section and each of its fields is preceded by a 16 checked through
 * shouldReadNext. A payload that ends early therefore leaves the later rune fields at their
 * defaults.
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

public class RuneImbueResults extends GruntMessage {
	private static final String FULL_NAME = "RuneImbueResults1";

	/**
	 * Starts as an empty RuneData, so a message read from an empty payload can still be written.
	 */
	public RuneData newData = new RuneData();

	public RuneImbueResults() {
		super(FULL_NAME);
	}

	/**
	 * An empty payload means V1 with newData at its default. A first byte of 42 followed by three
	 * zero bytes leads to innerReadV1 with type=true, since that marker is already consumed. A
	 * first byte of 43 leads to the tagged reader, and any other value throws.
	 */
	public RuneImbueResults(PacketReader packet) throws IOException {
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
	 * There is only one top-level field, so the result is exactly that of innerReadFieldNewData.
	 * It is false only when a STOP answer aborted the rune block.
	 */
	protected boolean innerRead(PacketReader packet) throws IOException {
		if(!innerReadFieldNewData(packet))
			return false;

		return true;

	}

	/**
	 * Decodes the nested rune block field by field, in the order RuneData writes them. A field is
	 * read only while bytes remain and the 16 check answers READ. STOP returns false at once, and
	 * any other answer leaves that field unchanged.
	 */
	protected boolean innerReadFieldNewData(PacketReader packet) throws IOException {
		if(packet.available() != 0){
			switch(shouldReadNext(16, packet)){
				case STOP:
					return false;
				case READ:
					{

						packet.beginNested();
						this.newData = new RuneData();

						if(packet.available() != 0){
							switch(shouldReadNext(16, packet)){
								case STOP:
									return false;
								case READ:
									// The id is the one 64-bit field in the block and is read with
									// unpackLong.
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
										// An out-of-range ordinal falls back to DEFAULT rather
										// than throwing. For example, -1, or 4 when valuesCached()
										// has 4 entries, gives RuneSetType.DEFAULT.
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
										// One size covers keys and values. With size 3, three key
										// strings come first. Then, inside a nested section, come
										// three statType strings, three bonusType ordinals and
										// three subLevel ints, one column at a time.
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
										// The value objects are created first so that each column
										// pass can fill one field across all entries. A skipped
										// column leaves that field at RuneBonusData's default.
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
										// Key i is paired with value i. A repeated key replaces
										// the earlier entry, so the map may end up smaller than
										// the size sent.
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
	 * type=true means the constructor already consumed the 42 marker and its zero bytes. With
	 * false, a packed int is read first, and the rune is parsed only if it equals 42; otherwise
	 * newData keeps its current value.
	 */
	public void innerReadV1(PacketReader packet, boolean type) throws IOException {
		if(type || (packet.available() != 0 && CommonUtils.unpackInt(packet) == 42)){
			this.newData = new RuneData();
			this.newData.innerReadV1(packet, false);
		}
	}

	@Override
	public void writeData(PacketWriter packet) throws IOException {

		// The 16 marker and the nested section around the rune are what innerReadFieldNewData
		// expects.
		packet.write(16);
		packet.beginNested();
		this.newData.writeData(packet);
		packet.endNested();

	}

	@Override
	public void writeDataV1(PacketWriter packet) throws IOException {

		// The packed 42 is the marker that innerReadV1 checks when called with type=false.
		CommonUtils.packInt(packet, 42);
		this.newData.writeDataV1(packet);

	}

	@Override
	public String toString() {

		String string1 = "newData=" + this.newData;

		return "RuneImbueResults [" + string1 + "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}

}
