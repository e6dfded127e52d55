package app.core.licensing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import app.ui.AppContext;

/** The product ids of the in-app purchases the store reports for this user. */
public class PurchaseList {

    public final ArrayList<String> items = new ArrayList<>();

    public ArrayList<String> getItems() {
        return items;
    }

    /** Asks the store; with activeOnly, pending purchases are left out. Empty when it can't answer. */
    public static PurchaseList load(boolean activeOnly) {
        PurchaseList list = new PurchaseList();
        BillingClient client = BillingClient.newBuilder(AppContext.get()).setListener((result, purchases) -> { }).build();
        Purchase.PurchasesResult result = client.queryPurchases("inapp");
        if (result.getPurchasesList() != null) {
            for (Purchase purchase : result.getPurchasesList()) {
                if (!activeOnly || purchase.getPurchaseState() == 1)
                    list.items.add(purchase.getSku());
            }
        }
        return list;
    }
}
