package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.SpineDisplayData;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.simulation.AnimationType;

/**
 * A widget that plays the spine animation of a display, standing on the middle of its bottom
 * edge. A one-shot animation goes back to the reset animation (when there is one) once it ends.
 */
public class SpineWidget extends Widget {

    private static final SkeletonRenderer<Batch> RENDERER = new SkeletonRenderer<>();

    protected AnimationElement animElement;
    protected DisplayData displayData;
    private final boolean flipX;
    private AnimationType resetAnimation;
    private boolean handleDispose = true;

    public SpineWidget(DisplayData displayData, boolean flipX, AnimationType resetAnimation) {
        this.flipX = flipX;
        this.resetAnimation = resetAnimation;
        setData(displayData);
    }

    /**
     * Loads the display and shows it; false when the display has no spine data to show.
     */
    protected boolean setData(DisplayData displayData) {
        if (this.displayData != null && handleDispose) {
            RPG.app.getAssetManager().unloadDisplayData(this.displayData);
        }
        this.displayData = displayData;
        animElement = null;
        if (displayData == null || !RPG.app.getAssetManager().handleLoadDisplayData(displayData, AssetLoadType.FULL)) {
            return false;
        }
        SpineDisplayData spine = DisplayDataUtil.getSpineDisplayData(displayData);
        if (spine == null) {
            return false;
        }
        SkeletonData skeletonData = RPG.app.getAssetManager().get(spine.skeletonPath + "_" + spine.atlasPath, SkeletonData.class);
        animElement = new AnimationElement(skeletonData);
        animElement.getSkeleton().setFlipX(flipX);
        if (resetAnimation != null) {
            setAnimation(resetAnimation.name(), true);
        }
        return true;
    }

    public AnimationElement getAnimElement() {
        return animElement;
    }

    /**
     * Whether the display is unloaded when the widget leaves the stage.
     */
    public void setHandleDispose(boolean handleDispose) {
        this.handleDispose = handleDispose;
    }

    public void setResetAnimation(AnimationType resetAnimation) {
        this.resetAnimation = resetAnimation;
    }

    public void setAnimationType(AnimationType type) {
        setAnimation(type.name(), true);
    }

    public void setAnimation(String name, boolean loop) {
        if (animElement == null || animElement.getSkeleton().getData().findAnimation(name) == null) {
            return;
        }
        AnimationState state = animElement.getAnimState();
        state.setAnimation(0, name, loop);
        if (!loop && resetAnimation != null) {
            state.addAnimation(0, resetAnimation.name(), true, 0);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animElement != null) {
            animElement.getAnimState().update(delta);
            animElement.getAnimState().apply(animElement.getSkeleton());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (animElement == null) {
            return;
        }
        validate();
        Skeleton skeleton = animElement.getSkeleton();
        skeleton.getColor().a = getColor().a * parentAlpha;
        skeleton.setPosition(getX() + getWidth() / 2, getY());
        skeleton.updateWorldTransform();
        RENDERER.draw(batch, skeleton);
    }

    @Override
    protected void setStage(Stage stage) {
        if (stage == null && getStage() != null && handleDispose && displayData != null) {
            RPG.app.getAssetManager().unloadDisplayData(displayData);
            displayData = null;
            animElement = null;
        }
        super.setStage(stage);
    }
}
