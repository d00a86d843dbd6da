/*
 * Robolectric tests of ServerAPI's shop, shake and scratch prizes, verification codes,
 * registration, login, profile and file uploads, Weibo binding and coin rewards. Tests log in
 * through Support when they need an account, and the helpers read the logged-in uid and uuid from
 * the SharePref built in setUp. coins() and stock() re-read the balance and a product's stock, so
 * a test can compare values before and after an action. file() and parts() check which multipart
 * parts an upload sent and how many bytes they carried.
 */
package galsalia.tv.cdtv2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galsalia.tv.cdtv2.Support;
import galsalia.tv.cdtv2.beans.Goods;
import galsalia.tv.cdtv2.beans.GoodsExchange;
import galsalia.tv.cdtv2.beans.IsAward;
import galsalia.tv.cdtv2.beans.Prize;
import galsalia.tv.cdtv2.beans.ShopExchange;
import galsalia.tv.cdtv2.beans.UserLogin;
import galsalia.tv.cdtv2.beans.UserRegister;
import galsalia.tv.cdtv2.module.mainpage.hot.SportImage;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;

@RunWith(RobolectricTestRunner.class)
public class ServerApiShopAndAccountTest {

	private ServerAPI api;
	private SharePref pref;

	@Before
	public void setUp() {
		api = new ServerAPI(Support.context());
		pref = new SharePref(Support.context());
	}

	/**
	 * The current balance, as reported by getIndex.
	 */
	private int coins() throws Exception {
		return new JSONObject(api.getIndex()).getInt("coin");
	}

	private int stock(String pid) throws Exception {
		return Integer.parseInt(api.parseGoodsDetais(api.doGetGoodsDetail(pid)).getStock());
	}

	/**
	 * Requests an exchange of pid for the logged-in user, with the uid and uuid taken from
	 * SharePref.
	 */
	private ShopExchange exchange(String pid) throws Exception {
		return api.parseExchange(api.doGetExchange(pid, pref.getUid(), pref.getUuid(), "123", "1"));
	}

	/**
	 * The file holds three bytes, so every part sent from it adds 3 to the size that parts()
	 * reports.
	 */
	private static File file() throws Exception {
		File f = File.createTempFile("upload", ".jpg");
		f.deleteOnExit();
		Files.writeString(f.toPath(), "abc");
		return f;
	}

	/** The names of the parts the stand-in received, and their total bytes. */
	private static String parts(String json) throws Exception {
		JSONObject o = new JSONObject(json);
		return o.getString("parts") + o.getInt("size");
	}

	@Test
	public void checkSignCountsTheShakes() throws Exception {
		assertFalse(api.checkSign().getResult()); // a guest's answer has no tid
		Support.login();
		// After login the prize answer succeeds, and allawards equals the 100 starting coins.
		Prize p = api.checkSign();
		assertTrue(p.getResult());
		assertEquals(100, p.getAllawards());
		// checkSign stores the term id in ShareData, and the term id is the day of the year.
		assertEquals(LocalDate.now().getDayOfYear() + "", new ShareData(Support.context()).getUterm());
		// Each call counts as a shake, so the second call today reports 2.
		assertEquals(2, api.checkSign().getPcount());
	}

	@Test
	public void uploadPrizeConfirmsASeqidOnce() throws Exception {
		Support.login();
		String seqid = api.checkSign().getSeqid();
		// A seqid is confirmed only once; the confirmed one adds 5 to today's awards.
		assertTrue(api.uploadPrize("1", seqid, 1));
		assertFalse(api.uploadPrize("1", seqid, 1));
		assertEquals(5, api.checkSign().getAwards());
	}

	@Test
	public void ggkInfoListsTheCards() throws Exception {
		SportImage card = api.getGGKInfo().get(0);
		assertEquals("1", card.getAid());
		assertEquals("每日刮刮卡", card.getName());
	}

	@Test
	public void checkawardScratchesACard() throws Exception {
		Support.login();
		IsAward a = api.parseCheckaward(api.getCheckaward("1"));
		assertEquals("1", a.getResult());
		// The first scratch wins 10, giving 100 + 10 = 110 coins, with 2 of 3 tries left.
		assertEquals("10", a.getAwards());
		assertEquals("110", a.getAllawards());
		assertEquals("2", a.getPcount());
	}

	@Test
	public void ggkPrizeOfTheSecondScratch() throws Exception {
		Support.login();
		api.getCheckaward("1");
		// The second scratch wins nothing, keeps the balance at 110 and leaves one try.
		Prize p = api.parseGgkPrize(api.getCheckaward("1"));
		assertEquals("谢谢参与", p.getKeya());
		assertEquals("还有1次机会", p.getKeyb());
		assertEquals(110, p.getAllawards());
	}

	@Test
	public void vcodeHasFourDigits() throws Exception {
		int vcode = api.parseVcode(api.getVcode());
		assertTrue(vcode >= 1000 && vcode <= 9999);
	}

	@Test
	public void adAnswersTheSignImage() throws Exception {
		assertTrue(new JSONObject(api.getAD()).getString("image").endsWith("/img/sign.png"));
	}

	@Test
	public void backendAnswersItsImage() throws Exception {
		assertTrue(new JSONObject(api.getBackend()).getString("image").endsWith("/img/getbackend108.png"));
	}

	@Test
	public void indexCountsTheMessagesAfterTheLastSeen() throws Exception {
		Support.login();
		JSONObject o = new JSONObject(api.getIndex());
		// A new account has two messages, the welcome and the registration gift. Saving the last
		// msgid as seen brings newmsg to 0.
		assertEquals(2, o.getInt("newmsg"));
		assertEquals(100, o.getInt("coin"));
		new ShareData(Support.context()).saveLastSysMsgID(o.getString("msgid"));
		assertEquals(0, new JSONObject(api.getIndex()).getInt("newmsg"));
	}

	@Test
	public void pushUserIDCarriesTheInitialCoinsToRegistration() throws Exception {
		Context c = Support.context();
		// The 30 initial coins and the push id are written straight into the two preference files,
		// so sendPushUserID reports them before registration. Registration then adds them to the
		// 100 starting coins: 130.
		c.getSharedPreferences("HaErBinTV", 0).edit().putInt("initialcoins", 30).commit();
		c.getSharedPreferences("ShareData", 0).edit().putString("pushid", "push1").commit();
		api.sendPushUserID("push1");
		Support.login();
		assertEquals(130, coins());
	}

	@Test
	public void goodsArePagedWithTheMainUrl() throws Exception {
		ArrayList<Goods> list = api.parseGoods(api.getGoods(1));
		assertEquals(2, list.size());
		// Images come back relative and are joined to mainurl. Page 1 holds two goods and points
		// to page 2, and page 3 starts with pid 5.
		assertEquals("http://backend.example/img/goods1.png", list.get(0).getImage());
		assertEquals(2, api.parseGoodsPage(api.getGoods(1)));
		assertEquals("5", api.parseGoods(api.getGoods(3)).get(0).getPid());
	}

	@Test
	public void goodsDetailOfThePid() throws Exception {
		Goods g = api.parseGoodsDetais(api.doGetGoodsDetail("4"));
		assertEquals("电影票", g.getName());
		assertEquals("http://backend.example/capi/aboutus.php?pid=4", g.getUrl());
		assertTrue(g.getShow().contains("50金币"));
	}

	@Test
	public void exchangeLowersCoinsAndStock() throws Exception {
		Support.login();
		int stock = stock("4");
		// Item 4 costs 50, which leaves 100 - 50 = 50 in count and lowers its stock by one. Item 1
		// then costs more than the 50 coins left.
		ShopExchange s = exchange("4");
		assertEquals("1", s.getResult());
		assertEquals("50", s.getCount());
		assertEquals(stock - 1, stock("4"));
		assertEquals("金币不足", exchange("1").getMsg());
	}

	@Test
	public void exchangedListShowsTheExchange() throws Exception {
		Support.login();
		exchange("4");
		// Only the single exchange is listed, with its 50-coin cost.
		ArrayList<GoodsExchange> list = api.parseHaveExchangeProduct(api.doHaveExchangeProduct(pref.getUid(), "1"));
		assertEquals(1, list.size());
		assertEquals("电影票", list.get(0).getName());
		assertEquals("50", list.get(0).getConsume());
	}

	@Test
	public void signedExchangeBuysTheCount() throws Exception {
		Support.login();
		// The signed request buys 2 of item 4 for 2 * 50 = 100 coins, which empties the balance.
		assertEquals("1:兑换成功", api.parseTestShopMD5(api.doTestShopMD5(pref.getUid(), "4", "2", pref.getUuid())));
		assertEquals(0, coins());
	}

	@Test
	public void registerWithInviteCodeAwardsBoth() throws Exception {
		Support.login();
		// The new account gets a phone number built from 139 and the clock. The invite code is the
		// logged-in user's uid, encoded in 8 letters.
		String m = "139" + (System.nanoTime() % 90000000 + 10000000), icode = Utils.numberEncrypt(pref.getUid(), 8);
		// Both sides gain 100: the new user's award is 100 + 100 = 200, and the logged-in inviter
		// also reaches 200.
		assertEquals("200", api.parseRegister(api.doRegister(m, "123456", "0", "", icode, null, null, null, null)).getAward());
		assertEquals(200, coins());
		// Registering the same number again is refused.
		UserRegister again = api.parseRegister(api.doRegister(m, "123456", "0", "", "", null, null, null, null));
		assertEquals("该手机号已注册", again.getMsg());
	}

	@Test
	public void sentCodeNeedsAPhoneNumber() throws Exception {
		assertEquals("1", api.parseCode(api.sentCode("13912345678", "1234")));
		// A number that is not 11 digits is rejected with "0".
		assertEquals("0", api.parseCode(api.sentCode("123", "1234")));
	}

	@Test
	public void loginAnswersTheUser() throws Exception {
		String m = Support.login();
		UserLogin ul = api.parseLogin(api.doLogin(m, "123456"));
		assertEquals(pref.getUid(), ul.getUid());
		assertEquals(m, ul.getPhone());
		assertEquals("100", ul.getCoin());
		// A wrong password gives result "0".
		assertEquals("0", api.parseLogin(api.doLogin(m, "654321")).getResult());
	}

	@Test
	public void foundBackPasswordWithTheSentCode() throws Exception {
		String m = Support.login();
		api.sentCode(m, "4321");
		// The sent code travels encoded with numberEncryptOffen; after the reset, the new password
		// logs in.
		assertEquals("1", api.parseLogin(api.doFoundBackPassword(m, "654321", Utils.numberEncryptOffen("4321"))).getResult());
		assertEquals("1", api.parseLogin(api.doLogin(m, "654321")).getResult());
	}

	@Test
	public void myInfoSavesNicknameAndHeadPicture() throws Exception {
		String m = Support.login();
		String r = api.doMyInfoHeadPic(file(), new JSONObject().put("uid", pref.getUid()).put("nickname", "小红"));
		assertEquals("1", api.parseMyInfo(r));
		// One part named myfile carries the 3-byte file.
		assertEquals("[\"myfile\"]3", parts(r));
		UserLogin ul = api.parseLogin(api.doLogin(m, "123456"));
		assertEquals("小红", ul.getNickname());
		assertEquals("http://backend.example/img/user" + pref.getUid() + ".png", ul.getUserimage());
	}

	@Test
	public void uploadsSendTheirFiles() throws Exception {
		Support.login();
		File f = file();
		// An image array plus an audio file send the parts myimg1 and myaudio, 3 + 3 = 6 bytes. A
		// null audio sends no part, and images are numbered from 1.
		assertEquals("[\"myimg1\",\"myaudio\"]6", parts(api.doUploadNews1(new JSONObject(), new File[] { f }, f)));
		String r = api.doFeedback(f, new JSONObject().put("c", "好"));
		assertEquals("1", api.parseFeedback(r));
		assertEquals("[\"myaudio\"]3", parts(r));
		assertEquals("[\"myimg1\",\"myimg2\"]6", parts(api.doMyRecommendRood(new JSONObject(), new File[] { f, f }, null)));
		assertEquals("[\"myimg1\"]3", parts(api.doUploadBaoAudioAndPic(new JSONObject().put("content", "新鲜事"), new File[] { f }, null)));
	}

	@Test
	public void uploadNewsByKeysCountsTheTips() throws Exception {
		Support.login();
		String r = api.doUploadNews(new JSONObject().put("c", "爆料"), new String[] { "k1" }, "a1");
		assertEquals("1", api.parseNews(r));
		// Uploads get consecutive ids, so the next one is the previous id plus 1.
		assertEquals(new JSONObject(r).getInt("id") + 1, new JSONObject(api.doUploadNews(new JSONObject(), null, null)).getInt("id"));
	}

	@Test
	public void bindWeiBoIsKeptUntilUnbound() throws Exception {
		Support.login();
		assertEquals("1", api.parseBindWeiBo(api.doBindWeiBo(pref.getUid(), "1", "wb1")));
		assertEquals("1", api.parseRemoveBindWeiBo(api.removeBindWeiBo(pref.getUid(), "1")));
	}

	@Test
	public void removeBindWeiBoFailsWhenNotBound() throws Exception {
		Support.login();
		// Unbinding a type that was never bound gives "0".
		assertEquals("0", api.parseRemoveBindWeiBo(api.removeBindWeiBo(pref.getUid(), "2")));
	}

	@Test
	public void weiboShareGoldOncePerDayAndFlag() throws Exception {
		// A guest gets -1. The first share of the day pays 5 and a repeat gives -1, while the
		// flagged share is counted separately and pays 10: 100 + 5 + 10 = 115.
		assertEquals(-1, api.getWeiboShareGold());
		Support.login();
		assertEquals(5, api.getWeiboShareGold());
		assertEquals(-1, api.getWeiboShareGold());
		assertEquals(10, api.getWeiboShareGold("1"));
		assertEquals(115, coins());
	}

	@Test
	public void bonusPointOnce() throws Exception {
		Support.login();
		assertEquals("1", api.parseBonusPoint(api.doBonusPoint(pref.getUid(), "1")));
		// A second bonus for the same type is refused; the one bonus granted adds 20, for 120.
		assertEquals("0", api.parseBonusPoint(api.doBonusPoint(pref.getUid(), "1")));
		assertEquals(120, coins());
	}
}
