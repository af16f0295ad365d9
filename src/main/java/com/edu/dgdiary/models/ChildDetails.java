/*
 * Holds one child's record together with the school's details, all as strings behind plain get and
 * set pairs with no checks, so any field never set reads as null. Serializable lets Java
 * serialization write the whole object, for example into an Intent extra.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class ChildDetails implements Serializable {

    /**
     * Ids are text like every field here, so comparisons between them need equals rather than ==.
     */
    private String childId;
    private String childName;
    /**
     * Kept apart from childName and childLastName; no method here combines the names for display.
     */
    private String childParentName;
    private String childLastName;
    /**
     * Class and section are separate strings, and nothing here joins them.
     */
    private String childClass;
    private String childSection;
    /**
     * Two contact numbers with no order or requirement enforced, so either may be null or empty.
     */
    private String childContact1;
    private String childContact2;
    /**
     * Only stored, never checked for a valid form.
     */
    private String childEmail;
    /**
     * A string, not a date: its format is whatever the setter received, and the same holds for
     * childAdmissionYear.
     */
    private String childBirthDate;
    private String childAddress;
    private String childAdmissionYear;
    /**
     * School fields are repeated on each child object, so two children of one school each carry
     * their own values.
     */
    private String schoolId;
    private String schoolName;
    /**
     * Named schoolImage here, while Admindetails calls the matching school field schoolLogo.
     */
    private String schoolImage;
    private String schoolAddress;
    private String schoolContact;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildParentName() {
        return childParentName;
    }

    public void setChildParentName(String childParentName) {
        this.childParentName = childParentName;
    }

    public String getChildLastName() {
        return childLastName;
    }

    public void setChildLastName(String childLastName) {
        this.childLastName = childLastName;
    }

    public String getChildClass() {
        return childClass;
    }

    public void setChildClass(String childClass) {
        this.childClass = childClass;
    }

    public String getChildSection() {
        return childSection;
    }

    public void setChildSection(String childSection) {
        this.childSection = childSection;
    }

    public String getChildContact1() {
        return childContact1;
    }

    public void setChildContact1(String childContact1) {
        this.childContact1 = childContact1;
    }

    public String getChildContact2() {
        return childContact2;
    }

    public void setChildContact2(String childContact2) {
        this.childContact2 = childContact2;
    }

    public String getChildEmail() {
        return childEmail;
    }

    public void setChildEmail(String childEmail) {
        this.childEmail = childEmail;
    }

    public String getChildBirthDate() {
        return childBirthDate;
    }

    public void setChildBirthDate(String childBirthDate) {
        this.childBirthDate = childBirthDate;
    }

    public String getChildAddress() {
        return childAddress;
    }

    public void setChildAddress(String childAddress) {
        this.childAddress = childAddress;
    }

    public String getChildAdmissionYear() {
        return childAdmissionYear;
    }

    public void setChildAdmissionYear(String childAdmissionYear) {
        this.childAdmissionYear = childAdmissionYear;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolImage() {
        return schoolImage;
    }

    public void setSchoolImage(String schoolImage) {
        this.schoolImage = schoolImage;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public String getSchoolContact() {
        return schoolContact;
    }

    public void setSchoolContact(String schoolContact) {
        this.schoolContact = schoolContact;
    }
}
