/*
 * One schedule entry as id, date and timings strings behind plain accessors, with unset fields
 * reading as null.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class ScheduleDetails implements Serializable {

    private String scheduleId;
    private String scheduleDate;
    /**
     * Timings are one string, not split into start and end; its format is whatever was set.
     */
    private String scheduleTimings;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleTimings() {
        return scheduleTimings;
    }

    public void setScheduleTimings(String scheduleTimings) {
        this.scheduleTimings = scheduleTimings;
    }
}
