/*
 * Callback interface reporting the id of a fee marked seen.
 */
package com.edu.dgdiary.FeeModule.FeeModuleInterface;

public interface DueFeeSeenListner {

    void onSeen(String feeId);
}
