/*
 * Shows one printer's details and print jobs, and lets the user open its settings, delete it,
 * inspect a job or delete a job. The printer arrives serialized under a fixed extra key, and its
 * times and counts are written into text views through format strings. Tapping a job stores it in
 * selectedItem and shows it in a PrintJobDialog; long-pressing offers delete, which goes to the
 * controller and is confirmed through onDeleted. Confirming printer deletion returns result code
 * 10 and finishes, which PrintersActivity treats as a reason to reload.
 */
package com.fenlerel.gcp.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.RequestPermissionActivity;
import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.gcp.IPrinter;
import com.fenlerel.gcp.PrintJob;
import com.fenlerel.filemao.R;
import com.fenlerel.office.AccountMethodsFactory;

public class PrinterDetailsActivity extends RequestPermissionActivity implements
        DialogInterface.OnClickListener, View.OnClickListener, OnItemClickListener, CloudPrintCallbacks.DeleteCallback
{
    private ListView                printerList;
    private IPrinter                printer;
    /**
     * Kept so onDestroy can dismiss a job dialog that is still open.
     */
    private Dialog                  detailsDialog;
    private CloudPrintCallbacks     printController;
    /**
     * selectedItem follows the latest tap or long-press; deletingItem pins the job whose delete
     * request is pending, so a later selection cannot change what onDeleted removes.
     */
    private PrintJob                selectedItem;
    private PrintJob                deletingItem;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.printer_details_layout);

        printController =
                AccountMethodsFactory.getAccountMethods().getPrintController(this);

        Intent intent = getIntent();
        printer = (IPrinter)intent.getSerializableExtra("com.fenlerel.gcp.model.impl.Printer");

        TextView pgTitle = (TextView)findViewById(R.id.title);
        pgTitle.setText(printer.getName());

        TextView createTime = (TextView)findViewById(R.id.create_time);
        String crtDate = printer.getCreateTime();
        setDetailText(createTime, R.string.print_create_time, crtDate);

        TextView updateTime = (TextView)findViewById(R.id.update_time);
        String updDate = printer.getUpdateTime();
        setDetailText(updateTime, R.string.print_update_time, updDate);

        TextView accessTime = (TextView) findViewById(R.id.access_time);
        String accessDate = printer.getAccessTime();
        setDetailText(accessTime, R.string.print_access_time, accessDate);

        TextView numDocs = (TextView)findViewById(R.id.num_docs);
        setDetailText(numDocs, R.string.num_docs_text, String.valueOf(printer.getNumDocs()));

        TextView numPages = (TextView)findViewById(R.id.num_pages);
        setDetailText(numPages, R.string.num_pages_printed_text, String.valueOf(printer.getNumPages()));

        // Set handlers on buttons
        Button printSettings = (Button)findViewById(R.id.print_sett_button);
        Button delete = (Button)findViewById(R.id.delete_button);
        printSettings.setOnClickListener(this);
        delete.setOnClickListener(this);

        // Set up the job list
        printerList = (ListView)findViewById(android.R.id.list);
        printerList.setEmptyView(findViewById(android.R.id.empty));
        printerList.setOnItemClickListener(this);
        printerList.setOnCreateContextMenuListener(this);
    }

    /**
     * Sets the specified text in the text view.
     * 
     * @param detailView The destination text view.
     * @param srcId The format string resource id
     * @param details The source text.
     */
    private void setDetailText(TextView detailView, int srcId, String details)
    {
        // The resource is a format pattern with one string argument; for a pattern "Docs: %s" and
        // details "5" the view shows "Docs: 5", and a null date is printed as "null".
        String output = String.format(getString(srcId), details);
        detailView.setText(output);
    }

    /**
     * Marks the job from the specified position as the current {@link #selectedItem}.
     *
     * @param position The position of the item in the list.
     *
     * @return True if job was found and selected, false otherwise.
     */
    private boolean selectItem(int position)
    {
        // A non-job item returns false and leaves the previous selection in place.
        Object item = getPrinterAdapter().getItem(position);
        boolean returnVal = false;

        if (item instanceof PrintJob)
        {
            this.selectedItem = (PrintJob)item;
            returnVal = true;
        }

        return returnVal;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
    {
        // Any failure while resolving the long-pressed row lands in the catch, which empties the
        // menu so nothing is shown.
        try
        {
            AdapterContextMenuInfo info = (AdapterContextMenuInfo)menuInfo;

            if (selectItem(info.position))
            {
                // Insert the elements into the context menu
                menu.add(0, Menu.FIRST, 0, R.string.delete);
            }
        }
        catch (Throwable e)
        {
            menu.clear();
            menu.clearHeader();
        }
    }

    @Override
    public void onDestroy()
    {
        if (detailsDialog != null)
        {
            // Dismissing here keeps the dialog's window from outliving the activity, and the field
            // is cleared with it.
            detailsDialog.dismiss();
            detailsDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.print_sett_button)
        {
            Intent intent = new Intent(this, PrintSettingsActivity.class);
            intent.putExtra("printerId", printer.getId());
            // Started without a request code, so settings saved there do not trigger any refresh
            // here.
            startActivity(intent);
        }
        else
        if (id == R.id.delete_button)
        {
            // This activity is the confirmation's listener; its positive button lands in
            // onClick(DialogInterface, int).
            DeletePrinterDialogFactory.createDeleteDialog(PrinterDetailsActivity.this, this).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id)
    {
        if (selectItem(position))
        {
            detailsDialog = new PrintJobDialog(this, printer.getName(), selectedItem);
            detailsDialog.show();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case Menu.FIRST:
                // The job is copied to deletingItem before the request, so onDeleted removes the
                // right row even if the selection changes in the meantime.
                deletingItem = selectedItem;
                printController.deletePrintJob(printer.getAccount(), selectedItem.getId(), this);
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Returns the job list adapter.
     *
     * @return The job list adapter.
     */
    @SuppressWarnings("unchecked")
    private ArrayAdapter<PrintJob> getPrinterAdapter()
    {
        // This list has no header or footer, so the adapter is cast directly without unwrapping.
        return (ArrayAdapter<PrintJob>)this.printerList.getAdapter();
    }

    @Override
    public final void onDeleted(boolean success)
    {
        // On failure the list and the pending job are left as they were, and no message is shown.
        if (success)
        {
            Toast.makeText(this, R.string.print_job_deleted_msg, Toast.LENGTH_SHORT).show();
            // Removes the job whose deletion was requested.
            getPrinterAdapter().remove(deletingItem);
            deletingItem = null;
            selectedItem = null;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            printController.deletePrinter(printer);

            // Code 10 is the value PrintersActivity checks for its request 2 before reloading its
            // list.
            setResult(10);
            finish();
        }
    }
}
