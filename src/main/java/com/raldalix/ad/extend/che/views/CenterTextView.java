package com.raldalix.ad.extend.che.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose text is centred.
 */
public class CenterTextView extends TextView {
	public CenterTextView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}
}
