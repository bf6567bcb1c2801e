/*
 * Extends BaseView with a header getter and a two-string dialog call.
 */
package app.common;

public interface DialogView extends BaseView {
    String getHeader();

    void showDialog(String screenName, String message);
}
