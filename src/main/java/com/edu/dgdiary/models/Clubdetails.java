/*
 * Groups the strings that describe one club (name, title, about text, image, venue, from and to
 * values, contact person, two contact numbers and school ID) with a list of ScheduleDetails. Every
 * field starts as null and is filled only by its setter. Nothing here checks or parses the values,
 * so the from and to strings are kept exactly as given. Being Serializable, an instance can be
 * written out whole, schedules included.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Clubdetails implements Serializable {

    private String clubId;
    private String clubName;
    private String clubTitle;

    private String clubVenue;

    private String clubFrom;

    private String clubTo;

    private String clubContactPerson;

    private String clubContactNumber;

    /**
     * The list is stored and returned by reference, not copied, so changing the list a caller
     * passed in or got back also changes this object. For serialization to succeed, each
     * ScheduleDetails in it must be serializable too.
     */
    private ArrayList<ScheduleDetails> Schedules;

    public String getClubContactNumber2() {
        return clubContactNumber2;
    }

    public void setClubContactNumber2(String clubContactNumber2) {
        this.clubContactNumber2 = clubContactNumber2;
    }

    /**
     * A second contact number kept apart from clubContactNumber. No setter checks the other, so
     * both may hold the same value or either may stay null.
     */
    private String clubContactNumber2;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }


    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubTitle() {
        return clubTitle;
    }

    public void setClubTitle(String clubTitle) {
        this.clubTitle = clubTitle;
    }

    public String getClubAbout() {
        return clubAbout;
    }

    public void setClubAbout(String clubAbout) {
        this.clubAbout = clubAbout;
    }

    public String getClubImage() {
        return clubImage;
    }

    public void setClubImage(String clubImage) {
        this.clubImage = clubImage;
    }

    /**
     * These fields sit between accessors but behave like the others: private, and null until set.
     */
    private String clubAbout;
    private String clubImage;

    public String getClubVenue() {
        return clubVenue;
    }

    public void setClubVenue(String clubVenue) {
        this.clubVenue = clubVenue;
    }

    public String getClubFrom() {
        return clubFrom;
    }

    public void setClubFrom(String clubFrom) {
        this.clubFrom = clubFrom;
    }

    public String getClubTo() {
        return clubTo;
    }

    public void setClubTo(String clubTo) {
        this.clubTo = clubTo;
    }

    public String getClubContactPerson() {
        return clubContactPerson;
    }

    public void setClubContactPerson(String clubContactPerson) {
        this.clubContactPerson = clubContactPerson;
    }

    public String getClubContactNumber() {
        return clubContactNumber;
    }

    public void setClubContactNumber(String clubContactNumber) {
        this.clubContactNumber = clubContactNumber;
    }

    public String getClubSchoolId() {
        return clubSchoolId;
    }

    public void setClubSchoolId(String clubSchoolId) {
        this.clubSchoolId = clubSchoolId;
    }

    private String clubSchoolId;

    public ArrayList<ScheduleDetails> getSchedules() {
        return Schedules;
    }

    public void setSchedules(ArrayList<ScheduleDetails> schedules) {
        Schedules = schedules;
    }
}
