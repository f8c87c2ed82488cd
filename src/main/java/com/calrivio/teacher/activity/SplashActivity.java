/*
 * Shows a splash screen that plays a scale animation, then asks the server for the current app
 * version on a worker thread and decides what to open next. The worker posts the raw response as
 * message 1 to the main-thread handler, which parses it. If the server's version differs from
 * getVerName(), an update dialog appears; otherwise go() opens the login or main screen after two
 * seconds. Accepting the update posts message 2, which runs download(). The downloaded APK goes to
 * the installer only if isSignedLikeInstalledApp() accepts it, and the activity finishes when the
 * installer returns.
 */
package com.calrivio.teacher.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.aim.ScaleAnim;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

	private RelativeLayout wel;
	private SharedPreferences mPref;
	String account;
	String password;
	/**
	 * The download address comes from the calrivio.server system property when it is set, and from
	 * the default host otherwise; "/teacher.apk" is appended in both cases.
	 */
	private String mDownloadUrl = System.getProperty("calrivio.server", "http://www.update-server.example") + "/teacher.apk";
	private TextView tv_progress;
	/**
	 * versioin holds the server's version and verName the local one. The handler sets both before
	 * dialog() reads them for its message text.
	 */
	String versioin;
	String verName;
	private RequestUrl url =new RequestUrl();
	private Gohttp go=new Gohttp();
	private CustomeParame parame =new CustomeParame();
	/**
	 * Runs off the main thread because doHttpPost blocks. The response, which may be null, goes to
	 * handler as message 1.
	 */
	Runnable  getver=new Runnable() {
		
		@Override
		public void run() {
			// prepare() gives this worker thread a message queue; it is quit after the result is
			// posted, so loop() returns and the thread ends.
			Looper.prepare();
			
			// The request body is built from a fixed phone number and the "teacher" role, not from
			// the stored account.
			String markverson = parame.markverson("13800000000", "teacher");
			String resul = go.doHttpPost(url.versionurl, markverson);
			System.out.println("获取版本号返参"+resul);
			Message msg=new Message();
			msg.what=1;
			msg.obj=resul;
			handler.sendMessage(msg);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs on the
	 * main thread and may touch views and show dialogs.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A null response means no usable reply; the splash stays on screen and only a
				// toast is shown.
				if (msg.obj==null) {
					Toast.makeText(SplashActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				}else {
				String	js = msg.obj.toString();
				JSONObject obj;
				try {
					obj = new JSONObject(js);
					System.out.println("解析"+obj);
					int	code = obj.getInt("code");
					String	desc = obj.getString("desc");
					System.out.println("结果解析"+desc);
					// Only code 10000 counts as success. Any other code shows the server's desc
					// text and leaves the user on the splash screen.
					if (code==10000) {
						JSONObject resu = obj.getJSONObject("result");
						  versioin = resu.getString("versioin");
						  verName = getVerName(SplashActivity.this);
						// Any difference between the strings triggers the update dialog, because
						// they are compared with equals. A JSON parse failure falls to the catch
						// below.
						if (!verName.equals(versioin)) {
							// 版本号与服务端不一致。开启更新下载
								dialog();
						}else {
							go();
						}
					}else {
						Toast.makeText(SplashActivity.this, desc, Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(SplashActivity.this, "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				}
				
				
				}
				
				break;
				// Sent by the dialog's update button. After download() the switch falls into
				// default, which only breaks.
				case 2:
					download();
				default:
					break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// An empty string stands for a missing account or password; go() uses that to choose the
		// next screen.
		mPref = getSharedPreferences("config", MODE_PRIVATE);
		account = mPref.getString("Account", "");
		password = mPref.getString("Password", "");
		wel=(RelativeLayout) findViewById(R.id.wel);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		ScaleAnim.scale(wel);
			new Thread(getver).start();
		
	}
	/**
	 * A 2000 ms delay keeps the splash visible. The TimerTask then starts LoginActivity when both
	 * the stored account and password are empty, and MainActivity otherwise. It finishes the
	 * splash so that back does not return to it.
	 */
	public void go() {
		Timer timer =new Timer();
		TimerTask task=new TimerTask() {
			
			@Override
			public void run() {
				if (account.equals("")&password.equals("")) {
					startActivity(new Intent(SplashActivity.this, LoginActivity.class));
					
				} else {
					startActivity(new Intent(SplashActivity.this, MainActivity.class));
				}
				finish();
			}
		};
		timer.schedule(task, 2000);
	}
	
	/**
	 * Declining shows a toast and finishes the splash 1.5 s later, so the app cannot be used
	 * without updating.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String shuo = "完善APP，增加新功能，是否更新体验？";
		builder.setIcon(R.mipmap.title_left);
		builder.setTitle("软件更新");
		builder.setMessage("当前版本：" + verName + "，发现新版本：" + versioin + "，" + shuo);
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				handler.sendEmptyMessage(2);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(SplashActivity.this, "需更新APP后方可使用！", Toast.LENGTH_SHORT).show();
				Timer timer =new Timer();
				TimerTask task =new TimerTask() {
					
					@Override
					public void run() {
						finish();
					}
				};
				timer.schedule(task, 1500);
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 获取当前应用的版本号
	 */
	public String getVerName(Context context) {
		String verCode = null;
		try {
			verCode = context.getPackageManager().getPackageInfo(
			        "com.calrivio.teacher", 0).versionName;
			// The installed versionName is replaced by RequestUrl.appVersion, so that field is the
			// value compared with the server. It is reached only when the package lookup succeeds;
			// otherwise null is returned.
			RequestUrl	req =  new RequestUrl();
			verCode=	req.appVersion;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("版本名获取异常", e.getMessage());
		}
		return verCode;
	}
	/**
	 * Requires mounted external storage. The APK is saved as qubangshou.apk at the storage root,
	 * and tv_progress shows the percentage as data arrives.
	 */
	protected void download() {
		// sd卡存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			tv_progress.setVisibility(View.VISIBLE);
			// apk储存路径
			String target = Environment.getExternalStorageDirectory() + "/qubangshou.apk";
			HttpUtils utils = new HttpUtils();
			utils.download(mDownloadUrl, target, new RequestCallBack<File>() {
				
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					super.onLoading(total, current, isUploading);
					System.out.println("下载进度:" + current + "/" + total);
					// Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25%.
					tv_progress.setText("下载进度:" + current * 100 / total + "%");

				}

				@Override
				public void onSuccess(ResponseInfo<File> arg0) {
					System.out.println("下载成功");
					// A file whose package name or signatures differ from the installed app is
					// deleted and reported as a failed download instead of being installed.
					if (!isSignedLikeInstalledApp(arg0.result)) {
						if (arg0.result != null) {
							arg0.result.delete();
						}
						Toast.makeText(SplashActivity.this, "下载失败!", Toast.LENGTH_SHORT).show();
						return;
					}
					// 发送意图，安装
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(arg0.result),
							"application/vnd.android.package-archive");
					// The installer's result brings control to onActivityResult, which finishes
					// the splash.
					startActivityForResult(intent, 0);// 开启器要会销毁自己

				}

				@Override
				public void onFailure(HttpException e, String s) {
					Toast.makeText(SplashActivity.this, "下载失败!", Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			Toast.makeText(this, "没有找到sdcard!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Returns true only when the file parses as an APK of this same package and its signature
	 * array equals the installed one element by element. A null file, a non-file, an unparsable
	 * archive, another package name, missing signatures or a failed lookup all give false.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		if (apk == null || !apk.isFile()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0
					|| archive.signatures == null) {
				return false;
			}
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结束应用
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
