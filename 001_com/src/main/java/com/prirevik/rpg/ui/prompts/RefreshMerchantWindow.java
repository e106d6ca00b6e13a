package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.MerchantHelper.MerchantRefreshType;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * The ways to refresh a merchant's goods now: a free VIP refresh while some are left, a refresh
 * item when the player has one, and the paid refresh at today's price. The choice goes to the
 * listener.
 */
public class RefreshMerchantWindow extends BorderedWindow {

    private RefreshMerchantListener listener;

    public RefreshMerchantWindow(MerchantType type, RefreshMerchantListener listener) {
        super(DisplayStringUtil.getMerchantString(type));
        this.listener = listener;

        User user = RPG.app.getYourUser();
        content.defaults().pad(UIHelper.dp(5)).minWidth(UIHelper.pw(25));

        if (MerchantHelper.getFreeRefreshes(type, user) > 0) {
            content.add(createButton(Styles.createTextButton(skin, Strings.FREE, 16, ButtonColor.GREEN), MerchantRefreshType.VIP, false));
            content.row();
        }
        if (user.getItemAmount(ItemType.SHOP_REFRESH) > 0) {
            content.add(createButton(Styles.createItemButton(skin, Strings.USE_REFRESH_ITEM, ItemType.SHOP_REFRESH, 1, 16, ButtonColor.BLUE),
                    MerchantRefreshType.ITEM, false));
            content.row();
        }
        if (MerchantHelper.isPaidRefreshEnabled(type, user)) {
            int price = SpecialEventsHelper.getMerchantRefreshPrice(MerchantStats.getRefreshCost(type, user.getDailyUses(MerchantHelper.getRefreshDailyUseType(type))),
                    type);
            ResourceType currency = MerchantStats.getRefreshCurrency(type);
            content.add(createButton(Styles.createResourceButton(skin, Strings.ACTION_REFRESH, currency, price, 16, ButtonColor.ORANGE),
                    MerchantRefreshType.PAID, currency == ResourceType.DIAMONDS));
        }
    }

    private Button createButton(Button button, final MerchantRefreshType refreshType, final boolean usesGem) {
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
                listener.doRefresh(refreshType, usesGem);
            }
        });
        return button;
    }
}
