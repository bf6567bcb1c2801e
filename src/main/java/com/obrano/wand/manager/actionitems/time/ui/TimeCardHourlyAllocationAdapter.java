/*
 * Binds time-card allocation items to rows that show a regular-hours or units figure, a nested
 * key/value allocation list, optional TAFW hour rows, and overtime, double-time and PTO figures.
 * Each figure is hidden when it is not positive. getView reads ptoLabel, rateType and payMode at
 * bind time, so setting them only affects rows bound afterwards. The inner AllocationItemAdapter
 * renders each nested list and borrows this adapter's inflater through getInflater.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.time.dto.TimeCardBaseAllocationItem;
import com.obrano.wand.worker.time.dto.MultiRateAllocationResponse;
import com.obrano.wand.worker.time.ui.views.DynamicLinearLayout;

import java.util.List;

import app.labels.LocalizedLabels;

class TimeCardHourlyAllocationAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<? extends TimeCardBaseAllocationItem> items;
	private final LayoutInflater inflater;
	private String ptoLabel;
	/**
	 * Fixed at construction; when false, no TAFW rows are ever added.
	 */
	private final boolean showTafw;
	/**
	 * Null or empty means item.hours is shown alone. Matching one of the three multi-rate names,
	 * ignoring case, also adds the multi-rate sums.
	 */
	private String rateType;
	/**
	 * "PER_UNIT", ignoring case, switches the main figure from hours to units worked.
	 */
	private String payMode;

	public TimeCardHourlyAllocationAdapter(Context context, List<? extends TimeCardBaseAllocationItem> items, boolean showTafw) {
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showTafw = showTafw;
	}

	/**
	 * A new inner adapter is built on each bind over the item's allocationItems, with dividers
	 * turned off.
	 */
	private void bindAllocationList(View parentView, int position) {
		DynamicLinearLayout list = parentView.findViewById(R.id.allocation_dynamic_list);
		AllocationItemAdapter dynamicListAdapter = new AllocationItemAdapter(items.get(position).allocationItems);
		list.setDividerVisibility(false);
		list.setAdapter(dynamicListAdapter);
	}

	void setPtoLabel(String ptoLabel) {
		this.ptoLabel = ptoLabel;
	}

	public void setRateType(String rateType) {
		this.rateType = rateType;
	}

	public void setPayMode(String mPayMode) {
		this.payMode = mPayMode;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * An entry whose key is empty is treated as a separator, and both of its labels are hidden.
	 */
	class AllocationItemAdapter extends BaseAdapter {
		final List<TimeCardBaseAllocationItem.AllocationItem> items;

		AllocationItemAdapter(List<TimeCardBaseAllocationItem.AllocationItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView entryLabel, valueLabel;
			// Uses the outer adapter's inflater, since this inner class holds none of its own.
			View view = getInflater(TimeCardHourlyAllocationAdapter.this).inflate(R.layout.mgr_action_item_time_allocation_dynamic_item, parent, false);
			entryLabel = view.findViewById(R.id.allocation_key);
			valueLabel = view.findViewById(R.id.allocation_value);
			if (!items.get(position).key.isEmpty()) {
				entryLabel.setText(items.get(position).key);
				valueLabel.setText(items.get(position).value);
			} else {
				entryLabel.setVisibility(View.GONE);
				valueLabel.setVisibility(View.GONE);
			}
			return view;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeCardBaseAllocationItem item = (TimeCardBaseAllocationItem) getItem(position);
		// A new view is inflated per call, so no state from an earlier bind carries over into it.
		View view = inflater.inflate(R.layout.mgr_action_time_rollup_hourly_allocation_item, parent, false);
		TextView regularHrs = view.findViewById(R.id.allocation_value);
		TextView regularHrsTextView = view.findViewById(R.id.allocation_hour_text);
		// Sets the default plural label; the per-unit or hours branch below may replace it.
		regularHrsTextView.setText(LocalizedLabels.instance.getBillingHoursLabel2(view.getContext()));
		// Hidden when the main figure is absent, but turned back on by any positive OT, DT or PTO
		// figure.
		View sepator = view.findViewById(R.id.separator);

		// bind dynamic list
		bindAllocationList(view, position);

		LinearLayout container = view.findViewById(R.id.tafw_hours_container);
		// Clears the container so it holds only the TAFW rows added below.
		container.removeAllViews();
		if (showTafw) {
			// Adds one row per tafwItems entry, but only when tafwHours is non-null.
			if (item.tafwHours != null) {
				for (TimeCardBaseAllocationItem.allocationTafwItem tafwItem : item.tafwItems) {
					View viewTafwHours = inflater.inflate(R.layout.tafw_hour_item, container, false);
					TextView key = viewTafwHours.findViewById(R.id.tafw_key);
					TextView value = viewTafwHours.findViewById(R.id.tafw_value);
					TextView hour = viewTafwHours.findViewById(R.id.txt_hour);
					key.setText(tafwItem.getName());
					value.setText(String.valueOf(tafwItem.getHours()));
					// Values above 1 use the plural; for example, 2 gives "hours", while 1 or 0.5
					// gives "hour".
					if (tafwItem.getHours() > 1) {
						hour.setText(view.getContext().getString(R.string.hours));
					} else {
						hour.setText(view.getContext().getString(R.string.hour));
					}
					container.addView(viewTafwHours);
				}
			}
		}

		// OT and DT as shown: the item's own, plus the multi-rate sums below.
		float othrs = item.othrs, dthrs = item.dthrs;
		// In per-unit mode the multi-rate sums are never added, so OT and DT keep the item's own
		// values.
		if (payMode != null && payMode.equalsIgnoreCase("PER_UNIT")) {
			if (item.unitsWorked > 0.0) {
				regularHrs.setText(NumberUtils.formatDecimal(item.unitsWorked));
				// Only exactly 1 unit takes the singular unit label.
				if (item.unitsWorked == 1) {
					regularHrsTextView.setText(LocalizedLabels.instance.getBillingUnit(view.getContext()));
				} else {
					regularHrsTextView.setText(LocalizedLabels.instance.getBillingUnits(view.getContext()));
				}
			} else {
				regularHrs.setVisibility(View.GONE);
				regularHrsTextView.setVisibility(View.GONE);
				sepator.setVisibility(View.GONE);
			}
		} else {
			// Example: hours 4 with two multi-rates (mrHr 2 and 3, mrOT 1 and 0.5, mrDT 0) gives
			// regHours 9, overtime 1.5 and doubleTime 0.
			float regHours = 0, overtime = 0, doubleTime = 0;
			if (!TextUtils.isEmpty(rateType)) {
				regHours = item.hours;
				// Any other rate name leaves overtime and doubleTime at zero, so regHours equals
				// item.hours.
				if (rateType.equalsIgnoreCase("Multiple Rates 1")
						|| rateType.equalsIgnoreCase("Multiple Rates 2")
						|| rateType.equalsIgnoreCase("Multiple Rates 3")) {
					// A null or empty multiRates list adds nothing.
					if (item.multiRates != null && !item.multiRates.isEmpty()) {
						for (MultiRateAllocationResponse.MultiRate multiRate : item.multiRates) {
							regHours += multiRate.mrHr;
							overtime += multiRate.mrOT;
							doubleTime += multiRate.mrDT;
						}
					}
				}
			} else {
				regHours = item.hours;
			}
			// The multi-rate OT and DT sums are added to the shown values, not to the item, so a
			// row bound again shows the same. This has to run before the OT and DT blocks below.
			othrs = item.othrs + overtime;
			dthrs = item.dthrs + doubleTime;
			// Zero or negative hours hide the value, its label and the separator.
			if ((regHours) > 0.0) {
				// Only exactly 1 gets the singular label here; 0.5 gets the plural, unlike the
				// TAFW rows.
				regularHrs.setText(NumberUtils.formatDecimal(regHours));
				// hour text
				if (regHours == 1) {
					regularHrsTextView.setText(LocalizedLabels.instance.getHourLabel(view.getContext()));
				} else {
					regularHrsTextView.setText(LocalizedLabels.instance.getBillingHoursLabel2(view.getContext()));
				}
			} else {
				regularHrs.setVisibility(View.GONE);
				regularHrsTextView.setVisibility(View.GONE);
				sepator.setVisibility(View.GONE);
			}
		}

		TextView ot = view.findViewById(R.id.allocation_ot_value);
		TextView dt = view.findViewById(R.id.allocation_dt_value);
		TextView pto = view.findViewById(R.id.allocation_pto_value);
		TextView otTextView = view.findViewById(R.id.allocation_ot_hour_text);
		TextView otTypeTextView = view.findViewById(R.id.allocation_ot_text);
		TextView dtTypeTextView = view.findViewById(R.id.allocation_dt_text);
		TextView ptoTypeTextView = view.findViewById(R.id.allocation_pto_text);
		TextView dtTextView = view.findViewById(R.id.allocation_dt_hour_text);
		// The DT and PTO labels start out plural; the blocks below set the singular when a value
		// is exactly 1.
		dtTextView.setText(LocalizedLabels.instance.getBillingHoursLabel2(view.getContext()));
		TextView ptoTextView = view.findViewById(R.id.allocation_pto_hour_text);
		ptoTextView.setText(LocalizedLabels.instance.getBillingHoursLabel2(view.getContext()));

		// A positive OT value re-shows the separator, even when the regular figure was hidden.
		if (othrs > 0.0) {
			otTypeTextView.setVisibility(View.VISIBLE);
			ot.setVisibility(View.VISIBLE);
			ot.setText(NumberUtils.formatDecimal(othrs));
			otTextView.setVisibility(View.VISIBLE);
			sepator.setVisibility(View.VISIBLE);
			if (othrs == 1) {
				otTextView.setText(LocalizedLabels.instance.getHourLabel(view.getContext()));
			} else {
				otTextView.setText(LocalizedLabels.instance.getBillingHoursLabel2(view.getContext()));
			}
		} else {
			otTypeTextView.setVisibility(View.GONE);
			ot.setVisibility(View.GONE);
			otTextView.setVisibility(View.GONE);
		}

		// Works like the OT block, using the combined double-time value.
		if (dthrs > 0.0) {
			dtTypeTextView.setVisibility(View.VISIBLE);
			dt.setVisibility(View.VISIBLE);
			dt.setText(NumberUtils.formatDecimal(dthrs));
			dtTextView.setVisibility(View.VISIBLE);
			sepator.setVisibility(View.VISIBLE);
			if (dthrs == 1) {
				dtTextView.setText(LocalizedLabels.instance.getHourLabel(view.getContext()));
			} else {
				dtTextView.setText(LocalizedLabels.instance.getBillingHoursLabel2(view.getContext()));
			}
		} else {
			dtTypeTextView.setVisibility(View.GONE);
			dt.setVisibility(View.GONE);
			dtTextView.setVisibility(View.GONE);
		}

		// PTO uses the item's own hours, with no multi-rate part, and takes its type text from
		// ptoLabel.
		if (item.ptoHours > 0.0) {
			ptoTypeTextView.setVisibility(View.VISIBLE);
			ptoTypeTextView.setText(ptoLabel);
			pto.setVisibility(View.VISIBLE);
			pto.setText(NumberUtils.formatDecimal(item.ptoHours));
			ptoTextView.setVisibility(View.VISIBLE);
			sepator.setVisibility(View.VISIBLE);
			if (item.ptoHours == 1) {
				ptoTextView.setText(LocalizedLabels.instance.getHourLabel(view.getContext()));
			} else {
				ptoTextView.setText(LocalizedLabels.instance.getBillingHoursLabel2(view.getContext()));
			}
		} else {
			ptoTypeTextView.setVisibility(View.GONE);
			pto.setVisibility(View.GONE);
			ptoTextView.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * A static accessor that gives the inner adapter the inflater of the outer instance passed in.
	 */
	static LayoutInflater getInflater(TimeCardHourlyAllocationAdapter adapter) {
		return adapter.inflater;
	}
}
