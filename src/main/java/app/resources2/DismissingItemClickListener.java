package app.resources2;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

public final class DismissingItemClickListener implements AdapterView.OnItemClickListener
{
    public final AlertDialog dialog;
    public final AdapterView.OnItemClickListener listener;

    public DismissingItemClickListener(AlertDialog dialog,
                                       AdapterView.OnItemClickListener listener)
    {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        dialog.dismiss();
        listener.onItemClick(parent, view, position, id);
    }
}
