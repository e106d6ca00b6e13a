/*
 * Runs a boss-pit raid for the current user and shows what it yielded. setup() drives the work:
 * doRaidRequest() gets the raid loot and any bonus loot from BossPitHelper, reports the result to
 * the server as a BossPitRaidResults message, and then builds an optional bonus panel above the
 * outcome panel in the content table. The window is shown only when that whole chain completes. A
 * ClientErrorCodeException from it shows an error notification and hides the window instead.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.BossPitRaidResults;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

public class BossPitRaidOutcomeWindow extends BorderedWindow {
    /**
     * These three raid parameters are passed unchanged to every BossPitHelper call and copied into
     * the results message.
     */
    private int phase;
    private UnitType boss;
    private ModeDifficulty difficulty;
    
    public BossPitRaidOutcomeWindow(UnitType boss, int phase, ModeDifficulty difficulty) {
        super(Strings.RAID_OUTCOME_TITLE.toString());
        this.difficulty = difficulty;
        this.phase = phase;
        this.boss = boss;
    }
    
    /**
     * Call this after construction; it fills the content and decides whether the window appears at
     * all. show() sits after doRaidRequest() inside the try block, so a failed request never
     * leaves a half-built window on screen.
     */
    public void setup() {
        content.pad(UIHelper.dp(5));
        try {
            doRaidRequest();
            show(); // shown only once the raid request has gone through
        } catch (ClientErrorCodeException e) {
            RPG.app.getScreenManager().getScreen().showErrorNotif(e.getErrorCode());
            hide();
        }
    }
    
    /**
     * Order matters here. beginRaid produces the loot, recordRaidOutcome is given that same loot
     * and returns the bonus list, and only then is the message sent. This way the server report
     * carries the loot the panel later displays. Exp and gold are recomputed from boss, phase and
     * difficulty, not read from either raid call.
     */
    private void doRaidRequest() throws ClientErrorCodeException {
        User user = RPG.app.getYourUser();
        List<RewardDrop> loot = BossPitHelper.beginRaid(user, boss, phase, difficulty);
        List<RewardDrop> bonusLoot = BossPitHelper.recordRaidOutcome(user, boss, phase, difficulty, loot);
        
        BossPitRaidResults results = new BossPitRaidResults();
        results.boss = boss;
        results.phase = phase;
        results.modeDifficulty = difficulty.getIndex();
        results.result.expEarned = BossPitHelper.getExpReward(boss, phase, difficulty);
        results.result.goldEarned = BossPitHelper.getGoldReward(boss, phase, difficulty);
        results.result.loot = loot;
        
        RPG.app.getNetworkProvider().sendMessage(results);
        
        // The bonus section is built only for a non-empty list, and it is added to content before
        // the outcome section, so it appears above it.
        if (!bonusLoot.isEmpty()) {
            Table bonusTable = new Table();
            Table itemTable = new Table();
            
            itemTable.defaults().pad(UIHelper.dp(3));
            
            Table bonusHeading = new Table();
            Table bonusStack = new Table();
            bonusStack.pad(UIHelper.dp(5));
            
            bonusHeading.add(Styles.createLabel(Strings.RAID_BONUS_HEADING, Style.Fonts.Klepto_Shadow, 18, "pink"));
            // The negative bottom pad pulls the panel below up under the heading, so the heading
            // overlaps the panel's top edge; toFront() at the end keeps the heading drawn over it.
            content.add(bonusHeading).left().colspan(2).padBottom(UIHelper.dp(-20));
            bonusHeading.setTransform(true);
            bonusHeading.setScale(0.5f);
            // Putting the origin at the preferred center makes the scale tweens grow the heading
            // from its middle rather than from its corner.
            bonusHeading.setOrigin(bonusHeading.getPrefWidth()/2f, bonusHeading.getPrefHeight()/2f);
            // scale the heading up past full size, then settle it back
            RPG.app.getTweenManager().add(Tween.to(bonusHeading, ActorAccessor.SCALE, 0.15f).target(1.2f));
            RPG.app.getTweenManager().add(Tween.to(bonusHeading, ActorAccessor.SCALE, 0.15f).delay(0.15f).target(1f));
            
            // The sum of the quantities of non-null drops chooses between the empty message and
            // the icons. For example, drops of 2 and 0 give a weight of 2, and only the drop of 2
            // gets an icon.
            int weight = 0;
            for (RewardDrop drop : bonusLoot) {
                if (drop != null) {
                    weight += drop.quantity;
                }
            }
            
            if (weight == 0) {
                itemTable.add(Styles.createLabel(Strings.NO_LOOT_FOUND, Style.Fonts.Swanse_Shadow, 16, "white")).height(UIHelper.dp(42)).expandX();
                itemTable.getColor().a = 0;
                RPG.app.getTweenManager().add(Tween.to(itemTable, ActorAccessor.ALPHA, 0.15f).target(1f));
            }else {
                int index = 0;
                for (RewardDrop drop : bonusLoot) {
                    if (drop != null && drop.quantity > 0) {
                        RewardIcon icon = new RewardIcon(skin, drop);
                        icon.setShowInfoWindow(true);
                        itemTable.add(icon).size(UIHelper.dp(42));
                        icon.setTransform(true);
                        // 21 dp is half the 42 dp cell, so the icon scales from 0 about its
                        // center.
                        icon.setOrigin(UIHelper.dp(21), UIHelper.dp(21));
                        icon.setScale(0);
                        
                        // staggered pop-in per icon
                        RPG.app.getTweenManager().add(Tween.to(icon, ActorAccessor.SCALE, 0.15f).delay(index*0.075f).target(1.1f));
                        // The tweens are offset by 0.075 s per shown icon. For index 2, the
                        // overshoot to 1.1 starts at 0.15 s and the settle back to 1 runs from
                        // 0.30 s to 0.45 s.
                        RPG.app.getTweenManager().add(Tween.to(icon, ActorAccessor.SCALE, 0.15f).delay(0.15f + index*0.075f).target(1f));
                        index++;
                    }
                }
            }
            
            bonusTable.top().left();
            
            bonusStack.row();
            // bonusTable gets no children anywhere here, so it only reserves an empty top row
            // above the icons.
            bonusStack.add(bonusTable).top().expandX().uniform().left().padTop(UIHelper.dp(5));
            bonusStack.row();
            bonusStack.add(itemTable).expandX().left().uniform();
            
            Stack stack = new Stack();
            // The black image at 30% opacity sits behind the panel in the stack as a dark backdrop
            // of the same size.
            stack.add(Styles.colorImage(skin, 0f, 0f, 0f, 0.3f, true));
            stack.add(bonusStack);
            
            content.row();
            content.add(stack).expand().fill().pad(UIHelper.dp(10));
            content.row();
            
            bonusHeading.toFront();
        }
        
        Table itemTable = new Table();
        itemTable.defaults().pad(UIHelper.dp(3));
        
        Table outcomeHeading = new Table();
        Table outcomeStack = new Table();
        outcomeStack.pad(UIHelper.dp(5));
        
        outcomeHeading.add(Styles.createLabel(Strings.RAID_OUTCOME, Style.Fonts.Klepto_Shadow, 18, "soft_orange"));
        content.add(outcomeHeading).left().colspan(2).padBottom(UIHelper.dp(-20));
        outcomeHeading.setTransform(true);
        outcomeHeading.setScale(0.5f);
        outcomeHeading.setOrigin(outcomeHeading.getPrefWidth()/2f, outcomeHeading.getPrefHeight()/2f);
        // scale the heading up past full size, then settle it back
        RPG.app.getTweenManager().add(Tween.to(outcomeHeading, ActorAccessor.SCALE, 0.15f).target(1.2f));
        RPG.app.getTweenManager().add(Tween.to(outcomeHeading, ActorAccessor.SCALE, 0.15f).delay(0.15f).target(1f));
        
        // The result sound plays on every successful request, whether or not any loot was found.
        RPG.app.getSoundManager().playSound(Sounds.raid_result.getAsset());
        
        int weight = 0;
        // Unlike the bonus list, loot is null-checked here, so a null list counts as weight 0 and
        // shows the empty message.
        if (loot != null) {
            for (RewardDrop drop : loot) {
                if (drop != null) {
                    weight += drop.quantity;
                }
            }
        }
        
        if (weight == 0) {
            itemTable.add(Styles.createLabel(Strings.NO_LOOT_FOUND, Style.Fonts.Swanse_Shadow, 16, "white")).height(UIHelper.dp(42)).expandX();
            itemTable.getColor().a = 0;
            RPG.app.getTweenManager().add(Tween.to(itemTable, ActorAccessor.ALPHA, 0.15f).target(1f));
        }else {
            if (loot != null) {
                int index = 0;
                for (RewardDrop drop : loot) {
                    if (drop != null && drop.quantity > 0) {
                        RewardIcon icon = new RewardIcon(skin, drop);
                        icon.setShowInfoWindow(true);
                        itemTable.add(icon).size(UIHelper.dp(42));
                        icon.setTransform(true);
                        icon.setOrigin(UIHelper.dp(21), UIHelper.dp(21));
                        icon.setScale(0);
                        
                        // staggered pop-in per icon
                        RPG.app.getTweenManager().add(Tween.to(icon, ActorAccessor.SCALE, 0.15f).delay(index*0.075f).target(1.1f));
                        RPG.app.getTweenManager().add(Tween.to(icon, ActorAccessor.SCALE, 0.15f).delay(0.15f + index*0.075f).target(1f));
                        index++;
                    }
                }
            }
        }
        
        
        outcomeStack.row();
        outcomeStack.add(itemTable).expandX().left().uniform();
        
        Stack outcomeWrapper = new Stack();
        outcomeWrapper.add(Styles.colorImage(skin, 0f, 0f, 0f, 0.3f, true));
        outcomeWrapper.add(outcomeStack);
        
        content.row();
        content.add(outcomeWrapper).expand().fill().pad(UIHelper.dp(10));
        
        outcomeHeading.toFront();
    }
    
    @Override
    protected void handleHide() {
        super.handleHide();
        // After the base hide logic runs, the top screen is also popped from the screen manager.
        RPG.app.getScreenManager().popScreen();
    }
}
