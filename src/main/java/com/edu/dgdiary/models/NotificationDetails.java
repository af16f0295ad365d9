/*
 * Holds one notice: its ID, text, date, time, attachment and sender. All are plain strings that
 * stay null until set, and the object can be serialized whole.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class NotificationDetails implements Serializable {
    private String noticeId;
    private String notices;
    private String noticeDate;
    /**
     * Date and time are kept as separate raw strings. Neither is parsed nor checked against the
     * other.
     */
    private String noticeTime;

    public String getNoticeAttachment() {
        return noticeAttachment;
    }

    public void setNoticeAttachment(String noticeAttachment) {
        this.noticeAttachment = noticeAttachment;
    }

    /**
     * Stays null when no attachment was set. Readers should expect that case.
     */
    private String noticeAttachment;

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNotices() {
        return notices;
    }

    public void setNotices(String notices) {
        this.notices = notices;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public String getSenderby() {
        return senderby;
    }

    public void setSenderby(String senderby) {
        this.senderby = senderby;
    }

    /**
     * Sender is stored as given, with no lookup or check.
     */
    private String senderby;
}
