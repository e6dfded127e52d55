package app.core.converter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.converter.BaseConverterClient;
import app.converter.ConverterController;
import app.logging.Logger;

import com.fenlerel.jalbenex_converter.JalbenexClient;

/** Asks the conversion server which formats a source extension converts to. */
public class FormatResolver {

    /** Where the server client comes from. */
    public interface Config {
        BaseConverterClient createClient();

        /** The server chosen by ConverterController. */
        final class Default implements Config {
            public static final Default INSTANCE = new Default();

            @Override
            public BaseConverterClient createClient() {
                return ConverterController.getClient();
            }
        }
    }

    public final Config config;

    public FormatResolver(Config config) {
        this.config = config;
    }

    /** The target extensions for sourceExt in the server's order; runs network I/O. */
    public List<String> resolveTargets(String sourceExt) throws IOException {
        List<String> targets = new ArrayList<>();
        for (JalbenexClient.FormatInfo.FormatTarget target : config.createClient().getJobInfo(sourceExt).getTargets())
            targets.add(target.getName());
        return targets;
    }

    public void logError(Throwable t) {
        Logger.logError("FormatResolver", "Resolving targets failed", t);
    }
}
