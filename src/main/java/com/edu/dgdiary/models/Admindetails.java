/*
 * Holds an administrator's account fields together with the school's details. Every value is a
 * string behind a plain get and set pair that neither checks nor converts it. Unset fields read as
 * null, and Serializable lets Java serialization write the whole object.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class Admindetails implements Serializable {

    private String id;
    /**
     * Free text: this class defines no set of allowed roles and compares nothing against it.
     */
    private String role;
    private String username;
    private String adminName;
    /**
     * The school details are flat fields of this object rather than a nested record.
     */
    private String schoolId;
    private String schoolName;
    private String schoolLogo;
    private String schoolAddress;
    private String schoolContact;
    /**
     * Held apart from id; nothing here relates the two or fills one from the other.
     */
    private String multiAdminId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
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

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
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

    public String getMultiAdminId() {
        return multiAdminId;
    }

    public void setMultiAdminId(String multiAdminId) {
        this.multiAdminId = multiAdminId;
    }
}
