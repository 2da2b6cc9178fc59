package com.raldalix.ad.extend.che.views;

import android.content.Context;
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
		final File file = new File(getContext().getFilesDir(), mCache);
		if (file.exists()) {
			play(file);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.downloadFile(getContext(), mUrl, mCache, null);
				if (file.exists()) {
					post(new Runnable() {
						@Override
						public void run() {
							play(file);
						}
					});
				}
			}
		}).start();
	}

	private void play(File file) {
		setVideoPath(file.getAbsolutePath());
		start();
	}
}
