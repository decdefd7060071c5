// Stand-in for the old WeChat SDK's image: from a file path, a URL or the bitmap's PNG bytes.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject {
	public byte[] imageData;
	public String imagePath;
	public String imageUrl;

	public WXImageObject() {
	}

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}

	public void setImagePath(String path) {
		imagePath = path;
	}

	@Override
	public String toString() {
		return "image:" + (imagePath != null ? imagePath : imageUrl != null ? imageUrl : imageData.length + " bytes");
	}
}
