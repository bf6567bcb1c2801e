/*
 * Static entry points that forward character queries to inherited helpers and to CharStrings,
 * adding no logic of their own.
 */
package app.text;

public final class CharUtils extends CharUtilsBase {

    public static int countCodePoints(int chc) {
        return toCharCount(chc);
    }

    public static boolean hasProperty(char ch) {
        return CharProperties.hasCharProperty(ch);
    }

    public static String asString(char ch) {
        return CharUtilsBase.charToString(ch);
    }

}
