/*
 * Holds one crypt attack log record and converts it to and from two wire layouts. The reading
 * constructor picks the layout from the leading byte and hands off to either innerRead or
 * innerReadV1. innerRead expects byte 16 before each field and stores the attackers column by
 * column inside a nested block. innerReadV1 expects a packed int 42 before each field and stores
 * the attackers one after another. writeData and writeDataV1 produce those same two layouts, so
 * the field order in each reader must match its writer. Any field missing from the input keeps the
 * initial value shown in its declaration.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;
import com.prirevik.common.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CryptLogExtra extends GruntMessage {
    private final static String FULL_NAME = "CryptLogExtra1";
    /**
     * Each initializer is the value a field keeps when the input ends before it, or when
     * innerRead's marker check neither reads nor stops.
     */
    @SuppressWarnings("javadoc") public CryptAttackResult result = CryptAttackResult.FAILED;
    @SuppressWarnings("javadoc") public Integer memberIndex = 0;
    @SuppressWarnings("javadoc") public Long time = 0L;
    @SuppressWarnings("javadoc") public Integer attackNum = 0;
    /**
     * Reading replaces this with a new list sized from the input. The initial empty list makes
     * both writers emit a count of zero.
     */
    @SuppressWarnings("javadoc") public List<HeroSummary> attackers = new ArrayList<>(0);
    @SuppressWarnings("javadoc") public Integer defenderIndex = 0;
    @SuppressWarnings("javadoc") public Integer lineupIndex = 0;
    /**
     * Like attackers, this list is replaced when read and holds one packed int per defender entry.
     */
    @SuppressWarnings("javadoc") public List<Integer> defenderHealth = new ArrayList<>(0);
    @SuppressWarnings("javadoc") public Integer powerDefeated = 0;

    @SuppressWarnings("javadoc") public CryptLogExtra() {
        super(FULL_NAME);
    }

    @SuppressWarnings("javadoc") public CryptLogExtra(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // Determine the protocol version from the leading byte. If there
        // is no more data, assume V1.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }

        // A leading 42 followed by three zero bytes selects the V1 layout. Those four bytes serve
        // as the first field's marker, which is why innerReadV1 is told to skip its first marker
        // read.
        final int version = reader.read();
        if (version == 42) {
        	if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0){
                setVersion(ProtocolVersion.V1);
                innerReadV1(reader, true);
                return;
            }
        } else if (version == 43) {
            // The boolean from innerRead is not checked here. An early STOP therefore still yields
            // a constructed message, with the later fields at their defaults.
            innerRead(reader);
            return;
        } else {
            // Any other leading byte, for example 44, ends construction with this exception.
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
    }


    /**
     * Reads fields in the order writeData writes them. Before each field, shouldReadNext(16,
     * reader) checks the marker: READ decodes the value and STOP returns false at once. Any other
     * outcome leaves that field unchanged. When the reader has no more data, the remaining checks
     * are skipped and the method returns true.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			int resultOrdinal = CommonUtils.unpackInt(reader);
    			// Ordinals outside the enum's range, such as -1 or one past the last constant,
    			// fall back to FAILED instead of throwing.
    			this.result = resultOrdinal >= 0 && resultOrdinal < CryptAttackResult.valuesCached().length ? CryptAttackResult.valuesCached()[resultOrdinal] : CryptAttackResult.FAILED;
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			this.memberIndex = CommonUtils.unpackInt(reader);
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			// The time field is packed as a long, so it must be read with unpackLong to stay
    			// aligned with writeData.
    			this.time = CommonUtils.unpackLong(reader);
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			this.attackNum = CommonUtils.unpackInt(reader);
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	// The attackers and defenderHealth fields have their own helpers. A false from either one
    	// ends the whole read, just as a STOP does.
    	if (!innerReadFieldAttackers(reader)) {return false;}
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			this.defenderIndex = CommonUtils.unpackInt(reader);
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			this.lineupIndex = CommonUtils.unpackInt(reader);
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	if (!innerReadFieldDefenderHealth(reader)) {return false;}
    	if (reader.available() != 0) {
    		switch (shouldReadNext(16, reader)){
    		case READ:
    			this.powerDefeated = CommonUtils.unpackInt(reader);
    			break;
    		case STOP:
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Decodes the attacker block that writeData wraps in beginNested/endNested. The block holds a
     * size, then six columns (type, rarity, level, stars, isLegendary, skin), each behind its own
     * marker with one value per attacker. With two attackers the stream runs: size 2, marker,
     * type0, type1, marker, rarity0, rarity1, and so on.
     */
    protected boolean innerReadFieldAttackers(PacketReader reader)
    		throws IOException{
    	if (reader.available() != 0) {
    	switch (shouldReadNext(16, reader)){
    	case READ:
    		reader.beginNested();
    		int attackers_size = CommonUtils.unpackSize(reader);
    		this.attackers = new ArrayList<>(attackers_size);
    		// All HeroSummary objects are created before any column is read, because each column
    		// loop below fills one property across the whole list. A column missing from the input
    		// leaves that property as HeroSummary's default.
    		for (int i = 0; i < attackers_size; i++){
    			HeroSummary attacker = new HeroSummary();
    			this.attackers.add(attacker);
    		}
    		if (reader.available() != 0) {
    			switch (shouldReadNext(16, reader)){
    			case READ:
    				for (HeroSummary attacker : this.attackers){
    					int typeOrdinal = CommonUtils.unpackInt(reader);
    					// As with result, an out-of-range ordinal maps to the enum's DEFAULT
    					// constant. The rarity and skin columns below use the same rule.
    					attacker.type = typeOrdinal >= 0 && typeOrdinal < UnitType.valuesCached().length ? UnitType.valuesCached()[typeOrdinal] : UnitType.DEFAULT;
    				}
    				break;
    			case STOP:
    				return false;
    			}
    		}
    		if (reader.available() != 0) {
    			switch (shouldReadNext(16, reader)){
    			case READ:
    				for (HeroSummary attacker : this.attackers){
    					int rarityOrdinal = CommonUtils.unpackInt(reader);
    					attacker.rarity = rarityOrdinal >= 0 && rarityOrdinal < Rarity.valuesCached().length ? Rarity.valuesCached()[rarityOrdinal] : Rarity.DEFAULT;
    				}
    				break;
    			case STOP:
    				return false;
    			}
    		}
    		if (reader.available() != 0) {
    			switch (shouldReadNext(16, reader)){
    			case READ:
    				for (HeroSummary attacker : this.attackers){
    					attacker.level = CommonUtils.unpackInt(reader);
    				}
    				break;
    			case STOP:
    				return false;
    			}
    		}
    		if (reader.available() != 0) {
    			switch (shouldReadNext(16, reader)){
    			case READ:
    				for (HeroSummary attacker : this.attackers){
    					attacker.stars = CommonUtils.unpackInt(reader);
    				}
    				break;
    			case STOP:
    				return false;
    			}
    		}
    		if (reader.available() != 0) {
    			switch (shouldReadNext(16, reader)){
    			case READ:
    				for (HeroSummary attacker : this.attackers){
    					attacker.isLegendary = CommonUtils.unpackBoolean(reader);
    				}
    				break;
    			case STOP:
    				return false;
    			}
    		}
    		if (reader.available() != 0) {
    			switch (shouldReadNext(16, reader)){
    			case READ:
    				for (HeroSummary attacker : this.attackers){
    					int skinOrdinal = CommonUtils.unpackInt(reader);
    					attacker.skin = skinOrdinal >= 0 && skinOrdinal < ItemType.valuesCached().length ? ItemType.valuesCached()[skinOrdinal] : ItemType.DEFAULT;
    				}
    				break;
    			case STOP:
    				return false;
    			}
    		}
    		// Closes the scope opened by beginNested, pairing with writer.endNested in writeData.
    		reader.endNested();
    		break;
    	case STOP:
    		return false;
    	}
    	}
    	return true;
    }
    
    /**
     * Decodes defenderHealth as a bare count followed by that many packed ints, with no nested
     * scope and no per-column markers. A count of 0 yields an empty list.
     */
    protected boolean innerReadFieldDefenderHealth(PacketReader reader)
    		throws IOException{
    	if (reader.available() != 0) {
    	switch (shouldReadNext(16, reader)){
    	case READ:
    		int defenderHealth_size = CommonUtils.unpackSize(reader);
    		this.defenderHealth = new ArrayList<>(defenderHealth_size);
    		for (int i = 0; i < defenderHealth_size; i++){
    			Integer health = CommonUtils.unpackInt(reader);
    			this.defenderHealth.add(health);
    		}
    		break;
    	case STOP:
    		return false;
    	}
    	}
    	return true;
    }

    /**
     * Each step fires only when data remains and the next packed int equals 42. That marker int is
     * consumed even when it is not 42, so a mismatch also leaves the reader past it. When
     * skipFirstRead is true, the caller has already consumed the first marker.
     */
    public void innerReadV1(PacketReader reader, boolean skipFirstRead) throws IOException {
        // Only the first field's marker may be skipped; reading stops at the first missing marker.
        if (skipFirstRead || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            int resultOrdinal = CommonUtils.unpackInt(reader);
            this.result = resultOrdinal >= 0 && resultOrdinal < CryptAttackResult.valuesCached().length ? CryptAttackResult.valuesCached()[resultOrdinal] : CryptAttackResult.FAILED;
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                this.memberIndex = CommonUtils.unpackInt(reader);
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    this.time = CommonUtils.unpackLong(reader);
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        this.attackNum = CommonUtils.unpackInt(reader);
                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            // Unlike innerRead, this layout stores attackers row by row. Each
                            // HeroSummary decodes all of its own properties through its
                            // innerReadV1 before the next one starts, matching
                            // HeroSummary.writeDataV1.
                            int attackers_size = CommonUtils.unpackSize(reader);
                            this.attackers = new ArrayList<>(attackers_size);
                            for (int i = 0; i < attackers_size; i++) {
                                HeroSummary attacker = new HeroSummary();
                                attacker.innerReadV1(reader, false);
                                this.attackers.add(attacker);
                            }
                            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                this.defenderIndex = CommonUtils.unpackInt(reader);
                                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                    this.lineupIndex = CommonUtils.unpackInt(reader);
                                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                        // Same shape as the newer layout: a count and then one
                                        // packed int per entry.
                                        int defenderHealth_size = CommonUtils.unpackSize(reader);
                                        this.defenderHealth = new ArrayList<>(defenderHealth_size);
                                        for (int i = 0; i < defenderHealth_size; i++) {
                                            Integer health = CommonUtils.unpackInt(reader);
                                            this.defenderHealth.add(health);
                                        }
                                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                                            this.powerDefeated = CommonUtils.unpackInt(reader);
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
     * Writes the layout innerRead expects: byte 16 before every top-level field and before each
     * attacker column. Enum fields are written as their ordinals, so changing the order of enum
     * constants changes what readers decode.
     */
    @Override
	public void writeData(PacketWriter writer)
			throws IOException {
    	writer.write(16);
		CommonUtils.packInt(writer, this.result.ordinal());
		writer.write(16);
		CommonUtils.packInt(writer, this.memberIndex);
		writer.write(16);
		CommonUtils.packLong(writer, this.time);
		writer.write(16);
		CommonUtils.packInt(writer, this.attackNum);
		writer.write(16);
		writer.beginNested();
    	// The size has no marker of its own. innerReadFieldAttackers reads it directly after
    	// beginNested, and each column below gets its own 16.
    	CommonUtils.packInt(writer, this.attackers.size());
		writer.write(16);
		for (HeroSummary attacker : this.attackers){
    	    CommonUtils.packInt(writer, attacker.type.ordinal());
		}
		writer.write(16);
		for (HeroSummary attacker : this.attackers){
    	    CommonUtils.packInt(writer, attacker.rarity.ordinal());
		}
		writer.write(16);
		for (HeroSummary attacker : this.attackers){
    	    CommonUtils.packInt(writer, attacker.level);
		}
		writer.write(16);
		for (HeroSummary attacker : this.attackers){
    	    CommonUtils.packInt(writer, attacker.stars);
		}
		writer.write(16);
		for (HeroSummary attacker : this.attackers){
    	    CommonUtils.packBoolean(writer, attacker.isLegendary);
		}
		writer.write(16);
		for (HeroSummary attacker : this.attackers){
    	    CommonUtils.packInt(writer, attacker.skin.ordinal());
		}
		writer.endNested();
		writer.write(16);
		CommonUtils.packInt(writer, this.defenderIndex);
		writer.write(16);
		CommonUtils.packInt(writer, this.lineupIndex);
		writer.write(16);
    	// No nested scope and no per-element marker here, matching innerReadFieldDefenderHealth.
    	CommonUtils.packInt(writer, this.defenderHealth.size());
		for (Integer health : this.defenderHealth){
    	    CommonUtils.packInt(writer, health);
		}
		writer.write(16);
		CommonUtils.packInt(writer, this.powerDefeated);
    }
	
	/**
	 * Writes the layout innerReadV1 expects: a packed int 42 before each field. Attackers are
	 * written whole, one after another, through HeroSummary.writeDataV1 rather than in columns.
	 */
	@Override
	public void writeDataV1(PacketWriter writer)
			throws IOException {
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.result.ordinal());
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.memberIndex);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packLong(writer, this.time);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.attackNum);
		CommonUtils.packInt(writer, 42);
    	CommonUtils.packInt(writer, this.attackers.size());
		for (HeroSummary attacker : this.attackers){
			attacker.writeDataV1(writer);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.defenderIndex);
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.lineupIndex);
		CommonUtils.packInt(writer, 42);
    	CommonUtils.packInt(writer, this.defenderHealth.size());
		for (Integer health : this.defenderHealth){
    	    CommonUtils.packInt(writer, health);
		}
		CommonUtils.packInt(writer, 42);
		CommonUtils.packInt(writer, this.powerDefeated);
	}

    /**
     * Lists every field in declaration order. The two lists print through their own toString, so
     * each attacker appears as HeroSummary's toString renders it.
     */
    @Override
	public String toString(){
    	StringBuilder s = new StringBuilder();
    	s.append("CryptLogExtra [");
    	s.append("result=").append(this.result);
    	s.append(", memberIndex=").append(this.memberIndex);
    	s.append(", time=").append(this.time);
    	s.append(", attackNum=").append(this.attackNum);
    	s.append(", attackers=").append(this.attackers);
    	s.append(", defenderIndex=").append(this.defenderIndex);
    	s.append(", lineupIndex=").append(this.lineupIndex);
    	s.append(", defenderHealth=").append(this.defenderHealth);
    	s.append(", powerDefeated=").append(this.powerDefeated);
    	s.append("]");
    	return s.toString();
	}

    /**
     * Gets the name of this message
     * 
     * @return The name of the message
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }
}
