/*
 * Holds a summary of a titan temple (ids, expiry, level, owner, titan and attempt counters, two
 * flags and a guild id) and converts it to and from packets in two layouts. The reading
 * constructor peeks a version byte and sends the rest to innerRead for the tagged layout or to
 * innerReadV1 for the legacy one, while writeData and writeDataV1 emit those same layouts. Each
 * field is optional on read: a field the stream doesn't carry keeps its default, so the field
 * order in each reader must match its writer exactly. The owner is a nested BasicUserInfo, and in
 * the tagged layout its avatar is nested one level deeper.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;

public class TitanTempleSummary extends GruntMessage
 {
	/**
	 * Passed to both superclass constructors and returned by getFullName_Static, so all three
	 * report the same message name.
	 */
	private static final String FULL_NAME = "TitanTempleSummary1";
	/**
	 * Defaults are zero or false rather than null; they stay in place for any field a shorter
	 * packet leaves out.
	 */
	public Long templeID = 0L;
	public Long expireTime = 0L;
	public Integer level = 0;
	/**
	 * Starts as an empty BasicUserInfo so toString and the writers have an owner even before any
	 * read; each reader replaces it with a fresh instance.
	 */
	public BasicUserInfo owner = new BasicUserInfo();
	public Integer titansRemaining = 0;
	public Integer totalTitans = 0;
	public Integer attemptsRemaining = 0;
	public Integer freeInvitesRemaining = 0;
	public Boolean attackInProgress = false;
	public Boolean unclaimedRewards = false;
	public Long guildID = 0L;

	public TitanTempleSummary()
	{
		super(FULL_NAME);
	}

	public TitanTempleSummary(final PacketReader in_reader) throws IOException
	{
		super(FULL_NAME, in_reader);
		// An empty payload yields a V1 message with every field at its default and nothing read.
		if (in_reader.available() == 0)
		{
			this.setVersion(ProtocolVersion.V1);
		}
		else
		{
			// 42 starts the legacy V1 layout, 43 the tagged layout
			final int version = in_reader.read();
			if (version == 42)
			{
				// The && chain stops at the first nonzero byte, so a legacy header is accepted
				// only when the next three bytes are all zero; otherwise the version isn't set
				// here and no fields are read.
				if (in_reader.read() == 0 && in_reader.read() == 0 && in_reader.read() == 0)
				{
					this.setVersion(ProtocolVersion.V1);
					// Passes true because the leading marker has already been consumed above.
					this.innerReadV1(in_reader, true);
				}
			}
			else if (version == 43)
			{
				// The tagged-layout path doesn't call setVersion in this constructor.
				this.innerRead(in_reader);
			}
			else
			{
				// Any version byte other than 42 or 43 aborts construction with an unchecked
				// exception, not an IOException.
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	/**
	 * Reads fields in writeData order, each preceded by a tag check against 16; READ stores the
	 * field, STOP ends the read with false, and any other code skips the field and moves on.
	 * Running out of bytes leaves the remaining fields at their defaults. The method returns true
	 * only when the owner was read and no later STOP was met.
	 */
	protected boolean innerRead(final PacketReader in_reader) throws IOException
	{
		boolean result = false;
		if (in_reader.available() != 0)
		{
						final ReadActionCodes nextType = shouldReadNext(16, in_reader);
			switch (nextType)
			{
				case READ:
				{
					this.templeID = CommonUtils.unpackLong(in_reader);
					break;
				}
				case STOP:
				{
					return result;
				}
			}
		}
		if (in_reader.available() != 0)
		{
						final ReadActionCodes nextType = shouldReadNext(16, in_reader);
			switch (nextType)
			{
				case READ:
				{
					this.expireTime = CommonUtils.unpackLong(in_reader);
					break;
				}
				case STOP:
				{
					return result;
				}
			}
		}
		if (in_reader.available() != 0)
		{
						final ReadActionCodes nextType = shouldReadNext(16, in_reader);
			switch (nextType)
			{
				case READ:
				{
					this.level = CommonUtils.unpackInt(in_reader);
					break;
				}
				case STOP:
				{
					return result;
				}
			}
		}
		// If the owner read hits a STOP, every field after it is skipped and the method returns
		// false.
		if (this.innerReadFieldOwner(in_reader))
		{
			if (in_reader.available() != 0)
			{
								final ReadActionCodes nextType = shouldReadNext(16, in_reader);
				switch (nextType)
				{
					case READ:
					{
						this.titansRemaining = CommonUtils.unpackInt(in_reader);
						break;
					}
					case STOP:
					{
						return result;
					}
				}
			}
			if (in_reader.available() != 0)
			{
								final ReadActionCodes nextType = shouldReadNext(16, in_reader);
				switch (nextType)
				{
					case READ:
					{
						this.totalTitans = CommonUtils.unpackInt(in_reader);
						break;
					}
					case STOP:
					{
						return result;
					}
				}
			}
			if (in_reader.available() != 0)
			{
								final ReadActionCodes nextType = shouldReadNext(16, in_reader);
				switch (nextType)
				{
					case READ:
					{
						this.attemptsRemaining = CommonUtils.unpackInt(in_reader);
						break;
					}
					case STOP:
					{
						return result;
					}
				}
			}
			if (in_reader.available() != 0)
			{
								final ReadActionCodes nextType = shouldReadNext(16, in_reader);
				switch (nextType)
				{
					case READ:
					{
						this.freeInvitesRemaining = CommonUtils.unpackInt(in_reader);
						break;
					}
					case STOP:
					{
						return result;
					}
				}
			}
			if (in_reader.available() != 0)
			{
								final ReadActionCodes nextType = shouldReadNext(16, in_reader);
				switch (nextType)
				{
					case READ:
					{
						this.attackInProgress = CommonUtils.unpackBoolean(in_reader);
						break;
					}
					case STOP:
					{
						return result;
					}
				}
			}
			if (in_reader.available() != 0)
			{
								final ReadActionCodes nextType = shouldReadNext(16, in_reader);
				switch (nextType)
				{
					case READ:
					{
						this.unclaimedRewards = CommonUtils.unpackBoolean(in_reader);
						break;
					}
					case STOP:
					{
						return result;
					}
				}
			}
			if (in_reader.available() != 0)
			{
								final ReadActionCodes nextType = shouldReadNext(16, in_reader);
				switch (nextType)
				{
					case READ:
					{
						this.guildID = CommonUtils.unpackLong(in_reader);
						break;
					}
					case STOP:
					{
						return result;
					}
				}
			}
			// Reached whether the trailing fields were read or simply absent, so true doesn't mean
			// all fields were present.
			result = true;
		}
		return result;
	}

	/**
	 * Returns true when no owner is present (no bytes left) or when the nested owner block has
	 * been read to its end. Returns false on a STOP, either before the block or inside it. The
	 * early returns inside the block skip the endNested call at its end.
	 */
	protected boolean innerReadFieldOwner(final PacketReader in_reader) throws IOException
	{
		if (in_reader.available() != 0)
		{
						ReadActionCodes nextType = shouldReadNext(16, in_reader);
			switch (nextType)
			{
				case READ:
				{
					in_reader.beginNested();
					// A new object, so owner fields missing from the stream take BasicUserInfo's
					// defaults, not values from an earlier read.
					this.owner = new BasicUserInfo();
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.iD = CommonUtils.unpackLong(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.name = CommonUtils.unpackString(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.userLastActive = CommonUtils.unpackLong(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.teamLevel = CommonUtils.unpackInt(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								final int enumOrdinal = CommonUtils.unpackInt(in_reader);
								// The bounds check turns an out-of-range ordinal into DEFAULT
								// instead of throwing; for example, if UnitType had 5 values, an
								// ordinal of 7 or -1 would give UnitType.DEFAULT and 3 would give
								// the fourth value.
								this.owner.oldAvatar = ((enumOrdinal >= 0 && enumOrdinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[enumOrdinal] : UnitType.DEFAULT);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.vIPLevel = CommonUtils.unpackInt(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.guildID = CommonUtils.unpackLong(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								final int enumOrdinal = CommonUtils.unpackInt(in_reader);
								// The same guard as for the avatar unit, but unknown guild roles
								// fall back to MEMBER.
								this.owner.guildRole = ((enumOrdinal >= 0 && enumOrdinal < GuildRole.valuesCached().length) ? GuildRole.valuesCached()[enumOrdinal] : GuildRole.MEMBER);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.creationTime = CommonUtils.unpackLong(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								// The avatar is a further nested block; a STOP inside it aborts
								// the whole owner read with false.
								if (!this.innerReadFieldOwner_Avatar(in_reader))
								{
									return false;
								}
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					if (in_reader.available() != 0)
					{
												nextType = shouldReadNext(16, in_reader);
						switch (nextType)
						{
							case READ:
							{
								this.owner.previousName = CommonUtils.unpackString(in_reader);
								break;
							}
							case STOP:
							{
								return false;
							}
						}
					}
					in_reader.endNested();
					break;
				}
				case STOP:
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reads the owner's avatar as its own nested block, with its two enum fields checked against
	 * their ordinal ranges. It expects owner to have been replaced already by innerReadFieldOwner,
	 * and returns false at the first STOP.
	 */
	protected boolean innerReadFieldOwner_Avatar(final PacketReader in_reader) throws IOException
	{
		in_reader.beginNested();
		this.owner.avatar = new Avatar();
		if (in_reader.available() != 0)
		{
						final ReadActionCodes nextType = shouldReadNext(16, in_reader);
			switch (nextType)
			{
				case READ:
				{
					final int enumOrdinal = CommonUtils.unpackInt(in_reader);
					this.owner.avatar.unit = ((enumOrdinal >= 0 && enumOrdinal < UnitType.valuesCached().length) ? UnitType.valuesCached()[enumOrdinal] : UnitType.DEFAULT);
					break;
				}
				case STOP:
				{
					return false;
				}
			}
		}
		if (in_reader.available() != 0)
		{
						final ReadActionCodes nextType = shouldReadNext(16, in_reader);
			switch (nextType)
			{
				case READ:
				{
					final int enumOrdinal = CommonUtils.unpackInt(in_reader);
					// Skin ordinals are checked against ItemType, not UnitType, and fall back to
					// ItemType.DEFAULT.
					this.owner.avatar.skin = ((enumOrdinal >= 0 && enumOrdinal < ItemType.valuesCached().length) ? ItemType.valuesCached()[enumOrdinal] : ItemType.DEFAULT);
					break;
				}
				case STOP:
				{
					return false;
				}
			}
		}
		in_reader.endNested();
		return true;
	}

	/**
	 * Parses the legacy layout, where each field follows a 42 marker read with unpackInt. Nesting
	 * means the first missing or mismatched marker ends parsing, and the remaining fields keep
	 * their defaults. With firstByteRead set, the first marker check is skipped because the caller
	 * has already consumed it.
	 */
	public void innerReadV1(final PacketReader in_reader, final boolean firstByteRead) throws IOException
	{
		// The || short-circuits, so when firstByteRead is true no bytes are read before templeID.
		if (firstByteRead || (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42))
		{
			this.templeID = CommonUtils.unpackLong(in_reader);
			if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
			{
				this.expireTime = CommonUtils.unpackLong(in_reader);
				if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
				{
					this.level = CommonUtils.unpackInt(in_reader);
					if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
					{
						this.owner = new BasicUserInfo();
						// Called with false, so BasicUserInfo's V1 reader checks its own leading
						// marker after the one consumed here; the V1 writer and reader of
						// BasicUserInfo must agree on that.
						this.owner.innerReadV1(in_reader, false);
						if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
						{
							this.titansRemaining = CommonUtils.unpackInt(in_reader);
							if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
							{
								this.totalTitans = CommonUtils.unpackInt(in_reader);
								if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
								{
									this.attemptsRemaining = CommonUtils.unpackInt(in_reader);
									if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
									{
										this.freeInvitesRemaining = CommonUtils.unpackInt(in_reader);
										if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
										{
											this.attackInProgress = CommonUtils.unpackBoolean(in_reader);
											if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
											{
												this.unclaimedRewards = CommonUtils.unpackBoolean(in_reader);
												if (in_reader.available() != 0 && CommonUtils.unpackInt(in_reader) == 42)
												{
													this.guildID = CommonUtils.unpackLong(in_reader);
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
		}
	}

	/**
	 * Writes the tag 16 before every field in the order innerRead expects, so a reader sees READ
	 * for each one; reordering or dropping a line here shifts every field after it.
	 */
	@Override
	public void writeData(final PacketWriter out_writer) throws IOException
	{
		out_writer.write(16);
		CommonUtils.packLong(out_writer, this.templeID);
		out_writer.write(16);
		CommonUtils.packLong(out_writer, this.expireTime);
		out_writer.write(16);
		CommonUtils.packInt(out_writer, this.level);
		out_writer.write(16);
		// The nested scope marks the owner's bounds, matching the beginNested and endNested calls
		// in innerReadFieldOwner.
		out_writer.beginNested();
		this.owner.writeData(out_writer);
		out_writer.endNested();
		out_writer.write(16);
		CommonUtils.packInt(out_writer, this.titansRemaining);
		out_writer.write(16);
		CommonUtils.packInt(out_writer, this.totalTitans);
		out_writer.write(16);
		CommonUtils.packInt(out_writer, this.attemptsRemaining);
		out_writer.write(16);
		CommonUtils.packInt(out_writer, this.freeInvitesRemaining);
		out_writer.write(16);
		CommonUtils.packBoolean(out_writer, this.attackInProgress);
		out_writer.write(16);
		CommonUtils.packBoolean(out_writer, this.unclaimedRewards);
		out_writer.write(16);
		CommonUtils.packLong(out_writer, this.guildID);
	}

	/**
	 * Mirrors innerReadV1: a 42 marker before each field, in the same order, so a reader stops
	 * cleanly only if both sides change together.
	 */
	@Override
	public void writeDataV1(final PacketWriter out_writer) throws IOException
	{
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packLong(out_writer, this.templeID);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packLong(out_writer, this.expireTime);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packInt(out_writer, this.level);
		CommonUtils.packInt(out_writer, 42);
		// The owner writes its own legacy data here, whatever BasicUserInfo.writeDataV1 emits,
		// including any leading marker its V1 reader checks for.
		this.owner.writeDataV1(out_writer);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packInt(out_writer, this.titansRemaining);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packInt(out_writer, this.totalTitans);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packInt(out_writer, this.attemptsRemaining);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packInt(out_writer, this.freeInvitesRemaining);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packBoolean(out_writer, this.attackInProgress);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packBoolean(out_writer, this.unclaimedRewards);
		CommonUtils.packInt(out_writer, 42);
		CommonUtils.packLong(out_writer, this.guildID);
	}

	/**
	 * Lists every field in declaration order, with the owner shown through BasicUserInfo's own
	 * toString.
	 */
	@Override
	public String toString()
	{
		String result = "templeID=" + this.templeID;
		result += ", expireTime=" + this.expireTime;
		result += ", level=" + this.level;
		result += ", owner=" + this.owner;
		result += ", titansRemaining=" + this.titansRemaining;
		result += ", totalTitans=" + this.totalTitans;
		result += ", attemptsRemaining=" + this.attemptsRemaining;
		result += ", freeInvitesRemaining=" + this.freeInvitesRemaining;
		result += ", attackInProgress=" + this.attackInProgress;
		result += ", unclaimedRewards=" + this.unclaimedRewards;
		result += ", guildID=" + this.guildID;
		return "TitanTempleSummary [" + result + "]";
	}

	/**
	 * Gives the message name without needing an instance, for example to look up or register this
	 * message type.
	 */
	public static String getFullName_Static()
	{
		return FULL_NAME;
	}
}
