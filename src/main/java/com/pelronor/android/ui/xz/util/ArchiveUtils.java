/*
 * Lists and extracts ZIP and RAR archives on local storage. The two list methods return one
 * HashMap per non-directory entry, with a readable size under a0205 and a slash-separated path
 * under a0203. The two extract methods write each file entry below a destination folder. Both
 * extract paths pass every entry name through resolveEntry, which refuses names that resolve
 * outside the destination. The RAR methods use containsChinese to choose between the Unicode and
 * the plain header name.
 */
package com.pelronor.android.ui.xz.util;

import de.innosystec.unrar.Archive;
import de.innosystec.unrar.exception.RarException;
import de.innosystec.unrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ArchiveUtils {

    /**
     * Opens the ZIP reading entry names as GBK; directory entries are skipped, so the list holds
     * files only.
     */
    public static ArrayList listZipEntries(String source) throws IOException {
        ZipFile zf = new ZipFile(new File(source), "gbk");
        ArrayList list = new ArrayList();
        Enumeration e = zf.getEntries();
        while (e.hasMoreElements()) {
            ZipEntry ze = (ZipEntry) e.nextElement();
            if (ze.isDirectory())
                continue;
            Map map = new HashMap();
            double fileByte = ze
                    .getSize();
            String fileName = ze.getName().replace("\\", "/");
            String sizeText = "";
            // Sizes under 1024 keep the double's trailing .0, e.g. 512 gives 512.0bytes; larger
            // ones round to two decimals, e.g. 1536 bytes prints 1.5Kb.
            if (fileByte < 1024) {
                sizeText = fileByte + "bytes";
            } else {
                double fKiloByte = fileByte / 1024;
                // The test is strictly greater, so exactly 1048576 bytes stays in kilobytes as
                // 1024.0Kb, while 3145728 bytes gives 3.0Mb.
                if (fKiloByte > 1024) {
                    double fMegaByte = (fKiloByte / 1024);
                    sizeText = Math.round(fMegaByte * 100) / 100.0 + "Mb";
                } else {
                    sizeText = Math.round(fKiloByte * 100) / 100.0 + "Kb";
                }
            }
            map.put("a0205", sizeText);
            map.put("a0203", fileName);
            list.add(map);
        }
        zf.close();
        return list;
    }

    /**
     * Creates dest if needed and writes each file entry to its resolved path; an existing file is
     * overwritten because FileOutputStream truncates it.
     */
    public static void extractZip(String source, String dest)
            throws IOException {
        File destDir = new File(dest);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ZipFile zf = new ZipFile(new File(source), "gbk");
        InputStream is = null;
        FileOutputStream out = null;
        try {
            for (Enumeration e = zf.getEntries(); e.hasMoreElements(); ) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                if (ze.isDirectory())
                    continue;
                is = zf.getInputStream(ze);
                // Throws IOException and stops extraction if the name resolves outside dest; files
                // already written remain.
                File file = resolveEntry(dest, ze.getName());
                if (!file.exists()) {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                }
                out = new FileOutputStream(file);
                int len = 0;
                byte[] buf = new byte[1024 * 1024];
                while ((len = is.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // Streams are closed and nulled per entry, so the finally block only closes what
                // one failing entry left open, and then the archive.
                out.close();
                out = null;
                is.close();
                is = null;
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (out != null) {
                out.close();
            }
            zf.close();
        }
    }

    /**
     * Reads all headers at once and reports getDataSize per file, formatted as in listZipEntries.
     */
    public static ArrayList listRarEntries(String source)
            throws RarException, IOException {
        Archive archive = new Archive(new File(source));
        ArrayList list = new ArrayList();
        for (final FileHeader fh : archive.getFileHeaders()) {
            if (fh.isDirectory())
                continue;
            Map map = new HashMap();
            // The Unicode name is kept only if it has a CJK ideograph; otherwise getFileNameString
            // supplies the name, as for an all-ASCII name.
            String fileName = fh.getFileNameW().trim();
            if (!containsChinese(fileName)) {
                fileName = fh.getFileNameString().trim();
            }
            fileName = fileName.replace("\\", "/");
            double fileByte = fh.getDataSize();

            String sizeText = "";
            if (fileByte < 1024) {
                sizeText = fileByte + "bytes";
            } else {
                double fKiloByte = fileByte / 1024;
                if (fKiloByte > 1024) {
                    double fMegaByte = (fKiloByte / 1024);
                    sizeText = Math.round(fMegaByte * 100) / 100.0 + "Mb";
                } else {
                    sizeText = Math.round(fKiloByte * 100) / 100.0 + "Kb";
                }
            }

            map.put("a0205", sizeText);
            map.put("a0203", fileName);
            list.add(map);
        }
        archive.close();
        return list;
    }

    /**
     * Walks headers with nextFileHeader until it returns null, giving each file its own stream; on
     * an exception the finally block closes the open stream and archive, printing close failures
     * instead of rethrowing, so the first exception still propagates.
     */
    public static void extractRar(String source, String dest)
            throws RarException, IOException {
        Archive archive = null;
        FileOutputStream fo = null;
        try {
            archive = new Archive(new File(source));
            FileHeader fh = null;
            while (true) {
                fh = archive.nextFileHeader();
                if (fh == null) {
                    archive.close();
                    // Already closed; the finally block must not close it again.
                    archive = null;
                    break;
                }
                if (fh.isDirectory())
                    continue;
                String fileName = fh.getFileNameW().trim();
                if (!containsChinese(fileName)) {
                    fileName = fh.getFileNameString().trim();
                }
                fileName = fileName.replace("\\", "/");
                // Slashes are normalized first, so resolveEntry checks the same path that is then
                // written.
                File file = resolveEntry(dest, fileName);

                if (!file.exists()) {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                }
                fo = new FileOutputStream(file);
                archive.extractFile(fh, fo);
                fo.close();
                fo = null;
                System.gc();
            }
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (archive != null) {
                try {
                    archive.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The canonical dest gets a trailing separator so a sibling like /data/out2 cannot pass a
     * prefix test against /data/out; e.g. dest /data/out with name ../x resolves to /data/x and is
     * rejected.
     */
    private static File resolveEntry(String dest, String name)
            throws IOException {
        String basePath = new File(dest + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        File file = new File(dest + File.separator + name);
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return file;
    }

    /**
     * True when name has at least one character from U+4E00 to U+9FA5, the main CJK ideograph
     * block; the pattern is recompiled on every call.
     */
    public static boolean containsChinese(String name) {
        Pattern p1 = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m1 = p1.matcher(name);
        if (m1.find()) {
            return true;
        }
        return false;
    }

}
