/*
 * Shows interview detail rows in a RecyclerView. getItemViewType returns each DetailItem's
 * itemType, onCreateViewHolder inflates the binding for that code, and onBindViewHolder casts the
 * item to the class that code expects, wraps it in a view model and passes it to the holder along
 * with the adapter's compact flag. Codes 0, 1 and 3 to 8 each have their own holder; any other
 * code, 2 included, goes to the phone-edit holder. Most holders reset their enabled state and
 * alpha, round the last row's bottom corners, and grey out the row when the flag is true. The
 * calendar holder keeps its own scroll and selection state, and the phone holder reports editing
 * through AdapterListener.
 */
package norsavex

import android.app.Application
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ActivityHelper
import app.binding.adapters.ViewHelper
import app.databinding.AlvoViaCalendarViewBinding
import app.databinding.AlvoViaKeyValLinkCellBinding
import app.databinding.InterviewEditableCellBinding
import app.databinding.InterviewKeyValCellBinding
import app.databinding.InterviewLinkCellBinding
import app.databinding.ItemCustomKeyValBinding
import app.databinding.ItemHeaderBinding
import app.databinding.ItemHorizontalKeyValBinding
import app.databinding.ItemMultiKeyValBinding
import app.interviews.adapters.CalendarAdapter
import app.interviews.adapters.DateListener
import app.interviews.AlvoViaListener
import app.listeners.BaseCardViewHolder
import app.scheduling.ui.DataItem
import app.scheduling.ui.EditableTextItem
import app.scheduling.ui.EditableValueItem
import app.scheduling.ui.HeaderItem as HeaderViewModel
import app.scheduling.ui.HorizontalKeyValViewModel
import app.scheduling.ui.KeyValHolder
import app.scheduling.ui.LinkItem as LinkViewModel
import app.scheduling.ui.MultiKeyValHolder
import app.scheduling.ui.ZalroVexItem
import app.ui.items.CalendarDay
import app.ui.items.CalendarSection
import app.ui.items.CandidateItem2
import app.ui.items.DetailItem
import app.ui.items.DualValueItem
import app.ui.items.EmphasizedDualValueItem
import app.ui.items.HeaderItem
import app.ui.items.InputFieldItem
import app.ui.items.AlvoViaLink
import app.ui.items.LinkItem
import app.ui.items.TimeSlot2
import app.ui.items.ToggleItem
import app.util3.DateFormats
import app.util3.DebugLog
import com.obrano.wand.R
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Renders a list of DetailItem rows, picking each row's layout from the item's itemType. The
 * interview ids, time zone values, proposed slots and calendar text are used only to build the
 * ZalroVexItem for calendar rows.
 */
class AlvoViaAdapter(
  private var context: Context,
  private var items: List<DetailItem>,
  private val listener: AlvoViaListener,
  private val reqResInterviewId: String,
  private val intScheduleId: String,
  private val spanCount: Int,
  private val timeZone: String,
  private val timeZoneId: String,
  private val proposedTimeSlots: List<ProposedTimeSlot>,
  private var adapterListener: AdapterListener,
  private val calendarText: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Callbacks raised from inside the holders. PhoneEditViewHolder raises onEditingChanged and
   * onPhoneNumberSubmitted. CalendarViewHolder passes the same listener on to each TimeSlotAdapter
   * it creates.
   */
  interface AdapterListener {
    fun onEditingChanged(editing: Boolean)
    fun onTimeSlotSelected(timeSlot: TimeSlot2)
    fun onPhoneNumberSubmitted(phoneNumber: String)
  }

  /**
   * Built once from the constructor context and shared by every onCreateViewHolder call.
   */
  private val inflater = LayoutInflater.from(context)
  /**
   * Passed as the second argument of every bind call. For most holders, true greys out and
   * disables the row. For PhoneEditViewHolder it switches the field into editable mode.
   */
  private var compact = false
  /**
   * Read only in onCreateViewHolder, where it becomes CalendarViewHolder's compactMode. Holders
   * that already exist keep the value they were created with.
   */
  private var showDividers = false

  /**
   * Neither setter notifies the adapter. The caller must trigger a rebind, or, for showDividers,
   * new holders, before the change shows.
   */
  fun setCompact(compact: Boolean) {
    this.compact = compact
  }

  fun setShowDividers(showDividers: Boolean) {
    this.showDividers = showDividers
  }

  override fun getItemCount(): Int {
    return items.size
  }

  /**
   * The same code picks the holder in onCreateViewHolder and the cast in onBindViewHolder. An item
   * whose class does not match its itemType throws ClassCastException at bind time.
   */
  override fun getItemViewType(position: Int): Int {
    return items[position].itemType
  }

  /**
   * Each branch builds a fresh view model on every bind, so a view model does not outlive one
   * binding of its row.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      0 -> {
        val headerItem = items[position] as CandidateItem2
        // applicationContext on Android is the Application object, so this cast holds for any
        // Context the adapter is given.
        val headerViewModel = HeaderViewModel(headerItem, listener, context.applicationContext as Application)
        (holder as TitleViewHolder).bindHeader(headerViewModel, compact)
      }
      1 -> {
        val multiKeyValItem: EmphasizedDualValueItem = items[position] as EmphasizedDualValueItem
        val multiKeyValModel = MultiKeyValHolder(multiKeyValItem)
        (holder as MultiKeyValViewHolder).bindMultiKeyVal(multiKeyValModel, compact)
      }
      3 -> {
        val keyValItem = items[position] as ToggleItem
        val keyValModel = KeyValHolder(keyValItem)
        (holder as KeyValViewHolder).bindKeyVal(keyValModel, compact)
      }
      4 -> {
        val calendarSection = items[position] as CalendarSection
        // Bundles the row with the adapter-level interview ids, time zone values, proposed slots
        // and calendar text. The calendar holder reads calendar and timeZone from it.
        val zalroVexItem = ZalroVexItem(calendarSection, listener, reqResInterviewId, intScheduleId, spanCount, timeZone, timeZoneId, proposedTimeSlots, calendarText)
        (holder as CalendarViewHolder).bind(zalroVexItem, compact)
      }
      5 -> {
        val keyLinkItem = items[position] as LinkItem
        val keyLinkModel = EditableTextItem(keyLinkItem, listener, context.applicationContext as Application)
        (holder as KeyLinkViewHolder).bindKeyLink(keyLinkModel, compact)
      }
      6 -> {
        val headerKeyValItem = items[position] as DualValueItem
        val headerKeyValModel = DataItem(headerKeyValItem, context.applicationContext as Application)
        (holder as HeaderViewHolder).bindHeader(headerKeyValModel, compact)
      }
      7 -> {
        val alvoViaLink = items[position] as AlvoViaLink
        val linkViewModel = LinkViewModel(alvoViaLink, context.applicationContext as Application)
        (holder as LinkViewHolder).bindLink(linkViewModel, compact)
      }
      8 -> {
        val horizontalKeyValItem = items[position] as HeaderItem
        val horizontalKeyValModel = HorizontalKeyValViewModel(horizontalKeyValItem)
        (holder as HorizontalKeyValViewHolder).bindHorizontalKeyVal(horizontalKeyValModel, compact)
      }
      else -> {
        // Reached for every code not listed above, so any such item must be an InputFieldItem.
        val editableValueItem = items[position] as InputFieldItem
        val editableValueModel = EditableValueItem(editableValueItem, context.applicationContext as Application)
        (holder as PhoneEditViewHolder).bind(editableValueModel, compact)
      }
    }
  }

  /**
   * Every holder receives items.size as it is at creation time. Holders that round their bottom
   * corners compare their position against that count.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> {
        TitleViewHolder(context, items.size, ItemHeaderBinding.inflate(inflater, parent, false))
      }
      1 -> {
        MultiKeyValViewHolder(context, items.size, ItemMultiKeyValBinding.inflate(inflater, parent, false))
      }
      3 -> {
        KeyValViewHolder(context, items.size, InterviewKeyValCellBinding.inflate(inflater, parent, false))
      }
      4 -> {
        // showDividers is handed over as the calendar holder's compactMode.
        CalendarViewHolder(context, items.size, AlvoViaCalendarViewBinding.inflate(inflater, parent, false), showDividers, adapterListener)
      }
      5 -> {
        KeyLinkViewHolder(context, items.size, AlvoViaKeyValLinkCellBinding.inflate(inflater, parent, false))
      }
      6 -> {
        HeaderViewHolder(context, items.size, ItemCustomKeyValBinding.inflate(inflater, parent, false))
      }
      7 -> {
        LinkViewHolder(context, items.size, InterviewLinkCellBinding.inflate(inflater, parent, false))
      }
      8 -> {
        HorizontalKeyValViewHolder(context, items.size, ItemHorizontalKeyValBinding.inflate(inflater, parent, false))
      }
      else -> {
        // Only this holder and the calendar holder receive adapterListener.
        PhoneEditViewHolder(context, items.size, InterviewEditableCellBinding.inflate(inflater, parent, false), adapterListener)
      }
    }
  }

  /**
   * A single phone-number field with a leading and a trailing icon, a divider and an error label.
   * The field enters editing through beginEditing, either when the bound value is enabled and
   * carries an error message, or when the view model fires onConfirm.
   */
  class PhoneEditViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: InterviewEditableCellBinding,
    private val adapterListener: AdapterListener
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    /**
     * The watcher added on the last editable bind. It is removed before a new one is added, so a
     * recycled holder does not stack watchers that refer to earlier binds.
     */
    private var phoneWatcher: TextWatcher? = null

    /**
     * Reports editing true, makes the field focusable and enabled, and swaps the trailing icon for
     * the leading one. It focuses the field with the caret at the end; for seven characters,
     * setSelection(7) places it after the last one. It then installs the Done handler and asks for
     * the keyboard.
     */
    private fun beginEditing(viewModel: EditableValueItem) {
      adapterListener.onEditingChanged(true)
      binding.editPhone.isFocusable = true
      binding.editPhone.isEnabled = true
      binding.editPhone.isFocusableInTouchMode = true
      binding.trailingIcon.visibility = View.GONE
      binding.editPhone.requestFocus()
      binding.editPhone.setSelection(binding.editPhone.text.length)
      binding.leadingIcon.visibility = View.VISIBLE
      // Submits only on IME_ACTION_DONE with non-empty text that differs from the model's current
      // value. Any other action, empty text or an unchanged number reopens the keyboard 10 ms
      // later. Returning true consumes every action, so the IME's default handling never runs.
      binding.editPhone.setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(binding.editPhone.text) && binding.editPhone.text.toString() != viewModel.editableValue.value) {
          // The listener is called before the model is updated. During the callback the model
          // still holds the previous number, while the argument carries the new one.
          adapterListener.onPhoneNumberSubmitted(binding.editPhone.text.toString())
          binding.viewModel?.editableValue?.value = binding.editPhone.text.toString()
          adapterListener.onEditingChanged(false)
          ActivityHelper.hideKeyboard(context, binding.editPhone)
          // Moves focus to the divider so the field loses it. If bind installed the focus
          // listener, that listener also hides the keyboard.
          binding.divider.requestFocus()
          binding.editPhone.isEnabled = false
          binding.leadingIcon.visibility = View.GONE
          binding.trailingIcon.visibility = View.VISIBLE
        }
        else {
          // Handler() with no arguments posts to the current thread's Looper.
          Handler().postDelayed({
            ActivityHelper.showKeyboard(context, binding.editPhone)
          }, 10)
        }
        true
      }
      // Asks for the keyboard 100 ms later through the field's own message queue.
      binding.editPhone.postDelayed({
        ActivityHelper.showKeyboard(context, binding.editPhone)
      }, 100)
    }

    /**
     * Error path: runs only when the value is enabled and errorMessage is non-empty. It shows the
     * message, turns the divider reddish pink and starts editing at once. In every other case the
     * label is hidden, the trailing icon is shown and the divider is grey.
     */
    private fun bindPhoneField(viewModel: EditableValueItem) {
      if (viewModel.editableValue.isEnabled && !TextUtils.isEmpty(viewModel.editableValue.errorMessage)) {
        binding.labelText.text = viewModel.editableValue.errorMessage
        binding.labelText.visibility = View.VISIBLE
        binding.divider.background = ContextCompat.getDrawable(context, R.color.reddish_pink_supplier)
        beginEditing(viewModel)
      }
      else {
        binding.labelText.visibility = View.GONE
        binding.trailingIcon.visibility = View.VISIBLE
        binding.divider.background = ContextCompat.getDrawable(context, R.color.silver_20)
      }
    }

    /**
     * editable is the adapter's compact flag. The order of steps is: attach the view model, apply
     * the error state, install the confirm/discard listener, set the card background, then either
     * wire up live validation or disable the field. It ends by flushing the bindings.
     */
    fun bind(viewModel: EditableValueItem, editable: Boolean) {
      binding.viewModel = viewModel
      bindPhoneField(viewModel)
      // Replaces the view model's listener on each bind. In onConfirm, beginEditing runs
      // synchronously, and the posted focus-and-keyboard runnable runs after it.
      viewModel.setListener(object : EditableValueItem.EditListener {
        override fun onConfirm() {
          binding.editPhone.isEnabled = true
          val handler = Handler()
          handler.post(Runnable {
            binding.editPhone.requestFocus()
            ActivityHelper.showKeyboard(context, binding.editPhone)
          })
          beginEditing(viewModel)
        }
        override fun onDiscard() {
          // With the field enabled and a watcher attached, clearing the text triggers the "cannot
          // be empty" error state in afterTextChanged.
          binding.editPhone.setText("")
        }
      })
      applyCardBackground(adapterPosition, binding.parentLayout)
      if (editable) {
        binding.trailingIcon.visibility = View.GONE
        binding.leadingIcon.visibility = View.VISIBLE
        // Removes the watcher from this holder's previous bind before adding a new one.
        phoneWatcher?.let { binding.editPhone.removeTextChangedListener(it) }
        binding.editPhone.addTextChangedListener(object : TextWatcher {
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          }
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }
          // Validates as the user types, but only while the field is enabled. Non-empty text shows
          // the leading icon, a grey divider and no error. Empty text hides both icons, turns the
          // divider red and shows phone_number_cannot_be_empty. While the field is disabled it
          // shows the trailing icon only.
          override fun afterTextChanged(s: Editable?) {
            if (binding.editPhone.isEnabled) {
              if (!TextUtils.isEmpty(binding.editPhone.text.toString())) {
                binding.trailingIcon.visibility = View.GONE
                if (editable) {
                  binding.leadingIcon.visibility = View.VISIBLE
                }
                binding.divider.background = ContextCompat.getDrawable(context, R.color.silver_20)
                binding.labelText.visibility = View.GONE
              }
              else {
                binding.trailingIcon.visibility = View.GONE
                binding.leadingIcon.visibility = View.GONE
                binding.divider.background = ContextCompat.getDrawable(context, R.color.reddish_pink_supplier)
                binding.divider.background = ContextCompat.getDrawable(context, R.color.reddish_pink_supplier)
                binding.labelText.text = context.getString(R.string.phone_number_cannot_be_empty)
                binding.labelText.visibility = View.VISIBLE
              }
            }
            else {
              binding.trailingIcon.visibility = View.VISIBLE
              binding.leadingIcon.visibility = View.GONE
            }
          }
        }.also { phoneWatcher = it })
        // setOnFocusChangeListener replaces any earlier listener rather than adding one. Losing
        // focus, for example to the divider after a submit, hides the keyboard.
        binding.editPhone.setOnFocusChangeListener { v, hasFocus ->
          if (!hasFocus) {
            ActivityHelper.hideKeyboard(binding.editPhone.context, binding.editPhone)
          }
        }
      }
      else {
        // Posted 10 ms later, after everything else in bind has run. This applies even when
        // bindPhoneField started editing because of an error, so the field ends up disabled with
        // the trailing icon showing.
        Handler().postDelayed({
          binding.trailingIcon.visibility = View.VISIBLE
          binding.leadingIcon.visibility = View.GONE
          binding.editPhone.isEnabled = false
        }, 10)
      }
      // Applies the data-binding changes now instead of on the next frame, so the row is measured
      // with its content.
      binding.executePendingBindings()
    }
  }

  /**
   * A horizontal strip of days (recyclerView with a CalendarAdapter) above a grid of time slots
   * (eventsRecyclerView with a TimeSlotAdapter) for the chosen date. Taps, scroll-state changes
   * and single scroll jumps all select a day and then call applyDateSelection. That call
   * recomputes firstAvailableIndex, rebuilds the slot grid and re-arms canAutoScroll one second
   * later.
   */
  class CalendarViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: AlvoViaCalendarViewBinding,
    private val compactMode: Boolean,
    private val adapterListener: AdapterListener
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    /**
     * Index in days of the first day whose available is true. applyDateSelection recomputes it,
     * and it stays 0 when no day is available. Scrolls snap back to it.
     */
    private var firstAvailableIndex: Int = 0
    /**
     * Listener attached on the last bind. It is removed before the next one is added, so a
     * recycled holder reacts only to its current item.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Last state passed to onScrollStateChanged.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * These three positions are refreshed from the layout manager on every onScrolled.
     */
    private var firstCompletelyVisiblePosition = 0
    private var lastCompletelyVisiblePosition = 0
    private var lastVisiblePosition = 0
    /**
     * Gates the single jump in onScrolled. It starts false and becomes true 1000 ms after
     * applyDateSelection or a tap. The first scroll event it lets through clears it, so at most
     * one jump happens per re-arm.
     */
    private var canAutoScroll = false
    /**
     * Fixed at three columns for the slot grid. It is separate from the adapter's spanCount, which
     * only goes into ZalroVexItem.
     */
    private val spanCount = 3

    /**
     * Built fresh for each bound item, so the closures read that item's calendar.
     */
    private fun createScrollListener(item: ZalroVexItem): RecyclerView.OnScrollListener {
      return object : RecyclerView.OnScrollListener() {
        /**
         * Runs when scrolling settles to idle and when a drag begins; SCROLL_STATE_SETTLING is
         * ignored. In both handled states the strip reselects firstAvailableIndex and snaps back
         * to it. Nothing happens when slotsByDay is null.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          val layoutManager = recyclerView.layoutManager as LinearLayoutManager
          scrollState = newState
          if (item.calendar.slotsByDay == null) {
            return
          }
          when (newState) {
            RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> {
              println("Recycler view is not scrolling")
              (binding.recyclerView.adapter as CalendarAdapter).selectDay(firstAvailableIndex)
              // Posting with a 0 ms delay runs the snap after this callback returns, instead of
              // scrolling from inside the scroll callback.
              Handler().postDelayed({
                layoutManager.scrollToPositionWithOffset(firstAvailableIndex, 0)
              }, 0)
              // When no day is available, firstAvailableIndex is 0, so this reads the first day's
              // monthName.
              if (item.calendar.days?.isNotEmpty() == true) {
                setTitleText(item.calendar.days!![firstAvailableIndex].monthName)
              }
            }
          }
        }

        /**
         * While canAutoScroll is set, the first scroll event jumps to the next (dx > 0) or
         * previous day with selected set, counted from firstAvailableIndex. For example, with
         * firstAvailableIndex 2 and only day 5 selected after it, a forward scroll selects 5.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          // Uses the same LinearLayoutManager that bind installs on the strip.
          val layoutManager = recyclerView.layoutManager as LinearLayoutManager
          firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
          lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
          lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
          lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
          DebugLog.logDebug("WAND CALENDAR", "dx = $dx || dy = $dy")
          if (item.calendar.slotsByDay == null) {
            return
          }
          // Only one jump is taken per arming. The gate is re-armed 1000 ms later at the end of
          // this block, whether or not a day was found.
          if (canAutoScroll) {
            canAutoScroll = false
            // Scrolling forward: jump to the next selectable day
            if (dx > 0) {
              // Scans from firstAvailableIndex + 1 to the end for the first day with selected set.
              // applyDateSelection resets firstAvailableIndex to the first available day, not to
              // indexToSelect, so the next forward jump starts its scan from the same place. If no
              // later day is selected, nothing changes.
              var indexToSelect = 0
              var calendar: Calendar? = null
              // days!! requires days to be non-null whenever slotsByDay is non-null. Otherwise
              // this throws.
              for (i in firstAvailableIndex + 1 until item.calendar.days!!.size) {
                val day = item.calendar.days!![i]
                if (day.selected) {
                  indexToSelect = i
                  calendar = item.calendar.days!![i].date
                  (binding.recyclerView.adapter as CalendarAdapter).selectDay(indexToSelect)
                  Handler().postDelayed({
                    binding.recyclerView.smoothScrollToPosition(indexToSelect)
                  }, 0)
                  setTitleText(item.calendar.days!![indexToSelect].monthName)
                  if (calendar != null) {
                    applyDateSelection(calendar, item)
                  }
                  // After the smooth scroll starts, the chosen day is pinned to the strip's left
                  // edge 50 ms later.
                  Handler().postDelayed({
                    (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(indexToSelect, 0)
                  }, 50)
                  break
                }
              }
            }
            // Scrolling backward: jump to the previous selectable day
            else {
              var indexToSelect = 0
              var calendar: Calendar? = null
              // When firstAvailableIndex is 0 this range is empty and the backward scroll does
              // nothing. This branch smooth-scrolls after 100 ms and does not pin the offset
              // afterwards.
              for (i in firstAvailableIndex - 1 downTo 0) {
                val day = item.calendar.days!![i]
                if (day.selected) {
                  indexToSelect = i
                  calendar = item.calendar.days!![i].date
                  (binding.recyclerView.adapter as CalendarAdapter).selectDay(indexToSelect)
                  Handler().postDelayed({
                    binding.recyclerView.smoothScrollToPosition(indexToSelect)
                  }, 100)
                  setTitleText(item.calendar.days!![indexToSelect].monthName)
                  if (calendar != null) {
                    applyDateSelection(calendar, item)
                  }
                  break
                }
              }
            }
            Handler().postDelayed({
              canAutoScroll = true
            }, 1000)
          }
        }
      }

    }

    /**
     * applyDateSelection later overwrites this with the short month name of the date it is given.
     */
    private fun setTitleText(titleText: String) {
      binding.titleText.text = titleText
    }

    /**
     * Recomputes firstAvailableIndex as the index of the first day with available set; it is left
     * unchanged when no day is available. The date is formatted as a three-letter month, two-digit
     * day and four-digit year, and that text is the key looked up in slotsByDay. A hit shows the
     * slot grid. A missing key or a null map hides the grid, shows the divider and disables the
     * day strip.
     */
    private fun applyDateSelection(calendar: Calendar, item: ZalroVexItem) {
      DebugLog.logDebug("ADMIN", " date is $calendar")
      val dateTimes = item.calendar.days
      if (!dateTimes.isNullOrEmpty()) {
        val daysWithTimeSlots = ArrayList<CalendarDay>()
        for (dateTime in dateTimes) {
          if (dateTime.available) {
            daysWithTimeSlots.add(dateTime)
          }
        }
        if (daysWithTimeSlots.isNotEmpty()) {
          firstAvailableIndex = dateTimes.indexOf(daysWithTimeSlots[0])
        }
      }
      // Locale.US keeps the key text and the month name the same regardless of the device locale.
      val formatter = SimpleDateFormat("MMM dd, yyyy", Locale.US)
      val date = formatter.format(calendar.time).toString()
      val monthFormatter = SimpleDateFormat("MMM", Locale.US)
      val month = monthFormatter.format(calendar.time).toString()
      if (item.calendar.slotsByDay != null) {
        if (item.calendar.slotsByDay!![date] != null) {
          binding.eventsRecyclerView.visibility = View.VISIBLE
          binding.eventsRecyclerView.layoutManager = GridLayoutManager(context, spanCount)
          val params = binding.eventsRecyclerView.layoutParams
          // Each call creates a new TimeSlotAdapter for that date's slots and passes
          // adapterListener on to it.
          binding.eventsRecyclerView.adapter = TimeSlotAdapter(context, item.calendar.slotsByDay!![date]!!, adapterListener)
          // Grid height from the slot count with three columns: 1 to 3 slots fit one row and get
          // 50 dp, and 4 or more get 100 dp. For example, 5 slots take two rows and get 100 dp.
          if (item.calendar.slotsByDay!![date]!!.size <= 3) {
            params.height = ViewHelper.dpToPx(50, context).toInt()
          }
          else if (4 <= item.calendar.slotsByDay!![date]!!.size && item.calendar.slotsByDay!![date]!!.size < 7) {
            params.height = ViewHelper.dpToPx(100, context).toInt()
          }
          else {
            params.height = ViewHelper.dpToPx(100, context).toInt()
          }
          binding.divider.visibility = View.GONE
        }
        else {
          binding.eventsRecyclerView.visibility = View.GONE
          binding.divider.visibility = View.VISIBLE
          binding.recyclerView.isEnabled = false
        }
      }
      else {
        binding.eventsRecyclerView.visibility = View.GONE
        binding.divider.visibility = View.VISIBLE
        binding.recyclerView.isEnabled = false
      }

      // Re-arms the onScrolled jump one second after every selection, including the initial one at
      // the end of bind.
      Handler().postDelayed({
        canAutoScroll = true
      }, 1000)
      binding.titleText.text = month
    }

    /**
     * compactMode, which comes from showDividers, hides the header and empty text and shows a 150
     * dp centred dateText. A null slotsByDay switches to the propose-times prompt and hides the
     * slot grid. highlighted, the adapter's compact flag, greys out and disables the card. Then
     * the day strip gets a new adapter and scroll listener, and the grid starts on calendar.date.
     */
    fun bind(viewModel: ZalroVexItem, highlighted: Boolean) {
      if (compactMode) {
        binding.emptyText.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
        binding.dateText.gravity = Gravity.CENTER
        binding.dateText.setHeight(ViewHelper.dpToPx(150f, context).toInt())
        binding.dateText.setPadding(0, 0, 0, 0)
      }
      else {
        binding.emptyText.visibility = View.VISIBLE
        binding.headerLayout.visibility = View.VISIBLE
      }
      // The footer is formatted with the time zone carried by ZalroVexItem.
      binding.footerText.text = context.getString(R.string.proposed_interview_times, viewModel.timeZone)
      if (viewModel.calendar.slotsByDay == null) {
        binding.dateText.visibility = View.VISIBLE
        binding.emptyText.background = ContextCompat.getDrawable(context, R.drawable.bg_white_rounded_corner_with_blue_background)
        binding.emptyText.text = context.getString(R.string.propose_interview_times)
        binding.eventsRecyclerView.visibility = View.GONE
        binding.headerLayout.setPadding(0, 0, 0, ViewHelper.dpToPx(24f, context).toInt())
      }
      else {
        binding.dateText.visibility = View.GONE
        binding.eventsRecyclerView.visibility = View.VISIBLE
      }
      binding.viewModel = viewModel
      applyCardBackground(adapterPosition, binding.parentLayout)
      // Enabled state and alpha are reset on every bind, so a recycled holder does not stay greyed
      // out from its last row.
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      binding.iconImage.visibility = View.GONE
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        binding.footerText.setBackgroundColor(ContextCompat.getColor(binding.parentLayout.context, R.color.silver_20))
        binding.titleText.setBackgroundColor(ContextCompat.getColor(binding.parentLayout.context, R.color.silver_20))
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(binding.parentLayout.context, R.color.silver_20))
        binding.iconImage.visibility = View.VISIBLE
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
      }
      // calendar.date must be non-null. Calendar.setTime dereferences the Date it is given, so a
      // null here throws.
      val currentDate = Calendar.getInstance()
      currentDate.time = viewModel.calendar.date?.time
      val yesterday = Calendar.getInstance()
      yesterday.time = viewModel.calendar.date?.time
      yesterday.add(Calendar.DATE, -2)
      val endDate = Calendar.getInstance()
      endDate.add(Calendar.MONTH, 2)
      // startingDate copies calendar.date and is the date passed to applyDateSelection at the end
      // of bind.
      val startingDate = Calendar.getInstance()
      startingDate.time = viewModel.calendar.date?.time
      // A new layout manager and CalendarAdapter are set on each bind. A null days list becomes an
      // empty list for the adapter, although the callbacks still use days!!.
      binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      binding.recyclerView.adapter =
          CalendarAdapter(context, viewModel.calendar.days ?: ArrayList(), object : DateListener {
            // A tap on a day with selected set selects it directly. Otherwise the nearest day
            // with slots is searched forward or backward.
            override fun onDateSelected(position: Int, date: Date) {
              // Available days are collected so the index of the first one can decide between the
              // forward and backward searches below.
              val daysWithTimeSlots = ArrayList<CalendarDay>()
              for (dateTime in viewModel.calendar.days!!) {
                if (dateTime.available) {
                  daysWithTimeSlots.add(dateTime)
                }
              }
              // With the gate cleared, the scrolls this tap causes do not also fire the onScrolled
              // jump. Each path re-arms it after 1000 ms.
              canAutoScroll = false
              // A tapped day with selected set is chosen directly. The strip smooth-scrolls to it
              // at once and is pinned to offset 0 both immediately and 100 ms later.
              if (viewModel.calendar.days!![position].selected) {

                (binding.recyclerView.adapter as CalendarAdapter).selectDay(position)
                Handler().postDelayed({
                  binding.recyclerView.smoothScrollToPosition(position)
                }, 0)
                Handler().postDelayed({
                  (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }, 100)
                setTitleText(viewModel.calendar.days!![position].monthName)
                val selectedDate = Calendar.getInstance()
                selectedDate.time = date
                applyDateSelection(selectedDate, viewModel)
                (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                Handler().postDelayed({
                  canAutoScroll = true
                }, 1000)
              }
              else {
                // Search forward for the first day that has time slots
                if (daysWithTimeSlots.isNotEmpty() && position >= viewModel.calendar.days!!.indexOf(daysWithTimeSlots[0]) && viewModel.calendar.slotsByDay != null) {
                  // Keys are taken in the map's own iteration order, and the first key that
                  // matches wins. For each day from the tapped position onward, the first key
                  // whose parsed date is on or after that day is used. That key is then mapped
                  // back to the day whose formatted date equals it. If no day formats to the key,
                  // dateTimeIndex is kept.
                  val dateKeys = viewModel.calendar.slotsByDay!!.keys.toList()
                  var selectedIndex = firstAvailableIndex
                  var isIndexFound = false
                  for (dateTimeIndex in position until viewModel.calendar.days!!.size) {
                    for (k in 0 until viewModel.calendar.slotsByDay!!.keys.size) {
                      val dateKey = dateKeys[k]
                      val slotDate = DateFormats.helper.parseDate(dateKey, DateFormats.helper.getMonthDayYearFirstFormat())
                      if (slotDate.compareTo(viewModel.calendar.days!![dateTimeIndex].date.time) >= 0) {

                        selectedIndex = dateTimeIndex
                        for ((dayIndex, curDay) in viewModel.calendar.days!!.withIndex()) {
                          if (DateFormats.helper.formatDate(curDay.date.time, DateFormats.helper.getMonthDayYearFirstFormat()) == dateKey) {
                            selectedIndex = dayIndex
                            break
                          }
                        }
                        (binding.recyclerView.adapter as CalendarAdapter).selectDay(selectedIndex)
                        binding.recyclerView.smoothScrollToPosition(selectedIndex)
                        setTitleText(viewModel.calendar.days!![selectedIndex].monthName)

                        val selectedDate = Calendar.getInstance()
                        selectedDate.time = DateFormats.helper.parseDate(dateKeys[k], DateFormats.helper.getMonthDayYearFirstFormat())
                        applyDateSelection(selectedDate, viewModel)
                        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, 0)
                        isIndexFound = true
                        break

                      }
                    }
                    if (isIndexFound) {
                      break
                    }
                  }
                  // No key matched. firstAvailableIndex is selected and titled, while the grid is
                  // asked for the last key's date. With no keys, the grid is asked for the current
                  // time instead.
                  if (!isIndexFound) {
                    val selectedDate: Calendar = Calendar.getInstance()
                    if (dateKeys.size > 0) {
                      selectedDate.time = DateFormats.helper.parseDate(dateKeys[dateKeys.size - 1], DateFormats.helper.getMonthDayYearFirstFormat())
                    }
                    (binding.recyclerView.adapter as CalendarAdapter).selectDay(selectedIndex)
                    setTitleText(viewModel.calendar.days!![selectedIndex].monthName)
                    applyDateSelection(selectedDate, viewModel)
                  }
                }
                // Search backward for the closest earlier day that has time slots
                else {
                  // Reached when no day is available, when the tap falls before the first
                  // available day, or when slotsByDay is null. A null map leaves onDateSelected
                  // here.
                  var selectedIndex = firstAvailableIndex
                  if (viewModel.calendar.slotsByDay == null) {
                    return
                  }
                  val daysAfterAllowedStart = viewModel.calendar.slotsByDay!!.keys.toList()
                  var isIndexFound = false
                  // Mirror of the forward search. For each day from the tapped position down to 0,
                  // keys are checked from last to first, and the first one dated on or before that
                  // day is used. For example, tapping position 3 with keys A then B checks B and
                  // then A against day 3 before moving to day 2.
                  for (k in position downTo 0) {
                    for (j in viewModel.calendar.slotsByDay!!.keys.size - 1 downTo 0) {
                      val slotDate = DateFormats.helper.parseDate(daysAfterAllowedStart[j], DateFormats.helper.getMonthDayYearFirstFormat())
                      if (slotDate.compareTo(viewModel.calendar.days!![k].date.time) <= 0) {

                        selectedIndex = k
                        for ((dayIndex, curDay) in viewModel.calendar.days!!.withIndex()) {
                          if (DateFormats.helper.formatDate(curDay.date.time, DateFormats.helper.getMonthDayYearFirstFormat()) == daysAfterAllowedStart[j]) {
                            selectedIndex = dayIndex
                            break
                          }
                        }
                        binding.recyclerView.smoothScrollToPosition(selectedIndex)
                        (binding.recyclerView.adapter as CalendarAdapter).selectDay(selectedIndex)
                        setTitleText(viewModel.calendar.days!![selectedIndex].monthName)
                        val selectedDate = Calendar.getInstance()
                        selectedDate.time =
                            DateFormats.helper.parseDate(
                                daysAfterAllowedStart[j],
                                DateFormats.helper.getMonthDayYearFirstFormat()
                            )
                        applyDateSelection(selectedDate, viewModel)
                        isIndexFound = true
                        break

                      }
                    }
                    if (isIndexFound) {
                      break
                    }
                  }
                  // No key matched. The strip scrolls to the start and selects
                  // firstAvailableIndex, and the grid is asked for the first key's date, or for
                  // the current time when there are no keys.
                  if (!isIndexFound) {
                    binding.recyclerView.smoothScrollToPosition(0)
                    val selectedDate: Calendar = Calendar.getInstance()
                    if (daysAfterAllowedStart.size > 0) {
                      selectedDate.time = DateFormats.helper.parseDate(daysAfterAllowedStart[0], DateFormats.helper.getMonthDayYearFirstFormat())
                    }
                    (binding.recyclerView.adapter as CalendarAdapter).selectDay(selectedIndex)
                    setTitleText(viewModel.calendar.days!![selectedIndex].monthName)
                    applyDateSelection(selectedDate, viewModel)
                  }
                }

                // Re-arms the onScrolled jump one second after either search path.
                Handler().postDelayed({
                  canAutoScroll = true
                }, 1000)
              }
            }
          })
      // Detaches the listener from this holder's previous item before attaching one for the new
      // item.
      scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
      binding.recyclerView.addOnScrollListener(createScrollListener(viewModel).also { scrollListener = it })
      // Runs last, after the strip and its listener are in place. It sets firstAvailableIndex, the
      // slot grid and the title, and arms canAutoScroll.
      applyDateSelection(startingDate, viewModel)
    }
  }

  /**
   * Key/value row. itemCount5 is the list size when the holder was created.
   */
  class KeyValViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: InterviewKeyValCellBinding
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    private val itemCount5 = itemCount

    fun bindKeyVal(headerViewModel: KeyValHolder, highlighted: Boolean) {
      binding.item = headerViewModel
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      // Only the row whose position is one less than the creation-time count gets the
      // bottom-rounded background. With 6 items, that is position 5.
      if (adapterPosition == itemCount5 - 1) {
        binding.rootLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_rounded_corner)
      }
      applyCardBackground(adapterPosition, binding.parentLayout)
      binding.iconView.visibility = View.GONE
      // highlighted is the adapter's compact flag. It tints the card, disables it, halves its
      // alpha and shows the icon.
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
        binding.iconView.visibility = View.VISIBLE
      }
      binding.executePendingBindings()
    }
  }

  /**
   * Row with several key/value pairs, following the same pattern as KeyValViewHolder. Here the
   * last-row background goes on containerLayout and the divider shows only when highlighted.
   */
  class MultiKeyValViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: ItemMultiKeyValBinding
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    private val itemCount7 = itemCount

    fun bindMultiKeyVal(headerViewModel: MultiKeyValHolder, highlighted: Boolean) {
      binding.viewModel = headerViewModel
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      // Compared against the count captured in onCreateViewHolder, not the adapter's current size.
      if (adapterPosition == itemCount7 - 1) {
        binding.containerLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_rounded_corner)
      }
      applyCardBackground(adapterPosition, binding.parentLayout)
      binding.divider.visibility = View.GONE
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
        binding.divider.visibility = View.VISIBLE
      }
      binding.executePendingBindings()
    }
  }

  /**
   * Key/value row with a link. Its view model receives the adapter's AlvoViaListener through
   * EditableTextItem.
   */
  class KeyLinkViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: AlvoViaKeyValLinkCellBinding
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    private val itemCount4 = itemCount

    fun bindKeyLink(headerViewModel: EditableTextItem, highlighted: Boolean) {
      binding.link = headerViewModel
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      // The last row by creation-time count gets bottom-rounded corners on cellRoot.
      if (adapterPosition == itemCount4 - 1) {
        binding.cellRoot.background = ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_rounded_corner)
      }
      applyCardBackground(adapterPosition, binding.parentLayout)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      binding.linkIcon.visibility = View.GONE
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
        binding.linkIcon.visibility = View.VISIBLE
      }
      binding.executePendingBindings()
    }
  }

  /**
   * Link row, following the same reset, last-row and highlight steps as the other key/value
   * holders.
   */
  class LinkViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: InterviewLinkCellBinding
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    private val itemCount6 = itemCount

    fun bindLink(headerViewModel: LinkViewModel, highlighted: Boolean) {
      binding.item = headerViewModel
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      if (adapterPosition == itemCount6 - 1) {
        binding.containerLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_rounded_corner)
      }
      applyCardBackground(adapterPosition, binding.parentLayout)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      binding.icon.visibility = View.GONE
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
        binding.icon.visibility = View.VISIBLE
      }
      binding.executePendingBindings()
    }
  }

  /**
   * Holder for DualValueItem rows. The last row gets bottom-rounded containerLayout, and the
   * divider shows only when highlighted.
   */
  class HeaderViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: ItemCustomKeyValBinding
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    private val itemCount2 = itemCount
    fun bindHeader(headerViewModel: DataItem, highlighted: Boolean) {
      binding.item = headerViewModel
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      if (adapterPosition == itemCount2 - 1) {
        binding.containerLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_rounded_corner)
      }
      applyCardBackground(adapterPosition, binding.parentLayout)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      binding.divider.visibility = View.GONE
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
        binding.divider.visibility = View.VISIBLE
      }
      binding.executePendingBindings()
    }
  }

  /**
   * Horizontal key/value row for HeaderItem.
   */
  class HorizontalKeyValViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: ItemHorizontalKeyValBinding
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    private val itemCount3 = itemCount
    /**
     * This bind does not call executePendingBindings, so the bound item is applied on the
     * binding's next scheduled pass rather than at once.
     */
    fun bindHorizontalKeyVal(horizontalKeValWithHearViewModel: HorizontalKeyValViewModel, highlighted: Boolean) {
      binding.item = horizontalKeValWithHearViewModel
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      if (adapterPosition == itemCount3 - 1) {
        binding.containerLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_white_bottom_rounded_corner)
      }
      applyCardBackground(adapterPosition, binding.parentLayout)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      binding.divider.visibility = View.GONE
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
        binding.divider.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Header row for CandidateItem2. Unlike the other card holders, it never applies the
   * bottom-rounded background.
   */
  class TitleViewHolder(
    private val context: Context,
    itemCount: Int,
    private val binding: ItemHeaderBinding
  ) : BaseCardViewHolder(binding.root, itemCount, context) {

    fun bindHeader(headerViewModel: HeaderViewModel, highlighted: Boolean) {
      binding.item = headerViewModel
      ViewHelper.setViewEnabled(binding.parentLayout, true)
      ViewHelper.setViewAlpha(binding.parentLayout, 1f)
      applyCardBackground(adapterPosition, binding.parentLayout)
      binding.divider.visibility = View.GONE
      // A highlighted header is tinted, disabled and half transparent, and shows its divider.
      if (highlighted) {
        applyColorBackground(adapterPosition, binding.parentLayout, R.color.silver_20)
        ViewHelper.setViewEnabled(binding.parentLayout, false)
        ViewHelper.setViewAlpha(binding.parentLayout, 0.5f)
        binding.divider.visibility = View.VISIBLE
      }
      binding.executePendingBindings()
    }
  }
}
