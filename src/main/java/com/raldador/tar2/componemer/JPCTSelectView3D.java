/*
 * Drives the 3D stage-select globe. init clones the cached ball, effect and box meshes, builds one
 * Select3DCell per configured map and starts a 0.8 s turn toward the player's current stage. Each
 * update scrolls the box texture and, while rotate_begin is set, moves the rotation in current
 * toward target. At the end it sends SELECT3D_STAGE_3D_ROTATE_END to parent with the reached index
 * and marks that cell chosen. The rotate methods pick a new target and send
 * SELECT3D_STAGE_3D_ROTATE_BEGIN. setParent must therefore be called before the first update after
 * init. afterRender runs finish_callback once, after the first rendered frame.
 */
package com.raldador.tar2.componemer;

import a5game.common.XMotionEvent;

import android.view.MotionEvent;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.JPCTView3D;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.service.Select3DViewCache;
import com.raldador.tools.Debug;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.util.MemoryHelper;

import java.util.ArrayList;

public class JPCTSelectView3D extends JPCTView3D{

	private Camera camera = null;
	private Object3D Earth = null;
	private Object3D earth_effect = null;
	Runnable finish_callback = null;
	private Object3D box = null;
	/**
	 * Shared texture matrix of the box mesh; translating it in update scrolls the box texture
	 * sideways by 0.01 per unit of delta.
	 */
	private Matrix mat;
	Matrix ma = new Matrix();
	private ArrayList<LevelInfo> info;
	private SimpleVector[] stage_rotate_vector;
	private SimpleVector[] ball_rotate_vector;
	private Select3DCell[] stage_cell;
	private GameStateView parent;
	private float total_roX;
	private float total_roY;
	private float total_roZ;
	
	private int stage_index = 0;
	private boolean rotate_begin = false;
	
	private float total_time = 0.0f;
	
	public JPCTSelectView3D(Runnable r) {
		finish_callback = r;
	}
	
	
	@Override
	public void cleanUp() {
		camera = null;
		Earth = null;
		super.cleanUp();
	}

	/**
	 * Rotation angles applied to Earth around X, Y and Z; current is what is shown, target is
	 * where a running turn ends.
	 */
	SimpleVector current = new SimpleVector();
	SimpleVector target = new SimpleVector();
	
	/**
	 * Last touch position and the step since it, used to turn drag distance into rotation.
	 */
	float x = 0;
	float y = 0;
	float dx = 0;
	float dy = 0;
	@Override
	public boolean handleEvent(XMotionEvent e) {
		boolean result = true;
		int id = e.getID();
		if(id != 0){
			// only the first pointer drags the globe
			result = false;
		}else{
			switch(e.getAction()){
			case MotionEvent.ACTION_DOWN :
				x = e.getX();
				y = e.getY();
				break;
			case MotionEvent.ACTION_MOVE :		
				// A 100-pixel drag changes an angle by 1.0. Vertical movement turns around X,
				// horizontal around Y, both subtracted so the globe follows the finger. Dragging
				// does not stop a running turn; update keeps moving from the edited angles.
				dx = e.getX() - x;
				dy = e.getY() - y;
				
				current.x -= dy*0.01f;
				current.y -= dx*0.01f;
				
				Earth.clearRotation();
				Earth.rotateX(current.x);
				Earth.rotateY(current.y);
				Earth.rotateZ(current.z);
				Debug.loge("roate", current.toString());
				x = e.getX();
				y = e.getY();
				break;
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				x = 0.0f;
				y = 0.0f;
				dx = 0.0f;
				dy = 0.0f;
				break;
			default:
				result = super.handleEvent(e);
				break;
			}
		}
		return result;
	}

	private boolean is_completed_load = false;
	@Override
	protected void init(JPCTSurfaceView father, FrameBuffer fb) {
		super.init(father,fb);
		this.getWorld().setAmbientLight(255, 255, 255);
		TextureCache3D.addTexture("img/3d_select/ball_text.jpg");
		TextureCache3D.addTexture("img/3d_select/box_text.jpg");
		TextureCache3D.addTexture("img/3d_select/stagepoint_text.png");
		TextureCache3D.addTexture("img/3d_select/ball_effect.png");
		TextureCache3D.addTexture("img/3d_select/stagepoint_jiantou.png");
		
		Object3D balls[] = Select3DViewCache.instance().getBall();
		Object3D boxs[] = Select3DViewCache.instance().getBox();
		Object3D effects[] = Select3DViewCache.instance().getBallEffect();
		mat = new Matrix();

		Earth = Object3D.createDummyObj();
		box = Object3D.createDummyObj();
		earth_effect = Object3D.createDummyObj();
		for (Object3D ball : balls) {
			Object3D clone = ball.cloneObject();
			clone.setTexture("img/3d_select/ball_text.jpg");
			clone.setCulling(false);
			getWorld().addObject(clone);
			Earth.addChild(clone);
		}
		getWorld().addObject(Earth);

		for (Object3D effect : effects) {
			Object3D clone = effect.cloneObject();
			clone.setTexture("img/3d_select/ball_effect.png");
			clone.setCulling(false);
			clone.setTransparency(255);
			clone.setTransparencyMode(1);
			if(JPCTSurfaceView.USE_OPENGLES_2){
				clone.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
			}
			getWorld().addObject(clone);
			earth_effect.addChild(clone);
		}
		getWorld().addObject(earth_effect);
		
		// box is reassigned on every pass, so only the clone from the last iteration is added to
		// the world below; with no cached box meshes the dummy from above stays.
		for (Object3D t : boxs) {
			Object3D clone = t.cloneObject();
			clone.setTexture("img/3d_select/box_text.jpg");
			clone.setTextureMatrix(mat);
			box = clone;
			clone.setCulling(false);
			if(JPCTSurfaceView.USE_OPENGLES_2){
				clone.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
			}
		}
		getWorld().addObject(box);
		info = GameConfig.instance().maps;
		stage_rotate_vector = new SimpleVector[info.size()];
		ball_rotate_vector = new SimpleVector[info.size()];
		stage_cell = new Select3DCell[info.size()];
		// One cell and one globe angle per map, so stage indices from UserData and the rotate
		// methods index these arrays directly.
		for(int i = 0; i < info.size(); i++){
			stage_rotate_vector[i] = new SimpleVector(info.get(i).select3d_ro_x,info.get(i).select3d_ro_y,info.get(i).select3d_ro_z);
			ball_rotate_vector[i] = new SimpleVector(info.get(i).select3d_ball_ro_x,info.get(i).select3d_ball_ro_y,info.get(i).select3d_ball_ro_z);
			stage_cell[i] = new Select3DCell(getWorld(),Earth,stage_rotate_vector[i]);
		}

		Earth.translate(2, 13,16);
		box.translate(0, 8, 40);
		earth_effect.translate(2, 13,16);
		earth_effect.rotateZ(3.31612563f);
		
		
		Earth.clearRotation();
		
		stage_index = UserData.instance().getCrossNowStage();
		camera = getWorld().getCamera();
		camera.setFOVLimits(0, 6.2831855f);
		camera.setFOV(1.2217305f);
		
		camera.setPosition(SimpleVector.create(0, 0, 0));
		camera.lookAt(SimpleVector.create(0, 0, 1));
		
		getWorld().compileAllObjects();

		MemoryHelper.compact();
		
		// Starts the opening turn to the current stage; its end message in update needs parent to
		// be set.
		total_time = 0.8f;
		target.set(ball_rotate_vector[stage_index]);
		rotate_begin = true;
	}
	
	
	@Override
	protected void afterRender(float deltaTime) {
		super.afterRender(deltaTime);
		// The flag makes the callback run only on the first rendered frame.
		if(false == is_completed_load){
			is_completed_load  = true;
			if(null != finish_callback){
				finish_callback.run();
			}
		}
	}
	
	public boolean isLoadedCompleted(){
		return is_completed_load;
	}
	
	/**
	 * 判断是否在旋转
	 */
	public boolean isRotating(){
		return rotate_begin;
	}
	
	/**
	 * 强制旋转到某个关卡位置
	 */
	public void rotateForceToStage(int index){
		Debug.logd("tar2_select3d", "index:"+index+" rotate_begin:"+rotate_begin);
		if(index < 0 || index > info.size()-1 )
			return;
		total_time = 0.8f;
		target.set(ball_rotate_vector[index]);
		// Deselects the old cell at once; the new one is only marked chosen when the turn ends in
		// update.
		stage_cell[stage_index].setChoosed(false);
		stage_index = index;
		rotate_begin = true;
		
		parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_3D_ROTATE_BEGIN, 0, 0, null);
	}
	
	/**
	 * 旋转到当前关卡
	 */
	public void rotateToCrossNowStage(){
		int index = UserData.instance().getCrossNowStage();
		total_time = 0.8f;
		target.set(ball_rotate_vector[index]);
		stage_cell[stage_index].setChoosed(false);
		stage_index = index;
		rotate_begin = true;
		
		parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_3D_ROTATE_BEGIN, 0, 0, null);
	}
	
	/**
	 * 旋转到相邻关卡
	 * @param dis_index 索引相差多少
	 */
	public void rotateToNestStage(int dis_index){
		int index = stage_index + dis_index;
		if(index < 0 || index > info.size()-1)
			return;
		// Calls during a running turn are ignored, so repeated swipes cannot skip stages mid-turn.
		if(rotate_begin)
			return;
		total_time = 0.8f;
		target.set(ball_rotate_vector[index]);
		stage_cell[stage_index].setChoosed(false);
		stage_index += dis_index;
		rotate_begin = true;
	
		parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_3D_ROTATE_BEGIN, 0, 0, null);
	}
	
	/**
	 * 转到指定关卡
	 */
	public void rotateToStage(int index){
		if(index < 0 || index > info.size()-1)
			return;
		if(rotate_begin)
			return;
		total_time = 0.8f;
		target.set(ball_rotate_vector[index]);
		stage_cell[stage_index].setChoosed(false);
		stage_index = index;
		rotate_begin = true;
		
		parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_3D_ROTATE_BEGIN, 0, 0, null);
	}
	
	public void setParent(GameStateView parent){
		this.parent = parent;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if(mat!=null)
			mat.translate(delta*0.01f, 0, 0);
		if(stage_cell != null){
			for(Select3DCell sc : stage_cell){
				sc.update(delta);
			}
		}
		if(rotate_begin){
			// remaining time is reduced first; once it is at most one frame's delta, t becomes 1
			// and the turn finishes.
			total_time -= delta;
			float t  = 1;
			if(total_time <= delta){
				t = 1.0f;
				rotate_begin = false;
				// pass the reached stage index
				parent.sendMessage(ResDefine.UIMessage.SELECT3D_STAGE_3D_ROTATE_END, stage_index, 0, null);
				stage_cell[stage_index].setChoosed(true);
			}
			else
				t  = delta/total_time;
			
			current = Utils.lerp(current, target, t);
			// Rotation is rebuilt from scratch each frame so the absolute angles in current are
			// applied, not added to the previous frame.
			Earth.clearRotation();
			Earth.rotateX(current.x);
			Earth.rotateY(current.y);
			Earth.rotateZ(current.z);
		}
	}

	public void view2dTell2d(){
		
	}
	
}
