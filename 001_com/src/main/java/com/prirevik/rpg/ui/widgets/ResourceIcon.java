/*
 * Shows a resource image inside the inherited container, with a count in the lower right and an
 * optional check mark over the whole icon. initUI builds the child widgets, setType swaps in the
 * image for a resource, and layout scales the count font and paddings to the widget's current
 * size. setItemCount hides counts of 0 and 1, and getInfoWidget offers a mini card for the current
 * resource when the info window is enabled.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * Displays an icon for a resource with the resource count in its lower right corner
 */
public class ResourceIcon extends IconDisplay<ResourceType> {

    protected Label count;
    protected Container<Label> countContainer;
    protected Container<Image> receivedContainer;
    protected Image receivedIcon;

    protected RPGImage itemOverlay;
    protected Image selectedItemBorder;
    /**
     * Kept so getInfoWidget can build its card for the type last passed to setType.
     */
    protected ResourceType rec;

    protected RPGImage typeImage;
    protected RPGImage diamondsIcon;
    protected RPGImage resourceImage;
    
    private Stack unitStack;

    public ResourceIcon(RPGSkin skin) {
        // A null type skips setType, so no resource image is shown until setType is called.
        this(skin, null);
    };

    public ResourceIcon(RPGSkin skin, ResourceType rec) {
        this(skin, rec, 0);
    }

    /**
     * @param count Set count to 0 or 1 to hide the number. Otherwise number will display with the resource icon
     */
    public ResourceIcon(RPGSkin skin, ResourceType rec, int count) {
        super(skin);
        if (rec != null) {
            // setType switches on the enum, which throws NullPointerException for null, so null
            // must not reach it.
            setType(rec);
        }
        setTouchable(Touchable.enabled);
        setItemCount(count);
    }

    @Override
    protected void initUI() {
        super.initUI();

        unitStack = new Stack();
        diamondsIcon = new RPGImage(skin.getDrawable("base/resources/diamond"), Scaling.fill);

        // Reports zero preferred size so it never changes the size of the layout around it; layout
        // sets its size and position directly.
        typeImage = new RPGImage() {
            @Override public float getPrefWidth() {return 0.0F;}
            @Override public float getPrefHeight() {return 0.0F;}
        };
        typeImage.setScaling(Scaling.fit);

        receivedIcon = new Image(skin.getDrawable("common/common/icon_check"), Scaling.fit);
        receivedIcon.setVisible(false);
        receivedContainer = new Container<>(receivedIcon);

        countContainer = new Container<Label>().bottom().right().padRight(UIHelper.dp(4)).padBottom(UIHelper.dp(2));
        // invalidateHierarchy is narrowed to this label, so changing the count text does not make
        // the parents lay out again.
        count = new Label("", Styles.makeStyle(Style.Fonts.Klepto_Shadow, 12), RPG.app.getUICommon()) {
            @Override
            public void invalidateHierarchy() {
                this.invalidate();
            }
        };
        countContainer.setActor(count);

        // Added in this order, so the check mark container is drawn last, on top of the count and
        // the resource image.
        this.add(this.container);
        this.add(countContainer);
        this.add(receivedContainer);
    }


    @Override
    public void layout() {
        // Starts at half scale and grows in 0.1 steps until the count is at least a quarter of the
        // widget height; for a 100-unit widget it stops once the text is 25 units tall.
        count.setFontScale(0.5f);
        while (count.getPrefHeight() < getHeight() * 0.25f) {
            count.setFontScale(count.getFontScaleY() + 0.1f);
        }

        // Paddings are fractions of the current size, so the image keeps its proportions as the
        // widget is resized.
        container.pad(getHeight() * 0.07f, getWidth() * 0.05f, getHeight() * 0.06f, getWidth() * 0.05f);

        countContainer.padRight(getWidth() * 0.075f).padBottom(getHeight() * 0.07f);
        countContainer.layout();

        // Runs after the paddings are set so the base layout uses the new values.
        super.layout();

        //place the type image at the top left
        typeImage.setSize(getWidth() * 0.5f, getHeight() * 0.5f);
        typeImage.layout();
        // Shifts the image left by an eighth of its drawn width and raises it so 20% of its height
        // sits above the top edge.
        typeImage.setPosition(typeImage.getImageWidth() / -8.0F, getHeight() - typeImage.getImageHeight() * 0.8f);

        //Place checkmark icon
        receivedContainer.size(getWidth(), getHeight());
        // Sized to the whole widget so the check mark covers the entire icon.
        receivedContainer.layout();
    }

    @Override
    public void setType(ResourceType rec) {
        // Uses unitStack and container created in initUI, so it only works after initUI has run.
        super.setType(rec);
        this.rec = rec;

        // Each call clears unitStack before adding the new image, so only the current type is shown.
        unitStack.clearChildren();
        // Team XP gets its icon in a table sized by UIHelper.pw(9); every other type uses a plain
        // RPGImage, which is the one setDesaturate reaches.
        switch (rec) {
            case TEAM_XP: {
                Image teamxpImage = new Image(skin.getDrawable(UIHelper.getResourceIcon(rec)), Scaling.fit);

                com.badlogic.gdx.scenes.scene2d.ui.Table teamXpTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                teamXpTable.add(teamxpImage).size(UIHelper.pw(9)).expandX().fill();

                unitStack.add(teamXpTable);
                container.setActor(unitStack);
                break;
            }
            default: {
                resourceImage = new RPGImage(skin.getDrawable(UIHelper.getResourceIcon(rec)));
                unitStack.add(resourceImage);
                container.setActor(unitStack);
                break;
            }
        }

        this.invalidate();
    }

    public void setItemCount(int count) {
        // Both 0 and 1 give empty text; any other value, such as 1500 or a negative number, is
        // passed to UIHelper.formatNumber.
        if (count != 0 && count != 1) {
            this.count.setText(UIHelper.formatNumber(count));
        } else {
            this.count.setText("");
        }
    }

    @Override
    public InfoWidget getInfoWidget() {
        // Returns null when showInfoWindow is off, so no card is offered.
        return showInfoWindow ? MiniResourceInfoCard.createCard(skin, this.rec, false) : null;
    }

    public void setDesaturate(boolean desaturate) {
        // Only an image from the default case is affected; a team XP icon is left as is, and
        // nothing happens before the first non-team-XP setType.
        if (resourceImage != null) {
            resourceImage.setDesaturate(desaturate);
        }
    }

    public void setReceivedIconVisible(boolean isVisible) {
        receivedIcon.setVisible(isVisible);
    }
}
