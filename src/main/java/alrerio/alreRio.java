/*
 * Wraps a MultiSpinner view as a B4A custom view. Initialization creates the spinner, makes it the
 * wrapped object and hooks callbacks that raise "<eventname>_selected" and "<eventname>_cancelled"
 * events when a matching sub exists. DesignerCreateView puts the spinner in place of a designer
 * placeholder panel, and the position getters and setters edit its BALayout.LayoutParams directly.
 * Item texts stored by setSpinnerData reach the view only when ShowTheSpinner builds an adapter
 * from them, so that call order is required.
 */
package alrerio;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.thomashaertel.widget.MultiSpinner;

@BA.Author("Jane Developer")
@BA.ShortName("MultiSpinner")
@BA.Version(1.00f)
public class alreRio extends TextViewWrapper<MultiSpinner> implements
		Common.DesignerCustomView {
	private MultiSpinner spinner;
	private String eventName;
	private BA ba;
	private ArrayAdapter<String> adapter;
	private String[] spinnerdata = null;
	private boolean toastmessage = true;

	@Override
	public void Initialize(BA ba, String eventName) {
		_initialize(ba, null, eventName);
	}

	@Override
	@BA.Hide
	public void _initialize(BA ba, Object activityClass, String eventName) {
		// Lowercased once here, so every event name built from it later is lowercase as well.
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		spinner = new MultiSpinner(ba.context, null);

		// Makes the spinner the object that the inherited TextViewWrapper members act on.
		setObject(spinner);
		addListener();
	}

	@BA.Hide
	public void addListener() {
		spinner.setCallback(new MultiSpinner.Callback() {
			@Override
			public void selected() {
				// The event is raised only when the program defines a sub with this name, so a
				// missing handler is skipped silently.
				if (ba.subExists(eventName + "_selected")) {
					ba.raiseEvent2(ba, false, eventName + "_selected", true);
				}

			}

			@Override
			public void cancelled() {
				if (ba.subExists(eventName + "_cancelled")) {
					ba.raiseEvent2(ba, false, eventName + "_cancelled", true);
				}
			}

		});

	}

	@BA.Hide
	public void AddToParent(ViewGroup parent, @BA.Pixel int left,
			@BA.Pixel int top, @BA.Pixel int width, @BA.Pixel int height) {
		parent.addView(spinner, new BALayout.LayoutParams(left, top, width,
				height));

	}

	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw,
			Map props) {
		// Adds the spinner to the placeholder panel's parent at the panel's exact bounds, then
		// removes the panel so the spinner takes its place.
		AddToParent((ViewGroup) base.getObject().getParent(), base.getLeft(),
				base.getTop(), base.getWidth(), base.getHeight());
		base.RemoveView();
	}

	@Override
	public void setLeft(int left) {
		((BALayout.LayoutParams) spinner.getLayoutParams()).left = left;
		// Changing the params field alone does not move the view; requestLayout makes the parent
		// lay it out again.
		spinner.getParent().requestLayout();
	}

	@Override
	public int getLeft() {
		return ((BALayout.LayoutParams) spinner.getLayoutParams()).left;
	}

	@Override
	public void setTop(int top) {
		((BALayout.LayoutParams) spinner.getLayoutParams()).top = top;
		spinner.getParent().requestLayout();
	}

	@Override
	public int getTop() {
		return ((BALayout.LayoutParams) spinner.getLayoutParams()).top;
	}

	@Override
	public void setWidth(int width) {
		((BALayout.LayoutParams) spinner.getLayoutParams()).width = width;
		spinner.getParent().requestLayout();
	}

	@Override
	public int getWidth() {
		return ((BALayout.LayoutParams) spinner.getLayoutParams()).width;
	}

	@Override
	public void setHeight(int height) {
		((BALayout.LayoutParams) spinner.getLayoutParams()).height = height;
		spinner.getParent().requestLayout();

	}

	@Override
	public int getHeight() {
		return ((BALayout.LayoutParams) spinner.getLayoutParams()).height;
	}

	public void ShowTheSpinner() {
		adapter = new ArrayAdapter<String>(BA.applicationContext,
				android.R.layout.simple_spinner_dropdown_item);
		// setSpinnerData must run first, because spinnerdata starts null and its length is read
		// here.
		for (int i = 0; i < spinnerdata.length; i++) {
			adapter.add(spinnerdata[i]);
		}
		// onSelectedListener reads item texts back from this adapter, so it depends on the adapter
		// being set here.
		spinner.setAdapter(adapter, false, onSelectedListener);
		boolean[] selected = new boolean[adapter.getCount()];
		// marks the second item; this array is never applied to the spinner
		if (selected.length > 1) {
			selected[1] = true;
		}
	}

	public void setSpinnerData(String[] spinnerdata) {
		this.spinnerdata = spinnerdata;
	}

	/**
	 * Flag i applies to adapter item i.
	 */
	public void setSelected(boolean[] data) {
		this.spinner.setSelected(data);
	}

	public void setShowToastMessage(boolean toastmessage) {
		this.toastmessage = toastmessage;
	}

	private MultiSpinner.MultiSpinnerListener onSelectedListener = new MultiSpinner.MultiSpinnerListener() {
		@Override
		public void onItemsSelected(boolean[] selected) {
			StringBuilder msg = new StringBuilder();

			// For items {"A","B","C"} with flags {true,false,true}, the message becomes "A C "
			// with a trailing space.
			for (int i = 0; i < selected.length; i++)
			{
				if (selected[i]) {
					msg.append(adapter.getItem(i)).append(" ");

				}

			}
			// When toast messages are turned off, the message is still built but never shown.
			if (toastmessage) {
				Toast.makeText(BA.applicationContext, msg.toString(),
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	public boolean[] getSelected() {
		return spinner.getSelected();
	}

}
