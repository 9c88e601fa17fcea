import Controller.Controller;
import Model.Model;
import View.GUI;

/**
 * Starts the program: a model, its controller and the window on that controller.
 */
public class Main {

	public static void main(String[] args) {
		new GUI(new Controller(new Model()));
	}
}
