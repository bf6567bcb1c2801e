/*
 * Shows a profile as a RecyclerView list driven by ProfileViewModel LiveData. onCreateView
 * inflates the binding and subscribes observers. onActivityCreated feeds a typed array of drawable
 * ids to loadItems, whose item list creates the ProfileAdapter on its first emission and
 * afterwards only refreshes it. The flag LiveData each refresh the list and update the header or
 * add button. The host activity calls isProfileUnchanged, discardChanges and onImageSelected. The
 * fragment itself is passed to the adapter as its BooleanListener, and onChanged drives the header
 * tick.
 */
package com.obrano.wand.supplier.account.profile.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ViewHelper
import app.counter.CounterBase
import app.counter.UserProfile
import app.databinding.FabListBinding
import app.candidate.listeners.BooleanListener
import app.flags2.ProfileAdapter
import profileevents.ProfileListener
import app.profile3.ProfileCallback
import app.profile3.ProfileViewModel
import com.obrano.wand.R
import com.obrano.wand.supplier.account.profile.model.ProfileResponse
import com.obrano.wand.supplier.common.ui.BaseFragment

class ProfileFragment : BaseFragment(), BooleanListener {

  private lateinit var profileViewModel: ProfileViewModel
  lateinit var binding: FabListBinding
  /**
   * Created at construction, so onContentReady can remove and re-add this same instance.
   */
  private val scrollListener: RecyclerView.OnScrollListener = createScrollListener()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val result = super.onCreateView(inflater, container, savedInstanceState)
    binding = DataBindingUtil.inflate(inflater, R.layout.profile_fragment, container, false)
    // This assigns profileViewModel, so it must run before setupContentView and every later lifecycle
    // step that reads it.
    observeViewModel()
    setupContentView(binding.root, true, profileViewModel, 1, R.color.ghost_white)
    return result
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setBackArrow()
    profileViewModel.setStatusBarColor(R.color.pale_grey_1)
    profileViewModel.notifyPropertyChanged()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    loadDrawableResources()
    binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
  }

  private fun observeViewModel() {
    // Scoped to this fragment, and every observer below uses the fragment itself as lifecycle
    // owner.
    profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java).also {
      binding.setItem(it)
      // Pairings as written: getDataLoaded drives onEditModeChanged, getEditEnabled drives
      // onBackNavigation, getChanged drives onContentReady, and getFinished drives
      // onLoadingChanged.
      it.getDataLoaded().observe(this, editModeObserver)
      it.getEditEnabled().observe(this, backNavigationObserver)
      it.getChanged().observe(this, contentReadyObserver)
      it.getFinished().observe(this, loadingObserver)

      it.getProfileResponse().observe(this, Observer { response ->
        onProfileResponse(response)
      })

      it.getSummary().observe(this, Observer<UserProfile> {
        onProfileEvent(it)
      })
    }

  }

  private fun onProfileResponse(profile: ProfileResponse) {
  }

  private fun onProfileEvent(profileEvent: UserProfile?) {
  }

  private fun onContentReady(ready: Boolean) {
    activity?.let {
      ViewHelper.refreshRecyclerView(it, binding.recyclerView)
    }
    binding.recyclerView.adapter?.notifyDataSetChanged()

    // Removing first keeps a single registration however often onContentReady fires; repeated adds
    // would make onScrolled run once per copy.
    binding.recyclerView.removeOnScrollListener(scrollListener)
    binding.recyclerView.addOnScrollListener(scrollListener)
  }

  private fun createScrollListener(): RecyclerView.OnScrollListener {
    return object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Relies on the LinearLayoutManager set in onActivityCreated.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Position 0 means the first row is fully visible, i.e. the list is at its top, so the
        // footer hides. If no row is completely visible the call gives -1 and the footer shows.
        if (position == 0) {
          profileViewModel.setShowFooter(false)
        } else {
          profileViewModel.setShowFooter(true)
        }
      }
    }
  }

  private fun onEditModeChanged(enabled: Boolean) {
    activity?.let {
      ViewHelper.refreshRecyclerView(it, binding.recyclerView)
    }
    (binding.recyclerView.adapter as? ProfileAdapter)?.apply {
      setEnabled(enabled)
    }
    binding.recyclerView.adapter?.notifyDataSetChanged()

    // In edit mode the add button is hidden; leaving edit mode clears the header image with null
    // and brings the button back.
    if (enabled) {
      binding.addButton.hide()
    } else {
      profileViewModel.setHeaderImage(null)
      binding.addButton.show()
    }
  }

  private fun onBackNavigation(shouldGoBack: Boolean) {
    activity?.let {
      ViewHelper.refreshRecyclerView(it, binding.recyclerView)
    }

    if (shouldGoBack) {
      activity?.onBackPressed()
    }
  }

  private fun onProfileItems(profileItems: List<CounterBase>) {
    // The adapter is built once from the first list. Later emissions only call
    // notifyDataSetChanged and never hand the new list to the adapter.
    if (binding.recyclerView.adapter == null) {
      binding.recyclerView.adapter = ProfileAdapter(
        requireActivity(),
        profileItems,
        getListener(14) as ProfileCallback,
        this
      )
    } else {
      binding.recyclerView.adapter?.notifyDataSetChanged()
    }
  }

  private fun onLoadingChanged(isLoading: Boolean) {
    if (isLoading) {
      loadDrawableResources()
      activity?.let {
        ViewHelper.refreshRecyclerView(it, binding.recyclerView)
      }
    }
    binding.recyclerView.adapter?.notifyDataSetChanged()
  }

  private fun loadDrawableResources() {
    // activity!! throws when detached. This runs from onActivityCreated and whenever loading turns
    // true, and each run observes a fresh loadItems result.
    activity!!.apply {
      resources.obtainTypedArray(R.array.profile_drawable_res_ids).let {
        profileViewModel.loadItems(application, it).observe(
          this@ProfileFragment,
          profileItemsObserver
        )
        profileViewModel.setListener(this@ProfileFragment.getListener(14) as ProfileListener)
      }
    }
  }

  override fun onChanged(enabled: Boolean) {
    // Valid input shows the tick with the update label and enables the save state.
    // notifyPropertyChanged afterwards lets bound views pick up either branch.
    if (profileViewModel.isValid()) {
      // Show the tick to tell user they can save changes
      val tick = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_tick)
      val update = getString(R.string.update_profile)
      profileViewModel.setHeaderRightImage(tick, update)
      profileViewModel.setEnabledState(true)
    } else {
      profileViewModel.setEnabledState(false)
    }
    profileViewModel.notifyPropertyChanged()
  }

  override fun getScreenName(): String = "View Profile"

  fun isProfileUnchanged(): Boolean {
    // Returns true when getDataLoaded holds false, so ProfileActivity lets back close the screen;
    // otherwise it calls discardChanges. value!! throws if nothing was ever posted.
    return !profileViewModel.getDataLoaded().value!!
  }

  fun discardChanges() {
    // Leaves reverting fields to the view model's toggleEditMode.
    profileViewModel.toggleEditMode()
  }

  fun setBackArrow() {
    val backArrow = resources.getDrawable(R.drawable.ic_back_arrow_dark)
    profileViewModel.setHeaderLeftImage(backArrow)
  }

  /**
   * Called from ProfileActivity.onActivityResult. The tick is shown at once because a new image
   * counts as an edit, without waiting for onChanged.
   */
  fun onImageSelected(path: String, uri: Uri?) {
    profileViewModel.updateHeaderImage(path, uri)
    val tick = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_tick)
    val update = getString(R.string.update_profile)
    profileViewModel.setHeaderRightImage(tick, update)
  }

  /**
   * These observer fields are set while the fragment is constructed, so they already exist when
   * observeViewModel and loadDrawableResources register them.
   */
  private val contentReadyObserver = Observer<Boolean> { onContentReady(it) }

  private val profileItemsObserver = Observer<List<CounterBase>> { onProfileItems(it) }

  private val editModeObserver = Observer<Boolean> { onEditModeChanged(it) }

  private val loadingObserver = Observer<Boolean> { onLoadingChanged(it) }

  private val backNavigationObserver = Observer<Boolean> { onBackNavigation(it) }
}
