package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionHelper;
import com.prirevik.rpg.network.messages.CommandType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.AttackScreen;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.util.UIHelper;

/**
 * A prompt to ask users if they enjoy your game; if they say yes, we bring up the rate
 * app window, if they say no, we politely decline.
 */
public class RateAppPrompt extends DecisionPrompt {
	
	/**
	 * Empty title, with Yes as button 1 and No as button 2.
	 */
	public RateAppPrompt() {
		super("", false);
		setButton1Text(Strings.YES);
		setButton2Text(Strings.NO);
		setInfo(Strings.RATE_APP_INFO);
		
		setListener(new DecisionListener() {

			@Override
			public void onDecision(DecisionResult result) {
					
				switch (result) {
					case BUTTON_1:
						// Yes records REVIEW_APP on the server, then opens the platform's review
						// page.
						ActionHelper.doAction(CommandType.REVIEW_APP, null, null, RPG.app.getYourUser(), null, null);
                        RPG.app.getNativeAccess().openReviewApp();
						break; 
					// Cancel counts as No, so dismissing the prompt also records NEVER_REVIEW.
					case CANCEL: 
					case BUTTON_2: {
						ActionHelper.doAction(CommandType.NEVER_REVIEW, null, null, RPG.app.getYourUser(), null, null);
						showInfo(Strings.RATE_APP_INFO_NOT_ENJOYING, 5f);
					}
					default:
						break;
				}
				// Every result, including default, closes the prompt.
				hide(0, false);
			}
		});
	}
	
	/**
	 * Posts a task that shows this prompt as soon as nothing else is in the way.
	 */
	public void tryToShow() {
		// Posts the task to run on the render thread instead of showing the prompt right away.
		com.badlogic.gdx.Gdx.app.postRunnable(new ShowTask());
	}
	
	/**
	 * Shows the prompt unless an attack screen or the narrator is showing; otherwise retries after a second.
	 */
	public class ShowTask extends Timer.Task {
		
		protected ShowTask() {
		}
		
		@Override
		public void run() {
			boolean waitingForOtherPrompt = false;
			
			BaseScreen cs = RPG.app.getScreenManager().getScreen();
			
			
			if (RPG.app.getStage().getRoot().findActor(NarratorView.NARRATOR_VIEW_NAME) != null) {
				waitingForOtherPrompt = true;
			}
			
			
			
			// While an attack screen or the narrator is up, the same task reschedules itself every
			// second with no limit, so it keeps polling until both are gone.
			if (cs instanceof AttackScreen || waitingForOtherPrompt) {
				UIHelper.schedule(this, 1);
			} else {
				RateAppPrompt.this.show(true);
			}
			
		}
	}
}
