/*
 * Contract for a promotion started with one callback for each outcome.
 */
package app.promo;

public interface Startable {
    void start(Runnable ifNoNotificationShown, Runnable ifNotificationShown);
}
