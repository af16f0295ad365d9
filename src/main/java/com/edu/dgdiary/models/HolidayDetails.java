/*
 * Carries one holiday's ID, details text and date, all as strings that stay null until set.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class HolidayDetails implements Serializable {
    /**
     * These fields are package-private, so code in the same package can read or change them
     * directly, bypassing the setters.
     */
    String holidayId;
    String holidayDetails;
    String  holidayDate;

    public String getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(String holidayId) {
        this.holidayId = holidayId;
    }

    public String getHolidayDetails() {
        return holidayDetails;
    }

    public void setHolidayDetails(String holidayDetails) {
        this.holidayDetails = holidayDetails;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(String holidayDate) {
        this.holidayDate = holidayDate;
    }
}
