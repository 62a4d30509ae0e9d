/*
 * Plays a recorded on-demand session with its document pages on one screen, using the Gensee
 * VODPlayer, document view and VodSite listener APIs. onCreate binds the views, locks the screen
 * to portrait and, when a network is active, posts a detail request through MainClient. Player and
 * site callbacks are not handled where they arrive: they are forwarded as numbered messages to
 * messageHandler, or run through runOnUiThread. Rotating to landscape moves the document into a
 * floating window added through WindowManager, where the user can swap or hide it. Rotating back
 * returns the document to the content area and removes that window. The fields fullscreen,
 * videoOnMain, hasVideo, hasDoc, playState and seeking tie the layout, the controls and the
 * auto-hide timer together.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.MainClient;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.model.ChapterInfo;
import com.drarodor.hrd.yzj.model.VodRequest;
import com.drarodor.hrd.yzj.model.VodRequestArgs;
import com.drarodor.hrd.yzj.upload.service.NetworkChangeReceiver;
import com.drarodor.hrd.yzj.view.MyTabGroupView;
import com.drarodor.hrd.yzj.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, the seek bar, the player, the document view and the
 * site, so every callback below reads and updates the same fields directly.
 */
public class PlayActivity extends Activity implements View.OnClickListener,
                                                      SeekBar.OnSeekBarChangeListener,
                                                      VODPlayer.OnVodPlayListener,
                                                      GSDocView.OnDocViewEventListener,
                                                      VodSite.OnVodListener
{

	GSVideoView videoView;
	GSDocViewGx docView;

	SeekBar seekBar;
	ListView chapterListView;

	PlayChapterAdapter chapterAdapter;

	VodSite vodSite;

	String playPath;
	TextView nowTimeText;
	TextView allTimeText;

	View infoView;

	LinearLayout controllerLayout;
	private LinearLayout contentLayout;

	LinearLayout actionBarLayout;

	LinearLayout landscapeActionBarLayout;

	FrameLayout videoContainer;

	private ImageButton fullscreenButton;
	ImageButton shareButton;
	private ImageButton backButton;
	private ImageButton playPauseButton;

	private Button landscapeShareButton;

	private Button switchButton;
	Button hideButton;

	WindowManager windowManager;

	private MyTabGroupView tabView;

	/**
	 * Player callbacks do not touch views themselves; they post MSG_ codes to this handler, and
	 * the handler also runs hideControlsTask after the timeout.
	 */
	protected Handler messageHandler = new PlayHandler(PlayActivity.this);

	private static String[] tabTitles;

	/**
	 * True while the landscape layout is active; it is set and cleared only in
	 * onConfigurationChanged, and it decides whether back leaves the screen or only rotates it.
	 */
	boolean fullscreen = false;
	/**
	 * True when videoView sits in videoContainer and docView in the float window, false when they
	 * are swapped; refreshLayout, the change button and showControlsTask all read it.
	 */
	boolean videoOnMain = true;

	/**
	 * 是否有视频
	 */
	private boolean hasVideo = false;

	/**
	 * 是否有文档
	 */
	private boolean hasDoc = false;

	List<ChapterInfo> chapterInfos;

	long firstTapTime;

	/**
	 * Set while the user drags the seek bar, so hideControlsTask leaves the controls visible
	 * mid-drag.
	 */
	boolean seeking = false;
	/**
	 * Holds one of the PLAY_STATE_ values below, as chosen by updatePlayState, and decides what
	 * the play/pause button does.
	 */
	int playState = PLAY_STATE_PLAYING;

	public static final int PLAY_STATE_PLAYING = 0;
	public static final int PLAY_STATE_PAUSE = 1;
	public static final int PLAY_STATE_STOP = 2;

	static final long CONTROLLER_TIME_OUT = 5000L;
	boolean controlsShown = true;

	/**
	 * These are the what codes for messages posted to messageHandler; each player callback uses
	 * its own code and carries its value in obj.
	 */
	static final int MSG_ADD_CHAPTER_LIST = 1;
	static final int MSG_PAGE_SIZE = 5;
	private static final int MSG_VIDEO_SIZE = 4;
	static final int MSG_ON_POSITION = 3;
	static final int MSG_ON_ERROR = 8;
	static final int MSG_ON_PLAY_STOP = 2;
	private static final int MSG_AUDIO_LEVEL = 7;
	static final int MSG_SEEK_FINISH = 6;
	static final int MSG_ON_PLAY_PAUSE = 9;
	static final int MSG_ON_PLAY_RESUME = 10;
	static final int MSG_HIDE_CONTROLS = 12;
	static final int MSG_ON_CACHING = 13;
	static final int MSG_ON_VOD_OBJECT = 100;

	/**
	 * 浮动窗口拖动相关
	 */
	int tapCount;
	float downX;
	float downY;
	float moveX;
	float moveY;
	/**
	 * The float window's parameters and layout exist only in landscape; floatLayout is null
	 * otherwise, and the null checks in onPause, onResume and onDestroy rely on that.
	 */
	WindowManager.LayoutParams floatParams;
	LinearLayout floatLayout;

	NetworkChangeReceiver networkReceiver;

	String shareUrl;
	String shareDesc;
	String shareTitle;
	String shareImgUrl;

	ProgressDialog progressDialog;

	/** 没有网络标识 */
	TextView noNetworkText;
	TextView videoNameText;
	TextView landscapeVideoNameText;

	/**
	 * 视频名称
	 */
	TextView subjectText;

	/**
	 * 讲解人
	 */
	TextView speakerText;

	/**
	 * 开始日期
	 */
	TextView startDateText;

	/**
	 * 关键字
	 */
	TextView keywordsText;

	/**
	 * 培训学分
	 */
	TextView pointsText;

	/**
	 * 视频介绍信息
	 */
	WebView descWebView;

	AlertDialog.Builder mobileDialogBuilder;

	/**
	 * 提示信息的Toast
	 */
	Toast toast;

	/**
	 * 设置屏幕是否长亮
	 * 
	 * @param screenOn
	 */
	private void setScreenOn(boolean screenOn) {
		// Passing the same value as flag and mask sets only the keep-screen-on bit and leaves the
		// other window flags unchanged.
		if (screenOn) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	VODPlayer vodPlayer;

	/**
	 * 格式化显示时间
	 * 
	 * @param time
	 *            当前时长
	 * @param duration
	 *            总时长
	 * @return
	 */
	String formatTime(int time, int duration) {
		String tmp = "";

		// Hours appear only when the total length reaches an hour, so every time shown for one
		// video has the same shape: with duration 4000 and time 3725, 3725/3600 is 1, 125/60 is 2
		// and 125%60 is 5, giving "01:02:05".
		if ((duration / 3600) > 0) { // 超过1小时
			tmp += String.format("%02d", time / 3600) + ":";
			time = time % 3600;
			tmp += String.format("%02d", time / 60) + ":";
			tmp += String.format("%02d", time % 60);
		} else {
			// Without hours, time 125 gives "02:05"; the modulo drops whole hours, so a time past
			// an hour on a shorter duration shows only minutes and seconds.
			time = time % 3600;
			tmp += String.format("%02d", time / 60) + ":";
			tmp += String.format("%02d", time % 60);
		}

		return tmp;
	}

	/**
	 * 更新Play状态
	 * 
	 * @param state
	 *            视频状态
	 */
	void updatePlayState(int state) {
		// The argument is a MSG_ code, not a PLAY_STATE_ value; pause and stop share the play
		// icon, and any other code leaves both the state and the icon unchanged.
		if (state == MSG_ON_PLAY_RESUME) {
			playState = PLAY_STATE_PLAYING;
			playPauseButton.setImageResource(R.drawable.icon_pause);
		} else if (state == MSG_ON_PLAY_PAUSE) {
			playState = PLAY_STATE_PAUSE;
			playPauseButton.setImageResource(R.drawable.icon_play);
		} else if (state == MSG_ON_PLAY_STOP) {
			playState = PLAY_STATE_STOP;
			playPauseButton.setImageResource(R.drawable.icon_play);
		}
	}

	/**
	 * 切换视图
	 * 
	 * @param v1
	 *            放入主区域的视图
	 * @param v2
	 *            放入浮动窗口的视图
	 */
	void swapViews(View v1, View v2) {
		// Both containers are emptied first because a view can have only one parent, and addView
		// throws if the child still has one; floatLayout must already exist.
		videoContainer.removeAllViews();
		floatLayout.removeAllViews();
		videoContainer.addView(v1);
		floatLayout.addView(v2);
		v1.setVisibility(View.VISIBLE);
		v2.setVisibility(View.VISIBLE);
		// The layout parameters are rebuilt for each new parent type, FrameLayout in the main area
		// and LinearLayout in the float window, so the moved view fills its new parent.
		v1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		v2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

	}

	/**
	 * 播放视频
	 * 
	 * @param path
	 */
	void playVideo(String path) {
		// A null path closes the loading dialog and shows a toast instead of starting the player.
		if (path == null) {
			showProgress(false, "");
			showToast("路径不对");
			return;
		}
		// The player is built only once, so later calls do nothing while vodPlayer exists; a
		// replay after stop goes through onClick instead. Passing this makes the activity receive
		// the OnVodPlayListener callbacks.
		if (vodPlayer == null) {
			vodPlayer = new VODPlayer();
			vodPlayer.setGSVideoView(videoView);
			vodPlayer.setGSDocViewGx(docView);
			vodPlayer.play(path, PlayActivity.this, "");
		}
	}

	/**
	 * 显示进度条
	 * 
	 * @param isShow
	 *            显示/隐藏
	 * @param message
	 *            提示信息
	 */
	void showProgress(boolean isShow, String message) {
		// Dialog work is skipped on a finishing activity, where showing a dialog can fail.
		if (this.isFinishing())
			return;
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShow) {
					// A new dialog is created only when none is showing, so repeated show calls do
					// not stack dialogs; it is indeterminate and the user cannot cancel it.
					if (progressDialog == null || !progressDialog.isShowing()) {
						progressDialog = ProgressDialog.show(PlayActivity.this, null, message, true, false);
					}
				} else {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Maps the error codes it knows to fixed Chinese messages; any other code yields an empty
	 * string.
	 */
	String getErrorMessage(int errorCode) {
		String errorMsg = "";
		switch (errorCode) {
		case -100:
			errorMsg = "domain 不正确";
			break;
		case -101:
			errorMsg = "超时";
			break;
		case -103:
			errorMsg = "站点不可用";
			break;
		case -104:
			errorMsg = "无网络请检查网络连接";
			break;
		case -105:
			errorMsg = "数据过期";
			break;
		case -106:
			errorMsg = "请检查填写的serviceType";
			break;
		case -107:
			errorMsg = "请检查参数";
			break;
		case 15:
			errorMsg = "点播编号不存在或点播不存在";
			break;
		case -201:
			errorMsg = "请先调用getVodObject";
			break;
		case 16:
			errorMsg = "点播密码错误";
			break;
		case 17:
			errorMsg = "登录帐号或登录密码错误";
			break;
		case 14:
			errorMsg = "调用getVodObject失败";
			break;
		case 18:
			errorMsg = "不支持移动设备";
			break;
		default:
			break;
		}

		return errorMsg;
	}

	void showToast(final String message) {
		// Null messages are ignored; the toast is kept in a field so cancelToast can remove it
		// when the activity is destroyed.
		if (message == null)
			return;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toast = Toast.makeText(PlayActivity.this, message, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	void showMobileDataDialog(final boolean resumePlayback) {
		// A new builder is made on each call. The positive button gets the dismiss listener, and
		// the negative button gets the resume listener, which also receives resumePlayback.
		mobileDialogBuilder = new AlertDialog.Builder(this);
		mobileDialogBuilder.setMessage("您现在使用的是运营商2G/3G/4G网络,继续观看可能产生超额流量费用.");
		mobileDialogBuilder.setPositiveButton("取消观看", new PlayDialogDismissListener(PlayActivity.this));
		mobileDialogBuilder.setNegativeButton("继续观看", new PlayResumeDialogListener(PlayActivity.this, resumePlayback));
		// false表示点击返回键或对话框外部时不关闭对话框
		mobileDialogBuilder.setCancelable(false);
		mobileDialogBuilder.create().show();
	}

	/**
	 * 将文档视图移入浮动窗口(禁止缩放和触摸)或移回内容区域
	 * 
	 * @param show
	 *            true移入浮动窗口,false移回内容区域
	 */
	private void switchDocView(boolean show) {
		// Going into the float window, docView is taken out of rl_content, and its zoom gestures
		// and touches are turned off while it shows there.
		if (show) {
			((RelativeLayout) findViewById(R.id.rl_content)).removeView(docView);
			floatLayout.addView(docView);

			docView.forbidZoomGestrue(true);
			docView.setVisibility(View.VISIBLE);
			docView.setTouchforbidden(true);

		} else {
			docView.forbidZoomGestrue(false);
			docView.setTouchforbidden(false);

			// Coming back, docView is detached from the float window or the video container,
			// whichever holds it, and added to rl_content; when it is already in rl_content or has
			// no parent, nothing is removed.
			RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
			if (docView.getParent() == contentLayout || docView.getParent() == null) {
			} else {
				if (docView.getParent() == floatLayout) {
					floatLayout.removeView(docView);
				} else if (docView.getParent() == videoContainer) {
					videoContainer.removeView(docView);
				}
			}
			contentLayout.addView(docView);

			// In the content area the document shows only while tab index 1 is selected, so
			// returning from landscape keeps the current tab's view.
			if (tabView.getCurrentIndex() == 1) {
				docView.setVisibility(View.VISIBLE);
			} else {
				docView.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 播放区域尺寸:高度为屏幕宽度的3/4
	 */
	private void adjustPlaylistHeight() {
		View v = findViewById(R.id.playlist);
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) v.getLayoutParams();
		// The height is three quarters of the screen width; a screen 1080 pixels wide gives 810
		// pixels, a 4:3 box.
		lParams.height = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
		v.setLayoutParams(lParams);
	}

	private void resetPlaylistHeight() {
		View v = findViewById(R.id.playlist);
		// In landscape the playlist fills its parent instead of keeping the 3/4 box.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	final void scheduleHideControls() {
		// Any pending task is removed first, which restarts the timer; only one hide is ever
		// pending, and the controls hide 5000 ms after the last call.
		messageHandler.removeCallbacks(hideControlsTask);
		messageHandler.postDelayed(hideControlsTask, CONTROLLER_TIME_OUT);
	}

	private void stopPlayback() {
		if (vodPlayer != null) {

			vodPlayer.stop();
		}
	}

	/**
	 * 释放资源
	 */
	private void releasePlayer() {
		// Stop runs before release; both steps are skipped when no player was built.
		stopPlayback();
		if (vodPlayer != null) {
			vodPlayer.release();
		}
	}

	/**
	 * 处理返回按键
	 */
	private void handleBack() {
		// In fullscreen, back only requests portrait and resets the icon, and the layout is
		// restored in onConfigurationChanged. Otherwise the player is released and the activity
		// closes.
		if (fullscreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fullscreenButton.setImageResource(R.drawable.icon_fullscreen);
		} else {
			releasePlayer();
			finish();
		}
	}

	/**
	 * 全屏讲视频切换至悬浮
	 */
	private void showFloatWindow() {
		// This is called from the landscape branch of onConfigurationChanged, and it creates a new
		// floatLayout and a new window each time.
		floatParams = new WindowManager.LayoutParams();
		Log.i("PlayActivity", "mWindowManager2--->" + getWindow().getWindowManager());

		windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
		Log.i("PlayActivity", "mWindowManager3--->" + windowManager);

		// In landscape, heightPixels is the shorter side: with 1080, the window is 360 by 270
		// pixels and sits 360 pixels from the top at the right edge.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		Log.e("touch", "heightPixels:" + screenHeight);
		// 设置window type
		floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// 设置图片格式,effect为背景透明
		floatParams.format = PixelFormat.RGBA_8888;

		// The window is not focusable, so key events and focus stay with the activity while it is
		// shown.
		floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		floatParams.gravity = Gravity.RIGHT | Gravity.TOP;

		floatParams.y = screenHeight / 3;

		// 设置悬浮窗口长宽数据
		floatParams.x = 0;
		floatParams.width = screenHeight / 3;
		floatParams.height = screenHeight / 4;

		// The layout is inflated with the application context and no parent because it is attached
		// straight to the window manager, not to this activity's view tree.
		LayoutInflater inflater = LayoutInflater.from(getApplication());
		// 获取浮动窗口视图所在布局
		floatLayout = (LinearLayout) inflater.inflate(R.layout.float_layout, null);
		// 添加浮动窗口
		windowManager.addView(floatLayout, floatParams);

		floatLayout.setOnTouchListener(new FloatTouchListener(PlayActivity.this));
	}

	/**
	 * 取消当前已经显示的toast
	 */
	private void cancelToast() {
		if (toast != null)
			toast.cancel();
	}

	/**
	 * This only acts in fullscreen. With both doc and video, the switch and hide buttons are
	 * offered. With only one, the float window is hidden and that content is placed in the main
	 * area. videoOnMain is true when the video is in the main area, and false when the doc is.
	 */
	public void refreshLayout() {
		if (fullscreen) {
			if (hasDoc && hasVideo) {
				switchButton.setVisibility(View.VISIBLE);
				hideButton.setVisibility(View.VISIBLE);

			} else {
				if (floatLayout != null && floatLayout.getVisibility() == View.VISIBLE) {
					floatLayout.setVisibility(View.GONE);
				}
				switchButton.setVisibility(View.GONE);
				hideButton.setVisibility(View.GONE);

				if (hasDoc && !hasVideo) {
					videoOnMain = false;
					swapViews(docView, videoView);
				} else if (!hasDoc && hasVideo) {
					videoOnMain = true;
					swapViews(videoView, docView);
				} else if (!(hasVideo || hasDoc)) {
					// With neither video nor document, the main area is left empty.
					videoContainer.removeAllViews();
				}
			}
		}
	}

	/**
	 * 加载播放视频信息
	 */
	public void loadVideoInfo() {

		// 判断当前有无网络
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network means there is no connection at all; the no-network area then
		// replaces the content.
		if (activeNetworkInfo == null) {
			// 如果没有任何网络,显示无网络标识,内容布局隐藏
			findViewById(R.id.rl_no_network).setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			// 如果有网络
			if (activeNetworkInfo.isAvailable()) {
				Bundle bundle = getIntent().getExtras();
				// Without extras, nothing is requested and no dialog is shown.
				if (bundle != null) {
					// 请求该视频信息
					String edutoken = PreferenceHelper.getString("edutoken", "");
					String videoId = bundle.getString("videoId");
					String videoType = bundle.getString("videoType");
					String doctorCode = PreferenceHelper.getString("doctorCode", "");
					String phone = PreferenceHelper.getString("phone", "");
					// 分享链接
					shareUrl = bundle.getString("shareURL");
					VodRequest<VodRequestArgs> request = new VodRequest<VodRequestArgs>();
					request.captcha = edutoken;
					request.funcode = "HRD20402";
					request.args = new VodRequestArgs();
					request.args.doctorCode = doctorCode;
					request.args.phone = phone;
					request.args.videoId = videoId;
					request.args.videoType = videoType;

					// The loading dialog is shown before the request is posted, and
					// VideoDetailCallback is given this activity to handle the reply.
					showProgress(true, "数据加载中...");
					MainClient.postRequest(request, new VideoDetailCallback(this));
				}
			} else {
				findViewById(R.id.rl_no_network).setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 注册网络状态监听
	 */
	public void registerNetworkReceiver() {
		networkReceiver = new NetworkChangeReceiver();
		// The receiver is kept in a field so onDestroy can unregister it; the null check there
		// covers the case where this method was never called.
		networkReceiver.callback = new PlayNetworkStateListener(PlayActivity.this);
		networkReceiver.register(this);
	}

	@Override
	public void onAudioLevel(int level) {
		// The level is boxed into obj, as the other callbacks do with their int values.
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_AUDIO_LEVEL, level));
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onCaching(boolean start) {

	}

	@Override
	public void onChatHistory(String endFlag, List<ChatMsg> chatMsg, int tag, boolean isFirst) {

	}

	@Override
	public void onClick(View v) {

		// Only the play/pause, back, share, fullscreen, hide and change buttons are handled; other
		// view ids are ignored.
		if (v.getId() == R.id.pauseresumeplay) {
			// Until the video info has loaded there is no player, and the button does nothing.
			if (vodPlayer == null)
				return;
			// Playing pauses, paused resumes, and stopped starts again from playPath with seeking
			// cleared. playState is not changed here; the player's pause, resume and stop
			// callbacks report the new state.
			if (playState == PLAY_STATE_PLAYING) {
				vodPlayer.pause();
			} else if (playState == PLAY_STATE_PAUSE) {
				vodPlayer.resume();
			} else if (playState == PLAY_STATE_STOP) {
				seeking = false;
				if (playPath == null) {
					showToast("路径不对");
					return;
				}
				vodPlayer.play(playPath, this, "");
			}
			// Every control action restarts the auto-hide timer.
			scheduleHideControls();
		} else if (v.getId() == R.id.btn_back) {
			handleBack();
		} else if (v.getId() == R.id.btn_share || v.getId() == R.id.btn_share_Landscape) {
			// 竖屏和全屏的分享按钮
			Intent intent = new Intent(this, WXEntryActivity.class);
			intent.putExtra("desc", shareDesc);
			intent.putExtra("imgUrl", shareImgUrl);
			intent.putExtra("link", shareUrl);
			intent.putExtra("title", shareTitle);
			startActivity(intent);

			scheduleHideControls();
		} else if (v.getId() == R.id.fullscreen) {
			// Leaving fullscreen puts the video back in the main area and the document in the
			// float window before the rotation is requested.
			if (!fullscreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				fullscreenButton.setImageResource(R.drawable.icon_cancel_fullscreen);
			} else {
				swapViews(videoView, docView);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				fullscreenButton.setImageResource(R.drawable.icon_fullscreen);
			}
			scheduleHideControls();
		} else if (v.getId() == R.id.btn_hide) {
			// The button label flips between title_hide and title_display, and onResume reads that
			// label to tell whether the user hid the window.
			if (floatLayout.getVisibility() == View.VISIBLE) {
				floatLayout.setVisibility(View.GONE);
				hideButton.setText(getText(R.string.title_display));
			} else {
				floatLayout.setVisibility(View.VISIBLE);
				hideButton.setText(getText(R.string.title_hide));
			}
			scheduleHideControls();
		} else if (v.getId() == R.id.btn_change) {
			// The hide button's icon names what is now in the float window: icon_hide_video after
			// the document moves to the main area, icon_hide_doc after the video does.
			if (videoOnMain) {
				swapViews(docView, videoView);
				hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_video, 0, 0, 0);
				videoOnMain = false;
			} else {
				swapViews(videoView, docView);
				hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_doc, 0, 0, 0);
				videoOnMain = true;
			}
			scheduleHideControls();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Order matters in the landscape branch. showFloatWindow() must create floatLayout before
		// switchDocView(true) adds docView to it, and before refreshLayout() and swapViews() use
		// it. videoOnMain is reset to true because the video always starts in the main area.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentLayout.setVisibility(View.GONE);
			resetPlaylistHeight();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			fullscreen = true;
			videoOnMain = true;
			hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_doc, 0, 0, 0);
			landscapeActionBarLayout.setVisibility(View.VISIBLE);
			actionBarLayout.setVisibility(View.GONE);

			// 隐藏分享按钮
			shareButton.setVisibility(View.GONE);

			// 浮动窗口
			showFloatWindow();

			switchDocView(true);
			refreshLayout();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait the playlist returns to the 3/4 box, and the portrait bar and share
			// button return.
			adjustPlaylistHeight();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			contentLayout.setVisibility(View.VISIBLE);
			landscapeActionBarLayout.setVisibility(View.GONE);
			actionBarLayout.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);

			fullscreen = false;
			// The video goes back into videoContainer first, then docView leaves the float window
			// for rl_content. Only then is the window removed and the field cleared, for the null
			// checks elsewhere.
			if (floatLayout != null) {
				if (!videoOnMain) {
					swapViews(videoView, docView);
				}
				switchDocView(false);
				floatLayout.setVisibility(View.GONE);

				windowManager.removeView(floatLayout);
				floatLayout = null;
			}
			// videoView stays hidden in portrait when the recording has no video.
			if (hasVideo) {
				videoView.setVisibility(View.VISIBLE);
			} else {
				videoView.setVisibility(View.GONE);
			}
			videoOnMain = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for the whole life of the activity.
		setScreenOn(true);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play);

		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		videoView = (GSVideoView) findViewById(R.id.gsvideoview);
		docView = (GSDocViewGx) findViewById(R.id.palydoc);
		seekBar = (SeekBar) findViewById(R.id.seekbarpalyviedo);
		playPauseButton = (ImageButton) findViewById(R.id.pauseresumeplay);
		nowTimeText = (TextView) findViewById(R.id.palynowtime);
		allTimeText = (TextView) findViewById(R.id.palyalltime);
		chapterListView = (ListView) findViewById(R.id.doc_lv);
		infoView = findViewById(R.id.include_play_info);

		tabView = (MyTabGroupView) findViewById(R.id.tabView_choose);

		// The tab titles are, in order, document, chapter and video info.
		tabTitles = new String[] { getResources().getString(R.string.title_doc),
				getResources().getString(R.string.title_chapter), getResources().getString(R.string.title_video_info) };
		tabView.setTabRadioButton(tabTitles);

		noNetworkText = (TextView) findViewById(R.id.tv_playing_no_network);
		videoContainer = (FrameLayout) findViewById(R.id.rl_video);

		controllerLayout = (LinearLayout) findViewById(R.id.ll_controller);
		actionBarLayout = (LinearLayout) findViewById(R.id.ll_actionbar);

		// 获取全屏Button
		fullscreenButton = (ImageButton) findViewById(R.id.fullscreen);
		// 获取返回Button
		backButton = (ImageButton) findViewById(R.id.btn_back);
		// 获取标题栏分享button
		shareButton = (ImageButton) findViewById(R.id.btn_share);

		landscapeActionBarLayout = (LinearLayout) findViewById(R.id.ll_actionbar_landscape);
		// 获取全屏视图分享button
		landscapeShareButton = (Button) findViewById(R.id.btn_share_Landscape);

		switchButton = (Button) findViewById(R.id.btn_change);
		hideButton = (Button) findViewById(R.id.btn_hide);

		// 视频名称textView
		videoNameText = (TextView) findViewById(R.id.tv_video_name);
		landscapeVideoNameText = (TextView) findViewById(R.id.tv_video_name_Landscape);

		// 获取课程状态TableRow
		TableRow tbCourseStatus = (TableRow) findViewById(R.id.tb_courseStatus);

		// 讲课主题
		subjectText = (TextView) findViewById(R.id.tv_play_subject_name);
		// 讲课人
		speakerText = (TextView) findViewById(R.id.tv_play_speaker_name);
		// 开始日期
		startDateText = (TextView) findViewById(R.id.tv_start_date);

		keywordsText = (TextView) findViewById(R.id.tv_keyWords);
		pointsText = (TextView) findViewById(R.id.tv_points);

		descWebView = (WebView) findViewById(R.id.web_desc);

		// 隐藏课程状态行
		tbCourseStatus.setVisibility(View.GONE);

		fullscreenButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		landscapeShareButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);

		chapterAdapter = new PlayChapterAdapter(this);
		chapterInfos = new ArrayList<ChapterInfo>();
		chapterListView.setAdapter(chapterAdapter);
		chapterListView.setOnItemClickListener(new ChapterClickListener(this));
		seekBar.setOnSeekBarChangeListener(this);
		docView.setOnDocViewClickedListener(this);

		// At start only the document view shows; the chapter list and the info panel stay hidden
		// until the tabs change.
		chapterListView.setVisibility(View.GONE);
		docView.setVisibility(View.VISIBLE);
		docView.setBackgroundColor(Color.WHITE);
		infoView.setVisibility(View.GONE);

		tabView.setTabListener(new PlayViewSwitcher(this));

		adjustPlaylistHeight();
		controllerLayout.setOnTouchListener(new PlayControllerTouchBlocker(this));
		actionBarLayout.setOnTouchListener(new PlayActionBarTouchBlocker(this));
		landscapeActionBarLayout.setOnTouchListener(new PlayLandscapeBarTouchBlocker(this));
		// The controls start hidden: the message asks the handler to hide them, and the flag
		// records it.
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_HIDE_CONTROLS, 0));
		controlsShown = false;

		// The activity starts locked to portrait; the fullscreen button and back are what change
		// this.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Preferences must be initialised before loadVideoInfo reads them; any exception here is
		// shown as a toast instead of crashing onCreate.
		try {
			PreferenceHelper.init(this);
			loadVideoInfo();
		} catch (Exception e) {
			showToast(e.getMessage());
			Log.d("PlayActivity", e.toString());
		}
	}

	@Override
	public void onDestroy() {
		// A window added through WindowManager outlives the activity unless it is removed here,
		// and the player is released however the activity ends.
		super.onDestroy();
		cancelToast();
		if (networkReceiver != null) {
			networkReceiver.unregister(this);
		}
		if (floatLayout != null) {
			windowManager.removeView(floatLayout);
		}
		releasePlayer();
	}

	@Override
	public boolean onDoubleClicked(GSDocView view) {
		return false;
	}

	@Override
	public boolean onEndHDirection(GSDocView view, int orientation) {
		return false;
	}

	@Override
	public void onError(int errorCode) {
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ON_ERROR, errorCode));
	}

	@Override
	public void onInit(int startState, boolean hasVideo, int duration, List<DocInfo> chapterList) {
		// hasDoc is true only for a non-null, non-empty chapter list; onPageSize can still set it
		// later.
		if (chapterList == null) {
			hasDoc = false;
		} else if (chapterList.size() == 0) {
			hasDoc = false;
		} else {
			hasDoc = true;
		}

		// The parameter shadows the field, so the field is written through this.
		this.hasVideo = hasVideo;

		if (!this.hasVideo && !hasDoc) {
			showToast("没有找到视频");
		}

		// The caching message is sent only for recordings that have video.
		if (hasVideo) {
			messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ON_CACHING, 0));
		}
		// The chapter list goes in obj and the duration goes in the bundle under "DURATION", both
		// in one message.
		Message msg = new Message();
		msg.what = MSG_ADD_CHAPTER_LIST;
		msg.obj = chapterList;
		Bundle bundle = new Bundle();
		bundle.putInt("DURATION", duration);
		msg.setData(bundle);
		messageHandler.sendMessage(msg);
	}

	@Override
	public void onPageSize(int pos, int width, int height) {
		GenseeLog.d("PlayActivity", "onPage pos = " + pos);
		// A page report means there is a document, even if onInit found no chapters.
		hasDoc = true;
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_PAGE_SIZE, pos));
	}

	@Override
	public void onPause() {
		super.onPause();

		// Playback pauses when the activity pauses. The float window belongs to the window
		// manager, not to this activity, so it is hidden here rather than left showing.
		if (vodPlayer != null) {
			vodPlayer.pause();
		}

		if (floatLayout != null && floatLayout.getVisibility() == View.VISIBLE) {
			floatLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPlayPause() {
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ON_PLAY_PAUSE, 0));
	}

	@Override
	public void onPlayResume() {
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ON_PLAY_RESUME, 0));
	}

	@Override
	public void onPlayStop() {
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ON_PLAY_STOP, 0));

	}

	@Override
	public void onPosition(int pos) {
		GenseeLog.d("PlayActivity", "onPosition pos = " + pos);
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ON_POSITION, pos));

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onQaHistory(String endFlag, List<QAMsg> qaMsg, int tag, boolean isFirst) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The float window returns only if it is hidden, the hide label shows the user did not
		// hide it, and both video and document exist.
		if (floatLayout != null && floatLayout.getVisibility() == View.GONE && hideButton.getText().equals(getText(R.string.title_hide))) {
			if (hasDoc && hasVideo) {
				floatLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onSeek(int pos) {
		// onSeek reports a finished seek through MSG_SEEK_FINISH.
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SEEK_FINISH, pos));
	}

	@Override
	public boolean onSingleClicked(GSDocView view) {

		return false;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Cancelling the hide task keeps the controls up during the drag.
		seeking = true;
		messageHandler.removeCallbacks(hideControlsTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (vodPlayer != null) {
			// The bar's progress is passed to seekTo unchanged; with no player the drag has no
			// effect, but the timer still restarts.
			int pos = seekBar.getProgress();
			GenseeLog.d("PlayActivity", "onStopTrackingTouch pos = " + pos);
			vodPlayer.seekTo(pos);
		}

		scheduleHideControls();
	}

	@Override
	public void onVideoSize(int position, int videoWidth, int videoHeight) {
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_VIDEO_SIZE, 0));
	}

	@Override
	public void onVideoStart() {

	}

	@Override
	public void onVodDetail(VodObject obj) {
		GenseeLog.d("PlayActivity", "onVodDetail " + obj);
		if (obj != null) {
			long duration = obj.getDuration();
			long startTime = obj.getStartTime();
			long endTime = obj.getEndTime();
			long storage = obj.getStorage();
		}
	}

	@Override
	public void onVodErr(int errorCode) {
		// Site errors reach ErrorMessageRunnable on the UI thread, while player errors from
		// onError go through messageHandler.
		runOnUiThread(new ErrorMessageRunnable(PlayActivity.this, errorCode));
	}

	@Override
	public void onVodObject(String dataStr) {

		// The raw data string goes to the handler under MSG_ON_VOD_OBJECT.
		messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ON_VOD_OBJECT, dataStr));

	}

	Runnable hideControlsTask = new Runnable() {

		@Override
		public void run() {
			// The controls stay visible while the user is seeking; the landscape bar is not
			// touched here.
			if (!seeking) {
				// View.GONE 视图不可见，也不占用布局预留空间
				controllerLayout.setVisibility(View.GONE);
				actionBarLayout.setVisibility(View.GONE);
			}
		}
	};

	Runnable showControlsTask = new Runnable() {

		@Override
		public void run() {
			controllerLayout.setVisibility(View.VISIBLE);
			actionBarLayout.setVisibility(View.VISIBLE);
			// In portrait the landscape bar is hidden and no hide is scheduled. In fullscreen the
			// bar shows only when the video is in the main area, and the auto-hide timer starts.
			if (!fullscreen) {
				landscapeActionBarLayout.setVisibility(View.GONE);
			} else {
				if (videoOnMain) {
					landscapeActionBarLayout.setVisibility(View.VISIBLE);
				} else {
					landscapeActionBarLayout.setVisibility(View.GONE);
				}
				scheduleHideControls();
			}
		}
	};

	View.OnTouchListener touchListener = new DoubleTapTouchListener(PlayActivity.this);

}
