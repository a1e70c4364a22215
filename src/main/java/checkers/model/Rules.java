package checkers.model;

import checkers.CheckersConstants;

/**
 * Move checks on the 32-square index layout: row = index / 4, and alternate rows are shifted half
 * a square, so diagonal offsets depend on row parity.
 */
public class Rules implements CheckersConstants {

    protected Board myBoard;
    /**
     * Set only by a successful jump check; otherwise it keeps its previous value.
     */
    protected int myJumpIndex;
    protected static Rules myInstance = null;

    protected Rules() {
    }

    //Singleton instance
    public static Rules getInstance() {
        if (myInstance == null) {
            // The singleton is always a ForceJumpValidator, so force-jump rules apply to every
            // caller.
            myInstance = new ForceJumpValidator();
        }

        return myInstance;
    }

    public void setBoard(Board b) {
        myBoard = b;
    }

    public boolean validateMove(Move theMove) {
        boolean valid = false;
        int start = theMove.startLocation();
        int stop = theMove.endLocation();

        // The destination must be empty; an empty start square fails later in isValidDirection.
        if (!myBoard.occupied(stop)) {

            valid = isAdjacent(start, stop);
            if (!valid) {
                valid = isJump(start, stop);
            }
        }

        return valid;
    }

    //Determine if two adjacent spaces are a valid move
    private boolean isAdjacent(int start, int stop) {

        boolean result = false;
        int curRow = start / (NUM_SPACES / 8);
        int otherRow = stop / (NUM_SPACES / 8);

        //If there is no movement involvex rows then this move is not valid
        //and the rest of the tests do not need to be made
        if (Math.abs(curRow - otherRow) == 1
                && isValidDirection(curRow, otherRow, start)) {

            // The row-difference check stops offsets from staying in one row: 8 + 3 = 11 is still
            // row 2 and is rejected.
            int diff = stop - start;

            if (curRow % 2 == 0) {
                result = adjacentEvenRowMove(curRow, otherRow, diff);
            } else {
                result = adjacentOddRowMove(curRow, otherRow, diff);
            }
        }

        return result;
    }

    //Determines if performing an adjacent jump would be a valid move
    public boolean isJump(int start, int stop) {
        boolean result = false;
        // The stop range check below matters because ForceJumpValidator probes start ± 7 and ± 9
        // near the edges.
        int curRow = start / (NUM_SPACES / 8);
        int otherRow = stop / (NUM_SPACES / 8);

        //If there is no movement involvex rows then this move is not valid
        //and the rest of the tests do not need to be made
        //Also make sure jump will validate piece to left or right and will
        //Only move via 2 rows
        if (Math.abs(curRow - otherRow) == 2 && (stop >= 0)
                && (stop < myBoard.sizeOf())
                && isValidDirection(curRow, otherRow, start)) {

            int diff = stop - start;

            // A jump is ±7 or ±9 across two rows, and the jumped square depends on the start row's
            // parity.
            if (curRow % 2 == 0) {
                result = jumpEvenRowMove(curRow, otherRow, start, diff);
            } else {
                result = jumpOddRowMove(curRow, otherRow, start, diff);
            }
        }

        return result;
    }

    //See if the space being "jumped" is valid based on player turn and next row
    private boolean isValidDirection(int fromRow, int toRow, int start) {
        boolean result = false;

        //If the piece is a king then the direction always matches
        //If there is no piece there then the direction is not valid
        if (myBoard.getPieceAt(start) != null) {
            // Kings pass in any direction; otherwise BLUE must move to higher rows and WHITE to
            // lower ones.
            if (!(result = myBoard.getPieceAt(start).getType() == KING)) {
                if (myBoard.getPieceAt(start).getColor() == BLUE) {
                    result = toRow > fromRow;
                } else {
                    result = fromRow > toRow;
                }
            }
        }

        return result;
    }

    //Compare even rows for moving to adjacent diagnols
    private boolean adjacentEvenRowMove(int curRow, int otherRow, int diff) {
        boolean match;
        if (otherRow > curRow) {
            // From an even row, down is +3 or +4 and up is -4 or -5, e.g. 9 to 12 or 13, or to 5
            // or 4.
            match = (diff == 3) || (diff == 4);
        } else {
            match = (-diff == 4) || (-diff == 5);
        }
        return match;
    }

    //Compare odd rows for moving to adjacent diagnols
    private boolean adjacentOddRowMove(int curRow, int otherRow, int diff) {
        boolean match;
        if (otherRow > curRow) {
            // From an odd row, down is +4 or +5 and up is -3 or -4, e.g. 5 to 9 or 10, or to 2 or
            // 1.
            match = (diff == 4) || (diff == 5);
        } else {
            match = (-diff == 3) || (-diff == 4);
        }
        return match;
    }

    //Compare odd rows for valid jump diagnols and set jump index if valid
    private boolean jumpOddRowMove(int curRow, int otherRow, int start, int diff) {
        boolean match = false;
        int jumpIndex = -1;

        // Odd row: +7 passes over start + 4, +9 over start + 5, -7 over start - 3, -9 over start -
        // 4; e.g. 5 + 7 = 12 over 9.
        if (otherRow > curRow) {
            if (diff == 7) {
                if (myBoard.getPieceAt(start + 4) != null) {
                    // Only an opposing piece may be jumped; an empty middle square leaves match
                    // false.
                    match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start + 4).getColor();
                    jumpIndex = start + 4;
                }
            } else if (diff == 9) {
                if (myBoard.getPieceAt(start + 5) != null) {
                    match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start + 5).getColor();
                    jumpIndex = start + 5;
                }
            }
        } else if (-diff == 7) {
            if (myBoard.getPieceAt(start - 3) != null) {
                match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start - 3).getColor();
                jumpIndex = start - 3;
            }
        } else if (-diff == 9) {
            if (myBoard.getPieceAt(start - 4) != null) {
                match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start - 4).getColor();
                jumpIndex = start - 4;
            }
        }

        // Saved only on a match, so a failed check leaves the previous index for getJumpIndex.
        if (match) {
            setJumpIndex(jumpIndex);
        }

        return match;
    }

    //Compare even rows for valid jump diagnols and set jump index if valid
    private boolean jumpEvenRowMove(int curRow, int otherRow, int start,int diff) {
        boolean match = false;
        int jumpIndex = -1;

        // Even row: +7 passes over start + 3, +9 over start + 4, -7 over start - 4, -9 over start
        // - 5; e.g. 9 + 9 = 18 over 13.
        if (otherRow > curRow) {
            if (diff == 7) {
                if (myBoard.getPieceAt(start + 3) != null) {
                    match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start + 3).getColor();
                    jumpIndex = start + 3;
                }
            } else if (diff == 9) {
                if (myBoard.getPieceAt(start + 4) != null) {
                    match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start + 4).getColor();
                    jumpIndex = start + 4;
                }
            }
        } else if (-diff == 7) {
            if (myBoard.getPieceAt(start - 4) != null) {
                match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start - 4).getColor();
                jumpIndex = start - 4;
            }
        } else if (-diff == 9) {
            if (myBoard.getPieceAt(start - 5) != null) {
                match = myBoard.getPieceAt(start).getColor() != myBoard.getPieceAt(start - 5).getColor();
                jumpIndex = start - 5;
            }
        }

        if (match) {
            setJumpIndex(jumpIndex);
        }

        return match;
    }

    //used to set jump index for later retrieval in CheckersGame
    private void setJumpIndex(int jumpIndex) {
        myJumpIndex = jumpIndex;
    }

    public int getJumpIndex() {
        return myJumpIndex;
    }
}
