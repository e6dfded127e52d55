/*
 * Holds the promoted items for a screen: getItems creates the LiveData on first use and starts one
 * GaldeRel load that sets its value, and onCleared cancels the loader's task unless it is null or
 * already cancelled.
 */
package app.promo;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlerel.monetization.GaldeRelItem;

import java.util.ArrayList;

public final class PromoViewModel extends ViewModel {

    public MutableLiveData<ArrayList<GaldeRelItem>> promos;
    public final GaldeRel loader = new GaldeRel();
    public boolean loaded;

    /**
     * The promoted apps; the first call starts loading them.
     */
    public LiveData<ArrayList<GaldeRelItem>> getItems() {
        if (promos == null)
            promos = new MutableLiveData<>();
        // The loaded flag makes later calls return the same LiveData without starting another
        // load.
        if (!loaded) {
            loaded = true;
            loader.loadItems(promos::setValue);
        }
        return promos;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        AsyncTask loadTask = this.loader.loadTask;
        if (loadTask == null || loadTask.isCancelled())
            return;

        this.loader.loadTask.cancel(true);
    }
}
