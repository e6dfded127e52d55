/*
 * Lazily created singleton holding the active UpdateTask, the request key whose results are
 * delivered, and update listeners sorted by priority. UpdateTask.runBody first pages through
 * updated groups since groupsSince, then through updated contacts since contactsSince, following
 * each page's next cursor and collecting everything into one UpdateResult keyed by the task's
 * userId. Setting cancelled stops the task without posting anything, while a failed page stores
 * the error and sends the partial result. dispatchResult checks the result key against the
 * tracker's requestKey under the tracker's lock, clears activeTask, and hands the result to a
 * snapshot of the listeners in priority order.
 */
package app.chat.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import app.async.BackgroundTask;
import app.connect.login.ApiResultTask;
import app.login.LoginTag;
import app.login.group.ProfileHandle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Singleton for unified handling of groups and contacts updates.
 * It also keeps the active update task.
 */
public class UpdateTracker {

    public static volatile UpdateTracker instance;

    public volatile @Nullable UpdateTask activeTask;
    // key of the request whose results are dispatched to listeners
    public volatile String requestKey;

    /**
     * Listeners are ordered by ascending priority and called in that order; two listeners with the
     * same priority compare as equal, so a second one with an existing priority is not added.
     */
    public TreeSet<UpdateListener> listeners = new TreeSet<>(new Comparator<UpdateListener>() {
        @Override
        public int compare(UpdateListener creator1, UpdateListener creator2) {
            return Integer.compare(creator1.getPriority(), creator2.getPriority());
        }
    });

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the volatile
     * field makes the instance built inside the lock visible to threads that read it without
     * locking.
     */
    public static UpdateTracker getInstance() {
        if (instance == null) {
            synchronized (UpdateTracker.class) {
                if (instance == null) {
                    instance = new UpdateTracker();
                }
            }
        }
        return instance;
    }


    public interface UpdateListener {
        int getPriority();

        void handleResult(@NonNull UpdateResult result);
    }

    /**
     * runBody fills the groups and contacts lists page by page; when error is set, the lists hold
     * only the pages loaded before the failure.
     */
    public static class UpdateResult {

        public @NonNull List<GroupProfile> groups;
        public @NonNull List<AccountProfile> contacts;
        public @NonNull String requestKey;
        public Throwable error;

        public UpdateResult(
                @NonNull List<GroupProfile> groups,
                @NonNull List<AccountProfile> contacts,
                @NonNull String requestId) {

            this.groups = groups;
            this.contacts = contacts;
            // runBody passes the task's userId here, so a result is delivered only when the
            // tracker's requestKey equals that user id.
            this.requestKey = Objects.requireNonNull(requestId);
        }
    }

    public static class UpdateTask extends BackgroundTask {

        public @NonNull String userId;
        public @NonNull ProfileHandle repository;
        public Date groupsSince;
        public Date contactsSince;
        public ResultListener listener;
        /**
         * Volatile so that a cancel from another thread is seen by the checks before each page and
         * before dispatch.
         */
        public volatile  boolean cancelled;

        public UpdateTask(
                @NonNull String userId,
                @NonNull ProfileHandle repository,
                @Nullable Date groupsSince, @Nullable Date contactsSince,
                @Nullable ResultListener listener) {

            this.userId = Objects.requireNonNull(userId);
            this.repository = Objects.requireNonNull(repository);
            this.listener = listener;
            this.groupsSince = groupsSince;
            this.contactsSince = contactsSince;
        }

        /**
         * Receiver of the task results.
         */
        public interface ResultListener {
        }

        @Override
        public void runBody() {
            List<GroupProfile> groups = new ArrayList<>();
            List<AccountProfile> contacts= new ArrayList<>();
            UpdateResult result = new UpdateResult(groups, contacts, this.userId);

            // One ListOptions object with a null starting cursor serves both paging loops; each
            // page's next cursor is written back into it.
            ListOptions options = new ListOptions(null, 100);
            LoginTag<PaginatedResults<GroupProfile>> gTag;
            gTag = repository.loadUpdatedGroups(groupsSince, true, options);
            // Without a request tag the task ends with nothing dispatched and activeTask left
            // unchanged.
            if (gTag == null) {
                return;
            }

            do {
                if (cancelled) {
                    return; // do not post anything to listeners
                }

                // The cast sits outside the try, so a tag of another type escapes runBody instead
                // of becoming result.error.
                ApiResultTask gTask = (ApiResultTask) gTag;
                try {
                    PaginatedResults<GroupProfile> page = (PaginatedResults<GroupProfile>) gTask.await();
                    if (page.getItems() != null) {
                        groups.addAll(page.getItems());
                    }
                    options.setCursor(page.getNextCursor());

                    gTag = repository.loadUpdatedGroups(groupsSince, true, options);
                } catch (Throwable e) {
                    // Any throwable, including one from await, is stored in the result; a
                    // client-error ApiException is kept silently, while any other error also fails
                    // the Debug check, and paging then stops.
                    result.error = e;
                    if (e instanceof ApiException
                            && ApiErrorCode.clientError.equals(((ApiException) e).getApiErrorCode())) {
                        // client errors are not reported
                    } else {
                        Debug.checkWithMessage(false, e.getMessage());
                    }
                    break;
                }
            } while (options.getCursor() != null);

            // abort if cancelled during the groups update
            if (cancelled) {
                return;
            }

            // A failed groups page sends the result at once with the groups loaded so far and an
            // empty contacts list, so contacts are never requested.
            if (result.error != null) {
                dispatchResult(result);
                return;
            }

            options.setCursor(null);
            LoginTag<PaginatedResults<AccountProfile>> aTag;
            aTag = repository.loadUpdatedContacts(contactsSince, options);
            // As with groups, a missing contacts tag ends the task without dispatching the groups
            // already collected.
            if (aTag == null) {
                return;
            }

            do {
                if (cancelled) {
                    return; // do not post anything to listeners
                }

                ApiResultTask aTask = (ApiResultTask) aTag;
                try {
                    PaginatedResults<AccountProfile> page = (PaginatedResults<AccountProfile>) aTask.await();
                    if (page.getItems() != null) {
                        contacts.addAll(page.getItems());
                    }
                    options.setCursor(page.getNextCursor());

                    aTag = repository.loadUpdatedContacts(contactsSince, options);
                } catch (Throwable e) {
                    // A failed contacts page keeps every group and the contacts loaded so far; the
                    // result is still dispatched below unless the task was cancelled.
                    result.error = e;
                    if (e instanceof ApiException
                            && ApiErrorCode.clientError.equals(((ApiException) e).getApiErrorCode())) {
                        // client errors are not reported
                    } else {
                        Debug.checkWithMessage(false, e.getMessage());
                    }
                    break;
                }
            } while (options.getCursor() != null);

            if (!cancelled) {
                dispatchResult(result);
            }
        }

        /**
         * The listener is read once into a local, and it must be a TrackerCallback, since any
         * other ResultListener makes the cast throw ClassCastException.
         */
        public final void dispatchResult(@NonNull UpdateResult result) {
            ResultListener resultListener = listener;
            if (resultListener != null) {
                TrackerCallback callback = (TrackerCallback) resultListener;
                boolean dispatch;
                // Example: with requestKey "u1" on the tracker, a result keyed "u1" clears
                // activeTask and is delivered; a result keyed "u2" leaves activeTask as it is and
                // reaches no listener; with no requestKey set, activeTask is cleared but nothing
                // is delivered.
                synchronized (callback.tracker) {
                    dispatch = ObjectsCompat.equals(result.requestKey, callback.tracker.requestKey);
                    if (dispatch || callback.tracker.requestKey == null) {
                        // the tracked request finished or nothing is tracked
                        callback.tracker.activeTask = null;
                    }
                }
                if (dispatch) {
                    UpdateTracker tracker = callback.tracker;
                    ArrayList<UpdateListener> trackerListeners;
                    // The listener set is copied under the lock so that the callbacks run outside
                    // it and changes to the set made during a callback cannot disturb the loop;
                    // every listener receives the same UpdateResult object.
                    synchronized (tracker) {
                        trackerListeners = new ArrayList<>(tracker.listeners);
                    }
                    for (UpdateListener l : trackerListeners) {
                        l.handleResult(result);
                    }
                }
            }
        }
    }


}
