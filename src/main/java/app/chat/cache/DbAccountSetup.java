/*
 * Runs in the background to wipe the chat database after the cache's owner account changed, then
 * records the owner and seeds a bare entity holding only its id.
 */
package app.chat.cache;

import androidx.core.util.ObjectsCompat;

import app.syncprefs.PrefsHelper;

import chat.cache.AccountEntity;

import com.fenlerel.android.ui.Debug;

import java.util.ArrayList;

public class DbAccountSetup implements Runnable {

	public final ChatCache manager;
	public final String accountId;

	//clear the database
	//save the new account
	public DbAccountSetup(ChatCache manager, String accountId) {
		this.manager = manager;
		this.accountId = accountId;
	}

	@Override
	public void run() {
		try {
			manager.database.clear();
		} catch (Throwable throwable) {
			Debug.logThrowable(throwable);
		}

		// If the cache's account changed since this task was built, the stored owner stays
		// unchanged, so the next construction sees a mismatch again.
		if (ObjectsCompat.equals(accountId, manager.accountId)) {
			synchronized (manager) {
				PrefsHelper.putStringByName("com.fenlerel.office.chat.cache.room.prefs",
						"com.fenlerel.office.chat.cache.room.prefs.db_account_id", accountId);
			}

			//save the current account
			if (accountId != null) {
				AccountEntity minimalEntity = new AccountEntity();
				minimalEntity.serverId = accountId;

				ArrayList<AccountEntity> items = new ArrayList<>();
				items.add(minimalEntity);

				try {
					manager.database.saveMessages(items);
				} catch (Throwable throwable) {
					Debug.logThrowable(throwable);
				}
			}
		}
	}
}
