// Stand-in for the maker's ad-switch SDK, which no registry serves: no ad exists here, so every switch is closed,
// no order is given and the splash shows nothing and fires no callback.
package com.zenvivel.switchmodel

import android.content.Context
import com.zenvivel.switchmodel.splash.SplashViewBuilder

class SMHolder private constructor() {
    val splash = Splash()

    fun isOpen(context: Context, type: String): Boolean? = false

    fun getADVModeOrder(context: Context, type: String): Array<SMADVTypeEnum>? = null

    class Splash {
        // 无广告：不显示，也不回调，由开屏页自己的轮询跳转
        fun createSplashView(builder: SplashViewBuilder) {}
    }

    companion object {
        private val instance = SMHolder()

        fun getInstance(): SMHolder = instance
    }
}
