/*
 * Sends the app's API calls through one static OkHttp client and hands results to a
 * ResultCallback. post and postVersioned build a multipart form carrying the app version, the
 * device, the RequestParams JSON and, when logged in, the access token, plus any file and byte
 * parts. They POST it to the v1 path or a numbered-version path under apiRoot, while get sends to
 * the path exactly as given. execute calls onStart and queues the call with a ResponseCallback,
 * which reports back on the UI thread of the Activity this client was built with. Timeouts live on
 * the shared client, so every instance uses whichever setTimeout ran last.
 */
package com.lanrator.teacherstudio.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.lanrator.teacherstudio.bitmap.AppUtils;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.prefs.SessionStore;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * 这个类里将所有请求公共的部分进行封装
 */
public class ApiClient {
	/**
	 * Timeout lengths in seconds for setTimeout and the two-argument constructor; LONG_TIMEOUT is
	 * applied whenever a form carries a file or byte part.
	 */
	public static final int SHORT_TIMEOUT = 10;
	public static final int MEDIUM_TIMEOUT = 20;
	public static final int LONG_TIMEOUT = 60;
	private static final int TIMEOUT_CONNECT = SHORT_TIMEOUT;
	private static final int TIMEOUT_WRITE = SHORT_TIMEOUT;
	private static final int TIMEOUT_READ = SHORT_TIMEOUT;
	/**
	 * Shared by every ApiClient, so timeout changes affect calls made from all instances.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	Context context;
	Activity activity;
	/**
	 * Written by FailureTask and StringResponseTask on each failure, replacing the previous one;
	 * shared by all requests from this instance.
	 */
	Error lastError;

	private static int initialized = 1;

	/**
	 * The system property that points the app at another server, e.g. http://127.0.0.1:8080.
	 */
	public static final String API_PROPERTY = "teacherstudio.api";

	/**
	 * The server's root URL: the API_PROPERTY setting, or the production server.
	 */
	private static String apiRoot() {
		return System.getProperty(API_PROPERTY, "https://api.school.example");
	}

	/**
	 * context must be an Activity: it is cast here, and ResponseCallback later uses it to run
	 * results on the UI thread.
	 */
	public ApiClient(Context context) {
		this.context = context;
		activity = (Activity) context;
		setTimeout(SHORT_TIMEOUT);
		initialized = 0;
	}

	public ApiClient(Context context, int timeout) {
		this.context = context;
		activity = (Activity) context;
		setTimeout(timeout);
		initialized = 0;
	}

	/**
	 * Applies the same seconds to connect, write and read on the shared client; a raised value
	 * stays in force for later requests until set again.
	 */
	public void setTimeout(int seconds) {
		timeout = seconds;
		client.setConnectTimeout(timeout, TimeUnit.SECONDS);
		client.setWriteTimeout(timeout, TimeUnit.SECONDS);
		client.setReadTimeout(timeout, TimeUnit.SECONDS);
	}

	private int timeout = -1;

	public void post(String path, RequestParams params, ResultCallback handler) {
		postForm(path, params, handler);
	}

	/**
	 * path is the complete URL: no API root, version, device or token is added.
	 */
	public void get(String path, ResultCallback callback) {
		Request request = new Request.Builder().url(path).build();
		execute(request, callback);
	}

	public void postForm(String path, RequestParams params,
			ResultCallback handler) {
		// Logs the call as a query-style URL with the token masked; the request itself goes to
		// buildBaseUrl(path) and carries these values as form parts instead.
		String baseUrl = buildUrl(path, params);
		MultipartBuilder builder = new MultipartBuilder();
		builder.type(MultipartBuilder.FORM);

		builder.addFormDataPart("version", null,
				textBody(AppUtils.getVersionName(context)));
		builder.addFormDataPart("device", null, textBody("android"));
		builder.addFormDataPart("params", null, textBody(params.toJson()));
		// The token part is added only when the session reports a login and a stored user exists.
		if (SessionStore.isLogin(context)
				&& SessionStore.getUser(context) != null) {
			builder.addFormDataPart("access_token", null,
					textBody(SessionStore.getUser(context).getAccess_token()));
		}

		// Each byte part keeps its own file name, which may be null; file parts below use their
		// form key as the file name.
		for (Map.Entry<String, RequestParams.ByteArrayPart> byteArray : params
				.getByteArrays().entrySet()) {
			RequestParams.ByteArrayPart bap = byteArray.getValue();
			RequestBody body = RequestBody.create(
					MediaType.parse(bap.getContentType()), bap.getBytes());
			builder.addFormDataPart(byteArray.getKey(), bap.getFileName(), body);
			// Raised once per part, and it persists on the shared client after this call returns.
			setTimeout(ApiClient.LONG_TIMEOUT);
		}
		for (Map.Entry<String, RequestParams.FilePart> file : params.getFiles()
				.entrySet()) {
			RequestParams.FilePart fp = file.getValue();
			RequestBody body = RequestBody.create(
					MediaType.parse(fp.getContentType()), fp.getFile());
			builder.addFormDataPart(file.getKey(), file.getKey(), body);
			setTimeout(ApiClient.LONG_TIMEOUT);
		}

		Request request = new Request.Builder().url(buildBaseUrl(path))
				.post(builder.build()).build();
		execute(request, handler);
	}

	/**
	 * 根据版本号调用接口
	 */
	public void postVersioned(int version, String path, RequestParams params,
			ResultCallback handler) {
		// Same form as postForm; only the path differs: version 2 and path "a/b" give apiRoot() +
		// "/api/v2/a/b".
		String baseUrl = buildVersionedUrl(version, path, params);
		MultipartBuilder builder = new MultipartBuilder();
		builder.type(MultipartBuilder.FORM);
		builder.addFormDataPart("version", null,
				textBody(AppUtils.getVersionName(context)));
		builder.addFormDataPart("device", null, textBody("android"));
		builder.addFormDataPart("params", null, textBody(params.toJson()));
		if (SessionStore.isLogin(context)
				&& SessionStore.getUser(context) != null) {
			builder.addFormDataPart("access_token", null,
					textBody(SessionStore.getUser(context).getAccess_token()));
		}

		for (Map.Entry<String, RequestParams.ByteArrayPart> byteArray : params
				.getByteArrays().entrySet()) {
			RequestParams.ByteArrayPart bap = byteArray.getValue();
			RequestBody body = RequestBody.create(
					MediaType.parse(bap.getContentType()), bap.getBytes());
			builder.addFormDataPart(byteArray.getKey(), bap.getFileName(), body);
			setTimeout(ApiClient.LONG_TIMEOUT);
		}
		for (Map.Entry<String, RequestParams.FilePart> file : params.getFiles()
				.entrySet()) {
			RequestParams.FilePart fp = file.getValue();
			RequestBody body = RequestBody.create(
					MediaType.parse(fp.getContentType()), fp.getFile());
			builder.addFormDataPart(file.getKey(), file.getKey(), body);
			setTimeout(ApiClient.LONG_TIMEOUT);
		}

		Request request = new Request.Builder()
				.url(buildPathUrl(path, version)).post(builder.build()).build();
		execute(request, handler);
	}

	private void execute(Request request, ResultCallback callback) {
		Call call = client.newCall(request);
		// onStart runs on the calling thread before the call is queued; the matching onFinish
		// comes later on the UI thread.
		callback.onStart();
		call.enqueue(new ResponseCallback(this, callback));

	}

	private String buildUrl(String path, RequestParams params) {
		String token = "";
		// Like postForm, the token is read only when logged in and a user is stored.
		if (SessionStore.isLogin(context) && SessionStore.getUser(context) != null) {
			token = SessionStore.getUser(context).getAccess_token();
		}

		// params.toJson() is appended as is, without URL encoding.
		String url = apiRoot() + "/api/v1/" + path + "?version=" + AppUtils.getVersionName(context)
				+ "&device=android&params=" + params.toJson();
		if (!TextUtils.isEmpty(token)) {
			url += "&access_token=" + token;
		}
		// the access token is masked in the log output
		LogUtil.e(TextUtils.isEmpty(token) ? url : url.replace(token, "***"));
		return url;
	}

	/**
	 * 根据版本号拼接url
	 */
	private String buildVersionedUrl(int version, String path,
			RequestParams params) {
		String token = "";
		if (SessionStore.isLogin(context) && SessionStore.getUser(context) != null) {
			token = SessionStore.getUser(context).getAccess_token();
		}

		String url = apiRoot() + "/api/v" + String.valueOf(version) + "/" + path + "?version="
				+ AppUtils.getVersionName(context)
				+ "&device=android&params=" + params.toJson();

		if (!TextUtils.isEmpty(token)) {
			url += "&access_token=" + token;
		}
		// the access token is masked in the log output
		LogUtil.e(TextUtils.isEmpty(token) ? url : url.replace(token, "***"));
		return url;
	}

	private String buildBaseUrl(String path) {
		return apiRoot() + "/api/v1/" + path;
	}

	private String buildPathUrl(String path, int version) {
		return apiRoot() + "/api/v" + String.valueOf(version) + "/" + path;
	}

	/**
	 * Every text field, including the token and the params JSON, is sent as a text/plain part.
	 */
	private RequestBody textBody(String s) {
		return RequestBody.create(MediaType.parse("text/plain"), s);
	}

	private RequestBody intBody(int i) {
		return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(i));
	}

	private void cancel(Object tag) {
		client.cancel(tag);
	}

	/**
	 * Returns a JSONObject or JSONArray when the trimmed text starts with { or [, and throws
	 * JSONException if that text is malformed. Any other text comes back trimmed as a String, and
	 * null stays null. Example: " [1,2] " gives a JSONArray, and "ok " gives "ok".
	 */
	protected Object parseJson(String json) throws JSONException {
		Object jsonObj = null;

		if (json != null) {
			// determine json response type
			if (json != null) {
				json = json.trim();
				if (json.startsWith("{") || json.startsWith("[")) {
					jsonObj = new JSONTokener(json).nextValue();
				}
			}
		}

		if (jsonObj != null) {
			return jsonObj;
		}
		return json;
	}

}
