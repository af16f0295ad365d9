/*
 * Holds one due-fee entry: nineteen raw strings, a list of FeeDescModel breakdown items, a checked
 * flag and an extra-charge string. It moves between Android components through Parcel.
 * writeToParcel writes and the protected Parcel constructor reads twenty-two values, and both must
 * use the same order: the nineteen strings, the typed list, one byte for the flag, then
 * mExtraCharge. CREATOR is the entry point the platform uses to rebuild instances, by calling that
 * constructor. Amounts, dates and statuses are kept as strings exactly as given; nothing here
 * parses, validates or defaults them.
 */
package com.edu.dgdiary.FeeModule.FeeModuleModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DuePaymentModel implements Parcelable {

    /**
     * The first nine strings of the parcel sequence, in the order both parcel methods use for the
     * fields in this group.
     */
    private String feeName, feeAmount, dueDate, comment, installmentFlag, installmentName, planName, penalty, descriptionFlag;
    /**
     * The next ten strings, assignedFeeId through seenStatus, written and read in this order after
     * descriptionFlag.
     */
    private String assignedFeeId,
            totalFee,
            paymentStatus,
            transactionId,
            transactionStatus,
            message,
            referenceNo,
            transactionDate,
            transactionAmount, seenStatus;

 /**
  * Replaces the extra charge as given. A null value is kept and still parcels, because writeString
  * accepts null.
  */
 public void setmExtraCharge(String mExtraCharge) {
        this.mExtraCharge = mExtraCharge;
    }

    public String getmExtraCharge() {
        return mExtraCharge;
    }

    /**
     * Declared after its accessors but parcelled last. Any new field must go at the same position
     * in both writeToParcel and the Parcel constructor.
     */
    private String mExtraCharge;
    /**
     * Stores every argument as given, including the list reference itself. Later changes to
     * feeDescModelList by the caller show through this object.
     */
    public DuePaymentModel(String feeName, String feeAmount, String dueDate, String comment, String installmentFlag, String installmentName, String planName, String penalty, String descriptionFlag, String assignedFeeId, String totalFee, String paymentStatus, String transactionId, String transactionStatus, String message, String referenceNo, String transactionDate, String transactionAmount, String seenStatus, ArrayList<FeeDescModel> feeDescModelList, boolean isChecked, String mExtraCharge) {
        this.feeName = feeName;
        this.feeAmount = feeAmount;
        this.dueDate = dueDate;
        this.comment = comment;
        this.installmentFlag = installmentFlag;
        this.installmentName = installmentName;
        this.planName = planName;
        this.penalty = penalty;
        this.descriptionFlag = descriptionFlag;
        this.assignedFeeId = assignedFeeId;
        this.totalFee = totalFee;
        this.paymentStatus = paymentStatus;
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
        this.message = message;
        this.referenceNo = referenceNo;
        this.transactionDate = transactionDate;
        this.transactionAmount = transactionAmount;
        this.seenStatus = seenStatus;
        this.feeDescModelList = feeDescModelList;
        this.isChecked = isChecked;
        this.mExtraCharge=mExtraCharge;
    }

    /**
     * Reads values back strictly in the order writeToParcel wrote them. Reading one field out of
     * place shifts every later field, and the typed list and byte would then be read from string
     * data.
     */
    protected DuePaymentModel(Parcel in) {
        feeName = in.readString();
        feeAmount = in.readString();
        dueDate = in.readString();
        comment = in.readString();
        installmentFlag = in.readString();
        installmentName = in.readString();
        planName = in.readString();
        penalty = in.readString();
        descriptionFlag = in.readString();
        assignedFeeId = in.readString();
        totalFee = in.readString();
        paymentStatus = in.readString();
        transactionId = in.readString();
        transactionStatus = in.readString();
        message = in.readString();
        referenceNo = in.readString();
        transactionDate = in.readString();
        transactionAmount = in.readString();
        seenStatus = in.readString();
        // Rebuilds each breakdown item through FeeDescModel.CREATOR. A list written as null comes
        // back null, not empty.
        feeDescModelList = in.createTypedArrayList(FeeDescModel.CREATOR);
        // Turns the single byte back into the flag. For example, true is written as 1 and 1 != 0
        // gives true, while 0 gives false.
        isChecked = in.readByte() != 0;
        // Read last, matching its final place in writeToParcel.
        mExtraCharge = in.readString();
    }

    /**
     * Used by Parcel and Intent extras to rebuild instances. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<DuePaymentModel> CREATOR = new Creator<DuePaymentModel>() {
        @Override
        public DuePaymentModel createFromParcel(Parcel in) {
            return new DuePaymentModel(in);
        }

        @Override
        public DuePaymentModel[] newArray(int size) {
            return new DuePaymentModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the wire format that the Parcel constructor mirrors. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feeName);
        dest.writeString(feeAmount);
        dest.writeString(dueDate);
        dest.writeString(comment);
        dest.writeString(installmentFlag);
        dest.writeString(installmentName);
        dest.writeString(planName);
        dest.writeString(penalty);
        dest.writeString(descriptionFlag);
        dest.writeString(assignedFeeId);
        dest.writeString(totalFee);
        dest.writeString(paymentStatus);
        dest.writeString(transactionId);
        dest.writeString(transactionStatus);
        dest.writeString(message);
        dest.writeString(referenceNo);
        dest.writeString(transactionDate);
        dest.writeString(transactionAmount);
        dest.writeString(seenStatus);
        // Each FeeDescModel writes itself through its own writeToParcel, so that class's field
        // order also counts here.
        dest.writeTypedList(feeDescModelList);
        // Parcel has no boolean write in this code, so the flag goes as one byte, 1 for true and 0
        // for false.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(mExtraCharge);
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getInstallmentFlag() {
        return installmentFlag;
    }

    public void setInstallmentFlag(String installmentFlag) {
        this.installmentFlag = installmentFlag;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getDescriptionFlag() {
        return descriptionFlag;
    }

    public void setDescriptionFlag(String descriptionFlag) {
        this.descriptionFlag = descriptionFlag;
    }

    public String getAssignedFeeId() {
        return assignedFeeId;
    }

    public void setAssignedFeeId(String assignedFeeId) {
        this.assignedFeeId = assignedFeeId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * Returns the stored list itself. Callers that change it change this model.
     */
    public ArrayList<FeeDescModel> getFeeDescModelList() {
        return feeDescModelList;
    }

    public void setFeeDescModelList(ArrayList<FeeDescModel> feeDescModelList) {
        this.feeDescModelList = feeDescModelList;
    }

    /**
     * Declared mid-class but parcelled right after seenStatus.
     */
    private ArrayList<FeeDescModel> feeDescModelList;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes only this in-memory flag. It reaches another component only if the model is
     * parcelled again afterwards.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * False unless set by the constructor, the parcel or setChecked.
     */
    private boolean isChecked;

    public String getSeenStatus() {
        return seenStatus;
    }

    public void setSeenStatus(String seenStatus) {
        this.seenStatus = seenStatus;
    }
}
