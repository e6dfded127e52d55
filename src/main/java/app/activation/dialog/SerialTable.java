/*
 * Abstract store of entries keyed by group id, sub id and code, each stamped with the day number
 * when it was added. It also holds a current group and sub state, and subclasses react to changes
 * in it through onUpdate. addEntry appends to a Vector created on first use and returns the new
 * index, which findEntry can later recover by linear search.
 */
package app.activation.dialog;

import java.util.Vector;

public abstract class SerialTable {
    public Vector<SerialEntry> entries;

    public int lastDay;
    public int valueCount;

    public boolean dirty;

    public short groupId;
    public short subId;

    public short tag;
    public short counter;
    public short tagValue;

    public short[] values;

    public static class SerialEntry {
        public short groupId;
        public short subId;
        public short code;
        public SerialDecoder.SerialBytes state = new SerialDecoder.SerialBytes();
        public int dayStamp;
    }

    /**
     * Example: a clock of 1,728,000,000 ms gives dayStamp 20. The Vector starts with capacity 3
     * and grows by 3.
     */
    public int addEntry(short groupId, short subId, short code) {
        SerialEntry entry = new SerialEntry();
        entry.groupId = groupId;
        entry.subId = subId;
        entry.code = code;
        // days since the epoch
        entry.dayStamp = (int) (System.currentTimeMillis() / 86400000L);
        if (entries == null) {
            entries = new Vector<>(3, 3);
        }
        entries.addElement(entry);
        return entries.size() - 1;
    }

    /**
     * Returns the first index whose group id, sub id and code all match, with tag compared against
     * code. Null slots are skipped, and -1 means there is no list or no match.
     */
    public int findEntry(short groupId, short subId, short tag) {
        if (entries == null) {
            return -1;
        }
        int count = entries.size();
        for (int index = 0; index < count; index++) {
            if (entries.elementAt(index) != null) {
                SerialEntry entry = entries.elementAt(index);
                if (entry.groupId == groupId && entry.subId == subId && entry.code == tag) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Synchronized on the instance. It stores the pair and today's day number before calling
     * onUpdate, so subclasses already see the new values.
     */
    public synchronized void setState(short groupId, short subId) {
        this.groupId = groupId;
        this.subId = subId;
        this.lastDay = (int) (System.currentTimeMillis() / 86400000L);
        onUpdate();
    }

    public abstract void onUpdate();

    public abstract void onReset();

    public abstract boolean handleEntry(int i);
}
