/*
 * Extracts a zip archive, read from the app's assets or from a file path, into an output folder
 * and creates that folder first when it is missing. Entries whose name contains MACOSX are
 * skipped, as are entries whose resolved path falls outside the folder. Directories are created,
 * and files are copied through a 4 KB buffer. I/O errors are printed and swallowed, so callers get
 * no signal of a partial extraction.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipManager {

	public void unzip(Context context, String zipFileName,
			String outputFolderName) {
		// The three-argument form reads the archive from assets.
		unzip(context, zipFileName, outputFolderName, true);
	}

	public void unzip(Context context, String zipFileName,
			String outputFolderName, boolean isFromAssets) {
		checkIsDirectory(outputFolderName);

		InputStream in = null;
		ZipInputStream zin = null;
		try {


			if (isFromAssets) {
				in = context.getAssets().open(zipFileName);
				zin = new ZipInputStream(in);
			}

			else {
				in = new FileInputStream(new File(zipFileName));
				zin = new ZipInputStream(in);
			}

			// The canonical path ends with a separator, so a sibling folder such as out2 does not
			// pass the prefix test for out.
			String outputPath = new File(outputFolderName).getCanonicalPath()
					+ File.separator;

			ZipEntry ze = null;

			while ((ze = zin.getNextEntry()) != null) {

				String name = ze.getName();

				if (name.contains("MACOSX")) {
					continue;
				}

				File file = new File(outputFolderName + "/" + name);

				// skip entries that would be written outside the output folder
				if (!file.getCanonicalPath().startsWith(outputPath)) {
					continue;
				}

				// Parent folders are created by their own directory entries and, when missing,
				// before a file is written.
				if (ze.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();

					byte[] buffer = new byte[4096];

					FileOutputStream fout = new FileOutputStream(file);
					BufferedOutputStream bos = new BufferedOutputStream(fout,
							4096);
					try {
						int count = 0;
						// read returns -1 at the end of the current entry, not of the whole
						// archive, so each loop copies exactly one entry.
						while ((count = zin.read(buffer, 0, 4096)) != -1) {
							bos.write(buffer, 0, count);
						}
						bos.flush();
					} finally {
						bos.close();
					}

				}
			}
			zin.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the ZipInputStream also closes the stream it wraps, so in is closed
				// directly only when the wrapper was never created.
				if (zin != null) {
					zin.close();
				} else if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void checkIsDirectory(String outputFolderName) {
		File file = new File(outputFolderName);

		if (!file.isDirectory()) {
			file.mkdirs();
		}
	}

}
