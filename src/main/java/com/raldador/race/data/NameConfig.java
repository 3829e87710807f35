package com.raldador.race.data;

import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.Random;

/**
 * Pool of team names for the opponents, read from data/name_data.xd (one name per record).
 * getRandomName hands out the pooled String objects themselves, so two draws of the same name are
 * the same instance.
 */
public class NameConfig {
	private static NameConfig instance = null;

	private ArrayList<String> names = new ArrayList<String>();
	private Random random = new Random();

	public static synchronized NameConfig instance() {
		if (instance == null) {
			instance = new NameConfig();
		}
		return instance;
	}

	private NameConfig() {
		XDReader r = XDReader.create("data/name_data.xd");
		if (r != null) {
			int count = r.getRecordCount();
			for (int i = 0; i < count; i++) {
				String name = r.readString().trim();
				if (name.length() > 0)
					names.add(name);
			}
			r.close();
		}
	}

	/**
	 * A random name of the pool; an empty string when the pool could not be read.
	 */
	public String getRandomName() {
		if (names.isEmpty())
			return "";
		return names.get(random.nextInt(names.size()));
	}
}
