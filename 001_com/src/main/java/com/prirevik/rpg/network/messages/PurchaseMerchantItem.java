/*
 * Serializes a merchant purchase message holding a merchant type, an index, an item described as a
 * RewardDrop, and an expected cost and quantity. The reading constructor looks at the first byte
 * to pick one of two wire formats: the tagged format parsed by innerRead and
 * innerReadFieldItemToPurchase, or the older V1 format parsed by innerReadV1. Each format has a
 * writer that emits fields in the same order its reader expects. On read, every field is optional,
 * so input that ends early leaves the remaining fields at their defaults. The nested item can
 * carry a list of runes, each with a keyed map of bonuses, and these are stored column by column
 * rather than rune by rune.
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

public class PurchaseMerchantItem extends GruntMessage {
	/**
	 * Both constructors pass this name to GruntMessage, and getFullName_Static returns the same
	 * literal, so the two must change together.
	 */
	private static final String FULL_NAME = "PurchaseMerchantItem1";

	/**
	 * These defaults stay in place for any field the reader never reaches, because every read path
	 * skips or stops once input runs out.
	 */
	public MerchantType merchantType = MerchantType.DEFAULT;
	public Integer typeIndex = Integer.valueOf(0);
	public RewardDrop itemToPurchase = new RewardDrop();
	public Integer expectedCost = Integer.valueOf(0);
	public Integer expectedQuantity = Integer.valueOf(0);
	
	public PurchaseMerchantItem() {
		super(FULL_NAME);
	}

	/**
	 * The first byte picks the format. Empty input gives a V1 message with all defaults, 43 hands
	 * the rest to innerRead, 42 must be followed by three zero bytes before innerReadV1 runs, and
	 * any other value throws.
	 */
	public PurchaseMerchantItem(PacketReader in) throws IOException {
		super(FULL_NAME, in);
		if (in.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
		} else {
			int version = in.read();
			if (version != 42) {
				if (version != 43) {
					throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
				}

				this.innerRead(in);
			} else if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
				this.setVersion(ProtocolVersion.V1);
				// True is passed because the leading marker has already been consumed here, so
				// innerReadV1 starts directly at the merchant type.
				this.innerReadV1(in, true);
			}
		}

	}

	/**
	 * Fields are read in the same order writeData writes them, each behind a shouldReadNext check
	 * with 16. The method returns false as soon as a check says stop, leaving that field and every
	 * later one at its current value.
	 */
	protected boolean innerRead(PacketReader in) throws IOException {
		// shouldReadNext returns 1 to read the field and 3 to stop reading; other values leave the field as is
		if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
			case READ: {
				// The ordinal is mapped back through the cached enum values. Anything outside 0 to
				// length-1, such as -1 or a value equal to the length, becomes DEFAULT instead of
				// throwing.
				int ordinal = CommonUtils.unpackInt(in);
				this.merchantType = ordinal >= 0 && ordinal < MerchantType.valuesCached().length
						? MerchantType.valuesCached()[ordinal] : MerchantType.DEFAULT;
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}

		if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
			case READ:
				this.typeIndex = CommonUtils.unpackInt(in);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}

		// The item has its own reader, and a false from it ends the whole read just as a stop
		// result here would.
		if (!this.innerReadFieldItemToPurchase(in)) {
			return false;
		} else if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
			case READ:
				this.expectedCost = CommonUtils.unpackInt(in);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}

		if (in.available() != 0) {
			switch (shouldReadNext(16, in)) {
			case READ:
				this.expectedQuantity = CommonUtils.unpackInt(in);
				break;
			case STOP:
				return false;
			default:
				break;
			}
		}

		return true;
	}

	/**
	 * Returns true when input is already exhausted, so the item keeps its default. Otherwise a
	 * read result opens the nested block that writeData wraps around RewardDrop.writeData.
	 */
	protected boolean innerReadFieldItemToPurchase(PacketReader in) throws IOException {
		if (in.available() == 0) {
			return true;
		} else {
			switch (shouldReadNext(16, in)) {
			case READ:
				in.beginNested();
				// A fresh RewardDrop is created before parsing, so sub-fields missing from the
				// block come out as defaults rather than values left from an earlier item.
				this.itemToPurchase = new RewardDrop();
				if (in.available() != 0) {
					switch (shouldReadNext(16, in)) {
					case READ: {
						int ordinal = CommonUtils.unpackInt(in);
						this.itemToPurchase.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
								? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
						break;
					}
					case STOP:
						return false;
					default:
						break;
					}
				}

				if (in.available() != 0) {
					switch (shouldReadNext(16, in)) {
					case READ: {
						int ordinal = CommonUtils.unpackInt(in);
						this.itemToPurchase.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
								? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
						break;
					}
					case STOP:
						return false;
					default:
						break;
					}
				}

				if (in.available() != 0) {
					switch (shouldReadNext(16, in)) {
					case READ:
						this.itemToPurchase.quantity = CommonUtils.unpackInt(in);
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				if (in.available() != 0) {
					switch (shouldReadNext(16, in)) {
					case READ:
						this.itemToPurchase.wasHeroDrop = CommonUtils.unpackBoolean(in);
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// Runes are stored column by column: a count, then one column per attribute
				// covering every rune in list order. Each column loop must therefore walk the list
				// in the same order the writer used.
				if (in.available() != 0) {
					switch (shouldReadNext(16, in)) {
					case READ: {
						in.beginNested();
						int runeCount = CommonUtils.unpackSize(in);
						// A negative count, or one larger than the bytes left, is rejected, which
						// bounds the list allocation. For example, a count of 5 with 3 bytes
						// remaining throws IOException.
						if (runeCount < 0 || runeCount > in.available()) {
							throw new IOException("Invalid rune count " + runeCount);
						}
						this.itemToPurchase.rune = new ArrayList(runeCount);

						// Empty RuneData objects are created up front so that each later column
						// can fill its attribute across all runes in one pass.
						for (int i = 0; i < runeCount; ++i) {
							RuneData newRune = new RuneData();
							this.itemToPurchase.rune.add(newRune);
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									runeData.iD = CommonUtils.unpackLong(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									int ordinal = CommonUtils.unpackInt(in);
									runeData.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
											? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									int ordinal = CommonUtils.unpackInt(in);
									runeData.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
											? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									int ordinal = CommonUtils.unpackInt(in);
									runeData.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
											? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									int ordinal = CommonUtils.unpackInt(in);
									runeData.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
											? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									runeData.level = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									runeData.stars = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								// bonus counts per rune, then the keys, then the values in a nested block
								List bonusCounts = new ArrayList();
								Iterator iterator = this.itemToPurchase.rune.iterator();
								// The running total, not each count alone, is checked against the
								// bytes left. With 6 bytes remaining, counts of 3 and 4 fail on
								// the second rune because the total reaches 7.
								long totalBonusCount = 0L;

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									// Each rune's map is replaced even when its count is zero, so
									// a rune without bonuses ends up with an empty map.
									runeData.bonuses = new HashMap(0);
									int bonusCount = CommonUtils.unpackSize(in);
									totalBonusCount += bonusCount;
									if (bonusCount < 0 || totalBonusCount > in.available()) {
										throw new IOException("Invalid rune bonus count " + bonusCount);
									}
									bonusCounts.add(Integer.valueOf(bonusCount));
								}

								List bonusKeys = new ArrayList();
								int keyIndex = 0;

								// Keys are read before the nested block below opens, in rune
								// order, with one key list per rune sized by its count.
								for (RuneData runeData : this.itemToPurchase.rune) {
									bonusKeys.add(new ArrayList());
									int count = (Integer) bonusCounts.get(keyIndex);

									for (int i = 0; i < count; ++i) {
										String key = CommonUtils.unpackString(in);
										((List) bonusKeys.get(keyIndex)).add(key);
									}

									++keyIndex;
								}

								List bonusValues = new ArrayList();
								// Bonus values sit in their own nested block as three columns
								// (stat type, bonus type, sub-level), and each column spans every
								// bonus of every rune in turn.
								in.beginNested();
								int valueIndex = 0;

								for (RuneData runeData : this.itemToPurchase.rune) {
									bonusValues.add(new ArrayList());
									int count = (Integer) bonusCounts.get(valueIndex);

									for (int i = 0; i < count; ++i) {
										RuneBonusData bonusData = new RuneBonusData();
										((List) bonusValues.get(valueIndex)).add(bonusData);
									}

									++valueIndex;
								}

								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
									case READ: {
										int index = 0;

										for (RuneData runeData : this.itemToPurchase.rune) {
											Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

											while (bonusIterator.hasNext()) {
												RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();
												bonusData.statType = CommonUtils.unpackString(in);
											}

											++index;
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}

								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
									case READ: {
										int index = 0;

										for (RuneData runeData : this.itemToPurchase.rune) {
											Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

											while (bonusIterator.hasNext()) {
												RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();
												int ordinal = CommonUtils.unpackInt(in);
												bonusData.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
														? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
											}

											++index;
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}

								if (in.available() != 0) {
									switch (shouldReadNext(16, in)) {
									case READ: {
										int index = 0;

										for (RuneData runeData : this.itemToPurchase.rune) {
											Iterator bonusIterator = ((List) bonusValues.get(index)).iterator();

											while (bonusIterator.hasNext()) {
												RuneBonusData bonusData = (RuneBonusData) bonusIterator.next();
												bonusData.subLevel = CommonUtils.unpackInt(in);
											}

											++index;
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}

								// Keys and values are paired by position only after the value
								// block closes. With counts [2,0], rune 0 gets two entries and
								// rune 1 stays empty. If a key repeats, HashMap.put keeps the
								// later value, so a map can hold fewer entries than its count.
								in.endNested();
								int runeIndex = 0;

								for (RuneData runeData : this.itemToPurchase.rune) {
									List keys = (List) bonusKeys.get(runeIndex);
									List values = (List) bonusValues.get(runeIndex);
									int count = (Integer) bonusCounts.get(runeIndex);

									for (int i = 0; i < count; ++i) {
										runeData.bonuses.put((String) keys.get(i), (RuneBonusData) values.get(i));
									}

									++runeIndex;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						if (in.available() != 0) {
							switch (shouldReadNext(16, in)) {
							case READ: {
								Iterator iterator = this.itemToPurchase.rune.iterator();

								while (iterator.hasNext()) {
									RuneData runeData = (RuneData) iterator.next();
									runeData.fusionPoints = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}

						// Closes the rune block before the tier field, which the writer places
						// after the runes.
						in.endNested();
						break;
					}
					case STOP:
						return false;
					default:
						break;
					}
				}

				if (in.available() != 0) {
					switch (shouldReadNext(16, in)) {
					case READ:
						this.itemToPurchase.tier = CommonUtils.unpackInt(in);
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// Closing the item block here means the caller's next check reads expectedCost at
				// the outer level.
				in.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
			}

			return true;
		}
	}

	/**
	 * Parses the older format, where a packed 42 precedes each field. Reading stops without error
	 * at the first missing marker or at the end of input, leaving later fields at their defaults.
	 */
	public void innerReadV1(PacketReader in, boolean markerRead) throws IOException {
		if (markerRead || in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
			int ordinal = CommonUtils.unpackInt(in);
			this.merchantType = ordinal >= 0 && ordinal < MerchantType.valuesCached().length
					? MerchantType.valuesCached()[ordinal] : MerchantType.DEFAULT;
			if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
				this.typeIndex = CommonUtils.unpackInt(in);
				if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
					this.itemToPurchase = new RewardDrop();
					// RewardDrop reads its own fields, including its own leading marker, because
					// false is passed.
					this.itemToPurchase.innerReadV1(in, false);
					if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
						this.expectedCost = CommonUtils.unpackInt(in);
						if (in.available() != 0 && CommonUtils.unpackInt(in) == 42) {
							this.expectedQuantity = CommonUtils.unpackInt(in);
						}
					}
				}
			}
		}

	}

	@Override
	public void writeData(PacketWriter out) throws IOException {
		// Each field is preceded by 16, the same value innerRead passes to shouldReadNext, and the
		// order here must match the read order exactly.
		out.write(16);
		// Enums are written as ordinals, so reordering the constants of MerchantType or the nested
		// enums changes how existing data decodes.
		CommonUtils.packInt(out, this.merchantType.ordinal());
		out.write(16);
		// A null Integer field throws NullPointerException here, and likewise in writeDataV1.
		CommonUtils.packInt(out, this.typeIndex.intValue());
		out.write(16);
		// Wrapping the item in a nested block matches the beginNested and endNested calls in
		// innerReadFieldItemToPurchase.
		out.beginNested();
		this.itemToPurchase.writeData(out);
		out.endNested();
		out.write(16);
		CommonUtils.packInt(out, this.expectedCost.intValue());
		out.write(16);
		CommonUtils.packInt(out, this.expectedQuantity.intValue());
	}

	@Override
	public void writeDataV1(PacketWriter out) throws IOException {
		// Mirrors innerReadV1 by writing a packed 42 before each field, in the same order that
		// method reads them.
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, this.merchantType.ordinal());
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, this.typeIndex.intValue());
		CommonUtils.packInt(out, 42);
		this.itemToPurchase.writeDataV1(out);
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, this.expectedCost.intValue());
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, this.expectedQuantity.intValue());
	}

	@Override
	public String toString() {
		// The item part uses RewardDrop's own toString.
		String merchantTypeText = "merchantType=" + this.merchantType;
		String typeIndexText = ", typeIndex=" + this.typeIndex;
		String itemToPurchaseText = ", itemToPurchase=" + this.itemToPurchase;
		String expectedCostText = ", expectedCost=" + this.expectedCost;
		String expectedQuantityText = ", expectedQuantity=" + this.expectedQuantity;
		return "PurchaseMerchantItem [" + merchantTypeText + typeIndexText + itemToPurchaseText + expectedCostText + expectedQuantityText + "]";
	}

	public static String getFullName_Static() {
		return "PurchaseMerchantItem1";
	}
}
