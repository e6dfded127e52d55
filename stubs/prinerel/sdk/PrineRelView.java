// Stand-in for the PrineRel ad SDK banner: loads no ad; load reports "no fill" to its listener.
package prinerel.sdk;

import android.app.Activity;

import prinerel.sdk.listener.PrineRelViewListener;

public class PrineRelView {
    private PrineRelViewListener listener;

    public PrineRelView(Activity activity, String zoneId, int bannerType, PrineRelViewListener listener, PrineRelViewBinder binder) {
        this.listener = listener;
    }

    public void load() {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onFail(NoFill.CODE);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
