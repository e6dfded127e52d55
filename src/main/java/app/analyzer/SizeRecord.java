/*
 * Stores a slot with a timestamp; unless notPending is true, slot becomes -1 and the value is kept
 * in pendingSlot with pending set.
 */
package app.analyzer;

public class SizeRecord
{
    public final int slot;
    public boolean pending;
    public int pendingSlot;
    public long timestamp;

    public SizeRecord(String name, long millis, int slot, boolean notPending)
    {
        if (notPending) {
            this.slot = slot;
        } else {
            this.slot = -1;
            pendingSlot = slot;
            pending = true;
        }
        timestamp = millis;
    }
}
