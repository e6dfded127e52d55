/*
 * Extends the agitation contract with binding into a view group and action-button text.
 */
package agitation.card;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface BindableAgitation extends Agitation {
    void onBindView(@NonNull ViewGroup v);

    String getActionButtonText();
}
