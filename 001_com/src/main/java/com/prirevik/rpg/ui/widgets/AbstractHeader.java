package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.rpg.network.messages.ResourceType;

/**
 * The header at the top of a menu screen: resource views, the menu and an area for the screen's
 * own content.
 */
public abstract class AbstractHeader extends Stack {

    /**
     * Shows the user's current amount of the resource at once.
     */
    public abstract void updateResource(ResourceType resourceType);

    /**
     * The resource changed: its view counts to the new amount.
     */
    public abstract void resourceEvent(ResourceType resourceType);

    /**
     * Where a screen puts its own header content.
     */
    public abstract Container<WidgetGroup> getContentArea();

    public abstract void closeMenu(boolean animate);

    public abstract void updateForTutorial();

    /**
     * Called when the screen shows.
     */
    public abstract void show();

    /**
     * Adds a view of one more resource.
     */
    public abstract void addOtherResourceBar(ResourceType resourceType);
}
