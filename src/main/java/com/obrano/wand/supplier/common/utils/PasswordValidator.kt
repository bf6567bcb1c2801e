/*
 * Checks a password against four character-class rules and a minimum length of 8, returning one
 * localized message, or an empty string when it passes. Complexity is judged first and tolerates
 * one missing class; only then does validate fall through to the length check. validateMatch
 * compares two entries case-sensitively. All messages are resolved once from the Context when the
 * validator is built.
 */
package com.obrano.wand.supplier.common.utils

import android.content.Context
import android.text.TextUtils
import app.resources.StringResourceIds
import java.util.regex.Pattern

/**
 * Validate AT LEAST 8 characters where three of these criteria:
 *  - at least 1(!) upper case character (A to Z)
 *  - at least 1(!) lower case character
 *  - at least 1(!) special character
 *  - at least 1(!) numeric character
 */
open class PasswordValidator(private val context: Context) {

    private interface Rule  {

        val message: String

        fun isSatisfied(password: String): Boolean
    }

    private class LengthRule(message: String) : MessageRule(message) {

        override fun isSatisfied(password: String): Boolean {
            return password.length >= 8
        }
    }

    private abstract class MessageRule(override val message: String) : Rule

    private class LowercaseRule(message: String) : MessageRule(message) {

        /**
         * matches() must cover the whole string, so the class is wrapped in .* to find one
         * lowercase letter anywhere.
         */
        private val pattern = Pattern.compile(".*[a-z]+.*")

        override fun isSatisfied(password: String): Boolean {
            return pattern.matcher(password).matches()
        }
    }

    private class UppercaseRule(message: String) : MessageRule(message) {

        private val pattern = Pattern.compile(".*[A-Z]+.*")

        override fun isSatisfied(password: String): Boolean {
            return pattern.matcher(password).matches()
        }
    }

    private class SpecialCharRule(message: String) : MessageRule(message) {

        /**
         * Anything outside ASCII letters and digits counts here, including spaces and accented
         * letters.
         */
        private val pattern = Pattern.compile(".*[^A-Za-z0-9].*")

        override fun isSatisfied(password: String): Boolean {
            return pattern.matcher(password).matches()
        }
    }

    private class DigitRule(message: String) : MessageRule(message) {

        private val pattern = Pattern.compile(".*\\d.*")

        override fun isSatisfied(password: String): Boolean {
            return pattern.matcher(password).matches()
        }
    }

    private fun buildLengthRules(context: Context): Array<Rule> {
        val tooShort = context.getString(StringResourceIds.need_8_char)
        return arrayOf(
                LengthRule(tooShort)
        )
    }

    private fun buildComplexityRules(context: Context): Array<Rule> {
        val noLowercase = context.getString(StringResourceIds.need_lowercase_char)
        val noUppercase = context.getString(StringResourceIds.need_uppercase_char)
        val noSpecialChar = context.getString(StringResourceIds.need_special_char)
        val noDigit = context.getString(StringResourceIds.need_numeric_char)
        return arrayOf(
                LowercaseRule(noLowercase),
                UppercaseRule(noUppercase),
                SpecialCharRule(noSpecialChar),
                DigitRule(noDigit)
        )
    }

    /**
     * The order lowercase, uppercase, special, digit decides which message findFailure returns.
     */
    private val complexityRules = buildComplexityRules(context)

    private val lengthRules = buildLengthRules(context)

    private val mismatchMessage = context.getString(StringResourceIds.does_not_match)

    // More than one unmet complexity rule fails with the first message
    private fun findFailure(password: String): String? {
        val reduced = complexityRules.asSequence()
                .filterNot { it.isSatisfied(password) }
                .map { it.message }
                .toList()
        // For "abcdefg1", uppercase and special both fail, so the size is 2 and the uppercase
        // message comes back; for "Abcdefg1", only special fails and the result is null.
        return if (reduced.size > 1) reduced[0] else null
    }

    fun validate(password: String): String {
        val failure = findFailure(password)
        // TextUtils.isEmpty treats null as empty, so a null failure moves on to the length check:
        // "Ab1!" meets every class and gets the 8-character message, while "Abcdefg1" gets "".
        return if (TextUtils.isEmpty(failure)) {
            firstFailedMessage(password)
        } else {
            failure!!
        }
    }

    /**
     * Returns the message of the first unmet length rule, or "" when all hold.
     */
    private fun firstFailedMessage(password: String): String {
        var failed: Rule? = null
        for (rule in lengthRules) {
            if (!rule.isSatisfied(password)) {
                failed = rule
                break
            }
        }
        return failed?.message ?: ""
    }

    fun validateMatch(password1: String, password2: String): String {
        // The comparison is exact, so "Secret1!" and "secret1!" count as a mismatch.
        return if (!password1.equals(password2, ignoreCase = false)) {
            mismatchMessage
        } else {
            ""
        }
    }

    companion object
}
