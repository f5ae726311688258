/*
 * Stand-in for the SmartImageView library, which no registry serves: an ImageView that loads its
 * image from a URL. Only what this app calls is here.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {
	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads the image off the UI thread and sets it on the main thread. A URL that can't be read
	 * leaves the view as it is.
	 */
	public void setImageUrl(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
