package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.MarkupInfoWidget;
import com.prirevik.rpg.ui.widgets.RPGIconButton;
import com.prirevik.rpg.util.UIHelper;

/**
 * Info icon with a sticky tooltip that is anchored according to where the
 * icon sits on the stage.
 */
public class MenuInfoIcon extends RPGIconButton {

    protected RPGSkin skin;

    protected String text;

    public MenuInfoIcon(RPGSkin skin, String text) {
        super(skin.getDrawable("base/buttons/info"), null);
        this.skin = skin;
        this.text = text;
        showInfoWindow = true;
    }

    @Override
    public Vector2 getInfoPosition() {
        Vector2 stageCoords = this.localToStageCoordinates(new Vector2());
        // Half of the stage's dimension, used to decide whether the icon sits in the lower or
        // upper part of the stage.
        float halfScreen = RPG.app.getStage().getHeight() / 2f;

        // Below the middle of the stage, anchor at the icon's top edge
        if (stageCoords.y < halfScreen) {
            stageCoords.y += getHeight();
        }

        // Centers the anchor horizontally on the icon, so the tooltip points at its middle rather
        // than its left edge.
        stageCoords.x += getWidth() / 2f;
        return stageCoords;
    }

    @Override
    public InfoWidget getInfoWidget() {
      // Returns null when showInfoWindow is false, so callers must handle a missing widget.
      InfoWidget infoWidget = null;

      if(showInfoWindow) {
        // The arrow points down when the anchor is above 40 percent of the screen height; an
        // anchor exactly at that height points up.
        boolean pointDown = getInfoPosition().y > UIHelper.ph(40);
        infoWidget = new MarkupInfoWidget(skin, text, pointDown);
      }

      return infoWidget;
    }

    public void setText(String text) {
      this.text = text;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

}
