package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.VIPFeature;
import com.prirevik.rpg.game.data.misc.VIPStats;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Shown instead of a merchant that is not there now (the black market and the peddler come and
 * go) or not unlocked yet (the soulmart): the merchant and how to get it.
 */
public class MerchantInfoWindow extends BorderedWindow {

    public MerchantInfoWindow(MerchantType type) {
        super(DisplayStringUtil.getMerchantString(type));

        CharSequence info;
        switch (type) {
            case BLACK_MARKET:
                info = Strings.BLACK_MARKET_UNLOCK_INFO.format(Unlockables.getTeamLevelReq(Unlockable.BLACK_MARKET),
                        VIPStats.getUnlockLevel(VIPFeature.BLACK_MARKET_PERM));
                break;
            case PEDDLER:
                info = Strings.PEDDLER_UNLOCK_INFO.format(Unlockables.getTeamLevelReq(Unlockable.PEDDLER),
                        VIPStats.getUnlockLevel(VIPFeature.PEDDLER_PERM));
                break;
            default:
                info = Strings.SOULMART_UNLOCK_INFO;
                break;
        }

        content.add(new Image(skin.getDrawable(UIHelper.getMerchantIcon(type)), Scaling.fit)).size(UIHelper.dp(80)).padBottom(UIHelper.dp(10));
        content.row();
        content.add(Styles.createWrappedLabel(info, Style.Fonts.Swanse_Shadow, 16, "white", Align.center)).width(UIHelper.dp(260));
    }
}
