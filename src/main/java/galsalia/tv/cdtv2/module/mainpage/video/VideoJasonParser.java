/*
 * Fetches and parses the recent-upload reward list: getEntity issues the request through
 * HttpHelper, and parseAwardlist turns the returned body into VideoAwardlist objects, so callers
 * pass the result of the first to the second.
 */
package galsalia.tv.cdtv2.module.mainpage.video;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.beans.VideoAwardlist;
import galsalia.tv.cdtv2.net.HttpHelper;

/**
 * 请求并解析最新上传视频奖励
 */
public class VideoJasonParser {

	/**
	 * GET 请求 url
	 */
	public HttpEntity getEntity(String url) throws IOException {
		// Forwards to HttpHelper.getEntity with null and 1 as the extra arguments and returns its
		// entity as is.
		return HttpHelper.getEntity(url, null, 1);
	}

	/**
	 * 返回数据如 {"awardlist":[{"name":"..","coin":"..","title":".."}]}
	 */
	public ArrayList<VideoAwardlist> parseAwardlist(HttpEntity entity) throws ParseException, IOException,
			JSONException {
		ArrayList<VideoAwardlist> list = new ArrayList<VideoAwardlist>();
		JSONObject obj = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
		// A missing awardlist key, or any item without name, coin or title, throws JSONException
		// and discards the whole list; an empty array returns an empty list.
		JSONArray array = obj.getJSONArray("awardlist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			VideoAwardlist award = new VideoAwardlist();
			award.setName(o.getString("name"));
			award.setCoin(o.getString("coin"));
			award.setTitle(o.getString("title"));
			list.add(award);
		}
		return list;
	}

}
