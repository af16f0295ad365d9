/*
 * Holds the user-facing text for permission prompts, location and connectivity dialogs, and
 * general error messages as shared static strings.
 */
package com.edu.dgdiary.utils;

public class DDMessages {

    /**
     * None of these fields is final, so any code can overwrite a message for every later reader.
     */
    public static String PHOTO_PERMISSION = "Media permission needed";
    public static String STORAGE_PERMISSION = "Storage Permission Needed";
    public static String STORAGE_PERMISSION_BODY = "We need your storage permission in order to display and download pictures," +
            "media and documents sent to you";
    public static String PHOTO_PERMISSION_BODY = "This app needs the Media/Photo permission," +
            "please accept to use media/photo permission";
    public static String ERROR_OCCURED = "Error occurred. Please try again.";
    /**
     * Same text as NO_INTERNET_HEADING, but the two are separate fields and can be changed
     * independently.
     */
    public static String NO_GPS_HEADING = "DgDiary wants to change your device settings:";
    public static String NO_GPS_SUBJECT = "Use location?";
    public static String NO_GPS_BODY = "Use GPS, WI-FI and cell networks for location";
    public static String NO_INTERNET_SUBJECT = "You have no internet connection. Please check your internet settings.";
    public static String NO_INTERNET_HEADING = "DgDiary wants to change your device settings:";
    public static String NO_INTERNET_BODY = "Use WI-FI and network data for Internet";
    public static String NO_INTERNET_ERROR_MESSAGE = "Your device does not have Internet. Please check and try again.";
    public static String SERVER_NOT_REACHABLE = "We could not reach to server. Please try again.";
}
