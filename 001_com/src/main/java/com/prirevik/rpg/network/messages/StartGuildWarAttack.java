/*
 * Carries a guild-war attack request: the target user ID, the target lineup number and the
 * attacking hero lineup. The reading constructor looks at the first byte to choose a layout. It
 * decodes the V1 layout with innerReadV1 and the tagged layout with innerRead and
 * innerReadFieldAttackingHeroes. writeDataV1 and writeData write those two layouts. Any field that
 * the input ends before keeps its declared default.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

public class StartGuildWarAttack extends GruntMessage {
	private static final String FULL_NAME = "StartGuildWarAttack1";
	public Long userIDToAttack = 0L;
	public Integer lineupNumToAttack = 0;
	public HeroLineup attackingHeroes = new HeroLineup();

	public StartGuildWarAttack() {
		super(FULL_NAME);
	}

	public StartGuildWarAttack(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);
		// An empty body is accepted as V1, with every field left at its default.
		if(reader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			int version = reader.read();
			// The V1 layout is taken only when byte 42 is followed by three zero bytes. Those four
			// header bytes are consumed here, which is why innerReadV1 is called with required
			// set.
			if(version == 42) {
				if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(ProtocolVersion.V1);
					innerReadV1(reader, true);
				}
			} else {
				// Any first byte other than 42 or 43 is rejected; 43 selects the tagged layout.
				if(version != 43) {
					throw new RuntimeException("Incompatable grunt version '" + version + "'");
				}
				innerRead(reader);
			}
		}
	}

	/**
	 * Fields are read in declaration order, and each is gated by shouldReadNext with 16. Input
	 * that runs out before a field leaves that field at its default. STOP ends the whole read with
	 * false.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		// 1: read the field, 3: stop reading
		if(reader.available() != 0) {
			switch(shouldReadNext(16, reader)) {
				case READ:
					this.userIDToAttack = CommonUtils.unpackLong(reader);
					break;
				case STOP:
					return false;
			}
		}

		if(reader.available() != 0) {
			switch(shouldReadNext(16, reader)) {
				case READ:
					this.lineupNumToAttack = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
			}
		}

		return this.innerReadFieldAttackingHeroes(reader);
	}

	protected boolean innerReadFieldAttackingHeroes(PacketReader reader) throws IOException {
		if(reader.available() != 0) {
			switch(shouldReadNext(16, reader)) {
				case READ:
					reader.beginNested();
					this.attackingHeroes = new HeroLineup();
					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ: {
								// The count comes from the stream, so the initial capacity is
								// clamped to the bytes left. A count of 1000 with 12 bytes
								// available gives capacity 12. A negative count gives capacity 0
								// and no loop iterations.
								int heroesIterator0 = CommonUtils.unpackSize(reader);
								this.attackingHeroes.heroes = new ArrayList(Math.max(0, Math.min(heroesIterator0, reader.available())));

								for(int i = 0; i < heroesIterator0; ++i) {
									int el = CommonUtils.unpackInt(reader);
									UnitType heroType;
									// An out-of-range ordinal falls back to UnitType.DEFAULT
									// instead of throwing, for example -1 or a value equal to the
									// number of constants.
									if(el >= 0 && el < UnitType.valuesCached().length) {
										heroType = UnitType.valuesCached()[el];
									} else {
										heroType = UnitType.DEFAULT;
									}

									this.attackingHeroes.heroes.add(heroType);
								}
								break;
							}
							case STOP:
								return false;
						}
					}

					if(reader.available() != 0) {
						switch(shouldReadNext(16, reader)) {
							case READ:
								int mercenaryTypeAux1 = CommonUtils.unpackInt(reader);
								UnitType mercenaryTypeAux;
								if(mercenaryTypeAux1 >= 0 && mercenaryTypeAux1 < UnitType.valuesCached().length) {
									mercenaryTypeAux = UnitType.valuesCached()[mercenaryTypeAux1];
								} else {
									mercenaryTypeAux = UnitType.DEFAULT;
								}

								this.attackingHeroes.mercenaryType = mercenaryTypeAux;
								break;
							case STOP:
								return false;
						}
					}

					reader.endNested();
					break;
				case STOP:
					return false;
			}
		}

		return true;
	}

	/**
	 * When required is true, userIDToAttack is read without a marker; otherwise an int 42 must
	 * come first. Each later field needs a preceding int 42. Any other value, which is still
	 * consumed, leaves that field and every field after it at its default.
	 */
	public void innerReadV1(PacketReader reader, boolean required) throws IOException {
		if(required || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
			this.userIDToAttack = CommonUtils.unpackLong(reader);
			if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
				this.lineupNumToAttack = CommonUtils.unpackInt(reader);
				if(reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
					this.attackingHeroes = new HeroLineup();
					this.attackingHeroes.innerReadV1(reader, false);
				}
			}
		}

	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// All three fields are always written, each after a 16 byte. The lineup is wrapped in a
		// nested section, which is the form innerReadFieldAttackingHeroes opens with beginNested.
		writer.write(16);
		CommonUtils.packLong(writer, userIDToAttack);
		
		writer.write(16);
		CommonUtils.packInt(writer, lineupNumToAttack);
		writer.write(16);
		writer.beginNested();
		attackingHeroes.writeData(writer);
		writer.endNested();
	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// Each field is preceded by an int 42, the marker that innerReadV1 tests before it reads
		// the next field.
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, userIDToAttack);

		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, lineupNumToAttack);

		CommonUtils.packInt(writer, 42);
		attackingHeroes.writeDataV1(writer);
	}

	@Override
	public String toString() {
		String userIDToAttack = "userIDToAttack=" + this.userIDToAttack;
		String lineupNumToAttack = ", lineupNumToAttack=" + this.lineupNumToAttack;
		String attackingHeroes = ", attackingHeroes=" + this.attackingHeroes;
		return "StartGuildWarAttack [" + userIDToAttack + lineupNumToAttack + attackingHeroes
				+ "]";
	}

	public static String getFullName_Static() {
		return FULL_NAME;
	}
}
