/*
 * Shows the boss battle entry screen as a horizontally scrolling row of overlapping panels, one
 * for each boss battle event. Each panel shows the boss's animated figure, the event and tier
 * name, a countdown to the event's end, and a way into that event's chapter chooser. If the game's
 * cached data does not cover every event, the constructor sends a GetBossBattles request and a
 * spinning loading indicator stays up until a boss battle, reset or advance response arrives. At
 * that point updateFromNetwork re-reads the data and rebuilds the panels. The inner HeroTable
 * builds the scroll pane and stores it in the screen's scroll field; its render, called from the
 * screen's render each frame, starts a one-time intro scroll after the first panel layout and
 * stops it on any touch.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.AdvanceBossBattleResponse;
import com.prirevik.rpg.network.messages.BossBattlesResponse;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GetBossBattles;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResetBossBattleResponse;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.tween.ScrollPaneAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BossBattleEntryScreen extends BaseTitleScreen {
    /**
     * Both panel dimensions are computed once, when the class loads, and are shared by every panel
     * and by the proportional paddings below.
     */
    private static final float HERO_HEIGHT = UIHelper.ph(100.0F) - UIHelper.HEADER_HEIGHT;
    private static final float HERO_WIDTH = UIHelper.pw(56.0F);
    private HeroTable heroTable;
    /**
     * Null means data has not arrived yet; createUI, show and updateBossBattleUI all test this
     * before touching the panels.
     */
    private Map<Long, ClientBossBattleData> bossBattlesData = null;
    private List<BossBattleInfo> bossBattles;
    private ScrollPane scroll;

    public BossBattleEntryScreen(List<BossBattleInfo> bossBattles) {
        super("BossBattleEntryScreen", DisplayStringUtil.getGameModeDisplay(GameMode.BOSS_BATTLE));
        Map<Long, ClientBossBattleData> localBossBattlesData = this.game.getBossBattlesData();
        // A request goes out if the game has no map at all or the map lacks any one of the listed
        // events.
        if(!this.isAllExistsBossBattlesData(bossBattles, localBossBattlesData)) {
            this.requestBossBattlesData();
        }
        else {
            this.bossBattlesData = localBossBattlesData;
        }

        // The order of this list sets the left-to-right order of the panels.
        this.bossBattles = bossBattles;
    }

    @Override
    public void createUI() {
        super.createUI();
        this.heroTable = new BossBattleEntryScreen.HeroTable(this.skin);
        this.content.add(this.heroTable).expand().fill();
        // With complete cached data the panels replace the loading indicator at once; otherwise
        // the indicator stays until a response reaches updateFromNetwork.
        if(this.bossBattlesData != null) {
            this.updateBossBattleUI();
        }

    }

    @Override
    protected void createBackground() {
        RPGImage bg = new RPGImage(this.skin.getDrawable("base/textures/blue_slate_texture"), Scaling.fill);
        bg.setFillParent(true);
        bg.setDesaturate(true);
        this.rootStack.add(bg);
    }

    @Override
    protected HowToPlayDeckType getHowToPlayDeckType() {
        return HowToPlayDeckType.BOSS_BATTLE;
    }

    @Override
    public void show() {
        super.show();
        // The tutorial step runs only once data is present, so it never sees the loading layout.
        if(this.bossBattlesData != null) {
            this.updateForTutorial();
        }

    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        boolean updatedUI;
        // For these three responses the message contents are not read; the screen re-reads the
        // game's data, rebuilds every panel and reports the UI as updated, while every other
        // message goes to the base class.
        if(!(message instanceof BossBattlesResponse) && !(message instanceof ResetBossBattleResponse) && !(message instanceof AdvanceBossBattleResponse)) {
            updatedUI = super.updateFromNetwork(message);
        } else {
            this.bossBattlesData = this.game.getBossBattlesData();
            this.heroTable.layoutBossBattle();
            updatedUI = true;
        }

        return updatedUI;
    }

    private void updateBossBattleUI() {
        if(this.bossBattlesData != null) {
            if(this.heroTable != null) {
                this.heroTable.layoutBossBattle();
            }

        }
    }

    /**
     * Returns true only for a non-null map that has a key for every event ID in the list, so an
     * empty list with a non-null map gives true. Example: with events 7 and 9 and a map holding
     * only 7, the loop reaches 9, containsKey fails, and the method returns false.
     */
    private boolean isAllExistsBossBattlesData(List<BossBattleInfo> bossBattles, Map<Long, ClientBossBattleData> bossBattlesData) {
        if(bossBattlesData != null) {
            Iterator iterator = bossBattles.iterator();

            BossBattleInfo battleInfo;
            // The loop returns true once the iterator runs out and falls through to false at the
            // first missing key.
            do {
                if(!iterator.hasNext()) {
                    return true;
                }

                battleInfo = (BossBattleInfo)iterator.next();
            } while(bossBattlesData.containsKey(battleInfo.eventID));

            return false;
        } else {
            return false;
        }
    }

    /**
     * Sends the request without waiting for it; the reply is handled in updateFromNetwork.
     */
    private void requestBossBattlesData() {
        GetBossBattles msg = new GetBossBattles();
        RPG.app.getNetworkProvider().sendMessage(msg);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Relies on heroTable having been created in createUI.
        this.heroTable.render(delta);
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }

    class HeroTable extends Table {
        private boolean firstLayout = true;
        private boolean introScrollComplete = false;
        private RPGSkin skin;
        private Table content;

        public HeroTable(RPGSkin skin) {
            this.skin = skin;
            this.content = new Table();
            // Only horizontal scrolling is allowed, because the second argument disables the
            // vertical axis.
            BossBattleEntryScreen.this.scroll = new ScrollPane(this.content);
            BossBattleEntryScreen.this.scroll.setScrollingDisabled(false, true);
            this.add(BossBattleEntryScreen.this.scroll).expand().fill();
            this.layoutLoading();
        }

        /**
         * The screen's tween manager gains a new endless rotation tween on every call.
         */
        public void layoutLoading() {
            this.content.clearChildren();
            Image img = new Image(this.skin.getDrawable("common/common/icon_loading"));
            float iconSize = UIHelper.dp(30.0F);
            Table iconTable = new Table();
            iconTable.add(img).size(iconSize);
            iconTable.setTransform(true);
            iconTable.setOrigin(iconSize / 2.0F, iconSize / 2.0F);
            // Spin the loading icon endlessly
            BossBattleEntryScreen.this.tweenManager.add(Tween.to(iconTable, ActorAccessor.ROTATION, 5.0F).targetRelative(-360.0F).ease(aurelienribon.tweenengine.equations.Linear.INOUT).repeat(Tween.INFINITY, 0.0F));
            Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 20, Style.color.white());
            Table table = new Table();
            table.add(iconTable);
            table.add(loadingLabel).padLeft(UIHelper.dp(10.0F));
            this.content.add(table).expand();
        }

        /**
         * Rebuilds from scratch on every call, clearing the loading indicator or older panels
         * first. Clearing firstLayout is what lets render start the intro scroll.
         */
        public void layoutBossBattle() {
            if(this.skin != null) {
                this.content.clearChildren();
                int count = 0;

                float overlap;
                BossBattleEntryScreen.HeroTable.BossStack heroStack;
                for(Iterator iterator = BossBattleEntryScreen.this.bossBattles.iterator(); iterator.hasNext(); count++) {
                    BossBattleInfo battleInfo = (BossBattleInfo)iterator.next();
                    // Every panel after the first overlaps the previous one
                    overlap = count == 0?0.0F:BossBattleEntryScreen.HERO_WIDTH * -0.185F;
                    heroStack = new BossBattleEntryScreen.HeroTable.BossStack(battleInfo);
                    this.content.add(heroStack).width(BossBattleEntryScreen.HERO_WIDTH).height(BossBattleEntryScreen.HERO_HEIGHT).padLeft(overlap);
                }

                // The empty expanding cell takes up any spare width, so panels stay packed to the
                // left when they do not fill the viewport.
                this.content.add().expand();
                this.firstLayout = false;
            }
        }

        public void render(float delta) {
            if(this.skin != null && !this.firstLayout) {
                // The intro tween is added only after the pane reports a positive scroll width. It
                // eases the scroll position to 10% over 1.5 seconds, and the flag keeps it from
                // being added again.
                if(BossBattleEntryScreen.this.scroll.getScrollWidth() > 0.0F && !this.introScrollComplete) {
                    BossBattleEntryScreen.this.tweenManager.add(Tween.to(BossBattleEntryScreen.this.scroll, ScrollPaneAccessor.SCROLL_PERCENT_X, 1.5F).target(0.1F).ease(aurelienribon.tweenengine.equations.Cubic.OUT));
                    this.introScrollComplete = true;
                }

                if(com.badlogic.gdx.Gdx.input.isTouched()) {
                    // A touch anywhere removes the intro tween so it does not fight the user's own
                    // drag.
                    BossBattleEntryScreen.this.tweenManager.killTarget(BossBattleEntryScreen.this.scroll, ScrollPaneAccessor.SCROLL_PERCENT_X);
                }
            }

        }

        /**
         * Layers in stacking order are the background, the boss figure if it loads, the touch area
         * and then the labels and button, each drawn above the one before.
         */
        class BossStack extends Stack {
            private UnitType bossType;
            private RPGImage background;
            private BossBattleInfo info;

            public BossStack(BossBattleInfo info) {
                this.info = info;
                this.bossType = info.getBossUnitType();
                this.background = new RPGImage(HeroTable.this.skin.getDrawable(info.getEntryBackgorund()));
                this.add(this.background);
                this.layoutBoss();
            }

            private void layoutBoss() {
                int layerIndex = 0;
                Vector3 insets = RPG.app.getIOSSafeAreaInsets();
                float defaultPadding = UIHelper.dp(5.0F);
                // Use the reported safe area inset when the device has one
                float buttonPadding = insets != null && insets.x != 0.0F && insets.y != 0.0F && insets.z != 0.0F?insets.z:defaultPadding;
                // Depends on data for this event being present, which the screen ensures before it
                // lays out panels.
                Integer teamLevel = RPG.app.getBossBattleData(this.info.eventID).getTeamLevel();
                String teamLayerName = "";

                // Picks the first layer whose inclusive range holds the team level. With layers
                // 1–40 and 41–60 and a team level of 45, the second layer is chosen. If no layer
                // matches, the name stays empty and the label reads just the event name followed
                // by a colon.
                for(; layerIndex < this.info.layers.size; ++layerIndex) {
                    BossBattleCampaignInfo.BossBattleLayer layer = this.info.layers.get(layerIndex);
                    Integer minLevelToEnter = layer.getMinTeamLevel();
                    Integer maxLevelToEnter = layer.getMaxTeamLevel();
                    if(minLevelToEnter.intValue() <= teamLevel.intValue() && maxLevelToEnter.intValue() >= teamLevel.intValue()) {
                        teamLayerName = layer.getLayerName();
                        break;
                    }
                }

                Style.Fonts style = Style.Fonts.Klepto_Shadow;
                String layerName = this.info.eventName + ":" + teamLayerName;
                Label name = Styles.createLabel(layerName, style, 22);
                Style.Fonts style1 = Style.Fonts.Klepto_Shadow;
                CountdownLabel countdown = Styles.createCountdownLabel(this.info.end, style1, 22, "white");
                countdown.setPrefix(Strings.ENDS_IN_PREFIX.toString() + " ");
                countdown.setPlaces(2);
                // The empty slot expands to fill the middle of the label column, pushing the
                // button down to the bottom.
                Table spineSlot = new Table();

                // If the figure cannot be built, the failure is logged and the panel is shown
                // without it.
                try {
                    UnitSpineWidget spineWidget = new UnitSpineWidget(this.bossType, ItemType.DEFAULT, false);
                    Table spineTable = new Table();
                    spineTable.add(spineWidget).expand().fill().pad(BossBattleEntryScreen.HERO_WIDTH * 0.2F).padBottom(UIHelper.ph(25.0F));
                    this.add(spineTable);
                } catch (Exception e) {
                    com.badlogic.gdx.Gdx.app.error(BossBattleEntryScreen.this.getScreenName(), "Could not load SpineWidget for " + this.bossType, e);
                }

                // Both the button and the touch area share this listener. It finds the latest
                // unlocked level for this event and opens the chooser at that level's chapter.
                ButtonClickListener goToLevelSelectScreen = new ButtonClickListener() {
                    @Override
                    public void onClicked(InputEvent event) {
                        CampaignLevel targetLevel = BossBattleCampaignHelper.getLatestUnlockedLevel(RPG.app.getBossBattleData(BossStack.this.info.eventID), BossStack.this.info);
                        RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                        RPG.app.getScreenManager().pushScreen(new BossBattleCampaignChooserScreen(BossStack.this.info, targetLevel.getChapter()));
                    }
                };
                Button viewButton = Styles.createTextButton(HeroTable.this.skin, Strings.VIEW, 14, ButtonColor.BLUE);
                viewButton.addListener(goToLevelSelectScreen);
                Table viewTable = new Table();
                Table viewTableBg = new Table();
                // The empty table takes 60% of the panel's width and height, raised by 20% of the
                // height, so tapping over the boss also opens the chooser.
                viewTableBg.add(viewTable).expand().height(BossBattleEntryScreen.HERO_HEIGHT * 0.6F).width(BossBattleEntryScreen.HERO_WIDTH * 0.6F).padBottom(BossBattleEntryScreen.HERO_HEIGHT * 0.2F);
                viewTable.setTouchable(Touchable.enabled);
                viewTable.addListener(goToLevelSelectScreen);
                Table labels = new Table();
                labels.add(name).expandX().padTop(UIHelper.dp(10.0F)).padLeft(BossBattleEntryScreen.HERO_WIDTH * 0.15F);
                labels.row();
                labels.add(countdown).expandX().padLeft(BossBattleEntryScreen.HERO_WIDTH * 0.15F);
                labels.row();
                labels.add(spineSlot).expand().fill();
                labels.row();
                labels.add(viewButton).minWidth(UIHelper.pw(20.0F)).padRight(BossBattleEntryScreen.HERO_WIDTH * 0.16F).padBottom(buttonPadding);
                // The labels are added last, so they are drawn over the touch area.
                this.add(viewTableBg);
                this.add(labels);
            }
        }
    }
}
