package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.tools.CombatSimulatorScreen;
import com.prirevik.rpg.tools.RandomCombatScreen;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.SaveRestoreUserWindow;
import com.prirevik.rpg.ui.prompts.ViewUIAnimationsWindow;
import com.prirevik.rpg.util.UIHelper;

/**
 * The developer menu ("debug" destination): opens the debug screens and tools, and sends the debug
 * commands of {@link ClientDebugActionHelper}.
 */
public class DebugScreen extends BaseTitleScreen {

    private static final int COLUMNS = 3;

    private Table buttons;

    public DebugScreen() {
        super("DebugScreen", "Debug");
    }

    @Override
    public void createUI() {
        super.createUI();
        buttons = new Table();
        buttons.defaults().pad(UIHelper.dp(5)).minWidth(UIHelper.pw(25)).height(UIHelper.dp(40));

        addButton("Give Hero (Rarity)", new Runnable() {
            public void run() {
                screenManager.pushScreen(new DebugGiveHeroScreen(DebugGiveHeroScreen.Mode.RARITY));
            }
        });
        addButton("Give Hero (Level)", new Runnable() {
            public void run() {
                screenManager.pushScreen(new DebugGiveHeroScreen(DebugGiveHeroScreen.Mode.LEVEL));
            }
        });
        addButton("Edit Heroes", new Runnable() {
            public void run() {
                screenManager.pushScreen(new DebugEditHeroesScreen());
            }
        });
        addButton("Complete Campaign", new Runnable() {
            public void run() {
                screenManager.pushScreen(new DebugCompleteCampaignScreen());
            }
        });
        addButton("Boss Battles", new Runnable() {
            public void run() {
                screenManager.pushScreen(new DebugBossBattleEntryScreen(SpecialEventsHelper.getBossBattles()));
            }
        });
        addButton("Combat Simulator", new Runnable() {
            public void run() {
                screenManager.pushScreen(new CombatSimulatorScreen());
            }
        });
        addButton("Random Combat", new Runnable() {
            public void run() {
                screenManager.pushScreen(new RandomCombatScreen());
            }
        });
        addButton("View UI Animations", new Runnable() {
            public void run() {
                new ViewUIAnimationsWindow().show();
            }
        });
        addButton("Save/Restore User", new Runnable() {
            public void run() {
                new SaveRestoreUserWindow().show();
            }
        });
        addButton("Max Heroes", new Runnable() {
            public void run() {
                ClientDebugActionHelper.giveMaxHeroes();
            }
        });
        addButton("+100000 Gold", new Runnable() {
            public void run() {
                ClientDebugActionHelper.giveResource(ResourceType.GOLD, 100000);
            }
        });
        addButton("+10000 Diamonds", new Runnable() {
            public void run() {
                ClientDebugActionHelper.giveResource(ResourceType.DIAMONDS, 10000);
            }
        });
        addButton("+10 Random Runes", new Runnable() {
            public void run() {
                ClientDebugActionHelper.giveRandomRunes(10);
            }
        });
        addButton("Open All Modes", new Runnable() {
            public void run() {
                ClientDebugActionHelper.openAllModes();
            }
        });
        addButton("Team Level +1", new Runnable() {
            public void run() {
                ClientDebugActionHelper.setTeamLevel(RPG.app.getYourUser().getTeamLevel() + 1);
            }
        });
        addButton("VIP Level +1", new Runnable() {
            public void run() {
                ClientDebugActionHelper.setVipLevel(RPG.app.getYourUser().getVIPLevel() + 1);
            }
        });
        addButton("Test Mail", new Runnable() {
            public void run() {
                ClientDebugActionHelper.sendTestUserMailMsg();
            }
        });
        addButton("Test Global Mail", new Runnable() {
            public void run() {
                ClientDebugActionHelper.sendTestGlobalMailMsg();
            }
        });

        ScrollPane scroll = new ScrollPane(buttons);
        scroll.setScrollingDisabled(true, false);
        content.add(scroll).expand().fill().pad(UIHelper.dp(10));
    }

    private void addButton(final String text, final Runnable action) {
        DFTextButton button = Styles.createTextButton(skin, text, 14, ButtonColor.BLUE);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showInfoNotif(text);
                action.run();
            }
        });
        if (buttons.getCells().size > 0 && buttons.getCells().size % COLUMNS == 0) {
            buttons.row();
        }
        buttons.add(button);
    }
}
