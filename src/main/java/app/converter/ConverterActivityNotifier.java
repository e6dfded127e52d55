package app.converter;

import com.fenlerel.converter.ConverterService;

/** Hands one status copy to the screen that registered last, on the main thread. */
public class ConverterActivityNotifier implements Runnable {
    public final ConverterStatus status;

    public ConverterActivityNotifier(ConverterStatus status) {
        this.status = status;
    }

    @Override
    public void run() {
        ConverterService.Listener listener = ConverterService.listener;
        if (listener != null)
            listener.updateUiForState(status);
    }
}
