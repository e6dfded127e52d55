package com.fenlerel.office.chat.cache;

/**
 * The section a chat search result is listed under.
 */
public enum SearchSection
{
    recent, contact, business
}
