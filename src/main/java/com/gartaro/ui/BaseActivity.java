/*
 * Base for the app's screens. It runs full-screen with no title, reports resume and pause to
 * UMPostUtils, can register with EventBus, and forces the default font scale. Subclasses call
 * setContentView, which inflates the layout and makes sure APPManager is initialised. It then
 * stores APPManager in mSessions and calls getViews and then setListeners, so views are found
 * before onCreate continues in the subclass.
 */
package com.gartaro.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.app.APPManager;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {


    protected boolean isExit = false;

	protected Button btnBack;
	protected View moreView;
	protected TextView tvMoreBtn;
	protected TextView tvTitle;
	protected APPManager mSessions;

	protected boolean isEventBus() {
		return false;
	}
	protected View titleBar;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Registration comes before super.onCreate, and onDestroy unregisters under the same
		// check. An override must therefore return the same value for the whole life of the
		// activity.
		if(isEventBus()) {
			EventBus.getDefault().register(this);
		}
        super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content is set. That holds because subclasses
		// call setContentView after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMPostUtils.INSTANCE.onActivityResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMPostUtils.INSTANCE.onActivityPause(this);
	}

	public MyApp getApp() {
		return (MyApp) getApplication();
	}

	@Override
	public void setContentView(int layoutResId) {
		View contentView = getLayoutInflater().inflate(layoutResId, null);
		super.setContentView(contentView);
		// mSessions is null on the first call, so init runs then. A failure is only logged, and
		// APPManager.get still runs afterwards.
		if(mSessions == null) {
			try {
				APPManager.init(this);
			} catch (Exception e) {
				Log.e("joker", "e"+e);
			}
		}
		mSessions = APPManager.get();
		getViews(contentView);
        setListeners();
    }

    protected void setListeners() {
    }

	protected void getViews(View contentView) {
	}

	/**
	 * titleBar is not assigned in this class, so a subclass must set it before calling this;
	 * setTitleBarBackListener needs btnBack in the same way.
	 */
	protected void setTitleBarBg(int res) {
		titleBar.setBackgroundResource(res);
	}

	public void onBack() {
		finish();
	}

	@Override
	public void onClick(View view) {
	}

	protected boolean isShowHeader() {
		return true;
	}

    protected boolean isShowHeaderLine() {
        return false;
    }

	protected void addClicks(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	protected void setTitleBarBackListener(View.OnClickListener listener) {
		btnBack.setOnClickListener(listener);
	}

	@Override
	@Deprecated
	public <T extends View> T findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	protected void onDestroy() {
		// This is set before unregistering and before super.onDestroy, so code running during
		// teardown sees it as true.
		isExit = true;
		if(isEventBus()) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.fontScale != 1) //非默认值
			 getResources();
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		if (res.getConfiguration().fontScale != 1) {//非默认值
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//设置默认
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}
}
