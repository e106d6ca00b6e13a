/*
 * Shows the details of one chest type and runs chest purchases from it. createUI builds a
 * ChestDetailWindow, or an EventChestWindow for EVENT chests. Each window's buy buttons call the
 * shared chestOpenListener, which checks the tutorial, VIP, roll-limit and diamond-confirm rules
 * before calling the static openChest. openChest computes the loot through ChestHelper and may
 * wait for external hero content. finishOpenChest then reports the purchase to the server, shows
 * the loot overlay, plays sounds and rebuilds whichever window is open. The windows also rebuild
 * when a PossibleChestDrops message arrives, and ChestDetailWindow rebuilds when its free-chest
 * state changes from one frame to the next.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.ExternalContentHelper;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.GameStateManager;
import com.prirevik.rpg.game.data.chest.ChestStats;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.EventChestData;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.BuyChests;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.PossibleChestDrops;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.prompts.ChestEventInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundImage;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.HeaderStyle;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.ui.widgets.TintedBorder;
import com.prirevik.rpg.ui.widgets.VIPUpsellWindow;
import com.prirevik.rpg.ui.widgets.custom.LootOverlay;
import com.prirevik.rpg.ui.widgets.custom.UseDiamondConfirm;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Menu screen for a single ChestType; the type is fixed at construction and picks which window
 * createUI builds.
 */
public class ChestDetailScreen extends BaseMenuScreen {

    private static float TEN_PERCENT_OFF = .90f;


    private ChestType type;

    /**
     * Set by createUI only when type is not EVENT; stays null otherwise, so every use checks for
     * null first.
     */
    private ChestDetailWindow window;

    /**
     * Set by createUI only for EVENT chests, the counterpart of window; also null-checked at every
     * use.
     */
    private EventChestWindow eventWindow;

    public ChestDetailScreen(ChestType type) {
        super("ChestDetailScreen");
        this.type = type;
        // Once the soul chest period has ended by server time, asks for fresh gold chest drops;
        // the reply arrives as PossibleChestDrops, and updateFromNetwork then rebuilds the window.
        if (type == ChestType.SOUL && ChestHelper.getEndTime() <= TimeUtil.serverTimeNow()) {
            ClientActionHelper.refreshGoldChestDrops();
        }
        // Chest sounds are registered as required assets of this screen; finishOpenChest plays
        // chest_open_chest on every open and chest_open_single_item on single rolls.
        requireAsset(Sounds.chest_open_chest.getAsset(), Sound.class);
        requireAsset(Sounds.chest_open_single_item.getAsset(), Sound.class);
        requireAsset(Sounds.chest_open_ten_single_item.getAsset(), Sound.class);
        requireAsset(Sounds.chest_open_ten_single_item_A.getAsset(), Sound.class);
        requireAsset(Sounds.chest_open_ten_single_item_B.getAsset(), Sound.class);
        requireAsset(Sounds.got_a_new_hero.getAsset(), Sound.class);
    }

    @Override
    public void createUI() {
        super.createUI();

        // EVENT chests get their own window with an "ends in" timer and a buy-X button; every
        // other type uses ChestDetailWindow.
        if (type == ChestType.EVENT) {
            eventWindow = new EventChestWindow(skin, type, chestOpenListener);
            content.add(eventWindow).expand().fillX().padTop(UIHelper.dp(15));

            // A resource bar is added to the header only when the event chest is paid in a
            // currency other than diamonds, gold or DEFAULT, so the player can see their balance
            // of that currency.
            if (SpecialEventsHelper.getEventChest() != null
                    && !SpecialEventsHelper.getEventChest().currency.equals(ResourceType.DIAMONDS)
                    && !SpecialEventsHelper.getEventChest().currency.equals(ResourceType.GOLD)
                    && !SpecialEventsHelper.getEventChest().currency.equals(ResourceType.DEFAULT)) {
                header.addOtherResourceBar(SpecialEventsHelper.getEventChest().currency);
            }
        } else {
            window = new ChestDetailWindow(skin, type, chestOpenListener);
            content.add(window).expand().fillX().padTop(UIHelper.dp(15));
        }
    }

    /**
     * Shared by both windows' buttons; each check below returns early. Its order is tutorial
     * limit, VIP gate for soul chests, ChestHelper's roll check, then the optional diamond
     * confirmation.
     */
    private ChestOpenListener chestOpenListener = new ChestOpenListener() {

        @Override
        public void openChest(final ChestType type, final int numChests, final ResourceType currency, final int cost) {
            // While the tutorial flag is set, only single rolls are allowed.
            if (numChests == 10 && TutorialHelper.isFlagSet(TutorialFlag.CHEST_SCREEN_PREVENT_10_X_ROLLS)) {
                RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.TUTORIAL_CANT_DO_THAT_YET);
                return;
            }

            // Soul chests need a VIP level; below the unlock level the player sees an upsell
            // window instead of a purchase, even though the gray soul button still fires this
            // listener.
            if (type == ChestType.SOUL && VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST) > RPG.app.getYourUser().getVIPLevel()) {
                new VIPUpsellWindow(VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST), Strings.SOUL_CHEST.toString()).show();
                return;
            }

            boolean viewPopUp = false;

            // When ChestHelper reports that no roll may happen now, the purchase is dropped
            // without a message here.
            if (!ChestHelper.checkIfCanRollChests()) {
                return;
            }

            // When UseDiamondConfirm asks for a prompt for this currency and cost, the purchase is
            // deferred until the player answers; viewPopUp then stops the direct open below from
            // also running.
            if (UseDiamondConfirm.isViewPopUp(currency, cost)) {
                final UseDiamondConfirm window = new UseDiamondConfirm(cost);

                window.setListener(new DecisionListener() {
                    @Override
                    public void onDecision(DecisionResult result) {
                        // BUTTON_2 is the accepting choice; any other result leaves the chest
                        // unopened. setViewPopUp runs after the open, once the player has
                        // confirmed.
                        if (result == DecisionResult.BUTTON_2) {
                            ChestDetailScreen.openChest(type, numChests, cost, null, ChestDetailScreen.this);
                            window.setViewPopUp();
                        }
                    }
                });

                window.show();
                viewPopUp = true;
            }

            // Reached right away when no confirmation was needed, so exactly one path calls
            // openChest for each click.
            if (!viewPopUp) {
                ChestDetailScreen.openChest(type, numChests, cost, null, ChestDetailScreen.this);
            }

        }
    };

    /**
     * Computes the loot locally with ChestHelper.buyChests, then finishes the purchase. screen is
     * null when called from useChestBuyItem, and usedItem is null for currency purchases. A
     * ClientErrorCodeException from buying goes to GameStateManager.actionFailed, and nothing is
     * sent or shown.
     */
    private static void openChest(final ChestType type, final int numChests, final int cost, final ItemType usedItem, final ChestDetailScreen screen) {
        try {
            final ChestHelper.LootResults results = ChestHelper.buyChests(RPG.app.getYourUser(), type, numChests, cost, usedItem);

            // Hero drops may need external content. For the first hero where
            // checkForExternalContent returns true, finishing is handed to the Runnable and this
            // method returns, so finishOpenChest runs once, either later through the callback or
            // directly below.
            for (RewardDrop drop : results.lootDrops) {
                if (ItemStats.getCategory(drop.itemType) == ItemCategory.HERO) {
                    if (ExternalContentHelper.checkForExternalContent("InApp-ChestRoll", ItemStats.getUnitType(drop.itemType), new Runnable() {
                        @Override
                        public final void run() {
                            ChestDetailScreen.finishOpenChest(type, numChests, results, cost, usedItem, screen);
                        }
                    })) {
                        return;
                    }
                }
            }
            // No hero drop needed external content, so the purchase finishes right away.
            finishOpenChest(type, numChests, results, cost, usedItem, screen);
        } catch (ClientErrorCodeException exception) {
            GameStateManager.actionFailed(exception);
        }
    }

    /**
     * Runs after the loot is known. It decrements the local roll-chance counter, sends a BuyChests
     * message carrying the client-computed drops, shows the loot overlay, plays sounds and
     * rebuilds the open window so costs and free-chest notes update.
     */
    private static void finishOpenChest(ChestType chestType, int numChests, ChestHelper.LootResults results, int cost, ItemType usedItem, ChestDetailScreen screen) {
        RPG.app.decChestRollChances();

        BuyChests chests = new BuyChests();
        chests.chestType = chestType;
        chests.count = numChests;
        chests.rewardDrops.addAll(results.lootDrops);
        chests.cost = cost;
        // A null usedItem is sent as ItemType.DEFAULT, marking a purchase paid with currency
        // rather than a roll item.
        chests.usedItem = usedItem == null ? ItemType.DEFAULT : usedItem;
        RPG.app.getNetworkProvider().sendMessage(chests);

        new LootOverlay(chestType, results).show();

        RPG.app.getSoundManager().playSound(Sounds.chest_open_chest.getAsset());
        // The extra single-item sound is played only for exactly one chest; multi-chest opens,
        // including the 6-chest soul roll, get only the base sound.
        if (numChests == 1) {
            RPG.app.getSoundManager().playSound(Sounds.chest_open_single_item.getAsset());
        }

        // useChestBuyItem passes no screen, so the relayout is skipped when a roll item is used
        // outside this screen.
        if (screen != null) {
            if (screen.window != null) {
                screen.window.doLayout();
            }
            if (screen.eventWindow != null) {
                screen.eventWindow.doLayout();
            }
        }
    }

    /**
     * Opens a chest by spending a roll item instead of currency: cost is 0 and the item is
     * recorded as usedItem. The chest type and roll count both come from the item, for example
     * SOUL_CHEST_ROLL gives a SOUL chest with 6 rolls.
     */
    public static void useChestBuyItem(ItemType type) {
        if (ChestHelper.checkIfCanRollChests()) {
            ChestType chestType = getChestType(type);
            openChest(chestType, getRolls(type), 0, type, null);
        }
    }

    /**
     * Maps each chest-roll item to the chest it opens; any other item gives ChestType.DEFAULT.
     */
    private static ChestType getChestType(ItemType type) {
        switch (type) {
            case SILVER_CHEST_ROLL_X1:
                return ChestType.SILVER;
            case GOLD_CHEST_ROLL_X1:
                return ChestType.GOLD;
            case SOUL_CHEST_ROLL:
                return ChestType.SOUL;
            case PURPLE_CHEST_ROLL_X1:
                return ChestType.PURPLE;
            case ORANGE_CHEST_ROLL_X1:
                return ChestType.ORANGE;
            case EVENT_CHEST_ROLL_X1:
                return ChestType.EVENT;
            default:
                return ChestType.DEFAULT;
        }
    }

    /**
     * Roll counts match the screen's buttons: 1 for the single-roll items, 6 for SOUL_CHEST_ROLL,
     * the same count the soul chest button uses. Any other item gives 0.
     */
    private static int getRolls(ItemType type) {
        switch (type) {
            case SILVER_CHEST_ROLL_X1:
            case GOLD_CHEST_ROLL_X1:
            case PURPLE_CHEST_ROLL_X1:
            case ORANGE_CHEST_ROLL_X1:
            case EVENT_CHEST_ROLL_X1:
                return 1;
            case SOUL_CHEST_ROLL:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Callback from a window's buy buttons to the screen. cost is what the button showed, 0 when a
     * free chest is available.
     */
    public interface ChestOpenListener {
        public void openChest(ChestType type, int numChests, ResourceType currency, int cost);
    }

    @Override
    public void hide() {
        // Closes any open header menu without animation flag before the screen hides; header may
        // be null if the UI was never created.
        if (header != null) {
            header.closeMenu(false);
        }
        super.hide();
    }

    @Override
    protected void createBackground() {
        // The chest background fills the root stack behind the menu content.
        final BackgroundImage backImage = new BackgroundImage(skin.getDrawable("base/chests/chests_background"));
        backImage.setFillParent(true);
        rootStack.add(backImage);
    }

    @Override
    public boolean updateFromNetwork(GruntMessage msg) {
        boolean handled = false;
        // PossibleChestDrops changes which items and costs a window shows, so both windows,
        // whichever exists, are rebuilt and the message is reported as handled. Every other
        // message returns false.
        if (msg instanceof PossibleChestDrops) {
            if (window != null) {
                window.doLayout();
            }
            if (eventWindow != null) {
                eventWindow.doLayout();
            }

            handled = true;
        }
        return handled;
    }

    private static String getTitle(ChestType type) {
        switch (type) {
            case SILVER:
                return Strings.SILVER_CHEST_TITLE.toString();
            case GOLD:
                return Strings.GOLD_CHEST_TITLE.toString();
            case PURPLE:
                return Strings.PURPLE_CHEST_TITLE.toString();
            case ORANGE:
                return Strings.ORANGE_CHEST_TITLE.toString();
            case SOUL:
                return Strings.SOUL_CHEST_TITLE.toString();
            case EVENT: {
                EventChestData data = SpecialEventsHelper.getEventChest();
                // The event chest title comes from the server's event data; without an active
                // event chest the title is empty.
                return data != null ? data.chestDetailsScreenTitle : "";
            }
            default:
                return "";
        }
    }

    /**
     * Text for the 10-roll guarantee line. For SOUL the text comes from the server's
     * PossibleChestDrops rather than from Strings; EVENT and other types get an empty string.
     */
    private static String getExtraText(ChestType type) {
        switch (type) {
            case SILVER:
                return Strings.SILVER_10X_GUARANTEE.toString();
            case GOLD:
                return Strings.GOLD_10X_GUARANTEE.toString();
            case PURPLE:
                return Strings.PURPLE_10X_GUARANTEE.toString();
            case ORANGE:
                return Strings.ORANGE_10X_GUARANTEE.toString();
            case SOUL:
                return RPG.app.getPossibleChestDrops().gold10xGuarantee;
            default:
                return "";
        }
    }

    /**
     * Returns the drops to display for each chest type. For SOUL the list is built fresh, with the
     * monthly hero stone first and the daily drops after it. doSoulChestLayout relies on that
     * order when it reads index 0 as the monthly entry.
     */
    private static List<RewardDrop> getPossibleItems(ChestType type) {
        switch (type) {
            case SILVER:
                // SILVER chests display the server-sent bronzeDrops list.
                return  RPG.app.getPossibleChestDrops().bronzeDrops;
            case GOLD:
                return ChestHelper.getPossibleGoldChestDrops();
            case PURPLE:
            case ORANGE:
                return ChestStats.getPossibleLoots(type);
            case SOUL:
                List<RewardDrop> stones = new ArrayList<>();
                stones.add(convertToStones(RPG.app.getPossibleChestDrops().goldMonthlyDrop));
                for (RewardDrop dailyDrop : RPG.app.getPossibleChestDrops().goldDailyDrops) {
                    stones.add(convertToStones(dailyDrop));
                }
                return stones;
            case EVENT: {
                EventChestData data = SpecialEventsHelper.getEventChest();
                // Event loot depends on the user through the event stats; with no active event
                // chest the list is empty, and EventChestWindow shows a placeholder label for that
                // case.
                return data != null
                        ? data.stats.getPossibleLoot(RPG.app.getYourUser())
                        : Collections.emptyList();
            }
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Builds a new drop for the stone item of the given hero item, with the same quantity; the
     * input drop is left unchanged.
     */
    private static RewardDrop convertToStones(RewardDrop inDrop) {
        RewardDrop stoneDrop = new RewardDrop();
        stoneDrop.itemType = ItemStats.getStoneType(inDrop.itemType);
        stoneDrop.quantity = new Integer(inDrop.quantity);
        return stoneDrop;
    }

    /**
     * A free chest counts only when the user still has chances for this type and ChestHelper says
     * a free chest is ready; both are needed, so a ready timer with zero chances left is not free.
     */
    private static boolean isOneFree(ChestType type) {
        return ChestHelper.getChestChances(RPG.app.getYourUser(), type) > 0 && ChestHelper.hasFreeChest(RPG.app.getYourUser(), type);
    }

    private static String getSubtitle(ChestType type) {
        switch (type) {
            case EVENT: {
                EventChestData data = SpecialEventsHelper.getEventChest();
                if (data != null) {
                    return data.chestDetailsScreenInfo;
                }
            }
            case PURPLE:
                return Strings.PURPLE_CHESTS_WIN_ITEMS.toString();
            case ORANGE:
                return Strings.ORANGE_CHESTS_WIN_ITEMS.toString();
            default:
                return Strings.CHESTS_WIN_ITEMS.toString();
        }
    }

    /**
     * Soul chests have their own buy label; every other type uses the generic buy-one text.
     */
    private static String getBuyOneText(ChestType type) {
        return type == ChestType.SOUL
               ? Strings.CHEST_SOUL_BUY.toString()
               : Strings.CHEST_BUY_1.toString();
    }

    public ChestType getType() {
        return type;
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }

    /**
     * Window for the regular chest types. doLayout rebuilds the whole content table from current
     * user state, and act watches the free-chest state so the layout refreshes by itself when a
     * free chest becomes ready or is used.
     */
    static class ChestDetailWindow extends TintedBorder {

        /**
         * At most this many loot icons are shown, laid out as rows of four.
         */
        private static final int LOOT_DISPLAY_SIZE = 8;

        /**
         * Snapshot of the free chances and free state at the last layout; act compares them each
         * frame to decide whether to rebuild.
         */
        private int lastFreeChances = 0;
        private boolean lastIsFree = false;

        private RPGSkin skin;
        private ChestType type;
        private ChestOpenListener chestOpenListener;

        public ChestDetailWindow(RPGSkin skin, ChestType type, ChestOpenListener chestOpenListener) {
            super(skin, getTitle(type), UIHelper.getTintColor(type), HeaderStyle.NORMAL);
            this.skin = skin;
            this.type = type;
            this.chestOpenListener = chestOpenListener;
            doLayout();
        }

        public void doLayout() {
            // SOUL chests use a separate layout with daily and monthly panels; every other type
            // gets the grid-and-buttons layout below.
            if (type != ChestType.SOUL) {
                content.clearChildren();

                final User user = RPG.app.getYourUser();

                Table displayTable = new Table();

                // Gold and silver always offer both the 1x and 10x buttons. Purple and orange
                // offer both only once unlocked. Otherwise the single button is gray and the 10x
                // button is never added.
                final boolean twoButtons = ((type == ChestType.PURPLE || type == ChestType.ORANGE) && Unlockables.isChestUnlocked(RPG.app.getYourUser(), type))
                                           || type == ChestType.GOLD
                                           || type == ChestType.SILVER;

                Table lootGrid = new Table();
                lootGrid.defaults().pad(UIHelper.dp(3)).expand().fill();
                // i counts icons from 1. A row break follows every fourth icon, and the loop stops
                // after the eighth, so a list of 10 drops shows 8 icons in two rows of four.
                int i = 1;
                for (RewardDrop drop : getPossibleItems(type)) {
                    RewardIcon icon = new RewardIcon(skin, drop);
                    icon.setShowInfoWindow(true);
                    lootGrid.add(icon).size(UIHelper.pw(11));
                    if (i % 4 == 0) {
                        lootGrid.row();
                    }

                    if (i == LOOT_DISPLAY_SIZE) {
                        break;
                    }
                    i++;
                }

                displayTable.add(lootGrid).expand().fill();

                // Costs, currency and chance counts are read once here; the buttons' listeners
                // capture these values, so a change in them needs a fresh doLayout, which act
                // triggers.
                final int singleCost = ChestHelper.getPurchaseCost(type, 1);
                final int tenCost = ChestHelper.getPurchaseCost(type, 10);
                final ResourceType currency = ChestHelper.getPurchaseCurrency(type);
                final int maxChances = ChestHelper.getMaxChestChances(RPG.app.getYourUser(), type);
                final int freeChances = ChestHelper.getChestChances(RPG.app.getYourUser(), type);
                final boolean isFree = isOneFree(type);

                Label chancesLabel = Styles.createLabel(Strings.CHANCES_LEFT.format(ChestHelper.getChestChances(user, type), maxChances), Fonts.Swanse_Shadow, 14, Colors.get("bright_green"));

                Table noteTable = new Table();
                // Note under the single button. With chances left and a free chest ready, it shows
                // the chances count unless maxChances is -1. With chances left but no free chest,
                // it shows a countdown, only for two-button chests. With no chances left, it shows
                // the count only when more than one chance exists.
                if (freeChances > 0) {
                    if (isFree) {
                        if (maxChances != -1) {
                            noteTable.add(chancesLabel);
                        }
                    } else if (twoButtons) {
                    	// The countdown is given an absolute end time: server time now plus the
                    	// time until the next free chest.
                    	CountdownLabel timeLabel = Styles.createCountdownLabel(TimeUtil.serverTimeNow() + ChestHelper.getTimeUntilNextFreeChest(user, type), Fonts.Swanse_Shadow, 14, "green");
                    	timeLabel.setPlaces(2);
                    	timeLabel.getStyle().background = skin.getDrawable("base/textures/timer");
                        noteTable.add(Styles.createLabel(Strings.CHEST_FREE_IN, Fonts.Swanse_Shadow, 14, "soft_orange"));
                        noteTable.add(timeLabel);
                    }
                } else if (maxChances > 1) {
                    noteTable.add(chancesLabel);
                }

                // A ready free chest makes the single roll cost 0. createBuyButtonTable then shows
                // the free label instead of a price, and the listener sends cost 0.
                final int singleCostFinal = isFree ? 0 : singleCost;

                Label extraText = Styles.createLabel(getExtraText(type), Fonts.Swanse_Shadow, 14, Colors.get("campaign_heading_gold"));
                Table extraTextTable = new Table();
                extraTextTable.add(extraText);

                if (type == ChestType.GOLD) {
                	extraTextTable.row();
                	// Gold chests add the minimum-stones line; the minimum comes from the server
                	// user value, with 30 as the fallback passed to parseIntOr.
                	extraTextTable.add(Styles.createLabel(Strings.MINIMUM_STONES_FROM_CHEST.format(ParseUtil.parseIntOr(UserValues.getValue(UserValue.MIN_STONE_FOR_10X_GOLD_CHEST), 30)), Fonts.Swanse_Shadow, 14, Colors.get("campaign_heading_gold")));
                }

                // True when no event discount applies; the 10x button then shows the fixed sale10
                // tag instead of a computed percentage tag.
                final boolean goldChestSale = SpecialEventsHelper.getChestDiscount(type) <= 0;
                // Locked purple or orange chests show a gray single button, but it keeps its
                // listener.
                Button oneButton = Styles.createButton(skin, twoButtons ? ButtonColor.GREEN : ButtonColor.GRAY);
                Stack buttonTable = createBuyButtonTable(skin, currency, singleCostFinal, getBuyOneText(type), noteTable, false);
                oneButton.addActor(buttonTable);
                oneButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        chestOpenListener.openChest(type, 1, currency, singleCostFinal);
                    }
                });

                Button tenButton = Styles.createButton(skin, ButtonColor.GREEN);

                // The 10x button is built and given a listener only for two-button chests;
                // otherwise it is never added to the layout.
                if (twoButtons) {
                    buttonTable = createBuyButtonTable(skin, currency, tenCost, Strings.CHEST_BUY_10.toString(), extraTextTable, goldChestSale);
                    tenButton.addActor(buttonTable);
                    tenButton.addListener(new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                            chestOpenListener.openChest(type, 10, currency, tenCost);
                        }
                    });

                    int discount = SpecialEventsHelper.getChestDiscount(type);

                    if (discount > 0) {
                        // The 10x tag shows the event discount combined with a further 10 percent
                        // off, using integer math. For discount 20: (100-20)*90/100 = 72, so 28%
                        // is shown; for 15: 85*90 = 7650, /100 = 76, so 24%.
                        int ten = 100 - (100 - discount) * 90 / 100;
                        final Image saleTag = new Image(skin.getDrawable("base/chests/sale_blank"), Scaling.fit);
                        final Image saleTag10 = new Image(skin.getDrawable("base/chests/sale_blank"), Scaling.fit);
                        // The single button gets a discount tag only when it is not free, since a
                        // 0 price has nothing to discount.
                        if (singleCostFinal > 0) {
                            final Table saleTagTable = new Table();
                            final Stack stackTable = new Stack();
                            saleTagTable.setFillParent(true);

                            Label saleLabel = Styles.createLabel(String.valueOf(discount) + "%\nOFF!", Fonts.Klepto_Shadow, 9, "white");
                            Table labelTable = new Table();
                            labelTable.add(saleLabel).center();

                            stackTable.add(saleTag);
                            stackTable.add(labelTable);

                            stackTable.setTransform(true);
                            stackTable.rotateBy(-15f);

                            // The rotated tag is pinned to the top right corner and pushed partly
                            // outside the button by negative padding.
                            saleTagTable.add(stackTable).expand().top().right().size(UIHelper.dp(33)).padRight(UIHelper.dp(-5)).padTop(UIHelper.dp(-10));
                            oneButton.addActor(saleTagTable);
                        }

                        final Table saleTagTable = new Table();
                        final Stack stackTable = new Stack();
                        saleTagTable.setFillParent(true);
                        Label saleLabel = Styles.createLabel(String.valueOf(ten) + "%\nOFF!", Fonts.Klepto_Shadow, 9, "white");
                        Table labelTable = new Table();
                        labelTable.add(saleLabel).center();

                        stackTable.add(saleTag10);
                        stackTable.add(labelTable);

                        stackTable.setTransform(true);
                        stackTable.rotateBy(-15f);

                        saleTagTable.add(stackTable).expand().top().right().size(UIHelper.dp(33)).padRight(UIHelper.dp(-5)).padTop(UIHelper.dp(-10));
                        tenButton.addActor(saleTagTable);
                    }

                }

                // Silver and gold single buttons get names that the tutorial uses to locate them.
                if (type == ChestType.SILVER) {
                    oneButton.setName(UIComponentName.CHEST_DETAILS_BUY_ONE_LEVEL_1.name());
                }
                if (type == ChestType.GOLD) {
                    oneButton.setName(UIComponentName.CHEST_DETAILS_BUY_ONE_LEVEL_2.name());
                }

                Table buttonTableGroup = new Table();

                buttonTableGroup.add(oneButton).width(UIHelper.dp(120)).height(UIHelper.dp(45)).expandY().padBottom(UIHelper.dp(15));
                buttonTableGroup.row();
                if (twoButtons) {
                    buttonTableGroup.add(tenButton).width(UIHelper.dp(120)).height(UIHelper.dp(45)).expandY().padBottom(UIHelper.dp(20)).padTop(UIHelper.dp(20));
                    buttonTableGroup.padRight(UIHelper.dp(-20));
                }

                // Outside the tutorial, the subtitle spans both columns above the grid. While the
                // tutorial flag is set, the subtitle goes into the info table further down.
                if (!TutorialHelper.isFlagSet(TutorialFlag.CHEST_SCREEN_PREVENT_10_X_ROLLS)) {
                    content.add(Styles.createLabel(getSubtitle(type), Fonts.Klepto_Shadow, 22, "campaign_heading_gold")).colspan(2).padBottom(UIHelper.dp(5));
                }

                // Only silver, gold, purple and orange have a how-to-play deck; any other type
                // gets no info button.
                HowToPlayDeckType findHowToPlayType = null;
                switch (type) {
                    case SILVER:
                        findHowToPlayType = HowToPlayDeckType.SILVER_CHEST;
                        break;
                    case GOLD:
                        findHowToPlayType = HowToPlayDeckType.GOLD_CHEST;
                        break;
                    case PURPLE:
                        findHowToPlayType = HowToPlayDeckType.PURPLE_CHEST;
                        break;
                    case ORANGE:
                        findHowToPlayType = HowToPlayDeckType.ORANGE_CHEST;
                        break;
                    default:
                        break;
                }
                if (findHowToPlayType != null) {
                    final HowToPlayDeckType finalType = findHowToPlayType;
                    Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
                    infoButton.addListener(new ButtonClickListener() {
                        @Override
                        public void onClicked(InputEvent event) {
                            new HowToPlayWindow(finalType).show();
                        }
                    });

                    // Normal layout puts the info button beside the subtitle. While the tutorial
                    // flag is set, a combined info-and-subtitle row is used, and the grid and
                    // buttons are added right here instead of by the block below.
                    if (!TutorialHelper.isFlagSet(TutorialFlag.CHEST_SCREEN_PREVENT_10_X_ROLLS)) {
                        content.add(infoButton).size(UIHelper.dp(30)).padRight(UIHelper.pw(12)).padLeft(UIHelper.pw(-12)).padBottom(UIHelper.dp(5));
                    } else {
                        Table infoTable = new Table();
                        infoTable.add(infoButton).size(UIHelper.dp(30)).padLeft(UIHelper.dp(25));
                        infoTable.add(Styles.createLabel(getSubtitle(type), Fonts.Klepto_Shadow, 22, "campaign_heading_gold")).padBottom(UIHelper.dp(5)).padLeft(UIHelper.dp(25));

                        content.add(infoTable);
                        content.row();
                        content.add(displayTable).minWidth(UIHelper.dp(400));
                        content.add(buttonTableGroup);
                    }
                    UIHelper.addInfoButtonGlow(infoButton, UIHelper.dp(30), findHowToPlayType);
                }

                // Final row of the normal layout: the loot grid on the left and the button column
                // on the right. It is skipped during the tutorial, where the grid and buttons were
                // already added.
                if (!TutorialHelper.isFlagSet(TutorialFlag.CHEST_SCREEN_PREVENT_10_X_ROLLS)) {
                    content.row();
                    content.add(displayTable).expand().fill();
                    content.add(buttonTableGroup).expandY().fillY();
                }

                // Recording the state used for this layout keeps act from rebuilding on every
                // frame.
                lastIsFree = isFree;
                lastFreeChances = freeChances;
            } else {
                doSoulChestLayout();
            }
        }

        /**
         * Soul chest layout: a monthly panel with the animated hero on the left, and on the right
         * the daily hero stones above the buy button and free-chest timer. It updates the same
         * snapshot fields as doLayout.
         */
        private void doSoulChestLayout() {
            content.clearChildren();

            final User user = RPG.app.getYourUser();

            Table outerTable = new Table();
            Stack dailyStack = new Stack();
            Stack monthlyStack = new Stack();
            Table displayTable = new Table();
            Table dailyTable = new Table();
            Table monthlyTable = new Table();
            Table mainTable = new Table();
            Table vipNoteTable = new Table();

            Image dailyBg = new Image(skin.getDrawable("base/textures/text_container"));
            Image monthlyBg = new Image(skin.getDrawable("base/textures/text_container"));

            dailyStack.add(dailyBg);
            monthlyStack.add(monthlyBg);

            Label dailyTitle = Styles.createLabel(Strings.CHESTS_DAILY_HEROES, Fonts.Klepto_Shadow, 18, "white");
            Label monthlyTitle = Styles.createLabel(Strings.CHESTS_MONTHLY_HERO, Fonts.Klepto_Shadow, 18, "white");
            vipNoteTable.add(Styles.createWrappedLabel(Strings.NEED_VIP_LEVEL.format(VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST)), Fonts.Swanse_Shadow, 16, Colors.get("soft_orange"), Align.center)).width(UIHelper.dp(85));

            Table table = new Table();
            // Negative top padding of half the title height lifts each title so it straddles the
            // top edge of its panel background.
            table.add(dailyTitle).expand().top().padTop(dailyTitle.getPrefHeight() * -.5f);
            dailyStack.add(table);

            table = new Table();
            table.add(monthlyTitle).expand().top().padTop(monthlyTitle.getPrefHeight() * -.5f);
            monthlyStack.add(table);

            // The first entry is the monthly hero, which is shown separately.
            int i = 0;
            // The skipped first entry is the monthly drop. i holds 2, 3, 4 and 5 after each added
            // daily icon, so the row breaks after four daily icons and any further icons share the
            // second row.
            for (RewardDrop dailyDrop : getPossibleItems(type)) {
                if (i++ == 0) {
                    continue;
                }
                RewardIcon icon = new RewardIcon(skin, dailyDrop);
                icon.setShowInfoWindow(true);
                dailyTable.add(icon).size(UIHelper.pw(11)).pad(UIHelper.dp(10));
                if (i == 5) {
                    dailyTable.row();
                }
            }
            dailyStack.add(dailyTable);
            displayTable.defaults();
            displayTable.setHeight(UIHelper.dp(table.getPrefHeight()));
            displayTable.add(dailyStack).expandY().fill().top();
            displayTable.row();

            // Index 0 of the soul list is always the monthly drop built by getPossibleItems; its
            // unit is shown as a spine animation rather than a plain icon.
            RewardDrop drop = getPossibleItems(type).get(0);
            RewardIcon icon = new RewardIcon(skin, drop);
            UnitType unitType = ItemStats.getUnitType(drop.itemType);
            UnitSpineWidget spine = new UnitSpineWidget(unitType, ItemType.DEFAULT, true);
            icon.setShowInfoWindow(true);
            monthlyTable.add(spine).size(UIHelper.pw(25)).pad(UIHelper.dp(3)).padTop(UIHelper.dp(5));
            monthlyStack.add(monthlyTable);

            Table buttonTable = new Table();

            final int singleCost = ChestHelper.getPurchaseCost(type, 1);
            final ResourceType currency = ChestHelper.getPurchaseCurrency(type);
            final int freeChances = ChestHelper.getChestChances(RPG.app.getYourUser(), type);
            final boolean isFree = isOneFree(type);
            final int singleCostFinal = isFree ? 0 : singleCost;
            // Unlocked when the VIP unlock level is at or below the user's VIP level. A locked
            // chest gets a gray button, and the listener then shows the VIP upsell.
            final boolean soulChestUnlocked = VIPStats.getUnlockLevel(VIPFeature.SOUL_CHEST) <= RPG.app.getYourUser().getVIPLevel();
            Button oneButton = Styles.createResourceButton(skin, getBuyOneText(type), currency, singleCostFinal, 16, soulChestUnlocked ? ButtonColor.GREEN : ButtonColor.GRAY);
            oneButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // One soul purchase opens 6 chests; the layout is rebuilt right after the
                    // request so the button reflects the new free state.
                    chestOpenListener.openChest(type, 6, currency, singleCostFinal);
                    doLayout();
                }
            });

            int discount = SpecialEventsHelper.getChestDiscount(type);

            if (discount > 0) {
                final Image saleTag = new Image(skin.getDrawable("base/chests/sale_blank"), Scaling.fit);
                final Table saleTagTable = new Table();
                final Stack stackTable = new Stack();
                saleTagTable.setFillParent(true);

                Label saleLabel = Styles.createLabel(String.valueOf(discount) + "%\nOFF!", Fonts.Klepto_Shadow, 9, "white");
                Table labelTable = new Table();
                labelTable.add(saleLabel).center();

                stackTable.add(saleTag);
                stackTable.add(labelTable);

                stackTable.setTransform(true);
                stackTable.rotateBy(-15f);

                saleTagTable.add(stackTable).expand().top().right().size(UIHelper.dp(33)).padRight(UIHelper.dp(-5)).padTop(UIHelper.dp(-10));
                oneButton.addActor(saleTagTable);
            }

            buttonTable.add(oneButton).minWidth(UIHelper.dp(120)).expandY().padTop(UIHelper.dp(5));
            buttonTable.row();

            // The next-free-chest timer appears only when no free chest is ready and the soul
            // chest is unlocked.
            if (!isFree && soulChestUnlocked) {
            	CountdownLabel timeLabel = Styles.createCountdownLabel(TimeUtil.serverTimeNow() + ChestHelper.getTimeUntilNextFreeChest(user, type), Fonts.Swanse_Shadow, 14, "green");
            	timeLabel.setPlaces(2);
            	timeLabel.getStyle().background = skin.getDrawable("base/textures/timer");
                Table timerTable = new Table();
                timerTable.add(Styles.createLabel(Strings.CHEST_FREE_IN, Fonts.Swanse_Shadow, 14, "soft_orange"));
                timerTable.add(timeLabel);
                buttonTable.add(timerTable).expand().top();
                buttonTable.row();
            }

            displayTable.add(buttonTable).padTop(UIHelper.dp(5));

            mainTable.add(monthlyStack).padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(5));
            mainTable.add(displayTable).expand().top();

            outerTable.add(mainTable).expand();

            content.add(Styles.createLabel(getSubtitle(type), Fonts.Klepto_Shadow, 22, "campaign_heading_gold")).colspan(2).padBottom(UIHelper.dp(5));

            Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
            infoButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    new HowToPlayWindow(HowToPlayDeckType.SOUL_CHEST).show();
                }
            });

            content.add(infoButton).size(UIHelper.dp(30)).padRight(UIHelper.pw(12)).padLeft(UIHelper.pw(-12)).padBottom(UIHelper.dp(5));
            UIHelper.addInfoButtonGlow(infoButton, UIHelper.dp(30), HowToPlayDeckType.SOUL_CHEST);

            content.row();
            content.add(outerTable).expand().fill();

            // Same snapshot as in doLayout, so act compares against the soul layout's state.
            lastIsFree = isFree;
            lastFreeChances = freeChances;
        }

        /**
         * Rebuilds the layout whenever the chances count or the free flag differs from the last
         * layout, which covers a free chest coming off its timer or being used on another path.
         */
        @Override
        public void act(float delta) {
            super.act(delta);
            if (ChestHelper.getChestChances(RPG.app.getYourUser(), type) != lastFreeChances || lastIsFree != (isOneFree(type))) {
                doLayout();
            }
        }

        /**
         * Layers several fill-parent tables into one Stack placed on a button: the price or free
         * label in the middle, the button text lifted above, the note table hanging below, and an
         * optional sale10 tag in the top right.
         */
        private static Stack createBuyButtonTable(final RPGSkin skin, final ResourceType currency, final int cost, final String text, final WidgetGroup noteWindow, boolean goldChestSale) {
            final Table labelTable = new Table();
            labelTable.setFillParent(true);

            // A cost of zero or less shows the free-now label instead of a currency icon and
            // number.
            if (cost > 0) {
                final Image icon = new Image(skin.getDrawable(UIHelper.getResourceIcon(currency)), Scaling.fit);
                final Label costLabel = Styles.createLabel(UIHelper.formatNumber(cost), Fonts.Klepto_Shadow, 16, Style.color.white());

                labelTable.add(icon).size(UIHelper.dp(25f)).expandX().right();
                labelTable.add(costLabel).expandX().left();
            } else {
                final Label freeLabel = Styles.createLabel(Strings.FREE_NOW, Fonts.Klepto_Shadow, 16, Style.color.white());
                labelTable.add(freeLabel).expand().padBottom(UIHelper.dp(3));
            }

            Label buyOneLabel = Styles.createLabel(text, Fonts.Klepto_Shadow, 16, Style.color.white());

            Table buyOneTable = new Table();
            // Padding of -0.75 times the text height lifts the label so it sits over the top edge
            // of the button.
            buyOneTable.add(buyOneLabel).expand().top().padTop(buyOneLabel.getPrefHeight() * -.75f);

            Table chancesTable = new Table();
            // Padding of -0.8 times the note's height drops the note mostly below the button.
            chancesTable.add(noteWindow).expand().bottom().padBottom(noteWindow.getPrefHeight() * -.8f);

            final Image saleTag = new Image(skin.getDrawable("base/chests/sale10"));
            final Table saleTagTable = new Table();
            saleTagTable.add(saleTag).size(UIHelper.dp(25)).expand().top().right().padTop(UIHelper.dp(-5)).padRight(UIHelper.dp(-5));

            Stack stack = new Stack();
            stack.setFillParent(true);
            stack.add(labelTable);
            stack.add(buyOneTable);
            stack.add(chancesTable);
            // The sale10 tag is added only when the caller passes goldChestSale, which doLayout
            // sets when there is no event discount.
            if (goldChestSale) {
                stack.add(saleTagTable);
            }
            return stack;
        }

    }

    /**
     * Window for event chests. It shows up to five loot icons, an event end timer, a single buy
     * button, an optional buy-X button sized by the event data, and a details button. It rebuilds
     * only when doLayout is called, by the screen after a purchase or a drop update.
     */
    static class EventChestWindow extends TintedBorder {
        private RPGSkin skin;
        private ChestType type;
        private ChestOpenListener chestOpenListener;

        public EventChestWindow(RPGSkin skin, ChestType type, ChestOpenListener chestOpenListener) {
            super(skin, getTitle(type), UIHelper.getTintColor(type), HeaderStyle.NORMAL);
            this.skin = skin;
            this.type = type;
            this.chestOpenListener = chestOpenListener;
            doLayout();
        }

        public void doLayout() {
            content.clearChildren();

            EventChestData data = SpecialEventsHelper.getEventChest();
            // Without event data, xAmount is -1 and the buy-X button is left out of the layout
            // below.
            int xAmount = data != null ? data.buyXAmount : -1;
            int singleCost = ChestHelper.getPurchaseCost(type, 1);
            int xCost = ChestHelper.getPurchaseCost(type, xAmount);
            ResourceType currency = ChestHelper.getPurchaseCurrency(type);

            final Table endsTable = new Table();
            Label endsInPrefix = Styles.createLabel(Strings.EVENT_ENDS_IN_PREFIX, Style.Fonts.Swanse_Shadow, 14, "soft_orange");
            CountdownLabel endsInTimer = Styles.createCountdownLabel(SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.EXTRA_CHEST), Style.Fonts.Swanse_Shadow, 14, "green");
            endsTable.add(endsInPrefix).expandX();
            endsTable.row();
            endsTable.add(endsInTimer).expandX();

            List<RewardDrop> lootDrops = getPossibleItems(type);
            final Table lootGrid = new Table();

            // At most the first five drops are shown, in a single row.
            for (int i = 0; i < Math.min(5, lootDrops.size()); i++) {
                RewardDrop drop = lootDrops.get(i);
                RewardIcon icon = new RewardIcon(skin, drop);
                icon.setShowInfoWindow(true);
                lootGrid.add(icon).size(UIHelper.pw(14)).expandX();
            }

            // An empty loot list shows a placeholder label instead of icons.
            if (lootDrops.isEmpty()) {
                lootGrid.add(Styles.createLabel(Strings.ENCHANTING_NO_MATERIALS, Fonts.Klepto_Shadow, 16, "white")).size(UIHelper.pw(14)).expandX();
            }

            Label extraText = Styles.createLabel(getExtraText(type), Fonts.Swanse_Shadow, 14, Colors.get("campaign_heading_gold"));
            Table extraTextTable = new Table();
            extraTextTable.add(extraText);

            if (type == ChestType.GOLD) {
                extraTextTable.row();
                extraTextTable.add(Styles.createLabel(Strings.MINIMUM_STONES_FROM_CHEST.format(ParseUtil.parseIntOr(UserValues.getValue(UserValue.MIN_STONE_FOR_10X_GOLD_CHEST), 30)), Fonts.Swanse_Shadow, 14, Colors.get("campaign_heading_gold")));
            }

            final Table buyTable = new Table();
            final Button buyOneButton = Styles.createResourceButton(skin, getBuyOneText(type), currency, singleCost, 14, ButtonColor.GREEN);

            buyOneButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The count is 6 only when this window's type is SOUL; otherwise one chest is
                    // opened.
                    chestOpenListener.openChest(type, type == ChestType.SOUL ? 6 : 1, currency, singleCost);
                }
            });

            final Button chestXButton = Styles.createResourceButton(skin, Strings.CHEST_BUY_X.format(xAmount), currency, xCost, 14, ButtonColor.GREEN);

            final int xAmountFinal = xAmount;
            chestXButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    chestOpenListener.openChest(type, xAmountFinal, currency, xCost);
                }
            });

            int discount = SpecialEventsHelper.getChestDiscount(type);

            // With a discount, both buttons get a rotated percentage tag: the single button shows
            // the raw discount, and the X button shows the combined value from the same formula as
            // ChestDetailWindow, for example 20 giving 28.
            if (discount > 0) {

                int ten = 100 - (100 - discount) * 90 / 100;
                final Image saleTag = new Image(skin.getDrawable("base/chests/sale_blank"), Scaling.fit);
                final Image saleTag10 = new Image(skin.getDrawable("base/chests/sale_blank"), Scaling.fit);

                final Table saleTagTable = new Table();
                final Stack stackTable = new Stack();
                saleTagTable.setFillParent(true);

                Label saleLabel = Styles.createLabel(String.valueOf(discount) + "%\nOFF!", Fonts.Klepto_Shadow, 9, "white");
                Table labelTable = new Table();
                labelTable.add(saleLabel).center();

                stackTable.add(saleTag);
                stackTable.add(labelTable);

                stackTable.setTransform(true);
                stackTable.rotateBy(-15f);

                saleTagTable.add(stackTable).expand().top().right().size(UIHelper.dp(33)).padRight(UIHelper.dp(-5)).padTop(UIHelper.dp(-10));
                buyOneButton.addActor(saleTagTable);

                final Table saleTagTable10 = new Table();
                final Stack stackTable10 = new Stack();
                saleTagTable10.setFillParent(true);

                Label saleLabel10 = Styles.createLabel(String.valueOf(ten) + "%\nOFF!", Fonts.Klepto_Shadow, 9, "white");
                Table labelTable10 = new Table();
                labelTable10.add(saleLabel10).center();

                stackTable10.add(saleTag10);
                stackTable10.add(labelTable10);

                stackTable10.setTransform(true);
                stackTable10.rotateBy(-15f);

                saleTagTable10.add(stackTable10).expand().top().right().size(UIHelper.dp(33)).padRight(UIHelper.dp(-5)).padTop(UIHelper.dp(-10));
                chestXButton.addActor(saleTagTable10);
            } else {
                // Without a discount, only the X button gets the plain sale10 tag.
                final Image saleTag = new Image(skin.getDrawable("base/chests/sale10"), Scaling.fit);

                final Table saleTagTable = new Table();
                saleTagTable.setFillParent(true);

                saleTagTable.add(saleTag).expand().top().right().size(UIHelper.dp(25)).padRight(UIHelper.dp(-5)).padTop(UIHelper.dp(-5));
                chestXButton.addActor(saleTagTable);
            }

            Button detailsButton = Styles.createTextButton(skin, Strings.EVENT_DETAILS, Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
            detailsButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // The event data is read at click time, so the info window uses current data
                    // and opens only while an event chest exists.
                    EventChestData data = SpecialEventsHelper.getEventChest();
                    if (data != null) {
                        new ChestEventInfoWindow(data).show();
                    }
                }
            });

            buyTable.add(endsTable).expand().uniform();
            buyTable.add(buyOneButton).minWidth(UIHelper.pw(20)).expand().right().padRight(UIHelper.dp(5)).uniform();
            // The buy-X button takes a column only when event data supplied an amount.
            if (xAmount != -1) {
                buyTable.add(chestXButton).minWidth(UIHelper.pw(20)).expand().left().padLeft(UIHelper.dp(5)).uniform();
            }
            buyTable.add(detailsButton).expand().uniform();

            content.add(Styles.createLabel(getSubtitle(type), Fonts.Klepto_Shadow, 22, "campaign_heading_gold")).padBottom(UIHelper.dp(5)).expand();
            content.row();
            content.add(lootGrid).expandX().fillX();
            content.row();
            content.add(buyTable).expand().fillX().padTop(UIHelper.dp(5));
        }
    }
}
