/*
 * Callback contract that receives a single integer position through onPosition.
 */
package app.callback;

public interface PositionCallback {

    void onPosition(int pos);
}
