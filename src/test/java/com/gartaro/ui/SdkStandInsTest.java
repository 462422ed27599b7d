package com.gartaro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.permissions.library.DOPermissions;
import com.zenvivel.dtcommon.privacy.AgreementDialog;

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

    @Test
    public void agreementButtonsReachTheirListenerMethods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("ok", clickInDialog(activity, "同意"));
        assertEquals("unOk", clickInDialog(activity, "不同意"));
    }

    private static String clickInDialog(Activity activity, String label) {
        StringBuilder called = new StringBuilder();
        AgreementDialog dialog = new AgreementDialog(activity, "text");
        dialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
            @Override
            public void onOkClick() {
                called.append("ok");
            }

            @Override
            public void onUnOKClick() {
                called.append("unOk");
            }
        });
        dialog.show();
        find(dialog.getWindow().getDecorView(), label).performClick();
        assertFalse(dialog.isShowing());
        return called.toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
