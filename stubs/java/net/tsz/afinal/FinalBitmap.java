// Stand-in for afinal's FinalBitmap (net.tsz.afinal.FinalBitmap): image loader factory; the app
// only creates it and loads no image through it.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {

	private FinalBitmap() {
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}
}
