package com.prirevik.rpg.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.game.ActionHelperTest;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserHelperTest {

    @BeforeClass
    public static void startGame() {
        ActionHelperTest.startGame();
    }

    @Test
    public void staminaPurchaseWithTooFewDiamondsFailsAndChangesNothing() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        try {
            UserHelper.buyStamina(user);
            fail();
        } catch (ClientErrorCodeException e) {
            assertEquals(ClientErrorCode.NOT_ENOUGH_DIAMONDS, e.getErrorCode());
        }
        assertEquals(10, user.getResource(ResourceType.STAMINA));
        assertEquals(0, user.getDailyUses("buy_stamina"));
    }

    @Test
    public void staminaGrowsByOnePerWholeIntervalUpToTheCap() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        long interval = UserValues.getLongValue(UserValue.STAMINA_GENERATION_INTERVAL);
        long now = TimeUtil.serverTimeNow();
        user.setLastResourceGenerationTime(ResourceType.STAMINA, now - 3 * interval - interval / 2);
        assertEquals(13, user.getResource(ResourceType.STAMINA));

        user.setLastResourceGenerationTime(ResourceType.STAMINA, 0L);
        assertEquals(UserHelper.getResourceCap(ResourceType.STAMINA, user), user.getResource(ResourceType.STAMINA));
    }

    @Test
    public void aNewDayBeforeTheResetHourKeepsTheWeeksFreeRuneRemoval() {
        User user = ActionHelperTest.bootUser(10, 10, 0);
        user.setTimeZoneOffset((int) TimeUtil.getServerTimeZoneOffset());
        Calendar cal = Calendar.getInstance(TimeUtil.getServerTimeZone());
        // last reset on a Thursday noon, after that week's reset at 05:00
        cal.set(2026, Calendar.DECEMBER, 10, 12, 0, 0);
        user.setTime(TimeType.LAST_USER_DAILY_RESET, cal.getTimeInMillis());
        user.setDailyUses(DailyActivityHelper.WEEKLY_FREE_RUNE_REMOVAL, 1);
        // Saturday 03:00, still Friday's game day
        cal.set(2026, Calendar.DECEMBER, 12, 3, 0, 0);
        TimeUtil.initClock(cal.getTimeInMillis(), cal.getTimeInMillis());

        DailyActivityHelper.checkAndUpdateDailyValues(user);

        assertEquals(1, user.getDailyUses(DailyActivityHelper.WEEKLY_FREE_RUNE_REMOVAL));
    }
}
