/*
 * Pairs an event name with its list of Photodetails.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Photogrid implements Serializable {

    private String eventName;
    private ArrayList<Photodetails> eventphotos;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public ArrayList<Photodetails> getEventphotos() {
        return eventphotos;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through getEventphotos;
     * the list is null until set.
     */
    public void setEventphotos(ArrayList<Photodetails> eventphotos) {
        this.eventphotos = eventphotos;
    }
}
