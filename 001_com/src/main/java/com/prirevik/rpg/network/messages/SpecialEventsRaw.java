/*
 * Converts a message holding monthly sign-in rewards, a list of special events, a changed flag and
 * a list of contests between objects and bytes, in two layouts. The stream constructor reads one
 * selector byte: 42 followed by a three-byte check leads to innerReadV1, where every field follows
 * an int marker of 42, and 43 leads to innerRead, where every field follows a tag that
 * shouldReadNext judges, so the field may be read, skipped or end the read. innerRead hands the
 * sign-in rewards, events and contests to their innerReadField methods, and the sign-in block
 * calls one reader per month. All of them store each collection column by column: counts first,
 * then one field for every element, with nested lists flattened in a fixed loop order. writeData
 * emits the tagged body and writeDataV1 the marker layout, so any change to field order, nesting
 * or tags has to be made in the matching reader and writer together.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.common.util.CommonUtils;

import com.prirevik.grunt.translate.ReadActionCodes;
import com.prirevik.grunt.translate.io.PacketWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All state lives in the four public fields below, which the readers assign in place;
 * shouldReadNext and setVersion are not declared here, so they come from GruntMessage or its
 * ancestors.
 */
public class SpecialEventsRaw extends GruntMessage {

    /**
     * Passed to both super constructors and equal to the literal returned by getFullName_Static,
     * so the two strings have to change together.
     */
    private static final String FULL_NAME = "SpecialEventsRaw1";

    /**
     * Starts as an empty SigninRewards; both readers replace it with a fresh instance when its
     * field is present, so nothing from an earlier value survives a read that reaches it.
     */
    public SigninRewards signinRewards = new SigninRewards();
    /**
     * Element order is what ties the tagged columns together: the jsonString column and the
     * eventID column are matched to elements only by their position in this list.
     */
    public java.util.List<SpecialEventRaw> events = new ArrayList<SpecialEventRaw>(0);
    /**
     * Defaults to false, and that is what remains when the tagged reader skips or never reaches
     * its tag, or when innerReadV1 meets a marker other than 42 before it.
     */
    public Boolean changed = false;
    /**
     * writeData dereferences eventInfo, tasks, progressRewards and rankRewards of every element
     * without null checks, so each ContestRaw placed here needs all four filled before the message
     * is written.
     */
    public java.util.List<ContestRaw> contests = new ArrayList<>(0);

    /**
     * Builds an empty message for sending; the fields keep their initializer values until the
     * caller assigns them.
     */
    public SpecialEventsRaw() {
        super(FULL_NAME);
    }

    /**
     * Decoding constructor: the base class is given the reader first, and the bytes it leaves
     * decide which layout is read into the fields.
     */
    public SpecialEventsRaw( PacketReader in ) throws IOException {
        super(FULL_NAME, in);

        // An empty body counts as the V1 layout with every field left at its initializer value, so
        // a zero-length message still decodes.
        if (in.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }

        // A single raw byte, not a packed int, selects the layout; for example a body starting
        // with 43 goes to innerRead, one starting with 42 goes to the V1 check, and one starting
        // with 7 throws.
        int recordBegin = in.read();
        int sentinel = recordBegin;

        switch( sentinel ) {
            // The three zero checks use &&, so reading stops at the first nonzero byte; on a
            // mismatch only the bytes up to that one are consumed, the version is not set and no
            // field is read.
            case 42: {
                // version 1 is marked by three zero bytes
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(ProtocolVersion.V1);
                    // Passing true tells innerReadV1 that the leading marker has already been
                    // consumed here, so it starts straight with the sign-in rewards instead of
                    // looking for a 42 first.
                    innerReadV1(in, true);
                }
                break;
            }
            // The tagged layout starts right after this byte with the sign-in rewards tag.
            case 43: {
                // innerRead's boolean result is not consulted and no version is set on this path
                // in this class; a STOP tag simply ends decoding with earlier fields filled and
                // later ones at their initializer values.
                innerRead(in);
                break;
            }
            default: {
                // Any other selector aborts construction with an unchecked RuntimeException rather
                // than an IOException, and the message text carries the byte that was read.
                throw new RuntimeException("Incompatable grunt version '" + sentinel + "'");
            }
        }

    }

	/**
	 * Reads the four top-level fields in the order writeData writes them and returns false at the
	 * first STOP; a field whose tag is absent because the reader is exhausted is left as it was.
	 */
	protected boolean innerRead(PacketReader in) throws IOException {
		// Each sub-reader returns false only for a STOP, and that false is passed straight up
		// without reading any later field.
		if (!innerReadFieldSigninRewards(in)) return false;
		if (!innerReadFieldEvents(in)) return false;

        // The changed flag is a bare boolean after its tag with no nested scope, matching
        // writeData, which writes 0x10 and then packBoolean with no beginNested around it.
        if( in.available() != 0) {
            // 16 is the tag 0x10 that writeData writes before every field; every shouldReadNext
            // call in this class passes that same value.
            ReadActionCodes record = shouldReadNext(16, in);
            switch( record ) {
                case READ: {
					// A READ consumes exactly one packed boolean; any action code other than READ
					// or STOP leaves changed untouched and moves on to the contests.
					changed = CommonUtils.unpackBoolean( in );
					break;
                }
                case STOP: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }

		// Contests come last, so a STOP in any earlier field returns before this call and contests
		// keeps the list it already had.
		if (!innerReadFieldContests(in)) return false;

		return true;
	}

    /**
     * Decodes the SigninRewards block: inside one nested scope come the last, this and next month
     * records, each behind its own tag, then the sign-in hero map; the month readers open their
     * own scopes and fill the fresh instance created below.
     */
    protected boolean innerReadFieldSigninRewards(PacketReader in) throws IOException {
        // With nothing left to read, the method returns true without touching signinRewards.
        if( in.available() != 0) {
            ReadActionCodes record = shouldReadNext(16, in);

            switch( record ) {
                case READ: {
					{
						// ris is only another name for in, not a separate reader, so every nested
						// read here advances the caller's stream.
						PacketReader ris = in;
						// Matches the beginNested writeData performs right after the tag and
						// before signinRewards.writeData; endNested further down closes it when no
						// STOP occurs.
						ris.beginNested();

						// Replaced before any sub-field is read, so a month or map whose tag is
						// skipped ends up with whatever a new SigninRewards holds rather than the
						// previous message's value.
						signinRewards = new SigninRewards();

                        if( ris.available() != 0) {
                            // The month tag is judged here, and
                            // innerReadFieldSigninRewards_LastMonth then begins a second nested
                            // scope of its own for the month's fields.
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									// The month reader's false means it met a STOP somewhere
									// inside; returning at once leaves this scope and the month's
									// scope open, and the caller abandons the whole read.
									if (!innerReadFieldSigninRewards_LastMonth(ris)) return false;
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        // Second month slot; the order last, this, next is fixed by position, not
                        // by any key in the stream.
                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									if (!innerReadFieldSigninRewards_ThisMonth(ris)) return false;
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        // Third month slot, read by the do-while style reader further down, which
                        // follows the same field order as the other two.
                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									if (!innerReadFieldSigninRewards_NextMonth(ris)) return false;
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        // The sign-in hero map is the last field of the block and is not nested
                        // separately.
                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									// The map arrives as one size, then every Long key, then every
									// UnitType ordinal; keys and values go into separate lists and
									// are joined at the end. The outer lists only ever hold index
									// 0.
									java.util.List<java.util.List<Long>> keys = new java.util.ArrayList<>();
									java.util.List<java.util.List<UnitType>> values = new java.util.ArrayList<>();
									// Assigned as soon as the tag says READ, so a map sent with
									// size 0 still replaces any earlier map with an empty HashMap.
									signinRewards.siginHeroes = new java.util.HashMap<>(0);

									java.util.List<Integer> sizes = new java.util.ArrayList<>();
									// A single size covers both the key run and the value run, so
									// both loops below read exactly the same count.
									sizes.add(CommonUtils.unpackSize(ris));

									keys.add(new java.util.ArrayList<Long>());
									// Example: size 2 means two unpackLong calls for keys followed
									// by two unpackInt calls for values, with no tag between the
									// runs.
									int length = sizes.get(0);
                                    for( int i = 0; i < length; ++i) {
										// Keys are read in full before any value, so a key's value
										// is found by its index, not by position right after the
										// key.
										Long newEntry = CommonUtils.unpackLong(ris);
										keys.get(0).add(newEntry);
                                    }

									values.add(new java.util.ArrayList<UnitType>());
									length = sizes.get(0);
									for(int i = 0; i < length; ++i) {
										int value = CommonUtils.unpackInt( ris );
										UnitType enumValue;
										// An ordinal outside 0 to length minus one becomes
										// UnitType.DEFAULT instead of throwing; if there were 6
										// constants, both -1 and 6 would map to DEFAULT while 5
										// would map to the last one.
										if(value < 0 || value >= UnitType.valuesCached().length) {
											enumValue = UnitType.DEFAULT;
										} else {
											enumValue = UnitType.valuesCached()[value];
										}
										values.get(0).add(enumValue);
									}

									// The join writes into the instance field directly through a
									// local alias, so the map is already attached to signinRewards
									// while it is being filled.
									java.util.Map<Long, UnitType> centralMap = signinRewards.siginHeroes;
									java.util.List<Long> myKeys = keys.get(0);
									java.util.List<UnitType> myValues = values.get(0);
									length = sizes.get(0);
									// Example: keys 7 and 9 with ordinals 1 and 0 give {7:
									// valuesCached()[1], 9: valuesCached()[0]}; a repeated key
									// keeps its later value, so the map can hold fewer entries
									// than the size read.
									for(int i = 0; i < length; ++i) {
										centralMap.put(myKeys.get(i), myValues.get(i));
									}
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
						// Reached only when none of the five sub-fields hit a STOP; it closes the
						// scope opened just after this block's tag.
						ris.endNested();
						break;
					}
                }
                case STOP: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }

        // true means no STOP was met; it does not mean every sub-field was present.
        return true;
    }

    /**
     * Reads the events list as a count followed by a jsonString column and an eventID column, each
     * column behind its own tag inside one nested scope.
     */
    protected boolean innerReadFieldEvents(PacketReader in) throws IOException {
        if( in.available() != 0) {
            ReadActionCodes record = shouldReadNext(16, in);

            switch( record ) {
                case READ: {
					{
						PacketReader ris = in;
						// The nested scope encloses the count and both columns, matching
						// writeData, which begins it after the events tag and ends it after the
						// eventID column.
						ris.beginNested();

						// The count comes before any column tag, so a message that carries the
						// events tag always carries the count as well.
						int size = CommonUtils.unpackSize( ris );
						// The list is rebuilt with empty SpecialEventRaw objects first so each
						// column loop can fill them in place; a skipped column leaves that field
						// at the SpecialEventRaw default for every element.
						events = new java.util.ArrayList<SpecialEventRaw>(size);
						for(int i = 0; i < size; ++i) {
							SpecialEventRaw newEntry = new SpecialEventRaw();
							events.add(newEntry);
						}

                        // First column: example, a count of 2 followed by "a" and "b" gives
                        // events[0].jsonString "a" and events[1].jsonString "b".
                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									// Exactly events.size() strings are consumed, one per element
									// in list order, so the count read above fixes how far this
									// column reaches.
									java.util.Iterator<SpecialEventRaw> iter = events.iterator();
									while(iter.hasNext()) {
										SpecialEventRaw event = iter.next();
										event.jsonString = CommonUtils.unpackString(ris);
									}
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

                        // Second column, the same walk with unpackLong, so the nth id belongs to
                        // the nth event of the jsonString column.
                        if( ris.available() != 0) {
                            ReadActionCodes record1 = shouldReadNext(16, ris);
                            switch( record1 ) {
                                case READ: {
									java.util.Iterator<SpecialEventRaw> iter = events.iterator();
									while(iter.hasNext()) {
										SpecialEventRaw event = iter.next();
										event.eventID = CommonUtils.unpackLong(ris);
									}
									break;
                                }
                                case STOP: {
                                    return false;
                                }
                                default: {
                                    break;
                                }
                            }
                        }

						// Closes the events scope; a STOP in either column returns before this and
						// leaves events holding placeholders with only part of their fields set.
						ris.endNested();
						break;
					}
                }
                case STOP: {
                    return false;
                }
                default: {
                    break;
                }
            }
        }

        // Also returned when the events tag is absent because the reader was already empty, in
        // which case events keeps its previous list.
        return true;
    }


	// Every field is guarded by shouldReadNext: 1 reads it, 2 aborts the whole read, anything else skips it.
	protected boolean innerReadFieldContests(PacketReader buffer) throws IOException {
		// When the buffer is empty only true is returned; contests keeps its current list and no
		// tag is consumed.
		if (buffer.available() != 0) {
			switch (shouldReadNext(16, buffer)) {
			case READ: {
				// This scope wraps the whole contests structure, from the count down to the last
				// rank reward column, and is closed only at the very end of the READ case.
				buffer.beginNested();
				// contestCount fixes how many values every per-contest column below holds: with 3
				// contests, the taskGroupID column is exactly 3 ints and the rank sizes run is
				// exactly 3 sizes.
				int contestCount = CommonUtils.unpackSize(buffer);
				// Replaced outright, so contests from a previous message never mix with the new
				// ones.
				contests = new ArrayList<>(contestCount);
				for (int index = 0; index < contestCount; index++) {
					// Placeholders are created first because each later column loop assigns into
					// these objects by walking the list in order.
					ContestRaw raw = new ContestRaw();
					contests.add(raw);
				}

				// event info
				if (buffer.available() != 0) {
					switch (shouldReadNext(16, buffer)) {
					case READ:
						// eventInfo objects are created for every contest as soon as the group is
						// present, before either of its two columns is checked.
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							raw.eventInfo = new SpecialEventRaw();
						}
						// Same two-column layout as the top-level events list, but without a count
						// of its own because there is exactly one eventInfo per contest.
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									// Strings are taken in contest order, one per contest, so the
									// jsonString of contest i is the ith string after this
									// column's tag.
									raw.eventInfo.jsonString = CommonUtils.unpackString(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// The eventID column uses the same contest order; a skipped jsonString
						// column does not shift which id belongs to which contest.
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									raw.eventInfo.eventID = CommonUtils.unpackLong(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the eventInfo scope, so the tasks tag that follows is read at the
						// contest level.
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// tasks
				if (buffer.available() != 0) {
					// The tasks group holds a per-contest taskGroupID column and then a nested
					// list of ContestTaskInfo per contest.
					switch (shouldReadNext(16, buffer)) {
					case READ:
						// Opens the tasks group scope; the tasks list opens a further scope inside
						// it, so two endNested calls close this part.
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							// A fresh ContestTasks is attached to every contest before its columns
							// are read, so the taskGroupID loop and the list loop always find an
							// object to fill.
							raw.tasks = new ContestTasks();
						}
						// One int per contest, in contest order.
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									raw.tasks.taskGroupID = CommonUtils.unpackInt(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// The task list is stored as all per-contest sizes first and then one
						// column per task field.
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								// This inner scope holds the sizes and all six task columns and is
								// closed once maxTimes is done.
								buffer.beginNested();
								for (ContestRaw raw : contests) {
									// Sizes for all contests are read back to back before any task
									// field: with sizes 2 and 1, the taskIndex column holds 3
									// ints, the two for contest 0 and then the one for contest 1.
									int size = CommonUtils.unpackSize(buffer);
									raw.tasks.tasks = new ArrayList<>(size);
									for (int index = 0; index < size; index++) {
										ContestTaskInfo info = new ContestTaskInfo();
										raw.tasks.tasks.add(info);
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										// Every task column walks contests and then tasks in the
										// same nested order, and that order is what pairs each
										// value with its task.
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.taskIndex = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												int ordinal = CommonUtils.unpackInt(buffer);
												// Same bounds rule as the other enum columns: an
												// ordinal below zero or at or past the cached value
												// count becomes ContestTaskType.DEFAULT.
												info.type = ordinal >= 0 && ordinal < ContestTaskType.valuesCached().length
														? ContestTaskType.valuesCached()[ordinal]
														: ContestTaskType.DEFAULT;
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// taskData is the only string column among the task fields; the
								// rest are ints or enum ordinals.
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.taskData = CommonUtils.unpackString(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// countNeeded, pointsEarned and maxTimes follow as plain int
								// columns in that order, matching writeData.
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.countNeeded = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// pointsEarned column; a skipped tag leaves the ContestTaskInfo
								// default for every task.
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.pointsEarned = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Last task column; after it the inner and outer task scopes are
								// closed in turn.
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestTaskInfo info : raw.tasks.tasks) {
												info.maxTimes = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Closes the task-list scope opened before the sizes.
								buffer.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the tasks group scope, returning to the contest level for the
						// progress rewards tag.
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// progress rewards
				if (buffer.available() != 0) {
					// Progress rewards are the deepest part of the message: contest, rewardInfo
					// entry, RewardDrop and RuneData, with the rune bonus map below that.
					switch (shouldReadNext(16, buffer)) {
					case READ:
						// Each level's sizes are read in full before that level's field columns,
						// and every column walks the same nested loops in the same order; this
						// scope is closed only after the rewardInfo list is done.
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							// Created for every contest before any column, so the progressGroupID
							// loop and the rewardInfo sizes loop always find an object.
							raw.progressRewards = new ContestProgressRewards();
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									// One progressGroupID per contest, read in contest order.
									raw.progressRewards.progressGroupID = CommonUtils.unpackInt(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								// Opens the rewardInfo scope; it encloses the per-contest sizes,
								// the two int columns and the whole rewards list.
								buffer.beginNested();
								for (ContestRaw raw : contests) {
									// One size per contest; together these sizes decide how many
									// values every rewardInfo-level column below contains.
									int size = CommonUtils.unpackSize(buffer);
									raw.progressRewards.rewardInfo = new ArrayList<>(size);
									for (int index = 0; index < size; index++) {
										ContestProgressRewardInfo info = new ContestProgressRewardInfo();
										raw.progressRewards.rewardInfo.add(info);
									}
								}
								// progressIndex column: one int per rewardInfo entry across all
								// contests, contest by contest.
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
												info.progressIndex = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// requiredPoints column, walked in the same contest-then-entry
								// order as progressIndex.
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
												info.requiredPoints = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										// Opens the rewards scope, which holds the drop sizes,
										// four drop columns, the rune list and the tier column.
										buffer.beginNested();
										for (ContestRaw raw : contests) {
											for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
												// One size per rewardInfo entry across all contests.
												// Example: contest 0 has entries with 1 and 2 drops
												// and contest 1 one entry with 0, so sizes 1, 2, 0
												// are read and the itemType column then holds 3
												// values.
												int size = CommonUtils.unpackSize(buffer);
												info.rewards = new ArrayList<>(size);
												for (int index = 0; index < size; index++) {
													RewardDrop drop = new RewardDrop();
													info.rewards.add(drop);
												}
											}
										}
										// Drop columns come in the order itemType, resourceType,
										// quantity, wasHeroDrop, rune list, tier; writeData uses
										// the same order.
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int ordinal = CommonUtils.unpackInt(buffer);
															// An out-of-range ItemType ordinal becomes
															// ItemType.DEFAULT, so an unknown item still decodes
															// and keeps the following columns aligned.
															drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
																	? ItemType.valuesCached()[ordinal]
																	: ItemType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															// ResourceType uses the same DEFAULT rule; one int
															// is consumed per drop either way, which keeps the
															// next column aligned.
															int ordinal = CommonUtils.unpackInt(buffer);
															drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
																	? ResourceType.valuesCached()[ordinal]
																	: ResourceType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// quantity is a plain int per drop.
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.quantity = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// One packed boolean per drop, in the same walk as the
										// columns above.
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.wasHeroDrop = CommonUtils.unpackBoolean(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												// Opens the rune scope inside the rewards scope; it
												// encloses the rune sizes, all rune columns and the
												// bonus map, and is closed before tier.
												buffer.beginNested();
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															// One rune count per drop across all entries and
															// contests; a drop with no runes still contributes a
															// size of 0 so the positions of the following sizes
															// stay correct.
															int size = CommonUtils.unpackSize(buffer);
															drop.rune = new ArrayList<>(size);
															for (int index = 0; index < size; index++) {
																RuneData data = new RuneData();
																drop.rune.add(data);
															}
														}
													}
												}
												// Rune columns run iD, type, slot, rarity,
												// heroRestriction, level, stars, bonuses,
												// fusionPoints, each walking contest, entry, drop
												// and rune.
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.iD = CommonUtils.unpackLong(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		// RuneSetType, RuneEquipSlot, Rarity and UnitType
																		// columns each consume one int per rune and fall
																		// back to their DEFAULT constant for ordinals
																		// outside the cached values.
																		data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
																				? RuneSetType.valuesCached()[ordinal]
																				: RuneSetType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		// slot column, decoded with the RuneEquipSlot bounds
																		// check.
																		data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
																				? RuneEquipSlot.valuesCached()[ordinal]
																				: RuneEquipSlot.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		// rarity column, decoded with the Rarity bounds
																		// check.
																		data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
																				? Rarity.valuesCached()[ordinal]
																				: Rarity.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		// heroRestriction uses UnitType, the same enum as
																		// the sign-in hero fields.
																		data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
																				? UnitType.valuesCached()[ordinal]
																				: UnitType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// level and stars are plain int columns.
																		data.level = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// stars column, one int per rune.
																		data.stars = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ: {
														// bonus map: sizes first, then all keys, then the value objects field by field
														List<Integer> bonusCounts = new ArrayList<>();
														// The bonus field has a single tag covering sizes,
														// keys and the value block, unlike the other rune
														// columns.
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// Each rune's bonuses is replaced with an empty map
																		// even when its count turns out to be zero, so old
																		// entries never survive a present bonus field.
																		data.bonuses = new HashMap<>(0);
																		bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(buffer)));
																	}
																}
															}
														}
														List<List<String>> bonusKeys = new ArrayList<>();
														// keyIndex is a flat rune counter across every
														// contest, entry and drop, lining bonusKeys up with
														// bonusCounts; every later pass rebuilds the same
														// index by walking the same nesting.
														int keyIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusKeys.add(new ArrayList<>());
																		int count = bonusCounts.get(keyIndex);
																		for (int index = 0; index < count; index++) {
																			// All keys of all runes come in one run with no tag
																			// before it, directly after the sizes, as writeData
																			// packs them.
																			String key = CommonUtils.unpackString(buffer);
																			bonusKeys.get(keyIndex).add(key);
																		}
																		keyIndex++;
																	}
																}
															}
														}
														List<List<RuneBonusData>> bonusValues = new ArrayList<>();
														// The value objects sit in a nested scope of their
														// own after all keys; the keys themselves are read
														// in the rune scope, as in writeData.
														buffer.beginNested();
														// Second pass over the same nesting; it creates the
														// RuneBonusData placeholders that the three value
														// columns fill.
														int valueIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusValues.add(new ArrayList<>());
																		int count = bonusCounts.get(valueIndex);
																		for (int index = 0; index < count; index++) {
																			// Example: counts [2, 1] produce value lists of 2
																			// and 1 empty RuneBonusData objects, so the statType
																			// column below holds 3 strings.
																			RuneBonusData bonus = new RuneBonusData();
																			bonusValues.get(valueIndex).add(bonus);
																		}
																		valueIndex++;
																	}
																}
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																// runeIndex starts at zero for each column because
																// each column walks all runes again from the first.
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					// One string per bonus, taken in the order the keys
																					// were read, so the nth statType belongs to the nth
																					// key of that rune.
																					bonus.statType = CommonUtils.unpackString(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					int ordinal = CommonUtils.unpackInt(buffer);
																					// bonusType uses RuneBonusType with the same DEFAULT
																					// fallback for out-of-range ordinals.
																					bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
																							? RuneBonusType.valuesCached()[ordinal]
																							: RuneBonusType.DEFAULT;
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																// subLevel is the last value column inside the bonus
																// scope.
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					bonus.subLevel = CommonUtils.unpackInt(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														// Closes the value scope before the maps are filled,
														// whether or not any value column was present.
														buffer.endNested();
														// Keys and values are joined by position: counts [2,
														// 1], keys [a, b] and [c], values [v0, v1] and [v2]
														// give rune 0 {a: v0, b: v1} and rune 1 {c: v2}; a
														// repeated key keeps its last value.
														int runeIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		List<String> keys = bonusKeys.get(runeIndex);
																		List<RuneBonusData> values = bonusValues.get(runeIndex);
																		int count = bonusCounts.get(runeIndex);
																		// The raw Map cast around bonuses lets put accept
																		// the String key and RuneBonusData value whatever
																		// the declared type parameters are.
																		for (int index = 0; index < count; index++) {
																			((Map) data.bonuses).put(keys.get(index), values.get(index));
																		}
																		runeIndex++;
																	}
																}
															}
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
													}
												}
												// fusionPoints follows the bonus map and is the last
												// column in the rune scope.
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		data.fusionPoints = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												// Closes the rune scope, so the tier column below is
												// read at the drop level.
												buffer.endNested();
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// tier is the only drop column that comes after the rune
										// list; one int per drop.
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestProgressRewardInfo info : raw.progressRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.tier = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// Closes the rewards scope; the two endNested calls that
										// follow close the rewardInfo list and then the progress
										// group.
										buffer.endNested();
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Closes the rewardInfo scope.
								buffer.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the progress rewards group, returning to the contest level for
						// the rank rewards tag.
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}

				// rank rewards
				if (buffer.available() != 0) {
					// Rank rewards use the same layout as progress rewards, with rankGroupID,
					// rankIndex and a string maxRank in place of progressGroupID, progressIndex
					// and requiredPoints.
					switch (shouldReadNext(16, buffer)) {
					case READ:
						// Any change to the RewardDrop or RuneData columns has to be made in this
						// block, in the progress block above, in the three month readers and in
						// writeData alike.
						buffer.beginNested();
						for (ContestRaw raw : contests) {
							// A fresh ContestRankRewards per contest, created before the
							// rankGroupID column and the rewardInfo sizes.
							raw.rankRewards = new ContestRankRewards();
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								for (ContestRaw raw : contests) {
									// One rankGroupID per contest.
									raw.rankRewards.rankGroupID = CommonUtils.unpackInt(buffer);
								}
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						if (buffer.available() != 0) {
							switch (shouldReadNext(16, buffer)) {
							case READ:
								// Opens the rank rewardInfo scope holding the sizes, rankIndex,
								// maxRank and the rewards list.
								buffer.beginNested();
								for (ContestRaw raw : contests) {
									// One size per contest, read before any entry field; with
									// sizes 1 and 3 the rankIndex column holds 4 ints.
									int size = CommonUtils.unpackSize(buffer);
									raw.rankRewards.rewardInfo = new ArrayList<>(size);
									for (int index = 0; index < size; index++) {
										ContestRankRewardInfo info = new ContestRankRewardInfo();
										raw.rankRewards.rewardInfo.add(info);
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
												// rankIndex column, one int per entry in
												// contest-then-entry order.
												info.rankIndex = CommonUtils.unpackInt(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
												// maxRank is a string on the wire, so this column
												// uses unpackString where the progress block reads
												// requiredPoints as an int.
												info.maxRank = CommonUtils.unpackString(buffer);
											}
										}
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								if (buffer.available() != 0) {
									switch (shouldReadNext(16, buffer)) {
									case READ:
										// Opens the rank rewards scope, which mirrors the progress
										// rewards scope exactly.
										buffer.beginNested();
										for (ContestRaw raw : contests) {
											for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
												// One drop count per rank entry across all contests,
												// read in full before any drop column.
												int size = CommonUtils.unpackSize(buffer);
												info.rewards = new ArrayList<>(size);
												for (int index = 0; index < size; index++) {
													RewardDrop drop = new RewardDrop();
													info.rewards.add(drop);
												}
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															// itemType column for rank drops, same bounds rule
															// as elsewhere.
															int ordinal = CommonUtils.unpackInt(buffer);
															drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
																	? ItemType.valuesCached()[ordinal]
																	: ItemType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															int ordinal = CommonUtils.unpackInt(buffer);
															drop.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length
																	? ResourceType.valuesCached()[ordinal]
																	: ResourceType.DEFAULT;
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// quantity column for rank drops.
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.quantity = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// wasHeroDrop column, one boolean per rank drop.
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.wasHeroDrop = CommonUtils.unpackBoolean(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												// Opens the rune scope for rank drops; it is closed
												// before the tier column.
												buffer.beginNested();
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															// One rune count per rank drop; zero-rune drops
															// still contribute their size.
															int size = CommonUtils.unpackSize(buffer);
															drop.rune = new ArrayList<>(size);
															for (int index = 0; index < size; index++) {
																RuneData data = new RuneData();
																drop.rune.add(data);
															}
														}
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// iD column, one long per rune across all rank
																		// drops.
																		data.iD = CommonUtils.unpackLong(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length
																				? RuneSetType.valuesCached()[ordinal]
																				: RuneSetType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length
																				? RuneEquipSlot.valuesCached()[ordinal]
																				: RuneEquipSlot.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length
																				? Rarity.valuesCached()[ordinal]
																				: Rarity.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		int ordinal = CommonUtils.unpackInt(buffer);
																		data.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length
																				? UnitType.valuesCached()[ordinal]
																				: UnitType.DEFAULT;
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// level column for rank runes.
																		data.level = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// stars column for rank runes.
																		data.stars = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ: {
														// bonus map: sizes first, then all keys, then the value objects field by field
														List<Integer> bonusCounts = new ArrayList<>();
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// As in the progress block, every rank rune gets a
																		// new empty map before its count is read.
																		data.bonuses = new HashMap<>(0);
																		bonusCounts.add(Integer.valueOf(CommonUtils.unpackSize(buffer)));
																	}
																}
															}
														}
														List<List<String>> bonusKeys = new ArrayList<>();
														// keyIndex walks contest, rank entry, drop and rune,
														// the same order used to read bonusCounts, so the
														// nth key list belongs to the nth count.
														int keyIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusKeys.add(new ArrayList<>());
																		int count = bonusCounts.get(keyIndex);
																		for (int index = 0; index < count; index++) {
																			String key = CommonUtils.unpackString(buffer);
																			bonusKeys.get(keyIndex).add(key);
																		}
																		keyIndex++;
																	}
																}
															}
														}
														List<List<RuneBonusData>> bonusValues = new ArrayList<>();
														// Opens the value scope after all keys are read,
														// matching the beginNested writeData places after
														// the packed keys.
														buffer.beginNested();
														int valueIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData rune : drop.rune) {
																		bonusValues.add(new ArrayList<>());
																		int count = bonusCounts.get(valueIndex);
																		for (int index = 0; index < count; index++) {
																			RuneBonusData bonus = new RuneBonusData();
																			bonusValues.get(valueIndex).add(bonus);
																		}
																		valueIndex++;
																	}
																}
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																// Value columns use the same flat rune index,
																// restarted for each column.
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					bonus.statType = CommonUtils.unpackString(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					// bonusType column for rank rune bonuses, with
																					// RuneBonusType.DEFAULT for out-of-range ordinals.
																					int ordinal = CommonUtils.unpackInt(buffer);
																					bonus.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length
																							? RuneBonusType.valuesCached()[ordinal]
																							: RuneBonusType.DEFAULT;
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														if (buffer.available() != 0) {
															switch (shouldReadNext(16, buffer)) {
															case READ: {
																int runeIndex = 0;
																for (ContestRaw raw : contests) {
																	for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																		for (RewardDrop drop : info.rewards) {
																			for (RuneData rune : drop.rune) {
																				for (RuneBonusData bonus : bonusValues.get(runeIndex)) {
																					bonus.subLevel = CommonUtils.unpackInt(buffer);
																				}
																				runeIndex++;
																			}
																		}
																	}
																}
																break;
															}
															case STOP:
																return false;
															default:
																break;
															}
														}
														// Closes the rank value scope before the keys and
														// values are joined.
														buffer.endNested();
														// Same positional join as in the progress block;
														// each rune's map receives count entries, fewer
														// distinct keys if any repeat.
														int runeIndex = 0;
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		List<String> keys = bonusKeys.get(runeIndex);
																		List<RuneBonusData> values = bonusValues.get(runeIndex);
																		int count = bonusCounts.get(runeIndex);
																		for (int index = 0; index < count; index++) {
																			((Map) data.bonuses).put(keys.get(index), values.get(index));
																		}
																		runeIndex++;
																	}
																}
															}
														}
														break;
													}
													case STOP:
														return false;
													default:
														break;
													}
												}
												if (buffer.available() != 0) {
													switch (shouldReadNext(16, buffer)) {
													case READ:
														for (ContestRaw raw : contests) {
															for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
																for (RewardDrop drop : info.rewards) {
																	for (RuneData data : drop.rune) {
																		// fusionPoints for rank runes.
																		data.fusionPoints = CommonUtils.unpackInt(buffer);
																	}
																}
															}
														}
														break;
													case STOP:
														return false;
													default:
														break;
													}
												}
												// Closes the rank rune scope so the tier column is
												// read at the drop level.
												buffer.endNested();
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// tier column for rank drops, one int each.
										if (buffer.available() != 0) {
											switch (shouldReadNext(16, buffer)) {
											case READ:
												for (ContestRaw raw : contests) {
													for (ContestRankRewardInfo info : raw.rankRewards.rewardInfo) {
														for (RewardDrop drop : info.rewards) {
															drop.tier = CommonUtils.unpackInt(buffer);
														}
													}
												}
												break;
											case STOP:
												return false;
											default:
												break;
											}
										}
										// Closes the rank rewards scope; the next two endNested
										// calls close rewardInfo and the rank group.
										buffer.endNested();
										break;
									case STOP:
										return false;
									default:
										break;
									}
								}
								// Closes the rank rewardInfo scope.
								buffer.endNested();
								break;
							case STOP:
								return false;
							default:
								break;
							}
						}
						// Closes the rank rewards group.
						buffer.endNested();
						break;
					case STOP:
						return false;
					default:
						break;
					}
				}
				// Closes the scope opened right after the contests tag, ending the contests field.
				buffer.endNested();
				break;
			}
			case STOP:
				return false;
			default:
				break;
			}
		}
		// true only says no STOP was seen; any group whose tag was skipped leaves its objects as
		// the placeholders or defaults created above.
		return true;
	}

    // Every element of a collection takes at least one byte, so a size can never exceed the bytes left to read.
    private static int checkedSize(int size, PacketReader reader) throws IOException {
        // Example: with 12 bytes left, sizes 0 through 12 pass and 13 or -1 throw IOException,
        // before any list is allocated from the value.
        if (size < 0 || size > reader.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining data");
        }
        // The value is returned unchanged so calls can wrap unpackSize inline.
        return size;
    }

    // Reads last month's sign-in rewards field by field; each field may be read, skipped, or abort the whole read.
    protected boolean innerReadFieldSigninRewards_LastMonth(PacketReader reader) throws IOException {
        // Opens the month's own scope inside the one innerReadFieldSigninRewards opened, and every
        // field read below stays inside it.
        reader.beginNested();
        // A fresh SigninReward replaces lastMonth before reading, so fields whose tags are skipped
        // keep SigninReward defaults rather than old values.
        this.signinRewards.lastMonth = new SigninReward();

        // startTime and endTime are longs, each behind its own tag.
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ :
                    // Stored exactly as unpacked; no conversion or range check is applied to the
                    // time value.
                    this.signinRewards.lastMonth.startTime = CommonUtils.unpackLong(reader);
                    break;
                case STOP :
                    return false;
                default :
                    break;
            }
        }

        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ :
                    // Same treatment as startTime: one packed long, no adjustment.
                    this.signinRewards.lastMonth.endTime = CommonUtils.unpackLong(reader);
                    break;
                case STOP :
                    return false;
                default :
                    break;
            }
        }

        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ : {
                    // The rewards list gets its own scope, closed after the tier column.
                    reader.beginNested();
                    // The count is checked against the bytes left before the ArrayList is sized,
                    // so a corrupt count fails with IOException instead of allocating a huge list.
                    int size = checkedSize(CommonUtils.unpackSize(reader), reader);
                    this.signinRewards.lastMonth.rewards = new ArrayList(size);
                    // Placeholders first, so each drop column below can fill them by walking the
                    // list.
                    for (int i = 0; i < size; i++) {
                        RewardDrop rewards = new RewardDrop();
                        this.signinRewards.lastMonth.rewards.add(rewards);
                    }

                    // Drop columns follow in the same order as the contest reward drops: itemType,
                    // resourceType, quantity, wasHeroDrop, rune list, tier.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    // An itemType ordinal outside the cached values becomes
                                    // ItemType.DEFAULT; one int is consumed per drop regardless.
                                    v.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    int ordinal = CommonUtils.unpackInt(reader);
                                    v.resourceType = ordinal >= 0 && ordinal < ResourceType.valuesCached().length ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    // quantity column; one int per sign-in drop.
                                    v.quantity = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    // wasHeroDrop column; one packed boolean per drop.
                                    v.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                // Rune lists get their own scope; each drop contributes one count
                                // even if it has zero runes.
                                reader.beginNested();
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    // Each rune count is checked separately against the bytes
                                    // remaining when it is read; a negative count throws before
                                    // any list is built.
                                    int s = checkedSize(CommonUtils.unpackSize(reader), reader);
                                    v.rune = new ArrayList(s);
                                    for (int i = 0; i < s; i++) {
                                        RuneData rune = new RuneData();
                                        v.rune.add(rune);
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    // Rune columns walk drops and then runes; the nth
                                                    // long belongs to the nth rune in that order.
                                                    v.iD = CommonUtils.unpackLong(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    // type column, RuneSetType with DEFAULT for
                                                    // out-of-range ordinals.
                                                    v.type = ordinal >= 0 && ordinal < RuneSetType.valuesCached().length ? RuneSetType.valuesCached()[ordinal] : RuneSetType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    v.slot = ordinal >= 0 && ordinal < RuneEquipSlot.valuesCached().length ? RuneEquipSlot.valuesCached()[ordinal] : RuneEquipSlot.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    v.rarity = ordinal >= 0 && ordinal < Rarity.valuesCached().length ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                    // heroRestriction column, decoded against UnitType.
                                                    v.heroRestriction = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData w : v.rune) {
                                                    // level column, one int per rune.
                                                    w.level = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData w : v.rune) {
                                                    w.stars = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ : {
                                            // Bonus maps arrive as parallel key and value lists, joined once both are read.
                                            List<Integer> sizes_1 = new ArrayList();
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    v.bonuses = new HashMap(0);
                                                    // Bonus counts go through checkedSize like the other
                                                    // counts in this method, so a negative or oversized
                                                    // count throws IOException.
                                                    sizes_1.add(checkedSize(CommonUtils.unpackSize(reader), reader));
                                                }
                                            }
                                            // Keys are read for every rune before any value object
                                            // is made, following the size pass.
                                            List<List<String>> keys = new ArrayList();
                                            // collectionIndex_1 is the flat rune position across
                                            // all drops; it is reset to zero before every later
                                            // pass so each pass lines up with sizes_1.
                                            int collectionIndex_1 = 0;
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    keys.add(new ArrayList());
                                                    int count = sizes_1.get(collectionIndex_1);
                                                    for (int i = 0; i < count; i++) {
                                                        // Example: sizes_1 of [2, 0, 1] reads three key
                                                        // strings in a row, two for the first rune and one
                                                        // for the third.
                                                        String item = CommonUtils.unpackString(reader);
                                                        keys.get(collectionIndex_1).add(item);
                                                    }
                                                    collectionIndex_1++;
                                                }
                                            }
                                            List<List<RuneBonusData>> values = new ArrayList();
                                            // The values live in their own scope, opened after the
                                            // last key.
                                            reader.beginNested();
                                            collectionIndex_1 = 0;
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    values.add(new ArrayList());
                                                    int count = sizes_1.get(collectionIndex_1);
                                                    for (int i = 0; i < count; i++) {
                                                        // Placeholder objects let each value column fill its
                                                        // field in place without knowing the keys.
                                                        RuneBonusData collectionItem = new RuneBonusData();
                                                        values.get(collectionIndex_1).add(collectionItem);
                                                    }
                                                    collectionIndex_1++;
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ :
                                                        // statType is the first value column; a skipped tag
                                                        // leaves statType at the RuneBonusData default for
                                                        // every bonus.
                                                        collectionIndex_1 = 0;
                                                        for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                            for (RuneData v : u.rune) {
                                                                for (RuneBonusData w : values.get(collectionIndex_1)) {
                                                                    w.statType = CommonUtils.unpackString(reader);
                                                                }
                                                                collectionIndex_1++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP :
                                                        return false;
                                                    default :
                                                        break;
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ :
                                                        collectionIndex_1 = 0;
                                                        for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                            for (RuneData v : u.rune) {
                                                                for (RuneBonusData w : values.get(collectionIndex_1)) {
                                                                    int ordinal = CommonUtils.unpackInt(reader);
                                                                    // bonusType column, RuneBonusType with DEFAULT for
                                                                    // out-of-range ordinals.
                                                                    w.bonusType = ordinal >= 0 && ordinal < RuneBonusType.valuesCached().length ? RuneBonusType.valuesCached()[ordinal] : RuneBonusType.DEFAULT;
                                                                }
                                                                collectionIndex_1++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP :
                                                        return false;
                                                    default :
                                                        break;
                                                }
                                            }

                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(16, reader)) {
                                                    case READ :
                                                        collectionIndex_1 = 0;
                                                        for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                            for (RuneData v : u.rune) {
                                                                for (RuneBonusData w : values.get(collectionIndex_1)) {
                                                                    w.subLevel = CommonUtils.unpackInt(reader);
                                                                }
                                                                collectionIndex_1++;
                                                            }
                                                        }
                                                        break;
                                                    case STOP :
                                                        return false;
                                                    default :
                                                        break;
                                                }
                                            }
                                            // Closes the value scope opened just before the
                                            // RuneBonusData objects were created.
                                            reader.endNested();
                                            collectionIndex_1 = 0;
                                            // The final pass joins keys and values by index for
                                            // each rune.
                                            for (RewardDrop u : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData v : u.rune) {
                                                    List<String> keyList = keys.get(collectionIndex_1);
                                                    List<RuneBonusData> valList = values.get(collectionIndex_1);
                                                    int len = sizes_1.get(collectionIndex_1);
                                                    for (int i = 0; i < len; i++) {
                                                        // A repeated key keeps its later value, so a map can
                                                        // end up with fewer entries than its count.
                                                        v.bonuses.put(keyList.get(i), valList.get(i));
                                                    }
                                                    collectionIndex_1++;
                                                }
                                            }
                                            break;
                                        }
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }

                                if (reader.available() != 0) {
                                    switch (shouldReadNext(16, reader)) {
                                        case READ :
                                            for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                                for (RuneData w : v.rune) {
                                                    // fusionPoints closes out the rune columns before
                                                    // the rune scope ends.
                                                    w.fusionPoints = CommonUtils.unpackInt(reader);
                                                }
                                            }
                                            break;
                                        case STOP :
                                            return false;
                                        default :
                                            break;
                                    }
                                }
                                // Closes the rune scope so the tier column that follows is read at
                                // the drop level.
                                reader.endNested();
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }

                    if (reader.available() != 0) {
                        switch (shouldReadNext(16, reader)) {
                            case READ :
                                for (RewardDrop v : this.signinRewards.lastMonth.rewards) {
                                    // tier column, one int per sign-in drop.
                                    v.tier = CommonUtils.unpackInt(reader);
                                }
                                break;
                            case STOP :
                                return false;
                            default :
                                break;
                        }
                    }
                    // Closes the rewards scope, returning to the month level for signinHero.
                    reader.endNested();
                    break;
                }
                case STOP :
                    return false;
                default :
                    break;
            }
        }

        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ : {
                    // signinHero is the last month field; an out-of-range ordinal gives
                    // UnitType.DEFAULT.
                    int ordinal = CommonUtils.unpackInt(reader);
                    this.signinRewards.lastMonth.signinHero = ordinal >= 0 && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                    break;
                }
                case STOP :
                    return false;
                default :
                    break;
            }
        }
        // Closes the month scope; reached only when no STOP occurred.
        reader.endNested();
        // true lets innerReadFieldSigninRewards go on to the next month slot.
        return true;
    }

    /**
     * Reads this month's signin rewards, including the reward drops and their runes.
     * Returns false when the reader asks to abort.
     */
    protected boolean innerReadFieldSigninRewards_ThisMonth(PacketReader reader) throws IOException {
        // Field order and layout match the last-month reader exactly: startTime, endTime, rewards
        // with their runes and bonus maps, then signinHero; only the target SigninReward differs.
        reader.beginNested();
        // thisMonth is replaced before any field is read, so skipped fields show SigninReward
        // defaults.
        signinRewards.thisMonth = new SigninReward();
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    // One packed long; the end time follows under its own tag.
                    signinRewards.thisMonth.startTime = CommonUtils.unpackLong(reader);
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
                    signinRewards.thisMonth.endTime = CommonUtils.unpackLong(reader);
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
                    {
                        // Opens the rewards scope closed after the tier column.
                        reader.beginNested();
                        // Validated by checkedSize before allocation, so a count larger than the
                        // bytes left throws IOException.
                        int rewardCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                        signinRewards.thisMonth.rewards = new ArrayList<>(rewardCount);
                        for (int index = 0; index < rewardCount; index++) {
                            RewardDrop drop = new RewardDrop();
                            signinRewards.thisMonth.rewards.add(drop);
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        // ItemType ordinals outside the cached range become
                                        // ItemType.DEFAULT.
                                        drop.itemType = ordinal >= 0 && ordinal < ItemType.valuesCached().length
                                                ? ItemType.valuesCached()[ordinal] : ItemType.DEFAULT;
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
                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                        int ordinal = CommonUtils.unpackInt(reader);
                                        drop.resourceType = ordinal >= 0
                                                && ordinal < ResourceType.valuesCached().length
                                                ? ResourceType.valuesCached()[ordinal] : ResourceType.DEFAULT;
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
                                    {
                                        // Iterator form of the same walk; each drop receives one
                                        // quantity in list order.
                                        Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                        while (iterator.hasNext()) {
                                            iterator.next().quantity = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    {
                                        Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                        while (iterator.hasNext()) {
                                            // wasHeroDrop column, one boolean per drop.
                                            iterator.next().wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                        }
                                        break;
                                    }
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        if (reader.available() != 0) {
                            switch (shouldReadNext(16, reader)) {
                                case READ:
                                    // Opens the rune scope for this month's drops.
                                    reader.beginNested();
                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                        // Checked per drop; with 4 bytes left a rune count of 5
                                        // throws.
                                        int runeCount = checkedSize(CommonUtils.unpackSize(reader), reader);
                                        drop.rune = new ArrayList<>(runeCount);
                                        for (int runeIndex = 0; runeIndex < runeCount; runeIndex++) {
                                            RuneData data = new RuneData();
                                            drop.rune.add(data);
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                                    // iD column: one long per rune, drops in list order
                                                    // and runes within each drop.
                                                    Iterator<RuneData> iterator = drop.rune.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().iD = CommonUtils.unpackLong(reader);
                                                    }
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
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        // Each drop's rune list is walked in full before the
                                                        // next drop, keeping the flat order used by every
                                                        // rune column.
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.type = ordinal >= 0
                                                                    && ordinal < RuneSetType.valuesCached().length
                                                                    ? RuneSetType.valuesCached()[ordinal]
                                                                    : RuneSetType.DEFAULT;
                                                        }
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.slot = ordinal >= 0
                                                                    && ordinal < RuneEquipSlot.valuesCached().length
                                                                    ? RuneEquipSlot.valuesCached()[ordinal]
                                                                    : RuneEquipSlot.DEFAULT;
                                                        }
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.rarity = ordinal >= 0
                                                                    && ordinal < Rarity.valuesCached().length
                                                                    ? Rarity.valuesCached()[ordinal] : Rarity.DEFAULT;
                                                        }
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                {
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    while (iterator.hasNext()) {
                                                        for (RuneData data : iterator.next().rune) {
                                                            int ordinal = CommonUtils.unpackInt(reader);
                                                            data.heroRestriction = ordinal >= 0
                                                                    && ordinal < UnitType.valuesCached().length
                                                                    ? UnitType.valuesCached()[ordinal]
                                                                    : UnitType.DEFAULT;
                                                        }
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                                    Iterator<RuneData> iterator = drop.rune.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().level = CommonUtils.unpackInt(reader);
                                                    }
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
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                                    Iterator<RuneData> iterator = drop.rune.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().stars = CommonUtils.unpackInt(reader);
                                                    }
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
                                                {
                                                    // Bonus maps are sent as a size per rune, then all keys, then all values.
                                                    List bonusCounts = new ArrayList<>();
                                                    for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                                        Iterator<RuneData> iterator = drop.rune.iterator();
                                                        while (iterator.hasNext()) {
                                                            // Each rune's map is replaced before its count is
                                                            // read, so a zero count still leaves an empty map.
                                                            iterator.next().bonuses = new HashMap<>(0);
                                                            // Sizes are boxed into a raw List; the (Integer)
                                                            // casts below rely on every element having been
                                                            // added here as an Integer.
                                                            bonusCounts.add(Integer.valueOf(checkedSize(CommonUtils.unpackSize(reader), reader)));
                                                        }
                                                    }
                                                    List bonusKeys = new ArrayList<>();
                                                    // The key pass walks drops and runes again in the
                                                    // same order as the size pass, so keyPosition
                                                    // indexes bonusCounts correctly.
                                                    Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                                    int keyPosition = 0;
                                                    while (iterator.hasNext()) {
                                                        for (Object rune : iterator.next().rune) {
                                                            bonusKeys.add(new ArrayList());
                                                            // Unboxing cast on the raw list; the count read for
                                                            // this rune decides how many key strings follow.
                                                            int count = (Integer) bonusCounts.get(keyPosition);
                                                            for (int keyIndex = 0; keyIndex < count; keyIndex++) {
                                                                String key = CommonUtils.unpackString(reader);
                                                                ((List) bonusKeys.get(keyPosition)).add(key);
                                                            }
                                                            keyPosition++;
                                                        }
                                                    }
                                                    List bonusValues = new ArrayList<>();
                                                    // Value scope opened after the last key, matching
                                                    // the two other month readers.
                                                    reader.beginNested();
                                                    Iterator<RewardDrop> valueIterator = signinRewards.thisMonth.rewards.iterator();
                                                    int valuePosition = 0;
                                                    while (valueIterator.hasNext()) {
                                                        for (Object rune : valueIterator.next().rune) {
                                                            bonusValues.add(new ArrayList());
                                                            int count = (Integer) bonusCounts.get(valuePosition);
                                                            // Placeholders per rune, as many as that rune's
                                                            // count.
                                                            for (int valueIndex = 0; valueIndex < count; valueIndex++) {
                                                                RuneBonusData data = new RuneBonusData();
                                                                ((List) bonusValues.get(valuePosition)).add(data);
                                                            }
                                                            valuePosition++;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<RewardDrop> dropIterator = signinRewards.thisMonth.rewards.iterator();
                                                                    int position = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (Object rune : dropIterator.next().rune) {
                                                                            // bonusValues is a raw List, so each inner list is
                                                                            // cast back; element order is the creation order
                                                                            // from the placeholder pass.
                                                                            Iterator bonusIterator = ((List) bonusValues.get(position))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            position++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<RewardDrop> dropIterator = signinRewards.thisMonth.rewards.iterator();
                                                                    int position = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (Object rune : dropIterator.next().rune) {
                                                                            // The cast to List of RuneBonusData restores the
                                                                            // element type for the enhanced for loop.
                                                                            for (RuneBonusData bonus : (List<RuneBonusData>) bonusValues.get(position)) {
                                                                                int ordinal = CommonUtils.unpackInt(reader);
                                                                                bonus.bonusType = ordinal >= 0 && ordinal
                                                                                        < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[ordinal]
                                                                                        : RuneBonusType.DEFAULT;
                                                                            }
                                                                            position++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    if (reader.available() != 0) {
                                                        switch (shouldReadNext(16, reader)) {
                                                            case READ:
                                                                {
                                                                    Iterator<RewardDrop> dropIterator = signinRewards.thisMonth.rewards.iterator();
                                                                    int position = 0;
                                                                    while (dropIterator.hasNext()) {
                                                                        for (Object rune : dropIterator.next().rune) {
                                                                            Iterator bonusIterator = ((List) bonusValues.get(position))
                                                                                    .iterator();
                                                                            while (bonusIterator.hasNext()) {
                                                                                ((RuneBonusData) bonusIterator.next()).subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            position++;
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                            case STOP:
                                                                return false;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                    // Closes the value scope before the join.
                                                    reader.endNested();
                                                    // Join pass: mapPosition follows the same rune order
                                                    // as every pass above, pairing the nth key list with
                                                    // the nth value list.
                                                    Iterator<RewardDrop> mapIterator = signinRewards.thisMonth.rewards.iterator();
                                                    int mapPosition = 0;
                                                    while (mapIterator.hasNext()) {
                                                        for (RuneData data : mapIterator.next().rune) {
                                                            List keys = (List) bonusKeys.get(mapPosition);
                                                            List values = (List) bonusValues.get(mapPosition);
                                                            // Entries are put by index, so a repeated key in one
                                                            // rune's key list keeps the later value.
                                                            int count = (Integer) bonusCounts.get(mapPosition);
                                                            for (int entryIndex = 0; entryIndex < count; entryIndex++) {
                                                                ((Map) data.bonuses).put(keys.get(entryIndex), values.get(entryIndex));
                                                            }
                                                            mapPosition++;
                                                        }
                                                    }
                                                    break;
                                                }
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    if (reader.available() != 0) {
                                        switch (shouldReadNext(16, reader)) {
                                            case READ:
                                                for (RewardDrop drop : signinRewards.thisMonth.rewards) {
                                                    Iterator<RuneData> iterator = drop.rune.iterator();
                                                    while (iterator.hasNext()) {
                                                        iterator.next().fusionPoints = CommonUtils.unpackInt(reader);
                                                    }
                                                }
                                                break;
                                            case STOP:
                                                return false;
                                            default:
                                                break;
                                        }
                                    }
                                    // Closes the rune scope; the tier column follows at drop
                                    // level.
                                    reader.endNested();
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
                                    {
                                        Iterator<RewardDrop> iterator = signinRewards.thisMonth.rewards.iterator();
                                        while (iterator.hasNext()) {
                                            // tier column for this month's drops.
                                            iterator.next().tier = CommonUtils.unpackInt(reader);
                                        }
                                        break;
                                    }
                                case STOP:
                                    return false;
                                default:
                                    break;
                            }
                        }
                        // Closes the rewards scope.
                        reader.endNested();
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        if (reader.available() != 0) {
            switch (shouldReadNext(16, reader)) {
                case READ:
                    {
                        // signinHero with the usual UnitType bounds check.
                        int ordinal = CommonUtils.unpackInt(reader);
                        signinRewards.thisMonth.signinHero = ordinal >= 0
                                && ordinal < UnitType.valuesCached().length ? UnitType.valuesCached()[ordinal]
                                : UnitType.DEFAULT;
                        break;
                    }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the month scope opened at the top of this method.
        reader.endNested();
        return true;
    }

  /**
   * Reads nextMonth in the same field order as the other two month readers, using blocks that each
   * wrap one tagged field.
   */
  protected boolean innerReadFieldSigninRewards_NextMonth( PacketReader reader ) throws IOException {
    // Opens the month scope, closed at the end when no STOP occurs.
    reader.beginNested();
    // nextMonth is rebuilt before reading, so fields with skipped tags keep SigninReward defaults.
    this.signinRewards.nextMonth = new SigninReward();
    {
        // The do-while(false) runs once; the break on an empty reader leaves the block, while a
        // break inside the switch only leaves the switch, so both paths move on to the next field.
        do {
          if( reader.available() == 0 ) {
            break;
          }
          // 0x10 is the same tag value the other readers pass as 16.
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            // startTime, one packed long.
            this.signinRewards.nextMonth.startTime = CommonUtils.unpackLong( reader );
            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      {
        do {
          if( reader.available() == 0 ) {
            break;
          }
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            this.signinRewards.nextMonth.endTime = CommonUtils.unpackLong( reader );
            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      {
        do {
          if( reader.available() == 0 ) {
            break;
          }
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            // Opens the rewards scope, closed after the tier column further down.
            reader.beginNested();

            // rewardsLen sets how many RewardDrop placeholders exist and so how many values each
            // drop column below consumes.
            int rewardsLen = CommonUtils.unpackSize( reader );
            this.signinRewards.nextMonth.rewards = new java.util.ArrayList< RewardDrop >( rewardsLen );
            // Placeholders are added before any column so each column loop fills them in place.
            for( int rewardsIndex = 0; rewardsIndex < rewardsLen; ++rewardsIndex ) {
              RewardDrop rewardsTemp = new RewardDrop();
              this.signinRewards.nextMonth.rewards.add( rewardsTemp );
            }
            {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    // itemType column: one int per drop, mapped through ItemType with DEFAULT for
                    // out-of-range values.
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      int itemTypeInt = CommonUtils.unpackInt( reader );
                      rewardsItem.itemType = itemTypeInt >= 0 && itemTypeInt < ItemType.valuesCached().length
                          ? ItemType.valuesCached()[itemTypeInt] :
                          ItemType.DEFAULT;
                      // Any negative or past end value DEFAULT
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      int resourceTypeInt = CommonUtils.unpackInt( reader );
                      rewardsItem.resourceType = resourceTypeInt >= 0 && resourceTypeInt < ResourceType.valuesCached().length
                          ? ResourceType.valuesCached()[resourceTypeInt] :
                          ResourceType.DEFAULT;
                      // Any negative or past end value DEFAULT
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      // quantity column, one int per drop.
                      rewardsItem.quantity = CommonUtils.unpackInt( reader );
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      // wasHeroDrop column, one boolean per drop.
                      rewardsItem.wasHeroDrop = CommonUtils.unpackBoolean( reader );
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    // Opens the rune scope for next month's drops.
                    reader.beginNested();

                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      // One rune count per drop, read for all drops before any rune column.
                      int runeLen = CommonUtils.unpackSize( reader );
                      rewardsItem.rune = new java.util.ArrayList< RuneData >( runeLen );
                      for( int runeIndex = 0; runeIndex < runeLen; ++runeIndex ) {
                        RuneData runeTemp = new RuneData();
                        rewardsItem.rune.add( runeTemp );
                      }
                    }
                    {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                // iD column walking drops and then runes.
                                runeItem.iD = CommonUtils.unpackLong( reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int typeInt = CommonUtils.unpackInt( reader );
                                // type column through RuneSetType with the DEFAULT fallback.
                                runeItem.type = typeInt >= 0 && typeInt < RuneSetType.valuesCached().length
                                    ? RuneSetType.valuesCached()[typeInt] :
                                    RuneSetType.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int slotInt = CommonUtils.unpackInt( reader );
                                runeItem.slot = slotInt >= 0 && slotInt < RuneEquipSlot.valuesCached().length
                                    ? RuneEquipSlot.valuesCached()[slotInt] :
                                    RuneEquipSlot.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int rarityInt = CommonUtils.unpackInt( reader );
                                runeItem.rarity = rarityInt >= 0 && rarityInt < Rarity.valuesCached().length
                                    ? Rarity.valuesCached()[rarityInt] :
                                    Rarity.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                int heroRestrictionInt = CommonUtils.unpackInt( reader );
                                runeItem.heroRestriction = heroRestrictionInt >= 0 && heroRestrictionInt < UnitType.valuesCached().length
                                    ? UnitType.valuesCached()[heroRestrictionInt] :
                                    UnitType.DEFAULT;
                                // Any negative or past end value DEFAULT
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                // level column, one int per rune.
                                runeItem.level = CommonUtils.unpackInt( reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                runeItem.stars = CommonUtils.unpackInt( reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                             {
                              // No keys, size only
                              java.util.List<Integer> bonusLen = new java.util.ArrayList<Integer>();
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  // Each rune's map is reset before its count is read, so
                                  // zero-count runes end with an empty map.
                                  runeItem.bonuses = new HashMap<String, RuneBonusData>( 0 );

                                  // Counts are collected for every rune first; keys, placeholders
                                  // and values all follow this list.
                                  int bonusItemInt = CommonUtils.unpackSize( reader );
                                  bonusLen.add( bonusItemInt );
                                }
                              }
                              // Separate keys for all objects
                              java.util.List<java.util.List<String>> bonusKeys = new java.util.ArrayList< java.util.List<String> >();
                              // bonusKeysIndex is the flat rune position and must advance once per
                              // rune, including runes with zero keys.
                              int bonusKeysIndex = 0;
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  bonusKeys.add( new java.util.ArrayList<String>() );
                                  // bonusLen.get is re-read on each loop test; bonusLen is not
                                  // modified inside, so the bound stays fixed per rune.
                                  for( int i = 0; i < bonusLen.get( bonusKeysIndex ); ++i ) {
                                    String bonusItem = CommonUtils.unpackString( reader );
                                    bonusKeys.get( bonusKeysIndex ).add( bonusItem );
                                  }
                                  ++bonusKeysIndex;
                                }
                              }
                              // Separate objects for all keys
                              java.util.List<java.util.List<RuneBonusData>> bonusObjs = new java.util.ArrayList< java.util.List<RuneBonusData> >();
                              // Opens the value scope after every key has been read, as in the
                              // other readers.
                              reader.beginNested();
                              int bonusObjsIndex = 0;
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  bonusObjs.add( new java.util.ArrayList<RuneBonusData>() );
                                  for( int i = 0; i < bonusLen.get( bonusObjsIndex ); ++i ) {
                                    RuneBonusData bonusItem = new RuneBonusData();
                                    bonusObjs.get( bonusObjsIndex ).add( bonusItem );
                                  }
                                  ++bonusObjsIndex;
                                }
                              }
                              {
                                do {
                                  if( reader.available() == 0 ) {
                                    break;
                                  }
                                  switch( shouldReadNext( 0x10, reader ) ) {
                                  case READ:
                                    // Declared inside the case without braces; it compiles because
                                    // each switch sits in its own do-while block.
                                    int bonusObjs_index_rw = 0;
                                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                      for( RuneData runeItem : rewardsItem.rune ) {
                                        for( RuneBonusData bonusItem : bonusObjs.get( bonusObjs_index_rw ) ) {
                                          // statType column: one string per bonus, in the order
                                          // the keys were read.
                                          String statTypeSpliceItem = CommonUtils.unpackString( reader );
                                          bonusItem.statType = statTypeSpliceItem;
                                        }
                                        ++bonusObjs_index_rw;
                                      }
                                    }
                                    break;
                                  case STOP:
                                    return false;
                                  default:
                                    break;
                                  }
                                } while( false );
                              }
                              {
                                do {
                                  if( reader.available() == 0 ) {
                                    break;
                                  }
                                  switch( shouldReadNext( 0x10, reader ) ) {
                                  case READ:
                                    int bonusObjs_index_rw = 0;
                                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                      for( RuneData runeItem : rewardsItem.rune ) {
                                        for( RuneBonusData bonusItem : bonusObjs.get( bonusObjs_index_rw ) ) {
                                          int bonusTypeSpliceInt = CommonUtils.unpackInt( reader );
                                          // bonusType column through RuneBonusType with the
                                          // DEFAULT fallback.
                                          bonusItem.bonusType = bonusTypeSpliceInt >= 0 && bonusTypeSpliceInt < RuneBonusType.valuesCached().length
                                              ? RuneBonusType.valuesCached()[bonusTypeSpliceInt] :
                                              RuneBonusType.DEFAULT;
                                          // Any negative or past end value DEFAULT
                                        }
                                        ++bonusObjs_index_rw;
                                      }
                                    }
                                    break;
                                  case STOP:
                                    return false;
                                  default:
                                    break;
                                  }
                                } while( false );
                              }
                              {
                                do {
                                  if( reader.available() == 0 ) {
                                    break;
                                  }
                                  switch( shouldReadNext( 0x10, reader ) ) {
                                  case READ:
                                    int bonusObjs_index_rw = 0;
                                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                      for( RuneData runeItem : rewardsItem.rune ) {
                                        for( RuneBonusData bonusItem : bonusObjs.get( bonusObjs_index_rw ) ) {
                                          // subLevel column, one int per bonus.
                                          bonusItem.subLevel = CommonUtils.unpackInt( reader );
                                        }
                                        ++bonusObjs_index_rw;
                                      }
                                    }
                                    break;
                                  case STOP:
                                    return false;
                                  default:
                                    break;
                                  }
                                } while( false );
                              }
                              // Closes the value scope before keys and values are joined.
                              reader.endNested();
                              // Map values

                              // Iterating through list keys
                              int bonusObjs_i_index_rw = 0;
                              // Joins by index: with bonusLen [1, 2], keys [x] and [y, z] and
                              // objects [o0] and [o1, o2], the runes get {x: o0} and {y: o1, z:
                              // o2}.
                              for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                                for( RuneData runeItem : rewardsItem.rune ) {
                                  List<String> cKeys = bonusKeys.get( bonusObjs_i_index_rw );
                                  List<RuneBonusData> cObjs = bonusObjs.get( bonusObjs_i_index_rw );
                                  // A repeated key in cKeys overwrites its earlier value, leaving
                                  // fewer entries than bonusLen.
                                  for( int k = 0; k < bonusLen.get( bonusObjs_i_index_rw ); ++k ) {
                                    runeItem.bonuses.put( cKeys.get( k ), cObjs.get( k ) );
                                  }
                                  ++bonusObjs_i_index_rw;
                                }
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      {
                        do {
                          if( reader.available() == 0 ) {
                            break;
                          }
                          switch( shouldReadNext( 0x10, reader ) ) {
                          case READ:
                            for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                              for( RuneData runeItem : rewardsItem.rune ) {
                                // fusionPoints is the last rune column.
                                runeItem.fusionPoints = CommonUtils.unpackInt( reader );
                              }
                            }
                            break;
                          case STOP:
                            return false;
                          default:
                            break;
                          }
                        } while( false );
                      }
                      // Closes the rune scope; tier is read next at drop level.
                      reader.endNested();

                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              {
                do {
                  if( reader.available() == 0 ) {
                    break;
                  }
                  switch( shouldReadNext( 0x10, reader ) ) {
                  case READ:
                    for( RewardDrop rewardsItem : this.signinRewards.nextMonth.rewards ) {
                      // tier column, one int per drop.
                      rewardsItem.tier = CommonUtils.unpackInt( reader );
                    }
                    break;
                  case STOP:
                    return false;
                  default:
                    break;
                  }
                } while( false );
              }
              // Closes the rewards scope.
              reader.endNested();

            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      {
        do {
          if( reader.available() == 0 ) {
            break;
          }
          switch( shouldReadNext( 0x10, reader ) ) {
          case READ:
            // signinHero through UnitType with the DEFAULT fallback.
            int signinHeroInt = CommonUtils.unpackInt( reader );
            this.signinRewards.nextMonth.signinHero = signinHeroInt >= 0 && signinHeroInt < UnitType.valuesCached().length
                ? UnitType.valuesCached()[signinHeroInt] :
                UnitType.DEFAULT;
            // Any negative or past end value DEFAULT
            break;
          case STOP:
            return false;
          default:
            break;
          }
        } while( false );
      }
      // Closes the month scope.
      reader.endNested();
    return true;
  }

  /**
   * Same bound as checkedSize and, in this class, used only by innerReadV1 for the events and
   * contests counts.
   */
  private static int checkListLength( int length, PacketReader reader ) throws IOException {
    // Example: with 5 bytes left, a length of 6 throws IOException with the text "Invalid list
    // length: 6".
    if( length < 0 || length > reader.available() ) {
      throw new IOException( "Invalid list length: " + length );
    }
    // Returned unchanged so it can wrap unpackInt inline.
    return length;
  }

  /**
   * Reads the marker layout: sign-in rewards, events, changed and contests, each after an int
   * marker, with nested objects read by their own innerReadV1.
   */
  public void innerReadV1( PacketReader reader, boolean skipReadBlock ) throws IOException {
    // Each field is preceded by the marker 42 unless the caller has already consumed it
    if( skipReadBlock || reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
      // Replaced before reading, so a failure inside leaves a partly filled SigninRewards in
      // place.
      this.signinRewards = new SigninRewards();
      // Passes false, the same flag every nested V1 read in this method receives.
      this.signinRewards.innerReadV1( reader, false );
      // Each later field needs the next int to equal 42; any other value ends the read with that
      // int consumed and this and all following fields left unchanged.
      if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
        // The count is a plain packed int, bounded by checkListLength before the list is sized.
        int eventsLen = checkListLength( CommonUtils.unpackInt( reader ), reader );
        // this.events is assigned before the loop, so an exception part-way leaves it holding only
        // the events read so far.
        this.events = new java.util.ArrayList< SpecialEventRaw >( eventsLen );
        for( int eventsIndex = 0; eventsIndex < eventsLen; ++eventsIndex ) {
          SpecialEventRaw eventsTemp = new SpecialEventRaw();
          // Each event reads its own V1 fields; it is appended only after its read returns.
          eventsTemp.innerReadV1( reader, false );
          this.events.add( eventsTemp );
        }
        // changed is reached only after the events marker matched.
        if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
          // A single packed boolean with no count or nesting.
          this.changed = CommonUtils.unpackBoolean( reader );
          // contests is the last field and is reached only when all three earlier markers were 42.
          if( reader.available() != 0 && CommonUtils.unpackInt( reader ) == 42 ) {
            // Same bound check as the events count.
            int contestsLen = checkListLength( CommonUtils.unpackInt( reader ), reader );
            this.contests = new java.util.ArrayList< ContestRaw >( contestsLen );
            for( int contestsIndex = 0; contestsIndex < contestsLen; ++contestsIndex ) {
              ContestRaw contestsTemp = new ContestRaw();
              // Each contest reads its own V1 body; contests is already replaced, so an exception
              // mid-loop leaves a shorter list.
              contestsTemp.innerReadV1( reader, false );
              this.contests.add( contestsTemp );
            }
          }
        }
      }
    }
  }

	/**
	 * The suppressions cover the raw Map and List used below to remember bonus key order.
	 */
	@SuppressWarnings({
			"unchecked",
			"rawtypes" })
	@Override
	public void writeData( PacketWriter writer ) throws IOException {
		// writeData writes a tag before every field and never leaves one out; each is consumed by
		// a shouldReadNext call in innerRead or its helpers.
		writer.write( 0x10 );
		// The nested scope around signinRewards matches the beginNested
		// innerReadFieldSigninRewards performs right after its tag.
		writer.beginNested();
		// The sign-in block's body comes from SigninRewards itself and must match the layout
		// innerReadFieldSigninRewards and the month readers expect.
		signinRewards.writeData( writer );
		writer.endNested();
		// Events tag, then a scope holding the count and both columns.
		writer.write( 0x10 );
		writer.beginNested();
		// The count comes first so the reader can create placeholders before the columns.
		CommonUtils.packInt( writer, events.size() );
		// Column tags sit inside the scope and before each column, matching the reader's
		// per-column shouldReadNext calls.
		writer.write( 0x10 );
		for( SpecialEventRaw item : events ) {
			CommonUtils.packString( writer, item.jsonString );
		}
		// eventID column in the same list order as jsonString.
		writer.write( 0x10 );
		for( SpecialEventRaw item : events ) {
			CommonUtils.packLong( writer, item.eventID );
		}
		writer.endNested();
		// changed goes out with its tag and no scope, matching innerRead.
		writer.write( 0x10 );
		CommonUtils.packBoolean( writer, changed );
		// The contests tag, then one scope that stays open until the final endNested of this
		// method.
		writer.write( 0x10 );
		writer.beginNested();
		// Contest count first; every per-contest column below writes exactly this many values.
		CommonUtils.packInt( writer, contests.size() );
		// eventInfo group: tag, scope, then its two column tags.
		writer.write( 0x10 );
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			// Dereferences eventInfo for every contest, which must therefore be set.
			CommonUtils.packString( writer, item.eventInfo.jsonString );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			CommonUtils.packLong( writer, item.eventInfo.eventID );
		}
		writer.endNested();
		// Tasks group: tag and scope, then the taskGroupID column.
		writer.write( 0x10 );
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			// One taskGroupID per contest.
			CommonUtils.packInt( writer, item.tasks.taskGroupID );
		}
		writer.write( 0x10 );
		// The task list scope opens after its tag and before the sizes, matching the reader.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			// All per-contest task counts are written before any task field.
			CommonUtils.packInt( writer, item.tasks.tasks.size() );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.taskIndex );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				// Enums are written as ordinals, which the reader maps back through valuesCached
				// with a DEFAULT fallback.
				CommonUtils.packInt( writer, item2.type.ordinal() );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packString( writer, item2.taskData );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.countNeeded );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.pointsEarned );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestTaskInfo item2 : item.tasks.tasks ) {
				CommonUtils.packInt( writer, item2.maxTimes );
			}
		}
		// Closes the task list scope, then the tasks group scope.
		writer.endNested();
		writer.endNested();
		// Progress rewards group: tag and scope, then the progressGroupID column.
		writer.write( 0x10 );
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			CommonUtils.packInt( writer, item.progressRewards.progressGroupID );
		}
		writer.write( 0x10 );
		// rewardInfo scope, holding sizes, two int columns and the rewards list.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			CommonUtils.packInt( writer, item.progressRewards.rewardInfo.size() );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.progressIndex );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.requiredPoints );
			}
		}
		writer.write( 0x10 );
		// Rewards scope opened after its tag and before the per-entry drop counts.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				// One drop count per rewardInfo entry across all contests, in contest-then-entry
				// order.
				CommonUtils.packInt( writer, item2.rewards.size() );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					// itemType written as an ordinal; a null itemType would throw here since
					// ordinal is called on it.
					CommonUtils.packInt( writer, reward.itemType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.resourceType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.quantity );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packBoolean( writer, reward.wasHeroDrop );
				}
			}
		}
		writer.write( 0x10 );
		// Rune scope opened before the per-drop rune counts.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					// One rune count per drop, including zeros.
					CommonUtils.packInt( writer, reward.rune.size() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// iD column in contest, entry, drop, rune order.
						CommonUtils.packLong( writer, runeData.iD );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.type.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.slot.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.rarity.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.heroRestriction.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.level );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.stars );
					}
				}
			}
		}
		// The single bonus tag covers sizes, keys and the value scope.
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// One bonus count per rune, read back by the reader into bonusCounts.
						CommonUtils.packInt( writer, runeData.bonuses.size() );
					}
				}
			}
		}
		// Remembers the key order of each bonus map so that later columns follow it
		Map ref0 = new HashMap();
		// All keys of all runes are packed in one run directly after the sizes, with no tag in
		// between.
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// The HashMap is keyed by each bonuses map, compared with equals and
						// hashCode, and its list records keySet order as each key is packed.
						ref0.put( runeData.bonuses, new ArrayList() );
						// The keySet iteration order decides the order of keys on the wire; the
						// value columns below reuse that recorded order.
						for( String key : runeData.bonuses.keySet() ) {
							CommonUtils.packString( writer, key );
							( (List) ref0.get( runeData.bonuses ) ).add( key );
						}
					}
				}
			}
		}
		// Opens the value scope the reader enters right after reading all keys.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
				}
			}
		}
		// statType column: for each rune, values in recorded key order.
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// Values are looked up by recorded key, so the nth statType lines up with
						// the nth key written for that rune, and the reader joins them by that
						// position.
						for( String key : (List<String>)ref0.get( runeData.bonuses ) ) {
							CommonUtils.packString( writer, runeData.bonuses.get( key ).statType );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref0.get( runeData.bonuses ) ) {
							// bonusType written as an ordinal in the same key order.
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).bonusType.ordinal() );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref0.get( runeData.bonuses ) ) {
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).subLevel );
						}
					}
				}
			}
		}
		// Closes the value scope; fusionPoints follows in the rune scope.
		writer.endNested();
		// fusionPoints column, one int per rune.
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.fusionPoints );
					}
				}
			}
		}
		// Closes the rune scope so tier is written at drop level.
		writer.endNested();
		// tier column, one int per drop.
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestProgressRewardInfo item2 : item.progressRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.tier );
				}
			}
		}
		// Closes the rewards scope; the next two calls close rewardInfo and the progress group.
		writer.endNested();
		writer.endNested();
		writer.endNested();
		// Rank rewards group, written with the same structure as the progress rewards.
		writer.write( 0x10 );
		// Opens the rank group scope.
		writer.beginNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			CommonUtils.packInt( writer, item.rankRewards.rankGroupID );
		}
		writer.write( 0x10 );
		// Rank rewardInfo scope with one size per contest.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			CommonUtils.packInt( writer, item.rankRewards.rewardInfo.size() );
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.rankIndex );
			}
		}
		// maxRank written as a string, matching the reader's unpackString.
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				CommonUtils.packString( writer, item2.maxRank );
			}
		}
		writer.write( 0x10 );
		// Rank rewards scope, then one drop count per rank entry.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				CommonUtils.packInt( writer, item2.rewards.size() );
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.itemType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.resourceType.ordinal() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.quantity );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packBoolean( writer, reward.wasHeroDrop );
				}
			}
		}
		writer.write( 0x10 );
		// Rank rune scope, then one rune count per drop.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.rune.size() );
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packLong( writer, runeData.iD );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.type.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.slot.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.rarity.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.heroRestriction.ordinal() );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.level );
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.stars );
					}
				}
			}
		}
		// Bonus tag for rank runes, covering sizes, keys and values.
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.bonuses.size() );
					}
				}
			}
		}
		// Remembers the key order of each bonus map so that later columns follow it
		Map ref1 = new HashMap();
		// Keys for all rank runes, recorded per map in ref1 to order the value columns.
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// A fresh list per bonuses map, filled as its keys are packed.
						ref1.put( runeData.bonuses, new ArrayList() );
						for( String key : runeData.bonuses.keySet() ) {
							CommonUtils.packString( writer, key );
							( (List) ref1.get( runeData.bonuses ) ).add( key );
						}
					}
				}
			}
		}
		// Value scope for rank bonuses, closed after subLevel.
		writer.beginNested();
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						// statType in recorded key order for each rank rune.
						for( String key : (List<String>)ref1.get( runeData.bonuses ) ) {
							CommonUtils.packString( writer, runeData.bonuses.get( key ).statType );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref1.get( runeData.bonuses ) ) {
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).bonusType.ordinal() );
						}
					}
				}
			}
		}
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						for( String key : (List<String>)ref1.get( runeData.bonuses ) ) {
							CommonUtils.packInt( writer, runeData.bonuses.get( key ).subLevel );
						}
					}
				}
			}
		}
		// Closes the rank value scope.
		writer.endNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					for( RuneData runeData : reward.rune ) {
						CommonUtils.packInt( writer, runeData.fusionPoints );
					}
				}
			}
		}
		// Closes the rank rune scope before the tier column.
		writer.endNested();
		writer.write( 0x10 );
		for( ContestRaw item : contests ) {
			for( ContestRankRewardInfo item2 : item.rankRewards.rewardInfo ) {
				for( RewardDrop reward : item2.rewards ) {
					CommonUtils.packInt( writer, reward.tier );
				}
			}
		}
		// Closes the rank rewards scope, then rewardInfo and the rank group.
		writer.endNested();
		writer.endNested();
		writer.endNested();
		// Closes the contests scope opened after the contests tag.
		writer.endNested();
	}

    // Each field is preceded by the marker value 42.
    @Override
    public void writeDataV1(PacketWriter out) throws IOException {
        // Mirrors innerReadV1: a 42 marker before the sign-in rewards, events, changed and
        // contests, counts as packed ints, and each element written by its own writeDataV1.
        CommonUtils.packInt(out, 42);
        // The sign-in block is written by SigninRewards in its V1 form.
        this.signinRewards.writeDataV1(out);
        CommonUtils.packInt(out, 42);
        // The count is read back by innerReadV1 with unpackInt and checked by checkListLength.
        CommonUtils.packInt(out, this.events.size());
        // Elements follow the count one after another, each complete before the next.
        for (SpecialEventRaw item : this.events)
        item.writeDataV1(out);
        CommonUtils.packInt(out, 42);
        // changed follows its marker as one packed boolean.
        CommonUtils.packBoolean(out, this.changed);
        CommonUtils.packInt(out, 42);
        // Contest count, then each contest's V1 body in list order.
        CommonUtils.packInt(out, this.contests.size());
        for (ContestRaw item : this.contests)
        item.writeDataV1(out);
    }

    /**
     * Builds "SpecialEventsRaw [signinRewards=..., events=[...], changed=..., contests=[...]]"
     * from each field's own toString.
     */
    @Override
    public String toString() {
        String signinRewardsText = "signinRewards=" + this.signinRewards;
        String eventsText = ", events=" + this.events;
        String changedText = ", changed=" + this.changed;
        String contestsText = ", contests=" + this.contests;
        // A null field prints as the text null through string concatenation rather than throwing.
        return "SpecialEventsRaw [" + signinRewardsText + eventsText + changedText + contestsText + "]";
    }

    /**
     * Gives the message name without an instance; the literal equals FULL_NAME.
     */
    public static String getFullName_Static() {
        return "SpecialEventsRaw1";
    }
}
