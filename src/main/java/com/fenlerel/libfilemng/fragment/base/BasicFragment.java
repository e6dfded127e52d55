/*
 * Base fragment that returns the arguments, or Bundle.EMPTY when there are none, casts its
 * activity to AppCompatActivity, and calls the onViewCleared hook after each onDestroyView.
 */
package com.fenlerel.libfilemng.fragment.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class BasicFragment extends Fragment {
    public final Bundle getArgs() {
        Bundle args = this.getArguments();
        if (args == null) {
            Bundle bundle = Bundle.EMPTY;
            args = bundle;
        }
        return args;
    }

    public final AppCompatActivity getAppActivity() {
        // Returns null while detached, and throws ClassCastException when the host is not an
        // AppCompatActivity.
        return (AppCompatActivity) this.getActivity();
    }

    public void onViewCleared() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.onViewCleared();
    }
}
