/*
 * Plays a chest-opening sequence and lays reward icons out under the chest in rows of five. The
 * constructor places the chest at the top centre and runs a bounce-in scale sequence before
 * starting the chest's own animation. Each addLoot call adds one icon whose slot comes from the
 * group's current child count. When animated, the icon flies out of the chest, spinning, growing
 * and moving, and the LootDropAnimationListener hears about the drop when it lands; otherwise it
 * is placed at once and the listener is called right away. finishAnimations fast-forwards all
 * pending actions, and subclasses can change sizes, row count and effect scale through the
 * protected getters.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.animations.OpeningChest;
import com.prirevik.rpg.ui.widgets.RewardIcon;
import com.prirevik.rpg.util.UIHelper;

public class TenLootView extends WidgetGroup {
    
    public interface LootDropAnimationListener {
        /**
         * Called once per drop, when its icon reaches its slot, or during addLoot itself when no
         * animation is used.
         */
        void reachedDestination(RewardDrop drop);
    }
    
    private RPGSkin skin;
    private OpeningChest chest;
    
    public TenLootView(RPGSkin skin, ChestType chestType, OpeningChest.OpeningChestListener listener) {
        this.skin = skin;
        chest = new OpeningChest(skin, chestType, listener);
        addActor(chest);
        
        // Run here so the chest has its bounds before its origin is set from the chest size.
        layout();
        
        chest.setTransform(true);
        // In scene2d y grows upward, so this origin is the chest's top centre and the scaling
        // below grows and shrinks around that point.
        chest.setOrigin(getChestWidth() / 2, getChestHeight());
        // Snaps to 2.5x, waits 0.15s, swells to 3x, waits, drops to 0.75x, overshoots to 1.25x and
        // settles at 1x. These steps take 0.6s in total, after which the chest's own opening
        // animation starts with no delay.
        chest.addAction(
                Actions.sequence(
                        Actions.scaleTo(2.5f, 2.5f, 0f, null),
                        Actions.delay(0.15f),
                        Actions.scaleTo(3.0f, 3.0f, 0.075f, null),
                        Actions.delay(0.075f),
                        Actions.scaleTo(0.75f, 0.75f, 0.15f, null),
                        Actions.scaleTo(1.25f, 1.25f, 0.075f, null),
                        Actions.scaleTo(1.0f, 1.0f, 0.075f, null),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                chest.startAnimation(0f);
                            }
                        })));
    }
    
    protected float getChestWidth() {
        return UIHelper.pw(20);
    }
    
    protected float getChestHeight() {
        return UIHelper.ph(15);
    }
    
    protected float getItemSize() {
        return UIHelper.ph(15);
    }
    
    protected int getNumRows() {
        return 2;
    }
    
    protected float getEffectsScale() {
        // With a drawable scaling of 2 the effects are drawn at 0.25.
        return 0.5f / UIHelper.getDrawableScaling();
    }
    
    @Override
    public void layout() {
        // Centres the chest horizontally and puts its top against the group's top edge.
        chest.setBounds((getWidth() - getChestWidth()) / 2, getHeight() - getChestHeight(), getChestWidth(), getChestHeight());
    }
    
    @Override
    public float getPrefWidth() {
        // Five columns, each one item wide plus 8dp.
        return (getItemSize() + UIHelper.dp(8)) * 5;
    }
    
    @Override
    public float getPrefHeight() {
        // The chest, the item rows and 15dp of spacing; with two rows of 15% screen height plus a
        // 15% chest, this comes to 45% of the screen height plus 15dp.
        return getChestHeight() + getItemSize() * getNumRows() + UIHelper.dp(15);
    }
    
    public void addLoot(RewardDrop drop, boolean animate, LootDropAnimationListener listener, int index, int total) {
        Stack item = new Stack();
        RewardIcon icon = new RewardIcon(skin, drop);
        icon.setShowInfoWindow(true);
        item.add(icon);
        
        LootDropAnimationRunnable runnable = new LootDropAnimationRunnable(listener, drop);
        // The chest is the first child and the new item is not added yet, so the first drop gets
        // slot 0, the second slot 1, and so on; this must run before addActor.
        float xPos = getXPos(getChildren().size - 1);
        float yPos = getYPos(getChildren().size - 1);
        
        // An animated item stays hidden until the first step of its action sequence shows it.
        item.setVisible(!animate);
        
        addActor(item);

        Color targetColor = Colors.get(UIHelper.getRarityColor(ItemStats.getRarity(drop.itemType)));
        // Rarities from BLUE upward in the enum order get the pulsing background effect.
        boolean showEffects = ItemStats.getRarity(drop.itemType).ordinal() >= Rarity.BLUE.ordinal();
        
        // Hero drops always get the effect and use the BLUE rarity colour, whatever their own
        // rarity.
        if (ItemStats.getCategory(drop.itemType) == ItemCategory.HERO) {
            showEffects = true;
            targetColor = Colors.get(UIHelper.getRarityColor(Rarity.BLUE));
        }
        
        final ParticleEffectContainer particleEffectContainer;
        if (showEffects) {
            particleEffectContainer = new ParticleEffectContainer(ParticleType.UI_Chest_13642_PULSE, true).pause();
            particleEffectContainer.setEffectScale(getEffectsScale());
            particleEffectContainer.getEffectActor().setColor(targetColor);
            Container<ParticleEffectContainer> containerContainer = new Container<ParticleEffectContainer>(particleEffectContainer);
            item.add(containerContainer);
            // Puts the pulse behind the icon inside the item stack.
            containerContainer.toBack();
        } else {
            particleEffectContainer = null;
        }

        final float itemSize = getItemSize();
        if (animate) {

            // The last drop of the batch plays a different sound from the others.
            if (index == total - 1) {
                RPG.app.getSoundManager().playSound(Sounds.chest_open_ten_single_item_B.getAsset());
            } else {
                RPG.app.getSoundManager().playSound(Sounds.chest_open_ten_single_item_A.getAsset());
            }
            // Starts the item at the chest's horizontal centre and bottom edge, so it appears to
            // come out of the chest.
            item.setBounds(chest.getX() + getChestWidth() / 2 - itemSize / 2, chest.getY(), itemSize, itemSize);
            item.setTransform(true);
            item.setOrigin(itemSize / 2, itemSize / 2);
            
            // icon flash
            final ParticleEffectContainer iconEffect = new ParticleEffectContainer(ParticleType.UI_Chest_13642_FLASH, false).pause();
            iconEffect.setEffectScale(getEffectsScale());
            iconEffect.getEffectActor().setColor(targetColor);
            icon.add(new Container<ParticleEffectContainer>(iconEffect));

            // animate
            item.addAction(Actions.scaleTo(0.0f, 0.0f, 0.0f, null));
            item.addAction(Actions.rotateBy(720 * 0.75f, 0.0f, null));
            iconEffect.play(0.25f);
            if (particleEffectContainer != null) {
                particleEffectContainer.play(0.25f);
            }
            
            VisibleAction show = Actions.visible(true);

            RotateByAction rotate = Actions.rotateBy(-720 * 0.75f, 0.25f, null);

            ScaleToAction scale = Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.linear);

            Interpolation sine = Interpolation.sine;
            MoveToAction moveTo = Actions.action(MoveToAction.class);
            moveTo.setPosition(xPos, yPos);
            moveTo.setDuration(0.25f);
            moveTo.setInterpolation(sine);

            ParallelAction parallel = Actions.action(ParallelAction.class);
            parallel.addAction(rotate);
            parallel.addAction(scale);
            parallel.addAction(moveTo);
            // Shows the item, runs spin, grow and move together for 0.25s, then tells the listener
            // the drop has landed.
            item.addAction(Actions.sequence(show, parallel, Actions.run(runnable)));
        } else {
            if (particleEffectContainer != null) {
                particleEffectContainer.play();
            }
            item.setBounds(xPos, yPos, itemSize, itemSize);
            // Without animation the listener runs synchronously inside addLoot.
            runnable.run();
        }
    }
    
    protected float getXPos(int index) {
        // Column is index % 5 and each column is a fifth of the width, with the item centred in
        // it. With width 500 and item size 80, slot 7 is column 2, so x = 200 + (50 - 40) = 210.
        float distArea = (getWidth() / 5) * (index % 5);
        float centerOffset = getWidth() / 5 / 2 - getItemSize() / 2;
        return centerOffset + distArea;
    }
    
    /**
     * Slots 0 to 4 go on row 1, the upper row since y grows upward, one item height plus 10dp up.
     * Every slot from 5 onward gets row 0 at the bottom.
     */
    protected float getYPos(int index) {
        int row = 0;
        if (index < 5) {
            row++;
        }
        return row * (UIHelper.dp(10) + getItemSize());
    }
    
    /**
     * Each act call with the largest float delta finishes the current timed step of any sequence,
     * so the loop keeps stepping until nothing is pending. This also runs the trailing run
     * actions, which start the chest animation and notify the drop listeners.
     */
    public void finishAnimations() {
        for (Actor slot : getChildren()) {
            while (slot.getActions().size > 0) {
                slot.act(Float.MAX_VALUE);
            }
        }
    }
    
    /**
     * Holds the listener and drop so the landing notice can run as the last step of an action
     * sequence or directly; a null listener is skipped.
     */
    class LootDropAnimationRunnable implements Runnable {
        private LootDropAnimationListener listener;
        private RewardDrop drop;
        
        public LootDropAnimationRunnable(LootDropAnimationListener listener, RewardDrop drop) {
            this.listener = listener;
            this.drop = drop;
        }
        
        @Override
        public void run() {
            if (listener != null) {
                listener.reachedDestination(drop);
            }
        }
    }
}
