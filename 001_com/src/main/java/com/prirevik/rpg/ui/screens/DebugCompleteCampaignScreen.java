/*
 * Debug screen for the main campaign. The player picks a campaign type and a chapter, then
 * completes the campaign up to that chapter, resets it after that chapter, or opens a window that
 * lists the chapter's nodes to complete up to one of them. The selected type and chapter live in
 * two fields that the button listeners write and the action buttons read at tap time. The node
 * window also reads these fields when clicked rather than using its constructor arguments.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

public class DebugCompleteCampaignScreen extends BaseMenuScreen {
	private ScrollPane scrollPane;

	/**
	 * Must stay declared before chapter, because chapter's initializer reads it; the default
	 * chapter is therefore the last NORMAL chapter.
	 */
	private CampaignType type = CampaignType.NORMAL;
	private int chapter = CampaignStats.getNumChapters(type);
	
	DebugCompleteCampaignScreen() {
		super(DebugCompleteCampaignScreen.class.toString());
	}
	
	@Override
	public void createUI() {
		super.createUI();
		
		DFTextButton normalButton = Styles.createTextCheckButton(skin, "Normal", Style.Fonts.Klepto_Shadow, 16, ButtonColor.GREEN);
		normalButton.addListener(new ButtonClickListener() {

			@Override
			public void onClicked(InputEvent event) {
				type = CampaignType.NORMAL;
			}
		});
		
		DFTextButton eliteButton = Styles.createTextCheckButton(skin, "Elite", Style.Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
		eliteButton.addListener(new ButtonClickListener() {

			@Override
			public void onClicked(InputEvent event) {
				type = CampaignType.ELITE;
			}
		});
		
		DFTextButton expertButton = Styles.createTextCheckButton(skin, "Expert", Style.Fonts.Klepto_Shadow, 16, ButtonColor.PINK);
		expertButton.addListener(new ButtonClickListener() {

			@Override
			public void onClicked(InputEvent event) {
				type = CampaignType.EXPERT;
			}
		});
		
		// The group keeps only one type button checked at a time. It isn't stored here, but each
		// button keeps a reference to it.
		new ButtonGroup<DFTextButton>(normalButton, eliteButton, expertButton);
		
		Table selectTable = new Table();
		selectTable.add(normalButton).space(UIHelper.dp(50));
		selectTable.add(eliteButton).space(UIHelper.dp(50));
		selectTable.add(expertButton).space(UIHelper.dp(50));
		
		content.add(selectTable);
		content.row();
		
		// Checks Normal to match the default type.
		normalButton.setChecked(true);
		
		Table chapterTable = new Table();
		ButtonGroup<DFTextButton> chapterGroup = new ButtonGroup<DFTextButton>();
        // The chapter count comes from the type at build time, which is NORMAL, and the grid is
        // not rebuilt when the type changes.
        for (int i = 1; i <= CampaignStats.getNumChapters(type); i++) {
        	DFTextButton btn = createChapterButton(i);
        	chapterGroup.add(btn);
        	chapterTable.add(btn);
            if (i % 4 == 0) {
                chapterTable.row();
            }
            
            if (i == chapter) {
            	// Runs the button's built-in click listener with no event so the default chapter's
            	// button shows as checked. The added listener that sets chapter is not invoked,
            	// and chapter already holds that value from its initializer.
            	btn.getClickListener().clicked(null, 0, 0);
            }
        }
        scrollPane = new ScrollPane(chapterTable);
        scrollPane.setScrollingDisabled(true, false);
        content.add(scrollPane);
        content.row();
        
        DFTextButton completeButton = Styles.createTextButton(skin, "Complete", Style.Fonts.Klepto_Shadow, 14, ButtonColor.RED);
        completeButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(final InputEvent event) {
            	ClientDebugActionHelper.completeCampaign(type, chapter);
            	showInfoNotif("Chapters have been completed\nto Chapter." + chapter + ".(" + type.toString() + ")");
            }
        });
        
        DFTextButton nodeButton = Styles.createTextButton(skin, "Complete to Node", Style.Fonts.Klepto_Shadow, 14, ButtonColor.RED);
        nodeButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(final InputEvent event) {
            	new SelectNodeWindow(type, chapter).show();
            }
        });
        
        DFTextButton resetButton = Styles.createTextButton(skin, "Reset", Style.Fonts.Klepto_Shadow, 14, ButtonColor.RED);
        resetButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(final InputEvent event) {
            	// The selected chapter is passed as chapter - 1, so with chapter 5 selected
            	// resetCampaign receives 4.
            	ClientDebugActionHelper.resetCampaign(type, chapter - 1);
            	showInfoNotif("Chapters have been reset\nafter Chapter." + chapter + ".(" + type.toString() + ")");
            }
        });
        
        Table buttonTable = new Table();
        buttonTable.add(completeButton);
        buttonTable.add(nodeButton);
        buttonTable.add(resetButton);
        content.add(buttonTable);
	}
	
    private DFTextButton createChapterButton(final int chapter) {
        final DFTextButton chapterButton = Styles.createTextCheckButton(skin, Integer.toString(chapter), Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        chapterButton.addListener(new ButtonClickListener() {

            @Override
            public void onClicked(final InputEvent event) {

            	DebugCompleteCampaignScreen.this.chapter = chapter;
            }
        });

        return chapterButton;
    }
    
    /**
     * Popup with one button per level of the chosen chapter, laid out six to a row.
     */
    public class SelectNodeWindow extends BorderedWindow {
    	
    	public SelectNodeWindow(final CampaignType type, final int chapter) {
    		super("SelectNode - Chapter: " + chapter + " - " + type.toString());
    		
    		Table nodeTable = new Table();
    		ScrollPane scrollPane = new ScrollPane(nodeTable);
    		scrollPane.setScrollingDisabled(true, false);
    		content.add(scrollPane);
    		
    		// Chapters are 1-based in the UI, but the campaign data is looked up with the
    		// zero-based index.
    		final int chapterIndex = chapter - 1;
    		final int numLevels = CampaignStats.getNumLevels(type, chapterIndex);
    		int count = 0;
    		for (int level = 0; level < numLevels; level++) {
    			// Each level is mapped to its node index. That index gives the button its 1-based
    			// label and decides whether it is a major level, which is coloured orange.
    			final int nodeIndex = CampaignStats.getNodeIndexFromLevel(type, level);
    			final int viewLevel = nodeIndex + 1;
    			ButtonColor color = ButtonColor.BLUE;
    			if (CampaignStats.isMajorLevel(type, chapterIndex, nodeIndex)) {
    				color = ButtonColor.ORANGE;
    			}
    	        DFTextButton chapterButton = Styles.createTextButton(skin, Integer.toString(viewLevel), 18, color);
    	        chapterButton.addListener(new ButtonClickListener() {

    	            @Override
    	            public void onClicked(final InputEvent event) {
    	            	// Uses the screen's current type and chapter, not the constructor
    	            	// arguments, then closes this popup before showing the notification.
    	            	ClientDebugActionHelper.completeCampaignToLevel(DebugCompleteCampaignScreen.this.type, DebugCompleteCampaignScreen.this.chapter, nodeIndex);
    	            	DebugCompleteCampaignScreen.this.removePopup(SelectNodeWindow.this);
    	            	showInfoNotif("Chapters have been completed\nto Chapter." + DebugCompleteCampaignScreen.this.chapter + " - Node." + viewLevel + ".(" + DebugCompleteCampaignScreen.this.type.toString() + ")");
    	            	
    	            }
    	        });
    	        nodeTable.add(chapterButton);
    			count++;
    			
    	        if (count % 6 == 0) {
    	        	nodeTable.row();
    	        }
    		}
    	}
    }
}
