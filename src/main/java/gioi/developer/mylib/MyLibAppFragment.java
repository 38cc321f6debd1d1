/*
 * A support FragmentActivity with the IMyLib helpers and its own state.
 */
package gioi.developer.mylib;

public class MyLibAppFragment extends android.support.v4.app.FragmentActivity implements IMyLib {
	final MyLibState mMyLibState = new MyLibState();

	@Override
	public MyLibState getmMyLibState() {
		return mMyLibState;
	}
}
