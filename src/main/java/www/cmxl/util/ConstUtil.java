package www.cmxl.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import www.cmxl.date.Menus;
import www.cmxl.date.Topics;
import www.cmxl.date.Users;

/**
 * 各界面共享的状态
 */
public class ConstUtil {
	public static List<Menus> menus = new ArrayList<Menus>();
	public static List<Topics> topics = new ArrayList<Topics>();
	public static Users users;
	// 当前题目及其关卡号
	public static Topics thisTopics;
	public static int thisTiocsGq;
	// 当前栏目id及其在menus中的位置
	public static int parentids;
	public static int parentidsIndex;
	// 提示阶段及当前提示价格
	public static int tsNumber = 1;
	public static int dqkced = 30;
	public static String ShareUrl = "http://game.quizapp.example/";
	public static String ShareTitle = "快来和我一起猜明星吧！";

	public static int createRandom() {
		return new Random().nextInt(10);
	}
}
