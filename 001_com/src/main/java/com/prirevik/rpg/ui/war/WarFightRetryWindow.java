/*
 * Shows a decision prompt for retrying a guild war fight, with an added line giving the user's
 * remaining war attack attempts.
 */
package com.prirevik.rpg.ui.war;

import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.DecisionPrompt;

public class WarFightRetryWindow extends DecisionPrompt {

    public WarFightRetryWindow(String info, boolean showCancel) {
        super(info, showCancel);

        // The count is read once, at construction, from the WAR_ATTACK_ATTEMPTS flag, and the
        // label spans both columns, aligned right.
        Label retryLabel = Styles.createLabel(Strings.WAR_RETRY_LEFT.format(RPG.app.getYourUser().getCount(UserFlag.WAR_ATTACK_ATTEMPTS)), Style.Fonts.Klepto_Shadow, 16);
        content.row();
        content.add(retryLabel).colspan(2).right();
    }
}
