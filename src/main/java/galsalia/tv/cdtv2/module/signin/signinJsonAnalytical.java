/*
 * Turns the body of the weather-and-sign-in response into a SignInInFo. It reads the entity as
 * text, parses it as one JSON object, copies the data array into a list of strings and passes each
 * known key to its matching setter, skipping absent keys. A null entity yields an empty
 * SignInInFo, while unreadable input or malformed JSON reaches the caller as an exception.
 */
package galsalia.tv.cdtv2.module.signin;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.tools.SDLog;

public class signinJsonAnalytical {
	
	public SignInInFo Analytical(HttpEntity entity) throws ParseException, JSONException, IOException  {
		ArrayList<String> dataList = new ArrayList<String>();
		SignInInFo signInInFo = new SignInInFo();
		if (entity != null) {
			// EntityUtils.toString consumes the entity's stream, so the body can be read only
			// once.
			String str = EntityUtils.toString(entity);
			SDLog.i("info", str);
			JSONObject obj = new JSONObject(str);

			if (obj.has("data")) {
				JSONArray jsonArray = obj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Elements are stored through toString, so numbers or nested objects become
					// their JSON text.
					dataList.add(jsonArray.get(i).toString());
				}
				signInInFo.setDataList(dataList);
			}
			if (obj.has("btimg")) {
				String btimg = obj.getString("btimg");
				signInInFo.setBtImg(btimg);
			}
			if (obj.has("title")) {
				String title = obj.getString("title");
				signInInFo.setTitle(title);
			}
			if (obj.has("adimg")) {
				String adimg = obj.getString("adimg");
				signInInFo.setAdimg(adimg);
			}
			if (obj.has("desc")) {
				String desc = obj.getString("desc");
				signInInFo.setDesc(desc);
			}
			if (obj.has("temp")) {
				String temp = obj.getString("temp");
				signInInFo.setTemp(temp);
			}
			if (obj.has("city_en")) {
				String city_en = obj.getString("city_en");
				signInInFo.setCity_en(city_en);
			}
			if (obj.has("index_cl")) {
				String index_cl = obj.getString("index_cl");
				signInInFo.setIndex_cl(index_cl);
			}
			if (obj.has("index_co")) {
				String index_co = obj.getString("index_co");
				signInInFo.setIndex_co(index_co);
			}
			if (obj.has("wind1")) {
				String wind1 = obj.getString("wind1");
				signInInFo.setWind1(wind1);
			}
			if (obj.has("index")) {
				String index = obj.getString("index");
				signInInFo.setIndex(index);
			}
			if (obj.has("img")) {
				String img = obj.getString("img");
				signInInFo.setImg(img);
			}
			if (obj.has("img_title")) {
				String img_title = obj.getString("img_title");
				signInInFo.setImg_title(img_title);
			}
			if (obj.has("status")) {
				// getString also accepts non-string values, so a numeric 1 becomes "1", the string
				// MyTask compares against.
				String status = obj.getString("status");
				signInInFo.setStatus(status);
			}
			if (obj.has("bturl")) {
				String bturl = obj.getString("bturl");
				signInInFo.setBtUrl(bturl);
			}
		}
		return signInInFo;
	}

}
