/*
 * Robolectric tests that call ServerAPI's game, video, message, prize, news and bao requests, pass
 * each answer to the matching parser, and compare the result with the server's figures. Tests that
 * need an account start with login(), after which ServerAPI and SharePref carry that user's uid.
 * The private helpers chain a request with its parser, so a test can read one value at a time.
 * Coin figures start from the 100 coins a newly logged-in user holds. Shared lists are searched
 * for this user's own row, and the prize pool is only checked against a lower bound.
 */
package galsalia.tv.cdtv2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galsalia.tv.cdtv2.MyVideo;
import galsalia.tv.cdtv2.Support;
import galsalia.tv.cdtv2.UploadData;
import galsalia.tv.cdtv2.beans.Gamer;
import galsalia.tv.cdtv2.beans.GoodsExchange;
import galsalia.tv.cdtv2.beans.Noti;
import galsalia.tv.cdtv2.beans.TopNews;
import galsalia.tv.cdtv2.beans.VideoAwardlist;
import galsalia.tv.cdtv2.beans.VideoList;
import galsalia.tv.cdtv2.beans.YSZGodSort;
import galsalia.tv.cdtv2.module.uploadservice.UploadDBTools;
import galsalia.tv.cdtv2.tools.SharePref;

@RunWith(RobolectricTestRunner.class)
public class ServerApiGamesAndMediaTest {

	/**
	 * Rebuilt before each test by setUp, so no test reuses another test's ServerAPI.
	 */
	private ServerAPI api;

	@Before
	public void setUp() {
		api = new ServerAPI(Support.context());
	}

	private static JSONObject json(String s) throws Exception {
		return new JSONObject(s);
	}

	/**
	 * The first object of the answer's "list" array; an empty list throws a JSONException, which
	 * fails the test.
	 */
	private static JSONObject first(String s) throws Exception {
		return json(s).getJSONArray("list").getJSONObject(0);
	}

	/** Logs a new user in; returns the uid. */
	private static String login() throws Exception {
		Support.login();
		return new SharePref(Support.context()).getUid();
	}

	/**
	 * Fetches the god player only to get a fresh seqid, then reports one game with it and returns
	 * the raw JSON answer.
	 */
	private String winGodGame() throws Exception {
		return api.updateGodGame(null, api.paserGamer(api.getGodGamer(null)).getSeqid(), 1, "k", 7, 1, false);
	}

	private ArrayList<UploadData> mine() throws Exception {
		return api.getMyVideoList(api.getMyVideo(null));
	}

	/**
	 * Returns the idx of the first entry in the user's own video list, which is taken to be the
	 * upload just made.
	 */
	private int upload(String title) throws Exception {
		api.uploadNetVideoInfo("http://v.example/a.mp4", title, "简介");
		return mine().get(0).getIdx();
	}

	private ArrayList<MyVideo> favourites() throws Exception {
		return api.getMyFavVideoList(api.getMyFavVideo(null));
	}

	@Test
	public void godGameWinPaysAndItsPrizeIsTakenOnce() throws Exception {
		login();
		Gamer god = api.paserGamer(api.getGodGamer(null));
		assertEquals("摇神", god.getName());
		// 100 starting coins plus 10 for the won game gives 110.
		assertEquals(110, json(api.updateGodGame(null, god.getSeqid(), 1, "k", 7, 1, false)).getInt("coin"));
		// The prize for the same seqid adds 50, so 110 + 50 = 160; a second claim with that seqid
		// is refused with result "0".
		assertEquals(160, json(api.uploadPrize(god.getSeqid())).getInt("coin"));
		assertEquals("0", json(api.uploadPrize(god.getSeqid())).getString("result"));
	}

	@Test
	public void weekRankingListsTheWinner() throws Exception {
		int uid = Integer.parseInt(login());
		winGodGame();
		String data = api.getYszGodSort();
		// The ranking is searched by uid because other users' games may be listed too; get() fails
		// the test when this user is missing.
		YSZGodSort row = api.parseYszGodSort(data).stream().filter(s -> s.getUid() == uid).findFirst().get();
		assertEquals(new SharePref(Support.context()).getUserName(), row.getName());
		YSZGodSort me = api.paserUserYszGodSort(data);
		// One game and one win give num "1" and a rate of 1 * 100 / 1 = "100%".
		assertEquals("1", me.getNum());
		assertEquals("100%", me.getRate());
		assertEquals(uid, me.getUid());
	}

	@Test
	public void lastWeekRankingLeavesOutThisWeeksGames() throws Exception {
		int uid = Integer.parseInt(login());
		winGodGame();
		// A game played now falls in this week, so last week's ranking must not show this uid.
		assertTrue(api.getYszGodLastWeekSort().stream().noneMatch(s -> s.getUid() == uid));
	}

	@Test
	public void poolRankingCountsAllWins() throws Exception {
		login();
		winGodGame();
		JSONObject pool = json(api.getYszGodJiangchiData());
		assertEquals("1", pool.getString("num"));
		// The pool counts every user's games, so only a lower bound of 10 for this user's one game
		// can be checked.
		assertTrue(pool.getInt("pool") >= 10);
	}

	@Test
	public void tableGameSeatsTheUserAndPaysByRate() throws Exception {
		int uid = Integer.parseInt(login());
		// Three seats, with the logged-in user in the first one.
		ArrayList<Gamer> gamers = api.getGamers(uid, 3);
		assertEquals(3, gamers.size());
		assertEquals(uid, gamers.get(0).getUid());
		// Rate 2 doubles the 10-coin win: 100 + 10 * 2 = 120.
		assertEquals(120, json(api.updateGame(3, 2f, gamers.get(0).getSeqid(), "123456781", false)).getInt("coin"));
	}

	@Test
	public void myVideoInfoListsTheUpload() throws Exception {
		String uid = login();
		upload("网上视频");
		UploadData v = api.getMyVideoList(api.getMyVideoInfo(uid)).get(0);
		assertEquals("网上视频", v.getTitle());
		assertEquals("http://v.example/a.mp4", v.getUrl());
		// Type 1 marks an upload given by URL; the local-file upload in
		// localUploadSendsTheDatabaseRow goes through a separate path.
		assertEquals(1, v.getType());
	}

	@Test
	public void myVideoPaysOnceAndIsDeleted() throws Exception {
		login();
		int vid = upload("视频");
		// The upload reward brings the count to 100 + 20 = 120 coins; asking again for the same
		// video gives result "0".
		assertEquals(120, json(api.getUploadGlod(vid)).getInt("count"));
		assertEquals("0", json(api.getUploadGlod(vid)).getString("result"));
		assertTrue(api.delMyVideo(vid));
		assertTrue(mine().isEmpty());
		// Deleting a video that is already gone reports false.
		assertFalse(api.delMyVideo(vid));
	}

	@Test
	public void favouriteIsListedAndDeleted() throws Exception {
		api.doCollectVideo("3", login());
		// Video 3 is listed in the favourites under its title.
		assertEquals("第2期 精彩片段3", favourites().get(0).getName());
		assertTrue(api.delMyFavVideo(3));
		assertTrue(favourites().isEmpty());
	}

	@Test
	public void playListHoldsTheTermsVideos() throws Exception {
		ArrayList<VideoList> list = api.parseVideoPlayList(api.doVideoPlayList("7", "2", null, null));
		// Term 2 of show 7 holds two videos, and the show title is built from the show id.
		assertEquals(2, list.size());
		assertEquals("第2期 精彩片段3", list.get(0).getVtitle());
		assertEquals("节目7", list.get(0).getTitle());
	}

	@Test
	public void pastTermsOfTheShow() throws Exception {
		// Index 2 is the show's third term.
		assertEquals("节目7 第3期", api.parseVideoPastDateList(api.doVideoPastDateList("7")).get(2).getName());
	}

	@Test
	public void clickCountsAWatch() throws Exception {
		login();
		// The click count comes back as "1" and shows as one watch in the user's own list.
		assertEquals("1", api.parseClickVideoPlay(api.doClickVideoPlay("" + upload("视频"))));
		assertEquals(1, mine().get(0).getWatch());
	}

	@Test
	public void praiseCountsALike() throws Exception {
		login();
		assertEquals("1", api.parsePraiseVideo(api.doPraiseVideo("" + upload("视频"), "1")));
		assertEquals(1, mine().get(0).getGood());
	}

	@Test
	public void collectOnlyOnce() throws Exception {
		String uid = login();
		assertEquals("1", api.parseCollectVideo(api.doCollectVideo("2", uid)));
		// Collecting the same video a second time is refused with "0".
		assertEquals("0", api.parseCollectVideo(api.doCollectVideo("2", uid)));
	}

	@Test
	public void uploadAwardsNameTheUploader() throws Exception {
		// The uid makes the title unique, since the award list holds every user's uploads with the
		// newest first.
		String title = "奖励" + login();
		upload(title);
		VideoAwardlist award = api.getAwardlist().get(0);
		assertEquals(new SharePref(Support.context()).getUserName(), award.getName());
		assertEquals(title, award.getTitle());
	}

	@Test
	public void localUploadSendsTheDatabaseRow() throws Exception {
		login();
		ContentValues row = new ContentValues();
		row.put("path", "/sdcard/a.mp4");
		row.put("key", "k1");
		row.put("title", "本地");
		row.put("vtime", "2024-01-02");
		// The row is written straight into the upload table under the path that
		// uploadLoacalVideoInfo looks up; a path with no row returns false.
		UploadDBTools.getObj(Support.context()).getWritableDatabase().insert("upload", null, row);
		assertTrue(api.uploadLoacalVideoInfo("/sdcard/a.mp4"));
		assertFalse(api.uploadLoacalVideoInfo("/sdcard/b.mp4"));
		// The video URL is built from the row's key, and vtime is taken from the row.
		assertEquals("http://backend.example/video/k1.mp4", mine().get(0).getUrl());
		assertEquals("2024-01-02", mine().get(0).getVtime());
	}

	@Test
	public void messagesAfterTheLastIdAreNew() throws Exception {
		String uid = login();
		ArrayList<Noti> n = api.getNoti(api.parseNoti(uid, null));
		// Index 1 is the second message of a new account. Its lastid equals its own idx, so asking
		// again from that id returns nothing new.
		assertEquals("注册成功，赠送100金币", n.get(1).getName());
		assertEquals(n.get(1).getIdx(), n.get(1).getLastid());
		assertTrue(api.getNoti(api.parseNoti(uid, n.get(1).getLastid())).isEmpty());
	}

	@Test
	public void scratchCardWinIsListed() throws Exception {
		String uid = login();
		api.getCheckaward("4");
		// The first scratch of card 4 wins, and the won list is read at page "1".
		GoodsExchange won = api.parseHaveHotReward(api.doHaveHotReward(uid, "1")).get(0);
		assertEquals("10金币", won.getName());
		assertEquals("4", won.getPid());
	}

	@Test
	public void signedRewardClickIsAccepted() throws Exception {
		// No login is needed here; the parser joins the result and the message with a colon.
		assertEquals("1:签名正确", api.parseTestHotMD5(api.doTestHotMD5("1001", "3")));
	}

	@Test
	public void newsOfTheChannelAndPage() throws Exception {
		// Channel "5" shows in the names. The first entry of getNewsListData is item 5, which is
		// the start of the second page of four.
		String data = api.parseNews("2", "5");
		ArrayList<ArrayList<TopNews>> news = api.getNews(data);
		assertEquals("哈尔滨新闻5-1", news.get(0).get(0).getName());
		assertEquals("5", news.get(2).get(0).getC());
		assertEquals("哈尔滨新闻5-5", api.getNewsListData(data).get(0).getName());
	}

	@Test
	public void uniqueGuessJoinsThePool() throws Exception {
		login();
		int coins = json(api.getUniquePrizePool()).getInt("awardcoin");
		assertEquals("1", json(api.uploadUnique("7")).getString("result"));
		assertEquals("7", api.getUnique().getMines());
		// Each guess adds 10 coins to the pool.
		assertEquals(coins + 10, json(api.getUniquePrizePool()).getInt("awardcoin"));
		assertEquals("7", json(api.getUniqueGuess()).getJSONArray("numlist").getJSONObject(0).getString("num"));
	}

	@Test
	public void dailyRewardIsTakenOnce() throws Exception {
		login();
		// Day 7 pays 35. The first take pays day 1's 5 coins, giving 100 + 5 = 105, and a second
		// take the same day is refused.
		assertEquals("35", api.pasersign_in(api.do_login_dialog()).get(6).getGold());
		assertEquals(105, json(api.signGold()).getInt("coin"));
		assertEquals("0", json(api.signGold()).getString("result"));
		// Status "1" marks today's reward as taken.
		assertEquals("1", json(api.do_login_dialog()).getString("status"));
	}

	@Test
	public void baoIsListedLikedAndCommented() throws Exception {
		String uid = login();
		String id = json(api.doUploadBaoAudioAndPic(new JSONObject().put("content", "新鲜事"), null, null)).getString("id");
		assertEquals(id, first(api.getBaoTest("1", "1", "", "")).getString("id"));
		assertEquals(id, first(api.getMyBaoTest("1")).getString("id"));
		assertEquals(1, json(api.uploadBaoZhan(id, true)).getInt("zan"));
		// The inner call comments on the post. The outer call replies to that comment naming "某人",
		// and the reply becomes the detail's second comment.
		api.uploadBaoMsg(id, json(api.uploadBaoMsg(id, "好")).getString("id"), "同意", uid, "某人");
		JSONObject detail = json(api.getBaoInfoTest(id, "1"));
		// Stepped is "1" because this user liked the post.
		assertEquals("1", detail.getString("stepped"));
		assertEquals("某人", detail.getJSONArray("comment").getJSONObject(1).getString("r_name"));
		// The user's own comments carry the post's content as their title.
		assertEquals("新鲜事", first(api.getBaoMyComment("1")).getString("title"));
	}
}
