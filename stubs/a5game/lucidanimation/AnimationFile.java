/* Stand-in for the 2D engine's parsed .am animation file, in this stand-in's own plain format. */
package a5game.lucidanimation;

import a5game.common.XTool;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The actions of one animation, shareable between players. The .am asset is UTF-8 text with one
 * action per non-blank line: the action's length in seconds, for example "0.8". A line that is not
 * a positive number counts as 1 s; a missing or empty file gives one action of 1 s.
 */
public class AnimationFile {
	private static final float DEFAULT_LENGTH = 1f;

	private float[] lengths = { DEFAULT_LENGTH };

	public AnimationFile() {
	}

	public void load(String amPath) {
		ArrayList<Float> read = new ArrayList<Float>();
		InputStream in = XTool.openAsset(amPath);
		if (in == null) {
			Log.w("AnimationFile", "no animation at " + amPath);
		} else {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = r.readLine()) != null) {
					line = line.replace("\uFEFF", "").trim();
					if (!line.isEmpty())
						read.add(parseLength(line));
				}
			} catch (IOException e) {
				Log.w("AnimationFile", "cannot read " + amPath, e);
			}
		}
		if (read.isEmpty()) {
			lengths = new float[] { DEFAULT_LENGTH };
		} else {
			lengths = new float[read.size()];
			for (int i = 0; i < lengths.length; ++i)
				lengths[i] = read.get(i);
		}
	}

	private static float parseLength(String line) {
		try {
			float v = Float.parseFloat(line);
			return v > 0f && !Float.isInfinite(v) ? v : DEFAULT_LENGTH;
		} catch (NumberFormatException e) {
			return DEFAULT_LENGTH;
		}
	}

	/** The length in seconds of an action; an action the file does not have lasts 1 s. */
	float length(int action) {
		return action >= 0 && action < lengths.length ? lengths[action] : DEFAULT_LENGTH;
	}
}
