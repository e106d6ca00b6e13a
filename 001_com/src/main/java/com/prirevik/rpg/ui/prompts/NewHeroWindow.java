package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.UnitSpineWidget;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Announces a hero the player just got: the hero, its name and an optional subtitle (e.g. the
 * soulstones a duplicate turned into), with the given sound when it opens. A tap closes it.
 */
public class NewHeroWindow extends BaseModalWindow {

    private Sounds sound;

    public NewHeroWindow(RPGSkin skin, UnitType unitType, String subtitle, Sounds sound) {
        super(skin);
        this.sound = sound;

        Table content = new Table();
        content.setFillParent(true);
        content.add(Styles.createLabel(Strings.YOU_GOT, Style.Fonts.Klepto_Shadow, 24, "soft_orange"));
        content.row();
        content.add(new UnitSpineWidget(unitType, ItemType.DEFAULT, true)).size(UIHelper.dp(160)).pad(UIHelper.dp(10));
        content.row();
        content.add(Styles.createLabel(DisplayStringUtil.getUnitString(unitType), Style.Fonts.Klepto_Shadow, 28, "white"));
        if (subtitle != null && subtitle.length() > 0) {
            content.row();
            content.add(Styles.createWrappedLabel(subtitle, Style.Fonts.Swanse_Shadow, 16, "white", Align.center)).width(UIHelper.pw(50))
                    .padTop(UIHelper.dp(5));
        }
        addActor(content);

        // The whole overlay is the close button, so the tutorial can point at it.
        setName(UIComponentName.CLOSE_WINDOW_NEW_HERO_OVERLAY.name());
        setTouchable(Touchable.enabled);
        addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                hide(0);
            }
        });
    }

    @Override
    public BaseModalWindow show() {
        RPG.app.getSoundManager().playSound(sound.getAsset());
        return super.show();
    }

    /** Closes at once: LootOverlay clears the window right after hiding it, which drops a close animation's removal. */
    @Override
    protected boolean animateClosed() {
        return false;
    }
}
