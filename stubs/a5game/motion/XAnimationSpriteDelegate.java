/* Stand-in for the 2D engine's animation-finished callback of an XAnimationSprite. */
package a5game.motion;

/** Told when a non-looping action of the sprite's animation ends. */
public interface XAnimationSpriteDelegate {
	void onAnimationFinish(XAnimationSprite s);
}
