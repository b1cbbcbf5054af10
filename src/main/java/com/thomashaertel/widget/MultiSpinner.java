/*
 * Shows the ticked items of an adapter as comma-separated text in a TextView; a touch opens an
 * AlertDialog with a multi-choice list of every item. setAdapter must run before the first touch
 * or refresh, because refreshText and showDialog read the adapter, and it sizes the tick array to
 * the adapter's count. The dialog edits a copy of the ticks. Only OK writes that copy back,
 * refreshes the text and then calls the listener and the callback in that order. Cancel calls only
 * the callback, so both must be set before a button is pressed.
 */
package com.thomashaertel.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A spinner whose items are ticked in a multi-choice dialog: a touch opens it, OK keeps the ticks and tells the
 * listener and the callback, Cancel keeps the earlier ticks. It shows the ticked items.
 */
public class MultiSpinner extends TextView {
	private SpinnerAdapter adapter;
	/**
	 * Empty until setAdapter, so a refresh before it shows no text; afterwards it holds one flag
	 * per adapter item.
	 */
	private boolean[] selected = new boolean[0];
	private MultiSpinnerListener listener;
	private Callback callback;

	public interface MultiSpinnerListener {
		void onItemsSelected(boolean[] selected);
	}

	public interface Callback {
		void selected();

		void cancelled();
	}

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(v -> showDialog());
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setAdapter(SpinnerAdapter adapter, boolean allSelected, MultiSpinnerListener listener) {
		this.adapter = adapter;
		this.listener = listener;
		// Rebuilt at the adapter's current count, so any earlier ticks are dropped; allSelected
		// true ticks every item, false ticks none.
		selected = new boolean[adapter.getCount()];
		java.util.Arrays.fill(selected, allSelected);
		refreshText();
	}

	public void setSelected(boolean[] selected) {
		// Copied, so later writes to the caller's array leave the ticks alone; its length should
		// match the adapter's count, since refreshText looks up the adapter at each index.
		this.selected = selected.clone();
		refreshText();
	}

	public boolean[] getSelected() {
		// Returns the live array, so a caller's writes change the ticks without refreshing the
		// text.
		return selected;
	}

	private void refreshText() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i])
				text.append(text.length() == 0 ? "" : ", ").append(adapter.getItem(i));
		}
		setText(text);
	}

	private void showDialog() {
		CharSequence[] items = new CharSequence[adapter.getCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = String.valueOf(adapter.getItem(i));
		// The dialog works on this copy, so Cancel or dismissing the dialog leaves selected as it
		// was.
		final boolean[] ticks = selected.clone();
		new AlertDialog.Builder(getContext())
				.setMultiChoiceItems(items, ticks, (dialog, which, isChecked) -> ticks[which] = isChecked)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// The dialog's working copy becomes the selection itself, with no second copy.
					selected = ticks;
					refreshText();
					listener.onItemsSelected(selected);
					callback.selected();
				})
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
					callback.cancelled();
				}).show();
	}
}
