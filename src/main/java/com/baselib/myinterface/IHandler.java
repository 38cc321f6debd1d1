/*
 * A unit of work, which handlerDoWork runs on the UI thread.
 */
package com.baselib.myinterface;

public interface IHandler {
	void doWork();
}
