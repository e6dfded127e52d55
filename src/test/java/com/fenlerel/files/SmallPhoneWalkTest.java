/*
 * A scripted touch walk runs the app on a 360 by 740 dp phone with native graphics, driven through
 * System properties that name the storage folder, a grant flag and a comma-separated list of
 * steps. Launch.afterStep points at fits, so after each step the window on top is measured, and
 * any control or text with no size or off the screen fails the test. Steps that found no target
 * land in the static Launch.missed, which is cleared before the walk and must be empty after it.
 * The properties and the hook are static, process-wide state, so they are removed in a finally
 * block even when the walk throws.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A phone of 360 by 740 dp, walked by touch from the first screen as the start command runs it: each touch reaches its control,
 * and on each screen reached every control and text shown has a width and a height and lies on the screen.
 */
@RunWith(Launch.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {ShadowJarDexFile.class, DeviceWallpaper.class})
public class SmallPhoneWalkTest {

    @Test
    public void everyScreenWithinThreeTouchesFitsThePhone() throws Exception {
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        new File(storage, "Demo").mkdirs();
        Files.write(new File(storage, "Demo/notes.txt").toPath(), "hello".getBytes());
        System.setProperty("storage", storage.getPath());
        System.setProperty("grant", "1");
        System.setProperty("click", "button_start,text:PC file transfer,back,menu:home,text:Add cloud,menu:home,text:Internal storage,text:Demo,"
                + "ctx:notes.txt=properties,back,menu:menu_sort,back,long:notes.txt");
        Launch.afterStep = SmallPhoneWalkTest::fits;
        // Launch.missed is static and would still hold an earlier walk's misses.
        Launch.missed.clear();
        try {
            new Launch().start();
        } finally {
            Launch.afterStep = null;
            System.clearProperty("storage");
            System.clearProperty("grant");
            System.clearProperty("click");
        }
        assertTrue("not on the screen: " + Launch.missed, Launch.missed.isEmpty());
    }

    /** Every control and text of the window on top (a popup's, a dialog's or the screen's) is shown with a size, on the screen. */
    private static void fits(Activity activity) {
        android.app.Dialog dialog = Launch.topDialog(activity);
        View popup = Launch.topPopup(activity);
        // A popup is checked before a dialog, and a dialog before the screen, so only the window
        // the user actually sees is measured.
        View root = popup != null ? popup : dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        List<String> faults = new ArrayList<>();
        // The window itself must fit the display in pixels; for example, a 1100 px wide dialog on
        // a 1080 px screen is one fault.
        if (root.getWidth() > screen.widthPixels || root.getHeight() > screen.heightPixels) {
            faults.add("window " + root.getWidth() + "x" + root.getHeight());
        }
        check(root, 0, 0, root.getWidth(), root.getHeight(), false, faults);
        assertTrue(activity.getClass().getSimpleName() + ": " + faults, faults.isEmpty());
    }

    // left and top are the view's position relative to root, width and height are root's size, and
    // scrolled is true inside any scrolling container.
    private static void check(View view, int left, int top, int width, int height, boolean scrolled, List<String> faults) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Clickable views and text views with non-empty text count as controls; plain layouts are
        // not measured but their children still are.
        boolean control = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Views with no id (View.NO_ID is -1) are named by their class instead of a resource
        // entry.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        // The else-if means a zero-sized control yields only that fault, never an off-screen one
        // as well.
        if (control && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add(name + " is " + view.getWidth() + "x" + view.getHeight());
        } else if (control && (left < 0 || left + view.getWidth() > width || !scrolled && (top < 0 || top >= height))) {
            faults.add(name + " at " + left + "," + top + " off the screen");
        }
        // Once true, scrolls stays true for every descendant.
        boolean scrolls = scrolled || view instanceof android.widget.AdapterView || view instanceof android.widget.ScrollView
                || view instanceof androidx.recyclerview.widget.RecyclerView || view instanceof androidx.core.widget.NestedScrollView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // The parent's scroll offset is subtracted; for example, a list scrolled by 200 px
            // puts a row with getTop 250 at top 50.
            check(child, left + child.getLeft() - view.getScrollX(), top + child.getTop() - view.getScrollY(), width, height, scrolls, faults);
        }
    }
}
