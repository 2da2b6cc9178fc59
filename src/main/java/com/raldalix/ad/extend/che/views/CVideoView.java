package com.raldalix.ad.extend.che.views;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import com.raldalix.util.HttpUtil;

import java.io.File;

/**
 * Plays a video creative from its local copy under the files dir, fetching it first when missing.
 */
public class CVideoView extends VideoView {
	private String mUrl;
	private String mCache;

	public CVideoView(Context context) {
		super(context);
	}

	public void setUrl(String url, String cache) {
		this.mUrl = url;
		this.mCache = cache;
	}

	public void initView(int width, int height) {
		setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
		whenCached(this, mUrl, mCache, new Runnable() {
			@Override
			public void run() {
				setVideoPath(new File(getContext().getFilesDir(), mCache).getAbsolutePath());
				start();
			}
		});
	}

	/**
	 * Runs show on the view's UI thread once cache is under the files dir, first fetching url into
	 * it off the UI thread when it is missing. GifView uses it too.
	 */
	static void whenCached(final View view, final String url, final String cache, final Runnable show) {
		final File file = new File(view.getContext().getFilesDir(), cache);
		if (file.exists()) {
			show.run();
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.downloadFile(view.getContext(), url, cache, null);
				if (file.exists()) {
					view.post(show);
				}
			}
		}).start();
	}
}
