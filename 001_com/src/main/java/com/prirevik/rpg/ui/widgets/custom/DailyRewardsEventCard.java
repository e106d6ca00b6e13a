/*
 * Builds a special-event card listing the day's recurring reward times: a title, then one row per
 * distinct clock time, with every event at that time joined by commas. getEvents gathers four
 * sources: free chances at hour 5, the free-stamina offsets, the normal merchant's auto-refresh
 * times, and the fight pit daily reward hour. It groups their descriptions by formatted short time
 * string and keeps a millisecond time for each string. Rows are then ordered by those stored
 * times, and a LinkedHashMap carries that order into createUI, which adds one row per entry.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.arena.ArenaStats;
import com.prirevik.rpg.game.data.misc.MerchantStats;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.SpecialEventInfo;
import com.prirevik.rpg.network.messages.ArenaType;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.ui.QuestHelper;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BackgroundDrawable;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

public class DailyRewardsEventCard extends AbstractSpecialEventCard {

    protected Label.LabelStyle titleStyle;
    protected Label.LabelStyle timeStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16, "yellow");
    protected Label.LabelStyle descStyle = Styles.makeStyle(Style.Fonts.Swanse_Shadow, 16);

    public DailyRewardsEventCard(RPGSkin skin, SpecialEventInfo t) {
        super(skin, t, false);
        createUI();
    }

    private void createUI() {
        // The action button is hidden, so the card only shows information.
        actionButton.setVisible(false);
        mainTable.setBackground(new BackgroundDrawable(skin.getRegion("base/textures/parchment")));

        PartialBackgroundTable titleTable = new PartialBackgroundTable();
        titleTable.setVerticalPercent(0.95f);
        titleTable.setBackground(new BackgroundDrawable(skin.getRegion("base/textures/text_container")));
        Label title = Styles.createLabel(Strings.DAILY_REWARDS_EVENT_TITLE, Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        title.setAlignment(Align.center);
        titleTable.add(title);

        // colspan(2) lets the title span both the time column and the description column of the
        // rows below.
        mainTable.add(titleTable).expandX().fillX().colspan(2).padBottom(UIHelper.dp(16)).padTop(UIHelper.dp(4));

        // These defaults are set after the title cell, so only the entry cells added afterwards
        // get the 4 dp left padding.
        mainTable.defaults().padLeft(UIHelper.dp(4));
        Map<String, String> events = getEvents();
        for (Map.Entry<String, String> event : events.entrySet()) {
            createEntry(event.getKey(), event.getValue());
        }
        mainTable.row();
        // add a spacer
        mainTable.add().expand().uniformX().colspan(2);
    }

    /**
     * Each entry adds a new row with two cells: the time, right-aligned, and the description,
     * which takes the rest of the width.
     */
    private void createEntry(String time, String desc) {
        Label label = Styles.createLabel(time, Style.Fonts.Swanse_Shadow, 12, "orange");
        Label description = Styles.createLabel(desc, Style.Fonts.Swanse_Shadow, 12, "white");
        // Wrapping only works when the label has a width, which fill().expandX() on its cell
        // provides.
        description.setWrap(true);
        label.setAlignment(Align.topRight);
        description.setAlignment(Align.topLeft);

        mainTable.row();
        mainTable.add(label).top().right();
        mainTable.add(description).top().left().padLeft(UIHelper.dp(5)).fill().expandX();
    }

    private static Map<String, String> getEvents() {
        User user = RPG.app.getYourUser();
        // Keys are the display strings, so sources that land on the same formatted time share one
        // row. For example, a stamina time and a merchant time that both format the same way give
        // the stamina text and then the trader text, joined by ", ", because each list keeps the
        // order in which sources are added.
        Map<String, Collection<String>> groupedEvents = new HashMap<String, Collection<String>>();
        Map<String, Long> timeMap = new HashMap<String, Long>();

        // Get free chances time
        long chancesTime = TimeUtil.computeUserServerTimeForDay(user, TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS));
        String chancesTimeStr = TimeUtil.getShortClientTimeString(user, chancesTime);

        Collection<String> chances = groupedEvents.get(chancesTimeStr);
        if (chances == null) {
            chances = new LinkedList<String>();
            groupedEvents.put(chancesTimeStr, chances);
        }
        chances.add(Strings.DAILY_REWARDS_CHANCES.toString());
        // timeMap keeps one time per string, so a later source whose time formats the same way
        // overwrites the earlier value.
        timeMap.put(chancesTimeStr, chancesTime);

        // Free stamina
        List<Long> staminaTimes = QuestHelper.getFreeStaminaOffsets(user);
        for (Long staminaTime : staminaTimes) {
            long time = TimeUtil.computeUserServerTimeForDay(user, staminaTime);
            String timeStr = TimeUtil.getShortClientTimeString(user, time);

            Collection<String> stamina = groupedEvents.get(timeStr);
            if (stamina == null) {
                stamina = new LinkedList<String>();
                groupedEvents.put(timeStr, stamina);
            }
            stamina.add(Strings.DAILY_REWARDS_STAMINA.toString());
            timeMap.put(timeStr, time);
        }

        // Merchant Refresh
        Iterable<Long> merchantTimes = MerchantStats.getAutoRefreshTimes(MerchantType.NORMAL);
        for (Long merchantTime : merchantTimes) {
            long time = TimeUtil.computeUserServerTimeForDay(user, merchantTime);
            String timeStr = TimeUtil.getShortClientTimeString(user, time);

            Collection<String> merchants = groupedEvents.get(timeStr);
            if (merchants == null) {
                merchants = new LinkedList<String>();
                groupedEvents.put(timeStr, merchants);
            }
            merchants.add(Strings.DAILY_REWARDS_TRADER.toString());
            timeMap.put(timeStr, time);
        }

        // Fight Pit Rewards
        long fightPitTime = TimeUtil.computeTimeForDay(TimeUnit.MILLISECONDS.convert(ArenaStats.getConstant(ArenaStats.ArenaConstant.DAILY_REWARD_HOUR, ArenaType.FIGHT_PIT), TimeUnit.HOURS));
        String fightPitStr = TimeUtil.getShortClientTimeString(user, fightPitTime);

        Collection<String> fightPits = groupedEvents.get(fightPitStr);
        if (fightPits == null) {
            fightPits = new LinkedList<String>();
            groupedEvents.put(fightPitStr, fightPits);
        }
        fightPits.add(Strings.DAILY_REWARDS_FIGHT_PIT.toString());
        timeMap.put(fightPitStr, fightPitTime);

        Map<String, String> events = new LinkedHashMap<String, String>();

        // Rows are ordered by the stored millisecond values rather than by the time strings.
        List<Map.Entry<String, Long>> sorted = CommonUtils.getEntriesSortedByValue(timeMap, true);
        for (Map.Entry<String, Long> entry : sorted) {
            // Each row's text is every description grouped under that time, joined with ", ".
            events.put(entry.getKey(), StringUtils.join(groupedEvents.get(entry.getKey()), ", "));
        }
        return events;
    }
}
