package www.cmxl.view;

import android.content.Context;

/**
 * 提示消息，确定关闭（与提示信息对话框相同）
 */
public class DialogPrompt4 extends DialogPrompt1 {

	public DialogPrompt4(Context context, int theme, String text) {
		super(context, theme, text);
	}

}
