/*
 * Defines the payment, login and VIP-account contract that a separate concrete class carries out,
 * and supplies that class as a lazily created singleton. getInstance loads the class named by
 * clazz by reflection and keeps it behind a soft reference, so the garbage collector may drop it
 * under memory pressure and a later call will build a fresh one. The only state held here is that
 * cached instance and the refresh callback stored on it, so a callback set on a dropped instance
 * is lost.
 */
package api.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public abstract class VIP_API_PAY {  //抽象方法由支付SDK中的实现类实现，通过反射单例化后使用。
    /**
     * Soft reference lets memory pressure clear the singleton; a cleared reference is treated the
     * same as no instance.
     */
    private static SoftReference<VIP_API_PAY> instanceRef;
    /**
     * Must name a public, concrete subclass of VIP_API_PAY with an accessible no-argument
     * constructor, and should be set before the first getInstance call, because a live cached
     * instance is returned without reading this field again.
     */
    public static String clazz="com.zenvivel.paylibrary.vip.ApiPayVip"; //默认具体实现的支付类
    /**
     * 单例化
     * @return 实例
     */
    public static synchronized VIP_API_PAY getInstance(){
        // An instance is built only when none was ever made or the soft reference has been
        // cleared; the method is synchronized so two threads cannot both create one.
        if (instanceRef==null||instanceRef.get()==null){
            Object instance=null;
            // Lookup and construction failures are printed and swallowed, leaving instance null; a
            // loaded class that is not a VIP_API_PAY subclass throws ClassCastException at the
            // cast below.
            try {
                instance= Class.forName(clazz).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if(instance!=null) {
                instanceRef = new SoftReference<>((VIP_API_PAY) instance);
                return (VIP_API_PAY) instance;
            }
        }
        // Reached when a cached instance exists or creation failed; on failure instanceRef is null
        // or cleared, so the caller receives null and must check for it.
        return instanceRef!=null?instanceRef.get():null;
    }

    /**
     * 初始化支付模块
     */
    abstract public void init(Context context, String payUrl, String appKey, String wxAppId, String wxDes, int weekCurrency , int monthCurrency , boolean isTest);

    /**
     * 华为登录
     */
    abstract public void loginHW(Activity activity, VipLoginHWCallBack callBack);

    abstract public void HWCoreUpdate(Activity activity);

    /**
     * 微信登录
     */
    abstract public void loginWX(Context activity, String appId, VipLoginCallBack callBack);

    abstract public void loginDataHW(Context context, String payUrl, String appKey, String wxAppId, String wxDes, String unionId, VipLoginCallBack callBack);

    /**
     * 微信登录成功
     */
    abstract public void wxLoginSuccess(Context context, String userCode);

    /**
     * 支付成功
     */
    abstract public void paySuccess(Context context);

    /**
     * 取消或失败
     */
    abstract public void payCancel(Context context);
    /**
     * 刷新未支付订单列表
     */
    abstract public void refreshUnpaidOrderList(Context context,String orderId);
    /**
     * 是否是vip
     */
    abstract public boolean isVip(Context context);

    abstract public long getVipTime(Context context);

    abstract public String getUserId(Context context);

    abstract public Bitmap getUserBitmap(Context context);

    abstract public String getUserName(Context context);

    abstract public String getVipTimeStr(Context context,long vipTime);

    /**
     * Activity 跳转
     */
    abstract public void jumpVipLogInActivity(Context context);

    abstract public void jumpVipBuyActivity(Context context, int currency);

    abstract public void jumpVipMyActivity(Context context);

    abstract public void jumpVipUnpaidActivity(Context context);

    abstract public boolean hasUnpaid(Context context);

    abstract public Boolean isLogin(Context context);

    /**
     * Held per instance rather than statically, so it disappears if the soft-referenced singleton
     * is collected and rebuilt.
     */
    private VipRefreshCallBack vipRefreshCallBack;
    public void setVipRefreshCallBack(VipRefreshCallBack vipRefreshCallBack){
        this.vipRefreshCallBack=vipRefreshCallBack;
    }

    public VipRefreshCallBack getVipRefreshCallBack(){
        return vipRefreshCallBack;
    }

    public interface VipRefreshCallBack {
         void refresh();
         void error(String msg);
    }

    public interface VipLoginCallBack {
        void success();
        void error(String msg);
    }
    public interface VipLoginHWCallBack {
        void success();
        void error(Exception e);
    }

}
