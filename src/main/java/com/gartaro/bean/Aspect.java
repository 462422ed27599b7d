package com.gartaro.bean;

/**
 * An aspect as seen from one planet: its type and the other planet. Each pair is stored on both
 * planets; flag is true only on the first entry, the one the lists and the wheel show.
 */
public class Aspect {
  public AspectType type;
  public PlanetBean planet;
  public boolean flag;

  public Aspect(AspectType type, PlanetBean planet, boolean flag) {
    this.type = type;
    this.planet = planet;
    this.flag = flag;
  }

  /**
   * value is the exact angle, which also keys the aspect table of app.db and AspectScore; a
   * separation within orb degrees of it, either side, makes the aspect.
   */
  public enum AspectType {
    CONJUNCTION(0, 8, "合相", 0xFFF3A033),
    SEXTILE(60, 6, "六分相", 0xFF2BC82D),
    SQUARE(90, 8, "刑相", 0xFFF23837),
    TRINE(120, 8, "拱相", 0xFF1D9DE6),
    OPPOSITION(180, 8, "冲相", 0xFF9C27B0);

    private final int value;
    private final double orb;
    private final String name;
    private final int color;

    AspectType(int value, double orb, String name, int color) {
      this.value = value;
      this.orb = orb;
      this.name = name;
      this.color = color;
    }

    /** angle: separation in degrees, 0..180. Null when no aspect holds it. */
    public static AspectType getType(double angle) {
      for (AspectType type : values()) {
        if (Math.abs(angle - type.value) <= type.orb) return type;
      }
      return null;
    }

    public int getValue() {
      return value;
    }

    public String getName() {
      return name;
    }

    public int getColor() {
      return color;
    }
  }
}
