/*
 * Lets the user choose cloud printers for an account and add them. onCreate gets the print
 * controller, disables the add button and asks the controller to load printers. onPrintersLoaded
 * receives the result, wraps each printer in a PrinterItem and binds the items to the list. Every
 * checkbox updates one shared counter, so the add button is enabled only while some printer is
 * checked. Add passes the checked printers to the controller and finishes with RESULT_OK, while
 * any other click finishes without setting a result.
 */
package com.fenlerel.gcp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlerel.RequestPermissionListActivity;
import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.gcp.IPrinter;
import app.resources4.Layouts;
import app.resources2.ViewIds;
import com.fenlerel.office.AccountMethodsFactory;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.util.ArrayList;
import java.util.List;

public class SelectPrinterActivity extends RequestPermissionListActivity implements View.OnClickListener, CloudPrintCallbacks.PrintListener
{
    /**
     * Backs the list with the PrinterItem array, and each row shows the printer's name and a
     * checkbox bound to that item.
     */
    private static final class PrinterAdapter extends ArrayAdapter<PrinterItem>
    {
        public PrinterAdapter(Context context, PrinterItem[] items)
        {
            super(context, Layouts.list_item_select_printer, ViewIds.printer_name, items);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);
            PrinterItem printerItem = getItem(position);

            ((TextView) view.findViewById(ViewIds.printer_name)).setText(printerItem.printer.getName());

            CheckBox checkbox = (CheckBox) view.findViewById(ViewIds.list_item_check);
            // Detach the old listener before restoring this position's checked state, so the
            // rebind does not count as a toggle.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(printerItem.checked);
            checkbox.setOnCheckedChangeListener(printerItem);

            return view;
        }

        /**
         * Rows report themselves as disabled, so tapping a row does nothing and selection happens
         * only through the checkbox.
         */
        @Override
        public final boolean isEnabled(int position)
        {
            return false;
        }
    }

    // Enables the add button while at least one printer is checked
    private static final class AddButtonState
    {
        public View addButton;
        /**
         * Counts the items that are checked right now; the button changes state only when this
         * moves between 0 and 1.
         */
        int count = 0;

        AddButtonState(View addButton)
        {
            this.addButton = addButton;
        }
    }

    /**
     * Holds one printer and its checked flag, and acts as its row's checkbox listener, so the flag
     * outlives recycled row views.
     */
    public static final class PrinterItem implements CompoundButton.OnCheckedChangeListener
    {
        IPrinter printer;
        boolean checked;
        private AddButtonState buttonState;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            checked = isChecked;

            AddButtonState bs = buttonState;
            if (checked)
            {
                // For example, checking two items and then unchecking one leaves count at 1, so
                // the button stays enabled.
                if (++bs.count == 1)
                    bs.addButton.setEnabled(true);
            }
            else if (--bs.count == 0)
            {
                bs.addButton.setEnabled(false);
            }
        }
    }

    private CloudPrintCallbacks printController;
    private PrinterItem[] printerItems;
    private AddButtonState buttonState;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.select_printer);

        printController = AccountMethodsFactory.getAccountMethods().getPrintController(this);

        // The account whose printers are listed comes from an extra on the launching intent.
        BaseAccount account = getIntent().getParcelableExtra("com.fenlerel.office.jalbeVex.SelectAccountActivity.account");

        // The empty view shows until an adapter with items is set, so it stays visible if no
        // printers load.
        getListView().setEmptyView(findViewById(android.R.id.empty));

        View okButton = findViewById(ViewIds.add_printer_button);
        okButton.setOnClickListener(this);
        okButton.setEnabled(false);

        buttonState = new AddButtonState(okButton);

        View cancelButton = findViewById(ViewIds.cancel_button);
        cancelButton.setOnClickListener(this);

        // The controller reports the printers back through onPrintersLoaded, because this activity
        // is passed as the listener.
        printController.loadPrinters(account, "", this);
    }

    @Override
    public void onDestroy()
    {
        printerItems = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == ViewIds.add_printer_button)
        {
            List<IPrinter> chosen = new ArrayList<IPrinter>();
            // The chosen list keeps the order of the loaded printers, since only each item's
            // checked flag is tested.
            for (PrinterItem printerItem : printerItems)
            {
                if (printerItem.checked)
                {
                    chosen.add(printerItem.printer);
                }
            }

            printController.addPrinters(chosen);

            setResult(RESULT_OK);
            finish();
        }
        else
        {
            finish();
        }
    }

    @Override
    public final void onPrintersLoaded(List<IPrinter> printers)
    {
        // A null or empty list sets no adapter, so the empty view stays on screen.
        if (printers != null && printers.size() > 0)
        {
            int size = printers.size();
            PrinterItem[] printerItems = new PrinterItem[size];
            for (int i = 0; i < size; ++i)
            {
                PrinterItem printerItem = new PrinterItem();
                printerItem.printer = printers.get(i);
                // All items share the activity's single AddButtonState, so every checkbox updates
                // the same count.
                printerItem.buttonState = buttonState;
                printerItems[i] = printerItem;
            }
            this.printerItems = printerItems;

            PrinterAdapter adapter = new PrinterAdapter(this, printerItems);
            getListView().setAdapter(adapter);
        }
    }
}
