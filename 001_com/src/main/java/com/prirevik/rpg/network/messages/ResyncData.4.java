package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Message holding a guild's basic info and its titan temple summaries. Each field reader returns
 * true to go on and false when the stream says reading has to stop.
 */
public class ResyncData extends GruntMessage {
	public BasicGuildInfo basicGuildInfo;
	public TitanTempleSummaries titanTemples;

	{
		// Defaults, so both fields are non-null even when the input holds nothing for them.
		this.basicGuildInfo = new BasicGuildInfo();
		this.titanTemples = new TitanTempleSummaries();
	}

	// shouldReadNext gives 1 when the next field is to be read and 2 when reading has to stop.
	protected boolean innerReadFieldBasicGuildInfo(PacketReader in) throws IOException {
		// With no bytes left, the field is skipped and counts as success, keeping whatever object
		// it already held.
		if(in.available() == 0) return true;
		switch (shouldReadNext(16, in)) {
			case READ:
				in.beginNested();
				// A fresh object, so fields missing from the stream keep their defaults instead of
				// values from an earlier read.
				this.basicGuildInfo = new BasicGuildInfo();

				// Each field is read only while bytes remain and the result is 1. Any result other
				// than 1 or 2 skips the field and goes on to the next.
				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						this.basicGuildInfo.iD = CommonUtils.unpackLong(in);
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						this.basicGuildInfo.name = CommonUtils.unpackString(in);
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						int ordinal = CommonUtils.unpackInt(in);
						// An ordinal outside the enum, such as -1 or values().length, becomes
						// LUCKY_ORCS_FOOT instead of throwing.
						this.basicGuildInfo.emblem = ordinal >= 0 && ordinal < GuildEmblemType.valuesCached().length
								? GuildEmblemType.valuesCached()[ordinal]
								: GuildEmblemType.LUCKY_ORCS_FOOT;
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						this.basicGuildInfo.warBorder = CommonUtils.unpackInt(in);
						break;
					case STOP:
						return false;
				}

				// Pairs with the beginNested above, once the last sub-field has been tried.
				in.endNested();
				break;
			case STOP:
				return false;
		}
		return true;
	}

	protected boolean innerReadFieldTitanTemples(PacketReader in) throws IOException {
		if(in.available() == 0) return true;
		switch (shouldReadNext(16, in)) {
			case READ:
				in.beginNested();
				// Replaced as a whole, so summaries from an earlier read never mix with this one.
				this.titanTemples = new TitanTempleSummaries();

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						// A stop signal from the nested reader is passed straight up.
						if (!innerReadFieldTitanTemples_YourTemple(in)) {
							return false;
						}
						break;
					case STOP:
						return false;
				}

				if(in.available() != 0) switch (shouldReadNext(16, in)) {
					case READ:
						in.beginNested();
						int size = CommonUtils.unpackSize(in);
						// The count is checked before any allocation. For example, a count of 1000
						// with 40 bytes left throws instead of building 1000 summaries.
						if (size < 0 || size > in.available()) {
							throw new IOException("Invalid invited temple count: " + size);
						}
						this.titanTemples.invitedTemples = new ArrayList<>(size);

						// The list is stored column by column: all templeIDs, then all
						// expireTimes, and so on. Every summary must exist before the first column
						// loop runs. The loop order below must match the writer's field order.
						for(int i = 0; i < size; ++i) {
							TitanTempleSummary summary = new TitanTempleSummary();
							this.titanTemples.invitedTemples.add(summary);
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								// With a count of 0 these loops read nothing, but the
								// shouldReadNext markers are still consumed.
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.templeID = CommonUtils.unpackLong(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.expireTime = CommonUtils.unpackLong(in);
								}
								break;
							case STOP:
								return false;
						}


						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.level = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								in.beginNested();
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									// Every owner is created before any owner column is read,
									// because each column loop writes into summary.owner for every
									// element.
									summary.owner = new BasicUserInfo();
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.iD = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.name = CommonUtils.unpackString(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.userLastActive = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.teamLevel = CommonUtils.unpackInt(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											int ordinal = CommonUtils.unpackInt(in);
											// Unknown unit ordinals fall back to UnitType.DEFAULT.
											summary.owner.oldAvatar = ordinal >= 0 && ordinal < UnitType.valuesCached().length
													? UnitType.valuesCached()[ordinal]
													: UnitType.DEFAULT;
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.vIPLevel = CommonUtils.unpackInt(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.guildID = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											int ordinal = CommonUtils.unpackInt(in);
											// Unknown role ordinals fall back to GuildRole.MEMBER.
											summary.owner.guildRole = ordinal >= 0 && ordinal < GuildRole.valuesCached().length
													? GuildRole.valuesCached()[ordinal]
													: GuildRole.MEMBER;
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.creationTime = CommonUtils.unpackLong(in);
										}
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										in.beginNested();
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											// As with owners, every avatar must exist before the
											// unit and skin columns are filled.
											summary.owner.avatar = new Avatar();
										}

										if(in.available() != 0) switch (shouldReadNext(16, in)) {
											case READ:
												for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
													int ordinal = CommonUtils.unpackInt(in);
													summary.owner.avatar.unit = ordinal >= 0 && ordinal < UnitType.valuesCached().length
															? UnitType.valuesCached()[ordinal]
															: UnitType.DEFAULT;
												}
												break;
											case STOP:
												return false;
										}

										if(in.available() != 0) switch (shouldReadNext(16, in)) {
											case READ:
												for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
													int ordinal = CommonUtils.unpackInt(in);
													// Unknown item ordinals fall back to
													// ItemType.DEFAULT.
													summary.owner.avatar.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
															? ItemType.valuesCached()[ordinal]
															: ItemType.DEFAULT;
												}
												break;
											case STOP:
												return false;
										}

										in.endNested();
										break;
									case STOP:
										return false;
								}

								if(in.available() != 0) switch (shouldReadNext(16, in)) {
									case READ:
										for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
											summary.owner.previousName = CommonUtils.unpackString(in);
										}
										break;
									case STOP:
										return false;
								}

								in.endNested();
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.titansRemaining = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.totalTitans = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.attemptsRemaining = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.freeInvitesRemaining = CommonUtils.unpackInt(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.attackInProgress = CommonUtils.unpackBoolean(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.unclaimedRewards = CommonUtils.unpackBoolean(in);
								}
								break;
							case STOP:
								return false;
						}

						if(in.available() != 0) switch (shouldReadNext(16, in)) {
							case READ:
								for(TitanTempleSummary summary : this.titanTemples.invitedTemples) {
									summary.guildID = CommonUtils.unpackLong(in);
								}
								break;
							case STOP:
								return false;
						}

						// Closes the invited-temples scope opened before the count was read.
						in.endNested();
						break;
					case STOP:
						return false;
				}

				// Closes the TitanTempleSummaries scope opened at the top of this method.
				in.endNested();
				break;
			case STOP:
				return false;
		}
		return true;
	}

}
