/*
 * Hosts ProfileFragment as the whole content view, adding it only on first creation so a restored
 * fragment is not stacked twice. Images picked in another activity come back as a "Path" extra
 * plus an optional "ImageUri" extra and are passed to that fragment. Back presses go through the
 * fragment first, so it can leave edit mode instead of closing the screen.
 */
package com.obrano.wand.supplier.account.profile.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.util3.FragmentNavigator
import com.obrano.wand.supplier.common.ui.BaseActivity

class ProfileActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState == null) {
      FragmentNavigator.addFragment(supportFragmentManager, android.R.id.content, ProfileFragment())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      val imagePath = data?.getStringExtra("Path")
      val imageUri = if (data?.hasExtra("ImageUri") == true) {
        Uri.parse(data.getStringExtra("ImageUri"))
      } else {
        null
      }

      val currentFragment = supportFragmentManager.findFragmentById(android.R.id.content)

      // The fragment is told only when a path is present; a result without "ImageUri" still
      // arrives with a null uri.
      imagePath?.let {
        (currentFragment as? ProfileFragment)?.onImageSelected(it, imageUri)
      }
    }
  }

  override fun onBackPressed() {
    when (val fragment = supportFragmentManager.findFragmentById(android.R.id.content)) {
      is ProfileFragment -> {
        if (fragment.isProfileUnchanged()) {
          super.onBackPressed()
        } else {
          fragment.discardChanges()
        }
      }
      else -> {
        super.onBackPressed()
      }
    }
  }
}
