/*
 * Plays a chest-opening animation for a given chest type by stacking a closed-chest image, three
 * particle layers and the chest's top and bottom halves in one Stack. The constructor picks every
 * image key and particle effect from the type. It builds the particle layers paused and hides both
 * halves, so only the closed chest shows at first. One startAnimation call then schedules actions
 * that all begin after the same delay: start the three particle layers, fade out the closed chest,
 * reveal both halves and finally notify the listener. Later startAnimation calls do nothing.
 */
package com.prirevik.rpg.ui.animations;

import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

public class OpeningChest extends Stack {
    private Container<Image> chestTop;
    private Container<Image> chestBottom;
    private Container<Image> fullChest;
    /**
     * Particle layers drawn back, middle and front; they are created paused and only play once the
     * start delay has elapsed.
     */
    private ParticleEffectContainer bg, mid, top;
    /**
     * Set by the first startAnimation call so the actions are scheduled once; it is never cleared,
     * so an instance cannot replay.
     */
    private boolean animationStarted = false;
    /**
     * Callback fired by the opening sequence after the top half is made visible.
     */
    public interface OpeningChestListener {
        void onChestOpen();
    }

    /**
     * May be null; the open callback checks before calling it.
     */
    private OpeningChestListener listener;

    public OpeningChest(RPGSkin skin, ChestType type, OpeningChestListener listener) {
        this.listener = listener;
        // Particle scale counters drawable scaling: if getDrawableScaling returns 2, effects are
        // scaled by 0.8 / 2 = 0.4.
        final float scale = 0.8f / UIHelper.getDrawableScaling();
        this.bg = new ParticleEffectContainer(getBGParticle(type), true).pause();
        this.bg.setEffectScale(scale);
        this.mid = new ParticleEffectContainer(getMidParticle(type),  true).pause();
        this.mid.setEffectScale(scale);
        this.top = new ParticleEffectContainer(getTopParticle(type),  false).pause();
        this.top.setEffectScale(scale);

        // All three images are fitted into 50dp square containers so the closed chest and its
        // halves share the same footprint.
        this.chestTop = new Container<Image>(new Image(skin.getDrawable(getChestTopKey(skin, type)), Scaling.fit)).size(UIHelper.dp(50f), UIHelper.dp(50f));
        this.chestBottom = new Container<Image>(new Image(skin.getDrawable(getChestBottomKey(skin, type)), Scaling.fit)).size(UIHelper.dp(50f), UIHelper.dp(50f));
        this.fullChest = new Container<Image>(new Image(skin.getDrawable(getChestFullKey(skin, type)), Scaling.fit)).size(UIHelper.dp(50f), UIHelper.dp(50f));

        // Both halves start hidden; only the closed chest is visible until startAnimation reveals
        // them.
        chestBottom.setVisible(false);
        chestTop.setVisible(false);

        // Stack draws children in add order, so the closed chest is furthest back and the top
        // particle layer is frontmost, while the chest top sits behind the middle particles and
        // the bottom half.
        add(fullChest);
        add(bg);
        add(chestTop);
        add(mid);
        add(chestBottom);
        add(top);
    }

    @Override
    public void layout() {
        super.layout();
    }

    /**
     * Times every step from delay seconds after this call; all steps are actions, so they only
     * advance while this actor and its children are acted on.
     */
    public void startAnimation(final float delay) {
        if (!this.animationStarted) {
            this.animationStarted = true;

            addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
                @Override
                public void run() {
                    bg.play();
                    mid.play();
                    top.play();
                }
            })));

            // Closed chest fades to transparent over 0.1 s starting at the delay, so with delay
            // 0.5 it is gone by about 0.6 s while the halves appear at about 0.5 s.
            fullChest.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(0.0f, 0.1f , null)));
            chestBottom.addAction(Actions.sequence(Actions.delay(delay + 0.0f), Actions.visible(true)));

            // Origin goes to the lower-right corner of the top half, using its width at call time,
            // so any scale or rotation of that container pivots there.
            this.chestTop.setOrigin(chestTop.getWidth(), 0.0f);
            RunnableAction openCallback = Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onChestOpen();
                    }
                }
            });
            // Pooled parallel action holding only the open callback; it runs after the top half is
            // made visible within the same sequence.
            ParallelAction openAction = Actions.action(ParallelAction.class);
            openAction.addAction(openCallback);
            VisibleAction showTop = Actions.visible(true);
            this.chestTop.addAction(
                    Actions.sequence(Actions.delay(delay + 0.0f),
                            showTop,
                            openAction));
        }
    }
    /**
     * Maps the chest type to the drawable key for the lid; SILVER and any type without a case fall
     * to the silver key, EVENT asks SpecialEventsHelper, and a null type makes the switch throw
     * NullPointerException.
     */
    private static String getChestTopKey(RPGSkin skin, ChestType type) {
        String result;
        switch(type) {
            case GOLD:
                result = "base/chests/chest_gold_top";
                break;
            case PURPLE:
                result = "base/chests/chest_purple_top";
                break;
            case ORANGE:
                result = "base/chests/chest_orange_top";
                break;
            case SOUL:
                result = "base/chests/chest_soul_top";
                break;
            case EXPEDITION:
                result = "external_expeditions/external_expeditions/chest_expedition_top";
                break;
            case EVENT:
                result = SpecialEventsHelper.getEventChestTopImage(skin);
                break;
            default:
                result = "base/chests/chest_silver_top";
                break;
        }
        return result;
    }

    /**
     * Same mapping as the lid lookup but for the lower half, with silver as the fallback.
     */
    private static String getChestBottomKey(RPGSkin skin, ChestType type) {
        final String result;
        switch(type) {
            case GOLD:
                result = "base/chests/chest_gold_bottom";
                break;
            case PURPLE:
                result = "base/chests/chest_purple_bottom";
                break;
            case ORANGE:
                result = "base/chests/chest_orange_bottom";
                break;
            case SOUL:
                result = "base/chests/chest_soul_bottom";
                break;
            case EXPEDITION:
                result = "external_expeditions/external_expeditions/chest_expedition_bottom";
                break;
            case EVENT:
                result = SpecialEventsHelper.getEventChestBottomImage(skin);
                break;
            default:
                result = "base/chests/chest_silver_bottom";
                break;
        }
        return result;
    }

    /**
     * Picks the closed-chest image shown before opening; the EXPEDITION key has no suffix, unlike
     * the other types.
     */
    private static String getChestFullKey(RPGSkin skin, ChestType type) {
        final String result;
        switch(type) {
            case GOLD:
                result = "base/chests/chest_gold_closed";
                break;
            case PURPLE:
                result = "base/chests/chest_purple_closed";
                break;
            case ORANGE:
                result = "base/chests/chest_orange_closed";
                break;
            case SOUL:
                result = "base/chests/chest_soul_closed";
                break;
            case EXPEDITION:
                result = "external_expeditions/external_expeditions/chest_expedition";
                break;
            case EVENT:
                result = SpecialEventsHelper.getEventChestClosedImage(skin);
                break;
            default:
                result = "base/chests/chest_silver_closed";
                break;
        }
        return result;
    }

    /**
     * Chooses the background particle; unlike the image lookups, SILVER has its own case, and only
     * types without a case get the DEFAULT effect.
     */
    private static ParticleType getBGParticle(ChestType type) {
        final ParticleType result;
        switch (type) {
            case PURPLE:
                result = ParticleType.chests_open_PURPLE_FX_BG;
                break;
            case ORANGE:
                result = ParticleType.chests_open_ORANGE_FX_BG;
                break;
            case GOLD:
                result = ParticleType.chests_open_GOLD_FX_BG;
                break;
            case SILVER:
                result = ParticleType.chests_open_SILVER_FX_BG;
                break;
            case SOUL:
                result = ParticleType.chests_open_SOUL_FX_BG;
                break;
            case EXPEDITION:
                result = ParticleType.chests_open_EXPEDITION_FX_BG;
                break;
            case EVENT:
                result = SpecialEventsHelper.getEventChestParticleBg();
                break;
            default:
                result = ParticleType.chests_open_DEFAULT_FX_BG;
                break;
        }
        return result;
    }

    /**
     * Middle-layer counterpart of getBGParticle with the same cases and DEFAULT fallback.
     */
    private static ParticleType getMidParticle(ChestType type) {
        final ParticleType result;
        switch (type) {
            case PURPLE:
                result = ParticleType.chests_open_PURPLE_FX_MID;
                break;
            case ORANGE:
                result = ParticleType.chests_open_ORANGE_FX_MID;
                break;
            case GOLD:
                result = ParticleType.chests_open_GOLD_FX_MID;
                break;
            case SILVER:
                result = ParticleType.chests_open_SILVER_FX_MID;
                break;
            case SOUL:
                result = ParticleType.chests_open_SOUL_FX_MID;
                break;
            case EXPEDITION:
                result = ParticleType.chests_open_EXPEDITION_FX_MID;
                break;
            case EVENT:
                result = SpecialEventsHelper.getEventChestParticleMid();
                break;
            default:
                result = ParticleType.chests_open_DEFAULT_FX_MID;
                break;
        }
        return result;
    }

    /**
     * Front-layer counterpart of getBGParticle with the same cases and DEFAULT fallback.
     */
    private static ParticleType getTopParticle(ChestType type) {
        final ParticleType result;
        switch (type) {
            case PURPLE:
                result = ParticleType.chests_open_PURPLE_FX_TOP;
                break;
            case ORANGE:
                result = ParticleType.chests_open_ORANGE_FX_TOP;
                break;
            case GOLD:
                result = ParticleType.chests_open_GOLD_FX_TOP;
                break;
            case SILVER:
                result = ParticleType.chests_open_SILVER_FX_TOP;
                break;
            case SOUL:
                result = ParticleType.chests_open_SOUL_FX_TOP;
                break;
            case EXPEDITION:
                result = ParticleType.chests_open_EXPEDITION_FX_TOP;
                break;
            case EVENT:
                result = SpecialEventsHelper.getEventChestParticleTop();
                break;
            default:
                result = ParticleType.chests_open_DEFAULT_FX_TOP;
                break;
        }
        return result;
    }
}
