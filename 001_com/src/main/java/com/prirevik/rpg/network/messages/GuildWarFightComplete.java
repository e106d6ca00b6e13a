/*
 * Decodes and encodes one network message holding pointDelta, a nested description of the opposing
 * side, attackerID and earlyEndTime. The reading constructor checks a leading version byte. It
 * then hands the stream either to innerReadV1, which expects a packed 42 before each field, or to
 * innerRead, which asks shouldReadNext for a tag-16 go-ahead before each field and ends when told
 * to stop. The opponent section is decoded inline, column by column: one kind of value is read for
 * every lineup or hero before the next kind begins. writeData and writeDataV1 produce the two
 * layouts, and the public fields are the state that both reading paths fill in step by step.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;

//@f:off
public class GuildWarFightComplete extends GruntMessage {
    /**
     * Message name passed to both superclass constructors and returned by getFullName_Static, so
     * both construction paths report the same name.
     */
    private static final String FULL_NAME = "GuildWarFightComplete1";
    
    /**
     * These defaults are also the decoded result for any field the stream never reaches: zero for
     * the numbers and an opponent object built by its own no-argument constructor.
     */
    public Integer pointDelta = 0;
    /**
     * Both read paths replace this with a new instance once the opponent section begins, so values
     * from this default object are never mixed with decoded ones.
     */
    public WarOpponentInfo opponent = new WarOpponentInfo();
    public Long attackerID = 0L;
    public Long earlyEndTime = 0L;
    
    /**
     * Leaves every field at its default, for a message that is filled in by the caller and then
     * written rather than read.
     */
    public GuildWarFightComplete() {
        super(FULL_NAME);
    }
    
    /**
     * Chooses the decoding format from the first byte left after super(FULL_NAME, reader) has run,
     * and fills the fields from the rest of the stream.
     */
    public GuildWarFightComplete(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        
        // An empty remainder is accepted as a V1 message with every field at its default, rather
        // than treated as an error.
        if(reader.available() == 0) {
            this.setVersion(ProtocolVersion.V1);
            return;
        }
        
        // Example: a first byte of 42 followed by three zero bytes selects V1, a first byte of 43
        // selects the tagged format, and a first byte of 7 throws with the text "Incompatable
        // grunt version '7'".
        int ver = reader.read();
        if (ver == 42) {
            // the V1 marker is followed by three zero bytes
            if(reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
                this.setVersion(ProtocolVersion.V1);
                // readFirst is true so that innerReadV1 takes pointDelta without looking for
                // another 42 marker, because this constructor has already consumed the leading
                // marker bytes.
                this.innerReadV1(reader, true);
            }
            // Returning here skips innerRead, so a stream that starts with 42 is never also parsed
            // in the tagged format, whether or not the zero bytes matched.
            return;
        } else {
            // Only 43 passes through to the tagged reader. Any other first byte ends construction
            // with an unchecked RuntimeException, not an IOException.
            if(ver != 43) {
                throw new RuntimeException("Incompatable grunt version '" + ver  + "'");
            }
        }
        
        // The boolean result is discarded. A tagged stream that stops early still yields a message
        // that holds the fields read so far and defaults for the rest.
        this.innerRead(reader);
    }
    
    /**
     * Reads the four top-level fields in the order writeData writes them. Each field is optional:
     * if no bytes are left the field keeps its default, and a STOP from shouldReadNext ends
     * decoding with false. A result that is neither READ nor STOP matches no case, so that field
     * is skipped and reading goes on with the next one.
     */
    @Override
    protected boolean innerRead(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // pointDelta comes first in both formats; this reader's order must stay
                    // pointDelta, opponent, attackerID, earlyEndTime for the values to line up
                    // with writeData.
                    this.pointDelta = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        // The opponent reader makes its own availability and tag check, so it is called without
        // one here, and its false result is passed straight up.
        if(!this.innerReadFieldOpponent(reader)) {
            return false;
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // attackerID is read only after the whole opponent section, with every nested
                    // scope inside it, has been consumed; it is unpacked as a long.
                    this.attackerID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // earlyEndTime is the last field; once it is read or skipped the method
                    // reports success whether or not bytes remain.
                    this.earlyEndTime = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        return true;
    }
    
    /**
     * Decodes the opponent inside its own nested scope in the order info, lineups,
     * attackInProgress, recommended, topPlayer. Lineups are stored column-wise: after the lineup
     * count, each kind of per-lineup or per-hero value is read for all entries before the next
     * kind. Every loop must therefore walk lineups and heroes in the same list order, or values
     * land on the wrong objects.
     */
    protected boolean innerReadFieldOpponent(PacketReader reader) throws IOException {
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // Opens the scope that the endNested after topPlayer closes; each inner
                    // section opens and closes its own scope in stack order on the success path.
                    reader.beginNested();
                    // A new opponent is made before any sub-field is read, so a section that ends
                    // early leaves the rest of this new object at its own defaults.
                    this.opponent = new WarOpponentInfo();
                    
                    if(reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                // innerReadFieldOpponent_Info opens its own scope right after this
                                // tag check, and a false result from it unwinds every level back
                                // to innerRead.
                                if(!this.innerReadFieldOpponent_Info(reader)) {
                                    return false;
                                }
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    if(reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                reader.beginNested();
                                // checkSize rejects a negative count or one larger than the bytes
                                // still available, throwing IOException before any list is
                                // allocated. Example: with 5 bytes left, a count of 9 throws,
                                // while a count of 3 builds a list of three empty lineups.
                                int lineups_Size = checkSize(CommonUtils.unpackSize(reader), reader);
                                // All lineups are created empty first; the column sections below
                                // walk this list again and again, filling one attribute at a time.
                                this.opponent.lineups = new ArrayList(lineups_Size);
                                for(int i1 = 0; i1 < lineups_Size; i1++) {
                                    WarLineupData lineups_Item = new WarLineupData();
                                    this.opponent.lineups.add(lineups_Item);
                                }
                                
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            // The stage1 scope holds one power value per lineup
                                            // followed by the hero block; its endNested comes
                                            // after the hero energies.
                                            reader.beginNested();
                                            // Each lineup gets a fresh stage1 before any value is
                                            // read, so the loops below can use o.stage1 even when
                                            // some columns are absent from the stream.
                                            for(WarLineupData o : this.opponent.lineups) {
                                                o.stage1 = new LineupSummary();
                                            }
                                            
                                            if(reader.available() != 0) {
                                                switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarLineupData o : this.opponent.lineups) {
                                                            // One power value per lineup, in list order.
                                                            // Example: with three lineups, three ints are
                                                            // unpacked here and assigned to lineups 0, 1 and 2.
                                                            o.stage1.power = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            
                                            if(reader.available() != 0) {
                                                switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        // The hero block holds one count per lineup, then
                                                        // each hero attribute as a column running across all
                                                        // heroes of all lineups.
                                                        reader.beginNested();
                                                        int heroes_Total = 0;
                                                        for(WarLineupData o : this.opponent.lineups) {
                                                            // Each inner count, and the running total of all
                                                            // counts, is checked against the bytes still available.
                                                            int s = checkSize(CommonUtils.unpackSize(reader), reader);
                                                            heroes_Total = checkSize(heroes_Total + s, reader);
                                                            // Worked case for the check above: with 10 bytes
                                                            // available, counts of 6 and 6 pass one at a time,
                                                            // but the running total reaches 12 and throws.
                                                            // Because each step keeps the total within
                                                            // available(), the sum cannot grow past that bound.
                                                            o.stage1.lineup = new ArrayList(s);
                                                            for(int i1 = 0; i1 < s; i1++) {
                                                                // Heroes are created empty; their summaries and
                                                                // values are filled by the column sections that
                                                                // follow.
                                                                ExtendedHeroSummary v = new ExtendedHeroSummary();
                                                                o.stage1.lineup.add(v);
                                                            }
                                                        }
                                                        
                                                        if(reader.available() != 0) {
                                                            switch(this.shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    // The summary scope carries six columns in fixed
                                                                    // order: type, rarity, level, stars, isLegendary,
                                                                    // skin. Its endNested follows the skin column.
                                                                    reader.beginNested();
                                                                    for(WarLineupData o : this.opponent.lineups) {
                                                                        for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                            // A summary is attached to every hero up front, so
                                                                            // the column loops can assign fields directly.
                                                                            hero.summary = new HeroSummary();
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                // Traversal is lineup by lineup, then hero by hero.
                                                                                // Example: hero counts of 2 and 1 give three type
                                                                                // ordinals, assigned to lineup 0 hero 0, lineup 0
                                                                                // hero 1, then lineup 1 hero 0.
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                                        // out-of-range ordinals fall back to the default constant
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        // Example: if valuesCached() has 5 entries, ordinal
                                                                                        // 4 maps to the last constant, while 5 or -1 becomes
                                                                                        // UnitType.DEFAULT instead of throwing an index
                                                                                        // error.
                                                                                        hero.summary.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                                ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        // Rarity uses the same bounds test as type and falls
                                                                                        // back to Rarity.DEFAULT for any ordinal outside the
                                                                                        // cached values.
                                                                                        hero.summary.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                                                ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                                        // Level and stars are plain ints with no range
                                                                                        // check; whatever the stream holds is stored.
                                                                                        hero.summary.level = CommonUtils.unpackInt(reader);
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                                        hero.summary.stars = CommonUtils.unpackInt(reader);
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                                        // One boolean per hero, in the same lineup-then-hero
                                                                                        // order as the other columns.
                                                                                        hero.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        // The skin column is decoded as an ItemType ordinal,
                                                                                        // not a unit type, with ItemType.DEFAULT for
                                                                                        // out-of-range values.
                                                                                        hero.summary.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                                                ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    // Closes the summary scope; health and energy below
                                                                    // sit outside it but still inside the hero block.
                                                                    reader.endNested();
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        
                                                        if(reader.available() != 0) {
                                                            switch(this.shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for(WarLineupData o : this.opponent.lineups) {
                                                                        for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                            // health and energy belong to ExtendedHeroSummary
                                                                            // itself rather than to its summary, which is why
                                                                            // they are read after the summary scope has closed.
                                                                            hero.health = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        
                                                        if(reader.available() != 0) {
                                                            switch(this.shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for(WarLineupData o : this.opponent.lineups) {
                                                                        for(ExtendedHeroSummary hero : o.stage1.lineup) {
                                                                            // Energy is the last hero column; the hero block
                                                                            // scope closes right after it.
                                                                            hero.energy = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        
                                                        // Closes the hero block scope opened before the
                                                        // per-lineup counts.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            
                                            // Closes the stage1 scope; stage2 follows with the
                                            // same layout.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            // stage2 repeats the stage1 layout: a scope with one
                                            // power per lineup, then a hero block with counts, a
                                            // six-column summary scope, and health and energy. The
                                            // two stages are read by separate copies of the code,
                                            // so a layout change has to be made in both.
                                            reader.beginNested();
                                            for(WarLineupData o : this.opponent.lineups) {
                                                // As with stage1, every lineup gets a fresh stage2
                                                // before any value arrives, so the loops below never
                                                // meet a missing stage2 object.
                                                o.stage2 = new LineupSummary();
                                            }
                                            
                                            if(reader.available() != 0) {
                                                switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        for(WarLineupData o : this.opponent.lineups) {
                                                            o.stage2.power = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                }
                                            }
                                            
                                            if(reader.available() != 0) {
                                                switch(this.shouldReadNext(16, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        int heroes_Total = 0;
                                                        for(WarLineupData o : this.opponent.lineups) {
                                                            // The running total starts again at zero for stage2,
                                                            // so the stage1 and stage2 hero counts are each
                                                            // bounded by the available bytes separately.
                                                            int s = checkSize(CommonUtils.unpackSize(reader), reader);
                                                            heroes_Total = checkSize(heroes_Total + s, reader);
                                                            o.stage2.lineup = new ArrayList(s);
                                                            for(int i1 = 0; i1 < s; i1++) {
                                                                ExtendedHeroSummary v = new ExtendedHeroSummary();
                                                                o.stage2.lineup.add(v);
                                                            }
                                                        }
                                                        
                                                        if(reader.available() != 0) {
                                                            switch(this.shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    reader.beginNested();
                                                                    for(WarLineupData o : this.opponent.lineups) {
                                                                        for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                            // Summaries are attached to every stage2 hero before
                                                                            // the column loops run.
                                                                            hero.summary = new HeroSummary();
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                                        // Same fallback as in stage1: ordinals outside
                                                                                        // UnitType's cached values become UnitType.DEFAULT.
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        hero.summary.type = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                                                                                ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        // Rarity ordinals for stage2 heroes use the same
                                                                                        // bounds test, defaulting to Rarity.DEFAULT.
                                                                                        hero.summary.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
                                                                                                ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                                        hero.summary.level = CommonUtils.unpackInt(reader);
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                                        hero.summary.stars = CommonUtils.unpackInt(reader);
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                                        hero.summary.isLegendary = CommonUtils.unpackBoolean(reader);
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    if(reader.available() != 0) {
                                                                        switch(this.shouldReadNext(16, reader)) {
                                                                            case READ:
                                                                                for(WarLineupData o : this.opponent.lineups) {
                                                                                    for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                                        int ordinal = CommonUtils.unpackInt(reader);
                                                                                        // Skin maps through ItemType here as well, with the
                                                                                        // same out-of-range fallback.
                                                                                        hero.summary.skin = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                                                                ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                                                                    }
                                                                                }
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                        }
                                                                    }
                                                                    
                                                                    // Closes the stage2 summary scope; health and energy
                                                                    // follow outside it.
                                                                    reader.endNested();
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        
                                                        if(reader.available() != 0) {
                                                            switch(this.shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for(WarLineupData o : this.opponent.lineups) {
                                                                        for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                            // stage2 health and energy are read outside the
                                                                            // summary scope, as for stage1.
                                                                            hero.health = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                            }
                                                        }
                                                        
                                                        if(reader.available() != 0) {
                                                            switch(this.shouldReadNext(16, reader)) {
                                                                case READ:
                                                                    for(WarLineupData o : this.opponent.lineups) {
                                                                        for(ExtendedHeroSummary hero : o.stage2.lineup) {
                                                                            hero.energy = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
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
                                            
                                            // Closes the stage2 scope; the lineup result columns
                                            // follow directly in the lineups scope.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for(WarLineupData o : this.opponent.lineups) {
                                                // points, defeated and defeatedBy are lineup-level
                                                // columns, one value per lineup in list order, read
                                                // after both stages.
                                                o.points = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for(WarLineupData o : this.opponent.lineups) {
                                                o.defeated = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                
                                if(reader.available() != 0) {
                                    switch(this.shouldReadNext(16, reader)) {
                                        case READ:
                                            for(WarLineupData o : this.opponent.lineups) {
                                                // One string per lineup; with an empty lineup list
                                                // the loop reads nothing even when the tag check
                                                // passes.
                                                o.defeatedBy = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }
                                
                                // Closes the lineups scope opened before the lineup count.
                                reader.endNested();
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    if(reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                // The three trailing flags are single booleans on the opponent,
                                // not columns across lineups.
                                this.opponent.attackInProgress = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    if(reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                this.opponent.recommended = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    if(reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                this.opponent.topPlayer = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    // Closes the opponent scope; this is only reached when no STOP occurred
                    // anywhere inside it.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        
        // true also covers an opponent section that was entirely absent, in which case the default
        // opponent from the field initializer stays in place.
        return true;
    }
    
    /**
     * Decodes the opponent's user info inside its own scope as eleven optional fields in fixed
     * order, from iD through previousName. It is called only after the caller's tag check returned
     * READ, so the scope is opened here without a further check.
     */
    protected boolean innerReadFieldOpponent_Info(PacketReader reader) throws IOException {
        reader.beginNested();
        // The info object is replaced before any field is read, so absent trailing fields keep the
        // defaults of a new BasicUserInfo.
        this.opponent.info = new BasicUserInfo();
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    this.opponent.info.iD = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    this.opponent.info.name = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // userLastActive is unpacked as a long, like iD, guildID and creationTime.
                    this.opponent.info.userLastActive = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    this.opponent.info.teamLevel = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    int oldAvatarOrdinal = CommonUtils.unpackInt(reader);
                    // oldAvatar is decoded as a UnitType ordinal with the same fallback to
                    // UnitType.DEFAULT used for hero types.
                    this.opponent.info.oldAvatar = oldAvatarOrdinal >= 0 && oldAvatarOrdinal < UnitType.valuesCached().length
                            ? UnitType.valuesCached()[oldAvatarOrdinal] : UnitType.DEFAULT;
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    this.opponent.info.vIPLevel = CommonUtils.unpackInt(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    this.opponent.info.guildID = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    int roleOrdinal = CommonUtils.unpackInt(reader);
                    // Unlike the other enums here, an invalid guild role falls back to
                    // GuildRole.MEMBER rather than a DEFAULT constant. Example: ordinal -3, or one
                    // at or past the cached length, yields MEMBER.
                    this.opponent.info.guildRole = roleOrdinal >= 0 && roleOrdinal < GuildRole.valuesCached().length
                            ? GuildRole.valuesCached()[roleOrdinal] : GuildRole.MEMBER;
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    this.opponent.info.creationTime = CommonUtils.unpackLong(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // The avatar is a nested record with its own scope holding two optional
                    // ordinals, unit then skin; a new Avatar replaces any earlier one first.
                    reader.beginNested();
                    this.opponent.info.avatar = new Avatar();
                    
                    if(reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                int unitOrdinal = CommonUtils.unpackInt(reader);
                                // Unit ordinals outside UnitType's cached values become
                                // UnitType.DEFAULT.
                                this.opponent.info.avatar.unit = unitOrdinal >= 0 && unitOrdinal < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[unitOrdinal] : UnitType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    if(reader.available() != 0) {
                        switch(this.shouldReadNext(16, reader)) {
                            case READ:
                                int skinOrdinal = CommonUtils.unpackInt(reader);
                                // The avatar skin maps through ItemType, defaulting to
                                // ItemType.DEFAULT when out of range.
                                this.opponent.info.avatar.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length
                                        ? ItemType.valuesCached()[skinOrdinal] : ItemType.DEFAULT;
                                break;
                            case STOP:
                                return false;
                        }
                    }
                    
                    // Closes the avatar scope; previousName follows in the info scope.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
            }
        }
        
        if(reader.available() != 0) {
            switch(this.shouldReadNext(16, reader)) {
                case READ:
                    // previousName is the final info field; the info scope is closed right after
                    // it.
                    this.opponent.info.previousName = CommonUtils.unpackString(reader);
                    break;
                case STOP:
                    return false;
            }
        }
        
        reader.endNested();
        
        return true;
    }
    
    /**
     * Decodes the V1 layout, where each field is preceded by a packed int that must equal 42. The
     * first mismatch or an exhausted stream ends decoding and leaves that field and all later ones
     * at their current values. The marker int is consumed even when it does not match, so the
     * bytes after a wrong marker are not read again.
     */
    public void innerReadV1(PacketReader reader, boolean readFirst) throws IOException {
        // With readFirst true the marker test is skipped and pointDelta is read unconditionally;
        // && binds tighter than ||, so available() and the marker are checked only when readFirst
        // is false.
        if (readFirst || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            this.pointDelta = CommonUtils.unpackInt(reader);
        } else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            // In V1 the opponent decodes itself through WarOpponentInfo.innerReadV1, passing
            // readFirst false, unlike the constructor's call into this method.
            this.opponent = new WarOpponentInfo();
            this.opponent.innerReadV1(reader, false);
        } else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            // attackerID needs its own 42 marker; if the opponent consumed past it, this test
            // fails and the method returns.
            this.attackerID = CommonUtils.unpackLong(reader);
        } else {
            return;
        }
        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            // earlyEndTime is the last V1 field; after it nothing more is read.
            this.earlyEndTime = CommonUtils.unpackLong(reader);
        } else {
            return;
        }
    }
    
    /**
     * Writes the tagged layout that innerRead expects: a 16 byte before each of the four fields,
     * in the same order. The opponent is wrapped in one nested scope and written by
     * WarOpponentInfo.writeData.
     */
    @Override
    public void writeData(PacketWriter o) throws IOException {
        // Every field is always written with its tag, so a reader of this output meets no absent
        // field at the top level.
        o.write(16);
        CommonUtils.packInt(o, this.pointDelta);
        o.write(16);
        // beginNested and endNested bracket the opponent so its contents form one nested section,
        // matching the beginNested that innerReadFieldOpponent opens after its tag check.
        o.beginNested();
        this.opponent.writeData(o);
        o.endNested();
        o.write(16);
        CommonUtils.packLong(o, this.attackerID);
        o.write(16);
        CommonUtils.packLong(o, this.earlyEndTime);
    }
    
    /**
     * Writes the V1 layout that innerReadV1 expects: a packed 42 before each field, then the
     * value.
     */
    @Override
    public void writeDataV1(PacketWriter o) throws IOException {
        CommonUtils.packInt(o, 42);
        CommonUtils.packInt(o, this.pointDelta);
        CommonUtils.packInt(o, 42);
        // Unlike writeData, the opponent gets no nested scope here; its writeDataV1 writes
        // straight into the stream after the marker.
        this.opponent.writeDataV1(o);
        CommonUtils.packInt(o, 42);
        CommonUtils.packLong(o, this.attackerID);
        CommonUtils.packInt(o, 42);
        CommonUtils.packLong(o, this.earlyEndTime);
    }
    
    /**
     * Relies on WarOpponentInfo's toString for the opponent part; a boxed field set to null prints
     * as "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "GuildWarFightComplete [" + "pointDelta=" + this.pointDelta + ", opponent=" + this.opponent
                + ", attackerID=" + this.attackerID + ", earlyEndTime=" + this.earlyEndTime + "]";
    }
    
    /**
     * Gives static access to the message name without needing an instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
    
    /**
     * Returns the size unchanged when it lies between zero and available(), and throws IOException
     * otherwise. Example: with 4 bytes available, size 4 passes, while size 5 or -1 throws.
     */
    private static int checkSize(int size, PacketReader reader) throws IOException {
        // every element is followed by at least one byte of data
        if(size < 0 || size > reader.available()) {
            throw new IOException("Invalid collection size " + size);
        }
        return size;
    }
}

//@f:on
