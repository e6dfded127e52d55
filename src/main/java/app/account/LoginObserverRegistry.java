/*
 * Marker interface with no methods; ActivityHolder implements it.
 */
package app.account;

public interface LoginObserverRegistry {
}
