/*
 * Manages the user's cloud printers: lists them, adds new ones, opens their details or settings,
 * and deletes them. Listing, deleting and adding all depend on the GET_ACCOUNTS permission being
 * available through VersionCompatibilityUtils; adding requests it first and runs addPrinter
 * through a deferred callback. loadPrinters runs on create and on every resume, so returning from
 * settings refreshes the list, and onActivityResult also reloads for request codes 1 and 2. Tap
 * and long-press both set selectedPrinter through selectPrinter before acting on it.
 */
package com.fenlerel.gcp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.DeferredPermissionCallback;
import com.fenlerel.RequestPermissionListActivity;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.gcp.IPrinter;
import com.fenlerel.filemao.R;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.AccountMethodsFactory;
import com.fenlerel.util.ActivityUtils;

import java.util.List;

public class PrintersActivity extends RequestPermissionListActivity implements
        DialogInterface.OnClickListener, View.OnClickListener
{
    private CloudPrintCallbacks     printController;
    /**
     * Set by selectPrinter before any action; the delete confirmation acts on it and then clears
     * it.
     */
    private IPrinter                selectedPrinter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.printers_layout);

        printController =
                AccountMethodsFactory.getAccountMethods().getPrintController(this);

        ListView listView = getListView();
        // Set custom empty view
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnCreateContextMenuListener(this);

        // onResume calls this too, so a first start loads the list twice.
        loadPrinters();

        // Add printer Button
        View btnPrinter = findViewById(R.id.add_printer_button);
        btnPrinter.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        loadPrinters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 0:
                // Request 0 adds the returned account only while the accounts permission is
                // available.
                if (resultCode == Activity.RESULT_OK &&
                    VersionCompatibilityUtils.get().isSupported(Manifest.permission.GET_ACCOUNTS)
                   )
                {
                    BaseAccount selectedAccount = (BaseAccount)data.getParcelableExtra("com.fenlerel.office.jalbeVex.SelectAccountActivity.account");
                    printController.addAccount(selectedAccount);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK)
                    loadPrinters();
                break;
            // Request 2 is the details screen, which returns 10 after deleting the printer; only
            // then is the list reloaded.
            case 2:
                if (resultCode == 10) { loadPrinters(); }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the printers from the printing manager if the accounts permission is granted.
     */
    private void loadPrinters()
    {
        // Without the permission no controller call is made, and any existing adapter is left
        // untouched.
        if (VersionCompatibilityUtils.get().isSupported(Manifest.permission.GET_ACCOUNTS))
        {
            List<IPrinter> printers = printController.getPrinters();
            // Each load replaces the adapter with a new one over the controller's current list.
            setListAdapter(new PrinterListAdapter(this, printers));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // Recover the selected printer
        if (selectPrinter(position))
        {
            Intent intent = new Intent(this, PrinterDetailsActivity.class);
            // The printer object itself goes into the intent; the details screen reads it back
            // with getSerializableExtra under the same key.
            intent.putExtra("com.fenlerel.gcp.model.impl.Printer", selectedPrinter);
            startActivityForResult(intent, 2);
            super.onListItemClick(l, v, position, id);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.add_printer_button)
        {
            // The request code is the hash of a fixed string, so it is the same on every call; the
            // runnable wrapped in DeferredPermissionCallback is the one that calls addPrinter.
            ActivityUtils.requestPermission(this, Manifest.permission.GET_ACCOUNTS, "printersActivity_onAddPrinter".hashCode(),
                new DeferredPermissionCallback(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        printController.addPrinter();
                    }
                }, this, false)
            );
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
    {
        try
        {
            AdapterContextMenuInfo info = (AdapterContextMenuInfo)menuInfo;

            if (selectPrinter(info.position))
            {
                // Insert the elements into the context menu
                menu.setHeaderTitle(R.string.printer_options);
                // Here delete is Menu.FIRST and settings is Menu.FIRST + 1, unlike the print
                // screen; settings is added first, so it is listed first.
                menu.add(0, Menu.FIRST + 1, 0, R.string.print_settings);
                menu.add(0, Menu.FIRST, 0, R.string.delete);
            }
        }
        catch (Throwable e)
        {
            menu.clear();
            menu.clearHeader();
        }
    }

    /**
     * Marks the printer from the specified position as the current {@link #selectedPrinter}.
     *
     * @param position The position of the item in the list.
     *
     * @return True if printer was found and selected, false otherwise.
     */
    private boolean selectPrinter(int position)
    {
        // The list has no header or footer, so the position indexes the printer adapter directly.
        Object item = getListView().getAdapter().getItem(position);
        boolean returnVal = false;

        if (item instanceof IPrinter)
        {
            this.selectedPrinter = (IPrinter)item;
            returnVal = true;
        }

        return returnVal;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case Menu.FIRST:
            {
                DeletePrinterDialogFactory.createDeleteDialog(this, this).show();
                break;
            }
            case Menu.FIRST + 1:
            {
                Intent intent = new Intent(this, PrintSettingsActivity.class);
                intent.putExtra("printerId", selectedPrinter.getId());
                // Started without a result; the reload in onResume picks up any change when the
                // user returns.
                startActivity(intent);
                break;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // The permission is checked again when the delete is confirmed; without it nothing is
            // deleted and a permission-not-granted toast is shown.
            if (VersionCompatibilityUtils.get().isSupported(Manifest.permission.GET_ACCOUNTS))
            {
                printController.deletePrinter(selectedPrinter);
                ((ArrayAdapter<IPrinter>)getListView().getAdapter()).remove(selectedPrinter);
                selectedPrinter = null;
            }
            else
            {
                Toast.makeText(this, getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Custom list adapter.
     */
    static final class PrinterListAdapter extends ArrayAdapter<IPrinter>
    {
        /**
         * Constructor.
         *
         * @param context
         *            The adapter view context.
         * @param printers
         *            The printers list.
         */
        public PrinterListAdapter(Context context, List<IPrinter> printers)
        {
            // Uses the same row layout as the print screen but installs no icon click handler, so
            // rows react only to the list's own click and long-press.
            super(context, R.layout.list_item_printer, R.id.printer_name, printers);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);

            IPrinter current = getItem(position);

            TextView printer = (TextView)view.findViewById(R.id.printer_name);
            printer.setText(current.getName());

            TextView account = (TextView)view.findViewById(R.id.printer_account);
            account.setText(current.getAccountName());

            return view;
        }
    }
}
