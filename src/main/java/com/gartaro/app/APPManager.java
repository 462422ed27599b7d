/*
 * Holds the app's process-wide state as a singleton: a SwissEph instance on the ephemeris
 * directory, the default planet and sign lists, a DataProvider over the files-directory database
 * and the active user. init builds it once under a lock, running ephemeris setup, database
 * opening, image loader setup and EventBus creation in that order. It then loads the stored user
 * and computes its city and ephemeris data through the provider. get returns the instance and
 * throws until init has run, and refreshUser replaces and saves the user and recomputes its
 * derived data.
 */
package com.gartaro.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.gartaro.bean.PlanetBean;
import com.gartaro.bean.SignBean;
import com.gartaro.bean.User;
import com.gartaro.constant.Const;
import com.gartaro.db.DataProvider;
import com.gartaro.util.CopyFileRunnable;
import com.gartaro.util.SpfresUtils;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import swisseph.SwissEph;

public class APPManager extends Observable {
    private SwissEph sw;

    private DataProvider mDataProvider;
    private Typeface symbolTypeface;
    private List<SignBean> mDefaultSigns = new ArrayList<>();
    private List<PlanetBean> mDefaultPlanets = new ArrayList<>();
    /**
     * Set only by init; get throws IllegalArgumentException while it is null.
     */
    private static APPManager instance;
    private User activeUser;
    private Context mContext;
    private int appVer;
    private String deviceId;

    /**
     * Order matters: mContext must be set before the ephemeris path and database file are resolved
     * from it.
     */
    private APPManager(Context context) {
        mContext = context;
        prepareSwissEph();
        initDataProvider();
        initImageLoader(context);
        // The return value is discarded; the call only makes sure the default bus has been
        // created.
        EventBus.getDefault();
    }

    public static APPManager get() {
        if (instance != null)
            return instance;
        else
            throw new IllegalArgumentException("Session should be initialized");
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new APPManager(context);
            // Runs only on the first init, after the provider exists, since the user's city info
            // is read through it.
            instance.loadLoginUser(context);
        }
    }

    private void loadLoginUser(Context context) {
        activeUser = SpfresUtils.getUser(context);
        activeUser.initCityInfo(getDataProvider());
        activeUser.calcUserSwissData();
    }

    private void initImageLoader(Context context) {
        // Caps decoded images at 480x800, keeps a 2 MB LRU memory cache and a disk cache of at
        // most 50 MB or 100 files named by hash code, and runs tasks in FIFO order at priority
        // NORM_PRIORITY - 2, which is 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();


        ImageLoader.getInstance().init(config);
    }

    public User getUser() {
        return activeUser;
    }

    private void initDataProvider() {
        SQLiteDatabase db = null;
        try {
            // Opens read-write without creating, so app.db must already exist in the files
            // directory.
            db = SQLiteDatabase.openDatabase(new File(mContext.getFilesDir(), "app.db").toString(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If opening fails, the trace is printed and the provider is still built, holding a null
        // database.
        mDataProvider = new DataProvider(db);
    }

    private void prepareSwissEph() {
        // run() is called directly, not on a new thread, so it finishes on the calling thread
        // before SwissEph is created.
        new CopyFileRunnable(mContext).run();
        sw = new SwissEph(getEphePath());
        mDefaultPlanets = Const.getPlanets();
        mDefaultSigns = Const.getSignBeans();
    }

    public void refreshUser(User activeUser) {
        this.activeUser = activeUser;
        // The new user is saved before its city and ephemeris data are recomputed, and
        // initCityInfo runs before calcUserSwissData, as in loadLoginUser.
        SpfresUtils.saveUser(mContext, activeUser);
        this.activeUser.initCityInfo(getDataProvider());
        this.activeUser.calcUserSwissData();
        this.activeUser.updateZWData();
    }

    public boolean isLogin() {
        // TextUtils.isEmpty treats a null token as empty, so a user without a token counts as
        // logged out.
        return activeUser != null && !TextUtils.isEmpty(activeUser.getToken());
    }

    public DataProvider getDataProvider() {
        return mDataProvider;
    }

    public Typeface getSymbolTypeface() {
        return symbolTypeface;
    }

    public SwissEph getSwissEph() {
        return sw;
    }

    public List<SignBean> getDefaultSigns() {
        return mDefaultSigns;
    }

    public List<PlanetBean> getDefaultPlanetBeans() {
        return mDefaultPlanets;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
    }

    public String getEphePath() {
        return mContext.getFilesDir() + File.separator + "/ephe";
    }

    public int getAppVersion() {
        return appVer;
    }
}
