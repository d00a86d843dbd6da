/*
 * Sends HTTP requests with the Apache client and returns the response body as UTF-8 text. doGet
 * turns a JSONObject into name-value pairs and can add a sign parameter built from chosen keys. It
 * then hands the pairs to getEntity, which builds either a GET with a query string or a form POST.
 */
package galsalia.tv.cdtv2.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import galsalia.tv.cdtv2.tools.Utils;

/**
 * 网络请求
 */
public class HttpHelper {

	/**
	 * Appended to the joined key=value text before hashing in the signing doGet.
	 */
	private static final String SIGN_SALT = "ac=SIGN_SALT_PLACEHOLDER";

	public static String doGet(String url, JSONObject params) throws IOException {
		return EntityUtils.toString(getEntity(url, toPairs(params), 1), "UTF-8");
	}

	/**
	 * 参数另加sign：md5Keys中各键依次以"键=值"拼接后加盐的MD5
	 */
	public static String doGet(String url, JSONObject params, ArrayList<String> md5Keys) throws IOException {
		List<NameValuePair> pairs = toPairs(params);
		StringBuilder sign = new StringBuilder();
		for (String key : md5Keys) {
			// Keys are joined in md5Keys order with no separator between pairs: keys a,b with
			// values 1,2 give a=1b=2 before the salt is added. A key missing from params
			// contributes the text null.
			sign.append(key).append("=").append(params.opt(key));
		}
		// The sign pair is added after the ordinary pairs, so it comes last in the query string.
		pairs.add(new BasicNameValuePair("sign", Utils.MD5(sign.append(SIGN_SALT).toString())));
		return EntityUtils.toString(getEntity(url, pairs, 1), "UTF-8");
	}

	/**
	 * type 1: GET，参数拼在url后；type 2: POST表单
	 */
	public static HttpEntity getEntity(String url, List<NameValuePair> params, int type) throws IOException {
		HttpUriRequest request;
		if (type == 1) {
			// With no pairs the URL is used unchanged, with no trailing question mark.
			if (params != null && !params.isEmpty()) {
				url = url + "?" + URLEncodedUtils.format(params, "UTF-8");
			}
			request = new HttpGet(url);
		} else {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			request = post;
		}
		// A new client is created for each call. The caller gets the response entity and must read
		// or close its content.
		return new DefaultHttpClient().execute(request).getEntity();
	}

	private static List<NameValuePair> toPairs(JSONObject params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Iterator<String> it = params.keys(); it.hasNext();) {
				String key = it.next();
				// opt(key).toString() writes numbers and booleans as their text form.
				pairs.add(new BasicNameValuePair(key, params.opt(key).toString()));
			}
		}
		return pairs;
	}
}
