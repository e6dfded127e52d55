package app.main.home.items;

import com.fenlerel.files.home.HomeItem;

/**
 * A storage or cloud-account tile of the home screen; the analyzer opens on its uri.
 */
public class StorageItem extends HomeItem {
}
