package yf

import xf.k2_2
import xf.v0

/**
 * Sealed base of the handler-backed implementation created in [f_2]; delay support comes from [v0].
 */
sealed class e_2 : k2_2(), v0
