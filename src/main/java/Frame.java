/**
 * Plain mutable record of an int index plus position and size fields.
 */
public final class Frame {
	public int index;
	public int x;
	public int y;
	public int width;
	public int height;
}
