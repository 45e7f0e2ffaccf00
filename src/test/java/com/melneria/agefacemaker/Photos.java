/*
 * Supplies the photos the tests use. It gives the classpath face.jpg as bytes or copied into a new
 * temp file, writes a one-colour 240x240 PNG to a given path, and names the app's folder under
 * shared storage. faceFile writes what faceBytes reads, so both always give the same bytes.
 */
package com.melneria.agefacemaker;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The photos that the tests hand to the app. */
class Photos {

	/** The bytes of face.jpg, a 240x240 photo with one face near (98, 91), 67x67. */
	static byte[] faceBytes() throws IOException {
		InputStream in = Photos.class.getResourceAsStream("/face.jpg");
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	static File faceFile() throws IOException {
		// createTempFile picks a new name on each call, so two callers never share one copy.
		File file = File.createTempFile("face", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(faceBytes());
		out.close();
		return file;
	}

	/** A plain picture of one colour, written as a file. */
	static File plainFile(String name, int colour) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		// A relative name resolves against the working directory.
		File file = new File(name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The app's folder on shared storage. */
	static File appFolder() {
		return new File(Environment.getExternalStorageDirectory(), "Age Face Maker");
	}
}
