/*
 * Draws one car attribute as a name, a clipped progress bar, a lighter preview bar behind it and
 * number labels. setValue clips the main bar to cur/max, and setAttrAdd clips the preview bar to
 * (cur + add)/max. setTarValue starts a count-up from zero that draw advances each frame through
 * the private cycle, feeding the animated value back through setValue. setMaxValue must run before
 * either setter, because both divide by max_value.
 */
package com.raldador.tar2.xui.components;

import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raldador.tar2.data.ResDefine;

public class CarAttrBar extends XNode {
	/**
	 * Indexes ATTR_NAME_PATH, so it must be a valid index into that array.
	 */
	private int attr_id = -1;
	XSprite attr_name = null;
	XSprite attr_bar = null;
	XLabelAtlas label_attr_cur = null;
	XLabelAtlas label_attr_add = null;

	XSprite attr_add_bar = null;

	private int max_value = 0;
	private int cur_value = 0;
	private int tar_value = 0;

	/**
	 * Seconds left in the count-up animation, and v is its speed in units per second.
	 */
	private float time = 0.0f;
	private float v = 0.0f;
	float tmp_value = 0.0f;

	public CarAttrBar(int attr_id) {
		this.attr_id = attr_id;
		init();
	}

	/**
	 * For example, after setTarValue(150), v is 300 and time is 0.5, so a 0.1 s frame moves the
	 * bar to 30. When time runs out, tmp snaps to 150, and the setValue that follows overwrites
	 * the label that updateCurAttrNum just set.
	 */
	private void cycle(float dt) {
		if (time > 0 && cur_value != tar_value) {
			time -= dt;
			tmp_value += v * dt;
			if (time <= 0) {
				tmp_value = tar_value;
				label_attr_add.setVisible(false);
				updateCurAttrNum();
			}

			setValue((int)tmp_value);
		}
	}

	/**
	 * -1 marks that no frame has been drawn yet, so the first elapsed time is 0.
	 */
	long timestamp = -1;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (timestamp < 0) {
			timestamp = System.currentTimeMillis();
		}
		// Converts elapsed milliseconds to seconds for cycle.
		cycle((System.currentTimeMillis() - timestamp) * 0.001f);
		timestamp = System.currentTimeMillis();

		super.draw(canvas, paint);
	}

	@Override
	public void init() {
		super.init();

		attr_name = new XSprite(
				ResDefine.UPGRADEVIEW.ATTR_NAME_PATH[attr_id]);
		attr_name.setAnchorPoint(0, 0);
		addChild(attr_name);

		XSprite sprite_attrbg3 = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_SHUXING3);
		sprite_attrbg3.setAnchorPoint(0, 0);
		sprite_attrbg3.setPos(attr_name.getPosX() - 10, attr_name.getHeight() + 3);
		addChild(sprite_attrbg3);

		attr_add_bar = new XSprite(
				ResDefine.UPGRADEVIEW.CARPORT_SHUXING1);
		attr_add_bar.setAnchorPoint(0, 0);
		sprite_attrbg3.addChild(attr_add_bar);

		attr_bar = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SHUXING2);
		attr_bar.setAnchorPoint(0, 0);
		sprite_attrbg3.addChild(attr_bar);

		label_attr_add = new XLabelAtlas(48,
				ResDefine.SUMMARY.COMM_1HEISE_TEXT, ";10", 14);
		label_attr_add.setAnchorPoint(0, 0);
		label_attr_add.setVisible(false);
		label_attr_add.setColor(0xff9933);
		label_attr_add.setScale(0.18f);
		addChild(label_attr_add);

		label_attr_cur = new XLabelAtlas(48,
				ResDefine.SUMMARY.COMM_1HEISE_TEXT, 220 + "", 14);
		label_attr_cur.setAnchorPoint(0, 0);
		label_attr_cur.setPos(attr_name.getPosX() + 85,
				attr_name.getPosY() + 7);
		label_attr_cur.setVisible(true);
		label_attr_cur.setColor(0xadadad);
		label_attr_cur.setScale(0.18f);
		addChild(label_attr_cur);

		int w = sprite_attrbg3.getWidth();
		int h = attr_name.getHeight();
		setContentSize(w, sprite_attrbg3.getHeight() + h);
	}

	/**
	 * For example, with cur 200, add 50, max 500 and a 200 px bar, the preview clips to 100 px. An
	 * add of 0 or less hides both the bar and the label, and a negative add leaves the clip
	 * unchanged.
	 */
	public void setAttrAdd(int add) {
		label_attr_add.setString(";" + add);
		label_attr_add.setPos(attr_name.getPosX() + 116,
				attr_name.getPosY() + 7);
		label_attr_add.setVisible(add > 0);

		int value = cur_value + add;
		attr_add_bar.setVisible(add > 0);
		if (add >= 0) {
			attr_add_bar
					.setClipRect(new Rect(0, 0, (int) (value * 1.0f
							/ max_value * attr_add_bar.getWidth()), attr_add_bar
							.getHeight()));
		}
	}

	public void setMaxValue(int max_value) {
		this.max_value = max_value;
	}

	public void setTarValue(int tar_value) {
		this.tar_value = tar_value;
		// The animation restarts from zero, not from the current value.
		tmp_value = 0;
		float tar = this.tar_value;
		// A target of 0 gives 0/0 = NaN for v and time, and since NaN > 0 is false, cycle never
		// animates; a negative target gives v = -300, and setValue clamps the result to 0.
		v = 300 * (tar / (Math.abs(tar)));
		time = tar / v;
		label_attr_cur.setString("" + tar_value);
	}

	/**
	 * Clamps to [0, max_value] before clipping, so out-of-range values never overflow the bar.
	 */
	public void setValue(int value) {
		cur_value = Math.max(0, value);
		cur_value = Math.min(cur_value, max_value);
		attr_bar
				.setClipRect(new Rect(0, 0, (int) (attr_bar.getWidth() * (cur_value * 1.0f / max_value)),
						attr_bar.getHeight()));
	
		label_attr_cur.setString("" + cur_value);
	}

	public void updateCurAttrNum() {
		label_attr_cur.setString(String.format("%01d",250));
	}
}
