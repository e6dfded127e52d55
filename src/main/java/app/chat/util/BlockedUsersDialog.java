/*
 * Shows a full-screen list of the user's blocked accounts. The constructor binds the views and
 * starts a LoadBlockedTask at once. The task pages through the blocked list on a background
 * thread, passes each id to GroupsConfigManager, and hands the profiles to onPostExecute, which
 * builds a BlockedAdapter. Dismissing the dialog cancels the task, and the paging loop, the error
 * handler and onPostExecute each check cancellation so a closed dialog is not updated.
 */
package app.chat.util;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.AsyncTaskBase;
import app.chat.cache2.GroupsConfigManager;
import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.promo.HelpLauncher;
import app.resources2.AttrResources;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.dorbenix.FullscreenDialog;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.ui.dialog.DeviceSerialProvider;
import app.util.DialogUtils;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.BlockedProfile;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import java.util.ArrayList;
import java.util.List;

public class BlockedUsersDialog extends FullscreenDialog {

    /**
     * Kept so dismiss can cancel the load started in the constructor.
     */
    public LoadBlockedTask loadTask;
    public RecyclerView blockList;
    public ProgressBar progressBar;
    public View progressLayout;
    public View emptyView;
    public View usersLabel;

    public BlockedUsersDialog(Context context) {
        super(context, 0, LayoutRes.block_list_layout, false);
        blockList = findViewById(ViewIds.block_list_recycler);
        progressBar = findViewById(ViewIds.progress_bar);
        progressLayout = findViewById(ViewIds.progress_layout);
        emptyView = findViewById(ViewIds.empty_view);
        usersLabel = findViewById(ViewIds.users_label);
        TextView progressText = findViewById(ViewIds.progress_text);
        progressText.setTextColor(AppHooks.getThemeColor(context, AttrResources.colorPrimary));
        TextView emptyText = emptyView.findViewById(ViewIds.empty_list_message);
        emptyText.setText(StringResources.message_empty_block_list);
        // Loading begins as soon as the dialog is constructed, not when it is shown.
        loadTask = new LoadBlockedTask();
        loadTask.executeOnExecutor(DialogUtils.blinkAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadTask != null) {
            // compute checks isCancelled between pages, and the result and error handlers check it
            // before touching the views.
            loadTask.cancel(true);
        }
    }

    public class LoadBlockedTask extends AsyncTaskBase<List<AccountProfile>> {
        @Override
        public List<AccountProfile> compute() throws Throwable {
            List<AccountProfile> res = new ArrayList<>();
            ProfileHandle profileHandle = AppContext.getLogin().getProfileHandle();
            // Without a profile handle nothing is fetched and null is returned, so onPostExecute
            // shows nothing.
            if (profileHandle != null) {
                try {
                    List<Pair<String, Boolean>> blockedInfo = new ArrayList<>();
                    // A null cursor asks for the first page; each response supplies the cursor for
                    // the next.
                    String nextPage = null;

                    while (true) {
                        ListOptions options = new ListOptions(nextPage, 60);
                        LoginTag<PaginatedResults<BlockedProfile>> blockedRespTag = profileHandle.listBlocked(options);
                        // await blocks this background thread until the page arrives.
                        PaginatedResults<BlockedProfile> blockedResp = blockedRespTag.await();
                        List<BlockedProfile> items = blockedResp.getItems();
                        nextPage = blockedResp.getNextCursor();
                        for (BlockedProfile profile : items) {
                            AccountProfile accountProfile = profile.getProfile();
                            res.add(accountProfile);
                            // Every fetched id is queued with the value true, for one batched
                            // applyBlockedUpdates call after paging ends.
                            blockedInfo.add(new Pair<>(accountProfile.getId(), true));
                        }
                        // Paging stops when the response has no next cursor or the dialog was
                        // dismissed; with three pages, the loop ends after the third, whose cursor
                        // is null.
                        if (nextPage == null || isCancelled()) {
                            break;
                        }
                    }

                    // After cancellation the updates are skipped but the partial list is still
                    // returned; onPostExecute then discards it.
                    if (!isCancelled()) {
                        GroupsConfigManager.getInstance().applyBlockedUpdates(blockedInfo);
                    }
                    return res;

                } catch (ApiException e) {
                    // compute runs off the main thread, so the reaction to the error is posted to
                    // the main handler.
                    AppContext.mainHandler.post(() -> {
                        ViewUtils.hide(progressBar);
                        // The progress bar is hidden even after cancellation; only the error
                        // message is suppressed.
                        if (isCancelled()) {
                            return;
                        }
                        // A clientError shows the no-network dialog; any other code becomes a long
                        // toast with a message derived from the exception.
                        if (e.getApiErrorCode() == ApiErrorCode.clientError) {
                            DeviceSerialProvider.showNoNetworkDialog(getContext(), null);
                        } else {
                            Toast.makeText(AppContext.get(),
                                    HelpLauncher.getErrorMessage(e, null, null),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    // Returning null tells onPostExecute there is nothing to show.
                    return null;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(List<AccountProfile> data) {
            if (data == null || isCancelled()) {
                return;
            }

            // Exactly one of the empty view and the users label is shown.
            if (data.isEmpty()) {
                ViewUtils.show(emptyView);
            } else {
                ViewUtils.show(usersLabel);
            }

            // The adapter gets progressLayout, not progressBar, as its progress view, and the same
            // emptyView so it can reveal it after the last unblock.
            BlockedAdapter adapter = new BlockedAdapter(data, blockList, progressLayout, emptyView);
            ViewUtils.hide(progressBar);
            blockList.setLayoutManager(new LinearLayoutManager(getContext()));
            blockList.setAdapter(adapter);
        }
    }
}
