/*
 * Declares integer-drawing operations and a serializable companion that forwards both calls to one
 * implementation built by RandomFactory when the companion initializes.
 */
package random

import app.util.ranges.RandomFactory
import java.io.Serializable

abstract class RandomSource {

    abstract fun nextInt(): Int
    abstract fun nextInt(range: Int): Int

    companion object Default : RandomSource(), Serializable {
        private val defaultImpl: RandomSource = RandomFactory.create()

        override fun nextInt(): Int = defaultImpl.nextInt()

        override fun nextInt(range: Int): Int = defaultImpl.nextInt(range)
    }

}
