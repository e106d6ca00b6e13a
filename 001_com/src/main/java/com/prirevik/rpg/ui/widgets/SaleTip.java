package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * Label bubble laid over a resource icon; fills its parent and is offset up and left so it
 * centers over the icon.
 */
public class SaleTip extends Table {

    Label saleLabel;

    public SaleTip(RPGSkin skin){
        Stack tipStack = new Stack();
        Image saleComp = new Image(skin.getDrawable("common/common/tooltip_sale"), Scaling.fit);
        saleLabel = Styles.createLabel(Strings.SALE, Style.Fonts.Swanse_Shadow, 12, "white");
        Table saleTable = new Table();
        saleTable.add(saleLabel).expand().padTop(UIHelper.dp(3.0f));
        Table middleContent = new Table();
        // The image is sized to the label width plus 10dp, so longer translated text still
        // fits inside the bubble.
        middleContent.add(saleComp).width(saleLabel.getPrefWidth() +  UIHelper.dp(10.0f));
        tipStack.add(middleContent);
        tipStack.add(saleTable);
        setFillParent(true);
        // Moves it up by 1.2 label heights and left by half its width less half an icon, so a
        // 60px tip over a 40px icon moves 10px left.
        add(tipStack).expand().left().bottom().padBottom(saleLabel.getPrefHeight() * -1.2f).padLeft((tipStack.getPrefWidth() * -0.5f) + (YourResourceView.ICON_SIZE * 0.5f));
    }

    public void setBonusNotSale(boolean isBonus){
        if(isBonus) {
            saleLabel.setText(Strings.BONUS_EXCLAMATION);
        }else{
            saleLabel.setText(Strings.SALE);
        }
    }

}
