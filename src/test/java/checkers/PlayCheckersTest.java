/*
 * Starts the whole program through its main method and then drives its Swing windows on the event
 * thread as a user would: local play and OK on the first screen, two names and OK on the second,
 * then the board. Components are found by walking each frame's tree for a type, and buttons are
 * picked by action command, so the test depends on those commands and not on labels or layout. It
 * ends by checking that a piece of the side to move can be selected, which turns its square green.
 */
package checkers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import checkers.view.CheckerGUI;
import checkers.view.Firstscreen;
import checkers.view.Secondscreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// The program as it starts, under a display (xvfb-run where there is none)
class PlayCheckersTest implements CheckersConstants {

	/**
	 * Depth-first walk; a matching container is added and then searched too, and results come in
	 * tree order, which the name fields below rely on.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	/**
	 * Frame.getFrames also returns frames that are no longer shown, such as the earlier screens,
	 * so only a showing one is taken; get() throws if none is showing, which fails the test.
	 */
	private static Frame showing(Class<? extends Frame> type) {
		return Arrays.stream(Frame.getFrames())
				.filter(f -> type.isInstance(f) && f.isShowing()).findFirst().get();
	}

	/**
	 * The first button with the exact command wins; get() throws if there is none.
	 */
	private static AbstractButton button(Container c, String command) {
		return find(c, AbstractButton.class).stream()
				.filter(b -> b.getActionCommand().equals(command)).findFirst().get();
	}

	@Test
	void localGameStartsThroughBothScreens() throws Exception {
		PlayCheckers.main(new String[0]);

		// Components are touched only on the event thread, and doClick runs the listeners at once,
		// so the test relies on each click showing the next window before the following lookup.
		SwingUtilities.invokeAndWait(() -> {
			Frame first = showing(Firstscreen.class);
			button(first, LOCAL).doClick();
			button(first, "OK").doClick();

			Frame second = showing(Secondscreen.class);
			// The first field in tree order gets player 1's name.
			List<JTextField> names = find(second, JTextField.class);
			names.get(0).setText("Ann");
			names.get(1).setText("Bob");
			button(second, "OK").doClick();

			Frame board = showing(CheckerGUI.class);
			List<String> labels = find(board, JLabel.class).stream().map(JLabel::getText).toList();
			assertTrue(labels.containsAll(List.of("Ann", "Bob")));

			// the player to move can select a piece: white's on 21 or blue's on 10
			JButton white = (JButton) button(board, "21");
			JButton blue = (JButton) button(board, "10");
			white.doClick();
			// The test does not fix which colour moves first, so if white's square did not turn
			// green, blue's piece is tried instead.
			if (!white.getBackground().equals(Color.GREEN))
				blue.doClick();
			assertTrue(white.getBackground().equals(Color.GREEN) || blue.getBackground().equals(Color.GREEN));
		});
	}
}
