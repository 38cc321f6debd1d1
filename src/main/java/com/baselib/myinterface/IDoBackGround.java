/*
 * Work to run on a background thread, followed by a completion step.
 */
package com.baselib.myinterface;

public interface IDoBackGround {
	void onDoBackGround(boolean isCancelled);

	void onComplelted();
}
