package com.amazon.ember.android.helper;

import android.content.Context;

import com.amazon.ember.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Parsing and formatting helpers for server date strings.
 */
public final class DateHelper {

    /**
     * Expirations up to 7 whole days away are shown as a countdown instead of a date.
     */
    private static final int MAX_EXPIRATION_INTERVAL_TO_DISPLAY_AS_DAYS_REMAINING = 7;
    /**
     * 86,400,000 ms; fits in an int.
     */
    private static final int NUMBER_OF_MILLISECONDS_IN_A_DAY = 1000 * 60 * 60 * 24;

    // NOTE: This SimpleDateFormat is NOT threadsafe, callers must manage access to this format.
    public static final SimpleDateFormat sdfDateOnly = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Attempts to parse an ISO8601 timestamp into a {@link Calendar} object.
     * 
     * @param iso8601string The timestamp to be parsed.
     * @return A {@link Calendar} object representing the parsed datetime.
     * @throws ParseException If the input timestamp cannot be parsed.
     */
    public static Calendar toCalendar(final String iso8601string) throws ParseException {
        final Calendar calendar = GregorianCalendar.getInstance();
        final Date date = toDate(iso8601string);
        if (date == null) {
            throw new ParseException("Unparseable date: " + iso8601string, 0);
        }
        calendar.setTime(date);

        return calendar;
    }

    /**
     * Expects e.g. "2014-03-05T10:20:30.000+01:00" or "...Z"; Z becomes "+00:00". Returns null on
     * any failure, including null input.
     */
    public static Date toDate(final String iso8601string) {
        Date date = null;
        try {
            String s = iso8601string.replace("Z", "+00:00");
            try {
                // Removing the offset's colon at index 26 turns "+01:00" into "+0100", the form the
                // Z pattern accepts; this needs the fixed 26-character prefix with milliseconds.
                s = s.substring(0, 26) + s.substring(27); // to get rid of the ":"
            } catch (IndexOutOfBoundsException e) {
                throw new ParseException("Invalid length", 0);
            }

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            date = sdf.parse(s);
        } catch (Exception e) {
            // Unparseable input yields null
        }

        return date;
    }

    public static Date toDateFromExpirationDate(final String iso8601string) {
        Date date = null;

        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.parse(iso8601string);
        } catch (Exception e) {
            // Unparseable input yields null
        }

        return date;
    }

    /**
     * Returns an empty string when the date cannot be parsed.
     */
    public static String toExpirationMessage(final String iso8601String, final Context context,
            final boolean shouldShowLastWeekAsCountdownInDays) {

        String expirationMessage = "";

        final Date currentDate = new Date();
        final Date expirationDate = DateHelper.toDateFromExpirationDate(iso8601String);

        if (expirationDate == null) {
            ALog.error("Error parsing expiration date " + iso8601String);
        } else {
            // Both times are divided into whole days since the epoch in UTC, so the difference
            // counts UTC day boundaries: e.g. day 16,000 now and day 16,003 expiry gives "3 days
            // left".
            final long nowIntervalSinceReferenceInDays =
                    currentDate.getTime() / DateHelper.NUMBER_OF_MILLISECONDS_IN_A_DAY;
            final long expirationDateIntervalSinceReferenceInDays =
                    expirationDate.getTime() / DateHelper.NUMBER_OF_MILLISECONDS_IN_A_DAY;

            long interval =
                    expirationDateIntervalSinceReferenceInDays - nowIntervalSinceReferenceInDays;

            // Past dates (negative interval) and dates more than 7 days away fall through to the
            // formatted date.
            if (shouldShowLastWeekAsCountdownInDays && (interval >= 0)
                    && (interval <= MAX_EXPIRATION_INTERVAL_TO_DISPLAY_AS_DAYS_REMAINING)) {
                // If date is in the future AND inside {MAX_EXPIRATION_INTERVAL_TO_DISPLAY_AS_DAYS_REMAINING} days,
                // then print remaining days. Otherwise apply normal date formatting.
                if (interval == 0) {
                    expirationMessage = "Less than a day left";
                } else if (interval == 1) {
                    expirationMessage = String.format("%d day left", interval);
                } else {
                    expirationMessage = String.format("%d days left", interval);
                }
            } else {
                expirationMessage =
                        DateHelper.toSimpleFormatIgnoreHoursMinutesSecondsTimezone(iso8601String,
                                context);
            }
        }

        return expirationMessage;
    }

    public static String toSimpleFormatIgnoreHoursMinutesSecondsTimezone(
            final String iso8601string, final Context context) {
        String output = "";
        try {
            // Only the first 10 characters, "yyyy-MM-dd", are used; a shorter string throws
            // StringIndexOutOfBoundsException, which is not caught here.
            final String dayOnly = iso8601string.substring(0, 10);
            // Uses the shared non-thread-safe formatter, so this must only run on one thread at a
            // time.
            final Date day = sdfDateOnly.parse(dayOnly);

            final SimpleDateFormat sdfOutput =
                    new SimpleDateFormat(context.getString(R.string.dateFormatString));
            output = sdfOutput.format(day);
        } catch (ParseException pe) {
            ALog.error("Failed to parse date string: " + iso8601string);
        }

        return output;
    }

    public static String toDateHourMinuteFromEpoch(final long epochTime, final Context context) {
        String output = "";
        // Zero or negative epoch values are treated as absent and give an empty string.
        if (epochTime <= 0) {
            return output;
        }
        final SimpleDateFormat sdfOutput =
                new SimpleDateFormat(context.getString(R.string.dateHourMinuteFormatString));
        output = sdfOutput.format(new Date(epochTime));
        return output;
    }

    public static String toHourMinuteFromEpoch(final long epochTime, final Context context) {
        String output = "";
        if (epochTime <= 0) {
            return output;
        }
        final SimpleDateFormat sdfOutput =
                new SimpleDateFormat(context.getString(R.string.hourMinuteFormatString));
        output = sdfOutput.format(new Date(epochTime));
        return output;
    }

    /**
     * Checks if a date String follows the format "yyyy-MM-dd" and returns true if is does, false otherwise.
     * 
     * @param date
     *            The date String to be checked
     * @return True if the given String follows the format "yyyy-MM-dd", false otherwise
     */
    public static boolean isValidDate(final String date) {
        // SimpleDateFormat is lenient, so "2014-02-30" parses to a different day; comparing the
        // reformatted text rejects such inputs.
        final Date testDate;
        try {
            testDate = sdfDateOnly.parse(date);
        } catch (final ParseException e) {
            return false;
        }
        return sdfDateOnly.format(testDate).equals(date);
    }
}
