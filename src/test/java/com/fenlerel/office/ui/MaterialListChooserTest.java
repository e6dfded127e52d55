/*
 * Checks that setList clears the selection: after position 1 of the first list is chosen, the
 * second list reports -1, and choosing position 1 again checks the second child radio button.
 */
package com.fenlerel.office.ui;

import static org.junit.Assert.*;

import android.widget.RadioButton;

import com.fenlerel.filemao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new list drops the old check, so the same position can be chosen again. */
@RunWith(RobolectricTestRunner.class)
public class MaterialListChooserTest {
    @Test
    public void newListStartsUnchecked() {
        MaterialListChooser chooser = new MaterialListChooser(RuntimeEnvironment.getApplication());
        chooser.setRadioButtonLayout(R.layout.fb_radio_button_layout);
        chooser.setList(new String[] {"Name", "Type"});
        chooser.setSelection(1);
        chooser.setList(new String[] {"All", "Images"});
        assertEquals(-1, chooser.getSelectedItemPosition());
        chooser.setSelection(1);
        // Child 1 is "Images", the second item of the new list.
        assertTrue(((RadioButton) chooser.getChildAt(1)).isChecked());
    }
}
