/*
 * Walks a list of interceptors by index. Each proceed builds a chain one step further along and
 * hands it to the current interceptor, which may proceed again or return a result.
 */
package app.view.inflate2

import io.github.inflationx.viewpump.Interceptor as Interceptor2
import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult as Response2

class RealChain (
    private val interceptors: List<Interceptor2>,
    private val index: Int,
    private val request: InflateRequest
) : Interceptor2.Chain {
    override fun proceed(request: InflateRequest): Response2 {
        // Proceeding past the end throws, so the last interceptor must return without calling
        // proceed.
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        // Call the next interceptor in the chain


        val next = RealChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]

        return interceptor.intercept(next)
    }

    /**
     * Returns the request given at construction, which is the argument the previous chain's
     * proceed received.
     */
    override fun request(): InflateRequest {
        return request
    }
}
