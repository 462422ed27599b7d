/*
 * Groups string event values as compile-time constants, so every caller shares one spelling of
 * each value.
 */
package com.gartaro.adv

object UMValueConstant {

    const val ADRXP="adrxp"
//    悬浮窗开关权限开启
    const val FLOATING_WINDOW_ACCESS_OPEN = "floating_window_access_open"
//    悬浮窗界面开启
    const val FLOATING_WINDOW_ACCESS_SHOW = "floating_window_access_show"
}
