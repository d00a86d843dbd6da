/*
 * Wraps the app's server endpoints and parses their JSON replies. Most request methods fill a
 * JSONObject with query parameters, often the uid and uuid read from SharePref, send it through
 * HttpHelper.doGet, and return the raw response string. The matching parse* method then turns that
 * string into beans or plain values with org.json. Login, registration, code sending and password
 * reset instead post name/value pairs through HttpHelper.getEntity. The profile, news, feedback,
 * food and "bao" uploads build a query string themselves and POST multipart files with Commons
 * HttpClient. Every method blocks on the network, and the only shared state is the Context used to
 * open SharePref and ShareData.
 */
package galsalia.tv.cdtv2.net;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.MyVideo;
import galsalia.tv.cdtv2.UploadData;
import galsalia.tv.cdtv2.beans.Gamer;
import galsalia.tv.cdtv2.beans.Goods;
import galsalia.tv.cdtv2.beans.GoodsExchange;
import galsalia.tv.cdtv2.beans.IsAward;
import galsalia.tv.cdtv2.beans.Noti;
import galsalia.tv.cdtv2.beans.Prize;
import galsalia.tv.cdtv2.beans.ShopExchange;
import galsalia.tv.cdtv2.beans.Sign_in_dialog_bean;
import galsalia.tv.cdtv2.beans.Termlist;
import galsalia.tv.cdtv2.beans.TopNews;
import galsalia.tv.cdtv2.beans.Unique;
import galsalia.tv.cdtv2.beans.UserLogin;
import galsalia.tv.cdtv2.beans.UserRegister;
import galsalia.tv.cdtv2.beans.VideoAwardlist;
import galsalia.tv.cdtv2.beans.VideoList;
import galsalia.tv.cdtv2.beans.YSZGodSort;
import galsalia.tv.cdtv2.module.mainpage.hot.HotSportJasonParser;
import galsalia.tv.cdtv2.module.mainpage.hot.SportImage;
import galsalia.tv.cdtv2.module.mainpage.video.VideoJasonParser;
import galsalia.tv.cdtv2.module.uploadservice.UploadDBTools;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;

/**
 * 访问服务器的接口及其返回数据的解析
 */
public class ServerAPI {

    /**
     * Base for the sign-in dialog endpoints (contlogin and reward), which are reached by appending
     * "/tv116/..." paths.
     */
    private final String URL_SIGN = "http://backend.example/adapi";
    /**
     * Base for the "bao" endpoints; it already ends in a slash, so the methods below append bare
     * file names such as "index.php".
     */
    private String URL_BAO = "http://backend.example/adapi/interface/";
    /**
     * Base for most endpoints; each method appends a path that begins with a slash.
     */
    private final String URL = "https://backend.example/capi";
    private final String URL_1 = "http://backend.example/capi";
    /**
     * Used only to construct SharePref, ShareData and UploadDBTools when a method needs stored
     * user data.
     */
    private Context context;

    /**
     * Holds no other state: every method reads uid, uuid and similar values fresh from preferences
     * on each call, so a login that changes them is seen by the next request.
     */
    public ServerAPI(Context context) {
        this.context = context;
    }

    /**
     * Asks the server for today's sign and award state and maps the reply into a Prize. The raw
     * reply is stored in ShareData before parsing, and the returned tid is saved as the uterm that
     * the next call sends. Keys "s", "result", "pcount", "seqid" and "awardtype" are required, so
     * a reply without them throws JSONException after the raw reply has already been saved.
     */
    public Prize checkSign() throws ClientProtocolException, IOException, JSONException {

        String url = URL + "/award/adcheck107.php";
        SharePref sp = new SharePref(context);

        String uid = sp.getUid();
        String uuid = sp.getUuid();
        // The request carries the millisecond time and its MD5: for example t = 123456 gives tcode
        // = MD5("123456"). Both are built from the same t, so the pair stays consistent.
        long t = System.currentTimeMillis();
        String tcode = Utils.MD5(t + "");
        // uterm is the tid that an earlier checkSign stored, written back further down in this
        // method.
        String uterm = new ShareData(context).getUterm();

        JSONObject params = new JSONObject();
        params.put("uid", uid);
        params.put("uuid", uuid);
        params.put("uterm", uterm);
        params.put("t", t + "");
        params.put("tcode", tcode);
        String response = HttpHelper.doGet(url, params);

        // 保存返回的数据
        new ShareData(context).saveYaoMsg(response);

        // Parsing starts only after the raw reply has been saved, so ShareData holds the reply
        // even if a required key is missing below.
        JSONObject obj = new JSONObject(response);
        Prize p = new Prize();

        int ret = obj.getInt("s");// 当天是否签到
        // Only 0 and 1 are mapped; any other value leaves Prize's sign flag at its default.
        if (ret == 0) {
            p.setSign(false);
        }
        if (ret == 1) {
            p.setSign(true);
        }

        ret = obj.getInt("result");
        // Same two-value mapping for "result": 1 means true, 0 means false, and other values are
        // left unset.
        if (ret == 0) {
            p.setResult(false);
        }
        if (ret == 1) {
            p.setResult(true);
        }

        p.setPcount(obj.getInt("pcount"));

        // The server can send "awards" as a blank string; getInt would throw on that, so the field
        // is read only when it is present and non-blank.
        if (obj.has("awards") && !obj.getString("awards").trim().equals("")) {
            p.setAwards(obj.getInt("awards"));
        }

        if (obj.has("allawards") && !obj.getString("allawards").trim().equals("")) {
            p.setAllawards(obj.getInt("allawards"));
        }

        p.setSeqid(obj.getString("seqid"));
        if (obj.has("tid")) {
            p.setTid(obj.getInt("tid"));
        }
        if (obj.has("awardflag")) {
            p.setAwardflag(obj.getString("awardflag"));
        }

        ShareData sd = new ShareData(context);
        // Persisting tid as uterm links consecutive calls: the value read from ShareData at the
        // top of the next checkSign is this one.
        if (obj.has("tid")) {
            sd.saveUterm(obj.getInt("tid") + "");
        }

        int awardtype = obj.getInt("awardtype");  //中奖类型
        p.setAwardtype(awardtype);

        // Type 1 requires title and keya to keyc; "righto" is optional and skipped when blank.
        // Type 0 reuses the keya slot to carry the ad image.
        if (awardtype == 1) {
            p.setTitle(obj.getString("title"));

            p.setKeya(obj.getString("keya"));
            p.setKeyb(obj.getString("keyb"));
            p.setKeyc(obj.getString("keyc"));

            if (obj.has("righto") && !obj.getString("righto").trim().equals("")) {
                p.setRighto(obj.getInt("righto"));
            }

        } else if (awardtype == 0) {
            if (obj.has("adimg")) {
                p.setKeya(obj.getString("adimg"));
            }

        }

        // A separate if rather than an else branch: type 99 requires the whole set of message,
        // image and share fields. Its required awardflag overwrites the optional one read earlier.
        if (awardtype == 99) {
            p.setTmsga(obj.getString("tmsga"));
            p.setDmsga(obj.getString("dmsga"));
            p.setTmsgb(obj.getString("tmsgb"));
            p.setDmsgb(obj.getString("dmsgb"));
            p.setImgurl(obj.getString("imgurl"));
            p.setImgurl1(obj.getString("imgurl1"));
            p.setImgurl2(obj.getString("imgurl2"));
            p.setGiftname(obj.getString("giftname"));
            p.setSharemsg(obj.getString("sharemsg"));
            p.setAwardflag(obj.getString("awardflag"));
        }
        return p;
    }

    /**
     * Fetches the verification-code reply with no parameters; pass the string to parseVcode.
     */
    public String getVcode() throws ClientProtocolException, IOException {
        String url = URL + "/award/advcode.php";
        String response = HttpHelper.doGet(url, null);

        return response;
    }

    /**
     * Reads the integer "vcode"; throws JSONException if the key is missing or not numeric.
     */
    public int parseVcode(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        int vcode = obj.getInt("vcode");

        return vcode;
    }

    /**
     * Requests one page of the goods list, with the page number sent as "p"; feed the reply to
     * parseGoods and parseGoodsPage.
     */
    public String getGoods(int page) throws ClientProtocolException, IOException, JSONException {
        String url = URL + "/goods/list.php";

        JSONObject obj = new JSONObject();
        obj.put("p", page);
        String response = HttpHelper.doGet(url, obj);
        SDLog.i("info", response);
        return response;
    }

    /**
     * Builds one Goods per element of "product". Image and link paths that do not contain "http"
     * are prefixed with the top-level "mainurl". Every item's type is set to "1". A missing field
     * in any element throws and discards the whole list.
     */
    public ArrayList<Goods> parseGoods(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        ArrayList<Goods> list = new ArrayList<Goods>();
        String main_url = obj.getString("mainurl");
        JSONArray array = obj.getJSONArray("product");

        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Goods goods = new Goods();

            String img = o.getString("image");
            // lastIndexOf(...) == -1 means "http" occurs nowhere in the string. For example, with
            // mainurl "m/" the image "a.jpg" becomes "m/a.jpg", while an absolute link is kept
            // unchanged.
            if (img.lastIndexOf("http") == -1) {
                img = main_url + o.getString("image");
            }
            goods.setImage(img);

            String url = o.getString("url");
            if (url.lastIndexOf("http") == -1) {
                url = main_url + o.getString("url");
            }
            goods.setUrl(url);
            goods.setName(o.getString("name"));
            goods.setPrice(o.getString("price")); // 市场价格
            goods.setCoin(o.getString("coin")); // 兑换所需的金币
            goods.setStock(o.getString("stock")); // 库存
            goods.setPid(o.getString("pid"));
            goods.setType("1");

            list.add(goods);
        }

        return list;
    }

    /**
     * Returns the page number "p" echoed in a goods-list reply, which the caller can use to
     * request the following page.
     */
    public int parseGoodsPage(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        int ret = obj.getInt("p");
        return ret;
    }

    // 获取已兑换产品信息URL

    public String doHaveExchangeProduct(String userid, String p) throws JSONException, ClientProtocolException,
            IOException {
        // Requests page p of the user's exchange history; the reply is read by
        // parseHaveExchangeProduct.
        String url = URL + "/goods/changelist.php";
        JSONObject obj = new JSONObject();
        obj.put("userid", userid);
        obj.put("p", p);
        SDLog.i("info", "获取已兑换产品信息" + url);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * Each element of "product" must carry all seven fields; one missing key throws JSONException
     * and no list is returned. Unlike parseHaveHotReward, no url is read.
     */
    public ArrayList<GoodsExchange> parseHaveExchangeProduct(String json) throws JSONException {
        ArrayList<GoodsExchange> eGoods = new ArrayList<GoodsExchange>();
        JSONObject jobj = new JSONObject(json);
        JSONArray array = jobj.getJSONArray("product");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            GoodsExchange good = new GoodsExchange();
            good.setName(obj.getString("name"));
            good.setFlag(obj.getString("flag"));
            good.setImageurl(obj.getString("imageurl"));
            good.setPid(obj.getString("pid"));
            good.setBuyuuid(obj.getString("buyuuid"));
            good.setChange(obj.getString("change"));
            good.setConsume(obj.getString("consume"));

            eGoods.add(good);
        }
        return eGoods;
    }


    /**
     * 获取商品详情
     */
    public String doGetGoodsDetail(String pid) throws JSONException, ClientProtocolException, IOException {
        // Requests one product by pid; the reply is a single object read by parseGoodsDetais.
        String url = URL + "/goods/showbyid.php";
        JSONObject obj = new JSONObject();
        obj.put("pid", pid);
        String response = HttpHelper.doGet(url, obj);
        SDLog.i("info", "商品url" + url);
        return response;
    }

    /**
     * Every field is optional here, so a reply missing some keys still yields a Goods with those
     * properties left unset instead of throwing.
     */
    public Goods parseGoodsDetais(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        Goods good = new Goods();
        if (obj.has("image"))
            good.setImage(obj.getString("image"));
        if (obj.has("url"))
            good.setUrl(obj.getString("url"));
        if (obj.has("name"))
            good.setName(obj.getString("name"));
        if (obj.has("price"))
            good.setPrice(obj.getString("price"));
        if (obj.has("coin"))
            good.setCoin(obj.getString("coin"));
        if (obj.has("stock"))
            good.setStock(obj.getString("stock"));
        if (obj.has("pid"))
            good.setPid(obj.getString("pid"));
        if (obj.has("show")) {
            good.setShow(obj.getString("show"));
        }

        return good;
    }

    // 根据ID兑换商品
    public String doGetExchange(String pid, String uid, String uuid, String key, String cnum) throws JSONException,
            ClientProtocolException, IOException {

        // Sends an exchange request for product pid with the caller's uid, uuid, key and the count
        // cnum; parseExchange reads the reply.
        String url = URL + "/goods/changebyid105.php";
        JSONObject obj = new JSONObject();
        obj.put("pid", pid);
        obj.put("uid", uid);
        obj.put("uuid", uuid);
        obj.put("key", key);
        obj.put("cnum", cnum);

        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * "result", "msg" and "count" are all required and are kept as strings.
     */
    public ShopExchange parseExchange(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        ShopExchange shop = new ShopExchange();
        shop.setResult(obj.getString("result"));
        shop.setMsg(obj.getString("msg"));
        shop.setCount(obj.getString("count"));

        return shop;
    }

    /**
     * 注册
     */
    public String doRegister(String phoneNum, String password, String money, String vcode, String icode,
                             String nickname, String gender, String birth, String carneer) throws JSONException,
            ClientProtocolException, IOException {
        // Registers a phone number by posting form pairs through HttpHelper.getEntity with mode 2,
        // the same mode used by login, code sending and password reset. Optional profile fields
        // are sent only when non-null. The push id and t = "1" are appended last. The reply is
        // decoded as UTF-8.
        String url = URL + "/user/createuser105.php";
        // Random three-digit key: Math.random() lies in [0, 1), so the value is truncated from
        // [100, 999), giving 100 to 998. For example, 0.5 gives (int) 549.5 = 549.
        int key = (int) (Math.random() * 899 + 100);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", phoneNum));
        params.add(new BasicNameValuePair("p", password));
        params.add(new BasicNameValuePair("c", money));
        params.add(new BasicNameValuePair("vcode", vcode));
        params.add(new BasicNameValuePair("icode", icode));
        params.add(new BasicNameValuePair("key", key + ""));
        // The log line shows the password as *** while the other parameters appear as sent.
        SDLog.i("info", "注册的连接:" + url + "?m=" + phoneNum + "&p=***" + "&c=" + money + "&vcode=" + vcode + "&icode="
                + icode + "&key=" + key + "&pushid=" + new ShareData(context).getPushUserID() + "&t=1");

        if (nickname != null) {
            params.add(new BasicNameValuePair("nickname", nickname));
        }
        if (gender != null) {
            params.add(new BasicNameValuePair("gender", gender));
        }
        if (birth != null) {
            params.add(new BasicNameValuePair("birth", birth));
        }
        if (carneer != null) {
            params.add(new BasicNameValuePair("carneer", carneer));
        }
        params.add(new BasicNameValuePair("pushid", new ShareData(context).getPushUserID()));
        params.add(new BasicNameValuePair("t", "1"));

        String response = EntityUtils.toString(HttpHelper.getEntity(url, params, 2), "UTF-8");
        return response;
    }

    /**
     * 注册获取的数据
     */

    public UserRegister parseRegister(String json) throws JSONException {
        // "result", "msg", "uid", "uuid" and "key" are required, and a missing one throws
        // JSONException; "award" is set only when the server includes it.
        JSONObject obj = new JSONObject(json);
        String result = obj.getString("result");
        String msg = obj.getString("msg");
        String uid = obj.getString("uid");
        String uuid = obj.getString("uuid");
        String key = obj.getString("key");

        UserRegister ur = new UserRegister();
        ur.setResult(result);
        ur.setMsg(msg);
        ur.setUid(uid);
        ur.setUuid(uuid);
        ur.setKey(key);

        if (obj.has("award")) {
            String award = obj.getString("award");
            ur.setAward(award);
        }

        return ur;
    }

    /**
     * 发送验证码接口
     */
    public String sentCode(String callNum, String code) throws IOException {
        // Posts the phone number and code as "m" and "c" to the code endpoint; parseCode extracts
        // "result" from the reply.
        String url = URL + "/user/getcode110.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", callNum));
        params.add(new BasicNameValuePair("c", code));
        SDLog.i("info", "验证码:" + url + "?m=" + callNum + "&c=" + code);

        String response = EntityUtils.toString(HttpHelper.getEntity(url, params, 2), "UTF-8");
        return response;
    }

    /**
     * 解析验证码接口的返回结果
     */

    public String parseCode(String json) throws JSONException {
        // Logs the full reply before parsing, so the raw text is visible even when "result" is
        // missing and this throws.
        SDLog.i("info", "response:" + json);
        JSONObject obj = new JSONObject(json);
        String codeStr = obj.getString("result");
        return codeStr;
    }

    /**
     * 登录
     */
    public String doLogin(String phoneNum, String password) throws IOException {
        // Posts phone and password with a random key in 100 to 998 (same formula as doRegister),
        // the push id and t = "1". The entity is fetched before logging and then decoded as UTF-8.
        String url = URL + "/user/checkuser2.php";
        int key = (int) (Math.random() * 899 + 100);

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("m", phoneNum));
        params.add(new BasicNameValuePair("p", password));
        params.add(new BasicNameValuePair("key", key + ""));
        params.add(new BasicNameValuePair("pushid", new ShareData(context).getPushUserID()));
        params.add(new BasicNameValuePair("t", "1"));
        HttpEntity entity = HttpHelper.getEntity(url, params, 2);

        SDLog.i("info", "登录的连接:" + url + "?m=" + phoneNum + "&p=***");
        String response = EntityUtils.toString(entity, "UTF-8");
        SDLog.i("info", url);
        return response;
    }

    /**
     * 登录的数据
     */

    public UserLogin parseLogin(String json) throws JSONException {
        // Only result, nickname, uid, uuid and key are required. The remaining profile, coin and
        // flag fields are optional and are copied only when present, so the UserLogin may carry
        // nulls for them.
        JSONObject obj = new JSONObject(json);
        String key = obj.getString("key");

        UserLogin ul = new UserLogin();
        ul.setResult(obj.getString("result"));
        ul.setNickname(obj.getString("nickname"));
        ul.setUid(obj.getString("uid"));
        ul.setUuid(obj.getString("uuid"));
        ul.setKey(key);
        if (obj.has("sinaweibo"))
            ul.setSinaweibo(obj.getString("sinaweibo"));
        if (obj.has("qqid"))
            ul.setQqid(obj.getString("qqid"));
        if (obj.has("uaddress"))
            ul.setUaddress(obj.getString("uaddress"));
        if (obj.has("ucarneer"))
            ul.setUcarneer(obj.getString("ucarneer"));
        if (obj.has("gender"))
            ul.setGender(obj.getString("gender"));
        if (obj.has("birth"))
            ul.setBirth(obj.getString("birth"));
        if (obj.has("phone"))
            ul.setPhone(obj.getString("phone"));
        if (obj.has("userimage"))
            ul.setUserimage(obj.getString("userimage"));

        if (obj.has("msg"))
            ul.setMsg(obj.getString("msg"));

        if (obj.has("coin"))
            ul.setCoin(obj.getString("coin"));
        if (obj.has("infoflag"))
            ul.setInfoflag(obj.getString("infoflag"));
        if (obj.has("inviteflag"))
            ul.setInviteflag(obj.getString("inviteflag"));
        return ul;
    }

    /**
     * 忘记密码
     */
    public String doFoundBackPassword(String phoneNum, String password, String code) throws IOException {
        // Resets the password for phone number m using code c. A random key in 100 to 998 is added
        // as in doLogin, but no push id or t is sent.
        String url = URL + "/user/changepwd103.php";
        int key = (int) (Math.random() * 899 + 100);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("m", phoneNum));
        params.add(new BasicNameValuePair("p", password));
        params.add(new BasicNameValuePair("c", code));
        params.add(new BasicNameValuePair("key", key + ""));

        String response = EntityUtils.toString(HttpHelper.getEntity(url, params, 2), "UTF-8");
        return response;
    }

    /**
     * 个人中心头像及资料上传
     */
    public String doMyInfoHeadPic(File file, JSONObject arg) throws HttpException, IOException {
        // Uploads profile fields and an optional image. Fields travel in the query string; the
        // file, if any, is the multipart part "myfile". The result is the body on HTTP 200 and ""
        // for any other status.
        String url1 = URL + "/user/updateuser104.php";
        String url;
        // Each key becomes key=value with the value URL-encoded as UTF-8, separated by '&'. For
        // example {"n":"a b"} gives "?n=a+b". A null or empty arg sends the bare endpoint.
        if (arg != null && arg.length() > 0) {
            StringBuffer sb = new StringBuffer(url1);
            sb.append("?");
            for (Iterator<String> iterator = arg.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    sb.append(key).append("=").append(URLEncoder.encode(arg.getString(key), "UTF-8"));
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            url = sb.toString();
        } else {
            url = url1;
        }
        SDLog.i("info", url);
        PostMethod postMethod = new PostMethod(url);
        MultipartRequestEntity entity = null;
        // With no file the POST goes out with no request entity, so only the query-string fields
        // reach the server.
        if (file != null) {
            FilePart fp = new FilePart("myfile", file);
            entity = new MultipartRequestEntity(new Part[]{fp}, postMethod.getParams());
        }

        HttpClient client = new HttpClient();
        if (entity != null) {
            postMethod.setRequestEntity(entity);
        }
        String response = "";
        try {
            client.executeMethod(postMethod);
            if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                response = postMethod.getResponseBodyAsString();
            }
        } finally {
            // The connection is released in finally, so it is returned even when executeMethod
            // throws.
            postMethod.releaseConnection();
        }
        return response;
    }

    /**
     * Returns the "result" string from the profile-update reply.
     */
    public String parseMyInfo(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        String codeStr = obj.getString("result");
        return codeStr;
    }

    /**
     * 爆料上传（图片和音频随请求一起上传）
     */
    public String doUploadNews1(JSONObject arg, File[] file, File f) throws HttpException, IOException {
        // Uploads a news item with the image files as parts myimg1..myimgN and the optional audio
        // as "myaudio". The current uid is added to arg as "userid" before the query string is
        // built. The server's body is returned on HTTP 200, and "" otherwise.
        String url1 = URL + "/donews.php";

        try {

            // arg is written to here before the null check below, so callers must pass a non-null
            // JSONObject.
            arg.put("userid", new SharePref(context).getUid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String response = "";
        String url;
        if (arg != null && arg.length() > 0) {
            StringBuffer sb = new StringBuffer(url1);
            sb.append("?");
            for (Iterator<String> iterator = arg.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    sb.append(key).append("=").append(URLEncoder.encode(arg.getString(key), "UTF-8"));
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            url = sb.toString();
        } else {
            url = url1;
        }

        SDLog.i("info", url);
        PostMethod postMethod = new PostMethod(url);

        // num counts all parts: for 2 images plus audio, num = 3, fp[0] = myimg1, fp[1] = myimg2
        // and fp[2] = myaudio. The audio always takes the last slot, num - 1, after the images.
        int num = 0;
        FilePart[] fp = null;
        if (f != null) {
            num++;
        }
        if (file != null) {
            num += file.length;
        }
        if (num != 0) {
            fp = new FilePart[num];
        }
        if (file != null) {
            for (int i = 0; i < file.length; i++) {

                FilePart fpPic = new FilePart("myimg" + (i + 1), file[i]);
                fp[i] = fpPic;
            }
        }
        if (f != null) {
            FilePart fpSound = new FilePart("myaudio", f);
            fp[num - 1] = fpSound;
        }

        HttpClient client;
        // With no files at all the POST is sent without a body; otherwise the parts are wrapped in
        // a multipart entity.
        if (f == null && file == null) {

            client = new HttpClient();

            try {
                client.executeMethod(postMethod);
                if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                    response = postMethod.getResponseBodyAsString();
                }
            } finally {
                postMethod.releaseConnection();
            }

        } else {

            client = new HttpClient();
            HttpMethodParams params = postMethod.getParams();
            MultipartRequestEntity entity = new MultipartRequestEntity(fp, params);
            if (entity != null) {
                postMethod.setRequestEntity(entity);
            }
            try {
                client.executeMethod(postMethod);
                if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                    response = postMethod.getResponseBodyAsString();
                }
            } finally {
                postMethod.releaseConnection();
            }

        }

        return response;
    }

    /**
     * 爆料上传（图片和音频使用已上传文件的key）
     */
    public String doUploadNews(JSONObject arg, String[] img_key, String audio_key) throws HttpException, IOException {
        // Sends a news item whose image and audio were uploaded earlier, by key. Image keys become
        // myimg1..myimgN and audio becomes "myaudio1". Everything goes out as one GET through
        // HttpHelper.doGet.
        String url1 = URL + "/donews107.php";
        try {
            arg.put("userid", new SharePref(context).getUid());
            if (img_key != null) {
                for (int i = 0; i < img_key.length; i++) {
                    arg.put("myimg" + (i + 1), img_key[i]);
                }
            }
            // An empty audio key is treated like null, so no "myaudio1" parameter is sent.
            if (audio_key != null && !audio_key.equals("")) {
                arg.put("myaudio1", audio_key);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String response = HttpHelper.doGet(url1, arg);
        return response;
    }

    /**
     * Returns the "result" string of a news upload reply.
     */
    public String parseNews(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        String newsStr = obj.getString("result");
        return newsStr;
    }

    /**
     * 意见反馈
     */
    public String doFeedback(File file, JSONObject arg) throws HttpException, IOException {
        // Same flow as doMyInfoHeadPic: fields go in an encoded query string and the optional file
        // is the multipart part "myaudio". The reply is returned on 200 and "" on any other
        // status.
        String url1 = URL + "/dofeedback.php";

        String url;
        if (arg != null && arg.length() > 0) {
            StringBuffer sb = new StringBuffer(url1);
            sb.append("?");
            for (Iterator<String> iterator = arg.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    sb.append(key).append("=").append(URLEncoder.encode(arg.getString(key), "UTF-8"));
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            url = sb.toString();
        } else {
            url = url1;
        }
        SDLog.i("info", url);

        PostMethod postMethod = new PostMethod(url);
        MultipartRequestEntity entity = null;
        if (file != null) {
            FilePart fp = new FilePart("myaudio", file);
            entity = new MultipartRequestEntity(new Part[]{fp}, postMethod.getParams());
        }

        HttpClient client = new HttpClient();
        if (entity != null) {
            postMethod.setRequestEntity(entity);
        }
        String response = "";
        try {
            client.executeMethod(postMethod);
            if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                response = postMethod.getResponseBodyAsString();
            }
        } finally {
            postMethod.releaseConnection();
        }
        return response;
    }

    /**
     * Returns the "result" string of a feedback reply.
     */
    public String parseFeedback(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        String feedbackStr = obj.getString("result");
        return feedbackStr;
    }

    /**
     * 绑定微博
     */
    public String doBindWeiBo(String u, String t, String weiboid) throws JSONException, ClientProtocolException,
            IOException {
        // Binds a weibo id to the account given by u and t, sent as parameters; parseBindWeiBo
        // reads the reply.
        String url = URL + "/user/binduser.php";

        JSONObject obj = new JSONObject();
        obj.put("u", u);
        obj.put("t", t);
        obj.put("weiboid", weiboid);

        String response = HttpHelper.doGet(url, obj);
        SDLog.i("info", url);
        return response;
    }

    /**
     * Returns the "result" string of a bind reply.
     */
    public String parseBindWeiBo(String json) throws JSONException {

        JSONObject obj = new JSONObject(json);
        String result = obj.getString("result");

        return result;
    }

    /**
     * 删除微博绑定
     */
    public String removeBindWeiBo(String u, String t) throws JSONException, ClientProtocolException, IOException {
        // Removes the weibo binding for u and t; parseRemoveBindWeiBo reads the reply.
        String url = URL + "/user/unbinduser.php";

        JSONObject obj = new JSONObject();
        obj.put("u", u);
        obj.put("t", t);

        String response = HttpHelper.doGet(url, obj);
        SDLog.i("info", url);
        return response;
    }

    /**
     * Returns the "result" string of an unbind reply.
     */
    public String parseRemoveBindWeiBo(String json) throws JSONException {

        JSONObject obj = new JSONObject(json);
        String result = obj.getString("result");

        return result;
    }

    /**
     * 积分有奖
     */
    public String doBonusPoint(String u, String t) throws JSONException, ClientProtocolException, IOException {
        // Requests the bonus-point action for u and t; parseBonusPoint reads the reply.
        String url = URL + "/user/extrauser.php";

        JSONObject obj = new JSONObject();
        obj.put("u", u);
        obj.put("t", t);

        String response = HttpHelper.doGet(url, obj);
        SDLog.i("info", url);
        return response;
    }

    /**
     * Returns the "result" string of the bonus-point reply.
     */
    public String parseBonusPoint(String json) throws JSONException {

        JSONObject obj = new JSONObject(json);
        String result = obj.getString("result");
        return result;
    }

    /**
     * Unparameterised GET; the raw reply is returned for the caller to parse.
     */
    public String getAD() throws ClientProtocolException, IOException {
        String url = URL + "/sign.php";
        String response = HttpHelper.doGet(url, null);
        return response;
    }

    /**
     * Unparameterised GET to the backend endpoint; the raw reply is returned unchanged.
     */
    public String getBackend() throws ClientProtocolException, IOException {
        String url = URL + "/getbackend108.php";
        return HttpHelper.doGet(url, null);
    }

    /**
     * Confirms an award: seqid is passed through Utils.numberEncryptOffen, while seq and t are
     * sent as given. Returns true only when the reply's "s" equals 1; a reply without "s" throws
     * JSONException.
     */
    public boolean uploadPrize(String seq, String seqid, int t) throws JSONException, ClientProtocolException,
            IOException {
        boolean success = true;

        String url = URL + "/award/adconfirm103.php";

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        String uuid = sp.getUuid();

        JSONObject obj = new JSONObject();
        obj.put("uid", uid);
        obj.put("uuid", uuid);
        obj.put("seq", seq);
        obj.put("seqid", Utils.numberEncryptOffen(seqid));
        obj.put("t", t);

        String response = HttpHelper.doGet(url, obj);

        JSONObject jobj = new JSONObject(response);
        int ret = jobj.getInt("s");
        if (ret == 1) {
            success = true;
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Requests a player for the TV game. The stored uid is sent through Utils.numberEncryptOffen
     * only when it is non-blank and not 0. "t" is the current time in seconds and "c" is that same
     * string passed through numberEncryptOffen, so the server receives both forms.
     */
    public String getGodGamer(String vtype) throws JSONException, ClientProtocolException, IOException {
        String url = URL + "/game/gettvplayer107.php";

        JSONObject obj = new JSONObject();

        String str = new SharePref(context).getUid();
        int uid = 0;
        if (!str.trim().equals("")) {
            // Integer.valueOf throws NumberFormatException if the stored uid is not a plain
            // integer; a blank uid is turned into 0 before this point.
            uid = Integer.valueOf(str);
        }
        if (uid != 0) {
            obj.put("uid", Utils.numberEncryptOffen(uid + ""));
        }

        String time = System.currentTimeMillis() / 1000 + "";
        obj.put("t", time);
        obj.put("c", Utils.numberEncryptOffen(time));

        if (vtype != null) {
            obj.put("vtype", vtype);
        }

        return HttpHelper.doGet(url, obj);
    }

    /**
     * Reads only the first element of "player" and copies the top-level seqid into it. An empty
     * array makes getJSONObject(0) throw JSONException.
     */
    public Gamer paserGamer(String data) throws JSONException {
        JSONObject obj1 = new JSONObject(data);

        String seqid = obj1.getString("seqid");

        JSONArray array = obj1.getJSONArray("player");

        JSONObject g = array.getJSONObject(0);
        Gamer gamer = new Gamer();

        gamer.setBimage(g.getString("bimage"));
        gamer.setCoin(g.getInt("coin"));
        gamer.setImage(g.getString("image"));
        gamer.setName(g.getString("name"));
        gamer.setSeqid(seqid);
        gamer.setUid(g.getInt("uid"));

        return gamer;
    }

    /**
     * Reports a game round. seqid, uid, phone and uid + vkey are passed through
     * Utils.numberEncryptOffen; uname and vnum go as sent. vmsg packs a random filler, the
     * two-digit dian and win, and "vend" = "z" is added only when isEnd is true.
     */
    public String updateGodGame(String vtype, String seqid, int vnum, String vkey, int dian, int win, boolean isEnd)
            throws ClientProtocolException, IOException, JSONException {

        String url = URL + "/game/uptvdategame107.php";

        JSONObject obj = new JSONObject();
        SDLog.i("info", "old seqid: " + seqid);
        SharePref sp = new SharePref(context);

        String uid = sp.getUid();
        String phone = sp.getUserNumber();
        String uname = sp.getUserName();

        try {
            obj.put("seqid", Utils.numberEncryptOffen(seqid));
            obj.put("uid", Utils.numberEncryptOffen(uid));
            obj.put("uname", uname);
            obj.put("up", Utils.numberEncryptOffen(phone));
            obj.put("vnum", vnum);
            obj.put("vkey", Utils.numberEncryptOffen(uid + vkey));

            // The filler is always 8 digits: 10000000 + [0, 1) * 89999999 truncates to
            // 10000000..99999998. For example, filler 12345678 with dian 7 and win 1 gives
            // "12345678" + "07" + "1" = "12345678071".
            String vmsg = (long) ((10000000L + new Random().nextDouble() * 89999999L)) + "";
            // Values below 10 get a leading zero so dian always takes two characters in vmsg.
            if (dian < 10) {
                vmsg += "0" + dian;
            } else {
                vmsg += dian;
            }
            vmsg += win;

            if (vtype != null) {
                obj.put("vtype", vtype);
            }

            obj.put("vmsg", Utils.numberEncryptOffen(vmsg));
            if (isEnd) {
                obj.put("vend", "z");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = HttpHelper.doGet(url, obj);
        SDLog.i("info", "updateGodGame ==>  " + response);

        return response;
    }

    /**
     * Registers the push id with t = 1 and the initial coin count from SharePref. The reply is
     * discarded, so only transport errors reach the caller.
     */
    public void sendPushUserID(String user_id) throws ClientProtocolException, IOException {
        String url = URL + "/user/firstcode.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        int coin = sp.getInitialCoins();

        try {
            obj.put("pushid", user_id);
            obj.put("t", 1);
            obj.put("coin", coin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpHelper.doGet(url, obj);
    }

    /**
     * Requests the user's info and uploaded videos for uid; getMyVideoList parses the "mylist"
     * array of the reply.
     */
    public String getMyVideoInfo(String uid) throws ClientProtocolException, IOException {

        String url = URL + "/user/myinfo.php";

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return HttpHelper.doGet(url, obj);
    }

    /**
     * Maps each "mylist" entry onto UploadData. The server fields are copied, and the local-upload
     * fields are filled as a finished upload: done = 1, progress 100, zero sizes and ids, and
     * empty key and path.
     */
    public ArrayList<UploadData> getMyVideoList(String data) throws JSONException {
        ArrayList<UploadData> list = new ArrayList<UploadData>();

        JSONObject obj1 = new JSONObject(data);

        JSONArray array = obj1.getJSONArray("mylist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            UploadData video = new UploadData();

            video.setInfo(obj.getString("descmsg"));
            video.setGood(obj.getInt("good"));
            video.setIdx(obj.getInt("idx"));
            video.setImage(obj.getString("image"));
            video.setTitle(obj.getString("name"));
            video.setVtime(obj.getString("time"));
            video.setType(obj.getInt("type"));
            video.setUrl(obj.getString("url"));
            video.setWatch(obj.getInt("watch"));

            video.setBlok(0);
            video.setFileSize(0L);
            video.setIsDone(1);
            video.setKey("");
            video.setPath("");
            video.setProgress(100);
            video.setReadLength(0);
            video.setVid(0);

            list.add(video);
        }

        return list;
    }


    /**
     * Maps each "favlist" entry onto MyVideo; the server's type is ignored and every item gets
     * type 0.
     */
    public ArrayList<MyVideo> getMyFavVideoList(String data) throws JSONException {
        ArrayList<MyVideo> list = new ArrayList<MyVideo>();

        JSONObject obj1 = new JSONObject(data);

        JSONArray array = obj1.getJSONArray("favlist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            MyVideo video = new MyVideo();

            video.setDescmsg(obj.getString("descmsg"));
            video.setGood(obj.getInt("good"));
            video.setIdx(obj.getInt("idx"));
            video.setImage(obj.getString("image"));
            video.setName(obj.getString("name"));
            video.setTime(obj.getString("time"));
            video.setType(0);
            video.setUrl(obj.getString("url"));
            video.setWatch(obj.getInt("watch"));

            list.add(video);
        }

        return list;
    }


    // 最新通知
    public String parseNoti(String uid, String lastid) throws JSONException, ClientProtocolException, IOException {
        // Despite the name, this sends the request: it fetches the message list for uid. lastid is
        // added only when non-empty, so the first call omits it and later calls page from the id
        // returned by getNoti's reply.
        String url = URL + "/user/getmsglist.php";
        JSONObject obj = new JSONObject();

        obj.put("uid", uid);

        if (lastid != null && lastid.length() > 0) {
            obj.put("lastid", lastid);
        }

        String response = HttpHelper.doGet(url, obj);
        SDLog.i("info", url);
        return response;
    }

    /**
     * The top-level "lastid" is copied onto every Noti, so any item holds the cursor for the next
     * parseNoti call. An empty "msglist" yields an empty list.
     */
    public ArrayList<Noti> getNoti(String json) throws JSONException {
        ArrayList<Noti> notis = new ArrayList<Noti>();
        JSONObject obj = new JSONObject(json);
        String lastid = obj.getString("lastid");
        SDLog.i("info", "lastid:" + lastid);
        JSONArray arr = obj.getJSONArray("msglist");
        for (int i = 0; i < arr.length(); i++) {
            JSONObject object = arr.getJSONObject(i);
            Noti noti = new Noti();
            noti.setLastid(lastid);
            noti.setName(object.getString("name"));
            noti.setIdx(object.getString("idx"));
            noti.setTime(object.getString("time"));

            notis.add(noti);
        }

        return notis;
    }

    // 获取已兑换奖品信息URL
    public String doHaveHotReward(String userid, String p) throws JSONException, ClientProtocolException, IOException {
        // Requests page p of the user's activity award history; parseHaveHotReward reads the
        // reply.
        String url = URL + "/activity/awardlist.php";
        JSONObject obj = new JSONObject();
        obj.put("userid", userid);
        obj.put("p", p);
        SDLog.i("info", "获取已兑换产品信息" + url);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    // 获取已兑换奖品信息
    public ArrayList<GoodsExchange> parseHaveHotReward(String json) throws JSONException {
        // Same field set as parseHaveExchangeProduct plus a required "url", so an element without
        // url throws JSONException.
        ArrayList<GoodsExchange> eGoods = new ArrayList<GoodsExchange>();

        JSONObject jobj = new JSONObject(json);
        JSONArray array = jobj.getJSONArray("product");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            GoodsExchange good = new GoodsExchange();
            good.setName(obj.getString("name"));
            good.setFlag(obj.getString("flag"));
            good.setImageurl(obj.getString("imageurl"));
            good.setPid(obj.getString("pid"));
            good.setBuyuuid(obj.getString("buyuuid"));
            good.setChange(obj.getString("change"));
            good.setConsume(obj.getString("consume"));
            good.setUrl(obj.getString("url"));

            eGoods.add(good);
        }
        return eGoods;
    }

    // 视频点播节目列表
    public String doVideoPlayList(String pid, String tid, String sort, String p) throws JSONException,
            ClientProtocolException, IOException {
        // Requests a programme's video list for pid. tid, sort and p are each sent only when
        // non-null.
        String url = URL + "/video/getlist.php";
        JSONObject obj = new JSONObject();
        obj.put("pid", pid);

        if (tid != null) {
            obj.put("tid", tid);
        }
        if (sort != null) {
            obj.put("sort", sort);
        }
        if (p != null) {
            obj.put("p", p);
        }
        SDLog.i("info", "获取视频列表信息" + url);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * The top-level page "p" and "title" are required and are copied onto every VideoList, so the
     * caller can read them from any item.
     */
    public ArrayList<VideoList> parseVideoPlayList(String json) throws JSONException {
        ArrayList<VideoList> videoLists = new ArrayList<VideoList>();

        JSONObject jobj = new JSONObject(json);
        String p = jobj.getString("p");
        String title = jobj.getString("title");
        JSONArray array = jobj.getJSONArray("videolist");

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            VideoList list = new VideoList();
            list.setVimage(obj.getString("vimage"));
            list.setVtitle(obj.getString("vtitle"));
            list.setVplaycount(obj.getString("vplaycount"));
            list.setGoodcount(obj.getString("goodcount"));
            list.setVurl(obj.getString("vurl"));
            list.setVurlios(obj.getString("vurlios"));
            list.setVtime(obj.getString("vtime"));
            list.setDetail(obj.getString("detail"));
            list.setVid(obj.getString("vid"));
            list.setP(p);
            list.setTitle(title);

            videoLists.add(list);
        }

        return videoLists;
    }

    // 获取最新上传视频奖励
    public ArrayList<VideoAwardlist> getAwardlist() throws Exception {
        // Delegates both the request and the parsing to VideoJasonParser for the upload award
        // list.
        VideoJasonParser video = new VideoJasonParser();
        String url = URL + "/video/uploadindex.php";
        return video.parseAwardlist(video.getEntity(url));
    }

    // 上传视频信息

    public boolean uploadLoacalVideoInfo(String path) {
        // Looks up the local upload record by file path and posts its key, title, description and
        // time with the current uid. Returns false, without sending anything, when no record
        // matches the path. Any transport or JSON failure is caught and also yields false; true
        // only when "result" is 1.
        boolean success = false;
        UploadDBTools db = UploadDBTools.getObj(context);
        UploadData data = db.queryDataByPath(path);

        if (data != null) {
            String url = URL + "/video/uploadvideo.php";
            JSONObject obj = new JSONObject();
            try {
                obj.put("key", data.getKey());
                obj.put("uid", new SharePref(context).getUid());
                obj.put("title", data.getTitle());
                obj.put("desc", data.getInfo());
                obj.put("stime", data.getVtime());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                success = new JSONObject(HttpHelper.doGet(url, obj)).getInt("result") == 1;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return success;
    }

    /**
     * Registers a video by URL instead of an upload key. Failures are caught and yield false, and
     * only "result" == 1 gives true.
     */
    public boolean uploadNetVideoInfo(String path, String title, String info) {
        boolean success = false;
        String url = URL + "/video/uploadvideo.php";
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", new SharePref(context).getUid());
            obj.put("title", title);
            obj.put("desc", info);
            obj.put("url", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            success = new JSONObject(HttpHelper.doGet(url, obj)).getInt("result") == 1;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return success;
    }

    // 视频点播往期列表
    public String doVideoPastDateList(String pid) throws JSONException, ClientProtocolException, IOException {
        // Requests the list of past episodes (terms) for programme pid; parseVideoPastDateList
        // reads the reply.
        String url = URL + "/video/gettermlist.php";
        JSONObject obj = new JSONObject();
        obj.put("pid", pid);
        SDLog.i("info", "获取视频期数列表" + url);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * Each "termlist" element needs "name" and "tid"; the tid can be passed back to
     * doVideoPlayList.
     */
    public ArrayList<Termlist> parseVideoPastDateList(String json) throws JSONException {
        ArrayList<Termlist> termlists = new ArrayList<Termlist>();
        JSONObject jobj = new JSONObject(json);
        JSONArray array = jobj.getJSONArray("termlist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            Termlist list = new Termlist();
            list.setName(obj.getString("name"));
            list.setTid(obj.getString("tid"));

            termlists.add(list);
        }

        return termlists;
    }

    // 视频点击播放统计
    public String doClickVideoPlay(String vid) throws JSONException, ClientProtocolException, IOException {
        // Reports a play click for vid; parseClickVideoPlay returns the "result" string.
        String url = URL + "/video/clickvideo.php";
        JSONObject obj = new JSONObject();
        obj.put("vid", vid);
        SDLog.i("info", "视频点击" + url);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    public String parseClickVideoPlay(String json) throws JSONException {

        JSONObject jobj = new JSONObject(json);
        String clickStr = jobj.getString("result");
        return clickStr;
    }

    // 视频贊操作
    public String doPraiseVideo(String vid, String vtype) throws JSONException, ClientProtocolException, IOException {
        // Sends a like action of kind vtype for vid; parsePraiseVideo returns the "result" string.
        String url = URL + "/video/upvideo.php";
        JSONObject obj = new JSONObject();
        obj.put("vid", vid);
        obj.put("vtype", vtype);
        SDLog.i("info", "赞视频" + url);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    public String parsePraiseVideo(String json) throws JSONException {

        JSONObject jobj = new JSONObject(json);
        String clickStr = jobj.getString("result");
        return clickStr;
    }

    // 视频收藏操作
    public String doCollectVideo(String vid, String uid) throws JSONException, ClientProtocolException, IOException {
        // Adds vid to uid's favourites; parseCollectVideo returns the "result" string.
        String url = URL + "/video/favvideo.php";
        JSONObject obj = new JSONObject();
        obj.put("vid", vid);
        obj.put("uid", uid);
        SDLog.i("info", "收藏视频" + url);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    public String parseCollectVideo(String json) throws JSONException {

        JSONObject jobj = new JSONObject(json);
        String clickStr = jobj.getString("result");
        return clickStr;
    }


    /**
     * Requests the home index with uid, the last system message id, the stored location and the
     * fixed "v" = "a". JSON errors while filling the object are only printed, so the request still
     * goes out with whatever keys were set.
     */
    public String getIndex() throws ClientProtocolException, IOException {
        String url = URL + "/getindex105.php";

        ShareData sd = new ShareData(context);
        SharePref sp = new SharePref(context);

        String uid = sp.getUid();
        String msgid = sd.getLastSysMsgID();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            obj.put("msgid", msgid);
            obj.put("lat", sd.getLatitude());
            obj.put("lon", sd.getLongitude());
            obj.put("v", "a");

            // isfirst is sent as 1 or 0 from ShareData's first-run flag.
            if (sd.getFirst()) {
                obj.put("isfirst", 1);
            } else {
                obj.put("isfirst", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return HttpHelper.doGet(url, obj);
    }

    /**
     * Pages the user's uploaded videos; a blank or null lastid omits the parameter and requests
     * the first page.
     */
    public String getMyVideo(String lastid) throws ClientProtocolException, IOException {
        String url = URL + "/user/myvideolist.php";

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            if (lastid != null && !lastid.trim().equals("")) {
                obj.put("lastid", lastid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);

        return response;
    }

    /**
     * Same paging rule as getMyVideo, for the favourites list.
     */
    public String getMyFavVideo(String lastid) throws ClientProtocolException, IOException {
        String url = URL + "/user/myfavorlist.php";

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            if (lastid != null && !lastid.trim().equals("")) {
                obj.put("lastid", lastid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * Deletes one of the user's videos; returns true only when "result" is 1. A reply without
     * "result" throws JSONException.
     */
    public boolean delMyVideo(int vid) throws JSONException, ClientProtocolException, IOException {
        boolean success = true;
        String url = URL + "/user/delvideo.php";

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            obj.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);
        JSONObject json = new JSONObject(response);
        int ret = json.getInt("result");
        if (ret == 1) {
            success = true;
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Claims the coin reward for uploaded video vid; the raw reply is returned.
     */
    public String getUploadGlod(int vid) throws ClientProtocolException, IOException {
        String url = URL + "/video/receivecoin.php";
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            obj.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * Removes a favourite and returns true only when "result" is 1.
     */
    public boolean delMyFavVideo(int vid) throws JSONException, ClientProtocolException, IOException {
        String url = URL + "/user/delfavor.php";

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            obj.put("vid", vid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);

        return new JSONObject(response).getInt("result") == 1;
    }

    /**
     * Checks an activity award for aid. t is the millisecond time and r a five-digit random. The
     * concatenation t + r is passed through Utils.numberEncryptOffen; its first character is sent
     * as "f" and the rest as "s".
     */
    public String getCheckaward(String aid) throws ClientProtocolException, IOException {
        String url = URL + "/activity/checkaward107.php";

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        String uuid = sp.getUuid();


        JSONObject obj = new JSONObject();
        String t = System.currentTimeMillis() + "";
        // nextInt(90000) gives 0..89999, so r is 10000..99999, always five digits. The integer sum
        // happens before the string concatenation.
        String r = new Random().nextInt(90000) + 10000 + "";
        String ss = Utils.numberEncryptOffen(t + r);

        try {
            obj.put("uid", uid);
            obj.put("uuid", uuid);
            obj.put("aid", aid);
            obj.put("t", t);
            obj.put("r", r);
            obj.put("f", ss.substring(0, 1));
            obj.put("s", ss.substring(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = HttpHelper.doGet(url, obj);

        return response;
    }

    /**
     * A null or empty reply returns an IsAward with default fields instead of throwing. A
     * non-empty reply must carry all eight keys.
     */
    public IsAward parseCheckaward(String json) throws JSONException {
        IsAward isAward = new IsAward();
        if (!TextUtils.isEmpty(json)) {
            JSONObject jobj = new JSONObject(json);
            isAward.setResult(jobj.getString("result"));
            isAward.setPcount(jobj.getString("pcount"));
            isAward.setAwards(jobj.getString("awards"));
            isAward.setAllawards(jobj.getString("allawards"));
            isAward.setS(jobj.getString("s"));
            isAward.setSeqid(jobj.getString("seqid"));
            isAward.setMsg(jobj.getString("msg"));
            isAward.setAlertmsg(jobj.getString("alertmsg"));
        }

        return isAward;
    }

    /**
     * Reads a scratch-card claim reply. msg and nmsg go into the keya and keyb slots, and the
     * optional ntitle goes into keyc. s and result use the same 0/1 mapping as checkSign.
     */
    public Prize parseGgkPrize(String json) throws JSONException {// 刮刮卡领奖
        JSONObject obj = new JSONObject(json);

        Prize p = new Prize();
        p.setKeya(obj.getString("msg"));
        p.setKeyb(obj.getString("nmsg"));
        p.setAwards(obj.getInt("awards"));
        p.setAllawards(obj.getInt("allawards"));

        int ret = obj.getInt("s");
        if (ret == 0) {
            p.setSign(false);
        }
        if (ret == 1) {
            p.setSign(true);
        }

        ret = obj.getInt("result");
        if (ret == 0) {
            p.setResult(false);
        }
        if (ret == 1) {
            p.setResult(true);
        }

        p.setPcount(obj.getInt("pcount"));
        p.setSeqid(obj.getString("seqid"));
        if (obj.has("ntitle")) {
            p.setKeyc(obj.getString("ntitle"));
        }

        return p;
    }

    /**
     * Returns -1 without a request when no uid is stored. Otherwise it returns the reply's "coin"
     * when "result" is 1, and -1 for any other result.
     */
    public int getWeiboShareGold() throws ClientProtocolException, IOException, JSONException {

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        int ret = -1;

        if (uid.equals(""))
            return ret;

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = URL + "/setweibo.php";
        String response = HttpHelper.doGet(url, obj);
        JSONObject obj1 = new JSONObject(response);
        if (obj1.getInt("result") == 1) {
            ret = obj1.getInt("coin");
        }
        return ret;
    }


    /**
     * Same as the overload above on the versioned endpoint, adding awardflag when non-null.
     */
    public int getWeiboShareGold(String awardflag)
            throws ClientProtocolException, IOException, JSONException {

        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        int ret = -1;

        if (uid.equals(""))
            return ret;

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            if (awardflag != null) {
                obj.put("awardflag", awardflag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = URL + "/setweibo108.php";
        String response = HttpHelper.doGet(url, obj);
        JSONObject obj1 = new JSONObject(response);
        if (obj1.getInt("result") == 1) {
            ret = obj1.getInt("coin");
        }
        return ret;
    }


    /**
     * Fetches the scratch-card activity list with getEntity mode 1 and no parameters, and hands
     * the entity to HotSportJasonParser.
     */
    public ArrayList<SportImage> getGGKInfo() throws Exception {
        String url = URL + "/activity/gualist107.php";
        HttpEntity entity = HttpHelper.getEntity(url, null, 1);

        HotSportJasonParser parser = new HotSportJasonParser();

        ArrayList<SportImage> ggkImages = parser.parse(entity);

        return ggkImages;
    }


    // 获取资讯首页数据
    public String parseNews(String p, String c) throws JSONException, ClientProtocolException, IOException {
        // Despite the name, this sends the request for the news index. Page p and category c are
        // sent only when non-null; getNews or getNewsListData parse the reply.
        String url = URL + "/news/getindex.php";
        JSONObject obj = new JSONObject();
        if (p != null) {
            obj.put("p", p);
        }
        if (c != null) {
            obj.put("c", c);
        }
        String response = HttpHelper.doGet(url, obj);
        return response;

    }

    /**
     * Returns four lists in fixed order: index 0 top carousel, 1 news, 2 ads, 3 news list. Callers
     * select by position. Every item carries the top-level p and c, or null when absent, for
     * paging. All four arrays are required.
     */
    public ArrayList<ArrayList<TopNews>> getNews(String json) throws Exception {

        ArrayList<ArrayList<TopNews>> news = new ArrayList<ArrayList<TopNews>>();
        ArrayList<TopNews> topNews = new ArrayList<TopNews>();
        ArrayList<TopNews> newsNews = new ArrayList<TopNews>();
        ArrayList<TopNews> adNews = new ArrayList<TopNews>();
        ArrayList<TopNews> newsList = new ArrayList<TopNews>();
        String p = null;
        String c = null;
        JSONObject obj = new JSONObject(json);
        if (obj.has("p")) {
            p = obj.getString("p");
        }
        if (obj.has("c")) {
            c = obj.getString("c");
        }

        // 轮播图
        JSONArray arr = obj.getJSONArray("top");

        for (int i = 0; i < arr.length(); i++) {

            JSONObject object = arr.getJSONObject(i);

            TopNews topnew = new TopNews();

            topnew.setImage(object.getString("image"));
            topnew.setName(object.getString("name"));
            topnew.setUrl(object.getString("url"));
            topnew.setId(object.getString("id"));
            topnew.setType(object.getString("type"));
            topnew.setP(p);
            topnew.setC(c);

            topNews.add(topnew);
        }

        // news
        JSONArray arrNews = obj.getJSONArray("news");

        // Entries in "news" carry no image, so only name, url, id and type are read for them.
        for (int i = 0; i < arrNews.length(); i++) {

            JSONObject object = arrNews.getJSONObject(i);
            TopNews topnew = new TopNews();
            topnew.setName(object.getString("name"));
            topnew.setUrl(object.getString("url"));
            topnew.setId(object.getString("id"));
            topnew.setType(object.getString("type"));
            topnew.setP(p);
            topnew.setC(c);
            newsNews.add(topnew);
        }

        // ad src
        JSONArray arrAd = obj.getJSONArray("ad");

        for (int i = 0; i < arrAd.length(); i++) {

            JSONObject object = arrAd.getJSONObject(i);

            TopNews topnew = new TopNews();

            topnew.setImage(object.getString("image"));
            topnew.setName(object.getString("name"));
            topnew.setUrl(object.getString("url"));
            topnew.setId(object.getString("id"));
            topnew.setType(object.getString("type"));
            topnew.setP(p);
            topnew.setC(c);
            adNews.add(topnew);
        }

        // news list
        JSONArray arrList = obj.getJSONArray("newslist");

        // News-list items also require "desc" and "time".
        for (int i = 0; i < arrList.length(); i++) {

            JSONObject object = arrList.getJSONObject(i);

            TopNews topnew = new TopNews();

            topnew.setImage(object.getString("image"));
            topnew.setName(object.getString("name"));
            topnew.setUrl(object.getString("url"));
            topnew.setId(object.getString("id"));
            topnew.setType(object.getString("type"));
            topnew.setDesc(object.getString("desc"));
            topnew.setTime(object.getString("time"));
            topnew.setP(p);
            topnew.setC(c);
            newsList.add(topnew);
        }

        news.add(topNews);
        news.add(newsNews);
        news.add(adNews);
        news.add(newsList);

        return news;
    }

    /**
     * Parses only the "newslist" part, the same as index 3 of getNews, for loading further pages.
     */
    public ArrayList<TopNews> getNewsListData(String json) throws JSONException {

        ArrayList<TopNews> newsList = new ArrayList<TopNews>();
        String p = null;
        String c = null;
        JSONObject obj = new JSONObject(json);
        if (obj.has("p")) {
            p = obj.getString("p");
        }
        if (obj.has("c")) {
            c = obj.getString("c");
        }

        // news list
        JSONArray arrList = obj.getJSONArray("newslist");

        for (int i = 0; i < arrList.length(); i++) {

            JSONObject object = arrList.getJSONObject(i);

            TopNews topnew = new TopNews();

            topnew.setImage(object.getString("image"));
            topnew.setName(object.getString("name"));
            topnew.setUrl(object.getString("url"));
            topnew.setId(object.getString("id"));
            topnew.setType(object.getString("type"));
            topnew.setDesc(object.getString("desc"));
            topnew.setTime(object.getString("time"));
            topnew.setP(p);
            topnew.setC(c);
            newsList.add(topnew);

        }

        return newsList;
    }

    /**
     * Requests the current ranking for uid; parseYszGodSort reads its "awardlist".
     */
    public String getYszGodSort() throws ClientProtocolException, IOException {
        String url = URL + "/game/getranklist.php";
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);

        return response;
    }

    /**
     * Each "awardlist" entry becomes a YSZGodSort. When "id" is an empty string the uid is left at
     * its default instead of calling getInt, which would throw.
     */
    public ArrayList<YSZGodSort> parseYszGodSort(String data) throws JSONException {
        ArrayList<YSZGodSort> list = new ArrayList<YSZGodSort>();

        JSONObject obj1 = new JSONObject(data);

        JSONArray array = obj1.getJSONArray("awardlist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            YSZGodSort sort = new YSZGodSort();

            sort.setImg_url(obj.getString("image"));
            sort.setK(obj.getString("k"));
            sort.setName(obj.getString("name"));
            sort.setNum(obj.getString("num"));
            sort.setRate(obj.getString("rate"));
            if (!obj.getString("id").equals("")) {
                sort.setUid(obj.getInt("id"));
            }
            sort.setVnum(obj.getString("vnum"));
            sort.setVtime(obj.getString("vtime"));

            list.add(sort);
        }

        return list;
    }

    /**
     * Builds the current user's own ranking row from the top-level fields. The uid comes from
     * SharePref, or -1 when none is stored. The display name is fixed to "我".
     */
    public YSZGodSort paserUserYszGodSort(String data) throws JSONException {
        YSZGodSort sort = new YSZGodSort();

        JSONObject obj = new JSONObject(data);

        sort.setRate(obj.getString("rate"));
        sort.setVnum(obj.getString("vnum"));
        sort.setVtime(obj.getString("vtime"));
        sort.setNum(obj.getString("num"));

        SharePref sp = new SharePref(context);
        if (!sp.getUid().equals("")) {
            sort.setUid(Integer.valueOf(sp.getUid()));
        } else {
            sort.setUid(-1);
        }
        sort.setName("我");

        return sort;
    }

    /**
     * Fetches the previous ranking and parses it in one step with parseYszGodSort.
     */
    public ArrayList<YSZGodSort> getYszGodLastWeekSort() throws ClientProtocolException, IOException, JSONException {
        String url = URL + "/game/getoldranklist.php";
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);
        return parseYszGodSort(response);
    }

    /**
     * Requests the prize-pool ranking data for uid; the raw reply is returned.
     */
    public String getYszGodJiangchiData() throws ClientProtocolException, IOException {
        String url = URL + "/game/getPriceranklist.php";
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * Claims a game prize: uid and mseqid are both passed through Utils.numberEncryptOffen before
     * sending.
     */
    public String uploadPrize(String mseqid) throws ClientProtocolException, IOException {
        String url = URL + "/game/updatePrice.php";

        SharePref sp = new SharePref(context);

        String uid = sp.getUid();

        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", Utils.numberEncryptOffen(uid));
            obj.put("mseqid", Utils.numberEncryptOffen(mseqid));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = HttpHelper.doGet(url, obj);

        return response;
    }

    // 测试

    public String doTestHotMD5(String uid, String aid) throws JSONException, ClientProtocolException, IOException {
        // Sends aid and uid with "signid", the MD5 of "uid=<uid>aid=<aid>ac=" followed by a fixed
        // suffix. The key order inside that string must match what the server hashes.
        String url = URL + "/activity/clickawardlist.php";
        JSONObject obj = new JSONObject();
        obj.put("aid", aid);
        obj.put("uid", uid);

        String signidStr = "uid=" + uid + "aid=" + aid + "ac=SIGN_SALT_PLACEHOLDER";
        String signid = Utils.MD5(signidStr);
        Log.i("info", "signid:" + signid);

        obj.put("signid", signid);

        String response = HttpHelper.doGet(url, obj);
        return response;
    }

    /**
     * Joins "result" and "msg" as "result:msg"; both are required.
     */
    public String parseTestHotMD5(String json) throws JSONException {

        JSONObject jobj = new JSONObject(json);
        String result = jobj.getString("result");
        String msg = jobj.getString("msg");
        return result + ":" + msg;
    }


    /**
     * Hits the same exchange endpoint as doGetExchange. uid, pid and cnum are sent through
     * Utils.numberEncryptOffen, but the MD5 "sign" is computed over their plain values, while uuid
     * is sent unchanged.
     */
    public String doTestShopMD5(String muid, String mpid, String mcnum, String mUuid) throws Exception {
        String url = URL + "/goods/changebyid105.php";
        String uid = Utils.numberEncryptOffen(muid);
        String pid = Utils.numberEncryptOffen(mpid);
        String cnum = Utils.numberEncryptOffen(mcnum);
        String uuid = mUuid;

        JSONObject obj = new JSONObject();
        obj.put("pid", pid);
        obj.put("uid", uid);
        obj.put("cnum", cnum);
        obj.put("uuid", uuid);
        String signidStr = "uid=" + muid + "pid=" + mpid + "cnum=" + mcnum + "ac=SIGN_SALT_PLACEHOLDER";

        String sign = Utils.MD5(signidStr);

        obj.put("sign", sign);
        String response = HttpHelper.doGet(url, obj);
        return response;
    }


    /**
     * Joins "result" and "msg" as "result:msg".
     */
    public String parseTestShopMD5(String json) throws JSONException {

        JSONObject jobj = new JSONObject(json);
        String result = jobj.getString("result");
        String msg = jobj.getString("msg");
        return result + ":" + msg;
    }


    /**
     * Requests and parses the unique-number game state in one call. All eleven fields are
     * required, with "open" read as an int.
     */
    public Unique getUnique() throws ClientProtocolException, IOException, JSONException {
        String url = URL + "/unique/index.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);

        Unique unique = new Unique();

        JSONObject obj1 = new JSONObject(ret);
        unique.setAwardcoin(obj1.getString("awardcoin"));
        unique.setInfo(obj1.getString("info"));
        unique.setInfourl(obj1.getString("infourl"));
        unique.setMines(obj1.getString("mines"));
        unique.setNexttime(obj1.getString("nexttime"));
        unique.setOpen(obj1.getInt("open"));
        unique.setPrizeurl(obj1.getString("prizeurl"));
        unique.setWardnum(obj1.getString("wardnum"));
        unique.setWarduser(obj1.getString("warduser"));
        unique.setWarninfo(obj1.getString("warninfo"));

        unique.setTermnum(obj1.getString("termnum"));


        return unique;
    }

    /**
     * Joins the unique-number game with num. uid, phone and k are passed through
     * Utils.numberEncryptOffen, with k built from the same millisecond t that is sent as plain
     * "t".
     */
    public String uploadUnique(String num) throws ClientProtocolException, IOException {
        String url = URL + "/unique/dojoin.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        long time = System.currentTimeMillis();
        try {
            obj.put("uid", Utils.numberEncryptOffen(uid));
            obj.put("num", num);
            obj.put("t", time);
            obj.put("phone", Utils.numberEncryptOffen(sp.getUserNumber()));
            obj.put("k", Utils.numberEncryptOffen(time + ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Names the parameters uid, num, t and phone for the HttpHelper.doGet overload that takes
        // a key list; "k" is not among them.
        ArrayList<String> md5_key = new ArrayList<String>();
        md5_key.add("uid");
        md5_key.add("num");
        md5_key.add("t");
        md5_key.add("phone");
        String ret = HttpHelper.doGet(url, obj, md5_key);

        return ret;
    }

    /**************美食推荐**********************/
    /**
     * 美食推荐上传（图片和音频随请求一起上传）
     */
    public String doMyRecommendRood(JSONObject arg, File[] file, File f) throws HttpException, IOException {
        // Same multipart flow as doUploadNews1 for a food recommendation: the uid is added as
        // "userid", the images become myimg1..N, and the audio goes last as "myaudio".
        String url1 = URL + "/foods/dofoods.php";
        try {

            arg.put("userid", new SharePref(context).getUid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String response = "";
        String url;
        if (arg != null && arg.length() > 0) {
            StringBuffer sb = new StringBuffer(url1);
            sb.append("?");
            for (Iterator<String> iterator = arg.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    sb.append(key).append("=").append(URLEncoder.encode(arg.getString(key), "UTF-8"));
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            url = sb.toString();
        } else {
            url = url1;
        }
        SDLog.i("info", url);

        PostMethod postMethod = new PostMethod(url);

        int num = 0;
        FilePart[] fp = null;
        if (f != null) {
            num++;
        }
        if (file != null) {
            num += file.length;
        }
        if (num != 0) {
            fp = new FilePart[num];
        }
        if (file != null) {
            for (int i = 0; i < file.length; i++) {

                FilePart fpPic = new FilePart("myimg" + (i + 1), file[i]);
                fp[i] = fpPic;
            }
        }
        if (f != null) {
            FilePart fpSound = new FilePart("myaudio", f);
            fp[num - 1] = fpSound;
        }

        HttpClient client;
        if (f == null && file == null) {

            client = new HttpClient();

            try {
                client.executeMethod(postMethod);
                if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                    response = postMethod.getResponseBodyAsString();
                }
            } finally {
                postMethod.releaseConnection();
            }

        } else {

            client = new HttpClient();
            HttpMethodParams params = postMethod.getParams();
            MultipartRequestEntity entity = new MultipartRequestEntity(fp, params);
            if (entity != null) {
                postMethod.setRequestEntity(entity);
            }
            try {
                client.executeMethod(postMethod);
                if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                    response = postMethod.getResponseBodyAsString();
                }
            } finally {
                postMethod.releaseConnection();
            }

        }

        return response;
    }

    /**
     * Unparameterised GET for the unique-number prize pool; the raw reply is returned.
     */
    public String getUniquePrizePool() throws ClientProtocolException, IOException {
        String url = URL + "/unique/search.php";
        String ret = HttpHelper.doGet(url, null);

        return ret;
    }


    /**
     * Requests the numbers guessed by the current uid; the raw reply is returned.
     */
    public String getUniqueGuess() throws ClientProtocolException, IOException {
        String url = URL + "/unique/numlist.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);

        return ret;
    }

    /************签到********************/

    public String do_login_dialog() throws JSONException, ClientProtocolException, IOException {
        // Fetches the consecutive-login dialog data for the current uid and uuid from the sign
        // base; pasersign_in reads its "data" array.
        String url = URL_SIGN + "/tv116/contlogin.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        String uuid = sp.getUuid();
        obj.put("uid", uid);
        obj.put("uuid", uuid);
        String response = HttpHelper.doGet(url, obj);

        return response;
    }

    /**
     * title and gold are optional, so an element with neither still adds an empty bean and keeps
     * the list positions aligned with the server array.
     */
    public ArrayList<Sign_in_dialog_bean> pasersign_in(String json) throws JSONException {
        ArrayList<Sign_in_dialog_bean> sign_list = new ArrayList<Sign_in_dialog_bean>();
        JSONObject obj1 = new JSONObject(json);
        JSONArray array = obj1.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {

            JSONObject obj = array.getJSONObject(i);
            Sign_in_dialog_bean sid = new Sign_in_dialog_bean();

            if (obj.has("title"))
                sid.setTitle(obj.getString("title"));
            if (obj.has("gold"))
                sid.setGold(obj.getString("gold"));

            sign_list.add(sid);

        }

        return sign_list;

    }

    /**
     * Claims the sign-in reward for the current uid and uuid; the raw reply is returned.
     */
    public String signGold() throws ClientProtocolException, IOException, JSONException {
        String url = URL_SIGN + "/tv116/reward.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        String uuid = sp.getUuid();
        obj.put("uid", uid);
        obj.put("uuid", uuid);
        String response = HttpHelper.doGet(url, obj);

        return response;
    }

    /**************爆料新增***************************/
    public String doUploadBaoAudioAndPic(JSONObject arg, File[] file, File f) throws HttpException, IOException {
        // Multipart "bao" upload. uid, the stored upload picture and the user name are added to
        // arg before the query string is built. The images and audio fill the parts in the same
        // order as doUploadNews1, with the audio last.
        String url1 = URL_BAO + "donews.php";
        try {
            arg.put("uid", new SharePref(context).getUid());
            arg.put("picture", new SharePref(context).getUploadPic());
            arg.put("username", new SharePref(context).getUserName());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String response = "";
        String url;
        if (arg != null && arg.length() > 0) {
            StringBuffer sb = new StringBuffer(url1);
            sb.append("?");
            for (Iterator<String> iterator = arg.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    sb.append(key).append("=").append(URLEncoder.encode(arg.getString(key), "UTF-8"));
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            url = sb.toString();
        } else {
            url = url1;
        }
        SDLog.i("info", "url === > " + url);

        PostMethod postMethod = new PostMethod(url);

        int num = 0;
        FilePart[] fp = null;
        if (f != null) {
            num++;
        }
        if (file != null) {
            num += file.length;
        }
        if (num != 0) {
            fp = new FilePart[num];
        }
        if (file != null) {
            for (int i = 0; i < file.length; i++) {

                FilePart fpPic = new FilePart("myimg" + (i + 1), file[i]);
                fp[i] = fpPic;
            }
        }
        if (f != null) {
            FilePart fpSound = new FilePart("myaudio", f);
            fp[num - 1] = fpSound;
        }

        HttpClient client;
        if (f == null && file == null) {

            client = new HttpClient();

            try {
                client.executeMethod(postMethod);
                if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                    response = postMethod.getResponseBodyAsString();
                }
            } finally {
                postMethod.releaseConnection();
            }

        } else {

            client = new HttpClient();
            HttpMethodParams params = postMethod.getParams();
            MultipartRequestEntity entity = new MultipartRequestEntity(fp, params);
            if (entity != null) {
                postMethod.setRequestEntity(entity);
            }
            try {
                client.executeMethod(postMethod);
                if (postMethod.getStatusCode() == HttpStatus.SC_OK) {
                    response = postMethod.getResponseBodyAsString();
                }
            } finally {
                postMethod.releaseConnection();
            }

        }

        return response;
    }

    /**
     * Requests a "bao" list page; New is sent as "nh" and the page as "p", along with t and c.
     */
    public String getBaoTest(String New, String page, String t, String c) throws ClientProtocolException, IOException {
        String url = URL_BAO + "index.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        try {
            obj.put("uid", uid);
            obj.put("p", page);
            obj.put("t", t);
            obj.put("c", c);
            obj.put("nh", New);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);
        SDLog.i("info", "getBaoTest ===> " + ret);

        return ret;
    }

    /**
     * Sends a vote for post bid, with "pt" = "1" when zhan is true and "0" otherwise.
     */
    public String uploadBaoZhan(String bid, boolean zhan) throws ClientProtocolException, IOException {
        String url = URL_BAO + "stepping.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        try {
            obj.put("uid", uid);
            obj.put("id", bid);
            if (zhan) {
                obj.put("pt", "1");
            } else {
                obj.put("pt", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);
        SDLog.i("info", "getBaoTest ===> " + ret);

        return ret;
    }

    /**
     * Requests a "bao" post's detail; the page argument is sent as "pa", not "p".
     */
    public String getBaoInfoTest(String id, String p) throws ClientProtocolException, IOException {
        String url = URL_BAO + "detail.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        try {
            obj.put("uid", uid);
            obj.put("id", id);
            obj.put("pa", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);

        return ret;
    }

    /**
     * Posts a top-level comment c on post id with the user's web picture and name.
     */
    public String uploadBaoMsg(String id, String c) throws ClientProtocolException, IOException {
        String url = URL_BAO + "docomment.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        String uimg = sp.getUploadPicFromWeb();
        String uname = sp.getUserName();

        try {
            obj.put("uid", uid);
            obj.put("uimg", uimg);
            obj.put("uname", uname);
            obj.put("id", id);
            obj.put("c", c);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);

        return ret;
    }

    /**
     * Reply variant: adds the parent comment pid and the replied-to user's id and name to the same
     * comment endpoint.
     */
    public String uploadBaoMsg(String id, String pid, String c, String r_uid, String r_name)
            throws ClientProtocolException, IOException {
        String url = URL_BAO + "docomment.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        String uimg = sp.getUploadPicFromWeb();
        String uname = sp.getUserName();

        try {
            obj.put("uid", uid);
            obj.put("uimg", uimg);
            obj.put("uname", uname);
            obj.put("id", id);
            obj.put("c", c);
            obj.put("pid", pid);
            obj.put("r_uid", r_uid);
            obj.put("r_name", r_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);

        return ret;
    }

    /**
     * Pages the current user's own comments.
     */
    public String getBaoMyComment(String page) throws ClientProtocolException, IOException {
        String url = URL_BAO + "mycomment.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();

        try {
            obj.put("uid", uid);
            obj.put("p", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);
        return ret;
    }

    /**
     * Pages the current user's own posts.
     */
    public String getMyBaoTest(String page) throws ClientProtocolException, IOException {
        String url = URL_BAO + "mytopic.php";
        JSONObject obj = new JSONObject();
        SharePref sp = new SharePref(context);
        String uid = sp.getUid();
        try {
            obj.put("uid", uid);
            obj.put("p", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ret = HttpHelper.doGet(url, obj);
        SDLog.i("info", "getBaoTest ===> " + ret);

        return ret;
    }


    /**
     * Reports a game round with the fixed version "108a". seqid and msg are passed through
     * Utils.numberEncryptOffen, while uid and uuid go as sent. "rc" is 1 when isStart is true and
     * 0 otherwise.
     */
    public String updateGame(int playnum, float rate, String seqid, String msg, boolean isStart) throws ClientProtocolException,
            IOException, JSONException {

        String url = URL + "/game/updategame108.php";

        JSONObject obj = new JSONObject();
        SDLog.i("info", "old seqid: " + seqid);
        obj.put("ver", "108a");

        SharePref sp = new SharePref(context);

        String uid = sp.getUid();
        String uuid = sp.getUuid();

        // A rate of exactly 0.5 is sent as a decimal; any other rate is truncated to an int, so
        // 2.7 becomes 2 and 0.9 becomes 0.
        if (rate != 0.5) {
            obj.put("r", (int) rate);
        } else {
            obj.put("r", rate);
        }

        obj.put("playnum", playnum);

        try {
            obj.put("seqid", Utils.numberEncryptOffen(seqid));
            obj.put("msg", Utils.numberEncryptOffen(msg));
            obj.put("uid", uid);
            obj.put("uuid", uuid);

            if (isStart) {
                obj.put("rc", 1);
            } else {
                obj.put("rc", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = HttpHelper.doGet(url, obj);

        return response;
    }

    /**
     * Requests and parses a game's players. uid is sent only when non-zero, and "playnum" sets how
     * many players are asked for. The top-level seqid and the optional "w" are copied onto every
     * Gamer, with "w" defaulting to "".
     */
    public ArrayList<Gamer> getGamers(int uid, int player) throws JSONException, ClientProtocolException, IOException {
        String url = URL + "/game/getplayer108.php";
        ArrayList<Gamer> list = new ArrayList<Gamer>();
        JSONObject obj = new JSONObject();
        if (uid != 0) {
            obj.put("uid", uid);
        }

        obj.put("playnum", player);

        String response = HttpHelper.doGet(url, obj);
        JSONObject obj1 = new JSONObject(response);

        String seqid = obj1.getString("seqid");

        JSONArray array = obj1.getJSONArray("player");
        String w = "";
        if (obj1.has("w")) {
            w = obj1.getString("w");
        }
        for (int i = 0; i < array.length(); i++) {

            JSONObject g = array.getJSONObject(i);
            Gamer gamer = new Gamer();

            gamer.setBimage(g.getString("bimage"));
            gamer.setCoin(g.getInt("coin"));
            gamer.setImage(g.getString("image"));
            gamer.setName(g.getString("name"));
            gamer.setSeqid(seqid);
            gamer.setUid(g.getInt("uid"));
            gamer.setW(w);

            list.add(gamer);
        }

        return list;
    }

}
