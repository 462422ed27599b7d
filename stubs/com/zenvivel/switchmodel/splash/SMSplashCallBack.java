// Stand-in for the maker's ad-switch SDK, which no registry serves: the splash ad's callback.
package com.zenvivel.switchmodel.splash;

public interface SMSplashCallBack {
    void onSuccess();

    void onFailed();

    void onShow();

    void onClick();

    void onVipClick();
}
