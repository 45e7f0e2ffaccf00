/*
 * setup() creates, starts and resumes the activity before its decor view is read, so the window is
 * laid out. The shot bitmap takes the window's measured size, and the whole view tree is drawn
 * into it through a Canvas.
 */
package com.melneria.agefacemaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, the Android host here: opens StartActivity as a phone would,
 * with shared storage mounted, and writes what the screen shows to target/start.png. It is not a
 * test and asserts nothing; surefire runs it only by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// This is set before the activity is built, so any storage check made at launch already
		// sees it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative, so the PNG lands in the target folder under the working directory,
		// and that folder must exist.
		FileOutputStream out = new FileOutputStream("target/start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
