package com.prirevik.rpg.ui.resources;

import static org.junit.Assert.assertEquals;

import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class StringsTest {

    @After
    public void backToEnglish() {
        DisplayStringUtil.setUserLocale(new Locale("en"));
    }

    @Test
    public void formatsItsArgumentsWithTheBundleText() {
        assertEquals("5/20", Strings.QUEST_PROGRESS_FRACTION.format(5, 20));
    }

    @Test
    public void otherLanguagesFallBackToEnglish() {
        DisplayStringUtil.setUserLocale(Locale.GERMAN);
        assertEquals("Top 3", Strings.RANKING_TOP.format(3));
        assertEquals("OK", Strings.OK.toString());
    }
}
