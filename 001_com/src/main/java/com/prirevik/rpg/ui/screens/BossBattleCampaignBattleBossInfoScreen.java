/*
 * Builds an info screen for one level of a boss battle campaign chapter, with the boss standing in
 * a live but idle raid scene behind the UI. create() prepares a raid instance that has no
 * attackers and the level's defenders, then adds a unit for the defender whose type matches the
 * event's boss. createUI() builds the header and an empty content table, and show() fills that
 * table through layoutUI(). layoutUI() shows the boss's remaining HP, flavor text, loot and a
 * continue button gated by the level's lock status. Each frame, update() advances a ReplayPlayer
 * fed an empty Replay before the base screen updates.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.g2d.RaidCamera2D;
import com.prirevik.rpg.game.data.display.ShadowData;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.sound.SoundUtil;
import com.prirevik.rpg.game.data.unit.UnitStatsMath;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.Replay;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.replay.ReplayPlayer;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.BossHPBar;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.UIHelper;

public class BossBattleCampaignBattleBossInfoScreen extends BaseSceneScreen implements ReplayPlayer.PlayerListener {

    /**
     * Shared by the boss name in the background stage and the left content column, so both start
     * at the same horizontal offset.
     */
    private static final float BOSS_LEFT_PADDING = UIHelper.pw(30);

    private BossBattleInfo info;
    /**
     * Per-event boss battle state held by the app, looked up by the event ID; its opponent list is
     * indexed by level.
     */
    private ClientBossBattleData data;
    private final int chapter;
    private final int level;
    /**
     * Used to pick the boss out of the defenders and to style the HP bar.
     */
    private UnitType bossType;

    /**
     * Stays null when no first-wave defender has bossType, and then layoutUI() adds nothing to the
     * content table.
     */
    private Unit bossUnit;

    private ReplayPlayer player;
    
    private Table content;
    private RaidCamera2D orthoCam;

    private BaseScreenHeader header;

    private RPGButton infoButton;

    /**
     * Kept in a field so the click listener can pass the button itself to the window it opens.
     */
    private Button rewardButton;

    public BossBattleCampaignBattleBossInfoScreen(BossBattleInfo info, int chapter, int level) {
        super("BossBattleCampaignBattleBossInfoScreen");
        this.info = info;
        this.data = RPG.app.getBossBattleData(info.eventID);
        this.chapter = chapter;
        this.level = level;
        this.bossType = info.getBossUnitType();
    }
    
    @Override
    public void create() {
        super.create();
    
        // Seeded with the current time, so any randomness in the scene differs on each visit.
        raidInstance = new RaidInstance(new PickingRandom(System.currentTimeMillis()));
        raidInstance.setEnvType(info.campaignInfo.getChapter(chapter).getEnvironment(level));
        raidInstance.setFlag(SceneFlag.ONLY_IDLE_AI, true);
        raidInstance.setFlag(SceneFlag.DONT_FADE_ON_REMOVE, true);
        raidInstance.setFlag(SceneFlag.DONT_SKEW_WORLD, true);

        // One wave with no units, so only the defenders appear in the scene.
        Array<Array<UnitData>> attackers = new Array<>();
        attackers.add(new Array<UnitData>());
        
        // Defenders are built from this player's saved opponent entry for the level, not from the
        // campaign's static data.
        Array<Array<UnitData>> stageEnemyData = BossBattleAttackScreen.createDefenders(data.getOpponents().get(level));

        raidInstance.setAttackerInfos(attackers);
        raidInstance.setStageDefenderInfos(stageEnemyData);
        
        // A fresh Replay with this screen as listener; resume() lets update() advance the scene.
        player = new ReplayPlayer(new Replay(), this, raidInstance);
        player.resume();
        
        // Assets load first in LOAD_ONLY mode before the scene listeners are registered, then
        // again in FULL mode once the camera exists.
        repManager.loadRaidInstance(raidInstance, AssetLoadType.LOAD_ONLY);
        raidInstance.addSceneListener((repManager));
        SoundUtil.loadRaidInstance(raidInstance, this);
        raidInstance.addSceneListener(RPG.app.getSoundManager());

        // Taking the max and min of width and height yields landscape dimensions whichever way the
        // device reports them.
        float screenWidth = Math.max(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        float screenHeight = Math.min(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        orthoCam = new RaidCamera2D(screenWidth, screenHeight);
        orthoCam.setWorldSize(4000.0f, 3000.0f);
        repManager.loadRaidInstance(raidInstance, AssetLoadType.FULL);
        repManager.createBackgroundStage();
        
        // Only the first defender wave is scanned, and each match creates and adds its own unit,
        // so bossUnit ends up holding the last match.
        for (UnitData u : raidInstance.getStageDefenderInfos().first()) {
            if (u.getType() == bossType) {                
                bossUnit = new Unit(raidInstance);
                bossUnit.setData(u);
                bossUnit.setTeam(TeamHelper.DEFENDING_TEAM);
                // The scene unit starts at full HP; the HP bar instead reads the saved HP in
                // layoutUI().
                bossUnit.setHP(bossUnit.getMaxHP());
                bossUnit.setInitialized(true);
                // This position is replaced by the one set in layoutUI() when the screen is shown.
                bossUnit.setPosition(Environment.PLAYABLE_BOUNDS.x + 350.0f, -850);
                bossUnit.setScale(1.1f);
                // A single boss type gets its own shadow settings here; every other type keeps
                // whatever shadow its data provides.
                if (bossUnit.getData().getType() == UnitType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST) {
                    bossUnit.setShadowData(new ShadowData("root", 60.0f, -45.0f, 3.0f, 3.0f));
                }
                raidInstance.addUnit(bossUnit);
            }
        }
        
        // Signals to the base screen that scene setup is finished.
        loadState = LoadState.CREATED;
    }
    
    @Override
    protected com.badlogic.gdx.graphics.Camera getCamera() {
        return orthoCam;
    }

    @Override
    public void createUI() {
        content = new Table();
        header = new BaseScreenHeader(skin, false, UIHelper.HEADER_HEIGHT);
        Label titleLabel = Styles.createLabel(DisplayStringUtil.getGameModeDisplay(GameMode.BOSS_BATTLE), Style.Fonts.Klepto_Shadow, 30, "white");
        Table titleTable = new Table();

        titleTable.setBackground(skin.getDrawable("base/textures/hud_texture"));
        titleTable.add(titleLabel);
        infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new HowToPlayWindow(HowToPlayDeckType.BOSS_BATTLE, infoButton).show();
            }
        });

        titleTable.add(infoButton).size(BaseTitleScreen.INFO_BUTTON_SIZE);
        header.getContentArea().setActor(titleTable);

        // Screen height minus the larger of the header's preferred height less 5dp and
        // HEADER_HEIGHT; for example 1080 - max(130 - 5, 100) = 955.
        float contentHeight = UIHelper.ph(100) - Math.max(header.getPrefHeight() - UIHelper.dp(5), UIHelper.HEADER_HEIGHT);
        
        // Content sits at the bottom and the header at the top of the same stack, and toFront()
        // keeps the header drawn over the content.
        rootStack.add(new Container<>(content).fill().height(contentHeight).bottom());
        rootStack.add(new Container<>(header).top().fillX().maxHeight(UIHelper.ph(90)));
        header.toFront();

        UIHelper.addInfoButtonGlow(infoButton, BaseTitleScreen.INFO_BUTTON_SIZE, HowToPlayDeckType.BOSS_BATTLE);
    }

    @Override
    public void show() {
        super.show();
        if (header != null) {
            header.show();
        }
        // Rebuilt on every show, so the HP and lock status reflect current data when returning
        // from another screen.
        layoutUI();
    }

    /**
     * Clears both the content table and the background stage first, so repeated calls do not stack
     * duplicate widgets.
     */
    private void layoutUI() {
        float safeBottom;
        // The insets' y value, or 0 without insets, is applied as right padding on the flavor text
        // and the continue button.
        Vector3 insets = RPG.app.getIOSSafeAreaInsets();
        if (insets != null) {
            safeBottom = insets.y;
        } else {
            safeBottom = 0;
        }

        content.clearChildren();
        repManager.getBackgroundStage().clear();
        
        if (bossUnit != null) {
            bossUnit.setPosition(Environment.PLAYABLE_BOUNDS.x + 280.0f, -1000);

            Label flavorLabel = Styles.createWrappedLabel(info.getBossBattleCampaignInfo().getChapter(chapter).getFlavor(level), Style.Fonts.Swanse_Shadow, 16, Align.left);
            
            Table rewardsTable = createLootTable(skin);
            
            Table flavorContentTable = new Table();
            flavorContentTable.add(flavorLabel).expandX().fillX().pad(UIHelper.dp(5)).padRight(safeBottom);
            
            Stack flavorStack = new Stack();
            // A 40% opaque black fill behind the flavor text.
            flavorStack.add(Styles.colorImage(skin, 0, 0, 0, 0.40f, true));
            flavorStack.add(flavorContentTable);

            Label bossTypeLabel = Styles.createLabel(DisplayStringUtil.getUnitString(bossType), Style.Fonts.Klepto_Shadow, 24, "soft_orange");
            Table nameTable = new Table();
            nameTable.add(bossTypeLabel).expandX().left();
            
            Table hpTable = new Table();
            hpTable.setFillParent(true);
            // Placed on the background stage, filling it, pinned top-left below the header and
            // indented by BOSS_LEFT_PADDING.
            hpTable.add(nameTable).expand().left().top().padTop(UIHelper.HEADER_HEIGHT + UIHelper.dp(10)).padLeft(BOSS_LEFT_PADDING + UIHelper.dp(5));
            repManager.getBackgroundStage().addActor(hpTable);
            float totalMaxHP = 0;
            float currentHP = 0;
            float hpPercent = 0;
            UnitData boss = null;
            int dataIndex = 0;
            // Finds the first boss entry in the stage data; dataIndex counts the entries before it
            // and is used to index the saved opponent list, so both lists must keep the same
            // order.
            for (UnitData data : info.getStageEnemyData(chapter, level)) {
                if (data.isBoss()) {
                        boss = data;
                        break;
                    }
                dataIndex++;
            }
            
            // Max HP is computed with every stat config applied, while the current HP comes from
            // the saved opponent unit in boss battle mode.
            totalMaxHP = UnitStatsMath.getStat(boss, StatType.MAX_HP, UnitStatsMath.CONFIG_ALL);
            currentHP = this.data.getOpponents().get(level).get(dataIndex).getHP(GameMode.BOSS_BATTLE);
            // For example, 30000 current HP against 120000 max HP gives 0.25, which the label
            // below shows as "25.00%".
            hpPercent = currentHP/totalMaxHP;
            
            BossHPBar barActor = new BossHPBar(skin, bossType);
            barActor.setPercent(hpPercent);
            // Two decimal places, formatted with the default locale.
            Label hpLabel = Styles.createLabel(String.format("%.2f", hpPercent*100).toString() + "%", Style.Fonts.Klepto_Shadow, 24, "soft_orange");
            Table labelTable = new Table();
            labelTable.add(hpLabel).expandX().center();
        
            Stack hpBarStack = new Stack();
            hpBarStack.add(barActor);
            hpBarStack.add(labelTable);
            
            Table contentLeftTable = new Table();
            contentLeftTable.add(bossTypeLabel).expandX().left();
            contentLeftTable.row();
            contentLeftTable.add(hpBarStack).height(UIHelper.pw(6)).expandX().fillX().padTop(UIHelper.dp(5)).padLeft(UIHelper.dp(15));
            contentLeftTable.row();
            contentLeftTable.add(flavorStack).expandX().fillX().padTop(UIHelper.dp(5));
            contentLeftTable.row();
            contentLeftTable.add(rewardsTable).expand().top().left().padTop(UIHelper.dp(10));

            // Lock status decides both the button color (blue only when unlocked) and what a click
            // does.
            BossBattleCampaignHelper.CampaignLevelLockStatusType levelLockStatus = BossBattleCampaignHelper.getLevelLockStatus(data, chapter, level);
            
            // determine colors!
            ButtonColor continueColor = levelLockStatus == BossBattleCampaignHelper.CampaignLevelLockStatusType.UNLOCKED ? ButtonColor.BLUE : ButtonColor.GRAY;
    
            Button continueButton = Styles.createTextButton(skin, Strings.CONTINUE, 14, continueColor);
            continueButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // UNLOCKED opens the hero chooser; an incomplete previous level shows an
                    // error; any other status does nothing.
                    switch (levelLockStatus) {
                        case UNLOCKED:
                        {
                            RPG.app.getScreenManager().pushScreen(new BossBattleHeroChooserScreen(info, chapter, level));
                            return;
                        }
                        case PREVIOUS_LEVEL_NOT_COMPLETE:
                            RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.CAMPAIGN_PREV_LEVEL_INCOMPLETE);
                            return;
                        default:
                            return;
                        }
                }
              }
            );
            
            content.add(contentLeftTable).expand().top().fill().padLeft(BOSS_LEFT_PADDING).padRight(UIHelper.dp(15)).padTop(UIHelper.dp(5));
            
            Table rightTableContent = new Table();
            // An empty cell with negative top padding, placed above the continue button.
            rightTableContent.add().padTop(UIHelper.dp(-15));
            rightTableContent.row();
            rightTableContent.add(continueButton).minWidth(UIHelper.pw(20)).pad(UIHelper.dp(5)).right().padBottom(UIHelper.dp(7)).padRight(safeBottom);
            
            Table contentRightTable = new Table();
            contentRightTable.add(rightTableContent);
            // Developer builds get an extra button that opens the hero chooser whatever the lock
            // status, in its own row above the continue button.
            if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
                Button etherealPassButton = Styles.createTextButton(skin, "Test Stage ", 20, ButtonColor.ORANGE);
                etherealPassButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().pushScreen(new BossBattleHeroChooserScreen(info, chapter, level));
                    }
                });

                Table etherealTableContent = new Table();
                etherealTableContent.padTop(UIHelper.dp(-15));
                etherealTableContent.add(etherealPassButton).minWidth(UIHelper.pw(20)).pad(UIHelper.dp(5)).right().padBottom(UIHelper.dp(7));
                
                Table etherealPassContentTable = new Table();
                etherealPassContentTable.add(etherealTableContent);
                content.row();
                content.add(etherealPassContentTable).expandX().right();
            }
            content.row();
            content.add(contentRightTable).expandX().right();
        }
    }

    @Override
    public void update(float delta) {
        // The replay player advances the scene before the base screen's own update runs.
        player.update(delta);
        super.update(delta);
    }

    /**
     * Empty because this screen has nothing to react to in the replay's combat time or completion.
     */
    @Override
    public void doCombatUpdate(long combatTime) {
    }

    @Override
    public void doCombatDone() {
    }

    private Table createLootTable(RPGSkin skin) {
        Table table = new Table();
        // The last layer's end chapter minus one gives the final chapter index; for example, an
        // end chapter of 5 gives 4, and chapter 4 then shows the final loot label and a rewards
        // button.
        int finalChapterIndex = info.layers.get(info.layers.size - 1).getEndChapter() - 1;
        table.add(finalChapterIndex == chapter ? Styles.createLabel(Strings.BOSS_BATTLE_BOSS_LOOT_FINAL, Style.Fonts.Klepto_Shadow, 16, "soft_blue")
                : Styles.createLabel(Strings.BOSS_BATTLE_BOSS_LOOT, Style.Fonts.Klepto_Shadow, 16, "soft_blue"))
                .padRight(UIHelper.dp(5));

        if (finalChapterIndex == chapter) {
            rewardButton = Styles.createTextButton(skin, Strings.BOSS_BATTLE_REWARDS_BUTTON, 14, ButtonColor.BLUE);
            rewardButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Opens the reward deck anchored on the button and passes the event info.
                    new HowToPlayWindow(HowToPlayDeckType.BOSS_BATTLE_REWARD, rewardButton, BossBattleCampaignBattleBossInfoScreen.this.info, true).show();
                }
            });
            table.add(rewardButton).minWidth(UIHelper.pw(20)).padRight(UIHelper.dp(8));
        } else {
            // Every other chapter lists one icon for each finish reward of this level, and each
            // icon opens an info window when tapped.
            for (RewardDrop drop : info.campaignInfo.getChapter(chapter).getFinishRewards(level)) {
                RewardIcon b = new RewardIcon(skin, drop);
                b.setShowInfoWindow(true);
                table.add(b).size(UIHelper.dp(60)).padRight(UIHelper.dp(8));
            }
        }
        return table;
    }
    
}
