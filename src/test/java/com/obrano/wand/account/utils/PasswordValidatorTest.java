package com.obrano.wand.account.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.labels.LocalizedStrings;

/** The set-new-password screen's rule: two or more failed character rules win over the length hint. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordValidatorTest {

    @Test
    public void characterRulesThenLength() {
        Context c = RuntimeEnvironment.getApplication();
        PasswordValidator v = new PasswordValidator(c);
        // uppercase and special missing: the first failing rule (uppercase) is reported
        assertEquals(LocalizedStrings.INSTANCE.getMinUppercaseHint(c), v.validate("abcdefg1"));
        // one character rule missing is tolerated; too short gives the length hint
        assertEquals(LocalizedStrings.INSTANCE.getMinEightCharHint(c), v.validate("Abcde1"));
        assertNull(v.validate("Abcdefg1"));
    }
}
