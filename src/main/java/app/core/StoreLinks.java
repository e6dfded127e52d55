/*
 * Static holders for a message map and a shared store formatter.
 */
package app.core;

import app.about.StoreFactory;

import java.util.Map;

public class StoreLinks
{
    public static Map<Integer, String> messageMap;
    public static StoreFactory.StoreSource sharedFormatter;
}
