// Stands in for the B4A runtime (anywheresoftware.b4a.objects.ViewWrapper): a view placed in a BALayout.
package anywheresoftware.b4a.objects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Gives the view an id and raises <eventName>_click and <eventName>_longclick where the module has those subs. */
	public void Initialize(final BA ba, String eventName) {
		// Unlike B4A, where Initialize creates the Android view itself, this stub calls
		// getObject() at once and so needs a view already set with setObject.
		final String event = eventName.toLowerCase(BA.cul);
		getObject().setId(++lastId);
		if (ba.subExists(event + "_click"))
			getObject().setOnClickListener(v -> ba.raiseEvent(v, event + "_click"));
		if (ba.subExists(event + "_longclick"))
			getObject().setOnLongClickListener(v -> {
				ba.raiseEvent(v, event + "_longclick");
				return true;
			});
		innerInitialize(ba, event);
	}

	/** The events of a kind of view beside click and long click. */
	protected void innerInitialize(BA ba, String event) {
	}

	private BALayout.LayoutParams params() {
		return (BALayout.LayoutParams) getObject().getLayoutParams();
	}

	public int getLeft() {
		return params().left;
	}

	public void setLeft(int left) {
		params().left = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return params().top;
	}

	public void setTop(int top) {
		params().top = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		return params().width;
	}

	public void setWidth(int width) {
		params().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		return params().height;
	}

	public void setHeight(int height) {
		params().height = height;
		getObject().requestLayout();
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void RemoveView() {
		((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public void SetColorAnimated(int duration, int fromColor, int toColor) {
		ObjectAnimator.ofArgb(getObject(), "backgroundColor", fromColor, toColor).setDuration(duration).start();
	}
}
