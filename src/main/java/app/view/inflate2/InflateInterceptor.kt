/*
 * Terminal interceptor that builds the view through the request's fallback creator and wraps it in
 * a result. It never calls chain.proceed, so no later interceptor runs.
 */
package app.view.inflate2

import io.github.inflationx.viewpump.Interceptor as Interceptor2
import io.github.inflationx.viewpump.Interceptor.Chain
import io.github.inflationx.viewpump.InflateResult as Response2

internal class InflateInterceptor : Interceptor2 {

    override fun intercept(chain: Chain): Response2 {
        val request = chain.request()
        val view = request.fallbackViewCreator.onCreateView(
            parent = request.parent,
            name = request.name,
            context = request.context,
            attrs = request.attrs,
        )

        // When creation yields null, the result keeps the requested name instead of the created
        // class name.
        return Response2(
            view,
            view?.javaClass?.name ?: request.name,
            request.context,
            request.attrs
        )
    }
}
