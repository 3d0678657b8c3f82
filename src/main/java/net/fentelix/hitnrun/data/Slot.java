/*
 * Holds a grid row, a grid column and an enabled flag, all set once.
 */
package net.fentelix.hitnrun.data;

public class Slot {
	
	public int row;
	public int column;

	public boolean enabled;

	public Slot(int row, int column, boolean enabled) {
		super();
		this.row = row;
		this.column = column;
		this.enabled = enabled;
	}
}
