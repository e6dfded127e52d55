/*
 * A test screen that shows the sign-in state and lets the user set three stored values, toggle
 * auto sync, clear a flag, request a sync and switch between a light and dark theme. The theme
 * choice is kept in the "TestActivity" shared preferences, read in onCreate before any view
 * exists, and applied by recreating the activity. Lifecycle calls and activity results are passed
 * to the login service from LoginServiceLocator. Every profile callback, and every pick from a
 * source dialog, calls buildLayout, which rebuilds the whole view tree from the current LoginUtils
 * and login-service state.
 */
package com.fenlerel.connect.client.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.connect.client.utils.ThemeUtils;
import com.fenlerel.login.LoginService;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.login.LoginUtils;

public class TestActivity extends Activity {

    /**
     * Starts true, is replaced in onCreate from preferences, and is flipped by the theme button
     * just before the activity is recreated.
     */
    private boolean lightTheme = true;

    /**
     * Each callback ignores its details and rebuilds the screen, so the status text and button
     * labels show the latest login state; the string passed to onUpdate is not used.
     */
    private final class SyncListener implements LoginService.ProfileCallbacks {
        @Override
        public void onUpdate(String result) {
            buildLayout();
        }

        @Override
        public void onSignedIn() {
            buildLayout();
        }

        @Override
        public void onSignedOut() {
            buildLayout();
        }

        @Override
        public void onPending() {
            buildLayout();
        }

        @Override
        public void onError() {
            buildLayout();
        }
    }

    /**
     * A single instance, so the object given to addListener in onResume is the same one given to
     * removeListener in onStop.
     */
    private SyncListener syncListener = new SyncListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key or "light" gives the light theme; any other stored string, such as "dark",
        // gives the dark one.
        lightTheme = getSharedPreferences("TestActivity", 0).getString("theme", "light").equals("light");
        // Must run before buildLayout creates views, so that they are inflated with the chosen
        // theme.
        setTheme(lightTheme ? ResourceIds.Style.AppTheme_Light : ResourceIds.Style.AppTheme_Dark);
        // The login service gets the saved state first, then checks the session, and only then is
        // the first layout built from its state.
        LoginServiceLocator.getLoginService(this).onCreate(this, savedInstanceState);
        LoginServiceLocator.getLoginService(this).checkSession();
        buildLayout();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        LoginServiceLocator.getLoginService(this).onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginServiceLocator.getLoginService(this).onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginServiceLocator.getLoginService(this).addListener(syncListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginServiceLocator.getLoginService(this).removeListener(syncListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login service sees the result before the base class handles it.
        LoginServiceLocator.getLoginService(this).onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the content view each time it runs. All five rows have height 0 and weight 1, so
     * they share the screen height equally.
     */
    final void buildLayout() {
        LinearLayout sources = new LinearLayout(this);
        // Three buttons of width 0 and weight 1 split the row into equal thirds.
        sources.addView(createSourceButton("s1", new String[] {"1", "2", "3"}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sources.addView(createSourceButton("s2", new String[] {"a", "b", "c"}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sources.addView(createSourceButton("s3", new String[] {"@", "#", "$"}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        final Button autoSyncButton = new Button(this);
        autoSyncButton.setText("Auto Sync: " + LoginUtils.isAutoSync());
        autoSyncButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The label is read back from LoginUtils after the toggle, so it shows the stored
                // value rather than a local copy.
                LoginUtils.setAutoSync(!LoginUtils.isAutoSync());
                autoSyncButton.setText("Auto Sync: " + LoginUtils.isAutoSync());
            }
        });

        final Button forceSyncButton = new Button(this);
        forceSyncButton.setText("Forse Sync");
        forceSyncButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                LoginUtils.setFlag(false);
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(this);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status text asks the login service for a sync with both arguments
                // false.
                LoginServiceLocator.getLoginService(v.getContext()).requestSync(false, false);
            }
        });

        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        layout.addView(sources, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        layout.addView(forceSyncButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(autoSyncButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final Button themeButton = new Button(this);
        themeButton.setText(ThemeUtils.class.getSimpleName());
        themeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                lightTheme = !lightTheme;
                // commit writes synchronously, so the onCreate run by recreate reads the new
                // value.
                getSharedPreferences("TestActivity", 0).edit().putString("theme", lightTheme ? "light" : "dark").commit();
                recreate();
            }
        });
        layout.addView(themeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(layout);

        LoginService lsd = LoginServiceLocator.getLoginService(this);
        String text = lsd.isSignedIn() ? "Welcome, " + lsd.getUserToken() : "Sign In or Sign Up";
        // The client id string resource and a tab go before the status, e.g. "<id>\tSign In or
        // Sign Up" when signed out.
        text = getString(ResourceIds.StringIds.msc_client_id) + "\t" + text;
        textView.setText(text);
    }

    /**
     * The label is the key, plus "#" and the stored value when there is one, e.g. "s2#b"; with
     * nothing stored it is just "s2".
     */
    private Button createSourceButton(final String source, final String[] items) {
        final String selected = LoginUtils.getString(source, null);
        Button sourceButton = new Button(this);
        sourceButton.setText(source + (selected == null ? "" : "#" + selected));
        sourceButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Read again at click time so the dialog marks the value stored now.
                final String selected = LoginUtils.getString(source, null);
                ListAdapter adapter = new ArrayAdapter<String>(TestActivity.this, android.R.layout.simple_list_item_1, items) {
                    public final View getView(int position, View view, ViewGroup viewGroup) {
                        view = super.getView(position, view, viewGroup);
                        TextView text = (TextView) view;
                        // The current choice is shown with a trailing "*", e.g. "b*"; other rows
                        // keep their plain text.
                        if (text.getText().toString().equals(selected)) {
                            text.setText(selected + "*");
                        }
                        return view;
                    }
                };

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TestActivity.this);
                ListView listView = new ListView(TestActivity.this);
                listView.setAdapter(adapter);
                dialogBuilder.setView(listView);
                final AlertDialog dialog = dialogBuilder.create();
                listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Closes the dialog, stores the picked item under the key, and rebuilds so
                        // the button label shows it.
                        dialog.dismiss();
                        LoginUtils.putString(source, items[i]);
                        buildLayout();
                    }
                });
                dialog.show();
            }
        });
        return sourceButton;
    }
}
