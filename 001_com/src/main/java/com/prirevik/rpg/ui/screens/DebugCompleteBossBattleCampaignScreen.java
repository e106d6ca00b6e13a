/*
 * Shows a grid of one boss battle campaign's chapter numbers and, on a tap, sends a debug action
 * asking the server to select that chapter for the event. The tapped chapter is kept in the static
 * clickChapter. When the AdvanceBossBattleResponse arrives, the chooser screen is pushed with that
 * chapter as a zero-based index.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.ActionExtraType;
import com.prirevik.rpg.network.messages.AdvanceBossBattleResponse;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;

import java.util.HashMap;
import java.util.Map;

public class DebugCompleteBossBattleCampaignScreen extends BaseMenuScreen {
    /**
     * Static, so it holds the last tapped chapter across all instances of this screen until
     * overwritten.
     */
    public static int clickChapter = 0;
    private ScrollPane scrollPane;
	
	private BossBattleInfo info;
	
    public DebugCompleteBossBattleCampaignScreen(BossBattleInfo info) {
        super(DebugCompleteBossBattleCampaignScreen.class.toString());
        
        this.info = info;
    }
	
    @Override
    public void createUI() {
        super.createUI();
        
        Table chapterTable = new Table();
        // Chapters are numbered from 1, with a new row after every fourth button.
        for (int i = 1; i <= info.getBossBattleCampaignInfo().getNumChapters(); i++) {
        	chapterTable.add(createChapterButton(i));
            if (i % 4 == 0) {
                chapterTable.row();
            }
        }
        scrollPane = new ScrollPane(chapterTable);
        scrollPane.setScrollingDisabled(true, false);
        content.add(scrollPane);
        content.row();
    }
    
    private DFTextButton createChapterButton(final int chapter) {
        final DFTextButton chapterButton = Styles.createTextCheckButton(skin, Integer.toString(chapter), Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        chapterButton.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(final InputEvent event) {
            	User user = RPG.app.getYourUser();
            	
            	clickChapter = chapter;
            	
            	final Map<ActionExtraType, String> extras = new HashMap<ActionExtraType, String>();
            	// The event ID and the 1-based chapter are sent as string extras.
            	extras.put(ActionExtraType.ID, Long.toString(info.eventID));
            	extras.put(ActionExtraType.CHAPTER, Integer.toString(chapter));
            	
            	ActionHelper.doAction(CommandType.DEBUG_SELECT_CHAPTER_BOSS_BATTLE, null, null, user, extras, null);
            }
        });

        return chapterButton;
    }
    
    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (message instanceof AdvanceBossBattleResponse) {
        	// Converts the 1-based chapter to a zero-based index, so chapter 3 opens index 2.
        	RPG.app.getScreenManager().pushScreen(new BossBattleCampaignChooserScreen(info, clickChapter - 1));
            return true;
        }
        // Other messages return false here and are not passed on to the base screen.
        return false;
    }
    
}
