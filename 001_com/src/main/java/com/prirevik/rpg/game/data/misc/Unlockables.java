package com.prirevik.rpg.game.data.misc;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.UnitType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The team level at which each {@link Unlockable} opens, read from unlockables.tab.
 */
public class Unlockables extends GeneralStats<Unlockable, Unlockables.Col> {

    private static final Unlockables INSTANCE = new Unlockables();

    /** Columns of unlockables.tab. */
    enum Col {
        TEAM_LEVEL
    }

    private Map<Unlockable, Integer> teamLevels;

    private Unlockables() {
        super(new EnumKeys<>(Unlockable.class), new EnumKeys<>(Col.class));
        parseStats("unlockables.tab");
    }

    public static Unlockables get() {
        return INSTANCE;
    }

    @Override
    protected void initStats(int rowCount, int columnCount) {
        teamLevels = new EnumMap<Unlockable, Integer>(Unlockable.class);
    }

    @Override
    protected void saveStat(Unlockable row, Col col, String value) {
        // An unparseable level keeps the unlockable closed at every team level.
        teamLevels.put(row, ParseUtil.parseIntOr(value, Integer.MAX_VALUE));
    }

    /** An unlockable without a row never opens. */
    public static int getTeamLevelReq(Unlockable unlockable) {
        Integer level = INSTANCE.teamLevels.get(unlockable);
        return level == null ? Integer.MAX_VALUE : level;
    }

    /** A null unlockable stands for something that needs no unlocking. */
    public static boolean isUnlocked(Unlockable unlockable, IUser<?> user) {
        return unlockable == null || user.getTeamLevel() >= getTeamLevelReq(unlockable);
    }

    public static boolean isGameModeUnlocked(IUser<?> user, GameMode mode, ModeDifficulty difficulty) {
        return isUnlocked(Unlockable.getUnlockableForGameMode(mode, difficulty), user);
    }

    public static boolean isBossPitUnlocked(IUser<?> user, UnitType boss, ModeDifficulty difficulty) {
        return isUnlocked(Unlockable.getUnlockableForBossPit(boss, difficulty), user);
    }

    public static boolean isChestUnlocked(IUser<?> user, ChestType chest) {
        return isUnlocked(Unlockable.getUnlockableForChests(chest), user);
    }

    public static boolean isNormalCampaignChapterUnlocked(IUser<?> user, int chapter) {
        return chapter == 0 || isUnlocked(Unlockable.getUnlockableForChapter(chapter), user);
    }

    /** Merchants without an unlockable give null, which counts as unlocked. */
    public static Unlockable getMerchantUnlockable(MerchantType merchant) {
        switch (merchant) {
            case NORMAL:
                return Unlockable.TRADER;
            case PEDDLER:
                return Unlockable.PEDDLER;
            case BLACK_MARKET:
                return Unlockable.BLACK_MARKET;
            case BAZAAR:
                return Unlockable.BAZAAR;
            case SOULMART:
                return Unlockable.SOULMART;
            case FIGHT_PIT:
                return Unlockable.FIGHT_PIT;
            case COLISEUM:
                return Unlockable.COLISEUM;
            case EXPEDITIONS:
                return Unlockable.EXPEDITION;
            case GUILD_WAR:
                return Unlockable.GUILD_WAR;
            default:
                return null;
        }
    }
}
