/*
 * Declares an empty subclass of Material's BottomSheetDialogFragment that adds no behaviour of its
 * own.
 */
package com.obrano.wand.supplier.common.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
