/*
 * Same contract as the baselib IHandler, under this package.
 */
package gioi.developer.mylib;

public interface IHandler extends com.baselib.myinterface.IHandler {
}
