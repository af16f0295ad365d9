/*
 * One calendar event as three strings (id, date and details) with plain accessors and no checks;
 * unset fields read as null.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class CalendarEventDetails implements Serializable {

    private String eventId;
    /**
     * Text, not a date object: nothing here parses or validates its format.
     */
    private String eventDate;
    private String eventDetails;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }
}
