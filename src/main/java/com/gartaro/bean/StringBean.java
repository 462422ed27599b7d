/*
 * Groups a planet, a sign and five styled text strings as public fields, with no behavior.
 */
package com.gartaro.bean;

import android.text.SpannableString;

public class StringBean {
    public PlanetBean planet;
    public SignBean sign;
    public SpannableString str1;
    public SpannableString str2;
    public SpannableString str3;
    public SpannableString str4;
    public SpannableString str5;

}
