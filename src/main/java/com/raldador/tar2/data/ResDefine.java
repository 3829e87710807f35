/*
 * Gathers constants shared across the game into nested static classes. Config holds string keys,
 * most screens get a class of relative asset and data-file paths, and several classes hold small
 * integer id sets for tutorials, level tasks, store and timer slots, game entry sources and UI
 * messages. GameModel also has four helpers that build a map's file paths from its name. Every
 * field and method is static, so nothing is held per instance. Each nested class is initialised on
 * first use, with its fields set in declaration order. Fields that copy another field, in their
 * own class or a sibling class, keep the value present when they were initialised.
 */
package com.raldador.tar2.data;

/**
 * 资源文件
 */
public class ResDefine {

    /**
     * 基本资源
     *
     */
    public static class BaseRes {
        /**
         * Declared as a long, so sums or differences that use it are computed in long arithmetic;
         * the literal on the right is an int literal widened on assignment. It is not final, so it
         * is read from this class at run time rather than copied into callers, and a reassignment
         * is seen by every later read.
         */
        public static long LUCK_TIME_INTERVAL = 21600000;// 免费幸运间隔

    }

    /**
     * 配置
     *
     */
    public static class Config {
        /**
         * Config keys come in two shapes. Some are complete keys like this one. Others end in an
         * underscore in the manner of a prefix, such as LEVEL_STAR_KEY and ITEM_COUNT_KEY. The
         * text that identifies an entry is the literal on the right, not the field name, so
         * renaming a field leaves lookups unchanged, while editing a literal points the key at a
         * different entry.
         */
        public static String GOLD_KEY = "gold";
        public static String ROLECHIP_KEY = "rolechip";
        public static String JOINGAMETOTAL_KEY = "joingametotal";
        public static String VIP_KEY = "vip";
        public static String JOINGAMEWIN_KEY = "joingamewin";
        /**
         * Ceiling of 9,999,999, far below Integer.MAX_VALUE of 2,147,483,647. Two amounts at or
         * under this ceiling add up to at most 19,999,998, so their int sum cannot overflow.
         */
        public static int GOLD_MAX = 9999999;

        public static String UNLOCKED_CAR_KEY = "unlocked_car";
        public static String SELECT_CAR_KEY = "select_car";

        /**
         * "level_star_" is itself the start of LEVEL_STAR_INDEX_KEY's "level_star_index_key_".
         * Appending "index_key_3" to this prefix gives "level_star_index_key_3", the same text as
         * LEVEL_STAR_INDEX_KEY plus "3". A suffix used with this shorter prefix therefore has to
         * avoid beginning with "index_key_", or the two families of keys run into each other.
         */
        public static String LEVEL_STAR_KEY = "level_star_";
        public static String LEVEL_SCORE_KEY = "level_score_";
        /**
         * Ends in an underscore like the level prefixes above, even though its field name lacks
         * the _KEY ending. No other Config key starts with "stage_", so keys built on this prefix
         * cannot match keys built from the others.
         */
        public static String STAGE_PLAY_COUNT = "stage_play_count_";

        /**
         * Ends in an underscore, so it reads as a per-item prefix. ITEM_MAX below is a separate
         * int of 99, two digits, while GOLD_MAX allows seven. The two ceilings are independent
         * fields, and changing one has no effect on the other.
         */
        public static String ITEM_COUNT_KEY = "item_count_";
        public static int ITEM_MAX = 99;

        /**
         * These three are final and set from literals, so they are compile-time constants. The
         * compiler copies their text into every class that uses them, and a changed literal only
         * reaches those classes after they are recompiled. Non-final keys in Config are instead
         * read from this class when the code runs.
         */
        public static final String LUCK_COUNT_TOTAL = "luck_count_total";
        public static final String LUCK_COUNT_FRESH_TOTAL = "luck_count_fresh_total";
        public static final String LUCK_MONEY_TOTAL = "luck_money_total";

        /**
         * Final and set from a literal like the luck totals above, so it is copied into using
         * classes at compile time in the same way.
         */
        public static final String CAR_ADVANCE_UNLOCK = "car_advance_unlock";// 进阶车进阶完成的数量

        public static String COMBAT_SCORE = "combat_score_";//每个班的最高记录

        /**
         * GET_DAYS_KEY and GET_NEXTDAY_KEY are complete keys starting with "daily_". Every
         * DAILY_TASK key continues that start with "task_", so none of them can equal or extend
         * "daily_days" or "daily_nextday".
         */
        public static String GET_DAYS_KEY = "daily_days";// 已经连续签到的领取天数
        public static String GET_NEXTDAY_KEY = "daily_nextday";// 下一次签到的时间

        /**
         * The three luck keys, and LUCK_STATE_KEY further down, all start "luck_" and end "_key_".
         * Their middle words (pool, type, location, state) differ, so none is a prefix of another
         * and keys built from them stay distinct. None is a prefix of the final luck totals above
         * either, since those continue with "count" or "money".
         */
        public static String LUCK_POOL_KEY = "luck_pool_key_";// 金币的价值总数
        public static String LUCK_TYPE_KEY = "luck_type_key_";// 奖励的类型
        public static String LUCK_LOCATION_KEY = "luck_location_key_";// 奖励位置


        public static String SOUND_CONFIG = "sound_config"; // 声音配置文件

        /**
         * ACHIEVEMENT_KEY ("achi_key_") and ACHI_STATISTICS_KEY ("achi_statistics_") share only
         * "achi_" before they diverge. Neither text is a prefix of the other, so suffixed keys
         * from the two cannot coincide.
         */
        public static String ACHIEVEMENT_KEY = "achi_key_"; // 成就完成情况

        public static String LEVEL_STAR_INDEX_KEY = "level_star_index_key_"; // 获得最高星级的关卡
        public static String GAME_TEACH_KEY = "game_teach_key_"; // 游戏中的引导
        public static String GIFT_BUY_KEY = "gift_buy_key_"; // 购买礼包
        public static String CAR_TRY_KEY = "car_try_key_"; // 试驾车辆
        public static String BTN_AM_KEY = "btn_am_key_"; // 按钮特效
        public static String FIRST_LAUNCH_KEY = "is_first_launch"; // 是否第一次启动
        public static String ACHI_STATISTICS_KEY = "achi_statistics_"; // 数据统计
        /**
         * The stored prefix is "upgrade_key_"; the CAR_ part exists only in the field name. No
         * other Config key begins with "upgrade", so keys built from it stay separate from the
         * rest.
         */
        public static String CAR_UPGRADE_KEY = "upgrade_key_"; // 四个升级部件

        /**
         * The daily task keys are final and set from literals, so the compiler copies them into
         * calling classes, like the luck totals. They all begin with "daily_task_" and then
         * diverge.
         */
        public static final String DAILY_TASK_DAYS = "daily_task_days";// 当天的天数记录
        public static final String DAILY_TASK_ACTIVENUM = "daily_task_activenum";// 活跃度
        public static final String DAILY_TASK_ACTIVEREWARD = "daily_task_activereward";// 活跃度的领取

        /**
         * From here to DAILY_TASK_USERACENUM every key is complete. The closest pair,
         * "daily_task_usemissile" and "daily_task_useracenum", splits at the letter after "use".
         * No key in this run is a prefix of another.
         */
        public static final String DAILY_TASK_USEMISSILE = "daily_task_usemissile";// 使用导弹的次数
        public static final String DAILY_TASK_HOLDMISSILENUM = "daily_task_holdmissilenum";// 持有导弹的数量变化
        public static final String DAILY_TASK_DESTROYCARNUM = "daily_task_destroycarnum";// 摧毁车辆
        public static final String DAILY_TASK_ROTATEFLYNUM = "daily_task_rotateflynum";// 车辆翻滚
        public static final String DAILY_TASK_PERFECTDRIFTNUM = "daily_task_perfectdriftnum";// 完美漂移
        public static final String DAILY_TASK_PERFECTDRIVERNUM = "daily_task_perfectdrivernum";// 完美驾驶
        public static final String DAILY_TASK_INDIANANUM = "daily_task_indiananum";// 冲刺的获得数量
        /**
         * The literal ends in "getitembox" without the "num" the field name carries; lookups use
         * the literal text.
         */
        public static final String DAILY_TASK_GETITEMBOXNUM = "daily_task_getitembox";// 随机道具箱获得的数量

        public static final String DAILY_TASK_STARUPGRADENUM = "daily_task_starupgradenum";// 车星强化总和
        public static final String DAILY_TASK_COMBATSPEEDITEMNUM = "daily_task_combatspeeditemnum";// 生存赛车加速道具数量
        public static final String DAILY_TASK_GOLDRACEGETGOLDNUM = "daily_task_goldracegetgoldnum";// 淘金赛收集金币
        public static final String DAILY_TASK_UPGRADECARNUM = "daily_task_upgradecarnum";// 车的强化总数
        public static final String DAILY_TASK_USERACENUM = "daily_task_useracenum";// 参加的赛局

        /**
         * A complete key, like the counters above it, and not a prefix. Its text continues
         * "daily_task_" with "taskgetindex", which no other daily task key shares.
         */
        public static final String DAILY_TASK_TASKGETINDEX = "daily_task_taskgetindex"; // 当前任务的领取位置

        // 天天有赏任务
        public static final String DAILY_TASK_GAMETYPEJOINNUM = "daily_task_gametypejoinnum_";// 某个关卡模式参加的数量累计
        /**
         * This key and DAILY_TASK_GAMETYPEJOINNUM above end in an underscore, unlike the other
         * daily task keys, so they read as prefixes. Both start "daily_task_", but no other daily
         * task key is a prefix of either, and neither is a prefix of another key.
         */
        public static final String DAILY_TASK_MAPWINNUM = "daily_task_mapwinnum_";// 某个关卡的胜利数

        /**
         * Not final, unlike the luck totals near the top of Config. The compiler does not copy it
         * into other classes, which read its current value through this class.
         */
        public static String LUCK_STATE_KEY = "luck_state_key_";// 是否有免费机会

        /**
         * The four user keys and the four vs_arena keys below are complete keys. The "user_" and
         * "vs_arena_" starts keep the two groups apart. Within each group the words after the
         * shared start differ, so no key is a prefix of another.
         */
        public static String USER_NAME_KEY = "user_name";// 用户名字
        public static String USER_AVATAR_KEY = "user_avatar";// 用户头像
        public static String USER_RANK_KEY = "user_rank";// 用户排名
        public static String USER_ARENA_KEY = "user_arena";// 竞技模式是否解锁

        public static String VS_ARENA_NAME_KEY = "vs_arena_name";// 竞技对手名字
        public static String VS_ARENA_CAR_KEY = "vs_arena_car";// 竞技车
        public static String VS_ARENA_MAIN_KEY = "vs_arena_main";// 主车分数和碎片之和
        /**
         * VS_ARENA_MAIN_KEY and VS_ARENA_SEC_KEY differ only in their last word. Each stores its
         * own combined figure, so the main car's entry is kept apart from the secondary car's.
         */
        public static String VS_ARENA_SEC_KEY = "vs_arena_sec";// 副车分数和碎片之和

        public static final String PREF_BAIDU_ID = "baidu_id_";// 百度推送id

        /**
         * COMM_COUNT_KEY ("comm_count_key_") and this key ("comm_time_count_") share only "comm_"
         * and then diverge. Both end in an underscore, and neither text is a prefix of the other.
         */
        public static String COMM_COUNT_KEY = "comm_count_key_";// 累计计数
        public static String COMM_TIME_COUNT_KEY = "comm_time_count_";// 某个时间爆发的累计计数

    }

    /**
     * 巅峰对决的状态界面
     *
     */
    public static class ARENAVIEW {
        /**
         * Every ARENAVIEW path is relative, sits under "img/arena/" and names a file starting
         * "jingjichang_". The fields are not final, so each is read from this class at run time.
         */
        public static String DAITIAOZHAN_TXT = "img/arena/jingjichang_daitiaozhan_txt.png";// 待挑战
        public static String YIJIBAI_TXT = "img/arena/jingjichang_yijibai_txt.png";// 已击败
        public static String ROLE_BLUE = "img/arena/jingjichang_role_blue.png";// 蓝人
        public static String ROLE_GREEN = "img/arena/jingjichang_role_green.png";// 绿人
        public static String ROLE_BLACK = "img/arena/jingjichang_role_black.png";// 黑人

        public static String GUIZESHUOMING_TXT = "img/arena/jingjichang_guizeshuoming_txt.png";// 竞技场规则说明

        public static String TIAOZHANDUISHOU_BTN = "img/arena/jingjichang_tiaozhanduishou_btn.png";// 挑战对手按钮

        public static String GERENXINXI_BG = "img/arena/jingjichang_gerenxinxi_bg.png";// 个人信息底框

        public static String GUIZESHUOMING_BTN = "img/arena/jingjichang_guizeshuoming_btn.png";// 规则说明按钮

        public static String TXT = "img/arena/jingjichang_txt.png";

        public static String CHANG_BG = "img/arena/jingjichang_chang_bg.png";

        /**
         * The three tier labels share the "jingjichang_chang_" start with CHANG_BG and differ only
         * in the following word: jinjie, xinshou or cheshen.
         */
        public static String CHANG_JINJIE_TXT = "img/arena/jingjichang_chang_jinjie_txt.png";// 晋级赛
        public static String CHANG_XINSHOU_TXT = "img/arena/jingjichang_chang_xinshou_txt.png";// 新手赛
        public static String CHANG_CHESHEN_TXT = "img/arena/jingjichang_chang_cheshen_txt.png";// 车神赛
    }

    /**
     * 靓车UI界面
     *
     */
    public static class BEYONDVIEW {

        /**
         * BEYONDVIEW paths sit under "img/beyond/" and file names start "beyond_". The three
         * MINGCI fields are three separate files, not frames of one image.
         */
        public static String MINGCI_TEXT = "img/beyond/beyond_mingci_text.png";// 名次
        public static String MINGCI2_TEXT = "img/beyond/beyond_mingci2_text.png";// 名次2
        public static String MINGCI3_TEXT = "img/beyond/beyond_mingci3_text.png";// 名次3
        public static String NO_TEXT = "img/beyond/beyond_no_text.png";// 暂时无人上榜
        public static String REN_NONE = "img/beyond/beyond_ren.png";// 人物
        public static String DEFEN_TEXT = "img/beyond/beyond_defen_text.png";// 得分:
        public static String ZIJI_GG = "img/beyond/beyond_ziji_gg.png";// 自己的广告
        public static String QITA_BG = "img/beyond/beyond_qita_bg.png";// 其他车辆的底框
        public static String BIAOTI_TEXT = "img/beyond/beyond_biaoti_text.png";// 最靓的车标题
        /**
         * CHE holds nine images, indices 0 to 8. CHE_ID below maps a car number to an index here
         * and has 46 entries, so it accepts car numbers 0 to 45. For example, CHE_ID[7] is 2,
         * which selects beyond_che3.png, and CHE_ID[40] is 8, which selects beyond_che9.png.
         * Numbers 35 to 45 all share index 8. A car number of 46 or more, or a negative one,
         * throws ArrayIndexOutOfBoundsException when CHE_ID is indexed. Every value stored in
         * CHE_ID lies between 0 and 8, so indexing CHE with it stays in range.
         */
        public static String[] CHE = {"img/beyond/beyond_che1.png",// 车辆
                "img/beyond/beyond_che2.png", // 车辆
                "img/beyond/beyond_che3.png", // 车辆
                "img/beyond/beyond_che4.png", // 车辆
                "img/beyond/beyond_che5.png", // 车辆
                "img/beyond/beyond_che6.png", // 车辆
                "img/beyond/beyond_che7.png", // 车辆
                "img/beyond/beyond_che8.png", // 车辆
                "img/beyond/beyond_che9.png", // 车辆
        };

        // 车辆编号对应的CHE图片下标
        public static int[] CHE_ID = {0, 0, // 车辆
                1, 1, 1, // 车辆
                2, 2, 2, 2, 2, 3, 3, 3, 3, 3, // 车辆
                4, 4, 4, 4, 4, 5, 5, 5, 5, 5, // 车辆
                6, 6, 6, 6, 6, 7, 7, 7, 7, 7, // 车辆
                8, 8, 8, 8, 8, 8, 8, 8, 8, 8, // 车辆
                8 // 车辆
        };
    }

    /**
     * 通用资源
     *
     */
    public static class COMM {

        /**
         * COMM's shared images sit under "img/comm/". The field names do not always follow the
         * file names: WAITING_BAR_TEX points at common_load.png, and the literal is what gets
         * used.
         */
        public static String GAME_MAOHAO_TEXT = "img/comm/game_maohao_text.png"; // 冒号

        public static String WAITING_BAR_TEX = "img/comm/common_load.png";

        public static String GAME_DALANGUANGBAIDI_TEXT = "img/comm/game_dalanguangbaidi_text.png";
    }

    /**
     * 购买金币界面
     *
     */
    public static class BUYGOLDVIEW {
        /**
         * BUYGOLDVIEW files sit under "img/buy_gold/", and most file names start "jifei_".
         */
        public static String TITLE = "img/buy_gold/jifei_biaoti.png";// 超值购买

        public static String BG1 = "img/buy_gold/jifei_bg1.png";// 土豪动画背景

        /**
         * Unlike its siblings, this file name has no "jifei_" part; the literal is taken as
         * written.
         */
        public static String BG2 = "img/buy_gold/bg2.png";// 礼包选择框

        public static String BG3 = "img/buy_gold/jifei_bg3.png";// 单独礼包

        public static String JIAGE = "img/buy_gold/jifei_jiage.png";// 价格:

        public static String GMSL_TEXT = "img/buy_gold/jifei_gmsl_text.png";// 购买数量:

        public static String YUAN_TEXT = "img/buy_gold/jifei_yuan_text.png";// 元

        /**
         * JINBI1 and JINBI2 carry the same description but point at two distinct files.
         */
        public static String JINBI1 = "img/buy_gold/jifei_jinbi1.png";// 金币

        public static String JINBI2 = "img/buy_gold/jifei_jinbi2.png";// 金币
    }

    /**
     * 选车提示对话框
     *
     */
    public static class CHARGEVIEW {
        /**
         * CHARGEVIEW files are mostly .png, with BEIJING a .jpg. The extension is part of each
         * literal, so switching an image's format also means editing its path.
         */
        public static String HUOQU = "img/charge/charge_huoqu.png";// 获取

        public static String YONGYOU = "img/charge/charge_yongyou.png";// 拥有

        public static String TUIJIAN_TEXT = "img/charge/charge_tuijian.png";// 推荐:

        public static String KUAIXUN = "img/charge/charge_kuaixun.png";// 快讯

        public static String BEIJING = "img/charge/charge_beijing.jpg";// 对话框背景

        public static String BG = "img/charge/charge_bg.png";

        public static String HEI = "img/charge/charge_hei.png";

        /**
         * ZHANBU and AM_ZHANBU share the base name "zhanbu" and differ only in extension: a .png
         * image and a .am file.
         */
        public static String ZHANBU = "img/charge/zhanbu.png";

        public static String AM_ZHANBU = "img/charge/zhanbu.am";

        /**
         * The three car images are separate fields, not an array, so each is chosen by name and
         * not by index.
         */
        public static String CHE = "img/charge/charge_che.png";// 车辆

        public static String CHE2 = "img/charge/charge_che2.png";// 车辆

        public static String CHE3 = "img/charge/charge_che3.png";// 车辆
    }

    /**
     * 封面界面
     *
     */
    public static class COVERVIEW {
        /**
         * COVERVIEW files sit under "img/cover/", and most start "fengmian_". FENGMIAN_TU0_BG is
         * one of the few .jpg entries.
         */
        public static String FENGMIAN_TU0_BG = "img/cover/fengmian_tu0_bg.jpg";// 封面图片
        public static String FENGMIAN_LOGO_BG = "img/cover/fengmian_logo1_text.png";// logo
        public static String FENGMIAN_LOGO_GUANG = "img/cover/fengmian_logoguang_text.png";// logo光
        public static String FENGMIAN_JINRUYOUXI_TEXT = "img/cover/fengmian_jinruyouxi_text.png";// 进入游戏
        public static String FENGMIAN_KEFU_TEXT = "img/cover/fengmian_kefu_text.png";// 客服
        /**
         * The 0 and 1 suffixes on the two KEFU buttons separate the normal image from the pressed
         * one. SHEZHI0 and SHEZHI1 below use the same digit pattern.
         */
        public static String FENGMIAN_KEFU0_BTN = "img/cover/fengmian_kefu0_btn.png";// 客服按钮
        public static String FENGMIAN_KEFU1_BTN = "img/cover/fengmian_kefu1_btn.png";// 客服按下按钮
        public static String FENGMIAN_SHEZHI0_BTN = "img/cover/fengmian_shezhi0_btn.png";// 设置
        public static String FENGMIAN_SHEZHI1_BTN = "img/cover/fengmian_shezhi1_btn.png";// 设置
        public static String FENGMIAN_SHEZHI_TEXT = "img/cover/fengmian_shezhi_text.png";// 设置

        public static String FENGMIAN_LIWU0_BTN = "img/cover/fengmian_liwu0_btn.png";// 礼物按钮
        /**
         * YINYUE0 and YINYUE1 are two separate files for the open and closed music states, so a
         * toggle swaps between two paths.
         */
        public static String FENGMIAN_YINYUE0_BTN = "img/cover/fengmian_yinyue0_btn.png";// 音乐打开按钮
        public static String FENGMIAN_YINYUE1_BTN = "img/cover/fengmian_yinyue1_btn.png";// 音乐关闭按钮
        public static String FENGMIAN_HELP_BTN = "img/cover/fengmian_help_btn.png";// help
        public static String FENGMIAN_GUANBI0_BTN = "img/cover/fengmian_guanbi0_btn.png";// 退出按钮
        /**
         * REMINDBUYGOLDVIEW.BG copies this path. The copy is taken when REMINDBUYGOLDVIEW
         * initialises, so a later reassignment here does not change it.
         */
        public static String FENGMIAN_TANKUANG0_BG = "img/cover/fengmian_tankuang0_bg.png";// 弹框背景
        public static String FENGMIAN_BANGZHU_TEXT = "img/cover/fengmian_bangzhu_text.png";// 帮助
        /**
         * GOLDCUPVIEW.ARCH_X copies this path when GOLDCUPVIEW initialises; a reassignment made
         * after that point does not reach the copy.
         */
        public static String FENGMIAN_X_BTN = "img/cover/fengmian_x_btn.png";// x
        /**
         * FENGMIAN_AM and FENGMIAN_PNG have base names that differ in letter case, "fengmianlogo"
         * against "fengmianLOGO". They are distinct strings and are not interchangeable.
         */
        public static String FENGMIAN_AM = "img/cover/fengmianlogo.am";
        public static String FENGMIAN_PNG = "img/cover/fengmianLOGO.png";

        public static String FENGMIAN_GUANG0_BG = "img/cover/fengmian_guang0_bg.png";// 背后的光

        /**
         * Sits in the cover folder but its file name starts "tankuang_" instead of "fengmian_".
         */
        public static String LINGQULIBAO_TEXT = "img/cover/tankuang_lingqulibao_text.png";// 领取礼包

        public static String GENGDUOYOUXI_BTN = "img/cover/fengmian_gengduoyouxi_btn.png";// 更多游戏
    }

    /**
     * 选择解锁的关卡对话框
     *
     */
    public static class CombatSelect {
        /**
         * Every CombatSelect field is final and set from a literal or an array initialiser. The
         * String fields are therefore compile-time constants that get copied into calling classes.
         */
        public static final String SELECT_BG = "img/combat_select/vs_bg2.jpg";// 背景图
        public static final String SELECT_VS_BG = "img/combat_select/vs_bg.png";// 背景图
        /**
         * SELECT_PATH ends with a slash, so appending a file name gives a full path. The other
         * fields in this class spell out "img/combat_select/" themselves and do not build on it.
         */
        public static final String SELECT_PATH = "img/combat_select/";// 路径
        public static final String AM_JIANTOU = "img/combat_select/jiantou.am";// 箭头
        public static final String SELECT_JIANTOU = "img/combat_select/vs_jiantou.png";// 箭头
        /**
         * The array's order differs from the numbered SELECT_BG_GUANKA fields. Index 0 is
         * vs_guanqia1, the same file as SELECT_BG_GUANKA0, but index 1 is vs_guanqia5, the same as
         * SELECT_BG_GUANKA3, and index 4 is vs_guanqia2, the same as SELECT_BG_GUANKA1. The array
         * is final, but that only fixes the reference; its elements can still be assigned.
         */
        public static final String[] SELECT_GUANKA_CHOSE = {"img/combat_select/vs_guanqia1.png",
                "img/combat_select/vs_guanqia5.png", "img/combat_select/vs_guanqia4.png",
                "img/combat_select/vs_guanqia6.png", "img/combat_select/vs_guanqia2.png"};
        /**
         * The five fields use file numbers 1, 2, 4, 5 and 6, with no vs_guanqia3 among them, so a
         * field's own index and its file number match only for GUANKA0 and GUANKA1.
         */
        public static final String SELECT_BG_GUANKA0 = "img/combat_select/vs_guanqia1.png";// 关卡1
        public static final String SELECT_BG_GUANKA1 = "img/combat_select/vs_guanqia2.png";// 关卡2
        public static final String SELECT_BG_GUANKA2 = "img/combat_select/vs_guanqia4.png";// 关卡3
        public static final String SELECT_BG_GUANKA3 = "img/combat_select/vs_guanqia5.png";// 关卡4
        public static final String SELECT_BG_GUANKA4 = "img/combat_select/vs_guanqia6.png";// 关卡5

        public static final String SELECT_ZUIJIAJILU = "img/combat_select/vs_zuijiajilv.png";// 最佳记录
        public static final String SELECT_ZHENGBARANK_BTN = "img/combat_select/vs_paihang_btn.png";// 生存专家榜
        public static final String GIFT_ZHENGBA_BTN = "img/combat_select/gift_zhengba_btn.png"; // 购买特权按钮
        /**
         * GIFT_ZHENGBA_AM and GIFT_ZHENGBA_BTN share the base name "gift_zhengba_btn" and differ
         * only in extension.
         */
        public static final String GIFT_ZHENGBA_AM = "img/combat_select/gift_zhengba_btn.am";// 购买动画
        public static final String GIFT_ZHENGBA_BG = "img/combat_select/gift_zhengba_bg.png";// 购买背景

    }

    /**
     * 每日签到界面
     *
     */
    public static class DAILYLOGINVIEW {
        /**
         * DAILYLOGINVIEW mixes image paths under "img/daily_login/" with two data files under
         * "data/".
         */
        public static String BG = "img/daily_login/daily_bg.png";// 背景图片
        /**
         * DATA_AWARD and DATA_AWARD_AFTER are two separate .xd data files. Their paths differ only
         * by the "_after" part of the name.
         */
        public static String DATA_AWARD = "data/daily_award_data.xd"; // 领取奖励的资源
        public static String DATA_AWARD_AFTER = "data/daily_award_after_data.xd"; // 领取奖励的资源
        /**
         * DAY7, JINGBI7, LINGQU, LINGQU2 and LINGQU3 are all described as day-seven images, and
         * each is a separate file.
         */
        public static String DAY7 = "img/daily_login/daily_7.png";// 第7天的奖励
        public static String HUANG1_BG = "img/daily_login/daily_huang1_bg.png";// 大的黄底色
        public static String DIANJI_TEX = "img/daily_login/daily_dianji_tex.png";// 每日奖励底下的点击
        public static String TIAN_TEXT = "img/daily_login/daily_tian_text.png";// 每日奖励中间的天
        public static String SHUZI_TEXT = "img/daily_login/daily_shuzi_text.png";// 每日奖励中间的数字
        public static String PUTONG1 = "img/daily_login/daily_putong1.png";// 每日奖励普通版（没有按下）
        public static String GUANG_TEX = "img/daily_login/daily_guang_tex.png";// 每日奖励特殊版的光
        public static String PUTONG2 = "img/daily_login/daily_putong2.png";// 每日领取特殊版的底色
        public static String HUANG2_BG = "img/daily_login/daily_huang2_bg.png";// 每日领取特殊版的底色2
        public static String DUIGOU = "img/daily_login/daily_duigou.png";// 对号
        public static String DIEHEI = "img/daily_login/daily_diehei.png";// 黑色底框
        public static String DIEHEI2 = "img/daily_login/daily_diehei2.png";// 黑色底框黄版
        public static String JINGBI7 = "img/daily_login/daily_jinbi7.png";// 第七天奖励的金币
        public static String LINGQU2 = "img/daily_login/daily_lingqu2.png";// 领取第七天图片(领取)
        public static String LINGQU3 = "img/daily_login/daily_lingqu3.png";// 领取第7天图片(皮肤)
        public static String CHE = "img/daily_login/daily_che.png";// 车辆引用
        public static String LINGQU = "img/daily_login/daily_lingqu.png";// 领取第七天图片
        public static String AM_LINGQU = "img/daily_login/lingqu.am";// 领取动画
    }

    /**
     * 每日任务界面
     *
     */
    public static class DAILYTASKS {
        public static String RENWU_BG = "img/daily_task/renwu_beidi_bg.png";// 底色
        public static String RENWU_MEIRIRENWU_TEXT = "img/daily_task/renwu_meirrenwu_text.png";// 每日任务
        public static String RENWU_HUOYUEDU_TEXT = "img/daily_task/renwu_huoyuedu_text.png";// 活跃度
        /**
         * JINDUTIAO_BG and JINDUTIAO_TEX are two separate images for one progress bar. The pair at
         * RENWU_JINDUTIAO_BG0 and RENWU_JINDUTIAO0_TEX further down repeats that split.
         */
        public static String RENWU_JINDUTIAO_BG = "img/daily_task/renwu_jindutiao_bg.png";// 进度条
        public static String RENWU_JINDUTIAO_TEX = "img/daily_task/renwu_jindutiao_tex.png";// 进度条
        public static String RENWU_LIWU_BG = "img/daily_task/renwu_liwu_bg.png";// 奖励的小底色
        public static String RENWU_LIWU1_BG = "img/daily_task/renwu_liwu1_bg.png";// 奖励的小底色（自身底色）
        public static String RENWU_LIWU2_BG = "img/daily_task/renwu_liwu2_bg.png";// 奖励的小底色（领取后）
        public static String RENWU_RENWU_BG = "img/daily_task/renwu_renwu_bg.png";// 任务的小底色
        public static String RENWU_BAOXIANG_TEX = "img/daily_task/renwu_baoxiang_tex.png";// 宝箱
        public static String RENWU_GUANG_TEX = "img/daily_task/renwu_guang_tex.png";// 可领取的宝箱:光
        public static String RENWU_YIWANCHENG_TEXT = "img/daily_task/renwu_yiwancheng_text.png";// 已完成
        public static String RENWU_QIANWANG_BTN = "img/daily_task/renwu_qianwnag_btn.png";// 前往按钮
        public static String RENWU_RENWUMING0_TEXT = "img/daily_task/renwu_renwuming0_text.png";// 任务名

        public static String RENWU_JINDUTIAO_BG0 = "img/daily_task/renwu_jindutiao_bg0.png";// 天天有赏里面进度条
        public static String RENWU_JINDUTIAO0_TEX = "img/daily_task/renwu_jindutiao0_tex.png";// 天天有赏里面进度条

        /**
         * The two task tables are .xd data files under "data/", outside the image folder used by
         * the rest of DAILYTASKS.
         */
        public static String DAILYTASK_FILE = "data/task_data.xd"; // 任务数据
        public static String DAILYTASKGIFT_FILE = "data/taskgift_data.xd"; // 天天有赏
    }


    /**
     * 车手信息界面
     *
     */
    public static class DRIVERINFORVIEW {

        public static String INFOR_BG = "img/driver_infor/infor_bg.png";// 底板背景
        /**
         * PNG_QIANYUETIAOJIAN and AM_QIANYUETIAOJIAN carry the same description, but their base
         * names differ: infor_bg2 and qianyuetiaojian.
         */
        public static String PNG_QIANYUETIAOJIAN = "img/driver_infor/infor_bg2.png";// 签约条件背景
        public static String AM_QIANYUETIAOJIAN = "img/driver_infor/qianyuetiaojian.am";// 签约条件背景
        public static String INFOR_JINBI = "img/driver_infor/infor_jinbi.png";// 金币
        public static String INFOR_GUANG_TEX = "img/driver_infor/infor_guang_tex.png";// 底部光
        public static String INFOR_LINGHANG_BTN = "img/driver_infor/infor_linghang_btn.png";// 领航
        public static String INFOR_QUXIAO_BTN = "img/driver_infor/infor_quxiao_btn.png";// 取消
        public static String INFOR_RENMING_BTN = "img/driver_infor/infor_renming_btn.png";// 任命
        public static String INFOR_JIASHI_BTN = "img/driver_infor/infor_jiashi_btn.png";// 签约
        public static String INFOR_MANJI_BTN = "img/driver_infor/infor_manji_btn.png";// 满级
        public static String INFOR_JINDU_BG = "img/driver_infor/infor_jindu_bg.png";// 进度条
        public static String INFOR_JINDU2_BG = "img/driver_infor/infor_jindu2_bg.png";// 进度条
        /**
         * INFOR_MAX and INFOR_MAX2 are images, while AM_MAX is a .am file.
         */
        public static String INFOR_MAX = "img/driver_infor/infor_max.png";// 已满
        public static String INFOR_MAX2 = "img/driver_infor/infor_max2.png"; // 已满
        public static String AM_MAX = "img/driver_infor/max.am"; // 已满
        /**
         * Declared with the C-style "String NAME[]" form, which Java treats the same as String[].
         * It holds three entries, indices 0 to 2, in the order of its comment.
         */
        public static String INFOR_STAR_STATE[] = // 初始的驾驶员，大领航员，大任命员
                {"img/driver_infor/infor_jiashiyuan.png", // 驾驶员
                        "img/driver_infor/infor_linghangyuan.png", // 领航员
                        "img/driver_infor/infor_dairenming.png"}; // 大任命员
        /**
         * Copies INFOR_JINBI at class initialisation, so both fields hold the same path.
         * Reassigning INFOR_JINBI later does not update this field. Moving this line above
         * INFOR_JINBI would be an illegal forward reference, which fails to compile.
         */
        public static String INFOR_HONGHUA = INFOR_JINBI;// 金币
        public static String INFOR_MANJI = "img/driver_infor/infor_manji.png";// 满级
        public static String INFOR_MANJI2 = "img/driver_infor/infor_manji2.png";// 满级
    }

    /**
     * 车手选择界面
     *
     */
    public static class DRIVERVIEW {
        /**
         * DRIVERVIEW files sit under "img/driver_select/" and mix .jpg, .png and .am entries. Most
         * start "guide_", while the .am files use bare names such as beijing.am.
         */
        public static String GUIDE_BG = "img/driver_select/guide_bg.jpg";// 背景
        public static String GUIDE_BEIJING = "img/driver_select/guide_beijing.png";// 驾驶员界面背景图片
        public static String AM_BEIJING = "img/driver_select/beijing.am";// 动画效果
        public static String GUIDE_DIANJI = "img/driver_select/guide_dianji.png";// 点击获得
        public static String AM_DIANJI = "img/driver_select/dianji.am";// 点击动画效果
        public static String AM_QMX = "img/driver_select/qmx.am";// 闪耀动画效果
        public static String GUIDE_DI_BG = "img/driver_select/guide_di_bg.png";// 底部框
        public static String GUIDE_SHUZI_TEXT = "img/driver_select/guide_shuzi_text.png";// 数字
        public static String GUIDE_JINBI = "img/driver_select/guide_jinbi.png";// 金币
        /**
         * GUIDE_JINBI2 and GUIDE_JINBI3 carry the same description yet point at different files,
         * as do GUIDE_EXP and GUIDE_EXP2.
         */
        public static String GUIDE_JINBI2 = "img/driver_select/guide_jinbi2.png";// 赠送的金币
        public static String GUIDE_JINBI3 = "img/driver_select/guide_jinbi3.png";// 赠送的金币
        public static String GUIDE_EXP = "img/driver_select/guide_exp.png";// 经验
        public static String GUIDE_EXP2 = "img/driver_select/guide_exp2.png";// 赠送的经验
        public static String GUIDE_EXP_TEXT = "img/driver_select/guide_jingyan.png";// 经验的文字
        public static String GUIDE_00 = "img/driver_select/guide_00.png";// 金币+经验
        public static String GUIDE_FEIDAN = "img/driver_select/guide_feidan.png";// 飞弹
        public static String GUIDE_FEIDAN2 = "img/driver_select/guide_feidan2.png";// 飞弹buff
        public static String GUIDE_HUDUN = "img/driver_select/guide_hudun.png";// 护盾
        public static String GUIDE_HUDUN2 = "img/driver_select/guide_hudun2.png";// 护盾buff
        public static String GUIDE_LINGQU_BG = "img/driver_select/guide_lingqu_bg.png";// 领取成功的底色
        public static String GUIDE_JIASHI_TEXT = "img/driver_select/guide_jiashi_text.png";// 签约:
        public static String GUIDE_LINGHANG_TEXT = "img/driver_select/guide_linghang_text.png";// 领航
        /**
         * Copies GUIDE_JIASHI_TEXT into index 0 and GUIDE_LINGHANG_TEXT into index 1 when the
         * class initialises. Both fields are declared above; using them by simple name before
         * their declaration would not compile. Later reassignment of either field does not update
         * the array.
         */
        public static String GUIDE_STATE[] = {GUIDE_JIASHI_TEXT, // 签约文字
                GUIDE_LINGHANG_TEXT, // 领航文字
        };
        public static String GUIDE_DENGJI_TEXT = "img/driver_select/guide_dengji_text.png";// 等级:
        public static String GUIDE_LV_TEXT = "img/driver_select/guide_lv_text.png";// 等级
        public static String GUIDE_DJLQ = "img/driver_select/guide_djlq.png";// 等级礼包
        public static String GUIDE_PUTONG_BG = "img/driver_select/guide_putong_bg.png";// 普通车的背景
        public static String GUIDE_DAOJISHI_TEXT = "img/driver_select/guide_daojishi_text.png";// 领取倒计时:
        public static String GUIDE_TESHU_BG = "img/driver_select/guide_teshu_bg.png";// 特殊车和大领航员的背景
        public static String GUIDE_DING_BG = "img/driver_select/guide_ding_bg.png";// 鼎
        public static String GUIDE_HEI_BG = "img/driver_select/guide_hei_bg.png";// 黑色的框
        public static String GUIDE_QUANMINGXING_BTN = "img/driver_select/guide_quanmingxing_btn.png";// 全明星
        public static String GUIDE_SHOUHUO = "img/driver_select/guide_shouhuo.png";// 收获

        public static String GUIDE_GUANG_TEX = "img/driver_select/guide_guang_tex.png";// 黄色的框

        public static String GUIDE_QIANYUE_BTN = "img/driver_select/guide_qianyue_btn.png";// 签约按钮

    }

    /**
     * 首个车手选择界面
     *
     */
    public static class FIRSTDRIVERVIEW {

        /**
         * FIRSTDRIVERVIEW file names use the spelling "seleect_"; the literals must match the
         * files exactly.
         */
        public static String SELEECT_BG3 = "img/first_driver/seleect_bg3.png";// 底板背景

        public static String SELEECT_QIANYUE_BTN = "img/first_driver/seleect_qianyue_btn.png";// 签约按钮

        public static String SELEECT_HONGHUA = "img/first_driver/seleect_honghua.png";// 红花

        /**
         * The only data file in this class, an .xd table under "data/".
         */
        public static String DATA_ROLE = "data/first_role_data.xd"; // 车手数据

        /**
         * Fourteen entries, indices 0 to 13, where index i names seleect_ren(i+1). TOU below has
         * the same length and order, so one index picks a matching pair. For example, index 0
         * gives seleect_ren1.png and seleect_tou1.png.
         */
        public static String[] SELEECT_REN = {"img/first_driver/seleect_ren1.png", // 人物底色
                "img/first_driver/seleect_ren2.png", // 人物底色
                "img/first_driver/seleect_ren3.png", // 人物底色
                "img/first_driver/seleect_ren4.png", // 人物底色
                "img/first_driver/seleect_ren5.png", // 人物底色
                "img/first_driver/seleect_ren6.png", // 人物底色
                "img/first_driver/seleect_ren7.png", // 人物底色
                "img/first_driver/seleect_ren8.png", // 人物底色
                "img/first_driver/seleect_ren9.png", // 人物底色
                "img/first_driver/seleect_ren10.png", // 人物底色
                "img/first_driver/seleect_ren11.png", // 人物底色
                "img/first_driver/seleect_ren12.png", // 人物底色
                "img/first_driver/seleect_ren13.png", // 人物底色
                "img/first_driver/seleect_ren14.png", // 人物底色
        };

        /**
         * Lines up with SELEECT_REN entry for entry: index 13 is seleect_tou14.png here and
         * seleect_ren14.png there. Adding a driver therefore means extending both arrays together.
         */
        public static String[] TOU = {"img/first_driver/seleect_tou1.png", // 人物
                "img/first_driver/seleect_tou2.png", // 人物
                "img/first_driver/seleect_tou3.png", // 人物
                "img/first_driver/seleect_tou4.png", // 人物
                "img/first_driver/seleect_tou5.png", // 人物
                "img/first_driver/seleect_tou6.png", // 人物
                "img/first_driver/seleect_tou7.png", // 人物
                "img/first_driver/seleect_tou8.png", // 人物
                "img/first_driver/seleect_tou9.png", // 人物
                "img/first_driver/seleect_tou10.png", // 人物
                "img/first_driver/seleect_tou11.png", // 人物
                "img/first_driver/seleect_tou12.png", // 人物
                "img/first_driver/seleect_tou13.png", // 人物
                "img/first_driver/seleect_tou14.png", // 人物
        };
    }

    /**
     * 游戏暂停界面
     *
     */
    public static class GAMEPAUSEVIEW {

        /**
         * GAMEPAUSEVIEW files sit under "img/game_pause/". ZT2JI_BG abbreviates the "zanting2ji"
         * part of its file name, which the two ZANTING2JI buttons spell out.
         */
        public static String ZT2JI_BG = "img/game_pause/zanting2ji_bg.png";// 底色

        public static String ZANTING_TXT = "img/game_pause/zanting_txt.png";// 游戏暂停

        public static String ZANTING_GUANBI_BTN = "img/game_pause/zanting_guanbi_btn.png";// 关闭

        public static String ZANTING_JIXU_BTN = "img/game_pause/zanting_jixu_btn.png";// 继续

        public static String ZANTING_CHUPING_BTN = "img/game_pause/zanting_chuping_btn.png";// 出屏

        /**
         * ZANTING_CHONGXIN_BTN and ZANTING_ZHONGLI_BTN share the same description but point at
         * different files.
         */
        public static String ZANTING_CHONGXIN_BTN = "img/game_pause/zanting_chongxin_btn.png";// 重新

        public static String ZANTING_SHENGYIN_BTN = "img/game_pause/zanting_shengyin_btn.png";// 声音

        public static String ZANTING_FANGQI_BTN = "img/game_pause/zanting_fangqi_btn.png";// 放弃

        public static String ZANTING_ZHONGLI_BTN = "img/game_pause/zanting_zhongli_btn.png";// 重新

        public static String ZANTING2JI_QUEDING_BTN = "img/game_pause/zanting2ji_queding_btn.png";// 确定

        public static String ZANTING2JI_QUXIAO_BTN = "img/game_pause/zanting2ji_quxiao_btn.png";// 取消

    }

    /**
     * 赛前任务界面
     *
     */
    public static class GAMESHOWTASK {
        /**
         * Every GAMESHOWTASK field is final and set from a literal, so it is a compile-time
         * constant. SAIQIAN_MUBIAO_TEX points at a file ending "_txt".
         */
        public static final String SAIQIAN_BG = "img/game_showtask/saiqian_bg.png";
        public static final String SAIQIAN_BACK_BTN = "img/game_showtask/saiqian_back_btn.png"; // 返回按钮
        public static final String SAIQIAN_RENWUSHUOMING_BTN = "img/game_showtask/saiqian_renwushuoming_btn.png"; // 任务说明按钮
        public static final String SAIQIAN_XINGXING_BLACK = "img/game_showtask/saiqian_xingxing_black.png"; // 黑色星星
        public static final String SAIQIAN_MUBIAO_TEX = "img/game_showtask/saiqian_mubiao_txt.png"; // 目标文本
        public static final String SAIQIAN_RENWUSHUOMING_BG = "img/game_showtask/saiqian_renwushuoming_bg.png"; // 任务说明框
        public static final String SAIQIAN_RENWUSHUOMING_TXT = "img/game_showtask/saiqian_renwushuoming_txt.png"; // 任务说明文本
    }

    /**
     * 游戏内界面
     *
     */
    public static class GAMEVIEW {
        /**
         * The UI and map entries come in pairs, each a .png and a .json with the same base name
         * (tar2_game_ui and tar2_game_map).
         */
        public static String TAR2_GAME_UI_PNG = "img/game_ui/tar2_game_ui.png";
        public static String TAR2_GAME_UI_JSON = "img/game_ui/tar2_game_ui.json";
        public static String TAR2_GAME_MAP_PNG = "img/game_ui/tar2_game_map.png";
        public static String TAR2_GAME_MAP_JSON = "img/game_ui/tar2_game_map.json";

        /**
         * WINLOST and AM_WINLOST share the base name "winlost", one .png and one .am.
         */
        public static String WINLOST = "img/game_ui/winlost.png";
        public static String AM_WINLOST = "img/game_ui/winlost.am";
    }

    /**
     * 礼包码界面
     *
     */
    public static class GIFTCODEVIEW {

    }

    /**
     * 礼包界面
     *
     */
    public static class GIFTPACKAGE {

        /**
         * The folder prefix used by CHE_BG and GIFT_CHE_1 to GIFT_CHE_3 further down. Those fields
         * read it by simple name, so it must stay declared above them; moving it below would be an
         * illegal forward reference. Its current value is taken when the class initialises, so
         * reassigning it later changes none of those four paths.
         */
        public static String path = "img/gift_package/";

        /**
         * The only data file in GIFTPACKAGE, an .xd table under "data/".
         */
        public static String DATA_BUY_NOTE = "data/buy_win_data.xd"; // 购买礼包的通知

        /**
         * PNG_ALLSTARS_BG and JPG_ALLSTARS_BG share the base name "gift_bg" and differ only in
         * extension.
         */
        public static String PNG_ALLSTARS_BG = "img/gift_package/gift_bg.png";// 底框背景
        public static String JPG_ALLSTARS_BG = "img/gift_package/gift_bg.jpg";// 底框背景
        public static String X_BTN = "img/gift_package/gift_x_btn.png";// X
        public static String GOUMAI_BTN = "img/gift_package/gift_goumai_btn.png";// 购买按钮
        public static String GOUMAI_EFFECT = "img/gift_package/gift_goumai_effect.png";// 购买按钮特效
        public static String GOUMAI_EFFECT_AM = "img/gift_package/gift_goumai_effect.am";// 购买按钮特效


        // 车神礼包
        public static String GIFT_CAR_GOD_BG = "img/gift_package/gift_29che2_bg.png";
        /**
         * Copies GOUMAI_BTN through the qualified name GIFTPACKAGE.GOUMAI_BTN. A qualified name is
         * allowed before its declaration, so if GOUMAI_BTN were moved below this line the code
         * would still compile, but this field would take null. Keeping GOUMAI_BTN above is what
         * gives it the button path.
         */
        public static String GIFT_CAR_GOD_BTN = GIFTPACKAGE.GOUMAI_BTN;

        // 车14的
        public static String GIFT_CAR_ZHIZUN_BG = "img/gift_package/gift_14che_bg.png";
        /**
         * Copies GOUMAI_BTN in the same way as GIFT_CAR_GOD_BTN and depends on the same ordering.
         */
        public static String GIFT_CAR_ZHIZUN_BTN = GIFTPACKAGE.GOUMAI_BTN;

        // 车10的
        public static String CHE10 = "img/gift_package/gift_che10.jpg";
        // 车15的
        public static String CHE15 = "img/gift_package/gift_che15.jpg";
        // 车30的
        public static String CHE30 = "img/gift_package/gift_che30.jpg";
        public static String SSS = "img/gift_package/sss.png";

        // 三辆车的
        public static String CHE_BG = path + "gift_che_bg.png";// 底框背景
        /**
         * GIFT_CHE_1 to GIFT_CHE_3 and CHE_BG join the folder in path to a file name. With the
         * current value that gives, for example, "img/gift_package/gift_che_1.png".
         */
        public static String GIFT_CHE_1 = path + "gift_che_1.png";// 车1
        public static String GIFT_CHE_2 = path + "gift_che_2.png";// 车2
        public static String GIFT_CHE_3 = path + "gift_che_3.png";// 车3

        // 满级礼包
        public static String MANJI_TITLE = "img/gift_package/manji_title.png";// 超值购买
        public static String MANJI_BG = "img/gift_package/manji_bg.jpg";// 超值购买背景框
        public static String MANJI_BUY_BTN = "img/gift_package/manji_buy_btn.png";// 购买按钮
    }

    /**
     * 金杯赛界面
     *
     */
    public static class GOLDCUPVIEW {
        /**
         * GOLDCUPVIEW files sit under "img/gold_cup/". SUMMARY.GUANGHUAN copies HUODE_GUANG when
         * SUMMARY initialises.
         */
        public static String HUODE_BG = "img/gold_cup/huode_bg.png";// 获得的底色
        public static String HUODE_GUANG = "img/gold_cup/huode_guang.png";// 光
        public static String HUODE_GONGXI = "img/gold_cup/huode_gongxi.png";// 恭喜获得
        public static String HUODE_LINGQU_BTN = "img/gold_cup/huode_lingqu_btn.png";// 领取按钮
        /**
         * Reading this field first initialises COVERVIEW if it has not been used yet. The path is
         * copied once, so a later reassignment in COVERVIEW does not reach it.
         */
        public static String ARCH_X = COVERVIEW.FENGMIAN_X_BTN;// 关闭按钮
    }

    /**
     * 金券
     *
     */
    public static class GOLDTICKET {
        /**
         * GOLDTICKET files sit under "img/ticket_time/". KEFU_BTN is copied into
         * REMINDBUYGOLDVIEW.KEFU_BTN.
         */
        public static String TIME_TEXT = "img/ticket_time/select_time_text.png";// 请选择时间：
        public static String PIAOJIA_TEXT = "img/ticket_time/select_piaojia.png";// 选择门票金额
        public static String MENPIAOBUZU_TEXT = "img/ticket_time/select_huangjinsai.png";// 的门票不足
        public static String KEFU_BTN = "img/ticket_time/remind_kefu_btn.png";// 客服按钮
    }

    /**
     * 进入游戏的来源
     *
     */
    public static class GameComeFromFlag {

        /**
         * Four distinct final int flags, 0 to 3, which the compiler copies into using classes as
         * constants.
         */
        public static final int GAME_COMEFROMFLAG_NORMAL = 0; // 正常的

        public static final int GAME_COMEFROMFLAG_GOLDRACE = 1; // 淘金赛

        public static final int GAME_COMEFROMFLAG_PROLOGUE = 2; // 序章战

        public static final int GAME_COMEFROMFLAG_TRY = 3; // 试驾活动

    }

    // 游戏内购买道具
    public static class GameBuyItem {
        /**
         * The texts here are final constants, but TANKUANG_BTN is a non-final array. Both the
         * array reference and its elements can be reassigned at run time.
         */
        public static final String TANKUANG_DAOJUGOUMAI_TEXT = "img/game_buyitem/tankuang_daojugoumai_text.png"; // 道具购买
        /**
         * Three entries, indices 0 to 2, naming tankuang_zhifu0, zhifu1 and zhifu2 in that order.
         */
        public static String[] TANKUANG_BTN = {"img/game_buyitem/tankuang_zhifu0_btn.png", // 支付按钮
                "img/game_buyitem/tankuang_zhifu1_btn.png", // 支付按钮
                "img/game_buyitem/tankuang_zhifu2_btn.png", // 支付按钮
        };
        /**
         * The three payment backgrounds are separate final fields and not an array, so nothing
         * here ties them by index to TANKUANG_BTN.
         */
        public static final String TANKUANG_DUANXIN_BG = "img/game_buyitem/tankuang_duanxin_bg.png"; // 短信
        public static final String TANKUANG_WEIXIN_BG = "img/game_buyitem/tankuang_weixin_bg.png"; // 微信
        public static final String TANKUANG_ZHIFUBAO_BG = "img/game_buyitem/tankuang_zhifubao_bg.png"; // 支付宝
        public static final String TANKUANG_JIANTOU = "img/game_buyitem/tankuang_jiantou_btn.png"; // 箭头
        public static final String TANKUANG_JIAGE_BG = "img/game_buyitem/tankuang_jiage_bg.png"; // 价格
        public static final String TANKUANG_SONG_BG = "img/game_buyitem/tankuang_song_bg.png"; // 送
        public static final String TANKUANG_SHUZI_BG = "img/game_buyitem/tankuang_shuzi_bg.png"; // 数字
        public static final String TANKUANG_DAOJU_BG = "img/game_buyitem/tankuang_daoju_bg.png"; // 购买道具
        public static final String TANKUANG_DAKUANG_BG = "img/game_buyitem/tankuang_dakuang_bg.png"; // 购买大框

    }

    // 支付
    public static class GamePay {
        /**
         * An .xd data table under "data/", final and set from a literal, so it is a compile-time
         * constant.
         */
        public static final String PAY_TIPS_TABLE = "data/gift_note_data.xd"; // 充值提示
    }

    /**
     * GameModel 3d资源文件路径
     *
     */
    public static class GameModel {
        /**
         * Folder prefix for most GameModel effect paths. Fields built from it take its value when
         * the class initialises, so reassigning PATH afterwards leaves them unchanged.
         */
        public static String PATH = "img/3d/";
        public static String CAR_SHADOW = PATH + "car_shadow.png";
        /**
         * CAR_BODY and the two wheel fields hold only name prefixes ending in an underscore, with
         * no folder and no extension, unlike CAR_SHADOW, which is a full path.
         */
        public static String CAR_BODY = "car_body_";
        public static String CAR_FRONT_WHEEL = "car_front_wheel_";
        public static String CAR_BACK_WHEEL = "car_back_wheel_";
        /**
         * Small negative float offsets. The show and race Y values are both -0.01f, and only the
         * race case also has a Z offset, of -0.2f.
         */
        public static final float CAR_SHADOW_OFFSET_SHOW_Y = -0.01f;
        public static final float CAR_SHADOW_OFFSET_RACE_Z = -0.2f;
        public static final float CAR_SHADOW_OFFSET_RACE_Y = -0.01f;


        public static final float C = 0;

        /**
         * The item paths start "item/" rather than PATH's "img/3d/", so they do not follow PATH.
         * Several come in pairs of a texture and a model, such as ROAD_ITEM_GOLD and
         * ROAD_ITEM_GOLD_OBJ.
         */
        public static String ROAD_ITEM_GOLD = "item/road_item_gold.jpg";
        public static String ROAD_ITEM_GOLD_OBJ = "item/road_item_gold_obj.ser";
        public static String ROAD_ITEM_CUBE = "item/road_item_cube.jpg";
        public static String ROAD_ITEM_CUBE_OBJ = "item/road_item_cube_obj.ser";
        public static String ROAD_ITEM_ACC = "item/road_item_acc.png";
        public static String SPEED_BG = "item/speed_bg.png";
        public static String SPEED_LINE_1 = "item/speed_line_1.png";
        public static String SPEED_LINE_2 = "item/speed_line_2.png";
        public static String LIGHT_1 = "item/light_1.png";
        public static String LIGHT_3 = "item/light_3.png";
        public static String KUOSAN = "item/kuosan.ser";
        public static String ITEM_MISSILE = "item/item_missile.ser";
        public static String ITEM_MISSILE_TEX = "item/item_missile_tex.jpg";
        public static String FIRE_LIGHT = "item/fire_light.png";

        /**
         * The pick-up effects come in A/B pairs for item, gold and card, each built as PATH plus a
         * file name.
         */
        public static String EFFECT_PICK_ITEM_B = PATH + "effect_pick_item_b.png";
        public static String EFFECT_PICK_ITEM_A = PATH + "effect_pick_item_a.png";
        public static String EFFECT_PICK_GOLD_B = PATH + "effect_pick_gold_b.png";
        public static String EFFECT_PICK_GOLD_A = PATH + "effect_pick_gold_a.png";
        public static String EFFECT_PICK_CARD_B = PATH + "effect_pick_card_b.png";
        public static String EFFECT_PICK_CARD_A = PATH + "effect_pick_card_a.png";
        public static String EFFECT_LIGHTNING = PATH + "effect_lightning.png";
        public static String EFFECT_CLASH_FENSE = PATH + "effect_clash_fense.png";
        public static String EFFECT_BOMB = PATH + "effect_bomb.png";
        public static String EFFECT_SHIELD = PATH + "effect_shield.png";
        /**
         * The four BOME5 frames are built from PATH by the same concatenation as the effect
         * fields.
         */
        public static String BOME5_1=PATH+"bome5_1.png";
        public static String BOME5_2=PATH+"bome5_2.png";
        public static String BOME5_3=PATH+"bome5_3.png";
        public static String BOME5_4=PATH+"bome5_4.png";
        public static String PARTICLE_NORMALSMOKE = PATH + "particle_normalsmoke.png";

        /**
         * These are .obj files and final, while most models in GameModel are .ser files and not
         * final.
         */
        public static final String ITEM_JUESECARD_OBJ = "item/item_juesecard.obj";
        public static final String ITEM_JUESECARD_TEX = "item/item_juesecard.jpg";
        public static final String EFFECT_GUANGXIAO_OBJ = "item/effect_guangxiao.obj";
        public static final String EFFECT_GUANGXIAO_W = "item/effect_guangxiao_w.png";

        /**
         * Private and read only by getMapPath, so every map path built by the helpers below starts
         * with this folder.
         */
        private static String MAP_PATH = "scene/";
        /**
         * The JIDI and shadow paths write "img/3d/" out in full rather than concatenating PATH.
         * They equal PATH-based paths only while PATH keeps that value.
         */
        public static String JIDI_PAN_OBJ = "img/3d/jidi.ser";
        public static String JIDI_PAN_TEX1 = "img/3d/pmap_jidi_ground.jpg";
        public static String JIDI_PAN_TEX2 = "img/3d/pmap_jidi_skybox.jpg";
        public static String JIDI_PAN_TEX3 = "img/3d/pmap_jidi_shadown.png";
        public static String JIDI_SHADOW_OBJ = "img/3d/shadow.ser";

        public static String EFFECT_TRAIL_SPEED_1 = PATH + "effect_trail_speed_1.png";
        public static String EFFECT_TRAIL_SPEED_2 = PATH + "effect_trail_speed_2.png";
        /**
         * Eight entries, indices 0 to 7, for car_effect_speed_a to car_effect_speed_h, each built
         * from PATH when the class initialises.
         */
        public static String[] SPEED_LINE_TEXS = {PATH + "car_effect_speed_a.png",
                PATH + "car_effect_speed_b.png", PATH + "car_effect_speed_c.png",
                PATH + "car_effect_speed_d.png", PATH + "car_effect_speed_e.png",
                PATH + "car_effect_speed_f.png", PATH + "car_effect_speed_g.png",
                PATH + "car_effect_speed_h.png",};
        public static String CAR_EFFECT_SPEED = PATH + "car_effect_speed.ser";
        /**
         * The 3D text models mix formats: FONT3D_LAP2_OBJ and FONT3D_FINISH_OBJ are .ser files,
         * while FONT3D_LAP3_OBJ is an .obj file.
         */
        public static String FONT3D_FINISH_TEX = PATH + "font3d_finish_tex.jpg";
        public static String FONT3D_LAP2_OBJ = PATH + "font3d_lap2.ser";
        public static String FONT3D_LAP3_OBJ = PATH + "font3d_lap3.obj";
        public static String FONT3D_FINISH_OBJ = PATH + "font3d_finish.ser";
        public static String RANK_NUM_OBJ = PATH + "rank_num.ser";
        public static String RANK_NUM_TEX = PATH + "rank_num.jpg";

        public static String EFFECT_DUANG_OBJ = "item/effect_duang.obj";
        public static String EFFECT_DUANG_TEXT = "item/effect_duang.png";

        /**
         * EFFECT_FENGXIAN names one .obj model, and the four textures that follow share its
         * "effect_fengxian" base with numbered suffixes.
         */
        public static String EFFECT_FENGXIAN = "item/effect_fengxian.obj";
        public static String EFFECT_FENGXIAN_01_1 = "item/effect_fengxian_01_1.png";
        public static String EFFECT_FENGXIAN_01_2 = "item/effect_fengxian_01_2.png";
        public static String EFFECT_FENGXIAN_02 = "item/effect_fengxian_02.png";
        public static String EFFECT_FENGXIAN_03_1 = "item/effect_fengxian_03_1.png";

        /**
         * Joins MAP_PATH, the map name and a slash. For "m1" it returns "scene/m1/". String
         * concatenation turns a null name into "null", giving "scene/null/".
         */
        public static String getMapPath(String mapName) {
            return MAP_PATH + mapName + "/";
        }

        /**
         * Repeats the map name inside its own folder: "m1" gives "scene/m1/m1_scene.comp".
         */
        public static String getMapComp(String mapName) {
            return getMapPath(mapName) + mapName + "_scene.comp";
        }

        /**
         * For "m1" this yields "scene/m1/m1_res_define.txt". All four helpers go through
         * getMapPath, so changing MAP_PATH moves every map file.
         */
        public static String getMapConfig(String mapName) {
            return getMapPath(mapName) + mapName + "_res_define.txt";
        }

        /**
         * For "m1" this yields "scene/m1/m1.ser".
         */
        public static String getMapObj(String mapName) {
            return getMapPath(mapName) + mapName + ".ser";
        }

    }

    /**
     * 游戏新手引导
     *
     */
    public static class GameTeach {
        /**
         * The tutorial ids run 0 to 21 with each value used once, but the fields are not in
         * numeric order: GAME_TEACHID_SPEEDANDBOX is 21 and sits between 8 and 9. A new id has to
         * avoid all existing values, and 22 is the first free one.
         */
        public static final int GAME_TEACHID_OPERATION = 0;// 操作
        public static final int GAME_TEACHID_MISSILE = 1;// 导弹
        public static final int GAME_TEACHID_GAS = 2;// 加速
        public static final int GAME_TEACHID_DRIFT = 3;// 飘逸
        public static final int GAME_TEACHID_MODEL_KNOCKOUT = 4; // 拼撞击
        public static final int GAME_TEACHID_MODEL_DESTROY = 5;// 拼摧毁
        public static final int GAME_TEACHID_DRIFTSTRIP = 6;// 飘逸成长条
        public static final int GAME_TEACHID_SHIELD = 7;// 护盾

        public static final int GAME_GUIDE_START = 8;// 开始
        public static final int GAME_TEACHID_SPEEDANDBOX = 21; // 速度和道具箱引导
        public static final int GAME_GUIDE_LUCKY = 9;// 幸运
        public static final int GAME_GUIDE_UPGRADE = 10;// 升级
        public static final int GAME_GUIDE_SELECT3D = 16;// 选关
        public static final int GAME_GUIDE_TEAM = 15;// 车队
        public static final int GAME_TEACHID_CARD = 11;// 赛车卡
        public static final int GAME_GUIDE_GOLD = 12;// 收集金币
        public static final int GAME_GUIDE_INFOR = 13;// 车手信息
        public static final int GAME_TEACHID_MODEL_GOLD = 14; // 淘金赛
        public static final int GAME_GUIDE_FRISTGOLDSUMMARY = 17; // 第一次淘金赛结算
        public static final int GAME_COMBAT_UNLOCK = 18; // 生存赛解锁
        public static final int GAME_GUIDE_GOLD_END = 19; // 金币赛结束引导
        public static final int GAME_GUIDE_UPGRADE_BACK = 20; // 升级后返回引导

    }

    /**
     * 游戏新手引导资源
     *
     */
    public static class GameTeachRes {
        /**
         * The TEACH_INGAME numbers run 1, 4, 5, 7 to 10, 12 to 15, 20 and 21 with gaps. Each is
         * its own field, so nothing indexes them as a sequence.
         */
        public static String TEACH_DONGHUA = "img/teach/teach_donghua.png";
        public static String AM_TEACH_DONGHUA = "img/teach/teach_donghua.am";
        public static String TEACH_INGAME_1 = "img/teach/teach_ingame_1.png";
        public static String TEACH_INGAME_4 = "img/teach/teach_ingame_4.png";
        public static String TEACH_INGAME_5 = "img/teach/teach_ingame_5.png";
        public static String TEACH_INGAME_7 = "img/teach/teach_ingame_7.png";
        public static String TEACH_INGAME_8 = "img/teach/teach_ingame_8.png";
        public static String TEACH_INGAME_9 = "img/teach/teach_ingame_9.png";
        public static String TEACH_INGAME_10 = "img/teach/teach_ingame_10.png";
        public static String TEACH_INGAME_12 = "img/teach/teach_ingame_12.png";
        public static String TEACH_INGAME_13 = "img/teach/teach_ingame_13.png";
        public static String TEACH_INGAME_14 = "img/teach/teach_ingame_14.png";
        public static String TEACH_INGAME_15 = "img/teach/teach_ingame_15.png";
        public static String TEACH_INGAME_20 = "img/teach/teach_ingame_20.png";
        public static String TEACH_INGAME_21 = "img/teach/teach_ingame_21.png";

        /**
         * DATA_STORY and DATA_STORY0 are two separate .xd story tables under "data/".
         */
        public static String DATA_STORY = "data/teach_story_data.xd"; // 故事数据
        public static String DATA_STORY0 = "data/teach_story0_data.xd";

        public static String GAME_ZHUANWAN_P_BTN = "img/teach/game_zhuanwan_p_btn.png"; // 转弯新手引导
        public static String GAME_FEIDAN_N_BTN = "img/teach/game_feidan_n_btn.png"; // 飞弹新手引导
        public static String GAME_JIASU_N_BTN = "img/teach/game_jiasu_n_btn.png"; // 加速新手引导
        public static String GAME_HUDUN_N_BTN = "img/teach/game_hudun_n_btn.png"; // 护盾新手引导

        /**
         * AM_TEACH_DONGHUA4 and AM_TEACH_DONGHUA5 each pair with a PNG of the same base name, like
         * TEACH_DONGHUA and AM_TEACH_DONGHUA above.
         */
        public static String AM_TEACH_DONGHUA4 = "img/teach/teach_donghua_4.am";
        public static String PNG_TEACH_DONGHUA4 = "img/teach/teach_donghua_4.png";

        public static String AM_TEACH_DONGHUA5 = "img/teach/teach_donghua_5.am";
        public static String PNG_TEACH_DONGHUA5 = "img/teach/teach_donghua_5.png";

        public static String PNG_ARROW = "img/teach/teach_jiantou.png";// 引导下的箭头
    }

    /**
     * 基地界面
     *
     */
    public static class HOMEVIEW {
        /**
         * HOMEVIEW files sit under "img/home/". GAME_GAIZHUANG_TEXT and the animation files do not
         * use the "jidi_" start.
         */
        public static String JIDI_BACK_BTN = "img/home/jidi_back_btn.png";// 返回按钮
        public static String JIDI_JINGDIANSAI_TEXT = "img/home/jidi_jingdiansai_text.png";// 经典赛
        public static String JIDI_DUOBAO_TEXT = "img/home/jidi_duobao_text.png";// 夺宝
        public static String JIDI_JIDI_BG = "img/home/jidi_jidi_bg.jpg";// 基地背景光
        public static String JIDI_CAR_BG = "img/home/jidi_car_bg.png";// 基地车辆底框
        public static String JIDI_JIDIFENGE_BG = "img/home/jidi_jidifenge_bg.png";// 基地车辆分隔框
        public static String JIDI_MINGXINGCHEDUI_TEXT = "img/home/jidi_mingxingchedui_text.png";// 明星车队
        public static String JIDI_STAR_BG = "img/home/jidi_star_bg.png";// 人左边的光
        public static String JIDI_STAR_NONE = "img/home/jidi_ren.png";// 无
        /**
         * Five grade images, indices 0 to 4, ordered C, B, A, S and SSS. Index 0 is the C grade,
         * and index 4 is the last valid one.
         */
        public static String[] JIDI_GRADE = {"img/home/jidi_lvc_text.png", // C
                "img/home/jidi_lvb_text.png",// b
                "img/home/jidi_lva_text.png",// a
                "img/home/jidi_lvs_text.png",// s
                "img/home/jidi_lvsss_text.png",// sss
        };
        public static String JIDI_HUANGJINSAI = "img/home/jidi_huangjinsai_btn.png";// 黄金赛
        public static String JIDI_ZHENGBASAI = "img/home/jidi_zhengbasai_btn.png";// 生存赛
        public static String JIDI_HONGDIAN = "img/home/jidi_hongdian.png";// 红点

        public static String JIDI_VIP = "img/home/jidi_vip_text.png";// vip

        public static String JIDI_JINGJICHANG_BTN = "img/home/jidi_jingjichang_btn.png";// 竞技场
        public static String JIDI_DAIRENMING = "img/home/jidi_dairenming.png";// 待任命

        public static String JIDI_SAICHE_TEX = "img/home/jidi_saiche_tex.png";// 赛车

        public static String JIDI_JIANGBEI_TEXT = "img/home/jidi_jiangbei_text.png";// 奖杯
        public static String GAME_GAIZHUANG_TEXT = "img/home/game_gaizhuang_text.png";// 改造

        public static String AM_SD1 = "img/home/jididonghua.am";// 车辆切换后的动画

        public static String LIBAODONGHUA = "img/home/libaodonghua.png";// 按钮动画

        /**
         * The button animation fields mix bases: AM_LIBAODONGHUA shares "libaodonghua" with
         * LIBAODONGHUA, while PNG_CHUFA and AM_CHUFA have different base names.
         */
        public static String AM_LIBAODONGHUA = "img/home/libaodonghua.am";// 按钮动画
        public static String PNG_CHUFA = "img/home/jidianniudonghuasucai.png";// 按钮动画
        public static String AM_CHUFA = "img/home/kaishianniudonghua.am";// 按钮动画
        public static String JIDICHUXIAN = "img/home/jidichuxian.png";// 基地出现
        public static String XINGONGNNEG = "img/home/xingongneng.am";// 按钮动画
        public static String NEW = "img/home/NEW.png";// NEW
    }

    /**
     * 输入名字
     *
     */
    public static class INPUTNAMEVIEW {
        /**
         * Single input background kept in its own folder, "img/input_name/".
         */
        public static String SHURU_BG = "img/input_name/user_shuru_bg.png";
    }

    /**
     * 选关界面
     *
     */
    public static class LEVELSELECTVIEW {


    }

    /**
     * 关卡任务类型
     *
     */
    public static class LEVELTASKINDEX {
        /**
         * Level task types run 0 to 14 with no gaps, each used once. The field name
         * LEVEL_TASK_PERfECTDRIVE has a lower-case f and must be referenced exactly that way.
         */
        public static final int LEVEL_TASK_PASSGAME = 0;// 通过游戏
        public static final int LEVEL_TASK_NO1 = 1; // 排名第一
        public static final int LEVEL_TASK_PASSGAMEINTIME = 2;// 规定时间内通过游戏
        public static final int LEVEL_TASK_GETGOLD = 3;// 获得金币
        public static final int LEVEL_TASK_GETSPEEDITEM = 4;// 获得加速道具
        public static final int LEVEL_TASK_GETITEMBOX = 5;// 获得道具箱
        public static final int LEVEL_TASK_USEMISSILE = 6;// 使用导弹
        public static final int LEVEL_TASK_HOLDMISSILE = 7;// 持有飞弹
        public static final int LEVEL_TASK_DESTORYCAR = 8; // 摧毁车辆
        public static final int LEVEL_TASK_FLYROTATE = 9;// 车辆翻滚
        public static final int LEVEL_TASK_PERfECTDRIVE = 10;// 完美通过
        public static final int LEVEL_TASK_PERFECTDRIFT = 11;// 完美漂移
        public static final int LEVEL_TASK_CANGQIONG = 12;// 苍穹之上
        public static final int LEVEL_TASK_USEGAS = 13;// 使用加速
        public static final int LEVEL_TASK_PASSDESTORYGAME = 14;// 通关摧毁模式

    }

    /**
     * 开场动画
     *
     */
    public static class LITTLELOADINGVIEW {
        /**
         * LITTLELOADINGVIEW files sit under "img/little_loading/", with LOADING_BG the only .jpg.
         */
        public static String LOADING_LOGO = "img/little_loading/loading_logo.png";
        public static String LOADING_NUMBER_TEXT = "img/little_loading/loading_number_text.png";
        public static String LOADING_POINT = "img/little_loading/loading_point.png";
        public static String LOADING_POINT_BG = "img/little_loading/loading_point_bg.png";
        public static String LOADING_BG = "img/little_loading/loading_bg.jpg";
    }

    /**
     * 幸运夺宝界面
     */
    public static class LUCKVIEW {
        /**
         * LUCKVIEW images sit under "img/luck/", while the three luck tables below are .xd files
         * under "data/". The literals are taken exactly as spelled.
         */
        public static String LUCK_DUOBAO = "img/luck/luck_duobao.png";
        public static String LUCK_BG = "img/luck/luck_bg.png";
        public static String LUCK_BG3 = "img/luck/luck_bg3.png";
        public static String LUCK_MIANFEI = "img/luck/luck_mianfei.png";
        public static String LUCK_KAISHI_BTN = "img/luck/luck_kaishi_btn.png";
        public static String LUCK_GUIZE = "img/luck/luck_guize.png";
        public static String LUCK_GUIZE2 = "img/luck/luck_guize2.png";
        public static String LUCK_SHUAXIN_BTN = "img/luck/luck_shuaxin_btn.png";
        public static String LUCK_HEI = "img/luck/luck_hei.png";
        public static String LUCK_PUTONG = "img/luck/luck_putong.png";
        public static String LUCK_XUANKUANG = "img/luck/luck_xuankuang.png";
        public static String LUCK_GUANG = "img/luck/luck_guang.png";
        public static String LUCK_ZHONGJIANG = "img/luck/luck_zhongjiang.png";
        public static String LUCK_JINBI = "img/luck/luck_jinbi.png";
        public static String DATA_ITEM_LUCK = "data/lucky_data.xd";// 幸运道具
        public static String DATA_CAR_LUCK = "data/luncky_car_data.xd";// 幸运车辆
        public static String DATA_ROLE_LUCK = "data/luncky_role_data.xd";// 幸运车手
        public static String SHANGUANG = "img/luck/shanguang.am";// 闪光
        /**
         * Three entries, indices 0 to 2, in the order missile, speed and shield.
         */
        public static String[] ITEM_PIC = {"img/luck/luck_feidan.png", // 幸运飞弹
                "img/luck/luck_jisu.png", // 幸运加速
                "img/luck/luck_hudun.png", // 幸运护盾
        };
        public static String LUCK_SHUZI = "img/luck/luck_shuzi.png";// 数字
    }

    /**
     * 模式选择界面
     *
     */
    public static class MODESELECTVIEW {
        /**
         * MOSHIXUANZE_PNG and MOSHIXUANZE_AM have different base names (xuanzemoshi and
         * moshixuanze).
         */
        public static String MOSHIXUANZE_PNG = "img/mode_select/xuanzemoshi.png";// 选择模式
        public static String MOSHIXUANZE_AM = "img/mode_select/moshixuanze.am";// 选择模式动画
        public static String MOSHI_BG = "img/mode_select/moshi_moshi_bg.jpg";// 底板
    }

    /**
     * 更新加载界面
     *
     */
    public static class NEW_LOADINGVIEW {
        /**
         * Every NEW_LOADINGVIEW field is final and set from a literal, so the compiler copies each
         * into calling classes as a constant.
         */
        public static final String LOADING_AM = "img/loading/loading_loading0.am";// 加载动画
        public static final String LOADING_BG = "img/loading/loading_beijing_bg.jpg";// 和底板
        public static final String LOADING_BAR_HEAD = "img/loading/loading_loading_tex.png";// 小车
        public static final String SHUZHI_TXT = "img/loading/loading_shuzi.png";// 数字
        public static final String LOADING_SHUZI_TEXT = "img/loading/loading_shuzi_text.png";// 数字
        public static final String LOADING_BG_COMPONENT = "img/loading/loading_bisai1_bg.png";// 底板
        public static final String LOADING_BAR = "img/loading/loading_jindutiao_bg.png";// 进度条
        /**
         * Holds the same literal as LOADING_BG. Since equal string literals are interned, both
         * fields refer to the same String object and compare equal by == as well as equals.
         */
        public static final String LOADING_BG1 = "img/loading/loading_beijing_bg.jpg";// 和底板
        public static final String LOADING_CAR = "img/loading/loading_car_bg.png";// 小车
        public static final String LOADING_MAP = "img/loading/loading_loading0_tex.png";// 地图
        public static final String LOADING_TIPS = "img/loading/loading_bisai0_text.png";// 提示
        public static final String LOADING_HEI = "img/loading/loading_hei.png";// hei
        public static final String LOADING_FRAME_VIRTUAL = "img/loading/loading_bisai_tex.png";// 提示
        public static final String LOADING_TIP_FRAME = "img/loading/loading_bisai0_bg_1.png";// 提示
        public static final String LOADING_BISAI0_BG_1 = "img/loading/loading_bisai0_bg_2.png";//底板
        public static final String LOADING_ZHUANGJI0 = "img/loading/loading_zhuangji0.png";// 撞击
        public static final String LOADING_TRY0 = "img/loading/loading_shijia0.png";// 试驾
        public static final String LOADING_JINGSU0 = "img/loading/loading_jingsu0.png";// 竟速
        public static final String LOADING_TAOTAI0 = "img/loading/loading_taotai0.png";// 淘汰
        public static final String LOADING_ARENA0 = "img/loading/loading_jingjichang0.png";// 竞技场
        public static final String LOADING_YANWU = "img/loading/loading_yanwu_tex.png";// 烟雾
        public static final String LOADING_HUANGJIN0 = "img/loading/loading_huangjin0.png";// 黄金赛
        public static final String LOADING_COMBAT_BG = "img/loading/loading_bg.png";// 背景
        public static final String LOADING_LAN = "img/loading/loading_lan.png";// 蓝色
        public static final String LOADING_DOWN_BG = "img/loading/loading_down_bg.png";// 下底板
        public static final String LOADING_UP_BG = "img/loading/loading_up_bg.png";// 上底板
        public static final String LOADING_CAR1 = "img/loading/loading_car1_bg.png";// 小车

    }

    /**
     * 排行界面
     *
     */
    public static class RANKVIEW {
        /**
         * Copies SUMMARY.COMM_1HEISE_TEXT, which forces SUMMARY to initialise first. The result is
         * "img/summary/comm_1heise_text.png". Later reassignment in SUMMARY does not reach this
         * copy.
         */
        public static String SHUZI_TEXT = SUMMARY.COMM_1HEISE_TEXT;// 数字
        public static String PAIHUANG_CI = "img/rank/paihang-ci.png";
        public static String PAIHANG_GAIMING = "img/rank/paihang_gaiming_btn.png";
    }

    /**
     * 再次充值界面
     *
     */
    public static class REMINDBUYGOLDVIEW {
        /**
         * BG, GOUMAI_BTN and KEFU_BTN in this class copy fields of COVERVIEW, UPGRADEVIEW and
         * GOLDTICKET, initialising those classes if they have not been used yet. Each copy is
         * fixed at that moment. The remaining fields are literals under "img/remind_buy_gold/".
         */
        public static String BG = COVERVIEW.FENGMIAN_TANKUANG0_BG;// 弹框背景
        // 万
        public static String GOLD720000_TEXT = "img/remind_buy_gold/remind_720000_text.png";
        // 元
        public static String RMB29_TEXT = "img/remind_buy_gold/remind_29_text.png";
        // 购买按钮
        public static String GOUMAI_BTN = UPGRADEVIEW.CARPORT_GOUMAI2_BTN;
        // 获取
        public static String HUOQU_TEXT = "img/remind_buy_gold/remind_huoqu_text.png";
        // 客服
        public static String KEFU_BTN = GOLDTICKET.KEFU_BTN;
        // 人
        public static String REN1 = "img/remind_buy_gold/remind_ren1.png";
        // 元
        public static String REMIND_10_TEXT = "img/remind_buy_gold/remind_10_txt.png";
        // 元
        public static String REMIND_15_TEXT = "img/remind_buy_gold/remind_15_txt.png";
        // 元
        public static String REMIND_30_TEXT = "img/remind_buy_gold/remind_30_txt.png";
    }

    /**
     * 3D选关界面
     *
     */
    public static class Select3DModel {


        /**
         * Every Select3DModel field is final. SELECT_1 appears at the end of the class, apart from
         * SELECT_2 and SELECT_3.
         */
        public static final String SELECT_2 = "img/3d_select/select_2.png";// 关卡2
        public static final String SELECT_3 = "img/3d_select/select_3.png";// 关卡3


        public static final String LVGUANG = "img/3d_select/lvguang.png";// 绿光
        public static final String SELECT_ZIGUANG = "img/3d_select/select_ziguang.png";// 紫光
        public static final String SELECT_BG = "img/3d_select/select_bg.png"; // 绿色的3d选关底板
        public static final String SELECT_WENHAO = "img/3d_select/select_wenhao_text.png"; // 问号
        public static final String SELECT_STAR = "img/3d_select/select_star.png"; // 星级

        public static final String SELECT_STAR0_BG = "img/3d_select/select_star0_bg.png"; // 星级
        /**
         * The 3D select models are .ser files, each paired with a texture: BALL_OBJ with
         * BALL_TEXT, BOX_OBJ with BOX_TEXT and STAGEPOINT_OBJ with STAGEPOINT_TEXT.
         */
        public static final String BALL_OBJ = "img/3d_select/ball3.ser"; // ball数据
        public static final String BALL_TEXT = "img/3d_select/ball_text.jpg"; // ball贴图
        public static final String BALL_EFFECT_OBJ = "img/3d_select/ball34.ser"; // 特殊的数据
        public static final String BALL_EFFECT_TEXT = "img/3d_select/ball_effect.png"; // ball特效贴图
        public static final String BOX_OBJ = "img/3d_select/di.ser"; // di数据
        public static final String BOX_TEXT = "img/3d_select/box_text.jpg"; // di贴图
        public static final String STAGEPOINT_OBJ = "img/3d_select/pick2.ser"; // 关卡点数据
        public static final String STAGEPOINT_TEXT = "img/3d_select/stagepoint_text.png"; // 关卡点贴图

        public static final String STAGEPOINT_JIANTOU_OBJ = "img/3d_select/jiantou1.ser"; // 箭头
        public static final String STAGEPOINT_JIANTOU_TEXT = "img/3d_select/stagepoint_jiantou.png"; // 箭头贴图

        public static final String XUANGUAN_AM = "img/3d_select/xuanguan.am"; // 选关动画
        public static final String TEACH_DONGHUA_3_AM = "img/3d_select/teach_donghua_3.am"; // 选关教程
        public static final String TEACH_DONGHUA_3_PNG = "img/3d_select/teach_donghua_3.png"; // 选关教程sprite

        public static final String SELECT_YONGYOU_TEXT = "img/3d_select/select_yongyou_text.png"; // 拥有
        public static final String SELECT_KAISHIBISAI_BTN = "img/3d_select/select_kaishibisai_btn.png"; // 开始比赛
        public static final String SELECT_TUIJIAN_TEXT = "img/3d_select/select_tuijian_text.png"; // 推荐
        public static final String SELECT_TUIJIAN_BTN = "img/3d_select/select_tuijian_btn.png"; // 推荐按钮
        public static final String SELECT_TONGGUANJIANGLI_TEXT = "img/3d_select/select_tongguanjiangli_text.png"; // 通关奖励
        public static final String SELECT_JIESUOTIAOJIAN_TEXT = "img/3d_select/select_jiesuotiaojian_text.png"; // 解锁条件
        public static final String SELECT_XUANGUAN0_BG = "img/3d_select/select_xuanguan0_bg.png"; // 选关底框
        public static final String SELECT_XUANGUAN_BG = "img/3d_select/select_xuanguan_bg.png"; // 选关底框
        public static final String SELECT_FANHUI_TEXT = "img/3d_select/select_fanhui_text.png"; // 返回
        public static final String SELECT_GUANKAHEI_BG_STRING = "img/3d_select/select_guankahei_bg.png"; // 关卡黑底
        public static final String SELECT_DAOJUSHU_BG = "img/3d_select/select_daojushu_bg.png"; // 道具数底框
        public static final String SELECT_MUBIAO_TEXT = "img/3d_select/select_mubiao_text.png"; // 目标
        public static final String SELECT_SHIJIA_TEXT = "img/3d_select/select_shijia_text.png"; // 试驾
        public static final String SELECT_JIAHAO_BTN = "img/3d_select/select_jiahao_btn.png"; // 加号按钮
        public static final String SELECT3D_SHUZI = "img/3d_select/select3d_shuzi.png"; // 数字
        public static final String SELECT_1 = "img/3d_select/select_1.png"; // 关卡1

    }

    /**
     * 着色器名称
     *
     */
    public static class SHADER {
        /**
         * Plain shader names rather than file paths, with no folder or extension.
         */
        public static String DEFAULT_SHADER = "default";
        public static String UVFLOW_SHADER = "uvFlow";
        public static String GLES_SHADER = "gles";
    }

    /**
     * 商店与计时编号
     *
     */
    public static class STORE {

        /**
         * STORE holds several separate id groups that reuse the same small numbers.
         * GIFT_CURRENT_A_CAR, GIFT_10 and VS are all 0, so an id only has meaning within its own
         * group. The first group covers 0 to 5, though its fields are not in numeric order.
         */
        public static int GIFT_CURRENT_A_CAR = 0;
        public static int FIRST_CHARGE_AWARD = 1;
        public static int LUCK_CONSUME = 2;

        public static int GOLD_MODE_TICKET = 4;

        public static int LUCK_TIME = 5;

        public static int PASS_LEVEL = 3;

        // 免费幸运时间
        public static int TIME_FREE_LUCK_ID = 0;
        public static int TIME_GOLD_MODE_ID = 1;
        /**
         * The timer ids are 0 and 1, then 2 to 6 here, 7 to 11 in TIME_COBAT_BEST1_ID, and 12 for
         * TIME_VIP_GET_ID. That covers 0 to 12 once each. Both arrays have five entries, so one
         * index from 0 to 4 picks a matching pair, for example 3 and 8 at index 1.
         */
        public static int[] TIME_COBAT_BEST_ID = {2, 3, 4, 5, 6};
        public static int[] TIME_COBAT_BEST1_ID = {7, 8, 9, 10, 11};

        public static int TIME_VIP_GET_ID = 12;

        /**
         * GIFT_10, GIFT_15 and GIFT_30 are 0 to 2, and the VS group below runs 0 to 4.
         */
        public static int GIFT_10 = 0;
        public static int GIFT_15 = 1;
        public static int GIFT_30 = 2;

        public static int VS = 0;
        public static int DUOBAO = 1;
        public static int VS_ACTION = 2;
        public static int DUOBAO_ACTION = 3;
        public static int DUOBAO_OFF = 4;

    }

    /**
     * 剧情对话层
     *
     */
    public static class STORYLAYER {
        /**
         * NAME_BOX and CONVERSATION_BOX each have two entries in the same order, hong then lan, so
         * one index selects a matching name box and dialogue box.
         */
        public static String[] NAME_BOX = {"img/story/duihua_mingzi_hong_bg.png",
                "img/story/duihua_mingzi_lan_bg.png"};
        public static String[] CONVERSATION_BOX = {"img/story/duihua_hong_bg.png",
                "img/story/duihua_lan_bg.png"};
        public static String TIAOGUO_BTN = "img/story/duihua_tiaoguo_btn.png";
        public static String DIANJI_BTN = "img/story/duihua_dianji_btn.png";
        public static String AM_DIANJI_BTN = "img/story/dianji.am";
        /**
         * Four entries whose order does not follow their file numbers: index 0 is role_2.png and
         * index 1 is role_1.png.
         */
        public static String[] ROLE = {"img/story/role_2.png",
                "img/story/role_1.png", "img/story/role_3.png", "img/story/role_4.png",};
    }

    /**
     * 结算界面
     *
     */
    public static class SUMMARY {

        /**
         * Private folder prefix for the SUMMARY paths. The fields below read it by simple name, so
         * it must stay above them. They take its value when the class initialises.
         */
        private static String RES = "img/summary/";
        /**
         * RANKVIEW.SHUZI_TEXT copies this path when RANKVIEW initialises.
         */
        public static String COMM_1HEISE_TEXT = RES + "comm_1heise_text.png";// 灰色不透明的数字
        public static String COMM_1ORANGE19_TEXT = RES + "comm_1orange19_text.png";// 橙色数字
        public static String SUMMARY_JIANGLI_BG = RES + "summary_jiangli_bg.png";// 奖励
        public static String SUMMARY_TONGGUAN_BG = RES + "summary_tongguan_bg.png";// 通关背景光
        public static String SUMMARY_WINLOST_BG = RES + "summary_winlost_bg.png";// winlost
        public static String SUMMARY_SAICHE_TEX = RES + "summary_saiche_tex.png";// winlost的赛车
        public static String SUMMARY_TAI_TEXT = RES + "summary_tai_text.png";// 底框的文字
        public static String SUMMARY_POHUAI_TEXT = RES + "summary_pohuai_text.png";// 底框的文字
        public static String SUMMARY_JIESUAN0_BG = RES + "summary_jiesuan0_bg.jpg";// 结算
        public static String SUMMARY_ORANGE0_BTN = RES + "summary_orange0_btn.png";// 继续按钮组建
        public static String SUMMARY_XINJILU_TEXT = RES + "summary_xinjilu_text.png";// 新纪录
        public static String SUMMARY_TIME_BG = RES + "summary_time_bg.png";// 时间的底框
        public static String SUMMARY_TIME_TEXT = RES + "summary_time_text.png";// 时间的字样
        public static String SUMMARY_GAIZHUANGSAICHE_BTN = RES + "summary_gaizhuangsaiche_btn.png";// 改装赛车
        public static String SUMMARY_JINBI_BG = RES + "summary_jinbi_bg.png";// 金币的结算底框
        public static String SUMMARY_JINBIJIACHENG_TEXT = RES + "summary_jinbijiacheng_text.png";// 金币加成
        public static String SUMMARY_JINDUTIAO1_BG = RES + "summary_jindutiao1_bg.png";// 进度条(封套下面图)
        public static String SUMMARY_JINDUTIAO0_BG = RES + "summary_jindutiao0_bg.png";// 进度条(封套上面图)
        public static String SUMMARY_LV_TEXT = RES + "summary_lv_text.png";// 等级的图片

        public static String SUMMARY_SHENGWANG_BG = RES + "summary_shengwang_bg.png";// 声望
        public static String SUMMARY_STAR2_BG = RES + "summary_star2_bg.png";// 星星旧的版
        public static String SUMMARY_GOLD_BG = RES + "summary_gold_bg.png";// IconGold
        public static String SUMMARY_XING0 = RES + "summary_xingxing0_bg.png";// 星
        public static String SUMMARY_ZAISHIYICI_BTN = RES + "summary_zaishiyici_btn.png";// 再试一次

        // 特殊
        public static String SUMMARY_TGJL = RES + "summary_tgjl.png";// 通关奖励
        public static String SUMMARY_SHUOMING = RES + "shuoming.png";// 说明

        // 动画
        public static String JIESUAN_AM = RES + "jiesuan.am";// 结算
        public static String EXP_AM = RES + "exp.am";// 经验动画
        public static String EXP_PNG = RES + "exp.png";// 经验动画
        public static String LEVELUP_AM = RES + "levelupup.am";// 升级动画
        public static String LEVELUP_PNG = RES + "levelupup.png";// 升级动画

        // 特色的对话框
        public static String TANKUANG_HUODEMINGXING_BG = RES + "tankuang_huodemingxing_bg.png";// 获得明星
        public static String TANKUANG_HUODEMINGXING_TEXT = RES + "tankuang_huodemingxing_text.png";// 获得明星

        /**
         * Copies GOLDCUPVIEW.HUODE_GUANG, so reading it first initialises GOLDCUPVIEW, which in
         * turn copies COVERVIEW.FENGMIAN_X_BTN.
         */
        public static String GUANGHUAN = GOLDCUPVIEW.HUODE_GUANG;
        public static String AM_PAIXING = RES + "paixingxing.am";// 排星星动画
        public static String PIC_PAIXING = RES + "paixingxingsucai.png";// 排星星素材
    }

    /**
     * 门票时间界面
     *
     */
    public static class TICKETTIEMVIEW {

    }

    /**
     * UI分派
     *
     */
    public static class UIMessage {


        /**
         * Game messages use small values. Together with GAME_OVER_MSG and the others at the end of
         * UIMessage, they fill 1 to 16 with each value once. All of them are below 0x01000000, so
         * their highest byte is 0.
         */
        public static final int GAME_GIVEUPGAME = 8; // 放弃游戏

        public static final int GAME_SHOWEND = 9; // 显示结束

        public static final int GAME_SHOWTEACH = 10; // 跳出新手

        public static final int GAME_USEITEM = 11; // 使用道具

        public static final int GAME_CHANGEOPERATION = 12; // 切换操作提示

        public static final int GAME_PAUSE_2D = 13; // 2D界面暂停

        public static final int GAME_RESUME_2D = 14; // 2D界面恢复

        public static final int BAIDU_UPLOAD = 15; // 上传百度推送id

		public static final int GAME_SHOWTASK = 16; // 显示任务提醒

		/**
		 * 1 << 24 is 0x01000000, or 16,777,216. The highest byte of a message id separates its
		 * group: for example 0x0300000a >>> 24 is 3. HOME_BASE is private, but the ids built from
		 * it are public constants.
		 */
		private static final int HOME_BASE = 1 << 24;

		/**
		 * HOME_GOTO_UPGRADE is 0x01000001, and the ids count up to HOME_GOTO_ARENA at 0x0100000D.
		 * DRIVER_GOTO_SELECT below, at 0x0100000e, continues this group as HOME_BASE + 14.
		 */
		public static final int HOME_GOTO_UPGRADE = HOME_BASE + 1;
		public static final int HOME_GOTO_BASE = HOME_BASE + 2;
		public static final int HOME_GOTO_SELECT = HOME_BASE + 3;
		public static final int HOME_GOTO_FREE_MODE = HOME_BASE + 4;
		public static final int HOME_GOTO_VIEW_MODE = HOME_BASE + 5;
		public static final int HOME_GOTO_DRIVER_SELECT = HOME_BASE + 6;
		public static final int HOME_GOTO_DRIVER_FIRST = HOME_BASE + 7;
		public static final int HOME_GOTO_MODE_SELECT = HOME_BASE + 8;
		public static final int HOME_GOTO_SELECT_3D = HOME_BASE + 9;
		public static final int LUCK_GOTO_DRIVER_SELECT = HOME_BASE + 10;
		public static final int HOME_GOTO_COMBAT_SELECT = HOME_BASE + 11;
		public static final int HOME_CAR_VIEW_3D_TOUCH = HOME_BASE + 12;
		public static final int HOME_GOTO_ARENA = HOME_BASE + 13;// 跳往竞技场
        /**
         * The only id here with highest byte 5, so it forms a group of its own.
         */
        public static final int GAME_GOTO_UPGRADE = 0x05000000;
        /**
         * The cover ids share the 0x04 group with the SUMMARY ids below. Across both, the low
         * values run 0 to 7 with each used once.
         */
        public static final int COVER_GOTO_CHOOSEROLE = 0x04000003;// 跳往选择开始人物
        public static final int DRIVER_GOTO_SELECT = 0x0100000e;// 跳往选择界面


        public static final int COVER_EXIT_FIRSTDRIVER = 0x04000004;// 走向退出

        /**
         * 剧情层消息的高位分类标记
         */
        public static final int STORY_MASK_FLAG = 0x02000000;

        /**
         * SUMMARY_GOTO_UPGRADE, at 0x04000005, is declared after the 6 and 7 entries but fills the
         * gap between the cover ids 3 and 4 and the arena id 6.
         */
        public static final int SUMMARY_GOTO_BASE = 0x04000000;// 去基地
        public static final int SUMMARY_GOTO_MODELSELECT = 0x04000001;// 选择模式
        public static final int SUMMARY_GOTO_COMBAT = 0x04000002;// 第一关
        public static final int SUMMARY_GOTO_ARENA = 0x04000006;// 去竞技场
        public static final int SUMMARY_GOTO_ROLETEAM = 0x04000007;// 车队
        public static final int SUMMARY_GOTO_UPGRADE = 0x04000005;// 升级
        /**
         * SELECT3D_BASE is 0x03000000, and the select ids run 0x03000001 to 0x0300000c, each once.
         * CROSSNOWSTAGE (6) comes after INIT_FINISH (7) in the source.
         */
        public static final int SELECT3D_BASE = 0x03000000;// 3D选关消息基数
        public static final int SELECT3D_STAGE_LEFT = 0x03000001;
        public static final int SELECT3D_STAGE_RIGHT = 0x03000002;
        public static final int SELECT3D_STAGE_3D_TELL_UI = 0x03000003;
        public static final int SELECT3D_STAGE_3D_ROTATE_BEGIN = 0x03000004;
        public static final int SELECT3D_STAGE_3D_ROTATE_END = 0x03000005;
        public static final int SELECT3D_STAGE_2DUI_INIT_FINISH = 0x03000007;//UI控件初始化完成
        public static final int SELECT3D_STAGE_CROSSNOWSTAGE = 0x03000006;
        public static final int SELECT3D_STAGE_EXIT3D = 0x03000008;
        public static final int SELECT3D_STAGE_GOTOHOME = 0x03000009;
        public static final int SELECT3D_STAGE_GOTOSTAGE = 0x0300000a;
        public static final int SELECT3D_STAGE_FGOTOSTAGE = 0x0300000b;
        public static final int SELECT3D_STAGE_2DTOUCHENABLE = 0x0300000c;

        /**
         * The ids from here down fill 1 to 7 of the small game range but are not in numeric order:
         * GAME_RESTART_MSG is 2 and GAME_LOADING_PROGRESS is 3.
         */
        public static final int GAME_OVER_MSG = 1; // 游戏结束


        public static final int GAME_PAUSE_MSG = 5; // 游戏暂停

        public static final int GAME_PAUSE_GOON = 6; // 游戏继续

        public static final int GAME_RESTART_MSG = 2; // 游戏重新开始

        public static final int GAME_BUYITEM_MSG = 7; // 游戏购买道具

        public static final int GAME_LOADING_FINISH = 4; // 游戏加载完成

        public static final int GAME_LOADING_PROGRESS = 3; // 游戏加载进度
    }

    /**
     * 车库改装界面
     *
     */
    public static class UPGRADEVIEW {
        /**
         * UPGRADEVIEW files sit under "img/upgrade/", except SECRET_NAME, which points into
         * "img/home/".
         */
        public static String CARPORT_PAIQIGUAN_TEXT = "img/upgrade/carport_paiqiguan_text.png"; // 排气管底框的文字
        public static String CARPORT_LUNTAI_TEXT = "img/upgrade/carport_luntai_text.png"; // 轮胎底框的文字
        public static String CARPORT_YINQING_TEXT = "img/upgrade/carport_yinqing_text.png"; // 引擎底框的文字
        public static String CARPORT_XUANDIAO_TEXT = "img/upgrade/carport_xuandiao_text.png"; // 悬吊底框的文字
        public static String CARPORT_BG = "img/upgrade/carport_bg.png"; // 背景图
        public static String CARPORT_ZGS_TEXT = "img/upgrade/carport_zgs_text.png"; // 最高速度字样
        public static String CARPORT_JSD_TEXT = "img/upgrade/carport_jsd_text.png"; // 加速度字样
        public static String CARPORT_DQSD_TEXT = "img/upgrade/carport_dqsd_text.png"; // 对抗速度字样
        public static String CARPORT_CKX_TEXT = "img/upgrade/carport_ckx_text.png"; // 操控性字样
        /**
         * Holds the same path as CARPORT_GZJIAGE_TEXT below, "carport_gzjiage_text.png", so the
         * two fields name one file.
         */
        public static String CARPORT_GMJIAGE_TEXT = "img/upgrade/carport_gzjiage_text.png"; // 购买价格字样
        public static String CARPORT_SHIJIA = "img/upgrade/carport_shijia_btn.png"; // 试驾
        public static String CARPORT_CHUSHOU_BTN = "img/upgrade/carport_chushou_btn.png"; // 出售按钮
        public static String CARPORT_HEI_BG = "img/upgrade/carport_hei_bg.png"; // 黑色底框
        public static String CARPORT_GOUMAI_BTN = "img/upgrade/carport_goumai_btn.png"; // 购买
        public static String CARPORT_JINBI = "img/upgrade/carport_jinbi.png"; // 金币
        public static String CARPORT_GAIZHUANG_BTN = "img/upgrade/carport_gaizhuang_btn.png"; // 改装按钮
        public static String CARPORT_WEIXUAN_BG = "img/upgrade/carport_weixuan_bg.png"; // 未选中
        public static String CARPORT_XUANZHONG_BG = "img/upgrade/carport_xuanzhong_bg.png"; // 选中
        public static String CARPORT_GZJIAGE_TEXT = "img/upgrade/carport_gzjiage_text.png"; // 改装价格:
        public static String CARPORT_SHUXING = "img/upgrade/carport_shuxing.png"; // 属性
        /**
         * Four entries, indices 0 to 3. ATTR_COLOR below has the same length, so index i pairs a
         * name image with a colour. For example, index 2 pairs CARPORT_JSD_TEXT with 0xFF2424. The
         * order is not the order in which the text fields are declared.
         */
        public static String[] ATTR_NAME_PATH = {CARPORT_ZGS_TEXT, // 最高速度升级提示
                CARPORT_DQSD_TEXT, // 对抗速度升级提示
                CARPORT_JSD_TEXT, // 加速度升级提示
                CARPORT_CKX_TEXT, // 操控性升级提示

        };
        /**
         * Each value fits in 24 bits (the highest is 0xFF7B24), so the top byte of every int is
         * zero. 0XFF7B24 with a capital X is a valid hex literal.
         */
        public static int ATTR_COLOR[] = {0x91FF24, // 绿色
                0x24CEFF, // 蓝色
                0xFF2424, // 红色
                0XFF7B24, // 橘色
        };


        public static String CARPORT_SHUXING1 = "img/upgrade/carport_shuxing1.png"; // 通用属性
        public static String CARPORT_SHUXING2 = "img/upgrade/carport_shuxing2.png"; // 升级属性
        public static String CARPORT_SHUXING3 = "img/upgrade/carport_shuxing3.png"; // 升级属性
        public static String CARPORT_GZJIAGE2_TEXT = "img/upgrade/carport_gzjiage2_text.png"; // 改装价格
        public static String CARPORT_SHUXING_BG = "img/upgrade/carport_shuxing_bg.png"; // 通用底色, 通用属性
        public static String CARPORT_JIANTOU_TEX = "img/upgrade/carport_jiantou_tex.png"; // 箭头
        public static String JIANTOU_AM = "img/upgrade/jiantou.am"; // 箭头
        public static String CARPORT_JIANTOU = "img/upgrade/carport_jiantou.png"; // 箭头

        public static String CARPORT_LUNTAI2 = "img/upgrade/carport_luntai2.png"; // 轮胎
        public static String CARPORT_PAIQIGUAN2 = "img/upgrade/carport_paiqiguan2.png"; // 排气管
        public static String CARPORT_XUANDIAO2 = "img/upgrade/carport_xuandiao2.png"; // 悬吊
        public static String CARPORT_YINQING2 = "img/upgrade/carport_yinqing2.png"; // 引擎
        public static String CARPORT_XING = "img/upgrade/carport_xing.png"; // 五角星
        public static String CARPORT_XING2 = "img/upgrade/carport_xing2.png"; // 五角星

        public static String CARPORT_PAIQIGUAN3 = "img/upgrade/carport_paiqiguan3.png"; // 排气管高光
        public static String CARPORT_LUNTAI3 = "img/upgrade/carport_luntai3.png"; // 轮胎高光
        public static String CARPORT_XUANDIAO3 = "img/upgrade/carport_xuandiao3.png"; // 悬吊高光
        public static String CARPORT_YINQING3 = "img/upgrade/carport_yinqing3.png"; // 引擎高光

        /**
         * CAR_PARTS, CAR_PARTS_LIGHT and CAR_PARTS_NAME each have four entries in the same order:
         * engine, tyre, exhaust and suspension. So index 1 gives carport_luntai2, carport_luntai3
         * and carport_luntai_text. The arrays are final references, but their elements can still
         * be assigned.
         */
        public static final String CAR_PARTS[] = // 零件
                {CARPORT_YINQING2, // 引擎
                        CARPORT_LUNTAI2, // 轮胎
                        CARPORT_PAIQIGUAN2, // 排气管
                        CARPORT_XUANDIAO2}; // 悬挂

        /**
         * Built from fields declared above by simple name, as it must be. Any part added here
         * needs entries at the same index in the other two part arrays.
         */
        public static final String CAR_PARTS_LIGHT[] = // 零件高光
                {CARPORT_YINQING3, // 引擎
                        CARPORT_LUNTAI3, // 轮胎
                        CARPORT_PAIQIGUAN3, // 排气管
                        CARPORT_XUANDIAO3}; // 悬挂

        public static final String CAR_PARTS_NAME[] = // 零件名字
                {CARPORT_YINQING_TEXT, // 引擎
                        CARPORT_LUNTAI_TEXT, // 轮胎
                        CARPORT_PAIQIGUAN_TEXT, // 排气管
                        CARPORT_XUANDIAO_TEXT}; // 悬挂

        public static String CARPORT_YIJIANMANJI_BTN = "img/upgrade/carport_yijianmanji_btn.png"; // 一键满级
        public static String CARPORT_GOUMAI_GUANG = "img/upgrade/carport_goumai_tex.png"; // 购买光
        public static String CARPORT_MANJI = "img/upgrade/carport_manji.png"; // 满级
        public static String CARPORT_CHELIANGJIESUO_TITLE = "img/upgrade/carport_cheliangjiesuo_title.png"; // 车辆解锁
        public static String CARPORT_MINGXING_BG = "img/upgrade/carport_mingxing_bg.png"; // 明星对话框
        public static String CARPORT_CHELIANGJIESUO_TXT = "img/upgrade/carport_cheliangjiesuo_txt.png"; // 车辆解锁字体
        public static String CARPORT_JIESUO_BTN = "img/upgrade/carport_jiesuo_btn.png"; // 车辆解锁按钮
        public static String CARPORT_SUO = "img/upgrade/carport_suo.png"; // 车辆锁
        public static String CARPORT_JIESUO_BG = "img/upgrade/carport_jiesuo_bg.png"; // 解锁按钮背景
        public static String CARPORT_JIAGE_BG = "img/upgrade/carport_jiage_bg.png"; // 价格背景
        public static String CARPORT_MINGXING = "img/upgrade/carport_mingxing.png"; // 明星
        public static String CARPORT_YIQIYONG = "img/upgrade/carport_yiqiyong.png"; // 已启用
        public static String CARPORT_WEIQIYONG = "img/upgrade/carport_weiqiyong.png"; // 未启用
        public static String CARPORT_JIAGE_TEXT = "img/upgrade/carport_jiage_text.png"; // 价格:
        public static String CARPORT_YUAN = "img/upgrade/carport_yuan.png"; // 元
        public static String CARPORT_RMB = "img/upgrade/carport_rmb.png"; // 人民币
        public static String CARPORT_ZUIJIADAPEI = "img/upgrade/carport_zuijiadapei.png"; // 最佳搭配
        public static String CARPORT_YJMJ = "img/upgrade/carport_yjmj.png"; // 一键满级字样
        public static String CARPORT_GAIZHUANG = "img/upgrade/carport_gaizhuang.png"; // 改装字样
        public static String CARPORT_CHUSHOU = "img/upgrade/carport_chushou.png"; // 出售字样
        /**
         * REMINDBUYGOLDVIEW.GOUMAI_BTN copies this path when that class initialises.
         */
        public static String CARPORT_GOUMAI2_BTN = "img/upgrade/carport_goumai2_btn.png"; // 购买后的按钮
        public static String CARPORT_TISHI_TEXT = "img/upgrade/carport_tishi_text.png"; // 提示
        public static String CARPORT_JINDUTIAO = "img/upgrade/carport_jindutiao.png"; // 进度条
        public static String AM_JINDUTIAO = "img/upgrade/jindutiao.am"; // 进度条动画
        public static String CHENGGONG_AM = "img/upgrade/chenggong.am"; // 对话框动画
        public static String CHENGGONG_PNG = "img/upgrade/carport_chenggong.png"; // 成功
        public static String CARPORT_CHEMING_BG = "img/upgrade/carport_cheming_bg.png"; // 车辆名字
        public static String AM_HUANCHE = "img/upgrade/huanche.am"; // 换车背景
        public static String CARPORT_JIAGE2_BG = "img/upgrade/carport_jiage2_bg.png"; // 试驾背景
        /**
         * The only UPGRADEVIEW path outside "img/upgrade/", pointing at
         * "img/home/jidi_car_sec.png".
         */
        public static String SECRET_NAME = "img/home/jidi_car_sec.png"; // 隐藏车辆的名称

        public static String CARPORT_SMCLJQQD_BG = "img/upgrade/carport_smcljqqd_bg.png"; // 试驾背景

        public static String CARPORT_2JI_TXT = "img/upgrade/carport_2ji_txt.png"; // 二级车辆标识

        public static String CARPORT_2JI_TITLE = "img/upgrade/carport_2ji_title.png"; // 二级车辆标题

    }

    /**
     * VIP界面
     *
     */
    public static class VIPVIEW {
        /**
         * GIFT_X_BTN and GIFT_GOUMAI_BTN copy GIFTPACKAGE fields when VIPVIEW initialises. The two
         * background fields share the base name "gift_vip_bg", one .png and one .jpg.
         */
        public static String GIFT_X_BTN = GIFTPACKAGE.X_BTN;// 关闭按钮
        public static String GIFT_VIPLINGQU_TEXT = "img/vip/gift_viplingqu_text.png";// vip领取字样
        public static String GIFT_LINGQU_BTN = "img/vip/gift_viplingqu_btn.png";// 领取按钮
        public static String GIFT_LINGQU_20000 = "img/vip/gift_viplingqu_20000.png";// 领取20000字样
        public static String GIFT_VIPLINGQU_JINBI = "img/vip/gift_viplingqu_jinbi.png";// 领取金币
        public static String GIFT_VIP_BG = "img/vip/gift_vip_bg.png";// 背景底框
        public static String GIFT_VIP_BG2 = "img/vip/gift_vip_bg.jpg";// 背景底框2
        public static String GIFT_GOUMAI_BTN = GIFTPACKAGE.GOUMAI_BTN;// 购买按钮
    }
}
