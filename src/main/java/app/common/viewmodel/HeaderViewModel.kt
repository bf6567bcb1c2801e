/*
 * Holds the header, loading, empty, error and footer state that screen view models share. It also
 * has helpers for back navigation, hiding the keyboard, cancelling requests and fetching server
 * error codes. Plain fields are paired with getters the view reads. Most setters follow the write
 * with notifyPropertyChanged from ObservableViewModel, while a few only store the value. The
 * BaseView listener and the back-press handler are optional and null-checked at each use.
 * fetchErrorCodes wires a repository LiveData into errorResponse, which callers observe through
 * getErrorResponse.
 */
package app.common.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.BaseView
import app.common.ObservableViewModel
import app.errors.ErrorMessages
import app.net.ApiResult
import app.resources.ColorIds
import app.resources.StringResourceIds
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.supplier.common.model.ErrorCodeResponse
import com.obrano.wand.supplier.common.model.GeoLocationResponse
import com.obrano.wand.supplier.common.net.ApiServiceManager

@Suppress("unused") open class HeaderViewModel(private val application: Application) : ObservableViewModel(application) {

    private var headerLeftImage: Drawable? = null
    private var headerRightImage: Drawable? = null
    private var headerOptionalRightImage: Drawable? = null
    private var headerImage: Drawable? = null

    private var pageState = 0

    private var showProgress = false
    private var showEmptyState = false
    private var showError = false
    private var showFooterLoading = false
    private var showFooter = false

    /**
     * Optional, so setStatusBarColor does nothing until setBaseEventListener supplies a listener.
     */
    private var baseEventListener: BaseView? = null

    /**
     * Run by onBackClick. While it is null a back click does nothing, unless a subclass overrides
     * onBackClick.
     */
    private var backPressHandler: (() -> Unit)? = null
    private var visible = true
    private var title = ""
    private var headerTitle = ""
    private var headerSubTitle = ""
    private var subTitle = ""
    private var headerLeftImageContentDescription = ""
    private var headerRightImageContentDescription = ""
    private var headerOptionalRightImageContentDescription = ""
    /**
     * These three fields start with no value. Their getters return the field object itself rather
     * than an Int, unlike the Boolean getters below, which unwrap with !!.
     */
    private var leftImageVisibility = ObservableField<Int>()
    private var rightImageVisibility = ObservableField<Int>()
    private var titleColor = ObservableField<Int>()
    /**
     * Every field from here through contentAlpha starts with a non-null value, and the !! in their
     * getters relies on that; each setter takes a non-null argument.
     */
    private var enabledState = ObservableField(true)
    private var navigationVisible = ObservableField(false)

    private var showLeftIcon = ObservableField(false)
    private var showRightIcon = ObservableField(true)
    private var showHeaderEnd = ObservableField(true)
    private var showOptionalIcon = ObservableField(false)
    private var showSearch = ObservableField(true)
    private var hasSubTitle = ObservableField(false)
    private var showSecondaryAction = ObservableField(false)
    private var showMenu = ObservableField(false)
    private var showProgressBar = ObservableField(true)

    private var showLoadingOverlay = ObservableField(true)

    private var headerVisibility = ObservableField(0)

    private var headerBackgroundColor = ObservableField(ColorIds.transparent)

    /**
     * Changed only by setEnabledState: 1f while enabled, 0.3f while disabled.
     */
    private var contentAlpha = ObservableField(1f)

    /**
     * Fed by fetchErrorCodes through addSource. Like any MediatorLiveData, it only pulls from that
     * source while it has an active observer.
     */
    private val errorResponse = MediatorLiveData<ErrorCodeResponse>()

    private var eventLiveData = MediatorLiveData<Any>()

    private var geoLocation = MediatorLiveData<GeoLocationResponse>()

    open fun onRightClick(view: View) {}

    open fun onLeftClick(view: View) {}

    open fun onRetryClick(view: View) {}

    open fun onBackClick(view: View) {
        backPressHandler?.invoke()
    }

    /**
     * Restores visibility and clears the progress, empty and error flags with a single notify.
     * Footer flags, header values and enabled state keep their values.
     */
    fun reset() {
        visible = true
        showProgress = false
        showEmptyState = false
        showError = false
        notifyPropertyChanged()
    }

    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
        notifyPropertyChanged()
    }

    fun isShowFooter() = showFooter

    fun setPageState(pageState: Int) {
        this.pageState = pageState
    }

    fun isVisible() = visible

    fun getHeaderLeftImage() = headerLeftImage

    fun getHeaderRightImage() = headerRightImage

    fun getHeaderOptionalRightImage() = headerOptionalRightImage

    fun getTitle() = title

    fun getSubTitle() = subTitle

    fun getHeaderLeftImageContentDescription() = headerLeftImageContentDescription

    fun getHeaderRightImageContentDescription() = headerRightImageContentDescription

    fun getHeaderOptionalRightImageContentDescription() = headerOptionalRightImageContentDescription

    /**
     * Unlike setTitle, this stores the text without calling notifyPropertyChanged.
     */
    fun setTitleText(s: String) {
        title = s
    }

    /**
     * Leaves hasSubTitle unchanged and does not notify; setSubTitle does both.
     */
    fun setSubTitleText(s: String) {
        subTitle = s
    }

    fun setStatusBarColor(resId: Int) {
        baseEventListener?.showProgress(resId)
    }

    fun isShowProgress() = showProgress
    fun isShowEmptyState() = showEmptyState

    /** Raises the spinner and clears the empty and error states. */
    fun showLoading() {
        showProgress = true
        showEmptyState = false
        showError = false
        notifyPropertyChanged()
    }

    /** Lowers the spinner raised by showLoading. */
    open fun hideLoading() {
        showProgress = false
        notifyPropertyChanged()
    }

    /** Raises the loader at the foot of a list that is loading its next page. */
    fun showFooterLoading() {
        // Goes through setShowLoading, which sets only showFooterLoading, so the full-screen
        // showProgress flag is left as it was.
        setShowLoading(true)
    }

    /**
     * Does not clear showError, and showError does not clear showEmptyState. So showError followed
     * by showEmpty leaves both true; only showLoading or reset clear them together.
     */
    fun showEmpty() {
        showProgress = false
        showEmptyState = true
        notifyPropertyChanged()

    }

    fun hideEmpty() {
        showEmptyState = false
        notifyPropertyChanged()
    }

    fun isShowError() = showError

    fun showError() {
        showProgress = false
        showError = true
        notifyPropertyChanged()
    }

    fun isShowFooterLoading() = showFooterLoading

    fun setShowLoading(b: Boolean) {
        showFooterLoading = b
        notifyPropertyChanged()
    }

    fun getLeftImageVisibility() = leftImageVisibility

    fun getRightImageVisibility() = rightImageVisibility

    fun getTitleColor() = titleColor

    fun isEnabledState() = enabledState.get()!!

    /**
     * Example: setEnabledState(false) stores false and drops contentAlpha to 0.3f, and
     * setEnabledState(true) restores 1f. Both fields change before the single notify.
     */
    fun setEnabledState(enable: Boolean) {
        enabledState.set(enable)

        if (enable) {
            contentAlpha.set(1f)
        } else {
            contentAlpha.set(0.3f)
        }

        notifyPropertyChanged()
    }

    fun getHeaderTitle() = headerTitle

    fun getHeaderSubTitle() = headerSubTitle

    fun setHeaderTitle(title: String) {
        headerTitle = title
        notifyPropertyChanged()
    }

    fun setHeaderSubTitle(subTitle: String) {
        headerSubTitle = subTitle
        notifyPropertyChanged()
    }

    /**
     * Swaps in the caller's field object instead of setting a value, and does not notify. Anyone
     * still holding the object returned earlier by getLeftImageVisibility does not see values set
     * on the new one.
     */
    fun setLeftImageVisibility(imageVisibility: ObservableField<Int>) {
        leftImageVisibility = imageVisibility
    }

    /**
     * Changes only the drawable. It accepts null, keeps the old content description and does not
     * notify, unlike setHeaderLeftImage.
     */
    fun setHeaderLeftDrawable(drawable: Drawable?) {
        headerLeftImage = drawable
    }

    fun setBaseEventListener(baseEventListener: BaseView) {
        this.baseEventListener = baseEventListener
    }

    /**
     * When the caller omits the description, it defaults to the back string resource, read from
     * the Application on each such call.
     */
    fun setHeaderLeftImage(drawable: Drawable, headerLeftImageContentDescription: String = application.getString(StringResourceIds.back)) {
        headerLeftImage = drawable
        this.headerLeftImageContentDescription = headerLeftImageContentDescription
        notifyPropertyChanged()
    }

    /**
     * Passing null removes the right image. Omitting the description resets it to an empty string.
     */
    fun setHeaderRightImage(drawable: Drawable?, headerRightImageContentDescription: String = "") {
        headerRightImage = drawable
        this.headerRightImageContentDescription = headerRightImageContentDescription
        notifyPropertyChanged()
    }

    fun isShowOptionalIcon(): Boolean {
        return showOptionalIcon.get()!!
    }

    fun setShowOptionalIcon(showOptionalIcon: Boolean) {
        this.showOptionalIcon.set(showOptionalIcon)
        notifyPropertyChanged()
    }

    fun setHeaderOptionalRightImage(drawable: Drawable?, headerOptionalRightImageContentDescription: String) {
        headerOptionalRightImage = drawable
        this.headerOptionalRightImageContentDescription = headerOptionalRightImageContentDescription
        notifyPropertyChanged()
    }

    fun hasSubTitle(): Boolean {
        return hasSubTitle.get()!!
    }

    fun isShowSearch(): Boolean {
        return showSearch.get()!!
    }

    fun setShowSearch(showSearch: Boolean) {
        this.showSearch.set(showSearch)
        notifyPropertyChanged()
    }

    /**
     * hasSubTitle follows the text: "" sets it false and "Orders" sets it true, both before the
     * notify.
     */
    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
        hasSubTitle.set(subTitle.isNotEmpty())
        notifyPropertyChanged()
    }

    fun setTitle(title: String) {
        this.title = title
        notifyPropertyChanged()
    }

    fun isShowRightIcon(): Boolean {
        return showRightIcon.get()!!
    }

    fun setShowLeftIcon(showLeftIcon: Boolean) {
        this.showLeftIcon.set(showLeftIcon)
        notifyPropertyChanged()
    }

    fun isShowLeftIcon(): Boolean {
        return showLeftIcon.get()!!
    }

    fun isShowSecondaryAction(): Boolean {
        return showSecondaryAction.get()!!
    }

    fun setShowSecondaryAction(showSecondaryAction: Boolean) {
        this.showSecondaryAction.set(showSecondaryAction)
        notifyPropertyChanged()
    }

    fun isShowMenu(): Boolean {
        return showMenu.get()!!
    }

    /**
     * Unlike the other icon toggles, this does not notify.
     */
    fun setShowMenu(showMenu: Boolean) {
        this.showMenu.set(showMenu)
    }

    fun isShowHeaderEnd(): Boolean {
        return showHeaderEnd.get()!!
    }

    fun setShowHeaderEnd(showHeaderEnd: Boolean) {
        this.showHeaderEnd.set(showHeaderEnd)
        notifyPropertyChanged()
    }

    fun isNavigationVisible(): Boolean {
        return navigationVisible.get()!!
    }

    fun setNavigationVisible(isProgressVisible: Boolean) {
        this.navigationVisible.set(isProgressVisible)
        notifyPropertyChanged()
    }

    // Server Error Communications

    fun fetchErrorCodes(context: Context) {
        // Passes the application context, this object's runtime class name and the stored device
        // id. The class name comes from the subclass, for example
        // app.common.viewmodel.HomeViewModel.
        val liveDataSource = ErrorMessages.getErrorCodes(context.applicationContext as Application, javaClass.name, PreferenceStore.getInstance(application).getDeviceId())

        liveDataSource.let {
            // Runs on each emission of the source. A non-null response is pushed into
            // errorResponse, and the cast throws ClassCastException if the response is another
            // type.
            errorResponse.addSource(it) { storedResource ->
                storedResource?.getResponse()?.let { getErrorResponse().setValue(it as ErrorCodeResponse) }
                // Both terminal results, SUCCESS and ERROR, send the error-codes broadcast.
                // sendBroadcastSync runs matching local receivers before it returns, so they run
                // before the fetch state is reset to 0 on ERROR.
                if (storedResource?.getId() == ApiResult.SUCCESS || storedResource?.getId() == ApiResult.ERROR) {
                    LocalBroadcastManager.getInstance(context).sendBroadcastSync(Intent("com.obrano.wand.errorcodes"))
                }
                if (storedResource?.getId() == ApiResult.ERROR) {
                    ErrorMessages.setFetchState(0)
                }
            }
        }
    }

    fun getErrorResponse(): MediatorLiveData<ErrorCodeResponse> = errorResponse

    /**
     * This setter and setShowProgressBar set the field value without calling
     * notifyPropertyChanged.
     */
    fun setShowLoadingOverlay(showLoadingOverlay: Boolean) {
        this.showLoadingOverlay.set(showLoadingOverlay)
    }

    fun isShowLoadingOverlay() = showLoadingOverlay.get()!!

    fun setShowProgressBar(showProgressBar: Boolean) {
        this.showProgressBar.set(showProgressBar)
    }

    fun isShowProgressBar() = showProgressBar.get()!!

    fun setHeaderBackgroundColor(@ColorRes colorRes: Int) {
        headerBackgroundColor.set(colorRes)
        notifyPropertyChanged()
    }

    fun getHeaderBackgroundColor() = headerBackgroundColor.get()!!

    fun getHeaderVisibility() = headerVisibility.get()!!

    fun setHeaderImage(drawable: Drawable?) {
        headerImage = drawable
        notifyPropertyChanged()
    }

    fun getHeaderImage() = headerImage

    fun getContentAlpha(): Float {
        return contentAlpha.get()!!
    }

    fun setBackPressHandler(backPressHandler: (() -> Unit)?) {
        this.backPressHandler = backPressHandler
    }

    /**
     * Passes the tag unchanged to the ApiServiceManager singleton.
     */
    fun cancelRequestsByTag(tag: String) {
        ApiServiceManager.getInstance().cancelRequest(tag)
    }

    /**
     * Throws ClassCastException when the context is not a FragmentActivity, such as an Application
     * context.
     */
    fun goBack(context: Context) {
        (context as FragmentActivity).onBackPressed()
    }

    protected fun hideKeyboard(ctx: Context, editTxt: View) {
        // Hides the soft keyboard for the window that editTxt belongs to. Flag 0 adds no
        // HIDE_IMPLICIT_ONLY or HIDE_NOT_ALWAYS restriction.
        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editTxt.windowToken, 0)
    }

}
