/*
 * Reads place, coordinate and interpretation texts from the bundled database. Before each test,
 * CopyFileRunnable puts app.db into the files directory, and the test opens it and wraps it in a
 * DataProvider; the database is closed after each test. Unknown ids must give empty results rather
 * than fail.
 */
package com.gartaro.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.gartaro.bean.Aspect;
import com.gartaro.bean.CityBean;
import com.gartaro.bean.PlanetBean;
import com.gartaro.bean.SignBean;
import com.gartaro.constant.Const;
import com.gartaro.util.CopyFileRunnable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** DataProvider over the shipped assets/files/app.db. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private SQLiteDatabase sqlite;
    private DataProvider db;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        // run() is called directly on the test thread, so the file exists before it is opened.
        new CopyFileRunnable(ctx).run();
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        sqlite = SQLiteDatabase.openDatabase(new File(ctx.getFilesDir(), "app.db").getPath(), null, 0);
        db = new DataProvider(sqlite);
    }

    @After
    public void tearDown() {
        sqlite.close();
    }

    @Test
    public void addressWalksUpToTheProvinceAndLeavesOutAnOnlyChild() {
        // The province name is prefixed to the district or city, 香港 stands alone, and an unknown
        // id gives an empty string.
        assertEquals("北京东城区", db.getAllAddress(1001));
        assertEquals("湖南长沙市", db.getAllAddress(277));
        assertEquals("香港", db.getAllAddress(470));
        assertEquals("", db.getAllAddress(99999));
    }

    @Test
    public void latLngIsLngThenLatInDegreesAndMinutes() {
        // Unknown ids give four zeros.
        assertArrayEquals(new int[]{116, 25, 39, 56}, db.getLatLng(1001));
        assertArrayEquals(new int[]{0, 0, 0, 0}, db.getLatLng(99999));
    }

    @Test
    public void everyNameThePickerHandsOnFindsItsCity() {
        assertEquals(34, db.queryProvinces().size());
        assertEquals(1003, db.getCityId("朝阳区"));
        assertEquals(464, db.getCityId("台南" + "市"));
        // Every city name listed under a province must map back to its own id, so two cities
        // sharing a name would fail here.
        for (CityBean p : db.queryProvinces()) {
            for (CityBean c : db.queryCitys(p.id)) {
                assertEquals(c.name, c.id, db.getCityId(c.name));
            }
        }
    }

    @Test
    public void chartTextsNameThePlacementForEveryRow() {
        assertTrue(db.getPlanetInfo(0, 1).startsWith("太阳落在白羊座"));
        assertTrue(db.getHouseInfo(10, 10).startsWith("第10宫落在摩羯座"));
        // Swapping the two planet ids must return the same text.
        String square = db.getAspectInfo(1, Aspect.AspectType.SQUARE.getValue(), 0);
        assertTrue(square.startsWith("太阳与月亮成刑相"));
        assertEquals(square, db.getAspectInfo(0, Aspect.AspectType.SQUARE.getValue(), 1));
        for (SignBean s : Const.getSignBeans()) {
            for (PlanetBean p : Const.getPlanets()) {
                // Planets with negative ids and id 10 are skipped when checking planet-in-sign
                // texts.
                if (p.id >= 0 && p.id != 10) assertNotNull(db.getPlanetInfo(p.id, s.index));
            }
            for (int house = 1; house <= 12; house++) assertNotNull(db.getHouseInfo(house, s.index));
        }
        for (PlanetBean a : Const.getPlanets()) {
            for (PlanetBean b : Const.getPlanets()) {
                // Every ordered pair of distinct non-negative planets must have a text for each
                // aspect type.
                if (a.id < 0 || b.id < 0 || a.id == b.id) continue;
                for (Aspect.AspectType t : Aspect.AspectType.values()) assertNotNull(db.getAspectInfo(a.id, t.getValue(), b.id));
            }
        }
    }
}
