package com.edu.dgdiary.Listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * to read sms service through Broadcast
 */
public class MessageListener extends BroadcastReceiver {
    /**
     * class name
     */
    private static final String TAG = SmsListener.class.getName();

    /**
     * Only messages whose body contains "OTP for your login is:" are forwarded; every other SMS is
     * ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the META_DATA sent by Broadcast provider
        final Bundle bundle = intent.getExtras();

        try {
            // Get object of SmsMessage from intent bundle (can be more than one)
            if (bundle != null) {
                // A PDU is a "protocol data unit", which is the industry format for an SMS message
                Object[] pdusObj = (Object[]) bundle.get("pdus");

                // One PDU per array slot; a long SMS can arrive split across several PDUs, each
                // parsed on its own.
                SmsMessage[] msgs = new SmsMessage[pdusObj.length];
                Log.e(TAG,"msgs........"+msgs);

                for (int i = 0; i < msgs.length; i++) {
                    String format = "";
                    // Above API 22 the PDU must be decoded with the "format" extra (3gpp or 3gpp2)
                    // sent in the same bundle.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    } else {
                        format = bundle.getString("format");
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i], format);
                    }

                        String msgFrom = msgs[i].getOriginatingAddress();

                            String msgBody = msgs[i].getMessageBody();
                            if (msgBody.contains("OTP for your login is:")) {
                                // Every digit in the body is kept, so "OTP for your login is:
                                // 4821" gives "4821", but any other digits in the text are joined
                                // on too.
                                String varificationCode = msgBody.replaceAll("[^0-9]", "");
                                // Receivers must register for the local action "OTP" and read the
                                // extra "varificationCode" with this exact spelling.
                                Intent intent1 = new Intent("OTP");
                                intent1.putExtra("varificationCode", varificationCode);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                            }
                    }

                }
            }
         catch (Exception e) {
            Log.e("Exception caught", e.getMessage());
        }
    }
}
