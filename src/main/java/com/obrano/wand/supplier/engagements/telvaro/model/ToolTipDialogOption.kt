/*
 * Holds one tooltip dialog entry: type, description, optional icon and alpha.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import android.graphics.drawable.Drawable

/**
 * optionAlpha defaults to 1.0f, which means fully opaque.
 */
data class ToolTipDialogOption(var itemType: String, var itemdDescription: String, var drawable: Drawable?, var optionAlpha: Float = 1.0f)
