package com.gartaro.ui;

import android.app.Application;

/**
 * The application class the manifest names; BaseActivity.getApp casts to it.
 */
public class MyApp extends Application {
}
