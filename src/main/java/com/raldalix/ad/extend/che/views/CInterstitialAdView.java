/*
 * Full-screen interstitial version of the base ad view. It never auto-loops, sizes everything to
 * the screen minus the status bar, and pushes its root down by that same height. In landscape a
 * right-hand panel with the icon, a bold app name and up to three lines of description sits beside
 * the creatives and takes the width they leave; in portrait it sits below them and takes the
 * height they leave. The install bar is placed along the bottom and narrowed to the panel's side
 * in landscape, and releases of the back key are not consumed.
 */
package com.raldalix.ad.extend.che.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalix.ad.extend.che.data.AdOffer;
import com.raldalix.util.DisplayUtil;

public class CInterstitialAdView extends CBaseAdview {
	private Context mContext;
	public CInterstitialAdView(Context context) {
		super(context);
		this.mContext=context;
	}
	@Override
	protected void toNext(AdOffer currOffer) {
		
	}
	@Override
	protected boolean isAutoLoop() {
		return false;
	}
	/**
	 * The status bar height comes from getStatusBar, or from getStatusBarHeight when that is
	 * negative, matching the subtraction in calculationMetrics so the root fills exactly the area
	 * below the bar.
	 */
	@Override
	protected void onRootLayoutParams(LayoutParams rootParams) {
		int top=DisplayUtil.getStatusBar(mContext);
		if(top<0){
			top=DisplayUtil.getStatusBarHeight(getContext());
		}
		rootParams.setMargins(0, top, 0, 0);
	}
	@Override
	protected LayoutParams getAdDIVLayoutParams(boolean iscustom) {
		Point metrics=calculationMetrics();
		RelativeLayout.LayoutParams params;
		if(metrics.x > metrics.y){//横屏
			if(iscustom){
				int maxsize=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP,320);
				params=new RelativeLayout.LayoutParams((metrics.x-maxsize), metrics.y);
			}else{
				params=new RelativeLayout.LayoutParams(metrics.x, metrics.y);
			}
			params.addRule(ALIGN_PARENT_LEFT);
			params.addRule(ALIGN_PARENT_TOP);
		}else{
			if(iscustom){
				params=new RelativeLayout.LayoutParams(metrics.x, LayoutParams.WRAP_CONTENT);
			}else{
				params=new RelativeLayout.LayoutParams(metrics.x, metrics.y);
			}
			params.addRule(CENTER_HORIZONTAL);
			params.addRule(ALIGN_PARENT_TOP);
		}
		return params;
	}
	@Override
	protected ViewGroup getCustomView(int leftWidth, int leftHeight) {
		LinearLayout indicator=new LinearLayout(this.getContext());
		Point metrics=calculationMetrics();
		if(metrics.x > metrics.y){//横屏
			onCustomViewland(indicator,metrics,leftWidth,leftHeight);
		}else{
			onCustomViewPortrait(indicator,metrics,leftWidth,leftHeight);
		}
		
		return indicator;
	}
	/**
	 * The panel width is the area width minus the widest creative, e.g. 1920-1280 = 640 px. If
	 * every creative used -1, leftWidth is 0 and the panel spans the full width.
	 */
	private void onCustomViewland(LinearLayout indicator, Point metrics,int leftWidth, int leftHeight) {
		indicator.setOrientation(LinearLayout.VERTICAL);
		int maxsize=metrics.x - leftWidth;
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(maxsize,metrics.y);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(ALIGN_PARENT_TOP);
		indicator.setLayoutParams(params);
		indicator.setGravity(Gravity.CENTER_HORIZONTAL);
		onCustomView(indicator);
	}
	private void onCustomViewPortrait(LinearLayout indicator, Point metrics,int leftWidth, int leftHeight) {
		indicator.setOrientation(LinearLayout.VERTICAL);
		// The panel height is the area height minus the tallest creative, e.g. 1857 - 1080 = 777
		// px; if every creative used -1, leftHeight is 0 and the panel spans the full height.
		int maxsize=metrics.y - leftHeight;
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(metrics.x,maxsize);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		indicator.setLayoutParams(params);
		indicator.setGravity(Gravity.CENTER_HORIZONTAL);
		onCustomView(indicator);
	}
	/**
	 * Runs only from initView with a non-null offer, so mAdOffer can be read without a check. The
	 * icon keeps its max width and height as its size, so a missing icon size becomes -1, i.e.
	 * MATCH_PARENT.
	 */
	private void onCustomView(LinearLayout indicator) {
		int topmargin=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 35);
		ImageView iconImageview=getIconImageView();
		if(iconImageview!=null){
			LinearLayout.LayoutParams lpicon=new LinearLayout.LayoutParams(iconImageview.getMaxWidth(), iconImageview.getMaxHeight());
			lpicon.setMargins(0, topmargin, 0, 0);
			indicator.addView(iconImageview,lpicon);
		}
		
		TextView nameone=new TextView(getContext());
		nameone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		TextPaint textPaint=nameone.getPaint();
		textPaint.setFakeBoldText(true);
		nameone.setTextColor(Color.WHITE);
		nameone.setText(mAdOffer.app_name);
		nameone.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams ltNameLayout=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topmargin=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 20);
		int leftmargin=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 35);
		ltNameLayout.setMargins(leftmargin, topmargin,leftmargin, 0);
		indicator.addView(nameone,ltNameLayout);
		
		TextView textDes=new CenterTextView(getContext());
		textDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textDes.setTextColor(Color.WHITE);
		textDes.setText(mAdOffer.innertext);
		textDes.setMaxLines(3);
		textDes.setEllipsize(TextUtils.TruncateAt.END);
		// Adds 6 px to each line and scales the spacing by 0.8.
		textDes.setLineSpacing(6,0.8f);
		nameone.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams nwlayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		topmargin=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 8);
		leftmargin=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 35);
		nwlayoutParams.setMargins(leftmargin, topmargin,leftmargin, 0);
		indicator.addView(textDes,nwlayoutParams);
	}
	@Override
	protected ViewGroup getInstallButton(boolean iscustom) {
		LinearLayout indicator=new LinearLayout(this.getContext());
		indicator.setGravity(Gravity.NO_GRAVITY);
		indicator.setBackgroundColor(0xffa9c500);
		Point metrics=calculationMetrics();
		TextView installtitle=new TextView(getContext());
		installtitle.setTextColor(Color.WHITE);
		LayoutParams lpDesc=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		installtitle.setGravity(Gravity.CENTER);
		lpDesc.addRule(CENTER_HORIZONTAL);
		installtitle.setLayoutParams(lpDesc);
		installtitle.setText("Install");
		installtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,27.5f);
		indicator.setGravity(Gravity.CENTER);
		indicator.addView(installtitle,lpDesc);
		int leftmargin=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 37);
		int bottommargin=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 20);
		int height=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 44); 
		if(iscustom){
			if(metrics.x>metrics.y){
				int maxsize=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP,320);
				int size=maxsize-leftmargin*2;
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(size, height);
				params.setMargins(leftmargin, 0, leftmargin, bottommargin);
				params.addRule(ALIGN_PARENT_BOTTOM);
				params.addRule(ALIGN_PARENT_RIGHT);
				indicator.setLayoutParams(params);
			}else{
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
				params.setMargins(leftmargin, 0, leftmargin, bottommargin);
				params.addRule(ALIGN_PARENT_BOTTOM);
				params.addRule(CENTER_HORIZONTAL);
				indicator.setLayoutParams(params);
			}
		}else{
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			params.setMargins(leftmargin, 0, leftmargin, bottommargin);
			params.addRule(ALIGN_PARENT_BOTTOM);
			params.addRule(CENTER_HORIZONTAL);
			indicator.setLayoutParams(params);
		}
		return indicator;
	}
	@Override
	protected Point calculationMetrics() {
		int top=DisplayUtil.getStatusBar(mContext);
		if(top<0){
			top=DisplayUtil.getStatusBarHeight(getContext());
		}
		return new Point(mScreen.x, mScreen.y-top);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false leaves the back key release unconsumed by this view.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}
}
