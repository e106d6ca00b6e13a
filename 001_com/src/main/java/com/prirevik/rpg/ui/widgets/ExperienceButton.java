package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * The plus button beside a hero's experience: it opens a widget with a button per experience
 * potion, each of which gives the listener's hero experience.
 */
public class ExperienceButton extends RPGButton implements InfoWidgetProvider {

    private final RPGSkin skin;
    private final AddExperienceButton.AddExperienceListener listener;
    private final Image icon;

    public ExperienceButton(RPGSkin skin, AddExperienceButton.AddExperienceListener listener, com.badlogic.gdx.scenes.scene2d.utils.Drawable icon) {
        super(null);
        this.skin = skin;
        this.listener = listener;
        this.icon = new Image(icon, Scaling.fit);
        contentStack.add(this.icon);
        addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                RPG.app.getScreenManager().getScreen().showInfoWidget(ExperienceButton.this, ExperienceButton.this);
            }
        });
    }

    /**
     * Shows another picture on the button.
     */
    public void changeButton(com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable) {
        icon.setDrawable(drawable);
    }

    @Override
    public InfoWidget getInfoWidget() {
        InfoWidget widget = new InfoWidget(skin, true);
        for (ItemType item : ItemStats.EXP_ITEMS_SMALL_TO_LARGE) {
            widget.getContentTable().add(new AddExperienceButton(skin, item, listener)).size(UIHelper.dp(45)).pad(UIHelper.dp(3));
        }
        return widget;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public Vector2 getInfoPosition() {
        return localToStageCoordinates(new Vector2(getWidth() / 2, getHeight()));
    }
}
