// Stands in for the B4A runtime (anywheresoftware.b4a.objects.ActivityWrapper): the activity's BALayout.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String name) {
		reinitializeForShell(ba, name);
	}

	public void reinitializeForShell(BA ba, String name) {
		setObject(ba.vg);
	}

	/**
	 * Inflates res/layout/<name>.xml, an AbsoluteLayout, into the activity. A view whose android:tag is a designer
	 * name is bound to the module's field _<name> and gets its events under that name.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		BALayout vg = getObject();
		// This stub inflates an Android XML layout from res/layout, whereas B4A loads its designer
		// .bal files from the assets.
		int id = vg.getResources().getIdentifier(name, "layout", vg.getContext().getPackageName());
		AbsoluteLayout designer = (AbsoluteLayout) LayoutInflater.from(vg.getContext()).inflate(id, null);
		while (designer.getChildCount() > 0) {
			View view = designer.getChildAt(0);
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
			designer.removeViewAt(0);
			AddView(view, lp.x, lp.y, lp.width, lp.height);
			Field field;
			try {
				field = ba.activity.getClass().getField("_" + view.getTag());
			} catch (NoSuchFieldException e) {
				continue; // B4A binds only the views that the module declares
			}
			@SuppressWarnings("unchecked")
			ViewWrapper<View> wrapper = (ViewWrapper<View>) field.get(ba.activity);
			wrapper.setObject(view);
			wrapper.Initialize(ba, (String) view.getTag());
		}
		vg.measure(View.MeasureSpec.makeMeasureSpec(vg.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(vg.getHeight(), View.MeasureSpec.EXACTLY));
		vg.layout(vg.getLeft(), vg.getTop(), vg.getRight(), vg.getBottom());
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}
}
