/*
 * Called when the user cancels the loading dialog with Back.
 */
package gioi.developer.mylib;

public interface IOnBackLoading {
	void onBack();
}
