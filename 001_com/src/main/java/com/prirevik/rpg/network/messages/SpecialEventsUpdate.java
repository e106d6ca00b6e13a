/*
 * Holds special-event state (an event tree with contests and sign-in rewards, a list of snapshot
 * IDs, a long-to-int map and two enum-keyed maps of longs) and converts it to and from two wire
 * layouts. The reading constructor checks a leading value. 42 followed by three zeros routes to
 * innerReadV1, which reads fields guarded by int markers of 42. 43 routes to innerRead, which
 * chains five field readers. In that second layout every list is stored by column: counts first,
 * then one attribute for all elements, then the next, with nested sections bracketed by
 * beginNested and endNested. writeData and writeDataV1 emit the top-level fields in the order each
 * reader takes them.
 */
package com.prirevik.rpg.network.messages;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.grunt.translate.ProtocolVersion;
import com.prirevik.grunt.translate.io.PacketReader;
import com.prirevik.grunt.translate.io.PacketWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance is a plain holder whose public fields are filled by the reading constructor or by
 * callers, then read by writeData, writeDataV1 and toString. Field initializers run before the
 * constructor body, so every field already holds an empty default when parsing starts. Each read
 * path assigns a new collection or object to a field just before filling it. A field the stream
 * skips therefore keeps its default, and a present field never merges with older contents.
 */
public class SpecialEventsUpdate extends GruntMessage {

    /**
     * Message name given to GruntMessage by both constructors and returned by getFullName_Static,
     * so built and parsed instances report the same name.
     */
    private static final String FULL_NAME = "SpecialEventsUpdate1";

    /**
     * Root of the nested event data. innerReadFieldEvents assigns a fresh SpecialEventsRaw as soon
     * as the field is READ, and innerReadV1 does so before delegating, so old sub-objects never
     * survive a read. Both writers call a method on it directly, so a caller who sets it to null
     * gets a NullPointerException on write.
     */
    public SpecialEventsRaw events = new SpecialEventsRaw();

    /**
     * Ordered list of long IDs. Both read paths build a new ArrayList and append in stream order,
     * and both writers emit the size and then each element in list order, so the order survives a
     * round trip. A null element throws NullPointerException when a writer unboxes it into a long.
     */
    public List<Long> snapshotEvents = new ArrayList<Long>(0);

    /**
     * Map from long keys to int values. The second-layout reader fills it from a key column and a
     * value column paired by position. A repeated key lets the later value win, leaving fewer
     * entries than the count. writeData records the keys in HashMap iteration order and writes the
     * values in that same recorded order, so each value stays paired with its key.
     */
    public Map<Long, Integer> teamLevelEventStarts = new HashMap<Long, Integer>(0);

    /**
     * Starts as an EnumMap, so iteration follows the enum's declaration order and null keys are
     * rejected on put. innerReadFieldTimes keeps that type, but innerReadV1 assigns a HashMap, so
     * after a V1 read both writers iterate it in hash order.
     */
    public Map<TimeType, Long> times = new EnumMap<TimeType, Long>(TimeType.class);

    /**
     * Same rules as times, keyed by UseItemEventType: an EnumMap by default and after a
     * second-layout read, a HashMap after a V1 read. Both writers emit it as key ordinals with
     * long values.
     */
    public Map<UseItemEventType, Long> useItemEventTime = new EnumMap<UseItemEventType, Long>(UseItemEventType.class);

    /**
     * Builds an empty outgoing message. Callers fill the public fields and then call writeData or
     * writeDataV1. All top-level collections start empty, so any size written before filling is
     * zero.
     */
    public SpecialEventsUpdate() {
        super(FULL_NAME);
    }

    /**
     * Parses a message body from reader after the superclass constructor has taken its part. The
     * first value chooses the layout. An empty body, or 42 followed by three zeros, gives V1. 43
     * gives the second layout. 42 followed by anything else returns quietly with defaults, and any
     * other first value raises a RuntimeException that quotes it.
     */
    public SpecialEventsUpdate(PacketReader reader) throws IOException {
        super(FULL_NAME, reader);
        // An empty body counts as V1 with every field left at its default, so a message without
        // payload still parses without touching the stream.
        if (reader.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }
        // The leading value is taken with reader.read() rather than CommonUtils.unpackInt, and it
        // is compared raw against 42 and 43.
        int marker = reader.read();
        // The three values after a 42 are checked before committing to V1. For example 42,0,0,0
        // reaches innerReadV1. With 42,0,1 the second check is true, || short-circuits, and the
        // method returns without reading the third value.
        if (marker == 42) {
            // The same local is reused for the first of the three follow-up values, so the
            // comparison below tests that value against zero.
            marker = reader.read();
            // Any non-zero value among the three returns at once. Every field stays at its
            // initializer default and setVersion is not called on this path.
            if (marker != 0 || reader.read() != 0 || reader.read() != 0)
                return;
            // The version is fixed to V1 only after all three zeros. first=true tells innerReadV1
            // not to look for another 42 before events, because the leading values were already
            // consumed here.
            setVersion(ProtocolVersion.V1);
            innerReadV1(reader, true);
        } else if (marker == 43) {
            innerRead(reader);
        } else
            throw new RuntimeException("Incompatable grunt version '" + marker + "'");
    }

    /**
     * Reads the five top-level fields in a fixed order, the same order writeData writes them:
     * events, snapshotEvents, teamLevelEventStarts, times, useItemEventTime. The && chain stops at
     * the first reader that returns false, so one STOP abandons every later field. True comes back
     * only when all five returned true, which includes fields skipped or absent because the reader
     * ran out.
     */
    protected boolean innerRead(PacketReader reader) throws IOException {
        return innerReadFieldEvents(reader) && innerReadFieldSnapshotEvents(reader) && innerReadFieldTeamLevelEventStarts(reader) &&
                innerReadFieldTimes(reader) && innerReadFieldUseItemEventTime(reader);
    }

    /**
     * Decodes events as a nested section holding four optional sub-fields in order: sign-in
     * rewards, the event list, a changed flag and the contest list. Each list is read by column.
     * Its count comes first, placeholder objects are created, then each attribute is read for all
     * elements before the next begins. A shouldReadNext answer other than READ or STOP leaves that
     * attribute at the placeholder default. STOP anywhere returns false at once, without the
     * endNested calls further down.
     */
    protected boolean innerReadFieldEvents(PacketReader reader) throws IOException {
        // An exhausted reader means the field is absent. The method then returns true with events
        // unchanged, which for a freshly parsed message is the initializer's empty
        // SpecialEventsRaw.
        if (reader.available() != 0) {
            // shouldReadNext, inherited from GruntMessage, decides between reading, stopping and
            // skipping. It is given the same 0x10 value that writeData writes before each
            // top-level field. Any answer other than READ or STOP falls to default, which leaves
            // events as it was and moves on to the next field.
            switch (shouldReadNext(0x10, reader)) {
                case READ:
                    // The section opened here is closed at the end of this READ case, after all
                    // four sub-fields. Each sub-field inside checks reader.available() again
                    // before consulting shouldReadNext.
                    reader.beginNested();
                    // A fresh SpecialEventsRaw is assigned before any sub-field is read.
                    // Sub-fields the stream skips take that class's defaults, not values from the
                    // previous events object.
                    events = new SpecialEventsRaw();
                    // First sub-field: sign-in rewards, parsed by
                    // innerReadFieldEvents_SigninRewards in its own nested section. It writes into
                    // the events object just created, so this call must stay after the assignment
                    // above.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                // A false from the sign-in reader is passed straight up. A STOP
                                // deep in the sign-in data abandons the rest of events and,
                                // through the && chain in innerRead, every later top-level field.
                                if (!innerReadFieldEvents_SigninRewards(reader))
                                    return false;
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Second sub-field: the event list. The count and both attribute columns sit
                    // inside one nested section, and the count has to come first because the
                    // columns are sized by it.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                reader.beginNested();
                                // The count sizes both the allocation and every column loop below.
                                // The list gets exactly this many placeholders whether or not the
                                // columns that fill them are present. If the decoded count were
                                // negative, the ArrayList constructor would throw
                                // IllegalArgumentException.
                                int eventCount = CommonUtils.unpackSize(reader);
                                events.events = new ArrayList<SpecialEventRaw>(eventCount);
                                // Placeholders are made up front because the columns below write
                                // into existing elements by iterating the list. With a count of 3,
                                // three empty SpecialEventRaw objects are added and the jsonString
                                // column then reads exactly three strings, in list order.
                                for (int i = 0; i < eventCount; i++) {
                                    SpecialEventRaw item = new SpecialEventRaw();
                                    events.events.add(item);
                                }
                                // jsonString column: one string per event, in the order the
                                // placeholders were added. If this column is skipped, every event
                                // keeps SpecialEventRaw's default jsonString, while the eventID
                                // column may still be read.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (SpecialEventRaw item : events.events) {
                                                item.jsonString = CommonUtils.unpackString(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // eventID column, read after all strings. Position i here belongs
                                // to the same element as position i in the string column, because
                                // both loops walk events.events from the start. For a count of 2
                                // the section holds the count, string0, string1, id0, id1.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (SpecialEventRaw item : events.events) {
                                                item.eventID = CommonUtils.unpackLong(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the section opened before the count. It is reached only
                                // when neither column answered STOP.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Third sub-field: a single boolean with no nested section, stored in
                    // events.changed. When skipped, changed keeps the value a new SpecialEventsRaw
                    // starts with.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                events.changed = CommonUtils.unpackBoolean(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Fourth sub-field: the contest list. Its nested section holds the contest
                    // count followed by four optional blocks in fixed order (eventInfo, tasks,
                    // progressRewards, rankRewards). Each block is itself read by column across
                    // all contests.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                reader.beginNested();
                                // The contest count drives every per-contest loop below. A count
                                // of 2 gives two ContestRaw placeholders. Each contest-level
                                // column then reads two values, and deeper columns read the total
                                // over both contests.
                                int contestCount = CommonUtils.unpackSize(reader);
                                events.contests = new ArrayList<ContestRaw>(contestCount);
                                // Each ContestRaw keeps whatever sub-objects its own class
                                // provides until a block below is READ and replaces them. A
                                // skipped block leaves those defaults in place.
                                for (int i = 0; i < contestCount; i++) {
                                    ContestRaw contest = new ContestRaw();
                                    events.contests.add(contest);
                                }
                                // eventInfo block: its own nested section with a jsonString column
                                // and an eventID column, one value per contest in each.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            // A new SpecialEventRaw is given to every contest
                                            // before any column is read, so the column loops never
                                            // meet a null eventInfo. The assignment sits inside
                                            // the READ case, so a skipped block leaves eventInfo
                                            // untouched.
                                            reader.beginNested();
                                            for (ContestRaw contest : events.contests) {
                                                contest.eventInfo = new SpecialEventRaw();
                                            }
                                            // jsonString column for the contest event infos: one
                                            // string per contest, in contest-list order.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        // The walk over events.contests uses the same order
                                                        // as the allocation loop, so the k-th string goes to
                                                        // the k-th contest.
                                                        for (ContestRaw contest : events.contests) {
                                                            contest.eventInfo.jsonString = CommonUtils.unpackString(reader);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // eventID column for the contest event infos. With two
                                            // contests the section holds string0, string1, id0,
                                            // id1, the same column form as the top-level event
                                            // list.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (ContestRaw contest : events.contests) {
                                                            contest.eventInfo.eventID = CommonUtils.unpackLong(reader);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the eventInfo section. A STOP above returns
                                            // before this point, and the tasks, progressRewards
                                            // and rankRewards blocks are then never read.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // tasks block: a nested section with a taskGroupID column and then
                                // a nested column of task lists, both indexed by contest.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            // A new ContestTasks is assigned to every contest
                                            // before reading, so taskGroupID and the task lists
                                            // land in fresh objects. With zero contests this loop
                                            // and every column below do nothing, though each
                                            // column's shouldReadNext is still consulted while
                                            // data remains.
                                            reader.beginNested();
                                            for (ContestRaw contest : events.contests) {
                                                contest.tasks = new ContestTasks();
                                            }
                                            // taskGroupID column: one int per contest, in contest
                                            // order.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (ContestRaw contest : events.contests) {
                                                            contest.tasks.taskGroupID = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Task lists sit in their own nested section. Every
                                            // per-contest task count comes first, then each task
                                            // attribute is read across every task of every
                                            // contest.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        for (ContestRaw contest : events.contests) {
                                                            // All per-contest counts are read back to back
                                                            // before any attribute. For example, two contests
                                                            // with 3 and 1 tasks read 3 and 1. Each column below
                                                            // then reads 4 values, the first three for contest 0
                                                            // and the last for contest 1.
                                                            int taskCount = CommonUtils.unpackSize(reader);
                                                            contest.tasks.tasks = new ArrayList<ContestTaskInfo>(taskCount);
                                                            for (int i = 0; i < taskCount; i++) {
                                                                ContestTaskInfo task = new ContestTaskInfo();
                                                                contest.tasks.tasks.add(task);
                                                            }
                                                        }
                                                        // taskIndex column: one int per task. The walk goes
                                                        // through contests in order and each contest's tasks
                                                        // in order, so a value's flattened position decides
                                                        // which task receives it.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestTaskInfo task : contest.tasks.tasks) {
                                                                            task.taskIndex = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // type column: each int is taken as an index into
                                                        // ContestTaskType.valuesCached().
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestTaskInfo task : contest.tasks.tasks) {
                                                                            int value = CommonUtils.unpackInt(reader);
                                                                            // Ordinals outside the cached array give
                                                                            // ContestTaskType.DEFAULT instead of throwing. Both
                                                                            // -1 and a value equal to the array length become
                                                                            // DEFAULT, while an in-range value picks the
                                                                            // constant at that index.
                                                                            task.type = value >= 0 && value < ContestTaskType.valuesCached().length
                                                                                    ? ContestTaskType.valuesCached()[value] : ContestTaskType.DEFAULT;
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // taskData column: one string per task, in the same
                                                        // contest-then-task order as the int columns.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestTaskInfo task : contest.tasks.tasks) {
                                                                            task.taskData = CommonUtils.unpackString(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // countNeeded column: an int per task. Columns are
                                                        // separate, so skipping an earlier one does not
                                                        // shift the positions read here.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestTaskInfo task : contest.tasks.tasks) {
                                                                            task.countNeeded = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // pointsEarned column: an int per task at the same
                                                        // flattened position as that task's taskIndex.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestTaskInfo task : contest.tasks.tasks) {
                                                                            task.pointsEarned = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // maxTimes column, the last of the six task
                                                        // attributes. The task-list section closes right
                                                        // after it.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestTaskInfo task : contest.tasks.tasks) {
                                                                            task.maxTimes = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the task-list section opened before the
                                                        // per-contest counts.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the tasks block. progressRewards and
                                            // rankRewards are reached only if nothing inside
                                            // returned false.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // progressRewards block: a nested section with a progressGroupID
                                // column and a nested column of reward-info lists. Infos carry
                                // nested drop lists, drops carry nested rune lists, and runes
                                // carry bonus maps, so columns here are flattened over up to four
                                // list levels below the contest.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            // A fresh ContestProgressRewards is given to every
                                            // contest before reading, so no contest mixes this
                                            // read with leftovers.
                                            reader.beginNested();
                                            for (ContestRaw contest : events.contests) {
                                                contest.progressRewards = new ContestProgressRewards();
                                            }
                                            // progressGroupID column: one int per contest.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (ContestRaw contest : events.contests) {
                                                            contest.progressRewards.progressGroupID = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Reward-info lists: per-contest counts first, then
                                            // progressIndex, requiredPoints and the drop lists,
                                            // each flattened over contests and their infos.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        for (ContestRaw contest : events.contests) {
                                                            // Counts for every contest come before any info
                                                            // attribute. With contests holding 2 and 0 infos,
                                                            // each info column reads 2 values, both belonging to
                                                            // contest 0.
                                                            int infoCount = CommonUtils.unpackSize(reader);
                                                            contest.progressRewards.rewardInfo = new ArrayList<ContestProgressRewardInfo>(infoCount);
                                                            for (int i = 0; i < infoCount; i++) {
                                                                ContestProgressRewardInfo info = new ContestProgressRewardInfo();
                                                                contest.progressRewards.rewardInfo.add(info);
                                                            }
                                                        }
                                                        // progressIndex column: one int per info, in
                                                        // contest-then-info order.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                            info.progressIndex = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // requiredPoints column, paired with progressIndex
                                                        // by flattened position.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                            info.requiredPoints = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Drop lists of the progress infos: a nested section
                                                        // with one drop count per info, then the drop
                                                        // attribute columns, a nested rune section and
                                                        // finally tier.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    reader.beginNested();
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                            // One drop count per info across all contests. Infos
                                                                            // holding 1, 2 and 0 drops give 3 drops in total.
                                                                            // Each drop column then reads 3 values: the first
                                                                            // for info 0, the next two for info 1.
                                                                            int dropCount = CommonUtils.unpackSize(reader);
                                                                            info.rewards = new ArrayList<RewardDrop>(dropCount);
                                                                            for (int i = 0; i < dropCount; i++) {
                                                                                RewardDrop drop = new RewardDrop();
                                                                                info.rewards.add(drop);
                                                                            }
                                                                        }
                                                                    }
                                                                    // itemType column: one ordinal per drop, walked
                                                                    // contest, info, drop.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                            // An out-of-range ordinal becomes ItemType.DEFAULT,
                                                                                            // so a value this build does not know cannot throw.
                                                                                            // An in-range value selects valuesCached()[value].
                                                                                            drop.itemType = value >= 0 && value < ItemType.valuesCached().length
                                                                                                    ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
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
                                                                    // resourceType column, range-checked against
                                                                    // ResourceType.valuesCached() with
                                                                    // ResourceType.DEFAULT as fallback.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                            drop.resourceType = value >= 0 && value < ResourceType.valuesCached().length
                                                                                                    ? ResourceType.valuesCached()[value] : ResourceType.DEFAULT;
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
                                                                    // quantity column: a plain int per drop.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            drop.quantity = CommonUtils.unpackInt(reader);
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
                                                                    // wasHeroDrop column: one boolean per drop, read
                                                                    // with unpackBoolean.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                                                    // Rune lists of the drops: a nested section with one
                                                                    // rune count per drop, then the rune attribute
                                                                    // columns, including a bonus map per rune.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                reader.beginNested();
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            // Rune counts for every drop come before any rune
                                                                                            // attribute. With drops holding 0, 2 and 1 runes,
                                                                                            // each column below reads 3 values: two for the
                                                                                            // second drop, then one for the third.
                                                                                            int runeCount = CommonUtils.unpackSize(reader);
                                                                                            drop.rune = new ArrayList<RuneData>(runeCount);
                                                                                            for (int i = 0; i < runeCount; i++) {
                                                                                                RuneData rune = new RuneData();
                                                                                                drop.rune.add(rune);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // iD column: one long per rune, walked contest,
                                                                                // info, drop, rune.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.iD = CommonUtils.unpackLong(reader);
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
                                                                                // type column: RuneSetType ordinals, with
                                                                                // out-of-range values becoming RuneSetType.DEFAULT.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.type = value >= 0 && value < RuneSetType.valuesCached().length
                                                                                                                    ? RuneSetType.valuesCached()[value] : RuneSetType.DEFAULT;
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
                                                                                // slot column: RuneEquipSlot ordinals under the same
                                                                                // range check, falling back to
                                                                                // RuneEquipSlot.DEFAULT.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length
                                                                                                                    ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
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
                                                                                // rarity column: a value equal to
                                                                                // Rarity.valuesCached().length is already out of
                                                                                // range and yields Rarity.DEFAULT. One less picks
                                                                                // the last constant.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                                                                    ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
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
                                                                                // heroRestriction column: UnitType ordinals, with
                                                                                // UnitType.DEFAULT for anything negative or too
                                                                                // large.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length
                                                                                                                    ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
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
                                                                                // level column: a plain int per rune, at the rune's
                                                                                // flattened position.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.level = CommonUtils.unpackInt(reader);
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
                                                                                // stars column: a plain int per rune, independent of
                                                                                // whether level was read.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.stars = CommonUtils.unpackInt(reader);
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
                                                                                // Bonus maps are read in stages: one entry count per
                                                                                // rune, then every key for every rune, then a nested
                                                                                // section with the value columns. Keys and values
                                                                                // are then paired into each rune's HashMap.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ: {
                                                                                            // bonusSizes holds one count per rune in traversal
                                                                                            // order. It is the only record of how many keys and
                                                                                            // values each rune owns, and the stages below all
                                                                                            // read it by position.
                                                                                            List<Integer> bonusSizes = new ArrayList<Integer>();
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            // Every rune gets a new empty map here, even with a
                                                                                                            // count of zero. After this block no rune in these
                                                                                                            // contests is left with a null bonuses map.
                                                                                                            rune.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                                                            bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Keys are strings, read after all counts and before
                                                                                            // the value section opens. keyIndex follows the same
                                                                                            // walk as bonusSizes, so the k-th rune visited reads
                                                                                            // bonusSizes.get(k) keys. Counts [2, 0, 1] read
                                                                                            // three keys: two for the first rune, none for the
                                                                                            // second, one for the third.
                                                                                            List<List<String>> bonusKeys = new ArrayList<List<String>>();
                                                                                            int keyIndex = 0;
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            List<String> keys = new ArrayList<String>();
                                                                                                            int keyCount = bonusSizes.get(keyIndex);
                                                                                                            for (int i = 0; i < keyCount; i++) {
                                                                                                                String key = CommonUtils.unpackString(reader);
                                                                                                                keys.add(key);
                                                                                                            }
                                                                                                            bonusKeys.add(keys);
                                                                                                            keyIndex++;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Values sit in their own nested section.
                                                                                            // Placeholders come first, one RuneBonusData per
                                                                                            // key, so the three value columns can fill them by
                                                                                            // position.
                                                                                            List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                                                                                            // Only the value columns are bracketed by this
                                                                                            // section. The counts and keys above were read
                                                                                            // outside it.
                                                                                            reader.beginNested();
                                                                                            int valueIndex = 0;
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            List<RuneBonusData> values = new ArrayList<RuneBonusData>();
                                                                                                            // valueIndex walks the same order as keyIndex, so
                                                                                                            // bonusValues.get(k) has exactly as many entries as
                                                                                                            // bonusKeys.get(k).
                                                                                                            int valueCount = bonusSizes.get(valueIndex);
                                                                                                            for (int i = 0; i < valueCount; i++) {
                                                                                                                RuneBonusData bonus = new RuneBonusData();
                                                                                                                values.add(bonus);
                                                                                                            }
                                                                                                            bonusValues.add(values);
                                                                                                            valueIndex++;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // statType column: one string per bonus. index rises
                                                                                            // once per rune, even for runes with no bonuses, so
                                                                                            // it stays aligned with bonusValues.
                                                                                            if (reader.available() != 0) {
                                                                                                switch (shouldReadNext(0x10, reader)) {
                                                                                                    case READ: {
                                                                                                        int index = 0;
                                                                                                        for (ContestRaw contest : events.contests) {
                                                                                                            for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                                for (RewardDrop drop : info.rewards) {
                                                                                                                    for (RuneData rune : drop.rune) {
                                                                                                                        for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                                                            bonus.statType = CommonUtils.unpackString(reader);
                                                                                                                        }
                                                                                                                        index++;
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
                                                                                            // bonusType column: RuneBonusType ordinals, with
                                                                                            // out-of-range values becoming
                                                                                            // RuneBonusType.DEFAULT.
                                                                                            if (reader.available() != 0) {
                                                                                                switch (shouldReadNext(0x10, reader)) {
                                                                                                    case READ: {
                                                                                                        int index = 0;
                                                                                                        for (ContestRaw contest : events.contests) {
                                                                                                            for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                                for (RewardDrop drop : info.rewards) {
                                                                                                                    for (RuneData rune : drop.rune) {
                                                                                                                        for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                                            bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length
                                                                                                                                    ? RuneBonusType.valuesCached()[value] : RuneBonusType.DEFAULT;
                                                                                                                        }
                                                                                                                        index++;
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
                                                                                            // subLevel column: an int per bonus, in the order
                                                                                            // used by the two value columns above.
                                                                                            if (reader.available() != 0) {
                                                                                                switch (shouldReadNext(0x10, reader)) {
                                                                                                    case READ: {
                                                                                                        int index = 0;
                                                                                                        for (ContestRaw contest : events.contests) {
                                                                                                            for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                                for (RewardDrop drop : info.rewards) {
                                                                                                                    for (RuneData rune : drop.rune) {
                                                                                                                        for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                                                            bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                                                                        }
                                                                                                                        index++;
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
                                                                                            // The value section is closed before pairing.
                                                                                            // Pairing runs even if some value columns were
                                                                                            // skipped, and those bonuses keep RuneBonusData
                                                                                            // defaults.
                                                                                            reader.endNested();
                                                                                            // Pairs the i-th key with the i-th value for each
                                                                                            // rune. Map rules apply: a repeated key is
                                                                                            // overwritten by the later put. Keys a, b, a with
                                                                                            // values v0, v1, v2 end as a→v2 and b→v1, two
                                                                                            // entries for a count of three.
                                                                                            int entryIndex = 0;
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            List<String> keys = bonusKeys.get(entryIndex);
                                                                                                            List<RuneBonusData> values = bonusValues.get(entryIndex);
                                                                                                            int entryCount = bonusSizes.get(entryIndex);
                                                                                                            for (int i = 0; i < entryCount; i++) {
                                                                                                                rune.bonuses.put(keys.get(i), values.get(i));
                                                                                                            }
                                                                                                            entryIndex++;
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
                                                                                // fusionPoints column, the last rune attribute. It
                                                                                // comes after the bonus maps, so a STOP in the bonus
                                                                                // stage leaves it unread.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.fusionPoints = CommonUtils.unpackInt(reader);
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
                                                                                // Closes the rune-list section. The drop-level tier
                                                                                // column follows outside it.
                                                                                reader.endNested();
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // tier column: an int per drop, read after the rune
                                                                    // section closes, walked contest, info, drop.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestProgressRewardInfo info : contest.progressRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            drop.tier = CommonUtils.unpackInt(reader);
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
                                                                    // Closes the drop-list section of the progress
                                                                    // infos.
                                                                    reader.endNested();
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the reward-info section of progressRewards.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the progressRewards block. rankRewards
                                            // follows only if nothing above returned false.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // rankRewards block: the same shape as progressRewards, except
                                // that infos carry rankIndex and a string maxRank instead of
                                // progressIndex and requiredPoints. Every column still walks
                                // contests, then infos, then drops, then runes.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            // A fresh ContestRankRewards is assigned to every
                                            // contest before any rank column is read.
                                            reader.beginNested();
                                            for (ContestRaw contest : events.contests) {
                                                contest.rankRewards = new ContestRankRewards();
                                            }
                                            // rankGroupID column: one int per contest.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (ContestRaw contest : events.contests) {
                                                            contest.rankRewards.rankGroupID = CommonUtils.unpackInt(reader);
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Rank reward-info lists: one count per contest first,
                                            // then the info columns.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        reader.beginNested();
                                                        for (ContestRaw contest : events.contests) {
                                                            // Three contests holding 1, 1 and 2 infos build four
                                                            // info objects, and each info column below reads
                                                            // four values.
                                                            int infoCount = CommonUtils.unpackSize(reader);
                                                            contest.rankRewards.rewardInfo = new ArrayList<ContestRankRewardInfo>(infoCount);
                                                            for (int i = 0; i < infoCount; i++) {
                                                                ContestRankRewardInfo info = new ContestRankRewardInfo();
                                                                contest.rankRewards.rewardInfo.add(info);
                                                            }
                                                        }
                                                        // rankIndex column: one int per info, in
                                                        // contest-then-info order.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                            info.rankIndex = CommonUtils.unpackInt(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // maxRank column is read as a string, whereas
                                                        // requiredPoints in the progress block is an int.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                            info.maxRank = CommonUtils.unpackString(reader);
                                                                        }
                                                                    }
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Drop lists of the rank infos, in the progress
                                                        // layout: counts per info, then drop columns, a
                                                        // nested rune section and tier.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ:
                                                                    reader.beginNested();
                                                                    for (ContestRaw contest : events.contests) {
                                                                        for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                            // One drop count per rank info. Infos with 2 and 3
                                                                            // drops give five drops for every column below.
                                                                            int dropCount = CommonUtils.unpackSize(reader);
                                                                            info.rewards = new ArrayList<RewardDrop>(dropCount);
                                                                            for (int i = 0; i < dropCount; i++) {
                                                                                RewardDrop drop = new RewardDrop();
                                                                                info.rewards.add(drop);
                                                                            }
                                                                        }
                                                                    }
                                                                    // itemType column for rank drops. An out-of-range
                                                                    // ordinal becomes ItemType.DEFAULT.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                            drop.itemType = value >= 0 && value < ItemType.valuesCached().length
                                                                                                    ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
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
                                                                    // resourceType column for rank drops, range-checked
                                                                    // with ResourceType.DEFAULT as fallback.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                            drop.resourceType = value >= 0 && value < ResourceType.valuesCached().length
                                                                                                    ? ResourceType.valuesCached()[value] : ResourceType.DEFAULT;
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
                                                                    // quantity column: an int per rank drop, in contest,
                                                                    // info, drop order.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            drop.quantity = CommonUtils.unpackInt(reader);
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
                                                                    // wasHeroDrop column: a boolean per rank drop.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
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
                                                                    // Rune lists of the rank drops: a count per drop,
                                                                    // then rune columns and bonus maps inside this
                                                                    // section.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                reader.beginNested();
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            // Rune counts 1, 0 and 3 across three drops make
                                                                                            // each rune column below read four values.
                                                                                            int runeCount = CommonUtils.unpackSize(reader);
                                                                                            drop.rune = new ArrayList<RuneData>(runeCount);
                                                                                            for (int i = 0; i < runeCount; i++) {
                                                                                                RuneData rune = new RuneData();
                                                                                                drop.rune.add(rune);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                // iD column: a long per rank rune.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.iD = CommonUtils.unpackLong(reader);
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
                                                                                // type column: a RuneSetType ordinal, or
                                                                                // RuneSetType.DEFAULT when out of range.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.type = value >= 0 && value < RuneSetType.valuesCached().length
                                                                                                                    ? RuneSetType.valuesCached()[value] : RuneSetType.DEFAULT;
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
                                                                                // slot column: a RuneEquipSlot ordinal, or
                                                                                // RuneEquipSlot.DEFAULT when out of range.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length
                                                                                                                    ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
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
                                                                                // rarity column: a Rarity ordinal with the same
                                                                                // fallback to Rarity.DEFAULT.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                                                                    ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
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
                                                                                // heroRestriction column: a UnitType ordinal, or
                                                                                // UnitType.DEFAULT when negative or too large.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                            rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length
                                                                                                                    ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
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
                                                                                // level column: an int per rank rune.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.level = CommonUtils.unpackInt(reader);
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
                                                                                // stars column: an int per rank rune.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.stars = CommonUtils.unpackInt(reader);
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
                                                                                // Bonus maps for the rank runes: all counts, all
                                                                                // keys, a nested section of value columns, then
                                                                                // pairing, the order used in the progress block.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ: {
                                                                                            List<Integer> bonusSizes = new ArrayList<Integer>();
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                                                            // Each rune's count is stored before any key is
                                                                                                            // read, and a new empty map replaces whatever
                                                                                                            // bonuses the rune held.
                                                                                                            bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // All keys follow all counts. Counts [1, 3] read
                                                                                            // four strings: one for the first rune, then three
                                                                                            // for the second.
                                                                                            List<List<String>> bonusKeys = new ArrayList<List<String>>();
                                                                                            int keyIndex = 0;
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            List<String> keys = new ArrayList<String>();
                                                                                                            int keyCount = bonusSizes.get(keyIndex);
                                                                                                            for (int i = 0; i < keyCount; i++) {
                                                                                                                String key = CommonUtils.unpackString(reader);
                                                                                                                keys.add(key);
                                                                                                            }
                                                                                                            bonusKeys.add(keys);
                                                                                                            keyIndex++;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                                                                                            // Only the three value columns lie inside this
                                                                                            // section.
                                                                                            reader.beginNested();
                                                                                            int valueIndex = 0;
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            List<RuneBonusData> values = new ArrayList<RuneBonusData>();
                                                                                                            int valueCount = bonusSizes.get(valueIndex);
                                                                                                            for (int i = 0; i < valueCount; i++) {
                                                                                                                RuneBonusData bonus = new RuneBonusData();
                                                                                                                values.add(bonus);
                                                                                                            }
                                                                                                            bonusValues.add(values);
                                                                                                            valueIndex++;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // statType column. index advances once per rune, so
                                                                                            // a rune with no bonuses uses its empty list without
                                                                                            // shifting the later ones.
                                                                                            if (reader.available() != 0) {
                                                                                                switch (shouldReadNext(0x10, reader)) {
                                                                                                    case READ: {
                                                                                                        int index = 0;
                                                                                                        for (ContestRaw contest : events.contests) {
                                                                                                            for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                                for (RewardDrop drop : info.rewards) {
                                                                                                                    for (RuneData rune : drop.rune) {
                                                                                                                        for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                                                            bonus.statType = CommonUtils.unpackString(reader);
                                                                                                                        }
                                                                                                                        index++;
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
                                                                                            // bonusType column: RuneBonusType ordinals with the
                                                                                            // DEFAULT fallback.
                                                                                            if (reader.available() != 0) {
                                                                                                switch (shouldReadNext(0x10, reader)) {
                                                                                                    case READ: {
                                                                                                        int index = 0;
                                                                                                        for (ContestRaw contest : events.contests) {
                                                                                                            for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                                for (RewardDrop drop : info.rewards) {
                                                                                                                    for (RuneData rune : drop.rune) {
                                                                                                                        for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                                                            int value = CommonUtils.unpackInt(reader);
                                                                                                                            bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length
                                                                                                                                    ? RuneBonusType.valuesCached()[value] : RuneBonusType.DEFAULT;
                                                                                                                        }
                                                                                                                        index++;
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
                                                                                            // subLevel column: an int per bonus.
                                                                                            if (reader.available() != 0) {
                                                                                                switch (shouldReadNext(0x10, reader)) {
                                                                                                    case READ: {
                                                                                                        int index = 0;
                                                                                                        for (ContestRaw contest : events.contests) {
                                                                                                            for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                                for (RewardDrop drop : info.rewards) {
                                                                                                                    for (RuneData rune : drop.rune) {
                                                                                                                        for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                                                            bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                                                                        }
                                                                                                                        index++;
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
                                                                                            // The value section is closed before the maps are
                                                                                            // filled.
                                                                                            reader.endNested();
                                                                                            // Pairs keys and values by position for each rune.
                                                                                            // entryIndex walks the same order as bonusSizes, and
                                                                                            // a repeated key keeps its last value.
                                                                                            int entryIndex = 0;
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            List<String> keys = bonusKeys.get(entryIndex);
                                                                                                            List<RuneBonusData> values = bonusValues.get(entryIndex);
                                                                                                            int entryCount = bonusSizes.get(entryIndex);
                                                                                                            for (int i = 0; i < entryCount; i++) {
                                                                                                                rune.bonuses.put(keys.get(i), values.get(i));
                                                                                                            }
                                                                                                            entryIndex++;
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
                                                                                // fusionPoints column: an int per rank rune, after
                                                                                // the bonus maps.
                                                                                if (reader.available() != 0) {
                                                                                    switch (shouldReadNext(0x10, reader)) {
                                                                                        case READ:
                                                                                            for (ContestRaw contest : events.contests) {
                                                                                                for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                                    for (RewardDrop drop : info.rewards) {
                                                                                                        for (RuneData rune : drop.rune) {
                                                                                                            rune.fusionPoints = CommonUtils.unpackInt(reader);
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
                                                                                // Closes the rune-list section of the rank drops.
                                                                                reader.endNested();
                                                                                break;
                                                                            case STOP:
                                                                                return false;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                    // tier column: an int per rank drop.
                                                                    if (reader.available() != 0) {
                                                                        switch (shouldReadNext(0x10, reader)) {
                                                                            case READ:
                                                                                for (ContestRaw contest : events.contests) {
                                                                                    for (ContestRankRewardInfo info : contest.rankRewards.rewardInfo) {
                                                                                        for (RewardDrop drop : info.rewards) {
                                                                                            drop.tier = CommonUtils.unpackInt(reader);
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
                                                                    // Closes the drop-list section of the rank infos.
                                                                    reader.endNested();
                                                                    break;
                                                                case STOP:
                                                                    return false;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                        // Closes the rank reward-info section.
                                                        reader.endNested();
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the rankRewards block section.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the contest-list section opened before the contest count.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the events section opened at the start of the READ case.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // True means the field was parsed, skipped or absent. Only a STOP produces false.
        return true;
    }

    /**
     * Reads snapshotEvents as a count from unpackSize and then that many longs, with no nested
     * section. The list is rebuilt only on READ. A count of 0 yields an empty list.
     */
    protected boolean innerReadFieldSnapshotEvents(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ: {
                    int snapshotCount = CommonUtils.unpackSize(reader);
                    // The new list has no capacity hint and replaces the old one before elements
                    // are added, so earlier IDs are dropped.
                    snapshotEvents = new ArrayList<Long>();
                    for (int i = 0; i < snapshotCount; i++) {
                        Long item = CommonUtils.unpackLong(reader);
                        snapshotEvents.add(item);
                    }
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads teamLevelEventStarts as one count, every key as a long, then every value as an int,
     * and pairs them by position. sizes, keyLists and valueLists each hold one entry, always used
     * at index 0.
     */
    protected boolean innerReadFieldTeamLevelEventStarts(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<Integer>();
                    // The map is replaced before reading, so a present field never merges with
                    // earlier entries.
                    teamLevelEventStarts = new HashMap<Long, Integer>(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List<List<Long>> keyLists = new ArrayList<List<Long>>();
                    keyLists.add(new ArrayList<Long>());
                    // Keys come first. With a count of 2 the stream holds k0, k1, v0, v1, not
                    // alternating pairs.
                    int keyCount = sizes.get(0);
                    for (int i = 0; i < keyCount; i++) {
                        Long key = CommonUtils.unpackLong(reader);
                        keyLists.get(0).add(key);
                    }
                    List<List<Integer>> valueLists = new ArrayList<List<Integer>>();
                    valueLists.add(new ArrayList<Integer>());
                    // The value column has the same length as the key column, both taken from the
                    // single stored count.
                    int valueCount = sizes.get(0);
                    for (int i = 0; i < valueCount; i++) {
                        Integer value = CommonUtils.unpackInt(reader);
                        valueLists.get(0).add(value);
                    }
                    List<Long> keys = keyLists.get(0);
                    List<Integer> values = valueLists.get(0);
                    int entryCount = sizes.get(0);
                    // Pairs by index. A repeated key keeps the later value and leaves the map
                    // smaller than the count.
                    for (int i = 0; i < entryCount; i++) {
                        teamLevelEventStarts.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads times as a count, each key as an int ordinal of TimeType, each value as a long, then
     * pairs them. A fresh EnumMap replaces the current map, so iteration afterwards follows
     * ordinal order.
     */
    protected boolean innerReadFieldTimes(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<Integer>();
                    times = new EnumMap<TimeType, Long>(TimeType.class);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List<List<TimeType>> keyLists = new ArrayList<List<TimeType>>();
                    keyLists.add(new ArrayList<TimeType>());
                    int keyCount = sizes.get(0);
                    for (int i = 0; i < keyCount; i++) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // Ordinals outside TimeType.valuesCached() become TimeType.DEFAULT. Two
                        // such keys in one message both map to DEFAULT, and the later value wins.
                        TimeType key = ordinal >= 0 && ordinal < TimeType.valuesCached().length
                                ? TimeType.valuesCached()[ordinal] : TimeType.DEFAULT;
                        keyLists.get(0).add(key);
                    }
                    List<List<Long>> valueLists = new ArrayList<List<Long>>();
                    valueLists.add(new ArrayList<Long>());
                    int valueCount = sizes.get(0);
                    for (int i = 0; i < valueCount; i++) {
                        // Values are read only after every key, in the same positions.
                        Long value = CommonUtils.unpackLong(reader);
                        valueLists.get(0).add(value);
                    }
                    List<TimeType> keys = keyLists.get(0);
                    List<Long> values = valueLists.get(0);
                    int entryCount = sizes.get(0);
                    // Pairs keys with values by position. EnumMap.put throws NullPointerException
                    // on a null key, which cannot happen here because every key comes from
                    // valuesCached() or DEFAULT.
                    for (int i = 0; i < entryCount; i++) {
                        times.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Reads useItemEventTime in the same shape as times: a count, a column of ordinal keys, a
     * column of long values, then pairing into a fresh EnumMap.
     */
    protected boolean innerReadFieldUseItemEventTime(PacketReader reader) throws IOException {
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<Integer>();
                    useItemEventTime = new EnumMap<UseItemEventType, Long>(UseItemEventType.class);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List<List<UseItemEventType>> keyLists = new ArrayList<List<UseItemEventType>>();
                    keyLists.add(new ArrayList<UseItemEventType>());
                    int keyCount = sizes.get(0);
                    for (int i = 0; i < keyCount; i++) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // Out-of-range ordinals become UseItemEventType.DEFAULT. Keys -1 and 99
                        // with values 5 and 6 would leave one entry, DEFAULT→6, if 99 exceeds the
                        // array length.
                        UseItemEventType key = ordinal >= 0 && ordinal < UseItemEventType.valuesCached().length
                                ? UseItemEventType.valuesCached()[ordinal] : UseItemEventType.DEFAULT;
                        keyLists.get(0).add(key);
                    }
                    List<List<Long>> valueLists = new ArrayList<List<Long>>();
                    valueLists.add(new ArrayList<Long>());
                    int valueCount = sizes.get(0);
                    for (int i = 0; i < valueCount; i++) {
                        Long value = CommonUtils.unpackLong(reader);
                        valueLists.get(0).add(value);
                    }
                    List<UseItemEventType> keys = keyLists.get(0);
                    List<Long> values = valueLists.get(0);
                    int entryCount = sizes.get(0);
                    for (int i = 0; i < entryCount; i++) {
                        // Pairing by index. Duplicate keys collapse with the last value kept.
                        useItemEventTime.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Parses sign-in rewards inside its own nested section: three optional SigninReward blocks
     * (lastMonth, thisMonth, nextMonth), each with startTime, endTime, a drop list and signinHero,
     * followed by the siginHeroes map. It writes into events.signinRewards, so it must run after
     * events has been replaced by innerReadFieldEvents.
     */
    protected boolean innerReadFieldEvents_SigninRewards(PacketReader reader) throws IOException {
        // This section is closed just before returning true. Each STOP inside returns false
        // without reaching that close.
        reader.beginNested();
        // A new SigninRewards replaces any previous one before its blocks are read. Skipped blocks
        // keep that class's defaults.
        events.signinRewards = new SigninRewards();
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ:
                    // lastMonth block: its own nested section holding startTime, endTime, the drop
                    // list and signinHero in that order.
                    reader.beginNested();
                    // The SigninReward is created on READ only, so a skipped lastMonth block keeps
                    // whatever SigninRewards starts with.
                    events.signinRewards.lastMonth = new SigninReward();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                // startTime: a single long for the whole block, not a column.
                                events.signinRewards.lastMonth.startTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                // endTime: a single long, read after startTime.
                                events.signinRewards.lastMonth.endTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // lastMonth drop list: a nested section with the count, the drop columns, a
                    // nested rune section and tier.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                reader.beginNested();
                                // The drop count sizes every lastMonth drop column. A count of 4
                                // creates four RewardDrop placeholders, and each column below
                                // reads four values in list order.
                                int dropCount = CommonUtils.unpackSize(reader);
                                events.signinRewards.lastMonth.rewards = new ArrayList<RewardDrop>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    events.signinRewards.lastMonth.rewards.add(drop);
                                }
                                // itemType column for lastMonth drops. Ordinals outside
                                // ItemType.valuesCached() become ItemType.DEFAULT.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                int value = CommonUtils.unpackInt(reader);
                                                drop.itemType = value >= 0 && value < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // resourceType column for lastMonth drops, with
                                // ResourceType.DEFAULT for out-of-range values.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                int value = CommonUtils.unpackInt(reader);
                                                drop.resourceType = value >= 0 && value < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[value] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // quantity column: an int per lastMonth drop.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                drop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // wasHeroDrop column: a boolean per lastMonth drop.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Rune lists of lastMonth drops: a count per drop, then rune
                                // columns and bonus maps, in a nested section.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            reader.beginNested();
                                            for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                // Counts are read for every drop first. Drops with
                                                // 2, 0, 1, 1 runes give four runes, so each rune
                                                // column reads four values.
                                                int runeCount = CommonUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<RuneData>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData rune = new RuneData();
                                                    drop.rune.add(rune);
                                                }
                                            }
                                            // iD column: a long per rune, walked drop by drop.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                rune.iD = CommonUtils.unpackLong(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // type column: a RuneSetType ordinal or
                                            // RuneSetType.DEFAULT.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                rune.type = value >= 0 && value < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[value] : RuneSetType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // slot column: a RuneEquipSlot ordinal or
                                            // RuneEquipSlot.DEFAULT.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // rarity column: a Rarity ordinal or Rarity.DEFAULT.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                rune.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // heroRestriction column: a UnitType ordinal or
                                            // UnitType.DEFAULT.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // level column: an int per rune.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                rune.level = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // stars column: an int per rune.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                rune.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Bonus maps for lastMonth runes: all counts, all
                                            // keys, a nested section of value columns, then
                                            // pairing.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ: {
                                                        List<Integer> bonusSizes = new ArrayList<Integer>();
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                rune.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                // One count per rune in drop-then-rune order, and
                                                                // each rune gets a new empty map even for a count of
                                                                // zero.
                                                                bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // Keys follow all counts. Counts [0, 2] read two
                                                        // strings, both for the second rune.
                                                        List<List<String>> bonusKeys = new ArrayList<List<String>>();
                                                        int keyIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<String> keys = new ArrayList<String>();
                                                                int keyCount = bonusSizes.get(keyIndex);
                                                                for (int i = 0; i < keyCount; i++) {
                                                                    String key = CommonUtils.unpackString(reader);
                                                                    keys.add(key);
                                                                }
                                                                bonusKeys.add(keys);
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                                                        // Only the value columns lie inside this section.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<RuneBonusData> values = new ArrayList<RuneBonusData>();
                                                                // valueIndex walks the same order as keyIndex, so
                                                                // each rune's value list matches its key list in
                                                                // length.
                                                                int valueCount = bonusSizes.get(valueIndex);
                                                                for (int i = 0; i < valueCount; i++) {
                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                    values.add(bonus);
                                                                }
                                                                bonusValues.add(values);
                                                                valueIndex++;
                                                            }
                                                        }
                                                        // statType column. index rises once per rune to stay
                                                        // aligned with bonusValues.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                bonus.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            index++;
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
                                                        // bonusType column: RuneBonusType ordinals with
                                                        // DEFAULT for out-of-range values.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                int value = CommonUtils.unpackInt(reader);
                                                                                bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[value] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            index++;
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
                                                        // subLevel column: an int per bonus.
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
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
                                                        // The value section is closed before pairing.
                                                        reader.endNested();
                                                        // Pairs keys and values by position. A repeated key
                                                        // keeps the later value.
                                                        int entryIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<String> keys = bonusKeys.get(entryIndex);
                                                                List<RuneBonusData> values = bonusValues.get(entryIndex);
                                                                int entryCount = bonusSizes.get(entryIndex);
                                                                for (int i = 0; i < entryCount; i++) {
                                                                    rune.bonuses.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                            // fusionPoints column: an int per rune, read after the
                                            // bonus maps.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the lastMonth rune section.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // tier column: an int per lastMonth drop, outside the rune
                                // section.
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.lastMonth.rewards) {
                                                drop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the lastMonth drop-list section.
                                reader.endNested();
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // signinHero: a single UnitType ordinal for the block, with UnitType.DEFAULT
                    // for out-of-range values.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                int value = CommonUtils.unpackInt(reader);
                                events.signinRewards.lastMonth.signinHero = value >= 0 && value < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the lastMonth block section.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // thisMonth block: the same structure as lastMonth, read into a fresh SigninReward.
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ:
                    reader.beginNested();
                    // Created on READ only, so a skipped thisMonth block keeps the SigninRewards
                    // default.
                    events.signinRewards.thisMonth = new SigninReward();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                // startTime: a single long for this block.
                                events.signinRewards.thisMonth.startTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                // endTime: a single long after startTime.
                                events.signinRewards.thisMonth.endTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // thisMonth drop list: the count, the drop columns, a rune section and tier.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                reader.beginNested();
                                // A count of 2 builds two placeholders, and every thisMonth drop
                                // column below reads two values.
                                int dropCount = CommonUtils.unpackSize(reader);
                                events.signinRewards.thisMonth.rewards = new ArrayList<RewardDrop>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    events.signinRewards.thisMonth.rewards.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                int value = CommonUtils.unpackInt(reader);
                                                // itemType ordinal per drop, with DEFAULT when out
                                                // of range.
                                                drop.itemType = value >= 0 && value < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                int value = CommonUtils.unpackInt(reader);
                                                // resourceType ordinal per drop, with DEFAULT when
                                                // out of range.
                                                drop.resourceType = value >= 0 && value < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[value] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                // quantity: an int per drop.
                                                drop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                // wasHeroDrop: a boolean per drop.
                                                drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            // Rune lists of thisMonth drops inside a nested
                                            // section.
                                            reader.beginNested();
                                            for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                // Rune counts for all drops first. Counts 3 and 0
                                                // give three runes, all in the first drop.
                                                int runeCount = CommonUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<RuneData>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData rune = new RuneData();
                                                    drop.rune.add(rune);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // iD: a long per rune.
                                                                rune.iD = CommonUtils.unpackLong(reader);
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // type: RuneSetType ordinal or DEFAULT.
                                                                rune.type = value >= 0 && value < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[value] : RuneSetType.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // slot: RuneEquipSlot ordinal or DEFAULT.
                                                                rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // rarity: Rarity ordinal or DEFAULT.
                                                                rune.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // heroRestriction: UnitType ordinal or DEFAULT.
                                                                rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // level: an int per rune.
                                                                rune.level = CommonUtils.unpackInt(reader);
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // stars: an int per rune.
                                                                rune.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // thisMonth bonus maps: counts, keys, then value
                                            // columns in a nested section, then pairing.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ: {
                                                        List<Integer> bonusSizes = new ArrayList<Integer>();
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                rune.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                // Every rune gets a fresh map, and its entry count
                                                                // is stored in traversal order.
                                                                bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // Keys for all runes follow the counts, each rune
                                                        // taking as many strings as its stored count.
                                                        List<List<String>> bonusKeys = new ArrayList<List<String>>();
                                                        int keyIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<String> keys = new ArrayList<String>();
                                                                int keyCount = bonusSizes.get(keyIndex);
                                                                for (int i = 0; i < keyCount; i++) {
                                                                    String key = CommonUtils.unpackString(reader);
                                                                    keys.add(key);
                                                                }
                                                                bonusKeys.add(keys);
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                                                        // The value columns are bracketed by this section,
                                                        // and the keys above are not.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<RuneBonusData> values = new ArrayList<RuneBonusData>();
                                                                int valueCount = bonusSizes.get(valueIndex);
                                                                for (int i = 0; i < valueCount; i++) {
                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                    values.add(bonus);
                                                                }
                                                                bonusValues.add(values);
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                // statType: a string per bonus. index stays aligned
                                                                                // with bonusValues across runes with no bonuses.
                                                                                bonus.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            index++;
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
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                int value = CommonUtils.unpackInt(reader);
                                                                                // bonusType: RuneBonusType ordinal or DEFAULT.
                                                                                bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[value] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            index++;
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
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                // subLevel: an int per bonus.
                                                                                bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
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
                                                        // Section closed before pairing.
                                                        reader.endNested();
                                                        // Pairs each rune's keys and values by position.
                                                        // Duplicate keys keep the last value.
                                                        int entryIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<String> keys = bonusKeys.get(entryIndex);
                                                                List<RuneBonusData> values = bonusValues.get(entryIndex);
                                                                int entryCount = bonusSizes.get(entryIndex);
                                                                for (int i = 0; i < entryCount; i++) {
                                                                    rune.bonuses.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // fusionPoints: an int per rune.
                                                                rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the thisMonth rune section.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.thisMonth.rewards) {
                                                // tier: an int per thisMonth drop.
                                                drop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the thisMonth drop-list section.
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
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                int value = CommonUtils.unpackInt(reader);
                                // signinHero for thisMonth: a UnitType ordinal or DEFAULT.
                                events.signinRewards.thisMonth.signinHero = value >= 0 && value < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the thisMonth block section.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // nextMonth block: the third SigninReward, same layout as the other two, read into a fresh
        // object.
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ:
                    reader.beginNested();
                    // Created on READ only, so a skipped nextMonth block keeps the SigninRewards
                    // default.
                    events.signinRewards.nextMonth = new SigninReward();
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                // startTime: a single long.
                                events.signinRewards.nextMonth.startTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ:
                                // endTime: a single long.
                                events.signinRewards.nextMonth.endTime = CommonUtils.unpackLong(reader);
                                break;
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // nextMonth drop list in its own nested section.
                    if (reader.available() != 0) {
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                reader.beginNested();
                                // A count of 0 gives an empty list. The columns below then read
                                // nothing but are still consulted while data remains.
                                int dropCount = CommonUtils.unpackSize(reader);
                                events.signinRewards.nextMonth.rewards = new ArrayList<RewardDrop>(dropCount);
                                for (int i = 0; i < dropCount; i++) {
                                    RewardDrop drop = new RewardDrop();
                                    events.signinRewards.nextMonth.rewards.add(drop);
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                int value = CommonUtils.unpackInt(reader);
                                                // itemType ordinal per drop, or DEFAULT.
                                                drop.itemType = value >= 0 && value < ItemType.valuesCached().length
                                                        ? ItemType.valuesCached()[value] : ItemType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                int value = CommonUtils.unpackInt(reader);
                                                // resourceType ordinal per drop, or DEFAULT.
                                                drop.resourceType = value >= 0 && value < ResourceType.valuesCached().length
                                                        ? ResourceType.valuesCached()[value] : ResourceType.DEFAULT;
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                // quantity: an int per drop.
                                                drop.quantity = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                // wasHeroDrop: a boolean per drop.
                                                drop.wasHeroDrop = CommonUtils.unpackBoolean(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            // Rune lists of nextMonth drops inside a nested
                                            // section.
                                            reader.beginNested();
                                            for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                // Counts for every drop first. 1 and 1 give two
                                                // runes, one per drop.
                                                int runeCount = CommonUtils.unpackSize(reader);
                                                drop.rune = new ArrayList<RuneData>(runeCount);
                                                for (int i = 0; i < runeCount; i++) {
                                                    RuneData rune = new RuneData();
                                                    drop.rune.add(rune);
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // iD: a long per rune.
                                                                rune.iD = CommonUtils.unpackLong(reader);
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // type: RuneSetType ordinal or DEFAULT.
                                                                rune.type = value >= 0 && value < RuneSetType.valuesCached().length
                                                                        ? RuneSetType.valuesCached()[value] : RuneSetType.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // slot: RuneEquipSlot ordinal or DEFAULT.
                                                                rune.slot = value >= 0 && value < RuneEquipSlot.valuesCached().length
                                                                        ? RuneEquipSlot.valuesCached()[value] : RuneEquipSlot.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // rarity: Rarity ordinal or DEFAULT.
                                                                rune.rarity = value >= 0 && value < Rarity.valuesCached().length
                                                                        ? Rarity.valuesCached()[value] : Rarity.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                int value = CommonUtils.unpackInt(reader);
                                                                // heroRestriction: UnitType ordinal or DEFAULT.
                                                                rune.heroRestriction = value >= 0 && value < UnitType.valuesCached().length
                                                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // level: an int per rune.
                                                                rune.level = CommonUtils.unpackInt(reader);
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // stars: an int per rune.
                                                                rune.stars = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // nextMonth bonus maps: counts, keys, then value
                                            // columns in a nested section, then pairing.
                                            if (reader.available() != 0) {
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ: {
                                                        List<Integer> bonusSizes = new ArrayList<Integer>();
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                rune.bonuses = new HashMap<String, RuneBonusData>(0);
                                                                // Each rune gets a new map, and its count is
                                                                // recorded by traversal position.
                                                                bonusSizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                                                            }
                                                        }
                                                        // Keys follow all counts. Counts [1, 1] read two
                                                        // strings, one per rune.
                                                        List<List<String>> bonusKeys = new ArrayList<List<String>>();
                                                        int keyIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<String> keys = new ArrayList<String>();
                                                                int keyCount = bonusSizes.get(keyIndex);
                                                                for (int i = 0; i < keyCount; i++) {
                                                                    String key = CommonUtils.unpackString(reader);
                                                                    keys.add(key);
                                                                }
                                                                bonusKeys.add(keys);
                                                                keyIndex++;
                                                            }
                                                        }
                                                        List<List<RuneBonusData>> bonusValues = new ArrayList<List<RuneBonusData>>();
                                                        // Only the value columns sit in this section.
                                                        reader.beginNested();
                                                        int valueIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<RuneBonusData> values = new ArrayList<RuneBonusData>();
                                                                int valueCount = bonusSizes.get(valueIndex);
                                                                for (int i = 0; i < valueCount; i++) {
                                                                    RuneBonusData bonus = new RuneBonusData();
                                                                    values.add(bonus);
                                                                }
                                                                bonusValues.add(values);
                                                                valueIndex++;
                                                            }
                                                        }
                                                        if (reader.available() != 0) {
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                // statType: a string per bonus, with index advancing
                                                                                // per rune.
                                                                                bonus.statType = CommonUtils.unpackString(reader);
                                                                            }
                                                                            index++;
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
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                int value = CommonUtils.unpackInt(reader);
                                                                                // bonusType: RuneBonusType ordinal or DEFAULT.
                                                                                bonus.bonusType = value >= 0 && value < RuneBonusType.valuesCached().length
                                                                                        ? RuneBonusType.valuesCached()[value] : RuneBonusType.DEFAULT;
                                                                            }
                                                                            index++;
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
                                                            switch (shouldReadNext(0x10, reader)) {
                                                                case READ: {
                                                                    int index = 0;
                                                                    for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                                        for (RuneData rune : drop.rune) {
                                                                            for (RuneBonusData bonus : bonusValues.get(index)) {
                                                                                // subLevel: an int per bonus.
                                                                                bonus.subLevel = CommonUtils.unpackInt(reader);
                                                                            }
                                                                            index++;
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
                                                        // Section closed before pairing.
                                                        reader.endNested();
                                                        // Pairs keys with values per rune. A repeated key
                                                        // keeps the later value.
                                                        int entryIndex = 0;
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                List<String> keys = bonusKeys.get(entryIndex);
                                                                List<RuneBonusData> values = bonusValues.get(entryIndex);
                                                                int entryCount = bonusSizes.get(entryIndex);
                                                                for (int i = 0; i < entryCount; i++) {
                                                                    rune.bonuses.put(keys.get(i), values.get(i));
                                                                }
                                                                entryIndex++;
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
                                                switch (shouldReadNext(0x10, reader)) {
                                                    case READ:
                                                        for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                            for (RuneData rune : drop.rune) {
                                                                // fusionPoints: an int per rune.
                                                                rune.fusionPoints = CommonUtils.unpackInt(reader);
                                                            }
                                                        }
                                                        break;
                                                    case STOP:
                                                        return false;
                                                    default:
                                                        break;
                                                }
                                            }
                                            // Closes the nextMonth rune section.
                                            reader.endNested();
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (shouldReadNext(0x10, reader)) {
                                        case READ:
                                            for (RewardDrop drop : events.signinRewards.nextMonth.rewards) {
                                                // tier: an int per nextMonth drop.
                                                drop.tier = CommonUtils.unpackInt(reader);
                                            }
                                            break;
                                        case STOP:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the nextMonth drop-list section.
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
                        switch (shouldReadNext(0x10, reader)) {
                            case READ: {
                                int value = CommonUtils.unpackInt(reader);
                                // signinHero for nextMonth: a UnitType ordinal or DEFAULT.
                                events.signinRewards.nextMonth.signinHero = value >= 0 && value < UnitType.valuesCached().length
                                        ? UnitType.valuesCached()[value] : UnitType.DEFAULT;
                                break;
                            }
                            case STOP:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the nextMonth block section.
                    reader.endNested();
                    break;
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // siginHeroes map: one count, a column of long keys, a column of UnitType ordinals as
        // values, then pairing by position into a fresh HashMap.
        if (reader.available() != 0) {
            switch (shouldReadNext(0x10, reader)) {
                case READ: {
                    List<Integer> sizes = new ArrayList<Integer>();
                    events.signinRewards.siginHeroes = new HashMap<Long, UnitType>(0);
                    sizes.add(Integer.valueOf(CommonUtils.unpackSize(reader)));
                    List<List<Long>> keyLists = new ArrayList<List<Long>>();
                    keyLists.add(new ArrayList<Long>());
                    // Keys first. With a count of 2 the stream holds k0, k1, then two ordinals.
                    int keyCount = sizes.get(0);
                    for (int i = 0; i < keyCount; i++) {
                        Long key = CommonUtils.unpackLong(reader);
                        keyLists.get(0).add(key);
                    }
                    List<List<UnitType>> valueLists = new ArrayList<List<UnitType>>();
                    valueLists.add(new ArrayList<UnitType>());
                    int valueCount = sizes.get(0);
                    for (int i = 0; i < valueCount; i++) {
                        int ordinal = CommonUtils.unpackInt(reader);
                        // Out-of-range ordinals become UnitType.DEFAULT, so the map values are
                        // never null.
                        UnitType value = ordinal >= 0 && ordinal < UnitType.valuesCached().length
                                ? UnitType.valuesCached()[ordinal] : UnitType.DEFAULT;
                        valueLists.get(0).add(value);
                    }
                    List<Long> keys = keyLists.get(0);
                    List<UnitType> values = valueLists.get(0);
                    int entryCount = sizes.get(0);
                    // Duplicate keys keep the later hero.
                    for (int i = 0; i < entryCount; i++) {
                        events.signinRewards.siginHeroes.put(keys.get(i), values.get(i));
                    }
                    break;
                }
                case STOP:
                    return false;
                default:
                    break;
            }
        }
        // Closes the section opened at the top of this method, reached only when no block returned
        // STOP.
        reader.endNested();
        return true;
    }

    /**
     * Reads the V1 layout. Each top-level field follows an int marker of 42, and the reads are
     * nested, so the first missing or mismatched marker ends reading and leaves that field and all
     * later ones at their current values. Counts come from unpackInt, and map entries alternate
     * key and value, unlike the column form of innerRead. With first=true the leading marker check
     * is skipped because the caller already consumed it.
     */
    public void innerReadV1(PacketReader reader, boolean first) throws IOException {
        // && binds tighter than ||, so this reads as first || (available && marker == 42). With
        // first true nothing is consumed. Otherwise one int is read, and any value other than 42
        // is consumed and ends the read.
        if (first || reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
            // events is replaced before delegating, so SpecialEventsRaw.innerReadV1 fills a fresh
            // object. false is passed as its first argument.
            events = new SpecialEventsRaw();
            events.innerReadV1(reader, false);
            // Every marker check consumes an int even when it fails, so a mismatched value is gone
            // before anything else could read it.
            if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                // Count, then longs. A count of zero or less runs no iterations and leaves an
                // empty list.
                int snapshotCount = CommonUtils.unpackInt(reader);
                snapshotEvents = new ArrayList<Long>();
                for (int i = 0; i < snapshotCount; i++) {
                    Long item = CommonUtils.unpackLong(reader);
                    snapshotEvents.add(item);
                }
                if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                    // Entries alternate key then value. For two entries the stream holds k0, v0,
                    // k1, v1, in contrast to the key column then value column that
                    // innerReadFieldTeamLevelEventStarts expects.
                    int startCount = CommonUtils.unpackInt(reader);
                    // A plain HashMap without capacity hint. A repeated key keeps its later value.
                    teamLevelEventStarts = new HashMap<Long, Integer>();
                    for (int i = 0; i < startCount; i++) {
                        Long key = CommonUtils.unpackLong(reader);
                        Integer value = CommonUtils.unpackInt(reader);
                        teamLevelEventStarts.put(key, value);
                    }
                    if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                        // The map becomes a HashMap here, so later writes iterate it in hash
                        // order. Keys decode their ordinals with the TimeType.DEFAULT fallback.
                        int timeCount = CommonUtils.unpackInt(reader);
                        times = new HashMap<TimeType, Long>();
                        for (int i = 0; i < timeCount; i++) {
                            // Each entry is an int ordinal followed by its long value, read
                            // together.
                            int ordinal = CommonUtils.unpackInt(reader);
                            TimeType key = ordinal >= 0 && ordinal < TimeType.valuesCached().length
                                    ? TimeType.valuesCached()[ordinal] : TimeType.DEFAULT;
                            Long value = CommonUtils.unpackLong(reader);
                            times.put(key, value);
                        }
                        if (reader.available() != 0 && CommonUtils.unpackInt(reader) == 42) {
                            // Last field, guarded by its own marker. It is reached only when every
                            // earlier marker matched.
                            int useItemCount = CommonUtils.unpackInt(reader);
                            // Also a HashMap, with keys decoded through
                            // UseItemEventType.valuesCached() or DEFAULT.
                            useItemEventTime = new HashMap<UseItemEventType, Long>();
                            for (int i = 0; i < useItemCount; i++) {
                                int ordinal = CommonUtils.unpackInt(reader);
                                UseItemEventType key = ordinal >= 0 && ordinal < UseItemEventType.valuesCached().length
                                        ? UseItemEventType.valuesCached()[ordinal] : UseItemEventType.DEFAULT;
                                Long value = CommonUtils.unpackLong(reader);
                                useItemEventTime.put(key, value);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the second layout of the top-level fields in the order innerRead reads them. Each
     * field is preceded by the value 0x10. events goes inside a nested section, snapshotEvents is
     * a count plus longs, and each map is a size, a key column and a value column. All five fields
     * are always written, even when a collection is empty.
     */
    @Override
    public void writeData(PacketWriter writer) throws IOException {
        // 0x10 is the value each field reader passes to shouldReadNext, and it is written before
        // every top-level field.
        writer.write(0x10);
        // events is written inside its own nested section through SpecialEventsRaw.writeData,
        // mirroring the beginNested that opens the events READ case.
        writer.beginNested();
        events.writeData(writer);
        writer.endNested();
        writer.write(0x10);
        // The size precedes the elements, and each element is unboxed to long. A null element
        // throws NullPointerException.
        CommonUtils.packInt(writer, snapshotEvents.size());

        for (Long eventId : snapshotEvents) {
            long value;
            value = eventId;
            CommonUtils.packLong(writer, (value));
        }
        writer.write(0x10);
        // Map size first, then the key column, then the value column.
        CommonUtils.packInt(writer, teamLevelEventStarts.size());
        // teamLevelKeyMap maps the map being written to the list of keys in the order they are
        // emitted, and the value loop reads that list back. The lookup uses the map's hashCode, so
        // teamLevelEventStarts must not change between the put and the get below.
        Map<Map<Long, Integer>, List<Long>> teamLevelKeyMap;
        teamLevelKeyMap = new HashMap<Map<Long, Integer>, List<Long>>();
        List<Long> teamLevelKeys;
        teamLevelKeys = new ArrayList<Long>();
        teamLevelKeyMap.put(teamLevelEventStarts, teamLevelKeys);
        // Keys go out in keySet iteration order and are recorded. For a map {7=1, 9=2} iterating 9
        // first, this writes 9, 7 and then 2, 1.
        for (Long key : teamLevelEventStarts.keySet()) {
            long value;
            value = key;
            CommonUtils.packLong(writer, (value));

            teamLevelKeys.add(value);
        }

        // Values are written in the recorded key order, so each value lines up with its key by
        // position.
        for (Long key : teamLevelKeyMap.get(teamLevelEventStarts)) {
            int value;
            // Unboxing get(key) into int throws NullPointerException if the map holds a null value
            // for that key.
            value = teamLevelEventStarts.get(key);
            CommonUtils.packInt(writer, (value));
        }
        writer.write(0x10);
        // Size of times, then an ordinal column and a long column.
        CommonUtils.packInt(writer, times.size());
        Map<Map<TimeType, Long>, List<TimeType>> timesKeyMap;
        timesKeyMap = new HashMap<Map<TimeType, Long>, List<TimeType>>();
        List<TimeType> timesKeys;
        timesKeys = new ArrayList<TimeType>();
        timesKeyMap.put(times, timesKeys);
        // An EnumMap's keySet iterates in ordinal order, so keys ascend by ordinal unless the
        // field holds the HashMap set by innerReadV1.
        for (TimeType key : times.keySet()) {
            TimeType type;
            type = key;
            // Keys are written as ordinals, and the reader turns unknown ordinals back into
            // TimeType.DEFAULT.
            CommonUtils.packInt(writer, (type).ordinal());

            timesKeys.add(type);
        }

        // Values follow in the recorded key order. A null value throws on unboxing to long.
        for (TimeType key : timesKeyMap.get(times)) {
            long value;
            value = times.get(key);
            CommonUtils.packLong(writer, (value));
        }
        writer.write(0x10);
        // useItemEventTime uses the same size, key-column, value-column form as times.
        CommonUtils.packInt(writer, useItemEventTime.size());
        Map<Map<UseItemEventType, Long>, List<UseItemEventType>> useItemKeyMap;
        useItemKeyMap = new HashMap<Map<UseItemEventType, Long>, List<UseItemEventType>>();
        List<UseItemEventType> useItemKeys;
        useItemKeys = new ArrayList<UseItemEventType>();
        useItemKeyMap.put(useItemEventTime, useItemKeys);
        // Keys are recorded as they are written so the value column below follows the same order.
        for (UseItemEventType key : useItemEventTime.keySet()) {
            UseItemEventType type;
            type = key;
            CommonUtils.packInt(writer, (type).ordinal());

            useItemKeys.add(type);
        }

        // Values in recorded key order. A null value throws NullPointerException on unboxing.
        for (UseItemEventType key : useItemKeyMap.get(useItemEventTime)) {
            long value;
            value = useItemEventTime.get(key);
            CommonUtils.packLong(writer, (value));
        }
    }

    /**
     * Writes the V1 layout: packInt(42) before each of the five fields, events via
     * SpecialEventsRaw.writeDataV1, and maps as a size followed by alternating keys and values.
     * This is the shape innerReadV1 reads when first is false.
     */
    @Override
    public void writeDataV1(PacketWriter writer) throws IOException {
        // Leading marker. innerReadV1 with first=false expects an int 42 before events.
        CommonUtils.packInt(writer, 42);

        // events writes its own V1 body, with whatever markers SpecialEventsRaw.writeDataV1 emits.
        events.writeDataV1(writer);
        // Marker before snapshotEvents, matching the second check in innerReadV1.
        CommonUtils.packInt(writer, 42);

        // Count as an int, read back with unpackInt in innerReadV1.
        CommonUtils.packInt(writer, snapshotEvents.size());

        for (Long eventId : snapshotEvents) {
            long value;
            value = eventId;
            CommonUtils.packLong(writer, (value));
        }
        // Marker before teamLevelEventStarts.
        CommonUtils.packInt(writer, 42);

        CommonUtils.packInt(writer, teamLevelEventStarts.size());

        // Each entry writes its key and then its value at once, unlike writeData, which writes
        // every key and then every value. Map iteration order decides entry order.
        for (Map.Entry<Long, Integer> entry : teamLevelEventStarts.entrySet()) {

            CommonUtils.packLong(writer, (entry.getKey()));

            // Unboxing getValue to int throws NullPointerException on a null value.
            CommonUtils.packInt(writer, (entry.getValue()));
        }
        // Marker before times.
        CommonUtils.packInt(writer, 42);

        CommonUtils.packInt(writer, times.size());

        for (Map.Entry<TimeType, Long> entry : times.entrySet()) {

            // Key as ordinal, then value as long. innerReadV1 decodes in that same pairwise order.
            CommonUtils.packInt(writer, (entry.getKey()).ordinal());

            CommonUtils.packLong(writer, (entry.getValue()));
        }
        // Marker before useItemEventTime, the last field innerReadV1 looks for.
        CommonUtils.packInt(writer, 42);

        CommonUtils.packInt(writer, useItemEventTime.size());

        for (Map.Entry<UseItemEventType, Long> entry : useItemEventTime.entrySet()) {

            // Ordinal then long per entry. A null value throws on unboxing.
            CommonUtils.packInt(writer, (entry.getKey()).ordinal());

            CommonUtils.packLong(writer, (entry.getValue()));
        }
    }

    /**
     * Builds "SpecialEventsUpdate [events=..., snapshotEvents=..., teamLevelEventStarts=...,
     * times=..., useItemEventTime=...]" from each field's own toString, in declaration order.
     * String concatenation prints a null field as "null" instead of throwing.
     */
    @Override
    public String toString() {
        String result;
        String eventsText;
        eventsText = "events=";

        // events contributes whatever SpecialEventsRaw.toString returns, so nested detail depends
        // on that class.
        eventsText += events;
        result = eventsText;
        String snapshotEventsText;
        snapshotEventsText = ", snapshotEvents=";
        snapshotEventsText += snapshotEvents;
        result += snapshotEventsText;
        String teamLevelEventStartsText;
        teamLevelEventStartsText = ", teamLevelEventStarts=";
        teamLevelEventStartsText += teamLevelEventStarts;
        result += teamLevelEventStartsText;
        String timesText;
        timesText = ", times=";
        timesText += times;
        result += timesText;
        String useItemEventTimeText;
        useItemEventTimeText = ", useItemEventTime=";
        useItemEventTimeText += useItemEventTime;
        result += useItemEventTimeText;

        // The class label and brackets are added once, around the joined field texts.
        return "SpecialEventsUpdate [" + result + "]";
    }

    /**
     * Static access to the message name both constructors pass to GruntMessage, usable without an
     * instance.
     */
    public static String getFullName_Static() {
        return FULL_NAME;
    }

}
