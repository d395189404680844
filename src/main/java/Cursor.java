/**
 * Wraps a single public int index in a mutable object.
 */
public final class Cursor {
	public int index;
}
