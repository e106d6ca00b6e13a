package com.prirevik.rpg.ui.war;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.BattleStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.WarLineupData;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BattleStatsScreen;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;
import com.prirevik.rpg.ui.widgets.UpperLimitWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * The victory window shown after a guild war fight
 */
public class WarFightVictoryWindow extends LootBattleVictoryWindow {
	
	private WarOpponentInfo opponent;
    private int heroXP;
    private BattleStats battleStats;
    private int goldEarned;
    private int lineupAttacked;

	public WarFightVictoryWindow(int goldEarned, Array<Unit> heroes, int heroXP, Array<Array<UnitData>> stageEnemies, int gold, ObjectFloatMap<UnitData> stageInfos, ObjectFloatMap<UnitData> bonus, WarOpponentInfo opponent, int lineupAttacked, BattleStats battleStats) {
	    
		// The parent gets a null first argument and zeros for the other counts; this window keeps
		// its own copies of XP, stats, gold and the lineup index because it builds its own
		// resource and shield rows from them.
		super(GameMode.GUILD_WAR, null, goldEarned, 0, heroes, heroXP, stageEnemies, gold, stageInfos, bonus, 0, false, false, battleStats, WarScreen.class);
	    this.opponent = opponent;
	    this.heroXP = heroXP;
	    this.battleStats = battleStats;
	    this.goldEarned = goldEarned;
	    this.lineupAttacked = lineupAttacked;
	}

	@Override
	protected void createUI() {
        
		Table contentTable = new Table();
        contentTable.pad(UIHelper.dp(70), UIHelper.dp(40), UIHelper.dp(85), UIHelper.dp(40));
        
        // Stack showing the resources you gained
        contentTable.add(createResourceStack()).padBottom(UIHelper.dp(10));
        contentTable.row();
        
        // Stack showing the opponent's shields
        contentTable.add(createShieldStack());
        contentTable.row();

        // Only show if we gained gold. Upper limit warning
        if(goldEarned > 0) {
            // checkLimit may set the shared UpperLimitWindow.upperLimitWindow; the warning label
            // and popup are added only when it did.
            UpperLimitWindow.checkLimit(ResourceType.GOLD, goldEarned, null);
            if(UpperLimitWindow.upperLimitWindow != null) {
                contentTable.add(Styles.createWrappedLabel(Strings.UPPER_LIMIT_COMBAT_INFO, Fonts.Klepto_Shadow, 14, Align.center)).padTop(UIHelper.dp(15)).expandX().fillX().bottom();
                this.addActor(UpperLimitWindow.upperLimitWindow);
            }
        }

        Stack window = new Stack();
        window.add(contentTable);
        window.add(createButtonTable());
        this.contentTableAboveBanner.add(window).expand().fill();
    }
	
	/** Creates the stack showing resources you gained */
	@Override
	protected Stack createResourceStack() {
	
	    Stack table = new Stack();
	    
	    // Contribution from war
	    Table lawTable = new Table();
	    Drawable lawIcon = skin.getDrawable("external_war/external_war/war_contribution");
	    Image image = new Image(lawIcon);
	    Label amount = Styles.createLabel(UIHelper.formatNumber(GuildWarStats.getAttackerFightWinContribution(lineupAttacked)), Fonts.Klepto_Shadow, 16, "white");
	    lawTable.add(image).size(UIHelper.dp(25));
	    lawTable.add(amount);
	    
	    // Awarded gold
	    Table goldTable = new Table();
	    Drawable goldIcon = skin.getDrawable(UIHelper.getResourceIcon(ResourceType.GOLD));
	    Image goldImage = new Image(goldIcon, Scaling.fit);
	    Label goldAmount = Styles.createLabel(UIHelper.formatNumber(goldEarned), Fonts.Klepto_Shadow, 16, "white");
	    goldTable.add(goldImage).size(UIHelper.dp(20));
	    goldTable.add(goldAmount);
	    
	    // How much XP your heroes got
	    Table xpTable = new Table();
	    xpTable.add(Styles.createLabel(Strings.WAR_HEROES_GOT_XP.format(heroXP), Fonts.Swanse_Shadow, 16, "white"));
	    
	    // Also a button to view the battle stats
	    Button infoButton = Styles.createImageButton(skin, "base/buttons/info", "base/buttons/info");
	    infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
              // The stats screen reads the defender infos at curStage, so it is only opened when
              // at least one stage exists.
              if (stageDefenderInfos.size > 0) {
                RPG.app.getScreenManager().pushScreen(new BattleStatsScreen(skin, heroLineup, stageDefenderInfos.get(curStage), battleStats));
              }
            }
          });
	    UIHelper.addInfoButtonGlow(infoButton, UIHelper.dp(30), null);

	    Table infoTable = new Table();
	    infoTable.left().padLeft(UIHelper.dp(10));
	    infoTable.add(infoButton).width(UIHelper.dp(28)).height(UIHelper.dp(28)).padLeft(UIHelper.dp(5));

	    // Glue it together
	    Table innerTable = new Table();
	    
	    innerTable.add(lawTable).padRight(UIHelper.dp(10));
	    innerTable.add(goldTable).padRight(UIHelper.dp(10));
	    innerTable.add(xpTable);
	    innerTable.add(infoTable);
	    
	    table.add(innerTable);
	    
	    return table;
	}
		
	/** Creates the stack showing the opponent's lineup shields and their battle points */
	protected Stack createShieldStack() {
	    Stack table = new Stack();
	    if (opponent != null) {
	        Table topTable = new Table();
	        Table topShieldTable = new Table();
	        Table bottomTable = new Table();
	        Table bottomShieldTable = new Table();
	        
	        // One column per lineup of the opponent
	        for (int i = 0; i < opponent.lineups.size(); i++) {
                WarLineupData defenderLineup = opponent.lineups.get(i);
                Table scoreTable = new Table();
                Table defenseTable = new Table();
                
                // Battle point value
                Drawable points = skin.getDrawable("external_war/external_war/icon_battle_points");
                Image pointImage = new Image(points, Scaling.fit);
                Label pointLabel = Styles.createLabel(UIHelper.formatNumber(defenderLineup.points), Fonts.Klepto_Shadow, 22, opponent.topPlayer ? "yellow" : "white");
                scoreTable.add(pointImage).size(UIHelper.dp(22));
                scoreTable.add(pointLabel).padLeft(UIHelper.dp(3));
                topShieldTable.add(scoreTable).expandX().uniform();
                
                Stack shieldStack = new Stack();
                
                // Whether this is the lineup that was attacked
                boolean attackedLineup = (i == lineupAttacked);
                
                // Show who defeated this lineup
                if(defenderLineup.defeated) {
                    Label defeatedBy = Styles.createLabel(Strings.WAR_DEFEATED_BY_TWO_LINES.format(defenderLineup.defeatedBy), Fonts.Klepto_Shadow, attackedLineup ? 14 : 12, attackedLineup ? "green" : "white");
                    defeatedBy.setAlignment(Align.center);
                    // Shield you attacked (and broke) has slightly larger text
                    if(attackedLineup) {
                        defenseTable.add(defeatedBy).expandX().fillX();
                    } else {
                        // A negative top pad of the label's own height pulls the smaller
                        // non-attacked text up, so it sits level with the larger attacked text.
                        defenseTable.add(defeatedBy).expandX().fillX().padTop(-defeatedBy.getHeight());
                    }
                }
                
                // Set up the shield; only the attacked lineup animates
                this.layoutShieldStack(opponent.topPlayer, defenseTable, i, shieldStack, defenderLineup, attackedLineup);
                bottomTable.add(shieldStack).padRight(UIHelper.dp(15)).padLeft(UIHelper.dp(15));
                bottomShieldTable.add(defenseTable).expandX().fillX().uniform();
	        }
	        
	        // Now we can build the hierachy - score at top, shields in middle, defeat info at bottom
	        Stack shieldBg = new Stack();
	        shieldBg.add(Styles.colorImage(skin, 0, 0, 0, 0.45f, true));
	        shieldBg.add(bottomTable);
            // Both text rows get the shaded background's preferred width so their per-lineup
            // columns line up with the shields beneath.
            topTable.add(topShieldTable).expandX().width(shieldBg.getPrefWidth()).padBottom(UIHelper.dp(2)).padTop(UIHelper.dp(-5));
            topTable.row();
            topTable.add(shieldBg);
            
            topTable.row();
            topTable.add(bottomShieldTable).expandX().width(shieldBg.getPrefWidth()).padBottom(UIHelper.dp(-15));
            table.add(topTable);
	    }
        
		return table;
	}
	
	@Override
    protected void playYouWonSound() {
	    RPG.app.getSoundManager().playSound(Sounds.war_you_won_broken_shield.getAsset());
    }
	
	@Override
    protected boolean playOpenCloseSounds() {
	    // Returning false turns off the generic open and close sounds; playYouWonSound plays the
	    // shield-break sound instead.
	    return false;
	}
	
	/**
	 * Sets the background and number for a given shield stack
	 * @param topPlayer - is this the top player's shield?
	 * @param defeatInfoTable - the table where the 'defeated by' text lives
	 * @param index - the index of the lineup this shield belongs to
	 * @param shieldStack - the stack to add the shield to
	 * @param defenderLineup - the lineup of the shield we're adding
	 * @param animate - animate the scene? If true, animate, otherwise shield stays still
	 **/
	private void layoutShieldStack(final boolean topPlayer, final Table defeatInfoTable, final int index, final Stack shieldStack, final WarLineupData defenderLineup, boolean animate) {
	    
	    // This method is called again on the same stack from the delayed callback, so old children
	    // must go before the shield is re-added.
	    shieldStack.clearChildren();
	    
	    final float SHIELD_SIZE = UIHelper.pw(10);
        // Shield's background, broken if the lineup was defeated and we're not animating
	    Table shieldHolder = new Table();
        // An animating shield starts out whole even when its lineup is already defeated; the
        // broken image is swapped in by the delayed rebuild.
        if (defenderLineup.defeated && !animate) {
            Drawable shield = skin.getDrawable(UIHelper.getWarShield(true, topPlayer));
            Image shieldImage = new Image(shield, Scaling.fit);
            shieldHolder.add(shieldImage).size(SHIELD_SIZE);
            shieldStack.add(shieldHolder);
        } else {
            Drawable shield = skin.getDrawable(UIHelper.getWarShield(false, topPlayer));
            Image shieldImage = new Image(shield, Scaling.fit);
            shieldHolder.add(shieldImage).size(SHIELD_SIZE);
            shieldStack.add(shieldHolder);
        }
        
        // Shield number
        Table numberTable = new Table();
        Actor actor;
        
        String color = "soft_orange";
        // Color rule: lineups before the attacked one stay soft orange when not animating, the
        // attacked one turns bright green, and any animating or later lineup is white. For
        // example, with lineupAttacked 1, index 0 is soft orange, index 1 is green once settled,
        // and index 2 is white.
        if(index <= this.lineupAttacked && !animate) {
            if(index == this.lineupAttacked) {
                color = "bright_green";
            }
        } else {
            color = "white";
        }
        
        if(index != this.lineupAttacked) {
            actor = Styles.createLabel(DisplayStringUtil.toRomanNumeral(index+1), Fonts.Klepto_Shadow, 26, color);
        } else {
            // Green check box if this is the lineup attacked
            actor = new Table();
            Image green = new Image(skin.getDrawable("common/common/icon_check_large"), Scaling.fit);
            ((Table)actor).add(green).size(SHIELD_SIZE*0.6f);
        }
        
        numberTable.add(actor);
        shieldStack.add(numberTable);
        // Hide the defeat info and scale / fade in the number
        if(animate) {
            // The defeat text stays invisible until the scheduled callback sets alpha back to 1,
            // so it appears only after the shield breaks.
            defeatInfoTable.getColor().a = 0;
            
            // Set up the 'shield destruction' effect
            numberTable.setOrigin(SHIELD_SIZE/2, SHIELD_SIZE/2);
            numberTable.setTransform(true);
            // The number starts five times larger and fully transparent, then the two tweens
            // shrink and fade it in together over 0.6 seconds after short delays of 0.05 and 0.15.
            numberTable.setScale(5);
            numberTable.getColor().a = 0f;

            TweenManager tweenManager = RPG.app.getTweenManager();
            tweenManager.add(Tween.to(numberTable, ActorAccessor.ALPHA, 0.05f).delay(0.6f).target(1).ease(Linear.INOUT));
            tweenManager.add(Tween.to(numberTable, ActorAccessor.SCALE, 0.15f).delay(0.6f).target(1).ease(Linear.INOUT));
            // We've broken a shield - now add back the 'broken shield' icon
            UIHelper.schedule(new Runnable() {
                
                @Override
                public void run() {
                    
                    // Only update if the window is still shown
                    if(getWindowState() == BaseModalWindow.WindowState.SHOWN) {
                        // Rebuilds the same stack with animate false, so the attacked shield is
                        // redrawn without animation and shows the broken image if its lineup is
                        // marked defeated.
                        layoutShieldStack(topPlayer, defeatInfoTable, index, shieldStack, defenderLineup, false);
                        // Four overlaid break effects at scales 1 to 4 give a layered burst; they
                        // are added after the rebuild because layoutShieldStack clears the stack's
                        // children first.
                        for(int i = 0; i < 4; ++i) {
                            ParticleEffectContainer bamContainer = new ParticleEffectContainer(ParticleType.Shield_break);
                            bamContainer.setEffectScale(i+1f);
                            shieldStack.add(bamContainer);
                        }
                        
                        defeatInfoTable.getColor().a = 1;
                    }
    
                }
            }, 0.75f);
        }
	}

}
