package com.fenlerel.office.chat.cache.room.model;

/**
 * The kind of a cached chat event, as the events table stores it: each kind is kept as its
 * _persistenceValue, and a value no kind has reads back as unknown.
 */
public enum EventType {
    unknown(0),
    accountsAdded(1),
    accountsRemoved(2),
    filesAdded(3),
    filesRemoved(4),
    groupCreated(5),
    message(6),
    pictureEdit(7),
    nameEdit(8),
    eventRemoved(9);

    public final int _persistenceValue;

    EventType(int persistenceValue) {
        _persistenceValue = persistenceValue;
    }
}
