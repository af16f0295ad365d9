/*
 * Groups the strings that describe one school competition with a list of ScheduleDetails: ID,
 * name, title, about text, image, venue, from and to values, contact person, two contact numbers,
 * school ID and type. Every field starts as null and changes only through its setter. Nothing
 * checks or parses the values, so the from and to strings stay exactly as given. Being
 * Serializable, the whole object, schedules included, can be written out.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolcompetitionDetails implements Serializable {

    private String compId;

    private String compName;

    private String compTitle;

    private String compAbout;

    private String compImage;

    private String compVenue;

    private String compFrom;

    private String compTo;

    private String compContactPerson;

    /**
     * A second contact number kept apart from compContactNumber. The setters are independent, so
     * either may be null or both may match.
     */
    private String compContactNumber2;

    private String compContactNumber;

    /**
     * The school ID is stored as given. No link to any other model is checked here.
     */
    private String compSchoolId;

    /**
     * The list reference is stored and returned without copying, so changes made through the
     * caller's list show up here too. Serialization also writes each ScheduleDetails, so those
     * must be serializable.
     */
    private ArrayList<ScheduleDetails> Schedules;

    /**
     * The type is a free string with no fixed set of allowed values in this class.
     */
    private String compType;

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }


    public String getCompContactNumber2() {
        return compContactNumber2;
    }

    public void setCompContactNumber2(String compContactNumber2) {
        this.compContactNumber2 = compContactNumber2;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompTitle() {
        return compTitle;
    }

    public void setCompTitle(String compTitle) {
        this.compTitle = compTitle;
    }

    public String getCompAbout() {
        return compAbout;
    }

    public void setCompAbout(String compAbout) {
        this.compAbout = compAbout;
    }

    public String getCompImage() {
        return compImage;
    }

    public void setCompImage(String compImage) {
        this.compImage = compImage;
    }

    public String getCompVenue() {
        return compVenue;
    }

    public void setCompVenue(String compVenue) {
        this.compVenue = compVenue;
    }

    public String getCompFrom() {
        return compFrom;
    }

    public void setCompFrom(String compFrom) {
        this.compFrom = compFrom;
    }

    public String getCompTo() {
        return compTo;
    }

    public void setCompTo(String compTo) {
        this.compTo = compTo;
    }

    public String getCompContactPerson() {
        return compContactPerson;
    }

    public void setCompContactPerson(String compContactPerson) {
        this.compContactPerson = compContactPerson;
    }

    public String getCompContactNumber() {
        return compContactNumber;
    }

    public void setCompContactNumber(String compContactNumber) {
        this.compContactNumber = compContactNumber;
    }

    public String getCompSchoolId() {
        return compSchoolId;
    }

    public void setCompSchoolId(String compSchoolId) {
        this.compSchoolId = compSchoolId;
    }

    public ArrayList<ScheduleDetails> getSchedules() {
        return Schedules;
    }

    public void setSchedules(ArrayList<ScheduleDetails> schedules) {
        Schedules = schedules;
    }
}
