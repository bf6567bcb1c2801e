/*
 * Checks that the recovery e-mail/phone field drops any insertion holding an emoji or symbol whole
 * while plain text is kept. It also checks that the field's own filter survives a call to
 * setFilters alongside the filters passed in.
 */
package com.obrano.wand.account.passwordrecoveryregistration.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recovery e-mail/phone field's input rule: an insertion holding an emoji or symbol is dropped whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiExcludeEditTextTest {

    @Test
    public void emojiAndSymbolInsertionsAreDroppedPlainTextKept() {
        EmojiExcludeEditText field = new EmojiExcludeEditText(RuntimeEnvironment.getApplication());
        field.append("user@mail.com");
        // The whole append is refused, not only the emoji, so "ab" and "cd" never reach the text
        // either.
        field.append("ab\uD83D\uDE00cd");
        field.append("\u2602");
        assertEquals("user@mail.com", field.getText().toString());
    }

    @Test
    public void filterStaysWhenOtherFiltersAreSet() {
        EmojiExcludeEditText field = new EmojiExcludeEditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // One filter was passed in, yet two are present: the field's own filter is kept next to
        // the LengthFilter.
        assertEquals(2, field.getFilters().length);
        field.append("abc\uD83D\uDE00");
        field.append("abcdefg");
        // "abc" is lost with its emoji, so the text starts empty and "abcdefg" is cut by the
        // LengthFilter to its first 5 characters.
        assertEquals("abcde", field.getText().toString());
    }
}
