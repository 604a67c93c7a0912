/*
 * Holds a named date range as two Calendar ends, together with a result text and a position index.
 * The first constructor takes ready-made Calendars. The second parses a fixed-layout range string
 * into month and day pairs and builds both ends in the year it is given. Both constructors store
 * their values through the setters.
 */
package com.veltefen.entity;

import java.util.Calendar;

public class DaoRangeDate {
    private Calendar daoCalRange1;
    private Calendar daoCalRange2;
    private String daoName;
    private String daoResult;
    private int daoPos;

    /**
     * The position is not set here, so it stays at the int default of 0.
     */
    public DaoRangeDate(String theName, Calendar theRange1, Calendar theRange2, String theResult) {
        this.setEntName(theName);
        this.setCalRange1(theRange1);
        this.setCalRange2(theRange2);
        this.setEntResult(theResult);
    }

    public DaoRangeDate(int thePos, String theName, String theDateRange, int theYear, String theResult) {
        this.daoPos = thePos;
        this.setEntName(theName);
        this.setEntResult(theResult);
        // The offsets assume a layout such as " 03/21 - 04/19": substring(1,3)="03", (4,6)="21",
        // (9,11)="04", (12,14)="19". A shorter string throws StringIndexOutOfBoundsException, and
        // non-digit text at these offsets throws NumberFormatException.
        int month1 = Integer.parseInt(theDateRange.substring(1, 3));
        int day1 = Integer.parseInt(theDateRange.substring(4, 6));
        int month2 = Integer.parseInt(theDateRange.substring(9, 11));
        int day2 = Integer.parseInt(theDateRange.substring(12, 14));
        this.setCalRange1(Calendar.getInstance());
        // Calendar months are zero-based, so month1 - 1 is needed; clear() drops the current time
        // of day, so both ends fall at midnight, as the parsed dates that are searched do.
        this.getCalRange1().clear();
        this.getCalRange1().set(theYear, month1 - 1, day1);
        this.setCalRange2(Calendar.getInstance());
        this.getCalRange2().clear();
        this.getCalRange2().set(theYear, month2 - 1, day2);
    }

    public String getEntName() {
        return daoName;
    }

    public void setEntName(String daoName) {
        this.daoName = daoName;
    }

    public Calendar getCalRange1() {
        return daoCalRange1;
    }

    public void setCalRange1(Calendar daoCalRange1) {
        this.daoCalRange1 = daoCalRange1;
    }

    public Calendar getCalRange2() {
        return daoCalRange2;
    }

    public void setCalRange2(Calendar daoCalRange2) {
        this.daoCalRange2 = daoCalRange2;
    }

    public String getEntResult() {
        return daoResult;
    }

    public void setEntResult(String daoResult) {
        this.daoResult = daoResult;
    }

    public int getPosition() {
        return daoPos;
    }

    public void setPosition(int daoPos) {
        this.daoPos = daoPos;
    }

}
