/*
 * Edits the stored print options of one printer, identified by the printerId extra. onCreate looks
 * the printer up and asks the controller to load its options, with this activity as callback.
 * onOptionsLoaded then builds one OptionHolder per option and shows each as a row with a spinner
 * of its values. Spinner changes are recorded in the holders. Save copies the changed options into
 * the printer, persists it once and returns RESULT_OK, which a caller can use to reload.
 */
package com.fenlerel.gcp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlerel.RequestPermissionListActivity;
import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.gcp.IPrinter;
import com.fenlerel.gcp.PrintOption;
import com.fenlerel.gcp.PrintOptionValue;
import com.fenlerel.filemao.R;
import com.fenlerel.office.AccountMethodsFactory;

import java.util.List;

public class PrintSettingsActivity extends RequestPermissionListActivity implements
        View.OnClickListener, CloudPrintCallbacks.OptionsCallback
{
    private CloudPrintCallbacks     printController;
    private IPrinter                printer;
    /**
     * Filled only by onOptionsLoaded and cleared on save and destroy; pressing Save before it is
     * filled just skips the option loop.
     */
    private OptionHolder []         options;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.print_settings_layout);

        Intent intent = getIntent();
        String printerId = intent.getStringExtra("printerId");

        printController =
                AccountMethodsFactory.getAccountMethods().getPrintController(this);
        printer = printController.getPrinter(printerId);

        // Set custom empty view
        getListView().setEmptyView(findViewById(android.R.id.empty));

        // Options are delivered through onOptionsLoaded; until it sets an adapter, the list shows
        // its empty view.
        printController.loadPrinterOptions(printer.getAccount(), printer.getId(), this);

        // Set handlers on buttons
        Button btnSave = (Button)findViewById(R.id.save_button);
        Button btnCancel = (Button)findViewById(R.id.cancel_button);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onDestroy()
    {
        this.options = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.save_button)
        {
            boolean bSettingChanged = false;
            if (this.options != null)
            for (OptionHolder holder : this.options)
            {
                // Only rows whose last spinner event made select return true are written, and
                // savePrinter runs at most once however many options changed.
                if (holder.selected)
                {
                    this.printer.setOption(holder.option);
                    bSettingChanged = true;
                }
            }

            if (bSettingChanged)
                this.printController.savePrinter(this.printer);

            this.options = null;
            // RESULT_OK is set even when nothing changed, so a caller such as the print screen
            // reloads its printers either way.
            setResult(Activity.RESULT_OK);
            finish();
        }
        else
        if (id == R.id.cancel_button)
        {
            finish();
        }
    }

    @Override
    public final void onOptionsLoaded(IPrinter printer)
    {
        // The held printer takes the loaded capabilities, while any options it already stores
        // replace the loaded ones, so the spinners start at the saved choices.
        this.printer.setCapabilities(printer.getCapabilities());

        // Keep the options already stored for this printer
        List<PrintOption> previousOptionList = this.printer.getOptions();
        if (previousOptionList != null)
        {
            printer.setOptions(previousOptionList);
        }

        List<PrintOption> options = printer.getOptions();
        int size = options.size();
        // Holders are rebuilt on each load, one per option in list order, so row i edits option i.
        this.options = new OptionHolder[size];
        for (int i = 0; i < size; i++)
        {
            this.options[i] = new OptionHolder();
            this.options[i].option = options.get(i);
        }

        getListView().setAdapter(new OptionAdapter(this, this.options));
    }

    /**
     * Custom list adapter.
     */
    private static final class OptionAdapter extends ArrayAdapter<OptionHolder>
    {
        /**
         * Constructor.
         *
         * @param context
         *            The adapter view context.
         * @param options
         *            The options list.
         */
        public OptionAdapter(Context context, OptionHolder []options)
        {
            super(context, R.layout.list_item_print_settings, R.id.option_name, options);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);

            OptionHolder current = getItem(position);
            TextView name = (TextView)view.findViewById(R.id.option_name);
            name.setText(current.option.getName());

            Spinner spinner = (Spinner)view.findViewById(R.id.options_spinner);
            spinner.setAdapter(new ValueAdapter(getContext(), current.option.getValues()));
            spinner.setSelection(current.option.getSelectedIndex());
            // The holder becomes the spinner's listener, so each selection the spinner reports is
            // passed to that row's option.
            spinner.setOnItemSelectedListener(current);

            return view;
        }
    }

    /**
     * Custom spinner adapter.
     */
    private static final class ValueAdapter extends ArrayAdapter<PrintOptionValue>
    {
        /**
         * Constructor.
         *
         * @param context
         *            The adapter view context.
         * @param list
         *            The values list.
         */
        public ValueAdapter(Context context, List<PrintOptionValue> list)
        {
            // Values use the small spinner layout, with the shown text taken from getName rather
            // than toString.
            super(context, R.layout.spinner_layout_small, R.id.spinnerTarget, list);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);

            PrintOptionValue current = getItem(position);
            TextView value = (TextView)view.findViewById(R.id.spinnerTarget);
            value.setText(current.getName());

            return view;
        }
    }

    /**
     * Wrapper class of {@link PrintOption}, that handles {@link AdapterView.OnItemSelectedListener}
     * events.
     */
    static final class OptionHolder implements AdapterView.OnItemSelectedListener
    {
        private PrintOption     option;
        private boolean         selected;

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Stores what select returns for the new index, so only the most recent event for a
            // row decides whether Save writes that option.
            selected = option.select(position);
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent)
        {
        }
    }
}
