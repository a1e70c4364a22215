/*
 * Collects the player names and then starts the game for the mode chosen on the first screen.
 * showScreen stores the mode and host and enables only the name fields that the local side needs.
 * On OK the board is shown. A local game registers both names with the controller and starts. A
 * host or client game gives its player index and name to both the controller and the network view,
 * then hosts or connects. Cancel goes back to the first screen.
 */
package checkers.view;

import checkers.CheckersConstants;
import checkers.controller.GameController;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

// Second start screen: the players' names, then starts
// the game of the mode chosen on the first screen
public class Secondscreen extends JFrame implements CheckersConstants, ActionListener {

	private static final long serialVersionUID = 1L;

	private GameController controller;
	private Firstscreen firstScreen;
	private CheckerGUI board;
	private NetworkView network;
	private JTextField player1Field;
	private JTextField player2Field;
	private int mode;
	private String host;

	public Secondscreen(GameController controller, Firstscreen firstScreen,
			CheckerGUI board, NetworkView network) {
		super("Checkers");

		this.controller = controller;
		this.firstScreen = firstScreen;
		this.board = board;
		this.network = network;

		GridBagConstraints gridBagCon = Firstscreen.layOut(this);

		player1Field = new JTextField("Player1", 15);
		player2Field = new JTextField("Player2", 15);
		gridBagCon.gridy = 0;
		add(new JLabel("Player 1:"), gridBagCon);
		add(player1Field, gridBagCon);
		gridBagCon.gridy = 1;
		add(new JLabel("Player 2:"), gridBagCon);
		add(player2Field, gridBagCon);

		gridBagCon.gridy = 2;
		Firstscreen.addButtons(this, gridBagCon);
	}

	// shows the name fields that the game mode needs
	public void showScreen(int mode, String host) {
		this.mode = mode;
		this.host = host;
		// For example, CLIENTGAME disables player 1 and HOSTGAME disables player 2, while
		// LOCALGAME leaves both enabled.
		player1Field.setEnabled(mode != CLIENTGAME);
		player2Field.setEnabled(mode != HOSTGAME);
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// The screen hides on both OK and Cancel.
		this.setVisible(false);

		if (e.getActionCommand().equals("Cancel")) {
			firstScreen.setVisible(true);
			return;
		}

		board.setVisible(true);

		if (mode == LOCALGAME) {
			controller.setPlayerName(WHITE, player1Field.getText());
			controller.setPlayerName(BLUE, player2Field.getText());
			controller.startGame();
		} else if (mode == HOSTGAME) {
			// The host is index 0 and plays WHITE. The name is set before hostGame is called.
			controller.setPlayer(0);
			controller.setPlayerName(WHITE, player1Field.getText());
			network.setPlayerName(0, player1Field.getText());
			network.hostGame();
		} else {
			controller.setPlayer(1);
			controller.setPlayerName(BLUE, player2Field.getText());
			network.setPlayerName(1, player2Field.getText());
			network.connectToHost(host);
		}
	}
}
