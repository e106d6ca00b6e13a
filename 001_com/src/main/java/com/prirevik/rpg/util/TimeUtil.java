/*
 * Keeps a client's clock in step with the server and does day-based time arithmetic and formatting
 * for the game. initClock and updateClock maintain the shared CLOCK_OFFSET, and every "now" in the
 * class comes from serverTimeNow, which applies that offset. Day boundaries are found by adding a
 * zone offset (server or user) to epoch millis and taking the remainder or quotient of
 * MILLIS_PER_DAY. Formatting and parsing reuse static SimpleDateFormat instances whose zones are
 * set in the static initializer, and some setters change them for every later caller.
 */
package com.prirevik.rpg.util;

import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.TimeType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.localization.Language;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;

public class TimeUtil {
    private static final String DATE_FORMAT_STRING;
    private static final String DATE_TIME_FORMAT_STRING;
    /**
     * Client-side cache for getUserDailyActivityDayOfWeek: the day-of-week last computed and the
     * daily-reset time it was computed for.
     */
    private static int cachedDay;
    private static long cachedDayTime;
    public static final long MILLIS_PER_HOUR;
    public static final long MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY;
    public static final long MILLIS_PER_WEEK;
    public static final long MILLIS_PER_MONTH;
    private static final Log LOG;
    /**
     * Local clock minus server clock in millis; subtracted to turn local time into server time.
     */
    private static long CLOCK_OFFSET;
    /**
     * Baseline of local time minus the last server-reported time, used by updateClock to measure
     * drift between updates.
     */
    private static long ELAPSED_DIFF;
    private static final TimeZone SERVER_TIME_ZONE;
    /**
     * Computed once at class initialisation, so it holds whatever DST offset applied at that
     * moment.
     */
    private static final long SERVER_TIME_ZONE_OFFSET;
    private static final DateFormat SHORT_12H_TIME_FORMAT;
    private static final DateFormat SHORT_24H_TIME_FORMAT;
    private static final String RESET_TIME_EXTENSION;
    private static final DateFormat DATE_TIME_FORMAT;
    private static final DateFormat GUILD_TIME_FORMAT;
    
    /**
     * Returns how far the offset moved, e.g. local 10_000 and server 9_000 give offset 1_000, and
     * with a previous offset of 0 the result is 1_000.
     */
    public static long initClock(final long serverTimeNow, final long lastElapsed) {
        final long previousOffset = TimeUtil.CLOCK_OFFSET;
        TimeUtil.CLOCK_OFFSET = System.currentTimeMillis() - serverTimeNow;
        TimeUtil.ELAPSED_DIFF = System.currentTimeMillis() - lastElapsed;
        return TimeUtil.CLOCK_OFFSET - previousOffset;
    }
    
    // Shifts the clock offset by how much the elapsed difference drifted since the last update
    public static void updateClock(final long serverTimeNow) {
        final long elapsedDiff = System.currentTimeMillis() - serverTimeNow;
        // On the first update the baseline is seeded from this call, so the offset shifts by zero.
        if (TimeUtil.ELAPSED_DIFF == 0L) {
            TimeUtil.ELAPSED_DIFF = elapsedDiff;
        }
        // E.g. baseline 500 and new difference 700 move the offset by +200 ms.
        TimeUtil.CLOCK_OFFSET += elapsedDiff - TimeUtil.ELAPSED_DIFF;
        TimeUtil.ELAPSED_DIFF = elapsedDiff;
    }
    
    public static long convertToServerTime(final long clientTime) {
        return clientTime - TimeUtil.CLOCK_OFFSET;
    }
    
    public static void convertToServerTime(final Date clientDate) {
        clientDate.setTime(convertToServerTime(clientDate.getTime()));
    }
    
    /**
     * Inverse of convertToServerTime: adds back the same offset.
     */
    public static long convertToClientTime(final long clientTime) {
        return TimeUtil.CLOCK_OFFSET + clientTime;
    }
    
    public static long serverTimeNow() {
        return convertToServerTime(System.currentTimeMillis());
    }
    
    public static long computeTimeForDay(final long timeOfDay, final long timeNow, final long timeZoneOffset) {
        // The zone offset is added before the remainder so midnight falls in that zone, e.g. day
        // 86_400_000, now 90_000_000, offset 0 gives midnight 86_400_000, and timeOfDay 18_000_000
        // then yields 104_400_000.
        final long midnight = timeNow - (timeNow + timeZoneOffset) % TimeUtil.MILLIS_PER_DAY;
        return midnight + timeOfDay;
    }
    
    public static long computeTimeForDay(final long timeOfDay) {
        return computeTimeForDay(timeOfDay, serverTimeNow(), getServerTimeZoneOffset());
    }
    
    public static long computeUserServerTimeForDay(final IUser<?> user, final long timeOfDay) {
        return computeTimeForDay(timeOfDay, serverTimeNow(), getUserTimeZoneOffset(user));
    }
    
    public static long calculateNextServerTime(final Iterable<Long> times) {
        return calculateNextTime(times, serverTimeNow(), getServerTimeZoneOffset());
    }
    
    public static long calculateNextClientTime(final Iterable<Long> times, final IUser<?> user) {
        return calculateNextTime(times, serverTimeNow(), getUserTimeZoneOffset(user));
    }
    
    public static long calculateNextTime(final Iterable<Long> times, final long timeNow, final long timeZoneOffset) {
        // Copies the times into a list so they can be sorted ascending.
        final List<Long> timeOfDayList = new ArrayList<Long>();
        for (final Long timeOfDay : times) {
            timeOfDayList.add(timeOfDay);
        }
        Collections.sort(timeOfDayList, new Comparator<Long>() {
            @Override
            public final int compare(final Long o1, final Long o2) {
                return (int)(o1 - o2);
            }
        });
        for (final Long timeOfDay2 : timeOfDayList) {
            final long computedTimeForDay = computeTimeForDay(timeOfDay2, timeNow, timeZoneOffset);
            // Strictly later than now, so a time equal to now is skipped in favour of the next
            // one.
            if (computedTimeForDay > timeNow) {
                return computedTimeForDay;
            }
        }
        // All times already passed today, so use the earliest one tomorrow
        final Iterator<Long> it = timeOfDayList.iterator();
        if (it.hasNext()) {
            final Long timeOfDay3 = it.next();
            // Adding a day to now moves the computed midnight one day forward; an empty input
            // falls through to 0.
            return computeTimeForDay(timeOfDay3, TimeUtil.MILLIS_PER_DAY + timeNow, timeZoneOffset);
        }
        return 0L;
    }
    
    public static long timeUntilMidnight() {
        final long serverTimeZoneOffset = getServerTimeZoneOffset();
        // At exactly midnight the remainder is 0, so this returns a full day rather than 0.
        return TimeUtil.MILLIS_PER_DAY - (serverTimeZoneOffset + serverTimeNow()) % TimeUtil.MILLIS_PER_DAY;
    }
    
    public static long timeSinceMidnight(final long timeMillis) {
        return (getServerTimeZoneOffset() + timeMillis) % TimeUtil.MILLIS_PER_DAY;
    }
    
    public static boolean isSameDay(final long timeMillis1, final long timeMillis2) {
        final long timeZoneOffset = getServerTimeZoneOffset();
        // Integer division gives a day index in the server zone; two times match only if they
        // share that index.
        final long day1 = (timeMillis1 + timeZoneOffset) / TimeUtil.MILLIS_PER_DAY;
        final long day2 = (timeMillis2 + timeZoneOffset) / TimeUtil.MILLIS_PER_DAY;
        return day1 == day2;
    }
    
    public static boolean isSameUserDay(final IUser<?> user, final long timeMillis1, final long timeMillis2) {
        final long timeZoneOffset = getUserTimeZoneOffset(user);
        final long day1 = (timeMillis1 + timeZoneOffset) / TimeUtil.MILLIS_PER_DAY;
        final long day2 = (timeMillis2 + timeZoneOffset) / TimeUtil.MILLIS_PER_DAY;
        return day1 == day2;
    }
    
    public static boolean isSameUserDay(final IUser<?> user, final long timeMillis1, final long timeMillis2, final long offset) {
        final long timeZoneOffset = getUserTimeZoneOffset(user);
        // Subtracting offset moves the day boundary later, e.g. with a 5-hour offset 04:00 still
        // counts as the previous day.
        final long day1 = (timeMillis1 + timeZoneOffset - offset) / TimeUtil.MILLIS_PER_DAY;
        final long day2 = (timeMillis2 + timeZoneOffset - offset) / TimeUtil.MILLIS_PER_DAY;
        return day1 == day2;
    }
    
    public static long getDefaultTimeZoneOffset() {
        return getTimeZoneOffset(TimeZone.getDefault());
    }
    
    public static long getTimeZoneOffset(final TimeZone tz) {
        final Calendar mCalendar = Calendar.getInstance(tz);
        // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET, so the sum is the full offset
        // at the current instant.
        final int zoneOffset = mCalendar.get(15);
        final int dstOffset = mCalendar.get(16);
        return zoneOffset + dstOffset;
    }
    
    public static long getServerTimeZoneOffset() {
        // The server uses its own default zone; a client uses the fixed server zone's offset taken
        // at startup.
        return CommonUtils.isOnServer() ? getDefaultTimeZoneOffset() : TimeUtil.SERVER_TIME_ZONE_OFFSET;
    }
    
    public static TimeZone getServerTimeZone() {
        return TimeUtil.SERVER_TIME_ZONE;
    }
    
    public static long getUserTimeZoneOffset(final IUser<?> user) {
        return user.getTimeZoneOffset();
    }
    
    public static long getUserServerTime(final IUser<?> user) {
        // Shifts server time by the gap between user and server zone offsets, so formatting it in
        // the server zone shows the user's wall clock.
        return serverTimeNow() + getUserTimeZoneOffset(user) - getServerTimeZoneOffset();
    }
    
    public static long getUserServerTime(final IUser<?> user, final long clientTime) {
        return getUserTimeZoneOffset(user) + clientTime - getServerTimeZoneOffset();
    }
    
    /**
     * Inverse of the two-argument getUserServerTime: removes the user offset and adds back the
     * server offset.
     */
    public static long reverseUserServerTime(final IUser<?> user, final long clientTime) {
        return getServerTimeZoneOffset() + clientTime - getUserTimeZoneOffset(user);
    }
    
    @Deprecated
    public static String getShortClientServerDate(final IUser<?> user, final long timeOfDay) {
        return getShortClientTimeString(user, computeTimeForDay(timeOfDay));
    }
    
    public static String getShortClientTimeString(final IUser<?> user, final long timeMillis) {
        if (CommonUtils.isOnServer()) {
            TimeUtil.LOG.warn("TimeUtil.getShortClientTimeString is not thread safe!");
        }
        final Date timePutInDate = new Date(timeMillis);
        // The 12-hour path drops ":00", so "5:00 PM" becomes "5 PM"; the shared formatters use the
        // zone last set by setShortDateFormatTimeZone.
        return languageUses24H(user.getLanguage()) ? TimeUtil.SHORT_24H_TIME_FORMAT.format(timePutInDate) : TimeUtil.SHORT_12H_TIME_FORMAT.format(timePutInDate).replace(":00", "");
    }
    
    public static String getClientTimeString(final IUser<?> user, final long timeMillis) {
        if (CommonUtils.isOnServer()) {
            TimeUtil.LOG.warn("TimeUtil.getClientTimeString is not thread safe!");
        }
        final Date timePutInDate = new Date(timeMillis);
        return languageUses24H(user.getLanguage()) ? TimeUtil.SHORT_24H_TIME_FORMAT.format(timePutInDate) : TimeUtil.SHORT_12H_TIME_FORMAT.format(timePutInDate);
    }
    
    /**
     * Changes the zone of both shared short formatters for every later caller.
     */
    protected static void setShortDateFormatTimeZone(final TimeZone timeZone) {
        if (CommonUtils.isOnServer()) {
            TimeUtil.LOG.warn("TimeUtil.setShortDateFormatTimeZone is not thread safe!");
        }
        TimeUtil.SHORT_12H_TIME_FORMAT.setTimeZone(timeZone);
        TimeUtil.SHORT_24H_TIME_FORMAT.setTimeZone(timeZone);
    }
    
    public static String getGuildTime(final String timezone) {
        if (CommonUtils.isOnServer()) {
            TimeUtil.LOG.warn("TimeUtil.getGuildTime is not thread safe!");
        }
        final TimeZone tz = TimeZone.getTimeZone(timezone);
        // The shared guild formatter's zone is reset on each call; TimeZone.getTimeZone falls back
        // to GMT for an unknown ID.
        TimeUtil.GUILD_TIME_FORMAT.setTimeZone(tz);
        return TimeUtil.GUILD_TIME_FORMAT.format(new Date(serverTimeNow()));
    }
    
    public static long parseDateTime(final String dateTime) {
        String toParse = dateTime;
        int dateLength = dateTime.length();
        // A date without a time gets the daily reset time appended
        if (dateLength == TimeUtil.DATE_FORMAT_STRING.length()) {
            toParse = dateTime + TimeUtil.RESET_TIME_EXTENSION;
            dateLength += TimeUtil.RESET_TIME_EXTENSION.length();
        }
        // Only the length is checked here; a string that fails to parse falls through to the
        // warning and returns 0.
        if (dateLength == TimeUtil.DATE_TIME_FORMAT_STRING.length()) {
            try {
                final Date date = TimeUtil.DATE_TIME_FORMAT.parse(toParse);
                return date.getTime();
            }
            catch (ParseException ex) {}
        }
        TimeUtil.LOG.warn("No known format for DateTime string \"" + toParse + "\"");
        // Fails only when assertions are enabled; otherwise 0 is returned.
        assert false;
        return 0L;
    }
    
    public static int getUserDailyActivityDayOfWeek(final IUser<?> user) {
        final long lastDailyReset = user.getTime(TimeType.LAST_USER_DAILY_RESET);
        // On the client the cached day is reused while the cached reset time and the latest daily
        // reset fall on the same 5-hour-shifted user day.
        if (CommonUtils.isOnClient() && isSameUserDay(user, TimeUtil.cachedDayTime, lastDailyReset, TimeUnit.MILLISECONDS.convert(5L, TimeUnit.HOURS))) {
            return TimeUtil.cachedDay;
        }
        final Calendar now = Calendar.getInstance(TimeUtil.SERVER_TIME_ZONE);
        now.setTimeInMillis(getUserServerTime(user));
        // Field 14 is Calendar.MILLISECOND; moving back 5 hours makes the day start at 05:00, the
        // hour used in RESET_TIME_EXTENSION.
        now.add(14, (int)(-TimeUnit.MILLISECONDS.convert(5L, TimeUnit.HOURS)));
        // Field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, matching getDisplayDay.
        final int day = now.get(7);
        if (CommonUtils.isOnClient()) {
            TimeUtil.cachedDayTime = lastDailyReset;
            TimeUtil.cachedDay = day;
        }
        return day;
    }
    
    /**
     * Values outside 1 to 7 fall back to Sunday.
     */
    public static String getDisplayDay(final int day) {
        switch (day) {
            case 1: {
                return Strings.DAY_SUNDAY.toString();
            }
            case 2: {
                return Strings.DAY_MONDAY.toString();
            }
            case 3: {
                return Strings.DAY_TUESDAY.toString();
            }
            case 4: {
                return Strings.DAY_WEDNESDAY.toString();
            }
            case 5: {
                return Strings.DAY_THURSDAY.toString();
            }
            case 6: {
                return Strings.DAY_FRIDAY.toString();
            }
            case 7: {
                return Strings.DAY_SATURDAY.toString();
            }
            default: {
                return Strings.DAY_SUNDAY.toString();
            }
        }
    }
    
    public static String getDisplayDays(final int[] daysToFormat) {
        // Sorts the caller's array in place, so Sunday (1) is listed first and the caller sees the
        // new order.
        Arrays.sort(daysToFormat);
        final List<String> displayDays = new LinkedList<String>();
        for (final int day : daysToFormat) {
            displayDays.add(getDisplayDay(day));
        }
        return StringUtils.join(displayDays, ", ");
    }
    
    public static int getServerWeek(final long serverTime) {
        final Calendar cal = Calendar.getInstance(TimeUtil.SERVER_TIME_ZONE);
        cal.setTimeInMillis(serverTime);
        // Field 3 is WEEK_OF_YEAR, numbered by the Calendar's default-locale week rules.
        return cal.get(3);
    }
    
    public static Calendar getUserDayCalendar(final IUser<?> user) {
        final Calendar now = Calendar.getInstance(TimeUtil.SERVER_TIME_ZONE);
        now.setTimeInMillis(getUserServerTime(user));
        // Same 5-hour shift as getUserDailyActivityDayOfWeek, so the calendar's day changes at
        // 05:00.
        now.add(14, (int)(-TimeUnit.MILLISECONDS.convert(5L, TimeUnit.HOURS)));
        return now;
    }
    
    private static boolean languageUses24H(final Language l) {
        // Only these three languages use 24-hour display; all others get the 12-hour format.
        switch (l) {
            case FRENCH:
            case GERMAN:
            case RUSSIAN: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    static {
        DATE_FORMAT_STRING = "MM/dd/yyyy".toString();
        DATE_TIME_FORMAT_STRING = "MM/dd/yyyy HH:mm:ss".toString();
        MILLIS_PER_HOUR = TimeUnit.HOURS.toMillis(1L);
        MILLIS_PER_MINUTE = TimeUnit.MINUTES.toMillis(1L);
        MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1L);
        MILLIS_PER_WEEK = TimeUnit.DAYS.toMillis(7L);
        // A month is a fixed 30 days, not a calendar month.
        MILLIS_PER_MONTH = TimeUnit.DAYS.toMillis(30L);
        LOG = LogHelper.getCallerLog();
        CLOCK_OFFSET = 0L;
        ELAPSED_DIFF = 0L;
        SERVER_TIME_ZONE = TimeZone.getTimeZone("America/Chicago");
        SERVER_TIME_ZONE_OFFSET = getTimeZoneOffset(TimeUtil.SERVER_TIME_ZONE);
        SHORT_12H_TIME_FORMAT = new SimpleDateFormat("h:mm aaa");
        SHORT_24H_TIME_FORMAT = new SimpleDateFormat("H:mm");
        // Produces " 05:00:00", the reset time appended by parseDateTime.
        RESET_TIME_EXTENSION = String.format(" %02d:00:00", 5).toString();
        DATE_TIME_FORMAT = new SimpleDateFormat(TimeUtil.DATE_TIME_FORMAT_STRING);
        GUILD_TIME_FORMAT = new SimpleDateFormat("H:mm");
        // Short display formats start in the JVM's local zone, while date-time parsing uses the
        // server zone.
        final TimeZone localTimeZone = TimeZone.getDefault();
        TimeUtil.SHORT_12H_TIME_FORMAT.setTimeZone(localTimeZone);
        TimeUtil.SHORT_24H_TIME_FORMAT.setTimeZone(localTimeZone);
        TimeUtil.DATE_TIME_FORMAT.setTimeZone(TimeUtil.SERVER_TIME_ZONE);
    }
}
