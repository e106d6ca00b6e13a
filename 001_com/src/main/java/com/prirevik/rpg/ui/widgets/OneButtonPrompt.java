package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

/**
 * A prompt with a title, some information and one button. The listener gets BUTTON_1 for the
 * button and CANCEL when the prompt closes another way.
 */
public class OneButtonPrompt extends BorderedWindow {

    private Label infoLabel;
    private DFTextButton button;
    private DecisionListener listener;
    private boolean sentResult;
    private boolean hideOnClick = true;

    public OneButtonPrompt(String title) {
        this(title, false);
    }

    /**
     * @param orangeButton the button is orange instead of blue
     */
    public OneButtonPrompt(String title, boolean orangeButton) {
        super(WindowStyle.DEFAULT, title);

        infoLabel = Styles.createLabel("", Fonts.Klepto_Shadow, 20, "white");
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center, Align.center);

        button = Styles.createTextButton(skin, "", Fonts.Klepto_Shadow, 16, orangeButton ? ButtonColor.ORANGE : ButtonColor.BLUE);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                sentResult = true;
                if (listener != null) {
                    listener.onDecision(DecisionResult.BUTTON_1);
                }
                hide();
            }
        });

        content.add(infoLabel).width(UIHelper.pw(50f)).pad(UIHelper.dp(5));
        content.row();
        content.add(button).minWidth(UIHelper.dp(100)).pad(UIHelper.dp(10));
    }

    public OneButtonPrompt setInfo(CharSequence info) {
        infoLabel.setText(info);
        return this;
    }

    public OneButtonPrompt setButtonText(CharSequence text) {
        button.setText(text);
        return this;
    }

    public OneButtonPrompt setListener(DecisionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public OneButtonPrompt setBlocksOtherModals(boolean blocks) {
        this.blocksOtherModals = blocks;
        return this;
    }

    /**
     * Whether a touch outside the prompt closes it. Defaults to true.
     */
    public OneButtonPrompt setShouldHideOnClick(boolean hideOnClick) {
        this.hideOnClick = hideOnClick;
        return this;
    }

    @Override
    protected boolean shouldHideOnClick() {
        return hideOnClick;
    }

    @Override
    public void hide() {
        super.hide();
        if (listener != null && !sentResult) {
            sentResult = true;
            listener.onDecision(DecisionResult.CANCEL);
        }
    }
}
