/*
 * Converts a reward drop to and from two wire layouts: item type, resource type, quantity, a
 * hero-drop flag, a list of rune records and a tier. The reading constructor chooses the layout
 * from the first byte. A 42 followed by three zero bytes routes to innerReadV1, 43 routes to
 * innerRead, and any other value throws. In the tagged layout the rune list is stored column by
 * column inside a nested block, one column per RuneData field. Each rune's bonus map is split into
 * sizes, keys and a further nested block of value columns. writeData and innerRead must keep field
 * and column order identical.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RewardDrop extends GruntMessage {
	private static final String FULL_NAME = "RewardDrop1";
	
	public ItemType itemType = ItemType.DEFAULT;
	public ResourceType resourceType = ResourceType.DEFAULT;
	public Integer quantity = 0;
	public Boolean wasHeroDrop = false;
	/**
	 * Both readers replace this list with a new one; they never append to the existing list.
	 */
	public List<RuneData> rune = new ArrayList(0);
	public Integer tier = 0;
	
	public RewardDrop() {
		super(FULL_NAME);
	}
	
	public RewardDrop(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty body gives a V1 message with every field at its default.
		if (reader.available() == 0) setVersion(ProtocolVersion.V1);
		else {
			int cmd = reader.read();
			switch (cmd) {
				case 42: {
					if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
						this.setVersion(ProtocolVersion.V1);
						// true skips the leading tag check because the first marker was consumed
						// just above.
						innerReadV1(reader, true);
					}
					break;
				}
				case 43: {
					innerRead(reader);
					break;
				}
				default: {
					throw new RuntimeException("Incompatable grunt version '" + cmd + "'");
				}
			}
		}
	}

	// shouldReadNext yields 1 to read the field and 3 to stop reading
	protected boolean innerRead(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					int __i = CommonUtils.unpackInt(reader);
					// An ordinal out of range falls back to DEFAULT. For example, 7 against a
					// five-value enum, or -1, gives ItemType.DEFAULT.
					this.itemType = __i >= 0 && __i < ItemType.valuesCached().length ? ItemType.valuesCached()[__i] : ItemType.DEFAULT;
					break;
				}
				case STOP: return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					int __i = CommonUtils.unpackInt(reader);
					this.resourceType = __i >= 0 && __i < ResourceType.valuesCached().length ? ResourceType.valuesCached()[__i] : ResourceType.DEFAULT;
					break;
				}
				case STOP: return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					this.quantity = CommonUtils.unpackInt(reader);
					break;
				}
				case STOP: return false;
			}
		}
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					this.wasHeroDrop = CommonUtils.unpackBoolean(reader);
					break;
				}
				case STOP: return false;
			}
		}
		// The rune list has its own reader. A STOP anywhere inside it ends the whole read with
		// false and leaves tier at its default.
		if (!innerReadFieldRune(reader)) return false;
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					this.tier = CommonUtils.unpackInt(reader);
					break;
				}
				case STOP: return false;
			}
		}
		return true;
	}

	/**
	 * Reads the rune list in columnar form: a size, that many new RuneData objects, then one
	 * optional tagged column per field. Each column holds one value per rune in list order. For
	 * example, with size 2 the iD column holds two longs, then the type column holds two ints, and
	 * so on. A column that is missing because input ran out leaves that field as RuneData
	 * initialises it. The method returns false as soon as any shouldReadNext call stops.
	 */
	protected boolean innerReadFieldRune(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ: {
					// Opens the nested block that writeData starts just before the size. It is
					// closed after the fusionPoints column.
					reader.beginNested();
					int __arraySize = CommonUtils.unpackSize(reader);
					// All objects are created first so each later column can fill one field across
					// every rune in a single pass.
					this.rune = new ArrayList(__arraySize);
					for (int i = 0; i < __arraySize; i++) {
						RuneData v = new RuneData();
						rune.add(v);
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									v.iD = CommonUtils.unpackLong(reader);
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									int __i = CommonUtils.unpackInt(reader);
									v.type = __i >= 0 && __i < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[__i] : RuneSetType.DEFAULT;
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									int __i = CommonUtils.unpackInt(reader);
									v.slot = __i >= 0 && __i < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[__i] : RuneEquipSlot.DEFAULT;
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									int __i = CommonUtils.unpackInt(reader);
									v.rarity = __i >= 0 && __i < Rarity.valuesCached().length ? Rarity.valuesCached()[__i] : Rarity.DEFAULT;
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									int __i = CommonUtils.unpackInt(reader);
									v.heroRestriction = __i >= 0 && __i < UnitType.valuesCached().length ? UnitType.valuesCached()[__i] : UnitType.DEFAULT;
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									v.level = CommonUtils.unpackInt(reader);
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									v.stars = CommonUtils.unpackInt(reader);
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								// Bonus maps are rebuilt in three passes: first one size per rune,
								// then every rune's keys back to back, then the values.
								List<Integer> bonusesSizes = new ArrayList();
								for (RuneData v : rune) {
									// Each rune gets a fresh empty map here, even one whose size
									// is 0.
									v.bonuses = new HashMap(0);
									bonusesSizes.add(CommonUtils.unpackSize(reader));
								}
								List<List<String>> bonusesKeys = new ArrayList();
								int keyIndex = 0;
								for (RuneData v : rune) {
									bonusesKeys.add(new ArrayList());
									// For example, sizes [2, 1] mean the next three strings are
									// two keys for the first rune and one key for the second.
									int keySize = bonusesSizes.get(keyIndex);
									for (int k = 0; k < keySize; k++) {
										String key = CommonUtils.unpackString(reader);
										bonusesKeys.get(keyIndex).add(key);
									}
									keyIndex++;
								}
								List<List<RuneBonusData>> valArrays = new ArrayList();
								// The value columns sit in their own nested block, matching the
								// inner beginNested/endNested pair in writeData.
								reader.beginNested();
								int valIndex = 0;
								for (RuneData v : rune) {
									// One placeholder RuneBonusData is created per key, so each
									// value column below can fill one field across all bonuses.
									valArrays.add(new ArrayList());
									int valSize = bonusesSizes.get(valIndex);
									for (int j = 0; j < valSize; j++) {
										RuneBonusData bonus = new RuneBonusData();
										valArrays.get(valIndex).add(bonus);
									}
									valIndex++;
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											int statIndex = 0;
											for (RuneData v : rune) {
												// Values run rune by rune, then bonus by bonus, in
												// the same order the keys were read.
												for (RuneBonusData b : valArrays.get(statIndex)) {
													b.statType = CommonUtils.unpackString(reader);
												}
												statIndex++;
											}
											break;
										}
										case STOP: return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											int typeIndex = 0;
											for (RuneData v : rune) {
												for (RuneBonusData b : valArrays.get(typeIndex)) {
													int __i = CommonUtils.unpackInt(reader);
													b.bonusType = __i >= 0 && __i < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[__i] : RuneBonusType.DEFAULT;
												}
												typeIndex++;
											}
											break;
										}
										case STOP: return false;
									}
								}
								if (reader.available() != 0) {
									switch (shouldReadNext(16, reader)) {
										case READ: {
											int levelIndex = 0;
											for (RuneData v : rune) {
												for (RuneBonusData b : valArrays.get(levelIndex)) {
													b.subLevel = CommonUtils.unpackInt(reader);
												}
												levelIndex++;
											}
											break;
										}
										case STOP: return false;
									}
								}
								// Closes only the bonus-value block; the outer rune block is
								// closed after fusionPoints.
								reader.endNested();
								// Pairs the m-th key of each rune with its m-th value. Because the
								// target is a HashMap, a key repeated within one rune keeps only
								// its last value, so the map can be smaller than its stated size.
								int putIndex = 0;
								for (RuneData v : rune) {
									List<String> mapKeys = bonusesKeys.get(putIndex);
									List<RuneBonusData> mapVals = valArrays.get(putIndex);
									int mapSize = bonusesSizes.get(putIndex);
									for (int m = 0; m < mapSize; m++) {
										v.bonuses.put(mapKeys.get(m), mapVals.get(m));
									}
									putIndex++;
								}
								break;
							}
							case STOP: return false;
						}
					}
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ: {
								for (RuneData v : rune) {
									v.fusionPoints = CommonUtils.unpackInt(reader);
								}
								break;
							}
							case STOP: return false;
						}
					}
					// Closes the outer rune block opened before the size was read.
					reader.endNested();
					break;
				}
				case STOP: return false;
			}
		}
		return true;
	}

	/**
	 * Reads the V1 layout, where each field follows the value 42 and the fields form a nested
	 * chain. Reading stops at the first missing or mismatched marker, and every field after that
	 * keeps its default. A mismatched marker is still consumed. With skipTagCheck false, a leading
	 * 42 must be present or nothing is read at all.
	 */
	public void innerReadV1(PacketReader reader, boolean skipTagCheck) throws IOException {
		if (!skipTagCheck && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) return;
		int __i = CommonUtils.unpackInt(reader);
		this.itemType = __i >= 0 && __i < ItemType.valuesCached().length ? ItemType.valuesCached()[__i] : ItemType.DEFAULT;
		if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			int __i0 = CommonUtils.unpackInt(reader);
			this.resourceType = __i0 >= 0 && __i0 < ResourceType.valuesCached().length ? ResourceType.valuesCached()[__i0] : ResourceType.DEFAULT;
			if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				this.quantity = CommonUtils.unpackInt(reader);
				if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
					this.wasHeroDrop = CommonUtils.unpackBoolean(reader);
					if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
						// Unlike the tagged layout, V1 stores runes row by row. Each row is read
						// by RuneData.innerReadV1 with its own tag check.
						int rSize = CommonUtils.unpackSize(reader);
						this.rune = new ArrayList(rSize);
						for (int i = 0; i < rSize; i++) {
							RuneData v = new RuneData();
							v.innerReadV1(reader, false);
							rune.add(v);
						}
						if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
							this.tier = CommonUtils.unpackInt(reader);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// Writes the fields in innerRead's order, each after the value 16. Enums are written as
		// ordinals, which the readers map back, using DEFAULT for any ordinal out of range.
		writer.write(16);
		CommonUtils.packInt(writer, itemType.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, resourceType.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, quantity);
		writer.write(16);
		CommonUtils.packBoolean(writer, wasHeroDrop);
		writer.write(16);
		// The rune block opens after its 16 tag and before the size. This way the reader's
		// shouldReadNext sees the tag before it calls beginNested.
		writer.beginNested();
		CommonUtils.packInt(writer, rune.size());
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packLong(writer, v.iD);
		}
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.type.ordinal());
		}
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.slot.ordinal());
		}
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.rarity.ordinal());
		}
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.heroRestriction.ordinal());
		}
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.level);
		}
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.stars);
		}
		writer.write(16);
		// Per-rune map sizes come first, so the reader knows how many keys and values belong to
		// each rune.
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.bonuses.size());
		}
		// Records each map's key order as its keys are written, so the three value columns below
		// list values in that same order. The map is keyed by identity, so each rune's own map
		// object finds its list.
		Map<Map<String, RuneBonusData>, List<String>> bonusesKeys = new IdentityHashMap();
		for (RuneData v : rune) {
			bonusesKeys.put(v.bonuses, new ArrayList());
			for (String k : v.bonuses.keySet()) {
				CommonUtils.packString(writer, k);
				bonusesKeys.get(v.bonuses).add(k);
			}
		}
		// Only the three bonus value columns go in the inner nested block. Sizes and keys stay
		// outside it, as innerReadFieldRune expects.
		writer.beginNested();
		writer.write(16);
		for (RuneData v : rune) {
			for (String k : bonusesKeys.get(v.bonuses)) {
				CommonUtils.packString(writer, v.bonuses.get(k).statType);
			}
		}
		writer.write(16);
		for (RuneData v : rune) {
			for (String k : bonusesKeys.get(v.bonuses)) {
				CommonUtils.packInt(writer, v.bonuses.get(k).bonusType.ordinal());
			}
		}
		writer.write(16);
		for (RuneData v : rune) {
			for (String k : bonusesKeys.get(v.bonuses)) {
				CommonUtils.packInt(writer, v.bonuses.get(k).subLevel);
			}
		}
		writer.endNested();
		writer.write(16);
		for (RuneData v : rune) {
			CommonUtils.packInt(writer, v.fusionPoints);
		}
		// Closes the rune block before the tier tag, matching the reader's endNested after
		// fusionPoints.
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, tier);
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// V1 form: every field follows the int 42 with no nesting, and after the count each rune
		// writes itself through RuneData.writeDataV1.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, itemType.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, resourceType.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, quantity);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packBoolean(writer, wasHeroDrop);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, rune.size());
		for (RuneData v : rune) {
			v.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, tier);
	}

	@Override
	public String toString() {
		String itemType = "itemType=" + this.itemType;
		String resourceType = ", resourceType=" + this.resourceType;
		String quantity = ", quantity=" + this.quantity;
		String wasHeroDrop = ", wasHeroDrop=" + this.wasHeroDrop;
		// The list's toString calls each element's toString, so this text depends on
		// RuneData.toString.
		String rune = ", rune=" + this.rune;
		String tier = ", tier=" + this.tier;
		return "RewardDrop [" + itemType + resourceType + quantity + wasHeroDrop + rune + tier + "]";
	}
	
	public static String getFullName_Static() { return FULL_NAME; }
}
