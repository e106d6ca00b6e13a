/*
 * Reads and writes one message holding a result, a user ID, power defeated, a time, an attack
 * number, and lists of attacker and defender hero summaries, in two wire formats. The reading
 * constructor looks at the first body byte to choose the format. The V1 path reads fields that are
 * each preceded by a packed 42 and lets each hero read itself as a whole record. The current path
 * reads fields tagged through shouldReadNext and stores the hero lists column by column inside
 * nested blocks. writeData and writeDataV1 emit those same layouts in the same field order, so a
 * change to either reader must be matched in its writer.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fields are public and mutable, and every one starts with a non-null default, so writeData
 * and toString work on a freshly constructed instance and any field that is never read keeps its
 * default.
 */
public class CryptLogData extends GruntMessage {

    /**
     * Holds the same string that getFullName_Static returns.
     */
    private static final String FULL_NAME = "CryptLogData1";

    /**
     * FAILED is also the value that an out-of-range result code decodes to on both read paths.
     */
    public CryptAttackResult result = CryptAttackResult.FAILED;
    /**
     * Both formats pack userID and time as longs and the other scalar fields as ints, so the
     * packing calls for each field must stay in step between the readers and writers.
     */
    public Long userID = 0L;
    public Integer powerDefeated = 0;
    public Long time = 0L;
    public Integer attackNum = 0;
    /**
     * Both lists start empty and are replaced by a new list, sized to the decoded count, whenever
     * that count is read.
     */
    public List<HeroSummary> attackers = new ArrayList<HeroSummary>(0);
    public List<ExtendedHeroSummary> defenders = new ArrayList<ExtendedHeroSummary>(0);

    /**
     * Builds an empty message for sending and passes the superclass the same name that the reading
     * constructor passes.
     */
    public CryptLogData() {
        super( getFullName_Static() );
    }

    /**
     * The superclass constructor receives the stream first, and whatever is still available
     * afterwards is parsed here as this message's body.
     */
    public CryptLogData( PacketReader in ) throws IOException {
        super( getFullName_Static(), in);
        int marker;
        // An empty body is treated as V1 with every field left at its default.
        if( in.available() == 0) {
            ( this ).setVersion( ProtocolVersion.V1 );
        } else {
            // 42 followed by three zero bytes marks the V1 format, 43 the current one
            marker = in.read();
            // The V1 body is read only after the full marker sequence has been seen, and
            // innerReadV1 is then told that its leading marker is already consumed.
            if( marker == 42 ) {
                marker = in.read();
                if( marker == 0 ) {
                    marker = in.read();
                    if( marker == 0 ) {
                        marker = in.read();
                        if( marker == 0 ) {
                            ( this ).setVersion( ProtocolVersion.V1 );
                            ( this ).innerReadV1( in, true );
                        }
                    }
                }
            } else {
                // Any first byte other than 42 or 43 aborts decoding with a RuntimeException
                // rather than an IOException; for example, a first byte of 44 gives the message
                // "Incompatable grunt version '44'".
                if( marker != 43 ) {
                    throw new RuntimeException( "Incompatable grunt version \'" + marker + "\'" );
                }

                ( this ).innerRead( in );
            }
        }

    }

    /**
     * Reads the current-format fields in the fixed order that writeData writes them: result,
     * userID, powerDefeated, time, attackNum, then the attackers list and then the defenders list.
     * Each field is read only while bytes remain, so a body that ends early leaves the later
     * fields at their defaults. A STOP answer returns false at once, leaving every later field
     * unread. The method returns true when every field was read, skipped or absent.
     */
    protected boolean innerRead( PacketReader in ) throws IOException {
        // shouldReadNext: 1 = read the field, 3 = stop reading
        int code;
        // Each scalar uses the same guard: it checks available() first, then lets shouldReadNext
        // decide, passing 16, which is the value writeData writes before every field.
        if( in.available() != 0) {
            switch( ( this ).shouldReadNext( 16, in )) {
                case READ:
                    // The code is mapped through the cached enum values, and a negative code or
                    // one at or past the array length becomes FAILED instead of throwing; with
                    // three values, for instance, codes 0 to 2 map directly and code 3 gives
                    // FAILED.
                    code = CommonUtils.unpackInt( in );
                    ( this ).result = code < 0 || code >= CryptAttackResult.valuesCached().length?CryptAttackResult.FAILED:CryptAttackResult.valuesCached()[code];
                    break;
                case SKIP:
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        if( in.available() != 0) {
            switch( ( this ).shouldReadNext( 16, in )) {
                case READ:
                    ( this ).userID = CommonUtils.unpackLong( in );
                    break;
                case SKIP:
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        if( in.available() != 0) {
            switch( ( this ).shouldReadNext( 16, in )) {
                case READ:
                    ( this ).powerDefeated = CommonUtils.unpackInt( in );
                    break;
                case SKIP:
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        if( in.available() != 0) {
            switch( ( this ).shouldReadNext( 16, in )) {
                case READ:
                    ( this ).time = CommonUtils.unpackLong( in );
                    break;
                case SKIP:
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        if( in.available() != 0) {
            switch( ( this ).shouldReadNext( 16, in )) {
                case READ:
                    ( this ).attackNum = CommonUtils.unpackInt( in );
                    break;
                case SKIP:
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        // The lists are read last, attackers before defenders, matching writeData, and a false
        // result from either list reader is passed up unchanged.
        if( !( this ).innerReadFieldAttackers( in ) ) {
            return false;
        } else {
            return !( this ).innerReadFieldDefenders( in )?false:true;
        }
    }

    /**
     * Reads the attackers list in columnar form. One nested block holds the count and then one
     * column per HeroSummary field: type, rarity, level, stars, isLegendary and skin. Each column
     * holds that field for every attacker, in list order. Each column has its own shouldReadNext
     * check, so a skipped or absent column leaves that field as the HeroSummary constructor set it
     * on every entry.
     */
    protected boolean innerReadFieldAttackers( PacketReader in ) throws IOException {
        if( in.available() != 0) {
            int value;
            switch( ( this ).shouldReadNext( 16, in )) {
                case READ:
                    // This beginNested, together with the endNested after the last column, mirrors
                    // the pair that writeData places around the attackers.
                    in.beginNested();
                    // The count is bounded by the remaining bytes before any list is allocated, so
                    // a corrupt count fails with IOException instead of allocating; for example, a
                    // count of 500 with 40 bytes left throws.
                    value = checkedSize( CommonUtils.unpackSize( in ), in );
                    ( this ).attackers = new ArrayList<HeroSummary>(value);

                    int index;
                    // Every entry is created before any column is read, because each column loop
                    // walks the whole list once; the list size, not the stream, decides how many
                    // values each column consumes.
                    for( index = 0; index < value; ++index ) {
                        HeroSummary created = new HeroSummary();
                        ( this ).attackers.add( created );
                    }

                    // Column checks continue only while bytes remain. If the data ends partway
                    // through the list, the later columns keep their constructor values and
                    // endNested is still reached.
                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).attackers.iterator();

                                while( iterator.hasNext() ) {
                                    HeroSummary attacker = ( HeroSummary )iterator.next();
                                    int ordinal = CommonUtils.unpackInt( in );
                                    // An unknown type ordinal falls back to UnitType.DEFAULT, and
                                    // the rarity and skin columns below use the same fallback with
                                    // their own enums.
                                    attacker.type = ordinal < 0 || ordinal >= UnitType.valuesCached().length?UnitType.DEFAULT:UnitType.valuesCached()[ordinal];
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).attackers.iterator();

                                while( iterator.hasNext() ) {
                                    HeroSummary attacker = ( HeroSummary )iterator.next();
                                    int ordinal = CommonUtils.unpackInt( in );
                                    attacker.rarity = ordinal < 0 || ordinal >= Rarity.valuesCached().length?Rarity.DEFAULT:Rarity.valuesCached()[ordinal];
                                }
                                break;
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // The level and stars columns are stored exactly as unpacked, with no range
                    // check.
                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).attackers.iterator();

                                while( iterator.hasNext() ) {
                                    HeroSummary attacker = ( HeroSummary )iterator.next();
                                    attacker.level = CommonUtils.unpackInt( in );
                                }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).attackers.iterator();

                                while( iterator.hasNext() ) {
                                    HeroSummary attacker = ( HeroSummary )iterator.next();
                                    attacker.stars = CommonUtils.unpackInt( in );
                                }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).attackers.iterator();

                                while( iterator.hasNext() ) {
                                    HeroSummary attacker = ( HeroSummary )iterator.next();
                                    attacker.isLegendary = CommonUtils.unpackBoolean( in );
                                }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).attackers.iterator();

                                while( iterator.hasNext() ) {
                                    HeroSummary attacker = ( HeroSummary )iterator.next();
                                    int ordinal = CommonUtils.unpackInt( in );
                                    attacker.skin = ordinal < 0 || ordinal >= ItemType.valuesCached().length?ItemType.DEFAULT:ItemType.valuesCached()[ordinal];
                                }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // Closes the block opened before the count; it is reached only when the list
                    // itself was read, not when it was skipped.
                    in.endNested();
                case SKIP:
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Reads the defenders list in the layout that writeData produces. An outer nested block holds
     * the count, followed by an inner nested block with the six HeroSummary columns for each
     * defender's summary, and then the health and energy columns after the inner block closes. The
     * inner block has its own shouldReadNext check, so skipping it leaves each summary as the
     * ExtendedHeroSummary constructor set it.
     */
    protected boolean innerReadFieldDefenders( PacketReader in ) throws IOException {
        if( in.available() != 0) {
            int value;
            switch( ( this ).shouldReadNext( 16, in )) {
                case READ:
                    in.beginNested();
                    value = checkedSize( CommonUtils.unpackSize( in ), in );
                    ( this ).defenders = new ArrayList<ExtendedHeroSummary>(value);

                    int index;
                    for( index = 0; index < value; ++index ) {
                        ExtendedHeroSummary created = new ExtendedHeroSummary();
                        ( this ).defenders.add( created );
                    }

                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                // writeData writes the prefix for the inner block before opening
                                // it, so the order here must be the check first and then
                                // beginNested.
                                in.beginNested();
                                Iterator summaryIterator = ( this ).defenders.iterator();

                                while( summaryIterator.hasNext() ) {
                                    ExtendedHeroSummary entry = ( ExtendedHeroSummary )summaryIterator.next();
                                    // A fresh HeroSummary is attached to every defender before the
                                    // columns run, since each column writes into defender.summary.
                                    entry.summary = new HeroSummary();
                                }

                                if( in.available() != 0) {
                                    switch( ( this ).shouldReadNext( 16, in )) {
                                        case READ:
                                            Iterator iterator = ( this ).defenders.iterator();

                                            while( iterator.hasNext() ) {
                                                ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                                int ordinal = CommonUtils.unpackInt( in );
                                                defender.summary.type = ordinal < 0 || ordinal >= UnitType.valuesCached().length?UnitType.DEFAULT:UnitType.valuesCached()[ordinal];
                                            }
                                            break;
                                        case SKIP:
                                        default:
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if( in.available() != 0) {
                                    switch( ( this ).shouldReadNext( 16, in )) {
                                        case READ:
                                            Iterator iterator = ( this ).defenders.iterator();

                                            while( iterator.hasNext() ) {
                                                ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                                int ordinal = CommonUtils.unpackInt( in );
                                                defender.summary.rarity = ordinal < 0 || ordinal >= Rarity.valuesCached().length?Rarity.DEFAULT:Rarity.valuesCached()[ordinal];
                                            }
                                            break;
                                        case SKIP:
                                        default:
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if( in.available() != 0) {
                                    switch( ( this ).shouldReadNext( 16, in )) {
                                        case READ:
                                            Iterator iterator = ( this ).defenders.iterator();

                                            while( iterator.hasNext() ) {
                                                ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                                defender.summary.level = CommonUtils.unpackInt( in );
                                            }
                                        case SKIP:
                                        default:
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if( in.available() != 0) {
                                    switch( ( this ).shouldReadNext( 16, in )) {
                                        case READ:
                                            Iterator iterator = ( this ).defenders.iterator();

                                            while( iterator.hasNext() ) {
                                                ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                                defender.summary.stars = CommonUtils.unpackInt( in );
                                            }
                                        case SKIP:
                                        default:
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if( in.available() != 0) {
                                    switch( ( this ).shouldReadNext( 16, in )) {
                                        case READ:
                                            Iterator iterator = ( this ).defenders.iterator();

                                            while( iterator.hasNext() ) {
                                                ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                                defender.summary.isLegendary = CommonUtils.unpackBoolean( in );
                                            }
                                        case SKIP:
                                        default:
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                if( in.available() != 0) {
                                    switch( ( this ).shouldReadNext( 16, in )) {
                                        case READ:
                                            Iterator iterator = ( this ).defenders.iterator();

                                            while( iterator.hasNext() ) {
                                                ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                                int ordinal = CommonUtils.unpackInt( in );
                                                defender.summary.skin = ordinal < 0 || ordinal >= ItemType.valuesCached().length?ItemType.DEFAULT:ItemType.valuesCached()[ordinal];
                                            }
                                        case SKIP:
                                        default:
                                            break;
                                        case STOP:
                                            return false;
                                    }
                                }

                                in.endNested();
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // Health and then energy are per-defender int columns, read after the inner
                    // block is closed and in that order.
                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).defenders.iterator();

                                while( iterator.hasNext() ) {
                                    ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                    defender.health = CommonUtils.unpackInt( in );
                                }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    if( in.available() != 0) {
                        switch( ( this ).shouldReadNext( 16, in )) {
                            case READ:
                                Iterator iterator = ( this ).defenders.iterator();

                                while( iterator.hasNext() ) {
                                    ExtendedHeroSummary defender = ( ExtendedHeroSummary )iterator.next();
                                    defender.energy = CommonUtils.unpackInt( in );
                                }
                            case SKIP:
                            default:
                                break;
                            case STOP:
                                return false;
                        }
                    }

                    // Closes the outer defenders block; this is reached only when the list was
                    // read.
                    in.endNested();
                case SKIP:
                default:
                    break;
                case STOP:
                    return false;
            }
        }

        return true;
    }

    /**
     * Reads the V1 layout, in which each field is preceded by a packed int 42. Each step runs only
     * while bytes remain and that marker matches, and the first mismatch or the end of data stops
     * the read with the remaining fields at their defaults. A markerRead of true means the caller
     * has already consumed the first marker. Unlike the current format, each hero is stored as a
     * whole record and reads itself.
     */
    public void innerReadV1( PacketReader in, boolean markerRead ) throws IOException {
        // When markerRead is true, short-circuiting skips both the available check and the unpack,
        // so no bytes are consumed before the result ordinal.
        if( markerRead || in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
            int ordinal = CommonUtils.unpackInt( in );
            ( this ).result = ordinal < 0 || ordinal >= CryptAttackResult.valuesCached().length?CryptAttackResult.FAILED:CryptAttackResult.valuesCached()[ordinal];
            // Each marker check consumes the int even when it is not 42, so after a mismatch the
            // stream sits past that int.
            if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                ( this ).userID = CommonUtils.unpackLong( in );
                if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                    ( this ).powerDefeated = CommonUtils.unpackInt( in );
                    if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                        ( this ).time = CommonUtils.unpackLong( in );
                        if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                            ( this ).attackNum = CommonUtils.unpackInt( in );
                            if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                                // The V1 count is unpacked as a plain int and checked against the
                                // remaining bytes, the same limit that the current format applies.
                                int attackerCount = checkedSize( CommonUtils.unpackInt( in ), in );
                                ( this ).attackers = new ArrayList<HeroSummary>(attackerCount);

                                int n;
                                for( n = 0; n < attackerCount; ++n ) {
                                    HeroSummary attacker = new HeroSummary();
                                    // Passing false makes the hero check its own leading marker
                                    // rather than assume that marker was already consumed.
                                    attacker.innerReadV1( in, false );
                                    ( this ).attackers.add( attacker );
                                }

                                if( in.available() != 0 && CommonUtils.unpackInt( in ) == 42 ) {
                                    // The variable n is reused for the defender count; defenders
                                    // are read only after all the attackers, and only if the next
                                    // marker matches.
                                    n = checkedSize( CommonUtils.unpackInt( in ), in );
                                    ( this ).defenders = new ArrayList<ExtendedHeroSummary>(n);

                                    for( int index = 0; index < n; ++index ) {
                                        ExtendedHeroSummary defender = new ExtendedHeroSummary();
                                        defender.innerReadV1( in, false );
                                        ( this ).defenders.add( defender );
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
     * Writes the current format: a 16 before each top-level field, then the two lists in columnar
     * form inside nested blocks, in the order that innerRead and the two list readers consume
     * them. Unlike the readers, it has no conditions, so every field and column is always written.
     * For an empty list each column is just its prefix byte.
     */
    @Override
    public void writeData( PacketWriter out ) throws IOException {
        out.write( 16 );
        // Enums are written by ordinal, so reordering an enum's constants changes what already
        // encoded data decodes to.
        CommonUtils.packInt( out, ( this ).result.ordinal() );
        out.write( 16 );
        CommonUtils.packLong( out, ( this ).userID );
        out.write( 16 );
        CommonUtils.packInt( out, ( this ).powerDefeated );
        out.write( 16 );
        CommonUtils.packLong( out, ( this ).time );
        out.write( 16 );
        CommonUtils.packInt( out, ( this ).attackNum );
        // This is the prefix for the attackers list; the reader checks it before calling
        // beginNested, so it is written before beginNested here.
        out.write( 16 );
        out.beginNested();
        // Each of the following six prefix and column pairs matches one column loop in
        // innerReadFieldAttackers, and values go out in list iteration order, which is how the
        // reader assigns them back to entries.
        CommonUtils.packInt( out, ( this ).attackers.size() );
        out.write( 16 );
        Iterator iterator = ( this ).attackers.iterator();

        HeroSummary attacker;
        while( iterator.hasNext() ) {
            attacker = ( HeroSummary )iterator.next();
            CommonUtils.packInt( out, attacker.type.ordinal() );
        }

        out.write( 16 );
        iterator = ( this ).attackers.iterator();

        while( iterator.hasNext() ) {
            attacker = ( HeroSummary )iterator.next();
            CommonUtils.packInt( out, attacker.rarity.ordinal() );
        }

        out.write( 16 );
        iterator = ( this ).attackers.iterator();

        while( iterator.hasNext() ) {
            attacker = ( HeroSummary )iterator.next();
            CommonUtils.packInt( out, attacker.level );
        }

        out.write( 16 );
        iterator = ( this ).attackers.iterator();

        while( iterator.hasNext() ) {
            attacker = ( HeroSummary )iterator.next();
            CommonUtils.packInt( out, attacker.stars );
        }

        out.write( 16 );
        iterator = ( this ).attackers.iterator();

        while( iterator.hasNext() ) {
            attacker = ( HeroSummary )iterator.next();
            CommonUtils.packBoolean( out, attacker.isLegendary );
        }

        out.write( 16 );
        iterator = ( this ).attackers.iterator();

        while( iterator.hasNext() ) {
            attacker = ( HeroSummary )iterator.next();
            CommonUtils.packInt( out, attacker.skin.ordinal() );
        }

        out.endNested();
        // The defenders layout is a prefix, the outer block, the count, a prefix, the inner block
        // with six summary columns, and then health and energy. For example, two defenders give a
        // count of 2, six columns of two values each, then two health values and two energy
        // values.
        out.write( 16 );
        out.beginNested();
        CommonUtils.packInt( out, ( this ).defenders.size() );
        // This prefix belongs to the inner summary block and comes before its beginNested,
        // matching the check-then-beginNested order in innerReadFieldDefenders.
        out.write( 16 );
        out.beginNested();
        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        ExtendedHeroSummary defender;
        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            // Every defender must have a non-null summary here, or these loops throw a
            // NullPointerException.
            CommonUtils.packInt( out, defender.summary.type.ordinal() );
        }

        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            CommonUtils.packInt( out, defender.summary.rarity.ordinal() );
        }

        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            CommonUtils.packInt( out, defender.summary.level );
        }

        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            CommonUtils.packInt( out, defender.summary.stars );
        }

        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            CommonUtils.packBoolean( out, defender.summary.isLegendary );
        }

        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            CommonUtils.packInt( out, defender.summary.skin.ordinal() );
        }

        // Closes the inner summary block, so health and energy fall outside it, just as
        // innerReadFieldDefenders expects.
        out.endNested();
        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            CommonUtils.packInt( out, defender.health );
        }

        out.write( 16 );
        iterator = ( this ).defenders.iterator();

        while( iterator.hasNext() ) {
            defender = ( ExtendedHeroSummary )iterator.next();
            CommonUtils.packInt( out, defender.energy );
        }

        // Closes the outer defenders block; the inner block was already closed before the health
        // column.
        out.endNested();
    }

    /**
     * Writes the V1 layout: a packed 42 before each scalar field and before each list count, then
     * each hero written whole through its own writeDataV1. innerReadV1 with markerRead false reads
     * this back field by field.
     */
    @Override
    public void writeDataV1( PacketWriter out ) throws IOException {
        CommonUtils.packInt( out, 42 );
        CommonUtils.packInt( out, ( this ).result.ordinal() );
        CommonUtils.packInt( out, 42 );
        CommonUtils.packLong( out, ( this ).userID );
        CommonUtils.packInt( out, 42 );
        CommonUtils.packInt( out, ( this ).powerDefeated );
        CommonUtils.packInt( out, 42 );
        CommonUtils.packLong( out, ( this ).time );
        CommonUtils.packInt( out, 42 );
        CommonUtils.packInt( out, ( this ).attackNum );
        CommonUtils.packInt( out, 42 );
        CommonUtils.packInt( out, ( this ).attackers.size() );

        HeroSummary attacker;
        // The update clause writes each attacker after the loop body has fetched it, so every
        // attacker is written once, in list order.
        for( Iterator iterator = ( this ).attackers.iterator(); iterator.hasNext(); attacker.writeDataV1( out ) ) {
            attacker = ( HeroSummary )iterator.next();
        }

        // The defender marker and count follow directly after the last attacker record, so the
        // reader finds them by reading exactly the number of attackers given by the count.
        CommonUtils.packInt( out, 42 );
        CommonUtils.packInt( out, ( this ).defenders.size() );
        Iterator defenderIterator = ( this ).defenders.iterator();

        while( defenderIterator.hasNext() ) {
            ExtendedHeroSummary defender = ( ExtendedHeroSummary )defenderIterator.next();
            defender.writeDataV1( out );
        }

    }

    /**
     * The lists are appended through their own toString, so the output grows with the number of
     * heroes.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder( "CryptLogData [" );
        builder.append( "result=" ).append( this.result );
        builder.append( ", userID=" ).append( this.userID );
        builder.append( ", powerDefeated=" ).append( this.powerDefeated );
        builder.append( ", time=" ).append( this.time );
        builder.append( ", attackNum=" ).append( this.attackNum );
        builder.append( ", attackers=" ).append( this.attackers );
        builder.append( ", defenders=" ).append( this.defenders );
        builder.append( "]" );
        return builder.toString();
    }

    /**
     * The method is static so that both constructors can pass the name to super before the
     * instance exists.
     */
    public static String getFullName_Static() {
        return "CryptLogData1";
    }

    // every list entry is written with at least one byte, so a count can never exceed the remaining data
    private static int checkedSize( int size, PacketReader in ) throws IOException {
        // Negative counts are rejected as well as counts that are too large; a count of zero
        // passes and yields an empty list.
        if( size < 0 || size > in.available() ) {
            throw new IOException( "Invalid list size " + size );
        }
        return size;
    }

}
