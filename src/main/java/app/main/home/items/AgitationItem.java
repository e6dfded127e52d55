package app.main.home.items;

import com.fenlerel.files.home.HomeItem;

/** The slot of the agitation card (the current promotion or hint) in the home grid. */
public class AgitationItem extends HomeItem {
}
