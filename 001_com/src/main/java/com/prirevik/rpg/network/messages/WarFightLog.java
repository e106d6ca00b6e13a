/*
 * Decodes and encodes a message that carries a flag and a list of war fight records. Each record
 * holds fight ids, attacker and defender details with nested user, guild and two-stage lineup
 * data, plus winner and timing columns. The reading constructor picks one of two wire layouts from
 * the first byte. In the V1 layout each record serialises itself in turn. In the columnar layout
 * each field is written once for all records, preceded by the byte 16 and grouped by nested
 * begin/end calls, so writeData and innerReadFieldFights must visit fields in the same order and
 * with the same nesting. Enum values travel as ordinals, and initialCapacity bounds list
 * pre-sizing by the bytes still available.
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

/**
 * Both constructors pass the name constant to GruntMessage. The two public fields are the whole
 * payload: both read paths fill them and both write paths emit them, so a sender sets hasNew and
 * fights and then writes.
 */
public class WarFightLog extends GruntMessage {

	/**
	 * Handed to the superclass by both constructors and returned by getFullName_Static, so the two
	 * always agree.
	 */
	private static final String FULL_NAME = "WarFightLog1";
	/**
	 * Boxed flag that starts false. Each writer emits it as its first payload value. innerRead
	 * leaves it false when its marker is skipped or no input is left.
	 */
	public Boolean hasNew = false;
	/**
	 * Starts as an empty list, so a fresh instance can be printed or written at once. With zero
	 * fights, writeData emits a count of zero plus every column marker and nesting call, with no
	 * values. Each read path replaces this list rather than appending to it.
	 */
	public List<WarFight> fights = new ArrayList<>(0);
	
	/**
	 * Builds an empty message for sending; fields keep their defaults until the caller sets them.
	 */
	public WarFightLog() { super(FULL_NAME); }
	/**
	 * Reads a message from packetReader. When nothing is left, the message is V1 with nothing
	 * read; otherwise one raw byte selects the layout.
	 */
	public WarFightLog(PacketReader packetReader) throws IOException {
		super(FULL_NAME, packetReader);
		// Nothing left to read: the message is marked V1 and keeps hasNew false and an empty
		// fights list.
		if (packetReader.available() == 0) {
			setVersion(ProtocolVersion.V1);
		} else {
			// The layout is chosen by a single raw byte from read(), not by a packed int.
			int b = packetReader.read();
			if (b == 42) { // v1
				// the version marker is followed by three zero bytes
				if (packetReader.read() == 0 && packetReader.read() == 0 && packetReader.read() == 0) {
					// Reached only when all three following bytes are zero. The && chain stops at
					// the first non-zero byte, so a mismatch consumes one to three bytes and
					// leaves every field at its default, with no version set here.
					setVersion(ProtocolVersion.V1);
					// checkFlag true tells innerReadV1 that its leading marker was already
					// consumed above, so it starts directly at hasNew.
					innerReadV1(packetReader, true);
				}
			} else if (b == 43) {
				// 43 selects the columnar layout. Its boolean result is not inspected here, so a
				// body cut short by STOP still yields a message holding whatever fields were read
				// before it. No version is set on this path.
				innerRead(packetReader);
			} else {
				// Any other first byte aborts construction with an unchecked exception naming that
				// byte; for example, 44 produces a message containing '44'.
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}
	
	/**
	 * Reads the columnar body: first the hasNew column, then the fights group. It returns false as
	 * soon as shouldReadNext answers STOP and true otherwise. An exhausted reader makes fields be
	 * skipped rather than fail.
	 */
	protected boolean innerRead(PacketReader packetReader) throws IOException {
// The if guards only the switch. With no bytes left, hasNew is skipped and control still reaches
// the fights group, which makes its own check.
if (packetReader.available() != 0)
switch (this.shouldReadNext(16, packetReader))
{
case READ:
hasNew = CommonUtils.unpackBoolean(packetReader);
break;
case STOP:
return false;
}
// Yields true only when the fights group ran to its end; a STOP anywhere inside it makes this
// method return false too.
if (this.innerReadFieldFights(packetReader)) {
return true;
}
return false;
} protected boolean innerReadFieldFights(PacketReader r) throws IOException {
if (r.available() != 0) { 
// Marker for the whole fights group. If the answer is neither READ nor STOP, Java's switch runs
// neither case: fights stays as it was and the method returns true.
switch (this.shouldReadNext(16, r)) { 
case READ:
// Holds the fights count and is later overwritten by each lineup's hero count. The loops below
// iterate the lists themselves, so the first value is not needed once the fights are created.
int size;
// Opens the fights group. Its matching endNested is the last step before returning true, and every
// group inside pairs beginNested with endNested at the same positions writeData uses.
r.beginNested();
// Count of fights; writeData emits fights.size() with packInt at this point.
size = CommonUtils.unpackSize(r);
// Pre-sizing is bounded by initialCapacity; for example, a count of 500000 with 120 bytes left
// gives capacity 120. The loop still creates the full count of entries.
fights = new ArrayList<>(initialCapacity(size, r));
// Creates blank fights first so that each column loop below has objects to fill; a negative count
// creates none.
for (int i=0; i < size; i++) { 
WarFight tmp;
tmp = new WarFight();fights.add(tmp);} 
// First column: one long per fight, in list order, for each fight's id.
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.iD = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.warID = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.battleID = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
// Attacker group. A WarFightUserInfo is created for every fight before any of its columns are
// read; if this marker is skipped, this method never assigns attackerInfo.
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
WarFightUserInfo tmp;
tmp = new WarFightUserInfo();child.attackerInfo = tmp;} 
// The attacker's user sub-group follows the same pattern: create an object for every fight, then
// read one column per field.
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
BasicUserInfo tmp;
tmp = new BasicUserInfo();child.attackerInfo.info = tmp;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.iD = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
// Strings arrive one per fight through unpackString, matching packString in writeData.
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.name = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.userLastActive = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.teamLevel = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
// Enums travel as ordinals. An index outside 0..length-1 of valuesCached() maps to
// UnitType.DEFAULT instead of throwing. For example, with four constants both 4 and -1 give
// DEFAULT, while 2 gives the third constant. Every enum column below is decoded the same way.
child.attackerInfo.info.oldAvatar = ((serial_1 >= 0) && (serial_1 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_1] : UnitType.DEFAULT;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.vIPLevel = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.guildID = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
// GuildRole columns fall back to MEMBER rather than a DEFAULT constant when the ordinal is out of
// range.
child.attackerInfo.info.guildRole = ((serial_1 >= 0) && (serial_1 < GuildRole.valuesCached().length)) ? GuildRole.valuesCached()[serial_1] : GuildRole.MEMBER;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.creationTime = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Avatar is a group nested inside the user sub-group, with its own begin/end pair around the unit
// and skin columns.
r.beginNested();
for (WarFight child : fights) { 
Avatar tmp;
tmp = new Avatar();child.attackerInfo.info.avatar = tmp;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
child.attackerInfo.info.avatar.unit = ((serial_1 >= 0) && (serial_1 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_1] : UnitType.DEFAULT;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
child.attackerInfo.info.avatar.skin = ((serial_1 >= 0) && (serial_1 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[serial_1] : ItemType.DEFAULT;
}
 break ; 
case STOP: return false; 
} 
}
// Closes the avatar group before previousName, matching the endNested that writeData issues before
// that column.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.info.previousName = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
// Closes the attacker's user sub-group; contribution and pointsEarned, which follow, belong to
// WarFightUserInfo itself.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.contribution = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.pointsEarned = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Guild sub-group of the attacker, with its own nesting and four columns.
r.beginNested();
for (WarFight child : fights) { 
BasicGuildInfo tmp;
tmp = new BasicGuildInfo();child.attackerInfo.guildInfo = tmp;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.guildInfo.iD = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.guildInfo.name = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
// Emblem ordinals out of range fall back to LUCKY_ORCS_FOOT.
child.attackerInfo.guildInfo.emblem = ((serial_1 >= 0) && (serial_1 < GuildEmblemType.valuesCached().length)) ? GuildEmblemType.valuesCached()[serial_1] : GuildEmblemType.LUCKY_ORCS_FOOT;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.guildInfo.warBorder = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Lineup group: two stages with identical layouts, then points, defeated and defeatedBy.
r.beginNested();
for (WarFight child : fights) { 
WarLineupData tmp;
tmp = new WarLineupData();child.attackerInfo.lineup = tmp;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Stage 1 group: a power column, then the nested hero list.
r.beginNested();
for (WarFight child : fights) { 
LineupSummary tmp;
tmp = new LineupSummary();child.attackerInfo.lineup.stage1 = tmp;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.lineup.stage1.power = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// For each fight in order, a hero count is read and that many blank ExtendedHeroSummary objects
// are made, so all counts sit together before any hero data. For example, two fights with 3 and 1
// heroes read two counts, and every later hero column then holds 4 values: three for the first
// fight, then one for the second.
r.beginNested();
for (WarFight child : fights) { 
size = CommonUtils.unpackSize(r);
// Capacity is again bounded by the remaining bytes, while the list still receives the full count.
child.attackerInfo.lineup.stage1.lineup = new ArrayList<>(initialCapacity(size, r));
for (int i=0; i < size; i++) { 
ExtendedHeroSummary tmp;
tmp = new ExtendedHeroSummary();child.attackerInfo.lineup.stage1.lineup.add(tmp);} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Creates a HeroSummary for every hero of every fight and reads no data. This matches writeData,
// which emits nothing between this group's marker and its first column.
r.beginNested();
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
HeroSummary tmp_1;
tmp_1 = new HeroSummary();child1.summary = tmp_1;} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
// Hero columns walk the fights, then each fight's heroes, so values are ordered by fight first.
child1.summary.type = ((serial_1 >= 0) && (serial_1 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_1] : UnitType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
child1.summary.rarity = ((serial_1 >= 0) && (serial_1 < Rarity.valuesCached().length)) ? Rarity.valuesCached()[serial_1] : Rarity.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
child1.summary.level = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
child1.summary.stars = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
// Booleans are read with unpackBoolean, paired with packBoolean in writeData.
child1.summary.isLegendary = CommonUtils.unpackBoolean(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
child1.summary.skin = ((serial_1 >= 0) && (serial_1 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[serial_1] : ItemType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
// Closes the HeroSummary group; health and energy, which follow, are fields of ExtendedHeroSummary
// itself.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
child1.health = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) {
child1.energy = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
// Closes the hero list group; the next endNested closes the stage 1 group.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Stage 2 repeats the stage 1 layout field for field, writing into stage2 instead.
r.beginNested();
for (WarFight child : fights) { 
LineupSummary tmp_1;
tmp_1 = new LineupSummary();child.attackerInfo.lineup.stage2 = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.lineup.stage2.power = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
size = CommonUtils.unpackSize(r);
child.attackerInfo.lineup.stage2.lineup = new ArrayList<>(initialCapacity(size, r));
for (int i=0; i < size; i++) { 
ExtendedHeroSummary tmp;
tmp = new ExtendedHeroSummary();child.attackerInfo.lineup.stage2.lineup.add(tmp);} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
HeroSummary tmp_1;
tmp_1 = new HeroSummary();child1.summary = tmp_1;} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
child1.summary.type = ((serial_1 >= 0) && (serial_1 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_1] : UnitType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
child1.summary.rarity = ((serial_1 >= 0) && (serial_1 < Rarity.valuesCached().length)) ? Rarity.valuesCached()[serial_1] : Rarity.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
child1.summary.level = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
child1.summary.stars = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
child1.summary.isLegendary = CommonUtils.unpackBoolean(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
int serial_1;
serial_1 = CommonUtils.unpackInt(r);
child1.summary.skin = ((serial_1 >= 0) && (serial_1 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[serial_1] : ItemType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
child1.health = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) {
child1.energy = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
// Lineup-level columns that come after both stages.
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.lineup.points = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.lineup.defeated = CommonUtils.unpackBoolean(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.lineup.defeatedBy = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
// Closes the lineup group; guildMMR is the last column of the attacker group.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.attackerInfo.guildMMR = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
// Closes the attacker group.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// The defender group has the same layout as the attacker group and is read the same way into
// defenderInfo. Any change on one side must be mirrored on the other and in writeData.
r.beginNested();
for (WarFight child : fights) { 
WarFightUserInfo tmp_1;
tmp_1 = new WarFightUserInfo();child.defenderInfo = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
BasicUserInfo tmp_1;
tmp_1 = new BasicUserInfo();child.defenderInfo.info = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.iD = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.name = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.userLastActive = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.teamLevel = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
// serial_2 is only a separate local name; decoding matches the attacker columns, including the
// DEFAULT fallback.
child.defenderInfo.info.oldAvatar = ((serial_2 >= 0) && (serial_2 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_2] : UnitType.DEFAULT;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.vIPLevel = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.guildID = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
// As for the attacker, out-of-range role ordinals become MEMBER.
child.defenderInfo.info.guildRole = ((serial_2 >= 0) && (serial_2 < GuildRole.valuesCached().length)) ? GuildRole.valuesCached()[serial_2] : GuildRole.MEMBER;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.creationTime = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
Avatar tmp_1;
tmp_1 = new Avatar();child.defenderInfo.info.avatar = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child.defenderInfo.info.avatar.unit = ((serial_2 >= 0) && (serial_2 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_2] : UnitType.DEFAULT;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child.defenderInfo.info.avatar.skin = ((serial_2 >= 0) && (serial_2 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[serial_2] : ItemType.DEFAULT;
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.info.previousName = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.contribution = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.pointsEarned = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
BasicGuildInfo tmp_1;
tmp_1 = new BasicGuildInfo();child.defenderInfo.guildInfo = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.guildInfo.iD = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.guildInfo.name = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child.defenderInfo.guildInfo.emblem = ((serial_2 >= 0) && (serial_2 < GuildEmblemType.valuesCached().length)) ? GuildEmblemType.valuesCached()[serial_2] : GuildEmblemType.LUCKY_ORCS_FOOT;
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.guildInfo.warBorder = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Defender lineup group, with the same two-stage layout as the attacker's.
r.beginNested();
for (WarFight child : fights) { 
WarLineupData tmp_1;
tmp_1 = new WarLineupData();child.defenderInfo.lineup = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
LineupSummary tmp_1;
tmp_1 = new LineupSummary();child.defenderInfo.lineup.stage1 = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.lineup.stage1.power = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
// Defender hero counts: again one per fight, all before any hero data.
size = CommonUtils.unpackSize(r);
child.defenderInfo.lineup.stage1.lineup = new ArrayList<>(initialCapacity(size, r));
for (int i=0; i < size; i++) { 
ExtendedHeroSummary tmp_1;
tmp_1 = new ExtendedHeroSummary();child.defenderInfo.lineup.stage1.lineup.add(tmp_1);} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
HeroSummary tmp_1;
tmp_1 = new HeroSummary();child1.summary = tmp_1;} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child1.summary.type = ((serial_2 >= 0) && (serial_2 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_2] : UnitType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child1.summary.rarity = ((serial_2 >= 0) && (serial_2 < Rarity.valuesCached().length)) ? Rarity.valuesCached()[serial_2] : Rarity.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
child1.summary.level = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
child1.summary.stars = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
child1.summary.isLegendary = CommonUtils.unpackBoolean(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child1.summary.skin = ((serial_2 >= 0) && (serial_2 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[serial_2] : ItemType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
child1.health = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) {
child1.energy = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
// Defender stage 2, same layout as stage 1.
r.beginNested();
for (WarFight child : fights) { 
LineupSummary tmp_1;
tmp_1 = new LineupSummary();child.defenderInfo.lineup.stage2 = tmp_1;} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.lineup.stage2.power = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
size = CommonUtils.unpackSize(r);
child.defenderInfo.lineup.stage2.lineup = new ArrayList<>(initialCapacity(size, r));
for (int i=0; i < size; i++) { 
ExtendedHeroSummary tmp_1;
tmp_1 = new ExtendedHeroSummary();child.defenderInfo.lineup.stage2.lineup.add(tmp_1);} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
r.beginNested();
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
HeroSummary tmp_1;
tmp_1 = new HeroSummary();child1.summary = tmp_1;} 
} 
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child1.summary.type = ((serial_2 >= 0) && (serial_2 < UnitType.valuesCached().length)) ? UnitType.valuesCached()[serial_2] : UnitType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child1.summary.rarity = ((serial_2 >= 0) && (serial_2 < Rarity.valuesCached().length)) ? Rarity.valuesCached()[serial_2] : Rarity.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
child1.summary.level = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
child1.summary.stars = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
child1.summary.isLegendary = CommonUtils.unpackBoolean(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
int serial_2;
serial_2 = CommonUtils.unpackInt(r);
child1.summary.skin = ((serial_2 >= 0) && (serial_2 < ItemType.valuesCached().length)) ? ItemType.valuesCached()[serial_2] : ItemType.DEFAULT;
}
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
child1.health = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) {
child1.energy = CommonUtils.unpackInt(r);
}
}
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.lineup.points = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.lineup.defeated = CommonUtils.unpackBoolean(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.lineup.defeatedBy = CommonUtils.unpackString(r);
}
 break ; 
case STOP: return false; 
} 
}
// Closes the defender lineup group before guildMMR.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.defenderInfo.guildMMR = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
// Closes the defender group.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
// Plain per-fight columns that follow both user groups inside the fights group.
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.winnerID = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.battleTime = CommonUtils.unpackLong(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.lineupNum = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
if (r.available() != 0) { 
switch (this.shouldReadNext(16, r)) { 
case READ:
for (WarFight child : fights) {
child.shardID = CommonUtils.unpackInt(r);
}
 break ; 
case STOP: return false; 
} 
}
// Closes the outer fights group opened right after the marker that precedes the count.
r.endNested();
 break ; 
case STOP: return false; 
} 
}
// Reached only when no STOP occurred; fields skipped for lack of input keep their defaults.
return true;
} 

	/**
	 * Reads the V1 layout: marker, hasNew, marker, count, then each fight reading its whole record
	 * before the next begins. checkFlag true skips the first marker check because the constructor
	 * already consumed that marker. With false, input must remain and its first packed int must
	 * equal 42, or nothing is read.
	 */
	public void innerReadV1(PacketReader packetReader, boolean checkFlag) throws IOException {
		// With checkFlag false, the && reads nothing when input is empty and consumes one int when
		// that int is not 42, then gives up.
		if (checkFlag || (packetReader.available() != 0 && CommonUtils.unpackInt(packetReader) == 42)) {
			// hasNew is read before the second marker, so it is set even when the list turns out
			// to be absent.
			this.hasNew = CommonUtils.unpackBoolean(packetReader);
			// A missing second marker or an exhausted reader returns with hasNew set and fights
			// unchanged.
			if (packetReader.available() == 0 || CommonUtils.unpackInt(packetReader) != 42) { return; }
			// The V1 count is read with unpackInt, whereas the columnar path uses unpackSize.
			int size = CommonUtils.unpackInt(packetReader);
			// Capacity is bounded as in the columnar path, so a large count cannot force a large
			// allocation up front.
			this.fights = new ArrayList<>(initialCapacity(size, packetReader));
			// The loop stops early when input runs out, so the list may hold fewer fights than the
			// count; for example, a count of 5 with input ending after the third fight gives 3
			// entries.
			for (int i=0; i<size && packetReader.available() != 0; i++) {
				WarFight child = new WarFight();
				// A child is added only after its own read returns, so one whose read throws is
				// never added to the list.
				child.innerReadV1(packetReader, false);
				this.fights.add(child);
			}
		}
	}
	
	/**
	 * Writes the columnar layout that innerRead and innerReadFieldFights decode: byte 16 before
	 * each field or group, beginNested/endNested around each nested group, and each field written
	 * for all fights before the next. Each nested object and enum field must be non-null, because
	 * the loops dereference them and call ordinal() directly. Ordinals tie wire values to enum
	 * declaration order, so reordering an enum changes what readers decode.
	 */
	@Override
	public void writeData(PacketWriter w) throws IOException {
// Marker for hasNew, answered by the reader's first shouldReadNext call.
w.write(16);
CommonUtils.packBoolean(w, hasNew);
w.write(16);
// Opens the fights group; its endNested is the final call of this method.
w.beginNested();
// Count written with packInt; the reader takes it with unpackSize and creates that many fights.
CommonUtils.packInt(w, fights.size());
w.write(16);
for (WarFight child : fights) {
CommonUtils.packLong(w, child.iD);
}
w.write(16);
for (WarFight child : fights) {
CommonUtils.packLong(w, child.warID);
}
w.write(16);
for (WarFight child : fights) {
CommonUtils.packLong(w, child.battleID);
}
w.write(16);
// Attacker group, then its user sub-group. Each begin here pairs with an end: the sub-group closes
// before contribution, and the group closes before the defender starts.
w.beginNested();
w.write(16);
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.attackerInfo.info.iD);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.attackerInfo.info.name);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.attackerInfo.info.userLastActive);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.info.teamLevel);
}
w.write(16);
for (WarFight child : fights) { 
// Ordinal of the enum; the reader maps it back through valuesCached(), substituting a fallback
// constant when out of range.
CommonUtils.packInt(w, child.attackerInfo.info.oldAvatar.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.info.vIPLevel);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.attackerInfo.info.guildID);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.info.guildRole.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.attackerInfo.info.creationTime);
}
w.write(16);
// Avatar group, closed before previousName as the reader expects.
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.info.avatar.unit.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.info.avatar.skin.ordinal());
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.attackerInfo.info.previousName);
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.contribution);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.pointsEarned);
}
w.write(16);
// Guild group of the attacker: id, name, emblem ordinal and warBorder.
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.attackerInfo.guildInfo.iD);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.attackerInfo.guildInfo.name);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.guildInfo.emblem.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.guildInfo.warBorder);
}
w.endNested();
w.write(16);
// Lineup group, then the stage 1 group nested inside it.
w.beginNested();
w.write(16);
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.lineup.stage1.power);
}
w.write(16);
// Hero list group: the per-fight hero counts are written here one after another, before any hero
// data.
w.beginNested();
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.lineup.stage1.lineup.size());
}
w.write(16);
// HeroSummary group. The loop that follows writes nothing, so this group's first column marker
// comes next, matching the reader's create-only step.
w.beginNested();
for (WarFight child : fights) { 
}
w.write(16);
for (WarFight child : fights) { 
// Heroes are visited by fight first and then in list order, the same order in which the reader
// fills them.
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.type.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.rarity.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.level);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.stars);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packBoolean(w, child1.summary.isLegendary);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.skin.ordinal());
}
}
// Closes the HeroSummary group before health and energy.
w.endNested();
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.health);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.energy);
}
}
// Closes the hero list group, then the stage 1 group.
w.endNested();
w.endNested();
w.write(16);
// Stage 2 group, same layout as stage 1.
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.lineup.stage2.power);
}
w.write(16);
w.beginNested();
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.lineup.stage2.lineup.size());
}
w.write(16);
w.beginNested();
for (WarFight child : fights) { 
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.type.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.rarity.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.level);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.stars);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packBoolean(w, child1.summary.isLegendary);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.skin.ordinal());
}
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.health);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.attackerInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.energy);
}
}
w.endNested();
w.endNested();
// Lineup-level columns, then the lineup group closes.
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.lineup.points);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packBoolean(w, child.attackerInfo.lineup.defeated);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.attackerInfo.lineup.defeatedBy);
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.attackerInfo.guildMMR);
}
// Closes the attacker group; the defender group that follows mirrors it exactly.
w.endNested();
w.write(16);
w.beginNested();
w.write(16);
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.defenderInfo.info.iD);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.defenderInfo.info.name);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.defenderInfo.info.userLastActive);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.info.teamLevel);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.info.oldAvatar.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.info.vIPLevel);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.defenderInfo.info.guildID);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.info.guildRole.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.defenderInfo.info.creationTime);
}
w.write(16);
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.info.avatar.unit.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.info.avatar.skin.ordinal());
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.defenderInfo.info.previousName);
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.contribution);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.pointsEarned);
}
w.write(16);
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.defenderInfo.guildInfo.iD);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.defenderInfo.guildInfo.name);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.guildInfo.emblem.ordinal());
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.guildInfo.warBorder);
}
w.endNested();
w.write(16);
w.beginNested();
w.write(16);
w.beginNested();
// Defender stage 1: power, counts, then hero columns in the same order as the attacker's.
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.lineup.stage1.power);
}
w.write(16);
w.beginNested();
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.lineup.stage1.lineup.size());
}
w.write(16);
w.beginNested();
for (WarFight child : fights) { 
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.type.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.rarity.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.level);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.stars);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packBoolean(w, child1.summary.isLegendary);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.summary.skin.ordinal());
}
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.health);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage1.lineup) { 
CommonUtils.packInt(w, child1.energy);
}
}
w.endNested();
w.endNested();
w.write(16);
w.beginNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.lineup.stage2.power);
}
w.write(16);
w.beginNested();
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.lineup.stage2.lineup.size());
}
w.write(16);
w.beginNested();
for (WarFight child : fights) { 
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.type.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.rarity.ordinal());
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.level);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.stars);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packBoolean(w, child1.summary.isLegendary);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.summary.skin.ordinal());
}
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.health);
}
}
w.write(16);
for (WarFight child : fights) { 
for (ExtendedHeroSummary child1 : child.defenderInfo.lineup.stage2.lineup) { 
CommonUtils.packInt(w, child1.energy);
}
}
w.endNested();
w.endNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.lineup.points);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packBoolean(w, child.defenderInfo.lineup.defeated);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packString(w, child.defenderInfo.lineup.defeatedBy);
}
w.endNested();
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.defenderInfo.guildMMR);
}
w.endNested();
// Trailing per-fight columns inside the fights group, in the order the reader expects: winnerID,
// battleTime, lineupNum, shardID.
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.winnerID);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packLong(w, child.battleTime);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.lineupNum);
}
w.write(16);
for (WarFight child : fights) { 
CommonUtils.packInt(w, child.shardID);
}
// Closes the fights group opened after the hasNew column.
w.endNested();
	}
	
	/**
	 * Writes the V1 layout that innerReadV1 reads with checkFlag false: a 42 marker, hasNew, a
	 * second 42 marker, the count, then each fight writing its own record. The constructor path
	 * instead consumes the leading marker byte by byte and calls innerReadV1 with checkFlag true.
	 */
	@Override
	public void writeDataV1(PacketWriter packetWriter) throws IOException {
		CommonUtils.packInt(packetWriter, 42);
		
		CommonUtils.packBoolean(packetWriter, this.hasNew);
		
		// Second marker; without it innerReadV1 stops after hasNew.
		CommonUtils.packInt(packetWriter, 42);
		// Count read back with unpackInt, followed by exactly that many records.
		CommonUtils.packInt(packetWriter, this.fights.size());
		for (WarFight child : fights) {
			// Each child writes its full record before the next starts, unlike the columnar
			// writer.
			child.writeDataV1(packetWriter);
		}
	}
	
	/**
	 * Appends the list through its own toString, so the output grows with the number and contents
	 * of fights.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("WarFightLog [");
		sb.append("hasNew=").append(this.hasNew);
		sb.append(", fights=").append(this.fights);
		sb.append("]");
		return sb.toString();
	}
	/**
	 * Static access to the message name, usable without an instance.
	 */
	public static String getFullName_Static() { return FULL_NAME; } 

	/**
	 * Bounds a decoded count to 0..available() for use as an ArrayList capacity, so a negative
	 * count cannot reach the ArrayList constructor, which rejects it. For example, -7 gives 0, 10
	 * with 4 bytes left gives 4, and 3 with 50 bytes left gives 3.
	 */
	private static int initialCapacity(int size, PacketReader r) throws IOException {
		return Math.max(0, Math.min(size, r.available()));
	}
}
