/*
 * Callback contract that receives a single integer value through onValue.
 */
package app.callback;

public interface ValueCallback {

    void onValue(int v);
}
