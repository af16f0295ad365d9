/*
 * Carries one day's attendance report as strings: date, attendance, tardy and variance totals,
 * status, times in and out, and a diary status. It can be built fully through the eight-argument
 * constructor or empty through the no-argument one and then filled by setters.
 */
package com.edu.dgdiary.models;

public class ReportModelClass {

    private String date;
    private String totalAttendance;
    private String  totalTardy;
    private String totalVariance;
    private String attendanceStatus;
    private String timeIn;
    private String timeOut;
    private String dgdiaryStatus;

    public String getDgdiaryStatus() {
        return dgdiaryStatus;
    }

    public void setDgdiaryStatus(String dgdiaryStatus) {
        this.dgdiaryStatus = dgdiaryStatus;
    }

    /**
     * The parameter order differs from the field order: totalTardy comes before totalAttendance. A
     * call such as new ReportModelClass("d", "2", "20", ...) stores "2" as the tardy total and
     * "20" as the attendance total. Swapping them at a call site silently mixes the two values.
     */
    public ReportModelClass(String date, String totalTardy, String totalAttendance, String totalVariance, String attendanceStatus, String timeIn, String timeOut, String dgdiaryStatus) {
        this.date = date;
        this.totalAttendance = totalAttendance;
        this.totalTardy = totalTardy;
        this.totalVariance = totalVariance;
        this.attendanceStatus = attendanceStatus;
        this.timeIn = timeIn;
        this.timeOut = timeOut;
        this.dgdiaryStatus = dgdiaryStatus;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public ReportModelClass() {

    }

    public String getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(String timeIn) {
        this.timeIn = timeIn;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotalAttendance() {
        return totalAttendance;
    }

    public void setTotalAttendance(String totalAttendance) {
        this.totalAttendance = totalAttendance;
    }

    public String getTotalTardy() {
        return totalTardy;
    }

    public void setTotalTardy(String totalTardy) {
        this.totalTardy = totalTardy;
    }

    /**
     * The variance is stored as given. Nothing here derives it from the other totals.
     */
    public String getTotalVariance() {
        return totalVariance;
    }

    public void setTotalVariance(String totalVariance) {
        this.totalVariance = totalVariance;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }
}
