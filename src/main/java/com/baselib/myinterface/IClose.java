/*
 * Callback run when something closes, such as after BaseGame detaches an entity.
 */
package com.baselib.myinterface;

public interface IClose {
	void onClose();
}
