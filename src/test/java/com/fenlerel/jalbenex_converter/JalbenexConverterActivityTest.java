package com.fenlerel.jalbenex_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The converter screen opens on the file the list hands it, at its upload step; for a signed-out user the account's answer
 * holds no in-app results, so the button offers conversions and is enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class JalbenexConverterActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensOnTheHandedFileAtItsUploadStep() throws Exception {
        File notes = tmp.newFile("notes.txt");
        Files.write(notes.toPath(), "hello".getBytes());
        // as the file list's Convert starts it (ConverterStartRunnable)
        Intent intent = new Intent().putExtra(FileBrowserActivity.convertedFileUriKey, Uri.fromFile(notes).toString())
                .putExtra(JalbenexConverterActivity.convertedFileNameExtra, "notes.txt");
        JalbenexConverterActivity screen = Robolectric.buildActivity(JalbenexConverterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("notes.txt", ((TextView) screen.findViewById(R.id.file_name_label)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.explanation_upload).getVisibility());
        Button convert = screen.findViewById(R.id.button_convert);
        b.a.verify.ui.AccountJobsTest.settle(convert::isEnabled);
        assertTrue(convert.isEnabled());
        assertEquals(screen.getString(R.string.fc_convert_files_buy_conversions), convert.getText().toString());
        screen.finish();
    }
}
