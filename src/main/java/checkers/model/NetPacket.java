/*
 * Serializable message that carries game traffic: a draw offer or acceptance, a resignation, a
 * move, player names or player 1's color. The controller reads the names and the color from it
 * when it handles the player-set commands.
 */
package checkers.model;

import java.io.Serializable;

public class NetPacket implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean draw = false;
	private boolean accept = false;
	private boolean resign = false;
	private Move move = null;	
	private String player1;
	private String player2;
	/**
	 * A value of -1 marks the color as unset.
	 */
	private int player1Color = -1;
	
	public NetPacket() {}
	
	/**
	 * Reports only the first field that is set, in the order tested below, and drops the trailing
	 * bar. A packet with nothing set makes substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	public String toString() {
		String s = "";
		
		if(isDraw()) {
			s +="Draw Offered|";
		} else if (isAccept()) {
			s += "Draw Accepted|";
		} else if (isResign()) {
			s += "Resigned|";
		} else if(getMove() != null) {
			s += "Move: " + getMove().toString() + "|";
		} else if(getPlayer1() != null) {
			s += "Player 1 Name: " + getPlayer1() + "|";
		} else if(getPlayer2() != null) {
			s += "Player 2 Name: " + getPlayer2() + "|";
		} else if(getPlayer1Color() != -1) {
			s += "Player 1 Color: " + getPlayer1Color() + "|";
		} 
		
		return s.substring(0,s.length()-1);
	}
	
	
	public boolean isDraw() {
		return draw;
	}
	public void setDraw(boolean draw) {
		this.draw = draw;
	}
	public boolean isAccept() {
		return accept;
	}
	public void setAccept(boolean accept) {
		this.accept = accept;
	}
	public Move getMove() {
		return move;
	}
	public void setMove(Move move) {
		this.move = move;
	}
	
	public boolean isResign() {
		return resign;
	}
	public void setResign(boolean resign) {
		this.resign = resign;
	}
	public String getPlayer1() {
		return player1;
	}
	public void setPlayer1(String player1) {
		this.player1 = player1;
	}
	public String getPlayer2() {
		return player2;
	}
	public void setPlayer2(String player2) {
		this.player2 = player2;
	}
	public int getPlayer1Color() {
		return player1Color;
	}
	public void setPlayer1Color(int player1Color) {
		this.player1Color = player1Color;
	}
}
