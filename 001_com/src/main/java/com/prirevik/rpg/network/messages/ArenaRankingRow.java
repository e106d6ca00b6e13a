/*
 * Converts one arena ranking row between its public fields and two binary layouts. In the legacy
 * layout every field is preceded by a packed marker 42 and fields are read strictly in order. In
 * the tagged layout every field is preceded by tag 16, and shouldReadNext decides for each field
 * whether to read it, leave it at its current value, or stop. The reading constructor looks at the
 * first byte to choose a layout, and writeData and writeDataV1 emit fields in the same order their
 * readers expect. Tagged lists are stored column by column, so readers create all elements before
 * filling any attribute.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

public class ArenaRankingRow extends GruntMessage {
	/**
	 * Registry name handed to the superclass by both constructors and returned by
	 * getFullName_Static.
	 */
	private static final String FULL_NAME = "ArenaRankingRow1";
	/**
	 * Every field starts with a non-null default, so a stream that ends early or stops still
	 * leaves a usable object.
	 */
	public ArenaTier tier = ArenaTier.DEFAULT;
	public Integer division = 0;
	public PlayerRow playerRow = new PlayerRow();
	public Integer heroPower = 0;
	/**
	 * Starts as an empty list with capacity 0, and is replaced wholesale whenever a stream carries
	 * this field.
	 */
	public List<HeroSummary> lineup = new ArrayList<HeroSummary>( 0 );
	/**
	 * Each LineupSummary holds its own list of ExtendedHeroSummary entries, which makes this a
	 * two-level list on the wire.
	 */
	public List<LineupSummary> lineups = new ArrayList<LineupSummary>( 0 );
	public Integer rank = 0;

/**
 * Builds a row holding only the field defaults, ready to be filled in and written.
 */
public ArenaRankingRow() {
	super( FULL_NAME );
}

/**
 * Chooses the layout from the first byte. An empty reader yields a V1 row with all defaults, byte
 * 42 selects the legacy reader, byte 43 selects the tagged reader, and any other byte throws.
 */
public ArenaRankingRow( PacketReader reader ) throws IOException
{
	super( FULL_NAME, reader );
	if( reader.available() == 0 ) {
		setVersion( ProtocolVersion.V1 );
	}
	else {
		// 42: legacy V1 stream, 43: field-tagged stream
		int version = reader.read();
		switch( version )
		{
			case 42:
				// Byte 42 counts as legacy only when the next three bytes are all zero. The &&
				// stops at the first non-zero byte, and in that case no fields are read and no
				// version is set here.
				if( 0 == reader.read() && 0 == reader.read() && 0 == reader.read() ) 
				{
					setVersion( ProtocolVersion.V1 );
					// Passes true because the leading marker has already been consumed above, so
					// innerReadV1 must not look for it again.
					innerReadV1( reader, true );
				}
				break;
			case 43:
				innerRead( reader );
				break;
			// An unknown version byte is fatal, with a RuntimeException instead of an IOException,
			// and nothing after it is read.
			default:
				throw new RuntimeException("Incompatable grunt version '"
						+ version + "'");
		}
	}
}

/**
 * Reads the top-level fields in writeData order and returns false as soon as any field or nested
 * reader meets STOP. Fields that are never reached, or that are neither READ nor STOP, keep their
 * earlier values.
 */
protected boolean innerRead( PacketReader reader ) throws IOException
{ if( reader.available() != 0 ) {
 // The READ case consumes the value. The default case consumes nothing here, so the field keeps
 // its value. STOP aborts the whole read with false.
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		int rawOrdinal = CommonUtils.unpackInt( reader );
		// Ordinals outside the enum range fall back to DEFAULT instead of throwing. For example,
		// -1, or any value at or above valuesCached().length, both give ArenaTier.DEFAULT.
		this.tier = rawOrdinal >= 0 && rawOrdinal < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[rawOrdinal] : ArenaTier.DEFAULT;
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.division = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 // The nested readers use the same contract, true to continue and false to stop, so a STOP deep
 // inside playerRow or a list ends this method too.
 if( !this.innerReadFieldPlayerRow( reader ) ) {
	return false;
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.heroPower = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( !this.innerReadFieldLineup( reader ) ) {
	return false;
}
 if( !this.innerReadFieldLineups( reader ) ) {
	return false;
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.rank = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
	// Reaching here means no STOP was seen, even if the reader ran out of bytes partway through.
	return true;
}

/**
 * Reads playerRow as its own nested section. The sub-objects info and guildInfo each sit behind an
 * extra tag and are handed to their own readers.
 */
protected boolean innerReadFieldPlayerRow( PacketReader reader ) throws IOException
{ if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		reader.beginNested();
		// Replaces the whole PlayerRow before filling it, so values absent from this section are
		// PlayerRow defaults, not leftovers from an earlier object.
		this.playerRow =  new PlayerRow();
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		// The helper opens and closes its own nested section. Its false result is passed straight
		// up so that a STOP inside info ends the entire read.
		if( !this.innerReadFieldPlayerRow_Info( reader ) ) {
			return false;
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.totalPower = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.teamPower = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.totalStars = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.totalPowerRank = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.teamPowerRank = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.totalStarsRank = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		if( !this.innerReadFieldPlayerRow_GuildInfo( reader ) ) {
			return false;
		}
	} break;
	default: break;
	case STOP: return false;
}
}
// Closes the section opened at the start of the READ case, matching the beginNested and endNested
// pair that writeData wraps around playerRow.writeData.
reader.endNested();
	} break;
	default: break;
	case STOP: return false;
}
}
	return true;
}

/**
 * Reads the hero list in columnar form. The element count comes first without a tag, then each
 * attribute arrives as one tagged run with one value per hero, in list order.
 */
protected boolean innerReadFieldLineup( PacketReader reader ) throws IOException
{ if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		reader.beginNested();
// The count is taken before any tag, matching writeData, which packs lineup.size() right after
// opening the nested section.
final int lineupN = CommonUtils.unpackSize( reader );
		this.lineup =  new ArrayList<HeroSummary>( lineupN );
 // Every element must exist before the attribute loops run, because each loop walks this.lineup.
 // With lineupN = 0, every run below reads nothing even if its tag says READ.
 for( int i = 0; i < lineupN; i++ ) {
			HeroSummary sub = new HeroSummary();
			this.lineup.add( sub );
		}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		// Column order matters. With two heroes the stream holds type, type, then rarity, rarity,
		// and so on, and each loop reads exactly lineup.size() values.
		for( HeroSummary sub : this.lineup ) {
			int rawOrdinal = CommonUtils.unpackInt( reader );
			sub.type = rawOrdinal >= 0 && rawOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[rawOrdinal] : UnitType.DEFAULT;
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( HeroSummary sub : this.lineup ) {
			int rawOrdinal = CommonUtils.unpackInt( reader );
			sub.rarity = rawOrdinal >= 0 && rawOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[rawOrdinal] : Rarity.DEFAULT;
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( HeroSummary sub : this.lineup ) {
			sub.level = CommonUtils.unpackInt( reader );
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( HeroSummary sub : this.lineup ) {
			sub.stars = CommonUtils.unpackInt( reader );
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( HeroSummary sub : this.lineup ) {
			sub.isLegendary = CommonUtils.unpackBoolean( reader );
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( HeroSummary sub : this.lineup ) {
			int rawOrdinal = CommonUtils.unpackInt( reader );
			sub.skin = rawOrdinal >= 0 && rawOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[rawOrdinal] : ItemType.DEFAULT;
		}
	} break;
	default: break;
	case STOP: return false;
}
}
reader.endNested();
	} break;
	default: break;
	case STOP: return false;
}
}
	return true;
}

/**
 * Reads the list of lineups in three nested layers. The outer layer has the count and powers, the
 * middle layer has each inner list size, and the inner layer has the HeroSummary columns. Health
 * and energy columns follow in the middle layer.
 */
protected boolean innerReadFieldLineups( PacketReader reader ) throws IOException
{ if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		reader.beginNested();
// Outer count of LineupSummary entries. Each entry is created empty here, and its inner list is
// built only if the next section is read.
final int lineupsN = CommonUtils.unpackSize( reader );
		this.lineups =  new ArrayList<LineupSummary>( lineupsN );
 for( int i = 0; i < lineupsN; i++ ) {
			LineupSummary sub = new LineupSummary();
			this.lineups.add( sub );
		}
 // One power value per lineup, in list order.
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			sub.power = CommonUtils.unpackInt( reader );
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		// Opens the middle section. All inner sizes are read first, in lineup order, so that every
		// ExtendedHeroSummary exists before any column below fills it.
		reader.beginNested();
		for( LineupSummary sub : this.lineups ) {
			// If this section is not READ, every inner list keeps its default, and the nested
			// loops below then visit only those entries.
			final int lineupN = CommonUtils.unpackSize( reader );
			sub.lineup =  new ArrayList<ExtendedHeroSummary>( lineupN );
			 for( int i = 0; i < lineupN; i++ ) {
				ExtendedHeroSummary subSub1 = new ExtendedHeroSummary();
				sub.lineup.add( subSub1 );
			}
		}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		// Each hero gets a fresh HeroSummary before its columns are read. The columns then walk
		// all heroes of all lineups as one flattened sequence, so lineups of sizes 2 and 1 give
		// three values per column.
		reader.beginNested();
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				subSub1.summary =  new HeroSummary();
			}
		}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				int rawOrdinal = CommonUtils.unpackInt( reader );
				subSub1.summary.type = rawOrdinal >= 0 && rawOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[rawOrdinal] : UnitType.DEFAULT;
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				int rawOrdinal = CommonUtils.unpackInt( reader );
				subSub1.summary.rarity = rawOrdinal >= 0 && rawOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[rawOrdinal] : Rarity.DEFAULT;
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				subSub1.summary.level = CommonUtils.unpackInt( reader );
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				subSub1.summary.stars = CommonUtils.unpackInt( reader );
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				subSub1.summary.isLegendary = CommonUtils.unpackBoolean( reader );
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				int rawOrdinal = CommonUtils.unpackInt( reader );
				subSub1.summary.skin = rawOrdinal >= 0 && rawOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[rawOrdinal] : ItemType.DEFAULT;
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
// Closes the HeroSummary section. The health and energy columns that follow still belong to the
// middle section.
reader.endNested();
	} break;
	default: break;
	case STOP: return false;
}
}
 // Health and energy use the same flattened order as the summary columns, lineup by lineup and
 // then hero by hero.
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				subSub1.health = CommonUtils.unpackInt( reader );
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		for( LineupSummary sub : this.lineups ) {
			for( ExtendedHeroSummary subSub1 : sub.lineup ) {
				subSub1.energy = CommonUtils.unpackInt( reader );
			}
		}
	} break;
	default: break;
	case STOP: return false;
}
}
// Closes the middle section, matching the endNested in writeData that follows the energy column.
reader.endNested();
	} break;
	default: break;
	case STOP: return false;
}
}
// Closes the outer lineups section. The tag for rank comes next.
reader.endNested();
	} break;
	default: break;
	case STOP: return false;
}
}
	return true;
}

/**
 * Reads playerRow.info from its own nested section and replaces any previous BasicUserInfo. Unlike
 * the other field readers, it opens the section itself without first checking a tag, because the
 * caller has already checked the tag.
 */
protected boolean innerReadFieldPlayerRow_Info( PacketReader reader ) throws IOException
{reader.beginNested();
		this.playerRow.info =  new BasicUserInfo();
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.iD = CommonUtils.unpackLong( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.name = CommonUtils.unpackString( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.userLastActive = CommonUtils.unpackLong( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.teamLevel = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		int rawOrdinal = CommonUtils.unpackInt( reader );
		this.playerRow.info.oldAvatar = rawOrdinal >= 0 && rawOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[rawOrdinal] : UnitType.DEFAULT;
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.vIPLevel = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.guildID = CommonUtils.unpackLong( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		int rawOrdinal = CommonUtils.unpackInt( reader );
		// The out-of-range fallback here is GuildRole.MEMBER, not a DEFAULT constant.
		this.playerRow.info.guildRole = rawOrdinal >= 0 && rawOrdinal < GuildRole.valuesCached().length ? GuildRole.valuesCached()[rawOrdinal] : GuildRole.MEMBER;
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.creationTime = CommonUtils.unpackLong( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		// The avatar is a further nested section with its own fresh Avatar. Its unit and skin
		// ordinals are clamped like the other enums.
		reader.beginNested();
		this.playerRow.info.avatar =  new Avatar();
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		int rawOrdinal = CommonUtils.unpackInt( reader );
		this.playerRow.info.avatar.unit = rawOrdinal >= 0 && rawOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[rawOrdinal] : UnitType.DEFAULT;
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		int rawOrdinal = CommonUtils.unpackInt( reader );
		this.playerRow.info.avatar.skin = rawOrdinal >= 0 && rawOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[rawOrdinal] : ItemType.DEFAULT;
	} break;
	default: break;
	case STOP: return false;
}
}
reader.endNested();
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.info.previousName = CommonUtils.unpackString( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
// This endNested is skipped whenever a STOP returns early above. The early false still ends the
// whole read.
reader.endNested();
	return true;
}

/**
 * Reads playerRow.guildInfo from its own nested section and replaces any previous BasicGuildInfo.
 */
protected boolean innerReadFieldPlayerRow_GuildInfo( PacketReader reader ) throws IOException
{reader.beginNested();
		this.playerRow.guildInfo =  new BasicGuildInfo();
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.guildInfo.iD = CommonUtils.unpackLong( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.guildInfo.name = CommonUtils.unpackString( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		int rawOrdinal = CommonUtils.unpackInt( reader );
		// An unknown emblem ordinal falls back to GuildEmblemType.LUCKY_ORCS_FOOT.
		this.playerRow.guildInfo.emblem = rawOrdinal >= 0 && rawOrdinal < GuildEmblemType.valuesCached().length ? GuildEmblemType.valuesCached()[rawOrdinal] : GuildEmblemType.LUCKY_ORCS_FOOT;
	} break;
	default: break;
	case STOP: return false;
}
}
 if( reader.available() != 0 ) {
 switch( this.shouldReadNext( 16, reader ) ) {
	case READ: {
		this.playerRow.guildInfo.warBorder = CommonUtils.unpackInt( reader );
	} break;
	default: break;
	case STOP: return false;
}
}
reader.endNested();
	return true;
}

/**
 * Reads legacy fields in a fixed order. Each field after the first needs remaining bytes and a
 * packed 42 just before it, and the first failed check ends the read. The value checked is
 * consumed even when it is not 42, and all later fields keep their defaults.
 */
public void innerReadV1( PacketReader reader, boolean checkFirst ) throws IOException
{
	// When checkFirst is true, the caller has already consumed the marker, so the tier is read
	// directly without looking for a 42.
	if( checkFirst || ( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) ) 
	{
		int rawOrdinal = CommonUtils.unpackInt( reader );
		this.tier = rawOrdinal >= 0 && rawOrdinal < ArenaTier.valuesCached().length ? ArenaTier.valuesCached()[rawOrdinal] : ArenaTier.DEFAULT;
 		if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) 
		{
			this.division = CommonUtils.unpackInt( reader );
 			if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) 
			{
				this.playerRow =  new PlayerRow();
				// playerRow reads its own legacy body. false means no marker is expected in front
				// of it, because this method has just consumed one.
				this.playerRow.innerReadV1( reader, false );
 				if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) 
				{
					this.heroPower = CommonUtils.unpackInt( reader );
 					if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) 
					{
						int N2 = CommonUtils.unpackInt( reader );
						// List sizes are checked against the remaining byte count before
						// allocation. For example, a size of 500 with 20 bytes left throws an
						// IOException, and so does a size of -1.
						if( N2 < 0 || N2 > reader.available() ) {
							throw new IOException( "Invalid list size " + N2 );
						}
						this.lineup =  new ArrayList<HeroSummary>( N2 );
						 for( int i = 0; i < N2; i++ ) 
						{
							HeroSummary sub = new HeroSummary();
							// Each hero reads its own legacy body in sequence, so the list is
							// stored element by element, not in columns.
							sub.innerReadV1( reader, false );
							this.lineup.add( sub );
						}
 						if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) 
						{
							int N3 = CommonUtils.unpackInt( reader );
							if( N3 < 0 || N3 > reader.available() ) {
								throw new IOException( "Invalid list size " + N3 );
							}
							this.lineups =  new ArrayList<LineupSummary>( N3 );
							 for( int i = 0; i < N3; i++ ) 
							{
								LineupSummary sub = new LineupSummary();
								sub.innerReadV1( reader, false );
								this.lineups.add( sub );
							}
 							// rank is the last field. If its marker is absent, rank keeps the
 							// value it already had.
 							if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) 
							{
								this.rank = CommonUtils.unpackInt( reader );
							}
						}
					}
				}
			}
		}
	}
}
/**
 * Writes the tagged layout. Every field and every column is preceded by tag 16, and the nesting
 * here must mirror innerRead and its helpers exactly, or the reader will mistake which bytes
 * belong to which field.
 */
@Override
public void writeData( PacketWriter writer ) throws IOException
{
writer.write( 16 ); 
CommonUtils.packInt( writer, this.tier.ordinal() );
writer.write( 16 ); 
CommonUtils.packInt( writer, this.division );
writer.write( 16 ); 
// playerRow writes its own body inside a nested section, which innerReadFieldPlayerRow unwraps
// with its own beginNested and endNested.
writer.beginNested();
this.playerRow.writeData( writer );
writer.endNested();
writer.write( 16 ); 
CommonUtils.packInt( writer, this.heroPower );
writer.write( 16 ); 
writer.beginNested();
// The count is written untagged straight after beginNested, where innerReadFieldLineup expects
// unpackSize.
CommonUtils.packInt( writer, this.lineup.size() );
// From here, each tag is followed by one value per hero, in list order.
writer.write( 16 ); 
for( HeroSummary sub : this.lineup ) {
CommonUtils.packInt( writer, sub.type.ordinal() );
}
writer.write( 16 ); 
for( HeroSummary sub : this.lineup ) {
CommonUtils.packInt( writer, sub.rarity.ordinal() );
}
writer.write( 16 ); 
for( HeroSummary sub : this.lineup ) {
CommonUtils.packInt( writer, sub.level );
}
writer.write( 16 ); 
for( HeroSummary sub : this.lineup ) {
CommonUtils.packInt( writer, sub.stars );
}
writer.write( 16 ); 
for( HeroSummary sub : this.lineup ) {
CommonUtils.packBoolean( writer, sub.isLegendary );
}
writer.write( 16 ); 
for( HeroSummary sub : this.lineup ) {
CommonUtils.packInt( writer, sub.skin.ordinal() );
}
writer.endNested();
writer.write( 16 ); 
writer.beginNested();
CommonUtils.packInt( writer, this.lineups.size() );
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
CommonUtils.packInt( writer, sub.power );
}
writer.write( 16 ); 
// The middle section starts with every inner list size, in lineup order, which the reader needs in
// order to preallocate before the columns arrive.
writer.beginNested();
for( LineupSummary sub : this.lineups ) {
CommonUtils.packInt( writer, sub.lineup.size() );
}
// The tag and nested section for the HeroSummary columns. The reader creates each summary itself,
// so the columns come next.
writer.write( 16 ); 
writer.beginNested();
for( LineupSummary sub : this.lineups ) {
}
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packInt( writer, subsub.summary.type.ordinal() );
}
}
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packInt( writer, subsub.summary.rarity.ordinal() );
}
}
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packInt( writer, subsub.summary.level );
}
}
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packInt( writer, subsub.summary.stars );
}
}
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packBoolean( writer, subsub.summary.isLegendary );
}
}
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packInt( writer, subsub.summary.skin.ordinal() );
}
}
writer.endNested();
// Health and energy are written after the summary section closes but inside the middle section,
// matching the reader.
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packInt( writer, subsub.health );
}
}
writer.write( 16 ); 
for( LineupSummary sub : this.lineups ) {
for( ExtendedHeroSummary subsub : sub.lineup ) {
CommonUtils.packInt( writer, subsub.energy );
}
}
// The first endNested closes the middle section and the second closes the outer lineups section.
writer.endNested();
writer.endNested();
writer.write( 16 ); 
CommonUtils.packInt( writer, this.rank );
}

/**
 * Writes the legacy layout, with a packed 42 before every field. Lists are written as a count
 * followed by each element's own legacy body, which innerReadV1 reads back in the same order.
 */
@Override
public void writeDataV1( PacketWriter writer ) throws IOException
{
// The leading marker is the one the reading constructor checks as byte 42 followed by three zero
// bytes.
CommonUtils.packInt( writer, 42 );
CommonUtils.packInt( writer, this.tier.ordinal() );
CommonUtils.packInt( writer, 42 );
CommonUtils.packInt( writer, this.division );
CommonUtils.packInt( writer, 42 );
this.playerRow.writeDataV1( writer );
CommonUtils.packInt( writer, 42 );
CommonUtils.packInt( writer, this.heroPower );
CommonUtils.packInt( writer, 42 );
// This count is what innerReadV1 checks against the remaining bytes before it allocates the list.
CommonUtils.packInt( writer, this.lineup.size() );
for( HeroSummary sub : this.lineup ) {
sub.writeDataV1( writer );
}
CommonUtils.packInt( writer, 42 );
CommonUtils.packInt( writer, this.lineups.size() );
for( LineupSummary sub : this.lineups ) {
sub.writeDataV1( writer );
}
CommonUtils.packInt( writer, 42 );
CommonUtils.packInt( writer, this.rank );

}

/**
 * Joins the fields in declaration order. Nested objects and lists appear through their own
 * toString.
 */
@Override
public String toString()
{
String strTier = "tier=" + this.tier;
String strDivision = ", division=" + this.division;
String strPlayerRow = ", playerRow=" + this.playerRow;
String strHeroPower = ", heroPower=" + this.heroPower;
String strLineup = ", lineup=" + this.lineup;
String strLineups = ", lineups=" + this.lineups;
String strRank = ", rank=" + this.rank;
return "ArenaRankingRow [" + strTier + strDivision + strPlayerRow + strHeroPower + strLineup + strLineups + strRank + "]";
}
/**
 * Lets callers get the registry name without creating an instance.
 */
public static String getFullName_Static()
{
	return FULL_NAME;
}
}
