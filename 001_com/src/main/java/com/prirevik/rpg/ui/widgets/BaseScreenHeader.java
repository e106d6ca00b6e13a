/*
 * Builds the top bar for base screens: a resource strip for gold, diamonds and stamina, a
 * drop-down menu, a back button with a chat button beside it, and sale tips attached to the gold
 * and stamina views. The constructor sizes every part from one height value, which shrinks when
 * the device reports safe-area insets on all three axes. act() re-evaluates the sale tips only
 * when the special-event refresh time has passed, on the first frame, or after the team level
 * changes, and then calls updateForTutorial(), which can hide chat and the tips again. setStage()
 * adds the chat button as a social data listener when the header enters a stage and removes it
 * when it leaves with no parent screen. Resource changes and events are routed by type to the
 * matching resource view.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.MidasStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.chat.ChatButtonStack;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

public class BaseScreenHeader extends AbstractHeader {

    public static final float MENU_WIDTH = UIHelper.pw(14f);
    protected final float WIDTH_DEFAULT = 1f;
    /**
     * Scale applied to every header height when safe-area insets are reported; for example, a
     * height of 100 becomes 85.
     */
    protected final float WIDTH_IPHONE_X = 0.85f;

    protected YourResourceView goldResourceView;
    protected YourResourceView diamondsResourceView;
    protected YourResourceView staminaResourceView;
    protected YourResourceView otherResourceView;
    protected DropDownMenuV2 menu;
    protected Container<WidgetGroup> mainContentContainer;

    protected ChatButtonStack chatActor;
    protected Button backButton;
    protected Table resourceTable;
    private SaleTip goldSale;
    private SaleTip staminaSale;
    private RPGSkin skin;
    /**
     * Server time of the last sale-tip refresh; the initial 0 forces a refresh on the first act()
     * call.
     */
    private long lastRefresh;
    /**
     * Team level seen at the last refresh; when the user's level differs, act() refreshes again,
     * because the gold amount depends on team level.
     */
    private long lastUserTeamLevel;

    public BaseScreenHeader(RPGSkin skin, boolean hasCheapDiamonds) {
        this(skin, hasCheapDiamonds, UIHelper.ph(12.0f));
    }

    public BaseScreenHeader(RPGSkin skin, boolean hasCheapDiamonds, float height) {
        this.skin = skin;

        Vector3 insets = RPG.app.getIOSSafeAreaInsets();

        float scrollOffset = 0;
        float iphoneXScale = 1;
        float menuAdjustment = UIHelper.dp(4.0f);

        // The notched layout is used only when insets exist and x, y and z are all non-zero; it
        // then scales heights by 0.85, moves the menu down by 5 dp and raises its right padding
        // from 4 dp to 15 dp.
        if (insets != null && insets.x != 0 && insets.y != 0 && insets.z != 0) {
            scrollOffset = UIHelper.dp(5.0f);
            iphoneXScale = WIDTH_IPHONE_X;
            menuAdjustment = UIHelper.dp(15.0f);
        }

        goldResourceView = new YourResourceView(skin, ResourceType.GOLD, true);
        diamondsResourceView = new YourResourceView(skin, ResourceType.DIAMONDS, hasCheapDiamonds);
        staminaResourceView = new YourResourceView(skin, ResourceType.STAMINA, true, true);
        // This default view is not placed in resourceTable; addOtherResourceBar() replaces it and
        // adds the replacement to the table.
        otherResourceView = new YourResourceView(skin, ResourceType.BAZAAR_TOKENS, false, false);

        menu = new DropDownMenuV2(skin, height * iphoneXScale);

        backButton = Styles.getBackButton(skin);

        this.chatActor = new ChatButtonStack(skin, height * 0.88f * iphoneXScale);
        Table backTable = new Table();
        backTable.add(backButton).height(height * 0.9f * iphoneXScale);
        backTable.add(chatActor).left().padLeft(UIHelper.dp(5.0f)).top();
        // Gives the chat button the back button so it can disable it while it is showing.
        chatActor.disableThisBackButtonDuringShow(backButton);

        resourceTable = new Table();
        resourceTable.setBackground(skin.getDrawable("base/textures/hud_texture"));
        resourceTable.defaults().width(UIHelper.pw(17f));
        resourceTable.add(goldResourceView);
        resourceTable.add(diamondsResourceView);
        resourceTable.add(staminaResourceView);

        Image batchImage = new Image(skin.getDrawable("base/textures/dropshadow"));
        batchImage.getColor().a = 0.6f;
        // The drop shadow sits at 95% of the header height, so it shows just under the black bar,
        // at 60% opacity.
        add(new Container<>(batchImage).padTop(height * 0.95f * iphoneXScale).fillX().top().height(UIHelper.dp(7.0f)));
        add(new Container<>(Styles.colorImage(skin, 0.0f, 0.0f, 0.0f, 1.0f, false)).top().fillX().height(height * iphoneXScale));

        // Holds the resource strip and is returned by getContentArea(), so callers reach the
        // header's main content through this container.
        mainContentContainer = new Container<WidgetGroup>(resourceTable).top().fillX().height(height * iphoneXScale);
        add(mainContentContainer);
        add(new Container<>(menu).right().top().padRight(menuAdjustment).minHeight(height * iphoneXScale).width(MENU_WIDTH).padTop(scrollOffset));

        add(new Container<>(backTable).top().left().height(height * 0.9f * iphoneXScale).padLeft(UIHelper.dp(4.0f)).padTop(UIHelper.dp(2.0f)));
        this.goldSale = new SaleTip(skin);
        this.goldSale.setVisible(false);
        // Each sale tip is a child of its resource view and starts hidden until act() decides
        // whether it should show.
        goldResourceView.addActor(goldSale);

        this.staminaSale = new SaleTip(skin);
        this.staminaSale.setVisible(false);
        staminaResourceView.addActor(staminaSale);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        long now = TimeUtil.serverTimeNow();
        User yourUser = RPG.app.getYourUser();

        // Any one of the three conditions triggers a refresh; otherwise the tips keep their last
        // state.
        if (now > SpecialEventsHelper.getNextRefreshTime() || lastRefresh == 0 || RPG.app.getYourUser().getTeamLevel() != lastUserTeamLevel) {
            final int numGoldPurchases = yourUser.getDailyUses("buy_gold");
            int preCritAmount = MidasStats.getPreCritGold(yourUser.getTeamLevel(), numGoldPurchases);
            // The gold tip is only touched once alchemy is unlocked; before that it keeps its
            // earlier visibility, hidden since construction.
            if (Unlockables.isUnlocked(Unlockable.ALCHEMY, yourUser)) {
                if (SpecialEventsHelper.getEventEndTime(yourUser, SpecialEventType.ALCHEMY_DISCOUNT) > now) {
                    // special event takes priority over bonus
                    this.goldSale.setBonusNotSale(false);
                    this.goldSale.setVisible(true);
                } else if (SpecialEventsHelper.getEventEndTime(yourUser, SpecialEventType.MISC_BONUS) > now && SpecialEventsHelper.getAlchemyAmount(preCritAmount) != preCritAmount) {
                    this.goldSale.setBonusNotSale(true);
                    this.goldSale.setVisible(true);
                } else {
                    this.goldSale.setVisible(false);
                }
            }

            // This value is overwritten by the branch chain below, which sets the final stamina
            // tip state in every case.
            boolean stamSale = SpecialEventsHelper.getEventEndTime(yourUser, SpecialEventType.STAMINA_DISCOUNT) > now;
            this.staminaSale.setVisible(stamSale);
            if (SpecialEventsHelper.getEventEndTime(yourUser, SpecialEventType.STAMINA_DISCOUNT) > now) {
                // special event takes priority over bonus
                this.staminaSale.setBonusNotSale(false);
                this.staminaSale.setVisible(true);
            } else if (SpecialEventsHelper.getEventEndTime(yourUser, SpecialEventType.MISC_BONUS) > now
                    && UserValues.getIntValue(UserValue.STAMINA_PURCHASE_AMOUNT) != SpecialEventsHelper.getStaminaAmount(UserValues.getIntValue(UserValue.STAMINA_PURCHASE_AMOUNT))) {
                this.staminaSale.setBonusNotSale(true);
                this.staminaSale.setVisible(true);
            } else {
                this.staminaSale.setVisible(false);
            }

            // This runs after the checks above so that the tutorial flags get the last word on the
            // chat button and both tips.
            updateForTutorial();

            lastRefresh = now;
            // The team level is read again here rather than reusing yourUser, and stored for the
            // comparison in the refresh check.
            lastUserTeamLevel = RPG.app.getYourUser().getTeamLevel();
        }
    }

    @Override
    protected void setStage(Stage stage) {
        // The old stage must be read before super.setStage() replaces it, so attach and detach can
        // be told apart.
        Stage oldStage = getStage();
        super.setStage(stage);
        if (stage == null && oldStage != null && chatActor != null) {
            // The listener is removed only when no parent screen is found; if the header still
            // sits under a screen, the chat button keeps listening.
            if (UIHelper.getParentScreen(this) == null) {
                RPG.app.getSocialDataManager().removeSocialDataListener(chatActor);
            }
        }
        // The listener is added only on a move from no stage to a stage, so moving between two
        // stages does not add it again.
        if (stage != null && oldStage == null && chatActor != null) {
            RPG.app.getSocialDataManager().addSocialDataListener(chatActor);
        }
    }

    @Override
    public void updateResource(ResourceType resourceType) {
        switch (resourceType) {
            case GOLD:
                goldResourceView.checkAndUpdateValue();
                break;
            case DIAMONDS:
                diamondsResourceView.checkAndUpdateValue();
                break;
            case STAMINA:
                staminaResourceView.checkAndUpdateValue();
                break;
            // Every token type and runicite share the single extra resource view, whichever type
            // it was built for.
            case BAZAAR_TOKENS:
            case COLISEUM_TOKENS:
            case EXPEDITION_TOKENS:
            case FIGHT_TOKENS:
            case GUILD_TOKENS:
            case WAR_TOKENS:
            case SOULMART_TOKENS:
            case RUNICITE:
                otherResourceView.checkAndUpdateValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void resourceEvent(ResourceType resourceType) {
        switch (resourceType) {
            case GOLD:
                goldResourceView.resourceEvent();
                break;
            case DIAMONDS:
                diamondsResourceView.resourceEvent();
                break;
            case STAMINA:
                staminaResourceView.resourceEvent();
                break;
            // DEFAULT events go to the extra resource view only while it is visible.
            case DEFAULT:
                if (otherResourceView.isVisible()) {
                    otherResourceView.resourceEvent();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Container<WidgetGroup> getContentArea() { return this.mainContentContainer; }

    @Override
    public void closeMenu(boolean animate) {
        menu.close(animate);
    }

    @Override
    public void updateForTutorial() {
        this.menu.updateForTutorial();
        if (chatActor != null) {
            this.chatActor.setVisible(!TutorialHelper.isFlagSet(TutorialFlag.HIDE_CHAT));
        }

        // Toggle the stamina sale bubble if needed
        boolean hideSales = TutorialHelper.isFlagSet(TutorialFlag.HIDE_RESOURCE_SALES);
        if(hideSales){
            this.goldSale.setVisible(false);
            this.staminaSale.setVisible(false);
        }else{
            // Only the stamina tip is recomputed here, with the same test act() uses; the gold tip
            // keeps whatever act() last set.
            this.staminaSale.setVisible(SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.STAMINA_DISCOUNT) > TimeUtil.serverTimeNow()
                    || (SpecialEventsHelper.getEventEndTime(RPG.app.getYourUser(), SpecialEventType.MISC_BONUS) > TimeUtil.serverTimeNow()
                    && UserValues.getIntValue(UserValue.STAMINA_PURCHASE_AMOUNT) != SpecialEventsHelper.getStaminaAmount(UserValues.getIntValue(UserValue.STAMINA_PURCHASE_AMOUNT))));
        }
    }

    public void setMenuVisible(boolean isVisible) {
        this.menu.setVisible(isVisible);
    }

    public DropDownMenuV2 getMenu() {
        return menu;
    }

    @Override
    public void show() {
        // Only the three fixed views are refreshed on show; the extra resource view is not.
        updateResource(ResourceType.GOLD);
        updateResource(ResourceType.DIAMONDS);
        updateResource(ResourceType.STAMINA);
    }

    @Override
    public void addOtherResourceBar(ResourceType resourceType){
        otherResourceView = new YourResourceView(skin, resourceType, false, false);
        // The extra bar gets 60% of its preferred width, and the negative right padding pulls the
        // table 45 dp past its right edge.
        resourceTable.add(otherResourceView).width(otherResourceView.getPrefWidth() * 0.6f);
        resourceTable.padRight(UIHelper.dp(-45.0f));
    }

}
