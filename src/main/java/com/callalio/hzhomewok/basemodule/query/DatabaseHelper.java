/*
 * Copies a prebuilt database shipped in the app's assets into the database path whenever the
 * version code stored in preferences differs from the installed package's. The copy runs in the
 * constructor, so it happens before greenDAO opens the file through this helper. A successful copy
 * stores the new code, so later launches skip the copy until the app version changes.
 */
package com.callalio.hzhomewok.basemodule.query;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.callalio.hzhomewok.basemodule.bean.DaoMaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    private Context context;
    private String databaseName;

    public DatabaseHelper(Context context, String name) {
        super(context, name);
        this.context = context;
        this.databaseName = name;

        // Runs during construction, before the helper opens any database, so the first open sees
        // the copied file.
        checkAndCopyDatabase();
    }

    /**
     * Deletes the files directly inside the external downloads directory. File.delete fails on a
     * non-empty subdirectory, so such folders remain.
     */
    private void clearDownloads() {
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);;
        if (downloadDir != null && downloadDir.exists()) {
            File[] files = downloadDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    private int getVersionCode() throws PackageManager.NameNotFoundException {
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return  pi.versionCode;
    }

    /**
     * 将db里边的所有文件读取输出复制 db除以为的数据库文件夹，后续数据的添加操作都是针对copy以后的文件进行操作
     * */
    public void checkAndCopyDatabase(){
        //获取本地存储的app版本号
        int localVersionCode = com.callalio.hzhomewok.basemodule.prefs.PrefsUtil.getInt("VERSION_CODE");
        // If the package lookup fails this stays 0. A stored code such as 5 then differs, so the
        // copy still runs and 0 is stored afterwards.
        int newVersionCode = 0;
        try {
            newVersionCode = getVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果从来没有安装过应用，或者app版本变了，都需要重新拷贝数据库
        if (localVersionCode == 0 || localVersionCode != newVersionCode) {
            // Cached downloads are wiped each time the database is replaced.
            clearDownloads();
            try {
                String dbname = databaseName;

                InputStream is = context.getAssets().open(dbname);
                File dbFile = context.getDatabasePath(dbname);
                if (dbFile.exists()) {
                    // Removes any earlier copy, discarding data written to it since the last copy.
                    dbFile.delete();
                }

                File parent = dbFile.getParentFile();
                // Creates the databases directory, which may be absent on a first install.
                parent.mkdirs();

                FileOutputStream fos = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1. For example, a 3000-byte asset is
                // written as 1024, 1024 and 952 bytes.
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.flush();
                fos.close();
                is.close();

                // 拷贝成功后，更新本地app版本号和数据库版本号
                com.callalio.hzhomewok.basemodule.prefs.PrefsUtil.putInt("VERSION_CODE", newVersionCode);
                // Preferences change only after the copy finishes. An exception earlier leaves the
                // old code in place, so the next construction tries again.
                com.callalio.hzhomewok.basemodule.prefs.PrefsUtil.putInt("DATABASE_VERSION", 2);
            } catch (Exception e) {
                // Failures are printed and swallowed, so construction completes even when the
                // asset cannot be copied.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turns write-ahead logging off on every open, keeping writes in the single database file.
        db.disableWriteAheadLogging();
    }
}
