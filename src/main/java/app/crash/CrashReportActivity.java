/*
 * Shows a crash report screen from data carried in the launching intent. onCreate reads the
 * throwable, a temp directory, the opened document, a native dump, a saved state string and the
 * document name from intent extras. It then hands them to HelpLauncher to show the error dialog,
 * and a FinishOnDismissListener closes the activity when that dialog goes away. getState serves
 * the saved string back, so report sending can attach it when this activity is the listener's
 * context.
 */
package app.crash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.HelpLauncher;
import app.util.AppUtils;

import java.io.File;
import java.io.Serializable;

public class CrashReportActivity extends AppCompatActivity implements StateProvider {
    public Throwable exception;
    public File tempDir;
    public File openedDoc;
    public File nativeDump;

    public String openedDocName;
    public String state;

    @Override
    public String getState() {
        return state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        exception = (Throwable) AppUtils.readExtra(intent,
                "com.fenlerel.office.exceptions.extra.throwable");

        // Each Serializable extra is type-checked before the cast, so a missing or mistyped extra
        // leaves its field null instead of throwing ClassCastException.
        Serializable extra = intent.getSerializableExtra("com.fenlerel.office.exceptions.extra.temp_dir");

        if (extra instanceof File) {
            tempDir = (File) extra;
        }

        extra = intent.getSerializableExtra("com.fenlerel.office.exceptions.extra.opened_doc");

        if (extra instanceof File) {
            openedDoc = (File) extra;
        }

        extra = intent.getSerializableExtra("com.fenlerel.office.exceptions.extra.native_dump");

        if (extra instanceof File) {
            nativeDump = (File) extra;
        }

        extra = intent.getSerializableExtra("com.fenlerel.office.exceptions.extra.state");

        if (extra instanceof String) {
            state = (String) extra;
        }

        openedDocName = intent.getStringExtra(
                "com.fenlerel.office.exceptions.extra.opened_doc_name");

        HelpLauncher.showErrorWithReport(this, exception, new
                FinishOnDismissListener(this), tempDir, openedDoc, openedDocName, nativeDump);
    }

    @Override
    public void onStop() {
        super.onStop();
        // On API levels below 21 the activity finishes as soon as it stops being visible, taking
        // the dialog with it.
        int sdk = Build.VERSION.SDK_INT;

        if (sdk < 21)
            finish();
    }
}
