/*
 * Header layout with an icon on the left and a content table filling the rest, wrapped in a Stack.
 * Subclasses supply the icon through createIconWidget and put their own widgets into content.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

public abstract class BaseIconHeader<T extends IconDisplay<?>> extends Stack {
    protected Table parentTable;
    protected Table content;
    protected T icon;
    protected RPGSkin skin;

    BaseIconHeader(RPGSkin skin) {
        this.skin = skin;
        this.createUI();
    }

    private void createUI() {
        this.parentTable = new Table();
        this.content = new Table();
        // createIconWidget is called from the base constructor, so subclass fields are not yet
        // initialized when it runs.
        this.icon = this.createIconWidget();
        this.parentTable.add(this.icon).padRight(UIHelper.dp(5.0F)).uniformY().prefSize(UIHelper.dp(45.0F));
        // uniformY on both cells gives the icon and the content the same height.
        this.parentTable.add(this.content).expandX().fill().uniformY();
        this.add(this.parentTable);
    }

    public void setIconPrefSize(float size) {
        this.parentTable.getCell(this.icon).prefSize(size);
    }

    protected abstract T createIconWidget();
}
