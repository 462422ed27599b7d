/*
 * Puts reads and writes of the contacts and messages tables behind static methods that use the
 * ContentResolver against MyProvider's URIs and the column names from AppDBConst. The type column
 * separates two kinds of contact row: 1 for locally created entries and 2 for entries added
 * through insertContact. The login state from APPManager decides whether readers see both kinds or
 * only local ones. Contact queries turn rows into User objects through getUserFromCursor and close
 * their cursor in a finally block. Messages are never deleted here: clearing marks them with type
 * -1, and the unread count then skips them.
 */
package com.gartaro.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gartaro.app.APPManager;
import com.gartaro.bean.User;
import com.gartaro.util.LogUtil;
import com.gartaro.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DBHelper {

    /**
     * Adds a contact row of type 2 keyed by the user's number, with last update "0". The call
     * succeeds when the id parsed from the returned row URI is not negative.
     */
    public static boolean insertContact(Context ctx, User u) {

        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(AppDBConst.ContactMetaData.Num, u.getNum());
        values.put(AppDBConst.ContactMetaData.ContactName, u.getContactName());
        values.put(AppDBConst.ContactMetaData.Type, 2);
        values.put(AppDBConst.ContactMetaData.LastUpdate, "0");

        long id = ContentUris.parseId(resolver.insert(MyProvider.URI_Contacts,
                values));
        return id >= 0;
    }

    public static boolean insertLocalContact(Context ctx, String name,
                                             int cityId, int sex, String icon, long birthTime, boolean isLunar) {

        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(AppDBConst.ContactMetaData.ContactName, name);
        values.put(AppDBConst.ContactMetaData.Name, name);
        values.put(AppDBConst.ContactMetaData.CityId, cityId);
        values.put(AppDBConst.ContactMetaData.Sex, sex);
        if (!TextUtils.isEmpty(icon)) {
            values.put(AppDBConst.ContactMetaData.Icon, "file://" + icon);
        }
        values.put(AppDBConst.ContactMetaData.BirthTime, birthTime);
        values.put(AppDBConst.ContactMetaData.Type, 1);
        String num = "" + Util.getRandomId();
        values.put(AppDBConst.ContactMetaData.Data, num);
        values.put(AppDBConst.ContactMetaData.Num, num);
        values.put(AppDBConst.ContactMetaData.BirthdayType, isLunar ? 1 : 0);
        values.put(AppDBConst.ContactMetaData.LastUpdate, "0");

        long id = ContentUris.parseId(resolver.insert(MyProvider.URI_Contacts,
                values));
        return id >= 0;
    }

    /**
     * Fills in the profile fields of the row whose num matches and leaves contact_name, type and
     * data unchanged. It returns true when at least one row changed.
     */
    public static boolean updateInvitationContact(Context ctx, String num,
                                                  String name, int cityId, int sex, String icon, long birthTime,
                                                  boolean isLunar) {

        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(AppDBConst.ContactMetaData.Name, name);
        values.put(AppDBConst.ContactMetaData.CityId, cityId);
        values.put(AppDBConst.ContactMetaData.Sex, sex);
        if (!TextUtils.isEmpty(icon)) {
            // The prefix is added only when it is missing, so an icon that already starts with
            // "file" is stored as it is and not doubled.
            values.put(AppDBConst.ContactMetaData.Icon,
                    icon.startsWith("file") ? icon : "file://" + icon);
        }
        values.put(AppDBConst.ContactMetaData.BirthTime, birthTime);
        values.put(AppDBConst.ContactMetaData.BirthdayType, isLunar ? 1 : 0);

        int count = resolver.update(MyProvider.URI_Contacts, values,
                AppDBConst.ContactMetaData.Num + "=?", new String[]{num});
        return count > 0;
    }

    /**
     * Does the same update as updateInvitationContact but matches by the row's _id. An empty name
     * leaves both name columns unchanged, while city, sex, birth time and birthday type are always
     * overwritten.
     */
    public static boolean updateLocalContact(Context ctx, int id, String name,
                                             int cityId, int sex, String icon, long birthTime, boolean isLunar) {

        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(name)) {
            values.put(AppDBConst.ContactMetaData.ContactName, name);
            values.put(AppDBConst.ContactMetaData.Name, name);
        }
        values.put(AppDBConst.ContactMetaData.CityId, cityId);
        values.put(AppDBConst.ContactMetaData.Sex, sex);
        if (!TextUtils.isEmpty(icon)) {
            values.put(AppDBConst.ContactMetaData.Icon,
                    icon.startsWith("file") ? icon : "file://" + icon);
        }
        values.put(AppDBConst.ContactMetaData.BirthTime, birthTime);
        values.put(AppDBConst.ContactMetaData.BirthdayType, isLunar ? 1 : 0);

        int count = resolver.update(MyProvider.URI_Contacts, values,
                "_id=" + id, null);
        return count > 0;
    }

    public static boolean deleteLocalUser(Context ctx, int id) {
        ContentResolver resolver = ctx.getContentResolver();

        int count = resolver.delete(MyProvider.URI_Contacts,
                "_id=" + id, null);
        return count > 0;
    }

    /**
     * Writes the current time in milliseconds, as a string, onto every row whose data column
     * equals the argument. It reports whether any row matched.
     */
    public static boolean updateNoContactInfo(Context ctx, String data) {

        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(AppDBConst.ContactMetaData.LastUpdate,
                "" + System.currentTimeMillis());

        int ret = resolver
                .update(MyProvider.URI_Contacts, values,
                        AppDBConst.ContactMetaData.Data + "=?",
                        new String[]{data});
        return ret > 0;
    }

    public static boolean deleteContact(Context ctx, User u) {
        ContentResolver resolver = ctx.getContentResolver();
        int ret = resolver.delete(MyProvider.URI_Contacts,
                AppDBConst.ContactMetaData.Num + "=?",
                new String[]{u.getNum()});
        return ret > 0;
    }

    /**
     * Returns every contact row when logged in and only type 1 rows otherwise, each as a User. An
     * empty table gives an empty list.
     */
    public static List<User> getAllContacts(Context ctx, APPManager mgr) {
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        List<User> list = new ArrayList<User>();
        try {

            LogUtil.e("is_login = " + mgr.isLogin());
            if (mgr.isLogin()) {
                cursor = resolver.query(MyProvider.URI_Contacts, null, null,
                        null, null);
            } else {
                cursor = resolver.query(MyProvider.URI_Contacts, null,
                        AppDBConst.ContactMetaData.Type + "=1", null, null);
            }
            // moveToFirst places the cursor on the first row before the do-while runs, so the
            // count check protects the first read. With zero rows the loop is skipped.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    list.add(getUserFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Computes each user's next birthday and returns the users ordered by it, earliest first. An
     * empty list is returned as it is, without sorting.
     */
    public static Collection<User> getAllUsersByNextBirth(Context ctx,
                                                          APPManager mgr) {
        List<User> list = DBHelper.getAllContacts(ctx, mgr);
        if (list == null || list.isEmpty()) {
            return list;
        } else {
            for (User u : list) {
                u.calcNextBirthDay();
            }
        }
        Set<User> set = new TreeSet<User>(new Comparator<User>() {

            @Override
            public int compare(User lhs, User rhs) {
                // This never returns 0, so two users with the same next birthday are both kept and
                // neither is dropped as a duplicate.
                return lhs.nextBirthDay > rhs.nextBirthDay ? 1 : -1;
            }
        });
        set.addAll(list);
        return set;
    }

    /**
     * Looks up one contact by _id and returns it as a User, or null when no row has that id.
     */
    public static User getUserById(Context ctx, int id) {
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        try {

            cursor = resolver.query(MyProvider.URI_Contacts, null,
                    "_id=" + id, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                return getUserFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Maps the cursor's current row to a User. Column indexes are looked up by name on every call,
     * so the cursor must contain every contacts column. The callers get all of them by querying
     * with a null projection.
     */
    private static User getUserFromCursor(Cursor cursor) {
        int indexId = cursor
                .getColumnIndex("_id");
        int indexNum = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.Num);
        int indexName = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.Name);
        int indexContactName = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.ContactName);
        int indexCityId = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.CityId);
        int indexSex = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.Sex);
        int indexIcon = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.Icon);
        int indexBirthTime = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.BirthTime);
        int indexBirthType = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.BirthdayType);
        int indexType = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.Type);
        int indexData = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.Data);
        int indexLastUpdate = cursor
                .getColumnIndex(AppDBConst.ContactMetaData.LastUpdate);

        int id = cursor.getInt(indexId);
        String num = cursor.getString(indexNum);
        String name = cursor.getString(indexName);
        String contactName = cursor.getString(indexContactName);
        int cityId = cursor.getInt(indexCityId);
        int sex = cursor.getInt(indexSex);
        String icon = cursor.getString(indexIcon);
        long birthTime = cursor.getLong(indexBirthTime);
        int birthType = cursor.getInt(indexBirthType);
        int type = cursor.getInt(indexType);
        String data = cursor.getString(indexData);
        long lastUpdate = cursor.getLong(indexLastUpdate);

        // type and data are not constructor arguments, so they are set on the fields afterwards.
        User u = new User(id, num, name, contactName, cityId, sex, icon, birthTime, birthType, lastUpdate);
        u.type = type;
        u.data = data;
        return u;
    }

    /**
     * Returns the contacts visible under the current login state and keeps only those with a
     * non-zero birth time.
     */
    public static List<User> queryValidContacts(final Context ctx, User user) {

        List<User> tmp = getAllContacts(ctx, APPManager.get());
        List<User> list = new ArrayList<User>();
        for (User u : tmp) {
            if (u.getBirthTime() != 0) {
                list.add(u);
            }
        }

        return list;
    }


    /**
     * Counts unread messages that have not been cleared, meaning a type other than '-1' and
     * is_read equal to 0.
     */
    public static int queryMsgCount(Context ctx) {
        int count = 0;
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        try {

            cursor = resolver
                    .query(MyProvider.URI_Msgs,
                            null,
                            AppDBConst.MsgsMetaData.Type + "!='-1' and "
                                    + AppDBConst.MsgsMetaData.IsRead + "=0",
                            null, null);
            cursor.moveToFirst();
            count = cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Builds a fixed list of 13 sample users with bundled asset icons. They are not read from or
     * written to the database. Each has type -2, which sets them apart from the stored types 1 and
     * 2, and a birthday type of 0.
     */
    public static List<User> getDefaultUsers() {
        List<User> list = new ArrayList<User>();
        String url = "assets://icon/caixukun.png";
        list.add(getUser("蔡徐坤", url, "10013", 1, 277, 901987200000l, 0));
        url = "assets://icon/chenlinong.png";
        list.add(getUser("陈立农", url, "10001", 1, 464, 970502400000l, 0));
        url = "assets://icon/yangcy.png";
        list.add(getUser("杨超越", url, "10002", 0, 169, 901814400000l, 0));
        url = "assets://icon/mengmq.png";
        list.add(getUser("孟美岐", url, "10003", 0, 250, 908380800000l, 0));
        url = "assets://icon/wuxy.png";
        list.add(getUser("吴宣仪", url, "10004", 0, 355, 791049600000l, 0));
        url = "assets://icon/fancc.png";
        list.add(getUser("范丞丞", url, "10005", 1, 226, 961084800000l, 0));
        url = "assets://icon/zhaoly.png";
        list.add(getUser("赵丽颖", url, "10006", 0, 111, 561312000000l, 0));
        url = "assets://icon/dilireba.png";
        list.add(getUser("迪丽热巴", url, "10007", 0, 440, 707500800000l, 0));
        url = "assets://icon/wangjk.png";
        list.add(getUser("王俊凯 ", url, "10008", 1, 104, 937843200000l, 0));
        url = "assets://icon/huangzt.png";
        list.add(getUser("黄子韬", url, "10009", 1, 226, 736272000000l, 0));
        url = "assets://icon/wangy.png";
        list.add(getUser("王源", url, "10010", 1, 104, 973612800000l, 0));
        url = "assets://icon/yiyqx.png";
        list.add(getUser("易烊千玺", url, "10011", 1, 288, 975340800000l, 0));
        url = "assets://icon/zhangyx.png";
        list.add(getUser("张艺兴", url, "10012", 1, 277, 686764800000l, 0));
        return list;
    }

    /**
     * Builds an in-memory User whose contact name copies its name and marks it with type -2.
     */
    private static User getUser(String name, String icon, String num, int sex,
                                int cityId, long birthTime, int birthType) {
        User u = new User();
        u.setName(name);
        u.setIcon(icon);
        u.setContactName(u.getName());
        u.setNum(num);
        u.setSex(sex);
        u.setCityId(cityId);
        u.setBirthTime(birthTime);
        u.setBirthType(birthType);
        u.type = -2;
        return u;
    }

    /**
     * Marks every message as cleared by setting its type to "-1" without deleting any rows. After
     * this, queryMsgCount no longer counts any of them.
     */
    public static void clearMsgs(Context ctx) {
        ContentResolver resolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(AppDBConst.MsgsMetaData.Type, "-1");

        resolver.update(MyProvider.URI_Msgs, values, null, null);
    }
}
