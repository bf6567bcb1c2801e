/*
 * A closed set of four singleton states, so a when over them needs no else.
 */
package app.state

sealed class SealedState {
    object OptionFirst:SealedState()
    object OptionSecond:SealedState()
    object OptionThird:SealedState()
    object OptionFourth:SealedState()
}
