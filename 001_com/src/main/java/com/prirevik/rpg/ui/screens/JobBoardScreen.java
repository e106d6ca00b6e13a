package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.HeroesForHireUpdateEvent;
import com.prirevik.rpg.game.logic.MercenaryHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroesForHire;
import com.prirevik.rpg.network.messages.MercenaryHeroData;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.EnchantingChooseHeroWindow;
import com.prirevik.rpg.ui.prompts.HeroPickListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.UIHelper;

/**
 * The guild job board: the heroes the guild's members posted for hire (yours first, each with the
 * time left on its post), the gold your mercenaries earned this week, and posting one more of your
 * heroes.
 */
public class JobBoardScreen extends BaseTitleScreen {

    private Table board;

    public JobBoardScreen() {
        super("JobBoardScreen", Strings.JOB_BOARD);
        addManagedEventListener(HeroesForHireUpdateEvent.class, new EventListener<HeroesForHireUpdateEvent>() {
            @Override
            public void onEvent(HeroesForHireUpdateEvent event) {
                layoutBoard(event.getHeroesForHire());
            }
        });
    }

    @Override
    public void createUI() {
        super.createUI();
        board = new Table();
        board.top();
        board.add(Styles.createLabel(Strings.LOADING_ELLIPSIS, Style.Fonts.Klepto_Shadow, 20));
        ScrollPane scroll = new ScrollPane(board);
        scroll.setScrollingDisabled(true, false);
        content.add(scroll).expand().fill().pad(UIHelper.dp(10));
    }

    @Override
    public void show() {
        super.show();
        // The reply arrives as a HeroesForHireUpdateEvent.
        ClientActionHelper.getHeroesForHire(true);
    }

    private void layoutBoard(HeroesForHire heroesForHire) {
        final User user = RPG.app.getYourUser();
        board.clearChildren();

        Table goldTable = new Table();
        goldTable.add(new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.GOLD)), Scaling.fit)).size(UIHelper.dp(25)).padRight(UIHelper.dp(5));
        goldTable.add(Styles.createLabel(UIHelper.formatNumber(user.getMercenaryGoldEarned()), Style.Fonts.Klepto_Shadow, 20, "white"));
        board.add(goldTable).expandX().left().pad(UIHelper.dp(5));

        // Posting is possible once per guild until the VIP limit of posts there; the server checks it.
        if (MercenaryHelper.canPostHero(user) || user.getExtra().mercenariesPostedAtGuildID == user.getGuildID()) {
            Button postButton = Styles.createTextButton(skin, Strings.JOB_BOARD_POST_HERO, Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
            postButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    new EnchantingChooseHeroWindow(new HeroPickListener() {
                        @Override
                        public void onHeroPicked(UnitData hero) {
                            ActionHelper.doAction(CommandType.POST_HERO, hero.getType(), null, user, null, new ActionListener() {
                                @Override
                                public void onResult(boolean success, Object result) {
                                    if (success) {
                                        ClientActionHelper.getHeroesForHire(true);
                                    }
                                }
                            });
                        }
                    }, GameMode.EXPEDITION).show();
                }
            });
            board.add(postButton).right().pad(UIHelper.dp(5));
        }

        Table heroes = new Table();
        int inRow = 0;
        // Your own posts first, then the other members'.
        for (int pass = 0; pass < 2; pass++) {
            for (MercenaryHeroData mercenary : heroesForHire.mercenaries) {
                boolean yours = mercenary.ownerID == user.getID();
                if (yours != (pass == 0)) {
                    continue;
                }
                if (inRow == 4) {
                    heroes.row();
                    inRow = 0;
                }
                heroes.add(createMercenaryCard(mercenary, yours)).pad(UIHelper.dp(5)).width(UIHelper.pw(20));
                inRow++;
            }
        }
        if (heroesForHire.mercenaries.isEmpty()) {
            heroes.add(Styles.createLabel(Strings.NO_GUILD_MERCENARIES_AVAILABLE, Style.Fonts.Klepto_Shadow, 16, "white"));
        }
        board.row();
        board.add(heroes).colspan(2).expandX();
    }

    private Table createMercenaryCard(MercenaryHeroData mercenary, boolean yours) {
        Table card = new Table();
        card.add(Styles.createLabel(mercenary.ownerName, Style.Fonts.Klepto_Shadow, 14, yours ? "yellow" : "white"));
        card.row();
        UnitView unit = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
        unit.setUnitData(ClientNetworkStateConverter.getHero(mercenary.heroData), null);
        card.add(unit).size(UIHelper.dp(60));
        if (yours) {
            card.row();
            card.add(Styles.createCountdownLabel(mercenary.postTime + MercenaryHelper.POST_DURATION, Style.Fonts.Klepto_Shadow, 14, "green"));
        }
        return card;
    }
}
