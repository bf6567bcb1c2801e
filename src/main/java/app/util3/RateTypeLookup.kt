/*
 * Holds a shared map from rate-type labels to the suffix shown after an amount, filled once when
 * the companion is first loaded.
 */
package app.util3

class RateTypeLookup {

  companion object {

    val suffixes = HashMap<String, String>()

    init {
      suffixes["Per Hour"] = " /hr"
      suffixes["Per Hour Straight"] = " /hr"
      suffixes["Per Day"] = " /day"
      suffixes["Daily Prorated"] = " daily prorated"
      suffixes["Daily Tiered"] = " daily tiered"
      suffixes["Per Week"] = " /week"
      // Keys are case-sensitive, so both capitalisations are listed; for example, "Per Day" yields
      // " /day".
      suffixes["variable prorated"] = " variable prorated"
      suffixes["Variable Prorated"] = " variable prorated"
      suffixes["Project Based"] = " project based"
      suffixes["Annual Salary"] = " annual salary"
      suffixes["Weekly"] = " weekly"
      suffixes["Monthly"] = " monthly"
      suffixes["Per Unit"] = " /unit"
      suffixes[StringConstants.EMPTY_STRING] = StringConstants.EMPTY_STRING
    }

  }
}
