/*
 * Same behaviour as MyLibAppFragment under another name; it adds nothing.
 */
package gioi.developer.mylib;

public class MyLibActionBarActivity extends MyLibAppFragment {
}
