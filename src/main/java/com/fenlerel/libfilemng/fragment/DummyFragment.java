package com.fenlerel.libfilemng.fragment;

import android.support.v4.app.Fragment;

/**
 * Empty fragment with no view or behavior of its own.
 */
public class DummyFragment extends Fragment
{
}
