/*
 * Builds and refreshes one row of the legendary-quest list for the current user. The row has three
 * parts: a checkbox stack (box, faded question mark, hidden checkmark), a title and description
 * column with an optional progress bar, and a button column with an orange skip button above a
 * blue action button plus countdown or "you have" labels. The constructor reads quest data and the
 * user once to pick visibility, colour and layout. Clicks on the action and skip buttons send
 * client actions, and their success callbacks call updateUI(false), which re-reads the user and
 * toggles the same widgets. shouldShowButton and isButtonDisabled are evaluated again on each
 * refresh, so button visibility and its gray-or-coloured look follow the user's current quest
 * state.
 */
package com.prirevik.rpg.ui.widgets.custom;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.MoonPhaseUtil;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.QuestStats;
import com.prirevik.rpg.game.logic.LegendaryQuestHelper;
import com.prirevik.rpg.game.logic.LegendaryQuestType;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The row's only child is a Stack that layers a background image under the row content; every
 * lookup is keyed on questID and the user returned by RPG.app.getYourUser().
 */
public class LegendaryQuestRow extends Table {
    private Stack checkboxStack;
    private Table checkTab;
    private Image checkBox;
    private Image check;
    private DFTextButton goButton;
    /**
     * Snapshot taken in the constructor: true when the user's completion count for this quest was
     * above zero. updateUI never changes it and reads the count again instead.
     */
    private boolean questComplete;
    private Table descriptTable;
    private Label title;
    private Label info;
    private Label progressLabel;
    private Table buttonTable;
    /**
     * The constructor always overwrites this, and updateUI does nothing while it is -1.
     */
    private int questID = -1;
    private Label youHaveAmount;
    private RPGSkin skin;
    /**
     * The constructor may replace this with a fresh label in several branches; updateUI toggles
     * whichever instance the field holds last.
     */
    private CountdownLabel resetDayCountdown;
    /**
     * Created only for FULL_MOON and QUARTER_MOON quests and null for all others; updateUI
     * dereferences it without a check only in branches limited to those two types.
     */
    private Label moonCountdown;
    private ItemType sacrificeItem;
    private ResourceType sacrificeResource;
    /**
     * True when the quest has either a sacrifice item or a sacrifice resource; this switches the
     * button text, the click handling, the "you have" label and the disabled rules.
     */
    private boolean isSacrifice;
    private UniversalProgressBar bar;
    private Table progressTable;
    private Image stackBG;
    private Label youHaveAmountQuestSkip;
    private Image questionMark;
    private Label dontUseStartedLabel;
    private Stack progressStack;
    /**
     * Created only when the quest was not complete at construction, so it stays null for completed
     * rows.
     */
    private DFTextButton questSkipButton;

    public LegendaryQuestRow(RPGSkin skin, int questID) {
        this.skin = skin;
        this.questID = questID;
        youHaveAmount = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "bright_green");
        youHaveAmountQuestSkip = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "bright_green");
        dontUseStartedLabel = Styles.createLabel("Quest Started!", Style.Fonts.Klepto_Shadow, 12, "bright_green");
        Stack mainstack = new Stack();
        stackBG = new Image(skin.getDrawable("base/textures/list_panel_smalll"));
        descriptTable = new Table();
        buttonTable = new Table();
        progressStack = new Stack();
        User user = RPG.app.getYourUser();
        // Any count above zero counts as complete, so 1 or 3 both give the same result. A complete
        // row shows the checkmark and hides the button column and question mark below.
        questComplete = user.getQuestCompletionCount(questID) > 0;
        sacrificeItem = QuestStats.getSacrificeItem(questID);
        sacrificeResource = QuestStats.getSacrificeResource(questID);
        isSacrifice = (sacrificeItem != null) || (sacrificeResource != null);
        check = new Image(skin.getDrawable("base/purchasing/checkmark"));
        check.toFront();
        check.setVisible(false);
        // The question mark sits at half alpha over the checkbox and stays until the quest is
        // unlocked or complete.
        questionMark = new Image(skin.getDrawable("base/items/icon_question_mark"), Scaling.fit);
        questionMark.toFront();
        questionMark.setVisible(true);
        questionMark.getColor().a = 0.5f;
        Table questionMarkTable = new Table();
        questionMarkTable.add(questionMark).size(UIHelper.dp(35f));
        // Both branches produce a blue text button labelled by getButtonText(); getSacrificeButton
        // also stores the button in goButton itself.
        if(isSacrifice) {
            goButton = getSacrificeButton();
        } else {
            goButton = Styles.createTextButton(skin, getButtonText(), 14, ButtonColor.BLUE);
        }
        checkBox = new Image(skin.getDrawable("common/common/check_box_legendary"));
        checkboxStack = new Stack();
        checkTab = new Table();
        Table checktable = new Table();
        checkTab.add(checkBox).size(UIHelper.dp(45f));
        checkboxStack.add(checkTab);
        // Stack order sets the drawing order: checkbox at the bottom, question mark in the middle,
        // checkmark on top.
        checkboxStack.add(questionMarkTable);
        checktable.add(check).size(UIHelper.dp(48f)).padRight(UIHelper.dp(-4f)).padLeft(UIHelper.dp(-4f));
        checkboxStack.add(checktable);
        if(questComplete) {
            check.setVisible(true);
            buttonTable.setVisible(false);
            questionMark.setVisible(false);
        }

        // Unlocking alone hides the question mark, even while the quest is not yet complete.
        if(QuestHelper.isUnlocked(questID, user) == true) {
            questionMark.setVisible(false);
        }

        title = Styles.createWrappedLabel("", Style.Fonts.Klepto_Shadow, 18, "white", Align.left);
        info = Styles.createWrappedLabel("", Style.Fonts.Klepto_Shadow, 12, "soft_orange", Align.left);
        // A locked, incomplete quest shows its info in white instead of soft orange; the text is
        // replaced with the not-reached message further down.
        if(!QuestHelper.isUnlocked(questID, user) && !questComplete) {
            info.setColor(Style.color.white());
        }

        title.setText(QuestStats.getTitle(questID));
        info.setText(QuestStats.getDescription(questID, user));

        Table staticImageTable = new Table();
        staticImageTable.setFillParent(true);

        // goButton is only added to buttonTable when it is visible at this point (see the
        // isVisible check below), so this first visibility also decides whether the button is in
        // the layout at all.
        if(goButton != null) {
            goButton.setVisible(shouldShowButton());
            updateButtonColor(goButton, isButtonDisabled(), ButtonColor.BLUE);
        }

        // The click handler runs its checks in order: daily limit for multi-day quests, moon-phase
        // notices, start, complete, sacrifice, and finally a type-specific action. The first
        // matching case returns or acts, and no later case is tried.
        goButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor) {
                int questID = LegendaryQuestRow.this.questID;
                LegendaryQuestType type = QuestStats.getLegendaryQuestType(questID);

                /** Check if quest was already completed today **/
                if(LegendaryQuestHelper.isMultiDay(type) && !QuestStats.canDoToday(user, questID)) {
                    RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.QUEST_CANT_BE_COMPLETED_TODAY);
                    return;
                }

                /** Check if we should show correct notification when trying to start quest **/
                if(QuestHelper.requiresProgressToday(questID, user) == false) {
                    if(type == LegendaryQuestType.FULL_MOON) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.LEGENDARY_FULL_MOON_NOTIF);
                        return;
                    }
                    if(type == LegendaryQuestType.QUARTER_MOON) {
                        RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.LEGENDARY_QUARTER_MOON_NOTIF);
                        return;
                    }
                }

                /** Try starting the quest **/
                if(!isSacrifice && !QuestHelper.isStarted(questID, user)) {
                    ClientActionHelper.startQuest(questID);
                    dontUseStartedLabel.setVisible(true);
                    updateUI(false);
                } else {
                    /** Try Completing the quest **/
                    if(QuestHelper.isReadyToComplete(questID, user)) {
                        ClientActionHelper.completeQuest(questID);
                        updateUI(false);
                    } else {
                        /** Try Form of Sacrifice **/
                        if(isSacrifice) {
                            if(!QuestStats.canDoToday(user, questID)) {
                                RPG.app.getScreenManager().getScreen().showInfoNotif(Strings.QUEST_CANT_BE_COMPLETED_TODAY);
                            } else {
                                ClientActionHelper.legendarySacrifice(LegendaryQuestRow.this.questID, getSacrificeAmount(), new ActionListener() {
                                    @Override
                                    public void onResult(boolean success, Object result) {
                                        if(success) {
                                            updateUI(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Fallback for started quests that are not ready: moon quests call
                            // their own client action, and every other type navigates to the
                            // quest's in-progress URL tagged with the source "legendary quest".
                            if(type == LegendaryQuestType.FULL_MOON) {
                                /** Handle Full Moon Quest **/
                                ClientActionHelper.fullMoonGo();
                            } else {
                                /** Handle Quarter Moon Quest **/
                                if(type == LegendaryQuestType.QUARTER_MOON) {
                                    ClientActionHelper.quarterMoonGo();
                                } else {
                                    UINavHelper.navigateTo(QuestStats.getInProgressButtonActionUrl(questID), "legendary quest");
                                }
                            }
                        }
                    }
                }
            }
        });

        // Countdown to the next daily reset, shown with 3 places and hidden at first; several
        // branches below rebuild it.
        resetDayCountdown = Styles.createCountdownLabel(getNextDailyResetTime(user), Style.Fonts.Swanse_Shadow, 14, "green");
        resetDayCountdown.setPlaces(3);
        resetDayCountdown.setVisible(false);

        // progressTable holds an optional sacrifice icon, the bar with its centred label on top,
        // and an optional plus button, all in one row.
        progressTable = new Table();
        Image itemShard = new Image();
        if(sacrificeItem != null) {
            // Stone-category items use the hero shard icon instead of their own item icon; the
            // negative right pad pulls the bar over the icon by a quarter of the icon's current
            // width.
            if(ItemStats.getCategory(sacrificeItem) == ItemCategory.STONE) {
                itemShard = new Image(skin.getDrawable("common/common/icon_hero_shard"));
                progressTable.add(itemShard).size(UIHelper.dp(22f)).padRight(-itemShard.getWidth() / 4);
            } else {
                ItemIcon item = new ItemIcon(skin, sacrificeItem);
                item.setType(sacrificeItem);
                progressTable.add(item).size(UIHelper.dp(30f)).padRight(-item.getWidth() / 4);
            }
        } else if( sacrificeResource != null) {
            // The resource icon is 25dp wide, and the -6.25dp pad is a quarter of that, which
            // matches the overlap used for item icons.
            progressTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(sacrificeResource)), Scaling.fit)).size(UIHelper.dp(25f)).padRight(UIHelper.dp(-6.25f));
        }
        bar = new UniversalProgressBar(skin, "orange");
        bar.setPercent(QuestHelper.getProgress(questID, user));
        progressStack.add(bar);
        progressLabel = Styles.createLabel(QuestHelper.getProgressString(questID, user), Style.Fonts.Swanse_Shadow, 12, "white");

        // The Container centres the progress text over the bar inside the same Stack.
        progressStack.add(new Container<Label>(progressLabel).center());
        // The bar is narrower when an icon sits beside it: 125dp with an item icon (which also has
        // a plus button), 135dp with a resource icon, 150dp with no icon.
        float width = (sacrificeItem != null) ? UIHelper.dp(125f) : (sacrificeResource != null) ? UIHelper.dp(135f) : UIHelper.dp(150f);
        progressTable.add(progressStack).width(width);
        // Only item sacrifices get the plus button. It opens the how-to-get window, and closing
        // that window refreshes the row so the owned amount and progress update.
        if(isSacrifice && sacrificeItem != null) {
            Button action = new RPGButton(skin.getDrawable("common/common/icon_green_plus"));
            action.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    BaseModalWindow.HideListener listener = new BaseModalWindow.HideListener() {
                        @Override
                        public void hidden() {
                            updateUI(false);
                        }
                    };
                    UINavHelper.showHowToGetWindow(sacrificeItem, listener);

                }
            });
            progressTable.add(action).size(UIHelper.dp(32f));
        }

        progressStack.toBack();

        LegendaryQuestType localQuestType = QuestStats.getLegendaryQuestType(questID);
        // The skip button is added before goButton, so the skip button and its "you have" line sit
        // above the action button in buttonTable.
        createQuestSkip(user);
        if(goButton.isVisible()) {
            buttonTable.row();
            buttonTable.add(goButton).padLeft(UIHelper.dp(8f)).padRight(UIHelper.dp(22f)).padBottom(UIHelper.dp(5f));
        }
        // Sacrifice quests show how much of the sacrifice item or resource the user owns, under
        // the action button.
        if(isSacrifice) {
            if(sacrificeItem != null) {
                youHaveAmount.setText(Strings.YOU_HAVE.format(UIHelper.formatNumber(user.getItemAmount(sacrificeItem))));
            } else{
                youHaveAmount.setText(Strings.YOU_HAVE.format(UIHelper.formatNumber(user.getResource(sacrificeResource))));
            }
            buttonTable.row();
            buttonTable.add(youHaveAmount).padTop(UIHelper.dp(-8f)).padBottom(UIHelper.dp(2f)).padRight(UIHelper.dp(10f));

            resetDayCountdown = Styles.createCountdownLabel(getNextDailyResetTime(user), Style.Fonts.Swanse_Shadow, 14, "green");
            resetDayCountdown.setPlaces(3);
            resetDayCountdown.setVisible(false);
            // For multi-day sacrifices the countdown goes into the layout. It is shown only when
            // no progress is needed today and the quest is started with a progress numerator above
            // zero.
            if(LegendaryQuestHelper.isMultiDay(localQuestType)) {
                buttonTable.row();
                buttonTable.add(resetDayCountdown).padRight(UIHelper.dp(10f));
            }
            if(LegendaryQuestHelper.isMultiDay(localQuestType) && QuestHelper.requiresProgressToday(questID, user) == false) {
                if(QuestHelper.isStarted(questID, user) && QuestHelper.getProgressNumerator(questID, user) > 0) {
                    resetDayCountdown.setVisible(true);
                } else {
                    resetDayCountdown.setVisible(false);
                }
            }
        } else if(localQuestType == LegendaryQuestType.HERO_ABSTINENCE) {
            buttonTable.row();
            buttonTable.add(dontUseStartedLabel).padRight(UIHelper.dp(15f)).padTop(-dontUseStartedLabel.getHeight()).padTop((goButton.isVisible() ? 0 : UIHelper.dp(20f)));
            dontUseStartedLabel.setVisible(QuestHelper.isStarted(questID, user));
        } else {
            if(localQuestType == LegendaryQuestType.FULL_MOON || localQuestType == LegendaryQuestType.QUARTER_MOON) {
                // The moon countdown shows the number of passes until the next matching phase. For
                // example, 1 uses the single-day string and 0 hides the label.
                int day = getDayOfMoon(localQuestType == LegendaryQuestType.QUARTER_MOON);
                moonCountdown = Styles.createLabel(Strings.NUM_DAYS.format(day), Style.Fonts.Klepto_Shadow, 14, "green");
                if(day == 1) {
                    moonCountdown.setText(Strings.ONE_DAY);
                }
                buttonTable.row();
                buttonTable.add(moonCountdown).padRight(UIHelper.dp(10f)).padTop(-moonCountdown.getHeight() / 2);
                moonCountdown.setVisible((day > 0) ? true : false);
            } else {
                // For consecutive-daily quests the countdown is always in the layout, shown only
                // when today's progress is no longer required.
                if(LegendaryQuestHelper.requiresConsecutiveDailyProgress(localQuestType)) {
                    resetDayCountdown = Styles.createCountdownLabel(getNextDailyResetTime(user), Style.Fonts.Swanse_Shadow, 14, "green");
                    resetDayCountdown.setPlaces(3);
                    resetDayCountdown.setVisible(QuestHelper.requiresProgressToday(questID, user) ? false : true);
                    buttonTable.row();
                    buttonTable.add(resetDayCountdown).padRight(UIHelper.dp(10f));
                } else {
                    // For other types the countdown enters the layout only when progress is still
                    // required today, and it is then shown.
                    if(QuestHelper.requiresProgressToday(questID, user)) {
                        resetDayCountdown = Styles.createCountdownLabel(getNextDailyResetTime(user), Style.Fonts.Swanse_Shadow, 14, "green");
                        resetDayCountdown.setPlaces(3);
                        resetDayCountdown.setVisible(true);
                        buttonTable.row();
                        buttonTable.add(resetDayCountdown).padRight(UIHelper.dp(10f));
                    }
                }
            }
        }
        // A locked, incomplete row fades the info and background to 0.6 alpha and the checkbox to
        // 0.4, and hides progress and buttons. The else-branch of updateUI reverses this once the
        // previous quest is completed.
        if(!QuestHelper.isUnlocked(questID, user) && !questComplete) {
            info.setText(Strings.QUEST_NOT_REACHED_YET);
            info.setColor(info.getColor().r, info.getColor().g, info.getColor().b, 0.6f);
            // The title takes info's rgb as well as the 0.6 alpha, so it matches the info colour
            // while locked.
            title.setColor(info.getColor().r, info.getColor().g, info.getColor().b, 0.6f);
            stackBG.getColor().a = 0.6f;
            checkBox.getColor().a = 0.4f;
            progressTable.setVisible(false);
            buttonTable.setVisible(false);
        } else if(questComplete) {
            progressTable.setVisible(false);
            buttonTable.setVisible(false);
        }

        descriptTable.add(title).left().width(UIHelper.dp(160f));
        descriptTable.row();
        descriptTable.add(info).left().width(UIHelper.dp(160f)).padBottom(UIHelper.dp(8f));
        // The progress row is added only for quests that track progress and are not complete; item
        // sacrifices align it left at 140dp to make room for the plus button.
        if(QuestHelper.hasProgress(questID, user) && !questComplete) {
            descriptTable.row();
            if(sacrificeItem != null) {
                descriptTable.add(progressTable).left().width(UIHelper.dp(140f)).spaceBottom(UIHelper.dp(10f));
            } else {
                descriptTable.add(progressTable).width(UIHelper.dp(160f)).spaceBottom(UIHelper.dp(10f));
            }
        }

        // Three columns: the checkbox stack at 45dp high, the description at 200dp and the buttons
        // at 50dp.
        Table rowTable = new Table();
        rowTable.padTop(UIHelper.dp(5f)).padBottom(UIHelper.dp(5f)).padRight(UIHelper.dp(10f)).padLeft(UIHelper.dp(10f));
        rowTable.add(checkboxStack).height(UIHelper.dp(45f)).left().padLeft(UIHelper.dp(4f));
        rowTable.add(descriptTable).width(UIHelper.dp(200f)).left().padLeft(UIHelper.dp(-5f));
        rowTable.add(buttonTable).width(UIHelper.dp(50f)).padRight(UIHelper.dp(5f));

        checkboxStack.toFront();
        descriptTable.toBack();
        rowTable.toFront();

        mainstack.add(stackBG);
        mainstack.add(rowTable);

        add(mainstack);
    }

    /**
     * The label is picked only here and updateUI never changes it. START applies when the quest is
     * neither auto-start nor started; sacrifice quests then read SACRIFICE; others read COMPLETE
     * when ready and not auto-complete, and otherwise the quest's in-progress text.
     */
    private String getButtonText() {
        User user = RPG.app.getYourUser();
        if(!QuestHelper.isAutoStart(questID, user) && !QuestHelper.isStarted(questID, user)) {
            return Strings.START.toString();
        }

        String buttonText = isSacrifice ? Strings.SACRIFICE.toString() :
                (QuestHelper.isReadyToComplete(questID, user) && !QuestHelper.isAutoComplete(questID, user))
                        ? Strings.COMPLETE.toString() : QuestStats.getInProgressButtonText(questID);

        return buttonText;

    }

    private boolean shouldShowButton() {
        return shouldShowButton(false);
    }

    /**
     * Shows the button when the quest can be started manually, or when it is a started
     * QUARTER_MOON quest. Otherwise the quest must have no completions and must not be both ready
     * and auto-complete. The skip button then always shows, while goButton shows only for
     * sacrifice quests, quests with a non-empty in-progress URL, or FULL_MOON quests.
     */
    private boolean shouldShowButton(boolean isForSkip) {
        boolean shouldShowButton = false;
        {
            User user = RPG.app.getYourUser();
            if(!QuestHelper.isAutoStart(questID, user) && !QuestHelper.isStarted(questID, user)) {
                shouldShowButton = true;
            } else {
                if(QuestStats.getLegendaryQuestType(questID).equals(LegendaryQuestType.QUARTER_MOON) && QuestHelper.isStarted(questID, user)) {
                    shouldShowButton = true;
                } else {
                    if(user.getQuestCompletionCount(questID) <= 0 && (!QuestHelper.isReadyToComplete(questID, user) || !QuestHelper.isAutoComplete(questID, user))) {
                        if(isForSkip) {
                            shouldShowButton = true;
                        } else {
                            if(isSacrifice) {
                                shouldShowButton = true;
                            } else if(!QuestStats.getInProgressButtonActionUrl(questID).isEmpty()) {
                                shouldShowButton = true;
                            } else if(QuestStats.getLegendaryQuestType(questID).equals(LegendaryQuestType.FULL_MOON)) {
                                shouldShowButton = true;
                            }
                        }
                    }
                }
            }
        }
        return shouldShowButton;
    }

    /**
     * Returns true, which means gray, in several cases. For sacrifice quests it is true when the
     * quest cannot be done today or the user owns 0 of the sacrifice. For started or auto-start
     * quests it is true for a moon quest with no progress required today, or for a multi-day quest
     * that is not auto-start and has no progress required today. Anything else returns false.
     */
    private boolean isButtonDisabled() {
        boolean isDisabled = true;
        if(isSacrifice) {
            User user = RPG.app.getYourUser();
            // Check to see if completed today or not
            if(!QuestStats.canDoToday(user, questID)) {
                return isDisabled;
            }
            int playerAmount = sacrificeResource != null ? user.getResource(sacrificeResource) : user.getItemAmount(sacrificeItem);
            // See if the player has any of the resources or items to complete
            if(playerAmount == 0) {
                return isDisabled;
            }
        }
        if(QuestHelper.isAutoStart(questID, RPG.app.getYourUser()) || QuestHelper.isStarted(questID, RPG.app.getYourUser())) {
            LegendaryQuestType type = QuestStats.getLegendaryQuestType(questID);
            if(!QuestHelper.requiresProgressToday(questID, RPG.app.getYourUser()) && (type == LegendaryQuestType.FULL_MOON || type == LegendaryQuestType.QUARTER_MOON)) {
                return isDisabled;
            } else {
                if(LegendaryQuestHelper.isMultiDay(type) && !QuestHelper.requiresProgressToday(questID, RPG.app.getYourUser()) && !QuestHelper.isAutoStart(questID, RPG.app.getYourUser())) {
                    return isDisabled;
                }
            }
        }
        return false;
    }

    /**
     * True when the user owns no skip items; this grays the skip button and makes a click show an
     * error instead of the prompt.
     */
    private boolean isNoneSkipItem(User user) {
        if(user.getItemAmount(ItemType.LEGENDARY_QUEST_SKIP) > 0) {
            return false;
        }
        return true;
    }

    /**
     * Clamps the owned amount to the remaining sacrifice, with a floor of 1. Owning 7 with 3
     * remaining sends 3; owning 2 with 5 remaining sends 2; owning 0 still sends 1.
     */
    private int getSacrificeAmount() {
        User user = RPG.app.getYourUser();
        int amount = sacrificeResource != null ? user.getResource(sacrificeResource) : sacrificeItem != null ? user.getItemAmount(sacrificeItem) : 0;
        return Math.max(1, Math.min(amount, QuestStats.getSacrificeAmountRemaining(user, questID)));
    }

    /**
     * Re-reads the user and updates widgets built by the constructor. The first part updates the
     * type-specific labels. Then one of three cases applies: the caller reports completion
     * (animated checkmark), the user data already shows a completion (everything hidden), or the
     * quest is still open (locked styling, progress and buttons refreshed).
     */
    public void updateUI(boolean isQuestComplete) {
        User user = RPG.app.getYourUser();
        if(questID != -1) {
            LegendaryQuestType localQuestType = QuestStats.getLegendaryQuestType(questID);
            if(isSacrifice) {
                // For a started multi-day sacrifice that is done for today, the reset countdown
                // appears while goButton is not disabled. The owned-amount text is refreshed on
                // every call.
                if(LegendaryQuestHelper.isMultiDay(localQuestType) && QuestHelper.isStarted(questID, user) && !QuestStats.canDoToday(user, questID) && !goButton.isDisabled()) {
                    resetDayCountdown.setVisible(true);
                }
                if(sacrificeItem != null) {
                    youHaveAmount.setText(Strings.YOU_HAVE.format(UIHelper.formatNumber(user.getItemAmount(sacrificeItem))));
                } else {
                    youHaveAmount.setText(Strings.YOU_HAVE.format(UIHelper.formatNumber(user.getResource(sacrificeResource))));
                }
            } else if(localQuestType == LegendaryQuestType.FULL_MOON && getDayOfMoon(false) == 0) {
                moonCountdown.setVisible(false);
            } else if(localQuestType == LegendaryQuestType.QUARTER_MOON && getDayOfMoon(true) == 0) {
                moonCountdown.setVisible(false);
            } else if(LegendaryQuestHelper.requiresConsecutiveDailyProgress(localQuestType)) {
                resetDayCountdown.setVisible(QuestHelper.requiresProgressToday(questID, user) ? false : true);
            } else if(QuestHelper.requiresProgressToday(questID, user)) {
                resetDayCountdown.setVisible(true);
            }
            // Every call inside this class passes false, so this animated path runs only when
            // another caller passes true.
            if(isQuestComplete) {
                if(check != null) {
                    check.setVisible(true);
                    animateIn(1.0f, check);
                }
                if(bar != null) {
                    progressTable.clear();
                    youHaveAmount.setVisible(false);
                    if(resetDayCountdown != null) {
                        resetDayCountdown.setVisible(false);
                    }
                }
                if(dontUseStartedLabel != null) {
                    dontUseStartedLabel.setVisible(false);
                }
                questionMark.setVisible(false);
                if(moonCountdown != null) {
                    moonCountdown.setVisible(false);
                }
            } else if(user.getQuestCompletionCount(questID) > 0) {
                progressTable.clear();
                goButton.setVisible(false);
                youHaveAmount.setVisible(false);
                questionMark.setVisible(false);
                if(moonCountdown != null) {
                    moonCountdown.setVisible(false);
                }
                if(questSkipButton != null) {
                    questSkipButton.setVisible(false);
                    youHaveAmountQuestSkip.setVisible(false);
                }
                if(resetDayCountdown != null) {
                    resetDayCountdown.setVisible(false);
                }
            } else {
                // Once the previous quest has a completion, the locked styling from the
                // constructor is undone: alphas go back to 1, the real description returns, and
                // the columns are shown.
                if(!isQuestComplete && user.getQuestCompletionCount(QuestStats.getPreviousQuestID(questID)) > 0) {
                    stackBG.getColor().a = 1.0f;
                    checkBox.getColor().a = 1.0f;
                    info.setText(QuestStats.getDescription(questID, user));
                    info.setColor(info.getColor().r, info.getColor().g, info.getColor().b, 1.0f);
                    title.setColor(info.getColor().r, info.getColor().g, info.getColor().b, 1.0f);
                    buttonTable.setVisible(true);
                    progressTable.setVisible(true);
                    questionMark.setVisible(false);
                }
                if(bar != null) {
                    bar.setPercent(QuestHelper.getProgress(this.questID, user));
                }
                if(progressLabel != null) {
                    progressLabel.setText(QuestHelper.getProgressString(questID, user));
                }
                // Visibility and gray state are computed again from current user data, using the
                // same rules as at construction.
                if(goButton != null) {
                    goButton.setVisible(shouldShowButton());
                    updateButtonColor(goButton, isButtonDisabled(), ButtonColor.BLUE);
                }
                // The skip button and its amount label share one visibility rule, and the owned
                // skip count text is refreshed each time.
                if(questSkipButton != null) {
                    questSkipButton.setVisible(shouldShowButton(true));
                    youHaveAmountQuestSkip.setVisible(shouldShowButton(true));
                    updateButtonColor(questSkipButton, isNoneSkipItem(user), ButtonColor.ORANGE);
                    youHaveAmountQuestSkip.setText(Strings.YOU_HAVE.format(UIHelper.formatNumber(user.getItemAmount(ItemType.LEGENDARY_QUEST_SKIP))));
                }
            }
        }
    }

    /**
     * The scale is set to 0 first so the image stays invisible until the callback fires on the
     * tween manager's next update; both scale tweens then run on the same image, one after the
     * other.
     */
    public void animateIn(float delay, final Image image) {
        // Pops the image in at triple scale and tweens it back down
        image.setOrigin(UIHelper.pw(3f), UIHelper.pw(5f));
        image.setScale(0f);

        Tween cb = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                image.setOrigin(UIHelper.pw(3f), UIHelper.pw(5f));
                image.setScale(3f);
            }
        }).delay(0);
        RPG.app.getTweenManager().add(cb);

        Tween tween1 = Tween.to(image, ActorAccessor.SCALE, .15f).target(1.0f)
                .delay(0f);
        RPG.app.getTweenManager().add(tween1);

        Tween tween2 = Tween.to(image, ActorAccessor.SCALE, .15f).target(1.0f)
                .delay(.15f);
        RPG.app.getTweenManager().add(tween2);
    }

    private DFTextButton getSacrificeButton() {
        goButton = Styles.createTextButton(skin, getButtonText(), 14, ButtonColor.BLUE);
        return goButton;
    }

    /**
     * Checks the user's day calendar against MoonPhaseUtil up to 30 times, advancing it with
     * add(5, 1) after each miss. It returns the pass count at the first match: phases 2 or 6 when
     * isQuarter is true, 0 or 4 otherwise. It returns 0 both when today matches and when no pass
     * matches.
     */
    private int getDayOfMoon(boolean isQuarter) {
        Calendar calendar = TimeUtil.getUserDayCalendar(RPG.app.getYourUser());
        for(int daysInLoop = 0; daysInLoop < 30; daysInLoop++) {
            int moonPhase = MoonPhaseUtil.getMoonPhase(calendar);
            if(isQuarter) {
                if(moonPhase == 2 || moonPhase == 6) { /** Half Moon **/
                    return daysInLoop;
                }
            } else {
                if(moonPhase == 0 || moonPhase == 4) { /** Full Moon **/
                    return daysInLoop;
                }
            }
            calendar.add(5, 1);
        }
        return 0;
    }

    /**
     * Asks TimeUtil for the user's server time for the day at a 5-hour offset (18,000,000 ms). If
     * the server time now is already past that value, it adds one day (86,400,000 ms) so the
     * countdown always targets a future reset.
     */
    private long getNextDailyResetTime(User user) {
        long localNextDailyResetTime = TimeUtil.computeUserServerTimeForDay(user, TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS));
        if(TimeUtil.serverTimeNow() > localNextDailyResetTime) {
            localNextDailyResetTime = localNextDailyResetTime + TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
        }
        return localNextDailyResetTime;
    }

    /**
     * Runs only for rows not complete at construction. It adds the skip button, a row break and
     * the skip "you have" label to buttonTable, and attaches a new click listener each time it is
     * called; the constructor calls it once.
     */
    private void createQuestSkip(User user) {
        if(!questComplete) {
            if(questSkipButton == null) {
                questSkipButton = Styles.createTextButton(skin, Strings.SKIP_LEGENDARY_QUEST_BUTTON, 14, ButtonColor.ORANGE);
            }
            questSkipButton.setVisible(shouldShowButton(true));
            youHaveAmountQuestSkip.setVisible(shouldShowButton(true));
            updateButtonColor(questSkipButton, isNoneSkipItem(user), ButtonColor.ORANGE);
            questSkipButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor) {
                    createSkipWindow(user);
                }
            });
            youHaveAmountQuestSkip.setText(Strings.YOU_HAVE.format(UIHelper.formatNumber(user.getItemAmount(ItemType.LEGENDARY_QUEST_SKIP))));
            buttonTable.add(questSkipButton).padLeft(UIHelper.dp(8f)).padRight(UIHelper.dp(22f)).padBottom(UIHelper.dp(5f));
            buttonTable.row();
            buttonTable.add(youHaveAmountQuestSkip).padTop(UIHelper.dp(-8f)).padBottom(UIHelper.dp(2f)).padRight(UIHelper.dp(10f));
        }
    }

    /**
     * Without a skip item this only shows an error. Otherwise it opens a two-button prompt showing
     * the skip item's name and the owned count.
     */
    private void createSkipWindow(User user) {
        if(isNoneSkipItem(user)) {
            RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.SKIP_LEGENDARY_QUEST_NO_ITEM);
        } else {
            DecisionPrompt popUp = new DecisionPrompt(Strings.SKIP_LEGENDARY_QUEST_POP_UP_TITLE.toString(), true);
            popUp.setButton1Text(Strings.CANCEL);
            popUp.setButton2Text(Strings.YES);
            popUp.setInfo(Strings.SKIP_LEGENDARY_QUEST_POP_UP_INFO.format(DisplayStringUtil.getItemString(ItemType.LEGENDARY_QUEST_SKIP), UIHelper.formatNumber(user.getItemAmount(ItemType.LEGENDARY_QUEST_SKIP))));
            popUp.setAnimateWhenClosing(false);
            popUp.setListener(new DecisionListener() {
                @Override
                public void onDecision(DecisionResult result) {
                    // Button 2 is the YES button set above; cancelling does nothing. One skip item
                    // is sent, and the row refreshes only on success.
                    if(result == DecisionResult.BUTTON_2) {
                        ClientActionHelper.legendaryQuestSkip(questID, 1, new ActionListener() {
                            @Override
                            public void onResult(boolean success, Object result) {
                                if(success) {
                                    updateUI(false);
                                }
                            }
                        });
                    }
                }
            });
            popUp.show();
        }
    }

    /**
     * Only the up and down drawables of the button's style are swapped to gray or to the given
     * colour; the button's disabled flag is not touched here, so the click handlers do their own
     * checks.
     */
    private void updateButtonColor(DFTextButton button, boolean isButtonDisabled, ButtonColor colorStyle) {
        if(button != null) {
            if(isButtonDisabled) {
                button.getStyle().up = skin.getDrawable(ButtonColor.GRAY.up);
                button.getStyle().down = skin.getDrawable(ButtonColor.GRAY.down);
            } else {
                button.getStyle().up = skin.getDrawable(colorStyle.up);
                button.getStyle().down = skin.getDrawable(colorStyle.down);
            }
        }
    }
}
