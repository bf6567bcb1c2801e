/*
 * A single shared callback object that discards every ApiResult it receives.
 */
package app.account

import app.net.ApiResult

internal object NoOpCallback : (ApiResult) -> Unit {
    override fun invoke(apiResult: ApiResult) {
    }
}
