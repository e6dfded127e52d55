/*
 * Holds one shared static TreeSet of Prioritized objects, kept in ascending order of getPriority.
 */
package app.chat.cache;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * Registry of prioritized objects kept in priority order.
 */
public class OrderedRegistry {

    public static OrderedRegistry instance;

    /**
     * Equal priorities compare as 0, so an object whose priority is already present is not added
     * to the set.
     */
    public TreeSet<Prioritized> items = new TreeSet<>(new Comparator<Prioritized>() {
        @Override
        public int compare(Prioritized creator1, Prioritized creator2) {
            return Integer.compare(creator1.getPriority(), creator2.getPriority());
        }
    });


    public interface Prioritized {
        int getPriority();
    }
}
