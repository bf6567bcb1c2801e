package yf

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

/**
 * Sealed base of the handler-backed implementation created in [HandlerDispatcherKt]; delay support comes from [Delay].
 */
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay
