/*
 * Turns a scratch-card activity list response into SportImage objects, reading the body as one
 * JSON object and copying aid, name and image from each list item.
 */
package galsalia.tv.cdtv2.module.mainpage.hot;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析刮刮卡活动列表
 */
public class HotSportJasonParser {

	/**
	 * 返回数据如 {"result":1,"list":[{"aid":"1","name":"..","image":"http://.."}]}，
	 * list 的每一项对应一个 SportImage
	 */
	public ArrayList<SportImage> parse(HttpEntity entity) throws ParseException, IOException, JSONException {
		ArrayList<SportImage> list = new ArrayList<SportImage>();
		JSONObject obj = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
		// result is not checked here; a missing list key throws JSONException, and an empty list
		// yields an empty ArrayList.
		JSONArray array = obj.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			SportImage image = new SportImage();
			// getString throws when an item lacks a key, so one bad item aborts the whole parse
			// and no list is returned.
			image.setAid(o.getString("aid"));
			image.setName(o.getString("name"));
			image.setImage(o.getString("image"));
			list.add(image);
		}
		return list;
	}

}
