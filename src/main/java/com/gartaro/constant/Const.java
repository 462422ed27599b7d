/*
 * Holds fixed astrology reference data in static state: twelve sign records, a list of planet and
 * chart-point records, twelve portrait image resources and twelve HTML house descriptions. The
 * static initializer fills both lists once, when the class first loads and before any getter can
 * return them. The getters return the same list objects held in the fields, so any caller that
 * adds, removes or reorders entries changes what every other caller sees. The two arrays are
 * public and non-final, so they are shared in the same way.
 */
package com.gartaro.constant;

import com.gartaro.R;
import com.gartaro.bean.PlanetBean;
import com.gartaro.bean.SignBean;

import java.util.ArrayList;
import java.util.List;

public class Const {

    /**
     * The static block fills this list starting from Capricorn, not Aries, so the list index
     * differs from the small number each sign carries. Capricorn sits at index 0 with 10, Aquarius
     * at 1 with 11, Pisces at 2 with 0, Aries at 3 with 1, and so on through Sagittarius at 11
     * with 9. The following number steps by 30 per sign counting from Aries at 0, so Capricorn has
     * 270. The last four are month and day pairs, such as 12, 22 to 1, 19 for Capricorn, which
     * crosses the year end.
     */
    private static List<SignBean> signBeans = new ArrayList<>();
    /**
     * The static block fills this list in order: Sun to Pluto carry 0 to 9, then Node 10, Chiron
     * 15 and Juno 19, then four chart points with negative numbers. The final list holds 17
     * entries.
     */
    private static List<PlanetBean> planetBeans = new ArrayList<>();


    /**
     * Returns the live list rather than a copy. The list is already complete because class
     * initialization runs the static block before this method body executes.
     */
    public static List<SignBean> getSignBeans() {
        return signBeans;
    }

    /**
     * Returns the same shared list object each call, in the order the static block added the
     * entries.
     */
    public static List<PlanetBean> getPlanets() {
        return planetBeans;
    }

    /**
     * Holds twelve drawable ids at indexes 0 to 11. Nothing in this class links these indexes to
     * signBeans, whose order starts at Capricorn.
     */
    public static int[] portraits = new int[]{
            R.mipmap.ic_portrait_1_by,
            R.mipmap.ic_portrait_2_jn,
            R.mipmap.ic_portrait_3_sz,
            R.mipmap.ic_portrait_4_jx,
            R.mipmap.ic_portrait_5_shizi,
            R.mipmap.ic_portrait_6_cn,
            R.mipmap.ic_portrait_7_tc,
            R.mipmap.ic_portrait_8_tx,
            R.mipmap.ic_portrait_9_sheshou,
            R.mipmap.ic_portrait_10_mj,
            R.mipmap.ic_portrait_11_sp,
            R.mipmap.ic_portrait_12_sy,
    };


    /**
     * Entry i describes house i + 1, so a 1-based house number must be reduced by one before
     * indexing; house 12 reads index 11. Each string is wrapped in bold and line-break tags, so
     * the tags appear literally unless the text is rendered as HTML.
     */
    public static String[] houseMeans = new String[]{
            "<b>第1宫即上升星座，代表自己的个性、给人的第一印象。30岁以后更明显<br/></b>",
            "<b>第2宫代表财运、欲望<br/></b>",
            "<b>第3宫代表学习能力、语言能力、心理上的调适度<br/></b>",
            "<b>第4宫代表家庭、亲人、晚年生活<br/></b>",
            "<b>第5宫代表赌运、冒险精神、创造力<br/></b>",
            "<b>第6宫代表健康<br/></b>",
            "<b>第7宫代表婚姻和社交<br/></b>",
            "<b>第8宫和遗产、性欲、配偶的钱财<br/></b>",
            "<b>第9宫代表精神生活及宗教信仰<br/></b>",
            "<b>第10宫代表社会形象、地位<br/></b>",
            "<b>第11宫代表文化层次、理想、梦想<br/></b>",
            "<b>第12宫代表潜意识<br/></b>",
    };

    static {
        //摩羯
        signBeans.add(new SignBean("z", R.mipmap.ic_sign_icon_mj, "Capricorn", "Cap",
                "摩羯座", "F3A033",
                10, 270, 12, 22, 1, 19,
                "自律性强、行事慎重、有责任感、有克服困难的毅力、坚守原则、重视纪律、有家庭观念、有抱负、有耐心。",
                "体贴且富有同情心的处女座（超级绝配）、永远年轻的金牛座、殷实可靠温柔顾家的巨蟹座。",
                "敏感而善解人意的双鱼座、心有灵犀默契十足的天蝎座、可靠公正重友轻色的天秤座。"
        ));
        //水瓶
        signBeans.add(new SignBean("x", R.mipmap.ic_sign_icon_sp, "Aquarius", "Aqu",
                "水瓶座", "2BC82D",
                11, 300, 1, 20, 2, 18,
                "崇尚自由、兴趣广泛、创意十足、有前瞻性、乐于助人、有点任性、心意易突变、喜新潮。",
                "具有通融性又能尊重他人的双子座（超级绝配）、和你保持和谐及关怀的天秤座、具有深邃洞察力又富有人道精神的水瓶座。",
                "天生叛逆不拘小节的白羊座、天马行空思维敏捷的射手座、同甘共苦最佳拍档的天蝎座。"
        ));

        //双鱼
        signBeans.add(new SignBean("c", R.mipmap.ic_sign_icon_sy, "Pisces", "Pis",
                "双鱼座", "1D9DE6",
                0, 330, 2, 19, 3, 20,
                "感情丰富、善解人意、舍己为人、不自私、温和有礼、容易信赖别人，浪漫、天真、清纯、多才多艺。",
                "心灵手巧又爱家的巨蟹座（超级绝配）、对爱情及私生活相当重视的天蝎座、限时内敛而具有安全感的摩羯座。",
                "可以保守内心秘密的金牛座、可以分担喜怒哀乐的水瓶座、具有牺牲奉献精神的双子座。"
        ));
        //白羊
        signBeans.add(new SignBean("a", R.mipmap.ic_sign_icon_by, "Aries", "Ari",
                "白羊座", "F23837",
                1, 0, 3, 21, 4, 19,
                "深爱自由，不喜欢受到外界的压抑。有企图心和冒险精神，勇於尝试，精力旺盛，一旦确定目标就会全力以赴。",
                "热爱生活的狮子座（超级绝配）、永远乐观的射手座、相互共勉的白羊座。",
                "心有灵犀有默契的双子座、知心大度值得信任的水瓶座、天生与白羊座最佳损友的射手座。"
        ));
        //金牛
        signBeans.add(new SignBean("s", R.mipmap.ic_sign_icon_jn, "Taurus", "Tau",
                "金牛座", "F3A033",
                2, 30, 4, 20, 5, 20,
                "有主见、热情、友善、有耐心及责任感、略倔强、实际、行事谨慎、具有商业头脑和牢靠的价值观、富美感，喜欢美食和精致昂贵的奢侈品。",
                "坚韧不拔的摩羯座（超级绝配）、有着周密计划并努力建设和平家庭的处女座、想象力丰富的天秤座。",
                "温柔细心的巨蟹座、耐心温暖的双鱼座、贪吃爱玩志趣相投的天蝎座。"
        ));
        //双子
        signBeans.add(new SignBean("d", R.mipmap.ic_sign_icon_sz, "Gemini", "Gem",
                "双子座", "2BC82D",
                3, 60, 5, 21, 6, 21,
                "举止随和、生性活泼、眼光锐利、口才佳、善推理、有点浮躁、会慌张。",
                "能带来新鲜变化的水瓶座（超级绝配）、聪明活泼温柔可爱的天秤座、同样追求自有的射手座。",
                "最讲义气的白羊座、超有安全感的狮子座、老实闷骚的金牛座。"
        ));
        //巨蟹
        signBeans.add(new SignBean("f", R.mipmap.ic_sign_icon_jx, "Cancer", "Can",
                "巨蟹座", "1D9DE6",
                4, 90, 6, 22, 7, 22,
                "善照顾、很体贴、念旧；领悟力好、适应力佳、有想像力；疑心较重、处事谨慎；理财观念甚佳；是所有星座中最具家庭观念的星座。",
                "浪漫温柔的双鱼座（超级绝配）、为爱能付出生命的天蝎座、勇敢超具安全感的狮子座。",
                "忠厚踏实值得信任的金牛座、细心温柔的处女座、时间越久越重情义的摩羯座。"
        ));
        //狮子
        signBeans.add(new SignBean("g", R.mipmap.ic_sign_icon_shizi, "Leo", "Leo",
                "狮子座", "F23837",
                5, 120, 7, 23, 8, 22,
                "为人博爱、热心、慷慨、有领导能力、花钱大方、思想开阔、具创新的能力、对戏剧和表演具有天份。",
                "同甘共苦的白羊座（超级绝配）、会努力实现理想的射手座、小鸟依人温柔贴心的双鱼座。",
                "创意无限的双子座、随和交往的天秤座、冷静谨慎思维清晰的水瓶座。"
        ));
        //处女
        signBeans.add(new SignBean("h", R.mipmap.ic_sign_icon_cn, "Virgo", "Vir",
                "处女座", "F3A033",
                6, 150, 8, 23, 9, 22,
                "谦虚、喜欢整洁、处事小心、头脑清晰而分析能力强、能明辨是非。",
                "受尊敬又具童心的金牛座（超级绝配）、稳重踏实又有经济基础的摩羯座、重精神与公正的天秤座。",
                "内心与性格互补的巨蟹座、互相扶持深沉默契的天蝎座、互相包容懂得体贴的双鱼座。"
        ));
        //天秤
        signBeans.add(new SignBean("j", R.mipmap.ic_sign_icon_tp, "Libra", "Lib",
                "天秤座", "2BC82D",
                7, 180, 9, 23, 10, 23,
                "协调能力佳、公平客观、有点犹豫、对美感有鉴赏力、逻辑强，善分析、天生的优雅风采、浪漫的恋爱高手。",
                "追求安全和快乐生活的水瓶座（超级绝配）、天真活泼爱美且富幽默感的双子座、善解人意互相吸引的金牛座。",
                "活跃气氛的开心果狮子座、兴趣广泛趣味多多的射手座、温柔细心志趣相投的处女座。"
        ));
        //天蝎
        signBeans.add(new SignBean("k", R.mipmap.ic_sign_icon_tx, "Scorpio", "Sco",
                "天蝎座", "1D9DE6",
                8, 210, 10, 24, 11, 22,
                "比较内敛、坚持到底、恩怨分明、直觉敏锐、对决定的事有执行力、报复心较重、善于保守秘密、情绪敏感细腻。",
                "能相互尊重对方秘密的双鱼座（超级绝配）、能负起建设及保卫家园的巨蟹座、能互相保持诚信的天秤座。",
                "推心置腹诚恳互助的处女座、认真踏实最佳损友的摩羯座、志趣相投热爱美食的金牛座。"
        ));
        //射手
        signBeans.add(new SignBean("l", R.mipmap.ic_sign_icon_ss, "Sagittarius", "Sag",
                "射手座", "F23837",
                9, 240, 11, 23, 12, 21,
                "天生乐观、正能量、坦率、丰富的幽默感、待人友善、行动力强、经得起打击、拥有鼓舞他人的力量、对处理紧急事务很擅长。",
                "天马行空的射手座（超级绝配）、与你天造地设的白羊座、能相互欣赏的金牛座、活跃的双子座、有神秘缘分的巨蟹座。",
                "知心好友天秤座、稳重多替射手考虑的水瓶座、勇敢大方敢于承担的狮子座。"
        ));
        //本命
        planetBeans.add(new PlanetBean(0, "Q", "Sun", "Sun",
                "太阳", "F23837",
                "<b>太阳是你的主要性格特征<br/></b>"
        ));
        // Each entry pairs a number, a one-character code, two English labels, a Chinese name, a
        // six-digit hex color without a leading '#', and an HTML description. For example, Moon
        // carries 1 and the code W.
        planetBeans.add(new PlanetBean(1, "W", "Moon", "Moon",
                "月亮", "1D9DE6",
                "<b>月亮影响情绪<br/></b>"
        ));
        planetBeans.add(new PlanetBean(2, "E", "Mercury", "Merc",
                "水星", "2BC82D",
                "<b>水星代表情商，沟通方式，语言表达能力<br/></b>"
        ));
        planetBeans.add(new PlanetBean(3, "R", "Venus", "Venu",
                "金星", "F3A033",
                "<b>金星代表审美能力，喜欢异性的类型<br/></b>"
        ));
        planetBeans.add(new PlanetBean(4, "T", "Mars", "Mars",
                "火星", "F23837",
                "<b>火星代表力量和行为方式<br/></b>"
        ));
        planetBeans.add(new PlanetBean(5, "Y", "Jupiter", "Jupiter",
                "木星", "F23837",
                "<b>木星代表机会、幸运、智慧和成就<br/></b>"
        ));
        planetBeans.add(new PlanetBean(6, "U", "Saturn", "Satu",
                "土星", "F3A033",
                "<b>土星代表思考方式<br/></b>"
        ));
        planetBeans.add(new PlanetBean(7, "I", "Uranus", "Uran",
                "天王星", "2AFD2F",
                "<b>天王星代表想象力<br/></b>"
        ));
        planetBeans.add(new PlanetBean(8, "O", "Neptune", "Nept",
                "海王星", "1D9DE6",
                "<b>海王星代表梦想与奉献<br/></b>"
        ));
        planetBeans.add(new PlanetBean(9, "P", "Pluto", "Plut",
                "冥王星", "1D9DE6",
                "<b>冥王星代表创造力<br/></b>"
        ));
        // After this entry the numbers jump from 10 to 15 and 19, so the first value cannot serve
        // as a list index. Chiron, carrying 15, sits at list index 11, and Juno, carrying 19, sits
        // at index 12.
        planetBeans.add(new PlanetBean(10, "v", "Node", "Node",
                "北交点", "0D7271",
                ""
        ));

        planetBeans.add(new PlanetBean(15, "M", "Chiron", "Chir",
                "凯龙星", "F23837",
                "<b>凯龙星代表徘徊的特征<br/></b>"
        ));

        planetBeans.add(new PlanetBean(19, "B", "Juno", "Juno",
                "婚神星", "F23837",
                "<b>婚神星代表婚姻伴侣状况<br/></b>"
        ));


        // Asc carries -2, while MC, IC and Des below all carry -1. That number therefore cannot
        // tell those three apart, but their one-character codes X, @ and ? do differ.
        planetBeans.add(new PlanetBean(-2, "Z", "Asc", "Asc",
                "Asc", "F23837",
                "<b>上升代表给人外在的感觉，30岁以后更明显<br/></b>"
        ));
        planetBeans.add(new PlanetBean(-1, "X", "MC", "MC",
                "MC", "F3A033",
                ""
        ));
        planetBeans.add(new PlanetBean(-1, "@", "IC", "IC",
                "IC", "1D9DE6",
                ""
        ));
        // This is the last entry added, at list index 16. It relies on the list fields above
        // already being initialized, because static initializers run in textual order.
        planetBeans.add(new PlanetBean(-1, "?", "Des", "Des",
                "Des", "2BC82D",
                ""
        ));
    }

}
