/*
 * Declares five private report strings: date, attendance and tardy totals, time in, and time out.
 */
package com.edu.dgdiary.models;

public class ReportDetails {
    private String date;
    private String totalAttendance;
    private String  totalTardy;
    private String timeIn;
    private String timeOut;

}
