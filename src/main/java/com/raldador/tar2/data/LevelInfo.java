package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/**
 * One story stage, a record of data/map_data.xd. Fields in record order: stage index,
 * level_type, unlock_condition, roleID, carID, bgName, select_city, select3d_ro_x/y/z,
 * select3d_ball_ro_x/y/z.
 */
public class LevelInfo {
	private int id = 0;
	/**
	 * 1 race (竞速), 2 elimination (淘汰), 4 crash (撞击).
	 */
	public int level_type = 1;
	/**
	 * Total stars the player needs before this stage opens.
	 */
	public int unlock_condition = 0;
	/**
	 * Star driver signed by clearing this stage with three stars, -1 for none.
	 */
	public int roleID = -1;
	/**
	 * Car that three stars on this stage unlock for purchase, -1 for none.
	 */
	public int carID = -1;
	/**
	 * Stage picture, a file name under img/3d_select/.
	 */
	public String bgName = "";
	/**
	 * City-name picture, a file name under img/3d_select/.
	 */
	public String select_city = "";
	/**
	 * Angles in radians that place the stage marker on the globe.
	 */
	public float select3d_ro_x = 0;
	public float select3d_ro_y = 0;
	public float select3d_ro_z = 0;
	/**
	 * Angles in radians that turn the globe so that this stage's marker faces the camera.
	 */
	public float select3d_ball_ro_x = 0;
	public float select3d_ball_ro_y = 0;
	public float select3d_ball_ro_z = 0;

	/**
	 * Reads exactly one record from the reader's current position.
	 */
	public LevelInfo(XDReader r) {
		id = r.readInt();
		level_type = r.readInt();
		unlock_condition = r.readInt();
		roleID = r.readInt();
		carID = r.readInt();
		bgName = r.readString();
		select_city = r.readString();
		select3d_ro_x = r.readFloat();
		select3d_ro_y = r.readFloat();
		select3d_ro_z = r.readFloat();
		select3d_ball_ro_x = r.readFloat();
		select3d_ball_ro_y = r.readFloat();
		select3d_ball_ro_z = r.readFloat();
	}

	@Override
	public String toString() {
		return "LevelInfo[id=" + id + ", level_type=" + level_type + ", unlock_condition="
				+ unlock_condition + ", roleID=" + roleID + ", carID=" + carID + ", bgName=" + bgName
				+ ", select_city=" + select_city + "]";
	}
}
