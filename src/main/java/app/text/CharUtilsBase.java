/*
 * Package-private base that holds a case-insensitive character comparison and a char-to-string
 * conversion handed off to CharStrings.
 */
package app.text;

class CharUtilsBase extends CharProperties {

    public static final boolean charsEqual(char firstCh, char secondCh,
                                           boolean ignoreCase) {
        if (firstCh == secondCh) {
            return true;
        } else if (ignoreCase) {
            firstCh = Character.toUpperCase(firstCh);
            secondCh = Character.toUpperCase(secondCh);
            // Both characters are upper-cased first, and those results are then lower-cased, so
            // letters are also equal when only their lower-case forms agree.
            return firstCh == secondCh || Character.toLowerCase(firstCh) == Character.toLowerCase(secondCh);
        }
        return false;
    }

    public static String charToString(char ch) {
        return CharStrings.of(ch);
    }

}
