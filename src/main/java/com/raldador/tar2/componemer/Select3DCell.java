/*
 * Places one stage marker on a 3D globe. It is built from two dummy pivots parented to earth: one
 * carries clones of the base meshes and the other carries clones of the arrow meshes. Both pivots
 * are rotated by the angles in vector and pushed EARTH_R units out from earth's origin. setChoosed
 * shows or hides the meshes and starts or stops a looping scale pulse on the base pivot. update
 * advances that pulse and scrolls the arrows' shared texture matrix each frame.
 */
package com.raldador.tar2.componemer;

import android.os.Message;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.action3d.ActionCallback;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionScaleTo;
import com.raldador.jpct.action3d.ActionSequence;
import com.raldador.shader.ShaderManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.service.Select3DViewCache;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Vector;

public class Select3DCell {
	//3D世界的引用
	private World world = null;
	//地球
	private Object3D earth = null;
	//地球的半径
	private final float EARTH_R = 13.86f;
	private Object3D point_jiantou = null;
	//箭头的集合
	private Vector<Object3D> jiantou = new Vector<Object3D>();
	//底盘的集合
	private Vector<Object3D> dipan = new Vector<Object3D>();
	//动画
	ActionExecutor executor = null;
	//箭头纹理滚动的矩阵
	Matrix mat = new Matrix();
	
	/**
	 * Holds the X, Y and Z rotation angles that place this marker on the globe.
	 */
	private SimpleVector vector; 
	private Object3D earthPoint;
	
	public Select3DCell(World world, Object3D earth, SimpleVector vector)
	{
		this.world = world;
		this.earth = earth;
		this.vector = vector;
		init();
	}
	
	public void actionStart()
	{
		// The sequence ends with a callback that calls actionStart again, so the pulse repeats
		// until executor.stopAction. executor must already exist, which setChoosed(true) ensures.
		ActionSequence ac = ActionSequence.create(
				ActionScaleTo.create(1, 0.6f, 1),
				ActionScaleTo.create(0.6f, 1.0f, 1.0f),
				ActionCallback.create(new ActionCallback.Callback(){

					@Override
					public void action(Message msg) {
						actionStart();
					}
					
				}, null)
				);
		executor.runAction(ac);
	}
	
	public void init()
	{
		earthPoint = Object3D.createDummyObj();
		// Each cached mesh is cloned, so every cell gets its own objects and texture settings.
		// Each clone is added to the world and also parented to earthPoint so it follows that
		// pivot.
		Object3D[] dipans = Select3DViewCache.instance().getStagePoint().clone();
		for(Object3D dipan : dipans)
		{
			Object3D dp = dipan.cloneObject();
			dp.setTexture("img/3d_select/stagepoint_text.png");
			dp.setTransparency(255);
			
			world.addObject(dp);
			earthPoint.addChild(dp);
			
			this.dipan.add(dp);
			
			// Stays hidden until setChoosed(true).
			dp.setVisibility(false);
		}
		world.addObject(earthPoint);
		earth.addChild(earthPoint);
		
		// The unit z vector is rotated through the negated angles in X, Y, Z order and then scaled
		// by EARTH_R. For example, vector (0,0,0) gives an offset of (0,0,13.86).
		SimpleVector earthVector = SimpleVector.create(0, 0, 1);
		earthVector.rotateX(-this.vector.x);
		earthVector.rotateY(-this.vector.y);
		earthVector.rotateZ(-this.vector.z);
		
		// Clears any earlier transform first, so the rotations and the translation apply from
		// identity.
		earthPoint.clearRotation();
		earthPoint.clearTranslation();

		earthPoint.rotateX(this.vector.x);
		earthPoint.rotateY(this.vector.y);
		earthPoint.rotateZ(this.vector.z);
		
		earthVector.scalarMul(EARTH_R);
		earthPoint.translate(earthVector);
		
		point_jiantou = Object3D.createDummyObj();
		Object3D[] jiantous = Select3DViewCache.instance().getStagePointJiantou().clone();
		for(Object3D jiantou : jiantous )
		{
			Object3D objectj = jiantou.cloneObject();
			objectj.setTexture("img/3d_select/stagepoint_jiantou.png");
			objectj.setTransparency(255);
			objectj.setVisibility(false);
			if(JPCTSurfaceView.USE_OPENGLES_2)
			{
				objectj.setShader(ShaderManager.getInstance().getShader(ResDefine.SHADER.UVFLOW_SHADER));
			}
			
			world.addObject(objectj);
			point_jiantou.addChild(objectj);
			
			this.jiantou.add(objectj);
			
			// Every arrow uses the same mat, so one translate in update scrolls the texture on all
			// of them.
			objectj.setCulling(false);
			objectj.setTextureMatrix(mat);
		}
		world.addObject(point_jiantou);
		earth.addChild(point_jiantou);
		
		// Repeats the base placement for the arrow pivot so both sit at the same spot on the
		// globe.
		SimpleVector earthVectorj = SimpleVector.create(0, 0, 1);
		earthVectorj.rotateX(-this.vector.x);
		earthVectorj.rotateY(-this.vector.y);
		earthVectorj.rotateZ(-this.vector.z);
		
		point_jiantou.clearRotation();
		point_jiantou.clearTranslation();

		point_jiantou.rotateX(this.vector.x);
		point_jiantou.rotateY(this.vector.y);
		point_jiantou.rotateZ(this.vector.z);
		
		earthVectorj.scalarMul(EARTH_R);
		point_jiantou.translate(earthVectorj);
	}
	
	public void setChoosed(boolean flag)
	{
		if(flag)
		{
			// Any exception from creating the executor is swallowed, and actionStart runs
			// regardless.
			try
			{
				executor = new ActionExecutor(earthPoint);
			}
			catch (Exception e) {
			}
			actionStart();
		}
		else
		{
			try
			{
				// If setChoosed(false) comes before any true call, executor is null. The resulting
				// NullPointerException is caught, so this branch just continues.
				executor.stopAction();
				executor = null;
			}
			catch (Exception e) {
			}
			// Restores full scale so a pulse stopped partway does not leave the base shrunk.
			earthPoint.setScale(1);
		}
		
		for(Object3D jiantou : jiantou)
			jiantou.setVisibility(flag);
		for(Object3D dipan : dipan)
			dipan.setVisibility(flag);
	}
	
	public void update(float dt)
	{
		if(executor != null)
		{
			executor.update(dt);
		}
		if(mat != null)
		{
			// Shifts the texture by -dt each frame. For example, dt 0.016 moves it 0.016 along the
			// first axis.
			mat.translate(-1 * dt, 0, 0);
		}
	}
}
