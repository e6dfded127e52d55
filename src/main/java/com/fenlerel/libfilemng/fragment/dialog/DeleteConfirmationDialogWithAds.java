/*
 * Builds a delete-confirmation alert dialog that also shows a native ad. The static factory
 * creates the dialog object with the builder's themed context, installs its view and makes that
 * object the handler for both buttons. The constructor asks the ad logic for a native ad view for
 * the delete-dialog position, then places it in the ad placeholder.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.filemao.R;

public class DeleteConfirmationDialogWithAds extends DeleteConfirmationDialog {

    private DeleteConfirmationDialogWithAds(Context context, ConfirmListener listener, String item_name, int msg_id,
                                            AdLogic.AdStateProvider ad) {
        super(context, listener, item_name, msg_id);

        AdLogic adLogic = AdLogicFactory.createDefaultAdLogic();
        View adView = adLogic.showNativeAdViewAdvanced(
                context, ad, AdLogic.NativeAdPosition.FC_DELETE_DIALOG);

        // The placeholder is made visible, then emptied so the frame holds only this ad view.
        View rootLayout = getView().findViewById(R.id.layout_adplaceholder);
        rootLayout.setVisibility(View.VISIBLE);
        FrameLayout viewParent = (FrameLayout) rootLayout.findViewById(R.id.fl_adplaceholder);
        viewParent.removeAllViews();
        viewParent.addView(adView);
    }

    public static Dialog createDialogWithAds(Context context, ConfirmListener listener,
                                             String item_name, int title_id, AdLogic.AdStateProvider ad) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The builder's context carries the dialog theme, so the view is inflated with the same
        // theme as the dialog.
        DeleteConfirmationDialogWithAds dcd = new DeleteConfirmationDialogWithAds(
                builder.getContext(), listener, item_name, title_id, ad);

        Context ctx = builder.getContext();
        builder.setView(dcd.view);
        builder.setPositiveButton(ctx.getString(R.string.ok), dcd);
        builder.setNegativeButton(ctx.getString(R.string.cancel), dcd);

        // The dialog is stored on the instance before it is returned.
        return dcd.dialog = builder.create();
    }

    @Override
    protected final View createView(Context context) {
        // The parent is null because the builder attaches the view through setView.
        return LayoutInflater.from(context).inflate(
                R.layout.delete_confirmation_material_ads, null);
    }
}
