// Stand-in for caldroid's CaldroidListener (caldroid is replaced here; see CaldroidFragment): what
// the calendar's buttons ask of the screen that holds it.
package com.roomorama.caldroid;

public abstract class CaldroidListener {

    /** The done button: the chosen dates are read back from the fragment. */
    public void onDone() {
    }

    /** The go-to-end button: the holder moves the calendar to its last date. */
    public void onScrollToEnd() {
    }

    /** The info button. */
    public void onShowInfo() {
    }
}
