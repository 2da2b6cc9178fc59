package com.raldalix.ad.extend.che.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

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

	public void setMovieResource(String url, final String cache) {
		CVideoView.whenCached(this, url, cache, new Runnable() {
			@Override
			public void run() {
				mMovie = Movie.decodeFile(new File(getContext().getFilesDir(), cache).getAbsolutePath());
				invalidate();
			}
		});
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
