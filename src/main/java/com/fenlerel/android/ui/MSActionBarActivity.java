/*
 * An AppCompatActivity subclass that adds no fields, methods or overrides.
 */
package com.fenlerel.android.ui;

import androidx.appcompat.app.AppCompatActivity;

public class MSActionBarActivity extends AppCompatActivity {

}
