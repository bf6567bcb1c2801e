/*
 * Pairs a display title with a URL and a mutable selection flag.
 */
package com.obrano.wand.account.dto

data class BaseUrl(val title: String, val url: String, var isSelected : Boolean)
