/*
 * Downloads an APK from the URL given to the constructor and hands it to the system installer.
 * showUpdateDialog asks the user; on yes it fixes the target file and starts Update_AsyncTask,
 * which streams the response into that file on a background thread. When it finishes, it posts
 * either a VIEW intent for the package or a failure toast through the shared Handler. The
 * two-argument constructor must be used before showUpdateDialog, since the dialog, the file path
 * and the intent all read context.
 */
package com.galtenia.tapp.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galtenia.tapp.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ClientUpdate {

	private Context context = null;
	/**
	 * Created with the looper of the constructing thread, so the install intent and the failure
	 * toast run on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable mrun = null;
	private NotificationManager mNotificationManager = null;
	private Notification notification = null;
	private RemoteViews remoteviews = null;
	/**
	 * Latest download percentage, recomputed for each chunk read.
	 */
	private int count = 0;
	/**
	 * Kept as text and turned into a URL only when the user confirms; a malformed URL is printed
	 * and no download starts.
	 */
	private String DOWN_PATH;
	private File file = null;

	public ClientUpdate() {

	}

	public ClientUpdate(Context context, String url) {
		this.context = context;
		DOWN_PATH = url;
	}

	public void showUpdateDialog() {
		System.out.println("进来了");
		new AlertDialog.Builder(context).setTitle("QQ")
				.setIcon(R.drawable.ic_launcher).setMessage("有新版本了，现在更新吗?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {

							// The file field is set here, before the task starts, because
							// doInBackground writes into it.
							file = new File(getFilePath());
							new Update_AsyncTask()
									.execute(new URL(DOWN_PATH));

						} catch (MalformedURLException e) {
							e.printStackTrace();
						}

					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	class Update_AsyncTask extends AsyncTask<URL, Integer, Object> {
		@Override
		protected Object doInBackground(URL... params) {
			InputStream in = null;
			FileOutputStream out = null;
			try {
				URLConnection conn = params[0].openConnection();
				// Only an HTTP 200 response is written to disk; any other code is just logged,
				// with no file and no toast.
				if (HttpURLConnection.HTTP_OK == ((HttpURLConnection) conn)
						.getResponseCode()) {
					in = conn.getInputStream();
					int contentlength = conn.getContentLength();
					System.out.println(contentlength);

					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					out = new FileOutputStream(file);
					byte[] arr = new byte[1024];
					int current;
					int x = 0;
					while ((current = in.read(arr)) != -1) {
						out.write(arr, 0, current);
						x += current;
						// Integer percentage of bytes read so far, e.g. 512000 of 1024000 bytes
						// gives 50.
						count = (x * 100) / contentlength;
						System.out.println(x + "******" + count + "*****"
								+ contentlength);
					}
					out.close();
					// Made readable by all so that the installer, which runs in another process,
					// can read it from the app's private cache directory.
					file.setReadable(true, false);

					handler.post(new Runnable() {
						@Override
						public void run() {
							Intent notify_Intent = new Intent(
									"android.intent.action.VIEW");
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								notify_Intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								notify_Intent.setDataAndType(
										FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(getFilePath())),
										"application/vnd.android.package-archive");
							} else {
								new File(getFilePath()).setReadable(true, false);
								notify_Intent.setDataAndType(
										Uri.fromFile(new File(getFilePath())),
										"application/vnd.android.package-archive");
							}
							context.startActivity(notify_Intent);

						}
					});

					System.out.println("来了");
					in.close();
				} else {
					Log.i("Main", "connection failed");
				}
			} catch (Exception e) {
				System.out.println(e);
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT).show();
					}
				});
			} finally {
				// Runs on every path; closing the streams again after the explicit closes above
				// does nothing more.
				closeQuietly(in);
				closeQuietly(out);
			}
			return null;
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * False when there is no active network, when it is not connected, or when the lookup throws.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean isNetAvailable = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				isNetAvailable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isNetAvailable;
	}

	/**
	 * Both branches place the file in the app cache directory; only the file name depends on
	 * whether external storage is mounted.
	 */
	public String getFilePath() {
		String filepath;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			System.out.println("存在sd卡");
			filepath = context.getCacheDir().getAbsolutePath()
					+ File.separator + "MyDemo.apk";
		} else {
			filepath = context.getCacheDir().getAbsolutePath() + File.separator
					+ "ClientDemo.apk";
		}
		return filepath;
	}
}
