/*
 * Full-screen properties screen for one chat, built in the constructor from a layout and filled
 * from a GroupProfile. The profile arrives through loadGroup's callback, and membersAdapter
 * doubles as a first-bind flag: while it is null, bindGroup builds everything; after that,
 * updateGroup only refreshes the subtitle, the avatar and the member list. User actions (mute,
 * block, leave or delete, rename, photo) start a request and show the progress overlay through
 * setProgressText. The matching callback class then hides the overlay and reports any error.
 */
package app.chat.util;

import app.ui.common.ViewUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompatOS;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.cache2.GroupsConfigManager;
import app.login.LoginCallback2;
import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.resources2.AttrResources;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.ViewIds;
import app.dorbenix.FullscreenDialog;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.fragment.dialog.NameDialogFragment;
import com.fenlerel.office.chat.AvatarView;
import com.fenlerel.office.chat.MessagesListFragment;

import java.util.List;

import static app.ui.common.ViewUtils.isVisibleInHierarchy;

public class ChatPropertiesDialog extends FullscreenDialog
{
	/**
	 * Cast from the constructor's context, so the dialog must be created with an
	 * AppCompatActivity. It is used for strings and toasts, and it is finished after a leave or
	 * delete.
	 */
	public AppCompatActivity activity;
	public View groupNameLayout;
	public LinearLayout groupNameParent;
	public TextView userNameText;
	public TextView groupNameText;
	public AvatarView avatarView;
	public View buttonsContainer;
	public RecyclerView membersList;
	public ProgressBar progressBar;
	public TextView errorText;
	public TextView progressText;
	public View progressLayout;
	public SwitchCompatOS muteSwitch;
	/**
	 * Passed to pickGroupPhoto when the avatar is tapped. bindGroup sets it for group chats;
	 * updateGroup only ever clears it.
	 */
	public boolean hasNoPhoto;
	/**
	 * Null until the first successful bindGroup. loadGroup and its callback test it to tell a
	 * first load from a refresh.
	 */
	public ContactsAdapter membersAdapter;
	public ProfileHandle repository;

	/**
	 * The lambdas created in bindGroup capture a local copy of this id rather than reading the
	 * field.
	 */
	public long chatId;

	public ChatPropertiesDialog(final Context context, long chatId, GroupProfile initialGroupProfile)
	{
		super(context, 0, LayoutRes.chat_properties_layout, false);
		membersList = (RecyclerView) findViewById(ViewIds.chat_properties_recycler);
		if (membersList != null) {
			membersList.setNestedScrollingEnabled(false);
		}
		progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
		errorText = (TextView) findViewById(ViewIds.error_loading_people);
		buttonsContainer = findViewById(ViewIds.buttons_container);
		progressText = (TextView) findViewById(ViewIds.progress_text);
		// Progress text uses the theme's primary color on light themes and white on all others.
		if (ThemeUtils.isLightTheme(getContext())) {
			progressText.setTextColor(AppHooks.getThemeColor(context, AttrResources.colorPrimary));
		} else {
			progressText.setTextColor(ContextCompat.getColor(context, ColorResources.white));
		}
		progressLayout = findViewById(ViewIds.progress_layout);
		// Tapping the error text simply runs the fetch again.
		errorText.setOnClickListener(v -> loadGroup(chatId));
		muteSwitch = (SwitchCompatOS) findViewById(ViewIds.mute_chat_btn);
		// The switch starts from the locally cached mute state. A change is sent only when the
		// toggle animation ends, and MuteChatCallback flips the switch back if the request fails.
		boolean muted = GroupsConfigManager.getInstance().isMuted(chatId);
		muteSwitch.setChecked(muted);
		muteSwitch.setOnAnimationEndListener(v -> {
			boolean muteOn = ((SwitchCompatOS) v).isChecked();
			setProgressText(muteOn ? StringResources.turn_off_notifications_text : StringResources.turn_on_notifications_text);
			ChatUtils.setChatMuted(chatId, muteOn, context, new MuteChatCallback(this, muteOn));
		});
		activity = (AppCompatActivity) context;
		this.chatId = chatId;

		setNavigationIconTint(DrawableIds.abc_ic_ab_back_material, Color.WHITE);
		groupNameLayout = findViewById(ViewIds.group_name_layout);
		groupNameParent = (LinearLayout) findViewById(ViewIds.group_name_layout_parent);
		ViewUtils.hide(groupNameLayout.findViewById(ViewIds.divider_people));
		groupNameText = (TextView) groupNameLayout.
				findViewById(ViewIds.device_contact_name_or_user_name);
		userNameText = groupNameLayout.findViewById(ViewIds.user_name);
		ViewUtils.show(userNameText);
		userNameText.setText(StringResources.properties_name3);
		avatarView = groupNameLayout.findViewById(ViewIds.avatar);
		avatarView.setImageResource(DrawableIds.ic_add_icon);
		avatarView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Picking a photo needs a network; when offline, tapping the avatar only shows a
				// toast.
				if (AppHooks.isAnyNetworkConnected()) {
					AppContext.getLogin().pickGroupPhoto(chatId, hasNoPhoto);
				} else {
					Toast.makeText(activity, StringResources.error_no_network, Toast.LENGTH_SHORT).show();
				}
			}
		});

		// A profile passed in is shown at once. Because bindGroup then sets membersAdapter, the
		// fetch below runs as a silent refresh, with no spinner or error text.
		if (initialGroupProfile != null) {
			bindGroup(initialGroupProfile);
		}

		loadGroup(chatId);
	}

	/**
	 * Shows the blocking progress overlay with the given message. The callback classes in this
	 * package hide it again on both success and error.
	 */
	public void setProgressText(int resId)
	{
		progressText.setText(resId);
		ViewUtils.show(progressLayout);
	}

	/**
	 * Refreshes an already bound dialog from a newer profile: a subtitle of member first names
	 * without the creator, the avatar if a photo URL is present, and the adapter's list. The title
	 * and group name are left untouched. An empty photo URL keeps the previous avatar and
	 * hasNoPhoto value.
	 */
	public void updateGroup(GroupProfile groupProfile)
	{
		List<AccountProfile> members = ChatUtils.sortAccountsFirst(groupProfile.
				getMembers(), groupProfile.getCreator());

		String creatorId = groupProfile.getCreator();
		String formattedMembers = new MemberNameFilter(this, creatorId).join(members);
		toolbar.setSubtitle(formattedMembers);

		if (!TextUtils.isEmpty(groupProfile.getPhotoUrl())) {
			hasNoPhoto = false;
			FileAccessAdapter.loadAvatar(avatarView, groupProfile.getPhotoUrl());
		}
		// The add-person entry is appended again after the profile list is replaced, and then the
		// whole list is redrawn.
		if (membersAdapter != null) {
			membersAdapter.profiles = members;
			membersAdapter.addAddPersonItem();
			membersAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing unless the block view is visible in the hierarchy, which bindGroup ensures only
	 * for personal chats. The label and the click target are fixed from the blocked state read
	 * now, so after a change ChatPropertiesCallback calls this again to refresh both.
	 */
	public final void setupBlockButton(final String name, final String userId)
	{
		final TextView block = (TextView) findViewById(ViewIds.block);
		if (isVisibleInHierarchy(block)) {
			final boolean isBlocked = GroupsConfigManager.getInstance().isBlocked(userId);
			block.setText(isBlocked ? StringResources.menu_unblock : StringResources.menu_block);
			block.setOnClickListener(v -> setBlocked(name, userId, !isBlocked));
		}
	}

	/**
	 * Starts the block or unblock request and shows the matching progress message.
	 * ChatPropertiesCallback hides the message and rebuilds the button when the reply comes back.
	 */
	public void setBlocked(String name, String userId, boolean block)
	{
		ChatUtils.blockUser(name, userId, block, new ChatPropertiesCallback(this, name, userId));
		setProgressText(block ? StringResources.blocking_user_text : StringResources.unblocking_user_text);
	}

	/**
	 * Fetches the profile through the login's profile handle and attaches a callback to the
	 * returned tag. On the first load it shows the spinner and clears any earlier error; on later
	 * loads the current content stays as it is.
	 */
	public final void loadGroup(long chatId)
	{
		if (membersAdapter == null) {
			ViewUtils.show(progressBar);
			ViewUtils.hide(errorText);
		}
		repository = AppContext.getLogin().getProfileHandle();
		LoginTag<GroupProfile> groupTag = repository.getGroup(chatId);
		LoginCallback2<GroupProfile> callback = new LoginCallback2<GroupProfile>()
		{
			@Override
			public void onError(ApiException e)
			{
				// only report the failure while nothing has been shown yet
				if (membersAdapter == null) {
					ViewUtils.hide(progressBar);
					ViewUtils.show(errorText);
					String serverError = getContext().getString(StringResources.check_internet_connectivity);
					errorText.setText(serverError);
				}
			}

			// The first success binds the whole screen. Later successes, such as the refresh after
			// an initial profile, take the lighter updateGroup path.
			@Override
			public void onSuccess(GroupProfile groupProfile)
			{
				if (membersAdapter == null) {
					bindGroup(groupProfile);
				} else {
					updateGroup(groupProfile);
				}
			}
		};
		groupTag.addCallback(callback);
	}

	/**
	 * Builds the full screen from a profile and creates membersAdapter, which switches later loads
	 * to updateGroup. Personal chats get a title built from the member list and a block button.
	 * Group chats get the editable name, the photo and a member subtitle.
	 */
	public final void bindGroup(GroupProfile groupProfile)
	{
		ViewUtils.hide(progressBar);
		ViewUtils.show(buttonsContainer);

		List<AccountProfile> members = ChatUtils.sortAccountsFirst(groupProfile.
				getMembers(), groupProfile.getCreator());
		String text;
		if (groupProfile.isPersonal()) {
			// Personal chats are titled from the members relative to the signed-in user, not from
			// a stored name.
			String creatorId = AppContext.getLogin().getUserId();
			text = MessagesListFragment.buildTitle(members, creatorId);
			setTitle(text);

		} else {
			ViewUtils.show(groupNameParent);

			if (!TextUtils.isEmpty(groupProfile.getPhotoUrl())) {
				hasNoPhoto = false;
				FileAccessAdapter.loadAvatar(avatarView, groupProfile.getPhotoUrl());
			} else {
				hasNoPhoto = true;
			}
			// An empty name shows the default title text. The flag is captured by both rename
			// listeners, so the rename dialog starts from that default text.
			boolean groupNameEmpty = TextUtils.isEmpty(groupProfile.getName());
			if (!groupNameEmpty) {
				groupNameText.setText(groupProfile.getName());
			} else {
				groupNameText.setText(StringResources.chat_properties_title);
			}

			groupNameText.setOnClickListener(v -> onRenameClick(groupNameEmpty, groupProfile, v));

			userNameText.setOnClickListener(v -> onRenameClick(groupNameEmpty, groupProfile, v));

			if (groupNameEmpty) {
				text = activity.getString(StringResources.chat_properties_title);
			} else {
				text = groupProfile.getName();
			}
			setTitle(text);
			toolbar.setSubtitle(new MemberNameFilter(this, groupProfile.getCreator()).join(members));
		}

		membersAdapter = new ContactsAdapter(membersList, members, this, chatId, groupProfile.isPersonal());
		membersList.setLayoutManager(new LinearLayoutManager(this.getContext()));
		membersList.setAdapter(membersAdapter);

		// Local copies let the lambdas below capture the chat id and the chat kind as they are at
		// bind time.
		final long chatId = this.chatId;
		final boolean isGroup = !groupProfile.isPersonal();
		TextView leaveDeleteBtn = (TextView) findViewById(ViewIds.leave_delete_chat_btn);
		if (getContext() != null) {
			// Group chats offer leave-or-delete; personal chats offer only delete.
			leaveDeleteBtn.setText(getContext().getString(isGroup ? StringResources.leave_delete_chat : StringResources.delete));
		}
		// The confirmation offers two actions. The first leaves a group or deletes a personal
		// chat, and LeaveGroupCallback or DeleteGroupCallback finishes the activity on success.
		// The second mutes the chat instead and shows the muting message.
		leaveDeleteBtn.setOnClickListener(v -> ChatUtils.showLeaveOrDeleteDialog(chatId, activity, (dialog, which) -> {
			setProgressText(StringResources.deleting_group_text);
			if (isGroup) {
				ChatUtils.leaveGroup(chatId, new LeaveGroupCallback(ChatPropertiesDialog.this, chatId));
			} else {
				ChatUtils.deleteGroup(chatId, new DeleteGroupCallback(ChatPropertiesDialog.this, chatId));
			}
		}, (dialog, which) -> {
			ChatUtils.setChatMuted(chatId, true, getContext(), new GroupProfileCallback(ChatPropertiesDialog.this));
			setProgressText(StringResources.turn_off_notifications_text);
		}, isGroup));

		MenuItem signoutItem = toolbar.getMenu().findItem(ViewIds.signout_button);
		if (signoutItem != null) {
			// mutate gives this icon its own drawable state, so the white tint does not change
			// other uses of the same resource.
			Drawable drawable = signoutItem.getIcon().mutate();
			drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		}

		if (groupProfile.isPersonal()) {
			TextView block = (TextView) findViewById(ViewIds.block);
			// The block view is made visible before setupBlockButton runs, because that method
			// skips views that are not visible in the hierarchy.
			ViewUtils.show(block);

			String myId = AppContext.getLogin().getUserId();
			List<AccountProfile> accountProfiles = groupProfile.getMembers();
			// Each member other than the signed-in user gets the button set up. With two members
			// that is exactly one call; with more, the last call wins.
			for (AccountProfile account : accountProfiles) {
				if (!account.getId().equals(myId)) {
					setupBlockButton(account.getName(), account.getId());
				}
			}
		}
		// Posted to the main handler, so the scroll to the top runs only after this method and the
		// current message have finished.
		AppContext.mainHandler.post(() -> findViewById(ViewIds.nested_scroll_view).scrollTo(0, 0));
	}

	/**
	 * Opens the rename dialog pre-filled with the current name, or with the default title when the
	 * group has none. When offline it only shows a toast.
	 */
	public void onRenameClick(boolean groupNameEmpty, GroupProfile groupProfile, View v) {
		if (AppHooks.isAnyNetworkConnected()) {
			NameDialogFragment update = NameDialogFragment.createTransactionDialog(ViewIds.menu_rename_group
					, null, null, groupNameEmpty ? activity.getString(StringResources.chat_properties_title) : groupProfile.getName());
			update.showFromActivity(activity);
		} else {
			Toast.makeText(activity, StringResources.check_internet_connectivity, Toast.LENGTH_SHORT).show();
		}
	}
}
