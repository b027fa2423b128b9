package com.fr.general;

import com.fr.stable.StringUtils;
import com.fr.stable.date.YearDate;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the framework's date helpers.
 */
public class DateUtils {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "HH:mm:ss"
    };

    /**
     * The date the whole text gives in one of the known patterns; text that none fits gives null
     * when returnNull is set, and throws otherwise.
     */
    public static Date string2Date(String text, boolean returnNull) throws ParseException {
        String str = text == null ? "" : text.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(str, position);
            if (date != null && position.getIndex() == str.length()) {
                return date;
            }
        }
        if (returnNull) {
            return null;
        }
        throw new ParseException("Unparseable date: " + text, 0);
    }

    /**
     * The year of a date, a number or a text (a year alone, or a date); null when there is none.
     */
    public static YearDate date2Year(Object value) {
        if (value instanceof YearDate) {
            return (YearDate) value;
        }
        if (value instanceof Number) {
            return new YearDate(((Number) value).intValue());
        }
        Date date = null;
        if (value instanceof Date) {
            date = (Date) value;
        } else if (value instanceof String && StringUtils.isNotBlank((String) value)) {
            String str = ((String) value).trim();
            if (str.matches("\\d{1,4}")) {
                return new YearDate(Integer.parseInt(str));
            }
            try {
                date = string2Date(str, true);
            } catch (ParseException e) {
                date = null;
            }
        }
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new YearDate(calendar.get(Calendar.YEAR));
    }
}
