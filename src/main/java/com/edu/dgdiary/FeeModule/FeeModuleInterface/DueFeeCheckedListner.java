/*
 * Callback interface reporting a fee's amount, checked state and id.
 */
package com.edu.dgdiary.FeeModule.FeeModuleInterface;

public interface DueFeeCheckedListner {

    void onChecked(int amount,boolean isChecked,String feeId);
}
