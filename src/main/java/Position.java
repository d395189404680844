/**
 * Mutable holder for one integer x and y coordinate pair.
 */
public final class Position {
    public int posX;
    public int posY;
    
    public Position() {
    }
}
