/*
 * Holds a message record, built either with every field or by a factory that stamps the current
 * time.
 */
package com.gartaro.bean;

public class Msg {
    /**
     * Private, so empty messages come only from the factories below.
     */
    private Msg() {
    }

    public Msg(int id, int type, String num, String title, String subtitle, String url, String txt, long time) {
        Id = id;
        Type = type;
        Num = num;
        Title = title;
        SubTitle = subtitle;
        Url = url;
        Txt = txt;
        Time = time;
    }

    public int Id;
    public int Type;
    public String Num;
    public String Title;
    public String SubTitle;
    public String Url;
    public String Txt;
    public long Time;
    public boolean isRead;
    /**
     * Builds a type 2 message; Id stays 0 and Num stays null, while Time is the current epoch
     * milliseconds.
     */
    public static Msg getSystemMsg(String title, String subTitle, String url, String txt) {
        Msg m = new Msg();
        m.Type = 2;
        m.Title = title;
        m.SubTitle = subTitle;
        m.Url = url;
        m.Txt = txt;
        m.Time = System.currentTimeMillis();
        return m;
    }

    /**
     * Builds a type 1 message with Url and Txt left null.
     */
    public static Msg getBirthMsg(String num, String title, String subTitle) {
        Msg m = new Msg();
        m.Type = 1;
        m.Num = num;
        m.Title = title;
        m.SubTitle = subTitle;
        m.Time = System.currentTimeMillis();
        return m;
    }
}
