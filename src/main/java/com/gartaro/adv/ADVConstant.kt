/*
 * Maps named ad placements to string keys and asks the SMHolder singleton, with the caller's
 * Context, whether each placement is open and in which provider order. Open checks turn a null
 * answer into false. Where a placement has both a gromore key and a plain key, the gromore key is
 * read first, and for orders its result wins whenever it is non-null. The ID constants sit
 * alongside and are not read by any method here.
 */
package com.gartaro.adv

import android.content.Context
import com.zenvivel.switchmodel.SMADVTypeEnum
import com.zenvivel.switchmodel.SMHolder

object ADVConstant {

    /**
     * Placement keys passed to SMHolder. Most plain keys have a gromore variant, but the methods
     * below consult only some of these keys.
     */
    const val HALFSCREEN_ADV_TYPE = "half_screen"
    const val HALFSCREEN_MORE_ADV_TYPE = "half_screen_gromore"
    const val LIST_VIDEO_ADV_TYPE = "list_video"//列表视频
    const val LIST_IMG_ADV_TYPE = "list_img"//列表图集
    const val APP_WALL_ADV_TYPE = "app_wall"
    const val SPLASH_ADV_TYPE = "splash"//开屏
    const val SPLASH_MORE_ADV_TYPE = "splash_more"//gromore开屏
    const val FULLVIDEO_ADV_TYPE = "full_video"//全屏视频
    const val FULLVIDEO_MORE_ADV_TYPE = "full_video_more"//gromore全屏视频
    const val MAIN_INTERACTION_ADV_TYPE = "interaction"//视频红包
    const val MAIN_INTERACTION_MORE_ADV_TYPE = "interaction_more"//gromore视频红包
    const val MAIN_GIFT_ADV_TYPE = "gif"//送礼物
    const val EDIT_ADV_TYPE = "edit"//编辑提交
    const val EDIT_MORE_ADV_TYPE = "edit_more"//gromore编辑提交
    const val SHARE_ADV_TYPE = "share"//分享
    const val SHARE_ADV_MORE_TYPE = "share_more"//gromore分享
    const val LIST_IMG_MORE_ADV_TYPE = "list_more_img"//gromore列表图集
    const val LIST_VIDEO_MORE_ADV_TYPE = "list_more_video"//gromore列表视频
    const val AD_FEED_ADV_TYPE = "ad_feed"//信息流
    const val AD_FEED_MORE_ADV_TYPE = "ad_feed_gromore"//gromore信息流

    const val JRTT_SPLASH_ID = ""
    const val JRTT_SPLASH_HW_ID = ""
    const val KS_SPLASH_ID = -1
    const val HW_SPLASH_ID = ""
    const val GDT_SPLASH_ID = ""

    const val JRTT_HALF_SCREEN_ID = ""
    const val JRTT_HALF_SCREEN_HW_ID = ""

    const val JRTT_FULLVIDEO_HOT_ID = ""//互动广告-激励视频-红包
    const val JRTT_FULLVIDEO_HOT_HW_ID = ""

    const val GDT_FULLVIDEO_INFO_ID = ""//激励任务 or 互动广告-激励视频-送点赞&打赏
    const val KS_FULLVIDEO_INFO_ID = ""
    const val HW_FULLVIDEO_INFO_ID = ""

    const val JRTT_AD_FEED_ID = ""//列表信息流

    const val KS_VIDEO_INFO_ID = ""//列表视频
    const val HW_VIDEO_INFO_ID = ""

    const val KS_IMG_INFO_ID = ""//列表图集
    const val HW_IMG_INFO_ID = ""

    const val KS_EDIT_INFO_ID = ""//互动广告-激励视频-编辑提交
    const val HW_EDIT_INFO_ID = ""

    const val KS_SHARE_INFO_ID = ""//整屏激励(剧情解锁)
    const val HWS_SHARE_INFO_ID = ""


    /**
     * Reads only the plain splash key. SPLASH_MORE_ADV_TYPE is never consulted, so the gromore
     * splash switch has no effect on this result.
     */
    fun getSpOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, SPLASH_ADV_TYPE) ?: false
    }

    /**
     * Passes SMHolder's answer through unchanged, so the caller must handle a null order.
     */
    fun getSpOrder(context: Context): Array<SMADVTypeEnum>? {
        return SMHolder.getInstance().getADVModeOrder(context, SPLASH_ADV_TYPE)
    }

    /**
     * Open when either key reports true, and a null from isOpen counts as false. Because ||
     * short-circuits, the plain key is queried only when the gromore key is not true.
     */
    fun getMainInteractionOpen(context: Context): Boolean {
        return (SMHolder.getInstance().isOpen(
                context,
                MAIN_INTERACTION_MORE_ADV_TYPE
            ) ?: false)
                || (SMHolder.getInstance().isOpen(context, MAIN_INTERACTION_ADV_TYPE) ?: false)
    }

    /**
     * Falls back to the plain key only when the gromore order is null. A non-null but empty
     * gromore array still wins: an empty array for interaction_more hides any plain order.
     */
    fun getMainInteractionOrder(context: Context): Array<SMADVTypeEnum>? {
        val interactionMoreOrder =
            SMHolder.getInstance().getADVModeOrder(context, MAIN_INTERACTION_MORE_ADV_TYPE);
        return interactionMoreOrder ?: SMHolder.getInstance()
            .getADVModeOrder(context, MAIN_INTERACTION_ADV_TYPE)
    }

    /**
     * Like getSpOpen, this reads only the plain full video key and treats null as closed.
     */
    fun getFullVideoOpen(context: Context): Boolean {
        return SMHolder.getInstance().isOpen(context, FULLVIDEO_ADV_TYPE) ?: false
    }

    fun getFullVideoOrder(context: Context): Array<SMADVTypeEnum>? {
        return SMHolder.getInstance().getADVModeOrder(context, FULLVIDEO_ADV_TYPE)
    }

    /**
     * Uses the same fallback as getMainInteractionOrder: the half_screen_gromore order if it is
     * non-null, otherwise half_screen, which may itself be null.
     */
    fun getHalfScreenOrder(context: Context): Array<SMADVTypeEnum>? {
        val halfScreenMoreOrder =
            SMHolder.getInstance().getADVModeOrder(context, HALFSCREEN_MORE_ADV_TYPE)
        return halfScreenMoreOrder ?: SMHolder.getInstance()
            .getADVModeOrder(context, HALFSCREEN_ADV_TYPE)
    }

    /**
     * This reads the feed keys, gromore first, and is open if either is open.
     */
    fun getADFeedOpen(context: Context): Boolean {
        // A null isOpen result counts as closed for that key, so the plain key still decides when
        // the gromore answer is null or false.
        return (SMHolder.getInstance().isOpen(context, AD_FEED_MORE_ADV_TYPE) ?: false)
                || (SMHolder.getInstance().isOpen(context, AD_FEED_ADV_TYPE) ?: false)
    }


}
