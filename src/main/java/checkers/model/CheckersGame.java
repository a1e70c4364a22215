package checkers.model;

import checkers.CheckersConstants;

import java.util.Observable;

/**
 * Observers get no argument for ordinary updates, the Move just before it is applied, and DRAW,
 * ACCEPT, RESIGN or the winner for game events.
 */
public class CheckersGame extends Observable implements CheckersConstants {

	private int numPlayers;
	private String [] playerNames;
	private int [] playerColors;
	private int currentTurn;
	private boolean gameActive;
	private Board theBoard;
	private String message;
	private int selectedIndex;

	//For networked play
	private int playerNum = -1;


	public CheckersGame(Board theBoard) {
	  this.theBoard = theBoard;

	  //Initialize data structures and default values
		currentTurn = 0;
		gameActive = false;
		selectedIndex = -1;
		numPlayers = 2;
		playerNames = new String [numPlayers];
		playerNames[WHITE] = "Player1";
		playerNames[BLUE] = "Player2";
		playerColors = new int [numPlayers];

		//Determing the colors for each player for this game
		selectColors();
	}

	//End the current turn and check if the game is over
	public void endTurn() {
		// Toggles between 0 and 1: (3 - 0) % 2 = 1, (3 - 1) % 2 = 0.
		currentTurn = (3 - currentTurn) % 2;
		// Runs after the switch, so it counts the pieces of the player about to move.
		checkEnd();

		setChanged();
		notifyObservers();
	}

	//End the game with the given victory condition
	public void endGame(Object obj) {
		gameActive = false;

		setChanged();
		notifyObservers(obj);
	}

	//Called when there is a draw
	public void endInDraw(int winningPlayer) {
		message = "Draw accepted. Game over.";
		endGame(ACCEPT);
	}

	//called when a player quits
	public void endInQuit(int resigningPlayer) {
		message = (playerNames[resigningPlayer] + " has resigned from the game.");
		endGame(RESIGN);
	}


	public void selectColors() {
		playerColors[WHITE] = ((int) (Math.random() * 100) % 2);
		playerColors[BLUE] = ((3 - playerColors[WHITE]) % 2);
	}


	public void startGame() {
		gameActive = true;
		setChanged();
		notifyObservers();
	}

	//Returns true if a change took place
	public boolean selectSpace(int theIndex) {
		boolean changeMade = false;

		//If there is a game active see what to do
		if (gameActive) {

		  //If a space is selected then attempt to move there
			if (theBoard.occupied(selectedIndex)) {
				movePiece(new Move(selectedIndex, theIndex));
				selectedIndex = -1;
				changeMade = true;
			} else {
			  //Check to make sure a valid piece has been selected
				if (theBoard.occupied(theIndex)
						&& (theBoard.getPieceAt(theIndex).getColor() == getPlayerColor(currentTurn))) {
					selectedIndex = theIndex;
					changeMade = true;
				}
			}

			//Always send an update to the view
			setChanged();
			notifyObservers();
		}

		return changeMade;
	}

	private void movePiece(Move theMove) {

	  //Has to be validated by Rules
		if (theMove.validate()) {
			setChanged();
			notifyObservers(theMove);

			// Asked before the board changes, because isJump needs the piece still on its start
			// square; it also refreshes the shared jump index, which the force-jump scan inside
			// validate overwrites.
			boolean jumped = theMove.isJump();

			theBoard.movePiece(theMove);

			// With four squares per row, indexes below 4 are the top row and above 27 the bottom
			// row.
			if ((theMove.endLocation() < (NUM_SPACES / 8) || (theMove.endLocation() > NUM_SPACES
					- (NUM_SPACES / 8) - 1))) {
				if (theBoard.getPieceAt(theMove.endLocation()).getType() == SINGLE) {
					theBoard.kingPiece(theMove.endLocation());
				}
			}

			if (jumped) {
				// The jumped piece is removed before looking for further jumps, and the landed
				// piece may already be a king.
				theBoard.removePiece(theMove.getJumpIndex());

				if (Rules.getInstance() instanceof ForceJumpValidator) {
					if (!((ForceJumpValidator) Rules.getInstance())
							.pieceHasForceJumps(theMove.endLocation()))
					    //If the jump has no more force jump moves available end the turn
						endTurn();
				} else {
					//Valid since there are no force jumps in this route
					endTurn();
				}
			} else {
				//If not a jump end the turn since a non jump move is valid
				endTurn();
			}
		}
	}

	//Check to see if there are still pieces left belonging to the currently moving player
	private void checkEnd() {
		int piecesLeft = 0;

		for (int i = 0; i < NUM_SPACES; i++) {
			Piece currentPiece = theBoard.getPieceAt(i);
			if (currentPiece != null)
				if (currentPiece.getColor() == getPlayerColor(currentTurn))
					piecesLeft++;
		}

		if (piecesLeft == 0)
			gameActive = false;
	}


	public void offerDraw() {
		setChanged();
		notifyObservers(DRAW);
	}


	public String getPlayerName(int playerNum) {
		return playerNames[playerNum];
	}


	public void setPlayerName(int playerNum, String name) {
		playerNames[playerNum] = name;

		setChanged();
		notifyObservers();
	}


	public int getPlayerColor(int playerNum) {
		return playerColors[playerNum];
	}


	public void setPlayer1Color(int color) {
		playerColors[WHITE] = color;
		playerColors[BLUE] = ((3 - color) % 2);
	}


	public int getCurrentTurn() {
		return currentTurn;
	}


	public boolean isGameActive() {
		return gameActive;
	}


	public String getMessage() {
		return message;
	}


	public int getSelectedIndex() {
		return selectedIndex;
	}


	public int getPlayerNum() {
		return playerNum;
	}


	public void setPlayerNum(int playerNum) {
		this.playerNum = playerNum;
	}

}
