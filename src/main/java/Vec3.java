/**
 * Plain mutable triple of public int coordinates x, y and z.
 */
public final class Vec3 {
	public int x;
	public int y;
	public int z;
}
