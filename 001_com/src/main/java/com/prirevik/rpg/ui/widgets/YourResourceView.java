package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.util.UIHelper;

/**
 * Resource bar showing a resource icon and the user's amount of it; with purchase set, a plus icon
 * and a tap offer more of the resource.
 */
public class YourResourceView extends Table {

    /**
     * The icon is 6% of screen height but never smaller than 25dp.
     */
    public static final float ICON_SIZE = Math.max(UIHelper.ph(6f), UIHelper.dp(25f));

    private final ResourceType resourceType;
    private final boolean showMax;
    private final Image background;
    private final Label displayLabel;
    private Image purchaseIcon;

    public YourResourceView(RPGSkin skin, ResourceType resourceType, boolean purchase) {
        this(skin, resourceType, purchase, false);
    }

    /**
     * @param showMax the amount is shown against the team level's maximum (for stamina)
     */
    public YourResourceView(RPGSkin skin, final ResourceType resourceType, boolean purchase, boolean showMax) {
        this.resourceType = resourceType;
        this.showMax = showMax;
        background = new Image(skin.getDrawable("base/textures/resource_bar"));
        Image resourceIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(resourceType)), Scaling.fit);
        displayLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 14, "white");
        displayLabel.setAlignment(Align.right);

        // The background is added as a loose actor, not a cell, so layout() sizes it by hand.
        addActor(background);
        add(resourceIcon).size(ICON_SIZE);
        add(displayLabel).expandX().fillX().padRight(UIHelper.dp(4f));
        if (purchase) {
            purchaseIcon = new Image(skin.getDrawable("common/common/icon_green_plus"), Scaling.fit);
            add(purchaseIcon).size(ICON_SIZE * 0.6f).padRight(UIHelper.dp(2f));
            setTouchable(Touchable.enabled);
            addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    UINavHelper.showGetResourcePrompt(resourceType);
                }
            });
        }
        checkAndUpdateValue();
    }

    /**
     * Shows the user's amount at once.
     */
    public void checkAndUpdateValue() {
        User user = RPG.app.getYourUser();
        int amount = user.getResource(resourceType);
        if (showMax) {
            displayLabel.setText(UIHelper.formatNumber(amount) + "/" + UIHelper.formatNumber(TeamLevelStats.getMaxStamina(user.getTeamLevel())));
        } else {
            displayLabel.setIntValue(amount);
        }
    }

    /**
     * After the resource changed: the shown amount counts to the user's amount.
     */
    public void resourceEvent() {
        if (showMax) {
            checkAndUpdateValue();
        } else {
            displayLabel.setIntValue(RPG.app.getYourUser().getResource(resourceType), true, 0.5f);
        }
    }

    /**
     * Takes the plus icon and the tap to buy away.
     */
    public void hidePurchaseButton() {
        if (purchaseIcon != null) {
            purchaseIcon.remove();
            purchaseIcon = null;
        }
        clearListeners();
        setTouchable(Touchable.disabled);
    }

    public void setTextAlignment(int align) {
        displayLabel.setAlignment(align);
    }

    /**
     * Always at least this wide.
     */
    @Override
    public float getPrefWidth() {
        return Math.max(UIHelper.dp(100), super.getPrefWidth());
    }

    @Override
    public void layout() {
        super.layout();
        background.setBounds(UIHelper.dp(2), UIHelper.dp(2), getWidth() - UIHelper.dp(2), getHeight() - UIHelper.dp(4));
    }
}
