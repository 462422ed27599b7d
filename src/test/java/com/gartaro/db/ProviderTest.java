/*
 * Runs contacts through insert, read, update and delete with DBHelper, switching the user's token
 * to change which rows are listed. It then inserts messages through the content resolver and
 * checks a URI with an unmatched path. One application context is shared by both tests.
 */
package com.gartaro.db;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gartaro.app.APPManager;
import com.gartaro.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacts and messages stored through DBHelper and the manifest's MyProvider. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void contactsAndMessagesGoInReadBackAndLeave() {
        APPManager.init(ctx);
        APPManager mgr = APPManager.get();
        // An empty token counts as logged out, which limits getAllContacts to local rows.
        mgr.getUser().setToken("");
        assertTrue(DBHelper.insertLocalContact(ctx, "张三", 277, 1, "/p/a.png", 901987200000L, false));
        User phone = new User();
        phone.setNum("13800000000");
        assertTrue(DBHelper.insertContact(ctx, phone));
        // logged out: type 1 rows only
        assertEquals(1, DBHelper.getAllContacts(ctx, mgr).size());
        User u = DBHelper.getAllContacts(ctx, mgr).get(0);
        assertEquals("张三 file:///p/a.png 901987200000", u.getName() + " " + u.getIcon() + " " + u.getBirthTime());
        mgr.getUser().setToken("t");
        // With a token set, the phone-number contact is listed too.
        assertEquals(2, DBHelper.getAllContacts(ctx, mgr).size());

        int id = u.id;
        // The expected row shows that the empty name leaves the stored name in place while the
        // city and birth time are replaced.
        assertTrue(DBHelper.updateLocalContact(ctx, id, "", 1001, 0, null, 946684800000L, true));
        User c = DBHelper.getUserById(ctx, id);
        assertEquals("张三 1001 1 946684800000", c.getName() + " " + c.getCityId() + " " + c.getBirthType() + " " + c.getBirthTime());
        assertEquals(1, DBHelper.queryValidContacts(ctx, null).size());
        assertTrue(DBHelper.updateNoContactInfo(ctx, u.getNum()));
        // Updating by number stamps a positive last-update time.
        assertTrue(DBHelper.getUserById(ctx, id).getLastUpdateTime() > 0);
        assertTrue(DBHelper.deleteLocalUser(ctx, id));
        assertNull(DBHelper.getUserById(ctx, id));
        // Once the row is deleted, the update by number reports false.
        assertFalse(DBHelper.updateInvitationContact(ctx, u.getNum(), "x", 1, 1, null, 1, false));
        assertTrue(DBHelper.deleteContact(ctx, phone));
        assertEquals(0, DBHelper.getAllContacts(ctx, mgr).size());
        // Restores the logged-out state for the message checks.
        mgr.getUser().setToken("");

        ContentResolver r = ctx.getContentResolver();
        // Inserts three messages, two of them unread; the count of 2 that follows shows only
        // unread ones are counted.
        for (int read : new int[]{0, 0, 1}) {
            ContentValues v = new ContentValues();
            v.put(AppDBConst.MsgsMetaData.Type, 1);
            v.put(AppDBConst.MsgsMetaData.IsRead, read);
            r.insert(MyProvider.URI_Msgs, v);
        }
        assertEquals(2, DBHelper.queryMsgCount(ctx));
        DBHelper.clearMsgs(ctx);
        assertEquals(0, DBHelper.queryMsgCount(ctx));
    }

    @Test
    public void anUnknownPathMatchesNothing() {
        // Uses the provider's authority with a path it does not match.
        Uri other = Uri.parse("content://" + MyProvider.BASE + "/other");
        ContentResolver r = ctx.getContentResolver();
        assertNull(r.query(other, null, null, null, null));
        assertNull(r.insert(other, new ContentValues()));
        assertEquals(0, r.update(other, new ContentValues(), null, null));
        assertEquals(0, r.delete(other, null, null));
        assertNull(r.getType(other));
    }
}
