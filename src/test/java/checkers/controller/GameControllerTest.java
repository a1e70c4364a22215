/*
 * Drives a local game through GameController.actionPerformed with the commands the board window
 * sends: a source square then a target square for a move, plus "draw", "accept" and "resign". Each
 * test starts from a new Board, handed to the Rules singleton before the game is built, so rule
 * checks look at the board the game moves on. Jump positions are set up by moving and removing
 * pieces on the Board directly, outside the controller. Refused presses are checked to leave both
 * the board and the turn unchanged.
 */
package checkers.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import checkers.CheckersConstants;
import checkers.model.Board;
import checkers.model.CheckersGame;
import checkers.model.Move;
import checkers.model.Rules;

import java.awt.event.ActionEvent;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// A local game driven with the action commands of the board window
class GameControllerTest implements CheckersConstants {

	private Board board;
	private CheckersGame game;
	private GameController controller;

	@BeforeEach
	void startGame() {
		board = new Board();
		// Rules is a singleton shared by all tests, so it must be pointed at this test's board.
		Rules.getInstance().setBoard(board);
		game = new CheckersGame(board);
		game.setPlayer1Color(WHITE);
		controller = new GameController(game);
		controller.setPlayerName(WHITE, "Ann");
		controller.setPlayerName(BLUE, "Bob");
		controller.startGame();
	}

	/**
	 * Each command is a separate event, so one move takes two strings: the piece, then its target.
	 */
	private void press(String... commands) {
		for (String command : commands)
			controller.actionPerformed(new ActionEvent(this, 0, command));
	}

	// white moves 20 to 16, blue 8 to 12, and blue keeps only the given pieces of its first rows
	private void whiteFacesBlue(Integer... kept) {
		board.movePiece(new Move(20, 16));
		board.movePiece(new Move(8, 12));
		// Only squares 0 to 11 are cleared, so blue's piece that moved onto 12 always stays:
		// whiteFacesBlue() leaves just it, and whiteFacesBlue(0, 5) leaves 0, 5 and 12.
		for (int i = 0; i < 12; i++)
			if (!List.of(kept).contains(i))
				board.removePiece(i);
	}

	@Test
	void moveRefusedThenMadeAndTurnPasses() {
		press("9", "13");	// blue's piece on white's turn
		press("21", "13");	// two rows away without a jump
		assertEquals(WHITE, board.colorAt(21));
		assertEquals(BLUE, board.colorAt(9));
		// Turn 0 is white's, since white is player 1 here.
		assertEquals(0, game.getCurrentTurn());

		press("21", "17");
		assertNull(board.getPieceAt(21));
		assertEquals(WHITE, board.colorAt(17));
		assertEquals(1, game.getCurrentTurn());
	}

	@Test
	void forcedMultipleJumpEndsInKing() {
		whiteFacesBlue(0, 5);

		press("21", "17");	// a plain move while a jump is forced
		assertEquals(WHITE, board.colorAt(21));

		press("16", "9");
		assertNull(board.getPieceAt(12));
		assertEquals(0, game.getCurrentTurn());	// the next jump is white's too

		press("9", "2");
		assertNull(board.getPieceAt(5));
		// The second jump lands on square 2, where the piece is crowned, and only then does the
		// turn pass to blue.
		assertEquals(KING, board.getPieceAt(2).getType());
		assertEquals(1, game.getCurrentTurn());
		assertTrue(game.isGameActive());
	}

	@Test
	void lastPieceTakenWins() {
		whiteFacesBlue();

		// The jump takes blue's only piece, on 12.
		press("16", "9");
		assertFalse(board.hasPieceOf(BLUE));
		assertFalse(game.isGameActive());
	}

	@Test
	void drawOfferedAndAccepted() {
		// An offer alone leaves the game running until it is answered.
		press("draw");
		assertTrue(game.isGameActive());

		press("accept");
		assertFalse(game.isGameActive());
		assertEquals("Draw accepted. Game over.", game.getMessage());
	}

	@Test
	void resignEndsTheGame() {
		// White moves first, so the resign comes on blue's turn and names Bob.
		press("21", "17", "resign");
		assertFalse(game.isGameActive());
		assertEquals("Bob has resigned from the game.", game.getMessage());
	}
}
