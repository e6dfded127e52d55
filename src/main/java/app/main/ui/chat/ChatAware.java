package app.main.ui.chat;

/**
 * A screen that shows chat state: ChatUtils.register(listener) calls onContentChanged() on every
 * chat update until ChatUtils.unregister(listener).
 */
public interface ChatAware {
    void onContentChanged();
}
