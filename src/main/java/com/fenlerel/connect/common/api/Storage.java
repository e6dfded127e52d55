/*
 * Declares the key/value storage commands under the "storage" path: batchLoad reads data items
 * back, with or without a filter, and batchUpdate sends an ActionsBatch, a list of Action entries
 * each naming a key, its data and whether to set or remove it.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.Nullable;

import com.fenlerel.connect.common.beans.AccountData;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Remote interface for the account's synced key/value settings.
 */
@Path("storage")
public interface Storage {
    @Command("batch-load")
    @Description("Loads the account's data items; a null filter loads them all.")
    List<AccountData> batchLoad(@Nullable @Param("filter") Set<String> filter);

    @Command("batch-update")
    @Description("Applies the actions in order and returns the server 'updated' timestamp they got.")
    Long batchUpdate(@Param("batch") ActionsBatch batch);

    /**
     * The constant names are lower case, so a mapper writing enums by name sends them as "set" and
     * "remove".
     */
    enum ActionType {
        set, remove
    }

    class Action {
        public String key;
        public String data;
        public ActionType type;

        /**
         * The empty constructor and public fields let a JSON mapper fill an Action field by field.
         */
        public Action() {
        }

        public Action(String key, String data, ActionType type) {
            this.key = key;
            this.data = data;
            this.type = type;
        }

        public String getKey() {
            return key;
        }

        public String getData() {
            return data;
        }

        public ActionType getType() {
            return type;
        }
    }

    class ActionsBatch {
        /**
         * Starts as an empty list, so a batch built with no arguments has no actions rather than
         * null; the other constructor keeps the given list itself, so later changes to that list
         * show in the batch.
         */
        public List<Action> actions = new ArrayList<>();

        public ActionsBatch() {
        }

        public ActionsBatch(List<Action> actions) {
            this.actions = actions;
        }

        public List<Action> getActions() {
            return actions;
        }
    }
}
