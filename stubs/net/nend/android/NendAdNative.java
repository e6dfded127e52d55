// Stand-in for the nend ad SDK native ad; none is ever loaded here.
package net.nend.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

public abstract class NendAdNative {
    /**
     * Only SPONSORED is defined in this stub, while the nend SDK's enum also has other labels,
     * such as PR.
     */
    public enum AdvertisingExplicitly {
        SPONSORED("Sponsored");

        private final String text;

        AdvertisingExplicitly(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnClickListener {
        void onClick(NendAdNative ad);
    }

    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure(Exception e);
    }

    public abstract String getTitleText();

    public abstract String getContentText();

    public abstract String getActionText();

    public abstract void downloadAdImage(Callback callback);

    public abstract void setOnClickListener(OnClickListener listener);

    public abstract void activate(View adView, TextView prView);
}
