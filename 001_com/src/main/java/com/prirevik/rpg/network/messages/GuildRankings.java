/*
 * Encodes and decodes a guild rankings message: a rank type, the receiver's own guild value and
 * rank, and a list of top guild rows. The decoding constructor reads a leading tag byte and
 * chooses between a legacy marker-prefixed format (innerReadV1, written by writeDataV1) and the
 * current tagged format (innerRead, written by writeData). The current format stores the row list
 * by column, with nested sections for each row's guildInfo and basicInfo, so writeData and
 * innerReadFieldTopGuilds must list the same fields in the same order and open and close sections
 * in step. Readers overwrite the public fields in place, and any field the input does not reach
 * keeps its default.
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

/**
 * setVersion and shouldReadNext are not declared here and are called unqualified, so they come
 * from GruntMessage.
 */
public class GuildRankings extends GruntMessage {

	/**
	 * The same name is passed to both base constructors and returned by getFullName_Static.
	 */
	private static final String FULL_NAME = "GuildRankings1";
	/**
	 * Also the fallback when a decoded rankType ordinal is out of range.
	 */
	public RankType rankType = RankType.DEFAULT;
	/**
	 * Integer fields are unboxed when written, so both writers need them to be non-null.
	 */
	public Integer yourGuildValue = 0;
	public Integer yourGuildRank = 0;
	/**
	 * Readers replace this list with a new one rather than appending to it.
	 */
	public List<GuildRow> topGuilds = new ArrayList( 0 );
	
    /**
     * Builds an outgoing message whose fields hold their defaults and whose topGuilds list is
     * empty.
     */
    public GuildRankings() {
        super( FULL_NAME );
    }

    /**
     * Decodes a message from in, picking the format from the first byte left after the base
     * constructor.
     */
    public GuildRankings(PacketReader in) throws IOException {
		super(FULL_NAME, in);
		
		// An empty body is accepted as a V1 message, with every field at its default.
		if(in.available() == 0)
		{
			setVersion(ProtocolVersion.V1);
			return;
		}
		
		int tag = in.read();
		
		// 42 followed by three zero bytes marks the old framed format
		if(tag == 42)
		{
			// The && chain stops at the first non-zero byte, so for input 42, 0, 5 it reads 0 and
			// 5, framed is false, and the last zero is never read.
			boolean framed = in.read() == 0 && in.read() == 0  && in.read() == 0;
			if(framed)
			{
				setVersion(ProtocolVersion.V1);
				innerReadV1(in, true);
				return;
			}
			
			// A 42 that is not followed by three zero bytes leaves every field at its default, and
			// no version is set here.
			return;
		}
		// 43 marks the current tagged format
		else if (tag == 43)
		{
			// No setVersion call is made on this path.
			innerRead(in);
			return;
		}
		
		// Any other leading byte, such as 44, aborts with an unchecked exception instead of an
		// IOException.
		throw new RuntimeException("Incompatable grunt version '" + tag + "'");
		
	}
    
    
	/**
	 * Reads rankType, yourGuildValue and yourGuildRank in that fixed order, then the row list, and
	 * returns false as soon as shouldReadNext reports STOP. Each field is guarded by available(),
	 * so a truncated body leaves its remaining fields at their current values. A result other than
	 * READ or STOP skips the field without reading a value.
	 */
	protected boolean innerRead(PacketReader in) throws IOException {
		if(in.available() != 0)
		{
			// 16 is the same byte that writeData writes before each field.
			switch(shouldReadNext(16, in))
			{
			case READ:
			{
				int enumOrdinal = CommonUtils.unpackInt(in);
				// An ordinal outside the constant array, such as -1 or one equal to its length,
				// selects DEFAULT instead of throwing.
				this.rankType = enumOrdinal >= 0 &&
					enumOrdinal < RankType.valuesCached()
					.length ? RankType.valuesCached()[enumOrdinal] : RankType.DEFAULT;
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}
		
		if(in.available() != 0)
		{
			switch(shouldReadNext(16, in))
			{
			case READ:
			{
				this.yourGuildValue = CommonUtils.unpackInt(in);
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}
		
		if(in.available() != 0)
		{
			switch(shouldReadNext(16, in))
			{
			case READ:
			{
				this.yourGuildRank = CommonUtils.unpackInt(in);
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}
		
		// The list is handled in its own method, and its result becomes the result of this one.
		return innerReadFieldTopGuilds(in);
	}	
	
	/**
	 * Reads the list in column order: a count, then one section per field holding that field for
	 * every row in list order. With two rows, for example, the input holds the iD of row 0, the iD
	 * of row 1, then the name of row 0, the name of row 1, and so on. Returns false on STOP,
	 * otherwise true.
	 */
	protected boolean innerReadFieldTopGuilds(PacketReader in) throws IOException
	{
		if(in.available() != 0)
		{
			switch(shouldReadNext(16, in))
			{
			case READ:
			{
				in.beginNested();
				// The current format reads the count with unpackSize, whereas innerReadV1 reads it
				// with unpackInt.
				int size = CommonUtils.unpackSize(in);
				this.topGuilds = new ArrayList<GuildRow>(size);
				// Every row must exist before any column is read, because each column loop fills
				// all rows in one pass. A count of zero gives an empty list, and each column loop
				// then reads no values.
				for(int i = 0; i < size; i++)
				{
					GuildRow element = new GuildRow();
					topGuilds.add(element);
				}
				
				if(in.available() != 0)
				{
					switch(shouldReadNext(16, in))
					{
					case READ:
					{
						in.beginNested();
						// A new GuildInfo is assigned to every row before any guildInfo column,
						// and this replaces whatever the row already held.
						for(GuildRow containerField : topGuilds)
						{
							containerField.guildInfo = new GuildInfo();
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								in.beginNested();
								// This has to follow the GuildInfo creation, because it
								// dereferences each row's guildInfo.
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.basicInfo = new BasicGuildInfo();
								}
								
								if(in.available() != 0)
								{
									switch(shouldReadNext(16, in))
									{
									case READ:
									{
										// One long per row, in list order; writeData packs the
										// same column with packLong.
										for(GuildRow containerField : topGuilds)
										{
											containerField.guildInfo.basicInfo.iD = CommonUtils.unpackLong(in);
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}
								
								if(in.available() != 0)
								{
									switch(shouldReadNext(16, in))
									{
									case READ:
									{
										for(GuildRow containerField : topGuilds)
										{
											containerField.guildInfo.basicInfo.name = CommonUtils.unpackString(in);
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}
								
								if(in.available() != 0)
								{
									switch(shouldReadNext(16, in))
									{
									case READ:
									{
										for(GuildRow containerField : topGuilds)
										{
											int enumOrdinal = CommonUtils.unpackInt(in);
											// Out-of-range emblem ordinals fall back to
											// LUCKY_ORCS_FOOT.
											containerField.guildInfo.basicInfo.emblem = enumOrdinal >= 0 &&
												enumOrdinal < GuildEmblemType.valuesCached()
												.length ? GuildEmblemType.valuesCached()[enumOrdinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}
								
								if(in.available() != 0)
								{
									switch(shouldReadNext(16, in))
									{
									case READ:
									{
										for(GuildRow containerField : topGuilds)
										{
											containerField.guildInfo.basicInfo.warBorder = CommonUtils.unpackInt(in);
										}
										break;
									}
									case STOP:
										return false;
									default:
										break;
									}
								}
								
								// Closes the basicInfo section, so the columns that follow are
								// read at the guildInfo level.
								in.endNested();
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						// Columns carry no names, only the 16 prefix, so the order from here down
						// must match the guildInfo columns in writeData exactly.
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.memberCount = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.motto = CommonUtils.unpackString(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									int enumOrdinal = CommonUtils.unpackInt(in);
									// Out-of-range policy ordinals fall back to PRIVATE.
									containerField.guildInfo.newMemberPolicy = enumOrdinal >= 0 &&
										enumOrdinal < GuildNewMemberPolicy.valuesCached()
										.length ? GuildNewMemberPolicy.valuesCached()[enumOrdinal] : GuildNewMemberPolicy.PRIVATE;
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.minTeamLevel = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.country = CommonUtils.unpackString(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.totalPower = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.totalStars = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.totalPowerRank = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.totalStarsRank = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.fightPitWins = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.campaignKills = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.teamPower = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.teamPowerRank = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.cryptRaidWins = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.timeZone = CommonUtils.unpackString(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.cryptDifficulty = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.highestCryptDifficulty = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.cryptMaxAttacks = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									// Like iD, this column is read with unpackLong and written
									// with packLong; the other numeric columns use int packing.
									containerField.guildInfo.lastExtraCryptRaid = CommonUtils.unpackLong(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.birthdayPoints = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						if(in.available() != 0)
						{
							switch(shouldReadNext(16, in))
							{
							case READ:
							{
								for(GuildRow containerField : topGuilds)
								{
									containerField.guildInfo.birthdayRank = CommonUtils.unpackInt(in);
								}
								break;
							}
							case STOP:
								return false;
							default:
								break;
							}
						}
						
						// Closes the guildInfo section opened before the GuildInfo objects were
						// created.
						in.endNested();
						break;
					}
					case STOP:
						return false;
					default:
						break;
					}
				}
				
				// Closes the list section opened before the count was read.
				in.endNested();
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}
		
		// True also covers a list section that was absent or skipped, in which case topGuilds
		// keeps its previous contents.
		return true;
	}	
    
	/**
	 * Writes every field in the order innerRead expects, with no presence checks. rankType, every
	 * row's guildInfo, basicInfo, emblem and newMemberPolicy, and the Integer fields are
	 * dereferenced or unboxed, so none of them may be null.
	 */
	@Override
    public void writeData(PacketWriter out) throws IOException {
        {
 			// Each field is preceded by 16, the byte innerRead passes to shouldReadNext.
 			out.write(16);
			CommonUtils.packInt(out, this.rankType.ordinal());
            out.write(16);
			CommonUtils.packInt(out, this.yourGuildValue);
            out.write(16);
			CommonUtils.packInt(out, this.yourGuildRank);
			
            out.write(16);
			// The list section opens with the row count, and innerReadFieldTopGuilds sizes the
			// list from it before reading any column.
			out.beginNested();
			CommonUtils.packInt(out, this.topGuilds.size());
			{
				// Opens the guildInfo section and then, inside it, the basicInfo section, each
				// with its own 16 prefix, matching the three beginNested calls on the read side.
				out.write(16);
				out.beginNested();
				out.write(16);
				out.beginNested();
				{
 					out.write(16);
					for(GuildRow containerField : topGuilds)
					{
						CommonUtils.packLong(out, containerField.guildInfo.basicInfo.iD);
						
					}
					
				}
				{
 					out.write(16);
					for(GuildRow containerField : topGuilds)
					{
						CommonUtils.packString(out, containerField.guildInfo.basicInfo.name);
						
					}
					
				}
				{
 					out.write(16);
					for(GuildRow containerField : topGuilds)
					{
						CommonUtils.packInt(out, containerField.guildInfo.basicInfo.emblem.ordinal());
						
					}
					
				}
				{
 					out.write(16);
					for(GuildRow containerField : topGuilds)
					{
						CommonUtils.packInt(out, containerField.guildInfo.basicInfo.warBorder);
						
					}
					
				}
				// Ends basicInfo; the guildInfo columns follow.
				out.endNested();
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.memberCount);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packString(out, containerField.guildInfo.motto);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.newMemberPolicy.ordinal());
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.minTeamLevel);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packString(out, containerField.guildInfo.country);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.totalPower);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.totalStars);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.totalPowerRank);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.totalStarsRank);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.fightPitWins);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.campaignKills);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.teamPower);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.teamPowerRank);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.cryptRaidWins);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packString(out, containerField.guildInfo.timeZone);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.cryptDifficulty);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.highestCryptDifficulty);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.cryptMaxAttacks);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packLong(out, containerField.guildInfo.lastExtraCryptRaid);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.birthdayPoints);
					
				}
				
			}
			{
 				out.write(16);
				for(GuildRow containerField : topGuilds)
				{
					CommonUtils.packInt(out, containerField.guildInfo.birthdayRank);
					
				}
				
			}
			// Ends the guildInfo section.
			out.endNested();
		}	
        
        // Ends the list section opened before the count, balancing the three beginNested calls.
        out.endNested();
    }

    /**
     * Writes the legacy row-oriented form, in which each top-level field is preceded by a packed
     * 42 marker, and no 16 prefixes or nested sections are used.
     */
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {

		{
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, this.rankType.ordinal());
		}
		{
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, this.yourGuildValue);
		}
		{
		CommonUtils.packInt(out, 42);
		CommonUtils.packInt(out, this.yourGuildRank);
		}
		{
		CommonUtils.packInt(out, 42);
		// The count precedes the rows so that innerReadV1 can check it against the remaining bytes
		// and size the list before reading any row.
		CommonUtils.packInt(out, this.topGuilds.size());
			// Each row writes its own data in turn, so rows are laid out one after another rather
			// than by column.
			for(GuildRow element : topGuilds)
			{
				
				element.writeDataV1(out);
			}
		}
		
		
    }
    
    /**
     * Reads the legacy form, in which each field must be preceded by a packed 42. startsFramed is
     * true when the caller has already consumed the frame header, and then the first marker check
     * is skipped. Because the checks are nested, the first missing marker or exhausted input ends
     * reading, and that field and every later one keep their current values.
     */
    public void innerReadV1(PacketReader in, boolean startsFramed) throws IOException
	{
	{
		// A marker that is read but is not 42 is still consumed. For example, with startsFramed
		// false and input 42, r, 42, v, 7, rankType and yourGuildValue are set, 7 is consumed, and
		// yourGuildRank and topGuilds stay unchanged.
		if((startsFramed || in.available() != 0 && CommonUtils.unpackInt(in) == 42))
		{
			int enumOrdinal = CommonUtils.unpackInt(in);
			this.rankType = enumOrdinal >= 0 &&
				enumOrdinal < RankType.valuesCached()
				.length ? RankType.valuesCached()[enumOrdinal] : RankType.DEFAULT;
			if((in.available() != 0 && CommonUtils.unpackInt(in) == 42))
			{
				this.yourGuildValue = CommonUtils.unpackInt(in);
				if((in.available() != 0 && CommonUtils.unpackInt(in) == 42))
				{
					this.yourGuildRank = CommonUtils.unpackInt(in);
					if((in.available() != 0 && CommonUtils.unpackInt(in) == 42))
					{
						int size = CommonUtils.unpackInt(in);
						// The count is rejected before allocation if it is negative or larger than
						// the bytes left, so with 3 bytes remaining a count of 5 throws. This
						// stops a corrupt count from requesting a huge list capacity.
						if(size < 0 || size > in.available())
						{
							throw new IOException("Invalid topGuilds size " + size);
						}
						// The list is replaced only after the count passes the check, so a
						// rejected count leaves the old list intact.
						this.topGuilds = new ArrayList<GuildRow>(size);
						for(int containerField = 0; containerField < size; containerField++)
						{
							GuildRow element = new GuildRow();
							// Each row reads its own fields from the shared reader in turn, so the
							// order of rows matches the order in which writeDataV1 wrote them.
							element.innerReadV1(in, false);
							topGuilds.add(element);
						}
						
					}
					
				}
				
			}
			
		}
		
	}
	}
	
    /**
     * The rows are rendered through the list's own toString, which calls toString on each
     * GuildRow.
     */
    @Override
	public String toString() {
		String rankTypeString = "rankType=" + rankType;
		String yourGuildValueString = ", yourGuildValue=" + yourGuildValue;
		String yourGuildRankString = ", yourGuildRank=" + yourGuildRank;
		String topGuildsString = ", topGuilds=" + topGuilds;
		return "GuildRankings [" + rankTypeString + yourGuildValueString + yourGuildRankString + topGuildsString + "]";
	}
	
    /**
     * Returns the message name without needing an instance, and it is the same value given to the
     * base constructors.
     */
    public static String getFullName_Static() {
		return FULL_NAME;
	}

	
}
