package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.game.specialevent.SpecialEventType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UINavHelper;
import com.prirevik.rpg.ui.widgets.RPGImage;
import com.prirevik.rpg.util.UIHelper;

/**
 * Base of the cards of the special events: the event data, a {@code mainTable} the subclasses fill, and an action
 * button that navigates to the event's action (placed by the subclass, if at all).
 */
public abstract class AbstractSpecialEventCard extends Table {

    protected final RPGSkin skin;
    protected final SpecialEventInfo data;
    protected final Table mainTable;
    protected ScrollPane scrollPane;
    protected Button actionButton;

    /**
     * @param showTitle whether the card starts with the event's title (cards that draw their own title pass false)
     */
    protected AbstractSpecialEventCard(RPGSkin skin, SpecialEventInfo data, boolean showTitle) {
        this.skin = skin;
        this.data = data;

        this.actionButton = Styles.createTextButton(skin, data.button, 14, ButtonColor.BLUE);
        this.actionButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                UINavHelper.navigateTo(AbstractSpecialEventCard.this.data.action, "SpecialEvents");
            }
        });

        if (showTitle) {
            Label title = Styles.createWrappedLabel(data.title, Style.Fonts.Klepto_Shadow, 24, "soft_orange", Align.left);
            this.add(title).expandX().fillX().pad(UIHelper.dp(4));
            this.row();
        }
        this.mainTable = new Table();
        this.add(this.mainTable).expand().fill();
    }

    /** Adds the event's picture (a merchant sale picture when the event names none) as a row of the table. */
    protected void addImageToTable(Table table) {
        table.add(new RPGImage(skin.getDrawable(getImageKey()), Scaling.fit)).expandX().fillX();
        table.row();
    }

    /** The same choice as the events window makes. */
    private String getImageKey() {
        if (data.image.isEmpty()) {
            return "base/events/event_merchant_sale";
        }
        if (data.image.contains("external")) {
            if (UIHelper.loadOptionalDynamicUI("ui/external_events.atlas") && skin.hasDynamic(data.image, TextureRegion.class)) {
                return data.image;
            }
            return data.type == SpecialEventType.EXTRA_CHEST ? "base/chests/event_chest_large_closed" : "base/purchasing/calendar";
        }
        return skin.has(data.image, TextureRegion.class) ? data.image : "base/events/event_merchant_sale";
    }
}
