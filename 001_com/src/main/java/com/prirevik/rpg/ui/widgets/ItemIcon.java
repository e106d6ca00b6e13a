package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Displays an icon for an item in a frame of its rarity color, with the item count in its lower
 * right corner and optional enchanting stars along its bottom.
 */
public class ItemIcon extends IconDisplay<ItemType> {

    protected Label count;
    protected Container<Label> countContainer;
    protected RPGImage itemImage;
    protected Image border;
    protected Image receivedIcon;
    protected Table starTable;
    private boolean showZeroCount;
    private boolean showOneCount;

    public ItemIcon(RPGSkin skin) {
        this(skin, null);
    }

    public ItemIcon(RPGSkin skin, ItemType type) {
        this(skin, type, 0);
    }

    /**
     * @param count 0 and 1 are not shown unless setShowZeroCount/setShowOneCount say so
     */
    public ItemIcon(RPGSkin skin, ItemType type, int count) {
        super(skin);
        if (type != null) {
            setType(type);
        }
        setTouchable(Touchable.enabled);
        setItemCount(count);
        addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                playButtonTap();
            }
        });
    }

    @Override
    protected void initUI() {
        super.initUI();
        itemImage = new RPGImage();
        itemImage.setScaling(Scaling.fit);
        container.setActor(itemImage);

        border = new Image(skin.getDrawable("base/borders/item_frame"));

        countContainer = new Container<Label>().bottom().right();
        count = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12);
        countContainer.setActor(count);

        receivedIcon = new Image(skin.getDrawable("common/common/icon_check"), Scaling.fit);
        receivedIcon.setVisible(false);

        starTable = new Table();
        starTable.bottom();

        add(container);
        add(border);
        add(starTable);
        add(countContainer);
        add(new Container<>(receivedIcon));
    }

    @Override
    public void layout() {
        // The artwork keeps its proportions at any icon size.
        container.pad(getHeight() * 0.07f, getWidth() * 0.05f, getHeight() * 0.06f, getWidth() * 0.05f);
        countContainer.padRight(getWidth() * 0.075f).padBottom(getHeight() * 0.07f);
        super.layout();
    }

    @Override
    public void setType(ItemType type) {
        super.setType(type);
        itemImage.setDrawable(skin.getDrawable(UIHelper.getItemIcon(skin, type)));
        border.setColor(Colors.get(UIHelper.getRarityColor(ItemStats.getRarity(type))));
        invalidate();
    }

    public void setItemCount(int count) {
        if ((count == 0 && !showZeroCount) || (count == 1 && !showOneCount)) {
            this.count.setText("");
        } else {
            this.count.setText(UIHelper.formatNumber(count));
        }
    }

    /**
     * Takes effect on the next setItemCount.
     */
    public void setShowZeroCount(boolean showZeroCount) {
        this.showZeroCount = showZeroCount;
    }

    /**
     * Takes effect on the next setItemCount.
     */
    public void setShowOneCount(boolean showOneCount) {
        this.showOneCount = showOneCount;
    }

    public void setDesaturate(boolean desaturate) {
        itemImage.setDesaturate(desaturate);
    }

    public void setIconBorderVisibility(boolean visible) {
        border.setVisible(visible);
    }

    public void setReceivedIconVisible(boolean visible) {
        receivedIcon.setVisible(visible);
    }

    /**
     * Shows maxStars stars of the given size along the bottom, the first stars of them lit.
     */
    public void setStars(int stars, int maxStars, float starSize) {
        starTable.clearChildren();
        for (int i = 0; i < maxStars; i++) {
            Image star = new Image(skin.getDrawable(i < stars ? "base/enchanting/star_on" : "base/enchanting/star_base"), Scaling.fit);
            starTable.add(star).size(starSize);
        }
    }

    /**
     * The center of star i in stage coordinates.
     */
    public Vector2 getStarPosition(int index) {
        validate();
        Image star = (Image) starTable.getChildren().get(index);
        return star.localToStageCoordinates(new Vector2(star.getWidth() / 2, star.getHeight() / 2));
    }

    /**
     * The sound of a tap on the icon.
     */
    protected void playButtonTap() {
        RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
    }

    @Override
    public InfoWidget getInfoWidget() {
        if (!showInfoWindow) {
            return null;
        }
        InfoWidget info = new InfoWidget(skin);
        info.getContentTable().add(Styles.createLabel(DisplayStringUtil.getItemString(getType()), Style.Fonts.Klepto_Shadow, 14)).left();
        info.getContentTable().row();
        info.getContentTable().add(Styles.createWrappedLabel(DisplayStringUtil.getItemDescriptionString(getType()), Style.Fonts.Swanse_Shadow, 12, Align.left))
                .width(UIHelper.pw(30f));
        return info;
    }
}
