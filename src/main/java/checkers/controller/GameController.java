/*
 * Turns action strings from the views and network packets into calls on the game model, and ends
 * the program when the window closes. Every action goes through actionPerformed, which chooses a
 * game method by its command string. The other public methods pass straight through to the same
 * game object.
 */
package checkers.controller;

import checkers.CheckersConstants;
import checkers.model.CheckersGame;
import checkers.model.NetPacket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class GameController implements ActionListener, CheckersConstants,
		WindowListener {

	private CheckersGame myGame;

	public GameController(CheckersGame g) {
		myGame = g;
	}


	public void actionPerformed(ActionEvent event) {

		if (event.getActionCommand().equals(ACCEPT)) {
			pressAcceptDraw();
		} else if (event.getActionCommand().equals(DRAW)) {
			pressDraw();
		} else if (event.getActionCommand().equals(RESIGN)) {
			pressQuit();
		} else if (event.getActionCommand().equals(PLAYER1SET)) {
			// For the two player-set commands the event source must be a NetPacket, or the cast
			// throws ClassCastException. Player 1's packet also fixes both colors. Either name
			// arriving starts the game.
			setPlayerName(WHITE, ((NetPacket) event.getSource()).getPlayer1());
			myGame.setPlayer1Color(((NetPacket) event.getSource())
					.getPlayer1Color());
			startGame();
		} else if (event.getActionCommand().equals(PLAYER2SET)) {
			setPlayerName(BLUE, ((NetPacket) event.getSource()).getPlayer2());
			startGame();
		} else {
			// Any other command is read as a square index. Numbers outside 0 to NUM_SPACES are
			// ignored, and non-numeric text only prints an error.
			try {
				int id = Integer.parseInt(event.getActionCommand());

				if (id <= NUM_SPACES && id >= 0) {
					selectSpace(id);
				}
			} catch (NumberFormatException nfe) {
				System.err.println("Invalid ActionEvent");
			}
		}

	}


	public void selectSpace(int theIndex) {
		myGame.selectSpace(theIndex);
	}


	public void pressQuit() {
		// The resignation is charged to the player whose turn it currently is.
		myGame.endInQuit(myGame.getCurrentTurn());
	}


	public void pressDraw() {
		myGame.offerDraw();
	}


	public void pressAcceptDraw() {
		myGame.endInDraw(myGame.getCurrentTurn());
	}


	public void setPlayerName(int color, String name) {
		myGame.setPlayerName(color, name);

	}


	public void showEndGame(String winner) {
		myGame.endGame(winner);
	}


	public void endGameAccepted() {

	}


	public void startGame() {
		myGame.startGame();
	}


	public void setPlayer(int player) {
		myGame.setPlayerNum(player);
	}


	public void windowActivated(WindowEvent e) {
	}


	public void windowClosed(WindowEvent e) {
	}


	/**
	 * Resigns only if a game is running, so observers hear of the resignation before the exit.
	 */
	public void windowClosing(WindowEvent e) {
		if (myGame.isGameActive())
			pressQuit();
		System.exit(0);
	}


	public void windowDeactivated(WindowEvent e) {
	}


	public void windowDeiconified(WindowEvent e) {
	}


	public void windowIconified(WindowEvent e) {
	}


	public void windowOpened(WindowEvent e) {
	}

}
