/*
 * Stand-in for GifImageView of pl.droidsonroids.gif:android-gif-drawable. The real view decodes
 * GIFs through a native library built only for Android devices, which the JVM that runs
 * Robolectric cannot load, and it needs an R of its own package. This one is a plain ImageView,
 * so its background image shows as it is.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
