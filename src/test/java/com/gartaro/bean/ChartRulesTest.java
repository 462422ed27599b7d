package com.gartaro.bean;

import static org.junit.Assert.*;

import com.gartaro.bean.Aspect.AspectType;

import org.junit.Test;

public class ChartRulesTest {
    @Test
    public void aspectOrbs() {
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
}
