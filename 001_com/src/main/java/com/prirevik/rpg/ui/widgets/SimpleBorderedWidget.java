/*
 * Draws a Table as three stacked layers: a background texture inset by 6dp, a content table that
 * callers fill, and a border image on top. The background table reports the border's preferred
 * size, so the border alone decides the widget's size. Subclasses can override getBackgroundImage
 * and getBorder. Both are called from this constructor, so the overrides run before the subclass's
 * own fields are initialised.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * Simple bordered rectangle with a background behind its content
 */
public class SimpleBorderedWidget extends Table {
    
    protected RPGSkin skin;
    
    protected Table content;
    protected Table border;
    protected Stack mainStack;
    
    /**
     * Uses the skin of the screen currently shown by the screen manager.
     */
    public SimpleBorderedWidget() {
        this(RPG.app.getScreenManager().getScreen().getSkin());
    }
    
    public SimpleBorderedWidget(RPGSkin skin) {
        super();
        this.skin = skin;
        
        content = new Table();
        
        border = new Table();
        border.add(new Image(getBorder())).expand().fill();
        
        // Reporting the border's preferred size stops the texture image's own size from growing
        // the stack.
        Table bg = new Table() {
            @Override
            public float getPrefWidth() {
                return border.getPrefWidth();
            }
            
            @Override
            public float getPrefHeight() {
                return border.getPrefHeight();
            }
        };
        // The 6dp inset keeps the texture inside the border frame instead of showing past its
        // edges.
        bg.pad(UIHelper.dp(6), UIHelper.dp(6), UIHelper.dp(6), UIHelper.dp(6));
        bg.add(new Image(getBackgroundImage())).expand().fill();

        mainStack = new Stack();
        // Add order is draw order: background first, content in the middle, border drawn over the
        // content's edges.
        mainStack.add(bg);
        mainStack.add(content);
        mainStack.add(border);
        
        add(mainStack).expand().fill();
    }
    
    protected Drawable getBackgroundImage() {
        return skin.getDrawable("base/textures/blue_slate_texture");
    }
    
    protected Drawable getBorder() {
        return skin.getDrawable("base/borders/border_main_small");
    }
}
