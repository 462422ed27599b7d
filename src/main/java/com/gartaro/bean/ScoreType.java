/*
 * Defines score categories, each with an id, a display name and a min/max range; only All,
 * Emotion, Health and Wealth have nonzero ranges. Static helpers map a position or a display name
 * to a constant or its name.
 */
package com.gartaro.bean;

public enum ScoreType {
    All(0, "整体", -1275, 1395),
    Emotion(0, "情感", -1275, 1395),
    Health(0, "桃花", -200, 370),
    Wealth(0, "财运", -210, 480),

    /**
     * From here on min and max are both 0, and ids are neither unique nor in order: CaiYun shares
     * id 0 with the first four.
     */
    ZiNv(3, "子女运", 0, 0),
    TaoHua(2, "桃花运", 0, 0),
    GuiRen(1, "贵人运", 0, 0),
    CaiYun(0, "财运", 0, 0),

    PaiYun(4, "牌运", 0, 0),
    FuMu(11, "父母", 0, 0),
    JianKang(5, "健康", 0, 0),
    JingShen(10, "精神", 0, 0),
    ChuXing(6, "出行", 0, 0),
    XiaShuGuanXi(7, "下属关系", 0, 0),
    ShiYe(8, "事业", 0, 0),
    JuZhu(9, "居住条件", 0, 0);


    private int id;
    private String name;
    private float min;
    private float max;

    ScoreType(int id, String name, float min, float max) {
        this.id = id;
        this.name = name;
        this.min = min;
        this.max = max;
    }


    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    /**
     * index is a position in declaration order, not the id field; any index at or past the
     * constant count falls back to position 0, so 99 returns All's name.
     */
    public static String getValueByIndex(int index) {
        if (index >= values().length) index = 0;
        return values()[index].name;
    }


    /**
     * The first constant whose name matches wins, so "财运" resolves to Wealth and never to CaiYun;
     * null or unknown names return ZiNv.
     */
    public static ScoreType getType(String type) {
        for (ScoreType scoreType : values()) {
            if (scoreType.name.equals(type)) {
                return scoreType;
            }
        }

        return ZiNv;
    }

    /**
     * Names come out in declaration order, so entry i equals getValueByIndex(i).
     */
    public static String[] getValues() {
        String[] realNames = new String[values().length];
        for (int i = 0; i < values().length; i++) {
            realNames[i] = values()[i].name;
        }
        return realNames;
    }
}
