/*
 * Progress snapshot a task publishes to listeners and that travels as the progress extra of the
 * notification intent.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskProgressStatus implements Parcelable {
    public boolean indeterminate;
    /**
     * A new status is cancelable unless the publisher clears this flag.
     */
    public boolean cancelable = true;
    public String message;
    public long max;
    public long progress;
    public String title;

    public static final Creator<TaskProgressStatus> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new TaskProgressStatus(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new TaskProgressStatus[size];
        }
    };

    public TaskProgressStatus() {
    }

    private TaskProgressStatus(Parcel parcel) {
        // Fields are read in exactly the order writeToParcel writes them; booleans travel as
        // strings, so "true" parses as true and any other value, including null, as false.
        indeterminate = Boolean.valueOf(parcel.readString());
        message = parcel.readString();
        progress = parcel.readLong();
        max = parcel.readLong();
        title = parcel.readString();
        cancelable = Boolean.valueOf(parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(String.valueOf(indeterminate));
        parcel.writeString(message);
        parcel.writeLong(progress);
        parcel.writeLong(max);
        parcel.writeString(title);
        parcel.writeString(String.valueOf(cancelable));
    }
}
