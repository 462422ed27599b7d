/*
 * Builds a JSON string describing the app, the device and the network from a Context and an
 * optional IP address. getResult fills three nested BeanResult parts, attaches each to one
 * BeanResult and serializes it with Gson at the end. getDeviceId supplies the user id. Any
 * Exception thrown while building is logged, and the result becomes null, so callers must handle a
 * null string.
 */
package com.daldavel.library.bean

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import com.zenvivel.utils.d
import com.zenvivel.utils.p
import com.zenvivel.utils.s
import com.google.gson.Gson
import com.daldavel.library.R
import com.daldavel.library.util.a

class JsonData {

    companion object {

        fun getResult(ip: String?, context: Context): String? {
            try {
                val gson = Gson()
                val bean = BeanResult()
                val media = BeanResult.MediaInfoBean()
                val deviceInfo = BeanResult.DeviceInfoBean()
                val networkInfo = BeanResult.NetworkInfoBean()

                with(media) {
                    userId = getDeviceId(context)
                    packageName = context.packageName
                    // The empty-string concatenation turns whatever s.a returns into text, since
                    // versionCode is stored as a String.
                    versionCode = "" + s.a(context)
                    sdkCode = a.c()
                    channelCode = s.d(context)
                }
                bean.mediaInfo = media
                with(deviceInfo) {
                    android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    vendor = Build.MANUFACTURER
                    imei = d.a(context)
                    imsi = d.b(context)
                    mac = d.f(context)
                    model = d.a()

                    val rect: Rect = d.c(context)
                    // Height comes first, so a rect 1920 tall and 1080 wide gives "1920x1080".
                    screen_size = "${rect.height()}x${rect.width()}"
                    os_version = "" + d.c()
                    os = 1
                    device_type = d.j(context)
                }
                bean.deviceInfo = deviceInfo
                // Gson skips null fields by default, so mapping a null ip to an empty string keeps
                // the ip key in the output.
                if (ip != null) {
                    networkInfo.ip = ip
                } else {
                    networkInfo.ip = ""
                }
                networkInfo.connetion_type = p.f(context)
                bean.networkInfo = networkInfo
                return gson.toJson(bean)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(a.d(), context.resources.getString(R.string.resulterror))
                // Nothing is returned on failure because serialization only happens as the last
                // step.
                return null
            }

        }

        /**
         * Returns the telephony device id, or an empty string when it is null or reading it
         * throws, such as a SecurityException when the phone-state permission is missing.
         */
        private fun getDeviceId(context: Context): String {
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val deviceId = tm.deviceId
                return if (deviceId == null) {
                    ""
                } else deviceId
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ""
        }
    }
}
