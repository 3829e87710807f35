/* Stand-in for the .am animation player's finish callback. */
package a5game.lucidanimation;

/** Told when a non-looping action of an AnimationElement ends. */
public interface AnimationDelegate {
	void onAnimationFinish(AnimationElement ae);
}
