/*
 * Builds a loading overlay: a 70%-opaque black layer, with a loading label above a spinning icon.
 * Setting the stack touchable lets the overlay itself be hit by touches within its bounds.
 */
package com.prirevik.rpg.ui.war;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * A loading stack used in guild war
 */
public class WarLoadingStack extends Stack {

    public WarLoadingStack(RPGSkin skin, TweenManager tweenManager) {
        this.setTouchable(Touchable.enabled);
        this.add(Styles.colorImage(skin, 0, 0, 0, 0.7f, false));
        
        Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Fonts.Klepto_Shadow, 24);
        Drawable rotateIcon = skin.getDrawable("common/common/icon_loading");
        Image loadingIcon = new Image(rotateIcon);
        Table rotateTable = new Table();
        rotateTable.add(loadingIcon).size(UIHelper.dp(22));
        rotateTable.setTransform(true);
        // The origin is at 11dp, half the 22dp icon size, so the transformed table rotates about
        // the icon's centre.
        rotateTable.setOrigin(UIHelper.dp(11), UIHelper.dp(11));
        // Rotating by -360 relative to the current angle over 5 seconds with a linear ease gives
        // one steady clockwise turn. Repeating with Tween.INFINITY and no delay keeps it spinning
        // for as long as the given manager runs the tween.
        tweenManager.add(Tween.to(rotateTable, ActorAccessor.ROTATION, 5.0f).targetRelative(-360).ease(Linear.INOUT).repeat(Tween.INFINITY, 0));
        
        Table container = new Table();
        // expand with bottom here and top below splits the space in two, putting the label just
        // above the middle and the icon just below it.
        container.add(loadingLabel).expand().bottom();
        container.row();
        container.add(rotateTable).expand().top().padTop(UIHelper.dp(5));
        
        this.add(container);
    }

}
