/*
 * Builds an ad view from an AdOffer. loadOffer throws away the previous root and builds a new
 * white RelativeLayout holding the stacked creatives, an optional panel from the subclass, an
 * optional close label and an optional install button, sized by the subclass's calculationMetrics.
 * Each image creative and the app icon get an ImageView kept in a map under a hashed id; when no
 * bitmap is present, the ADImageLoadListener is asked to fetch it, and the caller passes the
 * result back through setBitmapToView with that id. Clicks, hiding, showing and video end go out
 * through optional listeners. While the subclass's isAutoLoop is true, attaching to a window
 * starts a repeating timer that calls toNext, and detaching stops it.
 */
package com.raldalix.ad.extend.che.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.PaintDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalix.ad.extend.che.data.AdOffer;
import com.raldalix.util.DisplayUtil;

import java.util.HashMap;

public abstract class CBaseAdview extends RelativeLayout{
	/**
	 * Compose codes are matched against creative.compose in parseLayout; "0", null or any
	 * unmatched value adds no alignment rule at all.
	 */
	public static final String AD_COMPOSE_NONE="0";
	public static final String AD_COMPOSE_LEFT="1";
	public static final String AD_COMPOSE_RIGHT="2";
	public static final String AD_COMPOSE_TOP="3";
	public static final String AD_COMPOSE_BOTTON="4";
	public static final String AD_COMPOSE_LEFT_TOP="5";
	public static final String AD_COMPOSE_LEFT_BOTTON="6";
	public static final String AD_COMPOSE_CENTER="9";
	public static final String AD_COMPOSE_RIGHT_TOP="7";
	public static final String AD_COMPOSE_RIGHT_BOTTON="8";
	
	/**
	 * Close codes are matched against offer.close in getCloseButtonLayout; "0" means no close
	 * label is built.
	 */
	public static final String AD_CLOSE_NONE="0";
	public static final String AD_CLOSE_LEFTTOP="1";
	public static final String AD_CLOSE_LEFTBUTTON="3";
	public static final String AD_CLOSE_RIGHTTOP="2";
	public static final String AD_CLOSE_RIGHTBUTTON="4";
	
	/**
	 * Matched against creative.tp in parse; any other value, including null, yields a plain empty
	 * View that is still sized.
	 */
	public static final String AD_TP_VIDEO="video";
	public static final String AD_TP_IMAGE="img";
	public static final String AD_TP_GIF="gif";
	
	/**
	 * onShowReader fires at the end of every loadOffer, even for a null offer; onShow fires on
	 * every window attach; onClick comes from the root or the install button; onHide comes from
	 * the close label.
	 */
	public interface CheADEvent{
		void onShow(AdOffer currOffer);
		void onClick(AdOffer currCreative);
		void onHide(AdOffer currOffer);
		void onShowReader(AdOffer currOffer);
	}
	public interface CheADInstallEvent{
		void onInstall(AdOffer currOffer);
	}
	public interface CheVideoADEvent{
		void onStart(AdOffer currOffer);
		void onPause(AdOffer currOffer);
		void onRestart(AdOffer currOffer);
		void onEnd(AdOffer currOffer);
	}
	
	/**
	 * Refreshed on every loadOffer, so subclasses reading it in calculationMetrics see null until
	 * the first load.
	 */
	protected Point mScreen=null;
	private HashMap<Integer,ImageView> mImageViewList=new HashMap<Integer,ImageView>();
	private ViewGroup mRootView;
	
	private boolean isAutoLoop=false;
	/**
	 * Milliseconds between automatic advances, so 60 s.
	 */
	private long loopDelayTime=60000;
	private Runnable toNextRunner=new Runnable() {
		@Override
		public void run() {
			toNext(mAdOffer);
		}
	};
	/**
	 * Reposts itself every loopDelayTime while isAutoLoop stays true; stopAutoNext clears the flag
	 * and removes the pending post, which ends the chain. toNextRunner reads mAdOffer when it
	 * runs, so it always advances from the offer currently shown.
	 */
	private Runnable autoRunner=new Runnable() {
		@Override
		public void run() {
			if(isAutoLoop){
				post(toNextRunner);
				if(isAutoLoop){
					postDelayed(this, loopDelayTime);
				}
			}
		}
	};
	protected abstract void toNext(AdOffer currOffer);
	protected abstract  boolean isAutoLoop();
	private CheADEvent mAdEventListener;
	private CheVideoADEvent mVideoAdEventListener;
	private CheADInstallEvent mCheADInstallEvent;
	/**
	 * Attached to each video creative; reports the offer current at completion time, not the one
	 * the video was built for.
	 */
	class PlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if(mVideoAdEventListener != null){
				mVideoAdEventListener.onEnd(mAdOffer);
			}
		}
		
	}
	public void setAdEventListener(CheADEvent listener) {
		this.mAdEventListener = listener;
	}
	public void setVideoADEventListener(CheVideoADEvent listener){
		this.mVideoAdEventListener=listener;
	}
	public void setCheADInstallEventListener(CheADInstallEvent listener){
		this.mCheADInstallEvent=listener;
	}
	protected AdOffer mAdOffer;
	/**
	 * A null offer removes the old root and adds nothing new, but the bottom-aligned layout params
	 * are still set and onShowReader still fires.
	 */
	public void loadOffer(AdOffer offer){
		initView(offer);
	}
	public void setADImageLoadListener(ADImageLoadListener listener){
		this.mListener=listener;
	}
	
	public interface ADImageLoadListener{
		void onImageViewLoad(int viewid,String url,String cache,AdOffer offer);
	}
	private ADImageLoadListener mListener;
	/**
	 * The id must be one handed out through onImageViewLoad for the current offer; ids from a
	 * replaced offer find no entry and the bitmap is dropped.
	 */
	public void setBitmapToView(int viewid,Bitmap bitmap){
		if(mImageViewList!=null&&mImageViewList.containsKey(viewid)){
			mImageViewList.get(viewid).setImageBitmap(bitmap);
		}
	}
	/**
	 * Returns null without an offer or icon. The id is the icon object's hashCode, and the max
	 * size comes from its w and h, which become -1 when missing or not numeric.
	 */
	protected ImageView getIconImageView(){
		if(mAdOffer!=null&&mAdOffer.app_icon!=null){
			int id=mAdOffer.app_icon.hashCode();
			ImageView view=new ImageView(getContext());
			view.setId(id);
			int h=parseInt(mAdOffer.app_icon.h);
			int w=parseInt(mAdOffer.app_icon.w);
			view.setMaxHeight(h);
			view.setMaxWidth(w);
			view.setScaleType(ScaleType.FIT_START);
			this.mImageViewList.put(id, view);
			if(mAdOffer.app_icon.bitmap!=null){
				view.setImageBitmap(mAdOffer.app_icon.bitmap);
			}else{
				onNetImageLoadIcon(id,mAdOffer.app_icon);
			}
			return view;
		}
		return null;
	}
	private void onNetImageLoadIcon(int viewid,AdOffer.icon icon) {
		if(mListener != null){
			mListener.onImageViewLoad(viewid, icon.url,icon.cache,mAdOffer);
		}
	}
	public CBaseAdview(Context context) {
		super(context);
	}
	
	private void setAdOffer(AdOffer adOffer) {
		this.mAdOffer = adOffer;
	}
	
	/**
	 * Order matters here. mScreen must be set before createFormAdOffer, because its parseLayout
	 * calls calculationMetrics. createFormAdOffer must also run before getCustomView, because it
	 * sets the mLeftWidth and mLeftHeight passed in.
	 */
	private void initView(AdOffer offer) {
		// Cancels any pending auto-advance before swapping offers; nothing here restarts it, only
		// startAutoNext does.
		removeCallbacks(autoRunner);
		// Drops the previous offer's views, so a new load replaces them instead of stacking on top.
		removeView(mRootView);
		setAdOffer(offer);
		// Read again on each load, so a rotation between loads changes the sizes computed from it.
		mScreen=DisplayUtil.getScreenMetrics(getContext());
		if(offer!=null){
			mRootView=new RelativeLayout(getContext());
			mRootView.setBackgroundColor(Color.WHITE);
			mRootView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mAdEventListener != null){
						mAdEventListener.onClick(mAdOffer);
					}
				}
			});
			ViewGroup left=createFormAdOffer();
			ViewGroup right=getCustomView(mLeftWidth,mLeftHeight);
			// The subclass is told whether a custom panel exists, so it can give the creative area
			// only part of the width.
			ViewGroup.LayoutParams params=getAdDIVLayoutParams(right!=null);
			left.setBackgroundColor(0x1068228b);
			mRootView.addView(left,params);
			if(right!=null){
				right.setBackgroundColor(0xff664939);
				mRootView.addView(right);
			}
			
			View closeView=createCloseView();
			if(closeView!=null){
				closeView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mAdEventListener != null){
							mAdEventListener.onHide(mAdOffer);
						}
					}
				});
				mRootView.addView(closeView);
			}
			// The install button is built only when has_install is exactly the string "1".
			if(mAdOffer!=null&&"1".equals(mAdOffer.has_install)){
				View installView=getInstallButton(right!=null);
				if(installView!=null){
					installView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(mAdEventListener != null){
								mAdEventListener.onClick(mAdOffer);
							}
							if(mCheADInstallEvent != null){
								mCheADInstallEvent.onInstall(mAdOffer);
							}
						}
					});
					mRootView.addView(installView);
				}
				
			}
			// The root takes the subclass's area size, and onRootLayoutParams can then add margins
			// such as a status bar offset.
			Point metrics=calculationMetrics();
			int width=metrics.x;
			int height=metrics.y;
			LayoutParams rootParams=new LayoutParams(width,height);
			onRootLayoutParams(rootParams);
			addView(mRootView, rootParams);
		}
		// This view itself wraps its content and is pinned to the bottom of a RelativeLayout
		// parent.
		LayoutParams params= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		setLayoutParams(params);
		if(mAdEventListener!=null){
			mAdEventListener.onShowReader(mAdOffer);
		}
		
	}
	protected abstract void onRootLayoutParams(LayoutParams rootParams);
	private View createCloseView() {
		// Returns null when close is "0" or when getCloseButtonLayout rejects the code. A null or
		// empty close still builds the label, with no alignment rule.
		if(mAdOffer!=null&&!AD_CLOSE_NONE.equals(mAdOffer.close)){
			TextView textView=new TextView(getContext());
			PaintDrawable back=new PaintDrawable(0xffeedfcc);
			back.setCornerRadius(10);
			textView.setBackground(back);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			textView.setText(" Closed ");
			// 8 dp converted to pixels for the label padding on all sides.
			int padding=(int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 8);
			textView.setPadding(padding, padding, padding, padding);
			ViewGroup.LayoutParams layout=getCloseButtonLayout();
			if(layout!=null){
				textView.setLayoutParams(layout);
				return textView;
			}
		}
		return null;
	}
	/**
	 * A FrameLayout stacks the creatives in zorders order, so each later one draws over the
	 * earlier ones.
	 */
	private ViewGroup createFormAdOffer(){
		// A fresh map per offer means bitmaps arriving late for a replaced offer find no view.
		// getIconImageView must run after this reset, or its entry is lost. The sizes restart too,
		// so a replaced offer's creatives do not size this one's panel.
		mImageViewList=new HashMap<Integer,ImageView>();
		mLeftWidth=0;
		mLeftHeight=0;
		FrameLayout indicator=new FrameLayout(getContext());
		LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(CENTER_HORIZONTAL);
		layoutParams.bottomMargin=10;
		indicator.setLayoutParams(layoutParams);
		if(mAdOffer!=null && mAdOffer.zorders!=null)
		{
			for (AdOffer.AdCreative creative : mAdOffer.zorders) {
				// A null entry ends the loop, so creatives after it are never shown.
				if(creative==null)return indicator;
				View view=parse(creative);
				if(view!=null){
					indicator.addView(view);
				}
			}
		}
		return indicator;
	}
	/**
	 * Maps the close code to corner rules, e.g. "2" gives right and top. An empty or null code
	 * returns params with no rules, and an unknown code returns null.
	 */
	private ViewGroup.LayoutParams getCloseButtonLayout() {
		LayoutParams params= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(mAdOffer!=null&&!TextUtils.isEmpty(mAdOffer.close)){
			if(AD_CLOSE_NONE.equals(mAdOffer.close)){
				return null;
			}else if(AD_CLOSE_LEFTTOP.equals(mAdOffer.close)){
				params.addRule(ALIGN_PARENT_LEFT);
				params.addRule(ALIGN_PARENT_TOP);
				return params;
			}else if(AD_CLOSE_LEFTBUTTON.equals(mAdOffer.close)){
				params.addRule(ALIGN_PARENT_LEFT);
				params.addRule(ALIGN_PARENT_BOTTOM);
				return params;
			}else if(AD_CLOSE_RIGHTTOP.equals(mAdOffer.close)){
				params.addRule(ALIGN_PARENT_RIGHT);
				params.addRule(ALIGN_PARENT_TOP);
				return params;
			}else if(AD_CLOSE_RIGHTBUTTON.equals(mAdOffer.close)){
				params.addRule(ALIGN_PARENT_RIGHT);
				params.addRule(ALIGN_PARENT_BOTTOM);
				return params;
			}
			return null;
		}
		return params;
	}
	
	/**
	 * Measures the creative through parseLayout, records the largest size, then builds a view by
	 * tp; each view gets the parsed layout before it is returned.
	 */
	private View parse(AdOffer.AdCreative creative){
		View view=null;
		ViewGroup.LayoutParams layout=parseLayout(creative);
		// These only grow within an offer, so they hold its largest creative size; -1 sizes never
		// count.
		if(layout.width > mLeftWidth){
			mLeftWidth=layout.width;
		}
		if(layout.height > mLeftHeight){
			mLeftHeight=layout.height;
		}
		if(AD_TP_IMAGE.equals(creative.tp)){
			// Views are keyed by the hash of the cache string, so creative.cache must be non-null.
			// Creatives with equal cache strings share an id, and only the last stays in
			// mImageViewList.
			int id = creative.cache.hashCode();
			view=new ImageView(getContext());
			view.setId(id);
			((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
			
			this.mImageViewList.put(id, (ImageView) view);
			
			if(creative.bitmap!=null){
				((ImageView) view).setImageBitmap(creative.bitmap);
			}else{
				// Without a registered listener nothing loads, and the ImageView stays empty.
				onNetImageLoad(id,creative);
			}
		}else if(AD_TP_VIDEO.equals(creative.tp)){
			view=new CVideoView(getContext());
			// Computed again only to pass its width and height, which can be -1, to the video
			// view.
			ViewGroup.LayoutParams lp=parseLayout(creative);
			((CVideoView)view).setUrl(creative.url, creative.cache);
			((CVideoView)view).setOnCompletionListener(new PlayerOnCompletionListener());
			((CVideoView)view).initView(lp.width,lp.height);
		}else if(AD_TP_GIF.equals(creative.tp)){
			view=new GifView(getContext());
			((GifView) view).setMovieResource(creative.url, creative.cache);
		}else{
			view=new View(getContext());
		}
		if(view!=null){
			view.setLayoutParams(layout);
		}
		return view;
	}
	private int mLeftWidth=0;
	private int mLeftHeight=0;
	/**
	 * Returns -1 for null, empty or non-numeric text; -1 equals
	 * ViewGroup.LayoutParams.MATCH_PARENT, so a missing size means fill the parent.
	 */
	private int parseInt(String val){
		int back=-1;
		if(!TextUtils.isEmpty(val)){
			try {
				back=Integer.parseInt(val);
			} catch (Exception e) {
			}
		}
		return back;
	}
	/**
	 * Width and height are given for portrait; in landscape they swap, then each is capped to the
	 * area when that side is above 1. Example: w=720, h=1280 on a 1920x1080 area gives 1280x720,
	 * which fits. A missing size stays -1, i.e. MATCH_PARENT, because -1 never passes a cap.
	 */
	private ViewGroup.LayoutParams parseLayout(AdOffer.AdCreative creative){
		int width=-1;
		int height=-1;
		if(creative!=null && !TextUtils.isEmpty(creative.w)){
			width=parseInt(creative.w);
		}
		if(creative!=null && !TextUtils.isEmpty(creative.h)){
			height=parseInt(creative.h);
		}
		Point screen=calculationMetrics();
		if(screen.x>screen.y){
			int temp=width;
			width=height;
			height=temp;
		}
		if(width>screen.x && screen.x>1){
			width=screen.x;
		}
		if(height > screen.y && screen.y>1){
			height=screen.y;
		}
		LayoutParams layoutParams=new LayoutParams(width,height);
		// A null compose passes this check but matches no branch, so no rule is added.
		if(!AD_COMPOSE_NONE.equals(creative.compose)){
			if(AD_COMPOSE_LEFT.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_LEFT);
			}else if(AD_COMPOSE_LEFT_TOP.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_LEFT);
				layoutParams.addRule(ALIGN_PARENT_TOP);
			}else if(AD_COMPOSE_LEFT_BOTTON.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_LEFT);
				layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			}else if(AD_COMPOSE_RIGHT.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_RIGHT);
			}else if(AD_COMPOSE_RIGHT_TOP.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_RIGHT);
				layoutParams.addRule(ALIGN_PARENT_TOP);
			}else if(AD_COMPOSE_RIGHT_BOTTON.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_RIGHT);
				layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			}else if(AD_COMPOSE_BOTTON.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			}else if(AD_COMPOSE_TOP.equals(creative.compose)){
				layoutParams.addRule(ALIGN_PARENT_TOP);
			}else if(AD_COMPOSE_CENTER.equals(creative.compose)){
				layoutParams.addRule(CENTER_IN_PARENT);
			}
		}
		return layoutParams;
	}
	
	private void onNetImageLoad(int viewid,AdOffer.AdCreative creative) {
		if(mListener != null){
			mListener.onImageViewLoad(viewid, creative.url,creative.cache,mAdOffer);
		}
	}
	
	/**
	 * Removing first keeps a single chain running; the first advance comes only after a full
	 * delay.
	 */
	protected void startAutoNext(){
		isAutoLoop=isAutoLoop();
		removeCallbacks(autoRunner);
		postDelayed(autoRunner, loopDelayTime);
	}
	protected void stopAutoNext(){
		isAutoLoop=false;
		removeCallbacks(autoRunner);
	}
	
	protected abstract  LayoutParams getAdDIVLayoutParams(boolean iscustom);
	protected abstract  ViewGroup getCustomView(int leftWidth, int leftHeight);
	protected abstract  ViewGroup getInstallButton(boolean iscustom);
	protected abstract Point calculationMetrics();
	/**
	 * Stops the timer so posted runnables do not keep firing while the view is off screen.
	 */
	@Override
	protected void onDetachedFromWindow() {
		stopAutoNext();
		super.onDetachedFromWindow();
	}
	/**
	 * onShow fires on each attach, so re-attaching the same view reports it again; the loop then
	 * starts or stops by the subclass's current answer.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mAdEventListener != null){
			mAdEventListener.onShow(mAdOffer);
		}
		boolean isLoad=isAutoLoop();
		if(isLoad){
			startAutoNext();
		}else{
			stopAutoNext();
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		super.onLayout(changed, l, t, r, b);
		Log.i("testuser", "onLayout,changed="+changed+",l="+l+",t="+t+",r="+r+",b="+b);
	}
}
