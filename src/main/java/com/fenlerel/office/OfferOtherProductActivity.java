/*
 * Shows a cancelable dialog built from the launching intent's extras (product name, icon and offer
 * text) and, if the user accepts, opens the product. Dismissing the dialog in any way finishes the
 * activity. Opening tries the intent's data URI first, then the "playUri" extra, then the
 * "fallbackUri" extra through ActivityLauncher, stopping at the first that starts without
 * throwing.
 */
package com.fenlerel.office;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.resources.drawable.GdprStrings;
import app.navigation.ActivityLauncher;

/**
 * Offers to install another product.
 */
public class OfferOtherProductActivity extends Activity implements DialogInterface.OnDismissListener, DialogInterface.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent i = getIntent();

		// Icon and message fall back to resource id 0 when their extras are absent; the negative
		// button has no listener, but its dismissal still reaches onDismiss.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(true).setTitle(getString(GdprStrings.install_sth, i.getStringExtra("com.fenlerel.productName"))).setIcon(i.getIntExtra("com.fenlerel.producticon", 0)).setMessage(i.getIntExtra("com.fenlerel.productOfferText", 0)).setPositiveButton(getString(GdprStrings.install_button), this).setNegativeButton(getString(GdprStrings.cancel), null);
		builder.setOnDismissListener(this);
		builder.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		finish();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			openProductLink();
		}
	}

	public void openProductLink()
	{
		try
		{
			// Any exception here, such as a null data URI or no activity for the URI, moves on to
			// the play URI.
			startActivity(new Intent(Intent.ACTION_VIEW, getIntent().getData()));
		}
		catch (Exception err2)
		{
			String playUri = getIntent().getStringExtra("playUri");
			String fallbackUri = getIntent().getStringExtra("fallbackUri");
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playUri)));
			}
			catch (Exception err)
			{
				try
				{
					// A failure of this last attempt is swallowed, so the activity just finishes
					// as the dialog closes.
					ActivityLauncher.start(this, new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri)));
				}
				catch (Exception err3)
				{
				}
			}
		}
	}
}
