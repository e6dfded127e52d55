package app.promotion;

/**
 * The contract the bar relies on: a card reports through its registered listener, and the bar
 * checks areConditionsReady before isValidForAgitationBar.
 */
public interface ConditionsListener {
    boolean isRunningNow();

    boolean isValidForAgitationBar();

    void setOnConditionsReadyListener(ConditionsReadyListener conditionsListener);

    interface ConditionsReadyListener {
        void onConditionsReady(ConditionsListener condition);
    }

    boolean areConditionsReady();
}
