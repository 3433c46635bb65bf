/*
 * Posts one file to a server as a multipart/form-data request and hands the outcome back to the
 * screen that started it. onPreExecute shows a progress dialog, doInBackground rewrites the URL
 * and calls the static upload, and onPostExecute closes the dialog. It then sends the result array
 * to the given Handler as message 150 under the key result_code. The array holds the HTTP status
 * as text and the response body, or -1 and an empty string when an IOException ends the request.
 */
package com.sydavio.newtianshi.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/***
 * 上传照片类
 */
public class UpLoadPhoto extends AsyncTask<String, String, String[]>
{
	/*
	 * 上传照片请求结果
	 */
	public static final String UPLOADPICTURE_RESULT_CODE = "result_code";//String
	public static final String UPLOADPICTURE_RESULT_STR = "result_str";//String
	/**
	 * Used as Message.what here, and by the calling screens as their activity result code.
	 */
	public static final int UPLOADPICTURE_RESULT_ID = 150;//int
	
	private Context mContext;
	private Handler mHandler;
	private String upUrl,picture_path_name;
	private ProgressDialog pd;

	/**
	 * 
	 * @param mContext Context
	 * @param mHandler Handler
	 * @param upUrl 上传Url
	 * @param picture_path_name 照片地址
	 * @param pic_name 照片保存名称
	 */
	public UpLoadPhoto(Context mContext, Handler mHandler, String upUrl, String picture_path_name, String pic_name)
	{
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.upUrl = upUrl;
		this.picture_path_name = picture_path_name;
	}

	@Override
	protected String[] doInBackground(String... params)
	{
		//修改提交地址
		String url_servlet = upUrl.replace("image", "http");
		String[] result = null;
		try
		{
			result = upload(url_servlet, picture_path_name);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Keeps the two-entry shape, so onPostExecute and the handlers can read index 0 and 1
			// without checks.
			result = new String[] { "-1", "" };
		}
		System.out.println("返回值："+result[0]+"<>"+result[1]);
		return result;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		pd = ProgressDialog.show(mContext,
								 "",
								 "正在上传数据. . .请稍候. . .",
								 false,
								 true,
								 new DialogInterface.OnCancelListener()
								 {
									 @Override
									 public void onCancel(DialogInterface dialog)
									 {

									 }
								 });
		pd.setIcon(R.drawable.icon48);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(String[] result)
	{
		super.onPostExecute(result);

		try
		{
			// Guarded so that a failed dismiss, for example when the hosting activity's window is
			// already gone, is only printed and the result is still delivered.
			pd.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// With a null handler the result is only printed.
		if (mHandler != null)
		{
			Bundle bundle = new Bundle();
			bundle.putStringArray(UPLOADPICTURE_RESULT_CODE, result);
			Message msg = new Message();
			msg.what = UPLOADPICTURE_RESULT_ID;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		System.out.println("上传照片返回：" + result[0] + "<>" + result[1]);
	}

	@Override
	protected void onProgressUpdate(String... values)
	{
		super.onProgressUpdate(values);
	}

	public static String[] upload(String actionUrl, String FileUrl) throws IOException
	{
		Log.w("NewTianShi","上传地址："+actionUrl+"\n文件地址："+FileUrl);
		// The body is written as --1, a Content-Disposition line naming the part uploadimage with
		// the file name, a Content-Type line, a blank line, the raw file bytes, CRLF, and the
		// closing --1--; the boundary in the header must match.
		String BOUNDARY = "1";
		String PREFFIX = "--";
		String LINEND = "\r\n";
		String MULTIPART_FROM_DATA = "multipart/form-data";
		String CHARSET = "UTF-8";

		URL url = new URL(actionUrl);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		/* 允许Input、Output，不使用Cache */
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		/* 设置传送的method=POST */
		conn.setRequestMethod("POST");
		/* setRequestProperty */
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
				+ ";boundary=" + BOUNDARY);

		/* 设置DataOutputStream */
		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		// 上传文件
		if (FileUrl != null)
		{
			File file = new File(FileUrl);
			Log.w("NewTianShi","上传地址："+actionUrl+"\n文件地址："+FileUrl+"\n文件名："+file.getName());
			StringBuffer sb1 = new StringBuffer();			
			sb1.append(PREFFIX);
			sb1.append(BOUNDARY);
			sb1.append(LINEND);
			sb1.append("Content-Disposition: form-data; name=\""
					+ "uploadimage"
					+ "\"; filename=\"" + file.getName()
					+ "\"" + LINEND);//这个地方换成服务器要求的字段名字。
			sb1.append("Content-Type: application/octet-stream;chartset="
					+ CHARSET + LINEND);
			sb1.append(LINEND);
			outStream.write(sb1.toString().getBytes());
			InputStream is = new FileInputStream(file);
			try
			{
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1)
				{
					outStream.write(buffer, 0, len);
				}
			}
			finally
			{
				is.close();
			}
			outStream.write(LINEND.getBytes());
		}
		/* 写入结束分隔符 */
		byte[] end_data = (PREFFIX + BOUNDARY + PREFFIX + LINEND).getBytes();
		outStream.write(end_data);
		outStream.flush();
		/* 取得Response内容 */
		int res = conn.getResponseCode();
		StringBuffer sb2 = new StringBuffer();
		if (res == 200)
		{
			InputStream in = conn.getInputStream();
			int ch;
			while ((ch = in.read()) != -1)
			{
				sb2.append((char)ch);
			}
			System.out.println("sb2:" + sb2.toString());
			in.close();
		}

		// sb2 is always created, so index 1 is never null.
		ArrayList<String> res1 = new ArrayList<String>();
		res1.add(String.valueOf(res));
		res1.add(sb2 == null ? null : sb2.toString());
		return res1.toArray(new String[res1.size()]);
	}
}
