/*
 * Runs the tutorial version of an attack battle on top of AttackScreen's combat. The constructor
 * sets the environment, raid flags, energy listeners and end delay. createUI lays a help overlay,
 * plus a skip button when allowed, over the base UI's rootStack. Tutorial code outside this class
 * calls delayDefenders and addTutorialBuffs to set flags that initStage reads each time a stage
 * starts, so they must be called before the stage they should affect. When a fight ends, no result
 * flow runs here; a tutorial transition event is dispatched instead. makeAttackersRun sends every
 * attacker off to the left.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.buff.TutorialBuff;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.ForceFullEnergy;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.TutorialHelpWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * Auto-battle and fast-forward are hidden, and the screen is dropped from the screen stack when
 * left.
 */
public class TutorialAttackScreen extends AttackScreen {
    /**
     * Nothing here resets these flags once set, so every stage started after the call is affected.
     */
    private boolean shouldDelayDefenders = false;
    private boolean shouldAddTutorialBuffs = false;

    
    /**
     * Kept so that recreateHelpTable can detach the current overlay before adding a new one.
     */
    private Table screenHelpTable;

    public TutorialAttackScreen(EnvironmentType envType, Array<UnitData> attackers, Array<Array<UnitData>> stageTeams, PickingRandom pickingRandom) {
        super("TutorialAttackScreen", GameMode.CAMPAIGN, attackers, stageTeams, pickingRandom, false, HeroLineupType.NORMAL_CAMPAIGN);
        
        this.raidInstance.setEnvType(envType);
        this.getRaidInstance().setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE, true);
        this.getRaidInstance().setFlag(SceneFlag.DEFENDERS_GREEN_EYES, true);
        // Declares the green mist sound as a Sound asset this screen requires.
        this.requireAsset(Sounds.green_mist.getAsset(), Sound.class);

        maxEnergy = false;

        // On each ForceFullEnergy event, each attacker whose unit type equals the event's hero
        // type has its energy set to its maximum; if none match, nothing changes.
        this.addManagedEventListener(ForceFullEnergy.class, new EventListener<ForceFullEnergy>() {
            @Override
            public void onEvent(ForceFullEnergy event) {
                Array<Unit> attackers = TutorialAttackScreen.this.raidInstance.getAttackers();
                for (Unit unit : attackers) {
                    if (unit.getData().getType() == event.getHeroType()) {
                        unit.setEnergy(unit.getMaxEnergy());
                    }
                }
            }
        });
        this.addManagedEventListener(ForceFullEnergy.class, new EventListener<ForceFullEnergy>() {
            @Override
            public void onEvent(ForceFullEnergy event) {
                Array<Unit> attackers = TutorialAttackScreen.this.raidInstance.getAttackers();
                for (Unit unit : attackers) {
                    if (unit.getData().getType() == event.getHeroType()) {
                        unit.setEnergy(unit.getMaxEnergy());
                    }
                }
            }
        });
        
        this.endDelay = 2.0f;
    }

    @Override
    public void createUI() {
        super.createUI();

        // super.createUI must run first, because the overlay is added to the rootStack it builds.
        this.screenHelpTable = TutorialAttackScreen.createHelpTable(this.skin);
        this.setPlaySpeed(1.0f);
        rootStack.add(this.screenHelpTable);
    }
    
    /**
     * Precondition: createUI has already run; before that screenHelpTable is null and remove()
     * would throw. Removing first keeps only one overlay in rootStack.
     */
    public void recreateHelpTable() {
        this.screenHelpTable.remove();
        
        this.screenHelpTable = createHelpTable(this.skin);
        rootStack.add(this.screenHelpTable);
    }

    /**
     * Static so that addHelpButtonOnTop can build the same overlay for another screen's stack.
     */
    private static Table createHelpTable(RPGSkin skin) {
        Table screenHelpTable = new Table();
        
        Button helpButton = Styles.createImageButton(skin, "base/buttons/help", "base/buttons/help");
        // The name lets addHelpButtonOnTop find this button anywhere under the stage root.
        helpButton.setName(UIComponentName.TUTORIAL_HELP_BUTTON.name());
        helpButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener(){
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                TutorialAttackScreen.showHelpWindow();
            }
            
        });

        // The skip button is only offered when skipping is allowed or in developer builds
        if (RPG.app.showSkipTutorial() || BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
            Button skipButton = Styles.createTextButton(skin, Strings.SKIP_TUTORIAL_BUTTON, 12, ButtonColor.BLUE);
            skipButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    TutorialHelper.finishIntroForced();
                }
            });
            
            // The expanding skip cell takes the free space, which pins both buttons to the top
            // right.
            screenHelpTable.add(skipButton).expand().top().right().padRight(UIHelper.dp(10.0f)).padTop(UIHelper.dp(5.0f));

            screenHelpTable.add(helpButton).expandY().top().width(UIHelper.dp(30.0f)).height(UIHelper.dp(30.0f)).padTop(UIHelper.dp(10.0f)).padRight(UIHelper.dp(10.0f));
            
            Vector3 iosInsets = RPG.app.getIOSSafeAreaInsets();

            // Right padding comes from the y component of the iOS safe-area insets, or 0 when none
            // are reported; it is applied only in this branch.
            screenHelpTable.padRight(iosInsets != null ? iosInsets.y : 0.0f);
            
        } else {
            screenHelpTable.add(helpButton).expand().top().right().width(UIHelper.dp(30.0f)).height(UIHelper.dp(30.0f)).padTop(UIHelper.dp(10.0f)).padRight(UIHelper.dp(10.0f));
        }

        return screenHelpTable;
    }

    public static void showHelpWindow() {
        new TutorialHelpWindow().show();
    }

    @Override
    public void create() {
        super.create();
        // The curtain is made visible right after the base create, so the screen opens covered.
        getCurtain().setVisible(true);
    }

    @Override
    public boolean shouldShowAutoButton() {
        return false;
    }

    @Override
    public FFButtonState getFastForwardButtonState() {
        return FFButtonState.HIDDEN;
    }

    @Override
    protected void handleBattleOutcome(boolean attackersWon, boolean isSurrender) {
        // attackersWon and isSurrender are ignored: every outcome dispatches the same combat-over
        // transition.
        this.stopVictoryAnimations();
        // A fight that ran out of time stopped its replay; the scenes after it play in the combat.
        this.getCurrStageReplay().player.resume();
        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(this.game.getYourUser(), TutorialTransition.TUTORIAL_COMABT_OVER));
    }

    /**
     * The flag is read by initStage, so this has an effect only for stages started after the call.
     */
    public void delayDefenders() {
        shouldDelayDefenders = true;
    }

    @Override
    public void initStage(int stageNum) {
        super.initStage(stageNum);
        if (shouldAddTutorialBuffs) {
            // With the flag set, attackers are marked to never visually die, and each gets a
            // TutorialBuff with itself as source.
            attackersVisuallyNeverDie = true;
            for (Unit player : this.raidInstance.getAttackers()) {
                player.addBuff(new TutorialBuff(), player);
            }
            for (Unit enemy : this.raidInstance.getDefenders()) {
                // Among defenders, only SNAP_DRAGON units receive the buff.
                if (enemy.getData().getType() == UnitType.SNAP_DRAGON) {
                    enemy.addBuff(new TutorialBuff(), enemy);
                }
            }

        }
        // This loop runs on every stage, whatever the flags are.
        Array<Unit> dudes = this.raidInstance.getDefenders();
        for (Unit unit : dudes) {
            if (shouldDelayDefenders) {
                // Push the defenders further away so they arrive later
                unit.setPosition(unit.getPosition().x + 950.0f, unit.getPosition().y);
            }
            // Dust devils never cast their active skill on their own, so it fires only when
            // something else triggers it.
            if (unit.getData().getType() == UnitType.DUST_DEVIL) {
                unit.getActiveCombatSkill().setAutoCast(false);
            }
        }
    }

    public void makeAttackersRun() {
        for (Unit unit : this.raidInstance.getAttackers()) {
            unit.clearAllBuffs();
            // Queued actions are cleared first, so the move below runs next rather than after
            // older actions.
            unit.clearSimActions(false);
            // Target x = -100000 at double speed. The pause of Long.MAX_VALUE queued after it
            // keeps each unit idle once it arrives. A SteadfastBuff with duration -1 is then
            // added.
            unit.addSimAction(ActionPool.createMoveAction(unit, -100000f, unit.getPosition().y, unit.getPosition().z).setMoveMultiplier(2.0f));
            unit.addSimAction(ActionPool.createPauseAction(unit, Long.MAX_VALUE));
            unit.addBuff(new SteadfastBuff().initDuration(-1L), unit);
        }
    }

    /**
     * Adds a full help overlay, with the skip button when allowed, only if a tutorial help button
     * already exists somewhere under the stage root; otherwise the stack is left unchanged.
     */
    public static void addHelpButtonOnTop(RPGSkin skin, Stack stack) {
        if (RPG.app.getStage().getRoot().findActor(UIComponentName.TUTORIAL_HELP_BUTTON.name()) != null) {
            Button helpButton = Styles.createImageButton(skin, "base/buttons/help", "base/buttons/help");
            helpButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
                @Override
                public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    TutorialAttackScreen.showHelpWindow();
                }
            });
            stack.add(TutorialAttackScreen.createHelpTable(skin));
        }
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }
    
    @Override
    public boolean shouldRemainOnStack() {
        return false;
    }

    /**
     * The flag is read by initStage, so the buffs apply from the next stage that starts.
     */
    public void addTutorialBuffs() {
        shouldAddTutorialBuffs = true;
    }
}
