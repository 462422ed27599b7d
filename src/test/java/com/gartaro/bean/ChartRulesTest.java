/*
 * Checks chart rules without the UI: the angle windows for each aspect type, that every aspect a
 * planet points at appears on the other planet too, that house lookup wraps past 0°, and the sort
 * order of contacts by py key.
 */
package com.gartaro.bean;

import static org.junit.Assert.*;

import com.gartaro.app.APPManager;
import com.gartaro.bean.Aspect.AspectType;
import com.gartaro.db.DBHelper;
import com.gartaro.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {
    @Test
    public void aspectOrbs() {
        // The accepted and rejected angles bracket each window; for example, 54 and 66 are
        // sextile, while 53.5 and 66.5 match no type.
        assertSame(AspectType.CONJUNCTION, AspectType.getType(8));
        assertSame(AspectType.SEXTILE, AspectType.getType(54));
        assertSame(AspectType.SEXTILE, AspectType.getType(66));
        assertSame(AspectType.SQUARE, AspectType.getType(82));
        assertSame(AspectType.TRINE, AspectType.getType(128));
        assertSame(AspectType.OPPOSITION, AspectType.getType(172));
        assertSame(AspectType.OPPOSITION, AspectType.getType(180));
        for (double between : new double[]{8.5, 30, 53.5, 66.5, 100, 150, 171.5}) {
            assertNull(AspectType.getType(between));
        }
        assertEquals(90, AspectType.SQUARE.getValue());
    }

    @Test
    public void everyAspectIsAlsoStoredOnTheOtherPlanet() {
        APPManager.init(RuntimeEnvironment.getApplication());
        User user = DBHelper.getDefaultUsers().get(0);
        // Calculated twice, so the count check below must also hold after recalculation.
        user.calcUserSwissData();
        user.calcUserSwissData();
        for (PlanetBean p : user.getPlanetBeans()) {
            int pointing = 0, mirrors = 0;
            for (PlanetBean q : user.getPlanetBeans()) {
                for (Aspect a : q.aspects == null ? Collections.<Aspect>emptyList() : q.aspects) {
                    // pointing counts flag-true aspects on any planet that target p; mirrors
                    // counts flag-false aspects stored on p itself.
                    if (a.flag && a.planet == p) pointing++;
                    if (!a.flag && q == p) mirrors++;
                }
            }
            assertEquals(p.chName, pointing, mirrors);
        }
    }

    @Test
    public void planetPastZeroIsInTheHouseWhoseCuspIsBeforeIt() {
        List<HouseBean> houses = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Cusps start at 343.5507 and step 30°, so house 1 runs from 343.5507 past 360 to
            // 13.5507.
            houses.add(new HouseBean(i + 1, "", "", (343.5507 + 30 * i) % 360));
        }
        // 9.2814 lies just past 0°, yet it must fall in house 1, whose cusp is numerically larger.
        assertEquals(1, Util.getPlanetInHouse(houses, 9.2814));
    }

    @Test
    public void contactsSortLetterKeysFirstWhicheverSideIsAsked() {
        List<Contact> contacts = new ArrayList<>();
        for (String py : new String[]{"#1", "ZHANG", "", "LI", "~"}) {
            Contact c = new Contact();
            c.py = py;
            contacts.add(c);
        }
        Collections.sort(contacts);
        List<String> order = new ArrayList<>();
        for (Contact c : contacts) order.add(c.py);
        // Letter keys come first in alphabetical order, and the rest follow in their natural
        // string order: "", "#1", "~".
        assertEquals(Arrays.asList("LI", "ZHANG", "", "#1", "~"), order);
    }
}
