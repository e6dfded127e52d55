package app.video;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.fenlerel.android.ui.Debug;

public class VideoProgressDatabase extends SQLiteOpenHelper {

	public VideoProgressDatabase(Context context) {
		super(context, "video_progress.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The title column holds the video uri string that deleteProgress matches on.
		db.execSQL("CREATE TABLE IF NOT EXISTS progress_records (id INTEGER PRIMARY KEY, title TEXT, subtitle NUMERIC)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void deleteProgress(Uri uri){
		if(Debug.checkFalse(uri == null))
			return;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		// The transaction is marked successful only when at least one row was deleted. Otherwise
		// endTransaction rolls it back.
		if(db.delete("progress_records", "title = ?", new String[]{uri.toString()}) > 0){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}

	/**
	 * The saved playback position of the video in ms (the "subtitle" column of its row, written by
	 * the player fragment when playback stops); 0 when none is saved.
	 */
	public int getProgress(Uri uri) {
		if (Debug.checkFalse(uri == null))
			return 0;
		android.database.Cursor c = getReadableDatabase().query("progress_records", new String[]{"subtitle"},
				"title = ?", new String[]{uri.toString()}, null, null, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

}
