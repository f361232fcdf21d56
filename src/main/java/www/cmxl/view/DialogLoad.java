/*
 * Shows a dialog that plays a frame animation on its image as soon as the dialog is created. The
 * animation is started in onCreate and never stopped in the code shown here.
 */
package www.cmxl.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.sytetec.game.caimingxinglian.R;

/**
 * 加载动画
 */
public class DialogLoad extends Dialog {

	private ImageView animationIV;
	private AnimationDrawable animationDrawable;
	
	public DialogLoad(Context context) {
		super(context);

	}
	public DialogLoad(Context context, int theme) {
		super(context, theme);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_load);
		animationIV = (ImageView) findViewById(R.id.image);
		animationIV.setImageResource(R.drawable.dialogload);
		// The cast holds only if the dialogload drawable is an animation list; any other drawable
		// type throws ClassCastException here.
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();	
		animationDrawable.start(); 
		

	}

}
