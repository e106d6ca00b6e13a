/*
 * Shows a modal animation in which layered vortex images spin, fade and collapse around a
 * difficulty icon, then hands off to the outcome window for the same chapter. The constructor
 * builds the layered stack, lays it out, plays a sound and starts the timeline at once, so the
 * window animates as soon as it is created. All tweens go on the app-wide tween manager. A call
 * tween at 1.3 s runs finishAdvanceAnimation, which stops the looping tweens, hides this window,
 * opens the outcome window and reports success to the optional listener.
 */
package com.prirevik.rpg.ui.prompts;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.util.UIHelper;

public class BossBattleNextLevelWindow extends BaseModalWindow {

    private ActionListener listener;
    /**
     * Difficulty for chapter + 1, used only to pick the icon in the middle of the vortex; chapter
     * 3 shows the icon of difficulty 4.
     */
    private ModeDifficulty currentDifficulty;
    private int chapter;
    private Table content, vortexC, vortexB, vortexA, iconWrap;
    private ParticleEffectActor promoteBurst;

    public BossBattleNextLevelWindow(RPGSkin skin, int chapter) {
        this(skin, chapter, null);
    }

    public BossBattleNextLevelWindow(RPGSkin skin, int chapter, ActionListener listener) {
        super(skin);
        this.chapter = chapter;
        this.currentDifficulty = ModeDifficulty.get(chapter+1);
        this.listener = listener;

        content = new Table();

        Table borderedContent = new Table();
        Table contentCont = new Table();
        contentCont.add(content).minWidth(UIHelper.dp(270)).maxHeight(UIHelper.ph(70)).expand().fill().padTop(UIHelper.dp(50)).padBottom(UIHelper.dp(50)).padLeft(UIHelper.dp(40)).padRight(UIHelper.dp(40));
        Table borderCont = new Table();
        borderCont.add(borderedContent).minWidth(UIHelper.dp(270)).expand().fill().padTop(UIHelper.dp(13)).padBottom(UIHelper.dp(15)).padLeft(UIHelper.dp(12)).padRight(UIHelper.dp(12));
        Stack contentStack = new Stack();
        contentStack.add(contentCont);
        contentStack.add(borderCont);
        Table mainTable = new Table();
        mainTable.add(contentStack).expand().padTop(UIHelper.dp(15));
        mainTable.setFillParent(true);
        addActor(mainTable);

        Stack imageStack = new Stack();

        // background
        Table backTransform = createTransformTable("base/units/vortex_Glow_Soft", UIHelper.ph(100), UIHelper.ph(-100), new Color(1.0f, 0.6039216f, 0.85490197f, 1.0f));
        // middle
        vortexC = createTransformTable("base/units/vortex_C", UIHelper.ph(80), UIHelper.ph(-80), new Color(1, 1, 1, 1));
        // C and A start invisible; the timeline fades A in during the first 0.75 s and C in just
        // after.
        vortexC.getColor().a = 0;
        vortexB = createTransformTable("base/units/vortex_B", UIHelper.ph(50), 0, new Color(1, 1, 1, 1));
        // top
        vortexA = createTransformTable("base/units/vortex_A", UIHelper.ph(50), 0, new Color(1, 1, 1, 1));
        vortexA.getColor().a = 0;

        imageStack.add(backTransform);
        imageStack.add(vortexC);
        imageStack.add(vortexB);
        imageStack.add(vortexA);
        Image chestImage = new Image(skin.getDrawable(UIHelper.getModeDifficultyIcon(currentDifficulty)), Scaling.fit);
        iconWrap = new Table();
        iconWrap.setTransform(true);
        iconWrap.add(chestImage).size(UIHelper.dp(62));
        imageStack.add(iconWrap);

        // promote effect
        promoteBurst =
            new ParticleEffectActor(RPG.app.getAssetManager().getParticleEffect(ParticleType.UI_Chest_13642_FLASH), false).pause();
        promoteBurst.setColor(0.6666667f, 0.972549f, 1.0f, 1.0f);
        promoteBurst.setScale(2);
        imageStack.add(promoteBurst);

        content.add(imageStack).expand().fill();
        // Forces layout now so the tables have real widths and heights. doAdvanceAnimation reads
        // them for rotation origins and the burst position; without this they would still be zero
        // and everything would pivot on a corner.
        validate();

        RPG.app.getSoundManager().playSound(Sounds.hero_evolve_sequence.getAsset());
        doAdvanceAnimation();
    }

    /**
     * Wraps one tinted image in a transform-enabled table so it can be rotated and scaled. The
     * yPos value goes to pad, which applies it to all four sides. A negative value such as
     * ph(-100) beside size ph(100) pulls the cell's preferred size below the image size, so the
     * large glow can overflow without growing the stack.
     */
    private Table createTransformTable(String imageName, float size, float yPos, Color color) {
        Table vortex = new Table();
        vortex.setTransform(true);
        Image vortexImage = new Image(skin.getDrawable(imageName), Scaling.fit);
        vortexImage.setColor(color);
        vortex.add(vortexImage).expand().size(size).pad(yPos);

        return vortex;
    }

    /**
     * Timeline in seconds: 0 to 0.75, B and A each turn once with cubic ease-in while A fades in
     * and B fades out. From 0.35 the icon spins a turn every 0.4 and shrinks to zero over 1 s.
     * From 0.75, A and C spin a turn every 0.4 forever, and C fades in over 0.25 and scales to
     * 0.8. From 1.0, A, B and C scale to zero over 0.2. At 1.3 the finish callback runs.
     */
    private void doAdvanceAnimation() {
        TweenManager tweenManager = RPG.app.getTweenManager();

        vortexA.setOrigin(vortexA.getWidth()/2, vortexA.getHeight()/2);
        vortexB.setOrigin(vortexB.getWidth()/2, vortexB.getHeight()/2);
        vortexC.setOrigin(vortexC.getWidth()/2, vortexC.getHeight()/2);
        iconWrap.setOrigin(iconWrap.getWidth()/2, iconWrap.getHeight()/2);

        // B
        // rotate
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexB, ActorAccessor.ROTATION, 0.75f).ease(Cubic.IN).targetRelative(360));
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexA, ActorAccessor.ROTATION, 0.75f).ease(Cubic.IN).targetRelative(360));
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexA, ActorAccessor.ALPHA, 0.75f).ease(Cubic.IN).target(1));
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexB, ActorAccessor.ALPHA, 0.75f).target(0));

        // A
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexA, ActorAccessor.ROTATION, 0.4f).delay(0.75f).repeat(aurelienribon.tweenengine.Tween.INFINITY, 0).ease(Linear.INOUT).targetRelative(360));
        tweenManager.add(aurelienribon.tweenengine.Tween.to(iconWrap, ActorAccessor.ROTATION, 0.4f).delay(0.35f).repeat(aurelienribon.tweenengine.Tween.INFINITY, 0).ease(Linear.INOUT).targetRelative(360));
        tweenManager.add(aurelienribon.tweenengine.Tween.to(iconWrap, ActorAccessor.SCALE, 1f).delay(0.35f).target(0).ease(Cubic.OUT));
        // fade in C
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexC, ActorAccessor.ALPHA, 0.25f).delay(0.75f).target(1));
        // rotate
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexC, ActorAccessor.ROTATION, 0.4f).delay(0.75f).repeat(aurelienribon.tweenengine.Tween.INFINITY, 0).ease(Linear.INOUT).targetRelative(360));
        // shrink out
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexC, ActorAccessor.SCALE, 0.2f).delay(0.75f).target(0.8f));
        // flash
        promoteBurst.setPosition(content.getWidth()/2, content.getHeight()/2);
        promoteBurst.play(1);

        // finish
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexA, ActorAccessor.SCALE, 0.2f).target(0).delay(1f));
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexB, ActorAccessor.SCALE, 0.2f).target(0).delay(1f));
        tweenManager.add(aurelienribon.tweenengine.Tween.to(vortexC, ActorAccessor.SCALE, 0.2f).target(0).delay(1f));
        // Fires at 1.3 s, after the collapse ends at 1.2 s but before the icon shrink ends at 1.35
        // s; that shrink is cut off by killTarget in finishAdvanceAnimation.
        tweenManager.add(aurelienribon.tweenengine.Tween.call(new TweenCallback() {
            @Override
            public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                finishAdvanceAnimation();
            }
        }).delay(1.3f));
    }

    /**
     * Kills tweens on the four animated actors first, because their spin tweens repeat forever and
     * would otherwise keep running on the hidden window. It then hides this window, opens the
     * outcome window for the same chapter and, if a listener was given, reports true with no data.
     */
    private void finishAdvanceAnimation() {

        TweenManager tweenManager = RPG.app.getTweenManager();
        tweenManager.killTarget(vortexA);
        tweenManager.killTarget(vortexB);
        tweenManager.killTarget(vortexC);
        tweenManager.killTarget(iconWrap);

        this.hide();
        new BossBattleNextLevelOutcomeWindow(chapter).show();

        if (listener != null) {
            listener.onResult(true, null);
        }
    }
}
