import Controller.Controller_2;
import Model.Model_2;
import View.GUI;

/**
 * Starts the program: a model, its controller and the window on that controller.
 */
public class Main {

	public static void main(String[] args) {
		new GUI(new Controller_2(new Model_2()));
	}
}
