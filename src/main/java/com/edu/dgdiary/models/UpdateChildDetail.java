/*
 * Holds a child's profile as plain strings: ID, names, class, section, two contacts, email, birth
 * date, address, admission year, and the school's ID, name, image, address and contact. Every
 * field is package-private and null until set. The object can be serialized whole.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class UpdateChildDetail implements Serializable {

    /**
     * Package-private fields can be read or changed directly by other code in this package,
     * bypassing the setters.
     */
    String ChildId;
    String ChildName;
    String ChildParentName;
    String ChildLastName;
    String ChildClass;
    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getChildName() {
        return ChildName;
    }

    public void setChildName(String childName) {
        ChildName = childName;
    }

    public String getChildParentName() {
        return ChildParentName;
    }

    public void setChildParentName(String childParentName) {
        ChildParentName = childParentName;
    }

    public String getChildLastName() {
        return ChildLastName;
    }

    public void setChildLastName(String childLastName) {
        ChildLastName = childLastName;
    }

    public String getChildClass() {
        return ChildClass;
    }

    public void setChildClass(String childClass) {
        ChildClass = childClass;
    }

    public String getChildSection() {
        return ChildSection;
    }

    public void setChildSection(String childSection) {
        ChildSection = childSection;
    }

    /**
     * The two contact numbers are independent. Either may be null, and no format is checked.
     */
    public String getChildContact1() {
        return ChildContact1;
    }

    public void setChildContact1(String childContact1) {
        ChildContact1 = childContact1;
    }

    public String getChildContact2() {
        return ChildContact2;
    }

    public void setChildContact2(String childContact2) {
        ChildContact2 = childContact2;
    }

    public String getChildEmail() {
        return ChildEmail;
    }

    public void setChildEmail(String childEmail) {
        ChildEmail = childEmail;
    }

    /**
     * The birth date stays a raw string. No date parsing or range check happens here.
     */
    public String getChildBirthDate() {
        return ChildBirthDate;
    }

    public void setChildBirthDate(String childBirthDate) {
        ChildBirthDate = childBirthDate;
    }

    public String getChildAddress() {
        return ChildAddress;
    }

    public void setChildAddress(String childAddress) {
        ChildAddress = childAddress;
    }

    /**
     * The admission year is a string, so no numeric range is enforced.
     */
    public String getChildAdmissionYear() {
        return ChildAdmissionYear;
    }

    public void setChildAdmissionYear(String childAdmissionYear) {
        ChildAdmissionYear = childAdmissionYear;
    }

    /**
     * The school's details are copied into each child record, so a change to a school needs each
     * child's copy set again.
     */
    public String getChildSchoolId() {
        return ChildSchoolId;
    }

    public void setChildSchoolId(String childSchoolId) {
        ChildSchoolId = childSchoolId;
    }

    public String getChildSchoolName() {
        return ChildSchoolName;
    }

    public void setChildSchoolName(String childSchoolName) {
        ChildSchoolName = childSchoolName;
    }

    public String getChildSchoolImage() {
        return ChildSchoolImage;
    }

    public void setChildSchoolImage(String childSchoolImage) {
        ChildSchoolImage = childSchoolImage;
    }

    public String getChildSchoolAddress() {
        return ChildSchoolAddress;
    }

    public void setChildSchoolAddress(String childSchoolAddress) {
        ChildSchoolAddress = childSchoolAddress;
    }

    public String getChildSchoolContact() {
        return ChildSchoolContact;
    }

    public void setChildSchoolContact(String childSchoolContact) {
        ChildSchoolContact = childSchoolContact;
    }

    /**
     * These fields follow the accessors but behave like those above: package-private, and null
     * until set.
     */
    String ChildSection;
    String ChildContact1;
    String ChildContact2;
    String ChildEmail;
    String ChildBirthDate;
    String ChildAddress;
    String ChildAdmissionYear;
    String ChildSchoolId;
    String ChildSchoolName;
    String ChildSchoolImage;
    String ChildSchoolAddress;
    String ChildSchoolContact;

}
