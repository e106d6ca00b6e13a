/*
 * Builds a window titled "View Animations" with a grid of buttons, each of which opens one result,
 * promotion or level-up window filled with sample or randomly rolled data. createUI runs from the
 * constructor after the BorderedWindow super call, so the inherited skin and scrollContent are
 * already set when the buttons are built and laid out. Each button handler hides this window and
 * then shows its target window. Most targets get a shared hide listener: when the target closes,
 * it waits 1f, pushes a DebugScreen and opens a new instance of this window, so each viewing
 * starts from a freshly built copy.
 */
package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.screens.DebugScreen;
import com.prirevik.rpg.ui.war.WarFightFailureWindow;
import com.prirevik.rpg.ui.war.WarFightVictoryWindow;
import com.prirevik.rpg.ui.widgets.ArenaPromotionWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;
import com.prirevik.rpg.ui.widgets.ExpeditionVictoryWindow;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;
import com.prirevik.rpg.ui.widgets.TeamLevelUpWindow;
import com.prirevik.rpg.ui.widgets.TempleVictoryWindow;
import com.prirevik.rpg.ui.widgets.VIPLevelUpWindow;
import com.prirevik.rpg.ui.widgets.custom.EvolveOutcomePrompt;
import com.prirevik.rpg.ui.widgets.custom.PromoteOutcomePrompt;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;

public class ViewUIAnimationsWindow extends BorderedWindow {

    public ViewUIAnimationsWindow() {
        super("View Animations");
        createUI();
    }

    /**
     * Every handler follows the same steps: build inputs, create the target window, optionally
     * attach closeListener, hide this window, then show the target. The button order in the
     * scrollContent calls at the end sets the grid layout, not the order in which the handlers are
     * declared.
     */
    private void createUI() {
        // Shared by every handler through closeListener. The window that ran the handler is not
        // shown again; a new ViewUIAnimationsWindow is constructed and shown instead.
        final Runnable reloadAction = new Runnable() {
            @Override
            public void run() {
                // The task is scheduled with a 1f delay instead of running straight from the hide
                // callback, so the closing window can finish hiding before the screen changes.
                UIHelper.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Reopen it
                        RPG.app.getScreenManager().pushScreen(new DebugScreen());
                        // Creating the new window is posted to the next pass of the application
                        // loop, so it is built and shown only after the DebugScreen push has taken
                        // effect.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                new ViewUIAnimationsWindow().show();
                            }
                        });
                    }
                }, 1f);
            }
        };
        // Targets that get this listener return to a new copy of this window when closed. The
        // Defeat and BossPit Defeat handlers never attach it, so closing those windows leaves no
        // way back to this window.
        final BaseModalWindow.HideListener closeListener = new BaseModalWindow.HideListener() {
            @Override
            public void hidden() {
                reloadAction.run();
            }
        };
        DFTextButton showCryptButton = button("Crypt Victory");
        showCryptButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {            	
            	GameMode gameMode = GameMode.CRYPT;
                // All inputs are empty. There are no drops, no units to draw, no opposing waves
                // and no damaged units, and the same empty map is passed in both map slots. Only
                // the fixed numbers 500, 0, 0, 0 and 1 and the two flags differ from defaults.
                HashSet<RewardDrop> dropRewards = new HashSet();
                Array<Unit> unitsToDraw = new Array();
                Array<Array<UnitData>> opposingUnitData = new Array();
                ObjectFloatMap<UnitData> damagedUnits = new ObjectFloatMap();
                BattleStats battleStats = new BattleStats();
                CryptVictoryWindow loot = new CryptVictoryWindow(gameMode, dropRewards, 500, 0, unitsToDraw, 0, opposingUnitData, 0, damagedUnits, damagedUnits, 1, true, false, battleStats, null);
                loot.setHideListener(closeListener);

                hide();
                loot.show();
            }
        });

        DFTextButton showCampaignButton = button("Campaign Victory");
        showCampaignButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Four sample drops are rolled. MathUtils.random(3) returns an int from 0 to 3
                // inclusive, so a drop can have quantity 0. The item comes from ItemStats.rollItem
                // with a rarity picked from WHITE, GREEN or BLUE, content R1, and the GEAR, REEL
                // and SHARD categories.
                Collection<RewardDrop> drops = new LinkedList<RewardDrop>();
                for (int i = 0; i < 4; i++) {
                    RewardDrop drop = new RewardDrop();
                    drop.quantity = MathUtils.random(3);
                    drop.itemType = (ItemStats.rollItem(RandomHolder.getInstance().pickFromList(Arrays.asList(
                            Rarity.WHITE, Rarity.GREEN, Rarity.BLUE)), RandomHolder.getInstance(), ContentUpdate.R1, ItemCategory.GEAR, ItemCategory.REEL, ItemCategory.SHARD));
                    drops.add(drop);
                }

                Array<Unit> units = new Array<Unit>();
                Array<UnitData> unitData = new Array<UnitData>();
                // One new Unit is created for each hero type in the player's NORMAL_CAMPAIGN
                // lineup. The unit's data is also collected into unitData, so the drawn units and
                // the listed data refer to the same hero objects.
                for (UnitType heroType : RPG.app.getYourUser().getHeroLineup(HeroLineupType.NORMAL_CAMPAIGN).heroes) {
                    Unit unit = new Unit();
                    unit.setData(RPG.app.getYourUser().getHero(heroType));
                    units.add(unit);
                    unitData.add(unit.getData());
                }
                // Our heros
                Array<Array<UnitData>> opposingUnitData = new Array<Array<UnitData>>();
                // The player's own hero data is added as the single opposing wave, so the window
                // shows the player's team on the opposing side too.
                opposingUnitData.add(unitData);

                BattleStats battleStats = new BattleStats();
                
                // The wave index is opposingUnitData.size - 1. With exactly one wave added above
                // this is 1 - 1 = 0, which selects the only wave.
                LootBattleVictoryWindow loot = new LootBattleVictoryWindow(GameMode.CAMPAIGN, drops, 1000, 10, units, 350, opposingUnitData, opposingUnitData.size - 1, new ObjectFloatMap<UnitData>(), new ObjectFloatMap<UnitData>(), 2, true, true, battleStats, null);
                loot.setHideListener(closeListener);

                hide();
                loot.show();
            }
        });

        DFTextButton showExpeditionButton = button("Expedition Victory");
        showExpeditionButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Drops are rolled the same way as in the campaign handler: four entries, quantity
                // 0 to 3, rarity WHITE, GREEN or BLUE.
                Collection<RewardDrop> drops = new LinkedList<RewardDrop>();
                for (int i = 0; i < 4; i++) {
                    RewardDrop drop = new RewardDrop();
                    drop.quantity = MathUtils.random(3);
                    drop.itemType = (ItemStats.rollItem(RandomHolder.getInstance().pickFromList(Arrays.asList(
                            Rarity.WHITE, Rarity.GREEN, Rarity.BLUE)), RandomHolder.getInstance(), ContentUpdate.R1, ItemCategory.GEAR, ItemCategory.REEL, ItemCategory.SHARD));
                    drops.add(drop);
                }

                Array<Unit> units = new Array<Unit>();
                // Only Unit objects are built here. No data list is kept, because the expedition
                // window gets an empty opposing-wave array with index 0.
                for (UnitType heroType : RPG.app.getYourUser().getHeroLineup(HeroLineupType.NORMAL_CAMPAIGN).heroes) {
                    Unit unit = new Unit();
                    unit.setData(RPG.app.getYourUser().getHero(heroType));
                    units.add(unit);
                }
                BattleStats battleStats = new BattleStats();
                // The first argument is null instead of a GameMode. The extra 50000 sits between
                // the two boolean flags and the BattleStats argument, which the other victory
                // windows do not take.
                ExpeditionVictoryWindow loot = new ExpeditionVictoryWindow(null, drops, 1000, 10, units, 350, new Array<Array<UnitData>>(), 0, new ObjectFloatMap<UnitData>(), new ObjectFloatMap<UnitData>(), 2, true, true, 50000, battleStats);
                loot.setHideListener(closeListener);
                hide();
                loot.show();
            }
        });

        DFTextButton showHeroUpButton = button("Promote Hero");
        showHeroUpButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {

                // The promote sound is started before the prompt is built and shown, so it plays
                // regardless of how the prompt animates.
                RPG.app.getSoundManager().playSound(Sounds.hero_promote_sequence.getAsset());

                // The outcome data is a default-constructed PromoteOutcomeData with no fields set.
                HeroHelper.PromoteOutcomeData outcomeData = new HeroHelper.PromoteOutcomeData();

                // The hero shown is a new, unsaved UnitData: POLEMASTER at level 1, ORANGE rarity,
                // 2 stars, and all four POLEMASTER skills at level 0. It is independent of the
                // player's roster.
                UnitData finalData = new UnitData();
                finalData.setType(UnitType.POLEMASTER);
                finalData.setLevel(1);
                finalData.setRarity(Rarity.ORANGE);
                finalData.setStars(2);
                finalData.setSkillLevel(SkillType.POLEMASTER_1, 0);
                finalData.setSkillLevel(SkillType.POLEMASTER_2, 0);
                finalData.setSkillLevel(SkillType.POLEMASTER_3, 0);
                finalData.setSkillLevel(SkillType.POLEMASTER_4, 0);

                PromoteOutcomePrompt heroWindow = new PromoteOutcomePrompt(finalData, outcomeData);
                heroWindow.setHideListener(closeListener);

                hide();
                heroWindow.show();
            }
        });

        DFTextButton showHeroEvolveButton = button("Evolve Hero");
        showHeroEvolveButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {

                RPG.app.getSoundManager().playSound(Sounds.hero_evolve_sequence.getAsset());

                // Unlike the promote case, the evolve prompt gets the player's own DRAGON_LADY
                // data, so what it shows depends on that stored hero.
                UnitData finalData = RPG.app.getYourUser().getHero(UnitType.DRAGON_LADY);


                BaseModalWindow evolveWindow = new EvolveOutcomePrompt(finalData);
                evolveWindow.setHideListener(closeListener);

                hide();
                evolveWindow.show();
            }
        });

        DFTextButton showNewHeroButton = button("New Hero");
        showNewHeroButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Every hero type is collected from UnitType.valuesCached() using
                // UnitStats.isHero. One is then picked with nextInt(heroes.size()), an index from
                // 0 to size - 1. For example, with 30 hero types any index from 0 to 29 can come
                // up.
                List<UnitType> heroes = new ArrayList<UnitType>();
                for (UnitType type : UnitType.valuesCached()) {
                	if (UnitStats.isHero(type)) {
                		heroes.add(type);
                	}
                }
                UnitType newHeroType = heroes.get(RandomHolder.getInstance().nextInt(heroes.size()));
                // The window is created with the skin, the chosen type, an empty string and the
                // new-hero sound. The value returned by show() is what gets the hide listener and
                // the second show call.
                BaseModalWindow window = new NewHeroWindow(skin, newHeroType, "", Sounds.got_a_new_hero).show();
                window.setHideListener(closeListener);

                hide();
                window.show();
            }
        });

        DFTextButton showDefeatButton = button("Defeat");
        showDefeatButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The defeat handler rolls four drops the same way as the victory handlers, but
                // the failure window constructed below is never given them.
                Collection<RewardDrop> drops = new LinkedList<RewardDrop>();
                for (int i = 0; i < 4; i++) {
                    RewardDrop drop = new RewardDrop();
                    drop.quantity = MathUtils.random(3);
                    drop.itemType = (ItemStats.rollItem(RandomHolder.getInstance().pickFromList(Arrays.asList(
                            Rarity.WHITE, Rarity.GREEN, Rarity.BLUE)), RandomHolder.getInstance(), ContentUpdate.R1, ItemCategory.GEAR, ItemCategory.REEL, ItemCategory.SHARD));
                    drops.add(drop);
                }

                Array<Unit> units = new Array<Unit>();
                Array<UnitData> unitData = new Array<UnitData>();
                // Units and unitData are built from the NORMAL_CAMPAIGN lineup exactly as in the
                // campaign case. The single opposing wave is again the player's own heroes,
                // selected with index size - 1 = 0.
                for (UnitType heroType : RPG.app.getYourUser().getHeroLineup(HeroLineupType.NORMAL_CAMPAIGN).heroes) {
                    Unit unit = new Unit();
                    unit.setData(RPG.app.getYourUser().getHero(heroType));
                    units.add(unit);
                    unitData.add(unit.getData());
                }
                // Our heros
                Array<Array<UnitData>> opposingUnitData = new Array<Array<UnitData>>();
                opposingUnitData.add(unitData);
                ObjectFloatMap<UnitData> damagedUnits = new ObjectFloatMap<UnitData>();
                // A coin flip decides whether the failure window gets a chest value of 500000 or
                // 0, so repeated views show both cases.
                int chestVal = RandomUtils.nextBoolean()? 500000 : 0;
                
                BattleStats battleStats = new BattleStats();
                
                // No hide listener is attached, so closing this window does not schedule the
                // reopen of the animation window.
                CampaignFailureWindow loot = new CampaignFailureWindow(units, opposingUnitData, opposingUnitData.size - 1, damagedUnits, damagedUnits, chestVal, battleStats, null);
                hide();
                loot.show();
            }
        });
        
        DFTextButton bossButton = button("BossPit Defeat");
        bossButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Drops are rolled here too but are not passed to the BossPit window.
                Collection<RewardDrop> drops = new LinkedList<RewardDrop>();
                for (int i = 0; i < 4; i++) {
                    RewardDrop drop = new RewardDrop();
                    drop.quantity = MathUtils.random(3);
                    drop.itemType = (ItemStats.rollItem(RandomHolder.getInstance().pickFromList(Arrays.asList(
                            Rarity.WHITE, Rarity.GREEN, Rarity.BLUE)), RandomHolder.getInstance(), ContentUpdate.R1, ItemCategory.GEAR, ItemCategory.REEL, ItemCategory.SHARD));
                    drops.add(drop);
                }

                Array<Unit> units = new Array<Unit>();
                for (UnitType heroType : RPG.app.getYourUser().getHeroLineup(HeroLineupType.NORMAL_CAMPAIGN).heroes) {
                    Unit unit = new Unit();
                    unit.setData(RPG.app.getYourUser().getHero(heroType));
                    units.add(unit);
                }
                Array<Array<UnitData>> opposingUnitData = new Array<Array<UnitData>>();
                ObjectFloatMap<UnitData> damagedUnits = new ObjectFloatMap<UnitData>();
                BattleStats battleStats = new BattleStats();
                // The window is built for NPC_EVIL_WIZARD with the player's lineup units, no
                // opposing waves at index 0, and the same empty map in both map slots. Like the
                // Defeat case, it gets no hide listener.
                BossPitFailureWindow loot = new BossPitFailureWindow(UnitType.NPC_EVIL_WIZARD, 0, units, opposingUnitData, 0, damagedUnits, damagedUnits, battleStats);
                hide();
                loot.show();
            }
        });

        DFTextButton showVipPromoteButton = button("VIP promote");
        showVipPromoteButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // show() is called in the same expression as construction, and its result is what
                // gets the listener and a second show call after this window hides.
                BaseModalWindow window = new VIPLevelUpWindow().show();
                window.setHideListener(closeListener);

                hide();
                window.show();
            }
        });

        DFTextButton showFactionPromoteButton = button("Team Level Up");
        showFactionPromoteButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The team level passed to the level-up window is fixed at 5.
                BaseModalWindow window = new TeamLevelUpWindow(5).show();
                window.setHideListener(closeListener);

                hide();
                window.show();
            }
        });

        DFTextButton showArenaPromoteButton = button("Arena Promotion");
        showArenaPromoteButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The promotion is shown for the PLATINUM tier and COLISEUM arena type with a
                // fixed value of 5.
                BaseModalWindow window = new ArenaPromotionWindow(ArenaTier.PLATINUM, 5, ArenaType.COLISEUM).show();
                window.setHideListener(closeListener);

                hide();
                window.show();
            }
        });

        DFTextButton showTempleVictoryButton = button("Temple Victory");
        showTempleVictoryButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                Array<Unit> units = new Array<Unit>();
                // Five Unit objects are created, all sharing the player's one DRAGON_LADY
                // UnitData. This fills the team without reading the lineup.
                for (int i = 0; i < 5; i++) {
                    Unit unit = new Unit();
                    unit.setData(RPG.app.getYourUser().getHero(UnitType.DRAGON_LADY));
                    units.add(unit);
                }

                Array<Array<UnitData>> opposingUnitData = new Array<Array<UnitData>>();
                // One empty wave is added so that wave index 0, passed to the window below, refers
                // to an existing entry.
                opposingUnitData.add(new Array<UnitData>());
                ObjectFloatMap<UnitData> damagedUnits = new ObjectFloatMap<UnitData>();
                ObjectFloatMap<UnitData> deadUnits = new ObjectFloatMap<UnitData>();

                BattleStats battleStats = new BattleStats();
                // Separate empty maps are used for damaged and dead units here. The last two
                // arguments are false and null.
                TempleVictoryWindow victoryWindow = new TempleVictoryWindow(50, 10000, units, 50, opposingUnitData, 0, damagedUnits, deadUnits, battleStats, false, null);
                victoryWindow.setHideListener(closeListener);

                hide();
                victoryWindow.show();
            }
        });
        
        DFTextButton showGuildWarFightWinButton = button("War Fight Win");
        showGuildWarFightWinButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                Array<Unit> units = new Array<Unit>();
                Array<Array<UnitData>> opposingUnitData = new Array<Array<UnitData>>();
                ObjectFloatMap<UnitData> damagedUnits = new ObjectFloatMap<UnitData>();
                ObjectFloatMap<UnitData> deadUnits = new ObjectFloatMap<UnitData>();
                
                WarOpponentInfo opponent = new WarOpponentInfo();
                // Three opponent lineups are built for i = 0, 1 and 2, each with points from
                // WarHelper.getBattlePointValue(i, 1, 1). The test i <= 1 marks lineups 0 and 1 as
                // defeated and lineup 2 as standing. Every lineup gets the placeholder name
                // "Player Name" as defeatedBy, even the one left standing.
                for (int i = 0; i < 3; i++) {
                	WarLineupData lineup = new WarLineupData();
                	lineup.points = WarHelper.getBattlePointValue(i, 1, 1);
                	lineup.defeated = i <= 1;
                	lineup.defeatedBy = "Player Name";
                	opponent.lineups.add(lineup);
                }

                BattleStats battleStats = new BattleStats();
                // Wave index 1 is passed although opposingUnitData is empty. The opponent with two
                // of its three lineups defeated is passed alongside a 1.
                WarFightVictoryWindow victoryWindow = new WarFightVictoryWindow(500, units, 50, opposingUnitData, 1, damagedUnits, deadUnits, opponent, 1, battleStats);
                victoryWindow.setHideListener(closeListener);

                hide();
                victoryWindow.show();
            }
        });
        
        DFTextButton showGuildWarFightLoseButton = button("War Fight Lose");
        showGuildWarFightLoseButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                Array<Unit> units = new Array<Unit>();
                Array<Array<UnitData>> opposingUnitData = new Array<Array<UnitData>>();
                ObjectFloatMap<UnitData> damagedUnits = new ObjectFloatMap<UnitData>();
                ObjectFloatMap<UnitData> deadUnits = new ObjectFloatMap<UnitData>();
                
                WarOpponentInfo opponent = new WarOpponentInfo();
                // Same three lineups as the win case, but i == 0 marks only lineup 0 as defeated,
                // leaving lineups 1 and 2 standing.
                for (int i = 0; i < 3; i++) {
                	WarLineupData lineup = new WarLineupData();
                	lineup.points = WarHelper.getBattlePointValue(i, 1, 1);
                	lineup.defeated = i == 0;
                	lineup.defeatedBy = "Player Name";
                	opponent.lineups.add(lineup);
                }

                BattleStats battleStats = new BattleStats();
                // The failure window gets the same empty units and maps, wave index 1, the
                // opponent with one of three lineups defeated, and 0 in the slot where the win
                // case passes 1.
                WarFightFailureWindow victoryWindow = new WarFightFailureWindow(units, opposingUnitData, 1, damagedUnits, deadUnits, opponent, 0, battleStats);
                victoryWindow.setHideListener(closeListener);

                hide();
                victoryWindow.show();
            }
        });
        
        DFTextButton showBossBattleNextLevelButton = button("Boss Battle Next Level");
        showBossBattleNextLevelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
            	// Built directly from the skin with a fixed 0. Unlike the level-up windows above,
            	// show() is not chained onto construction.
            	BossBattleNextLevelWindow window = new BossBattleNextLevelWindow(skin, 0);
                window.setHideListener(closeListener);
                hide();
                window.show();
            }
        });

        // Cells fill left to right, and .row() ends a row after every third button, giving rows of
        // three. The last row needs no .row() because nothing follows it.
        scrollContent.add(showCampaignButton);
        scrollContent.add(showHeroUpButton);
        scrollContent.add(showHeroEvolveButton).row();
        scrollContent.add(showNewHeroButton);
        scrollContent.add(showDefeatButton);
        scrollContent.add(showVipPromoteButton).row();
        scrollContent.add(showFactionPromoteButton);
        scrollContent.add(showArenaPromoteButton);
        scrollContent.add(showCryptButton).row();
        
        scrollContent.add(showExpeditionButton);
        scrollContent.add(showTempleVictoryButton);
        scrollContent.add(bossButton).row();
        
        scrollContent.add(showGuildWarFightWinButton);
        scrollContent.add(showGuildWarFightLoseButton);
        scrollContent.add(showBossBattleNextLevelButton);
    }

    /**
     * Short form used by every button in this window. It always picks ButtonColor.BLUE.
     */
    private DFTextButton button(String text) {
        return button(text, ButtonColor.BLUE);
    }

    private DFTextButton button(String text, ButtonColor color) {
        // Buttons are built from the window's inherited skin with the fixed value 12 and the given
        // color.
        return Styles.createTextButton(skin, text, 12, color);
    }
}
