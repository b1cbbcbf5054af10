// Stands in for the B4A runtime (anywheresoftware.b4a.keywords.Common): the keywords that B4A code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;

	/** A custom view that the designer places. */
	public interface DesignerCustomView {
		void _initialize(BA ba, Object activityClass, String eventName);

		void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props);
	}

	public static class Colors {
		public static final int Black = 0xFF000000;
		public static final int Gray = 0xFF888888;

		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class File {
		private static final String assets = "AssetsDir";

		public static String getDirAssets() {
			return assets;
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		private static InputStream open(String dir, String fileName) throws IOException {
			if (dir.equals(assets))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}

		public static boolean Exists(String dir, String fileName) throws IOException {
			if (!dir.equals(assets))
				return new java.io.File(dir, fileName).exists();
			return Arrays.asList(BA.applicationContext.getAssets().list("")).contains(fileName);
		}

		public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget)
				throws IOException {
			try (InputStream in = open(dirSource, fileSource);
					OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
				in.transferTo(out);
			}
		}
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
		try (InputStream in = File.open(dir, fileName)) {
			return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<Bitmap>(), BitmapFactory.decodeStream(in));
		}
	}

	/** Loads the bitmap scaled down by a power of two while it stays larger than maxWidth x maxHeight. */
	public static AbsObjectWrapper<Bitmap> LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
			throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = File.open(dir, fileName)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
				&& options.outHeight / (options.inSampleSize * 2) >= maxHeight)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		try (InputStream in = File.open(dir, fileName)) {
			return AbsObjectWrapper.ConvertToWrapper(new AbsObjectWrapper<Bitmap>(),
					BitmapFactory.decodeStream(in, null, options));
		}
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox.open = new AlertDialog.Builder(currentActivity(ba)).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return list;
	}

	/** Opens the activity module of that name, <package>.<name>. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Activity current = currentActivity(ba);
		current.startActivity(new Intent(current, Class.forName(ba.packageName + "." + activity)));
	}

	private static Activity currentActivity(BA ba) {
		return ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}
}
