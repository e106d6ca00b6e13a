/*
 * Shows a birthday reward window for bazaar tokens. It lists the amount with a token icon, a
 * randomly chosen localized quote with its author, and two tinted confetti effects stacked in the
 * window's own layout above the bordered content. The quote number is drawn once in the
 * constructor and used for both lookups, so each quote always appears with its matching author.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Locale;

import org.apache.commons.lang.math.RandomUtils;

public class BazaarEventRewardWindow extends BorderedWindow {

    /**
     * Number of quote and author string pairs; their keys are numbered from 1 to this value.
     */
    private final int BIRTHDAY_QUOTES = 37;

    public BazaarEventRewardWindow(int amount) {
        super(Strings.HAPPY_BIRTHDAY);

        // nextInt(37) returns 0 to 36, so adding 1 gives 1 to 37, which matches the key numbering.
        int quoteNumber = RandomUtils.nextInt(BIRTHDAY_QUOTES) + 1;

        Label youGotLabel = Styles.createLabel(Strings.BIRTHDAY_YOU_GOT, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        Label amountLabel = Styles.createLabel(UIHelper.formatNumber(amount), Style.Fonts.Klepto_Shadow, 20, "white");
        Image tokenIcon = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.BAZAAR_TOKENS)), Scaling.fit);
        Label quote = Styles.createWrappedLabel(getQuoteString(quoteNumber), Style.Fonts.Klepto_Shadow, 14, "white", Align.left);
        Label quoterName = Styles.createLabel("-" + getQuoterString(quoteNumber), Style.Fonts.Klepto_Shadow, 14, "white");

        Table youGotTable = new Table();
        youGotTable.add(youGotLabel);
        youGotTable.add(tokenIcon).size(UIHelper.dp(40.0f)).padLeft(UIHelper.dp(8.0f));
        youGotTable.add(amountLabel);

        Table quoteTable = new Table();
        quoteTable.add(quote).width(UIHelper.pw(50.0f)).pad(UIHelper.dp(5.0f));

        Table middleTable = new Table();
        middleTable.add(quoteTable);
        middleTable.row();
        middleTable.add(quoterName).expandX().right().padRight(UIHelper.dp(5.0f));

        ParticleEffectContainer confettiBlue = new ParticleEffectContainer(ParticleType.confetti_FALL_R_A, false);
        ParticleEffectContainer confettiRed = new ParticleEffectContainer(ParticleType.confetti_FALL_L_B, false);

        // The confetti effects are tinted after creation: the effect in confettiRed falls in gold
        // and the one in confettiBlue in green.
        confettiRed.getEffectActor().setColor(Color.GOLD);
        confettiBlue.getEffectActor().setColor(Color.GREEN);

        Stack confettiStack = new Stack();
        confettiStack.add(confettiBlue);
        confettiStack.add(confettiRed);
        // Confetti goes in the window's own layout, not in content, with an empty expanding cell
        // beside it.
        add(confettiStack).expandX().center();
        add().expandX().center();

        content.add(youGotTable).expandX().center().padTop(UIHelper.dp(20.0f));
        content.row();
        content.add(middleTable).expandX().center().padTop(UIHelper.dp(10.0f)).padBottom(UIHelper.dp(20.0f)).padLeft(UIHelper.dp(10.0f)).padRight(UIHelper.dp(10.0f));
    }

    private String getQuoteString(int num) {
        // The key is the prefix plus the number, so 5 gives "BIRTHDAY_QUOTE_5", resolved for the
        // device's default locale.
        return DisplayStringUtil.getGenericString("BIRTHDAY_QUOTE_" + num, Locale.getDefault()).toString();
    }

    private String getQuoterString(int num) {
        // Uses the same number as the quote, so 5 gives "BIRTHDAY_QUOTER_5"; the caller prefixes
        // the result with a dash.
        return DisplayStringUtil.getGenericString("BIRTHDAY_QUOTER_" + num, Locale.getDefault());
    }
}
