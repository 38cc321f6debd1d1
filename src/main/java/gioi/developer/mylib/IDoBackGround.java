/*
 * Same contract as the baselib IDoBackGround, under this package.
 */
package gioi.developer.mylib;

public interface IDoBackGround extends com.baselib.myinterface.IDoBackGround {
}
