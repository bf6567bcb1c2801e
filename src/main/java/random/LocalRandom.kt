/*
 * Each read of random asks the held RandomHolder for its Random.
 */
package random

import java.util.Random

class LocalRandom : AbstractRandom() {

    private val randomHolder = RandomHolder()

    override val random: Random
        get() {
            return randomHolder.get()
        }
}
