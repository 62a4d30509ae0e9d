/*
 * Loads the image named by the intent's "path" extra and hands it to ClipImageLayout together with
 * the width and height stored in PreferenceHelper. Confirm and cancel buttons get separate
 * listener objects that receive this activity. If the file cannot be decoded, a toast is shown and
 * the activity closes before any button is set up. The progress dialog is only created here for
 * later use.
 */
package com.drarodor.hrd.yzj.upload.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.drarodor.hrd.yzj.R;
import com.drarodor.hrd.yzj.common.PreferenceHelper;
import com.drarodor.hrd.yzj.view.ClipImageLayout;

/**
 * 图片裁剪. 裁剪框比例与输出尺寸取页面chooseImage给出的width/height.
 * 确定: 返回裁剪图片路径"path"(RESULT_OK); 取消: 不返回结果.
 */
public class ClipActivity extends Activity {

	ClipImageLayout clipImageLayout;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clip);
		clipImageLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);

		// decodeFile returns null for a missing file or data it cannot decode.
		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		if (bitmap == null) {
			Toast.makeText(this, R.string.clip_load_failed, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Both sizes default to 0 when nothing is stored; how 0 is handled is left to
		// ClipImageLayout.
		clipImageLayout.setImage(bitmap, PreferenceHelper.getInt("width", 0),
				PreferenceHelper.getInt("height", 0));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.clip_processing));
		// Not cancelable, so the back key cannot dismiss it while it is showing.
		progressDialog.setCancelable(false);

		findViewById(R.id.btn_clip_confirm).setOnClickListener(new ClipConfirmListener(this));
		findViewById(R.id.btn_clip_cancel).setOnClickListener(new ClipCancelListener(this));
	}
}
