/*
 * Drives the share sheet activity under Robolectric with share targets registered in the shadow
 * package manager, then reads its grid, labels and the intent it starts. Each test builds a share
 * intent carrying an Args extra and runs the activity through setup(), so the sheet has already
 * filtered its targets or finished before any assertion. addTarget feeds the resolver the sheet
 * queries, and pngFile supplies a real cached file whose entry gives the stream uri and the
 * displayed name.
 */
package com.fenlerel.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import app.promo.HelpLauncher;
import app.resources2.StringResources;
import app.resources2.ViewIds;

import com.fenlerel.libfilemng.entry.FileListEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The share sheet: the apps that take the share, bluetooth as its own option, the pick sends the intent on. */
@RunWith(RobolectricTestRunner.class)
public class FcBottomDorbeNixActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Registers one resolvable activity for intents that match filter. The activity name is pkg
     * plus ".Share", which the first test expects back as the started component, and
     * nonLocalizedLabel supplies the label without any resources.
     */
    private void addTarget(Intent filter, String pkg, String label) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Share";
        ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(filter, ri);
    }

    /**
     * Writes three bytes to photo.png in the cache dir, so the entry points at an existing,
     * non-empty file whose name the sheet's partial_link label is checked against.
     */
    private FileListEntry pngFile() throws Exception {
        File f = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return new FileListEntry(f);
    }

    @Test
    public void fileShareListsAppsAndSendsToThePickedOne() throws Exception {
        Intent filter = new Intent(Intent.ACTION_SEND).setType("image/png");
        addTarget(filter, "com.example.mail", "Mail");
        addTarget(filter, "com.android.bluetooth", "Bluetooth");
        // The app's own package is registered on purpose, so the test can check that the sheet
        // leaves it out of the grid.
        addTarget(filter, context.getPackageName(), "This app");
        FileListEntry entry = pngFile();
        // The intent names the sheet explicitly and also carries the send action, type and stream,
        // which the sheet forwards to the picked target.
        Intent share = new Intent(context, FcBottomDorbeNixActivity.class).setAction(Intent.ACTION_SEND)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, entry.getUri())
                .putExtra("args", new FcBottomDorbeNixActivity.Args(entry, 0));

        FcBottomDorbeNixActivity sheet = Robolectric.buildActivity(FcBottomDorbeNixActivity.class, share).setup().get();
        GridView grid = sheet.findViewById(ViewIds.items);
        assertEquals(1, grid.getAdapter().getCount()); // bluetooth has its own option, this app is left out
        // bluetoothInfo is set because the bluetooth target is taken out of the grid and kept for
        // its own option.
        assertNotNull(sheet.bluetoothInfo);
        assertEquals("photo.png", ((TextView) sheet.findViewById(ViewIds.partial_link)).getText().toString());

        // Position 0 is the mail target, the only item left in the grid.
        shadowOf(grid).performItemClick(0);
        Intent sent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Share"), sent.getComponent());
        assertEquals(entry.getUri(), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The sheet's own extras, args and chatBundle, are removed from the forwarded intent,
        // while the stream extra is kept.
        assertFalse(sent.hasExtra("args"));
        assertFalse(sent.hasExtra("chatBundle"));
        // After forwarding, the sheet closes itself.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void linkShareHidesUploadersAndOffersACopy() throws Exception {
        Intent filter = new Intent(Intent.ACTION_SEND).setType("text/plain");
        addTarget(filter, "com.example.chat", "Chat");
        addTarget(filter, "com.dropbox.android", "Dropbox");
        // A plain host activity exists only because createShareIntent takes an activity as its
        // first argument.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent share = HelpLauncher.createShareIntent(host, Uri.parse("account://dorleria/acc/a.pdf"));
        share.putExtra("args", new FcBottomDorbeNixActivity.Args(pngFile(), 0));

        FcBottomDorbeNixActivity sheet = Robolectric.buildActivity(FcBottomDorbeNixActivity.class, share).setup().get();
        // Unlike the file share, a link share leaves the sheet open, waiting for a pick.
        assertFalse(sheet.isFinishing());
        // Two text/plain targets are registered but only one stays, because the uploader is hidden
        // for a link share.
        assertEquals(1, ((GridView) sheet.findViewById(ViewIds.items)).getAdapter().getCount());
        assertEquals(context.getString(StringResources.fc_send_a_copy),
                ((TextView) sheet.findViewById(ViewIds.fc_share_first_option_text)).getText().toString());
    }

    @Test
    public void nothingToShareClosesTheSheet() throws Exception {
        // With no type and no stream extra there is nothing to forward, so the sheet finishes
        // during setup.
        Intent share = new Intent(context, FcBottomDorbeNixActivity.class).setAction(Intent.ACTION_SEND)
                .putExtra("args", new FcBottomDorbeNixActivity.Args(pngFile(), 0));
        FcBottomDorbeNixActivity sheet = Robolectric.buildActivity(FcBottomDorbeNixActivity.class, share).setup().get();
        assertTrue(sheet.isFinishing());
    }
}
