/*
 * Runs raid-ticket battles on the client for one or more campaign levels, records the results on
 * the user, sends them to the network provider and shows them as rows in a bordered window. Both
 * constructors build a RaidAllInformation and call setup. setup sizes the content area and calls
 * doRaidRequest, which rolls loot, experience and gold for every raid. When more than one raid was
 * requested, doMultipleAnimation plays a timed sequence of single rows that ends in layoutFull.
 * Otherwise layoutFull runs at once. The rows table is shared by every tween callback and by
 * layoutFull, and each of them clears it before adding rows.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.CampaignLootHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.SpecialEventsHelperState;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.RaidAllTicketResults;
import com.prirevik.rpg.network.messages.RaidOutcome;
import com.prirevik.rpg.network.messages.RaidTicketResults;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Window listing the outcome of each raid plus a bonus row for the extra loot returned when the
 * raid outcome is recorded.
 */
public class RaidTicketOutcomeWindow extends BorderedWindow {
    /**
     * Chooses the message that is sent: the whole RaidAllTicketResults when true, or only its
     * first RaidTicketResults when false.
     */
    private boolean isRaidAll;
    /**
     * Its levels drive the raid loop, and its totalRaids chooses between the animated sequence and
     * the direct full layout.
     */
    private CampaignHelper.RaidAllInformation raidAllInfo;
    /**
     * Container that the tween callbacks and layoutFull empty and refill, so whichever runs last
     * decides what is visible.
     */
    private Table rows;

    /**
     * Seconds between scheduled steps. With three raids, the single rows appear at 0, 0.5 and 1.0,
     * the bonus row at 1.5 and the full layout at 2.0.
     */
    private static final float RAID_DELAY = 0.5f;

    /**
     * Wraps one level in a RaidAllInformation with exactly one entry. Stamina is the per-raid cost
     * times numRaids, so a cost of 6 with 3 raids gives 18. Because isRaidAll is false, only that
     * one level's results are sent.
     */
    public RaidTicketOutcomeWindow(CampaignType type, int chapter, int level, int numRaids, SpecialEventsHelperState snapshot) {
        super(Strings.RAID_OUTCOME_TITLE.toString());
        isRaidAll = false;
        raidAllInfo = new CampaignHelper.RaidAllInformation();
        raidAllInfo.totalRaids = numRaids;
        raidAllInfo.totalStaminaNeeded = CampaignStats.getStaminaCost(type, chapter, level) * numRaids;
        raidAllInfo.levels = new ArrayList<>(1);
        CampaignHelper.RaidAllLevelInformation levelInfo = new CampaignHelper.RaidAllLevelInformation();
        levelInfo.chapter = chapter;
        levelInfo.level = level;
        levelInfo.numRaids = numRaids;
        levelInfo.type = type;
        raidAllInfo.levels.add(levelInfo);
        setup(snapshot);
    }

    /**
     * Uses the caller's info as given, so totalRaids is not recomputed from the levels list.
     */
    public RaidTicketOutcomeWindow(CampaignHelper.RaidAllInformation info, SpecialEventsHelperState snapshot) {
        super(Strings.RAID_OUTCOME_TITLE.toString());
        this.isRaidAll = true;
        this.raidAllInfo = info;
        setup(snapshot);
    }

    /**
     * rows must exist before doRaidRequest runs, because both the direct layout and the scheduled
     * callbacks add into it.
     */
    private void setup(final SpecialEventsHelperState snapshot) {
        this.rows = new Table();

        // A sample row is laid out only to size the content area
        RaidBattleOutcomeRow exampleRow = new RaidBattleOutcomeRow(this.skin, 1, 100, 5000);
        List<RewardDrop> exampleLoot = new ArrayList<>();
        RewardDrop drop = new RewardDrop();
        drop.quantity = 1;
        drop.itemType = ItemType.RAID_TICKET;
        exampleLoot.add(drop);
        exampleRow.setLoot(exampleLoot, true);
        exampleRow.layout();
        // A run of several raids reserves 35 dp above the sample row's height, and a single raid
        // reserves 110 dp.
        if (this.raidAllInfo.totalRaids > 1) {
            this.content.add().minHeight(exampleRow.getPrefHeight() + UIHelper.dp(35.0f));

        } else {
            this.content.add().minHeight(exampleRow.getPrefHeight() + UIHelper.dp(110.0f));
        }
        this.scrollContent.pad(UIHelper.dp(15.0f));
        this.scrollContent.add(this.rows).expand().fill();
        // If the request throws a client error code, the screen shows the error and the window
        // hides without laying out any rows.
        try {
            this.doRaidRequest(snapshot);
        } catch (ClientErrorCodeException e) {
            RPG.app.getScreenManager().getScreen().showErrorNotif(e.getErrorCode());
            this.hide();
        }
    }

    /**
     * For each level it takes the snapshot's multipliers for that campaign's game mode and gets a
     * RaidTicketResults to fill. It then rolls one loot result per raid and records the level's
     * combined loot on the user. After every level is done, it sends the results and starts the
     * display.
     */
    private void doRaidRequest(SpecialEventsHelperState snapshot) throws ClientErrorCodeException {
        User user = RPG.app.getYourUser();
        RaidAllTicketResults allResults = new RaidAllTicketResults();
        ArrayList<RewardDrop> totalLoot = new ArrayList<>();
        List<RaidData> raidData = new ArrayList<>();

        for (CampaignHelper.RaidAllLevelInformation levelInfo : this.raidAllInfo.levels) {
            SpecialEventsHelper.GameModeMultipliers mults = snapshot.getModeMultipliers(CampaignHelper.getCampaignGameMode(levelInfo.type));
            RaidTicketResults result = ClientNetworkStateConverter.getRaidTicketResults(levelInfo.type, levelInfo.chapter, levelInfo.level);
            ArrayList<RewardDrop> levelLoot = new ArrayList<>();
            RaidData data = new RaidData();
            data.outcome = result;
            data.levelInfo = levelInfo;
            raidData.add(data);
            // Summed per level and checked against the gold upper limit once, after all of that
            // level's raids.
            int totalGold = 0;
            for (int i = 0; i < levelInfo.numRaids; i++) {
                CampaignLootHelper.CampaignLoot loot = CampaignLootHelper.getLoot(user, levelInfo.type, levelInfo.chapter, levelInfo.level, mults);
                CampaignLootHelper.updateMemoryUnconditional(user, loot);
                // The flag is overwritten on every raid, so after the loop it reflects only
                // whether the last raid dropped nothing.
                user.setFlag(UserFlag.NO_LOOT_LAST_BATTLE, !CampaignLootHelper.gotLoot(loot.combinedLoot));
                // levelLoot holds the merged drops passed to recordRaidOutcome, while each outcome
                // keeps its own unmerged list.
                RewardHelper.mergeRewards(levelLoot, loot.combinedLoot);
                RaidOutcome outcome = new RaidOutcome();
                outcome.expEarned = CampaignLootHelper.calculateRaidTicketExp(user, levelInfo.type, levelInfo.chapter, levelInfo.level);
                outcome.goldEarned = CampaignLootHelper.calculateGoldEarned(levelInfo.type, levelInfo.chapter, levelInfo.level, mults);
                totalGold += outcome.goldEarned;
                outcome.loot.addAll(loot.combinedLoot);
                // Read after this raid's memory update, so each outcome carries the changes from
                // its own roll.
                outcome.memoryChanges.addAll(user.getAndClearLootMemoryChanges());
                result.outcomes.add(outcome);
            }
            // If the limit check leaves a window in the static field, it is attached to this
            // window for each level that sets it.
            UpperLimitWindow.checkLimit(ResourceType.GOLD, totalGold, null);
            if (UpperLimitWindow.upperLimitWindow != null) {
                this.addActor(UpperLimitWindow.upperLimitWindow);
            }
            // The returned list becomes bonus loot. A null return adds nothing, so the bonus row
            // can end up empty and show the no-loot label.
            List<RewardDrop> loot = CampaignHelper.recordRaidOutcome(user, levelInfo.type, levelInfo.chapter, levelInfo.level,
                    levelInfo.numRaids, levelLoot, mults);
            if (loot != null) {
                RewardHelper.mergeRewards(totalLoot, loot);
            }
            allResults.results.add(result);
        }
        // Called once, after every level and raid has been rolled.
        user.returnRandom(RandomSeedType.LOOT);
        if (this.isRaidAll) {
            RPG.app.getNetworkProvider().sendMessage(allResults);
        } else {
            // Index 0 always exists on this path, since the single-level constructor adds exactly
            // one level.
            RPG.app.getNetworkProvider().sendMessage(allResults.results.get(0));
        }
        // Uses the stored totalRaids, not the number of outcomes actually produced.
        if (this.raidAllInfo.totalRaids > 1) {
            this.doMultipleAnimation(raidData, totalLoot, snapshot);
            return;
        }
        // A single raid skips the sequence and lays out its row and bonus row with pop-in
        // animation and sound.
        this.layoutFull(raidData, true, totalLoot, snapshot);
    }

    /**
     * Schedules one callback per outcome, walking levels in order and raids in roll order, then
     * one for the bonus row and one for the full layout. Each callback replaces whatever rows
     * holds. Volume falls by 0.34 per raid, giving 1.0, 0.66 and 0.32, then -0.02, so from the
     * fourth raid on no sound plays.
     */
    private void doMultipleAnimation(final List<RaidData> results, final Collection<RewardDrop> expItems, final SpecialEventsHelperState snapshot) {
        int cur = 1;
        float delay = 0f;
        // Each successive raid's sound plays quieter
        float volume = 1.0f;
        for (final RaidData result : results) {
            for (final RaidOutcome outcome : result.outcome.outcomes) {
                // Final copies are captured by the anonymous callback, since cur and volume keep
                // changing in the loop.
                final int index = cur;
                final float currentVolume = volume;
                // Read when the step is scheduled. The experience shown is this multiplier times
                // the level's stamina cost.
                final int mult = CampaignHelper.getXPBonusTeamMultiplier(RPG.app.getYourUser());

                Tween t = Tween.call(new TweenCallback() {
                    @Override public void onEvent(int type, BaseTween<?> source) {
                        RaidBattleOutcomeRow row = new RaidBattleOutcomeRow(RaidTicketOutcomeWindow.this.skin, index,
                                mult * CampaignStats.getStaminaCost(result.levelInfo.type, result.levelInfo.chapter, result.levelInfo.level),
                                outcome.goldEarned);
                        row.setLoot(outcome.loot, true);
                        // Clearing first keeps exactly one raid row visible at each step.
                        RaidTicketOutcomeWindow.this.rows.clearChildren();
                        RaidTicketOutcomeWindow.this.rows.add(row).expand().top();
                        if (currentVolume > 0) {
                            RPG.app.getSoundManager().playSound(Sounds.raid_result.getAsset(), currentVolume);
                        }
                    }
                }).delay(delay);
                RPG.app.getTweenManager().add(t);

                delay += RAID_DELAY;
                cur++;
                volume -= 0.34f;
            }
        }
        Tween t = Tween.call(new TweenCallback() {
            @Override public void onEvent(int type, BaseTween<?> source) {
                // Shows the total bonus loot gathered from every level.
                RaidBattleOutcomeBonusRow row = new RaidBattleOutcomeBonusRow(RaidTicketOutcomeWindow.this.skin);
                row.setLoot(expItems, true);
                RaidTicketOutcomeWindow.this.rows.clearChildren();
                RaidTicketOutcomeWindow.this.rows.add(row).expand().top();
            }
        }).delay(delay);
        RPG.app.getTweenManager().add(t);

        delay += RAID_DELAY;

        t = Tween.call(new TweenCallback() {
            @Override public void onEvent(int type, BaseTween<?> source) {
                // Passes animate as false, so the final list appears without pop-in tweens or the
                // result sound.
                RaidTicketOutcomeWindow.this.layoutFull(results, false, expItems, snapshot);
            }
        }).delay(delay);
        RPG.app.getTweenManager().add(t);
    }

    /**
     * Puts the bonus row first, then every outcome numbered downward from the total count. For two
     * levels with 2 and 3 raids, cur starts at 5: the first level's reversed outcomes are labelled
     * 5 and 4, and the second level's are labelled 3, 2 and 1.
     */
    private void layoutFull(List<RaidData> raidData, boolean animate, Collection<RewardDrop> bonusLoot, SpecialEventsHelperState snapshot) {
        this.rows.clearChildren();
        RaidBattleOutcomeBonusRow bonusRow = new RaidBattleOutcomeBonusRow(this.skin);
        bonusRow.setLoot(bonusLoot, animate);

        this.rows.add(bonusRow).padBottom(UIHelper.dp(10.0f));
        this.rows.row();

        int cur = 0;
        for (RaidData data : raidData) {
            cur += data.outcome.outcomes.size();
        }
        for (RaidData data : raidData) {
            List<RaidOutcome> outcomes = data.outcome.outcomes;
            // Reverses the stored outcome list in place, so the newest raid of each level is
            // listed first.
            Collections.reverse(outcomes);
            for (final RaidOutcome outcome : outcomes) {
                int mult = CampaignHelper.getXPBonusTeamMultiplier(RPG.app.getYourUser());
                RaidBattleOutcomeRow row = new RaidBattleOutcomeRow(this.skin, cur,
                        CampaignStats.getStaminaCost(data.levelInfo.type, data.levelInfo.chapter, data.levelInfo.level) * mult,
                        outcome.goldEarned);
                row.setLoot(outcome.loot, animate);
                this.rows.add(row).padBottom(UIHelper.dp(10.0f));
                this.rows.row();
                // The counter spans all levels, so numbering continues across level boundaries
                // instead of restarting.
                cur--;
            }
        }
        if (animate) {
            // Only the direct single-raid path plays the sound here, since the sequence path calls
            // this with animate false.
            RPG.app.getSoundManager().playSound(Sounds.raid_result.getAsset());
        }
    }

    @Override
    public boolean shouldDropFPS() {
        return false;
    }

    /**
     * Row holding only loot icons. Its title matches the bonus heading, so the base class colours
     * it pink.
     */
    class RaidBattleOutcomeBonusRow extends RaidOutcomeRow {
        public RaidBattleOutcomeBonusRow(RPGSkin skin) {
            super(skin, Strings.RAID_BONUS_HEADING);
            this.resourcesTable.top().left();
        }
    }

    class RaidBattleOutcomeRow extends RaidOutcomeRow {
        /**
         * Adds two resource views, team experience then gold, above the loot that setLoot adds
         * later.
         */
        public RaidBattleOutcomeRow(RPGSkin skin, int index, int teamExp, int gold) {
            super(skin, Strings.BATTLE_X.format(index));
            this.resourcesTable.top().left();

            RewardDrop drop = new RewardDrop();
            drop.resourceType = ResourceType.TEAM_XP;
            drop.quantity = teamExp;
            this.resourcesTable.add(new QuestRewardView(skin, drop)).expandX().padLeft(UIHelper.dp(4.0f)).padTop(UIHelper.dp(5.0f)).top();

            drop.resourceType = ResourceType.GOLD;
            drop.quantity = gold;
            this.resourcesTable.add(new QuestRewardView(skin, drop)).expandX().padLeft(UIHelper.dp(4.0f)).padTop(UIHelper.dp(5.0f)).top();
        }
    }

    /**
     * Base row: a title, a resources table and a loot table stacked over a black image at 0.3
     * alpha.
     */
    class RaidOutcomeRow extends Table {
        protected Table content;
        protected Table lootTable;
        protected RPGSkin skin;
        protected Table resourcesTable;
        private Table titleTable;

        public RaidOutcomeRow(RPGSkin skin, CharSequence title) {
            this.skin = skin;
            this.resourcesTable = new Table();
            this.lootTable = new Table();
            this.lootTable.defaults().pad(UIHelper.dp(3.0f));
            String color = "soft_orange";
            // The colour is picked by comparing the title with the bonus heading, and every other
            // title is soft orange.
            if (title.equals(Strings.RAID_BONUS_HEADING)) {
                color = "pink";
            }
            this.content = new Table();
            this.content.pad(UIHelper.dp(5.0f));
            this.titleTable = new Table();
            this.titleTable.add(Styles.createLabel(title, Style.Fonts.Klepto_Shadow, 18, color));
            // Negative padding pulls the title 15 dp up and to the left of the content's own 5 dp
            // padding.
            this.content.add(this.titleTable).left().colspan(2).padLeft(UIHelper.dp(-15.0f)).padTop(UIHelper.dp(-15.0f));
            this.content.row();
            this.content.add(this.resourcesTable).top().expandX().uniform().left();
            this.content.row();
            this.content.add(this.lootTable).expandX().left().uniform();
            Stack background = new Stack();
            background.add(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 0.3f, true));
            background.add(this.content);
            this.add(background).expand().fill();
        }

        /**
         * Appends to lootTable without clearing it. When animating, the title pops from 0.5 to 1.2
         * and back to 1.0 over 0.3 seconds. A null or empty collection, or total quantities of
         * zero, shows the no-loot label, which fades in when animating.
         */
        public void setLoot(Collection<RewardDrop> loot, boolean animate) {
            if (animate) {
                this.titleTable.setTransform(true);
                this.titleTable.setScale(0.5f);
                this.titleTable.setOrigin(this.titleTable.getPrefWidth() / 2.0f, this.titleTable.getPrefHeight() / 2.0f);
                Tween t = Tween.to(this.titleTable, ActorAccessor.SCALE, 0.15f).target(1.2f);
                RPG.app.getTweenManager().add(t);
                t = Tween.to(this.titleTable, ActorAccessor.SCALE, 0.15f).delay(0.15f).target(1.0f);
                RPG.app.getTweenManager().add(t);
            }
            int count = 0;
            if (loot != null) {
                for (RewardDrop drop : loot) {
                    if (drop != null) {
                        // Null drops are skipped when summing quantities.
                        count += drop.quantity;
                    }
                }
            }
            if (count == 0) {
                Label lbl = Styles.createLabel(Strings.NO_LOOT_FOUND, Style.Fonts.Swanse_Shadow, 16, "white");
                this.lootTable.add(lbl).height(UIHelper.dp(42.0f)).expandX();
                if (animate) {
                    this.lootTable.getColor().a = 0.0f;
                    Tween t = Tween.to(this.lootTable, ActorAccessor.ALPHA, 0.15f).target(1.0f);
                    RPG.app.getTweenManager().add(t);
                }
            } else if (loot != null) {
                // i counts only the icons actually added, so skipped drops leave no gaps in the
                // stagger.
                int i = 0;
                for (RewardDrop drop : loot) {
                    if (drop != null && drop.quantity > 0) {
                        RewardIcon icon = new RewardIcon(this.skin, drop);
                        icon.setShowInfoWindow(true);
                        this.lootTable.add(icon).size(UIHelper.dp(42.0f));
                        if (animate) {
                            icon.setTransform(true);
                            icon.setOrigin(UIHelper.dp(21.0f), UIHelper.dp(21.0f));
                            icon.setScale(0.0f);
                            // Icons start 0.075 s apart. The icon at i = 3 grows from 0 to 1.1
                            // starting at 0.225 s, then settles to 1.0 between 0.375 and 0.525 s.
                            Tween t = Tween.to(icon, ActorAccessor.SCALE, 0.15f).delay(i * 0.075f).target(1.1f);
                            RPG.app.getTweenManager().add(t);
                            t = Tween.to(icon, ActorAccessor.SCALE, 0.15f).delay((i * 0.075f) + 0.15f).target(1.0f);
                            RPG.app.getTweenManager().add(t);
                        }
                        i++;
                    }
                }
            }
        }

        @Override
        public float getPrefWidth() {
            // Keeps each row at least 250 dp wide, even when its content is narrower.
            return Math.max(super.getPrefWidth(), UIHelper.dp(250.0f));
        }
    }

    /**
     * Pairs a level's raid request with the RaidTicketResults filled for it, so the display can
     * look up the stamina cost for each outcome.
     */
    static class RaidData {
        CampaignHelper.RaidAllLevelInformation levelInfo;
        RaidTicketResults outcome;

        private RaidData() {
        }
    }
}
