/**
 * Holds fixed display strings as public static final arrays that drawing code indexes by position.
 * Each credits entry joins a role and a name with a colon, and some entries carry a trailing space
 * that BitmapFont.measureWidth counts as 6 pixels. statLabels holds null at slot 0, so only slots
 * 1 to 11 can go to text methods such as drawString, which call toCharArray. Non-ASCII characters
 * in these strings measure 12 pixels each. The arrays are final but their elements are not, so an
 * entry can still be replaced.
 */
public final class UiText {
	public static final String[] credits = new String[] { "\u5ba1\u6838:\u5f20\u4e09 ", "\u7a0b\u5e8f:\u674e\u56db",
			"\u7a0b\u5e8f:\u5b59\u4e94", "\u7a0b\u5e8f:\u5468\u516d", "\u7f8e\u5de5:\u90d1\u4e03 ",
			"\u6d4b\u8bd5: \u94b1\u516b", "\u7ffb\u8bd1:\u51af\u4e5d ",
			"\u7a0b\u5e8f:\u9648\u5341" };

	public static final String[] mainMenu = { "\u7ee7\u7eed\u6e38\u620f", "\u4fdd\u5b58\u6e38\u620f", "\u6e38\u620f\u65b9\u6cd5",
			"\u73af\u5883\u8bbe\u5b9a", "\u4e3b\u83dc\u5355", "\u6e38\u620f\u7ed3\u675f",
			"\u79fb\u52a8\u6751\u843d" };

	public static final String[] helpMenu = { "\u6e38\u620f\u8bf4\u660e", "\u64cd\u4f5c\u65b9\u6cd5", "\u5176\u4ed6\u4e8b\u9879",
			"\u6e38\u620f\u5173\u4e8e" };

	public static final String[] npcNames = { "\u6e38\u795e", "\u964c\u751f\u4eba", "\u6e38\u795e\u5988\u5988", "\u54c8\u7279" };

	public static final String[] pauseMenu = { "\u7ee7\u7eed\u6e38\u620f", "\u91cd\u65b0\u5f00\u59cb", "\u6e38\u620f\u65b9\u6cd5",
			"\u73af\u5883\u8bbe\u5b9a", "\u6e38\u620f\u95ee\u8be2", "\u6e38\u620f\u7ed3\u675f" };

	public static final String[] battleMenu = { "\u518d\u6b21\u6311\u6218", "\u5176\u4ed6\u5730\u7262", "\u79fb\u52a8\u6751\u843d",
			"\u91d1\u5e01\u4f7f\u7528" };

	public static final String[] comboNames = { "\u8fde\u51fb", "\u5b8c\u7f8e", "\u5077\u88ad", "\u91cd\u51fb" };

	public static final String[] menuItems = { "\u83dc\u5355", "\u9053\u5177", "\u72b6\u6001", "\u88c5\u5907.", "\u6280\u80fd",
			"\u7cbe\u5316", "\u8fde\u51fb", "\u4efb\u52a1", "\u9053\u5177\u5546\u5e97", "\u6280\u80fd\u5546\u5e97" };

	public static final String[] statLabels = { null, "LV", "\u7ecf\u9a8c", "\u72b6\u6001", "\u70b9\u6570", "\u6280\u80fd\u70b9",
			"HP", "MP", "\u653b\u51fb\u529b", "\u9b54\u6cd5\u653b\u51fb\u529b", "\u9632\u5fa1\u529b", "\u9b54\u6cd5\u9632\u5fa1\u529b" };

	
}
