/*
 * Lists fortune categories, each with a numeric id and a display name, and converts between them.
 */
package com.gartaro.bean;

import java.util.ArrayList;
import java.util.List;

public enum CategoryType {
  /**
   * The ids do not follow declaration order, so getDefaultSelectedIds yields [0, 2, 1, 6, 10, 8,
   * 4, 5, 11, 3].
   */
  CaiYun(0, "综合运"), TaoHua(2, "桃花运"), GuiRen(1, "贵人运"), ChuXing(6, "出行运"),
  QingXu(10, "情绪"), ShiYe(8, "事业运"), PaiYun(4, "牌运"), JianKang(5, "健康"),FuMu(11, "父母运"),
  ZiNv(3, "子女运");
  private int id;
  private String name;

  CategoryType(int id, String name) {
    this.id = id;
    this.name = name;

  }

  /**
   * 全部要显示的ID
   */
  public static int[] getDefaultSelectedIds() {
    int[] ids = new int[values().length];
    for (int i = 0; i < values().length; i++) {
      ids[i] = values()[i].id;
    }
    return ids;
  }

  /**
   * 不在已选列表中的ID
   */
  public static int[] getUnSelectedIds(int[] selectedIds) {
    List<Integer> list = new ArrayList<>();
    for (int a : selectedIds)
      list.add(a);
    // The array is sized by subtraction, so selectedIds must hold distinct ids of this enum;
    // selecting {0, 2} gives eight slots, filled as [1, 6, 10, 8, 4, 5, 11, 3].
    int[] unIds = new int[values().length - selectedIds.length];
    int i = 0;
    for (CategoryType t : values()) {
      if (!list.contains(t.id)) {
        unIds[i] = t.id;
        i++;
      }
    }
    return unIds;
  }

  public int getId() {
    return id;
  }

  /**
   * 根据Id获取枚举类型
   */
  public static CategoryType getType(int id) {
    CategoryType[] types = values();
    for (CategoryType t : types) {
      if (t.id == id)
        return t;
    }
    // Returns null when no constant has the id; the name lookup below likewise returns null,
    // including for a null name.
    return null;
  }

  /**
   * 根据Name获取枚举类型
   */
  public static CategoryType getType(String name) {
    CategoryType[] types = values();
    for (CategoryType t : types) {
      if (t.name.equalsIgnoreCase(name))
        return t;
    }
    return null;
  }

  public String getName() {
    return name;
  }

  /**
   * 枚举类型所有的值，按照原始顺序
   */
  public static String[] getValues() {
    String[] vs = new String[values().length];
    for (int i = 0; i < values().length; i++) {
      vs[i] = values()[i].name;
    }
    return vs;
  }
}
