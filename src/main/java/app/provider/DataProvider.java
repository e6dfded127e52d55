/*
 * A content provider base that, on first creation, builds a process-wide matcher and base uri from
 * the package name. Inserts return null, updates report zero rows, and every uri gets the same
 * item type.
 */
package app.provider;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import app.ui.AppContext;

public abstract class DataProvider extends ContentProvider {

	public static String authority;
	public static UriMatcher uriMatcher = null;

	public static Uri baseUri;

	public DataProvider() {
	}

	@Override
	public String getType(Uri uri) {
		// The same item type is returned whatever the path.
		return "vnd.android.cursor.item/vnd." + authority + ".item";
	}

	@SuppressLint("NewApi")
	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		return null;
	}

	@Override
	public boolean onCreate() {
		Context ctx = getContext();
		AppContext.initialize(ctx);
		
		// The matcher and authority are static, so they are built once per process, even if
		// several providers are created.
		if (null == uriMatcher) {
			authority = AppContext.get().getPackageName() + ".dataprovider";
			uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
			// Match codes rise with path depth: three segments give 196608, two give 131072, one
			// gives 65536.
			uriMatcher.addURI(authority, "*/*/*", 196608);
			uriMatcher.addURI(authority, "*/*", 131072);
			uriMatcher.addURI(authority, "*/", 65536);
			baseUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority);
		}
		return true;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
