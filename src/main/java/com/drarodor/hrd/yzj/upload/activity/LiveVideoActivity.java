/*
 * Shows a live session through the gensee player views (video, document, chat) with course details
 * fetched by a posted request, and switches between a portrait layout and a fullscreen landscape
 * layout. In portrait, the video area is sized from the screen width and a tab group chooses
 * between document, chat and info panes. Rotating to landscape (requested by the fullscreen
 * button) reaches onConfigurationChanged, which hides the content, adds a floating overlay window
 * through the WindowManager and moves the document view into it. From then on, swapViews and the
 * videoOnMain flag track which of video and document fills the main container and which sits in
 * the overlay. The state shared across methods is the flags fullScreen, videoOnMain,
 * videoAvailable and docAvailable, plus floatLayout, which is non-null only while the overlay
 * exists. Lifecycle callbacks toggle player audio and video, and onDestroy unregisters the
 * receiver, removes the overlay and releases the player.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSImplChatView;
import com.gensee.view.GSVideoView;
import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.model.VodRequest;
import com.drarodor.hrd.yzj.model.VodRequestArgs;
import com.drarodor.hrd.yzj.common.MainClient;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.upload.service.NetworkChangeReceiver;
import com.drarodor.hrd.yzj.view.MyTabGroupView;
import com.drarodor.hrd.yzj.wxapi.WXEntryActivity;

/**
 * 直播视频页面
 * 
 */
public class LiveVideoActivity extends FragmentActivity implements OnClickListener,
		OnTouchListener {

	/**
	 * Portrait-only area below the video; it is hidden in landscape and when loadVideoInfo finds
	 * no usable network.
	 */
	private LinearLayout contentLayout;
	RelativeLayout controllerLayout;
	LinearLayout actionBarLayout;
	LinearLayout landscapeActionBar;
	// 播放窗口
	FrameLayout videoContainer;
	// 全屏按钮
	private ImageButton fullscreenButton;
	// 返回按钮
	private ImageButton backButton;
	// 分享按钮
	ImageButton shareButton;
	// 横屏切换按钮
	private Button changeButton;
	// 视频窗口显示/隐藏按钮
	Button hideButton;
	// 分享按钮（横屏）
	private Button landscapeShareButton;

	/**
	 * placeDocView shows the document view in the main layout only while this group reports index
	 * 1.
	 */
	private MyTabGroupView tabGroupView;
	// 视频信息窗口
	View playInfoView;
	// 用户触摸起始位置的X和Y坐标
	float touchStartX, touchStartY;
	// 用户事件触点的X和Y坐标
	float touchX, touchY;

	// 悬浮窗参数和管理器
	WindowManager.LayoutParams floatLayoutParams;
	/**
	 * Obtained from the application context in showFloatWindow; the same instance must later
	 * remove floatLayout in onConfigurationChanged and onDestroy.
	 */
	WindowManager windowManager;
	// 视频小窗口
	LinearLayout floatLayout;
	/**
	 * Null until registerNetworkReceiver runs, which is why onDestroy checks it before
	 * unregistering.
	 */
	NetworkChangeReceiver networkReceiver;
	// 分享链接url
	String shareUrl;
	/**
	 * These share fields and shareUrl are passed as extras to WXEntryActivity on either share
	 * button; any not yet assigned are sent as null.
	 */
	String shareDesc;
	String shareTitle;
	String shareImgUrl;
	// 进度条
	ProgressDialog progressDialog;

	// 无网络提示信息
	TextView noNetworkText;
	// 课程状态
	TextView courseStatusText;
	// 课程名称
	TextView subjectNameText;
	// 主讲人
	TextView speakerNameText;
	// 开始时间
	TextView startDateText;
	// 关键字
	TextView keyWordsText;
	// 学习要点
	TextView pointsText;
	// 课程描述
	WebView descWebView;
	// 视频的名称
	TextView videoNameText;
	TextView landscapeVideoNameText;

	// 移动网络提示对话框
	AlertDialog.Builder dialogBuilder;
	// 短暂提示
	Toast toast;
	// 直播（视屏）
	GSVideoView videoView;
	// 直播（文档）
	GSDocViewGx docView;
	// 直播（聊天）
	GSImplChatView chatView;
	// 播放控制器
	Player player;

	private boolean initialized = true;

	// 直播是否已开始
	boolean playing = false;
	// 是否处于全屏模式
	boolean fullScreen = false;
	// 视频是否位于主窗口
	boolean videoOnMain = true;
	// 控制器是否可自动隐藏
	boolean controlsShown = true;

	boolean videoOpen = false;
	boolean ready = true;
	/**
	 * Together with docAvailable, decides the landscape layout in updateLandscapeLayout and
	 * whether onResume may re-show the overlay.
	 */
	boolean videoAvailable = false;
	boolean docAvailable = false;

	// Handler对象
	Handler handler = new LiveVideoHandler(this);

	// 第一个视图放入播放窗口，第二个视图放入悬浮窗
	void swapViews(View view1, View view2) {
		// Both containers are cleared before re-adding, so the two views can trade places without
		// either one still being attached to its old parent; floatLayout must be non-null here.
		videoContainer.removeAllViews();
		floatLayout.removeAllViews();
		videoContainer.addView(view1);
		floatLayout.addView(view2);
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.VISIBLE);
		// Each view gets layout params of its new parent's type: FrameLayout for videoContainer
		// and LinearLayout for floatLayout.
		view1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		view2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

	}

	// 显示短暂的提示信息
	void showToast(String message) {
		// A null message is ignored, and posting through runOnUiThread lets callers on background
		// threads show toasts.
		if (message != null)
			runOnUiThread(new LiveVideoToastRunnable(LiveVideoActivity.this,message));
	}


	private void setKeepScreenOn(boolean isKeepScreenOn) {
		if (isKeepScreenOn)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	void showProgress(final boolean isShow, final String message) {
		// Skipped once the activity is finishing, so no progress dialog is attached to a window
		// that is going away.
		if (!isFinishing())
			runOnUiThread(new LiveVideoProgressRunnable(this, isShow, message));
	}

	// true：把文档移入悬浮窗，禁止缩放和触摸
	// false：把文档移回主布局，允许缩放和触摸
	private void placeDocView(boolean isDocOnFloat) {
		// Moving into the overlay disables zoom and touch and turns z-order-on-top off; moving
		// back re-enables all three before re-parenting.
		if (isDocOnFloat) {
			RelativeLayout contentlayout = (RelativeLayout) findViewById(R.id.rl_content);
			contentlayout.removeView(docView);
			floatLayout.addView(docView);
			docView.forbidZoomGestrue(true);
			docView.setVisibility(View.VISIBLE);
			docView.setZOrderOnTop(false);
			docView.setTouchforbidden(true);
		} else {
			docView.forbidZoomGestrue(false);
			docView.setZOrderOnTop(true);
			docView.setTouchforbidden(false);
			RelativeLayout contentlayout = (RelativeLayout) findViewById(R.id.rl_content);
			// Re-parenting happens only when the view is not already in rl_content, so repeated
			// calls do nothing; it is detached from whichever of the two containers currently
			// holds it.
			if (docView.getParent() != contentlayout) {
				if (docView.getParent() == floatLayout)
					floatLayout.removeView(docView);
				else if (docView.getParent() == videoContainer)
					videoContainer.removeView(docView);
				contentlayout.addView(docView);
				// Once back in the main layout, visibility follows the current tab rather than
				// being forced visible.
				if (tabGroupView.getCurrentIndex() == 1)
					docView.setVisibility(View.VISIBLE);
				else
					docView.setVisibility(View.GONE);
			}
		}
	}

	//视频播放3G/4G的提示
	final void showMobileNetworkDialog(boolean videoWasOpen) {
		// The dialog cannot be cancelled, so the user must pick a button; videoWasOpen is handed
		// to the resume listener.
		dialogBuilder = new AlertDialog.Builder(LiveVideoActivity.this);
		dialogBuilder.setMessage("您现在使用的是运营商2G/3G/4G网络,继续观看可能产生超额流量费用.");
		dialogBuilder.setPositiveButton("取消观看", new LiveVideoDismissListener(this));
		dialogBuilder.setNegativeButton("继续观看", new LiveVideoResumeDialogListener(this, videoWasOpen));
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}

	/**
	 * Needs setContentView to have run first, since every field here comes from findViewById;
	 * contentLayout is assigned before loadVideoInfo, which may hide it.
	 */
	private void initViews() {
		videoContainer = (FrameLayout) findViewById(R.id.rl_video);
		controllerLayout = (RelativeLayout) findViewById(R.id.ll_controller);
		actionBarLayout = (LinearLayout) findViewById(R.id.ll_actionbar);
		fullscreenButton = (ImageButton) findViewById(R.id.fullscreen);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		landscapeActionBar = (LinearLayout) findViewById(R.id.ll_actionbar_landscape);
		landscapeShareButton = (Button) findViewById(R.id.btn_share_Landscape);
		changeButton = (Button) findViewById(R.id.btn_change);
		hideButton = (Button) findViewById(R.id.btn_hide);
		fullscreenButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		hideButton.setOnClickListener(this);
		landscapeShareButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		docView = (GSDocViewGx) findViewById(R.id.docView);
		chatView = (GSImplChatView) findViewById(R.id.gsChatView);
		videoView = (GSVideoView) findViewById(R.id.videoCasting);

		noNetworkText = (TextView) findViewById(R.id.tv_playing_no_network);
		videoNameText = (TextView) findViewById(R.id.tv_video_name);
		landscapeVideoNameText = (TextView) findViewById(R.id.tv_video_name_Landscape);
		playInfoView = findViewById(R.id.include_play_info);
		courseStatusText = (TextView) findViewById(R.id.tv_courseStatus);
		subjectNameText = (TextView) findViewById(R.id.tv_play_subject_name);
		speakerNameText = (TextView) findViewById(R.id.tv_play_speaker_name);
		startDateText = (TextView) findViewById(R.id.tv_start_date);
		keyWordsText = (TextView) findViewById(R.id.tv_keyWords);
		pointsText = (TextView) findViewById(R.id.tv_points);
		descWebView = (WebView) findViewById(R.id.web_desc);

		docView.setBackgroundColor(Color.WHITE);
		// Document taps are routed to DocViewListener.
		docView.setOnDocViewClickedListener(new DocViewListener(this));

		// 加载视频信息
		loadVideoInfo();
		// 初始化切换按钮
		tabGroupView = (MyTabGroupView) findViewById(R.id.tabView_choose);
		// Tab order is document, chat, info, and the initial visibilities below match the first
		// tab: document shown, chat and info hidden.
		String[] tabTitles = { getResources().getString(R.string.title_doc),
				getResources().getString(R.string.title_chat),
				getResources().getString(R.string.title_video_info) };
		tabGroupView.setTabRadioButton(tabTitles);
		chatView.setVisibility(View.GONE);
		docView.setVisibility(View.VISIBLE);
		playInfoView.setVisibility(View.GONE);
		tabGroupView.setTabListener(new ViewModeSwitcher(this));
		// The controller and both action bars get their own touch listeners, separate from the
		// overlay's.
		controllerLayout.setOnTouchListener(new LiveVideoControllerTouchBlocker(this));
		actionBarLayout.setOnTouchListener(new LiveVideoActionBarTouchBlocker(this));
		landscapeActionBar.setOnTouchListener(new LiveVideoLandscapeBarTouchBlocker(this));
		// 调整视屏高度
		adjustVideoHeight();
	}

	// 显示悬浮窗
	private void showFloatWindow() {
		// Fresh params are built on every landscape entry; FLAG_NOT_FOCUSABLE keeps key input such
		// as Back going to the activity.
		floatLayoutParams = new WindowManager.LayoutParams();
		Log.i("LiveVideoActivity", "mWindowManager2--->" + getWindow().getWindowManager());
		windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
		Log.i("LiveVideoActivity", "mWindowManager3--->" + windowManager);

		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		Log.e("touch", "heightPixels:" + screenHeight);

		floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		floatLayoutParams.format = PixelFormat.RGBA_8888;
		floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		floatLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		// Offsets and size all derive from the current screen height: with heightPixels 1080 the
		// overlay sits 360 px from the top at the right edge and measures 360 by 270 px.
		floatLayoutParams.y = screenHeight / 3;
		floatLayoutParams.x = 0;
		floatLayoutParams.width = screenHeight / 3;
		floatLayoutParams.height = screenHeight / 4;

		// Inflated with no parent, so its size and position come only from floatLayoutParams when
		// added to the window manager.
		floatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(
				R.layout.float_layout, null);
		windowManager.addView(floatLayout, floatLayoutParams);
		floatLayout.setOnTouchListener(new LiveVideoTouchListener(this));
	}

	// 调整视屏高度
	private void adjustVideoHeight() {
		View v = findViewById(R.id.linVideos);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		// Height is three quarters of the width, truncated to int: a 720 px wide screen gives 540
		// px, a 4:3 area.
		params.height = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
		v.setLayoutParams(params);
	}

	//恢复视频布局
	private void resetVideoLayout() {
		View v = findViewById(R.id.linVideos);
		// In landscape the video area fills its parent instead of the width-derived height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		v.setLayoutParams(params);
	}


	//加载视屏信息
	private void loadVideoInfo() {
		// Message 11 is queued immediately, whatever the network state.
		handler.sendMessage(handler.obtainMessage(11));
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, or one that is not available, the no-network panel replaces the
		// content and no request is sent.
		if (info == null) {
			((RelativeLayout) findViewById(R.id.rl_no_network)).setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);

		} else if (info.isAvailable()) {
			final Bundle bundle = getIntent().getExtras();
			// Without intent extras nothing is requested and no progress dialog appears.
			if (bundle != null) {
				// The stored token is sent as the captcha; missing preferences default to empty
				// strings.
				String sourceId = PreferenceHelper.getString("edutoken", "");
				String videoId = bundle.getString("videoId");
				String videoType = bundle.getString("videoType");
				String doctorCode = PreferenceHelper.getString("doctorCode", "");
				String phone = PreferenceHelper.getString("phone", "");
				shareUrl = bundle.getString("shareURL");

				VodRequest<VodRequestArgs> request = new VodRequest<VodRequestArgs>(); // 视屏请求
				request.captcha = sourceId;
				request.funcode = "HRD20402";
				request.args = new VodRequestArgs();
				request.args.doctorCode = doctorCode;
				request.args.phone = phone;
				request.args.videoId = videoId;
				request.args.videoType = videoType;
				// The progress dialog is shown before the request is posted, and the response goes
				// to CourseInfoCallback.
				showProgress(true, "数据加载中...");
				MainClient.postRequest(request, new CourseInfoCallback(this));

			}

		} else {
			((RelativeLayout) findViewById(R.id.rl_no_network)).setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}

	}

	private void releasePlayer() {
		// The player is left before it is released, and playing is reset only when a player
		// exists.
		if (player != null) {
			player.leave();
			player.release(this);
			playing = false;
		}
	}

	//返回键
	private void handleBack() {
		// In portrait Back leaves the session and closes the screen; in fullscreen it only
		// requests portrait, and the layout change then happens in onConfigurationChanged.
		if (!fullScreen) {
			releasePlayer();
			finish();
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fullscreenButton.setImageResource(R.drawable.icon_fullscreen);
		}
	}

	final void resetHideTimer() {
		if (controlsShown) {
			// Pending message 11 is removed first, so only one hide timer is ever queued. The
			// controls hide 5000 ms after the last interaction, and never when controlsShown is
			// false.
			handler.removeMessages(11);
			Message msg = new Message();
			msg.what = 11;
			handler.sendMessageDelayed(msg, 5000);
		}
	}

	final void closeVideo() {
		Log.e("LiveVideoActivity", "closeVideo");
		videoOpen = false;
		// closeVideo passes true and openVideo passes false to both audioSet and videoSet;
		// videoOpen is updated even while no player exists.
		if (player != null) {
			player.audioSet(true);
			player.videoSet(true);
		}
	}

	final void openVideo() {
		Log.e("LiveVideoActivity", "openVideo");
		videoOpen = true;
		if (player != null) {
			player.audioSet(false);
			player.videoSet(false);
		}
	}

	
	private void cancelToast() {
		if (toast != null)
			toast.cancel();
	}

	/**
	 * update landscape layout
	 */
	public void updateLandscapeLayout() {
		// 全屏显示
		if (fullScreen) {
			// 同时有视屏和文档时，显示切换按钮
			if (videoAvailable && docAvailable) {
				if (floatLayout != null && floatLayout.getVisibility() == View.GONE)
					floatLayout.setVisibility(View.VISIBLE);
				changeButton.setVisibility(View.VISIBLE);
				hideButton.setVisibility(View.VISIBLE);
			} else {
				// just leave the big VideoView or DocView
				if (floatLayout != null && floatLayout.getVisibility() == View.VISIBLE)
					floatLayout.setVisibility(View.GONE);
				changeButton.setVisibility(View.GONE);
				hideButton.setVisibility(View.GONE);

				if (docAvailable && !videoAvailable) {
					videoOnMain = false;
					swapViews(docView, videoView);
				} else if (!docAvailable && videoAvailable) {
					videoOnMain = true;
					swapViews(videoView, docView);
				} else if (!videoAvailable && !docAvailable) {
					videoOnMain = false;
					videoContainer.removeAllViews();
				}
			}
		}
	}

	public void registerNetworkReceiver() {
		// The callback is attached before registering, so the first network event already has a
		// listener.
		networkReceiver = new NetworkChangeReceiver();
		networkReceiver.callback = new LiveVideoNetworkStateListener(this);
		networkReceiver.register(this);
	}

	/**
	 * 被踢
	 */
	protected void showKickedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你已经被踢出");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new LiveVideoFinishListener(this));
		AlertDialog dialog = builder.create();
		// Touches outside do not close the dialog; only the confirm button, handled by
		// LiveVideoFinishListener, dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onClick(View v) {
		// Every branch except Back restarts the hide timer after acting.
		if (v.getId() == R.id.btn_back) {
			handleBack();
		} else if (v.getId() == R.id.btn_share || v.getId() == R.id.btn_share_Landscape) {
			Intent i = new Intent(LiveVideoActivity.this, WXEntryActivity.class);
			i.putExtra("desc", shareDesc);
			i.putExtra("imgUrl", shareImgUrl);
			i.putExtra("link", shareUrl);
			i.putExtra("title", shareTitle);
			LiveVideoActivity.this.startActivity(i);
			resetHideTimer();
		} else if (v.getId() == R.id.fullscreen) {
			if (!fullScreen) {
				// Only the orientation is requested here; the layout work runs when the
				// configuration change arrives.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				fullscreenButton.setImageResource(R.drawable.icon_cancel_fullscreen);
			} else {
				// Leaving fullscreen first puts the video back in the main container so the
				// portrait layout starts from video-on-main.
				swapViews(videoView, docView);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				fullscreenButton.setImageResource(R.drawable.icon_fullscreen);
			}
			resetHideTimer();
		} else if (v.getId() == R.id.btn_hide) {
			// The button text tracks overlay visibility, and onResume compares this text to decide
			// whether to show the overlay again.
			if (floatLayout.getVisibility() == View.VISIBLE) {
				floatLayout.setVisibility(View.GONE);
				hideButton.setText(getText(R.string.title_display));
			} else {
				floatLayout.setVisibility(View.VISIBLE);
				hideButton.setText(getText(R.string.title_hide));
			}
			resetHideTimer();
		} else if (v.getId() == R.id.btn_change) {
			// The hide button's icon is switched to match the view now sitting in the overlay.
			if (videoOnMain) {
				swapViews(docView, videoView);
				hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_video, 0, 0,
						0);
				videoOnMain = false;
			} else {
				swapViews(videoView, docView);
				hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_doc, 0, 0, 0);
				videoOnMain = true;
			}
			resetHideTimer();
		}

	}

	// 屏幕方向变化时切换横屏/竖屏布局
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In the landscape branch showFloatWindow must run before placeDocView(true) and
		// updateLandscapeLayout, because both use floatLayout; videoOnMain starts true each time.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentLayout.setVisibility(View.GONE);
			resetVideoLayout();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			fullScreen = true;
			videoOnMain = true;
			hideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_hide_doc, 0, 0, 0);
			landscapeActionBar.setVisibility(View.VISIBLE);
			actionBarLayout.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			showFloatWindow();
			placeDocView(true);
			updateLandscapeLayout();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adjustVideoHeight();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			contentLayout.setVisibility(View.VISIBLE);
			landscapeActionBar.setVisibility(View.GONE);
			actionBarLayout.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			// Before the overlay is removed, the video is swapped back if needed and the document
			// returns to rl_content; floatLayout is then nulled so onPause, onResume and onDestroy
			// skip it.
			if (floatLayout != null) {
				if(!videoOnMain) swapViews(videoView, docView);
				floatLayout.setVisibility(View.GONE);
				placeDocView(false);
				windowManager.removeView(floatLayout);
				floatLayout = null;
			}
			fullScreen = false;
			videoOnMain = true;
			// The video view is shown in portrait only when a video source was reported.
			if(videoAvailable) videoView.setVisibility(View.VISIBLE);
			else videoView.setVisibility(View.GONE);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局文件
		setContentView(R.layout.activity_rtvideos);
		// 设置页面处于唤醒状态
		setKeepScreenOn(true);
		// Any exception during setup is reported as a toast and logged instead of ending onCreate.
		try {
			//初始化Preference对象
			PreferenceHelper.init(this);
			// 初始化查看
			initViews();
			// 设置竖屏显示
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
			showToast(e.getMessage());
			Log.d("LiveVideoActivity", e.toString());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelToast();
		if (networkReceiver != null)
			networkReceiver.unregister(this);
		// The float window is added to the application's window manager and outlives the activity
		// unless it is removed here; the player is left and released however the activity ends.
		if (floatLayout != null)
			windowManager.removeView(floatLayout);
		releasePlayer();

	}


	@Override
	protected void onPause() {
		Log.e("LiveVideoActivity", "OnPause");
		super.onPause();
		// The overlay is its own window and would stay on screen after the activity leaves the
		// foreground, so it is hidden on pause.
		closeVideo();
		if (floatLayout != null && floatLayout.getVisibility() == View.VISIBLE)
			floatLayout.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		Log.i("LiveVideoActivity", "onResume");
		super.onResume();
		openVideo();
		// The overlay is shown again only if it was hidden, the user had not hidden it by button,
		// and both video and document are available.
		if (floatLayout != null && floatLayout.getVisibility() == View.GONE
				&& hideButton.getText().equals(getText(R.string.title_hide))
				&& docAvailable && videoAvailable)
			floatLayout.setVisibility(View.VISIBLE);
	}

	// 当手指触动屏幕时会调用onTouch()方法
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed for other handlers.
		return false;
	}
}
