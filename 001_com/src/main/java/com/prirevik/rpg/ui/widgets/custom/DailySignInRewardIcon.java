package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.network.messages.DailySignInClaimableStatus;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * One day of the sign-in calendar: the reward's picture and count, a VIP badge when VIP players get it twice, a
 * check mark once claimed and a glow while it can be claimed.
 */
public class DailySignInRewardIcon extends PressableStack implements InfoWidgetProvider {

    protected final RPGSkin skin;
    protected RewardDrop drop = new RewardDrop();
    protected int index;
    protected long eventID;
    protected boolean showInfoWindow;
    /** The tooltip's first line, formatted with the day number. */
    protected GenericString tapContentFormat = Strings.SIGNIN_GET_AT_X_ATTENDANCES;

    protected final Image gearIcon;
    private final Image frame;
    private final Image glow;
    private final Image claimedShade;
    private final Image checkIcon;
    private final Image vipBadge;
    private final Label countLabel;

    public DailySignInRewardIcon(RPGSkin skin) {
        this.skin = skin;
        setPressAnimationEnabled(false);
        setTouchable(Touchable.enabled);

        glow = new Image(skin.getDrawable("common/common/list_glow"), Scaling.fit);
        gearIcon = new Image(skin.getDrawable("base/buttons/button_alpha60"), Scaling.fit);
        frame = new Image(skin.getDrawable("base/borders/item_frame"));
        claimedShade = Styles.colorImage(skin, 0f, 0f, 0f, 0.5f, true);
        checkIcon = new Image(skin.getDrawable("common/common/icon_check"), Scaling.fit);
        vipBadge = new Image(skin.getDrawable("base/resources/vip_level"), Scaling.fit);
        countLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 12, "white");

        Table gearTable = new Table();
        gearTable.add(gearIcon).expand().fill().pad(UIHelper.dp(4));
        Table countTable = new Table();
        countTable.add(countLabel).expand().bottom().right().pad(UIHelper.dp(3));
        Table vipTable = new Table();
        vipTable.add(vipBadge).size(UIHelper.dp(18)).expand().top().left();
        Table checkTable = new Table();
        checkTable.add(checkIcon).expand().fill().pad(UIHelper.dp(8));

        add(glow);
        add(gearTable);
        add(frame);
        add(countTable);
        add(vipTable);
        add(claimedShade);
        add(checkTable);
    }

    public void setShowInfoWindow(boolean showInfoWindow) {
        this.showInfoWindow = showInfoWindow;
    }

    /**
     * Shows the reward of day {@code index} (0-based) of the daily calendar ({@code id} 0) or of the event calendar
     * {@code id}, with its claim state.
     */
    public void setIndex(int index, long id) {
        this.index = index;
        this.eventID = id;
        if (id == 0) {
            drop = SigninHelper.getReward(RPG.app.getYourUser(), index);
        }
        updateDrop();
        setClaimStatus(SigninHelper.getClaimableStatus(RPG.app.getYourUser(), index, id), index, false, id);
    }

    private void updateDrop() {
        if (drop != null && RewardHelper.isItem(drop)) {
            gearIcon.setDrawable(skin.getDrawable(UIHelper.getItemIcon(skin, drop.itemType)));
        } else if (drop != null && RewardHelper.isResource(drop)) {
            gearIcon.setDrawable(skin.getDrawable(UIHelper.getResourceIcon(drop.resourceType)));
        }
        countLabel.setText(drop != null && drop.quantity > 1 ? "x" + UIHelper.formatNumber(drop.quantity) : "");
    }

    /**
     * @param animate whether a change to claimed fades the check mark in
     */
    public void setClaimStatus(DailySignInClaimableStatus status, int index, boolean animate, long id) {
        this.index = index;
        this.eventID = id;
        boolean claimed = status == DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_CLAIMED
                || status == DailySignInClaimableStatus.UNCLAIMABLE_ALREADY_VIP_CLAIMED
                || status == DailySignInClaimableStatus.UNCLAIMABLE_EXTRA_VIP_CLAIMED;
        boolean wasClaimed = checkIcon.isVisible();
        checkIcon.setVisible(claimed);
        claimedShade.setVisible(claimed);
        glow.setVisible(SigninHelper.isClaimable(status));
        vipBadge.setVisible(SigninHelper.getDoubleRewardVIPLevel(RPG.app.getYourUser(), index, id) >= 0);
        if (animate && claimed && !wasClaimed) {
            checkIcon.getColor().a = 0f;
            checkIcon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f));
        }
    }

    public RewardDrop getRewardDrop() {
        return drop;
    }

    public int getRewardIndex() {
        return index;
    }

    @Override
    public InfoWidget getInfoWidget() {
        if (!showInfoWindow) {
            return null;
        }
        InfoWidget widget = new InfoWidget(skin);
        widget.getContentTable().add(Styles.createLabel(tapContentFormat.format(index + 1), Style.Fonts.Klepto_Shadow, 16, "soft_orange"));
        if (drop != null && RewardHelper.isItem(drop)) {
            widget.getContentTable().row();
            widget.getContentTable().add(Styles.createLabel(DisplayStringUtil.getItemString(drop.itemType), Style.Fonts.Swanse_Shadow, 14, "white"));
        } else if (drop != null && RewardHelper.isResource(drop)) {
            widget.getContentTable().row();
            widget.getContentTable().add(Styles.createLabel(DisplayStringUtil.getResourceString(drop.resourceType), Style.Fonts.Swanse_Shadow, 14, "white"));
        }
        return widget;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public Vector2 getInfoPosition() {
        return localToStageCoordinates(new Vector2(getWidth() / 2, getHeight()));
    }
}
