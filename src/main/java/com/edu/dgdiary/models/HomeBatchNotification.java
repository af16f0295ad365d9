/*
 * Holds five ID strings for a child: the child ID and the general, personal, class and total IDs.
 * Each stays null until its setter runs.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class HomeBatchNotification implements Serializable {
    /**
     * Every ID is a string, so no numeric range or format is enforced here.
     */
    private String childId;
    private String generalId;
    private String personalId;
    private String classId;
    /**
     * totalId is stored as given. Nothing in this class computes it from the other IDs.
     */
    private String totalId;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getGeneralId() {
        return generalId;
    }

    public void setGeneralId(String generalId) {
        this.generalId = generalId;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTotalId() {
        return totalId;
    }

    public void setTotalId(String totalId) {
        this.totalId = totalId;
    }
}
