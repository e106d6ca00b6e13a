/*
 * Builds a paged "how to play" dialog that shows one card of a HowToPlayDeck at a time, with arrow
 * buttons and page dots to move between cards. The constructor builds the navigation and opens the
 * starting card, and every later move goes through layoutCard. layoutCard clears the shared
 * content area and picks a layout by card type: arena leagues, boss battle rewards, boss battle
 * layers, or a generic bullet list. The two boss layouts read the BossBattleInfo passed at
 * construction. Closing shrinks the window, removes it after a fixed delay, and pops the optional
 * info button back into view.
 */
package com.prirevik.rpg.ui.howtoplay;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.misc.SupportLinks;
import com.prirevik.rpg.game.logic.ArenaHelper;
import com.prirevik.rpg.game.logic.HowToPlayHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.specialevent.BossBattleCampaignInfo;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.animations.PBActions;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.ArenaChallengerScreen;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.ResourceIcon;
import com.prirevik.rpg.ui.widgets.TitleTable;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.Language;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Window that shows one card at a time. currentCardIndex holds the shown card and is updated only
 * inside layoutCard, so the arrow listeners always step from the card that is actually on screen.
 */
public class HowToPlayWindow extends BorderedWindow {
    /**
     * Side length of each page dot, used for both the inactive and the active dot images so the
     * two stacked rows line up exactly.
     */
    private static final float DOT_SIZE = UIHelper.dp(15);
    private int currentCardIndex;
    private Actor infoButton;
    private HowToPlayDeck deck;
    private ArenaInfo arenaInfo;
    private Button rightArrow;
    private Button leftArrow;
    /**
     * Active-page dot images, one per card in deck order. The list stays empty when the deck has a
     * single card, so layoutCard's dot loop then does nothing.
     */
    private List<Image> dots;
    /**
     * Fixed size of every card area. layoutCard gives this size to each layout's outer table, so
     * switching cards does not resize the window.
     */
    private float cardHeight;
    private float cardWidth;
    /**
     * Boss battle description. It is read without a null check by the layer and reward layouts, so
     * decks holding those card types must be opened through a constructor that passes it.
     */
    private BossBattleInfo info;

    /**
     * When true, the window opens one card past the deck's initial card index.
     */
    private boolean timeBonusSetPage;

    /**
     * Main constructor that the four shorter constructors delegate to. The arrows and dots must
     * exist before layoutCard runs, because layoutCard sets their visibility. For that reason the
     * first layoutCard call comes after all navigation widgets are added.
     */
    public HowToPlayWindow(HowToPlayDeck deck, com.badlogic.gdx.scenes.scene2d.Group infoButton, ArenaInfo arenaInfo,
            BossBattleInfo info, boolean timeBonusSetPage) {
        super(" ");
        this.currentCardIndex = 0;
        this.dots = new ArrayList<>();
        this.cardHeight = UIHelper.dp(220);
        this.cardWidth = UIHelper.pw(70);
        this.timeBonusSetPage = false;
        this.infoButton = infoButton;
        this.deck = deck;
        this.arenaInfo = arenaInfo;
        this.info = info;
        this.timeBonusSetPage = timeBonusSetPage;
        // Languages other than English get a taller card, 265dp instead of 220dp, to leave room
        // for longer wrapped text.
        if (LanguageHelper.getPreferredLanguage() != Language.ENGLISH) {
            this.cardHeight = UIHelper.dp(265);
        }
        this.rightArrow = Styles.createImageButton(this.skin, "base/buttons/button_mapNav_right", "base/buttons/button_mapNav_right_on");
        // The bound check keeps the index inside the deck. For example, with 3 cards, a tap while
        // on index 2 does nothing, because 2 + 1 is not below 3.
        this.rightArrow.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (HowToPlayWindow.this.currentCardIndex + 1 < deck.getCards().size()) {
                    HowToPlayWindow.this.layoutCard(HowToPlayWindow.this.currentCardIndex + 1);
                }
            }
        });
        this.leftArrow = Styles.createImageButton(this.skin, "base/buttons/button_mapNav_left", "base/buttons/button_mapNav_left_on");
        // Mirrors the right arrow. Going back from index 0 is ignored.
        this.leftArrow.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (HowToPlayWindow.this.currentCardIndex > 0) {
                    HowToPlayWindow.this.layoutCard(HowToPlayWindow.this.currentCardIndex - 1);
                }
            }
        });
        // Two tables stacked on top of each other. The bottom one always shows every inactive dot.
        // The top one holds the active dots, and layoutCard shows only the current card's dot, so
        // it covers the matching inactive dot at the same position.
        Stack dotContainer = new Stack();
        // Dots are built only for decks with more than one card. A single-card deck gets an empty
        // stack.
        if (deck.getCards().size() > 1) {
            Table dotsOff = new Table();
            Table dotsOn = new Table();
            for (int i = 0; i < deck.getCards().size(); ++i) {
                dotsOff.add(new Image(this.skin.getDrawable("base/textures/pagenation_off"), Scaling.fit)).size(DOT_SIZE);
                Image activeDot = new Image(this.skin.getDrawable("base/textures/pagenation_on"), Scaling.fit);
                activeDot.setVisible(false);
                this.dots.add(activeDot);
                dotsOn.add(activeDot).size(DOT_SIZE);
            }
            dotContainer.add(dotsOff);
            dotContainer.add(dotsOn);
        }
        Table navRow = new Table();
        // Each arrow expands to its side of the row. The negative outer padding pushes the arrows
        // slightly past the content edge.
        navRow.add(this.leftArrow).size(UIHelper.dp(40), UIHelper.dp(65)).expand().left().padLeft(UIHelper.dp(-10));
        navRow.add(this.rightArrow).size(UIHelper.dp(40), UIHelper.dp(65)).expand().right().padRight(UIHelper.dp(-10));
        this.noPaddingContent.add(navRow).expand().fill();
        this.noPaddingContent.row();
        // The negative bottom padding equal to the dot row's own height pulls the dots up into the
        // space above, so they overlap the bottom of the arrow row instead of adding height.
        this.noPaddingContent.add(dotContainer).expandX().padBottom(-dotContainer.getPrefHeight());
        // The starting index must be a valid card. With timeBonusSetPage the deck needs at least
        // initial index + 2 cards, or the list lookup in layoutCard fails.
        if (timeBonusSetPage) {
            this.layoutCard(deck.getIntialCardIndex() + 1);
        } else {
            this.layoutCard(deck.getIntialCardIndex());
        }
        // Reports the deck type only after the first card has been laid out successfully.
        ClientActionHelper.trackHowToPlayShown(deck.getType());
    }

    /**
     * Convenience constructors. Each builds the deck from its type through HowToPlayHelper and
     * passes null for any argument it does not take, so the arena layout then falls back to
     * coliseum content and the close animation shrinks toward the center.
     */
    public HowToPlayWindow(HowToPlayDeckType type, com.badlogic.gdx.scenes.scene2d.Group infoButton, BossBattleInfo info) {
        this(HowToPlayHelper.createDeck(type), infoButton, null, info, false);
    }

    public HowToPlayWindow(HowToPlayDeckType type, com.badlogic.gdx.scenes.scene2d.Group infoButton, BossBattleInfo info,
            boolean timeBonusSetPage) {
        this(HowToPlayHelper.createDeck(type), infoButton, null, info, timeBonusSetPage);
    }

    public HowToPlayWindow(HowToPlayDeckType type) {
        this(HowToPlayHelper.createDeck(type), null, null, null, false);
    }

    public HowToPlayWindow(HowToPlayDeckType type, com.badlogic.gdx.scenes.scene2d.Group infoButton) {
        this(HowToPlayHelper.createDeck(type), infoButton, null, null, false);
    }

    /**
     * Replaces the visible card. It clears the shared content area first, because every layout
     * below adds its own table to it, and two cards would otherwise stack. It then updates the
     * dots and arrows for the new index, and records the index last.
     */
    private void layoutCard(int cardIndex) {
        this.customScrollContent.clearChildren();
        HowToPlayCard card = this.deck.getCards().get(cardIndex);
        if (card.getType() == HowToPlayCardType.ARENA_LEAGUES) {
            this.layoutArenaCard(card);
        } else if (card.getType() == HowToPlayCardType.BOSS_BATTLE_REWARD) {
            // The reward layout also gets the index, because it picks its content from the card's
            // position in the deck and not from the card itself.
            this.layoutBossBattleRewardCard(card, cardIndex);
        } else if (card.getType() == HowToPlayCardType.BOSS_BATTLE_LAYER) {
            this.layoutBossBattleLayerCard(card);
        } else {
            this.layoutGenericCard(card);
        }

        for (int i = 0; i < this.dots.size(); ++i) {
            this.dots.get(i).setVisible(i == cardIndex);
        }

        // The right arrow hides on the last card and the left arrow on the first. For a
        // single-card deck, both are hidden.
        this.rightArrow.setVisible(cardIndex < this.deck.getCards().size() - 1);
        this.leftArrow.setVisible(cardIndex > 0);
        this.currentCardIndex = cardIndex;
    }

    /**
     * Lists every boss battle layer. Each layer gets an orange heading made of its name plus its
     * chapter range, then a bulleted team-level line. The last layer adds two more bullets: the
     * time-attack-only note and the next-boss-battle note.
     */
    private void layoutBossBattleLayerCard(HowToPlayCard card) {
        Table childTable = new Table();

        for (int i = 0; i < this.info.layers.size; ++i) {
            Image bulletImage = new Image(this.skin.getDrawable("base/textures/bullet"), Scaling.fit);

            Label detailText = Styles.createWrappedLabel(
                    this.info.layers.get(i).getLayerName()
                            + Strings.BOSS_BATTLE_LAYER_DETAIL_STAGELEVEL.format(this.info.layers.get(i).getStartChapter(),
                                    this.info.layers.get(i).getEndChapter()),
                    Fonts.Klepto_Shadow, 18, "soft_orange", Align.left);

            Label teamLvRequisition = Styles.createWrappedLabel(Strings.BOSS_BATTLE_LAYER_DETAIL_TEAMLEVEL.format(
                    this.info.layers.get(i).getMinTeamLevel(), this.info.layers.get(i).getMaxTeamLevel()), Fonts.Swanse_Shadow,
                    14, Align.left);

            childTable.add(detailText).colspan(2).expandX().fillX().padLeft(UIHelper.dp(4));
            childTable.row();
            childTable.add(bulletImage).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
            childTable.add(teamLvRequisition).expandX().fillX().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
            // The extra notes are added only after the final layer, so they appear once at the
            // bottom of the list.
            if (i == this.info.layers.size - 1) {
                Label timeAttackOnly = Styles.createWrappedLabel(
                        Strings.BOSS_BATTLE_LAYER_DETAIL_TIMEATTACK_ONLY.format(this.info.layers.get(i).getLayerName()),
                        Fonts.Swanse_Shadow, 14, Align.left);
                Label nextBossBattle = Styles.createWrappedLabel(Strings.BOSS_BATTLE_LAYER_DETAIL_NEXTBOSSBATTLE,
                        Fonts.Swanse_Shadow, 14, Align.left);
                Image timeAttackImage = new Image(this.skin.getDrawable("base/textures/bullet"), Scaling.fit);
                Image nextBossBattleImage = new Image(this.skin.getDrawable("base/textures/bullet"), Scaling.fit);
                childTable.row();
                childTable.add(timeAttackImage).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
                childTable.add(timeAttackOnly).expandX().fillX().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
                childTable.row();
                childTable.add(nextBossBattleImage).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
                childTable.add(nextBossBattle).expandX().fillX().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
            }
            childTable.row();
        }

        // An empty cell that expands over both columns takes up the leftover space, so the layer
        // rows stay at the top of the scroll area.
        childTable.add().colspan(2).expand();
        HowToPlayIcon icon = card.getIcon();
        // External icons need an optional atlas. If UIHelper.loadOptionalDynamicUI reports
        // failure, a stock star image is shown instead, so the card still renders.
        Image iconImage = icon.isExternal()
                ? (UIHelper.loadOptionalDynamicUI("ui/external_how_to_play.atlas")
                        ? new Image(this.skin.getDrawable(icon.getIcon()), Scaling.fit)
                        : new Image(this.skin.getDrawable("base/icons_test/star_big"), Scaling.fit))
                : new Image(this.skin.getDrawable(icon.getIcon()), Scaling.fit);
        Table leftColumn = new Table();
        leftColumn.add(iconImage).expand().fill().pad(UIHelper.dp(-10));
        leftColumn.row();
        Table centerColumn = new Table();
        // With an icon, the card has an icon column at 23% width and a scroll pane for the text.
        // With HowToPlayIcon.NONE, the icon column is left out and the vertical padding moves onto
        // the text table, so the text fills the whole card.
        if (icon != HowToPlayIcon.NONE) {
            centerColumn.add(leftColumn).expandY().fillY().width(UIHelper.pw(23)).padTop(UIHelper.dp(25)).padBottom(UIHelper.dp(25)).padLeft(UIHelper.dp(10));
            ScrollPane scrollPane = new ScrollPane(childTable);
            // Scrolling is horizontal-off and vertical-on, so wrapped labels keep the card width
            // and only scroll vertically.
            scrollPane.setScrollingDisabled(true, false);
            centerColumn.add(scrollPane).expand().fill().padTop(UIHelper.dp(25)).padBottom(UIHelper.dp(25)).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
        } else {
            childTable.padTop(UIHelper.dp(25)).padBottom(UIHelper.dp(25));
            ScrollPane scrollPane = new ScrollPane(childTable);
            scrollPane.setScrollingDisabled(true, false);
            centerColumn.add(scrollPane).expand().fill().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10));
        }

        this.customScrollContent.add(centerColumn).width(this.cardWidth).height(this.cardHeight);
        super.setTitle(card.getTitle());
    }

    /**
     * Shows boss battle rewards for the player's current layer. Card index 0 lists the finish
     * rewards of each chapter in that layer. Card index 1 lists the time bonus ranks with their
     * rewards. Any other index yields an empty scroll pane.
     */
    private void layoutBossBattleRewardCard(HowToPlayCard card, int cardIndex) {
        // The player's team level comes from the client's boss battle data for this event. The
        // value is unboxed in the comparisons below, so it must not be null.
        Integer playerTeamLevel = RPG.app.getBossBattleData(info.eventID).getTeamLevel();
        int stageLevelMax = 0;
        int maxLayers = this.info.layers.size;
        int currentLayerLevel = 0;
        int stageLevelMin = 0;
        // Finds the first layer whose team level range contains the player's level. The start
        // chapter is stored 0-based for the loop below, and the end stays exclusive. For example,
        // a layer covering chapters 3 to 5 gives stageLevelMin 2 and stageLevelMax 5, so chapters
        // 2, 3 and 4 are read and titled "Level3" to "Level5". If no layer matches, both bounds
        // stay 0 and no chapter tables are built.
        for (int i = 0; i < maxLayers; i++) {
            if (this.info.layers.get(i).getMinTeamLevel() <= playerTeamLevel
                    && this.info.layers.get(i).getMaxTeamLevel() >= playerTeamLevel) {

                stageLevelMin = this.info.layers.get(i).getStartChapter() - 1;
                stageLevelMax = this.info.layers.get(i).getEndChapter();
                // The layer number is 1-based so that it can be compared directly with maxLayers
                // to detect the last layer.
                currentLayerLevel = i + 1;
                break;
            }
        }

        Table scrollContainerTable = new Table();
        Table childTable = new Table();
        if (cardIndex == 0) {
            for (int i = stageLevelMin; i < stageLevelMax; i++) {
                int rewardsTotalSize = this.info.campaignInfo.getChapter(i).getFinishRewards(5).size();
                Table chapterTable = new TitleTable(this.skin, "Level" + (i + 1), true);
                // In the last layer, the final chapter shows a "final stage level" note instead of
                // its reward icons.
                if (currentLayerLevel == maxLayers && i == stageLevelMax - 1) {
                    Label finalLabel = Styles.createWrappedLabel(Strings.BOSS_BATTLE_HOWTOPLAY_FINAL_STAGE_LEVEL,
                            Fonts.Swanse_Shadow, 14, "white", Align.left);
                    chapterTable.add(finalLabel).expandX().fillX().padBottom(UIHelper.dp(10)).padTop(UIHelper.dp(10));
                } else {
                    for (int j = 0; j < rewardsTotalSize; j++) {
                        ItemType itemType = this.info.campaignInfo.getChapter(i).getFinishRewards(5).get(j).itemType;
                        ResourceType resourceType = this.info.campaignInfo.getChapter(i).getFinishRewards(5).get(j).resourceType;
                        int quantity = this.info.campaignInfo.getChapter(i).getFinishRewards(5).get(j).quantity;
                        // A reward with a non-DEFAULT item type is drawn as an item icon.
                        // Otherwise it is treated as a resource reward. Chapter rewards are never
                        // marked as received.
                        if (itemType != ItemType.DEFAULT) {
                            this.addRewardItemResize(chapterTable, quantity, itemType, false);
                        } else {
                            this.addRewardResourceResize(chapterTable, quantity, resourceType, false);
                        }
                    }
                }
                childTable.add(chapterTable).expandX().fillX().colspan(2).padBottom(UIHelper.dp(5));
                childTable.row();
            }
        }
        if (cardIndex == 1) {
            Table infoWindow = new Table();
            infoWindow.row();
            infoWindow.add(Styles.createWrappedLabel(Strings.BOSS_BATTLE_HOW_TO_PLAY_WINDOW_TIMEBOUNS_INFO,
                    Fonts.Swanse_Shadow, 14, "white", Align.center)).expandX().fillX().padTop(UIHelper.dp(10));
            infoWindow.row();
            infoWindow.add(Styles.createWrappedLabel(Strings.BOSS_BATTLE_HOW_TO_PLAY_WINDOW_TIMEBONUS_REWARD,
                    Fonts.Swanse_Shadow, 14, "white", Align.center)).expandX().fillX().padTop(UIHelper.dp(10));
            infoWindow.row();
            childTable.add(infoWindow).expandX().fillX().colspan(2).padBottom(UIHelper.dp(5));
            childTable.row();
            ClientBossBattleData bossBattleData = RPG.app.getBossBattleData(info.eventID);
            for (BossBattleCampaignInfo.TimeBonus timeBonus : info.timeBonusList) {
                int rewardsSize = timeBonus.getRewards().size();
                // Splits the bonus time in seconds into minutes and seconds for the title. For
                // example, 125 seconds gives min 2 and sec 5, and a title such as "<rank>:(2m5s)".
                int sec = timeBonus.getSecond() % 60;
                int min = timeBonus.getSecond() / 60;
                TitleTable timeBonusTable = new TitleTable(this.skin,
                        timeBonus.getRankType() + ":(" + min + "m" + sec + "s)", true);
                for (int j = 0; j < rewardsSize; j++) {
                    ItemType itemType = timeBonus.getRewards().get(j).itemType;
                    ResourceType resourceType = timeBonus.getRewards().get(j).resourceType;

                    // A rank counts as already received when its string form appears in the
                    // distributed-ranks list. Its reward icons are then desaturated and show the
                    // received mark. The lookup gives the same answer for every reward of the
                    // rank, since it does not depend on j.
                    boolean isDistributed = bossBattleData.getDistributedTimeBonusRanks()
                            .contains(String.valueOf(timeBonus.getRankType()));
                    int quantity = timeBonus.getRewards().get(j).quantity;
                    if (itemType != ItemType.DEFAULT) {
                        this.addRewardItemResize(timeBonusTable, quantity, itemType, isDistributed);
                    } else {
                        this.addRewardResourceResize(timeBonusTable, quantity, resourceType, isDistributed);
                    }

                }
                childTable.add(timeBonusTable).expandX().fillX().colspan(2).padBottom(UIHelper.dp(5));
                childTable.row();
            }

        }
        ScrollPane scrollPane = new ScrollPane(childTable);

        scrollPane.setScrollingDisabled(true, false);
        scrollContainerTable.add(scrollPane).expand().fill().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).padTop(UIHelper.dp(25))
                .padBottom(UIHelper.dp(25));
        this.customScrollContent.add(scrollContainerTable).width(this.cardWidth).height(this.cardHeight);
        super.setTitle(card.getTitle());
    }

    /**
     * Builds the arena explanation card. It has an optional coliseum section, shown only when no
     * ArenaInfo was given, then a league row with a division strip and a view button, and finally
     * the top daily rewards next to three progression bullets. The window title is the Fight Pit
     * title only for a FIGHT_PIT arena. Otherwise it is the coliseum title.
     */
    private void layoutArenaCard(HowToPlayCard card) {
        TitleTable progressionWrapper = new TitleTable(this.skin, Strings.ARENA_PROGRESSION);
        progressionWrapper.defaults().padBottom(UIHelper.dp(4)).padTop(UIHelper.dp(4));
        progressionWrapper.pad(UIHelper.dp(4)).padTop(0.0F);
        progressionWrapper.add(new Image(this.skin, "base/textures/bullet")).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
        progressionWrapper.add(
                Styles.createWrappedLabel(Strings.FIGHT_PIT_PROMOTION_INFO, Fonts.Swanse_Shadow, 14, "white", Align.left)).expandX().fillX();
        progressionWrapper.row();
        progressionWrapper.add(new Image(this.skin, "base/textures/bullet")).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
        progressionWrapper.add(Styles.createWrappedLabel(Strings.FIGHT_PIT_RANK_UP_INFO, Fonts.Swanse_Shadow, 14, "white", Align.left))
                .expandX().fillX();
        progressionWrapper.row();
        progressionWrapper.add(new Image(this.skin, "base/textures/bullet")).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
        progressionWrapper.add(Styles.createWrappedLabel(Strings.FIGHT_PIT_DAILY_INFO, Fonts.Swanse_Shadow, 14, "white", Align.left))
                .expandX().fillX();
        Table leagueTableWrapper = new TitleTable(this.skin, Strings.FIGHT_PIT_TIER_INFO);
        leagueTableWrapper.defaults().pad(UIHelper.dp(8)).padTop(0.0F);
        Button viewButton = Styles.createTextButton(this.skin, Strings.VIEW, Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        viewButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                // Opens the challenger screen with the same ArenaInfo this window got, which may
                // be null.
                RPG.app.getScreenManager().pushScreen(new ArenaChallengerScreen(arenaInfo));
            }
        });
        Table divisionTable = new Table();
        divisionTable.add(new BackgroundImage(this.skin.getDrawable("base/arena/bracket"))).expandX().fillX().height(UIHelper.dp(15))
                .colspan(2);
        divisionTable.row();
        divisionTable.add(
                Styles.createLabel(Strings.ABOUT_FIGHT_PIT_NUM_DIVISIONS, Fonts.Swanse_Shadow, 16, "bright_blue"))
                .expandX().right();
        divisionTable.add(Styles.createLabel(Strings.ABOUT_FIGHT_PIT_DIVISIONS_LIST, Fonts.Klepto_Shadow, 16, "white"))
                .expandX().left().padLeft(UIHelper.dp(4));
        ArenaTier[] tiers = ArenaTier.valuesCached();
        int tierCount = tiers.length;

        // Adds one column per tier, skipping DEFAULT, in declared order. Each column holds the
        // league icon over the league name in the league's color, aligned to the bottom so icons
        // of different sizes share a baseline.
        for (int tierIndex = 0; tierIndex < tierCount; ++tierIndex) {
            ArenaTier tier = tiers[tierIndex];
            if (tier != ArenaTier.DEFAULT) {
                Table leagueWrapper = new Table();
                // icons grow with the tier, up to the largest at CHALLENGER
                leagueWrapper.add(new Image(this.skin.getDrawable(UIHelper.getLeagueIcon(tier))))
                        .size(UIHelper.dp(25.0F + 20.0F * ((float) tier.ordinal() / (float) ArenaTier.CHALLENGER.ordinal())));
                leagueWrapper.row();
                leagueWrapper.add(Styles.createLabel(UIHelper.getArenaLeagueName(tier, 0), Fonts.Klepto_Shadow, 16,
                        UIHelper.getLeagueColor(tier)));
                leagueTableWrapper.add(leagueWrapper).bottom();
            }
        }

        leagueTableWrapper.row();
        // The division strip spans five columns of the league row, and the view button takes the
        // next cell of that row. The negative top padding pulls the bracket up under the league
        // icons.
        leagueTableWrapper.add(divisionTable).colspan(5).expandX().fillX().padTop(UIHelper.dp(-20));
        leagueTableWrapper.add(viewButton).padTop(0.0F).fillX();
        // Without an ArenaInfo, the maximum daily reward is looked up for COLISEUM.
        ArenaStats.ArenaRewardData rewards = ArenaStats
                .getMaxDailyReward(this.arenaInfo != null ? this.arenaInfo.type : ArenaType.COLISEUM);
        TitleTable rewardWrapper = new TitleTable(this.skin, Strings.ARENA_TOP_REWARDS);
        rewardWrapper.defaults().pad(UIHelper.dp(4)).uniform();
        // Only positive amounts get a cell, so a zero reward does not show an empty icon.
        if (rewards.getDiamonds() > 0) {
            this.addRewardResource(rewardWrapper, rewards.getDiamonds(), ResourceType.DIAMONDS);
        }

        if (rewards.getGold() > 0) {
            this.addRewardResource(rewardWrapper, rewards.getGold(), ResourceType.GOLD);
        }

        if (rewards.getFightTokens() > 0) {
            // The token icon is COLISEUM_TOKENS only when an ArenaInfo of type COLISEUM is set. In
            // every other case, including a null ArenaInfo, FIGHT_TOKENS is shown.
            this.addRewardResource(rewardWrapper, rewards.getFightTokens(),
                    this.arenaInfo != null && this.arenaInfo.type == ArenaType.COLISEUM ? ResourceType.COLISEUM_TOKENS
                            : ResourceType.FIGHT_TOKENS);
        }

        // Item rewards are added in the map's iteration order, after the resource rewards, and
        // entries with zero or negative counts are skipped.
        Iterator rewardIterator = rewards.getItemRewards().entrySet().iterator();

        while (rewardIterator.hasNext()) {
            Map.Entry<ItemType, Integer> entry = (Map.Entry) rewardIterator.next();
            if (entry.getValue() > 0) {
                this.addRewardItem(rewardWrapper, entry.getValue(), entry.getKey());
            }
        }

        Table scrollContentWrapper = new Table();
        Table contentTable = new Table();
        // The coliseum rules section appears only when no ArenaInfo was given, above the league
        // table.
        if (this.arenaInfo == null) {
            TitleTable coliseumWrapper = new TitleTable(this.skin, Strings.COLISEUM_INFO_SUBTITLE);
            coliseumWrapper.defaults().padBottom(UIHelper.dp(4)).padTop(UIHelper.dp(4));
            coliseumWrapper.pad(UIHelper.dp(4)).padTop(0.0F);
            coliseumWrapper.add(new Image(this.skin, "base/textures/bullet")).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
            coliseumWrapper.add(Styles.createWrappedLabel(Strings.COLISEUM_INFO_1, Fonts.Swanse_Shadow, 14, "white", Align.left))
                    .expandX().fillX();
            coliseumWrapper.row();
            coliseumWrapper.add(new Image(this.skin, "base/textures/bullet")).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
            // The second coliseum bullet switches between the three-win and two-win wording,
            // depending on ArenaHelper.
            coliseumWrapper.add(Styles.createWrappedLabel(
                    ArenaHelper.coliseumRequiresThreeWins()
                            ? Strings.COLISEUM_INFO_THREE_WINS
                            : Strings.COLISEUM_INFO_TWO_WINS,
                    Fonts.Swanse_Shadow, 14, "white", Align.left)).expandX().fillX();
            coliseumWrapper.row();
            coliseumWrapper.add(new Image(this.skin, "base/textures/bullet")).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
            coliseumWrapper.add(Styles.createWrappedLabel(Strings.COLISEUM_INFO_3, Fonts.Swanse_Shadow, 14, "white", Align.left))
                    .expandX().fillX();
            coliseumWrapper.row();
            contentTable.add(coliseumWrapper).expandX().fillX().colspan(2).padBottom(UIHelper.dp(5));
            contentTable.row();
        }

        contentTable.add(leagueTableWrapper).expand().colspan(2).fillX().padBottom(UIHelper.dp(5));
        contentTable.row();
        contentTable.add(rewardWrapper).top();
        contentTable.add(progressionWrapper).expandX().fillX().padLeft(UIHelper.dp(16)).top();
        ScrollPane scrollPane = new ScrollPane(contentTable);
        scrollPane.setScrollingDisabled(true, false);
        scrollContentWrapper.add(scrollPane).expand().fill().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).padTop(UIHelper.dp(25))
                .padBottom(UIHelper.dp(25));
        this.customScrollContent.add(scrollContentWrapper).width(this.cardWidth).height(this.cardHeight);
        super.setTitle(this.arenaInfo != null && this.arenaInfo.type == ArenaType.FIGHT_PIT ? Strings.ABOUT_FIGHT_PIT
                : Strings.COLISEUM_INFO_TITLE);
    }

    /**
     * Adds a resource icon with its formatted amount. The icon is sized to the label's line height
     * so that icon and text match. A new row starts whenever the wrapper's total child count
     * becomes even, which gives two entries per row when the wrapper holds nothing else.
     */
    private void addRewardResource(Table wrapper, int reward, ResourceType type) {
        com.badlogic.gdx.scenes.scene2d.ui.Label label = new Label(UIHelper.formatNumber(reward),
                Styles.makeStyle(Fonts.Swanse_Shadow, 14, "white"), RPG.app.getUICommon());
        Table resourceWrapper = new Table();
        resourceWrapper.add(new Image(this.skin.getDrawable(UIHelper.getResourceIcon(type))))
                .size(label.getPrefHeight());
        resourceWrapper.add(label).expandX().left().padLeft(UIHelper.dp(2));
        wrapper.add(resourceWrapper).expandX().left();
        if (wrapper.getChildren().size % 2 == 0) {
            wrapper.row();
        }

    }

    /**
     * Adds a resource icon that carries its own amount, with a received mark and desaturation when
     * isDistributed is true. A row break is inserted each time the table's child count reaches a
     * multiple of ten.
     */
    private void addRewardResourceResize(Table contentTable, int power, ResourceType type, boolean isDistributed) {
        ResourceIcon resourceIcon = new ResourceIcon(this.skin, type, power);
        resourceIcon.setReceivedIconVisible(isDistributed);
        resourceIcon.setDesaturate(isDistributed);
        contentTable.add(resourceIcon).left().padRight(UIHelper.dp(5));
        contentTable.left();
        if (contentTable.getChildren().size % 10 == 0) {
            contentTable.row();
        }
    }

    /**
     * Same layout as addRewardResource, but for items. The label gets an "x" prefix, and the item
     * icon opens its info window when tapped. The icon is built with a count of 0 because the
     * amount is shown in the separate label.
     */
    private void addRewardItem(Table wrapper, int reward, ItemType type) {
        com.badlogic.gdx.scenes.scene2d.ui.Label label = new Label("x" + UIHelper.formatNumber(reward),
                Styles.makeStyle(Fonts.Swanse_Shadow, 14, "white"), RPG.app.getUICommon());
        Table resourceWrapper = new Table();
        ItemIcon icon = new ItemIcon(this.skin, type, 0);

        icon.setShowInfoWindow(true);
        resourceWrapper.add(icon).size(label.getPrefHeight());
        resourceWrapper.add(label).expandX().left().padLeft(UIHelper.dp(2));
        wrapper.add(resourceWrapper).expandX().left();
        if (wrapper.getChildren().size % 2 == 0) {
            wrapper.row();
        }

    }

    /**
     * Item version of addRewardResourceResize. The amount is passed to the icon itself, and the
     * same ten-child row break applies.
     */
    private void addRewardItemResize(Table table, int power, ItemType itemType, boolean isDistributed) {
        ItemIcon iconReward = new ItemIcon(this.skin, itemType, power);
        iconReward.setShowInfoWindow(true);
        iconReward.setReceivedIconVisible(isDistributed);
        iconReward.setDesaturate(isDistributed);
        table.add(iconReward).left().padRight(UIHelper.dp(5));
        table.left();
        if (table.getChildren().size % 10 == 0) {
            table.row();
        }

    }

    /**
     * Lays out an ordinary card: a list of bullet points on the right and, in the left column, the
     * card icon above a tip box. The tip box is shown for every deck type except BOSS_BATTLE.
     */
    private void layoutGenericCard(final HowToPlayCard card) {
        final TitleTable tipWrapper = new TitleTable(this.skin, card.getTip().getTitle(), Fonts.Klepto_Shadow, 14,
                "bright_blue");
        if (this.deck.getType() != HowToPlayDeckType.BOSS_BATTLE) {
            // A tip that has a destination becomes a button, which asks the native layer to open
            // the support link looked up from that destination. A tip without a destination shows
            // its text as a wrapped label.
            if (card.getTip().getButtonDestination() != null) {
                Button buttonLabel = Styles.createTextButton(this.skin, card.getTip().getButtonText(), 14,
                        ButtonColor.BLUE);
                buttonLabel.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        RPG.app.getNativeAccess()
                                .loadURL(SupportLinks.getValue(card.getTip().getButtonDestination()));
                    }
                });
                tipWrapper.add(buttonLabel).expand();
            } else {
                com.badlogic.gdx.scenes.scene2d.ui.Label buttonLabel1 = Styles.createWrappedLabel(card.getTip().getText(),
                        Fonts.Klepto_Shadow, 12, Align.left);
                tipWrapper.add(buttonLabel1).expand().fill().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(10))
                        .padRight(UIHelper.dp(20)).padLeft(UIHelper.dp(10));
            }
        }

        Table childTable = new Table();
        Iterator bulletIterator = card.getBulletPoints().iterator();

        while (bulletIterator.hasNext()) {
            HowToPlayBulletPoint bulletPoint = (HowToPlayBulletPoint) bulletIterator.next();
            Image resourceWrapper = new Image(this.skin.getDrawable("base/textures/bullet"), Scaling.fit);
            com.badlogic.gdx.scenes.scene2d.ui.Label bulletText = Styles.createWrappedLabel(bulletPoint.getText(),
                    Fonts.Swanse_Shadow, 14, Align.left);
            com.badlogic.gdx.scenes.scene2d.ui.Label title;
            // A bullet with a non-empty title gets the orange title on its own row, spanning both
            // columns, with the bullet and text on the next row. An untitled bullet takes a single
            // row, and the image is nudged down by padding to line up with the first text line.
            if (bulletPoint.getTitle().length() > 0) {
                title = Styles.createWrappedLabel(bulletPoint.getTitle(), Fonts.Klepto_Shadow, 18, "soft_orange", Align.left);
                childTable.add(title).colspan(2).expandX().fillX().padLeft(UIHelper.dp(14));
                childTable.row();
                childTable.add(resourceWrapper).size(UIHelper.dp(10)).padRight(UIHelper.dp(4));
                childTable.add(bulletText).expandX().fillX().padBottom(UIHelper.dp(5)).padRight(UIHelper.dp(4));
                childTable.row();
            } else {
                childTable.add(resourceWrapper).size(UIHelper.dp(10)).padTop(UIHelper.dp(6)).padRight(UIHelper.dp(4))
                        .padBottom(UIHelper.dp(-3));
                childTable.add(bulletText).expandX().fillX();
                childTable.row();
            }
        }

        // The trailing expanding cell keeps the bullets at the top when the list is shorter than
        // the card.
        childTable.add().colspan(2).expand();
        HowToPlayIcon howToPlayIcon = card.getIcon();
        Image iconImage = howToPlayIcon.isExternal()
                ? (UIHelper.loadOptionalDynamicUI("ui/external_how_to_play.atlas")
                        ? new Image(this.skin.getDrawable(howToPlayIcon.getIcon()), Scaling.fit)
                        : new Image(this.skin.getDrawable("base/icons_test/star_big"), Scaling.fit))
                : new Image(this.skin.getDrawable(howToPlayIcon.getIcon()), Scaling.fit);
        Table leftColumn = new Table();
        leftColumn.add(iconImage).expand().fill().pad(UIHelper.dp(-10));
        leftColumn.row();
        // The tip box is added under the icon only when it was filled above. For BOSS_BATTLE
        // decks, the icon column holds just the icon.
        if (this.deck.getType() != HowToPlayDeckType.BOSS_BATTLE) {
            leftColumn.add(tipWrapper).expand().fillX();
        }

        Table centerColumn = new Table();
        if (howToPlayIcon != HowToPlayIcon.NONE) {
            centerColumn.add(leftColumn).expandY().fillY().width(UIHelper.pw(23)).padTop(UIHelper.dp(25)).padBottom(UIHelper.dp(25))
                    .padLeft(UIHelper.dp(10));
            ScrollPane scrollPane = new ScrollPane(childTable);
            scrollPane.setScrollingDisabled(true, false);
            centerColumn.add(scrollPane).expand().fill().padTop(UIHelper.dp(25)).padBottom(UIHelper.dp(25)).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5));
        } else {
            childTable.padTop(UIHelper.dp(25)).padBottom(UIHelper.dp(25));
            ScrollPane scrollPane = new ScrollPane(childTable);
            scrollPane.setScrollingDisabled(true, false);
            centerColumn.add(scrollPane).expand().fill().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10));
        }

        this.customScrollContent.add(centerColumn).width(this.cardWidth).height(this.cardHeight);
        super.setTitle(card.getTitle());
    }

    /**
     * Close animation. Each group child of the window grows to 1.1 over 0.075s, then shrinks to
     * 0.1 over 0.2s. The window is removed after 0.275s, which matches the end of that shrink. The
     * info button, if present, is made visible and pops to 1.15 and back, starting after the same
     * delay.
     */
    @Override
    protected void doCloseAnimation() {
        for (Actor child : this.getChildren()) {
            if (child instanceof WidgetGroup) {
                WidgetGroup window = (WidgetGroup) child;
                // shrink towards the info button when there is one, otherwise towards the center
                if (this.infoButton != null) {
                    // Converts the info button's position to stage coordinates and uses its
                    // top-right corner as the scaling origin, so the window appears to shrink back
                    // toward the button.
                    Vector2 position = this.infoButton.localToStageCoordinates(new Vector2());
                    window.setOrigin(position.x + this.infoButton.getWidth(), position.y + this.infoButton.getHeight());
                } else {
                    window.setOrigin(window.getWidth() / 2.0F, window.getHeight() / 2.0F);
                }
                window.addAction(Actions.sequence(PBActions.transform(true),
                        Actions.scaleTo(1.1F, 1.1F, 0.075F, null),
                        Actions.scaleTo(0.1F, 0.1F, 0.2F, null), PBActions.transform(false)));
            }
        }
        // The removal is delayed as an action on the window itself, so removeWindow runs only
        // after the scale sequence has had its full 0.275s.
        this.addAction(Actions.sequence(Actions.delay(0.275F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        HowToPlayWindow.this.removeWindow();
                    }
                })));
        if (this.infoButton != null) {
            this.infoButton.setVisible(true);
            // The button scales around its own center, so the pop does not shift its position.
            this.infoButton.setOrigin(this.infoButton.getWidth() / 2.0F, this.infoButton.getHeight() / 2.0F);
            this.infoButton.addAction(Actions.sequence(Actions.delay(0.275F),
                    PBActions.transform(true),
                    Actions.scaleTo(1.15F, 1.15F, 0.15F, null),
                    Actions.scaleTo(1.0F, 1.0F, 0.15F, null),
                    PBActions.transform(false)));
        }

    }
}
