/*
 * Holds the options passed to an operation screen: a session, a multiselect flag and an
 * OperationType. The object can travel either as a Serializable or as a Parcelable. The parcel
 * constructor reads the fields in the same order that writeToParcel writes them, and CREATOR is
 * how Android rebuilds the object from a Parcel.
 */
package com.ixtator.sdk.ui.operation.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.keysUtils.Session;

import java.io.Serializable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OperationOptions implements Serializable, Parcelable {
    public Session session;
    public boolean multiselect;
    public OperationType operationType;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public OperationOptions() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public OperationOptions(Session session, boolean multiselect, OperationType operationType) {
        this.session = session;
        this.multiselect = multiselect;
        this.operationType = operationType;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public OperationType getOperationType() {
        return operationType;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Session getSession() {
        return session;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isMultiselect() {
        return multiselect;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setMultiselect(boolean multiselect) {
        this.multiselect = multiselect;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setSession(Session session) {
        this.session = session;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; a mismatch shifts every
     * later read.
     */
    public OperationOptions(Parcel in) {
        session = (Session) in.readSerializable();
        multiselect = in.readByte() != (byte) 0;
        int tmpOperationType = in.readInt();
        // The type travels as its ordinal, with -1 standing for null; for example 1 reads back as
        // MT, so reordering OperationType changes how stored ordinals decode.
        operationType = tmpOperationType == -1 ? null : OperationType.values()[tmpOperationType];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(session);
        // The flag is stored as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte((multiselect ? (byte) 1 : (byte) 0));
        dest.writeInt(this.operationType == null ? -1 : this.operationType.ordinal());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static final Creator<OperationOptions> CREATOR = new Creator<OperationOptions>() {
        @Override
        public OperationOptions createFromParcel(Parcel in) {
            return new OperationOptions(in);
        }

        @Override
        public OperationOptions[] newArray(int size) {
            return new OperationOptions[size];
        }
    };
}
