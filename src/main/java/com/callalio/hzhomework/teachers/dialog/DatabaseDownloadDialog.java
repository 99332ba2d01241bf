/*
 * Shows a dialog the user cannot dismiss by touching outside or by back press. It downloads a
 * database file from a URL passed in its arguments, shows the progress, then copies the file over
 * the app's "teacher_db.db" and records the new version. newInstance puts the version code and URL
 * into the arguments, onCreate reads them, and onCreateView sets up the window, binds the views
 * and starts the download. One DatabaseDownloadListener receives the task's events and calls
 * copyDatabase, then saveDatabaseVersion. The cancel button and onDestroyView pause the task
 * through that same listener.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DatabaseDownloadDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Package-private so DatabaseDownloadListener can write progress into these views.
     */
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Set in onAttach; used for the external files directory and, by the listener, for the error
     * toast.
     */
    Context context;
    private String downloadUrl;
    private int versionCode;
    private File dbFile;
    /**
     * Written by copyDatabase and read by saveDatabaseVersion, so the copy must run before the
     * save.
     */
    private boolean copyFailed;

    /**
     * A single listener instance, so the same object that is attached to the task can later be
     * passed to FileDownloader.getImpl().pause() on cancel.
     */
    private FileDownloadListener downloadListener = new DatabaseDownloadListener(this);

    /**
     * Pausing by listener stops any task that reports to this dialog's listener, so a cancelled
     * download does not later call copyDatabase.
     */
    private void dismissAndRemoveListener() {
        dismiss();
        FileDownloader.getImpl().pause(downloadListener);
    }

    private void startDownload() {
        File dbDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The current time in milliseconds makes each download's file name differ from earlier
        // ones in the same directory.
        String fileName = "teacher" + System.currentTimeMillis() + ".db";
        dbFile = new File(dbDir, fileName);
        String path = dbFile.getAbsolutePath();

        BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl);
        task.setPath(path);
        // A failing transfer is retried up to three times before the listener's error callback
        // fires.
        task.setAutoRetryTimes(3);
        task.setListener(downloadListener);
        task.start();
    }

    private void findViewsAndSetListener(View rootView) {
        progressBar = rootView.findViewById(R.id.pb);
        progressText = rootView.findViewById(R.id.progress);
        Button cancel = rootView.findViewById(R.id.btn_cancel_download);
        cancel.setOnClickListener(this);
    }

    private void readArguments() {
        // Expects arguments built by newInstance; a missing "VERSION_CODE" reads as 0 and a
        // missing "DOWNLOAD_URL" as null.
        versionCode = getArguments().getInt("VERSION_CODE");
        downloadUrl = getArguments().getString("DOWNLOAD_URL");
    }

    /**
     * Skips both the stored version and the application notice when the last copy failed, so the
     * recorded version only moves when the file was replaced.
     */
    final void saveDatabaseVersion() {
        if (copyFailed) {
            return;
        }
        PreferenceHelper.putInt("DATABASE_VERSION", versionCode);
        XyApplication.getInstance().onDatabaseUpdated();
    }

    private void setupDialog() {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Together with BackKeyListener consuming the back key, only the cancel button or the
        // listener can close this dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel_download) {
            dismissAndRemoveListener();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_download_database, null);
        setupDialog();
        findViewsAndSetListener(root);
        // The download starts each time the view is created; onDestroyView pauses it, so the two
        // calls stay paired.
        startDownload();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pauses before the view goes away so later progress callbacks do not write into views of
        // a destroyed layout.
        FileDownloader.getImpl().pause(downloadListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the screen, for example 1080 px gives 864 px; the window's current
            // height is kept.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        // Adds this fragment to the given transaction and returns the id from commit().
        transaction.add(this, tag);
        return transaction.commit();
    }

    public static DatabaseDownloadDialog newInstance(int versionCode, String downloadUrl) {
        Bundle args = new Bundle();
        args.putInt("VERSION_CODE", versionCode);
        args.putString("DOWNLOAD_URL", downloadUrl);
        DatabaseDownloadDialog dialog = new DatabaseDownloadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Replaces any existing "teacher_db.db" with the downloaded file, copying 1 KB at a time. Any
     * failure is printed, and the version is then not saved by saveDatabaseVersion().
     */
    public void copyDatabase() {
        // Cleared first so a failure from an earlier call does not block saving after a copy that
        // succeeds.
        copyFailed = false;
        try {
            FileInputStream inputStream = new FileInputStream(dbFile);
            File dest = XyApplication.getAppContext().getDatabasePath("teacher_db.db");
            // An existing database file is deleted before the new one is written into its place.
            if (dest.exists()) {
                dest.delete();
            }
            dest.getParentFile().mkdirs();
            FileOutputStream outputStream = new FileOutputStream(dest);

            byte[] buffer = new byte[1024];
            int count;
            // Copies until read() returns -1 at end of file; each write uses count so a short
            // final chunk is not padded.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            copyFailed = true;
            e.printStackTrace();
        }

    }
}
