/*
 * Declares no methods; implementing it adds no behaviour or contract.
 */
package app.base.ui.listeners;

public interface ShareListener {

}
