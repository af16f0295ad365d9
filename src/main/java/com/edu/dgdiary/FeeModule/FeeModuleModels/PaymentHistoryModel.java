/*
 * Holds one paid-fee history entry: twenty-one raw strings and a list of FeeDescModel breakdown
 * items. It moves between Android components through Parcel. writeToParcel writes and the
 * protected Parcel constructor reads twenty-two values in the same order: twenty strings from
 * assignedFeeId to referenceId, then the typed list, then extrafees. CREATOR rebuilds instances
 * through that constructor. No value is parsed, checked or given a default.
 */
package com.edu.dgdiary.FeeModule.FeeModuleModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaymentHistoryModel implements Parcelable {

    /**
     * Parcelled in declaration order except extrafees, which is written and read after the
     * breakdown list rather than after referenceId.
     */
    private String assignedFeeId, feeName, feeAmount, dueDate, summary, installmentFlag, installmentName, penalty,
            feePaidDate, paymentMode, collectedFee, planId, actualFee, planName, descriptionFlag, paymentStatus,
            transactionId, transactionstatus, message, referenceId,extrafees;
    /**
     * Parcelled between referenceId and extrafees. Each item uses FeeDescModel's own
     * name-then-amount format.
     */
    private ArrayList<FeeDescModel> feeDescModelList;

    /**
     * The argument order matches the parcel order, with the list before extrafees. Every argument
     * is stored as given, and the list reference itself is kept, so the caller's later changes
     * show through.
     */
    public PaymentHistoryModel(String assignedFeeId, String feeName, String feeAmount, String dueDate, String summary, String installmentFlag, String installmentName, String penalty, String feePaidDate, String paymentMode, String collectedFee, String planId, String actualFee, String planName, String descriptionFlag, String paymentStatus, String transactionId, String transactionstatus, String message, String referenceId, ArrayList<FeeDescModel> feeDescModelList,String extrafees) {
        this.assignedFeeId = assignedFeeId;
        this.feeName = feeName;
        this.feeAmount = feeAmount;
        this.dueDate = dueDate;
        this.summary = summary;
        this.installmentFlag = installmentFlag;
        this.installmentName = installmentName;
        this.penalty = penalty;
        this.feePaidDate = feePaidDate;
        this.paymentMode = paymentMode;
        this.collectedFee = collectedFee;
        this.planId = planId;
        this.actualFee = actualFee;
        this.planName = planName;
        this.descriptionFlag = descriptionFlag;
        this.paymentStatus = paymentStatus;
        this.transactionId = transactionId;
        this.transactionstatus = transactionstatus;
        this.message = message;
        this.referenceId = referenceId;
        this.feeDescModelList = feeDescModelList;
        this.extrafees = extrafees;
    }

    /**
     * Must mirror writeToParcel exactly. Swapping any two reads assigns strings to the wrong
     * fields without any error, and misplacing the list read corrupts everything after it.
     */
    protected PaymentHistoryModel(Parcel in) {
        assignedFeeId = in.readString();
        feeName = in.readString();
        feeAmount = in.readString();
        dueDate = in.readString();
        summary = in.readString();
        installmentFlag = in.readString();
        installmentName = in.readString();
        penalty = in.readString();
        feePaidDate = in.readString();
        paymentMode = in.readString();
        collectedFee = in.readString();
        planId = in.readString();
        actualFee = in.readString();
        planName = in.readString();
        descriptionFlag = in.readString();
        paymentStatus = in.readString();
        transactionId = in.readString();
        transactionstatus = in.readString();
        message = in.readString();
        referenceId = in.readString();
        // Rebuilds each breakdown item through FeeDescModel.CREATOR. A list written as null is
        // read back as null.
        feeDescModelList = in.createTypedArrayList(FeeDescModel.CREATOR);
        // Read last, after the list, because writeToParcel writes it last.
        extrafees = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild instances. newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<PaymentHistoryModel> CREATOR = new Creator<PaymentHistoryModel>() {
        @Override
        public PaymentHistoryModel createFromParcel(Parcel in) {
            return new PaymentHistoryModel(in);
        }

        @Override
        public PaymentHistoryModel[] newArray(int size) {
            return new PaymentHistoryModel[size];
        }
    };

    /**
     * Replaces the stored string as given. Null is kept and parcels as null.
     */
    public void setExtrafees(String extrafees) {
        this.extrafees = extrafees;
    }

    public String getExtrafees() {
        return extrafees;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. This order is the format that the Parcel constructor and any
     * stored parcel depend on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assignedFeeId);
        dest.writeString(feeName);
        dest.writeString(feeAmount);
        dest.writeString(dueDate);
        dest.writeString(summary);
        dest.writeString(installmentFlag);
        dest.writeString(installmentName);
        dest.writeString(penalty);
        dest.writeString(feePaidDate);
        dest.writeString(paymentMode);
        dest.writeString(collectedFee);
        dest.writeString(planId);
        dest.writeString(actualFee);
        dest.writeString(planName);
        dest.writeString(descriptionFlag);
        dest.writeString(paymentStatus);
        dest.writeString(transactionId);
        dest.writeString(transactionstatus);
        dest.writeString(message);
        dest.writeString(referenceId);
        // Writes the list size and then each item. A null list is written so that it reads back as
        // null.
        dest.writeTypedList(feeDescModelList);
        // Written after the list, so a reader that expects strings only would misread it.
        dest.writeString(extrafees);
    }

    public String getAssignedFeeId() {
        return assignedFeeId;
    }

    public void setAssignedFeeId(String assignedFeeId) {
        this.assignedFeeId = assignedFeeId;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getFeePaidDate() {
        return feePaidDate;
    }

    public void setFeePaidDate(String feePaidDate) {
        this.feePaidDate = feePaidDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getCollectedFee() {
        return collectedFee;
    }

    public void setCollectedFee(String collectedFee) {
        this.collectedFee = collectedFee;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getActualFee() {
        return actualFee;
    }

    public void setActualFee(String actualFee) {
        this.actualFee = actualFee;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getDescriptionFlag() {
        return descriptionFlag;
    }

    public void setDescriptionFlag(String descriptionFlag) {
        this.descriptionFlag = descriptionFlag;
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

    /**
     * The accessor keeps the lowercase s of the field name. Any code that looks it up by exact
     * name must use this spelling.
     */
    public String getTransactionstatus() {
        return transactionstatus;
    }

    public void setTransactionstatus(String transactionstatus) {
        this.transactionstatus = transactionstatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by callers change this model.
     */
    public ArrayList<FeeDescModel> getFeeDescModelList() {
        return feeDescModelList;
    }

    public void setFeeDescModelList(ArrayList<FeeDescModel> feeDescModelList) {
        this.feeDescModelList = feeDescModelList;
    }
}
