/*
 * Streams the file at the URL given as the first execute argument into downloader.filePath on a
 * worker thread, publishing a 0–100 percentage after each chunk. Progress updates run on the UI
 * thread, and each one is forwarded to downloader.callback. When downloader.overwrite is set,
 * reaching 100 also starts the package installer on the saved file. doInBackground returns "1" on
 * success and null after a caught URL or I/O error, and onPostExecute reports that null to the
 * callback as progress 1000.
 */
package com.mellebex.lorvitro.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask extends AsyncTask<String, Integer, String> {

	final APKDownloaderUtil downloader;
	ApkDownloadTask(APKDownloaderUtil downloader) {
		this.downloader = downloader;
	}
	
	@Override
	protected synchronized String doInBackground(String... params) {
		LorvitroLogUtil.d(downloader.tag, "doInBackground");
		try {
			String urlvalue = params[0];
			URL url = new URL(urlvalue);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(APKDownloaderUtil.timeout);
			conn.setReadTimeout(APKDownloaderUtil.timeout);
			conn.setRequestMethod(APKDownloaderUtil.method);

			long totalCount =conn.getContentLength();
			LorvitroLogUtil.i(downloader.tag, "totalCount:"+totalCount);
			//这块逻辑，是从获取到的输入流中，一点点的读取字节，然后再写入FileOutputStream流中，最后组合成一个apk文件出来
			InputStream is = new BufferedInputStream(url.openStream());
			OutputStream os = new FileOutputStream(downloader.filePath);
			LorvitroLogUtil.i(downloader.tag, "path:"+downloader.filePath);

			byte[] bytes = new byte[1024 * 8];
			long total = 0;
			int count;
			// read returns up to 8 KB per call and -1 at end of stream; total counts the bytes
			// received so far.
			while ((count = is.read(bytes)) != -1) {
				total += count;

				// 计算下载进度百分比
				int progress = (int) ((total * 100) / (totalCount));
				publishProgress(progress);

				os.write(bytes, 0, count);
			}
			LorvitroLogUtil.i(downloader.tag, "total:"+total);
			os.flush();
			os.close();
			is.close();
			return "1";
		} catch (MalformedURLException e) {
			LorvitroLogUtil.d(downloader.tag, "URL协议、格式或者路径错误");
			e.printStackTrace();
		} catch (IOException ex) {
			LorvitroLogUtil.d(downloader.tag, "IO异常");
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LorvitroLogUtil.d(downloader.tag, "onPostExecute:result:"+result);
		// 1000 lies outside the 0–100 percentage range, so the callback can tell a failed download
		// from progress.
		if(result == null) downloader.callback.progress(1000);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		LorvitroLogUtil.d(downloader.tag, "onProgressUpdate:"+progress[0]);
		if (downloader.overwrite) {
			// 只有下载完成才触发安装
			if (progress[0] == 100) {
				// 安装下载好的apk包
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Android requires this flag when an activity is started from a Context that is
				// not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + downloader.filePath),
						"application/vnd.android.package-archive");
				APKDownloaderUtil.context.startActivity(intent);
			}
		}
		downloader.callback.progress(progress[0]);
	}
	
}
