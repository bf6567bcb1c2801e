/*
 * Holds a pay rate and a bill rate, both kept as strings.
 */
package addcandidate.cell

data class FinancialDetail(val payRate: String, val billRate: String)
