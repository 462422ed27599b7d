// Stand-in for the maker's ad-switch SDK, which no registry serves: the splash ad view; none is ever made here.
package com.zenvivel.switchmodel.splash;

public class SplashView {
}
