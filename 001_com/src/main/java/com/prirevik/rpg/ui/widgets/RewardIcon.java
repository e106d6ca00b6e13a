package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * The icon of a reward: an item icon for an item drop, a resource icon for a resource drop, with
 * the drop's quantity as its count.
 */
public class RewardIcon extends PressableStack implements InfoWidgetProvider {

    private final RPGSkin skin;
    private RewardDrop rewardDrop;
    private ItemIcon itemIcon;
    private ResourceIcon resourceIcon;
    private boolean showInfoWindow;
    private boolean showOneCount;
    private boolean desaturate;

    public RewardIcon(RPGSkin skin, RewardDrop rewardDrop) {
        this.skin = skin;
        setPressAnimationEnabled(false);
        setTouchable(Touchable.enabled);
        setRewardDrop(rewardDrop);
    }

    public RewardDrop getRewardDrop() {
        return rewardDrop;
    }

    public void setRewardDrop(RewardDrop rewardDrop) {
        this.rewardDrop = rewardDrop;
        clearChildren();
        itemIcon = null;
        resourceIcon = null;
        if (rewardDrop == null) {
            return;
        }
        if (RewardHelper.isItem(rewardDrop)) {
            itemIcon = new ItemIcon(skin, rewardDrop.itemType);
            itemIcon.setTouchable(Touchable.disabled);
            itemIcon.setShowOneCount(showOneCount);
            itemIcon.setDesaturate(desaturate);
            add(itemIcon);
        } else if (RewardHelper.isResource(rewardDrop)) {
            resourceIcon = new ResourceIcon(skin, rewardDrop.resourceType);
            resourceIcon.setTouchable(Touchable.disabled);
            resourceIcon.setDesaturate(desaturate);
            add(resourceIcon);
        }
        setCount(rewardDrop.quantity);
    }

    /**
     * The number shown on the icon (the drop's quantity at first).
     */
    public void setCount(int count) {
        if (itemIcon != null) {
            itemIcon.setItemCount(count);
        } else if (resourceIcon != null) {
            resourceIcon.setItemCount(count);
        }
    }

    public void setShowOneCount(boolean showOneCount) {
        this.showOneCount = showOneCount;
        if (itemIcon != null) {
            itemIcon.setShowOneCount(showOneCount);
            itemIcon.setItemCount(rewardDrop.quantity);
        }
    }

    public void setDesaturate(boolean desaturate) {
        this.desaturate = desaturate;
        if (itemIcon != null) {
            itemIcon.setDesaturate(desaturate);
        } else if (resourceIcon != null) {
            resourceIcon.setDesaturate(desaturate);
        }
    }

    public void setShowInfoWindow(boolean showInfoWindow) {
        this.showInfoWindow = showInfoWindow;
    }

    @Override
    public InfoWidget getInfoWidget() {
        if (!showInfoWindow) {
            return null;
        }
        if (itemIcon != null) {
            itemIcon.setShowInfoWindow(true);
            return itemIcon.getInfoWidget();
        }
        if (resourceIcon != null) {
            resourceIcon.setShowInfoWindow(true);
            return resourceIcon.getInfoWidget();
        }
        return null;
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
