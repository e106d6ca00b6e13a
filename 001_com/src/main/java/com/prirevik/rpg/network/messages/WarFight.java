/*
 * Encodes and decodes one war fight record in two wire layouts: three IDs, an attacker and a
 * defender participant, winnerID, battleTime, lineupNum and shardID. The reading constructor looks
 * at the first byte and picks the layout. An empty buffer yields a V1 message with default fields.
 * A 42 followed by a zero header goes to the marker-chained innerReadV1, a 43 goes to the tagged
 * innerRead, and any other byte throws. innerRead reads the top-level fields in a fixed order and
 * passes each participant to its own helper, which calls further helpers for user info, guild info
 * and the two-stage lineup. Each writer emits its top-level fields in the order its reader
 * expects, so the two must be changed together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fields are public and mutable. Each reader overwrites only the fields it actually decodes, so
 * anything missing from the stream keeps its previous value, which for a new instance is the
 * initializer below.
 */
public class WarFight extends GruntMessage {

	/**
	 * Both constructors pass this name to the superclass, and getFullName_Static returns it, so
	 * the two values always match.
	 */
	private static final String FULL_NAME = "WarFight1";

	/**
	 * Numeric fields start as boxed zeros rather than null, so toString and the writers see 0 for
	 * any field that was never assigned or decoded.
	 */
	public Long iD = Long.valueOf(0);
	public Long warID = Long.valueOf(0);
	public Long battleID = Long.valueOf(0);
	/**
	 * Both participant records start as empty instances. The readers replace them with fresh
	 * objects only when the stream carries that participant, so after construction they stay
	 * non-null unless a caller assigns null.
	 */
	public WarFightUserInfo attackerInfo = new WarFightUserInfo();
	public WarFightUserInfo defenderInfo = new WarFightUserInfo();
	/**
	 * winnerID and battleTime are 64-bit values and go through packLong/unpackLong, like the three
	 * IDs above.
	 */
	public Long winnerID = Long.valueOf(0);
	public Long battleTime = Long.valueOf(0);
	/**
	 * lineupNum and shardID are 32-bit values and go through packInt/unpackInt in both layouts.
	 */
	public Integer lineupNum = Integer.valueOf(0);
	public Integer shardID = Integer.valueOf(0);

	/**
	 * Builds an outgoing message whose fields keep their initial defaults until the caller assigns
	 * them.
	 */
	public WarFight() {
		super(FULL_NAME);
	}

	/**
	 * Decodes a message from reader and picks the layout from the first byte. The boolean result
	 * of innerRead is not checked, so a stream that stops early still yields an object whose
	 * unread fields keep their defaults.
	 */
	public WarFight(PacketReader reader) throws IOException {
		super(FULL_NAME, reader);

		// An empty payload is accepted as a V1 message with every field at its default, rather
		// than treated as an error.
		if (reader.available() == 0) {
			this.setVersion(ProtocolVersion.V1);
			return;
		}

		// read() consumes this byte, so whichever layout reader runs next starts just after it.
		int version = reader.read();

		switch (version) {

			// This branch consumes the V1 header itself. That is why innerReadV1 is later called
			// with assumeNext true and does not look for a marker before iD.
			case 42: {

				// V1 header: 42 followed by three zero bytes
				boolean shouldRead = true;
				// The && short-circuits, so once a byte differs from zero the remaining header
				// bytes are not read. For example, with bytes 42, 0, 7, 0 the code reads 0 and
				// then 7, shouldRead turns false, and the last 0 stays in the stream.
				shouldRead = shouldRead && (reader.read() == 0);
				shouldRead = shouldRead && (reader.read() == 0);
				shouldRead = shouldRead && (reader.read() == 0);

				// A malformed V1 header falls through without setting a version or reading any
				// field. The constructor still returns normally, with every field at its default.
				if (shouldRead) {
					this.setVersion(ProtocolVersion.V1);
					// The header stands in for the first field marker, which is why true is passed
					// here.
					innerReadV1(reader, true);
				}
				break;
			}

			// Unlike the other two branches, this one calls no setVersion before decoding.
			case 43: {

				// The version byte is already consumed, so innerRead starts directly at the tag
				// for iD.
				innerRead(reader);
				break;
			}

			// Any other leading byte aborts construction with a RuntimeException. The exception is
			// unchecked, so it is not covered by the IOException in the constructor's throws
			// clause.
			default: {

				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	//
	// -- Write implementations
	//

	@Override
	public void writeData(PacketWriter dstStream) throws IOException {

		// Writes the tagged layout. Each field is preceded by the byte 16, the tag that innerRead
		// passes to shouldReadNext, and the fields go out in the order innerRead tries them.
		// Reordering or dropping a write here shifts every later field for the reader.
		dstStream.write(16);
		CommonUtils.packLong(dstStream, iD);

		// The IDs are written as packed longs, matching the unpackLong calls in innerRead.
		dstStream.write(16);
		CommonUtils.packLong(dstStream, warID);

		dstStream.write(16);
		CommonUtils.packLong(dstStream, battleID);

		// The participant is framed by beginNested/endNested so its contents form their own
		// region. After checking this tag, innerReadFieldAttackerInfo opens the matching region
		// with beginNested.
		dstStream.write(16);
		dstStream.beginNested();
		this.attackerInfo.writeData(dstStream);
		dstStream.endNested();

		// The defender goes second and must stay there, because innerRead always tries the
		// attacker before the defender.
		dstStream.write(16);
		dstStream.beginNested();
		this.defenderInfo.writeData(dstStream);
		dstStream.endNested();

		// winnerID and battleTime follow both participants, so their position depends on the
		// nested participant blocks being closed properly.
		dstStream.write(16);
		CommonUtils.packLong(dstStream, winnerID);

		dstStream.write(16);
		CommonUtils.packLong(dstStream, battleTime);

		// lineupNum and shardID use packInt, while the IDs and times above use packLong. innerRead
		// unpacks each field with the matching width.
		dstStream.write(16);
		CommonUtils.packInt(dstStream, lineupNum);

		dstStream.write(16);
		CommonUtils.packInt(dstStream, shardID);
	}

	/**
	 * Writes the marker layout. Each field is preceded by packInt(42), the value innerReadV1
	 * compares against before every field.
	 */
	@Override
	public void writeDataV1(PacketWriter dstStream) throws IOException {

		CommonUtils.packInt(dstStream, 42);
		CommonUtils.packLong(dstStream, iD);

		CommonUtils.packInt(dstStream, 42);
		CommonUtils.packLong(dstStream, warID);

		CommonUtils.packInt(dstStream, 42);
		CommonUtils.packLong(dstStream, battleID);

		// In this layout participants are written inline by their own writeDataV1, with no
		// beginNested/endNested frame around them.
		CommonUtils.packInt(dstStream, 42);
		this.attackerInfo.writeDataV1(dstStream);

		// The defender's marker and data come straight after the attacker's last byte, since no
		// framing separates them.
		CommonUtils.packInt(dstStream, 42);
		this.defenderInfo.writeDataV1(dstStream);

		CommonUtils.packInt(dstStream, 42);
		CommonUtils.packLong(dstStream, winnerID);

		CommonUtils.packInt(dstStream, 42);
		CommonUtils.packLong(dstStream, battleTime);

		// The final two fields use packInt, which innerReadV1 mirrors with unpackInt.
		CommonUtils.packInt(dstStream, 42);
		CommonUtils.packInt(dstStream, lineupNum);

		CommonUtils.packInt(dstStream, 42);
		CommonUtils.packInt(dstStream, shardID);
	}

	//
	// -- Read implementations
	//

	protected boolean innerRead(PacketReader srcStream) throws IOException {

		// Reads the tagged layout in the order writeData emits it. A field is read only while
		// bytes remain and shouldReadNext returns READ. STOP ends the whole read with false, and
		// any other result skips that field and keeps its current value.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					// Boxing with Long.valueOf keeps the field non-null even when the decoded
					// value is zero.
					this.iD = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				// STOP returns immediately, so every later field, including the participants,
				// keeps its previous value.
				case STOP:
					return false;
				// Any other result from shouldReadNext leaves iD unchanged and moves on to the
				// next tag check.
				default:
					break;
			}
		}

		// The same three-way pattern repeats for every scalar field below; only the target field
		// and the unpack width change.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.warID = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.battleID = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// The participant helpers return false only on a STOP somewhere inside them. That result
		// is passed straight up, so the remaining top-level fields are not read.
		if (!(this.innerReadFieldAttackerInfo(srcStream))) return false;
		if (!(this.innerReadFieldDefenderInfo(srcStream))) return false;

		// If the stream ends inside or after the participants, available() is 0 here and the
		// remaining fields keep their defaults.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.winnerID = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.battleTime = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// Both of the last two fields are ints, so the tagged layout expects unpackInt rather than
		// unpackLong here.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.lineupNum = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.shardID = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// Reaching this point means no STOP occurred. Fields that were skipped, or that lay beyond
		// the end of the stream, still hold their previous values.
		return true;
	}

	/**
	 * Reads the attacker participant. The tag is checked first, then beginNested opens the
	 * participant's region. Inside it come info, contribution, pointsEarned, guildInfo, lineup and
	 * guildMMR, in that order.
	 */
	protected boolean innerReadFieldAttackerInfo(PacketReader srcStream) throws IOException {

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					srcStream.beginNested();
					// A new WarFightUserInfo replaces the old one only after the tag confirms the
					// participant is present. Sub-fields missing from the stream therefore never
					// carry values over from the previous object.
					this.attackerInfo = new WarFightUserInfo();

					// The info, guildInfo and lineup sub-records are passed to helpers after this
					// tag check. Each helper opens its own nested region.
					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								if (!(this.innerReadFieldAttackerInfo_Info(srcStream))) return false;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					// contribution and pointsEarned are plain ints stored straight into the new
					// participant object.
					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.attackerInfo.contribution = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.attackerInfo.pointsEarned = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					// guildInfo sits between the scalar fields and the lineup, and a STOP inside
					// its helper also aborts the participant.
					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								if (!(this.innerReadFieldAttackerInfo_GuildInfo(srcStream))) return false;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					// The lineup helper is the deepest reader here. Its false result comes back
					// through this method and innerRead unchanged.
					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								if (!(this.innerReadFieldAttackerInfo_Lineup(srcStream))) return false;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					// guildMMR is the last field in the participant region, so it is read only
					// after the lineup region has been closed.
					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.attackerInfo.guildMMR = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					// Closes the participant region opened above. It runs only on the READ path,
					// after all six sub-fields have been attempted.
					srcStream.endNested();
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
	 * The defender counterpart of innerReadFieldAttackerInfo, with the same tag order and
	 * sub-records. A change to one participant's layout has to be made in both methods.
	 */
	protected boolean innerReadFieldDefenderInfo(PacketReader srcStream) throws IOException {

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					// As with the attacker, the defender object is replaced only once its tag says
					// READ.
					srcStream.beginNested();
					this.defenderInfo = new WarFightUserInfo();

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								if (!(this.innerReadFieldDefenderInfo_Info(srcStream))) return false;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.defenderInfo.contribution = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.defenderInfo.pointsEarned = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								if (!(this.innerReadFieldDefenderInfo_GuildInfo(srcStream))) return false;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								if (!(this.innerReadFieldDefenderInfo_Lineup(srcStream))) return false;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.defenderInfo.guildMMR = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					srcStream.endNested();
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
	 * Reads the attacker's user-info block. The caller has already consumed the tag, so this
	 * helper opens its region straight away. The eleven sub-fields are iD, name, userLastActive,
	 * teamLevel, oldAvatar, vIPLevel, guildID, guildRole, creationTime, avatar and previousName.
	 */
	protected boolean innerReadFieldAttackerInfo_Info(PacketReader srcStream) throws IOException {

		srcStream.beginNested();
		// A new BasicUserInfo is attached before any sub-field is read, so a STOP part way through
		// leaves a partly filled object in place.
		this.attackerInfo.info = new BasicUserInfo();

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.info.iD = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					// Strings come from unpackString. The other sub-fields here are longs, ints or
					// enum indexes.
					this.attackerInfo.info.name = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.info.userLastActive = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.info.teamLevel = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					{
						int value = CommonUtils.unpackInt(srcStream);
						// Enum values travel as an index into valuesCached(). Any index outside 0
						// to length-1 falls back to UnitType.DEFAULT instead of throwing; for
						// example, both -1 and an index equal to the array length give DEFAULT.
						this.attackerInfo.info.oldAvatar = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
					}
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.info.vIPLevel = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.info.guildID = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					{
						int value = CommonUtils.unpackInt(srcStream);
						// For GuildRole the out-of-range fallback is MEMBER rather than a DEFAULT
						// constant.
						this.attackerInfo.info.guildRole = value >= 0 && value < GuildRole.valuesCached().length ? GuildRole.valuesCached()[value] : GuildRole.MEMBER;
					}
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.info.creationTime = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// avatar is a further nested record holding unit and skin. It is read the same way as the
		// outer blocks: tag, beginNested, fields, endNested.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					srcStream.beginNested();
					// The new Avatar is created only when its tag says READ; otherwise the avatar
					// reference from the new BasicUserInfo is kept.
					this.attackerInfo.info.avatar = new Avatar();

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								{
									int value = CommonUtils.unpackInt(srcStream);
									this.attackerInfo.info.avatar.unit = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								{
									int value = CommonUtils.unpackInt(srcStream);
									// skin indexes ItemType rather than UnitType, with
									// ItemType.DEFAULT as the out-of-range result.
									this.attackerInfo.info.avatar.skin = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					// Closes the avatar region so that previousName is read from the user-info
					// region again.
					srcStream.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.info.previousName = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// Closes the region opened at the top of this helper. A STOP anywhere above returns false
		// before reaching this line.
		srcStream.endNested();
		return true;
	}

	/**
	 * Reads the attacker's guild block: iD, name, emblem and warBorder, in that order, inside its
	 * own nested region.
	 */
	protected boolean innerReadFieldAttackerInfo_GuildInfo(PacketReader srcStream) throws IOException {

		srcStream.beginNested();
		this.attackerInfo.guildInfo = new BasicGuildInfo();

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.guildInfo.iD = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.guildInfo.name = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					{
						int value = CommonUtils.unpackInt(srcStream);
						// An out-of-range emblem index maps to LUCKY_ORCS_FOOT.
						this.attackerInfo.guildInfo.emblem = value >= 0 && value < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[value] : GuildEmblemType.LUCKY_ORCS_FOOT;
					}
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.guildInfo.warBorder = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		srcStream.endNested();
		return true;
	}

	/**
	 * Reads the attacker's lineup: two stage summaries with the same layout, then points, defeated
	 * and defeatedBy. Each stage holds a power value and a hero list stored column by column, so
	 * each column is a run of values with one entry per hero, in list order.
	 */
	protected boolean innerReadFieldAttackerInfo_Lineup(PacketReader srcStream) throws IOException {

		srcStream.beginNested();
		// A new WarLineupData is attached first. A stage that is skipped keeps whatever this new
		// object holds.
		this.attackerInfo.lineup = new WarLineupData();

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					// stage1 gets a new LineupSummary only when its tag is present.
					srcStream.beginNested();
					this.attackerInfo.lineup.stage1 = new LineupSummary();

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.attackerInfo.lineup.stage1.power = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					// The hero list has its own region. Its length is read first, and its columns
					// follow inside that region.
					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:

								srcStream.beginNested();
								// checkedSize rejects a negative count, or one larger than the
								// bytes still available, with an IOException before any ArrayList
								// capacity is allocated. For example, a count of 9 with 4 bytes
								// left throws, and a count of 0 gives an empty list whose column
								// loops do nothing.
								int packedSize_attackerInfo_lineup_stage1_lineup = checkedSize(CommonUtils.unpackSize(srcStream), srcStream);
								this.attackerInfo.lineup.stage1.lineup = new ArrayList<ExtendedHeroSummary>(packedSize_attackerInfo_lineup_stage1_lineup);
								// All elements are created up front, because the column loops
								// below fill them in place and never add to the list.
								for (int i=0; i < packedSize_attackerInfo_lineup_stage1_lineup; i++) {
									ExtendedHeroSummary element = new ExtendedHeroSummary();
									this.attackerInfo.lineup.stage1.lineup.add(element);
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:

											// The summary columns sit in a further nested region.
											// A HeroSummary is attached to every element before
											// any column is read, so each column loop can assign
											// into it.
											srcStream.beginNested();
											for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
												subField_attackerInfo_lineup_stage1_lineup.summary = new HeroSummary();
											}

											// With two heroes the stream holds type0, type1, then
											// rarity0, rarity1, and so on. One tag covers a whole
											// column, so a single READ consumes one value per
											// element.
											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_attackerInfo_lineup_stage1_lineup.summary.type = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															// Rarity uses the same index-with-fallback decoding,
															// defaulting to Rarity.DEFAULT.
															subField_attackerInfo_lineup_stage1_lineup.summary.rarity = value >= 0 && value < Rarity.valuesCached().length ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
															subField_attackerInfo_lineup_stage1_lineup.summary.level = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
															subField_attackerInfo_lineup_stage1_lineup.summary.stars = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
															// isLegendary is a boolean column read with
															// unpackBoolean. The other summary columns are ints
															// or enum indexes.
															subField_attackerInfo_lineup_stage1_lineup.summary.isLegendary = Boolean.valueOf(CommonUtils.unpackBoolean(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_attackerInfo_lineup_stage1_lineup.summary.skin = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											// Closes the summary region, so health and energy are
											// read from the list region.
											srcStream.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								// The health and energy columns lie outside the summary region but
								// still inside the list region, with one value per hero in each.
								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
												subField_attackerInfo_lineup_stage1_lineup.health = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_attackerInfo_lineup_stage1_lineup : this.attackerInfo.lineup.stage1.lineup) {
												subField_attackerInfo_lineup_stage1_lineup.energy = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								// Closes the list region. The stage region is closed just after
								// it.
								srcStream.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					srcStream.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// stage2 repeats the stage1 layout exactly, with its own size check and its own set of
		// columns.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					srcStream.beginNested();
					this.attackerInfo.lineup.stage2 = new LineupSummary();

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.attackerInfo.lineup.stage2.power = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:

								srcStream.beginNested();
								// This count is checked separately from stage1's, against whatever
								// is left in the stream at this point.
								int packedSize_attackerInfo_lineup_stage2_lineup = checkedSize(CommonUtils.unpackSize(srcStream), srcStream);
								this.attackerInfo.lineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(packedSize_attackerInfo_lineup_stage2_lineup);
								for (int i=0; i < packedSize_attackerInfo_lineup_stage2_lineup; i++) {
									ExtendedHeroSummary element = new ExtendedHeroSummary();
									this.attackerInfo.lineup.stage2.lineup.add(element);
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:

											srcStream.beginNested();
											for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
												subField_attackerInfo_lineup_stage2_lineup.summary = new HeroSummary();
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_attackerInfo_lineup_stage2_lineup.summary.type = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_attackerInfo_lineup_stage2_lineup.summary.rarity = value >= 0 && value < Rarity.valuesCached().length ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
															subField_attackerInfo_lineup_stage2_lineup.summary.level = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
															subField_attackerInfo_lineup_stage2_lineup.summary.stars = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
															subField_attackerInfo_lineup_stage2_lineup.summary.isLegendary = Boolean.valueOf(CommonUtils.unpackBoolean(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_attackerInfo_lineup_stage2_lineup.summary.skin = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											srcStream.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
												subField_attackerInfo_lineup_stage2_lineup.health = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_attackerInfo_lineup_stage2_lineup : this.attackerInfo.lineup.stage2.lineup) {
												subField_attackerInfo_lineup_stage2_lineup.energy = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								srcStream.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					srcStream.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// points, defeated and defeatedBy follow both stages at lineup level.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.lineup.points = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.attackerInfo.lineup.defeated = Boolean.valueOf(CommonUtils.unpackBoolean(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					// defeatedBy is a string, read with unpackString.
					this.attackerInfo.lineup.defeatedBy = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// Closes the lineup region opened at the top of this helper.
		srcStream.endNested();
		return true;
	}

	/**
	 * The defender counterpart of innerReadFieldAttackerInfo_Info, with the same eleven sub-fields
	 * in the same order and the same enum fallbacks.
	 */
	protected boolean innerReadFieldDefenderInfo_Info(PacketReader srcStream) throws IOException {

		srcStream.beginNested();
		this.defenderInfo.info = new BasicUserInfo();

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.iD = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.name = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.userLastActive = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.teamLevel = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					{
						int value = CommonUtils.unpackInt(srcStream);
						this.defenderInfo.info.oldAvatar = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
					}
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.vIPLevel = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.guildID = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					{
						int value = CommonUtils.unpackInt(srcStream);
						// As for the attacker, an invalid guildRole index becomes MEMBER.
						this.defenderInfo.info.guildRole = value >= 0 && value < GuildRole.valuesCached().length ? GuildRole.valuesCached()[value] : GuildRole.MEMBER;
					}
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.creationTime = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					// The defender's avatar region follows the same tag, beginNested, unit, skin,
					// endNested sequence.
					srcStream.beginNested();
					this.defenderInfo.info.avatar = new Avatar();

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								{
									int value = CommonUtils.unpackInt(srcStream);
									this.defenderInfo.info.avatar.unit = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								{
									int value = CommonUtils.unpackInt(srcStream);
									this.defenderInfo.info.avatar.skin = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					srcStream.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.info.previousName = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		srcStream.endNested();
		return true;
	}

	/**
	 * The defender counterpart of the guild helper, with the same order and the same
	 * LUCKY_ORCS_FOOT fallback.
	 */
	protected boolean innerReadFieldDefenderInfo_GuildInfo(PacketReader srcStream) throws IOException {

		srcStream.beginNested();
		this.defenderInfo.guildInfo = new BasicGuildInfo();

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.guildInfo.iD = Long.valueOf(CommonUtils.unpackLong(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.guildInfo.name = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					{
						int value = CommonUtils.unpackInt(srcStream);
						this.defenderInfo.guildInfo.emblem = value >= 0 && value < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[value] : GuildEmblemType.LUCKY_ORCS_FOOT;
					}
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.guildInfo.warBorder = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		srcStream.endNested();
		return true;
	}

	/**
	 * The defender counterpart of innerReadFieldAttackerInfo_Lineup. The stage layouts, size
	 * checks and column order match the attacker version field for field.
	 */
	protected boolean innerReadFieldDefenderInfo_Lineup(PacketReader srcStream) throws IOException {

		srcStream.beginNested();
		this.defenderInfo.lineup = new WarLineupData();

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					srcStream.beginNested();
					this.defenderInfo.lineup.stage1 = new LineupSummary();

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.defenderInfo.lineup.stage1.power = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:

								srcStream.beginNested();
								// The same bound applies as for the attacker lists: a count above
								// srcStream.available() throws IOException.
								int packedSize_defenderInfo_lineup_stage1_lineup = checkedSize(CommonUtils.unpackSize(srcStream), srcStream);
								this.defenderInfo.lineup.stage1.lineup = new ArrayList<ExtendedHeroSummary>(packedSize_defenderInfo_lineup_stage1_lineup);
								for (int i=0; i < packedSize_defenderInfo_lineup_stage1_lineup; i++) {
									ExtendedHeroSummary element = new ExtendedHeroSummary();
									this.defenderInfo.lineup.stage1.lineup.add(element);
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:

											srcStream.beginNested();
											// Every defender hero gets its HeroSummary before the
											// column loops assign type, rarity, level, stars,
											// isLegendary and skin.
											for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
												subField_defenderInfo_lineup_stage1_lineup.summary = new HeroSummary();
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_defenderInfo_lineup_stage1_lineup.summary.type = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_defenderInfo_lineup_stage1_lineup.summary.rarity = value >= 0 && value < Rarity.valuesCached().length ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
															subField_defenderInfo_lineup_stage1_lineup.summary.level = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
															subField_defenderInfo_lineup_stage1_lineup.summary.stars = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
															subField_defenderInfo_lineup_stage1_lineup.summary.isLegendary = Boolean.valueOf(CommonUtils.unpackBoolean(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_defenderInfo_lineup_stage1_lineup.summary.skin = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											srcStream.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								// The defender's health and energy columns also come after the
								// summary region closes.
								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
												subField_defenderInfo_lineup_stage1_lineup.health = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_defenderInfo_lineup_stage1_lineup : this.defenderInfo.lineup.stage1.lineup) {
												subField_defenderInfo_lineup_stage1_lineup.energy = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								srcStream.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					srcStream.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:

					srcStream.beginNested();
					this.defenderInfo.lineup.stage2 = new LineupSummary();

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:
								this.defenderInfo.lineup.stage2.power = Integer.valueOf(CommonUtils.unpackInt(srcStream));
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if ((srcStream.available() != 0)) {
						switch (shouldReadNext(16, srcStream)) {
							case READ:

								srcStream.beginNested();
								// stage2 of the defender gets its own size check against the bytes
								// remaining at this point.
								int packedSize_defenderInfo_lineup_stage2_lineup = checkedSize(CommonUtils.unpackSize(srcStream), srcStream);
								this.defenderInfo.lineup.stage2.lineup = new ArrayList<ExtendedHeroSummary>(packedSize_defenderInfo_lineup_stage2_lineup);
								for (int i=0; i < packedSize_defenderInfo_lineup_stage2_lineup; i++) {
									ExtendedHeroSummary element = new ExtendedHeroSummary();
									this.defenderInfo.lineup.stage2.lineup.add(element);
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:

											srcStream.beginNested();
											for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
												subField_defenderInfo_lineup_stage2_lineup.summary = new HeroSummary();
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_defenderInfo_lineup_stage2_lineup.summary.type = value >= 0 && value < UnitType.valuesCached().length ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_defenderInfo_lineup_stage2_lineup.summary.rarity = value >= 0 && value < Rarity.valuesCached().length ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
															subField_defenderInfo_lineup_stage2_lineup.summary.level = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
															subField_defenderInfo_lineup_stage2_lineup.summary.stars = Integer.valueOf(CommonUtils.unpackInt(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
															subField_defenderInfo_lineup_stage2_lineup.summary.isLegendary = Boolean.valueOf(CommonUtils.unpackBoolean(srcStream));
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											if ((srcStream.available() != 0)) {
												switch (shouldReadNext(16, srcStream)) {
													case READ:
														for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
															int value = CommonUtils.unpackInt(srcStream);
															subField_defenderInfo_lineup_stage2_lineup.summary.skin = value >= 0 && value < ItemType.valuesCached().length ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
														}
														break;
													case STOP:
														return false;
													default:
														break;
												}
											}

											srcStream.endNested();
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
												subField_defenderInfo_lineup_stage2_lineup.health = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								if ((srcStream.available() != 0)) {
									switch (shouldReadNext(16, srcStream)) {
										case READ:
											for (ExtendedHeroSummary subField_defenderInfo_lineup_stage2_lineup : this.defenderInfo.lineup.stage2.lineup) {
												subField_defenderInfo_lineup_stage2_lineup.energy = Integer.valueOf(CommonUtils.unpackInt(srcStream));
											}
											break;
										case STOP:
											return false;
										default:
											break;
									}
								}

								srcStream.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					srcStream.endNested();
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		// The defender's points, defeated and defeatedBy close out its lineup, as for the
		// attacker.
		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.lineup.points = Integer.valueOf(CommonUtils.unpackInt(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.lineup.defeated = Boolean.valueOf(CommonUtils.unpackBoolean(srcStream));
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if ((srcStream.available() != 0)) {
			switch (shouldReadNext(16, srcStream)) {
				case READ:
					this.defenderInfo.lineup.defeatedBy = CommonUtils.unpackString(srcStream);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		srcStream.endNested();
		return true;
	}

	public void innerReadV1(PacketReader srcStream, boolean assumeNext) throws IOException {

		// Reads the marker layout as a chain. A field is read only if every earlier field was
		// read, bytes remain, and the next packed int is 42. The first mismatch or the end of
		// input stops the chain and leaves that field and all later ones unchanged. Because &&
		// binds tighter than ||, a true assumeNext skips both available() and unpackInt for the
		// first marker.
		if (assumeNext || (srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

			this.iD = Long.valueOf(CommonUtils.unpackLong(srcStream));

			// The marker int is consumed even when it is not 42, so after a mismatch the stream is
			// already past it.
			if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

				this.warID = Long.valueOf(CommonUtils.unpackLong(srcStream));

				if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

					this.battleID = Long.valueOf(CommonUtils.unpackLong(srcStream));

					if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

						// A new participant object is created before its own V1 reader runs, so a
						// partial read cannot mix in values from the previous attacker.
						this.attackerInfo = new WarFightUserInfo();
						// It is called with assumeNext false, unlike the constructor's top-level
						// call, which passes true.
						this.attackerInfo.innerReadV1(srcStream, false);

						if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

							// The defender is read only after the attacker's reader returns and
							// the next marker matches.
							this.defenderInfo = new WarFightUserInfo();
							this.defenderInfo.innerReadV1(srcStream, false);

							if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

								this.winnerID = Long.valueOf(CommonUtils.unpackLong(srcStream));

								if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

									this.battleTime = Long.valueOf(CommonUtils.unpackLong(srcStream));

									// lineupNum and shardID are read as ints, matching the packInt
									// calls in writeDataV1.
									if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

										this.lineupNum = Integer.valueOf(CommonUtils.unpackInt(srcStream));

										if ((srcStream.available() != 0) && CommonUtils.unpackInt(srcStream) == 42) {

											this.shardID = Integer.valueOf(CommonUtils.unpackInt(srcStream));
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Formats the fields as name=value pairs in declaration order, for example a prefix of
	 * "WarFight [iD=0, warID=0". The participants are rendered by their own toString.
	 */
	@Override
	public String toString() {

		String iD_str = "iD=" + iD;
		String warID_str = ", warID=" + warID;
		String battleID_str = ", battleID=" + battleID;
		String attackerInfo_str = ", attackerInfo=" + attackerInfo;
		String defenderInfo_str = ", defenderInfo=" + defenderInfo;
		String winnerID_str = ", winnerID=" + winnerID;
		String battleTime_str = ", battleTime=" + battleTime;
		String lineupNum_str = ", lineupNum=" + lineupNum;
		String shardID_str = ", shardID=" + shardID;
		// The pieces are joined once at the end. An unassigned field prints as 0, and a field set
		// to null prints as null.
		return "WarFight [" + iD_str + warID_str + battleID_str + attackerInfo_str + defenderInfo_str + winnerID_str + battleTime_str + lineupNum_str + shardID_str + "]";
	}

	/**
	 * Returns the message name without needing an instance. It is the same value the constructors
	 * pass to the superclass.
	 */
	public static String getFullName_Static() {

		return FULL_NAME;
	}

	/**
	 * Checks a packed list length against srcStream.available() at the moment of the call. It
	 * returns the size unchanged when it lies between 0 and that byte count inclusive, and
	 * otherwise throws IOException naming the size. The bound counts bytes, not elements, so it
	 * caps the preallocated capacity at the size of the remaining input.
	 */
	private static int checkedSize(int size, PacketReader srcStream) throws IOException {

		if (size < 0 || size > srcStream.available()) {
			throw new IOException("Invalid list size " + size);
		}
		return size;
	}
}
