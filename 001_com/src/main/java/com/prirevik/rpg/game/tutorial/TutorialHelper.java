/*
 * Keeps a registry of every tutorial act and routes tutorial work to the acts a user holds. The
 * static blocks fill ACTS, keyed by act type and then by version, and fail class loading if two
 * acts claim the same type and version; they also build a fixed priority order of act types. At
 * run time, most helpers look up the user's act record for a type, resolve the registered act
 * through getTutorialAct, skip completed acts, and then delegate a transition, flag check,
 * narrator or pointer query, or clear. Narrator and pointer results are cached in shared static
 * lists until markPointersAndNarratorsDirty is called. Delayed work is scheduled as tween
 * callbacks on the app's tween manager, and the step-forcing helpers send ChangeTutorialStep
 * messages through the network provider.
 */
package com.prirevik.rpg.game.tutorial;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.game.objects.IUserTutorialAct;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserProperty;
import com.prirevik.rpg.network.messages.ChangeTutorialStep;
import com.prirevik.rpg.network.messages.PPEEvent;
import com.prirevik.rpg.network.messages.TutorialActType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.widgets.NarratorView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class TutorialHelper {
    /**
     * Analytics event name, sent by the listener in init when the INTRO act reports ACT_COMPLETE
     * on the client.
     */
    public static final String TUTORIAL_FINISHED_EVENT = "TutorialFinished";

    private static final Log LOG = LogHelper.getCallerLog();

    /**
     * All of the acts, organized by type and then version.
     */
    private static final Map<TutorialActType, Map<Integer, AbstractTutorialAct>> ACTS = new EnumMap<TutorialActType, Map<Integer, AbstractTutorialAct>>(TutorialActType.class);

    /**
     * Mapping from a unit type (for a legendary quest) to the tutorial act type.
     */
    private static final Map<UnitType, TutorialActType> LEGENDARY_HERO_TO_QUEST_MAP = new EnumMap<UnitType, TutorialActType>(UnitType.class);

    /**
     * Set by addTutorialAct on a duplicate type and version and checked only at the end of the
     * first static block, so every duplicate is logged before the single exception is thrown.
     */
    private static boolean errorAddingTutorialActs = false;

    static {
        // Every act type gets an empty version map before any act is registered, so
        // addTutorialAct, getTutorialAct and getMaxVersion can call ACTS.get(type) without a null
        // check, even for types that have no acts.
        for (TutorialActType type : TutorialActType.values()) {
            Map<Integer, AbstractTutorialAct> acts = new HashMap<Integer, AbstractTutorialAct>();
            ACTS.put(type, acts);
        }

        // Registration order does not affect lookup. Each act only needs a unique pair of getType
        // and getVersion, and a repeated pair sets errorAddingTutorialActs.
        addTutorialAct(new StoryActV1());
        addTutorialAct(new EvilWizardStory());
        addTutorialAct(new GiantPlantStory());
        addTutorialAct(new GoldenColossusStory());

        addTutorialAct(new LegendaryQuestInfoActV1());

        // Legendary Quest stories
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.BROZERKER, TutorialActType.LQ_BROZERKER));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.MEDUSA, TutorialActType.LQ_MEDUSA));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DUST_DEVIL, TutorialActType.LQ_DUST_DEVIL));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.FAITH_HEALER, TutorialActType.LQ_FAITH_HEALER));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DARK_DRACUL, TutorialActType.LQ_DARK_DRAKUL));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.CATAPULT_KNIGHT, TutorialActType.LQ_CATAPULT_KNIGHT));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.NINJA_DWARF, TutorialActType.LQ_NINJA_DWARF));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SNAP_DRAGON, TutorialActType.LQ_SNAP_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.POLEMASTER, TutorialActType.LQ_POLEMASTER));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.ZOMBIE_SQUIRE, TutorialActType.LQ_ZOMBIE_SQUIRE));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.MAGIC_DRAGON, TutorialActType.LQ_MAGIC_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.GROOVY_DRUID, TutorialActType.LQ_GROOVY_DRUID));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DRAGON_LADY, TutorialActType.LQ_DRAGON_LADY));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SHADOW_ASSASSIN, TutorialActType.LQ_SHADOW_ASSASSIN));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.ELECTROYETI, TutorialActType.LQ_ELECTROYETI));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.FROST_GIANT, TutorialActType.LQ_FROST_GIANT));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.UNSTABLE_UNDERSTUDY, TutorialActType.LQ_UNSTABLE_UNDERSTUDY));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.HYDRA, TutorialActType.LQ_HYDRA));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.BARDBARIAN, TutorialActType.LQ_BARDBARIAN));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.AQUATIC_MAN, TutorialActType.LQ_AQUATIC_MAN));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DRUIDINATRIX, TutorialActType.LQ_DRUIDINATRIX));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.CENTAUR_OF_ATTENTION, TutorialActType.LQ_CENTAUR_OF_ATTENTION));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.MOON_DRAKE, TutorialActType.LQ_MOON_DRAKE));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.COSMIC_ELF, TutorialActType.LQ_COSMIC_ELF));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SAVAGE_CUTIE, TutorialActType.LQ_SAVAGE_CUTIE));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.BONE_DRAGON, TutorialActType.LQ_BONE_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SNIPER_WOLF, TutorialActType.LQ_SPIRIT_WOLF));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.RABID_DRAGON, TutorialActType.LQ_RABID_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.ORC_MONK, TutorialActType.LQ_ORC_MONK));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.ROLLER_WARRIOR, TutorialActType.LQ_ROLLER_WARRIOR));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.UNICORGI, TutorialActType.LQ_UNICORGI));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.PIRATE, TutorialActType.LQ_PIRATE));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DWARVEN_ARCHER, TutorialActType.LQ_DWARVEN_ARCHER));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SATYR, TutorialActType.LQ_SATYR));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SKELETON_KING, TutorialActType.LQ_SKELETON_KING));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DARK_HORSE, TutorialActType.LQ_DARK_HORSE));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DEEP_DRAGON, TutorialActType.LQ_DEEP_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.STORM_DRAGON, TutorialActType.LQ_STORM_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.MINOTAUR, TutorialActType.LQ_MINOTAUR));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SPIKEY_DRAGON, TutorialActType.LQ_SPIKEY_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.CRIMSON_WITCH, TutorialActType.LQ_CRIMSON_WITCH));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DEMON_TOTEM, TutorialActType.LQ_DEMON_TOTEM));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.GENIE, TutorialActType.LQ_GENIE));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.ETERNAL_ENCHANTER, TutorialActType.LQ_ETERNAL_ENCHANTER));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.DRAGZILLA, TutorialActType.LQ_DRAGZILLA));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.RAGING_REVENANT, TutorialActType.LQ_RAGING_REVENANT));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.ANGELIC_HERALD, TutorialActType.LQ_ANGELIC_HERALD));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.WEREDRAGON, TutorialActType.LQ_WEREDRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.VULTURE_DRAGON, TutorialActType.LQ_VULTURE_DRAGON));
        addTutorialAct(new LegendaryQuestStoryAct(UnitType.SOJOURNER_SORCERESS, TutorialActType.LQ_SOJOURNER_SORCERESS));

        // Acts that share a type must return different versions from getVersion, or the duplicate
        // check in addTutorialAct rejects the later one.
        addTutorialAct(new IntroTutorialActV0());
        addTutorialAct(new IntroTutorialActV1());
        addTutorialAct(new PowerUseActV1());
        addTutorialAct(new AchievementsActV1());
        addTutorialAct(new UnlockHeroActV1());
        addTutorialAct(new PromoteHeroActV1());
        addTutorialAct(new DailyQuestActV1());
        addTutorialAct(new PowerPointsActV1());
        addTutorialAct(new CraftingActV1());
        addTutorialAct(new EquippingHeroActV1());
        addTutorialAct(new EvolvingHeroActV1());
        addTutorialAct(new AutoFightActV1());
        addTutorialAct(new ArenaActV1());
        addTutorialAct(new MysticClosetActV1());
        addTutorialAct(new EnchantingActV1());
        addTutorialAct(new CryptRaidActV1());
        addTutorialAct(new TempleYoursActV1());
        addTutorialAct(new TempleInviteActV1());
        addTutorialAct(new BossPitActV1());
        addTutorialAct(new GuildWarActV1());
        addTutorialAct(new RuneShrineActV1());
        addTutorialAct(new RunesActV1());
        addTutorialAct(new RuneFusionActV1());

        addTutorialAct(new MysticClosetActV2());

        addTutorialAct(new DefaultTutorialAct());

        // Throwing from a static initializer makes class initialization fail, so the first use of
        // TutorialHelper raises ExceptionInInitializerError, and later uses raise
        // NoClassDefFoundError.
        if (errorAddingTutorialActs) {
            throw new RuntimeException(
                    "There was an error intalizing TutorialHelper. See previous log messages. Make sure getVersion and getType are correct on any new tutorial acts you've created.");
        }

    }

    /**
     * On a duplicate, the act registered first stays in the map and the new one is dropped. The
     * legendary hero mapping is updated only when the act is actually stored.
     */
    private static void addTutorialAct(AbstractTutorialAct act) {
        Map<Integer, AbstractTutorialAct> actList = ACTS.get(act.getType());
        int version = act.getVersion();

        AbstractTutorialAct prevVersion = actList.get(version);
        if (prevVersion != null) {
            LOG.fatal("There already exists a tutorial with the same type and version of " + act.getClass() + " it is " + prevVersion.getClass());
            errorAddingTutorialActs = true;
        } else {
            actList.put(version, act);

            // If two legendary acts report the same hero unit type, the one registered later
            // replaces the earlier entry in the hero map.
            if (act instanceof LegendaryQuestStoryAct) {
                UnitType heroType = ((LegendaryQuestStoryAct) act).getHeroUnitType();
                LEGENDARY_HERO_TO_QUEST_MAP.put(heroType, act.getType());
            }
        }
    }

    /**
     * Listens for the tutorial transitions and passes them on to the proper act + version.
     */
    public static void init() {
        // Must be called once, after which every TutorialTransitionEvent reaches the user's acts.
        // The act handling runs before the analytics check, so the INTRO act has already processed
        // the ACT_COMPLETE transition when the event is tracked.
        EventHelper.addEventListener(TutorialTransitionEvent.class, new EventListener<TutorialTransitionEvent>() {
            @Override
            public void onEvent(TutorialTransitionEvent event) {
                // The analytics branch fires only on the client, only for ACT_COMPLETE, and only
                // when the transition data's TYPE entry equals INTRO.
                onTutorialTransition(event.getUser(), event.getTransition(), event.getTransitionData());

                // Client only
                if (CommonUtils.isOnClient() && event.getTransition() == TutorialTransition.ACT_COMPLETE
                        && TutorialActType.INTRO.equals(event.getTransitionData().get(TransitionDataType.TYPE))) {
                    ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).analyticsTrackEvent(TUTORIAL_FINISHED_EVENT);
                }
            }

        });

        // Track analytics events when the team level passes certain thresholds
        EventHelper.addEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {

            @Override
            public void onEvent(UserChangeEvent event) {
                // Compares the level carried by the event with the local user's current team
                // level, so a threshold fires only when this change crosses it. For example, going
                // from 4 to 11 tracks TL5, TL7 and TL10 but not TL15, and going from 11 to 12
                // tracks nothing.
                if (CommonUtils.isOnClient() && event.getProperty() == UserProperty.TEAM_LEVEL) {
                    int oldV = event.getPrevTeamLevel();
                    int newV = RPG.app.getYourUser().getTeamLevel();
                    if (oldV < 5 && newV >= 5) {
                        RPG.app.analyticsTrackEvent(PPEEvent.TL5.name());
                    }
                    if (oldV < 7 && newV >= 7) {
                        RPG.app.analyticsTrackEvent(PPEEvent.TL7.name());
                    }
                    if (oldV < 10 && newV >= 10) {
                        RPG.app.analyticsTrackEvent(PPEEvent.TL10.name());
                    }
                    if (oldV < 15 && newV >= 15) {
                        RPG.app.analyticsTrackEvent(PPEEvent.TL15.name());
                    }
                }
            }
        });

    }

    /**
     * Resolves a user's act record to the shared registered act by type and then version. The
     * outer get is never null because every enum type was pre-filled, but an unregistered version
     * throws IllegalArgumentException instead of returning null.
     */
    public static AbstractTutorialAct getTutorialAct(IUserTutorialAct act) {
        AbstractTutorialAct result = ACTS.get(act.getType()).get(act.getVersion());

        if (result == null) {
            throw new IllegalArgumentException("No tutorial acts registered for type: " + act.getType() + ", version: " + act.getVersion());
        }

        return result;
    }

    /**
     * Every act the user holds that is not yet completed receives the same transition, so several
     * acts can react to one event. Acts the user lacks and acts already completed are skipped.
     */
    private static void onTutorialTransition(IUser<?> user, TutorialTransition transition, Map<TransitionDataType, Object> transitionData) {
        for (TutorialActType type : TutorialActType.valuesCached()) {
            IUserTutorialAct act = user.getTutorialAct(type);
            if (act == null) {
                continue;
            } else {
                AbstractTutorialAct completeCheckAct = getTutorialAct(act);
                if (completeCheckAct.isCompleted(user, act)) {
                    continue;
                } else {
                    completeCheckAct.onTutorialTransition(user, act, transition, transitionData);
                }
            }
        }
    }

    /**
     * Uses the same rule as completedTutorialAct, so a user with no INTRO act counts as having
     * completed it.
     */
    public static boolean completedIntroTutorial(IUser<?> user) {
        return completedTutorialAct(user, TutorialActType.INTRO);
    }

    /**
     * A missing act counts as completed and returns true. Otherwise the registered act decides
     * from the user's record.
     */
    public static boolean completedTutorialAct(IUser<?> user, TutorialActType type) {
        IUserTutorialAct act = user.getTutorialAct(type);
        return (act == null) ? true : getTutorialAct(act).isCompleted(user, act);
    }

    /**
     * Scans the registered version numbers for the type. Because the scan starts at 0, a type with
     * no registered acts yields 0, and the result is never below 0.
     */
    public static int getMaxVersion(TutorialActType act) {
        int maxVersion = 0;
        for (int version : ACTS.get(act).keySet()) {
            maxVersion = Math.max(maxVersion, version);
        }
        return maxVersion;
    }

    /**
     * Shortcut that checks the flag for the local player's user.
     */
    public static boolean isFlagSet(TutorialFlag flag) {
        return isFlagSet(RPG.app.getYourUser(), flag);
    }

    /**
     * Returns true as soon as any uncompleted act the user holds reports the flag. Completed acts
     * and types the user lacks never contribute.
     */
    public static boolean isFlagSet(IUser<?> user, TutorialFlag flag) {
        for (TutorialActType type : TutorialActType.valuesCached()) {
            IUserTutorialAct act = user.getTutorialAct(type);
            if (act == null) {
                continue;
            }

            AbstractTutorialAct completedCheckAct = getTutorialAct(act);
            if (completedCheckAct.isCompleted(user, act)) {
                continue;
            }

            boolean result = completedCheckAct.isFlagSet(user, act, flag);
            if (result) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the order in which updatePointersAndNarrators asks acts for narrators and pointers. The
     * first uncompleted act that yields anything is the only one shown.
     */
    private static com.badlogic.gdx.utils.Array<TutorialActType> TUTORIAL_PRIOIRTY = new com.badlogic.gdx.utils.Array<TutorialActType>();
    static {
        // The default tutorial has the highest priority
        TUTORIAL_PRIOIRTY.add(TutorialActType.DEFAULT);

        TUTORIAL_PRIOIRTY.add(TutorialActType.STORY);

        TUTORIAL_PRIOIRTY.add(TutorialActType.EVIL_WIZARD_STORY);
        TUTORIAL_PRIOIRTY.add(TutorialActType.GIANT_PLANT_STORY);
        TUTORIAL_PRIOIRTY.add(TutorialActType.GOLD_COLOSSUS_STORY);

        TUTORIAL_PRIOIRTY.add(TutorialActType.INTRO);

        TUTORIAL_PRIOIRTY.add(TutorialActType.POWER_USE);

        TUTORIAL_PRIOIRTY.add(TutorialActType.ACHIEVEMENTS);

        TUTORIAL_PRIOIRTY.add(TutorialActType.UNLOCK_HERO);

        TUTORIAL_PRIOIRTY.add(TutorialActType.PROMOTE_HERO);

        TUTORIAL_PRIOIRTY.add(TutorialActType.DAILY_QUEST);

        TUTORIAL_PRIOIRTY.add(TutorialActType.POWER_POINTS);

        TUTORIAL_PRIOIRTY.add(TutorialActType.CRAFTING);

        TUTORIAL_PRIOIRTY.add(TutorialActType.EQUIPPING_HERO);

        TUTORIAL_PRIOIRTY.add(TutorialActType.EVOLVING_HERO);

        TUTORIAL_PRIOIRTY.add(TutorialActType.AUTO_FIGHT);

        TUTORIAL_PRIOIRTY.add(TutorialActType.FIGHT_PIT);

        TUTORIAL_PRIOIRTY.add(TutorialActType.ENCHANTING);

        TUTORIAL_PRIOIRTY.add(TutorialActType.CRYPT);

        TUTORIAL_PRIOIRTY.add(TutorialActType.BOSS_PIT);

        TUTORIAL_PRIOIRTY.add(TutorialActType.GUILD_WAR);

        TUTORIAL_PRIOIRTY.add(TutorialActType.RUNE_SHRINE);

        TUTORIAL_PRIOIRTY.add(TutorialActType.RUNES);

        TUTORIAL_PRIOIRTY.add(TutorialActType.RUNE_FUSION);

        TUTORIAL_PRIOIRTY.add(TutorialActType.MYSTIC_CLOSET);

        TUTORIAL_PRIOIRTY.add(TutorialActType.MYSTIC_CLOSET_EQUIP);

        // Append any remaining act types not listed above, at the lowest priority
        for (TutorialActType type : TutorialActType.valuesCached()) {
            if (type != TutorialActType.DEFAULT && !TUTORIAL_PRIOIRTY.contains(type, true)) {
                TUTORIAL_PRIOIRTY.add(type);
            }
        }
    }

    // Cached pointers and narrators, rebuilt when marked dirty
    private static boolean pointersAndNarratorsDirty = true;
    /**
     * These lists are returned directly by getNarrators and getPointers, so callers hold the same
     * objects that are cleared and refilled on the next rebuild.
     */
    private static List<Narrator> narrators = new ArrayList<Narrator>();
    private static List<TutorialPointerInfo> pointers = new ArrayList<TutorialPointerInfo>();

    /**
     * Must be called whenever tutorial state changes what should be shown. Until then,
     * getNarrators and getPointers keep returning the previously built lists.
     */
    public static void markPointersAndNarratorsDirty() {
        pointersAndNarratorsDirty = true;
    }

    /**
     * Rebuilds only when dirty. The cache is not keyed by user, so a clean cache returns whatever
     * was built for the last user passed in. Acts are consulted in TUTORIAL_PRIOIRTY order, and an
     * uncompleted act that adds nothing lets the search continue to the next type.
     */
    private static void updatePointersAndNarrators(IUser<?> user) {
        if (!pointersAndNarratorsDirty) {
            return;
        }

        narrators.clear();
        pointers.clear();

        // Only one tutorial will be showing at a time, and tutorials are ordered by priority
        // So we don't need to ask all tutorials if they have narrators/pointers

        for (TutorialActType type : TUTORIAL_PRIOIRTY) {
            IUserTutorialAct act = user.getTutorialAct(type);
            if (act == null) {
                continue;
            }
            AbstractTutorialAct completedCheckAct = getTutorialAct(act);
            if (completedCheckAct.isCompleted(user, act)) {
                continue;
            }

            completedCheckAct.getNarrators(user, act, narrators);
            completedCheckAct.getPointers(user, act, pointers);

            // Both lists start empty and the loop stops at the first act that adds anything, so
            // non-empty lists here always come from this single act.
            if (narrators.size() > 0 || pointers.size() > 0) {
                break;
            }
        }

        // The flag is cleared even when no act produced anything, so empty lists are cached too
        // until the next markPointersAndNarratorsDirty call.
        pointersAndNarratorsDirty = false;
    }

    public static List<Narrator> getNarrators(IUser<?> user) {
        updatePointersAndNarrators(user);

        return narrators;
    }

    public static List<TutorialPointerInfo> getPointers(IUser<?> user) {
        updatePointersAndNarrators(user);

        return pointers;
    }

    /**
     * Calls clear on the registered act objects. These instances live in ACTS and are shared by
     * every user that holds the same type and version, not copied for this user.
     */
    public static void clearUserData(IUser<?> user) {
        for (TutorialActType type : TutorialActType.valuesCached()) {
            IUserTutorialAct act = user.getTutorialAct(type);
            if (act == null) {
                continue;
            } else {
                AbstractTutorialAct completeCheckAct = getTutorialAct(act);
                if (completeCheckAct.isCompleted(user, act)) {
                    continue;
                } else {
                    completeCheckAct.clear();
                }
            }
        }
    }

    /**
     * Goes through getNarrators, so it may trigger a rebuild of the cached lists for this user.
     */
    public static boolean isNarratorShowing(IUser<?> user, NarratorLocation location) {
        List<Narrator> narrators = getNarrators(user);
        if (narrators != null) {
            for (Narrator narrator : narrators) {
                if (narrator.getLocation() == location) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNarratorShowing(IUser<?> user) {
        List<Narrator> narrators = getNarrators(user);
        return (narrators != null && !narrators.isEmpty());
    }

    /**
     * A null act gives false here, whereas completedTutorialAct treats a missing act as completed.
     */
    public static boolean isActCompleted(IUser<?> user, IUserTutorialAct act) {
        if (act != null) {
            AbstractTutorialAct completeCheckAct = getTutorialAct(act);
            return completeCheckAct.isCompleted(user, act);
        }
        return false;
    }

    /**
     * Returns the first narrator at the given location in list order, or null if none matches.
     */
    public static Narrator getNarratorForLocation(List<Narrator> nars, NarratorLocation location) {
        for (Narrator nar : nars) {
            if (nar.getLocation() == location) {
                return nar;
            }
        }
        return null;
    }

    /**
     * Starts a timed tutorial event which goes off after a delay.
     * 
     * On the attack screen the attack screen runs the timer. Otherwise a "global" event is started which goes off on whatever screen we're on.
     */
    public static void startCombatTimerEvent(float time) {
        // Picks the timer owner from the screen that is current at call time. A later screen
        // change does not move an already started timer.
        BaseScreen screen = RPG.app.getScreenManager().getScreen();

        if (screen instanceof AttackScreen) {
            AttackScreen atScreen = (AttackScreen) screen;
            atScreen.startGenericTutorialEventTimer(time);
        } else {
            startGlobalTimerEvent(time);
        }
    }

    /**
     * Dispatches a GENERIC_TIMER_EVENT tutorial transition after the given delay.
     */
    public static void startGlobalTimerEvent(float ip) {
        // The callback reads the user and the screen when it fires, not when it is scheduled, so
        // it acts on whatever screen is current after the delay.
        Tween delayedTween = Tween.call(new TweenCallback() {

            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                RPGMain app = RPG.app;
                // The transition is dispatched before updateForTutorial, so the screen refresh
                // already sees any step change the acts made for GENERIC_TIMER_EVENT.
                EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(app.getYourUser(), TutorialTransition.GENERIC_TIMER_EVENT));
                app.getScreenManager().getScreen().updateForTutorial();
            }
        }).delay(ip);

        RPG.app.getTweenManager().add(delayedTween);
    }

    // Whether a delayed updateForTutorial is already scheduled
    private static boolean updateIsQueued = false;

    /**
     * Uses a 0.01 delay, which defers the update to a later tween manager update instead of
     * running it inline.
     */
    public static void updateForTutorialDelayed() {
        updateForTutorialDelayed(0.01f);
    }

    /**
     * Coalesces requests: while one callback is pending, further calls are ignored along with
     * their own delays. For example, a call with 0.01 followed at once by a call with 0.5
     * schedules only the 0.01 update.
     */
    public static void updateForTutorialDelayed(float delay) {
        if (!updateIsQueued) {
            Tween delayedTween = Tween.call(new TweenCallback() {

                @Override
                public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                    RPG.app.getScreenManager().getScreen().updateForTutorial();
                    // The flag is reset after updateForTutorial returns, so a request made during
                    // that update is ignored rather than queued.
                    updateIsQueued = false;
                }
            }).delay(delay);
            ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getTweenManager().add(delayedTween);
            updateIsQueued = true;
        }
    }

    /**
     * Uses the cached pointer list for the local user and searches the stage root by each
     * pointer's actor name. Group.findActor also searches nested groups, so a matching actor
     * anywhere in the tree counts as showing.
     */
    public static boolean isAnyPointerShowing() {
        Group stage = RPG.app.getStage().getRoot();

        for (TutorialPointerInfo pointerInfo : getPointers(RPG.app.getYourUser())) {
            if (stage.findActor(pointerInfo.getActorTutorialName()) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the INTRO act's max step to the server and then restarts the app with the user's ID.
     * The local act record's step is not changed here. A user without an INTRO act gets no message
     * and no restart.
     */
    public static void finishIntroForced() {
        IUserTutorialAct act = RPG.app.getYourUser().getTutorialAct(TutorialActType.INTRO);
        if (act == null) {
            return;
        }
        AbstractTutorialAct tut = getTutorialAct(act);
        ChangeTutorialStep rd = new ChangeTutorialStep();
        rd.step = tut.getMaxStep();
        rd.type = act.getType();
        ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getNetworkProvider().sendMessage(rd);
        RPG.app.restart(RPG.app.getYourUser().getID(), 0);

    }

    /**
     * Sets the STORY act and every act whose registered class is a BossStoryAct to the same step
     * i, sending one message per act and updating each local record.
     */
    public static void setStoryStep(int i) {
        User user = RPG.app.getYourUser();
        IUserTutorialAct act = user.getTutorialAct(TutorialActType.STORY);
        if (act != null) {
            ChangeTutorialStep rd = new ChangeTutorialStep();
            rd.step = i;
            rd.type = act.getType();
            ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getNetworkProvider().sendMessage(rd);
            act.setStep(i);
        }

        TutorialActType[] types = TutorialActType.values();

        for (TutorialActType type : types) {
            IUserTutorialAct act1 = user.getTutorialAct(type);
            if (act1 != null) {
                AbstractTutorialAct tut = getTutorialAct(act1);
                if (tut instanceof BossStoryAct) {
                    ChangeTutorialStep rd1 = new ChangeTutorialStep();
                    rd1.step = i;
                    rd1.type = act1.getType();
                    ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getNetworkProvider().sendMessage(rd1);
                    act1.setStep(i);
                }
            }

        }
    }

    /**
     * Each held act is set to the smaller of 10000 and its max step. For example, a max step of 12
     * sends 12, while a max step of 20000 sends 10000. Each act sends one message and updates its
     * local record.
     */
    public static void finishAllTutorials() {
        User user = RPG.app.getYourUser();
        for (TutorialActType type : TutorialActType.values()) {
            IUserTutorialAct act = user.getTutorialAct(type);
            if (act == null) {
                continue;
            }
            int target = 10000;
            AbstractTutorialAct tut = getTutorialAct(act);
            target = Math.min(target, tut.getMaxStep());
            ChangeTutorialStep rd = new ChangeTutorialStep();
            rd.step = target;
            rd.type = act.getType();
            ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getNetworkProvider().sendMessage(rd);
            act.setStep(target);

        }

    }

    public static int getMaxStep(IUserTutorialAct act) {
        return getTutorialAct(act).getMaxStep();
    }

    /**
     * ENCHANTING and CRYPT map to R1_0, and every other type, including all legendary quest types,
     * maps to R1.
     */
    public static ContentUpdate getContentUpdate(TutorialActType act) {
        switch (act) {
            case ENCHANTING:
            case CRYPT:
                return ContentUpdate.R1_0;
            default:
                return ContentUpdate.R1;
        }
    }

    /**
     * Clicks the narrators after a one second delay.
     */
    public static void autoProgressNarrator() {
        // The screen is looked up when the tween fires, so the click goes to whatever screen is
        // current one second later.
        Tween delayedTween = Tween.call(new TweenCallback() {

            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                RPG.app.getScreenManager().getScreen().clickNarrators();
            }
        }).delay(1.0f);

        ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getTweenManager().add(delayedTween);
    }

    /**
     * Returns null for any unit type that has no registered LegendaryQuestStoryAct.
     */
    public static TutorialActType getLegendaryQuestTutorialTypeForHero(UnitType type) {
        return LEGENDARY_HERO_TO_QUEST_MAP.get(type);
    }

    /**
     * Returns the user's existing record unchanged if there is one. Otherwise it creates a record
     * at the highest registered version for the type, or 0 when none is registered, with the
     * user's ID and marked for update.
     */
    public static IUserTutorialAct addTutorialAct(IUser<?> user, TutorialActType type) {
        IUserTutorialAct act = user.getTutorialAct(type);
        if (act == null) {
            act = user.makeNewTutorialAct(type);
            act.setVersion(getMaxVersion(type));
            act.setUserID(user.getID());
            act.setShouldUpdate(true);
        }

        return act;
    }

    /**
     * Has the same effect as addTutorialAct, whose null check repeats this one, but discards the
     * resulting record.
     */
    public static void addTutorialIfMissing(IUser<?> user, TutorialActType type) {
        IUserTutorialAct act = user.getTutorialAct(type);
        if (act == null) {
            addTutorialAct(user, type);
        }
    }

    /**
     * Loops over the enum array rather than the user's own act collection, and removes any held
     * act whose registered act reports REMOVE for this user.
     */
    public static void removeUnneededTutorials(IUser<?> user) {
        for (TutorialActType type : TutorialActType.values()) {
            IUserTutorialAct act = user.getTutorialAct(type);
            if (act != null) {
                AbstractTutorialAct tutAct = getTutorialAct(act);
                AbstractTutorialAct.TutCompletionState state = tutAct.getCompletionState(user, act);

                if (state == AbstractTutorialAct.TutCompletionState.REMOVE) {
                    user.removeTutorial(type);
                }
            }
        }
    }

    /**
     * Close callback shared by narrators that continue on tap. It dispatches
     * GENERIC_TAP_TO_CONTINUE for the local user first and then refreshes the current screen, so
     * the refresh sees the updated step.
     */
    public static final NarratorView.NarratorCloseCallback GENERIC_TAP_TO_CONTINUE_LISTENER = new NarratorView.NarratorCloseCallback() {
        @Override
        public void onClose() {
            RPGMain app = (RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener();
            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(app.getYourUser(), TutorialTransition.GENERIC_TAP_TO_CONTINUE));
            app.getScreenManager().getScreen().updateForTutorial();
        }
    };
}
