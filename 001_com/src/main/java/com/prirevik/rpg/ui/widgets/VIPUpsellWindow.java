/*
 * Shows a bordered window telling the user that a feature needs a higher VIP level. The window
 * holds the VIP logo, either a reach-level message or a generic increase message, the caller's
 * description, and one button that opens the VIP benefits screen.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.VIPBenefitsScreen;
import com.prirevik.rpg.util.UIHelper;

/**
 * A window upselling people to VIP for specific VIP exclusive features.
 */
public class VIPUpsellWindow extends BorderedWindow {
    
    public interface VIPupsellListener {
        void VIPprompt();
    }

    /**
     * A negative requiredVIPlvl selects the generic increase-VIP message; zero or more is
     * formatted into the reach-level message, so a level of 0 still gets the specific text.
     */
    public VIPUpsellWindow(int requiredVIPlvl, String description) {
        super("");

        final Label.LabelStyle pieceDescStyle = Styles.makeStyle(Style.Fonts.Klepto_Shadow, 18);
        // getButtonText() is called during construction, so a subclass override runs before that
        // subclass's own fields are initialized and must not depend on them.
        final Button vipButton = Styles
                .createTextButton(skin, getButtonText(), Style.Fonts.Klepto_Shadow, 16, ButtonColor.BLUE);
        vipButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                enterVIPScreen();
            }
        });
        final Table buttonTable = new Table();
        
        buttonTable.add(vipButton);

        // Tell them to reach a specific VIP level
        final Drawable vipDrawable = skin.getDrawable("base/resources/vip_level");
        
        // Negative top and bottom padding around the 80dp logo pulls the neighbouring rows closer
        // to it.
        content.add(new Image(vipDrawable, Scaling.fit)).center().size(UIHelper.dp(80)).padTop(UIHelper.dp(-10)).padBottom(UIHelper.dp(-10));
        content.row();
        if (requiredVIPlvl >= 0) {
            content.add(new Label(Strings.REACH_VIP_TO_UNLOCK.format(requiredVIPlvl), pieceDescStyle, RPG.app.getUICommon())).padBottom(UIHelper.dp(10));
            content.row();
        } else {
            content.add(new Label(Strings.INCREASE_VIP_TO_UNLOCK, pieceDescStyle, RPG.app.getUICommon())).padBottom(UIHelper.dp(10));
            content.row();
        }
        // Add the specific description to why they need to increase VIP level
        content.add(new Label(description, pieceDescStyle, RPG.app.getUICommon())).padBottom(UIHelper.dp(15));
        content.row();
        content.add(buttonTable);
    }
    
    /**
     * Overridable label text for the single button in this window.
     */
    protected CharSequence getButtonText() {
        return Strings.SEE_VIP_BENEFITS;
    }
    
    /**
     * Pushes a new benefits screen on top of the current one. This window is not hidden here, so
     * it stays up unless something else closes it.
     */
    public void enterVIPScreen() {
        RPG.app.getScreenManager().pushScreen(new VIPBenefitsScreen());
    }
}
