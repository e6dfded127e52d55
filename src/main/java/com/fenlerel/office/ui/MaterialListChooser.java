/*
 * A RadioGroup that shows the items of an adapter as radio buttons, one per position, so it can be
 * used like a single-choice list widget. Each setList or setAdapter call replaces the adapter and
 * rebuilds all buttons. Every button's id is set to its position, which lets setSelection,
 * getSelectedItemPosition and the selection listener treat radio ids and item positions as the
 * same number.
 */
package com.fenlerel.office.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenlerel.filemao.R;

import java.util.List;

public class MaterialListChooser extends RadioGroup {
    Context context= null;
    BaseAdapter adapter = null;
    /**
     * Layout given to the ArrayAdapter built by setList; changing it affects only later setList
     * calls, not buttons already shown.
     */
    int radioButtonLayout = R.layout.material_radio_button_layout;
    public MaterialListChooser(Context con)
    {
        super(con);
        context = con;
    }
    public MaterialListChooser(Context con, AttributeSet as)
    {
        super(con, as);
        context = con;
    }
    public void setList(List<String> data){
        adapter = new ArrayAdapter<String>(context, radioButtonLayout, data);
        rebuildButtons();
    }
    public void setList(String[] data){
        adapter = new ArrayAdapter<String>(context, radioButtonLayout, data);
        rebuildButtons();
    }
    public void setAdapter(BaseAdapter adap) {
        adapter = adap;
        rebuildButtons();
    }
    /**
     * Needs a non-null adapter; the check is cleared before the old buttons are removed so no
     * removed id stays checked.
     */
    private void rebuildButtons() {
        clearCheck();
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0 ; i < count; i++) {
            View v = adapter.getView(i, null, this);
            final RadioButton button;
            // A view that is already a RadioButton, as the default radio layout gives, is used as
            // is; any other view is replaced by a plain RadioButton labelled with
            // getItem(i).toString(), disabled only when the adapter reports that some items are
            // disabled.
            if (v instanceof RadioButton) {
                button = (RadioButton) v;
            } else {
                button = new RadioButton(context);
                if (!adapter.areAllItemsEnabled()) {
                    button.setEnabled(adapter.isEnabled(i));
                }
                button.setText(adapter.getItem(i).toString());
            }
            // The id equals the position, so the third item gets id 2 and check(2) selects it.
            button.setId(i);
            addView(button);
        }
    }
    public void setSelection(int position){
        check(position);
    }

    public int getSelectedItemPosition() {
        // Gives -1 when no button is checked.
        return getCheckedRadioButtonId();
    }
    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener)
    {
        // A null listener leaves any listener set earlier in place.
        if((listener != null)){
            setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // No AdapterView exists here, so null is passed, and checkedId serves as both
                    // the position and the key for the item id.
                    listener.onItemSelected(null, getChildAt(checkedId), checkedId, adapter.getItemId(checkedId));
                }
            });
        }
    }
    public void setRadioButtonLayout(int layoutID){
        radioButtonLayout = layoutID;
    }
}
