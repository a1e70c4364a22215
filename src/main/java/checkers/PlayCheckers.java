/*
 * Builds and connects the model, controller and views at startup, then shows the start screen. The
 * board must be given to the shared rules object before any move is validated, because the rules
 * read squares only through it.
 */
package checkers;

import checkers.controller.GameController;
import checkers.model.Board;
import checkers.model.CheckersGame;
import checkers.model.Rules;
import checkers.view.CheckerGUI;
import checkers.view.Firstscreen;
import checkers.view.NetworkView;
import checkers.view.Secondscreen;

class PlayCheckers {

	public static void main(String args[]) {

	    //Create model
		Board b = new Board();
		Rules.getInstance().setBoard(b);
		CheckersGame theGame = new CheckersGame(b);
		theGame.selectColors();
				
		//Create Controller
		GameController controller = new GameController(theGame);
				
		//Create views
		CheckerGUI cgUI = new CheckerGUI(controller, b);
		theGame.addObserver(cgUI);
		b.addObserver(cgUI);
		// Takes player 0's color as it stands after selectColors has run.
		NetworkView nv = new NetworkView(theGame,b,theGame.getPlayerColor(0));
		nv.addActionListener(controller);

		Firstscreen startScreen = new Firstscreen(controller);
		Secondscreen confScreen = new Secondscreen(controller, startScreen, cgUI, nv);
		startScreen.setSecondScreen(confScreen);
		startScreen.setVisible(true);
		
	}
}
