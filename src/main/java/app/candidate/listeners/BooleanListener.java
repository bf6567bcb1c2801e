/*
 * Single-method callback that receives a changed boolean value.
 */
package app.candidate.listeners;

public interface BooleanListener {
    void onChanged(boolean value);
}
