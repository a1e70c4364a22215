/*
 * Tests NetworkView by playing the other copy of the program over a real loopback socket on the
 * fixed port, exchanging NetPacket objects through object streams. Model, controller and view are
 * joined as the build comment says, with the controller listening to the view so that packets from
 * the peer act on the game. Reads on the test's socket block until a packet comes, while game
 * state changed by a sent packet is polled with waitFor. One test hosts and plays a move each way
 * and an accepted draw; the other joins and checks that the host's name and colour set up the
 * players.
 */
package checkers.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import checkers.CheckersConstants;
import checkers.controller.GameController;
import checkers.model.Board;
import checkers.model.CheckersGame;
import checkers.model.Move;
import checkers.model.NetPacket;
import checkers.model.Rules;

import java.awt.event.ActionEvent;
import java.io.EOFException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

// The test is the other copy of the program: a plain socket on loopback
class NetworkViewTest implements CheckersConstants {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own board, game and
	 * controller.
	 */
	private Board board = new Board();
	private CheckersGame game = new CheckersGame(board);
	private GameController controller = new GameController(game);
	private NetworkView network;
	private ObjectOutputStream out;
	private ObjectInputStream in;

	// the model and network view as PlayCheckers joins them, with player 1's colour set
	private void build(int player1Color) {
		Rules.getInstance().setBoard(board);
		game.setPlayer1Color(player1Color);
		network = new NetworkView(game, board, game.getPlayerColor(0));
		network.addActionListener(controller);
	}

	private void open(Socket peer) throws Exception {
		// The output stream is made first because the ObjectInputStream constructor waits for the
		// other side's stream header; if both sides opened input first, each would wait for the
		// other.
		out = new ObjectOutputStream(peer.getOutputStream());
		in = new ObjectInputStream(peer.getInputStream());
	}

	private NetPacket receive() throws Exception {
		return (NetPacket) in.readObject();
	}

	private void send(NetPacket packet) throws Exception {
		out.writeObject(packet);
		out.flush();
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 seconds), then asserts once more, so a condition
	 * never met fails the test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * hostGame may not be listening yet, so refused connections are retried; attempts 0 to 100
	 * make 101 tries before the last ConnectException is thrown.
	 */
	private static Socket connect() throws Exception {
		for (int i = 0; ; i++) {
			try {
				return new Socket("localhost", NetworkView.PORT_NUM);
			} catch (ConnectException e) {
				if (i == 100)
					throw e;
				Thread.sleep(50);
			}
		}
	}

	@Test
	void hostPlaysMovesAndDrawWithPeer() throws Exception {
		build(WHITE);
		// The controller plays as player 0, who is white here.
		controller.setPlayer(0);
		controller.setPlayerName(WHITE, "Ann");
		network.setPlayerName(0, "Ann");
		network.hostGame();

		try (Socket peer = connect()) {
			open(peer);
			// The host speaks first with its own name and colour.
			NetPacket hello = receive();
			assertEquals("Ann", hello.getPlayer1());
			assertEquals(WHITE, hello.getPlayer1Color());

			NetPacket name = new NetPacket();
			name.setPlayer2("Bob");
			send(name);
			// The game starts only once the peer's name has come back.
			waitFor(game::isGameActive);
			assertEquals("Bob", game.getPlayerName(BLUE));

			controller.actionPerformed(new ActionEvent(this, 0, "21"));
			controller.actionPerformed(new ActionEvent(this, 0, "17"));
			// A local move is sent to the peer as a move packet that prints as source and target.
			assertEquals("21 17", receive().getMove().toString());

			NetPacket move = new NetPacket();
			move.setMove(new Move(9, 13));
			send(move);
			// The turn returns to the host only after the peer's move has been applied to the
			// board.
			waitFor(() -> game.getCurrentTurn() == 0);
			assertEquals(BLUE, board.colorAt(13));

			controller.actionPerformed(new ActionEvent(this, 0, "draw"));
			assertTrue(receive().isDraw());	// the peer's move was not sent back

			NetPacket accept = new NetPacket();
			accept.setAccept(true);
			send(accept);
			waitFor(() -> !game.isGameActive());
			assertEquals("Draw accepted. Game over.", game.getMessage());
			assertThrows(EOFException.class, in::readObject);	// nothing sent back, the link closed
		} finally {
			// Runs even if an assertion fails, so the port is let go for the next test.
			network.stopHostListening();
		}
	}

	@Test
	void joinStartsWithTheHostsNameAndColour() throws Exception {
		build(WHITE);
		// The test takes the host's place and listens before connectToHost is called, so the
		// connection finds it.
		try (ServerSocket host = new ServerSocket(NetworkView.PORT_NUM)) {
			controller.setPlayer(1);
			controller.setPlayerName(BLUE, "Bob");
			network.setPlayerName(1, "Bob");
			network.connectToHost("localhost");

			try (Socket peer = host.accept()) {
				open(peer);
				// The joining side sends its own name first.
				assertEquals("Bob", receive().getPlayer2());

				NetPacket hello = new NetPacket();
				hello.setPlayer1("Ann");
				// The host claims blue for player 1, overriding the WHITE given to build, so the
				// assertions below expect the colours swapped.
				hello.setPlayer1Color(BLUE);
				send(hello);
				waitFor(game::isGameActive);
				assertEquals("Ann", game.getPlayerName(WHITE));
				assertEquals(BLUE, game.getPlayerColor(0));
				assertEquals(WHITE, game.getPlayerColor(1));
			}
		}
	}
}
