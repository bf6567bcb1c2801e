/*
 * Orders HelpDesk contacts by ascending sortOrder.
 */
package com.obrano.wand.account.dto

class HelpDeskContactsComparatorAscending : Comparator<HelpDesk> {

    override fun compare(lhs: HelpDesk, rhs: HelpDesk): Int {
        // A negative result puts lhs first, for example 2 - 5 = -3.
        return lhs.sortOrder - rhs.sortOrder
    }
}
