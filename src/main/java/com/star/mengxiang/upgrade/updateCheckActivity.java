/*
 * Shows a busy screen, asks the server for update information, and on request can download the new
 * package and hand it to the system installer. onCreate sends request 437 with the app version and
 * type to UpdateHandler. startDownload takes globals.downloadUrl, names the local file after its
 * last path segment and runs ApkDownloadTask, which streams the file into MyGlobal.imageDir while
 * updating a horizontal progress dialog. When the task ends, openInstaller checks that the package
 * carries the same signature set as the installed app; only then is the install intent sent,
 * otherwise the file is deleted. apkFileName and progressDialog are shared between startDownload
 * and the task, so startDownload must set them before the task runs.
 */
package com.star.mengxiang.upgrade;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.star.mengxiang.MyActivity;
import com.star.mengxiang.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;

public class updateCheckActivity extends MyActivity implements View.OnClickListener {

    RelativeLayout progressLayout;
    /**
     * Set by startDownload and read by the task both to write the file and to find it again for
     * the check and install.
     */
    String apkFileName;

    ProgressDialog progressDialog;

    /**
     * Stays null in the code here; onDestroy unregisters it only when it has been set.
     */
    BroadcastReceiver receiver = null;

    // our activity handler.
    private Handler updateHandler = new UpdateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        progressLayout = (RelativeLayout) findViewById(R.id.section_progress);
        progressLayout.bringToFront();
        progressLayout.setVisibility(View.GONE);

        // Busy is set before the request and cleared only in openInstaller.
        setBusy(true);

        // send request
        ApiRequest request= new ApiRequest();
        RequestParams params = new RequestParams();
        // The server compares this version string against its latest release.
        params.put("appVersion", "3.0.2");
        params.put("appType", "Android");
        request.request(context, 437, params, updateHandler);

        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    void startDownload() {
        String downUrl = globals.downloadUrl;

        // then generate the file name
        int idx = downUrl.lastIndexOf('/');
        // Everything after the last slash becomes the file name, e.g. "a/b/app.apk" gives
        // "app.apk"; with no slash, lastIndexOf returns -1 and the whole URL is used.
        apkFileName = downUrl.substring(idx + 1, downUrl.length());

        // set up the file download dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("下载中！");
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // The dialog is shown from onPreExecute, so it must be built before execute is called.
        ApkDownloadTask task = new ApkDownloadTask();
        task.execute(new String[]{downUrl});
    }

    /**
     * Returns true only when both the downloaded archive and the installed app report at least one
     * signature and the two sets are equal; a missing archive, unreadable package or any exception
     * gives false.
     */
    private boolean hasAppSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0)
                return false;
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0)
                return false;
            // Comparing as sets ignores order and duplicates in the two arrays.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Raw AsyncTask: parameters and results are Object and cast back inside each callback.
     */
    private class ApkDownloadTask extends AsyncTask {

        /**
         * Length from the server header, -1 when unknown; kept so the progress text can show
         * either the downloaded size alone or downloaded out of total.
         */
        int totalLength = 0;
        long downloaded = 0;

        @Override
        protected Object doInBackground(Object... params) {
            return downloadFile((String[]) params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object result) {
            // downloadFile returns null, so the result is unused; openInstaller finds the file
            // through apkFileName instead.
            openInstaller((String) result);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            updateProgress((Integer[]) values);
        }

        //=============================================================
        // selfdefined methods

        protected String downloadFile(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conn = url.openConnection();
                conn.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                totalLength = conn.getContentLength();
                // unknown length: assume 5 MB for the progress percentage
                int fileLength = totalLength;
                // With no length header the percentage is based on 5 MB, e.g. 2,097,152 bytes read
                // gives 2,097,152 * 100 / 5,242,880 = 40.
                if (fileLength == -1)
                    fileLength = 5 * 1024 * 1024;

                // download the file
                input = new BufferedInputStream(url.openStream());
                // The path is built by string concatenation, so imageDir must already end with a
                // separator.
                output = new FileOutputStream(MyGlobal.imageDir + apkFileName);

                byte[] data = new byte[1024];
                long total = 0;
                int count;
                int segmentCnt = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    downloaded = total;
                    // publishing the progress....
                    segmentCnt++;
                    // segmentCnt is always 1 here, so progress is published after each read of up
                    // to 1024 bytes.
                    if (segmentCnt >= 1) {
                        // With a known length of 3,145,728 bytes, 1,048,576 bytes read gives 33,
                        // and the message reads "(1024KB/3072KB)".
                        int progress = (int) (total * 100 / fileLength);
                        publishProgress(new Integer[]{progress});
                        segmentCnt = 0;
                    }
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            } finally {
                // Any exception ends the download silently; these closes run whether or not the
                // stream finished, and the install step still runs afterwards.
                try { if (output != null) output.close(); } catch (Exception e) { }
                try { if (input != null) input.close(); } catch (Exception e) { }
            }
            return null;
        }

        protected void updateProgress(Integer... progress) {
            super.onProgressUpdate(progress);
            progressDialog.setProgress(progress[0]);

            // Unknown length shows only the kilobytes received, since the 5 MB base is not a real
            // total.
            if (totalLength == -1)
                progressDialog.setMessage("下载中！("
                        + Integer.toString((int) (downloaded / 1024)) + "KB)");
            else
                progressDialog.setMessage("下载中！("
                        + Integer.toString((int) (downloaded / 1024)) + "KB/"
                        + Integer.toString(totalLength / 1024) + "KB)");
        }

        protected void openInstaller(String result) {
            progressDialog.hide();

            File apkFile = new File(MyGlobal.imageDir, apkFileName);
            // The signature check runs on every finish, including failed downloads, so a partial
            // or missing file is deleted and reported here instead of being installed.
            if (!hasAppSignature(apkFile)) {
                apkFile.delete();
                Toast.makeText(updateCheckActivity.this, "安装包校验失败！", Toast.LENGTH_SHORT).show();
                setBusy(false);
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // Installing from a file URI needs a new task flag because the installer is started as
            // a separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            setBusy(false);
        }

    }
}
