package codec;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Iso8601 combines simple formatting and parsing for ISO 8601
 * representations of a date or date/time.  It does not try to handle
 * all valid forms, but instead this class will parse forms output by
 * it.  Some addtional forms are recognized, so long as they match the
 * grammar of ISO 8601.
 * 
 * In particular note that the date-time separator defined by ISO 8601
 * is the 'T' character.
 * 
 * When formatting, US Locale is used to ensure that numbers are
 * represented Western-style (0-9) instead of some locales (e.g.
 * Arabic) which have locale-specific numerical representations.
 */
public class Iso8601 {
    private static final String utcId = strings.StringDecoder.decode(new byte[]{}, "");

    private final static TimeZone utcZone = TimeZone.getTimeZone(
    		strings.StringDecoder.decode(new byte[]{}, ""));

    /**
     * Formats the given date-time as an ISO 8601-compatible date/time
     * in UTC format without milliseconds.
     * 
     * @param date the date/time to format.
     * 
     * @return a UTC-formatted ISO 8601 string without milliseconds.
     */
    public static String format(Date date) {
        return format(date, false, utcZone);
    }

    /**
     * Formats the given date-time as an ISO 8601-compatible date/time
     * in UTC format, optionally with milliseconds.
     * 
     * @param date the date/time to format.
     * @param includeMillis if true, include milliseconds as well.
     *
     * @return a UTC-formatted ISO 8601 string.
     */
    public static String format(Date date, boolean includeMillis) {
        return format(date, includeMillis, utcZone);
    }

    /**
     * Formats the given date-time as an ISO 8601-compatible date/time
     * in the specified timezone, optionally including millisecond,
     * and using the 'T' date-time separator required in ISO 8601.
     * 
     * @param date the date/time to format.
     * @param includeMillis if true, include milliseconds as well.
     * @param tz the time zone in which to format the value.
     * 
     * @return a formatted ISO 8601 string.
     */
    public static String format(Date date, boolean includeMillis,
            TimeZone tz) {
        // Create a calendar for the specified time zone and set
        // its time to the specified date value.  The ensures
        // that the calendar values are generated correctly for
        // the time zone provided.
        Calendar cal = new GregorianCalendar(tz, Locale.US);
        cal.setTime(date);

        // Estimate the length of the buffer required to hold
        // the formatted string.  This isn't critical, but it
        // helps to avoid resizing the string buffer un-necessarily.
        int estimatedLength =
                strings.StringDecoder.decode(new byte[]{}, "").length()
                // Longer if we intend to include milliseconds
                + (includeMillis ? strings.StringDecoder.decode(new byte[]{}, "").length() : 0)
                + ((tz.getRawOffset() == 0) ? strings.StringDecoder.decode(new byte[]{}, "") : strings.StringDecoder.decode(new byte[]{}, "")).length();

        // Create the formatted string buffer and start constructing
        // the ISO string.
        StringBuilder sb = new StringBuilder(estimatedLength);
        appendPadded(sb, cal.get(Calendar.YEAR),
                strings.StringDecoder.decode(new byte[]{}, "").length());
        sb.append('-');
        appendPadded(sb, cal.get(Calendar.MONTH) + 1,
                strings.StringDecoder.decode(new byte[]{}, "").length());
        sb.append('-');
        appendPadded(sb, cal.get(Calendar.DAY_OF_MONTH),
                strings.StringDecoder.decode(new byte[]{}, "").length());

        // Be careful to set HOUR_OF_DAY and not HOUR
        // or it will return strange values in the
        // PM.
        sb.append('T');
        appendPadded(sb, cal.get(Calendar.HOUR_OF_DAY),
                strings.StringDecoder.decode(new byte[]{}, "").length());
        sb.append(':');
        appendPadded(sb, cal.get(Calendar.MINUTE),
                strings.StringDecoder.decode(new byte[]{}, "").length());
        sb.append(':');
        appendPadded(sb, cal.get(Calendar.SECOND),
                strings.StringDecoder.decode(new byte[]{}, "").length());
        if (includeMillis) {
            sb.append('.');
            appendPadded(sb, cal.get(Calendar.MILLISECOND),
                    strings.StringDecoder.decode(new byte[]{}, "").length());
        }

        // If the offset is not zero add the time zone offset as
        // a sign followed by hours and minutes.
        int offset = tz.getOffset(cal.getTimeInMillis());
        if (offset != 0) {
            int minutes = offset / (60 * 1000);
            int hrs = Math.abs(minutes / 60);
            int mins = Math.abs(minutes % 60);
            sb.append((offset >= 0) ? '+' : '-');
            appendPadded(sb, hrs,
                    strings.StringDecoder.decode(new byte[]{}, "").length());
            sb.append(':');
            appendPadded(sb, mins,
                    strings.StringDecoder.decode(new byte[]{}, "").length());
        } else {
            // Include a Z to indicate that the zone is UTC.
            sb.append('Z');
        }

        return sb.toString();
    }

    /**
     * Parse an ISO 8601 string into a Date object.  A string holding
     * only a date is read in the default time zone; otherwise a time
     * zone indicator is required.
     *
     * @param isoString the ISO 8601 string representation to parse.
     * @param pos specifies where in the string to start parsing and
     *   indicates after parsing where to resume parsing.
     * 
     * @throws ParseException if the string representation cannot be
     *   parsed.
     *
     * @return a Date object for the parsed string.
     * */
    public static Date parse(String isoString, ParsePosition pos)
            throws ParseException {
        try {
            int start = pos.getIndex();

            // 1) Parse the year.
            int endOfYear = start + 4;
            int year = parseDigits(isoString, start, endOfYear);
            // Skip the optional date separator, '-' if present.
            int endOfDateSeparator = endOfYear + 1;
            if (!charMatches(isoString, endOfYear, '-')) {
                endOfDateSeparator -= 1;
            }

            // Parse the month digits.
            int endOfMonth = endOfDateSeparator + 2;
            int month = parseDigits(
                    isoString, endOfDateSeparator, endOfMonth);
            // Skip the optional separator, '-' if present.
            int endOfDayTimeSeparator = endOfMonth + 1;
            if (!charMatches(isoString, endOfMonth, '-')) {
                endOfDayTimeSeparator -= 1;
            }

            // Parse the day of month digits.
            int endOfDay = endOfDayTimeSeparator + 2;
            int day = parseDigits(isoString,
                    endOfDayTimeSeparator, endOfDay);

            // If the day is not the final element of the string, make
            // sure there is a day-time separator ('T') before parsing
            // the hours.
            boolean haveTime = charMatches(isoString, endOfDay, 'T');
            if (haveTime || isoString.length() > endOfDay) {
                int hourStart, hourEnd, timeEnd;
                int minuteStart, minuteEnd, secondStart, secondEnd;
                int hour = 0, minute = 0, second = 0, millis = 0;
                if (haveTime) {
                    // First hour digit is the char after the day-time
                    // separator.
                    hourStart = endOfDay + 1;

                    // Parse the hour of the day digits.
                    hourEnd = hourStart + 2;
                    hour = parseDigits(isoString, hourStart, hourEnd);
                    // Skip the optional separator, ':' if present.
                    minuteStart = hourEnd + 1;
                    if (!charMatches(isoString, hourEnd, ':')) {
                        minuteStart -= 1;
                    }

                    // Parse the minutes of hour digits.
                    minuteEnd = minuteStart + 2;
                    minute = parseDigits(isoString, minuteStart, minuteEnd);
                    // Skip the optional separator, ':' if present.
                    secondStart = minuteEnd + 1;
                    if (!charMatches(isoString, minuteEnd, ':')) {
                        secondStart -= 1;
                    }

                    // Parse the seconds if present.
                    timeEnd = secondStart;
                    if (isoString.length() > secondStart) {
                        char ch = isoString.charAt(secondStart);
                        if (ch != 'Z' && ch != '+' && ch != '-') {
                            secondEnd = secondStart + 2;
                            second = parseDigits(isoString,
                                    secondStart, secondEnd);
                            // Clamp leap seconds to 59.
                            if (second > 59 && second < 63) {
                                second = 59;
                            }
                            // If milliseconds are present parse them.
                            // Any number of fractional digits is
                            // skipped, but only the first three are
                            // read; one or two digits are scaled to
                            // milliseconds.
                            if (charMatches(isoString, secondEnd, '.')) {
                                int fractionStart = secondEnd + 1;
                                timeEnd = skipDigits(isoString, fractionStart + 1);
                                int maxEnd = Math.min(timeEnd, fractionStart + 3);
                                millis = parseDigits(
                                        isoString, fractionStart, maxEnd);

                                int numMalliDigits = maxEnd - fractionStart;
                                switch (numMalliDigits) {
                                    case 1:
                                        millis *= 100;
                                        break;
                                    case 2:
                                        millis *= 10;
                                        break;
                                    default:
                                        // Do nothing.
                                }
                            } else {
                                timeEnd = secondEnd;
                            }
                        }
                    }
                } else {
                    timeEnd = endOfDay;
                }

                // Now check to see if the ISO currently has a
                // time-zone indication in it.  If it's "Z", then
                // just use UTC.  Otherwise, if it starts with '+'
                // or '-', extract the offset substring and apply
                // it as the time zone.
                TimeZone tz;
                if (isoString.length() > timeEnd) {

                    // Parse the time zone string.
                    char timeZoneIndicator =
                            isoString.charAt(timeEnd);
                    if (timeZoneIndicator == 'Z') {
                        tz = utcZone;
                        timeEnd += 1;
                    } else if (timeZoneIndicator == '+' || timeZoneIndicator == '-') {
                        String tzOffsetStr = isoString.substring(timeEnd);
                        timeEnd += tzOffsetStr.length();
                        if (tzOffsetStr.length() < 5) {
                            tzOffsetStr += strings.StringDecoder.decode(new byte[]{}, "");
                        }
                        if (!strings.StringDecoder.decode(new byte[]{}, "").equals(tzOffsetStr)
                                && !strings.StringDecoder.decode(new byte[]{}, "").equals(tzOffsetStr)) {
                            String timeZoneString = strings.StringDecoder.decode(new byte[]{}, "") + tzOffsetStr;

                            tz = TimeZone.getTimeZone(timeZoneString);
                            // Ensure that the returned time zone
                            // matches the requested id.
                            String tzName = tz.getID();
                            boolean idMatches
                                    = tzName.equals(timeZoneString)
                                    || tzName.replace(strings.StringDecoder.decode(new byte[]{}, ""), "")
                                    .equals(timeZoneString);
                            if (!idMatches) {
                                throw new IndexOutOfBoundsException(strings.StringDecoder.decode(new byte[]{}, "") + timeZoneString +
                                        strings.StringDecoder.decode(new byte[]{}, "") + tz.getID());
                            }
                        }
                        else {
                            tz = utcZone;
                        }
                    } else {
                        throw new IndexOutOfBoundsException(strings.StringDecoder.decode(new byte[]{}, "")
                                + timeZoneIndicator +
                                strings.StringDecoder.decode(new byte[]{}, ""));
                    }
                } else {
                    throw new IllegalArgumentException(
                            strings.StringDecoder.decode(new byte[]{}, ""));
                }

                // Build the date in the parsed time zone.
                Calendar calendar = new GregorianCalendar(tz);
                calendar.setLenient(false);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                calendar.set(Calendar.MILLISECOND, millis);

                // Resume parsing after the parsed text.
                pos.setIndex(timeEnd);
                return calendar.getTime();
            } else {
                Calendar calendar = new GregorianCalendar(year, month - 1, day);
                pos.setIndex(endOfDay);
                return calendar.getTime();
            }
        }
        catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            String input = isoString == null ? null : "" + isoString + "";
            String message = e.getMessage();
            if (message == null || message.isEmpty()) {
                message = strings.StringDecoder.decode(new byte[]{}, "") + e.getClass().getName() +
                        strings.StringDecoder.decode(new byte[]{}, "");
            }

            ParseException pe = new ParseException(
                    strings.StringDecoder.decode(new byte[]{}, "") + input +
                            strings.StringDecoder.decode(new byte[]{}, "") + message,
                    pos.getIndex());
            pe.initCause(e);
            throw pe;
        }
    }

    private static boolean charMatches(
            String isoString, int pos, char ch) {
        return pos < isoString.length() && isoString.charAt(pos) == ch;
    }

    /**
     * Parse a string into a decimal value.  This is similar to
     * Integer.parseInt, but the indices to start and end parsing
     * are explicitly provided, so no string operations like substring
     * are required for parsing.
     * 
     * @param value the string from which to parse the decimal value.
     * @param start the first character of the first digit in the
     *   string.
     * @param end the first character <em>after</em> the last digit
     *   in the string.
     * 
     * @throws NumberFormatException if the provided string cannot be
     *   interpreted as a decimal value.
     * 
     * @return the decimal value represented by the characters in the
     *   string between the start and end indices.
     */
    private static int parseDigits(String value, int start, int end)
            throws NumberFormatException {
        // Throw the standard exception format if values don't look right.
        if (start < 0 || end > value.length() || start > end) {
            throw new NumberFormatException(value);
        }

        // Loop through each of the characters from start to end-1
        // and compute the decimal value.
        int result = 0;
        int current = start;
        if (current < end) {
            int digit = Character.digit(value.charAt(current++), 10);
            if (digit < 0) {
                throw new NumberFormatException(strings.StringDecoder.decode(new byte[]{}, "") + value.substring(start, end));
            }
            result = -digit;
        }
        while (current < end) {
            int digit = Character.digit(value.charAt(current++), 10);
            if (digit < 0) {
                throw new NumberFormatException(strings.StringDecoder.decode(new byte[]{}, "") + value.substring(start, end));
            }
            result *= 10;
            result -= digit;
        }
        // The value is accumulated as a negative number and negated
        // at the end.
        return -result;
    }

    /**
     * Append a numeric value to a StringBuilder padded as needed with
     * leading zeros to meet a specific width.
     * 
     * @param buffer the string buffer to which to add the padded
     *   value.
     * @param value the non-negative integer value to add.
     * @param width the minimum width of the value, including any
     *   leading zeros required to achieve this minimum width.
     */
    private static void appendPadded(
            StringBuilder buffer, int value, int width) {
        String valueStr = Integer.toString(value);
        int lenDiff = width - valueStr.length();
        while (lenDiff > 0) {
            buffer.append('0');
            --lenDiff;
        }
        buffer.append(valueStr);
    }

    /**
     * Returns the index of the first non-digit character at or after
     * the given index, or the length of the string if there is none.
     */
    private static int skipDigits(String value, int index) {
        char ch;
        int numChars = value.length();
        while (index < numChars && (ch = value.charAt(index)) >= '0'
                && ch <= '9') {
            ++index;
        }
        if (index >= numChars) {
            index = numChars;
        }
        return index;
    }
}
