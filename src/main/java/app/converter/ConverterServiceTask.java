/*
 * Bundles the arguments of one conversion so it can run on its own thread; run passes them
 * unchanged to ConverterService.runConversion.
 */
package app.converter;

import com.fenlerel.converter.ConverterService;

/** The conversion thread of ConverterService. */
public class ConverterServiceTask implements Runnable {
    public final ConverterService service;
    public final String sourceUri;
    public final boolean fromPlayer;

    public ConverterServiceTask(ConverterService service, String sourceUri, boolean fromPlayer) {
        this.service = service;
        this.sourceUri = sourceUri;
        this.fromPlayer = fromPlayer;
    }

    @Override
    public void run() {
        // Blocks the running thread for the whole conversion and catches nothing here.
        ConverterService.runConversion(service, sourceUri, fromPlayer);
    }
}
