/*
 * Builds and maintains the SQLite schema behind ChatsDatabase and hands out its DAOs.
 * createOpenHelper wraps OpenHelperDelegate in a RoomOpenHelper. On first creation the delegate
 * runs every CREATE statement and adds the FTS sync triggers; on each open it enables foreign keys
 * and starts invalidation tracking; validation checks that each table in TABLES exists. TABLES is
 * the shared list for dropping, clearing and validating, and drops and deletes walk it in reverse.
 * createInvalidationTracker ties each FTS table to its content table, and each DAO accessor
 * creates its DAO once under this object's lock.
 */
package com.fenlerel.office.chat.cache.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.cache.dao.ChatDao;
import app.chat.cache.dao.ChatDaoImpl;
import app.chat.cache.dao.ChatSearchDao;
import app.chat.cache.dao.EventAccountDao;
import app.chat.cache.dao.EventAccountDaoImpl;
import app.chat.cache.dao.EventDao;
import app.chat.cache.dao.EventDaoImpl;
import app.chat.cache.dao.EventFileDao;
import app.chat.cache.dao.EventFileDao2;
import app.chat.cache.dao.FileDao;
import app.chat.cache.dao.MemberDao;
import app.chat.cache.dao.MemberDaoImpl;
import app.chat.cache.dao.ProfileDao;
import app.chat.cache.dao.ProfileDaoImpl;
import app.chat.cache.dao.ProfileSearchDao;

import java.util.HashMap;
import java.util.Set;

/**
 * The schema of the entities in app.cache.entity (columns in the order the DAO adapters bind
 * them), with the foreign keys and the two external-content FTS4 tables kept in step by triggers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatsDatabase_Impl extends ChatsDatabase {
    // Lists content tables only; the two FTS tables are absent. Walking it backwards handles
    // event_files before events and files, and members before chats and profiles.
    static final String[] TABLES = {"profiles", "chats", "members", "events", "event_accounts", "files", "event_files"};

    // createAllTables executes these in array order. Every column a foreign key points at
    // (profiles.server_id, chats.server_id, events.server_id, events.server_id_string,
    // files.file_id) has a UNIQUE index here, which SQLite requires of a parent key; without one,
    // writes to the child table fail with a foreign key mismatch. Rows in members, events,
    // event_accounts and event_files are deleted along with their chat or event. References to
    // profiles and files, and from chats to events, are RESTRICT. The FTS4 tables store only the
    // index and read their text from the content table by rowid.
    static final String[] CREATE = {
            "CREATE TABLE IF NOT EXISTS `profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` TEXT, `email` TEXT, `phone` TEXT, `name` TEXT, `local_name` TEXT, `photo_url` TEXT, `native_id` TEXT, `is_same_subscription` INTEGER NOT NULL, `has_os_with_chats` INTEGER NOT NULL, `has_fc_with_chats` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_profiles_server_id` ON `profiles` (`server_id`)",
            "CREATE INDEX IF NOT EXISTS `index_profiles_native_id` ON `profiles` (`native_id`)",
            "CREATE VIRTUAL TABLE IF NOT EXISTS `profiles_FTS` USING FTS4(`email` TEXT, `local_name` TEXT, `name` TEXT, content=`profiles`)",
            "CREATE TABLE IF NOT EXISTS `chats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `last_event_id` INTEGER NOT NULL, `num_new_events` INTEGER NOT NULL, `num_total_members` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `is_personal` INTEGER NOT NULL, `is_first_time_open` INTEGER NOT NULL, `last_event_id_string` TEXT, `creator_id` TEXT, `name` TEXT, `photo_url` TEXT, `added_by_unknown_id` TEXT, `date_created` INTEGER, `last_active_date` INTEGER, `date_muted` INTEGER, `date_cleared_content` INTEGER, `date_hidden` INTEGER, `date_deleted` INTEGER, `newest_event_date` INTEGER, FOREIGN KEY(`last_event_id_string`) REFERENCES `events`(`server_id_string`) ON UPDATE CASCADE ON DELETE RESTRICT , FOREIGN KEY(`added_by_unknown_id`) REFERENCES `profiles`(`server_id`) ON UPDATE CASCADE ON DELETE RESTRICT )",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_chats_server_id` ON `chats` (`server_id`)",
            "CREATE INDEX IF NOT EXISTS `index_chats_last_event_id_string` ON `chats` (`last_event_id_string`)",
            "CREATE INDEX IF NOT EXISTS `index_chats_added_by_unknown_id` ON `chats` (`added_by_unknown_id`)",
            "CREATE VIRTUAL TABLE IF NOT EXISTS `chats_FTS` USING FTS4(`name` TEXT, content=`chats`)",
            "CREATE TABLE IF NOT EXISTS `members` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chat_id` INTEGER NOT NULL, `account_id` TEXT, FOREIGN KEY(`chat_id`) REFERENCES `chats`(`server_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`account_id`) REFERENCES `profiles`(`server_id`) ON UPDATE CASCADE ON DELETE RESTRICT )",
            "CREATE INDEX IF NOT EXISTS `index_members_chat_id` ON `members` (`chat_id`)",
            "CREATE INDEX IF NOT EXISTS `index_members_account_id` ON `members` (`account_id`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_members_chat_id_account_id` ON `members` (`chat_id`, `account_id`)",
            "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `server_id_string` TEXT NOT NULL, `message` TEXT, `account_id_string` TEXT, `account_id` TEXT, `event_type` INTEGER, `payload` BLOB, `metadata` BLOB, `date_removed` INTEGER, `date` INTEGER, FOREIGN KEY(`chat_id`) REFERENCES `chats`(`server_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`account_id`) REFERENCES `profiles`(`server_id`) ON UPDATE CASCADE ON DELETE RESTRICT )",
            "CREATE INDEX IF NOT EXISTS `index_events_chat_id` ON `events` (`chat_id`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_events_server_id` ON `events` (`server_id`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_events_server_id_string` ON `events` (`server_id_string`)",
            "CREATE INDEX IF NOT EXISTS `index_events_account_id` ON `events` (`account_id`)",
            "CREATE TABLE IF NOT EXISTS `event_accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `account_id` TEXT, FOREIGN KEY(`event_id`) REFERENCES `events`(`server_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`account_id`) REFERENCES `profiles`(`server_id`) ON UPDATE CASCADE ON DELETE RESTRICT )",
            "CREATE INDEX IF NOT EXISTS `index_event_accounts_event_id` ON `event_accounts` (`event_id`)",
            "CREATE INDEX IF NOT EXISTS `index_event_accounts_account_id` ON `event_accounts` (`account_id`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_event_accounts_event_id_account_id` ON `event_accounts` (`event_id`, `account_id`)",
            "CREATE TABLE IF NOT EXISTS `files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `size` INTEGER NOT NULL, `num_revisions` INTEGER NOT NULL, `file_id` TEXT NOT NULL, `account_id` TEXT, `key` TEXT, `name` TEXT, `content_type` TEXT, `access_own` TEXT, `access_parent` TEXT, `head_revision` TEXT, `description` TEXT, `is_shared` INTEGER NOT NULL, `is_share_inherited` INTEGER NOT NULL, `is_dir` INTEGER NOT NULL, `is_publicly_shared` INTEGER NOT NULL, `has_thumbnail` INTEGER NOT NULL, `date_created` INTEGER, `date_modified` INTEGER)",
            "CREATE INDEX IF NOT EXISTS `index_files_name` ON `files` (`name`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_files_file_id` ON `files` (`file_id`)",
            "CREATE TABLE IF NOT EXISTS `event_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` INTEGER NOT NULL, `file_id` TEXT, `is_removed` INTEGER NOT NULL, `stream_status` INTEGER, `access` TEXT, FOREIGN KEY(`event_id`) REFERENCES `events`(`server_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`file_id`) REFERENCES `files`(`file_id`) ON UPDATE CASCADE ON DELETE RESTRICT )",
            "CREATE INDEX IF NOT EXISTS `index_event_files_event_id` ON `event_files` (`event_id`)",
            "CREATE INDEX IF NOT EXISTS `index_event_files_file_id` ON `event_files` (`file_id`)"};

    // Each field is null until its accessor first runs. volatile makes a stored DAO visible to
    // other threads.
    public volatile ProfileDao profileDao;
    public volatile ProfileSearchDao profileSearchDao;
    public volatile ChatDao chatDao;
    public volatile ChatSearchDao chatSearchDao;
    public volatile MemberDao memberDao;
    public volatile EventDao eventDao;
    public volatile EventAccountDao eventAccountDao;
    public volatile FileDao fileDao;
    public volatile EventFileDao eventFileDao;

    /**
     * The four triggers that keep an external-content FTS4 table in step with its content table.
     */
    static void createFtsTriggers(SupportSQLiteDatabase db, String fts, String content, String columns) {
        // For "email,local_name,name" this yields values "NEW.`email`, NEW.`local_name`,
        // NEW.`name`" and cols "`email`, `local_name`, `name`". Names must be comma-separated with
        // no spaces, since each piece is wrapped in backticks exactly as given.
        String values = "NEW.`" + columns.replace(",", "`, NEW.`") + "`";
        String cols = "`" + columns.replace(",", "`, `") + "`";
        // BEFORE UPDATE and BEFORE DELETE remove the row's index entry while its old text is still
        // in the content table, which an external-content FTS4 delete reads to find the terms to
        // remove. A resulting name is room_fts_content_sync_chats_FTS_BEFORE_DELETE, with the
        // timing clause "BEFORE DELETE".
        for (String when : new String[]{"BEFORE_UPDATE", "BEFORE_DELETE"})
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_" + fts + "_" + when + " " + when.replace('_', ' ')
                    + " ON `" + content + "` BEGIN DELETE FROM `" + fts + "` WHERE `docid`=OLD.`rowid`; END");
        // AFTER INSERT and AFTER UPDATE index the new values under docid = NEW.rowid, so an update
        // becomes a delete of the old entry followed by an insert of the new one.
        for (String when : new String[]{"AFTER_UPDATE", "AFTER_INSERT"})
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_" + fts + "_" + when + " " + when.replace('_', ' ')
                    + " ON `" + content + "` BEGIN INSERT INTO `" + fts + "`(`docid`, " + cols + ") VALUES (NEW.`rowid`, " + values + "); END");
    }

    final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        OpenHelperDelegate() {
            // Version 1 matches the version in ChatsDatabase's @Database annotation.
            super(1);
        }

        @Override
        protected void createAllTables(SupportSQLiteDatabase db) {
            // Tables go in before the triggers, because each trigger names both its content table
            // and its FTS table.
            for (String sql : CREATE)
                db.execSQL(sql);
            createFtsTriggers(db, "profiles_FTS", "profiles", "email,local_name,name");
            createFtsTriggers(db, "chats_FTS", "chats", "name");
        }

        @Override
        protected void dropAllTables(SupportSQLiteDatabase db) {
            // FTS tables are dropped first, then content tables in reverse TABLES order. SQLite
            // drops a table's triggers together with the table.
            db.execSQL("DROP TABLE IF EXISTS `profiles_FTS`");
            db.execSQL("DROP TABLE IF EXISTS `chats_FTS`");
            for (int i = TABLES.length - 1; i >= 0; i--)
                db.execSQL("DROP TABLE IF EXISTS `" + TABLES[i] + "`");
        }

        /**
         * Nothing extra runs after creation; setup lives in createAllTables and onOpen.
         */
        @Override
        protected void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        protected void onOpen(SupportSQLiteDatabase db) {
            // Records the open connection on the database object before the invalidation tracker
            // is set up on it.
            mDatabase = db;
            // The entities declare foreign keys, which SQLite checks only when asked to.
            db.execSQL("PRAGMA foreign_keys = ON");
            internalInitInvalidationTracker(db);
        }

        /**
         * Valid when every table of the schema is there.
         */
        @Override
        protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // A table that does not exist reads back with no columns. Only presence is checked:
            // column types, indexes, triggers and the FTS tables are not compared.
            for (String table : TABLES) {
                if (TableInfo.read(db, table).columns.isEmpty())
                    return new RoomOpenHelper.ValidationResult(false, "missing table " + table);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The same string is passed as identity hash and legacy hash. The delegate supplies the
        // version, table creation, open and validation steps.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new OpenHelperDelegate(), "3c1e4f0a9b7d4c2e8f6a5b4c3d2e1f01", "3c1e4f0a9b7d4c2e8f6a5b4c3d2e1f01");
        // The database name and context come from the configuration, and the factory it carries
        // opens the SQLite file.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Maps each FTS table to its content table, so observers of a query on profiles_FTS or
        // chats_FTS are told when profiles or chats change; the triggers keep the two in step.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(2);
        shadowTablesMap.put("profiles_FTS", "profiles");
        shadowTablesMap.put("chats_FTS", "chats");
        // The empty map means no views are declared. Every table that queries may observe is
        // listed, FTS tables included.
        return new InvalidationTracker(this, shadowTablesMap, new HashMap<String, Set<String>>(0),
                "profiles", "profiles_FTS", "chats", "chats_FTS", "members", "events", "event_accounts", "files", "event_files");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Lasts only for this transaction: foreign-key constraints are checked when it commits
            // rather than after each DELETE. Deleting from profiles and chats fires their BEFORE
            // DELETE triggers, which empty profiles_FTS and chats_FTS too.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            for (int i = TABLES.length - 1; i >= 0; i--)
                db.execSQL("DELETE FROM `" + TABLES[i] + "`");
            // Without this mark endTransaction rolls back, so a failing DELETE leaves every table
            // as it was.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public synchronized ProfileDao profileDao() {
        // Creates the DAO on the first call. Holding this object's monitor means two threads
        // calling at once get the same instance.
        return profileDao != null ? profileDao : (profileDao = new ProfileDaoImpl(this));
    }

    @Override
    public synchronized ProfileSearchDao profileSearchDao() {
        return profileSearchDao != null ? profileSearchDao : (profileSearchDao = new ProfileSearchDao(this));
    }

    @Override
    public synchronized ChatDao chatDao() {
        return chatDao != null ? chatDao : (chatDao = new ChatDaoImpl(this));
    }

    @Override
    public synchronized ChatSearchDao chatSearchDao() {
        return chatSearchDao != null ? chatSearchDao : (chatSearchDao = new ChatSearchDao(this));
    }

    @Override
    public synchronized MemberDao memberDao() {
        return memberDao != null ? memberDao : (memberDao = new MemberDaoImpl(this));
    }

    @Override
    public synchronized EventDao eventDao() {
        return eventDao != null ? eventDao : (eventDao = new EventDaoImpl(this));
    }

    @Override
    public synchronized EventAccountDao eventAccountDao() {
        return eventAccountDao != null ? eventAccountDao : (eventAccountDao = new EventAccountDaoImpl(this));
    }

    @Override
    public synchronized FileDao fileDao() {
        return fileDao != null ? fileDao : (fileDao = new FileDao(this));
    }

    @Override
    public synchronized EventFileDao eventFileDao() {
        // As with the other accessors, the EventFileDao2 created on the first call is kept and
        // returned on every later call.
        return eventFileDao != null ? eventFileDao : (eventFileDao = new EventFileDao2(this));
    }
}
