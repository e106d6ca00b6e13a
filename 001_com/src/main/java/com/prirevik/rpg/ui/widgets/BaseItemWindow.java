/*
 * Sub-window describing one item type: a header with the item icon, the wrapped item name, the
 * required level when it is above zero and the amount the user owns, placed above an empty
 * bordered table that subclasses fill. Both tables sit in the bordered window's scroll content.
 * The owned count is read from the user again on every act call, so it follows changes while the
 * window is open. getDescription builds a separate description label for callers to place.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class BaseItemWindow extends BorderedWindow {
    protected ItemType itemType;
    protected ItemIcon itemIcon;
    private int requiredLevel = 0;
    protected Container<Actor> subTitleLeft;
    protected Table itemTitleTable;
    protected Label requiredLevelLabel;
    protected Label ownedCount;
    protected Label ownedLabel;
    protected Table itemInformationTable;
    protected Table itemExtraTable;

    public BaseItemWindow(ItemType type) {
        super(WindowStyle.SUB_WINDOW, "");
        this.itemType = type;
        this.itemIcon = new ItemIcon(this.skin, this.itemType);
        this.subTitleLeft = new Container<>();
        this.itemTitleTable = new Table();
        // The REQUIRED_LEVEL stat is cast to int, which drops any fractional part.
        this.requiredLevel = (int) ItemStats.getStat(this.itemType, StatType.REQUIRED_LEVEL);
        this.requiredLevelLabel = Styles
                .createLabel(Strings.REQUIRES_LEVEL_FORMAT.format(new Object[] { Integer.valueOf(this.requiredLevel) }), Style.Fonts.Swanse_Shadow,
                        14, "white");
        this.ownedCount = Styles.createLabel(UIHelper.formatNumber(RPG.app.getYourUser().getItemAmount(this.itemType)), Style.Fonts.Klepto_Shadow, 14,
                "soft_blue");
        this.ownedLabel = Styles.createLabel(Strings.OWNED, Style.Fonts.Swanse_Shadow, 14, "white");
        Table subTitleTable = new Table();
        subTitleTable.add(this.subTitleLeft);
        // At a required level of zero or below the left subtitle container stays empty, although
        // the label is still built.
        if (this.requiredLevel > 0) {
            this.subTitleLeft.setActor(this.requiredLevelLabel);
        }
        // expandX with right alignment pushes the owned label and count to the right edge, away
        // from the required level text.
        subTitleTable.add(this.ownedLabel).expandX().right().padLeft(UIHelper.dp(10.0F));
        subTitleTable.add(this.ownedCount).padLeft(UIHelper.dp(4.0F));
        Label itemTitleLabel = Styles.createLabel(DisplayStringUtil.getItemString(type), Style.Fonts.Klepto_Shadow, 20, "white");
        itemTitleLabel.setWrap(true);
        this.itemInformationTable = new Table();
        this.itemInformationTable.add(itemTitleLabel).expand().fillX().top();
        this.itemInformationTable.row();
        this.itemInformationTable.add(subTitleTable).expandX().fillX();
        // The title table and the extra table share the same text container background.
        this.itemTitleTable.setBackground(this.skin.getDrawable("base/textures/text_container"));
        this.itemTitleTable.padLeft(UIHelper.dp(4.0F)).padRight(0.0F);
        this.itemTitleTable.add(this.itemIcon).size(UIHelper.ph(20.0F)).top();
        this.itemTitleTable.add(this.itemInformationTable).top().expand().fillX().minWidth(UIHelper.ph(45.0F)).padLeft(UIHelper.dp(8.0F)).padRight(UIHelper.dp(8.0F));
        this.itemExtraTable = new Table();
        this.itemExtraTable.setBackground(this.skin.getDrawable("base/textures/text_container"));
        this.scrollContent.add(this.itemTitleTable).padLeft(UIHelper.dp(8.0F)).padRight(UIHelper.dp(8.0F)).padTop(UIHelper.dp(4.0F)).expandX().fillX();
        this.scrollContent.row();
        // The extra table expands and fills, taking the space left under the header.
        this.scrollContent.add(this.itemExtraTable).pad(UIHelper.dp(8.0F)).expand().fill();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Refreshes the owned amount every frame from the current user, formatted the same way as
        // the initial value.
        if (this.ownedCount != null && this.itemType != null) {
            this.ownedCount.setText(UIHelper.formatNumber(RPG.app.getYourUser().getItemAmount(this.itemType)));
        }
    }

    /**
     * Builds a new wrapped label on each call; this window does not add it anywhere itself.
     */
    protected Label getDescription() {
        Label itemDescriptionLabel = Styles
                .createLabel(DisplayStringUtil.getItemDescriptionString(this.itemType), Style.Fonts.Swanse_Shadow, 14, "soft_blue");
        itemDescriptionLabel.setWrap(true);
        return itemDescriptionLabel;
    }
}
