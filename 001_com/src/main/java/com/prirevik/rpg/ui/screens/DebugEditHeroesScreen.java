/*
 * Provides a debug screen that gathers hero-editing options into one DebugEditHeroes object and
 * applies them to the current user. The left panel's rarity, legendary, level, stars, skills,
 * gear, enchant and rune controls write straight into the shared config as they change. The right
 * panel offers a grid of hero types and two bulk buttons. Each action sets one selector on config,
 * applies it locally through ClientDebugActionHelper.editHeroes, sends the same object over the
 * network, then restores the selector so it does not carry into the next action. Level and stars
 * are typed into one shared prompt overlay opened by showTextInput and closed by hideTextInput.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.network.messages.DebugEditHeroes;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tools.HeroGrouping;
import com.prirevik.rpg.tools.SelectPopup;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.SuperImage;
import com.prirevik.rpg.ui.widgets.ToggleButton;
import com.prirevik.rpg.ui.widgets.custom.TextInputPrompt;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class DebugEditHeroesScreen extends BaseTitleScreen {

    /**
     * Built and added to rootStack in createUI, so showTextInput and hideTextInput need createUI
     * to have run first or this is still null.
     */
    private Container<TextInputPrompt> textInputContainer;

    /**
     * One instance shared by every control and action; whatever its fields hold at click time is
     * exactly what is applied and sent.
     */
    private DebugEditHeroes config = new DebugEditHeroes();

    public DebugEditHeroesScreen() {
        super("DebugEditHeroesScreen", "Edit Heroes");
        // Defaults to the last constant in Rarity's declaration order.
        config.rarity = Rarity.values()[Rarity.values().length - 1];
        config.level = UnitStats.getMaxHeroLevel();
        config.stars = 5;
        config.legendary = true;
        config.maxSkills = true;
        config.maxGear = true;
        config.maxEnchant = true;
        config.randomRunes = true;
        // The bulk flags start off and the unit type starts at DEFAULT; each action method turns
        // on its own selector only for the duration of its apply and send.
        config.removeAllHeroes = false;
        config.giveAllHeroes = false;
        config.selectedUnitType = UnitType.DEFAULT;
    }

    @Override
    public void createUI() {
        super.createUI();

        // Kept final so the popup callback can rewrite its text after a new rarity is picked.
        final DFTextButton rarityButton = Styles.createTextButton(skin, "Rarity: " + DisplayStringUtil.getRarityName(config.rarity),
                14, ButtonColor.BLUE);
        rarityButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The option list is rebuilt on every click and holds whatever Rarity.valuesCached
                // returns.
                Array<Rarity> rarities = new Array<Rarity>();
                rarities.addAll(Rarity.valuesCached());
                new SelectPopup<Rarity>("Select Rarity", rarities, new HeroGrouping.SelectPopupListener<Rarity>() {
                    @Override
                    public void onSelected(Rarity rarity) {
                        config.rarity = rarity;
                        rarityButton.setText("Rarity: " + DisplayStringUtil.getRarityName(config.rarity));
                    }
                }).show();
            }
        });

        Label legendLabel = Styles.createLabel("Legendary:", Style.Fonts.Klepto_Shadow, 14);
        ToggleButton legendToggle = new ToggleButton(skin, config.legendary);
        legendToggle.setToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                config.legendary = on;
            }
        });

        Table rarityRow = new Table();
        {
            Table rightTable = new Table();
            // The gem is sized to the label's preferred height so it matches the line of text
            // beside it.
            rightTable.add(new Image(skin.getDrawable("base/units/hero_rarity_legendary_gem"), Scaling.fit)).size(legendLabel.getPrefHeight()).expandX().right();
            rightTable.add(legendLabel).expandX().left();
            rightTable.row();
            rightTable.add(legendToggle).colspan(2);

            // Bottom-aligned so the button lines up with the lower, toggle row of the right-hand
            // table.
            rarityRow.add(rarityButton).expandY().bottom();
            rarityRow.add(rightTable).padLeft(UIHelper.dp(5));
        }

        Label levelTitle = Styles.createLabel("Level:", Style.Fonts.Klepto_Shadow, 14);
        Stack levelStack = new Stack();
        levelStack.add(new Image(skin.getDrawable("base/chat/chat_textfield_patch")));
        final Label levelValue = Styles.createLabel(String.valueOf(config.level), Style.Fonts.Swanse_Shadow, 14);
        {
            Table levelTable = new Table();
            levelTable.add(levelValue).expand();
            levelStack.add(levelTable);
            levelStack.setTouchable(Touchable.enabled);
            levelStack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent e) {
                    // Max length 3 limits entry to three characters, e.g. "120".
                    showTextInput(config.level.toString(), 3, new TextInputPrompt.TextInputListener() {

                        @Override
                        public void result(boolean responded, String text) {
                            // The prompt closes before parsing, so it closes even when the text is
                            // rejected; input that does not parse, such as "" or "ab", leaves
                            // config.level and the label unchanged.
                            try {
                                hideTextInput();
                                config.level = Integer.parseInt(text);
                                levelValue.setText(String.valueOf(config.level));
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                    });
                }
            });
        }

        Label starTitle = Styles.createLabel("Stars:", Style.Fonts.Klepto_Shadow, 14);
        Stack starStack = new Stack();
        starStack.add(new Image(skin.getDrawable("base/chat/chat_textfield_patch")));
        final Label starValue = Styles.createLabel(String.valueOf(config.stars), Style.Fonts.Swanse_Shadow, 14);
        {
            Table levelTable = new Table();
            levelTable.add(starValue).expand();
            starStack.add(levelTable);
            starStack.setTouchable(Touchable.enabled);
            starStack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent e) {
                    // Same prompt flow as level, also capped at three characters; bad input leaves
                    // config.stars and the label as they were.
                    showTextInput(config.stars.toString(), 3, new TextInputPrompt.TextInputListener() {

                        @Override
                        public void result(boolean responded, String text) {
                            try {
                                hideTextInput();
                                config.stars = Integer.parseInt(text);
                                starValue.setText(String.valueOf(config.stars));
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                    });
                }
            });
        }

        Label maxSkillsLabel = Styles.createLabel("Max Skills:", Style.Fonts.Klepto_Shadow, 14);
        ToggleButton maxSkillsToggle = new ToggleButton(skin, config.maxSkills);
        maxSkillsToggle.setToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                config.maxSkills = on;
            }
        });

        Label maxGearLabel = Styles.createLabel("Max Gear:", Style.Fonts.Klepto_Shadow, 14);
        ToggleButton maxGearToggle = new ToggleButton(skin, config.maxGear);
        maxGearToggle.setToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                config.maxGear = on;
            }
        });

        Label maxEnchantLabel = Styles.createLabel("Max Enchant:", Style.Fonts.Klepto_Shadow, 14);
        ToggleButton maxEnchantToggle = new ToggleButton(skin, config.maxEnchant);
        maxEnchantToggle.setToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                config.maxEnchant = on;
            }
        });

        Label randomRunesLabel = Styles.createLabel("Random Runes:", Style.Fonts.Klepto_Shadow, 14);
        ToggleButton randomRunesToggle = new ToggleButton(skin, config.randomRunes);
        randomRunesToggle.setToggleListener(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                config.randomRunes = on;
            }
        });

        Table settingsTable = new Table();
        settingsTable.pad(UIHelper.dp(5));
        settingsTable.add(rarityRow).expandX().colspan(2);
        settingsTable.row();
        settingsTable.add(levelTitle).expandX().left();
        settingsTable.add(levelStack).right();
        settingsTable.row();
        settingsTable.add(starTitle).expandX().left();
        settingsTable.add(starStack).right();
        settingsTable.row();
        settingsTable.add(maxSkillsLabel).expandX().left();
        settingsTable.add(maxSkillsToggle).right();
        settingsTable.row();
        settingsTable.add(maxGearLabel).expandX().left();
        settingsTable.add(maxGearToggle).right();
        settingsTable.row();
        settingsTable.add(maxEnchantLabel).expandX().left();
        settingsTable.add(maxEnchantToggle).right();
        settingsTable.row();
        settingsTable.add(randomRunesLabel).expandX().left();
        settingsTable.add(randomRunesToggle).right();
        settingsTable.row();
        // Empty cell that takes the leftover height so the setting rows stay packed at the top.
        settingsTable.add().expandY().colspan(2);
        ScrollPane settingsScroll = new ScrollPane(settingsTable);
        // Only vertical scrolling is allowed, so the settings column never scrolls sideways.
        settingsScroll.setScrollingDisabled(true, false);

        // Show settings
        Stack statsStack = new Stack();
        // Translucent black backdrop (60% alpha) drawn under the settings.
        statsStack.add(Styles.colorImage(skin, 0, 0, 0, 0.6f, false));
        statsStack.add(settingsScroll);

        // Give heroes
        Table heroesTable = new Table();
        {
            // Show hero grid
            Table heroGrid = new Table();
            int columnCount = 6;
            // Divides the width left after the settings panel and a 10dp gap among six columns;
            // e.g. a 1000px-wide screen with a 300px settings panel and 10px gap gives (1000 - 300
            // - 10) / 6 = 115px per cell.
            float cellSize = (UIHelper.pw(100) - statsStack.getPrefWidth() - UIHelper.dp(10)) / columnCount;
            for (final UnitType type : UnitType.valuesCached()) {
                // Only hero types other than DEFAULT get a tile.
                if (type != UnitType.DEFAULT && UnitStats.isHero(type)) {
                    // A new row starts whenever the tile count is a multiple of six, e.g. after
                    // six tiles the seventh goes on row two.
                    if (heroGrid.getChildren().size % columnCount == 0) {
                        heroGrid.row();
                    }
                    UnitView unitView = new UnitView(skin);
                    unitView.setUnitType(type, null);
                    unitView.setPressAnimationEnabled(true);
                    unitView.addListener(new ButtonClickListener() {
                        @Override
                        public void onClicked(InputEvent event) {
                            // Each listener captures its own loop variable, so a tile always gives
                            // the type it shows.
                            giveHeroOfType(type);
                        }
                    });
                    heroGrid.add(unitView).size(cellSize);
                }
            }
            Table giveHeroTable = new Table();
            giveHeroTable.add(Styles.createLabel("Tap to give Single Type:", Style.Fonts.Klepto_Shadow, 16)).expandX();
            giveHeroTable.row();
            giveHeroTable.add(heroGrid).expand().fill();
            ScrollPane heroGridScroll = new ScrollPane(giveHeroTable);
            heroGridScroll.setScrollingDisabled(true, false);

            // Show starting hero controls
            Button removeHeroesButton = Styles.createTextButton(skin, "Set Starting Heroes", 14, ButtonColor.RED);
            removeHeroesButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    removeAllHeroes();
                }
            });
            Button giveHeroesButton = Styles.createTextButton(skin, "Give All Available Heroes", 14, ButtonColor.GREEN);
            giveHeroesButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    giveAllHeroes();
                }
            });

            heroesTable.add(heroGridScroll).expand().fill().colspan(2).padBottom(UIHelper.dp(5));
            heroesTable.row();
            heroesTable.add(removeHeroesButton).expandX();
            heroesTable.add(giveHeroesButton).expandX();
        }

        SuperImage divider = new SuperImage(skin.getDrawable("base/textures/divider"));
        divider.setMirrorY(true);

        // The minimum width keeps the settings panel at the preferred width that the cell size
        // calculation above subtracted.
        content.add(statsStack).expandY().fillY().minWidth(statsStack.getPrefWidth());
        content.add(divider).expandY().fillY();
        content.add(heroesTable).expand().fill().pad(UIHelper.dp(5));

        textInputContainer = new Container<TextInputPrompt>(new TextInputPrompt(skin));
        // Anchors the prompt across the top, just under the header.
        textInputContainer.fillX().top().padTop(HEADER_HEIGHT * 0.9f);
        textInputContainer.setVisible(false);
        textInputContainer.setTouchable(Touchable.enabled);
        // Consumes clicks on the prompt area
        textInputContainer.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent e) {
            }
        });
        // Added to rootStack rather than content so it overlays the whole screen when visible.
        rootStack.add(textInputContainer);
    }

    /**
     * Sends the full current configuration with giveAllHeroes on; the flag is cleared afterwards
     * whether or not the call succeeded, because the error is caught here.
     */
    private void giveAllHeroes() {
        config.giveAllHeroes = true;
        try {
            // The local apply runs first; if it throws ClientErrorCodeException the message is
            // never sent and only an error notification appears.
            ClientDebugActionHelper.editHeroes(RPG.app.getYourUser(), config);
            RPG.app.getNetworkProvider().sendMessage(config);
            showInfoNotif("Successfully gave all heroes using configuration");
        } catch (ClientErrorCodeException err) {
            showErrorNotif(err.getErrorCode());
        }
        config.giveAllHeroes = false;
    }

    /**
     * Same apply, send and reset pattern as giveAllHeroes, using the removeAllHeroes flag.
     */
    private void removeAllHeroes() {
        config.removeAllHeroes = true;
        try {
            ClientDebugActionHelper.editHeroes(RPG.app.getYourUser(), config);
            RPG.app.getNetworkProvider().sendMessage(config);
            showInfoNotif("Reset heroes to starting heroes");
        } catch (ClientErrorCodeException err) {
            showErrorNotif(err.getErrorCode());
        }
        config.removeAllHeroes = false;
    }

    /**
     * Sends the current settings for just this type, then sets the type back to DEFAULT so later
     * bulk actions are not tied to it.
     */
    private void giveHeroOfType(UnitType type) {
        config.selectedUnitType = type;
        try {
            ClientDebugActionHelper.editHeroes(RPG.app.getYourUser(), config);
            RPG.app.getNetworkProvider().sendMessage(config);
            showInfoNotif("Successfully edited " + DisplayStringUtil.getUnitString(type));
        } catch (ClientErrorCodeException err) {
            showErrorNotif(err.getErrorCode());
        }
        config.selectedUnitType = UnitType.DEFAULT;
    }

    /**
     * Reuses the single prompt, replacing its listener on each call, so only the most recently
     * opened field receives the result.
     */
    private void showTextInput(String initialValue, int maxLength, TextInputPrompt.TextInputListener listener) {
        TextInputPrompt actor = textInputContainer.getActor();
        actor.setText(initialValue);
        actor.getKeyboardFocus();
        actor.setMaxLength(maxLength);
        actor.setTextInputListener(listener);
        textInputContainer.setVisible(true);
        com.badlogic.gdx.Gdx.input.setOnscreenKeyboardVisible(true);
    }

    /**
     * Clears the stage's keyboard focus and hides the on-screen keyboard so typing does not keep
     * reaching the hidden prompt.
     */
    private void hideTextInput() {
        textInputContainer.setVisible(false);
        RPG.app.getStage().setKeyboardFocus(null);
        com.badlogic.gdx.Gdx.input.setOnscreenKeyboardVisible(false);
    }
}
