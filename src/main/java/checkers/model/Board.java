/*
 * Holds the 32 playable squares in an array indexed 0 to 31 and tells observers when a piece moves
 * or is crowned. Empty squares are null, and lookups outside 0 to 31 report an empty square
 * instead of throwing.
 */
package checkers.model;

import checkers.CheckersConstants;

import java.util.Observable;
import java.util.Vector;

public class Board extends Observable implements CheckersConstants {

  private static final int NUM_PIECES = 12;
  private Piece [] pieces;

  /**
   * Blue fills squares 0 to 11 and white fills 31 down to 20, which leaves 12 to 19 empty.
   */
  public Board() {
    pieces = new Piece[NUM_SPACES];
    for(int i = 0; i < NUM_PIECES; i++) {
      pieces[i] = new Piece(BLUE,SINGLE);
      pieces[NUM_SPACES - i - 1] = new Piece(WHITE,SINGLE);
    }
  }

  public boolean movePiece(Move move) {
    boolean result = false;

    // Only the destination is checked. An end outside 0 to 31 reads as unoccupied and then fails
    // on the array write.
    if(!occupied(move.endLocation())) {
      pieces[move.endLocation()] = pieces[move.startLocation()];
      pieces[move.startLocation()] = null;
      result = true;
      setChanged();
      notifyObservers();
    }

    return result;
  }

  public boolean occupied(int location) {
    boolean result = false;

    if(location >= 0 && location < NUM_SPACES) {
      if(pieces[location] != null) {
        result = true;
      }
    }

    return result;
  }

  public void removePiece(int location) {
    // Unlike movePiece and kingPiece, this sends no observer notification, and an index outside
    // the array throws.
    pieces[location] = null;
  }

  public void kingPiece(int location) {
    if(occupied(location)) {
      pieces[location].setType(KING);
      setChanged();
      notifyObservers();
    }
  }

  public int colorAt(int location) {
    int value = -1;

    if(occupied(location))
      value = pieces[location].getColor();

    return value;
  }

  public Piece getPieceAt(int location) {
    Piece piece = null;

    if(location >= 0 && location < NUM_SPACES) {
      if(occupied(location))
        piece = pieces[location];
    }

    return piece;
  }

  public boolean hasPieceOf(int color) {
    boolean hasMore = false;

    for(int i = 0; i < pieces.length; i++) {
      if(occupied(i)) {
        if(pieces[i].getColor() == color) {
          hasMore = true;
          // Setting i to the length ends the loop at the first match.
          i = pieces.length;
        }
      }
    }

    return hasMore;
  }

  public int sizeOf() {
    return pieces.length;
  }

  public Vector getPieces(int color) {
    Vector thePieces = new Vector();

    for(int i = 0; i < pieces.length; i++) {
      if(occupied(i)) {
        if(pieces[i].getColor() == color) {
          thePieces.add(pieces[i]);
        }
      }
    }

    return thePieces;
  }


}
