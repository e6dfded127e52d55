package app.jalbenex;

import android.os.AsyncTask;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.login.ILogin;

import java.util.Collections;
import java.util.Map;

import app.core.licensing.PurchaseList;
import b.a.d0.a.account.ConnectLogin;

/**
 * Without balance and without the convert feature: asks the account server whether a premium
 * product would give conversions, which turns the button into "go premium"; otherwise the
 * button keeps the given mode.
 */
public class CheckFeaturesTask extends AsyncTask<Void, Void, Void> implements ILogin.Session.FeaturesCallback {
    public final JalbenexConverterActivity activity;
    public final ILogin.LoginCallbacks login;
    public final JalbenexConverterActivity.BtnMode mode;

    public CheckFeaturesTask(JalbenexConverterActivity activity, ILogin.LoginCallbacks login, JalbenexConverterActivity.BtnMode mode) {
        this.activity = activity;
        this.login = login;
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ((ConnectLogin) login).queryBulkFeatures("FILECOMMANDER_NOW", PurchaseList.load(true).getItems(), this, false);
        return null;
    }

    @Override
    public long onResult(Payments.BulkFeatureResult result) {
        // a signed-out user's query answers no in-app results: no feature found, so the button keeps the given mode
        Map<String, Payments.FeaturesResult> inapps = result.getInapps() != null ? result.getInapps() : Collections.emptyMap();
        if (inapps.isEmpty()) {
            activity.runOnUiThread(() -> activity.setButtonModeInstance(mode));
        }
        for (Map.Entry<String, Payments.FeaturesResult> entry : inapps.entrySet()) {
            if ("yes".equalsIgnoreCase(entry.getValue().getFeatures().get("FCP-A-CONVERT"))) {
                if (!FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES))
                    activity.runOnUiThread(() -> activity.setButtonModeInstance(JalbenexConverterActivity.BtnMode.GO_PREMIUM));
            } else {
                activity.runOnUiThread(() -> activity.setButtonModeInstance(mode));
            }
        }
        activity.runOnUiThread(activity::enableConvertButtonInstance);
        return -1;
    }

    @Override
    public void onError(ApiException e) {
        activity.runOnUiThread(() -> {
            activity.setButtonModeInstance(mode);
            activity.enableConvertButtonInstance();
        });
    }
}
