/*
 * Carries an Integer power and a list of ExtendedHeroSummary entries in two layouts. The tagged
 * layout (version 43, writeData) stores the list column by column. An outer nested block holds the
 * count, then a nested block with the HeroSummary columns (type, rarity, level, stars,
 * isLegendary, skin), then the health and energy columns. Each column follows a 0x10 byte and
 * holds one value per entry in list order. The V1 layout (version 42, writeDataV1) writes 42,
 * power, 42, the count, and then each entry's own V1 form. innerRead and innerReadV1 mirror these
 * two writers.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LineupSummary extends GruntMessage {
	private static final String FULL_NAME = getFullName_Static();

	/**
	 * Keeps its default of 0 when its column is absent or skipped.
	 */
	public Integer power = 0;
	/**
	 * Starts empty, and each read path replaces it with a new list sized to the decoded count.
	 */
	public List<ExtendedHeroSummary> lineup = new ArrayList<ExtendedHeroSummary>(0);

	public LineupSummary() {
		super(FULL_NAME);
	}

	protected boolean innerRead(PacketReader reader) throws IOException {
		// Power is optional. With no bytes left, control goes straight to the lineup, which
		// returns true on empty input.
		if (reader.available() != 0) {
			// 0: read the field, 2: stop reading
			switch (shouldReadNext(0x10, reader)) {
				case READ:
					power = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		return innerReadFieldLineup(reader);
	}

	/**
	 * Because values are stored by column, the column order here must match writeData exactly;
	 * each loop consumes exactly one value per entry.
	 */
	protected boolean innerReadFieldLineup(PacketReader reader) throws IOException {
		if (reader.available() == 0)
			return true;

		switch (shouldReadNext(0x10, reader)) {
			case READ:
				reader.beginNested();
				int size_lineup = CommonUtils.unpackSize(reader);
				lineup = new ArrayList<ExtendedHeroSummary>(size_lineup);
				int size = 0;
				// All entries are created first, with default fields. For example, a count of 3
				// makes three blank entries, and each later column then reads three values.
				while (size < size_lineup) {
					ExtendedHeroSummary tto = new ExtendedHeroSummary();

					lineup.add(tto);
					size += 1;
				}

				if (reader.available() != 0) {
					switch (shouldReadNext(0x10, reader)) {
						case READ:
							reader.beginNested();
							for (ExtendedHeroSummary tto : lineup) {
								// Gives each entry a fresh HeroSummary once the summary block's
								// tag is seen, so the column loops below can assign into it.
								tto.summary = new HeroSummary();
							}

							if (reader.available() != 0) {
								switch (shouldReadNext(0x10, reader)) {
									case READ:
										for (ExtendedHeroSummary tto : lineup) {
											int type_temp = CommonUtils.unpackInt(reader);
											// An out-of-range ordinal falls back to
											// UnitType.DEFAULT. With 5 cached constants, -1 or 5
											// gives DEFAULT, while 2 picks the third constant.
											tto.summary.type = type_temp >= 0 && type_temp < UnitType.valuesCached().length ? UnitType.valuesCached()[type_temp] : UnitType.DEFAULT;
										}
										break;
									case STOP:
										return false;
									default:
										break;
								}
							}

							if (reader.available() != 0) {
								switch (shouldReadNext(0x10, reader)) {
									case READ:
										for (ExtendedHeroSummary tto : lineup) {
											int rarity_temp = CommonUtils.unpackInt(reader);
											tto.summary.rarity = rarity_temp >= 0 && rarity_temp < Rarity.valuesCached().length ? Rarity.valuesCached()[rarity_temp] : Rarity.DEFAULT;
										}
										break;
									case STOP:
										return false;
									default:
										break;
								}
							}

							if (reader.available() != 0) {
								switch (shouldReadNext(0x10, reader)) {
									case READ:
										for (ExtendedHeroSummary tto : lineup) {
											int level_temp = CommonUtils.unpackInt(reader);
											tto.summary.level = level_temp;
										}
										break;
									case STOP:
										return false;
									default:
										break;
								}
							}

							if (reader.available() != 0) {
								switch (shouldReadNext(0x10, reader)) {
									case READ:
										for (ExtendedHeroSummary tto : lineup) {
											int stars_temp = CommonUtils.unpackInt(reader);
											tto.summary.stars = stars_temp;
										}
										break;
									case STOP:
										return false;
									default:
										break;
								}
							}

							if (reader.available() != 0) {
								switch (shouldReadNext(0x10, reader)) {
									case READ:
										for (ExtendedHeroSummary tto : lineup) {
											boolean isLegendary_temp = CommonUtils.unpackBoolean(reader);
											tto.summary.isLegendary = isLegendary_temp;
										}
										break;
									case STOP:
										return false;
									default:
										break;
								}
							}

							if (reader.available() != 0) {
								switch (shouldReadNext(0x10, reader)) {
									case READ:
										for (ExtendedHeroSummary tto : lineup) {
											int skin_temp = CommonUtils.unpackInt(reader);
											tto.summary.skin = skin_temp >= 0 && skin_temp < ItemType.valuesCached().length ? ItemType.valuesCached()[skin_temp] : ItemType.DEFAULT;
										}
										break;
									case STOP:
										return false;
									default:
										break;
								}
							}
							// Closes the summary block, matching the inner endNested in writeData,
							// before the health column.
							reader.endNested();
							break;
						case STOP:
							return false;
						default:
							break;
					}
				}

				// The health and energy columns follow the summary block inside the outer nested
				// block.
				if (reader.available() != 0) {
					switch (shouldReadNext(0x10, reader)) {
						case READ:
							for (ExtendedHeroSummary tto : lineup) {
								int health_temp = CommonUtils.unpackInt(reader);
								tto.health = health_temp;
							}
							break;
						case STOP:
							return false;
						default:
							break;
					}
				}

				if (reader.available() != 0) {
					switch (shouldReadNext(0x10, reader)) {
						case READ:
							for (ExtendedHeroSummary tto : lineup) {
								int energy_temp = CommonUtils.unpackInt(reader);
								tto.energy = energy_temp;
							}
							break;
						case STOP:
							return false;
						default:
							break;
					}
				}
				// Closes the outer nested block that was opened before the count.
				reader.endNested();
				break;
			case STOP:
				return false;
			default:
				break;
		}

		return true;
	}

	/**
	 * Reads the message from the given reader.
	 *
	 * @param reader
	 *     Reader being used
	 *
	 * @throws IOException
	 *     When IO stuff fails.
	 */
	public LineupSummary(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			if (version == 42) {
				// Short-circuit: a nonzero byte after 42 stops the check, and the constructor
				// returns with defaults and no version set.
				if (!(reader.read() == 0 && reader.read() == 0 && reader.read() == 0))
					return;
				setVersion(ProtocolVersion.V1);
				innerReadV1(reader, true);
			} else if (version == 43) {
				innerRead(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	public void innerReadV1(PacketReader reader, boolean verify) throws IOException {
		if (!verify) {
			if (reader.available() == 0) {
				return;
			}
			if (CommonUtils.unpackInt(reader) != 42) {
				return;
			}
		}
		// The V1 field order is power, a second packed 42, the count, then the entries. Running
		// out of bytes or a wrong marker returns early and leaves later fields at their defaults.
		power = CommonUtils.unpackInt(reader);
		if (reader.available() == 0) {
			return;
		}
		if (CommonUtils.unpackInt(reader) != 42) {
			return;
		}
		int size_lineup = CommonUtils.unpackSize(reader);
		lineup = new ArrayList<ExtendedHeroSummary>(size_lineup);
		int size = 0;
		while (size < size_lineup) {
			ExtendedHeroSummary tto = new ExtendedHeroSummary();
			// Each entry decodes itself with verify false, one after another, in the order
			// writeDataV1 wrote them.
			tto.innerReadV1(reader, false);
			lineup.add(tto);
			size += 1;
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeData(PacketWriter pw) throws IOException {
		// Every column is introduced by a 0x10 byte, which the reader's shouldReadNext(0x10, ...)
		// calls consume.
		pw.write(0x10);
		CommonUtils.packInt(pw, power);
		pw.write(0x10);
		pw.beginNested();
		CommonUtils.packInt(pw, lineup.size());
		pw.write(0x10);
		pw.beginNested();
		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			// Enums are written as ordinals, and the reader indexes valuesCached with them, so
			// both ends must share the same constant order.
			CommonUtils.packInt(pw, tto.summary.type.ordinal());
		}

		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			CommonUtils.packInt(pw, tto.summary.rarity.ordinal());
		}

		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			CommonUtils.packInt(pw, tto.summary.level);
		}

		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			CommonUtils.packInt(pw, tto.summary.stars);
		}

		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			CommonUtils.packBoolean(pw, tto.summary.isLegendary);
		}

		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			CommonUtils.packInt(pw, tto.summary.skin.ordinal());
		}
		// Closes the summary block before the health and energy columns, as innerReadFieldLineup
		// expects.
		pw.endNested();
		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			CommonUtils.packInt(pw, tto.health);
		}

		pw.write(0x10);
		for (ExtendedHeroSummary tto : lineup) {
			CommonUtils.packInt(pw, tto.energy);
		}
		pw.endNested();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeDataV1(PacketWriter pw) throws IOException {
		CommonUtils.packInt(pw, 42);
		CommonUtils.packInt(pw, power);
		CommonUtils.packInt(pw, 42);
		CommonUtils.packInt(pw, lineup.size());
		for (ExtendedHeroSummary tto : lineup) {
			// Each entry writes its own V1 form, which innerReadV1 reads back through the entry's
			// innerReadV1 with verify false.
			tto.writeDataV1(pw);
		}

	}

	/**
	 * Built in toString
	 */
	@Override
	public String toString() {
		String out = "";

		out += "power" + "=" + power;
		// The lineup part is built from the List's toString, which formats each entry with its own
		// toString.
		out += ", " + "lineup" + "=" + lineup;

		return "LineupSummary" + " [" + out + "]";
	}

	/**
	 * Used to return name of full class
	 */
	public static String getFullName_Static() {
		return "LineupSummary1";
	}
}
