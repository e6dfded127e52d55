/*
 * Groups three lists of one element type under the final fields first, second and third. The
 * references are fixed, but the lists themselves stay mutable.
 */
package app.contacts.store;

import androidx.annotation.NonNull;

import java.util.List;

public class EventChanges<T> {

    public EventChanges(@NonNull List<T> accounts, @NonNull List<T> phonePastingCandiates, List<T> phonePastingDeletions) {
        first = accounts;
        second = phonePastingCandiates;
        third = phonePastingDeletions;
    }

    public @NonNull
    final List<T> first;
    public @NonNull
    final List<T> second;
    public @NonNull final List<T> third;

}
