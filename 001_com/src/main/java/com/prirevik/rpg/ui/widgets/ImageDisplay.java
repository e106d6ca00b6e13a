package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;

/**
 * An icon that shows the skin image of the given name.
 */
public class ImageDisplay extends IconDisplay<String> {

    private RPGImage image;

    public ImageDisplay(RPGSkin skin) {
        super(skin);
    }

    @Override
    protected void initUI() {
        super.initUI();
        image = new RPGImage();
        image.setScaling(Scaling.fit);
        container.setActor(image);
        add(container);
    }

    @Override
    public void setType(String imageRef) {
        super.setType(imageRef);
        image.setDrawable(skin.getDrawable(imageRef));
    }

    @Override
    public InfoWidget getInfoWidget() {
        return null;
    }
}
