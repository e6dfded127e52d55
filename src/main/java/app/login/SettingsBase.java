/*
 * Empty interface passed to LoginFactory.createLogin as its settings argument.
 */
package app.login;

public interface SettingsBase {
}
