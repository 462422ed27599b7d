/*
 * Keeps one person's birth data and derives chart data from it. setBirthTime turns an
 * epoch-millisecond birth time into signIndex and two TimeBean views, and initCityInfo loads lat
 * and lng for cityId. calcUserSwissData combines those coordinates with getBirthJulianDay to
 * compute house cusps, body longitudes, aspects and simpleInfo into lists the getters return.
 * Coordinates stay 0 until initCityInfo runs, so it must come first. getZwUser and updateZWData
 * feed the same birth time to a cached ZWUser and resize the shared TimeType.YEAR span from its
 * age.
 */
package com.gartaro.bean;

import com.gartaro.app.APPManager;
import com.gartaro.db.DataProvider;
import com.gartaro.util.LogUtil;
import com.gartaro.util.Util;
import com.gartaro.zw.LunarCalendar;
import com.gartaro.zw.ZWUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import swisseph.SweConst;
import swisseph.SweDate;

public class User {
    public int id;
    private long birthTime;//公历生日
    private String num;
    private String name;
    private String contactName;
    /**
     * Both views are rebuilt by setBirthTime from birthTime; the no-argument constructor leaves
     * them null.
     */
    public TimeBean gongLiBean;
    public TimeBean nongLiBean;
    /**
     * Decimal degrees written by initCityInfo and read by calcUserSwissData through getBirthLng
     * and getBirthLat.
     */
    public double lat, lng;
    public String icon;
    public int type;
    public int iconResId;
    public int signIndex;

    public String simpleInfo = "";//一句话解命
    public String parseInfo = "";//解命具体内容
    public int isSelected;

    private String token;
    private int cityId;
    private int sex;
    /**
     * A value of 1 makes getBirthStr and calcNextBirthDay use nongLiBean; every other value uses
     * gongLiBean.
     */
    private int birthType;
    private long lastUpdateTime;
    public String latLngInfo = "";
    public  String cityInfo = "";


    /**
     * Days from today to the next birthday, written by calcNextBirthDay; it keeps its last value,
     * 355 at first, when that method throws internally.
     */
    public int nextBirthDay = 355;
    public String data;

    public User() {
    }

    public User(int sex, long birthTime, int cityId) {
        this.sex = sex;
        setBirthTime(birthTime);
        this.cityId = cityId;
    }

    /**
     * setBirthTime runs last, so signIndex and both date views match the stored birthTime;
     * birthType is only stored and does not change how those views are built.
     */
    public User(int id, String num, String name, String contactName, int cityId, int sex, String icon, long birthTime, int birthType, long lastUpdateTime) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.contactName = contactName;
        this.cityId = cityId;
        this.sex = sex;
        this.icon = icon;
        this.birthTime = birthTime;
        this.birthType = birthType;
        this.lastUpdateTime = lastUpdateTime;
        setBirthTime(birthTime);
    }

    public  User(long birthTime,int cityId){
        setBirthTime(birthTime);
        this.cityId = cityId;
    }

    public User(String name, long birthTime, int cityId,String icon) {
        this.name = name;
        setBirthTime(birthTime);
        this.cityId = cityId;
        this.icon =  icon;
    }

    /**
     * Fields are read in the device's default time zone, while getBirthJulianDay reads the same
     * instant in GMT, so near midnight the two can land on different calendar days.
     */
    public void setBirthTime(long birthTime) {
        this.birthTime = birthTime;
        signIndex = Util.getSignIdByTime(birthTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthTime);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so +1 gives the 1..12 month that both TimeBean views and
        // solarToLunar take.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        gongLiBean = TimeBean.getGongLi(year, month, day, hour, minute);

        // The result is read as year, month, day and a flag where 1 marks a leap month; the hour
        // is carried over unchanged.
        int[] nongLi = LunarCalendar.solarToLunar(year, month, day);
        nongLiBean = TimeBean.getNongLi(nongLi[0], nongLi[1], nongLi[2], hour, nongLi[3] == 1);
    }

    public String getBirthStr(){
        TimeBean bean = gongLiBean;
        if (birthType == 1){
            bean = nongLiBean;
        }

        // Null only when setBirthTime never ran, as with the no-argument constructor; an empty
        // string is returned then.
        if (bean == null)return "";

        return bean.toString();
    }

    public long getBirthTime() {
        return birthTime;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Unlike the other setters, it returns the stored value.
     */
    public String setIcon(String icon) {
        return this.icon = icon;
    }

    public void setBirthType(int birthType) {
        this.birthType = birthType;
    }

    public int getBirthType() {
        return birthType;
    }

    public void initCityInfo(DataProvider provider ) {
        // pos holds degree and minute pairs, longitude in pos[0] and pos[1] and latitude in pos[2]
        // and pos[3]; each pair becomes degrees plus minutes/60, so 116 and 24 give 116.4.
        int[] pos = provider.getLatLng(cityId);
        lng = pos[0]+pos[1]/60f;
        lat = pos[2]+pos[3]/60f;
        StringBuffer buffer = new StringBuffer();
        // The text keeps the raw degree and minute numbers and labels them E and N.
        buffer.append("经度:").append(pos[0]).append(":").append(pos[1]).append("E ");
        buffer.append("纬度:").append(pos[2]).append(":").append(pos[3]).append("N");
        latLngInfo = buffer.toString();
        cityInfo = provider.getAllAddress(cityId);
    }

    public double getBirthJulianDay() {
        // GMT makes the fields describe the instant in UT, the time scale the swe_calc_ut call in
        // calcUserSwissData is documented to take.
        Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone("GMT+0") );
        calendar.setTimeInMillis(birthTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH ) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        int mil = calendar.get(Calendar.MILLISECOND);


        // Minutes, seconds and milliseconds fold into a fractional hour, so 4:30:36.000 gives 4 +
        // 0.5 + 0.01 = 4.51.
        double hour = h+min/60.0+sec/3600.0;
        hour = hour + mil / (3600 * 1000.0);

        SweDate sd = new SweDate(year, month, day, hour );
        return sd.getJulDay();
    }

    public double getBirthLng(){
        return lng;
    }
    public double getBirthLat(){
        return lat;
    }

    /**
     * calcUserSwissData clears and refills all three lists, so each call replaces the last chart;
     * the getters return these same list objects.
     */
    private List<SignBean> signBeans = new ArrayList<SignBean>();
    private List<HouseBean> houseList = new ArrayList<>();
    private List<PlanetBean> planetBeans = new ArrayList<>();
    /**
     * 计算星盘相关的数据
     */
    public void calcUserSwissData(){
        signBeans.clear();houseList.clear();planetBeans.clear();
        APPManager app = APPManager.get();
        // Signs and planets start from APPManager's defaults, and the loops below write angles and
        // retrograde flags into those PlanetBean objects.
        signBeans.addAll(app.getDefaultSigns());
        planetBeans.addAll(APPManager.get().getDefaultPlanetBeans());
        /**
         电子求算的星盘数据
         */
        double lng = getBirthLng();
        double lat = getBirthLat();
        double birthJD = getBirthJulianDay();

        // house cusps (Placidus, 'P') and the special points Asc, MC, ARMC, Vertex, etc.
        double[] cusps = new double[13];
        double[] ascmc = new double[10];
        // Flag 0 and hsys 80. Cusps land in cusps[1..12] with cusps[0] unused, so houseList index 0
        // is house 1.
        app.getSwissEph().swe_houses(birthJD,0,lat,lng,80,cusps,ascmc);
        for (int i = 1; i <= 12; i++) {
            HouseBean house = new HouseBean(i,"","",cusps[i]);
            houseList.add(house);
            LogUtil.e(i+", " +house.angle);
        }
        // The four angle points take the cusps of houses 1, 4, 7 and 10, which are houseList
        // indexes 0, 3, 6 and 9.
        PlanetBean asc = Util.getAscPlanet(planetBeans);
        asc.angle = houseList.get(0).angle;

        PlanetBean ICPlanet = Util.getIcPlanet(planetBeans);
        ICPlanet.angle = houseList.get(3).angle;

        PlanetBean desPlanet = Util.getDesPlanet(planetBeans);
        desPlanet.angle = houseList.get(6).angle;

        PlanetBean mcPlanet = Util.getMcPlanet(planetBeans);
        mcPlanet.angle = houseList.get(9).angle;

        /**
         swe_calc_ut
         @param	tjd_ut		julian day in UT
         @param	ipl		planet number
         @param	iflag		calculation flags
         @param	x		output array, element values:
         0 = longitude
         1 = latitude
         2 = distance in AU
         3 = longitude speed
         4 = latitude speed
         5 = distance speed
         The calculated values are ecliptic longitude, ecliptic latitude,
         distance from Earth in AU, speed in longitude, speed in latitude,
         and speed in distance.
         @param	serr		error string

         @return			iflag or ERR (if < 0)
         */
        double x[] = new double[6];
        for(PlanetBean ps : planetBeans){
            // Negative ids are not sent to the ephemeris and keep whatever angle they already
            // hold.
            if(ps.id<0)continue;
            int pid = ps.id;
            StringBuffer serr = new StringBuffer();
            // SEFLG_SPEED makes x[3] hold longitude speed, and a negative speed marks the body
            // retrograde; x is reused for every body and overwritten on each call.
            app.getSwissEph().swe_calc_ut(birthJD,pid,SweConst.SEFLG_SWIEPH+SweConst.SEFLG_SPEED,x,serr);
            ps.angle = x[0];
            LogUtil.e(ps.chName + ", " + ps.angle);
            ps.isRetrograde = x[3]<0;

        }

        /** 计算相位**/
        // Every list is cleared before any pair is added, because each pair also adds a mirror
        // aspect to the later planet.
        for(PlanetBean p : planetBeans){
            List<Aspect> list = p.aspects;
            if(list!=null){
                list.clear();
            }
        }
        // Each unordered pair is visited once with i < j, and the signed difference is folded into
        // 0..180. Angles 350 and 10 give 340, folded to 20; 10 and 350 give -340, also folded to
        // 20.
        for(int i=0;i<planetBeans.size()-1;i++){
            for(int j=i+1;j<planetBeans.size();j++){
                double agStart = planetBeans.get(i).angle;
                double agEnd = planetBeans.get(j).angle;
                double lenAngle = agStart - agEnd;
                if(lenAngle>=180){
                    lenAngle = 360 - lenAngle;
                } else if(lenAngle<=-180){
                    lenAngle = 360 + lenAngle;
                } else {
                    lenAngle = Math.abs(lenAngle);
                }
                // A null type means the separation matches no aspect, and the pair is dropped.
                Aspect.AspectType aspectType = Aspect.AspectType.getType(lenAngle);
                if(aspectType==null)continue;
                // A pair is kept only if at least one of its ids is non-negative, so two
                // negative-id points never form an aspect.
                if(!(planetBeans.get(i).id>=0 || planetBeans.get(j).id>=0)){
                    continue;
                }
                /**
                 加到相位中去
                 */
                if(planetBeans.get(i).aspects==null)
                    planetBeans.get(i).aspects = new ArrayList<>();
                // Each aspect is recorded on both sides: on i pointing at j with true, and on j
                // pointing back at i with false.
                Aspect aspect = new Aspect(aspectType,planetBeans.get(j),true);
                planetBeans.get(i).aspects.add(aspect);

                if(planetBeans.get(j).aspects==null)
                    planetBeans.get(j).aspects = new ArrayList<>();
                Aspect aspect1 = new Aspect(aspectType,planetBeans.get(i),false);
                planetBeans.get(j).aspects.add(aspect1);
            }
        }
        StringBuffer buffer = new StringBuffer();
        // The summary reads the body with id 0 as 太阳, id 1 as 月亮 and the Asc point as 上升. Each
        // label is followed by its sign name, and the three parts are separated by spaces.
        PlanetBean mainPlanet = Util.getPlanetById(planetBeans,0);
        addSimpleInfo(buffer,"太阳",mainPlanet.angle);
        buffer.append(" ");
        addSimpleInfo(buffer,"上升",Util.getAscPlanet(planetBeans).angle);
        buffer.append(" ");
        addSimpleInfo(buffer,"月亮",Util.getPlanetById(planetBeans,1).angle);
        simpleInfo = buffer.toString();
    }

    /**
     * 计算下一次生日  距离今天的天数
     */
    public void calcNextBirthDay() {
        // Today's date comes from the device clock in the default time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        try{
        int[] nextBirthDate;
        // For birthType 1, the comparison runs on the date converted by solarToLunar, and
        // lunarToSolar maps the target back. It is passed false, so a birthday in a leap month is
        // looked up in the non-leap month of that number.
        if (getBirthType()==1){
            int[] todayLunar = LunarCalendar.solarToLunar(year, month, day);
            if(todayLunar[1]>nongLiBean.month
                    ||(todayLunar[1]==nongLiBean.month && todayLunar[2]>nongLiBean.day)){
                nextBirthDate = LunarCalendar.lunarToSolar(todayLunar[0] + 1, nongLiBean.month, nongLiBean.day, false);
            } else {
                nextBirthDate =  LunarCalendar.lunarToSolar(todayLunar[0], nongLiBean.month, nongLiBean.day, false);
            }
        }else{
            // A birthday counts as passed only when today's month is later, or the months match
            // and today's day is later. With equal months, today's day 10 against birthday day 5
            // moves to year + 1, while a birthday falling today stays in this year.
            if(month>gongLiBean.month
                    ||(month==gongLiBean.month && day>gongLiBean.day)){
                nextBirthDate = new int[]{year + 1, gongLiBean.month, gongLiBean.day};
            } else {
                nextBirthDate = new int[]{year, gongLiBean.month, gongLiBean.day};
            }
        }

            // A null date view or a failed conversion throws inside the try; the exception is only
            // logged and nextBirthDay is left unchanged.
            nextBirthDay = LunarCalendar.getDiffDay(new int[]{year, month, day}, nextBirthDate);
        } catch (Exception ex){
            LogUtil.e(ex+"");
        }
    }
    /**
     * Created lazily by getZwUser and never dropped. setBirthTime does not touch it, so
     * updateZWData is what pushes a new birth time or sex into it.
     */
    private ZWUser zwUser;

    public ZWUser getZwUser(  ) {
        // Built once and reused. sex 1 maps to zwUser.sex 0 and anything else to 1, and setDate
        // receives that mapped sex. The month passed here is 0-based, unlike setBirthTime.
        // adjustYear changes the shared TimeType.YEAR.
        if(zwUser==null){
            zwUser = new ZWUser();
            zwUser.sex = sex == 1?0:1;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getBirthTime());
            zwUser.setDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    zwUser.sex);
             int age = zwUser.getAge(Calendar.getInstance().get(Calendar.YEAR));
            TimeType.adjustYear(age);
        }
        return zwUser;
    }

    public void updateZWData( ){
        // getZwUser creates the object on first use, in which case the date and the YEAR span are
        // set twice with the same values. sex and setDate use the same mapping and 0-based month
        // as getZwUser.
        ZWUser zwUser = getZwUser();
        zwUser.sex = sex == 1?0:1;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getBirthTime());
        zwUser.setDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                zwUser.sex);
        int age = zwUser.getAge(Calendar.getInstance().get(Calendar.YEAR));
        TimeType.adjustYear(age);
    }

    /**
     * The sign is found by angle through Util.getSignBeanByAngle on signBeans, so
     * calcUserSwissData must have filled that list first. The label is followed by chName with
     * every 座 removed.
     */
    private void addSimpleInfo(StringBuffer buffer,String str,double dis){
        SignBean sign = Util.getSignBeanByAngle(signBeans,dis);
        buffer.append(str).append(sign.chName.replace("座",""));
    }

    public void setParseInfo(String info){
        this.parseInfo = info;
    }

    public String getParseInfo(){
        return  parseInfo;
    }

    public String getSimpleInfo(){
        return simpleInfo;
    }

    public List<HouseBean> getHouseList(){
        return houseList;
    }
    public List<PlanetBean> getPlanetBeans(){
        return planetBeans;
    }
    public List<SignBean> getSignBeans(){
        return signBeans;
    }

    @Override
    public String toString() {
        return "User{" +
                "num=" + num +
                ", token=" + token +
                ", name='" + name + '\'' +
                ", birthTime=" + birthTime +
                ", cityId=" + cityId +
                ", icon='" + icon + '\'' +
                ", isSelected=" + isSelected+
                '}';
    }

    public static User getDefaultUser( ){
        // Fields are assigned directly rather than through setters. birthType stays 0, so
        // getBirthStr uses the Gregorian view, and lat and lng remain 0 until initCityInfo runs
        // with cityId 1001.
        User user = new User();
        user.name = "阿不";
        user.contactName = "阿不";
        user.setBirthTime(1433131200000L);
        user.num = "10000";
        user.type = UserType.DEFAULT_LOGIN_USER;
        user.cityId = 1001;
        user.id = 0;
        user.sex = 1;
        return user;
    }
}
