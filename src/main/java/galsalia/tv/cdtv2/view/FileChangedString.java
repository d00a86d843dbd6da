/*
 * Constant holder for service endpoint URLs, local storage names and user-facing Chinese message
 * text. Several URLs are built from base constants when the class initializes: File_URL_SIGN feeds
 * File_ICE_CITY, the three URL_SIGNIN constants and URL_BAO, and File_BASE_URL feeds File_ABOUTUS.
 * Changing a base constant therefore moves every URL built on it. Several messages come in _A and
 * _B halves; the text shows they wrap an inserted value, such as an invitation code or a coin
 * amount.
 */
package galsalia.tv.cdtv2.view;

public class FileChangedString {
	public static final String File_BASE_URL = "http://host-a.example/capi";
	public static final String File_URL_SIGN = "http://host-a.example/adapi";
	public static final String File_kuai_main_url = "http://host-b.example/adapi/news/index.php";
	/**
	 * These two list URLs sit on hosts other than the base constants, so they do not follow
	 * changes to File_BASE_URL or File_URL_SIGN.
	 */
	public static final String File_kuai_main_url_more = "http://host-c.example/capi/getmore.php";
	/**
	 * Built by concatenation at class initialization, so it always matches File_URL_SIGN.
	 */
	public static final String File_ICE_CITY = File_URL_SIGN + "/kuai/index.php";
	
	public static final String File_HCZ_MURL = "http://host-a.example/tapi/haochizui/html/index.php";
	public static final String File_HCZ_MURL1 = "http://host-a.example/tapi/shadouyou/index1.php";
	public static final String File_HCZ_MURL_FAV = "http://host-a.example/tapi/haochizui/html/delica.php";
	   
	/**
	 * A bare name with no path separators, unlike the directory below.
	 */
	public static final String File_DATABASE_PATH = "HaErBin_DB";
	/**
	 * Leading and trailing slashes, so callers can append a file name directly.
	 */
	public static final String File_INPUT_PATH = "/HaErBin/";
	
	public static final String File_ABOUTUS = File_BASE_URL + "/aboutus.php";
	
	public static final String File_main_info_A = "注册账号可保留个人金币记录，实物奖品兑换。可参与摇神争霸等更多精彩金币竞技奖励。抢先注册即有机会获得大礼！";
	public static final String File_yao_sai_zi_info_A = "亲爱的摇迷，强行退出会扣除2枚金币。前100名都有奖，再摇一盘？";
	
	//分享语
	public static final String File_SHARE_ENJOY_TOGETHER = "HaErBinTV" ;
	//项目包名
	public static final String File_THE_PROJECT_PACKAGE_NAME = "com.galsalia.tv.haerbin";
	//邀请信息
	public static final String File_LOGIN_INFO_A = "亲爱的，我正在玩星海传媒推出的一款火爆应用TV摇摇乐，摇金币换奖品。还有摇神争霸等刺激活动和游戏，注册就送金币哦！给你一个邀请码：";
	/**
	 * The first half ends with a colon after the invitation code prompt, and this half begins with
	 * the sentence that follows the code.
	 */
	public static final String File_LOGIN_INFO_B = "。 注册时输入，咱俩都能获得100金币！下载：http://short.example/app";
	//短信信息
	public static final String File_SHORT_MESSAGE_A = "亲爱的，我正在玩星海传媒推出的一款火爆应用TV摇摇乐，可以摇金币换奖品，还有摇神争霸等刺激活动和游戏，推荐你也装一个，注册就送金币哦。给你一个邀请码";
	/**
	 * Same split as the login invitation pair, used for the text-message form of the invitation.
	 */
	public static final String File_SHORT_MESSAGE_B = "，注册时输入咱俩都能获得100金币！下载：http://short.example/app";
	
	public static final String File_ANSWER_INFO_A = "恭喜您获得由星海传媒提供的";
	/**
	 * Placed after the coin amount inserted after File_ANSWER_INFO_A; the trailing newline
	 * separates it from anything appended next.
	 */
	public static final String File_ANSWER_INFO_B = "金币，快去微博和小伙伴们炫耀一下吧！\n";
	public static final String File_ANSWER_INFO_C = "亲爱的摇迷，正确答案都在星海传媒的节目里，记得要仔细收看哦！";
	
	//摇一摇提示信息
	public static final String File_YAOYIYAO_TISHI_A = "亲爱的摇迷：记得要等看到星海传媒屏幕出现摇手机图标时，你就摇起来哦！";
	public static final String File_YAOYIYAO_TISHI_B = "亲爱的摇迷：请注意收看星海传媒的节目内容，你将有机会在摇金币时获得答题送金币";
	
	/**
	 * The three URLs under /weather share the File_URL_SIGN prefix.
	 */
	static public final String URL_SIGNIN = File_URL_SIGN + "/weather/scial.php" ;
	static public final String URL_SIGNIN_WEATHER = File_URL_SIGN + "/weather/weather.php" ;
	static public final String URL_SIGNIN_RULE = File_URL_SIGN + "/weather/rule.php" ;
	
	/**
	 * Ends in a slash, so callers append an interface path to this base.
	 */
	static public final String URL_BAO = File_URL_SIGN + "/interface/" ;
}
