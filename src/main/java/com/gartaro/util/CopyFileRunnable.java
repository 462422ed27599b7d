/*
 * Copies bundled assets into the app's private files directory when run: first app.db, guarded by
 * a version from an asset config file, then each asset under ephe into files/ephe. The two follow
 * different rules: app.db is copied again when the config version rises above the one stored
 * through SpfresUtils, while an ephe file is copied only when no file of that name exists yet. The
 * stored database version is what links one run to the next.
 */
package com.gartaro.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class CopyFileRunnable implements Runnable {
    Context context;

    public CopyFileRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AssetManager asm = context.getAssets();
        //数据库文件复制
        copyDB(context, asm);
        //ephe文件复制到私有目录
        String[] files = null;
        try {
            files = asm.list("ephe");
        } catch (IOException e) {
            Log.e("xing", "Failed to get asset file list.", e);
        }
        //复制到私有目录ephe
        File rt = context.getFilesDir();
        String targetDir = rt.getPath() + File.separator + "ephe";
        File d = new File(targetDir);
        // Creates the directory before any file is opened in it; this does nothing when it already
        // exists.
        d.mkdirs();
        targetDir += File.separator;
        for (String filename : files) {
            // Existing files are never overwritten, so changed asset content under the same name
            // is not copied again.
            if (!new File(targetDir + filename).exists()) {
                InputStream in = null;
                OutputStream out = null;
                File outFile = new File(targetDir, filename);
                try {
                    in = asm.open("ephe" + File.separator + filename);
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    in.close();
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    Log.e("xing", "Failed to copy asset file: " + filename, e);
                    // A partial file would be skipped as present on every later run.
                    close(in);
                    close(out);
                    outFile.delete();
                }
            }
        }

    }

    private void copyDB(Context context, AssetManager asm) {
        InputStream in = null;
        OutputStream out = null;
        File dbFile = new File(context.getFilesDir(), "app.db");
        // 数据库文件已存在时，仅在配置中的版本更新时才重新复制
        boolean isExists = dbFile.exists();
        // The config is read even when app.db is missing, so the version recorded after the copy is
        // the config's; 1 stands when it can't be read.
        int dbVersion = 1;
        try {
            Properties prop = new Properties();
            in = context.getAssets().open("files/app.config");
            prop.load(in);
            //new ver
            dbVersion = Integer.parseInt(prop.getProperty("db_version"));
            //pre ver
            int preDBVersion = SpfresUtils.getDBVersion(context);
            // Example: with config db_version 3 and stored version 2 the copy goes ahead; with a
            // stored version of 3 or more and app.db present the method returns, and the finally
            // block still closes the config stream.
            if (isExists && dbVersion <= preDBVersion) {
                //not copy
                return;
            }
            // copy
            LogUtil.i("DB new ver = " + dbVersion + ", preVer=" + preDBVersion + ", 将要复制数据库");
        } catch (Exception e) {
            // An unreadable config or a non-numeric version ends up here and falls through to the
            // copy, so the database is copied again.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            in = asm.open("files/app.db");
            out = new FileOutputStream(dbFile);
            copyFile(in, out);
            // The version is saved only after copyFile finishes, so a failed copy keeps the old
            // version and the next run tries again.
            SpfresUtils.saveDBVersion(context, dbVersion);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            close(in);
            close(out);
        }
    }

    /**
     * Used on the error paths, where a stream may still be null or only partly used.
     */
    private static void close(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; it neither flushes nor closes, leaving that to
     * the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
