/*
 * Callback to ask for one permission, with rationale choice and request code.
 */
package com.edu.dgdiary.Listeners;

public interface OnPermissionRequestListener {

    void onPermissionRequest(String permissionName, boolean showRationale, int RequestCode);
}
