/**
 * Plain mutable record of six public int stats, with no behavior.
 */
public final class CombatStats {
	public int hitPoints;
	public int magicPoints;
	public int attack;
	public int magicAttack;
	public int defense;
	public int magicDefense;
}
