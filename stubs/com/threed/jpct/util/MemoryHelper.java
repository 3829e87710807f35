// Stand-in for the 3D engine's memory helper: asks the VM to collect garbage.
package com.threed.jpct.util;

public class MemoryHelper {
	public static void compact() {
		System.gc();
	}
}
