package app.resources2;

import android.content.pm.ActivityInfo;

import app.ui.AppContext;

import java.util.Comparator;

public final class ActivityLabelComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        ActivityInfo activity1 = (ActivityInfo) o1;
        ActivityInfo activity2 = (ActivityInfo) o2;

        return activity1.loadLabel( AppContext.get().getPackageManager()).toString().compareTo(activity2.loadLabel( AppContext.get().getPackageManager()).toString());
    }
}
