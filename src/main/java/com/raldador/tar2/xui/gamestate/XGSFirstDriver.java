/*
 * Builds a one-time first-driver selection screen over a centred background sprite, filling its
 * driver list from a role data file. Init lays out every piece, with the driver panel, portrait,
 * box and cover kept hidden or transparent. A black overlay sits on top until a tiny delay
 * replaces it with a story layer, and when that story ends show() animates the hidden pieces in.
 * Input is ignored while b_finish is set or while i_motion, a count of running animations, is
 * above zero. Signing opens a confirmation layer whose callback makes the chosen role the main
 * one, saves progress and asks the view to leave this screen.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Color;

import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.FirstDriverBox;
import com.raldador.tar2.xui.components.SecondSignStar;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.LinkedList;

public class XGSFirstDriver extends XGSGameStateBase implements XActionListener, XMotionDelegate {
    private float posx;
    XAnimationSprite am_bg_line;
    XAnimationSprite am_bg_text;
    private boolean b_finish;
    XButtonGroup buttons;
    XSprite bg = null;
    XSprite bg_cover1 = null;
    XSprite bg_flower = null;
    LinkedList<Role> drivers_list = new LinkedList<>();
    XNode node_driver = null;
    XSprite driver = null;
    XLabel label_infor = null;
    XButton btn_sign = null;
    XSprite driver_name = null;
    FirstDriverBox driver_box = null;
    XButton btn_left = null;
    XButton btn_right = null;
    /**
     * Role id currently shown; -1 until init picks the fourth driver in the list, and changeInfor
     * compares against it to skip repeats.
     */
    private int select_role = -1;
    XActionListener listener = null;
    XColorRect bgColorRect = null;
    private float posy;
    /**
     * Duration in seconds shared by fadeIn, moveToRight and the sign button slide in show().
     */
    private float m_time;
    /**
     * Number of animations still running; each starter increments it and the matching finish
     * delegate decrements it, so every increment needs a delegate that undoes it.
     */
    private int i_motion;
    private GameStateView gsv;

    public XGSFirstDriver(GameStateView gsv, XActionListener listener) {
        super(gsv);
        this.posx = 0.0f;
        this.buttons = new XButtonGroup();
        this.bgColorRect = null;
        this.posy = 0.0f;
        this.m_time = 0.2f;
        this.i_motion = 0;
        this.gsv = gsv;
        this.listener = listener;
    }

    /**
     * Swaps the portrait, its x offset, the name image and the intro text to the given role, then
     * fades the driver node to full alpha. The sign button's touch range is scaled to zero until
     * the fade ends so it cannot be pressed mid-change. Does nothing when id is already selected.
     */
    public void changeInfor(int id) {
        if (this.select_role != id) {
            this.select_role = id;
            this.btn_sign.setTouchRangeScale(0.0f);
            Role role = RoleManager.instance().getRole(this.select_role);
            this.driver.setTexture(XTextureCache.getInstance().getBitmap(role.first_img));
            this.driver.setPosX(role.first_x);
            this.driver_name.setTexture(XTextureCache.getInstance().getBitmap(role.first_name));
            this.label_infor.setString(role.getRoleIntr());
            this.i_motion++;
            XMotion m = new XFadeTo(0.1f, 1.0f);
            m.setDelegate(new XMotionDelegate() {
                public void onMotionFinish(XMotion motion, XMotionNode node) {
                    XGSFirstDriver.this.i_motion = XGSFirstDriver.this.i_motion - 1;
                    XGSFirstDriver.this.btn_sign.setTouchRangeScale(1.0f);
                }
            });
            this.node_driver.runMotion(m);
        }
    }

    /**
     * The buttons, driver box and both background animations are advanced by hand here each frame
     * with the elapsed time.
     */
    public void cycle(float time) {
        super.cycle(time);
        if (this.buttons != null) {
            this.buttons.cycle();
        }
        if (this.driver_box != null) {
            this.driver_box.cycle(time);
        }
        if (this.am_bg_text != null) {
            this.am_bg_text.cycle(time);
        }
        if (this.am_bg_line != null) {
            this.am_bg_line.cycle(time);
        }
    }

    /**
     * Fades the driver node to transparent over 0.1s, holding i_motion up until the fade
     * completes.
     */
    public void driverHide() {
        this.i_motion++;
        XMotion m = new XFadeTo(0.1f, 0.0f);
        m.setDelegate(new XMotionDelegate() {
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                XGSFirstDriver.this.i_motion = XGSFirstDriver.this.i_motion - 1;
            }
        });
        this.node_driver.runMotion(m);
    }

    /**
     * Resets the node to transparent and visible, then fades it in over m_time; the finish is
     * counted down by this class's own onMotionFinish.
     */
    public void fadeIn(XNode node) {
        this.i_motion++;
        node.setAlpha(0.0f);
        XMotion m = new XFadeTo(this.m_time, 1.0f);
        m.setDelegate(this);
        node.setVisible(true);
        node.runMotion(m);
    }

    /**
     * Every event is reported as consumed, even when no child used it, so nothing beneath this
     * state receives touches.
     */
    public boolean handleEvent(XMotionEvent event) {
        if (this.b_finish || this.i_motion > 0) {
            return true;
        }
        if (super.handleEvent(event)) {
            return true;
        }
        if (this.buttons != null && this.buttons.handleEvent(event)) {
            return true;
        }
        if (this.driver_box != null && this.driver_box.handleEvent(event)) {
            return true;
        }
        return true;
    }

    public void init() {
        super.init();
        XDReader reader = XDReader.create(ResDefine.FIRSTDRIVERVIEW.DATA_ROLE);
        int i = 0;
        // Each record holds two ints; the first is read and discarded, the second is the role id
        // to look up.
        while (i < reader.getRecordCount()) {
            reader.readInt();
            this.drivers_list.add(RoleManager.instance().getRole(reader.readInt()));
            i++;
        }
        ScreenManager sm = ScreenManager.sharedScreenManager();
        this.bg = new XSprite(ResDefine.DRIVERVIEW.GUIDE_BG);
        this.bg.setPos(sm.getCenterX(), sm.getCenterY());
        addChild(this.bg);
        this.am_bg_text = new XAnimationSprite(ResDefine.DRIVERVIEW.AM_BEIJING, ResDefine.DRIVERVIEW.GUIDE_BEIJING);
        this.am_bg_text.setPos(-10.0f, -1.0f);
        this.bg.addChild(this.am_bg_text);
        // The text animation plays once; on finishing it waits a random 0.2 to 1.5 seconds, then
        // restarts animation 0 non-looping, giving repeats with irregular pauses.
        this.am_bg_text.setDelegate(new XAnimationSpriteDelegate() {
            public void onAnimationFinish(XAnimationSprite sprite) {
                XDelayTime m = new XDelayTime(XTool.getNextFloat(0.2f, 1.5f));
                m.setDelegate(new XMotionDelegate() {
                    public void onMotionFinish(XMotion motion, XMotionNode node) {
                        XGSFirstDriver.this.am_bg_text.getAnimationElement().resume();
                        XGSFirstDriver.this.am_bg_text.getAnimationElement().startAnimation(0, false);
                    }
                });
                XGSFirstDriver.this.am_bg_text.runMotion(m);
            }
        });
        this.am_bg_text.getAnimationElement().startAnimation(0, false);
        this.am_bg_line = new XAnimationSprite(ResDefine.DRIVERVIEW.AM_BEIJING, ResDefine.DRIVERVIEW.GUIDE_BEIJING);
        this.am_bg_line.setPos(-10.0f, -1.0f);
        this.bg.addChild(this.am_bg_line);
        // The line layer loops animation 1 continuously, unlike the text layer.
        this.am_bg_line.getAnimationElement().startAnimation(1, true);
        this.bg_flower = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_HONGHUA);
        this.bg_flower.setAnchorPoint(0.0f, 0.0f);
        this.bg_flower.setVisible(false);
        // With a top-left anchor, this puts the panel's corner at the background's corner, since
        // children of bg are offset from its centre.
        this.bg_flower.setPos((-this.bg.getWidth()) * 0.5f, (-this.bg.getHeight()) * 0.5f);
        this.bg.addChild(this.bg_flower);
        // Requires at least four driver records; the fourth is selected first.
        this.select_role = this.drivers_list.get(3).getRoleId();
        this.driver_name = new XSprite(RoleManager.instance().getRole(this.select_role).first_name);
        this.driver_name.setPos(this.bg_flower.getWidth() - 203, (this.driver_name.getHeight() * 0.5f) + 5.0f);
        this.bg_flower.addChild(this.driver_name);
        this.driver_box = new FirstDriverBox(this.drivers_list, this);
        this.driver_box.setPos(((-this.bg.getWidth()) * 0.5f) - 6.0f, (this.bg.getHeight() * 0.5f) + 8.0f);
        this.driver_box.setAlpha(0.0f);
        this.bg.addChild(this.driver_box);
        this.label_infor = new XLabel(RoleManager.instance().getRole(this.select_role).getRoleIntr(), 21, 4);
        this.label_infor.setMaxWidth(304);
        this.label_infor.setLineSpace(12);
        this.label_infor.setPos(22.0f, (this.label_infor.getHeight() * 0.5f) + 70.0f);
        this.bg_flower.addChild(this.label_infor);
        this.bg_cover1 = new XSprite(ResDefine.FIRSTDRIVERVIEW.SELEECT_BG3);
        this.bg_cover1.setPos((this.bg.getWidth() * 0.5f) - this.bg_cover1.getWidth() + 9.0f, (this.bg.getHeight() * 0.5f) - (this.bg_cover1.getHeight() * 0.5f));
        this.bg_cover1.setAlpha(0.0f);
        this.bg.addChild(this.bg_cover1);
        this.node_driver = new XNode();
        this.node_driver.init();
        this.node_driver.setVisible(false);
        this.driver = new XSprite(RoleManager.instance().getRole(this.select_role).first_img);
        this.driver.setAnchorPoint(0.5f, 1.0f);
        this.driver.setPosX(RoleManager.instance().getRole(this.select_role).first_x);
        this.node_driver.addChild(this.driver);
        // The driver node sits 30 to the right of the cover's x and at the cover's vertical
        // midpoint.
        this.node_driver.setPos(30.0f + this.bg_cover1.getPosX(), this.bg_cover1.getPosY() + (this.bg_cover1.getHeight() * 0.5f));
        this.bg.addChild(this.node_driver);
        this.posx = this.node_driver.getPosX();
        this.posy = this.node_driver.getPosY();
        this.btn_left = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIANTOU);
        this.btn_left.setActionListener(this);
        this.btn_left.setPos((this.bg_cover1.getPosX() - (this.bg_cover1.getWidth() * 0.5f)) - 50.0f, ((this.bg.getHeight() * 0.5f) - this.btn_left.getHeight()) - 10.0f);
        this.buttons.addButton(this.btn_left);
        this.bg.addChild(this.btn_left);
        // Left arrow bobs 5 units left and back every 0.4 seconds, forever.
        XSequence seq = new XSequence(new XFiniteTimeMotion[]{new XMoveBy(0.2f, -5.0f, 0.0f), new XMoveBy(0.2f, 5.0f, 0.0f)});
        XRepeatForever mf = new XRepeatForever(seq);
        this.btn_left.runMotion(mf);
        this.btn_right = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_JIANTOU);
        this.btn_right.setActionListener(this);
        // The right arrow reuses the left arrow image, mirrored horizontally, and bobs in the
        // opposite direction.
        this.btn_right.setScaleX(-1.0f);
        this.btn_right.setPos((this.bg_cover1.getPosX() + (this.bg_cover1.getWidth() * 0.5f)) - 25.0f, this.btn_left.getPosY());
        this.buttons.addButton(this.btn_right);
        this.bg.addChild(this.btn_right);
        XSequence ses = new XSequence(new XFiniteTimeMotion[]{new XMoveBy(0.2f, 5.0f, 0.0f), new XMoveBy(0.2f, -5.0f, 0.0f)});
        XRepeatForever mfs = new XRepeatForever(ses);
        this.btn_right.runMotion(mfs);
        XSprite bg2 = new XSprite(ResDefine.DRIVERVIEW.GUIDE_DI_BG);
        bg2.setPos(0.0f, ((this.bg.getHeight() * 0.5f) - (bg2.getHeight() * 0.5f)) + 10.0f);
        this.bg.addChild(bg2);
        this.btn_sign = XButton.createImgsButton(ResDefine.FIRSTDRIVERVIEW.SELEECT_QIANYUE_BTN);
        this.btn_sign.setActionListener(this);
        // Starts at y equal to half the background height; show() later slides it up by its own
        // height plus 5.
        this.btn_sign.setPos(this.bg_cover1.getPosX() - (this.btn_sign.getWidth() * 0.5f), this.bg.getHeight() * 0.5f);
        this.bg.addChild(this.btn_sign);
        this.buttons.addButton(this.btn_sign);
        // Input stays locked from here until the delayed callback below clears this flag.
        this.b_finish = true;
        this.bgColorRect = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(), (int) ScreenManager.sharedScreenManager().getHeight(), Color.BLACK);
        // A black full-screen rectangle at 65% alpha and z-order 1000 covers everything until the
        // delay fires.
        addChild(this.bgColorRect, 1000);
        this.bgColorRect.setAlpha(0.65f);
        XDelayTime delay = new XDelayTime(0.01f);
        delay.setDelegate(new XMotionDelegate() {
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                XGSFirstDriver.this.bgColorRect.removeFromParent();
                // All story records are read, but only the first is handed to the story layer;
                // closing that layer triggers show().
                XDReader xdr = XDReader.create("data/story0_1_data.xd");
                LinkedList<StoryInfo> list = new LinkedList<>();
                int count = xdr.getRecordCount();
                for (int i = 0; i < count; i++) {
                    list.addLast(new StoryInfo(xdr));
                }
                XGSFirstDriver.this.addComponent(StoryLayer.create(list.get(0), new XActionListener() {
                    public void actionPerformed(XActionEvent event) {
                        XGSFirstDriver.this.show();
                    }
                }));
                SoundManager.instance().playSound("tar2_sound/voice_wel.ogg");
                XGSFirstDriver.this.b_finish = false;
            }
        });
        this.bg.runMotion(delay);
    }

    /**
     * Captures the node's current position as the target, then places it just past the
     * background's left edge and slides it back. Example: bg width 800, node width 400 at x=-400
     * starts at -800 and moves to -400 over m_time.
     */
    public void moveToRight(XNode node) {
        this.i_motion++;
        XMotion m = new XMoveTo(this.m_time, node.getPosX(), node.getPosY());
        m.setDelegate(this);
        node.setPos((-this.bg.getWidth()) * 0.5f - node.getWidth(), node.getPosY());
        node.setVisible(true);
        node.runMotion(m);
    }

    public void onAnimationFinish(XAnimationSprite sprite) {
    }

    /**
     * Shared finish handler for fadeIn and moveToRight, each of which adds exactly one to
     * i_motion.
     */
    public void onMotionFinish(XMotion motion, XMotionNode node) {
        this.i_motion--;
    }

    public void actionPerformed(XActionEvent event) {
        // Nothing reacts until the intro has finished, all animations are done and the driver box
        // reports isSign().
        if (!this.b_finish && this.i_motion <= 0 && this.driver_box.isSign()) {
            if (event.getSource() == this.btn_left) {
                // The left arrow passes +1 and the right arrow -1 to the box's role change.
                this.driver_box.changeRole(1);
            } else if (event.getSource() == this.btn_right) {
                this.driver_box.changeRole(-1);
            } else if (event.getSource() == this.btn_sign && this.driver_box.isSign()) {
                // The role is unlocked and made main only after the confirmation layer calls back,
                // not when the button is pressed.
                addComponent(new SecondSignStar(new XActionListener() {
                    public void actionPerformed(XActionEvent event) {
                        RoleManager.instance().getRole(XGSFirstDriver.this.select_role).unlock();
                        RoleManager.instance().getRole(XGSFirstDriver.this.select_role).selectAsMain();
                        if (XGSFirstDriver.this.listener != null) {
                            // The listener receives a null event, so it must not read from it.
                            XGSFirstDriver.this.listener.actionPerformed(null);
                        }
                        // Records tutorial step 8 and saves before posting the message that exits
                        // this screen.
                        UserData.instance().setGameTeach(8);
                        UserData.instance().save();
                        XGSFirstDriver.this.gsv.postMessage(ResDefine.UIMessage.COVER_EXIT_FIRSTDRIVER);
                    }
                }));
            }
        }
    }

    /**
     * Starts five animations at once, three fades, one slide and the sign button move, raising
     * i_motion by five; input stays blocked until all have finished.
     */
    public void show() {
        fadeIn(this.bg_cover1);
        fadeIn(this.node_driver);
        fadeIn(this.driver_box);
        moveToRight(this.bg_flower);
        this.i_motion++;
        // Example: bg height 480 and button height 60 move the button from y=240 to 240-60-5=175.
        XMotion m = new XMoveTo(this.m_time, this.btn_sign.getPosX(), ((this.bg.getHeight() * 0.5f) - this.btn_sign.getHeight()) - 5.0f);
        m.setDelegate(new XMotionDelegate() {
            public void onMotionFinish(XMotion motion, XMotionNode node) {
                XGSFirstDriver.this.i_motion--;
                // The touch area is set only after the button reaches its final position.
                XGSFirstDriver.this.btn_sign.setUpTouchRage();
            }
        });
        this.btn_sign.setVisible(true);
        this.btn_sign.runMotion(m);
    }
}
