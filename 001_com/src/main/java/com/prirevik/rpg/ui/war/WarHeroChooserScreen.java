/*
 * Lets the player choose heroes to attack one defender's lineup in a guild war, then starts that
 * fight. startBattle saves the chosen lineup and sends a StartGuildWarAttack naming the defender
 * and lineup index given to the constructor. The screen then waits for the server. When
 * updateFromNetwork receives the StartGuildWarAttackResponse, it builds a WarAttackScreen from
 * that response and the same lineup. It then takes the quick-attack path or pushes the screen,
 * depending on the flag saved earlier by startBattle.
 */
package com.prirevik.rpg.ui.war;

import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.StartGuildWarAttack;
import com.prirevik.rpg.network.messages.StartGuildWarAttackResponse;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.HeroChooserScreen;

/**
 * A hero chooser screen, shown in guild war
 */
public class WarHeroChooserScreen extends HeroChooserScreen {

    private boolean isQuickAttack;
    private long defenderID;
    private int lineupIndex;
    
    public WarHeroChooserScreen(long defenderID, int lineupIndex) {
        super(GameMode.GUILD_WAR, HeroLineupType.GUILD_WAR_ATTACK, null);
        this.defenderID = defenderID;
        this.lineupIndex = lineupIndex;
    }
    
    @Override
    protected void startBattle(boolean isQuickAttack) {
        this.isQuickAttack = isQuickAttack;
        
        // Saves the chosen heroes as the user's lineup for lineupType, which the constructor sets
        // to GUILD_WAR_ATTACK, before the request goes out.
        RPG.app.getYourUser().setHeroLineup(this.lineupType, ClientNetworkStateConverter.convertLineup(lineupView.getLineup()));
        
        // Start the attack. We'll be taken to the response
        StartGuildWarAttack startAttack = new StartGuildWarAttack();
        startAttack.attackingHeroes = ClientNetworkStateConverter.convertLineup(lineupView.getLineup());
        startAttack.lineupNumToAttack = this.lineupIndex;
        startAttack.userIDToAttack = this.defenderID;
        
        RPG.app.getNetworkProvider().sendMessage(startAttack);
    }
    
    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        // Only the attack response is handled. Any other message returns false, reporting it as
        // not handled.
        if (message instanceof StartGuildWarAttackResponse) {
            
            StartGuildWarAttackResponse attackResponse = (StartGuildWarAttackResponse)message;
            // The lineup is read again from lineupView rather than reused from the sent message,
            // so it matches the request only if the view has not changed in between.
            WarAttackScreen attackScreen = new WarAttackScreen(attackResponse, convertToInfos(lineupView.getLineup()), ClientNetworkStateConverter.convertLineup(lineupView.getLineup()), isQuickAttack);
            if (isQuickAttack) {
              startQuickAttack(attackScreen);
            } else {
              screenManager.pushScreen(attackScreen);
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }
    
    @Override
    public boolean shouldRemainOnStack() {
        return true;
    }
    
    @Override
    public void show() {
        // The fight button is reset on every show, before the base class's show runs. This matters
        // because shouldRemainOnStack keeps the screen on the stack, so it can be shown again.
        resetFightButton();
        super.show();
    }
    
    @Override
    protected boolean shouldAddQuickAttackWidget() {
        return true;
    }
    
    @Override
    protected boolean isQuickAttackUnlocked() {
        // Quick attack is available only once the current user has unlocked
        // GUILD_WAR_QUICK_ATTACK. The locked message below names that feature and its team-level
        // requirement.
        return Unlockables.isUnlocked(Unlockable.GUILD_WAR_QUICK_ATTACK, RPG.app.getYourUser());
    }
    
    @Override
    protected String getQuickAttackLockedString() {
        return Strings.QUICK_ATTACK_LOCKED.format(Strings.UNLOCKABLE_GUILD_WAR_QUICK_ATTACK, Unlockables.getTeamLevelReq(Unlockable.GUILD_WAR_QUICK_ATTACK));
    }
}
