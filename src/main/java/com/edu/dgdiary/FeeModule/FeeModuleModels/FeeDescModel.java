/*
 * Holds one fee breakdown line as a name and an amount string, parcelled name first, then amount.
 */
package com.edu.dgdiary.FeeModule.FeeModuleModels;

import android.os.Parcel;
import android.os.Parcelable;

public class FeeDescModel implements Parcelable {

    private String feeDescName;

    /**
     * Keeps both strings as given, without parsing the amount.
     */
    public FeeDescModel(String feeDescName, String feeDescAmt) {
        this.feeDescName = feeDescName;
        this.feeDescAmt = feeDescAmt;
    }

    /**
     * Leaves both fields null until the setters run. writeString accepts the nulls.
     */
    public FeeDescModel() {

    }

    /**
     * Reads the name, then the amount, in the order writeToParcel writes them.
     */
    protected FeeDescModel(Parcel in) {
        feeDescName = in.readString();
        feeDescAmt = in.readString();
    }

    public static final Creator<FeeDescModel> CREATOR = new Creator<FeeDescModel>() {
        @Override
        public FeeDescModel createFromParcel(Parcel in) {
            return new FeeDescModel(in);
        }

        @Override
        public FeeDescModel[] newArray(int size) {
            return new FeeDescModel[size];
        }
    };

    public String getFeeDescName() {
        return feeDescName;
    }

    public void setFeeDescName(String feeDescName) {
        this.feeDescName = feeDescName;
    }

    public String getFeeDescAmt() {
        return feeDescAmt;
    }

    public void setFeeDescAmt(String feeDescAmt) {
        this.feeDescAmt = feeDescAmt;
    }

    /**
     * Declared after its accessors but parcelled second.
     */
    private String feeDescAmt;

    /**
     * Two strings in fixed order. DuePaymentModel and PaymentHistoryModel embed this format in
     * their typed lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feeDescName);
        dest.writeString(feeDescAmt);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
