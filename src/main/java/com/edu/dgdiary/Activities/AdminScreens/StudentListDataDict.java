/*
 * A Serializable pair of strings holding a student's name and id, so that the pair can be placed
 * in an Intent or Bundle.
 */
package com.edu.dgdiary.Activities.AdminScreens;

import java.io.Serializable;

class StudentListDataDict implements Serializable {

    private String studentNmae;
    private String studentId;

    public  void setStudentName(String valstudentName) {studentNmae = valstudentName;}
    public  void setStudentId(String valstudentId) {studentId = valstudentId;}


    public  String getStudentName() {return studentNmae;}
    public  String getStudentId() {return studentId;}
}
