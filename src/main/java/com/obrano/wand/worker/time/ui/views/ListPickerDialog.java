/*
 * Builds an alert dialog that lists strings in a RecyclerView through LaborLunchAdapter and, when
 * the Done button is tapped, reports the adapter's selected position and the string at that
 * position to an ItemSelectListener. Everything is configured and the dialog created inside the
 * constructor, so a caller only attaches a listener and shows it.
 */
package com.obrano.wand.worker.time.ui.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import java.util.ArrayList;
import java.util.List;

import app.labels.LocalizedLabels;

import app.time.adapters.LaborLunchAdapter;

public class ListPickerDialog extends AlertDialog.Builder {

	private ItemSelectListener listener;
	private String title;
	private int selectedIndex = 0;

	@SuppressLint("InflateParams")
	public ListPickerDialog(Context context, List<String> value){
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pickerView = layoutInflater.inflate(R.layout.list_picker_dialog_layout, null);
		RecyclerView picker = pickerView.findViewById(R.id.lunch_labor_list);
		// The list is cast to ArrayList, so callers must pass an ArrayList; the same list is later
		// indexed with the adapter's selected position to get the reported string.
		final LaborLunchAdapter adapter = new LaborLunchAdapter((ArrayList<String>) value);
		picker.setLayoutManager(new LinearLayoutManager(context));
		picker.setAdapter(adapter);
		setTitle(title);

		setPositiveButton(LocalizedLabels.shared.getDoneLabel(getContext()), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// When no listener has been set, tapping Done just closes the dialog without
				// reporting anything.
				if (adapter != null && listener != null && value != null ){
					listener.onItemSelected(adapter.getSelectedPosition(),value.get(adapter.getSelectedPosition()));
				}
			}
		});
		setView(pickerView);
		create();
	}

	public void setListener(ItemSelectListener listener){
		this.listener = listener;
	}
	
	public interface ItemSelectListener{
		void onItemSelected(int index,String value);
	}

}
