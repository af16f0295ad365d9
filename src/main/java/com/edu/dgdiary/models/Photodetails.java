/*
 * One photo as an id and two url strings, photourl and photothumb_url, behind plain accessors;
 * unset fields read as null.
 */
package com.edu.dgdiary.models;

import java.io.Serializable;

public class Photodetails implements Serializable {

    private String photoid;
    /**
     * Both urls are stored as given; neither is checked or derived from the other.
     */
    private String photourl;
    private String photothumb_url;

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getPhotothumb_url() {
        return photothumb_url;
    }

    public void setPhotothumb_url(String photothumb_url) {
        this.photothumb_url = photothumb_url;
    }
}
