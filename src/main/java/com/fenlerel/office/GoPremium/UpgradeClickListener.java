/*
 * Callback the promo fragment's host activity implements to receive upgrade requests with a page
 * name and source.
 */
package com.fenlerel.office.GoPremium;

public interface UpgradeClickListener {
    void onUpgradeClick(String pageName, String flurrySource);
}
