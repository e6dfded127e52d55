/*
 * Routes incoming push messages: messages addressed to someone else are dropped, filesystem
 * messages update a file manager found by reflection, and the rest go to registered
 * MessageHandlers ordered by priority. Handlers sit in a strong list filled by register and in a
 * weak-reference list. Each list is guarded by synchronizing on the list itself. For each message,
 * every handler that returns a payload class for the message type becomes a candidate. The payload
 * JSON is parsed into that class, and candidates are tried from highest priority down, all sharing
 * one DispatchResult, until one returns true.
 */
package app.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.resources2.FileChangeListener;
import app.files2.FileExtUtils;
import app.promo.CacheCleaner2;
import app.ui.AppContext;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.beans.FilePushAction;
import com.fenlerel.connect.common.beans.FilePushInfo;
import com.fenlerel.connect.common.beans.OriginApplication;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.login.ILogin;

import archive.ArchiveUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PushHandler {
    /**
     * Strongly held handlers; a handler stays here until unregister removes it.
     */
    public static final List<MessageHandler> listeners;
    /**
     * Weakly held handlers; cleared references are skipped during dispatch rather than removed.
     */
    public static final List<WeakReference<MessageHandler>> weakListeners;
    public static SharedPreferences preferences = null;

    static {
        listeners = new ArrayList<>();
        weakListeners = new ArrayList<>();
    }

    /**
     * Appends without a duplicate check, so a handler registered twice yields two candidates and
     * can be offered the same message twice.
     */
    public static void register(@NonNull MessageHandler handler) {
        synchronized (listeners) {
            listeners.add(handler);
        }
    }

    /**
     * Pairs a handler with the message type and the payload class it asked for; its ordering puts
     * higher priorities first in the TreeSet used by dispatch.
     */
    public static class DispatchCandidate<T> implements Comparable {
        public final MessageHandler<T> handler;
        public final String type;
        public final Class<T> payloadClass;

        public DispatchCandidate(MessageHandler handler, String type, Class payloadClass) {
            this.handler = handler;
            this.type = type;
            this.payloadClass = payloadClass;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            DispatchCandidate other = (DispatchCandidate) o;
            int priority1 = this.handler.getPriority();
            int priority2 = other.handler.getPriority();
            if (priority1 != priority2) {
                // Descending order: priorities 10 and 5 give 5 - 10 = -5, so the priority-10
                // candidate sorts first.
                return priority2 - priority1;
            }
            // Distinct candidates with equal priority never compare as 0, so the TreeSet keeps all
            // of them instead of discarding them as duplicates.
            if (equals(other))
                return 0;
            return 1;
        }
    }

    /**
     * The steps run in a fixed order and each can end the dispatch: address check, filesystem
     * handling, CacheCleaner2, collaboration check, then the handler chain.
     */
    public static void dispatch(Context context, PushMessage message) {
        Map<String, String> data = message.getData();
        String refersTo = data.get("refersTo");
        // A message that names a recipient is dropped unless the user is signed in and refersTo
        // contains the current refresh token; messages without refersTo pass.
        if (!TextUtils.isEmpty(refersTo)) {
            ILogin login = AppContext.getLogin();
            if (!login.isSignedIn() || !refersTo.contains(login.getRefreshToken())) {
                return;
            }
        }

        boolean responded = false;
        boolean isFileSystem = "filesystem".equals(message.getData().get("type"));

        if(isFileSystem) {
            String payload = message.getData().get("payload");
            FilePushInfo info = null;
            try {
                // Any parse failure leaves info null, which skips the file manager updates but
                // still ends the dispatch below.
                info = FileExtUtils.getObjectMapper2().readValue(payload, FilePushInfo.class);
            } catch (Throwable e) {
                Debug.checkThrowable(e);
            }

            if(info != null) {

                FileChangeListener filesystemManager = null;
                try {
                    // Resolved reflectively through its static get(); any failure leaves the
                    // manager null, so no reload, cache update or broadcast happens.
                    Class clazz = Class.forName("com.fenlerel.libfilemng.FilesystemManager");
                    Method method = clazz.getMethod("get");
                    filesystemManager = (FileChangeListener) method.invoke(null);
                } catch (Throwable e) {
                    Debug.checkThrowable(e);
                }

                if (filesystemManager != null) {
                    FileId whereChanged = info.getSrcParent();
                    FileId fileInUse = info.getDstParent();
                    if (info.getAction() != FilePushAction.delete) {
                        filesystemManager.reloadDir(whereChanged);
                        filesystemManager.reloadDir(fileInUse);

                    }
                    // Deletes are split by entry kind: a folder is removed from the manager, while
                    // a deleted file drops its offline copy further down.
                    if (!info.isFile() && info.getAction() == FilePushAction.delete) {
                        filesystemManager.removeDir(info.getEntry());
                    }
                    // Newly created or restored files refresh their available-offline state.
                    if (info.isFile() && (info.getAction() == FilePushAction.create || info.getAction() == FilePushAction.restoreVersion)) {
                        filesystemManager.updateAvailableOffline(info.getEntry());
                    }

                    if (info.isFile() && info.getAction() == FilePushAction.delete) {
                        filesystemManager.deleteAvailableOffline(info.getEntry());
                    }

                    // The action name is appended to the reason passed along, e.g. "onNotification
                    // copy".
                    if(info.getAction() == FilePushAction.create ||
                            info.getAction() == FilePushAction.delete ||
                            info.getAction() == FilePushAction.copy) {
                        filesystemManager.invalidateSpaceCache("onNotification " + info.getAction());
                    }

                    // Send a broadcast for FilesystemNotificationsProcessor.
                    Intent intent = new Intent("FilesystemNotificationsProcessor.action").putExtra("push_info", info);
                    BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
                }
            }
            // Filesystem messages are never passed on to the other handlers.
            responded = true;
        }

        if (responded) {
            return;
        }

        // CacheCleaner2 gets the next look; a true return means it took the message, and no
        // handler sees it.
        if (CacheCleaner2.handleMessage(message)) {
            return;
        }

        boolean collaborationMessage = false;


        String originType =  message.getData().get("type");
        String type = data.get("type");
        String origin = data.get("originApp");

        boolean isFromOffice = OriginApplication.officeAndroid.name().equals(origin);
        boolean isContactAddCollab = "contact".equals(type);
        // Boolean.parseBoolean yields false for a missing preference, so this check is off unless
        // the stored value reads true, in any letter case.
        if ((isFromOffice || isContactAddCollab) && Boolean.parseBoolean(ArchiveUtils.getPreferenceString("CollaborationPreferences", "isCollaborationEnabled", null))) {
            String accountId = ArchiveUtils.getPreferenceString("CollaborationPreferences", "AccountId", null);
            // Without a stored account id or a refersTo field, the message is not treated as a
            // collaboration message.
            if (accountId != null && refersTo != null) {
                collaborationMessage = refersTo.contains(accountId);
            }
        }

        // Messages addressed to the collaboration account are left alone.
        if (collaborationMessage) {
            return;
        }
        // Ordered by DispatchCandidate.compareTo, so iteration runs from highest to lowest
        // priority.
        TreeSet<DispatchCandidate> candidates = new TreeSet<>();

        synchronized (listeners) {
            for (MessageHandler handler : listeners) {
                // A null payload class means the handler does not take this message type.
                Class payloadClass = handler.getPayloadClass(type);
                if (payloadClass != null) {
                    candidates.add(new DispatchCandidate(handler, type, payloadClass));
                }
            }
        }

        synchronized (weakListeners) {
            for (WeakReference<MessageHandler> weakListenerRef : weakListeners) {
                MessageHandler handler = weakListenerRef.get();
                // A handler that has already been garbage collected reads as null and is skipped.
                if (handler != null) {
                    Class payloadClass = handler.getPayloadClass(type);
                    if (payloadClass != null) {
                        candidates.add(new DispatchCandidate(handler, type, payloadClass));
                    }
                }
            }
        }

        String payload = data.get("payload");
        DispatchResult result;
        // One result object is passed to every candidate, so flags set by an earlier handler are
        // visible to later ones.
        result = new DispatchResult();
        Object parsedPayload;
        for (DispatchCandidate candidate : candidates) {

            ObjectMapper objectMapper;
            objectMapper = FileExtUtils.getObjectMapper2();

            boolean accepted;
            parse_block:
            {
                if (payload != null) {
                    // Handlers that ask for String receive the raw payload text unparsed.
                    if (String.class.equals(candidate.payloadClass)) {
                        parsedPayload = payload;
                    } else {
                        try {
                            parsedPayload = objectMapper.readValue(payload, candidate.payloadClass);
                        } catch (IOException e) {
                            e.printStackTrace();
                            accepted = false;
                            break parse_block;
                        }
                    }
                } else {
                    // A message without a payload still reaches handlers, with null as the
                    // payload.
                    parsedPayload = null;
                }
                accepted = candidate.handler.handle(context, candidate.type, parsedPayload, result);
            }
            // A true return from handle stops propagation, so lower-priority candidates are not
            // called.
            if (accepted) {
                break;
            }

        }
    }

    /**
     * Removes one occurrence from the strong list only; weakly held handlers are not affected.
     */
    public static void unregister(MessageHandler listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

}
