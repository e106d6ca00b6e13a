/*
 * Summarises one private-message room: the other user's info, an unread count and the time of the
 * newest message. It decodes in either of two formats. In the tagged format (first byte 43),
 * innerRead decodes userInfo through innerReadFieldUserInfo, which walks a nested block field by
 * field and descends into innerReadFieldUserInfo_Avatar for the avatar sub-block. In the V1 format
 * (first byte 42), the user info is handed to BasicUserInfo.innerReadV1, and the remaining fields
 * are chained behind int markers 42. The two write methods emit the same field order with the
 * matching tags or markers.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;

public class PMRoomSummary extends GruntMessage {
	private static final String	FULL_NAME	= "PMRoomSummary1";

	/**
	 * The tagged decoder replaces this with a fresh instance, so user fields absent from the
	 * stream take BasicUserInfo defaults, not earlier values.
	 */
	public BasicUserInfo	userInfo = new BasicUserInfo();

	public Integer	unreadCount = 0;

	public Long	newestMessageTime = 0L;

	public PMRoomSummary() {
		super("PMRoomSummary1");
	}

	public PMRoomSummary(PacketReader reader) throws IOException {
		super("PMRoomSummary1", reader);
		if (reader.available() == 0) {
			setVersion(ProtocolVersion.V1);

		} else {
			int b0 = reader.read();

			// Byte 42 followed by three zero bytes selects V1, byte 43 selects the tagged format,
			// and any other first byte throws.
			if (b0 == 42) {
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(ProtocolVersion.V1);

					innerReadV1(reader, true);
				}
			} else if (b0 == 43) {
				innerRead(reader);

			} else {
				throw new RuntimeException("Incompatable grunt version '" + b0 + "'");
			}
		}

	}

	/**
	 * Fields are decoded in a fixed order: userInfo, unreadCount, newestMessageTime. A STOP at any
	 * point returns false and leaves the later fields at their defaults.
	 */
	protected boolean innerRead(PacketReader reader) throws IOException {
		if (!innerReadFieldUserInfo(reader)) {
			return false;
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.unreadCount = CommonUtils.unpackInt(reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					this.newestMessageTime = CommonUtils.unpackLong(reader);
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		return true;

	}

	protected boolean innerReadFieldUserInfo(PacketReader reader) throws IOException {
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					// The user fields lie inside a nested block that ends with endNested. The
					// tag-16 fields inside must come in this order: iD, name, userLastActive,
					// teamLevel, oldAvatar, vIPLevel, guildID, guildRole, creationTime, avatar,
					// previousName.
					reader.beginNested();

					this.userInfo = new BasicUserInfo();
					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.iD = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.name = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.userLastActive = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.teamLevel = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								UnitType val;

								int index;
								index = CommonUtils.unpackInt(reader);

								// Enums travel as ordinal ints, and an index out of range falls
								// back to a default. With five UnitType values, index 5 or -1
								// yields UnitType.DEFAULT.
								val = index >= 0 && index < UnitType.valuesCached().length ? UnitType.valuesCached()[index] : UnitType.DEFAULT;

								this.userInfo.oldAvatar = val;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.vIPLevel = CommonUtils.unpackInt(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.guildID = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								GuildRole role;

								int index;
								index = CommonUtils.unpackInt(reader);

								// For guild roles the fallback for a bad index is MEMBER, not a
								// DEFAULT constant.
								role = index >= 0 && index < GuildRole.valuesCached().length ? GuildRole.valuesCached()[index] : GuildRole.MEMBER;

								this.userInfo.guildRole = role;
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.creationTime = CommonUtils.unpackLong(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								// The avatar is a nested block of its own, inside the user block.
								if (!innerReadFieldUserInfo_Avatar(reader)) {
									return false;
								}
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					if (reader.available() != 0) {
						switch (shouldReadNext(16, reader)) {
							case READ:
								this.userInfo.previousName = CommonUtils.unpackString(reader);
								break;
							case STOP:
								return false;
							default:
								break;
						}
					}

					reader.endNested();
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
	 * Decodes the avatar's unit and skin ordinals into a new Avatar, each falling back to DEFAULT
	 * when out of range, then closes the nested block.
	 */
	protected boolean innerReadFieldUserInfo_Avatar(PacketReader reader) throws IOException {
		reader.beginNested();

		this.userInfo.avatar = new Avatar();
		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					UnitType val;

					int index;
					index = CommonUtils.unpackInt(reader);

					val = index >= 0 && index < UnitType.valuesCached().length ? UnitType.valuesCached()[index] : UnitType.DEFAULT;

					this.userInfo.avatar.unit = val;
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		if (reader.available() != 0) {
			switch (shouldReadNext(16, reader)) {
				case READ:
					ItemType val;

					int index;
					index = CommonUtils.unpackInt(reader);

					val = index >= 0 && index < ItemType.valuesCached().length ? ItemType.valuesCached()[index] : ItemType.DEFAULT;

					this.userInfo.avatar.skin = val;
					break;
				case STOP:
					return false;
				default:
					break;
			}
		}

		reader.endNested();
		return true;

	}

	/**
	 * Each field after userInfo needs its own int marker 42. The first missing or wrong marker
	 * stops decoding, and everything after it keeps its default.
	 */
	public void innerReadV1(PacketReader reader, boolean readPastHeader) throws IOException {
		if (!(!readPastHeader && (reader.available() == 0 || CommonUtils.unpackInt(reader) != 42))) {
			// version 1
			this.userInfo = new BasicUserInfo();
			// Passing false makes BasicUserInfo check for its own leading 42 marker before
			// reading.
			this.userInfo.innerReadV1(reader, false);

			if (!(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
				// version 1
				this.unreadCount = CommonUtils.unpackInt(reader);

				if (!(reader.available() == 0 || CommonUtils.unpackInt(reader) != 42)) {
					// version 1
					this.newestMessageTime = CommonUtils.unpackLong(reader);

				}

			}
		}
	}

	@Override
	public void writeData(PacketWriter writer) throws IOException {
		// The user info is written between beginNested and endNested, matching the nested read in
		// innerReadFieldUserInfo.
		writer.write(16);
		writer.beginNested();

		this.userInfo.writeData(writer);

		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.unreadCount);

		writer.write(16);
		CommonUtils.packLong(writer, this.newestMessageTime);

	}

	@Override
	public void writeDataV1(PacketWriter writer) throws IOException {
		// Int marker 42 goes before each field, matching the checks in innerReadV1.
		CommonUtils.packInt(writer, 42);
		this.userInfo.writeDataV1(writer);

		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.unreadCount);

		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.newestMessageTime);

	}

	@Override
	public String toString() {
		String s = "userInfo=" + this.userInfo;
		s += ", unreadCount=" + this.unreadCount;
		s += ", newestMessageTime=" + this.newestMessageTime;
		return "PMRoomSummary [" + s + "]";
	}

	public static String getFullName_Static() {
		return "PMRoomSummary1";
	}
}
