/*
 * Builds a card that summarizes one guild's standing in a guild war, placing everything in the
 * contentTable inherited from InfoWidget. The constructor does all the work and keeps no fields,
 * so the card never changes once built. It adds three rows: a header with the emblem, the name and
 * a button that opens that guild's summary screen; the starting rank and starting MMR; and a
 * battle log with offense and defense fractions and the MMR change. Guild identity comes from
 * BasicGuildInfo and every figure from WarGuildProgress.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.network.messages.BasicGuildInfo;
import com.prirevik.rpg.network.messages.WarGuildProgress;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.GuildSummaryScreen;
import com.prirevik.rpg.ui.widgets.guilds.SmallGuildEmblem;
import com.prirevik.rpg.util.UIHelper;

/**
 * A card showing information about a guild, for guild war
 */
public class WarGuildInfoCard extends InfoWidget {
	
	/**
	 * info is final because the click listener captures it and reads its iD on each click.
	 * progress is only read during construction. Its startingMmr and mmrChange have toString
	 * called on them, so a null there throws.
	 */
	public WarGuildInfoCard(RPGSkin skin, final BasicGuildInfo info, WarGuildProgress progress, boolean selectable) {
	    	
		super(skin, selectable);
		
		Label guildName = Styles.createLabel(info.name, Fonts.Klepto_Shadow, 14, "soft_orange");
		Label startLabel = Styles.createLabel(Strings.WAR_START_LABEL, Fonts.Klepto_Shadow, 14, "bright_blue");
		Label battleLogLabel = Styles.createLabel(Strings.WAR_BATTLE_LOG_THIS_WAR, Fonts.Klepto_Shadow, 14, "bright_blue");
		Label startRank = Styles.createLabel(Strings.WAR_RANK_NUMBER.format(progress.startingRank), Fonts.Klepto_Shadow, 14, "white");
		
		// Ranks
		Drawable rankIcon = skin.getDrawable("external_war/external_war/icon_guild_rank");
		Image rankImage = new Image(rankIcon, Scaling.fit);
		// A second Image is made from the same rank drawable because a scene2d actor can have only
		// one parent. rankImage goes to the MMR-change cell and this one to the starting-MMR cell.
		Image mmrImage = new Image(skin.getDrawable("external_war/external_war/icon_guild_rank"), Scaling.fit);
		
        SmallGuildEmblem smallGuildEmblem = new SmallGuildEmblem(skin, info.emblem, info.warBorder);
        Table guildTable = new Table();
        
        // The stack layers the half-transparent background under guildTable, giving the header row
        // a backing panel the size of its content.
        Stack root = new Stack();
        
        Image background = new Image(skin.getDrawable("base/chat/chat_message_bg_alt_patch"));
        background.getColor().a = 0.5f;
        root.add(background);
        root.add(guildTable);
        
        guildTable.add(smallGuildEmblem).size(UIHelper.dp(38)).left();
        guildTable.add(guildName).center().pad(UIHelper.dp(5));
        
        Button viewGuild = Styles.createButton(skin, ButtonColor.CHAT_MINIMAL_RIGHT);
        viewGuild.addListener(new ButtonClickListener() { 
            @Override
            public void onClicked(InputEvent event) {
                // Opens the summary for the guild shown on this card, using the id captured when
                // the card was built.
                RPG.app.getScreenManager().pushScreen(new GuildSummaryScreen(info.iD));
            }
         });
        
        Drawable mercenary = skin.getDrawable("base/guild/icon_mercinary");
        Image mercenaryImage = new Image(mercenary, Scaling.fit);
        Table mercenaryTable = new Table();
        // The icon table fills the button, so the icon covers the 30dp button face with a 2dp
        // inset.
        mercenaryTable.setFillParent(true);
        mercenaryTable.add(mercenaryImage).expand().fill().pad(UIHelper.dp(2));
        
        viewGuild.addActor(mercenaryTable);
        
        guildTable.add(viewGuild).right().size(UIHelper.dp(30)).padRight(UIHelper.dp(3));
        
        // Standing when the war started - rank and MMR
        Table rankTable = new Table();
        
        // colspan 2 makes the heading span both cells of the next row: the rank label and the MMR
        // table.
        rankTable.add(startLabel).expandX().center().colspan(2);
        rankTable.row();
        rankTable.add(startRank).expandX().center();
        
        Table mmrTable = new Table();
        mmrTable.add(mmrImage).size(UIHelper.dp(25));
        mmrTable.add(Styles.createLabel(progress.startingMmr.toString(), Fonts.Klepto_Shadow, 12, "white"));
        rankTable.add(mmrTable).pad(UIHelper.dp(5)).expandX().center();
        
        // battle log
        Table battleLogTable = new Table();
        // colspan 3 makes the heading span the offense, defense and MMR-change cells added below.
        battleLogTable.add(battleLogLabel).expandX().center().colspan(3);
        battleLogTable.row();
        
        Table battleLogOffense = new Table();
        battleLogOffense.add(Styles.createLabel(Strings.WAR_BATTLE_LOG_OFFENSE, Fonts.Klepto_Shadow, 14, "white")).expandX().center();
        battleLogOffense.row();
        // A count of -1 or lower on either side shows N/A instead of a fraction. For example, wins
        // 3 and losses -1 shows N/A, while wins 3 and losses 0 shows the fraction. The defense
        // line below uses the same rule.
        battleLogOffense.add(Styles.createLabel((progress.offensiveWins > -1 && progress.offensiveLosses > -1) ? Strings.WAR_BATTLE_FRACTION.format(progress.offensiveWins, progress.offensiveLosses) : Strings.N_A, Fonts.Klepto_Shadow, 14, "white"));
        
        Table battleLogDefense = new Table();
        battleLogDefense.add(Styles.createLabel(Strings.WAR_BATTLE_LOG_DEFENSE, Fonts.Klepto_Shadow, 14, "white")).expandX().center();
        battleLogDefense.row();
        battleLogDefense.add(Styles.createLabel((progress.defensiveWins > -1 && progress.defensiveLosses > -1) ? Strings.WAR_BATTLE_FRACTION.format(progress.defensiveWins, progress.defensiveLosses) : Strings.N_A, Fonts.Klepto_Shadow, 14, "white"));
        
        Table mmrTableFinal = new Table();
        mmrTableFinal.add(rankImage).size(UIHelper.dp(25));
        
        // Zero or more gets an explicit plus sign and green: mmrChange 12 shows "+ 12" and 0 shows
        // "+ 0". A value of -8 shows "-8" in red, because toString already supplies the minus.
        if(progress.mmrChange >= 0) {
                mmrTableFinal.add(Styles.createLabel("+ " + progress.mmrChange.toString(), Fonts.Klepto_Shadow, 14, "bright_green"));
        } else {
                mmrTableFinal.add(Styles.createLabel(progress.mmrChange.toString(), Fonts.Klepto_Shadow, 14, "red"));
        }
        
        battleLogTable.add(battleLogOffense).pad(UIHelper.dp(5)).expandX().center();
        battleLogTable.add(battleLogDefense).pad(UIHelper.dp(5)).expandX().center();
        battleLogTable.add(mmrTableFinal).pad(UIHelper.dp(5)).expandX().center();
        
        // Put it all together
        contentTable.add(root);
        contentTable.row();
        // fillX stretches the rank row to the card's width, so expandX in its cells can spread the
        // rank and MMR apart.
        contentTable.add(rankTable).fillX();
        contentTable.row();
        contentTable.add(battleLogTable);
	}
}
