package com.prirevik.rpg.util;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.game.data.HeroSort;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.network.NetworkProvider;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.SettingsSync;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * User preferences as stored on the local device
 */
public enum UserPref {

	/**
	 * Music enabled
	 */
	MUSIC_ENABLED(true, false),

	/**
	 * Sound enabled
	 */
	SOUND_ENABLED(true, false),

	/**
	 * Free stamina notification enabled
	 */
	NOTIF_FREE_STAMINA(true, false),

	/**
	 * Store Restock notification enabled
	 */
	NOTIF_STORE_RESTOCK(true, false),

	/**
	 * Stamina is full notification enabled
	 */
	NOTIF_STAMINA_FULL(true, false),

	/**
	 * Power points full notification enabled
	 */
	NOTIF_POWER_POINTS_FULL(true, false),

	/**
	 * Arena rewards warning notification enabled
	 */
	NOTIF_FIGHT_PIT_REWARDS_WARNING(true, false),

	/**
	 * Fight Pit promotion notification enabled
	 */
	NOTIF_FIGHT_PIT_PROMOTION(true, false),

	/**
	 * Fight Pit demotion warning notification enabled
	 */
	NOTIF_FIGHT_PIT_DEMOTION_WARNING(true, false),

	/**
	 * Crypt Raiding is ending soon notification enabled
	 */
	NOTIF_CRYPT_RAID_ENDING(true, false),

	/**
	 * Global Chat Preview is displayed
	 */
	GLOBAL_CHAT_PREVIEW_ON(true, false),

	/**
	 * Guild Chat Preview is displayed
	 */
	GUILD_CHAT_PREVIEW_ON(true, false),

	/**
	 * All push notifications preference
	 */
	ALL_PUSH_NOTIFICATIONS(true, false),

	/**
	 * Music Level
	 */
	MUSIC_LEVEL(100, false),

	/**
	 * Sound Level
	 */
	SOUND_LEVEL(100, false),

	/**
	 * VIP Chat Preview is displayed
	 */
	VIP_CHAT_PREVIEW_ON(true, false),

	/**
	 * Titan temple invite notification enabled
	 */
	NOTIF_TITAN_TEMPLE_INVITE(true, false),

	/**
	 * Server updates notification enabled
	 */
	NOTIF_SERVER_UPDATES(true, false),

	/**
	 * GuildWar notification enabled
	 */
	NOTIF_GUILD_WAR(true, false),

	/**
	 * Guild Chat notification enabled
	 */
	NOTIF_GUILD_CHAT(false, true),

	/**
	 * Guild Wall Chat Preview is displayed
	 */
	GUILD_WALL_CHAT_PREVIEW_ON(true, true),

	/**
	 * Personal message Preview is displayed
	 */
	PERSONAL_MESSAGE_PREVIEW_ON(true, true),

	/**
	 * Guild Chat Private enabled
	 */
	GUILD_PRIVATE_CHAT(false, true),

	/**
	 * Global Chat Private enabled
	 */
	GLOBAL_PRIVATE_CHAT(true, true),

	/**
	 * Guild Wall Chat notification enabled
	 */
	NOTIF_GUILD_WALL_CHAT(false, true),
	
	/*
	 * Personal Message notification enabled
	 */
	NOTIF_PRIVATE_CHAT(true, true),

	/**
	 * Last magic challenges difficulty used
	 */
	CHALLENGES_MAGIC_DIFFICULTY(1, true),

	/**
	 * Last dragons challenges difficulty used
	 */
	CHALLENGES_DRAGONS_DIFFICULTY(1, true),

	/**
	 * Last physical challenges difficulty used
	 */
	CHALLENGES_PHYSICAL_DIFFICULTY(1, true),

	/**
	 * Last Mountain Caves difficulty used
	 */
	MOUNTAIN_CAVES_DIFFICULTY(1, true),

	/**
	 * Last Mountain Summit difficulty used
	 */
	MOUNTAIN_SUMMIT_DIFFICULTY(1, true),

	/**
	 * Last boss pit wizard difficulty used
	 */
	BOSS_PIT_WIZARD_DIFFICULTY(1, true),

	/**
	 * Last boss pit plant difficulty used
	 */
	BOSS_PIT_PLANT_DIFFICULTY(1, true),

	/**
	 * Last boss pit colossus difficulty used
	 */
	BOSS_PIT_COLOSSUS_DIFFICULTY(1, true),
	
	/**
	 * Rune trader tray state
	 */
	RUNE_OFFERING_TRAY_SHOW_SETS(false, false),
	
	/**
	 * Sort preference for the hero collection
	 */
	HERO_SORT(0, true),
	
	/**
	 * Open/closed state of the chat dropdown
	 */
    CHAT_DROPDOWN_OPEN(false, true),
    
	;

	/**
	 * Key under which the device-wide preferences file is stored; changing it orphans every value
	 * already saved on devices.
	 */
	public static final String USER_PREFS_KEY = "UserPrefs";

	/**
	 * Device-wide store, null until initialize() runs; until then getters return defaults and
	 * setters do nothing.
	 */
	private static Preferences prefs = null;

	/**
	 * One store per user ID, filled by initializeUser(); a user with no entry reads defaults and
	 * cannot save.
	 */
	private static Map<Long, Preferences> userPrefs = new HashMap<Long, Preferences>();

	/**
	 * Device-wide keys that initialize() found missing and wrote defaults for; the first server
	 * value of each fills it.
	 */
	private static Set<String> defaultedPrefs = new HashSet<String>();

	/**
	 * Only one of defaultVal or defaultInt is meaningful, chosen by which constructor built the
	 * constant; isBoolean records which.
	 */
	private boolean defaultVal = true;
	private boolean isBoolean = true;
	private int defaultInt = 0;

	private boolean userSpecific = false;

	/**
	 * Int-valued preference; userSpecific decides whether it lives in the per-user store or the
	 * device-wide one.
	 */
	UserPref(int defaultInt, boolean userSpecific) {
		isBoolean = false;
		this.defaultInt = defaultInt;
		this.userSpecific = userSpecific;
	}

	UserPref(boolean defaultVal, boolean userSpecific) {
		isBoolean = true;
		this.defaultVal = defaultVal;
		this.userSpecific = userSpecific;
	}

	/**
	 * @return the int value for this user preference
	 */
	public final int getInt() {
		if (userSpecific) {
			Preferences specificPrefs = userPrefs.get(RPG.app.getYourUser().getID());
			// A missing key falls back to defaultInt rather than the store's own zero default, so
			// a difficulty preference reads 1 before it was ever set.
			if (specificPrefs == null || !specificPrefs.contains(name())) {
				return defaultInt;
			}
			return specificPrefs.getInteger(name());
		} else {
			if (prefs == null) {
				return defaultInt;
			}

			// No contains() check here: initialize() writes every missing device-wide key, so
			// after it runs the key always exists.
			return prefs.getInteger(name());
		}
	}

	/**
	 * @return the default int value for this user preference
	 */
	public final int getDefaultInt() {
		return defaultInt;
	}

	/**
	 * @return the value for this user preference
	 */
	public final boolean get() {
		if (userSpecific) {
			Preferences specificPrefs = userPrefs.get(RPG.app.getYourUser().getID());
			// Falls back to defaultVal for a missing key, so preferences defaulting to true read
			// true rather than the store's false.
			if (specificPrefs == null || !specificPrefs.contains(name())) {
				return defaultVal;
			}
			return specificPrefs.getBoolean(name());
		} else {
			if (prefs == null) {
				return defaultVal;
			}

			return prefs.getBoolean(name());
		}
	}

	/**
	 * @return the default value for this user preference
	 */
	public final boolean getDefault() {
		return defaultVal;
	}

	/**
	 * Sets the value for this preference, and also updates it on the server
	 *
	 * @param value to set
	 */
	public final void set(boolean value) {
		set(value, true);
	}

	/**
	 * Sets the int value for this preference, and also updates it on the server
	 *
	 * @param value to set
	 */
	public final void set(int value) {
		set(value, true);
	}

	/**
	 * Sets the value of this preference locally, optionally also sending it to the server
	 *
	 * @param value to set
	 * @param alsoSendToServer whether to sync the value to the server
	 */
	private void set(boolean value, boolean alsoSendToServer) {
		if (userSpecific) {
			// Requires a current user; for a user not yet initialised the write is silently
			// dropped and nothing is sent to the server.
			Preferences specificPrefs = userPrefs.get(RPG.app.getYourUser().getID());

			if (specificPrefs == null) {
				return;
			}

			specificPrefs.putBoolean(name(), value);
			specificPrefs.flush();
		} else {
			if (prefs == null) {
				return;
			}

			prefs.putBoolean(name(), value);
			prefs.flush();
		}

		// Reached only when the local write happened, so the server never receives a value the
		// device failed to store.
		if (alsoSendToServer) {
			final RPGMain app = RPG.app;
			if (app != null) {
				final NetworkProvider provider = app.getNetworkProvider();
				if (provider != null) {
					final SettingsSync settings = new SettingsSync();
					// Booleans travel as ints, 1 for true and 0 for false, matching the == 1 test
					// in initializeUser().
					settings.settings.put(name(), value ? 1 : 0);
					provider.sendMessage(settings);
				}
			}
		}
	}

	/**
	 * Sets the int value of this preference locally, optionally also sending it to the server
	 *
	 * @param value to set
	 * @param alsoSendToServer whether to sync the value to the server
	 */
	private void set(int value, boolean alsoSendToServer) {
		if (userSpecific) {
			Preferences specificPrefs = userPrefs.get(RPG.app.getYourUser().getID());

			if (specificPrefs == null) {
				return;
			}

			specificPrefs.putInteger(name(), value);
			specificPrefs.flush();
		} else {
			if (prefs == null) {
				return;
			}

			prefs.putInteger(name(), value);
			prefs.flush();
		}

		if (alsoSendToServer) {
			final RPGMain app = RPG.app;
			if (app != null) {
				final NetworkProvider provider = app.getNetworkProvider();
				if (provider != null) {
					final SettingsSync settings = new SettingsSync();
					// The raw int is sent, e.g. a difficulty index or a HeroSort ordinal.
					settings.settings.put(name(), value);
					provider.sendMessage(settings);
				}
			}
		}
	}

	/**
	 * Initializes the preferences from the device
	 */
	public static void initialize(Preferences toSet) {
		// Must run before initializeUser(), which reads prefs for device-wide keys.
		prefs = toSet;

		for (UserPref pref : UserPref.values()) {
			// Writes defaults without syncing to the server, so a fresh install does not overwrite
			// the account's stored settings, and remembers them for initializeUser() to fill.
			if (!pref.userSpecific && !prefs.contains(pref.name())) {
				defaultedPrefs.add(pref.name());
				if (pref.isBoolean) {
					pref.set(pref.defaultVal, false);
				} else {
					pref.set(pref.defaultInt, false);
				}
			}
		}
	}

	/**
	 * Registers the store for a user and applies server settings; user-specific values from the
	 * server always win, device-wide ones only fill gaps.
	 */
	public static void initializeUser(long userId, Preferences toSet, Map<String, Integer> settings) {
		// Registered before the loop because set() looks the store up by the current user's ID;
		// this assumes userId is that user.
		userPrefs.put(userId, toSet);
		Iterator<Map.Entry<String, Integer>> it = settings.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Integer> setting = it.next();

			// Unknown keys from the server are ignored instead of throwing, so the server can hold
			// settings this client does not know.
			UserPref pref = CommonUtils.tryValueOf(UserPref.class, setting.getKey(), null);
			if (pref != null) {
				if (pref.userSpecific) {
					if (pref.isBoolean) {
						// Any value other than 1, including 0 or 2, becomes false. A null value in
						// the map would fail on unboxing.
						pref.set(setting.getValue() == 1, false);
					} else {
						pref.set(setting.getValue(), false);
					}
				} else {
					// Server values only fill in device-wide prefs missing from the local file
					// before initialize() wrote their defaults
					if (defaultedPrefs.remove(setting.getKey())) {
						if (pref.isBoolean) {
							pref.set(setting.getValue() == 1, false);
						} else {
							pref.set(setting.getValue(), false);
						}
					}
				}
			}
		}
		// Each set() already flushes; this extra flush also covers the case where no setting was
		// applied.
		toSet.flush();
	}

	/**
	 * Gets the preference associated with a given notification type
	 */
	public static UserPref getPrefForNotif(final NotificationHelper.NotificationType notifType) {
		UserPref retval = null;

		switch (notifType) {
		case FREE_STAMINA:
			retval = NOTIF_FREE_STAMINA;
			break;
		case STORE_RESTOCK:
			retval = NOTIF_STORE_RESTOCK;
			break;
		case STAMINA_FULL:
			retval = NOTIF_STAMINA_FULL;
			break;
		case POWER_POINTS_FULL:
			retval = NOTIF_POWER_POINTS_FULL;
			break;
		case FIGHT_PIT_REWARDS_WARNING:
			retval = NOTIF_FIGHT_PIT_REWARDS_WARNING;
			break;
		case FIGHT_PIT_PROMOTION:
			retval = NOTIF_FIGHT_PIT_PROMOTION;
			break;
		case FIGHT_PIT_DEMOTION_WARNING:
			retval = NOTIF_FIGHT_PIT_DEMOTION_WARNING;
			break;
		case CRYPT_RAID_ENDING:
			retval = NOTIF_CRYPT_RAID_ENDING;
			break;
		case TITAN_TEMPLE_INVITE:
			retval = NOTIF_TITAN_TEMPLE_INVITE;
			break;
		case SERVER_UPDATES:
			retval = NOTIF_SERVER_UPDATES;
			break;
		case GUILD_WAR:
		// All guild war notification kinds share one preference, so turning it off mutes all
		// three.
		case GUILD_WAR_REG_WARNING:
		case GUILD_WAR_REG_START:
			retval = NOTIF_GUILD_WAR;
			break;
		case GUILD_CHAT:
			retval = NOTIF_GUILD_CHAT;
			break;
		case GUILD_WALL_CHAT:
			retval = NOTIF_GUILD_WALL_CHAT;
			break;
		case PRIVATE_CHAT:
			retval = NOTIF_PRIVATE_CHAT;
			break;
		case ALL_PUSH_NOTIFICATIONS:
			retval = ALL_PUSH_NOTIFICATIONS;
			break;
		default:
			break;
		}

		// Null for notification types without a preference; callers must handle it.
		return retval;
	}

	public static UserPref getPrefForChatRoom(final ChatRoomType chatRoomType) {
		UserPref retval = null;

		switch (chatRoomType) {
		case GUILD:
			retval = GUILD_CHAT_PREVIEW_ON;
			break;
		case GLOBAL:
			retval = GLOBAL_CHAT_PREVIEW_ON;
			break;
		case VIP:
			retval = VIP_CHAT_PREVIEW_ON;
			break;
		case GUILD_WALL:
			retval = GUILD_WALL_CHAT_PREVIEW_ON;
			break;
		case PERSONAL_MESSAGE:
			retval = PERSONAL_MESSAGE_PREVIEW_ON;
			break;
		default:
			break;
		}

		return retval;
	}

	private static UserPref getPrefForModeDifficulty(GameMode mode, UnitType bossEnumVal) {
		UserPref pref = null;
		switch (mode) {
		case CHALLENGES_MAGIC_IMMUNE:
			pref = UserPref.CHALLENGES_MAGIC_DIFFICULTY;
			break;
		case CHALLENGES_ONLY_DRAGONS:
			pref = UserPref.CHALLENGES_DRAGONS_DIFFICULTY;
			break;
		case CHALLENGES_PHYSICAL_IMMUNE:
			pref = UserPref.CHALLENGES_PHYSICAL_DIFFICULTY;
			break;
		case THE_MOUNTAIN_CAVES:
			pref = UserPref.MOUNTAIN_CAVES_DIFFICULTY;
			break;
		case THE_MOUNTAIN_SUMMIT:
			pref = UserPref.MOUNTAIN_SUMMIT_DIFFICULTY;
			break;
		// Boss pit difficulty is kept per boss; any other boss yields null and nothing is stored.
		case BOSS_PIT:
			if (bossEnumVal == UnitType.NPC_EVIL_WIZARD) {
				pref = UserPref.BOSS_PIT_WIZARD_DIFFICULTY;
			} else if (bossEnumVal == UnitType.NPC_GIANT_PLANT) {
				pref = UserPref.BOSS_PIT_PLANT_DIFFICULTY;
			} else if (bossEnumVal == UnitType.NPC_GOLD_COLOSSUS) {
				pref = UserPref.BOSS_PIT_COLOSSUS_DIFFICULTY;
			}
			break;
		default:
			break;
		}

		return pref;
	}

	/**
	 * Stores the last used difficulty for the given mode (and boss, for the boss pit)
	 */
	public static void setDifficulty(GameMode mode, ModeDifficulty difficulty, UnitType bossEnumVal) {
		final UserPref pref = getPrefForModeDifficulty(mode, bossEnumVal);
		if (pref != null) {
			// Stores the difficulty index, which getDifficulty() reads back through
			// ModeDifficulty.get().
			pref.set(difficulty.getIndex());
		}
	}

	/**
	 * Gets the last used difficulty for the given mode (and boss, for the boss pit)
	 */
	public static ModeDifficulty getDifficulty(GameMode mode, UnitType bossEnumVal) {
		ModeDifficulty difficulty = ModeDifficulty.ONE;

		final UserPref pref = getPrefForModeDifficulty(mode, bossEnumVal);
		if (pref != null) {
			// Clamped to 1..count of difficulties, so a stale or out-of-range stored value such as
			// 0 or 99 still maps to a real difficulty.
			difficulty = ModeDifficulty.get(MathUtils.clamp(pref.getInt(), 1, ModeDifficulty.values().length));
		}

		// Quick check to see if the user has all the unlocks for the difficulty they're trying to access
		if (mode == GameMode.BOSS_PIT) {
			if (!Unlockables.isBossPitUnlocked(RPG.app.getYourUser(), bossEnumVal, difficulty)) {

				Gdx.app.log("UserPref",
					"Could not use stored difficulty: " + difficulty + " for " + bossEnumVal + " because of boss pit locks, returning: ModeDifficulty.ONE");
				difficulty = ModeDifficulty.ONE;
			}
		} else {
			if (!Unlockables.isGameModeUnlocked(RPG.app.getYourUser(), mode, difficulty)) {

				Gdx.app.log("UserPref",
					"Could not use stored difficulty: " + difficulty + " because of mode locks, returning: ModeDifficulty.ONE");
				difficulty = ModeDifficulty.ONE;
			}
		}

		return difficulty;
	}

	/**
	 * Saves the last selected sort option for the hero collection
	 */
	public static void setPreferredHeroSort(HeroSort selected) {
		// Saved by ordinal, so reordering HeroSort constants changes which sort a saved value
		// refers to.
		HERO_SORT.set(selected.ordinal());
	}

	/** @return the user's preferred sort option for the hero collection */
	public static HeroSort getPreferredHeroSort() {
		// Clamped to a valid index, e.g. a stored 7 with 5 sorts gives index 4, so removing a sort
		// option cannot cause an out-of-bounds error.
		int idx = MathUtils.clamp(HERO_SORT.getInt(), 0, HeroSort.values().length - 1);
		return HeroSort.values()[idx];
	}
}
