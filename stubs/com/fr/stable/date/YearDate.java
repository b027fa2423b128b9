package com.fr.stable.date;

/**
 * Stand-in for the framework's year value: a year alone, written as its number.
 */
public class YearDate {

    private final int year;

    public YearDate(int year) {
        this.year = year;
    }

    public String toString() {
        return String.valueOf(year);
    }
}
