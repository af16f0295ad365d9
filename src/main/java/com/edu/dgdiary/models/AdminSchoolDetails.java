/*
 * Holds an admin's ID, a second newer admin ID, a school name and a details string, and offers one
 * shared instance through getInstance. The implicit public constructor still allows separate
 * instances.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class AdminSchoolDetails implements Serializable{
     String AdminId ;
    String AdminDetailsData;
    String newAdminId;

    public String getAdminSchoolName() {
        return AdminSchoolName;
    }

    public void setAdminSchoolName(String adminSchoolName) {
        AdminSchoolName = adminSchoolName;
    }

    String AdminSchoolName;

    public String getNewAdminId() {
        return newAdminId;
    }

    public void setNewAdminId(String newAdminId) {
        this.newAdminId = newAdminId;
    }

    /**
     * Returns the one instance built when the class is initialized, so every caller reads and
     * overwrites the same fields.
     */
    public static AdminSchoolDetails getInstance() {
        return ourInstance;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }

    public String getAdminDetailsData() {
        return AdminDetailsData;
    }

    public void setAdminDetailsData(String adminDetailsData) {
        AdminDetailsData = adminDetailsData;
    }


    private static final AdminSchoolDetails ourInstance = new AdminSchoolDetails();

}
