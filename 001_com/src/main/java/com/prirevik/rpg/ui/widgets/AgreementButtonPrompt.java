/*
 * Shows a modal with an info label and three text buttons, stacked as button 2, button 3, the
 * label, then button 1, and reports the player's choice through a DecisionListener. Callers build
 * it with a constructor, configure it through the chained setters, then call show. Button 1
 * reports BUTTON_1, marks the result as sent and closes the window. Buttons 2 and 3 only report
 * their result and leave the window open. Any hide while no result has been sent reports CANCEL,
 * so a listener always gets an answer when the window closes.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

public class AgreementButtonPrompt extends BorderedWindow {
	
	private Label infoLabel;
	
	private TextButton button1;
	private TextButton button2;
	private TextButton button3;
	
	private DecisionListener listener;

	/**
	 * Handed to the base window through the shouldHideOnClick override and changed with
	 * setShouldHideOnClick; starts as true.
	 */
	private boolean shouldHideOnClick = true;
	/**
	 * Set only by button 1, and only when a listener exists; hide reads it so BUTTON_1 is not
	 * followed by CANCEL. Nothing in this class clears it.
	 */
	private boolean sentResult;
	
	public AgreementButtonPrompt() {
		this("");
	}
	
	public AgreementButtonPrompt(String title) {
		this(title, false);
	}
	
	public AgreementButtonPrompt(String title, boolean wrapInfo) {
		this(title, wrapInfo, 16);
	}
	
	/**
	 * fontSizes applies to the label and all three buttons. If the inherited skin is null, no
	 * widget is created or laid out, which is why every setter below checks its widget for null.
	 */
	public AgreementButtonPrompt(String title, boolean wrapInfo, int fontSizes) {
		super(title);
		
		if (skin != null) {
			
			infoLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, fontSizes, "white");
			if (wrapInfo) {
				infoLabel.setAlignment(Align.center, Align.center);
				infoLabel.setWrap(true);
			}
			button1 = Styles.createTextButton(skin, "", Style.Fonts.Klepto_Shadow, fontSizes, ButtonColor.BLUE);
			button2 = Styles.createTextButton(skin, "", Style.Fonts.Klepto_Shadow, fontSizes, ButtonColor.BLUE);
			button3 = Styles.createTextButton(skin, "", Style.Fonts.Klepto_Shadow, fontSizes, ButtonColor.BLUE);
			
			button1.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					// BUTTON_1 is reported and sentResult set before hide runs, because hide sends
					// CANCEL whenever sentResult is still false.
					if (AgreementButtonPrompt.this.listener != null) {
						AgreementButtonPrompt.this.listener.onDecision(DecisionResult.BUTTON_1);
						AgreementButtonPrompt.this.sentResult = true;
					}	
					hide();
				}
			});
			button2.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					if (AgreementButtonPrompt.this.listener != null) {
						AgreementButtonPrompt.this.listener.onDecision(DecisionResult.BUTTON_2);
					}
				}
			});
			button3.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					if (AgreementButtonPrompt.this.listener != null) {
						AgreementButtonPrompt.this.listener.onDecision(DecisionResult.BUTTON_3);
					}
				}
			});
			
			float offset = 10f;
			// Use tighter button spacing on this application type
			if (com.badlogic.gdx.Application.ApplicationType.iOS == com.badlogic.gdx.Gdx.app.getType()) {
				offset = 5f;
			}
			
			// Both branches stack the rows in the same order. With wrapping, the label fills a row
			// of width UIHelper.pw(50f), so its centred text wraps; without it, the label keeps
			// its natural size.
			if (wrapInfo) {
				this.content.add(button2).pad(UIHelper.dp(offset)).minWidth(UIHelper.dp(200f));
				this.content.row();
				this.content.add(button3).pad(UIHelper.dp(offset)).minWidth(UIHelper.dp(200f));
				this.content.row();
				this.content.add(infoLabel).fillX().width(UIHelper.pw(50f));
				this.content.row();
				this.content.add(button1).pad(UIHelper.dp(offset)).minWidth(UIHelper.dp(100f));
			} else {
				this.content.add(button2).pad(UIHelper.dp(offset)).minWidth(UIHelper.dp(200f));
				this.content.row();
				this.content.add(button3).pad(UIHelper.dp(offset)).minWidth(UIHelper.dp(200f));
				this.content.row();
				this.content.add(infoLabel);
				this.content.row();
				this.content.add(button1).pad(UIHelper.dp(offset)).minWidth(UIHelper.dp(100f));
			}
		}
	}
	
	public Table getContentTable() {
		return content;
	}
	
	public AgreementButtonPrompt setInfo(CharSequence text) {
		if (infoLabel != null) {
			infoLabel.setText(text);
		}
		return this;
	}
	
	public AgreementButtonPrompt setShouldHideOnClick(boolean shouldHideOnClick) {
		this.shouldHideOnClick = shouldHideOnClick;
		return this;
	}
	
	/**
	 * toString is called on each text, so a null text fails whenever the matching button exists.
	 */
	public AgreementButtonPrompt setButtonText(CharSequence text1, CharSequence text2, CharSequence text3) {
		if (button1 != null) {
			button1.setText(text1.toString());
		}
		if (button2 != null) {
			button2.setText(text2.toString());
		}
		if (button3 != null) {
			button3.setText(text3.toString());
		}
		
		return this;
	}
	
	public AgreementButtonPrompt setListener(DecisionListener listener) {
		this.listener = listener;
		return this;
	}
	
	@Override
	public AgreementButtonPrompt show() {
		super.show();
		return this;
	}
	
	@Override
	protected boolean shouldHideOnClick() {
		return shouldHideOnClick;
	}
	
	@Override
	public AgreementButtonPrompt setBlocksOtherModals(boolean blocks) {
		blocksOtherModals = blocks;
		return this;
	}
	
    /**
     * The base hide runs before the CANCEL report. Button 1 also ends up here, but by then
     * sentResult is true, so it produces no CANCEL.
     */
    @Override
    public void hide() {
      super.hide();
      //If they closed the window without clicking a button, we should still return a result.
      if (this.listener != null && !sentResult) {
    	  this.listener.onDecision(DecisionResult.CANCEL);
      }
      
    }
}
