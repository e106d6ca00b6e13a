/*
 * Replays a scripted battle at a fixed frame rate and can save each rendered frame as a numbered
 * PNG. Units on both sides are reset to full HP and configured from string extras read under the
 * campaign mode: hit animations, visibility, whether they are active, and a parsed queue of
 * skills. create() turns saveLocation into a timestamped subfolder, so saveLocation and fps must
 * be assigned before create() and the first update. Recording stops half a second after the
 * victory or failure window is requested.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ScreenUtils;
import com.prirevik.common.random.PickingRandom;
import com.prirevik.rpg.game.buff.SteadfastBuff;
import com.prirevik.rpg.game.objects.CombatRenderSkill;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.AnimationType;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CombatRenderSimulationScreen extends AttackScreen {

    /**
     * Public settings set by the caller: record toggles frame capture, saveLocation is the base
     * folder, and fps fixes the simulated step length.
     */
    public boolean record;
    public String saveLocation;
    public float fps;

    /**
     * Counter used as the next frame's file name, so frames are written as 0.png, 1.png and so on.
     */
    private int time = 0;
    private Pixmap pix;

    public CombatRenderSimulationScreen(GameMode mode, Array<UnitData> heroInfos, Array<Array<UnitData>> enemies, PickingRandom pickRand, boolean enableBossPhases) {
        super("AttackScreen", mode, heroInfos, enemies, pickRand, enableBossPhases, HeroLineupType.DEFAULT);
        
        getRaidInstance().setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE, true);
        getRaidInstance().setFlag(SceneFlag.DEFENDERS_ACTIVES_FREEZE, true);
    }

    @Override
    public void create() {
        super.create();

        // saveLocation must be non-null and non-empty here, since charAt on an empty string
        // throws. A missing trailing separator is added so the timestamp folder nests inside it.
        if (saveLocation.charAt(saveLocation.length() - 1) != File.separatorChar) {
            saveLocation += File.separatorChar;
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Calendar cal = Calendar.getInstance();

        // Each run gets its own folder named by its start time in the pattern above, so repeated
        // runs write to separate folders.
        saveLocation += dateFormat.format(cal.getTime()) + File.separatorChar;
    }

    @Override
    public void initRaidInstance(Array<Array<UnitData>> heroes, Array<Array<UnitData>> enemies, PickingRandom pickRand) {
        super.initRaidInstance(heroes, enemies, pickRand);

        // Only the first player lineup is configured. Extras are compared against exact strings,
        // so any value other than "true" counts as false for visibility and activity, and only
        // "false" adds the Steadfast buff.
        for (Unit u : playerLineup.first()) {
            u.setHP(u.getMaxHP());

            //Steadfast
            if (u.getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.HIT_ANIMATIONS).equals("false")) {
                u.addBuff(new SteadfastBuff().initDuration(-1), u);
            }

            //Visibility
            u.setVisible(u.getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.VISIBLE).equals("true"));

            //Active
            u.active = u.getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.ACTIVE).equals("true");

            //Queue
            initActions(u);
        }
    }

    @Override
    public void initStage(int index) {
        super.initStage(index);

        // Runs after each stage is set up, giving that stage's defenders the same reset and extras
        // as the player units.
        for (Unit u : defenders) {
            u.setHP(u.getMaxHP());

            //Steadfast
            if (u.getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.HIT_ANIMATIONS).equals("false")) {
                u.addBuff(new SteadfastBuff().initDuration(-1), u);
            }

            //Visibility
            u.setVisible(u.getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.VISIBLE).equals("true"));

            //Active
            u.active = u.getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.ACTIVE).equals("true");

            //Queue
            initActions(u);
        }
    }

    private void initActions(Unit u) {
        //Queue
        //sample {STANCE_ATTACK*true*PRE_DELAY*2000}|{SPECIAL_ATTACK*true*POST_DELAY*400}|{SPECIAL_ATTACK*false*PRE_DELAY*2200}
        String queue = u.getData().getExtra(GameMode.CAMPAIGN, HeroBattleDataExtraType.ACTION_QUEUE);
        if (!queue.equals("")) {
            //split apart the skills
            String[] skillsInfo = queue.split("\\|");
            for (String skill : skillsInfo) {
                // If an animation override is found, the skill is built from the animation and
                // duration, and the skill type and flag are unused. Otherwise it is built from the
                // skill type and flag, and the duration is unused. The duration must still parse
                // as a long, or the entry is skipped.
                try {
                    //take apart the information about the skill
                    String[] theInfo = skill.replace("{", "").replace("}", "").split("\\*");

                    //SKILLTYPE
                    SkillType skillType = SkillType.valueOf(theInfo[0]);

                    //INTERRUPTABLE
                    boolean interruptable = (theInfo[1].equals("true")) ? true : false;

                    //ANIMATION OVERRIDE
                    AnimationType animationOverride = null;
                    // Leaves animationOverride null when the third part names no AnimationType,
                    // instead of letting valueOf throw.
                    for (AnimationType type : AnimationType.values()) {
                        if (type.name().equals(theInfo[2])) {
                            animationOverride = AnimationType.valueOf(theInfo[2]);
                        }
                    }

                    //DURATION OVERRIDE
                    long durationOverride = Long.parseLong(theInfo[3]);

                    //Add the skill with overrides
                    u.addQueuedSkill((animationOverride != null) ? new CombatRenderSkill(animationOverride, durationOverride) : new CombatRenderSkill(skillType, interruptable));

                } catch (Exception e) {
                    // The error is printed and the loop moves on, so one bad entry does not drop
                    // the rest of the queue.
                    System.err.println("Error parsing: " + skill + "\n" + e);
                }
            }
        }
    }

    @Override
    public void updateSimulation(float deltaTime) {
        //Simulates the action on screen combat at a fixed rate
        float simulatedUpdateRate = 1f / fps;

        // Each update advances by exactly 1/fps seconds regardless of deltaTime. For example, fps
        // 30 steps about 0.0333 s per call, so recorded frames are evenly spaced in battle time.
        float specificRange = getCurrStageReplay().player.update(simulatedUpdateRate);

        repManager.update(renderContext, simulatedUpdateRate, specificRange);
    }

    @Override
    public void render(float partialTick) {

        super.render(partialTick);

        // No frames are written while playSpeed is 0, so a paused battle adds no files.
        if (record && playSpeed != 0.0F) {
            FileHandle file = new FileHandle(saveLocation);
            if (!file.exists()) {
                file.mkdirs();
            }

            // Captures the whole back buffer after super.render has drawn it.
            pix = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            //Saving png
            try {
                writePNG(new FileHandle(saveLocation + time + ".png"), pix);
            } finally {
                pix.dispose();
            }

            time++;
        }

    }

    @Override
    protected BaseModalWindow getVictoryWindow() {
        // stop recording shortly after the battle ends
        Tween turnOffRecord = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                record = false;
            }
        }).delay(.5f);
        tweenManager.add(turnOffRecord);
        return super.getVictoryWindow();
    }

    @Override
    protected BaseModalWindow getFailureWindow() {
        // stop recording shortly after the battle ends
        Tween turnOffRecord = Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                record = false;
            }
        }).delay(.5f);
        tweenManager.add(turnOffRecord);
        return super.getFailureWindow();
    }

    public void writePNG(FileHandle file, Pixmap pixmap) {
        try {
            // The starting buffer size is 1.5 bytes per pixel; for example, 1280 by 720 gives
            // 1382400.
            PixmapIO.PNG writer = new PixmapIO.PNG((int) (pixmap.getWidth() * pixmap.getHeight() * 1.5f)); // guess at deflated size
            try {
                // Framebuffer pixmaps come out upside down, so rows are flipped on write.
                // Compression level 2 favours speed over file size.
                writer.setFlipY(true);
                writer.setCompression(2);
                writer.write(file, pixmap);
            } finally {
                writer.dispose();
            }
        } catch (IOException ex) {
            // The IOException is rethrown unchecked, with the file path in the message.
            throw new GdxRuntimeException("Error writing PNG: " + file, ex);
        }
    }
}
