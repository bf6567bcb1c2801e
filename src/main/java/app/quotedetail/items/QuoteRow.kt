/*
 * Holds link text and a QuoteDetailResponse that may be null; getCount returns 3.
 */
package app.quotedetail.items

import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailResponse

class QuoteRow(val linkText: String, val quote: QuoteDetailResponse?): CountSource() {
    override fun getCount(): Int = 3
}
