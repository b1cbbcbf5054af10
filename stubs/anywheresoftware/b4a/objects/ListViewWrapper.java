// Stands in for the B4A runtime (anywheresoftware.b4a.objects.ListViewWrapper): B4A's ListView of single lines.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
	private SingleLineLayout singleLineLayout;
	private ArrayAdapter<CharSequence> adapter;

	/** How the single lines look: the rows take its Label's text color. */
	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
	}

	public SingleLineLayout getSingleLineLayout() {
		if (singleLineLayout == null) {
			singleLineLayout = new SingleLineLayout();
			singleLineLayout.Label.setObject(new TextView(getObject().getContext()));
		}
		return singleLineLayout;
	}

	@Override
	protected void innerInitialize(final BA ba, final String event) {
		getObject().setOnItemClickListener((parent, view, position, id) ->
				ba.raiseEvent(getObject(), event + "_itemclick", position, items.get(position)));
	}

	public void Clear() {
		items.clear();
		adapter().notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		items.add(text);
		adapter().notifyDataSetChanged();
	}

	private ArrayAdapter<CharSequence> adapter() {
		if (adapter == null) {
			adapter = new ArrayAdapter<CharSequence>(getObject().getContext(), 0, items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView label = getSingleLineLayout().Label.getObject();
					TextView row = new TextView(getContext());
					row.setText(getItem(position));
					// Rows take only the Label's text color from SingleLineLayout, while in B4A
					// the Label's other settings, such as text size, also apply to every row.
					row.setTextColor(label.getTextColors());
					return row;
				}
			};
			getObject().setAdapter(adapter);
		}
		return adapter;
	}
}
