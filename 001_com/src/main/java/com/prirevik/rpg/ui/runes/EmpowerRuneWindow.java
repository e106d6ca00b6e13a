/*
 * Shows a rune's current and next-level stats and lets the player spend runicite on one empower or
 * several in a row, with a shaking animation and a horizontal history of past results.
 * updateLayout rebuilds all content from the rune and the user's runicite; its buttons send the
 * request, stamp empowerTime and start the animation. updateFromNetwork later finishes that
 * animation, records a HistoryResult and rebuilds. The animatingEmpower flag is the shared guard:
 * while it is set, updateLayout returns at once, so the icon and buttons being animated are not
 * replaced mid-effect. The history array is handed to FusionRuneWindow when switching tabs, so
 * both windows show the same entries.
 */
package com.prirevik.rpg.ui.runes;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneEmpowerResults;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Window whose content is torn down and rebuilt on every layout refresh, while the bottom tab
 * table and the history table live for the whole life of the window.
 */
public class EmpowerRuneWindow extends BorderedWindow {
    
    private Button empowerButton;
    private Button empowerMultiButton;
    
    private YourResourceView runiciteMeter;
    
    private RuneIcon icon;
    
    /**
     * Minimum length in seconds of one empower animation: a result is not shown until 2 s after
     * empowerTime, and act schedules each rumble sound at half this, 1 s.
     */
    public static final float EMPOWER_ANIMATION_TIME = 2f;
    
    /**
     * The content box takes 80% of screen width; its height is the smaller of 220dp and 65% of
     * screen height, so short screens are not overfilled.
     */
    public static final float CONTENT_WIDTH = UIHelper.pw(80);
    public static final float CONTENT_HEIGHT = Math.min(UIHelper.dp(220), UIHelper.ph(65));
    
    private IRune rune;
    private Button empowerNavButton;
    private Button fusionButton;
    private boolean animateOpen;
    private ButtonGroup<Button> buttonGroup;
    /**
     * Dust effect created by animateUntilAttemptDone and paused when a result or a null update
     * arrives; it stays null until the first empower.
     */
    private ParticleEffectContainer dust;
    
    private Table bottomButtonTable;
    
    private ScrollPane statScroll;
    private Table buttonTable;
    private ScrollPane historyScroll;
    private Table historyTable = new Table();
    /**
     * Chronological list of results, appended at the end on each success; the constructor stores
     * the caller's array object itself when one is passed.
     */
    private Array<HistoryResult> resultsHistory = null;
    
    /**
     * Row actors in display order, newest at index 0; addHistoryRow rebuilds historyTable from
     * this list.
     */
    private List<Actor> historyRows = new ArrayList<Actor>();
    
    protected boolean historyAdded = false;
    private boolean fusionWasLocked;
    
    public EmpowerRuneWindow(final IRune fromRune, boolean animateOpen, Array<HistoryResult> historyRows) {
        super(Strings.RUNE_BUTTON_EMPOWER);
        this.rune = fromRune;
        this.animateOpen = animateOpen;
        this.fusionWasLocked = !RuneHelper.isFusionUnlocked(fromRune.getLevel());
        
        // A null history from the caller starts an empty list, so later add calls never hit null.
        if (historyRows != null) {
            resultsHistory = historyRows;
        } else {
            resultsHistory = new Array<EmpowerRuneWindow.HistoryResult>();
        }
        
        // A runicite change refreshes the meter and rebuilds the layout, so button colours and the
        // multi-empower count follow the new balance; during an animation the rebuild is skipped
        // by updateLayout's guard.
        this.addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                switch (event.getProperty()) {
                    case RUNICITE:
                        runiciteMeter.resourceEvent();
                        updateLayout();
                        break;
                    default:
                        break;
                }
            }
        });
        
        this.bottomButtonTable = new Table();
        
        // The bottom tab table is attached once here; updateLayout only clears and refills its
        // children, so it is never added twice.
        this.noPaddingContent.add(bottomButtonTable).expand().bottom().padBottom(UIHelper.dp(-8));
        
        // The layout must be built before history rows are replayed, because addHistoryRow scrolls
        // historyScroll, which updateLayout creates.
        updateLayout();
        
        // Each replayed row is pushed to the front, so after the loop the last array entry is
        // shown first, matching newest-first order.
        if (historyRows != null) {
            for (HistoryResult result : historyRows) {
                EnpowerConversionHistoryRow historyRow = new EnpowerConversionHistoryRow(skin, result);
                addHistoryRow(historyRow, result);
            }
        }
        
        
    }

    /**
     * Rebuilds every widget, including new buttons and a new RuneIcon, so any reference to the old
     * ones (icon, empowerButton) is replaced on each call.
     */
    private void updateLayout() {
        if (skin == null || animatingEmpower == true) {
            return;
        }
        content.clearChildren();
        
        
        runiciteMeter = new YourResourceView(this.skin, ResourceType.RUNICITE, true);
        
        this.empowerNavButton = Styles.createTextCheckButton(skin, Strings.RUNE_BUTTON_EMPOWER, Fonts.Klepto_Shadow, 14, ButtonColor.PURPLE);
        
        // With min and max check count both 1, exactly one tab stays checked; only the empower tab
        // and an unlocked fusion tab join the group.
        buttonGroup = new ButtonGroup<Button>();
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(1);
        buttonGroup.add(this.empowerNavButton);
        if (RuneHelper.isFusionUnlocked(rune.getLevel())) {
            fusionButton = Styles.createTextCheckButton(skin, Strings.RUNE_BUTTON_FUSION, Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            fusionButton.addListener(new ButtonClickListener() {

                @Override
                public void onClicked(InputEvent event) {
                    // Opening fusion passes the same rune and the shared resultsHistory, then
                    // hides this window immediately with no animation.
                    empowerButton.setChecked(false);
                    FusionRuneWindow frw = new FusionRuneWindow(rune, false, resultsHistory);
                    frw.show();
                    hide(0, false);
                }
                
            });
            buttonGroup.add(fusionButton);
            if (fusionWasLocked) {
            
            }
        } else {
            // A locked fusion tab is a plain gray button outside the group; clicking it only shows
            // the unlock level.
            fusionButton = Styles.createTextButton(skin, Strings.RUNE_BUTTON_FUSION, Fonts.Klepto_Shadow, 14, ButtonColor.GRAY);
            fusionButton.addListener(new ButtonClickListener() {

                @Override
                public void onClicked(InputEvent event) {
                    showInfoNotif(Strings.FUSION_LOCKED_BY_RUNE_LEVEL.format(UIHelper.formatSignedNumber(RuneHelper.getFusionUnlockLevel())));
                }
                
            });
        }
        
        this.fusionButton.setName(UIComponentName.RUNES_FUSION_BUTTON.name());
        
        this.empowerNavButton.setChecked(true);
        
        this.bottomButtonTable.clearChildren();
        this.bottomButtonTable.add(this.empowerNavButton).width(UIHelper.dp(85)).expand().center().padRight(UIHelper.pw(3));
        this.bottomButtonTable.add(this.fusionButton).width(UIHelper.dp(85)).expand().center().padLeft(UIHelper.pw(3));
        
        // False once the rune has reached the shard's maximum level, which selects the maxed
        // button, hides multi-empower and leaves all "after" columns empty.
        boolean canEmpower = rune.getLevel() < RuneStats.getMaxRuneLevel(RPG.app.getYourUser().getShardID());
        
        boolean runeGainsTertiaryBonusAfterEmpower = RuneHelper.runeGainsTertiaryBonusAfterEmpower(rune);
        boolean runeUpgradesTertiaryBonusAfterEmpower = RuneHelper.runeUpgradesTertiaryBonusAfterEmpower(rune);
        
        // The copy is raised by one level only to compute preview values for the green column; the
        // real rune is not changed.
        ClientRune upgradedRune = ClientNetworkStateConverter.copyRune(rune);
        if (canEmpower) {
            upgradedRune.setLevel(upgradedRune.getLevel() + 1);
        }
        
        Label runeName = Styles.createLabel(DisplayStringUtil.getRuneName(rune), Fonts.Klepto_Shadow, 16, "soft_orange");
        
        icon = new RuneIcon(this.skin, rune);
        
        Table statTable = new Table();
        // The level row is the first child, so it is never shaded; later rows alternate shading by
        // checking whether the child count so far is odd.
        statTable.add(createStatsRow(false,
        
                Styles.createLabel(Strings.RUNE_LEVEL, Fonts.Swanse_Shadow, 18),
                
                null,
        
                Styles.createLabel(UIHelper.formatNumber(rune.getLevel()), Fonts.Swanse_Shadow, 18),
        
                canEmpower ?
                            Styles.createLabel(UIHelper.formatNumber(upgradedRune.getLevel()), Fonts.Swanse_Shadow, 18, "green")
                           : null)).expandX().fillX();
        statTable.row();
        for (IRuneBonus bonus : rune.getPrimaryBonuses()) {
            
            Label header = Styles.createLabel(Strings.RUNE_PRIMARY_BONUS, Fonts.Swanse_Shadow, 13);
            Label label = Styles.createLabel(getStatName(bonus.getStatType()), Fonts.Swanse_Shadow, 13);
            Label value = Styles.createLabel(DisplayStringUtil.getRuneBonusValue(rune, bonus), Fonts.Swanse_Shadow, 13);
            Label valuePost = null;
            if (canEmpower) {
                valuePost = Styles.createLabel(DisplayStringUtil.getRuneBonusValue(upgradedRune, bonus), Fonts.Swanse_Shadow, 13, "green");
            }
            
            // Each row adds one Stack, so the child count equals the rows so far; for example the
            // first primary bonus sees 1 and is shaded, the second sees 2 and is not.
            statTable.add(createStatsRow(statTable.getChildren().size % 2 == 1, header, label, value, valuePost)).expandX().fillX();
            statTable.row();
        }
        
        IRuneBonus secondaryBonus = rune.getSecondaryBonus();
        
        if (secondaryBonus != null) {
            Label header = Styles.createLabel(Strings.RUNE_SECONDARY_BONUS, Fonts.Swanse_Shadow, 13);
            Label label = Styles.createLabel(getStatName(secondaryBonus.getStatType()), Fonts.Swanse_Shadow, 13);
            Label value = Styles.createLabel(DisplayStringUtil.getRuneBonusValue(rune, secondaryBonus), Fonts.Swanse_Shadow, 13);
            
            // The secondary bonus never gets an "after" value, so its row shows an empty arrow and
            // value column.
            statTable.add(createStatsRow(statTable.getChildren().size % 2 != 0, header, label, value, null)).expandX().fillX();
            statTable.row();
        }
        
        for (IRuneBonus bonus : rune.getTertiaryBonuses()) {
            Label header = Styles.createLabel(Strings.RUNE_TERTIARY_BONUS, Fonts.Swanse_Shadow, 13);
            Label label = Styles.createLabel(getStatName(bonus.getStatType()), Fonts.Swanse_Shadow, 13);
            Label value = Styles.createLabel(DisplayStringUtil.getRuneBonusValue(rune, bonus), Fonts.Swanse_Shadow, 13);
            
            Label valuePost = null;
            if (canEmpower) {
                // When RuneHelper reports that the tertiary bonus is upgraded by the next empower,
                // its new value is shown only as a green "?"; otherwise the current value is
                // repeated as the "after" value.
                if (runeUpgradesTertiaryBonusAfterEmpower) {
                    valuePost = Styles.createLabel("?", Fonts.Swanse_Shadow, 13, "green");
                } else {
                    valuePost = Styles.createLabel(DisplayStringUtil.getRuneBonusValue(rune, bonus), Fonts.Swanse_Shadow, 13);
                }
            }
            
            statTable.add(createStatsRow(statTable.getChildren().size % 2 == 1, header, label, value, valuePost)).expandX().fillX();
            statTable.row();
        }
        
        // A rune about to gain a tertiary bonus gets an extra unshaded note row, right-aligned in
        // green.
        if (runeGainsTertiaryBonusAfterEmpower) {
            Table innerTable = new Table();
            Label runeAdds = Styles.createLabel(Strings.RUNE_NEW_TERTIARY_BONUS, Fonts.Swanse_Shadow, 13, "green");
            innerTable.add(runeAdds).expandX().right().padRight(UIHelper.dp(3));

            statTable.add(createStatsRow(false, innerTable)).expandX().fillX();
            statTable.row();
        } else {
            if (statTable.getChildren().size % 2 == 0) {
                statTable.add().height(UIHelper.dp(4)).expandX().fillX();
            }
        }
        
        Stack innerRuneStack = new Stack();
        innerRuneStack.add(Styles.colorImage(skin, 0, 0, 0, 0.7f, true));
        
        statScroll = new ScrollPane(statTable);
        statScroll.setScrollingDisabled(true, false);
        
        content.row();
        innerRuneStack.add(statScroll);

        
        // Cost stays 0 at max level, which the multi button reuses as its fallback price.
        int cost = 0;
        
        if (canEmpower) {
            cost = RuneStats.getEmpowerCost(rune);
        }
        
        if (!canEmpower) {
            empowerButton = Styles.createTextButton(skin, Strings.MAXXED, 12, ButtonColor.GRAY);
            empowerButton.addListener(new ChangeListener() {

                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(ClientErrorCode.RUNE_AT_MAX_LEVEL);
                }
            });
        } else {
            // Not having enough runicite still shows the price, but on a gray button that only
            // raises NOT_ENOUGH_RUNICITE.
            if (RPG.app.getYourUser().getResource(ResourceType.RUNICITE) < cost) {
                empowerButton = Styles.createResourceButton(skin, Strings.EMPOWER_ACTION, ResourceType.RUNICITE, cost, 14, ButtonColor.GRAY);
                empowerButton.addListener(new ChangeListener() {

                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().getScreen().showErrorNotif(ClientErrorCode.NOT_ENOUGH_RUNICITE);
                    }
                });
            } else {
                empowerButton = Styles.createResourceButton(skin, Strings.EMPOWER_ACTION, ResourceType.RUNICITE, cost, 14, ButtonColor.GREEN);
                this.empowerButton.setName(UIComponentName.RUNES_DO_EMPOWER_BUTTON_ENABLED.name());
                final int empowerCost = cost;
                empowerButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // The flag is set before the request so that the runicite change event it
                        // causes cannot rebuild the layout under the running animation;
                        // empowerTime is stamped in server time, matching the clock
                        // updateFromNetwork compares against.
                        animatingEmpower = true;
                        ClientActionHelper.empowerRune(rune, empowerCost);
                        empowerTime = TimeUtil.serverTimeNow();
                        animateUntilAttemptDone();
                        TutorialTransitionEvent.fireButtonPress(actor);
                    }
                });
            }
        }
        
        int runiciteAvailable = RPG.app.getYourUser().getResource(ResourceType.RUNICITE);
        
        int toLvl = 0;
        int finalCost = 0;
        
        // At most 5 empowers at once, fewer when the rune is closer than 5 levels to the shard
        // cap.
        int maxEmpowers = Math.min(5, RuneStats.getMaxRuneLevel(RPG.app.getYourUser().getShardID()) - rune.getLevel());
        int totalCost = -1;
        
        // Each pass asks for the combined cost of toLvl empowers and keeps the last affordable
        // total; the 2-level price is always kept, even when unaffordable, so the button can show
        // it.
        for (toLvl = 2; toLvl <= maxEmpowers; toLvl++) {
            
            finalCost = RuneStats.getEmpowerCost(rune, toLvl, RPG.app.getYourUser().getShardID());
            
            // For example, with room for 5 levels and runicite for 3 but not 4, the loop keeps the
            // 2 and 3 totals and breaks at 4.
            if (toLvl > 2 && finalCost > runiciteAvailable) {
                break;
            }
            
            totalCost = finalCost;
            
        }
        
        // The decrement turns the breaking or overshooting count into the last one used: 4 becomes
        // 3 in the example above, and a finished loop gives maxEmpowers.
        toLvl -= 1;
        
        boolean canAfford = totalCost <= runiciteAvailable;
        
        // With fewer than 2 levels left the loop never runs, toLvl ends at 1 and totalCost stays
        // -1, so affordability is forced false here instead of trusting -1 <= runicite.
        if (toLvl < 2) {
            canAfford = false;
        }
        
        // In that 1-level case the label reads "x1" at the single-empower cost and the button is
        // disabled; when only the 2-level total is unaffordable it stays enabled but gray.
        empowerMultiButton = Styles.createResourceButton(skin, Strings.EMPOWER_ACTION + " x" + toLvl, ResourceType.RUNICITE, toLvl >= 2 ? totalCost : cost, 14, canAfford ? ButtonColor.GREEN : ButtonColor.GRAY);
        if (toLvl < 2) {
            this.empowerMultiButton.setDisabled(true);
        }
        final int totalCostFinal = totalCost;
        final int toLevelFinal = toLvl;
        this.empowerMultiButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                
                // The balance is checked again on click, because the gray unaffordable case above
                // is still clickable.
                if (totalCostFinal > RPG.app.getYourUser().getResource(ResourceType.RUNICITE)) {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(ClientErrorCode.NOT_ENOUGH_RUNICITE);
                    return;
                }
                
                animatingEmpower = true;
                
                // toLevelFinal is already at most 5 from maxEmpowers; the count and combined cost
                // are sent together in one request.
                ClientActionHelper.empowerRuneMultiple(rune, toLevelFinal <= 5 ? toLevelFinal : 5, totalCostFinal);
                empowerTime = TimeUtil.serverTimeNow();
                animateUntilAttemptDone();
            }
        });
        
        // At max level the multi button still exists for the layout but is hidden.
        if (!canEmpower) {
            this.empowerMultiButton.setVisible(false);
        }
        
        buttonTable = new Table();
        buttonTable.add(empowerButton).minWidth(UIHelper.pw(17)).expandX().fillX().padTop(UIHelper.dp(-10));
        buttonTable.row();
        buttonTable.add(empowerMultiButton).minWidth(UIHelper.pw(17)).expandX().fillX().padTop(15);
        
        Stack purcahseHistoryStack = new Stack();
        
        historyScroll = new ScrollPane(historyTable);
        // The history strip scrolls horizontally only, since addHistoryRow lays all entries out in
        // one row.
        historyScroll.setScrollingDisabled(false, true);
        
        content.row();
        
        Label purcahseHistoryLabel = Styles.createLabel(Strings.PURCHASE_HISTORY, Fonts.Klepto_Shadow, 18, Colors.get("soft_orange"));
        
        Table historyLabelTable = new Table();
        // The title is pulled up by 60% of its own height so it sits across the top edge of the
        // dark history background.
        historyLabelTable.add(purcahseHistoryLabel).expand().top().left().padLeft(UIHelper.dp(13)).padTop(purcahseHistoryLabel.getPrefHeight() * -0.6f);
        
        purcahseHistoryStack.add(Styles.colorImage(skin, 0, 0, 0, 0.4f, true));
        purcahseHistoryStack.add(historyScroll);
        purcahseHistoryStack.add(historyLabelTable);
        
        // The same content-table builder as FusionRuneWindow is used, so both tabs share one
        // arrangement of icon, name, meter, stats, buttons and history.
        Table innerContent = FusionRuneWindow.createContentTable(skin, icon, runeName, runiciteMeter, innerRuneStack, buttonTable, purcahseHistoryStack, null);
        content.add(innerContent).width(CONTENT_WIDTH).height(CONTENT_HEIGHT).fill();
        
    }
    
    /**
     * True while a rumble sound is scheduled and not yet played; it keeps act from scheduling a
     * new one every frame.
     */
    private boolean playingSound = false;
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        // While animating, a rumble is scheduled 1 s ahead and the flag is cleared when it plays,
        // so the rumble repeats about once a second until animatingEmpower is cleared; the fusion
        // tab stays disabled meanwhile.
        if (this.animatingEmpower && !playingSound) {
            playingSound = true;
            fusionButton.setDisabled(true);
            UIHelper.schedule(new Runnable() {
                @Override
                public void run() {
                    RPG.app.getSoundManager().playSound(Sounds.ui_rune_empower10_rumble_2.getAsset());
                    playingSound = false;
                }
                
            }, EMPOWER_ANIMATION_TIME / 2);
        }
        
    }
    
    /**
     * Growth-type stats get their growth wording; all others use the plain stat name.
     */
    private CharSequence getStatName(StatType stat) {
        return RuneStats.isGrowth(stat) ? DisplayStringUtil.getStatGrowthString(stat) : DisplayStringUtil.getStatString(stat);
    }
    
    /**
     * Five fixed columns: header and label share 35% of screen width, then current value 45dp,
     * arrow 15dp and next value 45dp; without a next value, empty cells of the same widths keep
     * columns aligned with rows that have one.
     */
    private Stack createStatsRow(boolean pad, Label header, Label label, Label value, Label valuePost) {
        
        if (valuePost != null) {
            valuePost.setAlignment(Align.center);
        }
        value.setAlignment(Align.center);
        
        float labelWidth = UIHelper.pw(35);
        
        float valueWidth = UIHelper.dp(45);
        float pad2 = UIHelper.dp(15);
        float valueWidth2 = UIHelper.dp(45);
        
        Table innerTable = new Table();
        innerTable.add(header).width(labelWidth / 2).left().padLeft(UIHelper.dp(5));
        
        if (label != null) {
            label.setAlignment(Align.right);
            innerTable.add(label).width(labelWidth / 2);
        } else {
            innerTable.add().width(labelWidth / 2);
        }
        innerTable.add(value).width(valueWidth);
        if (valuePost != null) {
            innerTable.add(new Image(skin.getDrawable("common/common/arrow_green"), Scaling.fit)).height(header.getPrefHeight()).width(pad2).expandY().fillY();
            innerTable.add(valuePost).width(valueWidth2);
        } else {
            innerTable.add().height(header.getPrefHeight()).width(pad2);
            innerTable.add().width(valueWidth2);
        }
        
        return createStatsRow(pad, innerTable);
        
    }
    
    /**
     * The shaded variant puts a 10% white tint behind the row.
     */
    private Stack createStatsRow(boolean pad, Table table) {
        Stack row = new Stack();
        
        if (pad) {
            row.add(Styles.colorImage(skin, 1, 1, 1, 0.1f, false));
        }
        row.add(table);
        return row;
    }
    
    private boolean animatingEmpower = false;
    private long empowerTime;
    
    /**
     * A null rune ends the attempt without a history entry; a non-null one needs its results,
     * records them and rebuilds the layout.
     */
    public void updateFromNetwork(IRune rune, RuneEmpowerResults runeEmpowerResults) {
        
        // The animation flag stays set while the delayed branch waits, so updateLayout cannot run
        // before the animation ends. The delayed runnable clears it before it rebuilds. While it
        // stays set, playingSound is kept too, so act does not schedule a second rumble.
        this.animatingEmpower = rune != null && TimeUtil.serverTimeNow() < empowerTime + (long) (EMPOWER_ANIMATION_TIME * 1000);
        if (!this.animatingEmpower) {
            this.playingSound = false;
        }
        
        if (rune != null) {
            assert runeEmpowerResults != null;
            
            final HistoryResult result;
            
            // The reply came before the 2 s minimum, so the finishing work is delayed by the
            // remaining time: for a reply 500 ms after the click, (2000 - 500) / 1000 = 1.5 s.
            if (this.animatingEmpower) {
                
                UIHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        
                        fusionButton.setDisabled(false);
                        tweenManager.killTarget(icon);
                        if (dust != null) {
                            dust.pause();
                        }
                        
                        empowerButton.setDisabled(false);
                        empowerMultiButton.setDisabled(false);
                        // Clearing the flag before updateLayout at the end of this runnable is
                        // what lets that rebuild run.
                        animatingEmpower = false;
                        
                        // Every result recorded here is marked successful, with the combined cost
                        // from the results and the rune's new level.
                        final HistoryResult result = new HistoryResult(runeEmpowerResults.totalCost, rune.getLevel(), true);
                        resultsHistory.add(result);
                        
                        validate();
                        
                        Vector2 glPos = icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
                        
                        UIHelper.showFlyText(UIHelper.formatSignedNumber(rune.getLevel()), glPos, Fonts.Klepto_Shadow, 20, Colors.get("soft_blue"));
                        
                        RPG.app.getSoundManager().playSound(Sounds.ui_rune_empower10_success.getAsset());
                        
                        EnpowerConversionHistoryRow historyRow = new EnpowerConversionHistoryRow(skin, result);
                        addHistoryRow(historyRow, result);
                        
                        // The new row pops in: fading from alpha 0 to 1 over 0.2 s while scaling
                        // from 0 to 1.1, then settling back to 1 after a 0.2 s delay, around a
                        // point a quarter of its width from the left.
                        historyRow.setTransform(true);
                        historyRow.getColor().a = 0;
                        historyRow.setScale(0);
                        historyRow.setOrigin(historyRow.getPrefWidth() * 0.25f, historyRow.getPrefHeight() / 2);
                        
                        Tween tw = Tween.to(historyRow, ActorAccessor.ALPHA, 0.2f)
                                .target(1f);
                        RPG.app.getTweenManager().add(tw);
                        
                        tw = Tween.to(historyRow, ActorAccessor.SCALE, 0.2f)
                                .target(1.1f);
                        RPG.app.getTweenManager().add(tw);
                        
                        tw = Tween.to(historyRow, ActorAccessor.SCALE, 0.2f)
                        .target(1)
                        .delay(0.2f);
                        RPG.app.getTweenManager().add(tw);

                        
                        updateLayout();
                        
                    }
                    
                }, (empowerTime + (long) (EMPOWER_ANIMATION_TIME * 1000) - TimeUtil.serverTimeNow()) / 1000f);
            
            } else {
                // The reply came after the minimum time, so the result is shown at once, with an
                // extra burst effect over the icon's centre; the flag is already false here.
                fusionButton.setDisabled(false);
                tweenManager.killAll();
                if (dust != null) {
                    dust.pause();
                }
                
                empowerButton.setDisabled(false);
                empowerMultiButton.setDisabled(false);
                
                result = new HistoryResult(runeEmpowerResults.totalCost, rune.getLevel(), true);
                resultsHistory.add(result);
                
                validate();
                
                Vector2 glPos = icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
                
                UIHelper.showFlyText(UIHelper.formatSignedNumber(rune.getLevel()), glPos, Fonts.Klepto_Shadow, 20, Colors.get("soft_blue"));
                
                RPG.app.getSoundManager().playSound(Sounds.ui_rune_empower10_success.getAsset());
                
                ParticleEffectContainer effect = new ParticleEffectContainer(ParticleType.RuneEmpower_loop_burst);
                effect.setX(icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2)).x);
                effect.setY(icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2)).y);
                addActor(effect);
                
                EnpowerConversionHistoryRow historyRow = new EnpowerConversionHistoryRow(skin, result);
                addHistoryRow(historyRow, result);
                
                historyRow.setTransform(true);
                historyRow.getColor().a = 0;
                historyRow.setScale(0);
                historyRow.setOrigin(historyRow.getPrefWidth() * 0.25f, historyRow.getPrefHeight() / 2);
                
                Tween tw = Tween.to(historyRow, ActorAccessor.ALPHA, 0.2f)
                        .target(1f);
                RPG.app.getTweenManager().add(tw);
                
                tw = Tween.to(historyRow, ActorAccessor.SCALE, 0.2f)
                        .target(1.1f);
                RPG.app.getTweenManager().add(tw);
                
                tw = Tween.to(historyRow, ActorAccessor.SCALE, 0.2f)
                .target(1)
                .delay(0.2f);
                RPG.app.getTweenManager().add(tw);
                
                updateLayout();
                
            }
        } else {
            // Only the controls are reset here; the icon's shake tween is stopped and dust paused,
            // but nothing is recorded.
            fusionButton.setDisabled(false);
            tweenManager.killTarget(icon);
            if (dust != null) {
                dust.pause();
            }
            
            empowerButton.setDisabled(false);
            empowerMultiButton.setDisabled(false);
            animatingEmpower = false;
        }
        
    }
    
    /**
     * Starts the waiting effect: rumble sound, both empower buttons disabled, dust and swirl
     * effects centred on the icon, and an endless shake that only updateFromNetwork kills.
     */
    private void animateUntilAttemptDone() {
        
        // Before the first layout there is no icon to animate, so nothing starts.
        if (icon == null) {
            return;
        }
        
        // Validation first places the icon, so the effect positions below use its final
        // coordinates.
        validate();
        
        RPG.app.getSoundManager().playSound(Sounds.ui_rune_empower10_rumble_1.getAsset());
        
        empowerButton.setDisabled(true);
        empowerMultiButton.setDisabled(true);
        
        dust = new ParticleEffectContainer(ParticleType.RuneEmpower_dust);
        dust.setX(icon.localToAscendantCoordinates(this, new Vector2()).x + icon.getWidth() / 2);
        dust.setY(icon.localToAscendantCoordinates(this, new Vector2()).y + icon.getHeight() / 2);
        addActor(dust);
        
        ParticleEffectContainer burst = new ParticleEffectContainer(ParticleType.RuneEmpower_only_swirl);
        burst.setX(icon.localToAscendantCoordinates(this, new Vector2()).x + icon.getWidth() / 2);
        burst.setY(icon.localToAscendantCoordinates(this, new Vector2()).y + icon.getHeight() / 2);
        addActor(burst);
        
        // An endless yoyo of 0.05 s each way moves the icon 3dp right and back, giving the shake.
        Tween tw = Tween.to(icon, ActorAccessor.X, 0.05f)
                .repeatYoyo(Tween.INFINITY, 0);
        
        tw = tw.targetRelative(UIHelper.dp(3));
        tweenManager.add(tw);

        
    }
    
    @Override
    protected boolean animateOpen() {
        return this.animateOpen;
    }
    
    public IRune getRune() {
        return this.rune;
    }
    
    /**
     * Inserts the row at the front, then rebuilds the table so the newest entry is first and
     * leftmost.
     */
    protected void addHistoryRow(Actor actor, HistoryResult result) {
        historyRows.add(0, actor);
        
        historyTable.clearChildren();
        historyTable.row();
        
        for (int i = 0; i < historyRows.size(); i++) {
            Actor history = historyRows.get(i);
            // Every entry after the newest is dimmed to 60% alpha, so an entry that was newest
            // before is dimmed when the next one arrives.
            if (i > 0) {
                history.getColor().a = 0.6f;
            }
            historyTable.add(history).padLeft(UIHelper.dp(10)).left().uniformX();
        }
        // The trailing expanding cell takes the spare width, keeping entries packed to the left.
        historyTable.add().expandX();
        historyScroll.setScrollY(0);
        historyScroll.updateVisualScroll();
    }
    
    /**
     * One history entry: a level label cell followed by the runicite icon and amount; a failed
     * entry keeps the empty 40dp level cell so heights match.
     */
    public class EnpowerConversionHistoryRow extends Table {
        
        public EnpowerConversionHistoryRow(RPGSkin skin, HistoryResult result) {
            super();
            
            Image resourceImage = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.RUNICITE)), Scaling.fit);
            
            int level = result.level;
            int amountSpent = result.cost;
            
            Table leftTable = new Table();
            Table rightTable = new Table();
            
            // The level label appears only for successful results; the icon is sized to the amount
            // label's height.
            if (result.success) {
                Label amountLabel = Styles.createLabel(UIHelper.formatNumber(amountSpent), Fonts.Swanse_Shadow, 14, "white");
                Label levelLabel = Styles.createLabel("+" + UIHelper.formatNumber(level), Fonts.Swanse_Shadow, 20, "white");
                
                rightTable.add(levelLabel).padRight(UIHelper.dp(10));
                leftTable.add(resourceImage).size(amountLabel.getPrefHeight());
                leftTable.add(amountLabel);
                add(rightTable).height(UIHelper.dp(40));
                
                add(leftTable);
            } else {
                Label amountLabel = Styles.createLabel(UIHelper.formatNumber(amountSpent), Fonts.Swanse_Shadow, 14, "white");
                leftTable.add(resourceImage).size(amountLabel.getPrefHeight());
                leftTable.add(amountLabel);
                add(rightTable).height(UIHelper.dp(40));
                
                add(leftTable);
            }
            
        }
    }
    
    /**
     * One empower attempt: runicite spent, level reached and whether it succeeded; this class only
     * creates entries with success true, so false ones can come only from the history array passed
     * in.
     */
    public class HistoryResult {
        public int cost;
        public int level;
        public boolean success;
        
        public HistoryResult(int cost, int level, boolean success) {
            this.cost = cost;
            this.level = level;
            this.success = success;
        }
    }
}
