/*
 * Creates the properties dialog through DialogFragmentFactory for a TrashBinEntry named Trash and
 * shows it in a bare activity. After the looper is idled, the folder properties layout's name view
 * must show the entry's name.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.entry.TrashBinEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The properties dialog of a folder of the trash shows the folder layout's views. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesDialogFragmentTest {
    @Test
    public void folderOfTheTrashShowsItsName() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Only the name matters to the check; the other constructor arguments are zero or null.
        DialogFragmentFactory.create(R.id.properties, new TrashBinEntry("Trash", 0, null, 0), null)
                .show(activity.getSupportFragmentManager(), null);
        // Idling runs the transaction that show posts, so the dialog exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trash", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.folder_properties_name)).getText().toString());
    }
}
