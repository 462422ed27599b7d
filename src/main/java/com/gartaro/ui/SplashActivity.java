/*
 * Runs the launch screen: it may first show the privacy agreement, sends analytics events about
 * how the app was opened, shows a splash ad, and then opens either the guide screen or the main
 * screen. Leaving is gated by mCanJump. jumpWhenCanClick only arms the flag when it is false and
 * leaves when it is true, while onPause clears the flag and onResume sets it. Once the agreement
 * is settled, showSplash starts one of two timers on the shared handler, either the half-screen
 * countdown or the 500 ms poll. Both timers end in jumpWhenCanClick, and onDestroy clears that
 * handler.
 */
package com.gartaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenvivel.dtcommon.privacy.AgreementDialog;
import com.zenvivel.switchmodel.SMHolder;
import com.zenvivel.switchmodel.splash.SMSplashCallBack;
import com.zenvivel.switchmodel.splash.SplashView;
import com.zenvivel.switchmodel.splash.SplashViewBuilder;
import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.util.SpfresUtils;
import com.gartaro.util.Util;
import com.tools.permissions.library.DOPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends FragmentActivity implements DOPermissions.DOPermissionsCallbacks {
    private SplashView idoSplash;
    private FrameLayout mFrameLayout; //开屏容器
    private String[] pers = {};
    private boolean mCanJump = false; //广告页关闭标志位
    /**
     * Read from the launching intent only to decide which notification analytics event to send.
     */
    private boolean isReportReminder = false;
    private boolean isStepNotifi = false;
    /**
     * Stays true when the intent has no extra, and is then reported as an icon launch.
     */
    private boolean isIcon = true;
    /**
     * Configured while the activity is being constructed, when mFrameLayout is still null. Every
     * callback below goes through jumpWhenCanClick, so a success or a click leaves only if the
     * flag is already armed.
     */
    SplashViewBuilder builder = new SplashViewBuilder(this)
            .setViewGroup(mFrameLayout)
            .setTxNativePosID("TX_NATIVE_POS_ID")
            .setTtNativePosID("TT_NATIVE_POS_ID")
            .setIsShowVip(false)
            .setCountDownDuration(3)
            .setClickEyePosition(1)
            .setCallBack(new SMSplashCallBack() {
                @Override
                public void onSuccess() {
                    jumpWhenCanClick();
                }

                @Override
                public void onFailed() {
                    // Arming the flag first makes a failed ad leave at once instead of needing a
                    // second call.
                    mCanJump = true;
                    jumpWhenCanClick();
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onClick() {
                    jumpWhenCanClick();
                }

                @Override
                public void onVipClick() {
                }
            });

    /**
     * Keeps showSplash from posting the poll runnable more than once.
     */
    boolean isShowed = false;
    // 半插屏倒计时秒数
    private int time = 2;
    /**
     * Holds the countdown lambda so that it can repost and remove itself.
     */
    private Runnable runnableHalfSplash = null;
    /**
     * Handed to the next screen so it knows the half-screen path was taken.
     */
    private boolean isShowHalfSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mFrameLayout = findViewById(R.id.container);
        UMPostUtils.INSTANCE.onEvent(this, "show_splashactivity");
        if (getIntent() != null) {
            isReportReminder = getIntent().getBooleanExtra("isReportReminder", false);
            isStepNotifi = getIntent().getBooleanExtra("isStepNotifi", false);
            if (isReportReminder) {
                UMPostUtils.INSTANCE.onEvent(this, "notifi_toapp_report");
            }
            if (isStepNotifi) {
                UMPostUtils.INSTANCE.onEvent(this, "notifi_toapp_step");
            }
        }


        if (getIntent() != null) {
            isIcon = getIntent().getBooleanExtra("isIcon", true);
            Map<String, String> params = new HashMap<>();
            if (isIcon) {
                params.put("splash", "isIcon");
            } else {
                params.put("splash", "noIcon");
            }
            UMPostUtils.INSTANCE.onEventMap(this, "flash_show_in_app", params);
            UMPostUtils.INSTANCE.onEvent(this, "splash_activity_create");
        }

        // showSplash posts runnable, so it has to exist before the first showSplash call.
        initRunnable();
        // Must run after mFrameLayout is found above, so that the splash view is built into the
        // real container.
        setSplashView();
        // When isFirst is false, the agreement dialog comes first. Accepting it starts the
        // third-party SDKs, records the grant, stores true and then shows the splash. Declining
        // stores false and records the refusal, and no splash is started from here.
        if (!SpfresUtils.isFirst(this)) {
            AgreementDialog dialog = new AgreementDialog(SplashActivity.this, "设备识别码信息：当您使用本应用或应用在后台运行时，与我们合作的第三方SDK会“后台”或“静默”状态下收集您使用设备的" +
                    "相关信息，收集内容包括但不限于设备硬件序列号、设备MAC地址、软件列表、设备唯一标识符（IMEI、AndroidID、IDFA、OPENL JDID、GUID、OAID " +
                    "、SIM卡IMSI信息）硬件型号、操作系统版本号、网络设备硬件地址（MAC）、IP地址、软件版本号、安装列表、网络接入方式及类型、操作" +
                    "日志等信息、手机号权限。目的是保障网络安全以及为您提供相关产品服务功能及信息展示的后续优化。\n" +
                    "2.网络访问权限：用于获取当前网络状态。\n" +
                    "3.获取WiFi状态：用于获取WiFi状态判断网络质量。\n" +
                    "4.用户性别，出生日期，出生位置（城市）：用于实现娱乐向的星座及运势的计算，该组数据仅在手机本" +
                    "地存储利用，不上传服务器，不与第三方共享。\n"
            );
            dialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
                @Override
                public void onOkClick() {
                    Util.initThirdSdk(SplashActivity.this);
                    UMPostUtils.INSTANCE.submitPolicyGrant(SplashActivity.this, true);
                    SpfresUtils.setFirst(SplashActivity.this, true);
                    showSplash();
                }

                @Override
                public void onUnOKClick() {
                    SpfresUtils.setFirst(SplashActivity.this, false);
                    UMPostUtils.INSTANCE.submitPolicyGrant(SplashActivity.this, false);
                }
            });
            dialog.show();
        } else {
            showSplash();
        }
        statisticalSplashType();
    }

    private void statisticalSplashType() {
        if (getIntent() != null) {
            String className = this.getIntent().getStringExtra("front_activity_name");
            // Counts as a notification launch only when the extra names a different activity. A
            // null or empty name, or this activity's own name, counts as an icon launch.
            boolean isNotificationLauncher = !TextUtils.isEmpty(className) && !className.equals(getLocalClassName());
            Map<String, String> params = new HashMap<>();
            if (isNotificationLauncher) {
                params.put("splash", "noIcon");
            } else {
                params.put("splash", "isIcon");
            }
            UMPostUtils.INSTANCE.onEventMap(this, "flash_show_in_app", params);
        }
    }

    private void setSplashView() {
        // Points the builder at the container found in onCreate before the splash view is created
        // from it.
        builder.setViewGroup(mFrameLayout);
        SMHolder.Companion.getInstance().getSplash().createSplashView(builder);
    }

    private void showSplash() {
        // The "interaction" switch chooses the path. When it is open, the half-screen countdown
        // runs; otherwise the poll starts, and only once.
        if (SMHolder.Companion.getInstance().isOpen(this, "interaction")) {
            showHalfSplashImg();
        } else {
            if (!isShowed) {
                isShowed = true;
                handler.postDelayed(runnable, 300);
            }
        }
    }

    /**
     * 广告展示完成，执行半插屏广告
     */
    private void showHalfSplashImg() {
        try {
            isShowHalfSplash = true;
            // With time at 2, the first run starts at once, lowers time to 1 and reposts after
            // 1000 ms. The second run sees 1, removes itself and calls jumpWhenCanClick, so the
            // jump is tried about one second later.
            runnableHalfSplash = () -> {
                if (time == 1) {
                    handler.removeCallbacks(runnableHalfSplash);
                    jumpWhenCanClick();
                } else {
                    time--;
                    handler.postDelayed(runnableHalfSplash, 1000);
                }
            };
            handler.post(runnableHalfSplash);
        } catch (Exception e) {
            e.printStackTrace();
            // If setting up the countdown throws, the jump is tried at once.
            jumpWhenCanClick();
        }
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转，当开屏广告为普链类广告时，
     * 点击会跳转到第三方浏览器或应用商店，此时开屏Activity会暂停，为了用户体验，
     * 我们需要在Activity 的onResume 回调中执行跳转逻辑，
     **/
    private void jumpWhenCanClick() {
        // The first call made while the flag is false only sets it, and a later call leaves.
        // Because onResume sets the flag, an ad callback that arrives after the first resume
        // leaves straight away.
        if (mCanJump) {
            Intent intent = new Intent(this, GuildActivity.class);
            // Goes to GuildActivity when SpfresUtils.getIsFirst is true and to MainActivity
            // otherwise. Both get isShowHalfSplash, and this screen finishes so that Back cannot
            // return to it.
            if (SpfresUtils.getIsFirst(this)) {
                intent.putExtra("isShowHalfSplash", isShowHalfSplash);
                startActivity(intent);
                finish();
            } else {
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("isShowHalfSplash", isShowHalfSplash);
                startActivity(intent1);
                finish();
            }
        } else {
            mCanJump = true;
        }
    }

    /**
     * 每500毫秒轮询一次，满两次后跳转
     */
    private void initRunnable() {
        if (runnable == null) {
            runnable = () -> {
                // The poll arms the flag itself, so the handshake does not hold the jump back. It
                // runs at 300 ms and 800 ms, then leaves at about 1300 ms after showSplash.
                if (count >= 2) {
                    mCanJump = true;
                    jumpWhenCanClick();
                } else {
                    count++;
                    handler.postDelayed(runnable, 500);
                }
            };
        }
    }

    private Runnable runnable = null;

    /**
     * Number of poll runs so far. It is never reset, and isShowed keeps the poll from starting a
     * second time.
     */
    private int count = 0;
    private Handler handler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the user cannot leave the splash screen with the Back key.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A jumpWhenCanClick call made while the activity was paused only armed the flag, and the
        // deferred jump is carried out here. On the first resume the flag is false, so it is only
        // armed.
        if (mCanJump) {
            jumpWhenCanClick();
        }
        mCanJump = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag means a call made while in the background only arms it instead of
        // opening the next screen.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the poll and countdown still posted, so they can't start a screen from here.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to DOPermissions; this class implements its callbacks further below.
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant and a denial both lead to showSplash, so the outcome of the permission request
        // never stops the launch.
        showSplash();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showSplash();
    }
}
