package com.fenlerel.android.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; it only provides a common base type for activities.
 */
public class MSActionBarActivity extends AppCompatActivity {

}
