/*
 * Holds one raid-result message (a difficulty, a boss, a phase and a nested outcome with loot and
 * memory changes) and converts it to and from packet bytes in two layouts. The reading constructor
 * picks the layout from the first byte: 42 followed by three zero bytes leads to innerReadV1, and
 * 43 leads to innerRead, which reads the three scalar fields and then hands off to
 * innerReadFieldResult for the outcome. The newer layout stores each collection column by column:
 * a checked count, then one attribute for every element, then the next attribute, inside nested
 * regions of the reader. writeData and writeDataV1 produce the matching layouts and pass the
 * outcome to RaidOutcome. Fields the reader never reaches keep the values they already had.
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
import java.util.Iterator;
import java.util.List;

/**
 * A GruntMessage whose public fields are filled by the reading constructor or set directly, and
 * written back out by writeData or writeDataV1.
 */
public class BossPitRaidResults extends GruntMessage {

	/**
	 * Each field starts non-null, so a field the reader never reaches keeps this value.
	 */
	public Integer modeDifficulty = 0;
	public UnitType boss = UnitType.DEFAULT;
	public Integer phase = 0;
	/**
	 * Replaced by a fresh RaidOutcome whenever the outcome is read, in either layout, so values
	 * from an earlier read never mix with new ones.
	 */
	public RaidOutcome result = new RaidOutcome();

	/**
	 * Both constructors pass this name to GruntMessage, and getFullName_Static returns it, so
	 * callers can match it without an instance.
	 */
	private static final String FULL_NAME = "BossPitRaidResults1";


	public BossPitRaidResults() {
		super(FULL_NAME);
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}

	/**
	 * An empty buffer yields a V1 message with all defaults. A leading 42 must be followed by
	 * three zero bytes before the V1 body is read with nested set, so that body does not expect
	 * its own first marker. If any of those bytes is non-zero, no field is read and no version is
	 * set here. A leading 43 reads the newer layout, and any other byte throws a RuntimeException
	 * naming it.
	 */
	public BossPitRaidResults(PacketReader buffer) throws IOException {
		super(FULL_NAME, buffer);
		if (buffer.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			// buffer.read() takes single bytes here, unlike the packed ints that the field readers
			// decode.
			int action = buffer.read();
			if (action == 42) {
				int type = buffer.read();
				if (type == 0) {
					type = buffer.read();
					if (type == 0) {
						type = buffer.read();
						if (type == 0) {
							this.setVersion(ProtocolVersion.V1);
							this.innerReadV1(buffer, true);
						}
					}
				}
			} else if (action == 43) {
				innerRead(buffer);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + action + "'");
			}
		}
	}

	// shouldReadNext answers 1 when the next field is to be read and 3 when reading must stop
	protected boolean innerRead(PacketReader buffer) throws IOException
	{
		// Each field is guarded the same way: nothing is read once the buffer is empty, READ
		// decodes the value, STOP ends the whole read with false, and any other answer leaves the
		// field unchanged and moves on to the next one.
		if(buffer.available() != 0) {
			switch(this.shouldReadNext(16, buffer)) {

			case READ: {
				this.modeDifficulty = CommonUtils.unpackInt(buffer);
				break;
			}
			case STOP: {
				return false;
			}
			default: {
			}
			}
		}
		if(buffer.available() != 0) {
			switch(this.shouldReadNext(16, buffer)) {
			case READ: {

				int code = CommonUtils.unpackInt(buffer);
				// Out-of-range codes map to DEFAULT instead of throwing. With 5 constants, codes
				// -1 and 5 both give UnitType.DEFAULT, while 4 gives the last constant.
				this.boss = (code < 0 || code >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[code];
				break;
			}
			case STOP: {
				return false;
			}
			default: {
			}
			}
		}
		if(buffer.available() != 0) {
			switch(this.shouldReadNext(16, buffer)) {

			case READ: {
				this.phase = CommonUtils.unpackInt(buffer);
				break;
			}
			case STOP: {
				return false;
			}
			default: {
			}
			}
		}

		// The outcome is read last, and its true or false becomes this method's result.
		return innerReadFieldResult(buffer);
	}

	protected boolean innerReadFieldResult(PacketReader buffer) throws IOException
	{
		if(buffer.available() != 0) {
			switch(this.shouldReadNext(16, buffer)) {

			case READ: {
				buffer.beginNested();

				this.result = new RaidOutcome();
				if(buffer.available() != 0) {
					switch(this.shouldReadNext(16, buffer)) {
					case READ: {
						this.result.expEarned = CommonUtils.unpackInt(buffer);
						break;
					}
					case STOP: {
						return false;
					}
					default: {
					}
					}
				}
				if(buffer.available() != 0) {
					switch(this.shouldReadNext(16, buffer)) {
					case READ: {
						this.result.goldEarned = CommonUtils.unpackInt(buffer);
						break;
					}
					case STOP: {
						return false;
					}
					default: {
					}
					}
				}
				if(buffer.available() != 0) {
					switch(this.shouldReadNext(16, buffer)) {
					case READ: {
						// Loot is stored column by column: a count first, then one attribute for
						// every drop before the next attribute starts. With 2 drops, the stream
						// holds the count, the itemType of drop 0 and drop 1, then the
						// resourceType of drop 0 and drop 1, and so on.
						buffer.beginNested();
						{
							// The count is checked against the bytes left, so a corrupt size
							// throws IOException instead of allocating a huge list. Empty drops
							// are created now and filled by the column passes below.
							int size = checkSize(buffer, CommonUtils.unpackSize(buffer), 0);
							this.result.loot = new ArrayList<RewardDrop>(size);

							for (int __i = 0; __i < size; __i++) {
								RewardDrop drop = new RewardDrop();
								this.result.loot.add(drop);
							}
						}

						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								// Every column loop walks result.loot in list order, and that
								// order is the only link between a value and its drop.
								for (RewardDrop loot : this.result.loot) {

									int code = CommonUtils.unpackInt(buffer);
									loot.itemType = (code < 0 || code >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[code];

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}
						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								for (RewardDrop loot : this.result.loot) {

									int code = CommonUtils.unpackInt(buffer);
									loot.resourceType = (code < 0 || code >= ResourceType.valuesCached().length) ? ResourceType.DEFAULT : ResourceType.valuesCached()[code];

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}
						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								for (RewardDrop loot : this.result.loot) {

									loot.quantity = CommonUtils.unpackInt(buffer);

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}
						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								for (RewardDrop loot : this.result.loot) {

									loot.wasHeroDrop = CommonUtils.unpackBoolean(buffer);

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}
						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {
								// Runes form their own nested region: one size per drop, then rune
								// columns that walk every drop's runes in the same flattened
								// drop-then-rune order.
								buffer.beginNested();
								int runeCount = 0;
								for (RewardDrop outer_loot : this.result.loot) {
									// runeCount reserves room for runes already announced, so the
									// total across drops is bounded too. If 10 bytes remain at the
									// second check and 4 runes are already counted, a size of 7
									// exceeds 6 and throws.
									int size = checkSize(buffer, CommonUtils.unpackSize(buffer), runeCount);
									runeCount += size;
									outer_loot.rune = new ArrayList<RuneData>(size);
									for (int __i = 0; __i < size; __i++) {
										RuneData rune = new RuneData();
										outer_loot.rune.add(rune);
									}
								}

								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												// The variable named loot holds a RuneData here;
												// each rune column fills the runes in the order the
												// lists were built.
												RuneData loot = __list.next();
												loot.iD = CommonUtils.unpackLong(buffer);
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												RuneData loot = __list.next();
												int code = CommonUtils.unpackInt(buffer);
												loot.type = (code < 0 || code >= RuneSetType.valuesCached().length) ? RuneSetType.DEFAULT : RuneSetType.valuesCached()[code];
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												RuneData loot = __list.next();
												int code = CommonUtils.unpackInt(buffer);
												loot.slot = (code < 0 || code >= RuneEquipSlot.valuesCached().length) ? RuneEquipSlot.DEFAULT : RuneEquipSlot.valuesCached()[code];
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												RuneData loot = __list.next();
												int code = CommonUtils.unpackInt(buffer);
												loot.rarity = (code < 0 || code >= Rarity.valuesCached().length) ? Rarity.DEFAULT : Rarity.valuesCached()[code];
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												RuneData loot = __list.next();
												int code = CommonUtils.unpackInt(buffer);
												loot.heroRestriction = (code < 0 || code >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[code];
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												RuneData loot = __list.next();
												loot.level = CommonUtils.unpackInt(buffer);
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												RuneData loot = __list.next();
												loot.stars = CommonUtils.unpackInt(buffer);
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										// Bonus maps are read in three passes over the flattened
										// runes: one size per rune, then all keys as strings, then
										// the values as a nested set of columns. The lists are
										// indexed by the running rune position, so every pass must
										// visit runes in the same order.
										List<Integer> sizes_loot_rune_bonuses = new ArrayList<Integer>();
										int bonusCount = 0;
										for (RewardDrop outerloot : this.result.loot) {
											Iterator<RuneData> __list = outerloot.rune.iterator();
											while(__list.hasNext()) {
												RuneData rune = __list.next();
												// Each rune gets an empty map before its size is
												// read, so a rune whose size is 0 ends up with an
												// empty map.
												rune.bonuses = new HashMap<String, RuneBonusData>(0);
												// Same reservation as for runes: bonusCount adds up
												// the earlier sizes, so their sum cannot pass the
												// remaining bytes.
												Integer size = checkSize(buffer, CommonUtils.unpackSize(buffer), bonusCount);
												bonusCount += size;
												sizes_loot_rune_bonuses.add(size);
											}
										}
										List<List<String>> keys_loot_rune_bonuses = new ArrayList<List<String>>();
										Iterator<RewardDrop> __list = this.result.loot.iterator();
										int bonuses_count = 0;
										while(__list.hasNext()) {
											RewardDrop loot = __list.next();
											Iterator<RuneData> __list2 = loot.rune.iterator();
											while(__list2.hasNext()) {
												RuneData rune = __list2.next();
												keys_loot_rune_bonuses.add(new ArrayList<String>());
												// bonuses_count counts runes, not bonuses; it
												// selects the size and key list for the current
												// rune.
												int size = sizes_loot_rune_bonuses.get(bonuses_count);
												for(int i = 0; i < size; i++) {
													String s = CommonUtils.unpackString(buffer);
													keys_loot_rune_bonuses.get(bonuses_count).add(s);
												}
												bonuses_count++;
											}
										}

										List<List<RuneBonusData>> bonuses2_loot_rune_bonuses = new ArrayList<List<RuneBonusData>>();
										// Bonus values sit in their own nested region. A
										// placeholder is built for each key first, then the
										// placeholders are filled column by column: statType, then
										// bonusType, then subLevel.
										buffer.beginNested();
										{
											Iterator<RewardDrop> __list2 = this.result.loot.iterator();
											int bonuses2_count = 0;
											while(__list2.hasNext()) {
												RewardDrop loot = __list2.next();
												Iterator<RuneData> __list3 = loot.rune.iterator();
												while(__list3.hasNext()) {
													RuneData rune = __list3.next();
													bonuses2_loot_rune_bonuses.add(new ArrayList<RuneBonusData>());
													int size = sizes_loot_rune_bonuses.get(bonuses2_count);
													for(int i = 0; i < size; i++) {
														RuneBonusData r = new RuneBonusData();
														bonuses2_loot_rune_bonuses.get(bonuses2_count).add(r);
													}
													bonuses2_count++;
												}
											}
										}
										if(buffer.available() != 0) {
											switch(this.shouldReadNext(16, buffer)) {
											case READ: {
												Iterator<RewardDrop> __list2 = this.result.loot.iterator();
												int bonuses2_count = 0;
												while(__list2.hasNext()) {
													RewardDrop loot = __list2.next();
													Iterator<RuneData> __list3 = loot.rune.iterator();
													while(__list3.hasNext()) {
														RuneData rune = __list3.next();

														Iterator<RuneBonusData> __list4 = bonuses2_loot_rune_bonuses.get(bonuses2_count).iterator();
														while(__list4.hasNext()) {
															RuneBonusData bonuses2 = __list4.next();
															bonuses2.statType = CommonUtils.unpackString(buffer);
														}
														bonuses2_count++;
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											default: {
											}
											}
										}
										if(buffer.available() != 0) {
											switch(this.shouldReadNext(16, buffer)) {
											case READ: {
												Iterator<RewardDrop> __list2 = this.result.loot.iterator();
												int bonuses2_count = 0;
												while(__list2.hasNext()) {
													RewardDrop loot = __list2.next();
													Iterator<RuneData> __list3 = loot.rune.iterator();
													while(__list3.hasNext()) {
														RuneData rune = __list3.next();

														Iterator<RuneBonusData> __list4 = bonuses2_loot_rune_bonuses.get(bonuses2_count).iterator();
														while(__list4.hasNext()) {
															RuneBonusData bonuses2 = __list4.next();
															int code = CommonUtils.unpackInt(buffer);
															bonuses2.bonusType = (code < 0 || code >= RuneBonusType.valuesCached().length) ? RuneBonusType.DEFAULT : RuneBonusType.valuesCached()[code];
														}
														bonuses2_count++;
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											default: {
											}
											}
										}
										if(buffer.available() != 0) {
											switch(this.shouldReadNext(16, buffer)) {
											case READ: {
												Iterator<RewardDrop> __list2 = this.result.loot.iterator();
												int bonuses2_count = 0;
												while(__list2.hasNext()) {
													RewardDrop loot = __list2.next();
													Iterator<RuneData> __list3 = loot.rune.iterator();
													while(__list3.hasNext()) {
														RuneData rune = __list3.next();

														Iterator<RuneBonusData> __list4 = bonuses2_loot_rune_bonuses.get(bonuses2_count).iterator();
														while(__list4.hasNext()) {
															RuneBonusData bonuses2 = __list4.next();
															bonuses2.subLevel = CommonUtils.unpackInt(buffer);
														}
														bonuses2_count++;
													}
												}
												break;
											}
											case STOP: {
												return false;
											}
											default: {
											}
											}
										}
										buffer.endNested();
										Iterator<RewardDrop> __list2 = this.result.loot.iterator();
										int bonuses_index = 0;
										while(__list2.hasNext()) {
											RewardDrop loot = __list2.next();
											Iterator<RuneData> __list3 = loot.rune.iterator();
											while(__list3.hasNext()) {
												RuneData rune = __list3.next();
												List<String> keys = keys_loot_rune_bonuses.get(bonuses_index);
												List<RuneBonusData> bonuses = bonuses2_loot_rune_bonuses.get(bonuses_index);
												Integer size = sizes_loot_rune_bonuses.get(bonuses_index);

												// Keys and values are paired by position. Because
												// this is a HashMap, a key that repeats for one rune
												// keeps only its last value, which leaves fewer
												// entries than the announced size.
												for(int i = 0; i < size; i++) {
													rune.bonuses.put(keys.get(i),bonuses.get(i));

												}
												bonuses_index++;
											}
										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								if(buffer.available() != 0) {
									switch(this.shouldReadNext(16, buffer)) {
									case READ: {
										for (RewardDrop outer_loot : this.result.loot) {
											Iterator<RuneData> __list = outer_loot.rune.iterator();
											while(__list.hasNext()) {
												RuneData loot = __list.next();
												loot.fusionPoints = CommonUtils.unpackInt(buffer);
											}

										}

										break;
									}
									case STOP: {
										return false;
									}
									default: {
									}
									}
								}
								// Closes the rune region that was opened before the rune sizes.
								buffer.endNested();

								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}
						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								for (RewardDrop loot : this.result.loot) {

									loot.tier = CommonUtils.unpackInt(buffer);

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}

						// Closes the loot region; tier is the last loot column.
						buffer.endNested();

						break;
					}
					case STOP: {
						return false;
					}
					default: {
					}
					}
				}
				if(buffer.available() != 0) {
					switch(this.shouldReadNext(16, buffer)) {
					case READ: {
						// Memory changes use the same layout as loot: a checked count, then the
						// itemType, startingMemory and endingMemory columns, with both memory
						// values read as floats.
						buffer.beginNested();
						{
							int size = checkSize(buffer, CommonUtils.unpackSize(buffer), 0);
							this.result.memoryChanges = new ArrayList<UserLootMemoryChange>(size);

							for (int __i = 0; __i < size; __i++) {
								UserLootMemoryChange change = new UserLootMemoryChange();
								this.result.memoryChanges.add(change);
							}
						}

						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								for (UserLootMemoryChange memoryChanges : this.result.memoryChanges) {

									int code = CommonUtils.unpackInt(buffer);
									memoryChanges.itemType = (code < 0 || code >= ItemType.valuesCached().length) ? ItemType.DEFAULT : ItemType.valuesCached()[code];

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}
						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								for (UserLootMemoryChange memoryChanges : this.result.memoryChanges) {

									memoryChanges.startingMemory = CommonUtils.unpackFloat(buffer);

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}
						if(buffer.available() != 0) {
							switch(this.shouldReadNext(16, buffer)) {
							case READ: {

								for (UserLootMemoryChange memoryChanges : this.result.memoryChanges) {

									memoryChanges.endingMemory = CommonUtils.unpackFloat(buffer);

								}
								break;
							}
							case STOP: {
								return false;
							}
							default: {
							}
							}
						}

						buffer.endNested();

						break;
					}
					case STOP: {
						return false;
					}
					default: {
					}
					}
				}

				// Closes the outcome region that was opened on READ.
				buffer.endNested();

				break;
			}
			case STOP: {
				return false;
			}
			default: {
			}
			}
		}
		// true means no STOP was met. Fields skipped because the buffer ran out keep their prior
		// values.
		return true;
	}

	// every element of a collection takes at least one byte of the remaining packet
	private static int checkSize(PacketReader buffer, int size, int reserved) throws IOException
	{
		// reserved is what earlier sizes in the same walk have already claimed, so the check also
		// limits their sum. With 3 bytes available and 0 reserved, sizes 0 to 3 pass, while 4 or
		// any negative size throws.
		if (size < 0 || size > buffer.available() - reserved) {
			throw new IOException("Invalid collection size " + size);
		}
		return size;
	}

	public void innerReadV1(PacketReader buffer, boolean nested) throws IOException
	{
		// In the older layout, every field is preceded by an int that must equal 42. Any other
		// value ends reading and leaves the remaining fields at their defaults, and the marker is
		// consumed whether or not it matches. nested is true when the caller has already consumed
		// the leading marker; with nested false, the first marker is read here as well.
		if (nested || (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42)) {
			this.modeDifficulty = CommonUtils.unpackInt(buffer);
			if (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
				int code = CommonUtils.unpackInt(buffer);
				this.boss = (code < 0 || code >= UnitType.valuesCached().length) ? UnitType.DEFAULT : UnitType.valuesCached()[code];
				if (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {
					this.phase = CommonUtils.unpackInt(buffer);
					if (buffer.available() != 0 && CommonUtils.unpackInt(buffer) == 42) {

						this.result = new RaidOutcome();
						this.result.innerReadV1(buffer, false);
					}
				}
			}
		}
	}

	@Override
	public void writeData(PacketWriter buffer) throws IOException
	{

		// Writes the byte 16 before each field, the same value innerRead passes to shouldReadNext.
		// Fields go out in the order innerRead expects (difficulty, boss, phase, outcome), and the
		// outcome is wrapped in its own nested region.
		buffer.write(16);

		CommonUtils.packInt(buffer, this.modeDifficulty);
		buffer.write(16);

		// Enums are written as ordinals, and the reader turns them back into constants by indexing
		// valuesCached(), so both sides must agree on the order of the constants.
		CommonUtils.packInt(buffer, this.boss.ordinal());
		buffer.write(16);

		CommonUtils.packInt(buffer, this.phase);
		buffer.write(16);
		buffer.beginNested();

		this.result.writeData(buffer);
		buffer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter buffer) throws IOException
	{

		// Writes 42 before every field, including the first, which matches innerReadV1 called with
		// nested false, since that call reads the leading marker itself.
		CommonUtils.packInt(buffer, 42);
		CommonUtils.packInt(buffer, this.modeDifficulty);
		CommonUtils.packInt(buffer, 42);
		CommonUtils.packInt(buffer, this.boss.ordinal());
		CommonUtils.packInt(buffer, 42);
		CommonUtils.packInt(buffer, this.phase);
		CommonUtils.packInt(buffer, 42);

		this.result.writeDataV1(buffer);
	}

	/**
	 * Returns the String representation of this BossPitRaidResults.
	 *
	 * @return The message as a string.
	 */
	@Override
	public String toString() {

		// This local named result shadows the field, so the field is read explicitly through
		// this.result.
		String result = "modeDifficulty=" + this.modeDifficulty;
		result += ", boss=" + this.boss;
		result += ", phase=" + this.phase;
		result += ", result=" + this.result;
		return "BossPitRaidResults [" + result + "]";
	}
}
