package com.edu.dgdiary.Listeners;

/**
 * Interface to read sms service through Broadcast
 */
public interface SmsListener {
    /**
     * Receives the text of an incoming SMS read through a broadcast.
     */
    void messageReceived(String messageText);
}
