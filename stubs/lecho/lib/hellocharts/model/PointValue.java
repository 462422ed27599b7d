// Stand-in for the changed fork of hellocharts (lecho.lib.hellocharts) this app was built with, which no registry serves.
package lecho.lib.hellocharts.model;

/** 折线上的点，带时间；setTarget 后由 update(fraction) 从旧位置移到目标位置 */
public class PointValue {
    private float x, y, origX, origY, diffX, diffY;
    private long time;
    /** 1 最高点，2 最低点，0 普通点 */
    public int type;

    public PointValue(float x, float y, long time) {
        set(x, y);
        this.time = time;
    }

    private void set(float x, float y) {
        this.x = origX = x;
        this.y = origY = y;
        diffX = diffY = 0;
    }

    /** 动画起点为当前位置 */
    public PointValue setTarget(float targetX, float targetY) {
        origX = x;
        origY = y;
        diffX = targetX - x;
        diffY = targetY - y;
        return this;
    }

    /** fraction 0 为起点，1 为目标 */
    public void update(float fraction) {
        x = origX + diffX * fraction;
        y = origY + diffY * fraction;
    }

    public void finish() {
        set(origX + diffX, origY + diffY);
    }

    /** 换成新的时间，offset 为额外的毫秒偏移 */
    public void updateTime(long time, double offset) {
        this.time = time + (long) offset;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public long getTime() {
        return time;
    }
}
