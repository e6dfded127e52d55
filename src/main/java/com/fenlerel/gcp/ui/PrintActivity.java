/*
 * Lets the user pick a cloud printer for the one file named in the launching intent, and submit
 * that file to it. onCreate reads the file's URI, name, MIME type and size and shows them above a
 * printer list that ends in an add-printers footer row. A printer can be chosen by tapping its
 * row, by long-pressing for a context menu, or by tapping its icon for a popup. Each of these
 * stores the printer in selectedPrinter first, then prints, opens settings or asks to delete.
 * Submit results come back through the SubmitCallback methods, and when the intent asks for it the
 * source file is deleted and the activity finished.
 */
package com.fenlerel.gcp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlerel.RequestPermissionActivity;
import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.gcp.IPrinter;
import com.fenlerel.filemao.R;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.AccountMethodsFactory;
import app.util.MimeUtils;
import com.fenlerel.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PrintActivity extends RequestPermissionActivity implements DialogInterface.OnClickListener,
        OnItemClickListener, CloudPrintCallbacks.SubmitCallback
{
    private ListView                printerList;
    private Uri                     fileUri;
    private String                  fileName;
    private String                  mimeType;
    /**
     * Obtained once in onCreate from the account-methods factory; loadPrinters checks it for null
     * before asking it for printers.
     */
    private CloudPrintCallbacks     printController;
    /**
     * Set only by selectPrinter; print, settings and delete all act on it, and a confirmed delete
     * clears it.
     */
    private IPrinter                selectedPrinter;
    /**
     * Read from the deleteFileAfterPrint extra, default false; when set, deleteSourceFile removes
     * the file at fileUri's path and finishes the activity.
     */
    private boolean                 deleteAfterPrint;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.print_layout);

        printController =
                AccountMethodsFactory.getAccountMethods().getPrintController(this);

        Intent intent = getIntent();
        fileUri = intent.getData();

        long fileSize = 0;
        // For content URIs the size comes from the count that the opened stream's available()
        // reports; an IOException leaves the size at 0 and only prints the trace.
        if (fileUri.getScheme().equals(ContentResolver.SCHEME_CONTENT))
        {
            ContentResolver cr = getContentResolver();
            try
            {
                InputStream in = cr.openInputStream(fileUri);
                try
                {
                    fileSize = in.available();
                }
                finally
                {
                    // Closed in finally so the stream is released even if available() throws.
                    in.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Any other scheme is treated as a file path; File.length() gives 0 when the file does
            // not exist.
            String filePath = fileUri.getPath();
            File file = new File(filePath);
            fileSize = file.length();
        }

        deleteAfterPrint = intent.getBooleanExtra("deleteFileAfterPrint", false);

        ImageView fileIcon = (ImageView)findViewById(R.id.print_file_icon);
        TextView fileNameTV = (TextView)findViewById(R.id.print_file_name);
        TextView fileSizeTV = (TextView)findViewById(R.id.print_file_size);
        printerList = (ListView)findViewById(android.R.id.list);
        printerList.setOnItemClickListener(this);
        printerList.setOnCreateContextMenuListener(this);

        fileName = intent.getStringExtra("fileName");
        mimeType = intent.getStringExtra("mimeType");

        // A MIME type, when given, decides the extension used for the icon; otherwise the
        // extension comes from the file name.
        String ext = mimeType != null ? MimeUtils.getExtensionForMime(mimeType) : FileUtils.getFileExtension(fileName);
        int resId = FileUtils.getIconForExtension(ext);
        fileIcon.setImageResource(resId);
        fileNameTV.setText(fileName);
        fileSizeTV.setText(FileUtils.formatFileSize(fileSize));

        // Inflated against the list without attaching it, so the row gets list layout params; the
        // add-printers row reuses the account row layout with an add icon.
        View footer = getLayoutInflater().inflate(R.layout.list_item_account, printerList, false);
        ImageView img = (ImageView)footer.findViewById(R.id.list_item_icon);
        img.setImageResource(R.drawable.add);

        TextView label = (TextView)footer.findViewById(R.id.list_item_label);
        label.setText(R.string.add_printers_btn);

        // The footer is added before loadPrinters sets the adapter, and it makes the ListView wrap
        // that adapter in a HeaderViewListAdapter, which getPrinterAdapter unwraps; the footer is
        // always the last position, as onItemClick relies on.
        printerList.addFooterView(footer);

        loadPrinters();
    }

    /**
     * Loads the printers from the printing manager.
     */
    private void loadPrinters()
    {
        List<IPrinter> printers = null;
        if (printController != null)
        {
            printers = printController.getPrinters();
        }

        // With no controller, or when it returns null, no adapter is set and only the footer
        // shows.
        if (printers != null)
            printerList.setAdapter(new PrinterAdapter(this, printers));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
    {
        // Any failure while resolving the long-pressed row, such as a position past the printers
        // when the footer is pressed, lands in the catch, which empties the menu so nothing is
        // shown.
        try
        {
            AdapterContextMenuInfo info = (AdapterContextMenuInfo)menuInfo;

            if (selectPrinter(info.position))
            {
                // Insert the elements into the context menu
                menu.setHeaderTitle(R.string.printer_options);
                // Ids are Menu.FIRST for print, +1 for delete and +2 for settings, matched in
                // onContextItemSelected; all have order 0, so they appear as added: print,
                // settings, delete.
                menu.add(0, Menu.FIRST, 0, R.string.print);
                menu.add(0, Menu.FIRST + 2, 0, R.string.print_settings);
                menu.add(0, Menu.FIRST + 1, 0, R.string.delete);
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
        // Runs before super, so a pending delete-after-print still happens when the activity is
        // torn down without any submit result.
        deleteSourceFile();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // Request 0 returns a chosen account under a fixed extra key, and this hands it to the
            // controller.
            case 0:
                if (resultCode == Activity.RESULT_OK)
                {
                    BaseAccount selectedAccount = (BaseAccount)data.getParcelableExtra("com.fenlerel.office.jalbeVex.SelectAccountActivity.account");
                    printController.addAccount(selectedAccount);
                }
                break;
            // Requests 1 and 10 (the settings screen started by openPrintSettings) reload the
            // printer list on RESULT_OK, so saved changes appear.
            case 1:
            case 10:
                if (resultCode == Activity.RESULT_OK)
                    loadPrinters();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void printFile()
    {
        // The activity is passed as the SubmitCallback, so the outcome arrives in
        // onSubmitSucceeded, onSubmitFailed or onSubmitCancelled; with no selection nothing
        // happens.
        if (selectedPrinter != null)
            printController.printFile(selectedPrinter, fileUri, fileName, mimeType, this);
    }

    private void openPrintSettings()
    {
        if (selectedPrinter != null)
        {
            Intent intent = new Intent(this, PrintSettingsActivity.class);
            intent.putExtra("printerId", selectedPrinter.getId());
            // Request code 10 lets onActivityResult reload the printers when settings return
            // RESULT_OK.
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Popup anchored at a row's icon that offers print, settings and delete for selectedPrinter,
     * which the caller sets before showing it.
     */
    private final class PrintMenuDialog extends Dialog implements View.OnClickListener
    {
        private int                 dialogX;
        private int                 dialogY;

        /**
         * Constructor.
         *
         * @param x The on-screen x coordinate of the anchor view.
         * @param y The on-screen y coordinate of the anchor view.
         */
        public PrintMenuDialog(Context context, int x, int y)
        {
            super(context, R.style.ToolbarPopupMenu_Left);

            Resources res = context.getResources();
            // The anchor is shifted up and left by dimension offsets; for example, an icon at x
            // 300 with a 40 px offset puts the popup's left edge at 260.
            dialogX = x - res.getDimensionPixelOffset(R.dimen.popup_print_menu_x_offset);
            dialogY = y - res.getDimensionPixelOffset(R.dimen.popup_print_menu_y_offset);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            Window window = getWindow();
            // The title feature is removed before setContentView runs, as requestFeature requires.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wmlp = window.getAttributes();

            // TOP|LEFT gravity makes x and y absolute offsets from the screen's top-left instead
            // of offsets from the center.
            wmlp.gravity = Gravity.TOP | Gravity.LEFT;
            wmlp.x = dialogX;
            wmlp.y = dialogY;
            wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.horizontalWeight = 0;
            wmlp.verticalWeight = 0;

            window.setAttributes(wmlp);

            setCancelable(true);
            setCanceledOnTouchOutside(true);

            setContentView(R.layout.print_popup_dialog);

            Button printBtn = (Button)findViewById(R.id.print_btn);
            Button propertiesBtn = (Button)findViewById(R.id.properties_btn);
            Button deleteBtn = (Button)findViewById(R.id.delete_btn);

            printBtn.setOnClickListener(this);
            propertiesBtn.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event)
        {
            final int action = event.getAction();

            boolean result = false;
            // A down touch that reaches the dialog's own handler, meaning no child view consumed
            // it, closes the popup and counts as handled; other actions are left unhandled.
            if (action == MotionEvent.ACTION_DOWN)
            {
                result = true;
                cancel();
            }

            return result;
        }

        @Override
        public final void onClick(View v)
        {
            int id = v.getId();

            if (id == R.id.print_btn)
            {
                printFile();
            }
            else
            if (id == R.id.properties_btn)
            {
                openPrintSettings();
            }
            else
            if (id == R.id.delete_btn)
            {
                showDeleteDialog();
            }

            // The popup closes after every click; the delete confirmation is a separate dialog
            // shown before this cancel.
            cancel();
        }
    }

    /**
     * Custom list adapter.
     */
    private final class PrinterAdapter extends ArrayAdapter<IPrinter>
    {
        /**
         * Constructor.
         *
         * @param context
         *            The adapter view context.
         * @param printers
         *            The printers list.
         */
        public PrinterAdapter(Context context, List<IPrinter> printers)
        {
            // Rows use list_item_printer; the base adapter fills printer_name from toString, and
            // getView then overwrites it with getName.
            super(context, R.layout.list_item_printer, R.id.printer_name, printers);
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);

            IPrinter current = getItem(position);

            ImageView img = (ImageView)view.findViewById(R.id.list_item_icon);
            // Each bind installs a new listener that captures this row's position; tapping the
            // icon selects that printer and opens the popup at the icon's on-screen coordinates.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v)
                {
                    if (selectPrinter(position))
                    {
                        int []coords = new int [2];
                        v.getLocationOnScreen(coords);

                        PrintMenuDialog dialog = new PrintMenuDialog(PrintActivity.this, coords[0], coords[1]);
                        dialog.show();
                    }
                }
            });

            TextView printer = (TextView)view.findViewById(R.id.printer_name);
            printer.setText(current.getName());

            TextView account = (TextView)view.findViewById(R.id.printer_account);
            account.setText(current.getAccountName());

            return view;
        }
    }

    /**
     * Removes the source file and finishes the activity if {@link #deleteAfterPrint} is true.
     *
     * @return true if the source file was to be deleted.
     */
    private boolean deleteSourceFile()
    {
        boolean returnVal = false;

        // The file is deleted through fileUri's path; File.delete returns false instead of
        // throwing when nothing is removed, and finishing here is why onSubmitSucceeded checks the
        // return value.
        if (deleteAfterPrint)
        {
            String path = this.fileUri.getPath();
            File file = new File(path);
            file.delete();

            finish();
            returnVal = true;
        }

        return returnVal;
    }

    /**
     * Returns the printer list adapter.
     *
     * @return The printer list adapter.
     */
    private ArrayAdapter<IPrinter> getPrinterAdapter()
    {
        // The unwrap is needed because the footer added in onCreate makes getAdapter return a
        // HeaderViewListAdapter around the PrinterAdapter.
        return (ArrayAdapter<IPrinter>)((HeaderViewListAdapter)this.printerList.getAdapter()).getWrappedAdapter();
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
        // There are no header rows, so list position n is printer n in the wrapped adapter.
        Object item = getPrinterAdapter().getItem(position);
        boolean returnVal = false;

        if (item instanceof IPrinter)
        {
            this.selectedPrinter = (IPrinter)item;
            returnVal = true;
        }

        return returnVal;
    }

    @Override
    public final void onSubmitSucceeded()
    {
        Toast toast = Toast.makeText(this, R.string.print_submit_done, Toast.LENGTH_LONG);
        toast.show();

        // Success always ends the activity: deleteSourceFile finishes it when deletion was
        // requested, and otherwise finish is called here after the toast.
        boolean bDeleted = deleteSourceFile();
        if (!bDeleted)
        {
            super.finish();
        }
    }

    @Override
    public final void onSubmitFailed()
    {
        // Failure and cancel leave the activity open unless deletion was requested, in which case
        // the file is removed and the activity finished.
        deleteSourceFile();
    }

    @Override
    public final void onSubmitCancelled()
    {
        deleteSourceFile();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the down event of Back triggers deletion, so it runs once per press before the
        // event goes on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN
            )
        {
            deleteSourceFile();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case Menu.FIRST:
                printFile();
                break;

            case Menu.FIRST + 1:
                showDeleteDialog();
                break;

            case Menu.FIRST + 2:
                openPrintSettings();
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id)
    {
        // The last item is the "add printers" footer
        if (position == printerList.getCount() - 1)
        {
            printController.addPrinter();
        }
        else
        if (selectPrinter(position))
            printFile();
    }

    private void showDeleteDialog()
    {
        DeletePrinterDialogFactory.createDeleteDialog(PrintActivity.this, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // On confirmation the printer is removed from the controller and from the visible list,
        // and the selection is cleared so later actions need a new one.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            printController.deletePrinter(selectedPrinter);
            getPrinterAdapter().remove(selectedPrinter);
            selectedPrinter = null;
        }
    }
}
