/*
 * Backs AbstractRandom with the calling thread's ThreadLocalRandom, fetched anew on each read.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.AbstractRandom

class ThreadLocalRandomProvider : AbstractRandom() {
   override val random: Random
      get() = ThreadLocalRandom.current()
}
