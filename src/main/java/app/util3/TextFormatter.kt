package app.util3

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Patterns
import java.util.Locale
import java.util.regex.Pattern

/**
 * This class contains helper methods for working with text.
 */
class TextFormatter {
  companion object {
    private val versionPattern = Pattern.compile("[0-9]+(?:\\.[0-9]+){3}")

    // Strict email pattern
    @Suppress("MaxLineLength")
    private val strictEmailPattern =
      Pattern.compile(
        "(?im)^(?=.{1,64}@)(?:(\"[^\"\\\\]*(?:\\\\.[^\"\\\\]*)*\"@)|([0-9a-z](?:\\.(?!\\.)|[-!#\$%&'*+/=?^`{}|~\\w])*@))(?=.{1,255}\$)(?:(\\[(?:\\d{1,3}\\.){3}\\d{1,3}])|((?:(?=.{1,63}\\.)[0-9a-z][-\\w]*[0-9a-z]*\\.)+[a-z0-9][\\-a-z0-9]{0,22}[a-z0-9])|((?=.{1,63}\$)[0-9a-z][-\\w]*))\$",
      )

    /**
     * The top-level domain must be 2 to 64 letters, and matches() requires the whole input to fit.
     */
    @Suppress("MaxLineLength")
    private val simpleEmailPattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")

    /**
     * Appends a bold, colored asterisk, so "Name" becomes "Name*" with only the star styled.
     */
    fun buildRequiredMarker(string: String, color: Int): SpannableStringBuilder {
      val ssbuilder = SpannableStringBuilder()
      val plainText = SpannableString(string)
      val colorSpannableRequired = SpannableString("*")

      colorSpannableRequired.setSpan(
        ForegroundColorSpan(color), 0, colorSpannableRequired.length,
        0,
      )

      colorSpannableRequired.setSpan(
        StyleSpan(Typeface.BOLD), 0, colorSpannableRequired.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
      )

      ssbuilder.append(plainText)
      ssbuilder.append(colorSpannableRequired)
      return ssbuilder
    }

    /**
     * Only values strictly between -1 and 1 become zero: 0.99 gives 0, while -1 and 1 are kept.
     */
    fun clampSmallToZero(value: Float): Float =
      when {
        value > -1f && value < 1f -> 0f
        else -> value
      }

    fun String.fromHtml2(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

    fun colorText(text: String, color: Int): SpannableStringBuilder {
      val span = SpannableString(text)
      val colorSpan = ForegroundColorSpan(color)
      span.setSpan(colorSpan, 0, text.length, 0)
      return SpannableStringBuilder(span)
    }

    /**
     * "12.50" gives a bold "12" at full size and ".50" at 70%; without a dot, split[1] throws and
     * the amount is shown unstyled.
     */
    fun formatAmount(amount: String, color: Int = -1): SpannableStringBuilder {
      val ssbuilder = SpannableStringBuilder()
      try {
        val split = amount.split(".")
        val head = SpannableString(split[0]).apply {
          setSpan(RelativeSizeSpan(1f), 0, length, 0)
          setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val tail = SpannableString(".".plus(split[1])).apply {
          setSpan(RelativeSizeSpan(.7f), 0, length, 0)
          setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        ssbuilder.apply {
          append(head)
          append(tail)
        }
      } catch (e: Exception) {
        ssbuilder.append(amount)
        e.printStackTrace()
      }
      return ssbuilder
    }

    fun countryCodeToFlagEmoji(countryCode: String): String {
      // Each letter maps to 0x1F1E6 plus its offset from 'A', so 'C' gives 0x1F1E8; expects two
      // uppercase letters and throws on fewer than two characters.
      val firstChar = Character.codePointAt(countryCode, 0) - 'A'.code + 0x1F1E6
      val secondChar = Character.codePointAt(countryCode, 1) - 'A'.code + 0x1F1E6
      return String(Character.toChars(firstChar)) + String(Character.toChars(secondChar))
    }

    /**
     * Bolds only the first case-sensitive match; empty inputs or no match return the text
     * unstyled.
     */
    fun highlightText(textToBeHighlighted: String, originalText: String): SpannableStringBuilder {
      val startIndex = originalText.indexOf(textToBeHighlighted)
      val endIndex = startIndex + textToBeHighlighted.length

      val ssb = SpannableStringBuilder()

      return if (originalText.isNotEmpty() && textToBeHighlighted.isNotEmpty() && startIndex != -1) {
        ssb.append(SpannableString(originalText)).apply {
          setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
          )
        }
      } else {
        ssb.append(SpannableString(originalText))
      }
    }

    fun highlightMatches(
      textToBeHighLighted: String,
      originalText: String,
      matchColor: Int,
      otherColor: Int,
    ): SpannableStringBuilder {
      // Limit 2 splits at the first case-insensitive match only; with no match the single part is
      // the whole text in otherColor.
      val splitParts = originalText.split(textToBeHighLighted, ignoreCase = true, limit = 2)

      val builder = SpannableStringBuilder()
      SpannableString(splitParts[0]).let {
        it.setSpan(ForegroundColorSpan(otherColor), 0, it.length, 0)
        builder.append(it)
      }

      // If the original text contains the highlighted text in a string
      // form instead of having an exact char-by-char mapping, use the index
      // of that string to get a substring and highlight it.
      // If the order of the characters has no mapping to original text string,
      // use the textToBeHighlighted string as a highlight in BOLD text.
      if (originalText.contains(textToBeHighLighted, ignoreCase = true)) {
        // The match is copied from originalText so its own casing is kept: "ab" in "xABy" gives
        // "x", bold "AB", then "y".
        val occurrenceIndex = originalText.indexOf(textToBeHighLighted, ignoreCase = true)
        if (occurrenceIndex != -1) {
          val matchedString =
            originalText.substring(occurrenceIndex, occurrenceIndex + textToBeHighLighted.length)

          matchedString.let {
            SpannableString(it).apply {
              this.setSpan(ForegroundColorSpan(matchColor), 0, length, 0)
              this.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
              builder.append(this)
            }
          }
        } else {
          // The order of characters does not map to original text.
          // Use textToBeHighlighted string search string in this case.
          SpannableString(textToBeHighLighted).let {
            it.setSpan(ForegroundColorSpan(matchColor), 0, it.length, 0)
            it.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(it)
          }
        }
      }

      if (splitParts.size > 1) {
        builder.append(
          SpannableString(splitParts[1]).let {
            it.setSpan(ForegroundColorSpan(otherColor), 0, it.length, 0)
            it
          },
        )
      }
      return builder
    }

    /**
     * Returns the first six-digit code found in the text,
     * or an empty string if there is none.
     */
    fun extractSixDigitCode(text: String?): String {
      var code = StringConstants.EMPTY_STRING

      if (null != text) {
        // match the first run of 6 digits
        val regex = "(\\d{6})"
        val pattern = Regex(regex)
        // Create a matcher
        val matcher = pattern.find(text)

        matcher?.let {
          // The value is the whole match
          code = it.value
        }
      }

      return code
    }

    fun isValidEmail(target: CharSequence): Boolean {
      return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(
        target,
      ).matches())
    }

    fun isValidStrictEmail(target: CharSequence): Boolean {
      return (
        !TextUtils.isEmpty(target) && strictEmailPattern.matcher(
          target,
        )
          .matches()
        )
    }

    /**
     * This method helps user understand that they entered the email correctly.
     * Example:
     *
     * jo********@ex*****.com
     */
    fun maskEmail(email: String): String {
      val maskedEmail =
        if (versionPattern.matcher(email).matches()) {
          Pattern.compile("(?<=.{2})[^@\\n](?=[^@\\n]*?@)|(?:(?<=@.{3})|(?!^)\\G(?=[^@\\n]*\$)).(?=.{4})")
            .matcher(email)
            .replaceAll(StringConstants.ASTERISK)
        } else {
          Pattern.compile("(?<=.{2})[^@\\n](?=[^@\\n]*?@)|(?:(?<=@.{2})|(?!^)\\G(?=[^@\\n]*\$)).(?=.*\\.)")
            .matcher(email)
            .replaceAll(StringConstants.ASTERISK)
        }
      return maskedEmail
    }

    /**
     * This method helps user understand
     * that they entered the phone number correctly.
     * Example:
     *
     * (***) ***-**34
     */
    fun maskPhone(phone: String): String {
      // Masks every digit except the final two at the very end; other characters stay, and a
      // trailing non-digit leaves no digit unmasked.
      val pattern = Regex("\\d(?!\\d{0,1}\$)")
      return pattern.replace(phone, StringConstants.ASTERISK)
    }

    /**
     * A country picker row: the country's flag (two regional indicator symbols) and its code, so
     * "US" gives the US flag, a space and "US". A code shorter than two letters gives "".
     */
    fun formatCountryCode(countryCode: String): String {
      if (countryCode.length < 2) return ""
      val first = 0x1F1E6 + (Character.codePointAt(countryCode, 0) - 'A'.code)
      val second = 0x1F1E6 + (Character.codePointAt(countryCode, 1) - 'A'.code)
      return String(Character.toChars(first)) + String(Character.toChars(second)) + " " + countryCode
    }

    fun formatFloat(value: Float, decimals: Int): String {
      // Locale.ENGLISH keeps a dot as decimal separator on every device: 3.14159f with 2 decimals
      // gives "3.14"; negative decimals throw.
      val pattern = "%." + decimals + "f"
      return String.format(Locale.ENGLISH, pattern, value)
    }

    fun formatDecimal(value: Float, decimals: Int): String = formatFloat(value, decimals)

    fun formatFloatWithGrouping(value: Float, decimals: Int): String {
      // 1234567.5f with 1 decimal gives "1,234,567.5".
      val pattern = "%,." + decimals + "f"
      return String.format(Locale.ENGLISH, pattern, value)
    }

    /**
     * Removes the trailing part of [string] that starts at the last
     * [openingBracket], if [string] ends with [closingBracket].
     */
    fun removeBracketSuffix(
      string: String,
      openingBracket: String,
      closingBracket: String,
    ): String =
      if (string.endsWith(closingBracket)) {
        // "Name (US)" with "(" and ")" gives "Name " with the trailing space kept.
        val lastOpeningBracket = string.lastIndexOf(openingBracket)
        if (lastOpeningBracket > -1) {
          string.substring(0, lastOpeningBracket)
        } else {
          string
        }
      } else {
        string
      }

    // Callers use both forms: TextFormatter.parseFloatOrZero(text) and text.parseFloatOrZero().
    @JvmName("parseFloatOrZeroOf")
    fun parseFloatOrZero(value: String): Float = value.parseFloatOrZero()

    fun parseFloatOrNull(value: String): Float? = value.replace(",", "").toFloatOrNull()

    fun String.parseFloatOrZero(): Float {
      if (isEmpty()) return 0f
      // Commas are dropped as grouping separators, so "1,234.5" gives 1234.5 but "1,5" gives 15;
      // unparseable text gives 0.
      val scrubbed = replace(",", "")
      return try {
        scrubbed.toFloatOrNull() ?: 0f
      } catch (_: Exception) {
        0f
      }
    }
  }
}
