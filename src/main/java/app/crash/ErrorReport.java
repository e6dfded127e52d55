/*
 * Packs a crash report into a zip file and hands it to a send chooser. The constructor opens the
 * zip and writes an environment entry with product and platform details. addFatality and addState
 * each add one more entry, and sendReport finishes the zip and builds the share intent. Every
 * entry is written through one XML serializer into a tee writer, so its text lands both in the zip
 * and in textBuffer, which becomes the message body. Entries must be added before sendReport,
 * which closes the zip and drops the writers.
 */
package app.crash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Xml;

import app.config2.AdSettings2;
import app.files2.TeeWriter;
import app.inapp.googleplay.IntentUtils;
import app.resources.strings2.StringResourceIds;
import app.sendfile.SendFileUtils;
import app.serial.util.StringUtils;
import app.ui.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.xmlpull.v1.XmlSerializer;

public final class ErrorReport {
    /**
     * Open zip over reportFile; sendReport closes it and sets it to null.
     */
    public	 ZipOutputStream		 zipStream;
    public	 XmlSerializer			 xmlSerializer;
    /**
     * Text copy of every entry plus blank-line separators; sendReport uses it as the message body.
     */
    public	 StringWriter			 textBuffer;
    public	 TeeWriter				 teeWriter;

    public	 File					 reportFile;
    /**
     * Optional extra attachments set by callers; when left null they are skipped when sending.
     */
    public	 File					 extraFile1;
    public	 File					 extraFile2;

    public ErrorReport(File reportDir) throws Exception {
        reportDir.mkdirs();
        // Fixed name inside reportDir, so a report left there by an earlier run is overwritten
        // when the stream opens.
        reportFile = new File(reportDir, "error_report.zip");
        FileOutputStream fos = new FileOutputStream(reportFile);
        zipStream = new ZipOutputStream(fos);
        // 3072 is only the initial capacity; the buffer grows as entries are added.
        textBuffer = new StringWriter(3072);
        textBuffer.append("\n\n");
        // Everything written goes into the zip and is also kept as text for the message body
        teeWriter = new TeeWriter(new OutputStreamWriter(zipStream, "UTF-8"), textBuffer);
        xmlSerializer = Xml.newSerializer();

        ZipEntry zipentry = new ZipEntry("environment.xml");
        zipStream.putNextEntry(zipentry);
        xmlSerializer.setOutput(teeWriter);
        // Each zip entry is a separate standalone UTF-8 XML document.
        xmlSerializer.startDocument("UTF-8", Boolean.TRUE);

        xmlSerializer.startTag("", "environment");

        xmlSerializer.startTag("", "report");
        xmlSerializer.attribute("", "version", "1");
        xmlSerializer.endTag("", "report");

        {
            xmlSerializer.startTag("", "product");

            // If the package lookup fails, the exception leaves the constructor and no report
            // object is created.
            PackageInfo packageInfo = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0);

            xmlSerializer.attribute("", "package_name", packageInfo.packageName);
            xmlSerializer.attribute("", "version_name", packageInfo.versionName);
            xmlSerializer.attribute("", "version_code", String.valueOf(packageInfo.versionCode));
            xmlSerializer.attribute("", "channel", AdSettings2.getAppName());

            xmlSerializer.endTag("", "product");
        }

        {
            xmlSerializer.startTag("", "platform");

            xmlSerializer.attribute("", "BOARD", Build.BOARD);
            xmlSerializer.attribute("", "BRAND", Build.BRAND);
            xmlSerializer.attribute("", "DEVICE", Build.DEVICE);
            xmlSerializer.attribute("", "FINGERPRINT", Build.FINGERPRINT);
            xmlSerializer.attribute("", "HOST", Build.HOST);
            xmlSerializer.attribute("", "ID", Build.ID);
            xmlSerializer.attribute("", "MODEL", Build.MODEL);
            xmlSerializer.attribute("", "PRODUCT", Build.PRODUCT);
            xmlSerializer.attribute("", "TAGS", Build.TAGS);
            xmlSerializer.attribute("", "TIME", String.valueOf(Build.TIME));
            xmlSerializer.attribute("", "TYPE", Build.TYPE);
            xmlSerializer.attribute("", "USER", Build.USER);

            xmlSerializer.endTag("", "platform");
        }

        // endDocument also closes the environment tag that is still open.
        xmlSerializer.endDocument();
        // Flushing before closeEntry pushes buffered characters into this entry; without it they
        // would be written after the entry is closed.
        teeWriter.flush();
        zipStream.closeEntry();
        textBuffer.append("\n\n");

    }

    public void addFatality(Throwable error) throws Exception {
        ZipEntry zipentry = new ZipEntry("fatality.xml");
        zipStream.putNextEntry(zipentry);

        // setOutput restarts the shared serializer for a new document in this entry.
        xmlSerializer.setOutput(teeWriter);
        xmlSerializer.startDocument("UTF-8", Boolean.TRUE);

        xmlSerializer.startTag("", "fatality");

        // Flushing the serializer writes the start tag out before the stack trace text.
        xmlSerializer.flush();
        StringWriter traceBuffer = new StringWriter();
        PrintWriter pw = new PrintWriter(traceBuffer);
        // The trace is collected first and then written through the serializer, so its text is
        // escaped as XML.
        error.printStackTrace(pw);
        pw.flush();
        xmlSerializer.text(traceBuffer.toString());

        xmlSerializer.endDocument();
        teeWriter.flush();
        zipStream.closeEntry();
        textBuffer.append("\n\n");
    }

    public void addState(StateProvider source) throws IOException {
        String state = source.getState();

        ZipEntry zipentry = new ZipEntry("state.xml");
        zipStream.putNextEntry(zipentry);
        xmlSerializer.setOutput(teeWriter);
        xmlSerializer.startDocument("UTF-8", Boolean.TRUE);

        xmlSerializer.startTag("", "state");

        // Flushing puts the state start tag into the stream ahead of the state text, which goes
        // straight to the tee writer without passing through the serializer.
        xmlSerializer.flush();
        PrintWriter pw = new PrintWriter(teeWriter);
        // A null state gets a fixed placeholder text instead.
        if (state == null)
            pw.append("No state string found.");
        else
            pw.append(source.getState());

        pw.flush();

        xmlSerializer.endDocument();
        teeWriter.flush();
        zipStream.closeEntry();

        textBuffer.append("\n\n");
    }

    public void sendReport(Activity activity) throws IOException {

        // xmlSerializer doubles as an open flag, so a repeated call skips closing the zip again
        // and resends the same file.
        if (xmlSerializer != null) {
            zipStream.finish();
            zipStream.close();
            xmlSerializer = null;
            teeWriter = null;
            zipStream = null;
        }

        // SEND_MULTIPLE carries the report and any extra files as one list in EXTRA_STREAM.
        final Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("application/*");

        final ArrayList<Uri> bins = new ArrayList<Uri>();
        // From API 26 the URIs come from SendFileUtils.shareFile; older versions get plain file
        // URIs.
        if (Build.VERSION.SDK_INT>=26) {
            bins.add(SendFileUtils.shareFile(reportFile.getPath(),reportFile.getName()));
            if (extraFile1 != null)
                bins.add(SendFileUtils.shareFile(extraFile1.getPath(), extraFile1.getName()));
            if (extraFile2 != null)
                bins.add(SendFileUtils.shareFile(extraFile2.getPath(), extraFile2.getName()));
        } else {
            bins.add(Uri.parse(StringUtils.newBuilderFrom("file://").append(reportFile.getAbsolutePath()).toString()));
            if (extraFile1 != null)
                bins.add(Uri.fromFile(extraFile1));
            if (extraFile2 != null)
                bins.add(Uri.fromFile(extraFile2));
        }
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, bins);

        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "error_report@crash-reports.example" });
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Error Report");
        // The body is the two leading newlines plus each written entry, each followed by two more
        // newlines.
        sendIntent.putExtra(Intent.EXTRA_TEXT, textBuffer.toString());

        // The chooser title is the send_report string resource.
        IntentUtils.startActivitySafely(activity, Intent.createChooser(sendIntent, AppContext.get().getString(StringResourceIds.send_report)));
    }
}
