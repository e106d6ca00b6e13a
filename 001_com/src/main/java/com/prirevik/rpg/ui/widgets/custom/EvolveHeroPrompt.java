package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * Asks to evolve a hero to its next star for the soul stones and gold it costs; after a successful evolve the
 * outcome is celebrated and the listener told.
 */
public class EvolveHeroPrompt extends BorderedWindow {

    public EvolveHeroPrompt(final UnitData unit, final ActionListener listener) {
        super(WindowStyle.SUB_WINDOW, Strings.HERO_EVOLVE);

        content.add(Styles.createWrappedLabel(Strings.EVOLVE_HERO_CONFIRM.format(DisplayStringUtil.getUnitString(unit.getType())),
                Style.Fonts.Klepto_Shadow, 18, Align.center)).width(UIHelper.pw(40)).pad(UIHelper.dp(5));
        content.row();

        Table costTable = new Table();
        costTable.add(new ItemIcon(skin, UnitStats.getStoneType(unit.getType()))).size(UIHelper.dp(30));
        costTable.add(Styles.createLabel("x" + UnitStats.getEvolveStones(unit.getStars()), Style.Fonts.Klepto_Shadow, 18, "white"))
                .padRight(UIHelper.dp(10));
        costTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.GOLD)), Scaling.fit)).size(UIHelper.dp(24));
        costTable.add(Styles.createLabel(UIHelper.formatNumber(UnitStats.getEvolveCost(unit.getStars())), Style.Fonts.Klepto_Shadow, 18, "white"));
        content.add(costTable).pad(UIHelper.dp(5));
        content.row();

        DFTextButton evolveButton = Styles.createTextButton(skin, Strings.HERO_EVOLVE, 16, ButtonColor.GREEN);
        evolveButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                hide();
                ClientActionHelper.evolveUnit(unit, new ActionListener() {
                    @Override
                    public void onResult(boolean success, Object context) {
                        if (success) {
                            RPG.app.getSoundManager().playSound(Sounds.hero_evolve_sequence.getAsset());
                            new EvolveOutcomePrompt(RPG.app.getYourUser().getHero(unit.getType())).show();
                        }
                        if (listener != null) {
                            listener.onResult(success, context);
                        }
                    }
                });
            }
        });
        content.add(evolveButton).minWidth(UIHelper.dp(100)).pad(UIHelper.dp(5));
    }
}
