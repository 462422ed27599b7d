/*
 * Holds a series of scored time points with a maximum, a minimum and a reference time, and can be
 * passed through a Parcel. max and min are not computed here. calcMaxMinString looks for points
 * whose score equals each of them, marks one of each and formats its time with the given
 * TimeType's pattern.
 */
package com.gartaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScoreSet implements Parcelable {

    public int max;
    public String maxString = "";
    public int min;
    public String minString = "";
    public long time;
    public List<ScoreBean> scoreBeans = new ArrayList<>();

    public ScoreSet() {
    }

    /**
     * Clears the points and zeroes max and min, leaving maxString, minString and time as they
     * were.
     */
    public void init() {
        scoreBeans.clear();
        max = min = 0;
    }

    public void calcMaxMinString(TimeType timeType) {
        ScoreBean maxBean = null;
        ScoreBean minBean = null;
        StringBuffer tmpMax = new StringBuffer(), tmpMin = new StringBuffer();
        SimpleDateFormat sdf = new SimpleDateFormat(timeType.getMaxMinFormat());
        try {
            for (ScoreBean t : scoreBeans) {
                if (t.score == max) {
                    // Keeps the first tie, but moves to a later tie at or after time while the
                    // kept one is before it; with time 100 and ties at 50, 120 and 150, it picks
                    // 50 and then 120, and keeps 120.
                    if (maxBean == null || (maxBean.time < time && t.time >= time))
                        maxBean = t;
                }
                if (t.score == min) {
                    if (minBean == null || (minBean.time < time && t.time >= time))
                        minBean = t;
                }
            }
            if (maxBean != null) {
                // Flags set by earlier calls are not cleared, so recomputing can leave several
                // beans marked.
                maxBean.maxMin = 1;
                tmpMax.append(sdf.format(new Date(maxBean.time)));
            }
            if (minBean != null) {
                minBean.maxMin = -1;
                tmpMin.append(sdf.format(new Date(minBean.time)));
            }
            maxString = tmpMax.toString();
            minString = tmpMin.toString();
        } catch (Exception e) {
            e.printStackTrace();
            maxString = "";
            minString = "";
        }
    }

    /**
     * time is not parcelled, so an unparcelled set has time 0.
     */
    protected ScoreSet(Parcel in) {
        max = in.readInt();
        maxString = in.readString();
        min = in.readInt();
        minString = in.readString();
        scoreBeans = in.createTypedArrayList(ScoreBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(max);
        dest.writeString(maxString);
        dest.writeInt(min);
        dest.writeString(minString);
        dest.writeTypedList(scoreBeans);
    }

    public static final Creator<ScoreSet> CREATOR = new Creator<ScoreSet>() {
        @Override
        public ScoreSet createFromParcel(Parcel in) {
            return new ScoreSet(in);
        }

        @Override
        public ScoreSet[] newArray(int size) {
            return new ScoreSet[size];
        }
    };
}
