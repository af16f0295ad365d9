/*
 * Plugs into the push library's notification factory; both overrides return the library's default
 * notification and large icon unchanged, which leaves a place to customize them.
 */
package com.edu.dgdiary.services;

import android.app.Notification;
import android.graphics.Bitmap;

import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.notification.PushwooshNotificationFactory;

public class NotificationFactorySample extends PushwooshNotificationFactory {
    @Override
    public Notification onGenerateNotification(PushMessage message) {

        return super.onGenerateNotification(message);
    }

    @Override
    protected Bitmap getLargeIcon(PushMessage message) {


        return super.getLargeIcon(message);
    }
}
