package com.fenlerel.office.chat.cache.room.exception;

/**
 * The chats cache found its tables inconsistent (a row that should exist is missing, an insert or
 * delete did not touch the expected rows).
 */
public class ChatsDataModelException extends RuntimeException {

    public ChatsDataModelException() {
    }

    public ChatsDataModelException(String message) {
        super(message);
    }
}
