/*
 * Declares the FTS4 full-text table profiles_FTS, backed by the profiles table.
 */
package app.cache.entity;

import androidx.room.Entity;
import androidx.room.Fts4;

@Entity(tableName = "profiles_FTS")
@Fts4(contentEntity = ProfileEntity.class)
public class ProfileFtsEntity {
}
