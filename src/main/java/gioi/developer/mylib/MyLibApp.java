/*
 * A plain Activity with the IMyLib helpers and its own state.
 */
package gioi.developer.mylib;

public class MyLibApp extends android.app.Activity implements IMyLib {
	final MyLibState mMyLibState = new MyLibState();

	@Override
	public MyLibState getmMyLibState() {
		return mMyLibState;
	}
}
