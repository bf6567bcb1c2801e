/*
 * Wraps a dual-pair item as a plain holder, with no ViewModel behavior.
 */
package app.flags

import app.core.sizing.DualPairItem

class DataHolder(val data: DualPairItem)
