package yf

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

/**
 * Sealed base of the handler-backed implementation created in [f_2]; delay support comes from [Delay].
 */
sealed class e_2 : MainCoroutineDispatcher(), Delay
