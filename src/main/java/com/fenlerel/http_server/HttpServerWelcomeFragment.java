/*
 * Shows a two-button screen inside HttpServerActivity, with its four texts taken from fragment
 * arguments. The OK button tells the presenter's controller the server stopped and then refreshes
 * it. The cancel button calls the controller's start. The static helper acts only while a welcome
 * flag in shared preferences is unset.
 */
package com.fenlerel.http_server;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.filemao.R;

import app.httpserver.HttpServerPresenter;
import app.ui.AppContext;

public class HttpServerWelcomeFragment extends Fragment
{
    /**
     * This does nothing once http_server_welcome_shown is true, and nothing here sets that flag.
     */
    public static void playWelcomeAnimation()
    {
        if (!HttpServerActivity.getSharedPrefs().getBoolean("http_server_welcome_shown", false))
        {
            LottieAnimationView animationView = new LottieAnimationView(AppContext.get());
            animationView.setAnimation("lottie_animations/pc_file_transfer_bouncing.json",
                    LottieAnimationView.CacheStrategy.Strong);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.http_server_ok_cancel_fragment,
                container, false);

        // The cast requires the host to be HttpServerActivity. The presenter is read once here and
        // captured by both listeners.
        HttpServerPresenter presenter = ((HttpServerActivity) getActivity()).presenter;

        View.OnClickListener okClickListener;
        View.OnClickListener cancelClickListener;

        Bundle args = getArguments();

        // Without arguments, the texts from the layout stay as they are.
        if (args != null) {
            ((TextView) view.findViewById(R.id.ok_cancel_fragment_title))
                    .setText(args.getString("title_string"));
            ((TextView) view.findViewById(R.id.ok_cancel_fragment_description))
                    .setText(args.getString("desc_string"));
            ((TextView) view.findViewById(R.id.ok_cancel_fragment_ok_btn))
                    .setText(args.getString("pos_btn_string"));
            ((TextView) view.findViewById(R.id.ok_cancel_fragment_cancel_btn))
                    .setText(args.getString("neg_btn_string"));
        }

        // The listeners are attached whether or not arguments were given.
        okClickListener = v -> {
            presenter.controller.onStopped();
            presenter.controller.refresh();
        };
        cancelClickListener = v -> presenter.controller.start();

        view.findViewById(R.id.ok_cancel_fragment_ok_btn).setOnClickListener(okClickListener);
        view.findViewById(R.id.ok_cancel_fragment_cancel_btn).setOnClickListener(cancelClickListener);

        return view;
    }

    @Override
    public void onResume()
    {
        // The action bar is hidden on every resume, and INVISIBLE keeps its space in the layout.
        // Nothing in this class shows it again.
        super.onResume();
        ((HttpServerActivity) getActivity()).actionBar.setVisibility(View.INVISIBLE);
    }
}
