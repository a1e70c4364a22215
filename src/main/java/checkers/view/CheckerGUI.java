/*
 * Builds the checkers window and keeps it in step with the model by observing a CheckersGame and a
 * Board and redrawing on each notification. The squares, the Draw and Resign buttons and a hidden
 * accept button all report to one shared ActionListener through their action commands, and a
 * square's command is its index. update refreshes the names, the turn label, the selection
 * highlight and the piece icons, and shows the end-of-game dialogs. It then calls setTurn, which
 * detaches the listener when it is not this screen's turn, so clicks are ignored.
 */
package checkers.view;

import checkers.CheckersConstants;
import checkers.model.Board;
import checkers.model.CheckersGame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

// GUI for the game
// GridBag layout
// 32 Squares started at Upper Left corner
public class CheckerGUI extends JFrame implements CheckersConstants, Observer {
	
	private static final long serialVersionUID = 1L;
		private static final String warning = "In Warning Time.";
		
		private Board board;
		private JPanel boardPanel;
		private JPanel topPanel;
		private JPanel bottomPanel;
		private JPanel infoPanel;
		/**
		 * Buttons for the playable squares, indexed from 0 to NUM_SPACES-1; the same index is the
		 * square's action command and the Board index read by setPieces.
		 */
		private ArrayList squares;
		
		private JLabel playerOneLabel;
		private JLabel playerTwoLabel;
		private JLabel timeRemainingLabel;
		private JButton resignButton;
		private JButton drawButton;
		private JLabel warningLabel;
		private JLabel whosTurnLabel;
			
		private ActionListener listener;
		/**
		 * Becomes true only on an update where both labels already show the names, which is the
		 * update after the one that wrote them; showWin waits on it.
		 */
		private boolean namesSet;
		/**
		 * Starts true because initComponents attaches the listener to every square and button;
		 * setTurn compares against it so the listener is added or removed only when the turn state
		 * changes.
		 */
		private boolean actionListenerAdded = true;
		
		/**
		 * Never placed on screen; update clicks it from code so that an accepted draw reaches the
		 * listener as the ACCEPT command.
		 */
		private JButton acceptDraw;

		public CheckerGUI(ActionListener listener, Board board){
			super("Checkers");

			this.listener = listener;
			this.board = board;

			squares = new ArrayList(NUM_SPACES);
			namesSet = false;
		
			// The listener must also be a WindowListener, otherwise this cast throws
			// ClassCastException.
			this.addWindowListener((WindowListener)listener);
			initComponents(listener);
		}

		private void initComponents(ActionListener listener){
			this.setResizable(false);
			this.setLayout(new BorderLayout());
		
			// Create All Squares --> added to the ArrayList
			// Each Square has the listener and the background color
			// All Squares are the same Size
			for (int aCount = 0; aCount < NUM_SPACES; aCount++){
				squares.add(aCount, new JButton());
				JButton square = (JButton)squares.get(aCount);
				// The command is the index as text, so square 12 sends "12" to the listener.
				square.setActionCommand(Integer.toString(aCount));
				square.addActionListener(listener);
				square.setBackground(Color.WHITE);
				square.setBorder(BorderFactory.createEtchedBorder(Color.BLACK, Color.DARK_GRAY));
				square.setPreferredSize(new Dimension(80,80));
			}
			
			
			playerOneLabel = new JLabel();
			playerOneLabel.setPreferredSize(new Dimension(160,30));
			playerTwoLabel = new JLabel();
			playerTwoLabel.setPreferredSize(new Dimension(160,30));
			whosTurnLabel = new JLabel();
			whosTurnLabel.setBorder(
					BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			
			whosTurnLabel.setPreferredSize(new Dimension(80,30));
						
			warningLabel = new JLabel();
			warningLabel.setText(warning);
			warningLabel.setVisible(false);
	
			timeRemainingLabel = new JLabel("NO TIME");
			timeRemainingLabel.setPreferredSize(new Dimension(75,27));
			timeRemainingLabel.setBorder(
					BorderFactory.createBevelBorder(BevelBorder.LOWERED));

			resignButton = new JButton("Resign");
			resignButton.setActionCommand(RESIGN);
			resignButton.addActionListener(listener);
			resignButton.setPreferredSize(new Dimension(75, 27));
			
			drawButton = new JButton("Draw");
			drawButton.setActionCommand(DRAW);
			drawButton.addActionListener(listener);
			drawButton.setPreferredSize(new Dimension(75,27));
			
			acceptDraw = new JButton();
			acceptDraw.setActionCommand(ACCEPT);
			acceptDraw.addActionListener(listener);
			
			boardPanel = new JPanel();
			topPanel = new JPanel();
			bottomPanel = new JPanel();
			infoPanel = new JPanel();
		
			buildScreen();
		}
		
		
		// Sets the look of the board and orients the squares
		private void buildScreen(){
			// grid of squares
			boardPanel.setLayout(new GridBagLayout());
			boardPanel.setBackground(Color.RED);
			// for placing the squares
			GridBagConstraints gridBagCon = new GridBagConstraints();
			// for placing the red spaces
			GridBagConstraints redSpaceCon = new GridBagConstraints();
			JLabel redSpace = new JLabel();
			redSpace.setEnabled(false);
			redSpace.setBackground(Color.RED);
			redSpace.setPreferredSize(new Dimension(80,80));
	
			
			gridBagCon.gridy = 0;
			redSpaceCon.gridy = 0;
			// puts the squares on the very top left
			for (int aCount = 0; aCount < NUM_SPACES; aCount++){
				// Even rows put the square at an even column with the red gap to its right, and
				// odd rows shift both by one. For aCount 5 the row is 1, so the square goes to
				// column 2*(5%4)+1 = 3 and the gap to column 2.
				if (gridBagCon.gridy % 2 == 0) {
					gridBagCon.gridx = 2*(aCount % 4); 
					redSpaceCon.gridx = 2*(aCount % 4) + 1;
				}			
				else {
					gridBagCon.gridx = 2*(aCount % 4) + 1;
					redSpaceCon.gridx = 2*(aCount % 4);
				}	
				boardPanel.add((JButton)squares.get(aCount), gridBagCon);
				boardPanel.add(redSpace, redSpaceCon);
				
				// Every fourth square ends a row, so indices 0-3 form row 0 and 4-7 form row 1.
				if (aCount % 4 == 3) {
					gridBagCon.gridy += 1;
					redSpaceCon.gridy += 1;
				}
			}
			boardPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
					Color.WHITE, Color.BLACK));
			
			infoPanel.setLayout(new GridBagLayout());
			
			// The constraints object is reused from the board loop, so gridx keeps the column the
			// loop left and every info item shares that column.
			gridBagCon.insets = new Insets(5, 5, 5, 5);
			
			gridBagCon.gridy = 0;
			infoPanel.add(new JLabel("Turn:"),gridBagCon);
			gridBagCon.gridy = 1;
			infoPanel.add(whosTurnLabel,gridBagCon);
			gridBagCon.gridy = 2;
			infoPanel.add(drawButton, gridBagCon);
			gridBagCon.gridy = 3;
			infoPanel.add(resignButton, gridBagCon);
			gridBagCon.gridy = 4;
			infoPanel.add(new JLabel("Time Remaining:"),gridBagCon);
			gridBagCon.gridy = 5;
			infoPanel.add(timeRemainingLabel,gridBagCon);
			
			
			topPanel.setLayout(new GridBagLayout());
			topPanel.add(playerOneLabel);
			
			bottomPanel.setLayout(new GridBagLayout());
			bottomPanel.add(playerTwoLabel);
			
			// Draws the starting pieces from the board before the window is packed and shown.
			setPieces();
			
			getContentPane().add(boardPanel, BorderLayout.CENTER);
			getContentPane().add(infoPanel, BorderLayout.EAST);
			getContentPane().add(topPanel,BorderLayout.NORTH);
			getContentPane().add(bottomPanel,BorderLayout.SOUTH);
			
			pack();
		}

		// whenever a move is made update the screen accordingly
		// resign will end the game and show who won
		// show whos turn
		public void update(Observable o, Object arg){		
			// A command string selects resign, draw or accept handling; the win dialog is shown
			// only for a non-string argument once the game is over, so a resign does not show it
			// twice.
			if(o instanceof CheckersGame) {
				CheckersGame game = (CheckersGame)o;
				
				namesSet = setNames(game);
				whosTurnLabel.setText(game.getPlayerName(game.getCurrentTurn()));
				
				if(arg instanceof String) {
					if(arg.equals(RESIGN)) {
						// The winner is the player whose turn it is not: with current turn 0,
						// (0+1)%2 = 1 names player 1.
						resignGame(game.getMessage(), game.getPlayerName((game.getCurrentTurn() +1)%2));
					}
					else if(arg.equals(DRAW)) {
						// Only the side whose player number differs from the current turn is
						// asked; the side that offered is skipped.
						if(game.getCurrentTurn() != game.getPlayerNum() && offerDraw())
							acceptDraw.doClick();
					}
					else if(arg.equals(ACCEPT)) {
						acceptDraw();
					}
				}
				else if(!game.isGameActive() && namesSet) {
					showWin(game.getPlayerName((game.getCurrentTurn() + 1)%2));
				}
				
				// A selected index turns that square green, while -1 resets every square to white.
				if (game.getSelectedIndex() > -1) {
					((JButton)squares.get(game.getSelectedIndex())).setBackground(Color.GREEN);
				}
				else {
					for (int aCount = 0; aCount < NUM_SPACES; aCount++)
						((JButton)squares.get(aCount)).setBackground(Color.WHITE);
				}
				
				// Input is enabled on this screen's turn, and always when the player number is -1.
				setTurn(game.getCurrentTurn() == game.getPlayerNum() || game.getPlayerNum() == -1);
				
				setPieces();
			}
			
			if(o instanceof Board) {
				setPieces();
			}
		}

		private boolean setNames(CheckersGame game) {
			boolean result = false;
			
			if(!namesSet) {
				// The top label holds the name for color 1 and the bottom label the name for color
				// 0. The first call writes them and returns false, and a later call that finds
				// them matching returns true.
				if(playerOneLabel.getText() == game.getPlayerName(game.getPlayerColor(1))
					&& playerTwoLabel.getText() == game.getPlayerName(game.getPlayerColor(0))) {
						result = true;
				}
				else {
					playerOneLabel.setText(game.getPlayerName(game.getPlayerColor(1)));
					playerTwoLabel.setText(game.getPlayerName(game.getPlayerColor(0)));
				}
			}
			
			return result;
		}

		private void showWin(String winner) {			
			JOptionPane.showMessageDialog(this, winner + " has won!" , 
					"WIN", JOptionPane.INFORMATION_MESSAGE);
			
			// Once the game has ended, closing the window exits the application.
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			drawButton.setEnabled(false);
			resignButton.setEnabled(false);
		}
		
		//Sets all the icons of the pieces
		// checks each spot
		private void setPieces() {
			for(int i = 0; i < NUM_SPACES; ++i) {
				if(board.getPieceAt(i) != null)
					checkType(i);
				else 
					((JButton)squares.get(i)).setIcon(null);
			}
		}
		
		// checks which piece is at the specific location
		// used by setPieces, because it handles the type
		private void checkType(int index) {
			if(board.getPieceAt(index).getType() == SINGLE)
				checkColor(index, SINGLE);
			else
				checkColor(index, KING);
		}
		
		// called by check type, then checks if the piece
		// is white or blue, single or king, and updates the graphics
		private void checkColor(int index, int type) {
			// All four icons are loaded from these file names relative to the working directory on
			// every call.
			ImageIcon wPiece = new ImageIcon("WhiteSingle.gif");
			ImageIcon bPiece = new ImageIcon("BlueSingle.gif");
			ImageIcon wKing = new ImageIcon("WhiteKing.gif");
			ImageIcon bKing = new ImageIcon("BlueKing.gif");
			
			if(board.getPieceAt(index).getColor() == WHITE) {
				if(type == SINGLE)
					((JButton)squares.get(index)).setIcon(wPiece);
				else
					((JButton)squares.get(index)).setIcon(wKing);
			}
			else {
				if(type == SINGLE)
					((JButton)squares.get(index)).setIcon(bPiece);
				else
					((JButton)squares.get(index)).setIcon(bKing);
			}
		}
		
		// when a player resigns a popup shows the game's message,
		// then the winner is shown
		private void resignGame (String message, String winner) {
			JOptionPane.showMessageDialog(this, message, 
					"End Game", JOptionPane.INFORMATION_MESSAGE);
			
			showWin(winner);
		}
	
		private void setTurn(boolean turn) {
			for (int i = 0; i < NUM_SPACES; i++) {
				if (turn) {
					if(!actionListenerAdded) {
						((JButton)squares.get(i)).addActionListener(listener);
					}
				}
				else if (actionListenerAdded) {
					((JButton)squares.get(i)).removeActionListener(listener);
				}
			}
			
			// the resign and draw buttons get the listener only once
			if (turn && !actionListenerAdded) {
				resignButton.addActionListener(listener);
				drawButton.addActionListener(listener);
			}
			else if (!turn && actionListenerAdded) {
				resignButton.removeActionListener(listener);
				drawButton.removeActionListener(listener);
			}
			
			// Recorded so the next call adds or removes the listener only on a change; adding it
			// twice would deliver each click twice.
			actionListenerAdded = turn;
		}
	
		public boolean offerDraw() {
			// showOptionDialog returns the index of the chosen option, so 1 means Accept; closing
			// the dialog returns -1 and counts as a rejection.
			if (JOptionPane.showOptionDialog(this,
					"Do you Accept a Draw?", "Offer Draw", JOptionPane.DEFAULT_OPTION,
					JOptionPane.PLAIN_MESSAGE, null, 
					new Object[] {"Reject", "Accept"}, "Reject") == 1) {
				return true;
			}
			else {
				return false;
			}
		}
		
		private void acceptDraw() {
			JOptionPane.showMessageDialog(this, "It's a Draw!", "End Game", 
					JOptionPane.INFORMATION_MESSAGE);
			
			// As after a win, closing the window now exits the application and the draw and resign
			// buttons stop working.
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			drawButton.setEnabled(false);
			resignButton.setEnabled(false);
		}
}
