/*
 * A FrameLayout subclass with banner helpers. getFailbackType returns null in every case. One
 * private helper turns the remote "bannerNoFillContent" setting into a list of entries. Another
 * fills a banner view's title and subtitle texts from string resources.
 */
package app.ads.banner;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

import java.util.ArrayList;
import java.util.List;

public class AdBannerView2 extends FrameLayout {

    protected AdBannerView2() {
        super(null);
    }

    public String getFailbackType() {
        return null;
    }

    /**
     * Reads "bannerNoFillContent" with "FenlerelApps" as the fallback, splits it on '|' and
     * trims each entry; "A | B" gives [A, B]. An empty value yields an empty list.
     */
    private List<String> getDecomposeNativeFailbacks() {
        List<String> result = new ArrayList<String>();
        String s = RemoteConfig.resolveString("bannerNoFillContent", "FenlerelApps");

        if (!TextUtils.isEmpty(s)) {
            try {
                // split takes a regex, so the bar is escaped, because a bare "|" would match the
                // empty string. Empty entries between bars stay, so "A||B" gives A, an empty entry
                // and B, while split drops trailing empty entries.
                String[] arr = s.split("\\|");

                for (String item : arr) {
                    String value = item.trim();

                    // Either way the trimmed value is added, so "OfficeSuiteForPC" in any case is
                    // kept just as written, like every other entry.
                    if ("OfficeSuiteForPC".equalsIgnoreCase(value))
                        result.add(value);
                    else if (!"OfficeSuiteForPC".equalsIgnoreCase(value))
                        result.add(value);
                    else
                        result.add("FenlerelApps");
                }
            } catch (Throwable t) {
                // A failure part way through is reported to Debug, and the entries gathered up to
                // that point are still returned.
                Debug.checkThrowable(t);
            }
        }

        return result;
    }


    /**
     * Writes the same title and content strings into both the horizontal and the vertical text
     * views, so the banner reads the same whichever of those views its layout shows.
     */
    private void setWindowsBannerContent(View adView) {
        String boldTitle = AppContext.get().getString(StringResourceIds.windows_os_ad_banner_native_bold_title);
        String content = AppContext.get().getString(StringResourceIds.windows_os_ad_banner_native_content);
        ((TextView) adView.findViewById(ViewIds.title_message_horiz)).setText(boldTitle);
        ((TextView) adView.findViewById(ViewIds.title_message_vert)).setText(boldTitle);
        ((TextView) adView.findViewById(ViewIds.subtitle_message_horiz)).setText(content);
        ((TextView) adView.findViewById(ViewIds.subtitle_message_vert)).setText(content);

        ((TextView) adView.findViewById(ViewIds.title_message_vert)).setSelected(true);

    }
}
