package app.util3

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkUtils {

  companion object {
    /**
     * Checks the current status of the network.
     * @return true if the active network has internet capability, otherwise false
     */
    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
      // A missing service, no active network or no capabilities all count as not connected.
      val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
          ?: return false
      val activeNetwork = connectivityManager.activeNetwork ?: return false
      val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
      // INTERNET means the network claims internet access; it does not require that access to have
      // been validated.
      return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
  }
}
