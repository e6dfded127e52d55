/*
 * Maps each setting-up event to its tearing-down counterpart and back: ON_CREATE and ON_DESTROY,
 * ON_START and ON_STOP, ON_RESUME and ON_PAUSE. A null event throws when switched on.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;

/**
 * Pairs each lifecycle event with the one that undoes it.
 */
public final class LifecycleEventMapper {
    public static Lifecycle.Event getOppositeEvent(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                return Lifecycle.Event.ON_DESTROY;
            case ON_START:
                return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
                return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE:
                return Lifecycle.Event.ON_RESUME;
            case ON_STOP:
                return Lifecycle.Event.ON_START;
            case ON_DESTROY:
                return Lifecycle.Event.ON_CREATE;
            // Only ON_ANY reaches here, so it is its own opposite.
            default:
                return Lifecycle.Event.ON_ANY;
        }
    }
}
