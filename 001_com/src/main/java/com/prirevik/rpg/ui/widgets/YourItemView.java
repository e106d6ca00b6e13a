/*
 * Displays one item type the user holds as an icon and a right-aligned amount over a resource-bar
 * background. The background is added as a free actor outside the table's cells, so layout() sizes
 * it by hand after the cells are placed. The stored value starts as the user's current amount, but
 * the label shows a number only once setValue or checkAndUpdateValue runs.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

public class YourItemView extends Table {

    /**
     * The larger of ph(6f) and dp(25f), computed once when the class loads.
     */
    public static final float ICON_SIZE = Math.max(UIHelper.ph(6f), UIHelper.dp(25f));

    private final ItemType itemType;
    private final Image background;
    private final Image itemIcon;
    private final Label displayLabel;
    
    /**
     * Kept alongside the label so getValue returns the raw number without parsing the formatted
     * text.
     */
    private int currentValue = 0;

    public YourItemView(RPGSkin skin, ItemType item) {
        this.itemType = item;
        background = new Image(skin.getDrawable("base/textures/resource_bar"));
        itemIcon = new Image(skin.getDrawable(UIHelper.getItemIcon(skin, itemType)), Scaling.fit);
        itemIcon.setAlign(Align.left);
        displayLabel = Styles.createLabel(" ", Style.Fonts.Swanse_Shadow, 14, "white");
        displayLabel.setAlignment(Align.right);
        
        // addActor keeps the background out of the cell layout, so it can sit behind both the icon
        // and the label.
        addActor(background);
        add(itemIcon).size(ICON_SIZE);
        add(displayLabel).expandX().fillX().padRight(UIHelper.dp(4f));
        // Only the field is set here; the label still shows a single space.
        currentValue = RPG.app.getYourUser().getItemAmount(itemType);
    }

    public void setTextAlignment(int align) {
        displayLabel.setAlignment(align);
    }

    public ItemType getItemType() {
        return itemType;
    }
    
    /**
     * Always at least this wide.
     */
    @Override
    public float getPrefWidth() {
        return Math.max(UIHelper.dp(125), super.getPrefWidth());
    }
    
    public void setValue(int value) {
        currentValue = value;
        // The label shows the UIHelper.formatNumber form, while currentValue keeps the raw int.
        displayLabel.setText(UIHelper.formatNumber(value));
    }
    
    public int getValue() {
        return currentValue;
    }
    
    public void setItemDrawable(Drawable drawable) {
        itemIcon.setDrawable(drawable);
    }
    
    public void checkAndUpdateValue() {
        // Re-reads the amount from the user and passes it through setValue, which updates both the
        // field and the label.
        setValue(RPG.app.getYourUser().getItemAmount(itemType));
    }
    
    @Override
    public void layout() {
        super.layout();
        // Once the cells are placed, the background starts 2dp in from the left and bottom, loses
        // 2dp of width so it reaches the right edge, and loses 4dp of height so it stops 2dp below
        // the top. For a table 125 by 40 with dp(1) equal to 1, the bounds are (2, 2, 123, 36).
        background.setBounds(UIHelper.dp(2), UIHelper.dp(2), getWidth() - UIHelper.dp(2), getHeight() - UIHelper.dp(4));
    }

}
