/*
 * Shows one opponent on the war map as a castle image with shields, a player name and stacked
 * "recommended" and "under attack" labels, and opens WarAttackDetailsScreen when tapped.
 * setPlayerData fills it from a WarOpponentInfo and may be called again with fresh data. It
 * redraws the castle and shields only when the remaining-lineup count changes, and restarts the
 * pulse tween on each call. clearPlayerData hides the visuals and stops that tween.
 */
package com.prirevik.rpg.ui.war;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

public class WarMapNode extends Stack {

    private RPGSkin skin;
    private int totalNodeIndex;
    private Table content;
    private Label playerNameLabel;
    
    private Image castle;
    private Table shieldTable;
    
    private WarOpponentInfo player;
    
    /**
     * Remaining-lineup count from the last setPlayerData call. It starts at -1 so the first call
     * always builds the castle drawable and shields, since a real count is never negative.
     */
    private int lastLineupsRemaining = -1;

    private Label recommendedLabel;

    private Label underAttackLabel;

    /**
     * Wrapper table that is scaled by the pulse tween, so the label keeps its own layout while the
     * wrapper transforms.
     */
    private Table underAttackWrap;
    
    public WarMapNode(RPGSkin skin, int totalNodeIndex) {
        this.skin = skin;
        this.totalNodeIndex = totalNodeIndex;
        
        castle = new Image(skin.getDrawable("external_war/external_war/node"), Scaling.fit);
        castle.setVisible(false);
        add(castle);
        
        content = new Table();
        content.setVisible(false);
        
        // The text starts empty and is set in setPlayerData.
        playerNameLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "white");

        recommendedLabel = Styles.createLabel(Strings.FIGHT_RECOMMENDED, Style.Fonts.Klepto_Shadow, 12, "yellow");
        recommendedLabel.setVisible(false);
        
        underAttackLabel = Styles.createLabel(Strings.CRYPT_PLAYER_UNDER_ATTACK, Style.Fonts.Klepto_Shadow, 12, "bright_blue");
        underAttackLabel.setVisible(false);
        
        underAttackWrap = new Table();
        underAttackWrap.add(underAttackLabel);
        
        // A Stack overlays both labels in the same cell, and each shows only when its flag is set.
        Stack labelGroup = new Stack();
        labelGroup.add(recommendedLabel);
        labelGroup.add(underAttackWrap);
        
        shieldTable = new Table();
        
        content.add(labelGroup).expand().bottom();
        content.row();
        content.add(shieldTable).expandX();
        content.row();
        content.add(playerNameLabel).expandX().padTop(UIHelper.ph(-1.5f));
        
        add(content);
        
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        addListener(new ButtonClickListener() {
            
            @Override
            public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                // Taps before any player data has arrived do nothing.
                if (player == null) {
                    return;
                }
                RPG.app.getScreenManager().pushScreen(new WarAttackDetailsScreen(player));
            }
        });
    }
    
    /**
     * Counts the lineups that are not defeated. For example, 3 lineups with 1 defeated gives 2,
     * which is fewer than 3, so the node shows the in-progress castle and two shields.
     */
    public void setPlayerData(WarOpponentInfo player) {
        this.player = player;
        content.setVisible(true);
        // The visible number is 1-based, so totalNodeIndex 0 shows "1. " followed by the name.
        playerNameLabel.setText((totalNodeIndex + 1) + ". " + player.info.name);
        
        int lineupsCount = player.lineups.size();
        for (WarLineupData lineup : player.lineups) {
            if (lineup.defeated) {
                lineupsCount--;
            }
        }
        
        // When the count is unchanged, the castle drawable and shields built earlier are kept.
        if (lineupsCount != lastLineupsRemaining) {
            if (lineupsCount == 0) {
                castle.setDrawable(skin.getDrawable("external_war/external_war/node_defeated"));
            }
            else if (lineupsCount < player.lineups.size()) {
                castle.setDrawable(skin.getDrawable("external_war/external_war/node_in_progress"));
            }
            else {
                castle.setDrawable(skin.getDrawable("external_war/external_war/node"));
            }
            
            // Old shields are removed before adding one per remaining lineup, so shields never
            // accumulate across updates.
            shieldTable.clearChildren();
            for (int i = 0; i < lineupsCount; i++) {
                Image shield = new Image(skin.getDrawable(UIHelper.getWarShield(false, player.topPlayer)), Scaling.fit);
                shieldTable.add(shield).size(UIHelper.ph(7f)).padLeft(UIHelper.ph(-1f)).padRight(UIHelper.ph(-1f));
            }
            
            // The name is hidden once every lineup is defeated.
            playerNameLabel.setVisible(lineupsCount > 0);
            
            lastLineupsRemaining = lineupsCount;
        }

        castle.setVisible(true);
        TweenManager tm = RPG.app.getScreenManager().getScreen().getTweenManager();
        // Tweens already on the wrapper are killed first, so repeated updates never stack several
        // endless pulses.
        tm.killTarget(underAttackWrap);
        
        if (player.attackInProgress) {
            underAttackLabel.setVisible(true);
            // The group must be transformed and its origin centered so that scaling pulses around
            // the label's middle.
            underAttackWrap.setTransform(true);
            underAttackWrap.setOrigin(underAttackWrap.getPrefWidth() / 2f, underAttackWrap.getPrefHeight() / 2f);
            // Pulse the under-attack label endlessly
            tm.add(Tween.to(underAttackWrap, ActorAccessor.SCALE, 0.5f).target(1.075f).repeatYoyo(Tween.INFINITY, 0));
        } else {
            underAttackLabel.setVisible(false);
        }
        
        recommendedLabel.setVisible(player.recommended);
    }
    
    /**
     * player and lastLineupsRemaining are kept, so a later setPlayerData with the same remaining
     * count reuses the existing castle drawable and shields.
     */
    public void clearPlayerData() {
        content.setVisible(false);
        castle.setVisible(false);
        RPG.app.getScreenManager().getScreen().getTweenManager().killTarget(underAttackWrap);
    }
    
}
