package com.gartaro.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.tools.permissions.library.DOPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkStandInsTest {

    public static class Host extends Activity implements DOPermissions.DOPermissionsCallbacks {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            calls.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            calls.add("denied " + requestCode + " " + perms);
        }
    }

    @Test
    public void mixedResultsGoToGrantedAndDenied() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DOPermissions.getInstance().setRequestPermission(host, 7,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(
                "granted 7 [" + Manifest.permission.CAMERA + ", " + Manifest.permission.RECORD_AUDIO + "]",
                "denied 7 [" + Manifest.permission.READ_CONTACTS + "]"), host.calls);
    }
}
