package checkers.model;

import checkers.CheckersConstants;

// A piece on the board: its color (WHITE or BLUE)
// and its type (SINGLE or KING)
public class Piece implements CheckersConstants {

	private int color;
	private int type;

	public Piece(int color, int type) {
		this.color = color;
		this.type = type;
	}

	public int getColor() {
		return color;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
