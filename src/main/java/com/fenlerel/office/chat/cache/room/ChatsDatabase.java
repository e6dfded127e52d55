/*
 * Declares the chat cache's Room database: nine entity classes at schema version 1 with no schema
 * export, and one abstract accessor per DAO. ChatsDatabase_Impl extends it and supplies the
 * tables, the open helper and the DAO instances, and callers reach every DAO through these
 * accessors.
 */
package com.fenlerel.office.chat.cache.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.cache.entity.ChatEntity;
import app.cache.entity.ChatFtsEntity;
import app.cache.entity.ChatMember;
import app.cache.entity.Event;
import app.cache.entity.EventAccountEntity;
import app.cache.entity.EventFile;
import app.cache.entity.FileEntity;
import app.cache.entity.ProfileEntity;
import app.cache.entity.ProfileFtsEntity;
import app.chat.cache.dao.ChatDao;
import app.chat.cache.dao.ChatSearchDao;
import app.chat.cache.dao.EventAccountDao;
import app.chat.cache.dao.EventDao;
import app.chat.cache.dao.EventFileDao;
import app.chat.cache.dao.FileDao;
import app.chat.cache.dao.MemberDao;
import app.chat.cache.dao.ProfileDao;
import app.chat.cache.dao.ProfileSearchDao;

/**
 * The chat's local store (RoomChatsCache): chats, their members, events, files and profiles, with
 * full-text tables over chat and profile names.
 */
@Database(entities = {ProfileEntity.class, ProfileFtsEntity.class, ChatEntity.class, ChatFtsEntity.class, ChatMember.class,
        Event.class, EventAccountEntity.class, FileEntity.class, EventFile.class}, version = 1, exportSchema = false)
public abstract class ChatsDatabase extends RoomDatabase {
    // ChatsDatabase_Impl implements each accessor by creating its DAO on the first call and
    // returning that same object afterwards.
    public abstract ProfileDao profileDao();

    public abstract ProfileSearchDao profileSearchDao();

    public abstract ChatDao chatDao();

    public abstract ChatSearchDao chatSearchDao();

    public abstract MemberDao memberDao();

    public abstract EventDao eventDao();

    public abstract EventAccountDao eventAccountDao();

    public abstract FileDao fileDao();

    public abstract EventFileDao eventFileDao();
}
