/*
 * Carries a start and an end square in serializable form, and hands every check to the shared
 * rules object.
 */
package checkers.model;

import java.io.Serializable;

public class Move implements Serializable {

	private static final long serialVersionUID = 1L;
	private int startingLocation;
	private int endingLocation;

	public Move(int initial, int last) {
		startingLocation = initial;
		endingLocation = last;
	}

	public int startLocation() {
		return startingLocation;
	}

	public int endLocation() {
		return endingLocation;
	}
	
	public boolean validate() {
		return Rules.getInstance().validateMove(this);
	}

	public boolean isJump() {
		return Rules.getInstance().isJump(startingLocation,endingLocation);
	}

	/**
	 * Returns the square stored by the latest successful jump check on the rules object, not one
	 * worked out from this move, so call isJump on this move first.
	 */
	public int getJumpIndex() {
		return Rules.getInstance().getJumpIndex();
	}

	public String toString() {
		return startingLocation + " " + endingLocation;
	}
}
