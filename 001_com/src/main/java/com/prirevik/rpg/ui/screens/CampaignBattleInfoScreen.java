/*
 * Shows the pre-battle panel for one campaign level: the level title, a star rating, a
 * description, enemy units, possible loot, active drop and XP bonus timers, and a bottom row of
 * raid and attack buttons. The screen builds one CampaignLevelTable in createUI and passes it the
 * current user on every UserChangeEvent. The table redraws stars, raid buttons and the drop-rate
 * label each frame in act. Attack and raid clicks first go through
 * showResettableCampaignLevelUpsell, which can stop the action. Raids then pass doRaid's checks on
 * stars, VIP level, stamina and tickets before tickets are spent, and attack opens hero selection
 * once stamina is enough.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.logic.DailyActivityHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.RuneHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.ClientCampaignLevelStatus;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.SpecialEventsHelperState;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RaidTicketOutcomeWindow;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.ui.widgets.custom.ConvertDiamondsToRaidTicketsPrompt;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.ui.widgets.custom.UseRaidTicketConfirm;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

import java.util.Collections;
import java.util.List;

/**
 * Holds the campaign type, chapter and level it was opened for and hands them to the level table.
 * levelTable stays null until createUI runs, which is why show checks it for null.
 */
public class CampaignBattleInfoScreen extends BaseMenuScreen {

    private CampaignLevelTable levelTable;
    private final CampaignType campaignType;
    private final int chapter;
    private final int level;
    
    public CampaignBattleInfoScreen(CampaignType _type, int _chapter, int _level) {
        super("CampaignBattleInfoScreen");
        campaignType = _type;
        chapter = _chapter;
        level = _level;
        // Declares the raid result sound as an asset this screen needs, before any UI is built.
        requireAsset(Sounds.raid_result.getAsset(), Sound.class);
    }

    @Override
    public void createUI() {
        super.createUI();
        
        levelTable = new CampaignLevelTable(skin, campaignType, chapter, level);
        // Swaps the user object the table reads from. Because the table reads that user again in
        // every act call, stars, chances and ticket counts follow the change on the next frame
        // without rebuilding any widgets.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent(UserChangeEvent event) {
                levelTable.setUser(RPG.app.getYourUser());
            }
        });
        content.add(levelTable).expand().fill().padTop(UIHelper.dp(8.0F));
    }

    @Override
    protected void createBackground() {
        // The background fills the whole root stack behind the menu content.
        BackgroundImage bg = new BackgroundImage(skin.getDrawable("base/combat/precombat_background"));
        bg.setFillParent(true);
        rootStack.add(bg);
    }
    
    @Override
    public void show() {
        // doAttack disables the attack button before it pushes the hero selection screen. Enabling
        // it again here makes it usable when the player comes back, and lets the
        // automatic-campaign timer, which skips disabled buttons, attack again.
        super.show();
        if (levelTable != null && levelTable.attackButton != null) {
            levelTable.attackButton.setDisabled(false);
        }        
    }
    
    /**
     * A Stack whose children are drawn in the order they are added: the slate texture at the back,
     * then the scrolling content, then the border frame, then the title header on top. Subclasses
     * fill mainTable and can swap the border art and padding through the three protected hooks.
     */
    static class BorderedTable extends Stack {

        protected Table          mainTable;
        protected ScrollPane scroll;

        public BorderedTable(RPGSkin skin, CharSequence title) {
            mainTable = new Table();
            scroll = new ScrollPane(mainTable);

            // Only vertical scrolling is allowed here. CampaignLevelTable turns off both
            // directions after calling this constructor.
            scroll.setScrollingDisabled(true, false);

            Table borderContent = new Table();
            borderContent.pad(UIHelper.dp(25.0F), UIHelper.dp(17.0F), UIHelper.dp(20.0F), UIHelper.dp(17.0F));
            borderContent.add(scroll).expand().fill();

            Table titleTable = new Table();
            Stack headerStack = new Stack();

            Drawable borderHeader = getBorderHeader(skin);
            headerStack.add(new Image(borderHeader));

            Table titleLabelTable = new Table();
            Label headerLabel = Styles.createLabel(title, Style.Fonts.Klepto_Shadow, 26, "white");
            titleLabelTable.add(headerLabel).padTop(UIHelper.ph(-2.0F));

            Table headerLabelTable = new Table();
            // Larger assets need more space under the title (24 dp instead of 14 dp). The side
            // padding matches the header's nine-patch side widths, so the text stays between its
            // end caps.
            if(isUsingLargerAssets()) {
                headerLabelTable.add(titleLabelTable).padBottom(UIHelper.dp(24.0F)).padLeft(borderHeader.getLeftWidth()).padRight(borderHeader.getRightWidth());
            } else {
                headerLabelTable.add(titleLabelTable).padBottom(UIHelper.dp(14.0F)).padLeft(borderHeader.getLeftWidth()).padRight(borderHeader.getRightWidth());
            }
            headerStack.add(headerLabelTable);

            titleTable.add(headerStack).expand().top().padTop(UIHelper.dp(-1.0F));
            Drawable borderImage = getBorderImage(skin);
            // The border is made at least 140 dp wider than the title header. For example, a 200
            // dp header forces a preferred width of at least 340 dp even when the content is
            // narrower.
            Table borderTable = new Table() {
                @Override
                public float getPrefWidth() {
                    float titleWidth = titleTable.getPrefWidth() + UIHelper.dp(140.0F);
                    return Math.max(super.getPrefWidth(), titleWidth);
                }

            };
            // The top inset is 4% of the border art's minimum height, so a border 500 units high
            // starts 20 units down.
            borderTable.padTop(borderImage.getMinHeight() * 0.04F);
            Image borderImageWidget = new Image(borderImage);
            // The frame is drawn above the scroll content. Without this line it would catch every
            // touch meant for the buttons and icons beneath it.
            borderImageWidget.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

            borderTable.add(borderImageWidget).expand().fill();
            Table backgroundTable = new Table();

            // The slate texture is inset from the stack edges so that it sits inside the frame and
            // not under its outer rim.
            if(isUsingLargerAssets()) {
                backgroundTable.pad(UIHelper.dp(25.0F), UIHelper.dp(20.0F), UIHelper.dp(25.0F), UIHelper.dp(20.0F));
            } else {
                backgroundTable.pad(UIHelper.dp(15.0F), UIHelper.dp(10.0F), UIHelper.dp(15.0F), UIHelper.dp(10.0F));
            }

            BackgroundImage background = new BackgroundImage(skin.getDrawable("base/textures/blue_slate_texture"));
            backgroundTable.add(background).expand().fill();
            add(backgroundTable);
            add(borderContent);
            add(borderTable);
            add(titleTable);
        }

        /**
         * Override hook for the header art. The base class uses the small header.
         */
        protected Drawable getBorderHeader(RPGSkin skin) {
            return skin.getDrawable("base/borders/header_small");
        }
        
        /**
         * Override hook for the frame art. The base class uses the small border.
         */
        protected Drawable getBorderImage(RPGSkin skin) {
            return skin.getDrawable("base/borders/border_main_small");
        }

        /**
         * Override hook that switches both the title padding and the background inset. It is false
         * in this class.
         */
        protected Boolean isUsingLargerAssets() {
            return false;
        }
    }    
    
    /**
     * Builds three star slots. Each slot stacks a placeholder image under a star image, and only
     * the star image is shown or hidden.
     */
    static class CampaignStarView extends Table {
        
        /**
         * Starts at -1 so that the first setStars call with any real count, including 0, updates
         * the images.
         */
        private int numStars = -1;
        private final Array<Image> stars = new Array<>();
        
        public CampaignStarView(RPGSkin skin, float width) {
            for (int i = 0; i < 3; ++i) {
                Stack starStack = new Stack();
                
                Image star = new Image(skin.getDrawable("base/icons_test/star"));
                stars.add(star);
                starStack.add(new Image(skin.getDrawable("base/icons_test/star_placeholder")));
                starStack.add(star);
                
                add(starStack).expand().size(width).padTop(UIHelper.dp(7.0F));
            }
        }
        
        /**
         * Does nothing when the count has not changed, so calling it every frame from act is
         * cheap.
         */
        public void setStars(int numStars) {
            if (this.numStars != numStars) {
                this.numStars = numStars;
                int i = 0;
                for (Image star : stars) {
                    // Shows the first numStars stars. With 2, stars 0 and 1 are visible and star 2
                    // shows only its placeholder. A count of 3 or more shows all three, and 0 or
                    // less shows none.
                    star.setVisible(i < numStars);
                    ++i;
                }
            }
        }
        
    }
    
    /**
     * The content of the info screen for one level. initUI builds every widget once. act then
     * changes text, styles and visibility every frame from the user's state, so the widgets are
     * never rebuilt except the drop section when a timer runs out.
     */
    static class CampaignLevelTable extends BorderedTable {

        private final CampaignType type;
        private final int chapter;
        private final int level;
        /**
         * The per-level key used to read the user's daily chance counts for this level.
         */
        private final String dailyChanceKey;
        private final RPGSkin skin;

        private CampaignStarView stars;

        // Attack button
        private DFTextButton attackButton;
        private Image attackResourceIcon;
        private Label attackCostLabel;
        private Label nextLabel;
        private Label chancesLeftLabel;
        private Image ticket;
        private ItemIcon raidTicketIcon;

        // Raid buttons
        private Table lowerRow;
        /**
         * The amount for the middle raid button. initUI sets it from the type, and the act update
         * methods then overwrite it each frame.
         */
        private int raidTenAmount;
        /**
         * The number of raids the current stamina pays for, never less than 1. For elite levels
         * act sets it to the maximum daily chances.
         */
        private int raidMaxAmount;
        private DFTextButton raidOneButton;
        private DFTextButton raidTenButton;
        private DFTextButton raidNormalMaxButton;
        /**
         * nextStyle and resetChancesStyle are swapped onto the attack button, and the two raid
         * styles onto the raid buttons, by the act update methods.
         */
        private DFTextButton.DFTextButtonStyle nextStyle;
        private DFTextButton.DFTextButtonStyle resetChancesStyle;
        private DFTextButton.DFTextButtonStyle disabledRaidStyle;
        private DFTextButton.DFTextButtonStyle enabledRaidStyle;

        private Table dropContentTable;
        private Label dropIncreaseLabel;
        /**
         * Read from the app when the table is built, and replaced through setUser. Some checks
         * read stamina from RPG.app.getYourUser() and not from this field.
         */
        private User user = RPG.app.getYourUser();
        
        /**
         * Set in initUI when any possible extra loot drop is a rune. It turns on the rune-limit
         * warning before attacks and raids.
         */
        private boolean hasRunes;

        public CampaignLevelTable(RPGSkin skin, CampaignType type, int chapter, int level) {
            super(skin, CampaignStats.getLevelName(type, chapter, level));
            this.type = type;
            this.chapter = chapter;
            this.level = level;
            this.skin = skin;
            this.dailyChanceKey = CampaignStats.getKeyForLevel(type, chapter, level);
            // Turns off vertical scrolling as well, so the whole layout has to fit inside the
            // border.
            this.scroll.setScrollingDisabled(true, true);

            initUI();
        }

        /**
         * @return True if the level had no chances left and a reset or an upsell was triggered, false otherwise
         */
        private boolean showResettableCampaignLevelUpsell() {
            boolean upsellShown = false;
            String upsellText = "";
            String cannotResetText = "";
            VIPFeature unlockFeature = null;
            boolean elite = false;
            int currentChances = 0;
            switch (this.type) {
                case ELITE: {
                    elite = true;
                    currentChances = this.user.getDailyChances(this.dailyChanceKey);
                    upsellText = Strings.ELITE_STAGE_RESETS.toString();
                    cannotResetText = Strings.NO_MORE_ELITE_RESETS.toString();
                    unlockFeature = VIPFeature.ELITE_RESET;
                    break;
                }
                default: break;
            }

            // Stays 0 when there is no unlock feature. It is only read inside the elite branch,
            // where a feature is always set.
            int unlockLevel;
            if (unlockFeature != null) {
                unlockLevel = VIPStats.getUnlockLevel(unlockFeature);
            } else {
                unlockLevel = 0;
            }

            if (elite && currentChances == 0) {
                 if (CampaignHelper.canResetLevel(this.user, this.chapter, this.level)) {
                     switch (this.type) {
                         case ELITE: {
                             ClientActionHelper.resetEliteCampaignLevel(this.chapter, this.level, null);
                             break;
                         }
                         default: break;
                     }
                 } else {
                     if (this.user.getVIPLevel() < unlockLevel) {
                         new VIPUpsellWindow(unlockLevel, upsellText).show();
                     } else {
                         if (this.user.getVIPLevel() >= 17) {
                             RPG.app.getScreenManager().getScreen().showInfoNotif(cannotResetText);
                         } else {
                             new VIPUpsellWindow(-1, upsellText).show();
                         }
                     }
                 }
                 upsellShown = true;
            }
            
            return upsellShown;
        }
        
        private void doAttack() {
            
            // An elite level with no chances left handles the click entirely inside the upsell
            // method, whether it resets or shows an upsell.
            if (showResettableCampaignLevelUpsell()) {
                return;
            }
            
            // For example, a cost of 12 with 10 stamina opens the get-stamina prompt, and no hero
            // selection screen is pushed.
            if (RPG.app.getYourUser().getResource(ResourceType.STAMINA) < CampaignStats.getStaminaCost(type, chapter, level)) {
                UINavHelper.showGetResourcePrompt(ResourceType.STAMINA, "Campaign", null);
            } else {
                // Warn when the rune limit is already reached before going into combat.
                if (this.hasRunes && this.user.getRuneCount() >= RuneHelper.RUNE_LIMIT) {
                    // The notification only warns. The attack still goes on to hero selection
                    // below.
                    ClientErrorCodeException exception = new ClientErrorCodeException(ClientErrorCode.CAMPAIGN_RUNE_LIMIT, this.user.getRuneCount());
                    String displayMsg = ErrorMessageConverter.getErrorString(this.user.getLanguage(), exception);
                    RPG.app.getScreenManager().getScreen().showErrorNotif(displayMsg);
                }

                // Disabling the button before pushing the screen stops a second click from pushing
                // a second hero selection screen. show enables it again.
                this.attackButton.setDisabled(true);
                RPG.app.getScreenManager().pushScreen(new CampaignHeroSelectionScreen(type, chapter, level));
            }
        }
        
        /**
         * The build order matters. The attack widgets and the four button styles are created
         * first. The raid amounts are worked out before the raid button labels are made from them.
         * The three areas are added to mainTable next. Last come the drop section overlay and the
         * optional automatic attack timer.
         */
        private void initUI() {

            chancesLeftLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 16, "white");
            attackButton = Styles.createTextButton(skin, "", Style.Fonts.Klepto_Shadow, 20, ButtonColor.BLUE);
            attackButton.setName(UIComponentName.CAMPAIGN_BATTLE_INFO_CONTINUE.name());
            attackButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    doAttack();
                }
            });
            attackResourceIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.STAMINA)), Scaling.fit);
            attackCostLabel = Styles.createLabel(UIHelper.formatNumber(CampaignStats.getStaminaCost(type, chapter, level)), Style.Fonts.Klepto_Shadow, 22, com.badlogic.gdx.graphics.Colors.get("white"));
            nextLabel = Styles.createLabel(Strings.NEXT, Style.Fonts.Klepto_Shadow, 24, com.badlogic.gdx.graphics.Colors.get("white"));
            // The stamina icon is made a square as tall as the cost label, so that the icon and
            // the number line up.
            attackResourceIcon.setSize(attackCostLabel.getPrefHeight(), attackCostLabel.getPrefHeight());
            attackResourceIcon.layout();

            // The glow is added as a child of the attack button, so it covers the button and moves
            // with it.
            if (TutorialHelper.isFlagSet(TutorialFlag.CAMPAIGN_BATTLE_INFO_HIGHLIGHT_CONTINUE)) {
                Table tutorialHighlight = new Table();
                Image highlightImage = new Image(skin.getDrawable("base/tutorial/tutorial_button_glow"), Scaling.stretch);
                tutorialHighlight.add(highlightImage).fill().expand();
                tutorialHighlight.setFillParent(true);
                attackButton.addActor(tutorialHighlight);

                // The glow tween repeats without end and only runs while the tutorial flag is
                // set.
                Tween tween = Tween.to(highlightImage, ActorAccessor.ALPHA, 0.6f).target(0.0f).repeatYoyo(Tween.INFINITY, 0.0f);
                RPG.app.getTweenManager().add(tween);
            }

            Table attackContent = new Table();
            attackContent.add(attackResourceIcon).size(attackResourceIcon.getImageWidth(), attackResourceIcon.getImageHeight());
            // A negative left pad pulls the cost number back over the icon by 20% of the icon's
            // width. The small negative top pad lowers it a little against the icon.
            attackContent.add(attackCostLabel).padTop(UIHelper.dp(-4.0f)).padLeft(attackResourceIcon.getImageWidth()*-0.2f);

            Table attackButtonContent = new Table();
            attackButtonContent.setFillParent(true);
            // The top pad of minus the label's own height lifts "next" above the cost row. The
            // negative bottom pad pulls the two rows closer together.
            attackButtonContent.add(nextLabel).expandX().padTop(-nextLabel.getPrefHeight()).padBottom(UIHelper.dp(-7.0f));
            attackButtonContent.row();
            attackButtonContent.add(attackContent);
            attackButtonContent.pack();

            attackButton.addActor(attackButtonContent);

            // The gray and orange styles mark raid buttons as unusable or usable. They only change
            // how the button looks: a gray button still calls doRaid, which makes its own star
            // check.
            disabledRaidStyle = new DFTextButton.DFTextButtonStyle(
                    skin.getDrawable(ButtonColor.GRAY.up), skin.getDrawable(ButtonColor.GRAY.down),
                    Style.Fonts.Klepto_Shadow.getFontName(), 16, Label.FontStyle.PLAIN);
            
            enabledRaidStyle = new DFTextButton.DFTextButtonStyle(
                    skin.getDrawable(ButtonColor.ORANGE.up), skin.getDrawable(ButtonColor.ORANGE.down),
                    Style.Fonts.Klepto_Shadow.getFontName(), 16, Label.FontStyle.PLAIN);

            // Green marks the attack button as a reset once an elite level has no chances left.
            // Blue is its normal attack look.
            resetChancesStyle = new DFTextButton.DFTextButtonStyle(skin.getDrawable(ButtonColor.GREEN.up),
                    skin.getDrawable(ButtonColor.GREEN.down), Style.Fonts.Klepto_Shadow.getFontName(), 20, Label.FontStyle.PLAIN);

            nextStyle = new DFTextButton.DFTextButtonStyle(skin.getDrawable(ButtonColor.BLUE.up),
                    skin.getDrawable(ButtonColor.BLUE.down), Style.Fonts.Klepto_Shadow.getFontName(), 20, Label.FontStyle.PLAIN);

            lowerRow = new Table();

            // Raids once. The elite upsell check comes first, so a level with no chances cannot be
            // raided from here.
            raidOneButton = Styles.createTextButton(skin, Strings.RAID_X.format(1), Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
            raidOneButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    if (showResettableCampaignLevelUpsell()) {
                        return;
                    }
                    doRaid(1);
                }
            });

            // Elite and expert levels start with the user's current daily chances for this level.
            // Other levels start with 10. For normal and expert levels,
            // updateRaidButtonsNormalOrExpert sets this back to 10 on the first frame.
            switch (type) {
                case ELITE:
                case EXPERT: {
                    this.raidTenAmount = this.user.getDailyChances(this.dailyChanceKey);
                    break;
                }
                default: {
                    this.raidTenAmount = 10;
                    break;
                }
            }

            final int staminaCost = CampaignStats.getStaminaCost(type, chapter, level);
            // Integer division of stamina by cost, raised to at least 1. With 95 stamina and a
            // cost of 12 this gives 7. With 5 stamina it gives 0, which becomes 1, so the label
            // never reads "max 0".
            this.raidMaxAmount = Math.max(1, RPG.app.getYourUser().getResource(ResourceType.STAMINA) / staminaCost);
            this.raidNormalMaxButton = Styles.createTextButton(skin, Strings.RAID_MAX.format(this.raidMaxAmount), Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);

            // The label shows the smaller of the two amounts. With a max of 7 and a ten amount of
            // 10, the button reads "raid 7".
            if (raidMaxAmount < raidTenAmount) {
                this.raidTenButton = Styles.createTextButton(skin, Strings.RAID_X.format(raidMaxAmount), Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
            } else {
                this.raidTenButton = Styles.createTextButton(skin, Strings.RAID_X.format(raidTenAmount), Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);                
            }

            this.raidTenButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    if (showResettableCampaignLevelUpsell()) {
                        return;
                    }
                    // Uses the same rule as the label. Both fields are read at click time, so the
                    // amount follows the values act last stored.
                    if (raidMaxAmount < raidTenAmount) {
                        doRaid(raidMaxAmount);
                    } else {
                        doRaid(raidTenAmount);
                    }

                }
            });
            this.raidNormalMaxButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    if (showResettableCampaignLevelUpsell()) {
                        return;
                    }
                    
                    // A check-only pass comes first. With checkedTicket set to true, doRaid runs
                    // all its checks and, if they pass, only flips the window's raid flag. If a
                    // check fails, it shows its own prompt and the flag stays false, so nothing
                    // more happens.
                    final UseRaidTicketConfirm window = new UseRaidTicketConfirm(staminaCost, raidMaxAmount);
                    window.setRaid(false);
                    doRaid(raidMaxAmount, true, window);
                    if(window.isRaid()) {
                        // When the confirm popup is enabled, the raid only happens if the player
                        // picks BUTTON_2, and setViewPopUp is then called on the window. Otherwise
                        // the raid starts at once. Either way the raid runs through a second
                        // doRaid call that does all the checks again.
                        if(UseRaidTicketConfirm.isViewPopup()) {
                            window.setListener(new DecisionListener() {
                                @Override
                                public void onDecision(DecisionResult result) {
                                    if(result == DecisionResult.BUTTON_2) {
                                        doRaid(raidMaxAmount);
                                        window.setViewPopUp();
                                    }
                                }
                            });
                            window.show();
                        } else {
                            doRaid(raidMaxAmount);
                        }
                    }
                }
            });

            ticket = new Image(skin.getDrawable("base/resources/raid_ticket"), Scaling.fit);
            raidTicketIcon = new ItemIcon(skin);
            raidTicketIcon.setType(ItemType.RAID_TICKET);
            // Shows the ticket count even when it is 0 or 1, so the player always sees how many
            // tickets are left.
            raidTicketIcon.setShowZeroCount(true);
            raidTicketIcon.setShowOneCount(true);
            raidTicketIcon.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                    // Opens the diamond-to-ticket purchase with no message. A successful purchase
                    // updates the count at once and does not wait for the next act.
                    new ConvertDiamondsToRaidTicketsPrompt(null, new ConvertDiamondsToRaidTicketsPrompt.RaidTicketPurchaseListener() {
                        @Override
                        public void onSuccess() {
                            if (raidTicketIcon != null) {
                                raidTicketIcon.setItemCount(RPG.app.getYourUser().getItemAmount(ItemType.RAID_TICKET));
                            }
                        }                        
                    }).show();

                }
            });

            lowerRow.add(raidTicketIcon).size(UIHelper.dp(60.0F)).padRight(UIHelper.dp(5.0F)).padLeft(UIHelper.pw(1.5F));
            // Only normal and expert levels get the max raid button. Elite levels get the chances
            // label instead, further down.
            if (type == CampaignType.NORMAL || type == CampaignType.EXPERT) {
                lowerRow.add(this.raidNormalMaxButton).minWidth(UIHelper.dp(100.0F)).padRight(UIHelper.pw(0.5F));
            } 
            lowerRow.add(this.raidTenButton).minWidth(UIHelper.dp(100.0F)).padRight(UIHelper.pw(0.5F));
            lowerRow.add(this.raidOneButton).expandX().left().minWidth(UIHelper.dp(100.0F)).padRight(UIHelper.pw(0.5F));

            if (type == CampaignType.ELITE) {
                lowerRow.add(this.chancesLeftLabel).padRight(UIHelper.dp(5.0F));
            }

            // The attack button is always the last cell in the row, after the raid controls.
            lowerRow.add(attackButton).minWidth(UIHelper.dp(100.0F)).padRight(UIHelper.pw(2.5F));

            stars = new CampaignStarView(skin, UIHelper.dp(40.0F));
            Label starDescriptionLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 16, "med_blue");
            starDescriptionLabel.setWrap(true);
            starDescriptionLabel.setText(DisplayStringUtil.getCampaignLevelDesc(type, chapter, level));

            Table starDescriptionTable = new Table();
            // Only major levels show stars. Other levels get an empty cell of the same width, so
            // the description below starts at the same place in both cases.
            if (CampaignStats.isMajorLevel(type, chapter, level)) {
                starDescriptionTable.add(stars).padTop(UIHelper.dp(5.0F)).padLeft(UIHelper.dp(10.0F)).padRight(UIHelper.dp(10.0F));
                starDescriptionTable.row();
            } else {
                starDescriptionTable.add().width(stars.getPrefWidth()).padTop(UIHelper.dp(10.0F)).padLeft(UIHelper.dp(10.0F)).padRight(UIHelper.dp(10.0F));
                starDescriptionTable.row();
            }
            
            starDescriptionTable.add(starDescriptionLabel).expandY().top().fillX().padLeft(UIHelper.pw(1.6F)).padTop(UIHelper.dp(5.0F));

            Table maidensTable = new Table();
            Label maidensLabel = Styles.createLabel(Strings.ENEMIES, Style.Fonts.Klepto_Shadow, 26, "campaign_heading_gold");
            Label potentialGearLabel = Styles.createLabel(Strings.LOOT, Style.Fonts.Klepto_Shadow, 26, "campaign_heading_gold");
            
            Stack maidenBox = new Stack();
            
            maidenBox.add(Styles.colorImage(skin, 0, 0, 0, 0.4F, true));
            Table maidensIconTable = new Table();
            maidensIconTable.padTop(UIHelper.dp(3.0f));
            List<UnitData> enemies = CampaignStats.getThirdStageEnemyData(type, chapter, level);
            // Sorts the enemy list in place before drawing it, so the enemies appear in the order
            // the CAMPAIGN_ENEMIES comparator gives.
            Collections.sort(enemies, Comparators.CAMPAIGN_ENEMIES);

            // The row is laid out as four equal-width slots. With 2 enemies, 2 empty cells are
            // added after them. With more than 4 enemies the count goes negative and no empty
            // cells are added.
            int numMissing = 4;
            for (UnitData enemy : enemies) {
                UnitView enemyView = new UnitView(skin, UnitViewStyle.DEFAULT) {
                    @Override
                    public float getPrefHeight() {
                        // leave the height to the table cell
                        return 0;
                    }
                };
                // Each enemy view fills its cell, and tapping it opens an info window for that
                // unit.
                enemyView.fillLayout();
                enemyView.setShowInfoWindow(true);
                enemyView.setUnitData(enemy, GameMode.CAMPAIGN);
                
                maidensIconTable.add(enemyView).expand().fill().uniformX().padLeft(UIHelper.dp(3.0F)).padRight(UIHelper.dp(3.0F));
                --numMissing;
            }
            
            for (int i = 0; i < numMissing; ++i) {
                maidensIconTable.add().expand().fill().uniformX().padLeft(UIHelper.dp(3.0F)).padRight(UIHelper.dp(3.0F));
            }
            maidenBox.add(maidensIconTable);
            
            Stack gearBox = new Stack();
            gearBox.add(Styles.colorImage(skin, 0, 0, 0, 0.4F, true));

            Table potentialGearTable = new Table();
            potentialGearTable.padTop(UIHelper.dp(3F)).padBottom(UIHelper.dp(3.0F));

            // One count is shared by the extra loot and the primary loot, so together they fill
            // four slots. With 1 extra drop and 2 primary items, one empty cell is added.
            numMissing = 4;
            for (RewardDrop drop : CampaignStats.getPossibleExtraLoot(user, chapter, level, type)) {
                RewardIcon dropIcon = new RewardIcon(skin, drop);
                dropIcon.setShowInfoWindow(true);
                potentialGearTable.add(dropIcon).expand().fill().uniformX().padLeft(UIHelper.dp(4.0F)).padRight(UIHelper.dp(4.0F));
                --numMissing;

                // One rune anywhere in the extra loot is enough to turn on the rune-limit warning.
                if (RewardHelper.isRune(drop)) {
                    this.hasRunes = true;
                }
            }

            for (ItemType loot : CampaignStats.getPrimaryLoot(type, chapter, level)) {
                // An item that has a shard type other than DEFAULT is shown as that shard, and
                // every primary entry is shown with a count of 1.
                ItemType shard = ItemStats.getShardItemType(loot);
                if (shard != ItemType.DEFAULT) {
                    loot = shard;
                }
                RewardIcon dropIcon = new RewardIcon(skin, RewardHelper.createDrop(loot, 1));
                dropIcon.setShowInfoWindow(true);
                potentialGearTable.add(dropIcon).expand().fill().uniformX().padLeft(UIHelper.dp(4.0F)).padRight(UIHelper.dp(4.0F));
                --numMissing;
            }

            for (int i = 0; i < numMissing; ++i) {
                potentialGearTable.add().expand().fill().uniformX().padLeft(UIHelper.dp(4.0F)).padRight(UIHelper.dp(4.0F));
            }
            
            gearBox.add(potentialGearTable);

            maidensTable.add(maidensLabel).expandX().left().padTop(UIHelper.dp(5.0F));
            maidensTable.row();
            maidensTable.add(maidenBox).expand().fill().uniformY().padRight(UIHelper.dp(10.0F));
            maidensTable.row();
            maidensTable.add(potentialGearLabel).expandX().left().padTop(UIHelper.dp(2.0F));
            maidensTable.row();
            maidensTable.add(gearBox).expand().fill().uniformY().padRight(UIHelper.dp(10.0F)).padBottom(UIHelper.dp(5.0F));
            
            // The top row holds the stars and description on the left and the enemy and loot boxes
            // on the right. The second row holds the button row across both columns.
            mainTable.add(starDescriptionTable).expandY().fillY();
            mainTable.add(maidensTable).expand().fill().padLeft(UIHelper.dp(10.0F));
            mainTable.row();
            mainTable.add(lowerRow).colspan(2).expandX().fillX().padBottom(UIHelper.dp(9.0F));

            // Added after mainTable is laid out. The drop section is a separate full-size actor on
            // this stack, drawn over the top-right corner of the content.
            addDropSection();

            // Half a second after the UI is built, the level is attacked automatically unless the
            // attack button is disabled. A disabled button means an attack has already pushed hero
            // selection.
            if (RPG.app.automaticCampaign) {
                UIHelper.schedule(new Runnable() {
                    @Override
                    public void run() {
                        boolean disabled = attackButton.isDisabled();
                        if (!disabled) {
                            doAttack();
                        }
                    }
                }, 0.5F);
            }
        }

        /**
         * Builds the green bonus notices in a dark box at the top right. A negative end time means
         * the drop bonus is paused and shows a fixed label. A future end time shows a countdown. A
         * non-negative end time that has already passed shows no drop notice. An XP team bonus
         * adds a second countdown. dropIncreaseLabel is always added last, and updateDropRateLabel
         * fills it each frame.
         */
        private void addDropSection() {
            long dropTime = CampaignHelper.getDropBonusEndTime(user, type);

            this.dropContentTable = new Table();
            this.dropContentTable.padLeft(UIHelper.dp(5.0F)).padRight(UIHelper.dp(5.0F)).padBottom(UIHelper.dp(2.0F));
            final Table dropStackWrap = new Table();

            if (dropTime < 0) {
                Label label = Styles.createLabel(
                        Strings.DROP_ITEM_PAUSED.format(UserHelper.getItemDropMultiplier(user, type)), Style.Fonts.Klepto_Shadow,
                        14, "green");
                addDropLabel(label);
            } else if (dropTime > TimeUtil.serverTimeNow()) {
                CountdownLabel countdown = Styles.createCountdownLabel(dropTime, Style.Fonts.Klepto_Shadow, 14, "green");
                countdown.setTimeExpiredRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // When the countdown ends, the old wrapper is removed and the section is
                        // built again. The new build replaces dropContentTable and
                        // dropIncreaseLabel, so act updates the new widgets from then on.
                        removeActor(dropStackWrap);
                        addDropSection();
                    }
                });
                // This prefix truncates the multiplier to an int, while the paused label formats
                // the raw value.
                countdown.setPrefix(Strings.DROP_EVENT_COUNTDOWN_PREFIX.format((int)UserHelper.getItemDropMultiplier(user, type)) + " ");
                countdown.updateTime();
                addDropLabel(countdown);
            }

            if (CampaignHelper.isXPBonusTeamActive(user)) {
                CountdownLabel xpBonusTeamLabel = Styles.createCountdownLabel(
                        CampaignHelper.getXPBonusTeamEndTime(user), Style.Fonts.Klepto_Shadow, 14, "green");
                xpBonusTeamLabel.setTimeExpiredRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilds the section the same way, so the expired XP countdown
                        // disappears and other notices are worked out again.
                        removeActor(dropStackWrap);
                        addDropSection();
                    }
                });
                xpBonusTeamLabel.setPrefix(Strings.TEAM_XP_BONUS_EVENT_COUNTDOWN_PREFIX.format(
                        CampaignHelper.getXPBonusTeamMultiplier(RPG.app.getYourUser())) + " ");
                xpBonusTeamLabel.updateTime();
                addDropLabel(xpBonusTeamLabel);
            }

            this.dropIncreaseLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "green");
            addDropLabel(this.dropIncreaseLabel);

            Stack dropBox = new Stack();
            dropBox.add(Styles.colorImage(skin, 0, 0, 0, 0.5F, true));
            dropBox.add(dropContentTable);

            dropStackWrap.setFillParent(true);
            // The box is anchored 15 dp from the right edge and 23 dp from the top, which keeps it
            // clear of the title header.
            dropStackWrap.add(dropBox).expand().top().right().padRight(UIHelper.dp(15.0F)).padTop(UIHelper.dp(23.0F));
            addActor(dropStackWrap);
        }

        /**
         * Puts each notice on its own row, with a minimum width of its width at that moment plus 5
         * dp. The empty dropIncreaseLabel therefore gets only that 5 dp minimum when it is added.
         */
        private void addDropLabel(Label label) {
            Table dropRateLabelWrap = new Table();
            dropRateLabelWrap.add(label).minWidth(label.getPrefWidth() + UIHelper.dp(5.0F));
            this.dropContentTable.add(dropRateLabelWrap);
            this.dropContentTable.row();
        }

        /**
         * A plain raid that starts right away once the checks pass.
         */
        private void doRaid(int amount) {
            doRaid(amount, false, null);
        }

        /**
         * Checks run in this order, and the first one that fails shows its message and ends the
         * call. A non-positive amount returns silently. Then come stars below the minimum, more
         * than one raid without the VIP RAID_10 level, too little stamina for the whole amount,
         * and too few tickets. With a cost of 6 and an amount of 10, 60 stamina and 10 tickets are
         * needed. If checkedTicket is true, passing all checks only marks the window, and window
         * must not be null then.
         */
        private void doRaid(int amount, boolean checkedTicket, UseRaidTicketConfirm window) {
            if (amount <= 0) {
                return;
            }

            ClientCampaignLevelStatus status = user.getCampaignLevel(type, chapter, level);
            // A level with no saved status counts as 0 stars, so it cannot be raided.
            int numStars = status == null ? 0 : status.getStars();
            if (numStars < CampaignHelper.MIN_STARS_FOR_RAID) {
                RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.RAID_STARS_REQUIREMENT);
                return;
            }
            if (amount > 1 && user.getVIPLevel() < VIPStats.getUnlockLevel(VIPFeature.RAID_10)) {
                new VIPUpsellWindow(VIPStats.getUnlockLevel(VIPFeature.RAID_10), Strings.UNLOCK_RAID10.toString()).show();
            } else if (RPG.app.getYourUser().getResource(ResourceType.STAMINA) < CampaignStats.getStaminaCost(type, chapter, level) * amount) {
                UINavHelper.showGetResourcePrompt(ResourceType.STAMINA, "CampaignLevelScreen", Strings.NOT_ENOUGH_STAMINA.toString(), null);
            }
            else if (user.getItemAmount(ItemType.RAID_TICKET) < amount) {
                new ConvertDiamondsToRaidTicketsPrompt(Strings.NOT_ENOUGH_RAID_TICKETS.toString(), new ConvertDiamondsToRaidTicketsPrompt.RaidTicketPurchaseListener() {
                    @Override
                    public void onSuccess() {
                        if (raidTicketIcon != null) {
                            raidTicketIcon.setItemCount(RPG.app.getYourUser().getItemAmount(ItemType.RAID_TICKET));
                        }
                    }
                }).show();
            }
            else {
                if(checkedTicket) {
                    window.setRaid(true);
                }
                else {
                    // As in doAttack, the rune-limit message is only a warning, and the raid still
                    // goes ahead.
                    if (this.hasRunes && this.user.getRuneCount() >= RuneHelper.RUNE_LIMIT) {
                        ClientErrorCodeException exception = new ClientErrorCodeException(ClientErrorCode.CAMPAIGN_RUNE_LIMIT, this.user.getRuneCount());
                        String displayMsg = ErrorMessageConverter.getErrorString(this.user.getLanguage(), exception);
                        RPG.app.getScreenManager().getScreen().showErrorNotif(displayMsg);
                    }

                    try {
                        // The same special-event snapshot goes to both the ticket spend and the
                        // outcome window, so the window shows results worked out from the event
                        // state the raid used.
                        SpecialEventsHelperState specialEventState = SpecialEventsHelper.snapshot();
                        CampaignHelper.useRaidTickets(this.user, type, chapter, level, amount, specialEventState);
                        new RaidTicketOutcomeWindow(type, chapter, level, amount, specialEventState).show();
                    } catch (ClientErrorCodeException e) {
                        // A failure from the ticket spend is shown as an error notification. In
                        // that case the outcome window is not opened.
                        RPG.app.getScreenManager().getScreen().showErrorNotif(e.getErrorCode());
                    }
                }
            }
        }

        /**
         * Runs every frame, so star counts, chances, stamina and ticket counts show on screen
         * without any event to update them.
         */
        @Override
        public void act(float delta) {
            super.act(delta);

            int numStars = 0;
            ClientCampaignLevelStatus status = user.getCampaignLevel(type, chapter, level);
            if (status != null) {
                numStars = status.getStars();
            }

            // Only major levels have visible star slots. Other levels keep their unused star view
            // unchanged.
            if (CampaignStats.isMajorLevel(type, chapter, level)) {
                stars.setStars(numStars);
            }

            switch (type) {
                case ELITE:
                    updateRaidButtonsElite();
                    break;
                case NORMAL:
                case EXPERT:
                    updateRaidButtonsNormalOrExpert();
                    break;
                default:
                    break;
            }
            updateDropRateLabel();
        }

        /**
         * Shows the boosted drop rate only while the multiplier is above 1, using the singular
         * word when exactly one battle is left. Otherwise the label is taken out of its parent. If
         * a previous frame removed it, it is added straight back into dropContentTable, without
         * the wrapper that addDropLabel uses.
         */
        private void updateDropRateLabel() {
            int currentDropMultiplier = user.getCampaignDropMultiplier();
            
            GenericString battleWordText;
            if (currentDropMultiplier > 1) {
                int battlesLeft = user.getCampaignMultiplierDropsLeft(currentDropMultiplier);
                
                if (battlesLeft == 1) {
                    battleWordText = Strings.BATTLE;
                } else {
                    battleWordText = Strings.BATTLES;
                }
                
                String label = Strings.DROP_RATE_INCREASED_COUNT.format(currentDropMultiplier, battlesLeft, battleWordText);
                
                dropIncreaseLabel.setText(label);
                
                if (!dropIncreaseLabel.hasParent()) {
                    dropContentTable.add(dropIncreaseLabel);
                }
            } else {
                dropIncreaseLabel.remove();
            }
        }
        
        /**
         * While chances remain, both raid amounts become the maximum daily chances. The one-raid
         * button is orange only when the stars equal the raid minimum. The ten-raid button is
         * orange only when the chances are also full: with 2 of 3 chances left it turns gray. The
         * attack button shows "next" with the stamina cost. With no chances, both raid buttons are
         * hidden, and the attack button turns green and shows "reset" with the diamond cost, or "
         * -- " when no reset is possible.
         */
        private void updateRaidButtonsElite() {
            GenericString chancesMessage = Strings.ELITE_CHANCES_LEFT;

            int chances = this.user.getDailyChances(this.dailyChanceKey);
            int maxChances = this.user.getMaxDailyChances(this.dailyChanceKey);

            ClientCampaignLevelStatus campaignLevel = this.user.getCampaignLevel(this.type, this.chapter, this.level);
            int stars = campaignLevel == null ? 0 : campaignLevel.getStars();
            boolean hasEnoughStars = (stars == CampaignHelper.MIN_STARS_FOR_RAID);

            raidTicketIcon.setItemCount(user.getItemAmount(ItemType.RAID_TICKET));
            if (chances > 0) {
                this.raidTenAmount = maxChances;
                this.raidMaxAmount = maxChances;
                raidOneButton.setVisible(true);
                raidOneButton.setStyle(hasEnoughStars ? enabledRaidStyle : disabledRaidStyle);
                raidTenButton.setVisible(true);
                raidTenButton.setStyle(hasEnoughStars && chances >= maxChances ? enabledRaidStyle : disabledRaidStyle);
                raidTenButton.setText(Strings.RAID_X.format(raidTenAmount));

                nextLabel.setText(Strings.NEXT);
                attackButton.setStyle(nextStyle);
                attackResourceIcon.setDrawable(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.STAMINA)));
                attackCostLabel.setText(UIHelper.formatNumber(CampaignStats.getStaminaCost(type, chapter, level)));
            } else {
                if (CampaignHelper.canResetLevel(this.user, this.chapter, this.level)) {
                    int cost = CampaignHelper.getResetCost(this.user, this.chapter, this.level);

                    raidOneButton.setVisible(false);
                    raidTenButton.setVisible(false);
                    nextLabel.setText(Strings.RESET);
                    attackButton.setStyle(resetChancesStyle);
                    attackResourceIcon.setDrawable(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.DIAMONDS)));
                    attackCostLabel.setText(UIHelper.formatNumber(cost));
                } else {
                    raidOneButton.setVisible(false);
                    raidTenButton.setVisible(false);
                    nextLabel.setText(Strings.RESET);
                    attackButton.setStyle(resetChancesStyle);
                    attackResourceIcon.setDrawable(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.DIAMONDS)));
                    attackCostLabel.setText(" -- ");
                }
            }
            chancesLeftLabel.setVisible(true);
            // The chances text is white while any chance remains and soft red at zero. It is
            // formatted with the current and maximum daily chance counts.
            chancesLeftLabel.setText(chancesMessage.format(chances > 0 ? "white" : "soft_red", user.getDailyChances(
                    this.dailyChanceKey), DailyActivityHelper.getMaxDailyChances(user, this.dailyChanceKey)));
        }

        /**
         * Works out the max raid amount from stamina again every frame, and sets the ten amount
         * back to 10. The middle button shows the smaller of the two and is only visible above 1.
         * For example, with a cost of 12, 30 stamina gives "raid 2", while 20 stamina gives 1 and
         * hides the button. Every raid control is hidden on levels that are not major, and the
         * chances label is always hidden for these types.
         */
        private void updateRaidButtonsNormalOrExpert() {
            ClientCampaignLevelStatus campaignLevel = this.user.getCampaignLevel(this.type, this.chapter, this.level);
            int stars = campaignLevel == null ? 0 : campaignLevel.getStars();
            boolean isMajor = CampaignStats.isMajorLevel(type, chapter, level);
            boolean hasEnoughStars = (stars == CampaignHelper.MIN_STARS_FOR_RAID);

            raidOneButton.setStyle(hasEnoughStars ? enabledRaidStyle : disabledRaidStyle);
            raidOneButton.setVisible(isMajor);

            int staminaCost = CampaignStats.getStaminaCost(type, chapter, level);
            raidMaxAmount = Math.max(1, RPG.app.getYourUser().getResource(ResourceType.STAMINA) / staminaCost);

            raidNormalMaxButton.setText(Strings.RAID_MAX.format(raidMaxAmount));
            raidNormalMaxButton.setStyle(hasEnoughStars ? enabledRaidStyle : disabledRaidStyle);
            raidNormalMaxButton.setVisible(isMajor);

            raidTenAmount = 10;
            int nextAmount = raidTenAmount;
            if (raidTenAmount > raidMaxAmount) {
                raidTenButton.setText(Strings.RAID_X.format(raidMaxAmount));
                nextAmount = raidMaxAmount;
            } else {
                raidTenButton.setText(Strings.RAID_X.format(raidTenAmount));
            }

            raidTenButton.setStyle(hasEnoughStars && raidMaxAmount > 1 ? enabledRaidStyle : disabledRaidStyle);
            raidTenButton.setVisible(isMajor && nextAmount > 1);

            ticket.setVisible(isMajor);
            raidTicketIcon.setVisible(isMajor);
            raidTicketIcon.setItemCount(user.getItemAmount(ItemType.RAID_TICKET));
            chancesLeftLabel.setVisible(false);
        }

        /**
         * The new user is read on the next act call, and by any later click that uses this field.
         */
        public void setUser(User user) {
            this.user = user;
        }
    }
}
