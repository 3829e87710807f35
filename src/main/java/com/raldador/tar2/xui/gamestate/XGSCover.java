/*
 * Runs the game's cover screen: its init starts a background thread that loads every car model and
 * the base-scene 3D objects, then builds the background, logo, buttons, a full-screen black layer
 * and an intro animation whose stages hand off to each other through replaced delegates. The last
 * intro stage sets anim1Finish, which cycle turns into touchEnable and a pulsing tip sprite. A
 * touch down anywhere off the buttons sets go_btn_pressed and posts start_game, which the preload
 * thread also posts when it finishes. start_game leaves the screen only once both go_btn_pressed
 * and is_prepare_complete are true, so whichever post comes second moves on. init must run before
 * cycle or handleEvent, since the buttons, animation and start_game are all created there.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationFile;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XEaseOut;
import a5game.motion.XFadeTo;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Toast;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.pay.LibGiftCodeSdk;
import com.raldador.race.service.CarModelCache;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.GiftCodeLayer;
import com.raldador.tar2.xui.components.SetupLayer;
import com.raldador.tar2.xui.components.Waiting;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

/**
 * 主界面
 */
public class XGSCover extends XGSGameStateBase {
    /**
     * Root container for every cover visual, added to the state at z -1; moveUp and moveDown
     * re-parent the buttons into it.
     */
    private XNode nodeX = null;

    private XSprite guang_bg = null;
    private XSprite logo_bg = null;

    /**
     * Flash sprite that starts invisible and is faded in and out twice during the intro, placed
     * just left of anim1 each time.
     */
    private XSprite logo_light = null;

    private XSprite bg = null;
    SetupLayer setup_layer = null;

    /**
     * Stays false until cycle sees anim1Finish, so taps cannot start the game while the intro
     * plays.
     */
    private boolean touchEnable = false;
    private XAnimationSprite anim1 = null;
    private XAnimationSprite anim2 = null;
    /**
     * Set only by the last intro delegate; read in cycle to enable touch exactly once.
     */
    private boolean anim1Finish = false;

    float centerX = 0;
    float centerY = 0;

    /**
     * Started in init and joined, then cleared, by start_game once loading has finished.
     */
    private Thread preload_thread = null;
    /**
     * Written by the preload thread after both loads; start_game leaves the screen only when it is
     * true.
     */
    private boolean is_prepare_complete = false;
    /**
     * Posted both from a touch and from the end of the preload thread; each run re-checks the two
     * flags.
     */
    private Runnable start_game = null;
    /**
     * Set by the first touch down after touch is enabled and never cleared.
     */
    private boolean go_btn_pressed = false;
    /**
     * Created at most once by start_game, and advanced by cycle.
     */
    private Waiting waiting = null;

    XButton cover_close_btn;
    XButton cover_service_btn;
    XButton cover_set_btn;
    XButton cover_libao_btn;
    XButton more_games_btn;
    XButtonGroup buttons;
    private XColorRect bgColorRect;
    GiftCodeLayer gift_code_layer = null;
    private GameStateView gsv = null;

    /**
     * gsv is kept so start_game can post COVER_GOTO_CHOOSEROLE to it.
     */
    public XGSCover(GameStateView gsv) {
        super(gsv);
        this.gsv = gsv;
    }

    XSprite jinruyouxiSprite = null;

    /**
     * Called once from cycle when touch becomes enabled; puts the tip 200 below the screen centre
     * and fades it to 0.4 and back to 1, 0.3 each way, forever.
     */
    private void showTipText() {
        jinruyouxiSprite = new XSprite(
                ResDefine.COVERVIEW.FENGMIAN_JINRUYOUXI_TEXT);
        jinruyouxiSprite.setPos(centerX, centerY+200);
        nodeX.addChild(jinruyouxiSprite);
        XFadeTo fadeTo1=new XFadeTo(0.3f, 0.4f);
        XFadeTo fadeTo2=new XFadeTo(0.3f, 1);
        XSequence sequence=new XSequence(fadeTo1, fadeTo2);
        XRepeatForever repeatForever=new XRepeatForever(sequence);
        jinruyouxiSprite.runMotion(repeatForever);
    }

    /**
     * Dispatches on the identity of the event source; onBackPressed also lands here with
     * cover_close_btn as the source.
     */
    public void actionPerformed(XActionEvent action) {
        if (action.getSource() == cover_set_btn) {
            Debug.logd("RACE_COVER_BTN", "cover_set_btn");
            // Each press builds a new SetupLayer and overwrites the field; the settings layer is
            // raised to z 10 while the service one keeps the default.
            setup_layer = new SetupLayer(2);
            addComponent(setup_layer);
            setup_layer.setzOrder(10);
        } else if (action.getSource() == cover_service_btn) {
            Debug.logd("RACE_COVER_BTN", "cover_service_btn");
            setup_layer = new SetupLayer(1);
            addComponent(setup_layer);
        } else if (action.getSource() == cover_close_btn) {
            // When hasExit is false, pressing close, or back, has no effect.
            if (RaldadorPay.getInstance().hasExit()) {
                RaldadorPay.getInstance().exit();
            }
        } else if (action.getSource() == cover_libao_btn) {
            if (LibGiftCodeSdk.getInstance().checkLibGiftCodeSdk()) {
                // The gift-code layer is given a listener that ignores its events.
                gift_code_layer = new GiftCodeLayer(new XActionListener() {
                    public void actionPerformed(XActionEvent action) {
                    }
                });
                addComponent(gift_code_layer);
            } else {

                // Shown when the channel SDK check fails, so no layer is opened.
                RaceActivity.getInstance().runOnUiThread(new Runnable() {
                    public void run() {
                        // Toasts must be shown on the UI thread, hence runOnUiThread.
                        Toast.makeText(Utils.getActivity(), "渠道无礼包码活动！", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

        } else if (action.getSource() == more_games_btn) {
            RaldadorPay.getInstance().moreGame();

        }
    }

    /**
     * Advances the button group, the intro animation and the waiting spinner by hand each frame,
     * after the base class.
     */
    public void cycle(float deltaTime) {
        super.cycle(deltaTime);
        // One-shot switch: after anim1Finish it runs once, since touchEnable then stays true.
        if (touchEnable == false) {
            if (anim1Finish == true) {
                touchEnable = true;
                showTipText();
            }
        }
        // buttons is null only before init has built it.
        if (buttons != null) {
            buttons.cycle();
        }

        if (anim1 != null) {
            anim1.cycle(deltaTime);
        }
        if (waiting != null) {
            waiting.cycle(deltaTime);
        }
    }

    /**
     * Only events with ID 0 are processed, and every event is reported as consumed. Order:
     * base-class components such as open layers first, then the buttons, then move filtering, then
     * tap-anywhere.
     */
    public boolean handleEvent(XMotionEvent event) {
        if (event.getID() == 0) {
            if (!super.handleEvent(event)) {

                if (buttons != null) {
                    // A press on any cover button is consumed here and never starts the game.
                    if (buttons.handleEvent(event))
                        return true;
                }
                // ignore move events
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    return true;

                // Reached only for non-move events the buttons did not take, after the intro has
                // finished.
                if (touchEnable) {
                    if (buttons.handleEvent(event)) {
                    } else {
                        // touch down anywhere starts the game
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // The flag lets start_game go ahead; the tip is removed at once so the
                            // screen shows the tap was taken.
                            go_btn_pressed = true;
                            if (jinruyouxiSprite != null) {
                                jinruyouxiSprite.removeFromParent();
                            }
                            // Posted rather than called, so start_game runs later on the parent's
                            // message handling, like the preload thread's post.
                            parent.postMessage(start_game);
                        }
                    }
                }

            }
            return true;
        } else
            return true;
    }

    /**
     * start_game must be assigned before the preload thread starts, because the thread posts it
     * when done.
     */
    public void init() {
        super.init();
        start_game = new Runnable() {
            public void run() {
                // Example: tap before loading ends and this first run only adds the spinner (when
                // isGameTeach(8) is true), the thread's later post then moves on. Loading first
                // posts a run that does nothing, and the later tap completes.
                if (go_btn_pressed) {
                    if (is_prepare_complete == true) {
                        try {
                            if (preload_thread != null) {
                                // The thread's last step is posting this runnable, so join returns
                                // almost at once; the field is nulled so a later run skips it.
                                preload_thread.join();
                                preload_thread = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A false isGameTeach(8) sends the choose-role message to gsv; a true one
                        // switches straight to HomeView.
                        if (!UserData.instance().isGameTeach(8))
                            gsv
                                    .postMessage(ResDefine.UIMessage.COVER_GOTO_CHOOSEROLE);
                        else
                            RaceActivity.getInstance().changeGameState(
                                    new HomeView());
                    }
                    // The null check keeps at most one spinner, even though start_game may run
                    // more than once.
                    if (waiting == null
                            && UserData.instance().isGameTeach(8)) {
                        waiting = new Waiting();
                        waiting.setTotalTime(1.0f);
                        // Fixed coordinates, not the screen-centre values used for the other
                        // sprites.
                        waiting.setPos(427, 240);
                        addChild(waiting);
                    }
                }
            }
        };
        // Loads in the background so the intro can play meanwhile; its results are only kept in
        // CarModelCache.
        preload_thread = new Thread(new Runnable() {
            public void run() {
                long startTime = System.currentTimeMillis();
                Debug.logd("TAR2_COVER", "加载车辆模型");
                ArrayList<CarInfo> carInfos = GameConfig.instance().carTypes;
                // Requests each car index from 0 to size-1 so the cache holds them all; an empty
                // list skips the loop.
                for (int i = 0; i < carInfos.size(); i++)
                    CarModelCache.instance().getCarModel(i);
                Debug.logd("TAR2_COVER",
                        "车辆模型加载完成，用时" + (System.currentTimeMillis() - startTime)
                                + "ms");
                startTime = System.currentTimeMillis();
                CarModelCache.instance().getCarViewOBJS();
                Debug.logd("TAR2_COVER",
                        "基地场景3D资源加载完成，用时"
                                + (System.currentTimeMillis() - startTime) + "ms");
                // Set before the post so that run of start_game sees loading as complete.
                is_prepare_complete = true;
                // With no parent yet nothing is posted, and the later tap's post then finds the
                // flag already true.
                if (parent != null)
                    parent.postMessage(start_game);

            }
        });
        preload_thread.setPriority(Thread.NORM_PRIORITY);
        preload_thread.start();
        nodeX = new XNode();
        nodeX.init();
        addChild(nodeX, -1);
        centerX = ScreenManager.sharedScreenManager().getCenterX();
        centerY = ScreenManager.sharedScreenManager().getCenterY();
        // 加载bgm背景音乐
        SoundManager.instance().playBackgroundMusic(
                "tar2_bgm/Music_menu.ogg");
        // Starts at scale 1.4; the intro eases it back to 1 over 0.6.
        bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_TU0_BG);
        bg.setPos(screen.getCenterX(), screen.getCenterY());
        bg.setScale(1.4f);
        nodeX.addChild(bg);

        // logo_light
        logo_light = new XSprite(ResDefine.COVERVIEW.FENGMIAN_LOGO_GUANG);
        logo_light.setScale(2.0f);
        // Kept at alpha 0 until the intro flashes it.
        logo_light.setAlpha(0f);
        // logo_bg
        logo_bg = new XSprite(ResDefine.COVERVIEW.FENGMIAN_LOGO_BG);
        // Parked off-screen until the last intro stage moves it to 117 left and 38 above the
        // centre.
        logo_bg.setPos(-300, -300);
        nodeX.addChild(logo_bg);
        // 创建按钮
        buttons = new XButtonGroup();
        cover_libao_btn = XButton
                .createImgsButton(ResDefine.COVERVIEW.FENGMIAN_LIWU0_BTN);
        // These positions are final; moveUp and moveDown read them as the targets of the slide-in.
        cover_libao_btn.setPos(140, 417);
        cover_libao_btn.setActionListener(this);
        cover_libao_btn.setTouchRangeScale(1.1f);
        buttons.addButton(cover_libao_btn);

        // cover_close_btn
        cover_close_btn = XButton
                .createImgsButton(ResDefine.COVERVIEW.FENGMIAN_GUANBI0_BTN);
        cover_close_btn.setActionListener(this);
        cover_close_btn.setPos(15, 5);
        // The close button gets the largest touch area, 1.6 times its size against 1.1 for the
        // others.
        cover_close_btn.setTouchRangeScale(1.6f);
        buttons.addButton(cover_close_btn);

        // cover_service_btn
        cover_service_btn = XButton
                .createImgsButton(ResDefine.COVERVIEW.FENGMIAN_KEFU0_BTN);
        cover_service_btn.setActionListener(this);
        cover_service_btn.setPos(15, 417);
        cover_service_btn.setTouchRangeScale(1.1f);
        buttons.addButton(cover_service_btn);

        // cover_set_btn
        cover_set_btn = XButton
                .createImgsButton(ResDefine.COVERVIEW.FENGMIAN_SHEZHI0_BTN);
        cover_set_btn.setActionListener(this);
        cover_set_btn.setPos(78, 417);
        cover_set_btn.setTouchRangeScale(1.1f);
        buttons.addButton(cover_set_btn);

        // The more-games button exists only when the pay layer offers it, so later code checks it
        // for null.
        if (RaldadorPay.getInstance().hasMoreGame()) {
            more_games_btn = XButton
                    .createImgsButton(ResDefine.COVERVIEW.GENGDUOYOUXI_BTN);
            more_games_btn.setPos(screen.getRight()
                            - more_games_btn.getWidth() - 7,
                    480 - more_games_btn.getWidth() - 10);
            more_games_btn.setActionListener(this);
            buttons.addButton(more_games_btn);
        }

        // Opaque black layer at z 3 hides everything below it until the intro fades it out; anim1
        // at z 5 and logo_light at z 6 draw above it.
        bgColorRect = new XColorRect(0, 0, (int) ScreenManager
                .sharedScreenManager().getWidth(), (int) ScreenManager
                .sharedScreenManager().getHeight(), Color.BLACK);
        nodeX.addChild(bgColorRect, 3);
        bgColorRect.setAlpha(1f);

        // The intro animation takes its frames from a single bitmap.
        AnimationFile af = new AnimationFile();
        af.load(ResDefine.COVERVIEW.FENGMIAN_AM);
        Bitmap[] pngs = new Bitmap[1];
        pngs[0] = XTextureCache.getInstance().getBitmap(
                ResDefine.COVERVIEW.FENGMIAN_PNG);
        anim1 = new XAnimationSprite(af, pngs);
        anim1.setPos(centerX, centerY);
        nodeX.addChild(anim1, 5);
        // Clip 0 plays once; its finish delegate starts clip 2, whose finish then starts the
        // move-in.
        anim1.getAnimationElement().startAnimation(0, false);
        SoundManager.instance().playSound("tar2_sound/game_logo1.ogg");

        // Each stage installs a new delegate on anim1, so each callback handles only the clip
        // started just before it.
        anim1.setDelegate(new XAnimationSpriteDelegate() {

            @Override
            public void onAnimationFinish(XAnimationSprite animSprite) {
                // The light jumps to full alpha in zero time, then fades to 0 over 0.3.
                XFadeTo fadeTo1 = new XFadeTo(0, 1f);
                XFadeTo fadeTo2 = new XFadeTo(0.3f, 0);
                XSequence sequence = new XSequence(fadeTo1, fadeTo2);
                logo_light.runMotion(sequence);
                anim1.getAnimationElement().startAnimation(2, false);
                SoundManager.instance().playSound("tar2_sound/game_logo2.ogg");
                logo_light.setPos(anim1.getPosX() - 27, anim1.getPosY());
                anim1.setDelegate(new XAnimationSpriteDelegate() {

                    @Override
                    public void onAnimationFinish(XAnimationSprite a) {
                        // Clip 1 is selected and paused straight away, so the logo stays still
                        // while it is recentred and moved.
                        anim1.getAnimationElement().startAnimation(1, true);
                        anim1.getAnimationElement().pause();
                        anim1.setPos(screen.getCenterX(), screen.getCenterY());
                        // move in
                        XNode node = new XNode();
                        node.init();
                        // A zero delay, so this callback runs as soon as the motion completes.
                        XDelayTime time = new XDelayTime(0);
                        time.setDelegate(new XMotionDelegate() {
                            public void onMotionFinish(XMotion motion,
                                                       XMotionNode node) {
                                // The black layer fades out over 0.3 while the background eases
                                // from 1.4 to 1 over 0.6, and the buttons slide in.
                                bgColorRect.runMotion(new XFadeTo(0.3f, 0));
                                XScaleTo scaleTo = new XScaleTo(0.6f, 1);
                                XEaseOut easeOut = new XEaseOut(scaleTo, 1);
                                bg.runMotion(easeOut);
                                // The close button enters from the top, the rest from the bottom.
                                moveDown(cover_close_btn);
                                moveUp(cover_service_btn);
                                moveUp(cover_set_btn);
                                moveUp(cover_libao_btn);
                                if (more_games_btn != null) {
                                    moveUp(more_games_btn);
                                }
                            }
                        });
                        node.runMotion(time);
                        XNode node2 = new XNode();
                        node2.init();
                        XDelayTime time2 = new XDelayTime(0f);
                        time2.setDelegate(new XMotionDelegate() {

                            @Override
                            public void onMotionFinish(XMotion motion2,
                                                       XMotionNode node2) {
                                XDelayTime delayTime = new XDelayTime(0f);
                                // sequence1 takes no time and does not move, so the only movement
                                // is ease2.
                                XMoveBy mmby = new XMoveBy(0, 0, 0);
                                XEaseOut ease = new XEaseOut(mmby, 1);

                                XSequence sequence1 = new XSequence(delayTime,
                                        ease);

                                // Moves the logo by (-90, -41) over 0.5; from a centre of (427,
                                // 240) it ends at (337, 199).
                                XMoveBy mmby2 = new XMoveBy(0.5f, -90, -41);
                                XEaseOut ease2 = new XEaseOut(mmby2, 1);

                                XSequence sequence = new XSequence(sequence1,
                                        ease2);
                                sequence.setDelegate(new XMotionDelegate() {

                                    @Override
                                    public void onMotionFinish(XMotion motion3,
                                                               XMotionNode node2) {
                                        // logo_light is set to 1 here, so the logo at 2 draws over the
                                        // light. Both now sit below the black layer's z 3, which has
                                        // already started fading.
                                        anim1.setzOrder(2);
                                        // Resume is needed because clip 1 was paused before the
                                        // move.
                                        anim1.getAnimationElement().resume();
                                        anim1.getAnimationElement()
                                                .startAnimation(1, false);
                                        anim1.setDelegate(new XAnimationSpriteDelegate() {

                                            @Override
                                            public void onAnimationFinish(XAnimationSprite s) {
                                                anim1.getAnimationElement()
                                                        .pause();
                                                // Places the logo background relative to the centre
                                                // once the logo has settled.
                                                logo_bg
                                                        .setPos(
                                                                screen
                                                                        .getCenterX() - 117,
                                                                screen
                                                                        .getCenterY() - 38);
                                                // Clip 1 is replayed once after 2.5 seconds. The
                                                // delegate stays in place, so each replay ends here
                                                // again and schedules the next one.
                                                XDelayTime time = new XDelayTime(
                                                        2.5f);
                                                time
                                                        .setDelegate(new XMotionDelegate() {

                                                            @Override
                                                            public void onMotionFinish(
                                                                    XMotion motion,
                                                                    XMotionNode node) {
                                                                anim1
                                                                        .getAnimationElement()
                                                                        .resume();
                                                                anim1
                                                                        .getAnimationElement()
                                                                        .startAnimation(
                                                                                1,
                                                                                false);
                                                            }
                                                        });
                                                anim1.runMotion(time);

                                            }
                                        });
                                        // Placed 28 left of the logo's position after the move.
                                        logo_light
                                                .setPos(anim1.getPosX() - 28,
                                                        anim1.getPosY());

                                        logo_light.setzOrder(1);
                                        // Second flash: alpha 0.5 at once, then down to 0 over
                                        // 0.4.
                                        XFadeTo fadeTo1 = new XFadeTo(0f,
                                                0.5f);
                                        XFadeTo fadeTo2 = new XFadeTo(0.4f, 0);
                                        XSequence sequence = new XSequence(
                                                fadeTo1, fadeTo2);
                                        logo_light.runMotion(sequence);
                                        // Lets cycle enable touch and show the tip.
                                        anim1Finish = true;
                                    }
                                });
                                anim1.runMotion(sequence);
                                // Adds the light at z 4, below anim1's z 5 at that moment.
                                nodeX
                                        .addChild(logo_light,
                                                4);
                            }
                        });
                        node2.runMotion(time2);

                    }
                });
            }
        });
        // Added at z 6, above anim1's z 5, so the first flash draws over the logo.
        nodeX.addChild(logo_light,
                6);
    }

    /**
     * With no components open, back acts like the close button; with a layer open it does nothing
     * here.
     */
    public void onBackPressed() {
        if (components.isEmpty()) {
            actionPerformed(new XActionEvent(cover_close_btn));
        }
    }

    /**
     * Delegate callback left empty; moveDown registers this object, so the close button's slide
     * ends here with no effect.
     */
    public void onMotionFinish(XMotion motion, XMotionNode node) {
    }

    public void onAnimationFinish(XAnimationSprite animSprite) {
    }

    /**
     * Adds the node at z 2, under the black layer, moves it up to y = -height/2 and slides it to
     * its set position over 0.2. Example: the close button at y 5, 40 high, starts at -20.
     */
    public void moveDown(XNode node) {
        nodeX.addChild(node,
                2);
        float posx = node.getPosX();
        float posy = node.getPosY();
        node.setPos(posx, -node.getHeight() * 0.5f);
        XMotion motion = new XMoveTo(0.2f, posx, posy);
        motion.setDelegate(this);
        node.runMotion(motion);
    }

    /**
     * Adds the node at the default z and starts it half its height below the screen height.
     * Example: height 480, button 60 high, starts at 510 and slides to 417 over 0.2.
     */
    public void moveUp(XNode node) {
        nodeX.addChild(node);
        float posx = node.getPosX();
        float posy = node.getPosY();
        node.setPos(posx, screen.getHeight() + node.getHeight() * 0.5f);
        XMotion motion = new XMoveTo(0.2f, posx, posy);
        node.runMotion(motion);
    }
}
