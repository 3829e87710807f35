/*
 * Builds and runs the arena screen: a player panel and a four-row ladder slide in from the screen
 * edges over a background with drifting light strips, and the buttons go home, draw a new random
 * team name, show the rules or start a race against the chosen opponent. init creates everything
 * and starts each slide-in with this object as the motion delegate, counting them in i_motion;
 * onMotionFinish counts them back down and enables the buttons only when all have ended. getRank
 * may also advance the stored rank and arena tier and save UserData, and it records the opponent
 * in vs_id, which the challenge button turns into the level to load. cycle must run every frame to
 * tick the buttons and the five animation sprites.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateBy;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.GameTaskExplainLayer;
import com.raldador.tar2.data.ArenaInfo;
import com.raldador.tar2.data.ArenaMatchInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.ArenaRankCell;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.Vector;

public class XGSArena extends XGSGameStateBase {
    private float centerX = 0f;
    private float centerY = 0f;
    /**
     * Number of slide-in motions still running; init raises it once per motion it starts and
     * onMotionFinish lowers it, enabling the buttons at zero or below.
     */
    private int i_motion = 0;

    private XButtonGroup buttons = new XButtonGroup();
    private XButton btn_back = null;

    // 个人信息
    private XNode node_infor = null;
    private XLabel label_team_name = null;
    private XButton btn_change_name = null;
    private XButton btn_rules = null;

    // 排行榜区域
    private XNode node_rank = null;
    /**
     * Four ladder rows, index 0 holding the best rank shown; getRank fills them from index 3 down
     * to 0.
     */
    private ArenaRankCell[] rank_cells = new ArenaRankCell[4];
    /**
     * Row index of the player's own row, set by getRank and used again by the rename action to
     * find the player's cell.
     */
    private int location = 0;
    private XButton btn_vs = null;
    
    XAnimationSprite moshi_am = null;
    // 星星
    Vector<XAnimationSprite> moshiGuang = new Vector<XAnimationSprite>();

    /**
     * Opponent's rank minus one, set by getRank for the row just above the player.
     */
    private int vs_id = 0;

    public XGSArena(GameStateView stateView) {
        super(stateView);
    }

    /**
     * Builds the player panel once and caches it in node_infor, so a later call returns the same
     * node without adding btn_change_name to buttons again.
     */
    private XNode getInformation() {
        if (node_infor != null)
            return node_infor;
        node_infor = new XNode();
        node_infor.init();
        XSprite board_under = new XSprite(ResDefine.ARENAVIEW.GERENXINXI_BG);
        board_under.setAnchorPoint(0f, 0f);
        node_infor.addChild(board_under);
        
        
        // The car sprite is mirrored horizontally by its negative X scale.
        XSprite role_car = new XSprite(GameConfig.instance()
                .getCarInfo(UserData.instance().getSelectCar()).beyondPic);
        role_car.setScaleX(-1f);
        role_car.setPos(170f, 162f);
        node_infor.addChild(role_car);

        // The grade badge is picked by indexing the grade image table with the selected car's
        // grade, and anchored at its top-right corner against the panel's right edge.
        XSprite iv_car_grade = new XSprite(
                ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig
                        .instance()
                        .getCarInfo(UserData.instance().getSelectCar())
                        .getCarGrade()]);
        iv_car_grade.setAnchorPoint(1, 1);
        iv_car_grade.setPos(board_under.getWidth() - 5, 98);
        iv_car_grade.setScale(0.75f);
        node_infor.addChild(iv_car_grade);

        Role role = RoleManager.instance().getRole(
                RoleManager.instance().getMainDriver());
        // Main driver portrait at 0.36 scale, with X position and an extra X scale factor taken
        // from the role's arena fields.
        XSprite iv_role_1 = new XSprite(role.getRolePic());
        iv_role_1.setAnchorPoint(0f, 1f);
        iv_role_1.setPos(role.arena_m_x, 217f);
        iv_role_1.setScaleY(0.36f);
        iv_role_1.setScaleX(role.arena_m_scaleX * 0.36f);
        node_infor.addChild(iv_role_1);

        // A negative second driver id means no second driver, so a placeholder image is drawn at X
        // 40 in the same row instead.
        if (RoleManager.instance().getSecondDriver() >= 0) {
            role = RoleManager.instance().getRole(
                    RoleManager.instance().getSecondDriver());
            float m_x = role.arena_s_x;
            float m_sx =  role.arena_s_scaleX * 0.36f;
            XSprite iv_role_2 = new XSprite(role.getRolePic());
            iv_role_2.setAnchorPoint(0f, 1f);
            iv_role_2.setPos(m_x, iv_role_1.getPosY());
            iv_role_2.setScaleY(0.36f);
            iv_role_2.setScaleX(m_sx);
            node_infor.addChild(iv_role_2);
        } else {
            float m_x = 40f;
            float m_sx = 0.36f;
            XSprite iv_role_2 = new XSprite(ResDefine.HOMEVIEW.JIDI_STAR_NONE);
            iv_role_2.setAnchorPoint(0f, 1f);
            iv_role_2.setPos(m_x, iv_role_1.getPosY());
            iv_role_2.setScaleY(0.36f);
            iv_role_2.setScaleX(m_sx);
            node_infor.addChild(iv_role_2);
        }

        // An unset or empty user name is replaced by a fixed default first, so this label and the
        // player's ladder row built later get a non-empty name.
        if (UserData.instance().getUserInfo().getUserName() == null
                || UserData.instance().getUserInfo().getUserName().isEmpty()) {
            UserData.instance().setUserName("我的车队");
        }
        
        label_team_name = new XLabel(UserData.instance().getUserInfo().getUserName(), 24, 8);
        label_team_name.setPos(191f, 255f);
        node_infor.addChild(label_team_name);
        btn_change_name = XButton.createImgsButton(ResDefine.RANKVIEW.PAIHANG_GAIMING);
        // The rename button sits 7 units right of the label and 23 lower in Y.
        btn_change_name
                .setPos(label_team_name.getPosX() + 7,
                        label_team_name.getPosY() - 23);
        btn_change_name.setActionListener(this);
        buttons.addButton(btn_change_name);
        node_infor.addChild(btn_change_name);

        // Games-played count drawn with the number atlas at 0.3 scale in yellow, left-anchored so
        // the next sprite can be placed after its width.
        XLabelAtlas labelAtlas = new XLabelAtlas(48, ResDefine.RANKVIEW.SHUZI_TEXT, ""
                + UserData.instance().getJoinGameNum(), 14);
        labelAtlas.setAnchorPoint(0, 0.5f);
        labelAtlas.setScale(0.3f);
        labelAtlas.setColor(0xFFFF00);
        labelAtlas.setPos(136f, board_under.getHeight() - 55);
        node_infor.addChild(labelAtlas);

        XSprite paihuan_ci = new XSprite(ResDefine.RANKVIEW.PAIHUANG_CI);
        // Placed 13 units past the right end of the count, so it follows the number whatever its
        // digit count.
        paihuan_ci.setPos(labelAtlas.getPosX() + labelAtlas.getWidth() + 13,
                labelAtlas.getPosY());
        node_infor.addChild(paihuan_ci);

        // Win rate followed by a '<' character, drawn through the same atlas.
        labelAtlas = new XLabelAtlas(48, ResDefine.RANKVIEW.SHUZI_TEXT,
                UserData.instance().getWinrate() + "<", 14);
        labelAtlas.setAnchorPoint(0, 0.5f);
        labelAtlas.setColor(0xFFFF00);
        labelAtlas.setScale(0.3f);
        labelAtlas.setPos(136f, board_under.getHeight() - 23);
        node_infor.addChild(labelAtlas);

        // Content size is set to the background's so init can start the node off screen at minus
        // its width.
        node_infor.setContentSize(board_under.getWidth(),
                board_under.getHeight());
        return node_infor;
    }

    /**
     * Builds the ladder once and caches it in node_rank; before drawing it settles location and
     * may move the player into a new tier, writing rank and arena back to UserData.
     */
    private XNode getRank() {
        if (node_rank != null) 
            return node_rank;
        node_rank = new XNode();
        node_rank.init();

        int arenClass = UserData.instance().getUserArena();
        int myRank = UserData.instance().getUserInfo().getRank();

        // 玩家自己在列表中的位置
        // 0: 已经是冠军
        // 1: 当前第二名
        // 2: 其它名次
        // 3: 无排名或刚进入新场地
        location = 2;

        // Examples: no rank in a tier whose count is 20 gives rank 20 and location 3; stored rank
        // 2 gives location 1; rank 1 in tier 2 moves to tier 3 at that tier's last place with
        // location 3; rank 1 in tier 4 stays in tier 4 with location 0; any other rank keeps
        // location 2.
        if (myRank <= 0) {
            // 无排名,进入最后一级
            myRank = GameConfig.instance().getArenaCount(arenClass);
            UserData.instance().setUserRank(myRank);
            UserData.instance().save();
            location = 3;
        } else {
            // This test comes before the rank-2 test, so in a tier whose count is 2 the player at
            // rank 2 gets location 3, not 1.
            if (myRank == GameConfig.instance().getArenaCount(arenClass)) {
                // 新场景开始
                location = 3;
            } else if (myRank == 2) {
                location = 1;
            } else if (myRank == 1) {
                // 进入下一级，在没有排名的情况下直接是有排名的
                arenClass++;
                if (arenClass > 4) {
                    // 确定为冠军
                    arenClass = 4;
                    location = 0;
                } else {
                    // 配置数据
                    myRank = GameConfig.instance().getArenaCount(arenClass);
                    UserData.instance().setUserArena(arenClass);
                    UserData.instance().setUserRank(myRank);
                    UserData.instance().save();
                    location = 3;
                }
            }
        }

        XSprite board_under = new XSprite(ResDefine.ARENAVIEW.CHANG_BG);
        board_under.setAnchorPoint(0f, 0f);
        node_rank.addChild(board_under);

        // The title image path is built from the tier number; the next tier's name stays
        // ARENA_NAME[1] unless the tier is 1 to 3, which use ARENA_NAME[arenClass + 1].
        String title = "img/arena/jingjichang_title_" + arenClass + ".png";
        String nextArenaName = ArenaInfo.ARENA_NAME[1];
        switch (arenClass) {
        case 1:
        case 2:
        case 3:
            nextArenaName = ArenaInfo.ARENA_NAME[arenClass + 1];
            break;
        }

        XSprite iv_title = new XSprite(title);
        iv_title.setAnchorPoint(0f, 0f);
        iv_title.setPos(21f, 8f);
        node_rank.addChild(iv_title);

        // 为0代表此时是第一名
        myRank--;
        // Tier 4 shows no promotion text.
        if (arenClass != 4) {
            XLabel lable_rules = new XLabel("上升" + myRank + "名晋升为"
                    + nextArenaName, 20, 8);
            lable_rules.setPos(board_under.getWidth() - 18, 34);
            node_rank.addChild(lable_rules);
        }

        String name;
        // Rows are filled from index 3 down so the opponent row at location - 1 sets vs_id before
        // the rows above it, which derive their ranks from vs_id.
        for (int i = rank_cells.length - 1; i >= 0; i--) {
            // These start as the player's own values on each pass; the player's row keeps them and
            // every other row overwrites them.
            name = UserData.instance().getUserInfo().getUserName();
            int main = RoleManager.instance().getMainDriver();
            int sec = RoleManager.instance().getSecondDriver();
            int carId = UserData.instance().getSelectCar();
            int rank = UserData.instance().getUserInfo().getRank();

            // Runs once unless the random name equals the player's name, in which case continue
            // draws again; the final break leaves after the row is set up.
            do {
                if (i == location) {
                    // 自己
                    break;
                } else {
                    name = NameConfig.instance().getRandomName();

                    if (name != null && name.equals(UserData.instance().getUserInfo()
                            .getUserName()))
                        continue;

                    // 其它人
                    int min = rank - 50;

                    if (i == location - 1) {
                        if (min < location) {
                            min = location;
                        }
                        rank--;
                        rank = XTool.getNextRnd(rank, min);

                        // At location 1 the player is second, so the opponent is forced to rank 1
                        // and vs_id becomes 0.
                        if (location == 1) {
                            // 这他妈的也是个特例
                            rank = 1;
                        }
                        vs_id = rank - 1;
                        Debug.logd("tar2_arena_vsId" , "vs_id:"+vs_id);

                    } else if (i < location - 1) {
                        // Rows above the opponent count down from vs_id: at location 3 with
                        // opponent rank 15, vs_id is 14, row 1 gets 14 and row 0 gets 13.
                        rank = vs_id - (location - 2 - i);
                    } else if (i > location) {
                        // Rows below the player count up from the player's rank: at location 1
                        // with rank 2, row 2 gets 3 and row 3 gets 4.
                        rank = i - location + rank;
                    }

                    if (i == location + 1) {
                        // 超过我的名次的第一名，肯定是上次选的对手
                        ArenaMatchInfo match_info = UserData.instance()
                                .getArenaMatchInfo();
                        // ArenaMatchInfo supplies drivers, car and name here, replacing the random
                        // name drawn above.
                        main = match_info.getVSMain();
                        sec = match_info.getVSSec();
                        carId = match_info.getVSCarId();
                        name = match_info.getVSName();
                    } else {
                        RoleManager roleM = RoleManager.instance();
                        boolean has = true;
                        // Other rows get a random main driver and a second driver redrawn until it
                        // differs from the main one.
                        main = Utils.randomInRange(0,
                                roleM.getRoleCount() - 1);

                        while (has) {
                            sec = Utils.randomInRange(0,
                                    roleM.getRoleCount() - 1);
                            if (main != sec) {
                                has = false;
                            }
                        }

                        // The car comes from the tier's level info at index rank - 1.
                        ArenaInfo info = GameConfig.instance()
                                .getArenaLevelInfo(arenClass, rank - 1);
                        carId = info.getCarId();
                    }
                }
                break;
            } while (true);

            // The flags say whether the row is the player's, the opponent's just above it, or one
            // below the player.
            rank_cells[i] = ArenaRankCell.create(i == location, i == location - 1,
                    i > location, name, rank, main, sec, carId);
            // Each row is offset by its height minus 8, so neighbouring rows overlap by 8 units,
            // starting 45 from the node origin.
            rank_cells[i].setPos(0f, (rank_cells[i].getHeight() - 8) * i + 45);
            node_rank.addChild(rank_cells[i]);
        }

        node_rank.setContentSize(board_under.getWidth(),
                board_under.getHeight());
        return node_rank;
    }

    @Override
    public void actionPerformed(XActionEvent event) {
        // Back returns to the home screen; the challenge button exists only when the player is not
        // rank 1 in tier 4.
        if (event.getSource() == btn_back) {
            RaceActivity.getInstance().changeGameState(new HomeView());
        } else if (event.getSource() == btn_change_name) {
            // The new random name goes to the label, UserData and the player's ladder row at index
            // location, then UserData is saved.
            String name = NameConfig.instance().getRandomName();
            label_team_name.setString(name);
            UserData.instance().setUserName(name);
            rank_cells[location].changeName(name);
            UserData.instance().save();
        } else if (event.getSource() == btn_rules) {
            addComponent(GameTaskExplainLayer.createArena());
        }else if (event.getSource() == btn_vs) {
            //进入正式的比赛
            UserData.instance().setComeFromFlag(0);
            // The level id is vs_id offset by 2000, e.g. opponent rank 7 gives vs_id 6 and level
            // 2006.
            UserData.instance().setCurrentLevel(vs_id + 2000);
            RaceActivity.getInstance().changeGameState(new GameView());
        }
    }

    @Override
    public void cycle(float dt) {
        super.cycle(dt);

        // Buttons are cycled every frame alongside the background animation and the four light
        // strips.
        if (buttons != null) {
            buttons.cycle();
        }

        if (moshi_am != null) {
            moshi_am.cycle(dt);
        }
        
        // 星星和动画
        XAnimationSprite sp = null;
        // Ticks each of the four light-strip sprites; elementAt needs all four to have been added
        // by init.
        for (int j = 0; j < 4; j++) {
            sp = moshiGuang.elementAt(j);
            if (sp == null) {
                sp = moshiGuang.elementAt(j);
                if (j < 3) {
                    sp.getAnimationElement().startAnimation(1,
                            true);
                } else {
                    sp.getAnimationElement().startAnimation(2,
                            true);
                }
            }
            sp.cycle(dt);
        }
    }

    @Override
    public boolean handleEvent(XMotionEvent event) {
        // Buttons see the event only when the base state did not consume it.
        return super.handleEvent(event)
                || (buttons != null && buttons.handleEvent(event));
    }

    @Override
    public void init() {
        super.init();
        centerX = ScreenManager.sharedScreenManager().getCenterX();
        centerY = ScreenManager.sharedScreenManager().getCenterY();

        XSprite bg = new XSprite(ResDefine.MODESELECTVIEW.MOSHI_BG);
        bg.setPos(centerX, centerY);
        addChild(bg);
        
        // 星星
        AnimationFile xingxingAnim = new AnimationFile();
        xingxingAnim.load(ResDefine.MODESELECTVIEW.MOSHIXUANZE_AM);
        Bitmap[] bitmaps = new Bitmap[]{XTextureCache.getInstance().getBitmap(ResDefine.MODESELECTVIEW.MOSHIXUANZE_PNG)};
        moshi_am = new XAnimationSprite(xingxingAnim, bitmaps);
        moshi_am.setPos(0, 0);
        bg.addChild(moshi_am);
        moshi_am.getAnimationElement().startAnimation(0,true);
        
        XAnimationSprite sp ;
        // Tags 0 to 3 select the vertical band in initGuangtiao; sprites 0 and 1 loop animation 2,
        // sprites 2 and 3 animation 1.
        for (int j = 0; j < 4; j++) {
            sp = new XAnimationSprite(xingxingAnim, bitmaps);
            sp.setPos(0, 0);
            bg.addChild(sp);
            moshiGuang.addElement(sp);
            if (j < 2) {
                sp.getAnimationElement().startAnimation(2, true);
                sp.setTag(j);
            } else {
                sp.getAnimationElement().startAnimation(1, true);
                sp.setTag(j);
            }
            initGuangtiao(sp);
        }
        
        
        XSprite iv_text = new XSprite(ResDefine.ARENAVIEW.TXT);
        iv_text.setPos(centerX, iv_text.getHeight() * 0.5f);
        addChild(iv_text);

        btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK_BTN);
        // Each sliding element starts off screen, at minus its width on the left or at 2 * centerX
        // on the right, and moves in over 0.2 s; i_motion is raised before each runMotion so the
        // count is already right when any of them finishes.
        btn_back.setPos(-btn_back.getWidth(), 7);
        btn_back.setActionListener(this);
        buttons.addButton(btn_back);
        addChild(btn_back);

        i_motion++;
        XMotion moveBtnBack = new XMoveTo(0.2f, 7,
                btn_back.getPosY());
        moveBtnBack.setDelegate(this);
        btn_back.runMotion(moveBtnBack);

        node_infor = getInformation();
        node_infor.setPos(-node_infor.getWidth(), 68);
        addChild(node_infor);

        i_motion++;
        XMotion moveNodeInfo = new XMoveTo(0.2f, 7,
                node_infor.getPosY());
        moveNodeInfo.setDelegate(this);
        node_infor.runMotion(moveNodeInfo);

        btn_rules = XButton.createImgsButton(ResDefine.ARENAVIEW.GUIZESHUOMING_BTN);
        btn_rules.setActionListener(this);
        btn_rules.setPos(-btn_rules.getWidth(), centerY*2 - btn_rules.getHeight() - 5);
        buttons.addButton(btn_rules);
        addChild(btn_rules);

        i_motion++;
        XMotion moveBtnRule = new XMoveTo(0.2f, 7,
                btn_rules.getPosY());
        moveBtnRule.setDelegate(this);
        btn_rules.runMotion(moveBtnRule);

        node_rank = getRank();
        // The ladder starts at the right edge, level with the info panel, and ends 7 units inside
        // the right edge.
        node_rank.setPos(centerX*2f, node_infor.getPosY());
        addChild(node_rank);

        i_motion++;
        XMotion moveRank = new XMoveTo(0.2f, 2*centerX - node_rank.getWidth() - 7, node_rank.getPosY());
        moveRank.setDelegate(this);
        node_rank.runMotion(moveRank);

        // At rank 1 in tier 4 no higher opponent exists, so no challenge button is made and btn_vs
        // stays null, which onMotionFinish checks for.
        if(UserData.instance().getUserInfo().getRank() == 1 && UserData.instance().getUserArena() == 4){
            // 已经是冠军，无法再挑战了
        }else{
            btn_vs = XButton.createImgsButton(ResDefine.ARENAVIEW.TIAOZHANDUISHOU_BTN);
            btn_vs.setActionListener(this);
            btn_vs.setPos(centerX*2f, centerY * 2 - btn_vs.getHeight());
            buttons.addButton(btn_vs);
            addChild(btn_vs);

            i_motion++;
            XMotion moveBtnVS = new XMoveTo(0.2f, 2*centerX - btn_vs.getWidth(),  btn_vs.getPosY());
            moveBtnVS.setDelegate(this);
            btn_vs.runMotion(moveBtnVS);
        }
        // Every button, added before or after the slide-ins began, waits for them to end.
        buttons.setEnableOnAllButtons(false);
    }

    @Override
    public void onAnimationFinish(XAnimationSprite animation) {
    }

    @Override
    public void onMotionFinish(XMotion motion, XMotionNode motionNode) {

        // Called once for each finished slide-in; at zero all buttons are enabled together.
        i_motion--;
        if (i_motion <= 0) {
            buttons.setEnableOnAllButtons(true);
        }
        // Touch areas are recomputed after every finished slide, since the buttons, including
        // btn_change_name inside the moving info panel, have changed place.
        if (btn_back != null) {
            btn_back.setUpTouchRage();
        }

        if (btn_change_name != null) {
            btn_change_name.setUpTouchRage();
        }

        if (btn_rules != null) {
            btn_rules.setUpTouchRage();
        }
        
        if (btn_vs != null) {
            btn_vs.setUpTouchRage();
        }
    }

    /**
     * Randomises a strip's tilt within 10 either way and its Y offset within its tag's band at X
     * -30, then runs an endless fade and a 4 s rotation whose end calls this method again.
     */
    public void initGuangtiao(XAnimationSprite sp) {

        float rot = XTool.getNextFloat(-10, 10);
        sp.setRotation(rot);
        float offsetY = 0;
        // Tag 0 gets -200 to -100, tag 1 gets -200 to 0, tag 2 gets 0 to 100, tag 3 gets 0 to 200.
        switch (sp.getTag()) {
        case 0:
            offsetY = XTool.getNextFloat(-200, -100);
            break;
        case 1:
            offsetY = XTool.getNextFloat(-200, 0);
            break;
        case 2:
            offsetY = XTool.getNextFloat(0, 100);
            break;
        case 3:
            offsetY = XTool.getNextFloat(0, 200);
            break;
        }
        sp.setPos(-30, offsetY);

        XMotion rotMotion = new XRotateBy(4, XTool.getNextRnd(-20, 20));
        rotMotion.setDelegate(new XMotionDelegate() {

            @Override
            public void onMotionFinish(XMotion motion, XMotionNode motionNode) {
                // Each finished rotation re-randomizes the sprite's angle and offset and starts a
                // new rotation and fade, so the drift repeats endlessly.
                motionNode.stopAllMotions();
                initGuangtiao((XAnimationSprite) motionNode);
            }
        });

        // One fade cycle is 0.5 s in, 3 s hold and 0.5 s out, 4 s in all, the same length as the
        // rotation.
        XMotion fadeToIn = new XFadeTo(0.5f, 1);
        XMotion delay = new XDelayTime(3f);
        XMotion fadeToOut = new XFadeTo(0.5f, 0);
        XMotion fadeIn = new XSequence(fadeToIn, delay);
        XMotion fadeInOut = new XSequence(fadeIn, fadeToOut);
        sp.runMotion(new XRepeatForever(fadeInOut));

        sp.runMotion(rotMotion);

    }

}
