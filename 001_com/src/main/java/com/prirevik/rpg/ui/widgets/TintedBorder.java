package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.event.Event;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A panel on a screen: a border in the given tint with a title at its top. Subclasses fill
 * content (padded inside the border), customScrollContent (a little less padding) or
 * noPaddingContent (the whole inner area); the three lie on top of each other.
 */
public class TintedBorder extends Stack {

    protected Table content;
    protected Table customScrollContent;
    protected Table noPaddingContent;
    /** An empty spot at the top right corner, for an info button of the subclass. */
    protected Stack infoStack;
    /** The background texture inside the border (subclasses may swap its drawable). */
    protected Image bgImage;
    /** A stack over the title row, for things drawn beside the title. */
    protected Stack headerStack;
    private final Label titleLabel;
    private final Map<EventListener<?>, Class<? extends Event>> managedEventListeners = new LinkedHashMap<>();

    /** A white border with a normal header; a null title shows none. */
    public TintedBorder(RPGSkin skin, CharSequence title) {
        this(skin, title, Color.WHITE, HeaderStyle.NORMAL);
    }

    public TintedBorder(RPGSkin skin, CharSequence title, Color tint, HeaderStyle headerStyle) {
        content = new Table();
        customScrollContent = new Table();
        noPaddingContent = new Table();

        bgImage = new BackgroundImage(skin.getDrawable("base/textures/blue_slate_texture"));
        Table backgroundWrap = new Table();
        backgroundWrap.add(bgImage).expand().fill().pad(UIHelper.dp(5f));

        Image border = new BackgroundImage(skin.getDrawable("base/borders/border_main"));
        border.setColor(tint);

        titleLabel = Styles.createLabel(title == null ? "" : title, Style.Fonts.Klepto_Shadow, getTitleSize(20), "white");
        titleLabel.setVisible(title != null);
        titleLabel.setAlignment(Align.top);
        headerStack = new Stack();
        headerStack.add(titleLabel);
        Table titleWrap = new Table();
        titleWrap.add(headerStack).expandX().fillX().expandY().top().padTop(UIHelper.dp(8f));

        Table contentWrap = new Table();
        contentWrap.add(content).expand().fill().pad(UIHelper.dp(40f), UIHelper.dp(20f), UIHelper.dp(20f), UIHelper.dp(20f));
        Table customScrollWrap = new Table();
        customScrollWrap.add(customScrollContent).expand().fill().pad(UIHelper.dp(35f), UIHelper.dp(10f), UIHelper.dp(10f), UIHelper.dp(10f));
        Table noPaddingWrap = new Table();
        noPaddingWrap.add(noPaddingContent).expand().fill();

        add(backgroundWrap);
        add(border);
        add(contentWrap);
        add(customScrollWrap);
        add(noPaddingWrap);
        add(titleWrap);

        infoStack = new Stack();
        infoStack.setTouchable(Touchable.enabled);
        Table infoWrap = new Table();
        infoWrap.add(infoStack).size(UIHelper.dp(30f)).expand().top().right().pad(UIHelper.dp(5f));
        add(infoWrap);
    }

    public void setTitle(CharSequence title) {
        titleLabel.setText(title);
        titleLabel.setVisible(title != null);
    }

    /**
     * The title's font size; the default is the argument. Called from the constructor.
     */
    protected int getTitleSize(int defaultTitleSize) {
        return defaultTitleSize;
    }

    /**
     * The listener hears its events while the panel is on a stage.
     */
    protected <E extends Event> void addManagedEventListener(Class<E> eventClass, EventListener<E> listener) {
        managedEventListeners.put(listener, eventClass);
        if (getStage() != null) {
            EventHelper.addEventListener(eventClass, listener);
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void setStage(Stage stage) {
        if (stage != getStage()) {
            for (Map.Entry<EventListener<?>, Class<? extends Event>> entry : managedEventListeners.entrySet()) {
                if (stage != null) {
                    EventHelper.addEventListener((Class) entry.getValue(), (EventListener) entry.getKey());
                } else {
                    EventHelper.removeEventListener((Class) entry.getValue(), (EventListener) entry.getKey());
                }
            }
        }
        super.setStage(stage);
    }
}
