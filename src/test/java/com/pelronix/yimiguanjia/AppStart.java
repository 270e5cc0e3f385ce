package com.pelronix.yimiguanjia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.pelronix.yimiguanjia.ui.StartTest;

/**
 * The app's start (README): launches the manifest's launcher against the running stand-ins, waits for the home
 * screen's data, prints its texts and draws it to target/home.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		View screen = StartTest.launch().getWindow().getDecorView();
		long end = System.currentTimeMillis() + Long.getLong("app.seconds", 5) * 1000;
		while (System.currentTimeMillis() < end) {
			idleFor(100);
			Thread.sleep(100);
		}
		System.out.println("Home screen: " + texts(screen));
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("target/home.png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
