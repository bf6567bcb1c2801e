package app.net

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retries at most twice, after a failure or after a code outside 200..399.
 */
abstract class RetryingCallback<T>(private val call: Call<T>) : Callback<T> {
    private var retryCount = 0

    private fun retryWithDelay() {
        // retryCount was already incremented, so the delays are 2000 ms, then 4000 ms. Callbacks
        // run on OkHttp's threads, which have no Looper, so the retry is posted to the main one.
        Handler(Looper.getMainLooper()).postDelayed({ reenqueue() }, retryCount * 2000L)
    }

    private fun reenqueue() {
        // A Retrofit Call runs only once, so each retry uses a clone.
        call.clone().enqueue(this)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Post-increment: counts 0 and 1 retry; the third failure is handled.
        if (retryCount++ < 2) {
            retryWithDelay()
        } else {
            handleFailure(call, t)
        }
    }

    abstract fun handleFailure(call: Call<T>, t: Throwable)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!isSuccessful(response)) {
            if (retryCount++ < 2) {
                retryWithDelay()
            } else {
                handleErrorResponse(call, response)

            }
        } else {
            handleErrorResponse(call, response)
        }
    }

    abstract fun handleErrorResponse(call: Call<T>, response: Response<T>)

    companion object {
        fun isSuccessful(response: Response<*>): Boolean {
            val code = response.code()
            // Redirect codes (3xx) count as success here.
            return code in 200..399
        }
    }
}
