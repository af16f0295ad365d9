package com.edu.dgdiary.Activities.Notificaions;

import com.edu.dgdiary.services.NotificationButtonReceiver;

/* Receiver of the notice reminder alarms (extras ALARM_MSG, ALARM_ID); the work is NotificationButtonReceiver's. */
public class notificationrecv extends NotificationButtonReceiver {
}
