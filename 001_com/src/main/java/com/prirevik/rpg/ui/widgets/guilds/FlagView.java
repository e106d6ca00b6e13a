package com.prirevik.rpg.ui.widgets.guilds;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * The flag of a guild's country. A country name that is no FlagData shows the international flag.
 */
public class FlagView extends Image {

    private final RPGSkin skin;

    public FlagView(RPGSkin skin) {
        this(skin, true);
    }

    /**
     * @param loadFlags whether the flag atlas is loaded now; otherwise it is loaded with the first
     *            flag shown
     */
    public FlagView(RPGSkin skin, boolean loadFlags) {
        this.skin = skin;
        setScaling(Scaling.fit);
        if (loadFlags) {
            UIHelper.loadOptionalDynamicUI(UIHelper.EXTERNAL_FLAG_ATLAS);
        }
    }

    public void setFlagData(String country) {
        setFlagData(CommonUtils.tryValueOf(FlagData.class, country, FlagData.INTERNATIONAL));
    }

    public void setFlagData(FlagData flag) {
        if (UIHelper.loadOptionalDynamicUI(UIHelper.EXTERNAL_FLAG_ATLAS) && skin.hasDynamic(flag.getAsset(), com.badlogic.gdx.graphics.g2d.TextureRegion.class)) {
            setDrawable(skin.getDrawable(flag.getAsset()));
        } else {
            setDrawable(null);
        }
    }
}
