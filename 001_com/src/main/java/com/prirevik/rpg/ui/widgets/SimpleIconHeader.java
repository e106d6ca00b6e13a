/*
 * Icon header whose icon is an ImageDisplay chosen by an image reference string. It exposes the
 * base header's content and parent tables so callers can fill and place them.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ui.RPGSkin;

public class SimpleIconHeader extends BaseIconHeader<ImageDisplay> {
    
    public SimpleIconHeader(RPGSkin skin) {
        super(skin);
    }
    
    /**
     * The reference is passed unchanged to the icon's setType.
     */
    public void setData(String imageRef){
        icon.setType(imageRef);
    }
    
    public Table getContentTable(){
        return content;
    }
    
    public Table getParentTable(){
        return parentTable;
    }

    @Override
    protected ImageDisplay createIconWidget() {
        return new ImageDisplay(skin);
    }
}
