/*
 * Builds a modal prompt with a wrapped info line above two buttons and reports to a
 * DecisionListener how the user resolved it. Each button click reports BUTTON_1 or BUTTON_2, marks
 * sentResult and then hides. hide() itself reports CANCEL when no result was sent, so closing
 * through the overlay or from code still gives the listener one answer. Setters return the prompt,
 * so text, listener and closing behaviour can be chained before show(). addWarTicketInfo can
 * append the war ticket count below the info text, plus a countdown when none are left.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.UIHelper;

/**
 * A prompt that gives information with two buttons or less
 * for resolution.
 */
public class DecisionPrompt extends BorderedWindow {

    private Label infoLabel;
    private DFTextButton button1;
    private DFTextButton button2;
    private DecisionListener listener;
    /**
     * Set once a button has reported its result, so the hide() that follows does not also report
     * CANCEL.
     */
    private boolean sentResult;
    private boolean animateWhenClosing = true;
    private Table infoTable;
    /**
     * Read by shouldHideOnClick(); when true, a click on the overlay closes the prompt, which then
     * reports CANCEL to the listener.
     */
    private boolean hideOnClick = true;

    public DecisionPrompt() {
        this("", false, WindowStyle.DEFAULT);
    }

    public DecisionPrompt(String info, boolean reversePositioning) {
        this(info, reversePositioning, WindowStyle.DEFAULT);
    }

    public DecisionPrompt(String info, boolean reversePositioning, WindowStyle windowStyle) {
        super(windowStyle, info);

        // The label starts empty; its text comes from setInfo.
        infoLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 20, "white");
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center, Align.center);
        
        infoTable = new Table();
        // The info actor comes from getInfoActor so a subclass can place another actor here. An
        // override is called during this constructor, before the subclass's own field initializers
        // have run.
        infoTable.add(getInfoActor()).width(UIHelper.pw(50f));
        
        // reversePositioning only swaps the colours. By default button1 is blue and button2
        // orange; reversed, button1 is orange and button2 blue.
        if (!reversePositioning) {
            button1 = Styles.createTextButton(skin, "", Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        } else {
            button1 = Styles.createTextButton(skin, "", Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
        }

        button1.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (listener != null) {
                    // Marked before the hide() below, which would otherwise send CANCEL right
                    // after BUTTON_1.
                    sentResult = true;
                    listener.onDecision(DecisionResult.BUTTON_1);
                }
                // This runs even when no listener is set, so a click always closes the prompt.
                hide();
            }
        });

        if (!reversePositioning) {
            button2 = Styles.createTextButton(skin, "", Fonts.Klepto_Shadow, 16, ButtonColor.ORANGE);
        } else {
            button2 = Styles.createTextButton(skin, "", Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        }

        button2.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {

                if (listener != null) {
                    listener.onDecision(DecisionResult.BUTTON_2);
                    sentResult = true;
                }
                hide();
            }
        });

        // The info table spans two columns so it sits above both buttons in the next row.
        content.add(infoTable).expandX().fillX().
            width(UIHelper.pw(50f)).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5)).padBottom(UIHelper.dp(10)).padTop(UIHelper.dp(5)).colspan(2);

        content.row();
        // uniform() gives both buttons the same size, however long their texts are.
        content.add(button1).minWidth(UIHelper.dp(100)).uniform().expandX().pad(UIHelper.dp(10));
        content.add(button2).minWidth(UIHelper.dp(100)).uniform().expandX().pad(UIHelper.dp(10));

        // Naming the buttons lets other code look them up on the stage by these names.
        button1.setName(UIComponentName.DECISION_PROMPT_BUTTON_1.name());
        button2.setName(UIComponentName.DECISION_PROMPT_BUTTON_2.name());
    }
    
    public DFTextButton getButton1(){
        return button1;
    }

    /** The second (confirming) button. */
    protected DFTextButton getButton2() {
        return button2;
    }

    public DecisionPrompt setInfo(CharSequence info) {
        if (infoLabel != null) {
            infoLabel.setText(info);
        }
        return this;
    }

    public DecisionPrompt setAnimateWhenClosing(boolean animateWhenClosing) {
        this.animateWhenClosing = animateWhenClosing;
        return this;
    }

    public DecisionPrompt setButton1Text(CharSequence buttonText) {
        if (button1 != null) {
            button1.setText(buttonText);
        }
        return this;
    }

    public DecisionPrompt setButton2Text(CharSequence buttonText) {
        if (button2 != null) {
            button2.setText(buttonText);
        }
        return this;
    }

    public DecisionPrompt setListener(DecisionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public DecisionPrompt show() {
        super.show();
        return this;
    }

    protected Actor getInfoActor() {
        return infoLabel;
    }
    
    @Override
    public DecisionPrompt setBlocksOtherModals(boolean blocks) {
    	this.blocksOtherModals = blocks;
    	return this;
    }

    @Override
    public void hide() {
        // The window hides first. CANCEL is reported only if a listener is set and no button has
        // already reported.
        super.hide();
        if (listener != null && !sentResult) {
            listener.onDecision(DecisionResult.CANCEL);
        }
        
    }

    @Override
    protected boolean animateClosed() {
        return animateWhenClosing;
    }

    @Override
    protected boolean shouldHideOnClick() {
        return hideOnClick;
    }
    
    /**
     * Causes the window to hide when the overlay is clicked on.
     * Defaults to true.
     */
    public DecisionPrompt setHideOnClick(boolean hide) {
        this.hideOnClick = hide;
        return this;
    }


    /**
     * Reads the current war info from RPG.app on each call and appends one more row to infoTable,
     * so two calls add two rows.
     */
    public void addWarTicketInfo() {
        WarInfo caratakusWarInfo = RPG.app.getWarInfo();
        int warTickets = caratakusWarInfo.warTickets;
        long currentEndTime = caratakusWarInfo.nextWarTicketGenerationTime; 
    	
        Table warTicketTable = new Table();
        Label warTicketRemainingLabel = Styles.createLabel(Strings.WAR_TICKETS_REMAINING.format(warTickets), Fonts.Klepto_Shadow,
                20, "white");
        warTicketTable.add(warTicketRemainingLabel).colspan(2);

        // With no tickets left, a second row shows a countdown to nextWarTicketGenerationTime. The
        // ticket count label spans both cells of that row.
        if (warTickets <= 0) {
            Label nextWarTicketGenLabel = Styles.createLabel(Strings.TIME_UNTIL_NEXT_WAR_TICKET.format(warTickets),
                    Fonts.Klepto_Shadow, 20, "white");
            CountdownLabel timerLabel = Styles.createCountdownLabel(currentEndTime, Fonts.Klepto_Shadow, 20, "white");
            warTicketTable.row();
            warTicketTable.add(nextWarTicketGenLabel).padRight(UIHelper.dp(2f));
            warTicketTable.add(timerLabel);
        }
        
        infoTable.row();
        infoTable.add(warTicketTable).colspan(2).padTop(UIHelper.dp(10));
        // Invalidating makes the prompt lay out again with the added row.
        infoTable.invalidate();
    }
}
