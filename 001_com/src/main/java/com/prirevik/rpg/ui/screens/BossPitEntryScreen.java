/*
 * Shows the boss pit mode as a sideways-scrolling row of boss cards, one per entry of
 * BossPitHelper.getBossTypes(). getBossState ranks each boss against the user's boss pit progress
 * and team level. That state drives each card's look (greying, defeated or fled overlays, level
 * lock), the button colour, and whether a tap pushes BossPitStageScreen or shows an error notice.
 * show() rebuilds the row each time the screen appears. render() plays a one-time intro scroll
 * once the scroll pane has measurable width, and any touch cancels it.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.bosspit.BossPitStats;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.objects.IBossPit;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ScrollPaneAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BossPitEntryScreen extends BaseTitleScreen {
    public static final String EXTERNAL_BOSS_PIT_ATLAS = "ui/external_boss_pit.atlas";
    private ScrollPane scroll;
    private Table heroTable;
    private boolean introScrollComplete = false;

    /**
     * Card height is the full screen height minus the header, so each card fills the space below
     * it. Cards overlap (see doLayout), so the row is narrower than count times width.
     */
    private static final float HERO_HEIGHT = UIHelper.ph(100.0f) - UIHelper.HEADER_HEIGHT;
    /**
     * Each card is 39% of the screen width, so about two and a half cards fit on screen before
     * scrolling.
     */
    private static final float HERO_WIDTH = UIHelper.pw(39.0f);

    public BossPitEntryScreen() {
        super("BossChooserScreen", DisplayStringUtil.getGameModeDisplay(GameMode.BOSS_PIT));
    }

    @Override
    public void createUI() {
        super.createUI();
        this.heroTable = new Table();
        // The scroll pane owns heroTable. doLayout refills that table in place, so the pane and
        // its scroll position survive rebuilds.
        this.scroll = new ScrollPane(this.heroTable);
        // The first argument leaves horizontal scrolling on and the second turns vertical
        // scrolling off.
        this.scroll.setScrollingDisabled(false, true);
        content.add(this.scroll).expand().fill();

        // In developer builds only, a button is laid over the top right of the header. It sends a
        // debug command that moves the boss pit to the next day.
        if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            Button button = Styles.createTextButton(skin, "Advance Day", 12, ButtonColor.ORANGE);
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    ClientDebugActionHelper.sendCommand("advanceBossPitDay");
                    // Cards capture their BossState when built, so the row must be rebuilt to show
                    // any change.
                    doLayout();
                    showInfoNotif("Boss Pit Day Advanced");
                }
            });

            Table table = new Table();
            table.setFillParent(true);
            table.add(button).expand().top().right().padRight(UIHelper.pw(15));
            // The fill-parent table lets the button sit in the header's corner without changing
            // the header's own layout.
            header.addActor(table);
        }
    }

    @Override
    protected HowToPlayDeckType getHowToPlayDeckType() {
        return HowToPlayDeckType.BOSS_PIT;
    }

    @Override
    protected void createBackground() {
        // A desaturated slate texture fills the root stack behind everything else.
        RPGImage image = new RPGImage(this.skin.getDrawable("base/textures/blue_slate_texture"), Scaling.fill);
        image.setFillParent(true);
        image.setDesaturate(true);
        rootStack.add(image);
    }

    @Override
    public void show() {
        super.show();
        // The row is rebuilt on every show, so returning from BossPitStageScreen picks up new
        // progress.
        doLayout();
        this.updateForTutorial();
    }

    @Override
    public void render(float dt) {
        super.render(dt);
        // Scroll width stays zero until the pane has been laid out with content. The flag makes
        // the intro tween start on the first frame after that, and only once.
        if (this.scroll.getScrollWidth() > 0 && !this.introScrollComplete) {
            this.introScrollComplete = true;
            // Eases the horizontal scroll to 10% over 1.5 seconds with a cubic ease-out, hinting
            // that more cards lie off screen.
            this.tweenManager.add(Tween.to(this.scroll, ScrollPaneAccessor.SCROLL_PERCENT_X, 1.5f).target(0.1f).ease(aurelienribon.tweenengine.equations.Cubic.OUT));
        }
        // cancel the intro scroll tween
        if (com.badlogic.gdx.Gdx.input.isTouched()) {
            // Because introScrollComplete is already true, a tween killed here is never restarted.
            this.tweenManager.killTarget(this.scroll, ScrollPaneAccessor.SCROLL_PERCENT_X);
        }
    }

    private void doLayout() {
        // Clearing first lets doLayout run repeatedly (show, debug button) without stacking
        // duplicate cards.
        this.heroTable.clearChildren();

        List<UnitType> sortedBossTypes = new ArrayList<UnitType>();
        sortedBossTypes.addAll(BossPitHelper.getBossTypes());

        for (int currentIndex = 0; currentIndex < sortedBossTypes.size(); currentIndex++) {
            UnitType bossType = sortedBossTypes.get(currentIndex);
            // Every card after the first gets a negative left pad of 18.5% of HERO_WIDTH so that
            // neighbouring cards overlap. For example, a width of 390 gives about -72 pixels of
            // overlap.
            float PADRIGHT = currentIndex == 0 ? 0 : -0.185f * HERO_WIDTH;
            // The third argument is the card's position in the row. The boss's current phase from
            // the user's boss pit is what picks the card background.
            this.heroTable.add(new BossStack(bossType, RPG.app.getYourUser().getBossPit().getPhase(bossType), currentIndex)).width(HERO_WIDTH).height(HERO_HEIGHT).padLeft(PADRIGHT);
        }

        // A trailing empty expanding cell takes up the leftover width, so the cards stay packed to
        // the left when they don't fill the pane.
        this.heroTable.add().expand();
    }

    /**
     * The order of the checks sets precedence: defeated, then fled, then team level, then another
     * boss in progress, then available. A defeated or fled boss is never reported as too low a
     * level, for example.
     */
    public static BossState getBossState(UnitType boss, boolean checkOtherBosses) {
        IBossPit bossPit = RPG.app.getYourUser().getBossPit();
        int minTeamLevel = getMinTeamLevel(boss);

        // A boss counts as defeated if it is in the completed list, or if it is the current boss
        // and phase 2 of it is complete.
        if ((bossPit.getCurrentCompletedBosses().contains(boss)) || (
            boss == bossPit.getCurrentBoss() && bossPit.getCurrentPhase() == 2 && bossPit.isCurrentPhaseComplete())) {
            boolean otherBossAvailable = false;
            // The nested call passes false, so checking other bosses never recurses past one
            // level. Without that, two defeated bosses would keep checking each other forever.
            if (checkOtherBosses) {
                for (UnitType otherBoss : BossPitHelper.getBossTypes()) {
                    if (otherBoss != boss && getBossState(otherBoss, false) == BossState.AVAILABLE) {
                        otherBossAvailable = true;
                        break;
                    }
                }
            }
            return otherBossAvailable ? BossState.DEFEATED_OTHER_AVAILABLE : BossState.DEFEATED_NONE_AVAILABLE;
        } else if (boss == bossPit.getCurrentBoss() && bossPit.isCurrentPhaseComplete()) {
            return BossState.FLED;
        } else if (RPG.app.getYourUser().getTeamLevel() < minTeamLevel) {
            return BossState.TEAM_LEVEL_TOO_LOW;
        } else if (!(bossPit.getCurrentBoss() == UnitType.DEFAULT || bossPit.getCurrentBoss() == boss)) {
            return BossState.OTHER_BOSS_IN_PROGRESS;
        } else {
            return BossState.AVAILABLE;
        }

    }

    /**
     * Returns null for AVAILABLE, since that case sets nothing. The only shown caller runs it when
     * canEnterStageScreen is false, which limits it to TEAM_LEVEL_TOO_LOW and
     * OTHER_BOSS_IN_PROGRESS.
     */
    private CharSequence getErrorString(UnitType boss, BossState state) {
        String errorString = null;
        IBossPit bossPit = RPG.app.getYourUser().getBossPit();

        switch (state) {
            case DEFEATED_OTHER_AVAILABLE:
                errorString = Strings.BOSS_PIT_ERROR_BOSS_DEFEATED_OTHER_AVAILABLE.format(DisplayStringUtil.getUnitString(boss));
                break;
            case DEFEATED_NONE_AVAILABLE:
                errorString = Strings.BOSS_PIT_ERROR_BOSS_DEFEATED_NONE_AVAILABLE.format(DisplayStringUtil.getUnitString(boss));
                break;
            case TEAM_LEVEL_TOO_LOW:
                int minTeamLevel = getMinTeamLevel(boss);
                // Uses the lowest level across difficulties, the same figure shown on the card's
                // lock badge.
                errorString = Strings.REQUIRES_LEVEL_FORMAT.format(minTeamLevel);
                break;
            case OTHER_BOSS_IN_PROGRESS:
                errorString = Strings.BOSS_PIT_ERROR_OTHER_BOSS_IN_PROGRESS.format(DisplayStringUtil.getUnitString(bossPit.getCurrentBoss()));
                break;
            case AVAILABLE:
        }

        return errorString;
    }

    /**
     * Maps a boss and a slot index from 0 to 2 to a background drawable. Unknown bosses, and
     * indexes outside 0–2, fall through to the shared kitchen drawable. For example,
     * NPC_GOLD_COLOSSUS with 1 gives the bone path, and with 3 gives the kitchen.
     */
    private static String getSlotBackground(UnitType boss, int currentSlot) {
        switch (boss) {
            case NPC_GIANT_PLANT:
                if (currentSlot == 0) {
                    return "external_boss_pit/external_boss_pit/slot_rocky_path";
                } else if (currentSlot == 1) {
                    return "external_boss_pit/external_boss_pit/slot_forest_cliff";
                } else if (currentSlot == 2) {
                    return "external_boss_pit/external_boss_pit/slot_forest_path";
                }
                break;
            case NPC_GOLD_COLOSSUS:
                if (currentSlot == 0) {
                    return "external_boss_pit/external_boss_pit/slot_rope_bridge";
                } else if (currentSlot == 1) {
                    return "external_boss_pit/external_boss_pit/slot_bone_path";
                } else if (currentSlot == 2) {
                    return "external_boss_pit/external_boss_pit/slot_goblin_dragon_hall";
                }
                break;
            case NPC_EVIL_WIZARD:
                if (currentSlot == 0) {
                    return "external_boss_pit/external_boss_pit/first_slot_castle_courtard";
                } else if (currentSlot == 1) {
                    return "external_boss_pit/external_boss_pit/slot_taxidermy_room";
                } else if (currentSlot == 2) {
                    return "external_boss_pit/external_boss_pit/slot_alchemy_lab";
                }
                break;
        }

        return "external_boss_pit/external_boss_pit/slot_goblin_kitchen";
    }

    /**
     * Starts from the stats' maximum team level and lowers it to the smallest level needed to
     * unlock the boss at any difficulty. For example, with a max of 60 and requirements of 20, 35
     * and 50, the result is 20. The result never exceeds the max team level.
     */
    private static int getMinTeamLevel(UnitType boss) {
        int minTeamLevel = ContentHelper.getStats().getMaxTeamLevel();
        for (ModeDifficulty diff : ModeDifficulty.valuesCached()) {
            Unlockable opener = Unlockable.getUnlockableForBossPit(boss, diff);

            if (Unlockables.getTeamLevelReq(opener) < minTeamLevel) {
                minTeamLevel = Unlockables.getTeamLevelReq(opener);
            }
        }
        return minTeamLevel;
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }

    /**
     * One card in the row. Stack layers its children in the order they are added, so later add()
     * calls draw on top of earlier ones.
     */
    class BossStack extends Stack {
        private UnitType bossType;
        private RPGImage background;

        public BossStack(final UnitType bossType, int phase, int currentSlot) {
            this.bossType = bossType;

            // The background is added first so that every later layer draws above it.
            this.background = new RPGImage(skin.getDrawable(BossPitEntryScreen.getSlotBackground(bossType, phase)));
            add(this.background);

            // UnitType.DEFAULT fills an empty slot with a greyed "coming soon" card instead of a
            // boss.
            if (bossType == UnitType.DEFAULT) {
                layoutComingSoon();
            } else {
                layoutBoss();
            }
        }

        private void layoutComingSoon() {
            background.setDesaturate(true);

            Label comingSoonLabel = Styles.createLabel(Strings.COMING_SOON_BOSS_PIT, Style.Fonts.Klepto_Shadow, 14, "white");

            Table table = new Table();
            table.add(comingSoonLabel).expand();

            add(table);
        }

        private void layoutBoss() {
            Vector3 insets = RPG.app.getIOSSafeAreaInsets();

            // Safe-area insets are used only when all three of x, y and z are non-zero. z then
            // becomes the enter button's bottom padding; otherwise a 5dp fallback applies.
            float padLeft = insets != null && insets.x != 0 && insets.y != 0 && insets.z != 0 ?
                insets.z : UIHelper.dp(5.0f);
            if (insets != null && insets.x != 0 && insets.y != 0 && insets.z != 0) {
                // Negative padding on the shared content table lets the cards reach into the
                // safe-area margins. Every boss card sets the same values.
                content.padRight(-insets.x).padLeft(-insets.y);
            }

            IBossPit bossPit = RPG.app.getYourUser().getBossPit();

            // Passing true makes the defeated states say whether another boss is still available,
            // which picks between the two error strings.
            final BossState state = getBossState(bossType, true);
            Label nameLabel = Styles.createLabel(DisplayStringUtil.getUnitString(bossType), Style.Fonts.Klepto_Shadow, 22);

            Table infoTable = new Table();

            // The animated boss figure is shown only while the boss is still to be fought or in
            // progress. Defeated and fled bosses get image overlays instead.
            if (state != BossState.DEFEATED_NONE_AVAILABLE && state != BossState.DEFEATED_OTHER_AVAILABLE && state != BossState.FLED) {
                try {
                    UnitSpineWidget spineWidget = new UnitSpineWidget(bossType, ItemType.DEFAULT, false);

                    Image shadow = new Image(skin.getDrawable("base/combat/shadow"), Scaling.fit);
                    shadow.getColor().a = 0.5f;

                    Table spineTable = new Table();
                    Table spineShadowTable = new Table();

                    float SHADOW_HEIGHT_OFFSET = UIHelper.ph(50);

                    // Offsets for each boss fit the figure and its shadow into the card art.
                    // NPC_GOLD_COLOSSUS also gets a lighter shadow (alpha 0.4 instead of 0.5).
                    switch (bossType) {
                        case NPC_GIANT_PLANT:
                            spineTable.add(spineWidget).expand().fill().pad(HERO_WIDTH * 0.20f).padRight(HERO_WIDTH * 0.25f).padBottom(UIHelper.ph(25));
                            spineShadowTable.add(shadow).expand().fill().pad(HERO_WIDTH * 0.20f).padRight(HERO_WIDTH * 0.25f).padTop(SHADOW_HEIGHT_OFFSET);
                            break;
                        case NPC_GOLD_COLOSSUS:
                            shadow.getColor().a = 0.4f;

                            spineTable.add(spineWidget).expand().fill().pad(HERO_WIDTH * 0.14f).padLeft(HERO_WIDTH * 0.18f).padBottom(UIHelper.ph(25));
                            spineShadowTable.add(shadow).expand().fill().pad(HERO_WIDTH * 0.20f).padRight(HERO_WIDTH * 0.25f).padTop(SHADOW_HEIGHT_OFFSET);
                            break;
                        default:
                            spineTable.add(spineWidget).expand().fill().pad(HERO_WIDTH * 0.20f).padBottom(UIHelper.ph(25));
                            spineShadowTable.add(shadow).expand().fill().pad(HERO_WIDTH * 0.30f).padTop(UIHelper.ph(58));
                            break;
                    }

                    // The shadow is added before the figure so it draws underneath it.
                    add(spineShadowTable);
                    add(spineTable);
                    spineWidget.setDesaturate(!canEnterStageScreen(state));
                } catch (Exception e) {
                    com.badlogic.gdx.Gdx.app.error(getScreenName(), "Could not load SpineWidget for " + bossType, e);
                }
            }

            if (state == BossState.DEFEATED_NONE_AVAILABLE || state == BossState.DEFEATED_OTHER_AVAILABLE) {
                Image defeatedBossImage = new Image(skin.getDrawable(UIHelper.getBossPitPoloroid(bossType)), Scaling.fit);
                Table defeatedBossTable = new Table();
                defeatedBossTable.add(defeatedBossImage).expand().padBottom(HERO_HEIGHT * 0.20f).size(HERO_WIDTH * 0.7f);
                add(defeatedBossTable);

                Image defeatedLabel = new Image(skin.getDrawable(UIHelper.getBossPitDefeatedImage()), Scaling.fit);
                Table defeatedLabelTable = new Table();
                defeatedLabelTable.add(defeatedLabel).expand().padBottom(HERO_HEIGHT * 0.20f).size(HERO_WIDTH * 0.35f);
                add(defeatedLabelTable);

            } else if (state == BossState.FLED) {
                Image fledBossImage = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/fled_icon"), Scaling.fit);
                Table fledBossTable = new Table();
                fledBossTable.add(fledBossImage).expand().padBottom(HERO_HEIGHT * 0.20f).size(HERO_WIDTH * 0.7f);
                add(fledBossTable);

                Image fledLabel = new Image(skin.getDrawable("external_boss_pit/external_boss_pit/fled"), Scaling.fit);
                Table fledLabelTable = new Table();
                fledLabelTable.add(fledLabel).expand().padBottom(HERO_HEIGHT * 0.20f).size(HERO_WIDTH * 0.35f);
                add(fledLabelTable);
            }

            // Cards that can't be entered are greyed. Defeated and fled cards stay in colour,
            // since canEnterStageScreen allows them.
            background.setDesaturate(!canEnterStageScreen(state));

            Table infoTOPTable = new Table();
            // The top area shows either a level lock badge, a note naming the boss in progress, or
            // an empty expanding cell. Defeated and fled states add nothing there.
            if (state == BossState.TEAM_LEVEL_TOO_LOW) {
                final int minTeamLevel = getMinTeamLevel(bossType);

                Image lock = new Image(skin.getDrawable("base/chests/lock"), Scaling.fit);

                final Label label = Styles.createLabel(Strings.REQUIRES_LEVEL_FORMAT.format(minTeamLevel), Style.Fonts.Klepto_Shadow, 12, "white");

                Table table = new Table();
                table.add(lock).expand().size(UIHelper.dp(45)).pad(UIHelper.dp(5)).padBottom(UIHelper.dp(-5));
                table.row();
                table.add(label).pad(UIHelper.dp(5)).padTop(0);

                Stack stack = new Stack();
                // A 40%-opaque black image behind the lock and text keeps the badge readable over
                // the card art.
                stack.add(Styles.colorImage(skin, 0, 0, 0, 0.4f, true));
                stack.add(table);

                infoTOPTable.add(stack).expand().pad(UIHelper.dp(5));
                infoTOPTable.row();
            } else if (state == BossState.OTHER_BOSS_IN_PROGRESS) {

                final Label label = Styles.createLabel(Strings.BOSS_PIT_OTHER_BOSS_IN_PROGRESS.format(DisplayStringUtil.getUnitString(bossPit.getCurrentBoss())),
                    Style.Fonts.Klepto_Shadow, 14, "white");

                infoTOPTable.add(label).expand();
                infoTOPTable.row();
            } else if (state == BossState.AVAILABLE) {
                infoTOPTable.add().expand();
                infoTOPTable.row();
            }

            Table rewardTable = new Table();
            // colspan(10) lets the heading span a row of up to ten reward icons below it.
            rewardTable.add(Styles.createLabel(Strings.BOSS_PIT_POSSIBLE_REWARDS, Style.Fonts.Klepto_Shadow, 12)).expandX().colspan(10);
            rewardTable.row();

            for (ItemType itemType : BossPitStats.getBossPossibleLoot(bossType, RPG.app.getYourUser())) {
                ItemIcon icon = new ItemIcon(skin, itemType);
                icon.setShowInfoWindow(true);
                // Reward icons follow the card: greyed when the boss can't be entered, but still
                // showing their info windows.
                icon.setDesaturate(!canEnterStageScreen(state));
                rewardTable.add(icon).size(UIHelper.dp(25));
            }

            // Shared by the button and the clickable art area. It uses the state captured at build
            // time, so a tap acts on the state from the last doLayout.
            ButtonClickListener buttonClickListener = new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    if (canEnterStageScreen(state)) {
                        RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                        RPG.app.getScreenManager().pushScreen(new BossPitStageScreen(bossType));
                    } else {
                        showInfoNotif(getErrorString(bossType, state));
                    }
                }
            };
            // Button colour mirrors the click result: blue opens the stage screen, grey shows the
            // error notice.
            Button enterButton = Styles.createTextButton(skin, Strings.VIEW, 14, canEnterStageScreen(state) ? ButtonColor.BLUE : ButtonColor.GRAY);
            enterButton.addListener(buttonClickListener);

            switch (this.bossType) {

                case NPC_EVIL_WIZARD:
                    // Only this boss's button is given a tutorial component name, so a tutorial
                    // step can find it.
                    enterButton.setName(UIComponentName.BOSS_PIT_ENTRY_EVIL_WIZARD_BUTTON.name());
                    break;
            }

            // clickable area
            Table clickableTable = new Table();
            // An invisible touch-enabled area over the middle 60% by 60% of the card makes tapping
            // the boss art act like pressing the button.
            Table stack = new Table();
            stack.add(clickableTable).expand().height(HERO_HEIGHT * 0.60f).width(HERO_WIDTH * 0.60f).padBottom(HERO_HEIGHT * 0.20f);
            clickableTable.setTouchable(Touchable.enabled);
            clickableTable.addListener(buttonClickListener);

            infoTable.add(nameLabel).expandX().padTop(UIHelper.dp(10f)).padLeft(HERO_WIDTH * 0.15f);
            infoTable.row();

            infoTable.add(infoTOPTable).expand().fill();
            infoTable.row();

            infoTable.add(rewardTable).expandX().padRight(HERO_WIDTH * 0.16f).padBottom(UIHelper.dp(5));
            infoTable.row();

            infoTable.add(enterButton).minWidth(UIHelper.pw(20)).padRight(HERO_WIDTH * 0.16f).padBottom(padLeft);

            add(stack);
            add(infoTable);

            // The selector overlay is added last so it draws above the whole card of the boss
            // currently in progress.
            if (bossType == bossPit.getCurrentBoss()) {
                RPGImage selector = new RPGImage(skin.getDrawable("external_boss_pit/external_boss_pit/selector"));
                selector.getColor().a = 0.5f;

                Table selectorTable = new Table();
                // Disabling touch on the overlay keeps it from taking taps meant for the button
                // and the art area beneath it.
                selectorTable.setTouchable(Touchable.disabled);
                selectorTable.add(selector).expand().fill().padLeft(UIHelper.dp(-3));
                add(selectorTable);
            }
        }
    }

    /**
     * Only the level lock and another boss in progress block entry. Available, defeated and fled
     * bosses all open BossPitStageScreen.
     */
    private boolean canEnterStageScreen(BossState state) {
        return state != BossState.TEAM_LEVEL_TOO_LOW && state != BossState.OTHER_BOSS_IN_PROGRESS;
    }

    /**
     * DEFEATED_OTHER_AVAILABLE and DEFEATED_NONE_AVAILABLE differ only in the error string chosen.
     */
    public enum BossState {
        AVAILABLE,
        DEFEATED_OTHER_AVAILABLE,
        DEFEATED_NONE_AVAILABLE,
        TEAM_LEVEL_TOO_LOW,
        OTHER_BOSS_IN_PROGRESS,
        FLED,
    }

}
