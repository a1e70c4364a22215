/*
 * Shows a frame where the user picks a local, host or join game with three radio buttons, and
 * types a host address in a field that is enabled only while join is selected. On OK it hides
 * itself and passes a game-mode constant and the address text to the second screen. That screen
 * must be set through setSecondScreen before OK is pressed. Cancel ends the program. The static
 * layOut and addButtons helpers are shared with Secondscreen.
 */
package checkers.view;

import checkers.CheckersConstants;
import checkers.controller.GameController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

// First start screen: choose the game mode
// (local, host or join) and the address of the host to join
public class Firstscreen extends JFrame implements CheckersConstants, ActionListener {

	private static final long serialVersionUID = 1L;

	private Secondscreen secondScreen;
	private ButtonGroup modeGroup;
	private JTextField hostField;

	public Firstscreen(GameController controller) {
		super("Checkers");

		GridBagConstraints gridBagCon = layOut(this);

		String[] modes = {LOCAL, HOST, JOIN};
		String[] names = {"Local game", "Host a network game", "Join a network game"};
		modeGroup = new ButtonGroup();
		for (int i = 0; i < modes.length; i++) {
			// Passing i == 0 preselects the local button, so the group has a selection from the
			// start.
			JRadioButton mode = new JRadioButton(names[i], i == 0);
			// The mode constant is the action command, which lets actionPerformed tell radio
			// clicks apart from OK and Cancel, whose commands are their labels.
			mode.setActionCommand(modes[i]);
			mode.addActionListener(this);
			modeGroup.add(mode);
			gridBagCon.gridy = i;
			add(mode, gridBagCon);
		}

		hostField = new JTextField(15);
		hostField.setEnabled(false);
		// The label and field share row 3 and, with gridx left unset, sit side by side.
		gridBagCon.gridy = 3;
		add(new JLabel("Host address:"), gridBagCon);
		add(hostField, gridBagCon);

		gridBagCon.gridy = 4;
		addButtons(this, gridBagCon);
	}

	// the look of a start screen, and the constraints to place its parts
	static GridBagConstraints layOut(JFrame screen) {
		screen.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		screen.setResizable(false);
		screen.setLayout(new GridBagLayout());

		GridBagConstraints gridBagCon = new GridBagConstraints();
		gridBagCon.insets = new Insets(5, 5, 5, 5);
		gridBagCon.anchor = GridBagConstraints.WEST;
		return gridBagCon;
	}

	// the OK and Cancel buttons of a start screen, on the row of the constraints
	static void addButtons(JFrame screen, GridBagConstraints gridBagCon) {
		for (String name : new String[] {"OK", "Cancel"}) {
			JButton button = new JButton(name);
			// The cast needs the frame to be an ActionListener, as both start screens are.
			button.addActionListener((ActionListener) screen);
			screen.add(button, gridBagCon);
		}
		// pack sizes the frame to the parts added so far, so this helper has to be called last.
		screen.pack();
	}

	public void setSecondScreen(Secondscreen secondScreen) {
		this.secondScreen = secondScreen;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		if (command.equals("OK")) {
			String mode = modeGroup.getSelection().getActionCommand();
			this.setVisible(false);
			// Maps the chosen mode to a game constant, for example JOIN to CLIENTGAME and anything
			// else but HOST to LOCALGAME. The address text goes along whatever the mode.
			secondScreen.showScreen(mode.equals(HOST) ? HOSTGAME
					: mode.equals(JOIN) ? CLIENTGAME : LOCALGAME, hostField.getText());
		} else if (command.equals("Cancel")) {
			System.exit(0);
		} else {
			// Any other command comes from a radio button. A text already typed stays in the field
			// while it is disabled.
			hostField.setEnabled(command.equals(JOIN));
		}
	}
}
