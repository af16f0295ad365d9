/*
 * Pairs a student ID with an RFID status string. Both values come in through the only constructor
 * and can later be replaced by the setters.
 */
package com.edu.dgdiary.models;

public class AttendanceRfidStatus {
    private String studentId;
    private String rfidStatus;
    public AttendanceRfidStatus(String studentId, String rfidStatus){
        this.studentId = studentId;
        this.rfidStatus = rfidStatus;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getRfidStatus() {
        return rfidStatus;
    }

    public void setRfidStatus(String rfidStatus) {
        this.rfidStatus = rfidStatus;
    }
}
