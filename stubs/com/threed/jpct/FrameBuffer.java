// Stand-in for the 3D engine's frame buffer: nothing is rendered, so it holds nothing.
package com.threed.jpct;

public class FrameBuffer {
}
