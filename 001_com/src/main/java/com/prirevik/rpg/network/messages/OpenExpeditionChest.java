/*
 * Encodes and decodes a message that carries a list of reward drops. Each drop has an item type, a
 * resource type, a quantity, a hero-drop flag, a tier and a list of runes, and each rune holds a
 * map of bonuses. The current format stores data by column: each field gets its own block, opened
 * by the marker byte 16, holding that field for every drop, rune or bonus in list order. The
 * reader therefore builds empty objects from the counts first and then fills them one block at a
 * time, and writeData must emit the blocks in exactly the order innerReadFieldRewardDrops reads
 * them. An older V1 format is also handled; it opens with 42 and leaves the encoding of each drop
 * to RewardDrop, and checkSize checks every count that is read against the bytes still available.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OpenExpeditionChest extends GruntMessage {
	private static final String FULL_NAME = "OpenExpeditionChest1";
	/**
	 * Drops in wire order. Every column is matched to drops by position, so the order of this list
	 * is the order of each field block. Both constructors start it as an empty list, so a message
	 * decoded from no data has zero drops rather than null.
	 */
	public List<RewardDrop> rewardDrops;
	
	/**
	 * Builds an empty message for sending; rewardDrops is filled before writeData or writeDataV1
	 * runs.
	 */
	public OpenExpeditionChest() {
		super("OpenExpeditionChest1");
		this.rewardDrops = new ArrayList(0);
	}
	
	/**
	 * An empty reader gives a V1 message with no drops. Otherwise the first byte chooses the
	 * format. If the first byte is 42 but any of the next three bytes is not zero, reading stops
	 * there: no version is set here and the list stays empty. Any first byte other than 42 or 43
	 * throws a RuntimeException; for example, 16 gives "Incompatable grunt version '16'".
	 */
	public OpenExpeditionChest(PacketReader reader) throws IOException {
		super("OpenExpeditionChest1", reader);
		this.rewardDrops = new ArrayList(0);
		if(reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			// 42 followed by three zero bytes marks the V1 format, 43 the current one
			int header = reader.read();
			if(header == 42) {
				header = reader.read();
				if(header == 0) {
					header = reader.read();
					if(header == 0) {
						header = reader.read();
						if(header == 0) {
							this.setVersion(ProtocolVersion.V1);
							// Passing true tells innerReadV1 that the 42 header has already been
							// consumed, so it does not try to read it again.
							this.innerReadV1(reader, true);
						}
					}
				}
			} else if(header == 43) {
				// The boolean that innerRead returns is not checked here, so a STOP marker leaves
				// the message with whatever fields were filled before it.
				this.innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version \'" + header + "\'");
			}
		}
	}
	
	/**
	 * Returns false when a STOP marker ended reading early, and true otherwise.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		return this.innerReadFieldRewardDrops(reader);
	}
	
	/**
	 * Each block is guarded by available() != 0, so a packet that ends early leaves the later
	 * fields at their initial values and still returns true. For each block, shouldReadNext(16,
	 * reader) decides what happens: READ fills the field and then falls through to the default
	 * break, so reading goes on to the next block; STOP returns false at once; any other result
	 * leaves that field unread by this code.
	 */
	protected boolean innerReadFieldRewardDrops(PacketReader reader) throws IOException {
		if(reader.available() != 0) {
			switch(this.shouldReadNext(16, reader)) {
				case READ:
					// Opens the outer nested section. The last endNested of this method closes it
					// after the tier block, matching the beginNested that writeData calls right
					// after its first marker.
					reader.beginNested();
					// The count is checked before the list is allocated, so a corrupt count fails
					// with an IOException instead of creating a huge list.
					int dropCount = checkSize(CommonUtils.unpackSize(reader), reader);
					this.rewardDrops = new ArrayList(dropCount);
					
					// Placeholder drops are created up front so that every later column can fill
					// them by position.
					for(int i = 0; i < dropCount; ++i) {
						RewardDrop drop = new RewardDrop();
						this.rewardDrops.add(drop);
					}
					
					if(reader.available() != 0) {
						switch(this.shouldReadNext(16, reader)) {
							case READ:
								Iterator dropIterator = this.rewardDrops.iterator();
								
								while(dropIterator.hasNext()) {
									RewardDrop drop = (RewardDrop)dropIterator.next();
									int ordinal = CommonUtils.unpackInt(reader);
									// An ordinal outside the enum's range falls back to DEFAULT.
									// For an enum with four values, ordinals 0 to 3 map directly,
									// while -1 or 4 give DEFAULT.
									drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length?ItemType.valuesCached()[ordinal]:ItemType.DEFAULT;
								}
							// The READ case has no break, so after reading it runs into default
							// and leaves the switch normally; only STOP returns from the method.
							default:
								break;
							case STOP:
								return false;
						}
					}
					
					if(reader.available() != 0) {
						switch(this.shouldReadNext(16, reader)) {
							case READ:
								Iterator dropIterator = this.rewardDrops.iterator();
								
								while(dropIterator.hasNext()) {
									RewardDrop drop = (RewardDrop)dropIterator.next();
									int ordinal = CommonUtils.unpackInt(reader);
									drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length?ResourceType.valuesCached()[ordinal]:ResourceType.DEFAULT;
								}
							default:
								break;
							case STOP:
								return false;
						}
					}
					
					if(reader.available() != 0) {
						switch(this.shouldReadNext(16, reader)) {
							case READ:
								Iterator dropIterator = this.rewardDrops.iterator();
								
								while(dropIterator.hasNext()) {
									RewardDrop drop = (RewardDrop)dropIterator.next();
									// The quantity is stored as read, with no range check.
									drop.quantity = CommonUtils.unpackInt(reader);
								}
							default:
								break;
							case STOP:
								return false;
						}
					}
					
					if(reader.available() != 0) {
						switch(this.shouldReadNext(16, reader)) {
							case READ:
								Iterator dropIterator = this.rewardDrops.iterator();
								
								while(dropIterator.hasNext()) {
									RewardDrop drop = (RewardDrop)dropIterator.next();
									drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
								}
							default:
								break;
							case STOP:
								return false;
						}
					}
					
					if(reader.available() != 0) {
						switch(this.shouldReadNext(16, reader)) {
							case READ:
								// Opens the rune section. It is closed after the fusionPoints
								// block, before the tier block, mirroring the beginNested that
								// writeData calls before it writes the rune counts.
								reader.beginNested();
								int runeTotal = 0;
								Iterator dropIterator = this.rewardDrops.iterator();
								
								while(dropIterator.hasNext()) {
									RewardDrop drop = (RewardDrop)dropIterator.next();
									// Each drop's rune count is checked on its own, and then the
									// running total is checked too. For drops with 3 and 4 runes,
									// the total of 7 must also fit in the remaining bytes, so many
									// small lists cannot add up to more runes than the packet
									// could hold.
									int runeCount = checkSize(CommonUtils.unpackSize(reader), reader);
									runeTotal = checkSize(runeTotal + runeCount, reader);
									drop.rune = new ArrayList(runeCount);
									
									for(int i = 0; i < runeCount; ++i) {
										RuneData runeData = new RuneData();
										drop.rune.add(runeData);
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											// Every rune column walks the drops in order and then
											// each drop's runes in order. This is the same
											// flattened order that writeData uses, so the values
											// line up.
											Iterator runeDropIterator = this.rewardDrops.iterator();
											
											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();
												
												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													// Rune ids are read as longs, unlike the other rune
													// fields, which are ints or enum ordinals.
													runeData.iD = CommonUtils.unpackLong(reader);
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											Iterator runeDropIterator = this.rewardDrops.iterator();
											
											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();
												
												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													int ordinal = CommonUtils.unpackInt(reader);
													runeData.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length?RuneSetType.valuesCached()[ordinal]:RuneSetType.DEFAULT;
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											Iterator runeDropIterator = this.rewardDrops.iterator();
											
											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();
												
												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													int ordinal = CommonUtils.unpackInt(reader);
													runeData.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length?RuneEquipSlot.valuesCached()[ordinal]:RuneEquipSlot.DEFAULT;
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											Iterator runeDropIterator = this.rewardDrops.iterator();
											
											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();
												
												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													int ordinal = CommonUtils.unpackInt(reader);
													runeData.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length?Rarity.valuesCached()[ordinal]:Rarity.DEFAULT;
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											Iterator runeDropIterator = this.rewardDrops.iterator();
											
											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();
												
												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													int ordinal = CommonUtils.unpackInt(reader);
													runeData.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length?UnitType.valuesCached()[ordinal]:UnitType.DEFAULT;
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											Iterator runeDropIterator = this.rewardDrops.iterator();
											
											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();
												
												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													// The level is stored as read, without a range
													// check, and the same holds for stars and
													// fusionPoints below.
													runeData.level = CommonUtils.unpackInt(reader);
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											Iterator runeDropIterator = this.rewardDrops.iterator();
											
											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();
												
												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													runeData.stars = CommonUtils.unpackInt(reader);
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											// number of bonuses of each rune, in rune order
											List bonusCounts = new ArrayList();
											// One marker covers both the per-rune bonus counts and
											// the keys that follow. No marker sits between them,
											// which matches writeData: it writes the counts after
											// their marker and the keys right after that.
											Iterator runeDropIterator = this.rewardDrops.iterator();

											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													// The map is replaced by an empty one before any
													// entries are known. Entries are added only at the
													// end of this block, so a STOP inside the bonus
													// value columns returns with every rune's bonuses
													// empty.
													runeData.bonuses = new HashMap(0);
													bonusCounts.add(Integer.valueOf(checkSize(CommonUtils.unpackSize(reader), reader)));
												}
											}

											// bonus keys of each rune
											List bonusKeys = new ArrayList();
											// runeIndex flattens each (drop, rune) pair into one
											// index across all drops. With drops holding 2 runes
											// and 1 rune, the second drop's only rune has index 2,
											// and that index picks its count, keys and values from
											// the three parallel lists.
											int runeIndex = 0;
											runeDropIterator = this.rewardDrops.iterator();

											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while(runeIterator.hasNext()) {
													runeIterator.next();
													bonusKeys.add(new ArrayList());
													int bonusCount = ((Integer)bonusCounts.get(runeIndex)).intValue();

													for(int k = 0; k < bonusCount; ++k) {
														// Each rune's keys are read as strings, as many as
														// that rune's recorded count.
														String key = CommonUtils.unpackString(reader);
														((List)bonusKeys.get(runeIndex)).add(key);
													}

													++runeIndex;
												}
											}

											// bonus values of each rune, filled field by field below
											List bonusValues = new ArrayList();
											// The nested section for bonus values begins only
											// after all the keys have been read. This mirrors
											// writeData, which opens its section after writing the
											// keys.
											reader.beginNested();
											runeIndex = 0;
											runeDropIterator = this.rewardDrops.iterator();

											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while(runeIterator.hasNext()) {
													runeIterator.next();
													bonusValues.add(new ArrayList());
													int bonusCount = ((Integer)bonusCounts.get(runeIndex)).intValue();

													for(int k = 0; k < bonusCount; ++k) {
														// Empty bonus objects are created, one per key, so
														// the value columns below can fill them by position.
														RuneBonusData bonus = new RuneBonusData();
														((List)bonusValues.get(runeIndex)).add(bonus);
													}

													++runeIndex;
												}
											}

											if(reader.available() != 0) {
												switch(this.shouldReadNext(16, reader)) {
													case READ:
														Iterator bonusDropIterator = this.rewardDrops.iterator();
														// bonusRuneIndex repeats the same flattened rune
														// numbering, so that each rune finds its own list of
														// bonus values.
														int bonusRuneIndex = 0;

														while(bonusDropIterator.hasNext()) {
															RewardDrop drop = (RewardDrop)bonusDropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while(runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List)bonusValues.get(bonusRuneIndex)).iterator();

																while(bonusIterator.hasNext()) {
																	((RuneBonusData)bonusIterator.next()).statType = CommonUtils.unpackString(reader);
																}

																++bonusRuneIndex;
															}
														}
													default:
														break;
													case STOP:
														return false;
												}
											}

											if(reader.available() != 0) {
												switch(this.shouldReadNext(16, reader)) {
													case READ:
														Iterator bonusDropIterator = this.rewardDrops.iterator();
														int bonusRuneIndex = 0;

														while(bonusDropIterator.hasNext()) {
															RewardDrop drop = (RewardDrop)bonusDropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while(runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List)bonusValues.get(bonusRuneIndex)).iterator();

																while(bonusIterator.hasNext()) {
																	RuneBonusData bonus = (RuneBonusData)bonusIterator.next();
																	int ordinal = CommonUtils.unpackInt(reader);
																	// The bonus type goes through the same ordinal
																	// check, so an out-of-range value becomes
																	// RuneBonusType.DEFAULT.
																	bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length?RuneBonusType.valuesCached()[ordinal]:RuneBonusType.DEFAULT;
																}

																++bonusRuneIndex;
															}
														}
													default:
														break;
													case STOP:
														return false;
												}
											}

											if(reader.available() != 0) {
												switch(this.shouldReadNext(16, reader)) {
													case READ:
														Iterator bonusDropIterator = this.rewardDrops.iterator();
														int bonusRuneIndex = 0;

														while(bonusDropIterator.hasNext()) {
															RewardDrop drop = (RewardDrop)bonusDropIterator.next();
															Iterator runeIterator = drop.rune.iterator();

															while(runeIterator.hasNext()) {
																runeIterator.next();
																Iterator bonusIterator = ((List)bonusValues.get(bonusRuneIndex)).iterator();

																while(bonusIterator.hasNext()) {
																	((RuneBonusData)bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
																}

																++bonusRuneIndex;
															}
														}
													default:
														break;
													case STOP:
														return false;
												}
											}

											// The bonus value section is closed before the keys
											// and values are joined into maps; that join reads
											// nothing.
											reader.endNested();
											runeIndex = 0;
											runeDropIterator = this.rewardDrops.iterator();

											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													List keys = (List)bonusKeys.get(runeIndex);
													List values = (List)bonusValues.get(runeIndex);
													int bonusCount = ((Integer)bonusCounts.get(runeIndex)).intValue();

													// The k-th key is paired with the k-th value. If a
													// key appears twice, the later value replaces the
													// earlier one, so the map can end up with fewer
													// entries than the count. For example, keys "a",
													// "b", "a" give two entries, with "a" holding the
													// third value.
													for(int k = 0; k < bonusCount; ++k) {
														((Map)runeData.bonuses).put(keys.get(k), values.get(k));
													}

													++runeIndex;
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								if(reader.available() != 0) {
									switch(this.shouldReadNext(16, reader)) {
										case READ:
											Iterator runeDropIterator = this.rewardDrops.iterator();

											while(runeDropIterator.hasNext()) {
												RewardDrop drop = (RewardDrop)runeDropIterator.next();
												Iterator runeIterator = drop.rune.iterator();

												while(runeIterator.hasNext()) {
													RuneData runeData = (RuneData)runeIterator.next();
													runeData.fusionPoints = CommonUtils.unpackInt(reader);
												}
											}
										default:
											break;
										case STOP:
											return false;
									}
								}
								
								// Closes the rune section. The tier column that follows belongs to
								// the outer section.
								reader.endNested();
							default:
								break;
							case STOP:
								return false;
						}
					}
					
					if(reader.available() != 0) {
						switch(this.shouldReadNext(16, reader)) {
							case READ:
								Iterator dropIterator = this.rewardDrops.iterator();
								
								while(dropIterator.hasNext()) {
									RewardDrop drop = (RewardDrop)dropIterator.next();
									// The tier is read for every drop, after all the rune data.
									drop.tier = CommonUtils.unpackInt(reader);
								}
							default:
								break;
							case STOP:
								return false;
						}
					}
					
					// Closes the outer section opened before the drop count.
					reader.endNested();
				default:
					break;
				case STOP:
					return false;
			}
		}
		
		// Also reached when the data ran out before every block was read, so true does not mean
		// every field was present.
		return true;
	}
	
	/**
	 * When headerRead is false, the header is read with unpackInt and must equal 42. If it does
	 * not, or if the reader is empty, rewardDrops is left unchanged. The count is then checked by
	 * checkSize, and each drop decodes its own fields through RewardDrop.innerReadV1 before it is
	 * added, so the list keeps the wire order.
	 */
	public void innerReadV1(PacketReader reader, boolean headerRead) throws IOException {
		if(headerRead || reader.available() != 0) {
			int count;
			if(headerRead || CommonUtils.unpackInt(reader) == 42) {
				count = checkSize(CommonUtils.unpackInt(reader), reader);
				this.rewardDrops = new ArrayList(count);

				for (int i = 0; i < count; ++i) {
					RewardDrop drop = new RewardDrop();
					drop.innerReadV1(reader, false);
					this.rewardDrops.add(drop);
				}
			}
		}
	}
	
	@Override
	public void writeData(PacketWriter writer) throws IOException {
		writer.write(16);
		// Opens the outer section; the final endNested closes it after the tier column.
		writer.beginNested();
		CommonUtils.packInt(writer, this.rewardDrops.size());
		writer.write(16);
		Iterator itemTypeIterator = this.rewardDrops.iterator();
		
		while(itemTypeIterator.hasNext()) {
			RewardDrop drop = (RewardDrop)itemTypeIterator.next();
			CommonUtils.packInt(writer, drop.itemType.ordinal());
		}
		
		writer.write(16);
		Iterator resourceTypeIterator = this.rewardDrops.iterator();
		
		while(resourceTypeIterator.hasNext()) {
			RewardDrop drop = (RewardDrop)resourceTypeIterator.next();
			CommonUtils.packInt(writer, drop.resourceType.ordinal());
		}
		
		writer.write(16);
		Iterator quantityIterator = this.rewardDrops.iterator();
		
		while(quantityIterator.hasNext()) {
			RewardDrop drop = (RewardDrop)quantityIterator.next();
			CommonUtils.packInt(writer, drop.quantity);
		}
		
		writer.write(16);
		Iterator heroDropIterator = this.rewardDrops.iterator();
		
		while(heroDropIterator.hasNext()) {
			RewardDrop drop = (RewardDrop)heroDropIterator.next();
			CommonUtils.packBoolean(writer, drop.wasHeroDrop);
		}
		
		writer.write(16);
		// Opens the rune section, which holds the rune counts and every rune column up to
		// fusionPoints.
		writer.beginNested();
		Iterator dropIterator;
		RewardDrop drop;
		RuneData runeData;
		Iterator runeIterator;
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			// One count per drop; the reader takes these as the sizes of each drop's rune list.
			CommonUtils.packInt(writer, drop.rune.size());
		}

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				CommonUtils.packLong(writer, runeData.iD);
			}
		}

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				CommonUtils.packInt(writer, runeData.type.ordinal());
			}
		}
		
		writer.write(16);
		dropIterator = this.rewardDrops.iterator();
		
		while(dropIterator.hasNext()) {
			drop = (RewardDrop)dropIterator.next();
			runeIterator = drop.rune.iterator();
			
			while(runeIterator.hasNext()) {
				runeData = (RuneData)runeIterator.next();
				CommonUtils.packInt(writer, runeData.slot.ordinal());
			}
		}
		
		writer.write(16);
		dropIterator = this.rewardDrops.iterator();
		
		while(dropIterator.hasNext()) {
			drop = (RewardDrop)dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				CommonUtils.packInt(writer, runeData.rarity.ordinal());
			}
		}
		
		writer.write(16);
		dropIterator = this.rewardDrops.iterator();
		
		while(dropIterator.hasNext()) {
			drop = (RewardDrop)dropIterator.next();
			runeIterator = drop.rune.iterator();
			
			while(runeIterator.hasNext()) {
				runeData = (RuneData)runeIterator.next();
				CommonUtils.packInt(writer, runeData.heroRestriction.ordinal());
			}
		}
		
		writer.write(16);
		dropIterator = this.rewardDrops.iterator();
		
		while(dropIterator.hasNext()) {
			drop = (RewardDrop)dropIterator.next();
			runeIterator = drop.rune.iterator();
			
			while(runeIterator.hasNext()) {
				runeData = (RuneData)runeIterator.next();
				CommonUtils.packInt(writer, runeData.level);
			}
		}
		
		writer.write(16);
		dropIterator = this.rewardDrops.iterator();
		
		while(dropIterator.hasNext()) {
			drop = (RewardDrop)dropIterator.next();
			runeIterator = drop.rune.iterator();
			
			while(runeIterator.hasNext()) {
				runeData = (RuneData)runeIterator.next();
				CommonUtils.packInt(writer, runeData.stars);
			}
		}

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				// One bonus count per rune, in flattened rune order. The keys follow without a
				// marker of their own.
				CommonUtils.packInt(writer, runeData.bonuses.size());
			}
		}

		// keys of each rune's bonuses, in the order they were written
		Map bonusKeys = new HashMap();
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				// The keys of each rune are recorded as they are written. The three value blocks
				// below then walk these recorded lists, so statType, bonusType and subLevel come
				// out in the same order as the keys. The reader depends on this order when it
				// pairs keys with values by position.
				bonusKeys.put(runeData.bonuses, new ArrayList());
				Iterator keyIterator = runeData.bonuses.keySet().iterator();

				while (keyIterator.hasNext()) {
					String key = (String) keyIterator.next();
					CommonUtils.packString(writer, key);
					((List) bonusKeys.get(runeData.bonuses)).add(key);
				}
			}
		}

		// Opens the bonus value section after the keys, matching where the reader calls
		// beginNested.
		writer.beginNested();
		// the bonus entries themselves carry no data of their own
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			dropIterator.next();
		}

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				Iterator keyIterator = ((List) bonusKeys.get(runeData.bonuses)).iterator();

				while (keyIterator.hasNext()) {
					String key = (String) keyIterator.next();
					// Looks up each bonus by its key. A key mapped to null would make the field
					// access throw a NullPointerException.
					CommonUtils.packString(writer, runeData.bonuses.get(key).statType);
				}
			}
		}

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				Iterator keyIterator = ((List) bonusKeys.get(runeData.bonuses)).iterator();

				while (keyIterator.hasNext()) {
					String key = (String) keyIterator.next();
					CommonUtils.packInt(writer, runeData.bonuses.get(key).bonusType.ordinal());
				}
			}
		}

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				Iterator keyIterator = ((List) bonusKeys.get(runeData.bonuses)).iterator();

				while (keyIterator.hasNext()) {
					String key = (String) keyIterator.next();
					CommonUtils.packInt(writer, runeData.bonuses.get(key).subLevel);
				}
			}
		}

		// Closes the bonus value section before the fusionPoints column, which the reader reads
		// outside that section.
		writer.endNested();

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			runeIterator = drop.rune.iterator();

			while (runeIterator.hasNext()) {
				runeData = (RuneData) runeIterator.next();
				CommonUtils.packInt(writer, runeData.fusionPoints);
			}
		}

		// Closes the rune section, so the tier column is written at the outer level, where the
		// reader expects it.
		writer.endNested();

		writer.write(16);
		dropIterator = this.rewardDrops.iterator();

		while (dropIterator.hasNext()) {
			drop = (RewardDrop) dropIterator.next();
			CommonUtils.packInt(writer, drop.tier);
		}

		writer.endNested();
	}
	
	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// The header 42 and the drop count are written with packInt, and then each drop writes its
		// own V1 data. innerReadV1, called with headerRead false, reads this same sequence back.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.rewardDrops.size());
		Iterator dropIterator = this.rewardDrops.iterator();
		
		while(dropIterator.hasNext()) {
			RewardDrop drop = (RewardDrop)dropIterator.next();
			drop.writeDataV1(writer);
		}
		
	}
	
	@Override
	public String toString() {
		// Uses the list's own toString; an empty list gives "OpenExpeditionChest
		// [rewardDrops=[]]".
		String fields = "rewardDrops=" + this.rewardDrops;
		return "OpenExpeditionChest [" + fields + "]";
	}

	/**
	 * Returns the same name that both constructors pass to the superclass.
	 */
	public static String getFullName_Static() {
		return "OpenExpeditionChest1";
	}

	// every element written for a counted list takes at least one byte of the remaining packet
	private static int checkSize(int size, PacketReader reader) throws IOException {
		// A count of 5 with only 3 bytes left throws "Invalid element count 5". A count of 0
		// always passes, and a negative count always fails.
		if(size < 0 || size > reader.available()) {
			throw new IOException("Invalid element count " + size);
		}
		return size;
	}
}
