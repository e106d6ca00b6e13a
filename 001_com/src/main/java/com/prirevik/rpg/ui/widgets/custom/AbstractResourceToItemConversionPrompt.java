package com.prirevik.rpg.ui.widgets.custom;

import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.widgets.AbstractResourceConversionPrompt;

/**
 * A conversion prompt that buys an item (outputItemView) with a resource.
 */
public abstract class AbstractResourceToItemConversionPrompt extends AbstractResourceConversionPrompt {

    public AbstractResourceToItemConversionPrompt(String title, String explanationText, ResourceType inputType, ItemType outputItem) {
        super(title, explanationText, inputType, ResourceType.DEFAULT, outputItem);
    }
}
