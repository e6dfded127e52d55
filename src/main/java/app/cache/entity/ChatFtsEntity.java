/*
 * Declares the FTS4 full-text table chats_FTS, backed by the chats table.
 */
package app.cache.entity;

import androidx.room.Entity;
import androidx.room.Fts4;

@Entity(tableName = "chats_FTS")
@Fts4(contentEntity = ChatEntity.class)
public class ChatFtsEntity {
}
