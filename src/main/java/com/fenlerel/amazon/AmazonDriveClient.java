/*
 * Talks to an Amazon Drive account: it gets an access token and the account's content and metadata
 * endpoint urls, then lists folder children, fetches one node, creates folders, uploads files and
 * opens file content through AmazonDriveRequest. refreshCredentials() fills accessToken,
 * contentUrl and metadataUrl, caching them in the account and saving it, and every operation
 * builds its request from those three fields. reauthorize() runs interactive authorization, blocks
 * the calling thread on a lock condition until the listener reports, and clears the token so the
 * next refresh fetches a new one. The static authorize() is a separate first sign-in that builds a
 * new account from the profile email.
 */
package com.fenlerel.amazon;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.fenlerel.amazon.drive.AmazonDriveRequest;
import com.fenlerel.android.TrackingApplication;
import app.resources2.UriOps;
import com.fenlerel.net.HttpConnection;
import com.fenlerel.net.UrlHttpConnection;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.DuplicateFileOnServerException;
import com.fenlerel.office.exceptions.InvalidTokenException;
import com.fenlerel.office.exceptions.NetworkException;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.JalbeVexUris;
import com.fenlerel.office.jalbeVex.accounts.AmazonDriveAccount;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the token and the two endpoint urls. Each operation first calls refreshCredentials().
 * After an InvalidTokenException it reauthorizes and runs the whole request again, except an
 * upload whose stream has already been read: that one rethrows the exception.
 */
public final class AmazonDriveClient
{
	/**
	 * Receives the result of the static authorize(): the new account on success, or the AuthError
	 * from either the authorization or the profile lookup.
	 */
	public interface AuthCallback
	{
		void onSuccess2(AmazonDriveAccount account);
		void onError2(AuthError error);
	}

	/**
	 * The same three scopes are asked for in getToken and in both authorize calls.
	 */
	private static final String[] SCOPES = {"profile", "clouddrive:read", "clouddrive:write"};

	/**
	 * Null until refreshCredentials() obtains a token, and set back to null by reauthorize() so
	 * that the next refresh asks the manager for a new one.
	 */
	String accessToken;
	/**
	 * Both endpoint urls go into every AmazonDriveRequest; while either is null,
	 * refreshCredentials() looks them up again.
	 */
	String contentUrl;
	String metadataUrl;

	/**
	 * Hands off between reauthorize(), which waits on lockCondition, and the authorization
	 * listener, which signals it.
	 */
	private final ReentrantLock lock = new ReentrantLock();
	private final Condition lockCondition = lock.newCondition();
	/**
	 * Outcome slots written by the listener in reauthorize(); if both are still null after the
	 * wait, the user canceled.
	 */
	private AuthError authError;
	private Bundle authBundle;

	public final AmazonDriveAccount account;
	public final AmazonAuthorizationManager authManager;

	public AmazonDriveClient(AmazonDriveAccount account)
	{
		this.account = account;
		accessToken = this.account._accessToken;
		// The client starts with whatever token the account had saved, which may be null.
		authManager = new AmazonAuthorizationManager(TrackingApplication.get(), Bundle.EMPTY);
	}

	@SneakyThrows
	final void refreshCredentials()
	{
		// Token step: it runs only when no token is held, and future.get() blocks until the
		// manager answers.
		if (accessToken == null)
		{
			Future<Bundle> future = authManager.getToken(SCOPES, null);

			Bundle bundle;
			// Both interruption and execution failure are turned into a plain IOException.
			try
			{
				bundle = future.get();
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
				throw new IOException();
			}
			catch (ExecutionException e1)
			{
				e1.printStackTrace();
				throw new IOException();
			}
			Object val = bundle.get(AuthzConstants.BUNDLE_KEY.FUTURE.val);
			// ERROR becomes NetworkException for network-category errors and RuntimeException
			// otherwise; any result that is neither SUCCESS nor ERROR counts as cancellation.
			if (val != AuthzConstants.FUTURE_TYPE.SUCCESS)
			{
				if (val == AuthzConstants.FUTURE_TYPE.ERROR)
				{
					final AuthError authError = AuthError.extractError(bundle);
					switch (authError.getCategory())
					{
					case NETWORK:
						throw new NetworkException();
					default:
						throw new RuntimeException(authError);
					}
				}
				else
				{
					throw new CanceledException();
				}
			}

			// The token is stored on the account and saved, so a later client built from the same
			// account starts with it.
			accessToken = bundle.getString(AuthzConstants.BUNDLE_KEY.TOKEN.val);
			account._accessToken = accessToken;
			AccountMethods.get().save(account);
		}

		// Endpoint step: the account's cached urls are used when both are stored and were
		// refreshed less than 24 * 60 * 60 * 1000 = 86,400,000 ms (one day) ago; a refresh 25
		// hours old counts as expired and triggers a new lookup.
		if (contentUrl == null || metadataUrl == null)
		{
			String cachedContentUrl = account._endpointContent;
			String cachedMetadataUrl = account._endpointMetadata;
			boolean expired = System.currentTimeMillis() - account._endpointRefreshedDate > 24 * 60 * 60 * 1000;
			if (cachedContentUrl != null && cachedMetadataUrl != null && !expired)
			{
				contentUrl = cachedContentUrl;
				metadataUrl = cachedMetadataUrl;
				// The token step has already run, so returning here completes the refresh.
				return;
			}

			URL url = new URL("https://drive.amazonaws.com/drive/v1/account/endpoint");

			HttpConnection conn = new UrlHttpConnection(url);
			StringBuilder sb = new StringBuilder();
			try
			{
				conn.setRequestProperty("Authorization", "Bearer " + accessToken);
				// The status is checked before the body is read.
				AmazonDriveRequest.checkStatusCode(conn.getResponseCode());

				InputStream in = conn.getInputStream();
				byte[] tmp = new byte[4096];
				try
				{
					// Reads the body in 4096-byte chunks until read returns -1, appending each
					// chunk as text.
					for (;;)
					{
						int len = in.read(tmp);
						if (len == -1)
							break;

						sb.append(new String(tmp, 0, len));
					}
				}
				finally
				{
					in.close();
				}
			}
			finally
			{
				// Disconnecting in finally releases the connection even when the status check or
				// the read throws.
				conn.disconnect();
			}

			// getString throws JSONException when a key is missing; metadataUrl then stays null,
			// so the next refresh repeats the lookup.
			final JSONObject json = new JSONObject(sb.toString());
			contentUrl = json.getString("contentUrl");
			metadataUrl = json.getString("metadataUrl");
			account._endpointContent = contentUrl;
			account._endpointMetadata = metadataUrl;
			// This timestamp feeds the one-day expiry check above.
			account._endpointRefreshedDate = System.currentTimeMillis();
			AccountMethods.get().save(account);
		}
	}

	/**
	 * First sign-in uses its own manager; on success it reads the profile and builds an
	 * AmazonDriveAccount keyed by the profile email.
	 */
	public static void authorize(final AuthCallback callback)
	{
		// Gives MsAmazonAuthActivity the current activity's task id, or -1 when no activity is
		// current, before the flow starts.
		Activity currentActivity = TrackingApplication.get().getCurrentActivity();
		if (currentActivity != null)
			MsAmazonAuthActivity.setResumeId(currentActivity.getTaskId());
		else
			MsAmazonAuthActivity.setResumeId(-1);

		AmazonAuthorizationManager manager = new AmazonAuthorizationManager(TrackingApplication.get(), Bundle.EMPTY);
		final AmazonAuthorizationManager manager_ = manager;
		manager.authorize(SCOPES, Bundle.EMPTY, new AuthorizationListener()
		{
			@Override
			public void onSuccess(Bundle response)
			{
				MsAmazonAuthActivity.onAuthFlowDone();

				manager_.getProfile(new APIListener()
				{
					@Override
					public void onSuccess(Bundle response)
					{
						final Bundle profileBundle = response.getBundle(AuthzConstants.BUNDLE_KEY.PROFILE.val);
						String userId = profileBundle.getString(AuthzConstants.PROFILE_KEY.EMAIL.val);
						final AmazonDriveAccount account = new AmazonDriveAccount(userId);

						// Success is posted to the main handler, while both error paths call the
						// callback on the listener's thread.
						TrackingApplication.mainHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								callback.onSuccess2(account);
							}
						});
					}

					@Override
					public void onError(AuthError ae)
					{
						callback.onError2(ae);
					}
				});
			}

			@Override
			public void onError(AuthError authError)
			{
				callback.onError2(authError);
			}

			// Cancel only ends the auth flow; the callback receives neither method.
			@Override
			public void onCancel(Bundle cause)
			{
				MsAmazonAuthActivity.onAuthFlowDone();
			}
		});
	}

	/**
	 * Lists the files and folders directly under the folder named by uri, or under the root folder
	 * when the uri carries no entry id; each child becomes an AmazonDriveAccountEntry with uri as
	 * its parent.
	 */
	public final FileEntry[] listEntries(Uri uri) throws CanceledException, JSONException
	{
		FileEntry[] rv = new FileEntry[0];

		// The loop runs again after reauthorize(), and ends on success or on any exception other
		// than InvalidTokenException.
		boolean retry = true;
		while (retry)
		{
			retry = false;
			try
			{
				refreshCredentials();

				final AmazonDriveRequest req = new AmazonDriveRequest(accessToken, contentUrl, metadataUrl);
				String id = JalbeVexUris.getEntryId(uri);
				if (id == null)
					id = getRootFolderId(req);

				final List<DriveItem> items = new ArrayList<DriveItem>();
				req.httpMethod = "GET";
				req.useDriveApi = false;
				List<String> segments = new ArrayList<String>(1);
				segments.add("nodes");
				req.addPathSegments(segments);
				Map<String, String> params = new HashMap<String, String>();
				// For folder id abc the filter reads kind:(FILE* OR FOLDER*) AND parents:abc.
				params.put("filters", "kind:(FILE* OR FOLDER*) AND parents:" + id);
				req.addQueryParameters(params);
				JSONObject rsp = req.execute();
				JSONArray arr = rsp.getJSONArray("data");
				for (int q = 0; q < arr.length(); q++)
				{
					JSONObject n = arr.getJSONObject(q);
					if (n.getString("name") == null || n.getString("id") == null)
						continue;

					DriveItem file = DriveItem.fromJson(n);
					items.add(file);
				}

				rv = new FileEntry[items.size()];
				for (int q = 0; q < items.size(); q++)
					rv[q] = new AmazonDriveAccountEntry(this, items.get(q), uri);
			}
			catch (InvalidTokenException e)
			{
				reauthorize();
				retry = true;
			}
		}

		return rv;
	}

	/**
	 * Returns the root id cached on the account; otherwise it sets method, path and query on the
	 * request passed in, takes the id of the first root folder returned and saves it on the
	 * account. An empty data array makes getJSONObject(0) throw JSONException.
	 */
	private String getRootFolderId(final AmazonDriveRequest req) throws JSONException
	{
		String id = account._rootFolderId;
		if (id != null)
			return id;

		req.httpMethod = "GET";
		req.useDriveApi = false;
		List<String> segments = new ArrayList<String>(1);
		segments.add("nodes");
		req.addPathSegments(segments);
		Map<String, String> params = new HashMap<String, String>();
		params.put("filters", "kind:FOLDER AND isRoot:true");
		req.addQueryParameters(params);
		JSONObject rsp = req.execute();
		JSONArray arr = rsp.getJSONArray("data");
		id = arr.getJSONObject(0).getString("id");
		account._rootFolderId = id;
		AccountMethods.get().save(account);
		return id;
	}

	/**
	 * When parentId is null, the target folder comes from uri (or the root) and goes into the
	 * metadata's parents array; otherwise parentId is passed to upload() and no parents entry is
	 * written.
	 */
	public final AmazonDriveAccountEntry uploadFile(final InputStream in, final Uri uri, String fileName, String mimeType, String parentId)
			throws CanceledException, JSONException, DuplicateFileOnServerException
	{
		AmazonDriveAccountEntry rv = null;
		// Set when the stream goes to upload(), which reads it; it can't be sent a second time.
		boolean sent = false;

		boolean retry = true;
		while (retry)
		{
			retry = false;
			try
			{
				refreshCredentials();

				JSONObject fileJson = new JSONObject();
				fileJson.put("name", fileName);
				fileJson.put("kind", "FILE");

				AmazonDriveRequest req = new AmazonDriveRequest(accessToken, contentUrl, metadataUrl);

				if (parentId == null)
				{
					String folderId = JalbeVexUris.getEntryId(uri);
					if (folderId == null)
						folderId = getRootFolderId(req);
					JSONArray array = new JSONArray();
					array.put(folderId);
					fileJson.put("parents", array);
				}

				// Set before the call, so an InvalidTokenException thrown from inside upload()
				// counts as sent.
				sent = true;
				DriveItem entry = req.upload(in, fileJson, mimeType, parentId);
				rv = new AmazonDriveAccountEntry(this, entry, uri);
			}
			catch (InvalidTokenException e)
			{
				reauthorize();
				// Reauthorization still runs before the rethrow, so a later call on this client
				// fetches a new token.
				if (sent)
					throw e;
				retry = true;
			}
		}

		return rv;
	}

	/**
	 * Opens the content of node fileId as a stream; the caller gets the stream along with the
	 * connection it reads from.
	 */
	@SneakyThrows
	public final InputStream openContent(final String fileId)
	{
		InputStream rv = null;

		boolean retry = true;
		while (retry)
		{
			retry = false;
			try
			{
				refreshCredentials();

				AmazonDriveRequest req = new AmazonDriveRequest(accessToken, contentUrl, metadataUrl);
				req.httpMethod = "GET";
				req.useDriveApi = true;
				List<String> segments = new ArrayList<String>();
				segments.add("nodes");
				segments.add(fileId);
				segments.add("content");
				req.addPathSegments(segments);
				// The request only builds the url here; the connection is opened directly and set
				// up by configureConnection().
				URL url = new URL(req.buildUri().toString());
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				// On success the connection stays open because the returned stream reads from it;
				// on a bad status or any other failure it is disconnected.
				boolean opened = false;
				try
				{
					req.configureConnection(con);
					AmazonDriveRequest.checkStatusCode(con.getResponseCode());
					rv = con.getInputStream();
					opened = true;
				}
				finally
				{
					if (!opened)
						con.disconnect();
				}
			}
			catch (InvalidTokenException e)
			{
				reauthorize();
				retry = true;
			}
		}

		return rv;
	}

	/**
	 * Creates a folder named fileName under the uri's folder, or under the root, by posting the
	 * metadata as a JSON body to nodes and wrapping the returned node.
	 */
	public final AmazonDriveAccountEntry createFolder(final Uri uri, String fileName) throws CanceledException, JSONException
	{
		AmazonDriveAccountEntry rv = null;

		boolean retry = true;
		while (retry)
		{
			retry = false;
			try
			{
				refreshCredentials();

				JSONObject fileJson = new JSONObject();
				fileJson.put("name", fileName);
				fileJson.put("kind", "FOLDER");

				AmazonDriveRequest req = new AmazonDriveRequest(accessToken, contentUrl, metadataUrl);

				String parentId = JalbeVexUris.getEntryId(uri);
				if (parentId == null)
					parentId = getRootFolderId(req);
				JSONArray array = new JSONArray();
				array.put(parentId);
				fileJson.put("parents", array);

				req.httpMethod = "POST";
				req.useDriveApi = false;
				List<String> segments = new ArrayList<String>();
				segments.add("nodes");
				req.addPathSegments(segments);

				// The length is the byte count, not the character count: a name with one two-byte
				// character adds 2.
				final byte[] json = fileJson.toString().getBytes();
				final ByteArrayInputStream jsonStream = new ByteArrayInputStream(json);
				final long jsonStreamSize = json.length;

				req.content = jsonStream;
				req.contentLength = jsonStreamSize;
				req.contentType = "application/json";

				JSONObject entryJson = req.execute();
				DriveItem entry = DriveItem.fromJson(entryJson);
				rv = new AmazonDriveAccountEntry(this, entry, uri);
			}
			catch (InvalidTokenException e)
			{
				reauthorize();
				retry = true;
			}
		}

		return rv;
	}

	/**
	 * Runs interactive authorization and blocks until the listener reports. Success only clears
	 * accessToken, an error becomes NetworkException or RuntimeException by category, and cancel
	 * becomes CanceledException(true).
	 */
	final void reauthorize() throws CanceledException
	{
		lock.lock();
		try
		{
			// Cleared so that outcomes from an earlier run are not read as this one's.
			authError = null;
			authBundle = null;

			Activity currentActivity = TrackingApplication.get().getCurrentActivity();
			if (currentActivity != null)
				MsAmazonAuthActivity.setResumeId(currentActivity.getTaskId());
			else
				MsAmazonAuthActivity.setResumeId(-1);

			authManager.authorize(SCOPES, Bundle.EMPTY, new AuthorizationListener()
			{
				@Override
				public void onSuccess(Bundle response)
				{
					authBundle = response;
					notifyWaiter();
				}

				@Override
				public void onError(AuthError authError)
				{
					AmazonDriveClient.this.authError = authError;
					notifyWaiter();
				}

				@Override
				public void onCancel(Bundle cause)
				{
					notifyWaiter();
				}

				// Takes the same lock, so the signal is delivered only once the waiting thread has
				// released it inside awaitUninterruptibly().
				private void notifyWaiter()
				{
					lock.lock();
					try
					{
						MsAmazonAuthActivity.onAuthFlowDone();
						lockCondition.signalAll();
					}
					finally
					{
						lock.unlock();
					}
				}
			});

			// While waiting, the lock is released, which lets notifyWaiter take it; interrupts are
			// ignored, so the thread waits for the listener.
			lockCondition.awaitUninterruptibly();
		}
		finally
		{
			lock.unlock();
		}

		if (authBundle != null)
		{
			// Only the token is dropped; the endpoint urls are kept.
			this.accessToken = null;
		}
		else if (authError != null)
		{
			switch (authError.getCategory())
			{
			case NETWORK:
				throw new NetworkException();
			default:
				throw new RuntimeException(authError);
			}
		}
		else
		{
			throw new CanceledException(true);
		}
	}

	/**
	 * Fetches one node by the uri's id and wraps it with the parent of uri; a node whose status is
	 * trash, compared ignoring case, yields null. There is no retry loop here, so an
	 * InvalidTokenException reaches the caller.
	 */
	public final FileEntry getEntry(final Uri uri)
	{
		refreshCredentials();

		final String id = JalbeVexUris.getEntryId(uri);

		final AmazonDriveRequest req = new AmazonDriveRequest(accessToken, contentUrl, metadataUrl);
		req.httpMethod = "GET";
		req.useDriveApi = false;
		List<String> segments = new ArrayList<String>();
		segments.add("nodes");
		segments.add(id);
		req.addPathSegments(segments);
		JSONObject rsp = req.execute();
		final DriveItem item = DriveItem.fromJson(rsp);

		final FileEntry rv = "trash".equalsIgnoreCase(item.status) ? null : new AmazonDriveAccountEntry(this, item, UriOps.getParentUri(uri));
		return rv;
	}
}
