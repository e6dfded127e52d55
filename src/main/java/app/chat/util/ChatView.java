/*
 * Defines the chat screen operations a caller can drive: its title, loading state, back-button
 * handler and the result returned to the caller.
 */
package app.chat.util;

import android.content.Intent;
import android.view.View;

public interface ChatView {
    void setTitleRes(int res);

    void setLoading(boolean loading);

    void setBackClickListener(View.OnClickListener clickListener);

    void setResult(int resultCode, Intent data);
}
