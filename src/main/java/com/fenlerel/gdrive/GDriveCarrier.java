/*
 * Wraps a single IBinder so it can be written to and rebuilt from a Parcel.
 */
package com.fenlerel.gdrive;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GDriveCarrier implements Parcelable
{
    public final IBinder binder;

    public GDriveCarrier(IBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written as a one-element array; createFromParcel reads it back as a list and takes
        // element 0, so both sides must keep this layout.
        dest.writeBinderArray(new IBinder[] { binder });
    }

    public static final Creator<GDriveCarrier> CREATOR = new Creator<GDriveCarrier>()
    {
        @Override
        public GDriveCarrier createFromParcel(Parcel source)
        {
            ArrayList<IBinder> binders = new ArrayList<>(1);
            source.readBinderList(binders);
            IBinder bundle = binders.get(0);
            return new GDriveCarrier(bundle);
        }

        @Override
        public GDriveCarrier[] newArray(int size)
        {
            return new GDriveCarrier[size];
        }
    };
}
