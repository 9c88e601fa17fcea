/*
 * Declares an abstract class whose static panel-refresh hook does nothing.
 */
package View;

public abstract class View {

	public static void updatePanels() {
	}
}
