package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/**
 * One dialogue box of a story or notice: who speaks, on which side, and what is said. Each record
 * of a story file (data/teach_story_data.xd, data/gift_note_data.xd, ...) holds four fields:
 * portrait, side, speaker name, text.
 */
public class StoryInfo {
	/**
	 * Index into ResDefine.STORYLAYER.ROLE, or -1 for a box without a portrait.
	 */
	private int role = -1;
	/**
	 * 0 for the red name and text boxes, 1 for the blue ones (ResDefine.STORYLAYER.NAME_BOX and
	 * CONVERSATION_BOX use the same order).
	 */
	private int side = 0;
	private String name = "";
	private String text = "";

	/**
	 * Reads exactly one record from the reader's current position.
	 */
	public StoryInfo(XDReader reader) {
		role = reader.readInt();
		side = reader.readInt();
		name = reader.readString();
		text = reader.readString();
	}

	public int getRole() {
		return role;
	}

	public int getSide() {
		return side;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}
}
