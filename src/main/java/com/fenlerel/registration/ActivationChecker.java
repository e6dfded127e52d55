/*
 * Reports whether activation has been recorded by checking whether a file named ".activated" can
 * be opened from the application's private file storage.
 */
package com.fenlerel.registration;

import com.fenlerel.android.TrackingApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ActivationChecker
{
    public static boolean isActivated()
    {
        try
        {
            InputStream s = TrackingApplication.get().openFileInput(".activated");
            s.close();
        }
        catch(FileNotFoundException ex)
        {
			// Only a missing file means not activated. Any other I/O failure, including one thrown
			// by close, falls through to true.
			return false;
        }
        catch(IOException ex)
        {
        }
        return true;
    }  
}
