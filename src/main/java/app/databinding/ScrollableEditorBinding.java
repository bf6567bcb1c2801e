/*
 * An abstract binding for a scrollable editor layout. It holds a header text, a ScrollView holding
 * an EditText, a footer text and a bindable ViolationViewModel, which a subclass provides through
 * setEditorModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.candidate.viewmodels.ViolationViewModel;

public abstract class ScrollableEditorBinding extends ViewDataBinding {

	@NonNull
	public final TextView headerText;
	@NonNull
	public final ScrollView scrollContainer;
	@NonNull
	public final EditText editText;
	@NonNull
	public final TextView footerText;
	@Bindable
	protected ViolationViewModel editorModel;

	protected ScrollableEditorBinding(Object _bindingComponent, View _root,
		int _localFieldCount, TextView headerText, ScrollView scrollContainer,
		EditText editText, TextView footerText) {
		// The local field count tells the base class how many observable slots the subclass
		// registers.
		super(_bindingComponent, _root, _localFieldCount);
		this.headerText = headerText;
		this.scrollContainer = scrollContainer;
		this.editText = editText;
		this.footerText = footerText;
	}

	/**
	 * The concrete subclass stores the model in editorModel and binds it to the views.
	 */
	public abstract void setEditorModel(@Nullable ViolationViewModel editorModel);

}
