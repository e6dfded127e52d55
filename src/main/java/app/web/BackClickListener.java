/*
 * Click listener that passes any click on its view to the held WebIapFragment's onBackPressed, so
 * a button acts like the back key.
 */
package app.web;

import android.view.View;

import com.fenlerel.web.WebIapFragment;

public class BackClickListener implements View.OnClickListener {

    public final WebIapFragment fragment;

    public BackClickListener(WebIapFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackPressed();
    }
}
