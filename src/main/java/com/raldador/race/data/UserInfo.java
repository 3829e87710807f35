package com.raldador.race.data;

/**
 * One row of a ranking: rank, team name, reputation and the team's driver.
 */
public class UserInfo {
	int rank;
	String name;
	int reputation;
	int roleId;

	public UserInfo(int rank, String name, int reputation, int roleId) {
		this.rank = rank;
		this.name = name;
		this.reputation = reputation;
		this.roleId = roleId;
	}

	public int getRank() {
		return rank;
	}

	public String getUserName() {
		return name;
	}

	public int getReputation() {
		return reputation;
	}
}
