/**
 * Plain mutable pair of public int width and height values.
 */
public final class Dimension {
	public int width;
	public int height;
}
