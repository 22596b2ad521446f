/*
 * Downloads one URL to a file and reports progress through a Handler as Message.what codes. run
 * sends the start code, makes sure the target directory and file exist, then calls downloadFile.
 * downloadFile streams the body in 4 KB chunks and sends percentage messages when the server gives
 * a length. A zero-byte result or any exception becomes the failure code.
 */
package org.selnelor.alpy;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader implements Runnable {
	
	private Handler handler;
	private String url = "";
	private String saveDir = "";
	/**
	 * The constructor sets every field, so these defaults never survive construction.
	 */
	private String fileName = "1.apk";

	public FileDownloader(Handler handler, String url, String saveDir, String fileName) {
		this.url = url;
		this.handler = handler;
		this.saveDir = saveDir;
		this.fileName = fileName;
	}

	private long downloadFile(String url, File saveFile) throws Exception {
		long length = 0;
		HttpURLConnection conn = null;
		InputStream ins = null;
		FileOutputStream out = null;
		try {
			URL downloadUrl = new URL(url);
			conn = (HttpURLConnection) downloadUrl.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient"); 
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(200000);
			// getContentLength returns -1 when the server sends no length, and then no percentage
			// messages are sent.
			int contentLength = conn.getContentLength();
			int code = conn.getResponseCode();
			// Only 404 is rejected here; other status codes fall through to reading the body.
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			} else {
				ins = conn.getInputStream();
				// append is false, so an existing file is overwritten from the start.
				out = new FileOutputStream(saveFile, false);
				byte[] buffer = new byte[4096];
				int readLen = 0;  
				int n = 0; 
				int per = 0;
				while((readLen = ins.read(buffer)) > 0) {
					out.write(buffer, 0, readLen);
					n += readLen;
					length += readLen;
					// Report progress to the handler in steps of about 5 percent, when the length is known
					if(contentLength > 0 && (per == 0 || ((int)(100L * n / contentLength) - 5) > per)) {
						// per rises by only 5 per message. With a length of 100000 and 4096-byte
						// reads, messages go out at 4, 12, 16, 24 and so on. After a bigger jump,
						// several chunks in a row each report until per catches up.
						per = per + 5;
						Message msg = new Message();  
						// Multiplying by 100L first keeps the product in long arithmetic, so large
						// files don't overflow int before the division.
						msg.what = (int)(100L * n / contentLength);  
						handler.sendMessage(msg);
					}  
				}
			}
		} finally {
			// The finally block releases the connection and both streams whether the copy
			// succeeded or threw.
			if (conn != null) {
		        conn.disconnect();
		    }
		    if (ins != null) {
		        ins.close();
		    }
		    if (out != null) {
		        out.close();
		    }
		}
		// Returns the number of bytes written, which run uses to decide success.
		return length;
	}

	// Sends 0 on start, 101 when done and 102 on failure
	public final void run() {
		
		try {
			Message msg = new Message();
			msg.what = 0;  
			handler.sendMessage(msg);
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File saveFile = new File(saveDir, fileName);
			// Created before the request, so an empty file remains even if the download fails.
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
			long fileLength = downloadFile(url, saveFile);
			// A download that wrote no bytes counts as a failure and takes the same catch path as
			// an exception.
			if (fileLength > 0) {
				msg = new Message();
				msg.what = 101;
				handler.sendMessage(msg);
			} else {
				throw new Exception("fail!");
			}
		} catch(Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 102;
			handler.sendMessage(msg);
		}
	}
}
