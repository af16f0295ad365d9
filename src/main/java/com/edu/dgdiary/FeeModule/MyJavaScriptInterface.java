/*
 * Bridge object for a WebView that lets page JavaScript close the hosting activity by calling
 * boundMethod; the string argument is not read.
 */
package com.edu.dgdiary.FeeModule;

import android.app.Activity;
import android.webkit.JavascriptInterface;

 class MyJavaScriptInterface {

    private Activity activity;

    MyJavaScriptInterface(Activity activity) {this.activity = activity;}

    @JavascriptInterface

    public void boundMethod(String string) {

        activity.finish();

    }

}
