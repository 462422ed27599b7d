// Stand-in for the maker's ad-switch SDK, which no registry serves: holds the splash ad's settings.
package com.zenvivel.switchmodel.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashViewBuilder {
    private final Activity activity;
    private ViewGroup viewGroup;
    private String txNativePosID, ttNativePosID;
    private boolean isShowVip;
    private int countDownDuration, clickEyePosition;
    private SMSplashCallBack callBack;

    public SplashViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public SplashViewBuilder setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public SplashViewBuilder setTxNativePosID(String id) {
        this.txNativePosID = id;
        return this;
    }

    public SplashViewBuilder setTtNativePosID(String id) {
        this.ttNativePosID = id;
        return this;
    }

    public SplashViewBuilder setIsShowVip(boolean isShowVip) {
        this.isShowVip = isShowVip;
        return this;
    }

    public SplashViewBuilder setCountDownDuration(int seconds) {
        this.countDownDuration = seconds;
        return this;
    }

    public SplashViewBuilder setClickEyePosition(int position) {
        this.clickEyePosition = position;
        return this;
    }

    public SplashViewBuilder setCallBack(SMSplashCallBack callBack) {
        this.callBack = callBack;
        return this;
    }
}
