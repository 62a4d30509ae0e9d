/*
 * Shows the app's web pages in a WebView and acts as the native side for them, with JsBridge and
 * MainChromeClient attached to the view. Page-driven actions here (camera, album, system picker)
 * all come back through onActivityResult. Picked or captured images pass through ClipActivity and
 * return as the one entry of SelectedPhotos.photos. startUpload turns that list into the static
 * formParams and filesByName maps and then starts an UploadRunnable thread. Back navigation checks
 * redirectUrlMap before the WebView history, and the lifecycle methods pause and resume the view
 * and the network receiver and save the URL state for recreation.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drarodor.update.UpdateChecker;
import com.drarodor.hrd.yzj.LoggingWebViewClient;
import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.upload.service.NetworkChangeReceiver;
import com.drarodor.hrd.yzj.util.ActivityExitHelper;
import com.drarodor.hrd.yzj.util.AppStorage;
import com.drarodor.hrd.yzj.util.PhotoItem;
import com.drarodor.hrd.yzj.util.SelectedPhotos;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主窗体.负责WEB页面的显示 接口.
 * 主网页与系统之间的上传,通知交互，JSBridge暴露接口.
 */

public class MainActivity extends Activity{
  
   /**
    * 上传服务 参数MAP
    */
   static Map<String, String> formParams;
   /**
    * 上传资源FilesMAP
    */
   static Map<String, File> filesByName;
   Handler handler;
    Handler pendingHandler;
   /**
    * 主页面启动URL.官方，测试等不同
    */
   String startUrl;
	  /**
     * 是否已经弹出验证码的flag
     */
    boolean captchaRequested = false;
    /**
     * Written to the instance state and read back in onCreate, so a value set here survives
     * recreation of the activity.
     */
    public String requestUrl = "";
    public String serverImageUrl  = "";
    /**
     * Static; onCreate sets a default and replaces it only with a non-null "updateUrl" extra, and
     * checkUpdate passes it on.
     */
    private static String updateUrl;
    /**拍照功能 参数**/
    private String photoSaveName = "";
    /**
     * Camera output target for takePhoto. Only photoSaveName is kept in the instance state, so the
     * camera branch of onActivityResult rebuilds the path from the name rather than from this Uri.
     */
    private Uri photoUri = null;
	WebView webView ;
    /**
     * Static like the two maps above. onCreate recreates all three and startUpload clears them, so
     * each upload starts from empty collections.
     */
    private static ArrayList<File> selectedFiles;
    
    
    /**
     * 网络变更通知
     */
    NetworkChangeReceiver networkReceiver;
    /**
     * 页面进度
     */
    ProgressBar  progressBar;
    /**
     * 无网络提示窗体
     */
    RelativeLayout noNetworkView;
    /**
     * 重连按钮
     */
    private Button refreshButton;
    /**
     * 后退按钮
     */
    private Button goBackButton;

    /**
     * 是否是点击通知打开的页面
     */
    private boolean fromNotification = false;
  
	private LoggingWebViewClient webViewClient;
	
	/**
	 * 返回控制URLS
	 */
	HashMap<String, String> redirectUrlMap;
    /**
     * 获取文件扩展名
     * */
    private String getFileExtension(String fileName) {
        // Returns the text from the last dot on, dot included, so "a.b.png" gives ".png". A name
        // with no dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        return fileName.substring(fileName.lastIndexOf("."), fileName.length());
    }
    /**
     * 后退按钮处理.有指定返回页面
     * map-> exit 表示直接退出
     */
    final void handleBack(){
    	boolean goback = false;
    	if (webView != null) {
    		String redirectUrl = webView.getUrl();
            Log.i("goback", "redirectUrl:" + redirectUrl);
            // An entry keyed by the exact current URL takes priority over history. The value
            // "exit" quits the app, and any other value is loaded as the next page.
            if (redirectUrlMap != null && redirectUrlMap.containsKey(redirectUrl)) {
                if ("exit".equals(redirectUrlMap.get(redirectUrl))) {
                    Log.i("goback", "exit");
                	ActivityExitHelper.exitApp(this);
                	return;
                } else {
                    webView.loadUrl(redirectUrlMap.get(redirectUrl));
                    goback = true;
                    Log.i("goback", "webView.loadUrl");
                }
            } else if (webView.canGoBack() && isTaskRoot()) {
                    webView.goBack();
                    goback = true;
                Log.i("goback", " webView.goBack");
            }
        }

        // When nothing was handled, a screen opened from a notification simply closes. A task-root
        // screen exits the whole app, and any other screen finishes with no transition animation.
        if (!goback) {
            if (fromNotification) {
                finish();
            } else {
                if (isTaskRoot()) {
                	ActivityExitHelper.exitApp(this);
                } else {
                    finish();
                    overridePendingTransition(0, 0);
                    Log.i("goback", " finish");
                }
            }
        }
    	
    }
    /**
     * 更新检测
     */
    final void checkUpdate(){
    	UpdateChecker updateChecker = new UpdateChecker();
    	updateChecker.check(this, "herendoctor", "HRD", "9001001",updateUrl);
    }
    
    public String getMacAddress(){
        WifiManager wifiMgr = (WifiManager) this.getSystemService(WIFI_SERVICE);
        return wifiMgr.getConnectionInfo().getMacAddress();
    }
   
    
    /**
     *图片 拍照
     */
    public void takePhoto() {   
        // The name is the current time in milliseconds followed by ".png". onActivityResult needs
        // it again after the camera returns, which is why onSaveInstanceState stores it.
        photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = new File(Environment.getExternalStorageDirectory(),
                "HRD/cache/");
        if (!path.exists()) {
            path.mkdirs();
        }
        // The camera writes to a file under AppStorage.photoDir, and case 1 of onActivityResult
        // builds the path it hands to ClipActivity as AppStorage.photoDir + photoSaveName.
        photoUri = Uri.fromFile(new File(AppStorage.photoDir, photoSaveName));
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 1 routes the camera result to the case 1 branch of onActivityResult.
        startActivityForResult(intent, 1);
    }
    
    /**
	 * 跳转到无线网络设置界面
	 * @param view
	 */
	public void btn_setting_click(View view){
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// This screen finishes after opening wireless settings, so pressing back from settings
		// does not return to it.
		startActivity(intent);
		finish();
	}
	
	/**
     * 打开相册
     */
    public void openAlbum() {
        // Request code 16: a RESULT_OK from AlbumActivity uploads whatever SelectedPhotos.photos
        // holds at that point.
        startActivityForResult(new Intent(this, AlbumActivity.class),16);
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }
    
    /**
     * 选择图片
     */
    public void pickImage() {
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 256: onActivityResult resolves the chosen URI to a file path and then opens
        // ClipActivity with it.
        startActivityForResult(intent, 256);
    }
    
    /**
     * 启动上传
     */
    public void startUpload() {
	
        // All three shared collections are cleared first, so an upload carries only the current
        // selection.
        selectedFiles.clear();
        formParams.clear();
        filesByName.clear();

        StringBuffer fileTypesBuffer = new StringBuffer();

        /**
         * 1.准备文件对象
         */
        if (null != SelectedPhotos.photos) {
        	// Each PhotoItem's imagePath becomes a File. If photos is null, nothing is added and
        	// the upload starts with empty maps and an empty fileTypes.
        	int size = SelectedPhotos.photos.size();
        	for (int i = 0; i < size; i++) {
        		File file;

        	
        		String path =SelectedPhotos.photos.get(i).imagePath;
        		file = new File(path);

        		selectedFiles.add(file);
        	}	
        }
        // Files are keyed by name. Two photos with the same file name leave only the later one in
        // filesByName, yet both extensions are still appended.
        for (File item : selectedFiles) {
            String key = item.getName();
            // fileTypes joins the extensions with no separator, so a.png and b.jpg give
            // ".png.jpg".
            fileTypesBuffer.append(getFileExtension(key));
            filesByName.put(key, item);
        }

        formParams.put("fileTypes", fileTypesBuffer.toString());
        formParams.put("method", "upload");

		// The upload runs off the UI thread. UploadRunnable receives this activity, and the static
		// maps are fully filled before the thread starts.
		Thread upload_thread = new Thread(new UploadRunnable(this));
		upload_thread.start();
    }
    
    /**
     * 启动网络状态变化检测
     */
    public void registerNetworkReceiver(){
    	// onResume creates a new receiver on every call and onPause unregisters the current one,
    	// so registrations pair up across pause and resume.
    	networkReceiver= new NetworkChangeReceiver();
    	networkReceiver.register(this);
    	
    }

    /**
     * 拍照.图片选择 返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the camera, 16 the album, 256 the system picker and 17 ClipActivity.
        // Code 512 runs MainCallbackRunnable on a new thread whatever the resultCode.
        switch (requestCode) {
            case 256:  //选择图片
                if (data != null) {
                    // managedQuery maps the picked content URI to the file path stored in
                    // MediaStore's DATA column, and the first row is used.
                    Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        
                     
                        Intent intent = new Intent(this, ClipActivity.class);
                        intent.putExtra("path", path);
                        startActivityForResult(intent, 17);
                    }
                }
                break;
            case 16: //图片选择flow转入上传
                // Only RESULT_OK starts an upload; cancelling the album leaves SelectedPhotos as
                // it was.
                if (resultCode == Activity.RESULT_OK) {
                    startUpload();
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(this, ClipActivity.class);
                    intent.putExtra("path", AppStorage.photoDir + photoSaveName);
                    startActivityForResult(intent, 17);
                }
                break;
            case 17://ClipActivity closed
                // The list is cleared before data is checked. With data present it holds one
                // PhotoItem with the path ClipActivity returned under "path" and uploads. With
                // data null it stays empty and nothing is uploaded.
                if (SelectedPhotos.photos != null) {//如果待上传图片集合不为空
                    SelectedPhotos.photos.clear();
                    PhotoItem photoItem = new PhotoItem();
                    if (data != null) {
						//处理获取的图片
						photoItem.setImagePath(data.getStringExtra("path"));
						SelectedPhotos.photos.add(photoItem);
						startUpload();
					}
                }
                break;
            case 512:
            	// The callback work runs on its own thread, and MainCallbackRunnable receives this
            	// activity.
            	Thread callbackThread = new Thread(new MainCallbackRunnable(this));
    			callbackThread.start();
            	break;
            default:
            	break;
        }
    }

    /**
     * 后退事件
     */
    @Override
    public void onBackPressed() {
    	handleBack();
    }

    /**
     * 创建窗体
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        Bundle bundle = this.getIntent().getExtras();
        // These are the defaults used when the intent has no extras. With extras present, startUrl
        // always comes from "url" (null if that key is missing), and updateUrl changes only when
        // its extra is non-null.
        startUrl="http://main.service.example:7071/hrd/pages/Appstart.html";
        updateUrl="https://updates.service.example/hosws/services/f/";
        if (bundle != null) {
            startUrl = bundle.getString("url");
            captchaRequested = bundle.getBoolean("is_getCaptcha", false);
            fromNotification = bundle.getBoolean("is_fromNotification", false);
            if(bundle.getString("updateUrl")!=null){
            	updateUrl = bundle.getString("updateUrl");
            }
        }
        redirectUrlMap = new HashMap<String, String>();
        noNetworkView = (RelativeLayout) findViewById(R.id.view_no_network);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        goBackButton  = (Button) findViewById(R.id.btn_go_back);
        goBackButton.setVisibility(View.GONE);
        progressBar = (ProgressBar)findViewById(R.id.progress);//加载进度条
        // Because the upload collections are static, recreating them here means each new
        // MainActivity instance starts them empty.
        selectedFiles = new ArrayList<File>();
        filesByName = new HashMap<String, File>();
        formParams = new HashMap<String, String>();
        webView = (WebView) findViewById(R.id.site_view);
  
       //清理表单
       webView.clearFormData();
        //清理历史缓存
        webView.clearHistory();
        // Form data, history and cache are wiped before any page is loaded.
        webView.clearCache(true);
       
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 加载完全屏显示
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        //禁止使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Web database storage goes into the app-private "database" directory.
        String databasePath = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        webSettings.setDomStorageEnabled(true);
        // 开启定位
        webSettings.setGeolocationEnabled(true);

        noNetworkView.setVisibility(View.GONE);


        // 设置刷新按钮事件
        refreshButton.setOnClickListener(new HomeClickListener(this));
        goBackButton.setOnClickListener(new BackClickListener(this));

        webView.setWebChromeClient(new MainChromeClient(this));

        // On recreation the WebView restores its own state instead of reloading startUrl. The
        // fields saved in onSaveInstanceState are read back, and redirectUrlMap is replaced by the
        // saved map.
        if (savedInstanceState != null) {
        	webView.restoreState(savedInstanceState);
            redirectUrlMap = (HashMap<String, String>) savedInstanceState.getSerializable("urlMap");
            startUrl = savedInstanceState.getString("url");
            requestUrl = savedInstanceState.getString("requestURL");
            serverImageUrl  = savedInstanceState.getString("serverImageURL");
            photoSaveName	= savedInstanceState.getString("photoSaveName");
        } else {
        	webView.loadUrl(startUrl);

        }
        
        // The client is attached after the first loadUrl call. JsBridge receives both this
        // activity and the view, and logging is switched on before it is set.
        webViewClient = new JsBridge(this, webView);
    	webViewClient.enableLogging();
    	webView.setWebViewClient(webViewClient);
    }
    
    /**
     * 窗体被销毁.
     */
    @Override
    protected void onDestroy() {
    	Log.e("goback", "onDestroy");
    	((LinearLayout) this.findViewById(R.id.ll_main)).removeView(webView);
    	
    	// The view has already been removed from ll_main. It is then cleared and destroyed, and
    	// the field is set to null.
    	if(webView  !=null){
    		 //清理表单
	         webView.clearFormData();
	         //清理历史缓存
	         webView.clearHistory();
	         webView.clearCache(true);
	         webView.setWebChromeClient(null); 
	         webView.setWebViewClient(null);
			 // Both clients are dropped and about:blank is loaded before destroy(), so the page
			 // stops calling back into this activity.
			 webView.loadUrl("about:blank");
			 webView.freeMemory();
			 webView.destroy();
		 
			 webView=null;
    	}
    	
    	super.onDestroy();
    }
    
    /**
     * 窗体失去焦点.
     */
    @Override
	protected void onPause(){
		// The network receiver is unregistered so no change broadcasts arrive while paused.
		// WebView.onPause is called by reflection, so a platform without the method only logs
		// NoSuchMethodException.
		try {
			super.onPause();
			if(networkReceiver!=null){
				networkReceiver.unregister(this);	
			}
			
			Class<?> noParams[] = {};
			Method pause = webView.getClass().getMethod("onPause", noParams);
			pause.invoke(webView);
		} catch (IllegalAccessException e) {
			Log.e("onPause",e.toString());
			
		} catch (InvocationTargetException e) {
			Log.e("onPause",e.toString());
			
		} catch (NoSuchMethodException e) {
			Log.e("onPause",e.toString());
			
		}
	}
    
    /**
     * 窗体获取焦点.
     */
    @Override
	protected void onResume() {
		// Mirrors onPause: it registers a fresh network receiver, then calls WebView.onResume by
		// reflection and logs any reflection failure.
		try {
			super.onResume();
			registerNetworkReceiver();
			Class<?> noParams[] = {};
			Method resume = webView.getClass().getMethod("onResume", noParams);
			resume.invoke(webView);
		} catch (IllegalAccessException e) {
			Log.e("onResume",e.toString());
			
		} catch (InvocationTargetException e) {
			Log.e("onResume",e.toString());
			
		} catch (NoSuchMethodException e) {
			Log.e("onResume",e.toString());
			
		}

	}
    
    /**
     * 保存窗体状态
     */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Each key here matches one that onCreate reads in its savedInstanceState branch. Renaming
		// one without the other loses that value on recreation.
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
		outState.putSerializable("urlMap", redirectUrlMap);
		outState.putString("url", startUrl);
		outState.putString("requestURL", requestUrl);
		outState.putString("serverImageURL", serverImageUrl);
		outState.putString("photoSaveName", photoSaveName);
		Log.e("MainActivity", "save state...");
	}

}
