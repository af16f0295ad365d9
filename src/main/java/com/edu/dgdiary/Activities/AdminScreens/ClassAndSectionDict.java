/*
 * Serializable holder pairing a class name with a section name through plain getters and setters,
 * so it can travel in an Intent or Bundle.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import java.io.Serializable;

class ClassAndSectionDict implements Serializable {
    public void setClassName(String className) {
        this.className = className;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    private String className;
    private String sectionName;
}
