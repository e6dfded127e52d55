/*
 * Provides matchAll, a collection whose membership checks report any value, null included, as
 * present.
 */
package com.fenlerel.android.ui.tworowsmenu;

import java.util.Collection;
import java.util.HashSet;

public class TwoRowMenuHelper {
    /**
     * Only contains and containsAll are overridden, so size, isEmpty and iteration still see an
     * empty set.
     */
    public final static Collection<Integer> matchAll = new HashSet<Integer>() {
        @Override
        public boolean contains(Object object) {
            return true;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return true;
        }
    };
}
