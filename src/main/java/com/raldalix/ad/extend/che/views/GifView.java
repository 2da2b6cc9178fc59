package com.raldalix.ad.extend.che.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.raldalix.util.HttpUtil;

import java.io.File;

/**
 * Shows an animated GIF creative from its local copy under the files dir, fetching it first when
 * missing.
 */
public class GifView extends View {
	private Movie mMovie;

	public GifView(Context context) {
		super(context);
	}

	public void setMovieResource(final String url, final String cache) {
		final File file = new File(getContext().getFilesDir(), cache);
		if (file.exists()) {
			show(file);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.downloadFile(getContext(), url, cache, null);
				if (file.exists()) {
					post(new Runnable() {
						@Override
						public void run() {
							show(file);
						}
					});
				}
			}
		}).start();
	}

	private void show(File file) {
		mMovie = Movie.decodeFile(file.getAbsolutePath());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMovie != null) {
			int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
			mMovie.setTime((int) (SystemClock.uptimeMillis() % duration));
			mMovie.draw(canvas, 0, 0);
			// Keeps drawing so the GIF animates.
			invalidate();
		}
	}
}
