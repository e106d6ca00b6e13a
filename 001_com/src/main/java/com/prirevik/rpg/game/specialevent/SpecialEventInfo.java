/*
 * Builds one special event from its JSON definition and answers questions about its schedule,
 * display text and user-targeting criteria. load fills the fields in a fixed order: the disabled
 * flag, then the first time range whose server filter matches, then optional targeting, then
 * display info, then the id. Any malformed input goes through ensure and ends the load with an
 * IllegalArgumentException. Once loaded, refresh reports the event's next begin or end time to a
 * SpecialEventsHelperState and runs the subclass hook while the event is active. The static
 * loaders for rewards, discounts and enum filters are shared with subclasses.
 */
package com.prirevik.rpg.game.specialevent;

import com.badlogic.gdx.utils.JsonValue;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MailExtra;
import com.prirevik.rpg.network.messages.MailExtraDataType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;

import java.util.Collections;
import java.util.List;

public class SpecialEventInfo {
    /**
     * Schedule in the same units as the "now" passed to refresh; all three come from the first
     * matching timeRange entry and stay 0 if none matched.
     */
    public long                                visibleAfter              = 0;
    public long                                begin                     = 0;
    public long                                end                       = 0;

    public SpecialEventType                    type                      = SpecialEventType.GENERIC;

    /**
     * Stays false unless userTargeting carries an explicit "snapshotCriteria" key.
     */
    public boolean                             snapshotCriteria;

    public String                              title                     = "";
    public String                              image                     = "";
    public String                              summary                   = "";
    public String                              details                   = "";
    public String                              button                    = "";
    public String                              action                    = "";
    public boolean                             hidden                    = false;
    public int                                 sortIndex                 = 0;
    
    // a/b testing
    public String                              abTestCategory;
    /**
     * Category and group are filled together from an AB_TEST_GROUP target; with no such target
     * they keep their Java defaults (null and 0).
     */
    public int                                 abTestGroup;
    public boolean                             hasTappedInfoButton;

    /**
     * Boxed, but getID and SpecialEvents unbox it, so it must not be null; load assigns it from
     * "id" only after every other section has loaded.
     */
    public Long                                eventID                   = 0L;
    public Long                                timeLastSeen              = 0L;

    // Criteria
    public Long                                minUserAge                = -1L;
    /**
     * Every min/max criterion starts at -1 and keeps that value unless a range target names it
     * through TargetAttribute; "eq" sets both ends of a pair.
     */
    public Long                                maxUserAge                = -1L;
    public Integer                             minUserPurchases          = -1;
    public Integer                             maxUserPurchases          = -1;
    public Integer                             minUserSpend              = -1;
    public Integer                             maxUserSpend              = -1;
    public Long                                minTimeSinceUserSpend     = -1L;
    public Long                                maxTimeSinceUserSpend     = -1L;
    public Integer                             minUserLevel              = -1;
    public Integer                             maxUserLevel              = -1;
    /**
     * Filled from USER_ID "string" targets and REGISTERED_DATE targets respectively; both start as
     * empty ranges.
     */
    public SparseRange                         userIDRange               = new SparseRange();
    public SparseRange                         RegisterdDateList         = new SparseRange();
    public String                              promoCode                 = "";
    /**
     * Both come from one COMPLETION_COUNT target ("need_amount" and "previous_event_id");
     * otherwise they stay -1.
     */
    public Integer                             completionCount           = -1;
    public Long                                completionPreviousID      = -1l;

    /**
     * Example with begin=100, end=200: at now=50 the state is asked to refresh by 100; at now=150
     * or now=200 (end is inclusive) it is asked to refresh by 200 and refreshInternal runs. At
     * now=201 nothing is reported, so a finished event no longer affects when the state expires.
     */
    final public void refresh(long now, SpecialEventsHelperState currentEranState) {
        if (this.end >= now) {
            if (this.begin > now) {
                currentEranState.refreshAtOrBefore(this.begin);
            } else {
                currentEranState.refreshAtOrBefore(this.end);
                refreshInternal(now, currentEranState);
            }
        }
    }

    /**
     * Subclass hook, called by refresh only while begin <= now <= end, after the end time has been
     * reported to the state.
     */
    protected void refreshInternal(long now, SpecialEventsHelperState currentEranState) {
        // do nothing by default
    }

    /**
     * Base events accept every user; the snapshot time and tutorial flags are there for subclasses
     * that narrow eligibility.
     */
    public boolean isUserEligibleInternal(IUser<?> user, long snapshotTime, boolean hasCompletedTutorialStageOne, boolean hasFinishedTutorial, boolean hasCompletedTutorialStageFive) {
        return true;
    }

    /**
     * Tags mail extras with where they came from: a promo code replaces "Event" and the type name,
     * but the event id is always the third value.
     */
    protected void modifyExtraInternal(MailExtra extra) {
        if(this.promoCode.isEmpty()) {
            extra.data.put(MailExtraDataType.REASON, "Event");
            extra.data.put(MailExtraDataType.REASON_SUB_1, type.name());
            extra.data.put(MailExtraDataType.REASON_SUB_2, Long.toString(this.eventID));
        } else {
            extra.data.put(MailExtraDataType.REASON, "promo code");
            extra.data.put(MailExtraDataType.REASON_SUB_1, this.promoCode);
            extra.data.put(MailExtraDataType.REASON_SUB_2, Long.toString(this.eventID));
        }
        // Set on both branches, so every extra this method touches is flagged as an event extra.
        extra.data.put(MailExtraDataType.IS_EVENT, Boolean.toString(true));
    }

    public List<RewardDrop> getRewards() {
        return Collections.emptyList();
    }

    public boolean isLadderRewards() {
        return false;
    }

    /**
     * Returns false, with only type changed, when the event is disabled or no time range matches
     * serverID. Returns true only after display info and id are also set. A missing "id" or a
     * malformed section throws instead of returning false.
     */
    boolean load(SpecialEventType type, JsonValue eventJson, int serverID) {
        this.type = type;
        // A missing "disabled" key counts as enabled.
        if (!eventJson.has("disabled") || !eventJson.getBoolean("disabled")) {
            if (loadTimeRanges(eventJson.get("timeRange"), serverID)) {
                if (eventJson.has("userTargeting")) {
                    // Targeting is optional; without it every criterion keeps its -1 or empty
                    // default.
                    loadTargeting(eventJson.get("userTargeting"));
                }
                // displayInfo is not optional: it is read whether or not targeting was present.
                loadDisplayInformation(eventJson.get("displayInfo"));

                this.eventID = Long.valueOf(eventJson.getLong("id"));
                return true;
            }
        }
        return false;
    }

    /**
     * The first entry whose server filter contains serverID wins; later entries are not examined,
     * so their order in the JSON matters.
     */
    private boolean loadTimeRanges(JsonValue json, int serverID) {
        ensure(json.isArray(), "specialevent.timeRange must be an array");
        for (JsonValue timeRangeJson : json) {
            if (loadTimeRange(timeRangeJson, serverID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A matching entry copies start, end and visibleAfter into this event. A non-matching entry
     * changes nothing, and the loop tries the next one.
     */
    private boolean loadTimeRange(JsonValue json, int serverID) {
        ensure(json.isObject(), "specialevent.timeRange.[] must be an object");

        String serverIDFilterStr = json.getString("serverFilter");
        SparseRange serverIDFilter = new SparseRange();
        try {
            serverIDFilter.loadFromString(serverIDFilterStr);
        } catch (NumberFormatException nfe) {
            // Rewraps the parse failure so that every load error reaches the caller as
            // IllegalArgumentException with the bad string in the message.
            SpecialEventInfo.ensure(false, "Improperly formatted specialevent::timeRange.serverFilter: " + serverIDFilterStr);
        }
        if (serverIDFilter.contains(serverID)) {
            this.begin = json.getLong("start");
            this.end = json.getLong("end");
            this.visibleAfter = json.getLong("visibleAfter");
            return true;
        }
        return false;
    }

    /**
     * sortIndex, hidden, title, image and summary must be present (the libGDX getters without a
     * default throw when the key is missing); details, buttonDest and buttonText fall back to "".
     */
    private void loadDisplayInformation(JsonValue json) {
        ensure(json.isObject(), "specialevent.displayInfo must be an object");
        this.sortIndex = json.getInt("sortIndex");
        this.hidden = json.getBoolean("hidden");
        this.title = json.getString("title");
        this.image = json.getString("image");
        this.summary = json.getString("summary");
        this.details = json.getString("details", "");
        this.action = json.getString("buttonDest", "");
        this.button = json.getString("buttonText", "");
    }

    private void loadTargeting(JsonValue json) {
        ensure(json.isObject(), "specialevent.userTargeting must be an object");
        loadTargets(json.get("targets"));
        // Without the key the field keeps its current value rather than being reset.
        if (json.has("snapshotCriteria")) {
            snapshotCriteria = json.getBoolean("snapshotCriteria");
        }
    }

    private void loadTargets(JsonValue json) {
        ensure(json.isArray(), "specialevent.userTargeting.targets must be an array");
        for (JsonValue targetJson : json) {
            loadTarget(targetJson);
        }
    }

    /**
     * Picks the branch by which key the target holds, checked in a fixed order: "string",
     * "abTestGroup", "completionCountGroup", "RegisteredDateRange", then "range". Each branch
     * insists that "kind" matches it, so for example a USER_ID kind carrying a "range" object
     * fails at the TargetAttribute lookup.
     */
    private void loadTarget(JsonValue json) {
        ensure(json.isObject(), "specialevent::target must be object");
        String kind = json.getString("kind");
        if (json.has("string")) {
            ensure(kind.equals("USER_ID"), "specialevent::target.string is unsupported for specialevent::target.kind " + kind);
            String string = json.getString("string");
            try {
                userIDRange.loadFromString(string);
            } catch (NumberFormatException nfe) {
                SpecialEventInfo.ensure(false, "Improperly formatted specialevent::target.string: " + string);
            }
        } else if (json.has("abTestGroup")) {
            ensure(kind.equals("AB_TEST_GROUP"), "specialevent::target.abTestGroup is unsupported for specialevent::target.kind " + kind);
            JsonValue abTestGroupJson = json.get("abTestGroup");
            ensure(abTestGroupJson.isObject(), "specialevent::target.abTestGroup must be a JSON object");
            this.abTestCategory = abTestGroupJson.getString("category");
            this.abTestGroup = abTestGroupJson.getInt("group");
        } else if (json.has("completionCountGroup")) {
            ensure(kind.equals("COMPLETION_COUNT"), "specialevent::target.completionCountGroup is unsupported for specialevent::target.kind " + kind);
            JsonValue completionCountJson = json.get("completionCountGroup");
            ensure(completionCountJson.isObject(), "specialevent::target.completionCountGroup must be a JSON object");
            this.completionCount = completionCountJson.getInt("need_amount");
            this.completionPreviousID = completionCountJson.getLong("previous_event_id") ;
        }else if (json.has("RegisteredDateRange")) {
            ensure(kind.equals("REGISTERED_DATE"), "specialevent::target.RegisteredDateRange is unsupported for specialevent::target.kind " + kind);
            JsonValue RegisteredDateRange = json.get("RegisteredDateRange");

            try {
                // Missing bounds fall back to 0 and the constant on the next line; the bounds are
                // given as strings, and anything non-numeric is reported through ensure.
                long from = 0L;
                long to = 2524575600000L;
                if (RegisteredDateRange.has("from"))
                    from = Long.parseLong(RegisteredDateRange.getString("from"));
                if (RegisteredDateRange.has("to"))
                    to = Long.parseLong(RegisteredDateRange.getString("to"));
                // Every REGISTERED_DATE target adds its span to the same list, so several targets
                // widen the accepted dates rather than replace them.
                RegisterdDateList.unionRange(from, to);
            } catch (NumberFormatException nfe) {
                SpecialEventInfo.ensure(false, "Improperly formatted specialevent::target.RegisteredDateRange: " + RegisteredDateRange);
            }

        }
        else {
            // Only reached when none of the special keys is present; the range object needs both
            // "kind" and "value", and a missing value throws before the attribute is checked.
            JsonValue rangeJson = json.get("range");
            ensure(rangeJson.isObject(), "specialevent::target.range must be a JSON object");
            String rangeKind = rangeJson.getString("kind");
            long rangeValue = rangeJson.getLong("value");
            // An unknown kind gives null rather than an exception, which the next ensure turns
            // into a load error.
            TargetAttribute targetAttribute = CommonUtils.tryValueOf(TargetAttribute.class, kind, null);
            ensure(targetAttribute != null, "specialevent::target.range is not supported by specialevent::target.kind " + kind);
            // Strict bounds become inclusive ones: with value 5, "gt" sets the minimum to 6 and
            // "lt" sets the maximum to 4, while "eq" sets both to 5.
            switch (rangeKind) {
                case "ge":
                    targetAttribute.setMin(this, rangeValue);
                    break;
                case "le":
                    targetAttribute.setMax(this, rangeValue);
                    break;
                case "gt":
                    targetAttribute.setMin(this, rangeValue + 1);
                    break;
                case "lt":
                    targetAttribute.setMax(this, rangeValue - 1);
                    break;
                case "eq":
                    targetAttribute.setMin(this, rangeValue);
                    targetAttribute.setMax(this, rangeValue);
                    break;
                default:
                    ensure(false, "Unknown specialevent::target.range.kind: " + rangeKind);
            }
        }
    }

    /**
     * Builds a drop with a required quantity and a tier that defaults to 0. Exactly one of
     * resourceType or itemType is set, according to "kind"; the other stays unset. Unknown kinds
     * or unknown enum names throw.
     */
    protected static RewardDrop loadReward(JsonValue json) {
        RewardDrop reward = null;
        ensure(json.isObject(), "specialevent::reward must be an object");
        reward = new RewardDrop();
        reward.quantity = json.getInt("quantity");
        reward.tier = json.getInt("tier", 0);

        String kind = json.getString("kind");
        switch (kind) {
            case "RESOURCE":
                reward.resourceType = CommonUtils.tryValueOf(ResourceType.class, json.getString("resourceType"), null);
                ensure(reward.resourceType != null, "specialevent::reward.resourceType must be valid");
                break;
            case "ITEM":
                reward.itemType = CommonUtils.tryValueOf(ItemType.class, json.getString("itemType"), null);
                ensure(reward.itemType != null, "specialevent::reward.itemType must be valid");
                break;
            default:
                ensure(false, "Unsupported specialevent::reward.kind: " + kind);
        }
        return reward;
    }

    /**
     * Converts a percentage off into a price multiplier: percentOff 25 gives 0.75, 0 gives 1.0 and
     * 100 gives 0.0.
     */
    protected static MultiplierDouble loadDiscount(JsonValue json) {
        int percentOff = json.getInt("percentOff");
        double priceMultiplier = (100.0 - percentOff) / 100.0;
        return new MultiplierDouble(priceMultiplier);
    }
    
    /**
     * Appends to the caller's list, so values already present are kept. Each array element must be
     * an object whose enumName field names a constant of enumType. When one element fails, the
     * elements before it have already been added.
     */
    protected static <E extends Enum<E>> void loadEnumFilter(Class<E> enumType, List<E> enumList, JsonValue json, String enumName) {
        ensure(json.isArray(), "an enum filter must be an array.");
        for (JsonValue enumJson : json) {
            ensure(enumJson.isObject(), "enum filter elements must be objects.");
            E enumValue = CommonUtils.tryValueOf(enumType, enumJson.getString(enumName), null);
            ensure(enumValue != null, "Invalid enum filter type");
            enumList.add(enumValue);
        }
        
    }

    /**
     * The single failure path for loading: it throws IllegalArgumentException, which aborts
     * whichever load call is running.
     */
    protected static void ensure(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public long getVisibleAfter() {
        return this.visibleAfter;
    }

    public long getBegin() {
        return this.begin;
    }

    public long getEnd() {
        return this.end;
    }

    public SpecialEventType getType() {
        return this.type;
    }
    
    public boolean isSnapshotCriteria() {
        return this.snapshotCriteria;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImage() {
        return this.image;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getDetails() {
        return this.details;
    }

    public String getButton() {
        return this.button;
    }

    public String getAction() {
        return this.action;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    /**
     * Unboxes eventID.
     */
    public long getID() {
        return this.eventID;
    }
    
    /**
     * The criteria getters return the boxed fields as they are, so -1 means that no target set the
     * value.
     */
    public Long getMinUserAge() {
        return this.minUserAge;
    }
    
    public Long getMaxUserAge() {
        return this.maxUserAge;
    }
    
    public Integer getMinUserPurchases() {
        return this.minUserPurchases;
    }
    
    public Integer getMaxUserPurchases() {
        return this.maxUserPurchases;
    }
    
    public Integer getMinUserSpend() {
        return this.minUserSpend;
    }
    
    public Integer getMaxUserSpend() {
        return this.maxUserSpend;
    }
    
    public Long getMinTimeSinceUserSpend() {
        return this.minTimeSinceUserSpend;
    }
    
    public Long getMaxTimeSinceUserSpend() {
        return this.maxTimeSinceUserSpend;
    }
    
    public Integer getMinUserLevel() {
        return this.minUserLevel;
    }
    
    public Integer getMaxUserLevel() {
        return this.maxUserLevel;
    }
    
    /**
     * Returns the live range object, not a copy; changing it changes this event's targeting.
     */
    public SparseRange getUserIDRange() {
        return this.userIDRange;
    }    
    
    public SparseRange getRegisterdDateList() {
        return this.RegisterdDateList;
    }
    
    public String getPromoCode() {
        return this.promoCode;
    }
    
}
