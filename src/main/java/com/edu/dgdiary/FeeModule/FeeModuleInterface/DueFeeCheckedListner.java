package com.edu.dgdiary.FeeModule.FeeModuleInterface;

public interface DueFeeCheckedListner {

    void onChecked(int position,boolean isChecked,String feeId);
}
