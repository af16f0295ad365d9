/*
 * Describes one timetable entry by its ID, school ID, class, section and URL. All are strings that
 * stay null until set, and the entry can be serialized whole.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class Timetabledetails implements Serializable {
    private String timetableId;
    private String timetableSchoolId;
    /**
     * Class and section are separate strings. Nothing ties them together or checks that the pair
     * exists.
     */
    private String timetableClass;
    private String timetableSection;
    /**
     * The URL is stored exactly as set, with no format check or fetch.
     */
    private String timetableUrl;

    public String getTimetableId() {
        return timetableId;
    }

    public void setTimetableId(String timetableId) {
        this.timetableId = timetableId;
    }

    public String getTimetableSchoolId() {
        return timetableSchoolId;
    }

    public void setTimetableSchoolId(String timetableSchoolId) {
        this.timetableSchoolId = timetableSchoolId;
    }

    public String getTimetableClass() {
        return timetableClass;
    }

    public void setTimetableClass(String timetableClass) {
        this.timetableClass = timetableClass;
    }

    public String getTimetableSection() {
        return timetableSection;
    }

    public void setTimetableSection(String timetableSection) {
        this.timetableSection = timetableSection;
    }

    public String getTimetableUrl() {
        return timetableUrl;
    }

    public void setTimetableUrl(String timetableUrl) {
        this.timetableUrl = timetableUrl;
    }
}
