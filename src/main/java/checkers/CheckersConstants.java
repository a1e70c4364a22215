package checkers;

public interface CheckersConstants {

    //Strings for start screen mode "actions"
    public static final String UPDATE = "update";
    /**
     * These commands are matched before GameController tries to read a space index, so none of
     * them may be a plain integer.
     */
    public static final String DRAW = "draw";
    public static final String ACCEPT = "accept";
    public static final String RESIGN = "resign";
    public static final String PLAYER1SET = "player1set";
    public static final String PLAYER2SET = "player2set";
    
    //String and int constants for game modes
    public static final String LOCAL = "local";
    public static final int LOCALGAME = 0;
    public static final String HOST = "host";
    public static final int HOSTGAME = 1;
    public static final String JOIN = "join";
    public static final int CLIENTGAME = 2;
    
    //Player and color constants
    public static final int WHITE = 0;
    /**
     * WHITE and BLUE also index the two-entry player arrays in CheckersGame, so they must stay 0
     * and 1.
     */
    public static final int BLUE = 1;
    public static final int SINGLE = 0;
    public static final int KING = 1;
    
    //Gameplay constants
    public static final int NUM_SPACES = 32;
        
}
