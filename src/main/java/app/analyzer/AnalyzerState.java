/*
 * Holds the analyzer's working model for one storage root: the card list, sizes and counts per
 * library type, storage usage, and several single size values. reset refreshes the storage info
 * and marks each tracked type as unknown (-1). putItem and removeItem keep the card list keyed by
 * card equality. clone makes a copy whose maps and list can change without touching the original.
 * The static blink animation drives the placeholder effect used by the holders.
 */
package app.analyzer;

import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.resources2.UriOps;
import app.progress.ProgressSpan;

import com.fenlerel.libfilemng.library.LibraryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AnalyzerState implements Cloneable {
    /**
     * These are the five library types that reset seeds with -1; EnumMap iterates in enum order,
     * not in this list's order.
     */
    public static final List<LibraryType> libraryTypes = Collections.unmodifiableList(
        Arrays.asList(
            LibraryType.audio, LibraryType.archive,
            LibraryType.video, LibraryType.document, LibraryType.image
        )
    );

    public final Uri rootUri;
    public List<AnalyzerCard> items = new ArrayList<>();
    public Map<LibraryType, Long> sizeByType = new EnumMap<>(LibraryType.class);
    public Map<LibraryType, Integer> countByType = new EnumMap<>(LibraryType.class);

    @NonNull
    public ProgressSpan storageInfo;
    public long vaultSize;
    public long cachedSize;
    public long tempSize;
    public long otherSize;
    public long trashSize;
    public long apkSize;
    public long obbSize;
    public boolean isLoading = true;


    /**
     * A single shared animation object fades alpha from 1 to 0.5 over 500 ms and reverses forever;
     * every loading view starts this same instance.
     */
    public static final AlphaAnimation blinkAnimation = new AlphaAnimation(1, 0.5f);
    static {
        blinkAnimation.setInterpolator(new FastOutSlowInInterpolator());
        blinkAnimation.setDuration(500);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
    }

    public static void animateLoading(View v, boolean isLoading){
        if(isLoading) {
            v.setAlpha(1);
            v.startAnimation(blinkAnimation);
        } else {
            v.clearAnimation();
        }
    }

    public AnalyzerState(Uri rootUri) {
        this.rootUri = rootUri;
        storageInfo = UriOps.getStorageInfo(rootUri);
        reset();
    }


    @Override
    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public AnalyzerState clone() {
        try {
            // Shallow copy: the maps and list are new containers, but the cards, storageInfo and
            // rootUri are shared with the original. The catch never runs, since the class
            // implements Cloneable.
            AnalyzerState newState = (AnalyzerState) super.clone();
            newState.sizeByType = new EnumMap<>(sizeByType);
            newState.countByType = new EnumMap<>(countByType);
            newState.items = new ArrayList<>(items);
            return newState;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public long getOtherSize() {
        long sizeByTypeTotal = 0;
        for (Map.Entry<LibraryType, Long> entry : sizeByType.entrySet()) {
            // Any type still at -1 from reset makes the result -1 (unknown). Example: length 100
            // with type sizes 10, 20, 5, 3 and 2 gives 100 - 40 = 60.
            if(entry.getValue() < 0) {
                return -1;
            }
            sizeByTypeTotal += entry.getValue();
        }
        return storageInfo.length - sizeByTypeTotal;
    }


    @SuppressWarnings({"unused", "UnusedReturnValue"})
    public boolean removeItem(AnalyzerCard item) {
        int i = items.indexOf(item);
        if (i != -1) {
            // The slot is set to null instead of being removed, so later cards keep their
            // positions; the adapter renders null as an empty row.
            items.set(i, null);
            return true;
        }
        return false;
    }

    public void reset() {
        storageInfo = UriOps.getStorageInfo(rootUri);
        vaultSize = 0;
        cachedSize = 0;
        tempSize = 0;
        otherSize = 0;
        trashSize = 0;
        apkSize = 0;
        obbSize = 0;
        for (LibraryType type : AnalyzerState.libraryTypes) {
            sizeByType.put(type, -1L);
            countByType.put(type, -1);
        }
    }

    public void putItem(AnalyzerCard item) {
        int i = items.indexOf(item);
        if (i != -1) {
            items.set(i, item);
        } else {
            items.add(item);
        }
    }
}
