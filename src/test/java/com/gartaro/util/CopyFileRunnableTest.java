/*
 * Runs CopyFileRunnable three times against files/app.db to show when it copies. The first run
 * writes a non-empty database and stores DB version 1. A second run must leave an overwritten
 * 3-byte file alone. Lowering the stored version to 0 makes the next run copy the full file again.
 */
package com.gartaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CopyFileRunnableTest {

    @Test
    public void copiesTheDbOnceAndAgainOnlyForAHigherDbVersion() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File db = new File(ctx.getFilesDir(), "app.db");
        new CopyFileRunnable(ctx).run();
        long size = db.length();
        assertTrue(size > 0);
        assertEquals(1, SpfresUtils.getDBVersion(ctx));

        // Overwriting with 3 bytes makes any new copy show up as a size change.
        FileOutputStream out = new FileOutputStream(db);
        out.write("old".getBytes());
        out.close();
        new CopyFileRunnable(ctx).run();
        assertEquals(3, db.length());

        // app.config says db_version=1, above the stored 0
        SpfresUtils.saveDBVersion(ctx, 0);
        new CopyFileRunnable(ctx).run();
        assertEquals(size, db.length());
        assertEquals(1, SpfresUtils.getDBVersion(ctx));
    }
}
