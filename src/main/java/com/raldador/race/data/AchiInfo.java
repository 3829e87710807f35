package com.raldador.race.data;

import com.raldador.tar2.data.AwardInfo;

/**
 * One gold cup (achievement): its cup picture, what it was won for and its reward.
 */
public class AchiInfo {
	private String cup_img;
	private String explanation;
	private AwardInfo award;

	public AchiInfo(String cupImg, String explanation, AwardInfo award) {
		this.cup_img = cupImg;
		this.explanation = explanation;
		this.award = award;
	}

	public String getCupImg() {
		return cup_img;
	}

	public String getExplanation() {
		return explanation;
	}

	public AwardInfo getAward() {
		return award;
	}
}
