/*
 * Single-method callback that receives a string of text.
 */
package telvaro.adapter;

public interface TextCallback {

    void onText(String text);
}
