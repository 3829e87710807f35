// Stand-in for the race's 3D driving (road, physics, AI cars, collisions), which is not in the code.
// The cars are points on a looped road of LAP metres. Each frame moves them from their cars'
// attributes (top speed, 对抗速度, acceleration, handling), the stage's difficulty and the items
// used; along each lap lie coins, speed pads, item boxes, two curves and a ramp.
package com.raldador.race.sim;

import java.util.Random;

public class RaceSim {
	public static final int MISSILE = 0, BOOST = 1, SHIELD = 2;
	public static final float LAP = 1000;

	private static final float[] CURVES = { 300, 700 };
	private static final float[] PADS = { 150, 550 };
	private static final float[] BOXES = { 450, 850 };
	private static final float RAMP = 900;
	private static final float COIN_STEP = 50;

	/** Laps to run; 0 runs until the time limit (gold race, crash stage). */
	public final int laps;
	/** Seconds the race may last, 0 = no limit. */
	public final float timeLimit;
	/** The last car of each lap drops out. */
	public final boolean eliminate;
	/** Cars knocked over are counted and come back into the race. */
	public final boolean crash;

	public float time = 0;
	public boolean over = false;
	/** The player reached the finish (or ran out the time limit of a race without laps). */
	public boolean finished = false;
	public int rank = 0;
	public int gold, pads, boxes, missileHits, blocked, crashes, flips, perfectDrives, drifts, sky,
			boostsUsed, destroyed;
	/** Items found in boxes, by type, not yet taken by the race screen. */
	public final int[] found = new int[3];

	private final int count;
	private final float[] dist, speed, top, accel, handling, strength, slow, contact;
	private final boolean[] out, done;
	private final float fireRate;
	private float boost = 0, pad = 0;
	private boolean shield = false, clean_lap = true;
	private final Random rnd;

	/**
	 * car: the player's {top speed, 对抗速度, acceleration, handling}; difficulty 0 and up raises
	 * the opponents' cars; type 1 race, 2 elimination, 4 crash.
	 */
	public RaceSim(int[] car, int difficulty, int opponents, int laps, int type, float timeLimit) {
		// the same car on the same course meets the same road
		rnd = new Random(java.util.Arrays.hashCode(car) * 31L + difficulty);
		this.laps = laps;
		this.timeLimit = timeLimit;
		eliminate = type == 2;
		crash = type == 4;
		count = opponents + 1;
		dist = new float[count];
		speed = new float[count];
		top = new float[count];
		accel = new float[count];
		handling = new float[count];
		strength = new float[count];
		slow = new float[count];
		contact = new float[count];
		out = new boolean[count];
		done = new boolean[count];
		top[0] = car[0];
		strength[0] = car[1];
		accel[0] = car[2];
		handling[0] = car[3];
		for (int i = 1; i < count; i++) {
			float level = 135 + 4.5f * difficulty;
			float spread = 0.94f + 0.03f * i + 0.02f * rnd.nextFloat();
			top[i] = level * spread;
			strength[i] = level - 10;
			accel[i] = level - 10;
			handling[i] = level - 10;
			dist[i] = 8 * i;
		}
		fireRate = 0.02f + 0.004f * difficulty;
	}

	public void useItem(int type) {
		if (type == BOOST) {
			boost = 3;
			boostsUsed++;
		} else if (type == SHIELD) {
			shield = true;
		} else {
			int target = -1;
			for (int i = 1; i < count; i++) {
				float gap = dist[i] - dist[0];
				if (!out[i] && !done[i] && gap > 0 && gap < 400 && (target < 0 || gap < dist[target] - dist[0]))
					target = i;
			}
			if (target > 0) {
				missileHits++;
				slow[target] = 2.5f;
				speed[target] *= 0.3f;
				if (crash)
					knockOut(target);
			}
		}
	}

	/** Metres run by the player, and the length of the whole race (0 for a gold race). */
	public float getDistance() {
		return dist[0];
	}

	public float getLength() {
		return laps * LAP;
	}

	public int getLap() {
		return Math.min((int) (dist[0] / LAP) + 1, Math.max(laps, 1));
	}

	/** Current place among the cars still in the race. */
	public int getPlace() {
		int place = 1;
		for (int i = 1; i < count; i++) {
			if (!out[i] && (done[i] || dist[i] > dist[0]))
				place++;
		}
		return place;
	}

	public void step(float dt) {
		if (over)
			return;
		time += dt;
		boost = Math.max(0, boost - dt);
		pad = Math.max(0, pad - dt);
		for (int i = 0; i < count; i++) {
			if (out[i] || done[i])
				continue;
			slow[i] = Math.max(0, slow[i] - dt);
			contact[i] = Math.max(0, contact[i] - dt);
			float target = top[i] / 3.6f * (slow[i] > 0 ? 0.5f : 1f);
			if (i == 0)
				target *= (boost > 0 ? 1.3f : 1f) * (pad > 0 ? 1.15f : 1f);
			if (speed[i] < target)
				speed[i] = Math.min(target, speed[i] + accel[i] / 20 * dt);
			else
				speed[i] = Math.max(target, speed[i] - 20 * dt);
			float from = dist[i];
			dist[i] += speed[i] * dt;
			for (float c : CURVES) {
				if (passed(from, dist[i], c) && rnd.nextInt(300) >= handling[i]) {
					speed[i] *= 0.6f;
					if (i == 0)
						clean_lap = false;
				} else if (i == 0 && passed(from, dist[i], c)) {
					drifts++;
				}
			}
			if (i == 0)
				playerEvents(from);
			else if (laps > 0 && dist[i] >= laps * LAP)
				done[i] = true;
		}
		for (int i = 1; i < count; i++) {
			if (out[i] || done[i])
				continue;
			float gap = dist[0] - dist[i];
			if (gap > 0 && gap < 200 && rnd.nextFloat() < fireRate * dt) {
				if (shield) {
					shield = false;
					blocked++;
				} else {
					slow[0] = 2;
					clean_lap = false;
				}
			}
		}
		if (timeLimit > 0 && time >= timeLimit)
			end(true);
	}

	private void playerEvents(float from) {
		float to = dist[0];
		for (float c = (float) Math.floor(from / COIN_STEP + 1) * COIN_STEP; c <= to; c += COIN_STEP) {
			if (rnd.nextInt(400) < handling[0] + 100)
				gold += 10;
		}
		for (float p : PADS) {
			if (passed(from, to, p) && rnd.nextInt(300) < handling[0]) {
				pads++;
				pad = 1.5f;
			}
		}
		for (float b : BOXES) {
			if (passed(from, to, b) && rnd.nextInt(300) < handling[0] + 50) {
				boxes++;
				found[rnd.nextInt(3)]++;
			}
		}
		if (passed(from, to, RAMP) && speed[0] >= top[0] / 3.6f * 0.85f) {
			flips++;
			if (boost > 0)
				sky++;
		}
		for (int i = 1; i < count; i++) {
			if (!out[i] && !done[i] && from < dist[i] && to >= dist[i] && contact[i] == 0) {
				contact[i] = 5;
				if (strength[0] + rnd.nextInt(60) > strength[i] + rnd.nextInt(60)) {
					crashes++;
					if (crash)
						knockOut(i);
				} else {
					speed[0] *= 0.9f;
					clean_lap = false;
				}
			}
		}
		if ((int) (to / LAP) > (int) (from / LAP)) {
			if (clean_lap)
				perfectDrives++;
			clean_lap = true;
			if (laps > 0 && to >= laps * LAP)
				end(true);
			else if (eliminate)
				eliminateLast();
		}
	}

	private void eliminateLast() {
		int last = 0;
		for (int i = 1; i < count; i++) {
			if (!out[i] && !done[i] && dist[i] < dist[last])
				last = i;
		}
		if (last == 0)
			end(false);
		else
			out[last] = true;
	}

	/** The car starts again from a standstill half a lap ahead of the player. */
	private void knockOut(int i) {
		speed[i] = 0;
		contact[i] = 0;
		dist[i] = dist[0] + LAP / 2;
		destroyed++;
	}

	private void end(boolean reached) {
		rank = getPlace();
		finished = reached;
		over = true;
	}

	private static boolean passed(float from, float to, float at) {
		return times(to, at) > times(from, at);
	}

	private static int times(float x, float at) {
		return x < at ? 0 : (int) ((x - at) / LAP) + 1;
	}
}
