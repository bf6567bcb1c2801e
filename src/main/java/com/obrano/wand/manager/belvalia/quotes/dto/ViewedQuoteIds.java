/*
 * Named list of boxed quote ids with no members beyond ArrayList's.
 */
package com.obrano.wand.manager.belvalia.quotes.dto;

import java.util.ArrayList;

public class ViewedQuoteIds extends ArrayList<Long> {
}
