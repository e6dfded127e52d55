/*
 * Supplies the text label for an adapter position.
 */
package app.ui.widget.fastscroll;

public interface LabelProvider {
    String getLabel(int position);
}
