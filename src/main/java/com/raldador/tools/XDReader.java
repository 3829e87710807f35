package com.raldador.tools;

import com.raldador.race.app.RaceActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reader of the data/*.xd tables in the assets: a UTF-8 text file, one record per line, fields
 * separated by tabs. Empty lines are skipped. The read methods take the next field in order
 * across the whole file, so after the last field of a record comes the first of the next one.
 */
public class XDReader {
	private String path;
	private int record_count = 0;
	private ArrayList<String> fields = new ArrayList<String>();
	private int index = 0;

	/**
	 * Opens the asset at path through the activity, or returns null when it cannot be read.
	 */
	public static XDReader create(String path) {
		RaceActivity activity = RaceActivity.getInstance();
		if (activity == null || path == null)
			return null;
		InputStream in = null;
		try {
			in = activity.getAssets().open(path);
			XDReader reader = new XDReader(path);
			reader.load(in);
			return reader;
		} catch (IOException e) {
			Debug.loge("XDREADER", "无法读取 " + path);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private XDReader(String path) {
		this.path = path;
	}

	private void load(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		boolean first = true;
		while ((line = br.readLine()) != null) {
			// a byte order mark at the start of the file is not part of the first field
			if (first && line.length() > 0 && line.charAt(0) == '\uFEFF')
				line = line.substring(1);
			first = false;
			if (line.trim().length() == 0)
				continue;
			record_count++;
			for (String field : line.split("\t", -1))
				fields.add(field);
		}
	}

	public int getRecordCount() {
		return record_count;
	}

	private String next() {
		if (index >= fields.size())
			throw new IllegalStateException(path + ": no field left to read (" + fields.size() + " fields)");
		return fields.get(index++);
	}

	public int readInt() {
		String s = next().trim();
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new IllegalStateException(path + ": field " + index + " is not an int: " + s);
		}
	}

	public float readFloat() {
		String s = next().trim();
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			throw new IllegalStateException(path + ": field " + index + " is not a number: " + s);
		}
	}

	public String readString() {
		return next();
	}

	public void close() {
		fields.clear();
		index = 0;
	}
}
