/*
 * Enforces compulsory capture on top of Rules. Before a move is checked, every jump open to the
 * moving side is collected into two parallel lists of start and end squares. If any exist, only a
 * listed pair is accepted; with none, the plain rules decide.
 */
package checkers.model;

import checkers.CheckersConstants;

import java.util.LinkedList;
import java.util.ListIterator;

public class ForceJumpValidator extends Rules implements CheckersConstants {

	private LinkedList myForceStarts;
	private LinkedList myForceEnds;

	public boolean validateMove(Move move) {
	  //Initialize force jump structure for each move made
	  //In the case of multi-force-jump the validator
	  //has to be called more than once
		myForceStarts = new LinkedList();
		myForceEnds = new LinkedList();

		boolean valid = false;
		//If any piece of the moving color has a forced jump move check if valid
		//Otherwise refer to the parent logic
		if (containsForceJump(move.startLocation()))
			valid = isForceJump(move);
		else
			valid = super.validateMove(move);

		return valid;
	}

	private boolean isForceJump(Move move) {
		boolean result = false;
		int start = move.startLocation();
		int stop = move.endLocation();

		int index;
		if ((index = myForceStarts.indexOf(new Integer(start))) != -1)
			result = checkForceJump(start, stop, index);

		return result;
	}

	private boolean containsForceJump(int location) {
		// The start square must hold a piece, or getColor throws NullPointerException.
		int color = myBoard.getPieceAt(location).getColor();

		for (int i = 0; i < myBoard.sizeOf(); i++) {

			if (myBoard.getPieceAt(i) != null) {
				if (myBoard.getPieceAt(i).getColor() == color)
					pieceHasForceJumps(i);
			}
		}

		return myForceStarts.size() > 0;
	}

	/**
	 * Appends to the lists created by the latest validateMove, so that call must have run first.
	 * Each successful super.isJump also overwrites the stored jump index, so a caller who needs
	 * the captured square of a move must call isJump for that move afterwards. Example: a blue
	 * single at 9 (row 2) may jump to 16 only if 16 is empty and an opposing piece sits at 12.
	 */
	public boolean pieceHasForceJumps(int start) {
		boolean result = false;

		Piece p = myBoard.getPieceAt(start);

		if (p.getColor() == BLUE
				|| (p.getColor() == WHITE && p.getType() == KING)) {
			if (!myBoard.occupied(start + 7) && super.isJump(start, start + 7)) {
				myForceStarts.add(new Integer(start));
				myForceEnds.add(new Integer(start + 7));
				result = true;
			}
			if (!myBoard.occupied(start + 9) && super.isJump(start, start + 9)) {
				myForceStarts.add(new Integer(start));
				myForceEnds.add(new Integer(start + 9));
				result = true;
			}
		}
		if (p.getColor() == WHITE
				|| (p.getColor() == BLUE && p.getType() == KING)) {
			if (!myBoard.occupied(start - 7) && super.isJump(start, start - 7)) {
				myForceStarts.add(new Integer(start));
				myForceEnds.add(new Integer(start - 7));
				result = true;
			}
			if (!myBoard.occupied(start - 9) && super.isJump(start, start - 9)) {
				myForceStarts.add(new Integer(start));
				myForceEnds.add(new Integer(start - 9));
				result = true;
			}
		}
		return result;
	}

	/**
	 * Walks both lists in step from the first entry for start. Entries for one piece are added
	 * together, so the pair, if present, lies at or after that index.
	 */
	private boolean checkForceJump(int start, int stop, int startingIndex) {
		boolean result = false;
		ListIterator starts = myForceStarts.listIterator(startingIndex);
		ListIterator ends = myForceEnds.listIterator(startingIndex);

		Integer nextStart, nextEnd;
		while (starts.hasNext() && !result) {

			nextStart = (Integer) starts.next();
			nextEnd = (Integer) ends.next();
			result = nextStart.equals(new Integer(start))
					&& nextEnd.equals(new Integer(stop));
		}

		return result;
	}

}
