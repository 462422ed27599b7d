/*
 * Holds one scored time point and can be passed through a Parcel.
 */
package com.gartaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreBean implements Parcelable {
  public long time;
  public String timeStr = "";
  public double julTime;
  public double score;
  /**
   * Set to 1 or -1 by ScoreSet.calcMaxMinString for the chosen maximum or minimum point, and 0
   * otherwise.
   */
  public int maxMin = 0;

  /**
   * Leaves julTime at 0.
   */
  public ScoreBean(String timeStr, double score, long time) {
    this.timeStr = timeStr;
    this.time = time;
    this.score = score;
  }

  public ScoreBean(String timeStr, double score, long time,double julTime) {
    this.timeStr = timeStr;
    this.time = time;
    this.score = score;
    this.julTime=julTime;
  }

  /**
   * Reads the fields in the order writeToParcel writes them; maxMin is not written, so an
   * unparcelled bean has it at 0.
   */
  protected ScoreBean(Parcel in) {
    timeStr = in.readString();
    time = in.readLong();
    julTime=in.readDouble();
    score = in.readDouble();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(timeStr);
    dest.writeLong(time);
    dest.writeDouble(julTime);
    dest.writeDouble(score);
  }

  public static final Creator<ScoreBean> CREATOR = new Creator<ScoreBean>() {
    @Override
    public ScoreBean createFromParcel(Parcel in) {
      return new ScoreBean(in);
    }

    @Override
    public ScoreBean[] newArray(int size) {
      return new ScoreBean[size];
    }
  };
}
