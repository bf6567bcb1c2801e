/*
 * Checks a password against four character-class rules and one minimum-length rule, and returns
 * the localized hint for the first failure it reports, or null when none applies. The constructor
 * builds both rule arrays once from the Context's localized strings. validate runs the character
 * rules before the length rule. Each rule pairs its hint message with a matches test. The regex
 * rules call matches on the whole string with leading and trailing .*, so one qualifying character
 * anywhere is enough.
 */
package com.obrano.wand.account.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.labels.LocalizedStrings;

public class PasswordValidator {
  /**
   * Checked in array order (lowercase, uppercase, special, digit), and that order picks which hint
   * wins when several fail.
   */
  private final PasswordRule[] characterRules;
  private final PasswordRule[] lengthRules;

  public PasswordValidator(Context context) {
    characterRules = createCharacterRules(context);
    lengthRules = createLengthRules(context);
  }

  private static PasswordRule[] createLengthRules(Context context) {
    return new PasswordRule[]{new BasePasswordRule(LocalizedStrings.INSTANCE.getMinEightCharHint(context)) {
      @Override public boolean matches(String s) {
        return s.length() >= 8;
      }
    }};
  }

  private static PasswordRule[] createCharacterRules(Context context) {
    final LocalizedStrings l = LocalizedStrings.INSTANCE;
    return new PasswordRule[]{new BasePasswordRule(l.getMinLowercaseHint(context)) {
      private final Pattern pattern = Pattern.compile(".*[a-z]+.*");
      @Override public boolean matches(String s) {
        return pattern.matcher(s).matches();
      }
    }, new BasePasswordRule(l.getMinUppercaseHint(context)) {
      private final Pattern pattern = Pattern.compile(".*[A-Z]+.*");
      @Override public boolean matches(String s) {
        return pattern.matcher(s).matches();
      }
    }, new BasePasswordRule(l.getMinSpecialCharHint(context)) {
      // Any character other than an ASCII letter or digit counts, including a space or an accented
      // letter.
      private final Pattern pattern = Pattern.compile(".*[^A-Za-z0-9].*");
      @Override public boolean matches(String s) {
        return pattern.matcher(s).matches();
      }
    }, new BasePasswordRule(l.getMinNumericHint(context)) {
      // Satisfied by a digit.
      private final Pattern pattern = Pattern.compile(".*\\d.*");
      @Override public boolean matches(String s) {
        return pattern.matcher(s).matches();
      }
    }};
  }

  /**
   * Returns the message of the last failing length rule. With the single eight-character rule,
   * that is its hint or null.
   */
  private String findLengthRuleError(String password) {
    String result = null;
    for (PasswordRule rule : lengthRules) {
      if (!rule.matches(password)) {
        result = rule.getMessage();
      }
    }
    return result;
  }

  /**
   * Example: "abcdefgh" fails the uppercase, special and digit rules, so the uppercase hint is
   * returned because it comes first in the array. "Abcdef1g" fails only the special rule and
   * yields null.
   */
  private String findCharacterRuleError(String password) {
    List<String> violatedCharacterRules = new ArrayList<>();
    for (PasswordRule rule : characterRules) {
      if (!rule.matches(password)) {
        violatedCharacterRules.add(rule.getMessage());
      }
    }

    // An error is reported only when more than one character rule is violated.
    return violatedCharacterRules.size() > 1 ? violatedCharacterRules.get(0) : null;
  }

  /**
   * The password must be non-null, since the rules call length and a regex matcher on it. Example:
   * "Ab1" lacks only a special character, so the character check gives null and the length rule
   * returns the eight-character hint. "Abcd123!" passes every rule and returns null.
   */
  public String validate(String password) {
    final String violatedRule1 = findCharacterRuleError(password);
    return !TextUtils.isEmpty(violatedRule1) ? violatedRule1 : findLengthRuleError(password);
  }

  abstract static class BasePasswordRule implements PasswordRule {
    private final String message;

    BasePasswordRule(String message) {
      this.message = message;
    }

    @Override public String getMessage() {
      return message;
    }
  }

  private interface PasswordRule {
    String getMessage();
    boolean matches(String input);
  }
}
