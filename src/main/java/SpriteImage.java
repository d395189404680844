/*
 * Pairs an Image with a frame position and size; releaseImage clears the image reference.
 */
import javax.microedition.lcdui.Image;

public final class SpriteImage {
	public Image image;
	public int frameX;
	public int frameY;
	public int frameWidth;
	public int frameHeight;

	public final void releaseImage() {
		this.image = null;
	}
}
