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

		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setResizable(false);
		this.setLayout(new GridBagLayout());

		GridBagConstraints gridBagCon = new GridBagConstraints();
		gridBagCon.insets = new Insets(5, 5, 5, 5);
		gridBagCon.anchor = GridBagConstraints.WEST;

		String[] modes = {LOCAL, HOST, JOIN};
		String[] names = {"Local game", "Host a network game", "Join a network game"};
		modeGroup = new ButtonGroup();
		for (int i = 0; i < modes.length; i++) {
			JRadioButton mode = new JRadioButton(names[i], i == 0);
			mode.setActionCommand(modes[i]);
			mode.addActionListener(this);
			modeGroup.add(mode);
			gridBagCon.gridy = i;
			add(mode, gridBagCon);
		}

		hostField = new JTextField(15);
		hostField.setEnabled(false);
		gridBagCon.gridy = 3;
		add(new JLabel("Host address:"), gridBagCon);
		add(hostField, gridBagCon);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(this);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		gridBagCon.gridy = 4;
		add(okButton, gridBagCon);
		add(cancelButton, gridBagCon);

		pack();
	}

	public void setSecondScreen(Secondscreen secondScreen) {
		this.secondScreen = secondScreen;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

		if (command.equals("OK")) {
			String mode = modeGroup.getSelection().getActionCommand();
			this.setVisible(false);
			secondScreen.showScreen(mode.equals(HOST) ? HOSTGAME
					: mode.equals(JOIN) ? CLIENTGAME : LOCALGAME, hostField.getText());
		} else if (command.equals("Cancel")) {
			System.exit(0);
		} else {
			hostField.setEnabled(command.equals(JOIN));
		}
	}
}
