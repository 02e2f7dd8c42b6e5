package com.pelronor.android.ui.xz.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The archive rules DownloadTask rests on - size text of listed entries, entries kept inside their folder. */
public class ArchiveUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listZipEntriesGivesSlashPathsAndSizeText() throws Exception {
		File zip = zip("dir/", 0, "small.bin", 512, "win\\k.bin", 1536, "one.bin", 1048576, "big.bin", 3500000);
		Map<Object, Object> sizes = new TreeMap<>();
		for (Object o : ArchiveUtils.listZipEntries(zip.getPath()))
			sizes.put(((Map) o).get("a0203"), ((Map) o).get("a0205"));
		assertEquals("{big.bin=3.34Mb, one.bin=1024.0Kb, small.bin=512.0bytes, win/k.bin=1.5Kb}", sizes.toString());
	}

	@Test
	public void extractZipRefusesAnEntryOutsideItsFolder() throws Exception {
		File zip = zip("../evil.txt", 10);
		File dest = new File(tmp.getRoot(), "out/m");
		try {
			ArchiveUtils.extractZip(zip.getPath(), dest.getPath());
			fail();
		} catch (IOException expected) {
		}
		assertFalse(new File(tmp.getRoot(), "out/evil.txt").exists());
		assertEquals(0, dest.list().length);
	}

	File zip(Object... entries) throws IOException {
		File f = tmp.newFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry((String) entries[i]));
				out.write(new byte[(Integer) entries[i + 1]]);
			}
		}
		return f;
	}
}
