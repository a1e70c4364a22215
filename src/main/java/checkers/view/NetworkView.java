/*
 * Links two checkers games over a TCP socket by running as a thread that exchanges NetPacket
 * objects. As an observer of the game and the board, it turns local moves, draw offers,
 * acceptances and resignations into packets. Incoming packets are replayed as ActionEvents to the
 * registered listeners, and a move becomes two clicks on its start and end squares. One side calls
 * hostGame to listen on PORT_NUM and the other calls connectToHost. setPlayerName must come first,
 * because run sends the name packet before anything else.
 */
package checkers.view;

import checkers.CheckersConstants;
import checkers.model.CheckersGame;
import checkers.model.Move;
import checkers.model.NetPacket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

// NetworkView()
// needs to know what server to connect to
// has options of selecting host or client and knows what to do
public class NetworkView extends Thread implements Observer, CheckersConstants {

	/**
	 * Both the host and the client use this port.
	 */
	public final static int PORT_NUM = 1051;
	private List actionListeners;
	private ServerSocket socket;
	private Socket client = null;
	private boolean isConnected = false;
	ObjectOutputStream oos;
	ObjectInputStream ois;
	
	private List observables;
	private String playerName;
	// the packet being handled, so that what it causes is not sent back
	private volatile String received;
	
	private int playerNum;
	
	private boolean hostGame = false;
	private int player1Color;
	
	/**
	 * The game and board are stored here but only observed after setNetwork, so nothing is sent
	 * before a connection is chosen.
	 */
	public NetworkView(Observable game, Observable board, int player1Color) {
		actionListeners = new ArrayList();
		observables = new ArrayList();
		observables.add(game);
		observables.add(board);
		this.player1Color = player1Color;
	}
	
	public void connectToHost(String host) {
		hostGame = false;
		setNetwork();
		try {
			// The connection is made on the calling thread; on failure a dialog is shown and the
			// thread is never started.
			client = new Socket(host, PORT_NUM);
			this.start();
		} catch (IOException e) {
			errorHandler(e);
		}
	}
	
	public void hostGame () {
		hostGame = true;
		setNetwork();
		this.start();
	}
	
	public void stopHostListening() {
		try {
			// Closing the server socket makes a blocked accept in run throw, which ends the
			// thread.
			socket.close();
		} catch (IOException e) { }
	}
	
	public void setNetwork() {
		Iterator it = observables.iterator();
		
		while(it.hasNext()) {
			((Observable)it.next()).addObserver(this);
		}
	}
	
	public void run() {
		try {
			// A null client means hostGame was used, so this thread waits for one incoming
			// connection.
			if (client == null) {
				log("Waiting for connections");
				socket = new ServerSocket(PORT_NUM);
				client = socket.accept();
				
				log("Accepted a connection from: " + client.getInetAddress());
			}
			
			isConnected = true;
			
			// The output stream is created first because the ObjectInputStream constructor blocks
			// until it reads the peer's stream header; if both sides opened input first, each
			// would wait on the other forever.
			oos = new ObjectOutputStream(client.getOutputStream());
			ois = new ObjectInputStream(client.getInputStream());
			// Only classes in checkers packages, java.lang and java.util may be deserialized; any
			// other class is rejected.
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"checkers.**;java.lang.*;java.util.*;!*"));
			
			oos.writeObject(getNamePacket());
			oos.flush();
			
			NetPacket packet = (NetPacket)ois.readObject();
			
			while (this.isConnected() && client.isConnected()) {
				log("Packet received: " + packet.toString());
				received = packet.toString();
				
				if (packet.isDraw()) {
					offerDraw();
				}
				else if (packet.isAccept()) {
					performAction(new ActionEvent(this, 0, ACCEPT));
				}
				else if (packet.isResign()) {
					resign();
				}
				else if (packet.getMove() != null) {
					makeMove(packet.getMove());
				}
				else if (packet.getPlayer1() != null) {
					performAction(new ActionEvent(packet, 0, PLAYER1SET));
				}
				else if (packet.getPlayer2() != null) {
					performAction(new ActionEvent(packet, 0, PLAYER2SET));
				}
				// Cleared after handling, so a later local event with the same content is still
				// sent.
				received = null;
				
				if (!this.isConnected()) {
					break;
				}
				
				try{
					packet = (NetPacket)ois.readObject();
				} catch (IOException e) {
					// the connection is gone, stop instead of handling the old packet again
					this.setConnected(false);
				}
			}
			
			log("Disconnected");
			
			ois.close();
			oos.close();
			client.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void addActionListener(ActionListener listener) {
		actionListeners.add(listener);
	}
	
	public void update(Observable o, Object arg) {
		if (this.isConnected() && arg != null) {
			NetPacket packet = new NetPacket();
			
			if(arg instanceof Move) {
				packet.setMove((Move)arg);
			}
			else if(arg instanceof String) {
				if (arg.equals(RESIGN)) {
					packet.setResign(true);
				}
				else if (arg.equals(DRAW)) {
					packet.setDraw(true);
				}
				else if (arg.equals(ACCEPT)) {
					packet.setAccept(true);
				}
			}
			
			// Skips echoing: a packet equal to the one now being handled came from the peer.
			if (!packet.toString().equals(received)) {
				try {
					oos.writeObject(packet);
					oos.flush();
					
					log("Sent Packet: " + packet);
				} catch (IOException e) {
					errorHandler(e);
				}
			}
			
			if(o instanceof CheckersGame) {
				// When the game ends, the loop in run stops after its current packet and the
				// streams and socket are closed.
				this.setConnected(((CheckersGame)o).isGameActive());
			}
		}
	}
	
	private void performAction(ActionEvent e) {
		Iterator it = actionListeners.iterator();
		
		while(it.hasNext()) {
			((ActionListener)it.next()).actionPerformed(e);
		}
	}
	
	private void offerDraw() {
		performAction(new ActionEvent(this, 0, DRAW));
	}
	
	private void resign() {
		performAction(new ActionEvent(this, 0, RESIGN));
	}
	
	private void makeMove(Move m) {
		// The start index and then the end index mimic two square clicks, matching the GUI's
		// square action commands.
		performAction(new ActionEvent(this, 0, String.valueOf(m.startLocation())));
		performAction(new ActionEvent(this, 0, String.valueOf(m.endLocation())));
	}
	
	private void log(String message) {
		System.out.println(getTime() + message);
	}
	
	private String getTime() {
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		return "[" + timeFormat.format(new Date(System.currentTimeMillis())) + "] ";
	}

	private static void errorHandler(Exception error)
	{
	   JOptionPane.showMessageDialog
	      (null, "Error connecting to server.\n\n"
	         + error.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * @return Returns the isConnected.
	 */
	private boolean isConnected() {
		return isConnected;
	}
	
	/**
	 * @param isConnected The isConnected to set.
	 */
	private void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public void setPlayerName(int playerNum, String playerName) {
		this.playerName = playerName;
		this.playerNum = playerNum;
	}
	
	private NetPacket getNamePacket() {
		NetPacket packet = new NetPacket();
		
		// Player 0 fills the player1 field and player 1 the player2 field; only the host adds
		// player one's color.
		if (playerNum == 0) {
			packet.setPlayer1(playerName);
		}
		else if (playerNum == 1){
			packet.setPlayer2(playerName);
		}
		
		if (hostGame) {
			packet.setPlayer1Color(player1Color);
		}
		
		return packet;
	}
}
