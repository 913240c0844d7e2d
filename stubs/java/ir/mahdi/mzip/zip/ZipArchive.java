// Stand-in for Mzip's ZipArchive (ir.mahdi.mzip.zip), a library no registry serves: unzips with java.util.zip.
// The password is for encrypted archives, which java.util.zip doesn't read.
package ir.mahdi.mzip.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipArchive {

    public static void unzip(String targetZipFilePath, String destinationFolderPath, String password) {
        File destination = new File(destinationFolderPath);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(targetZipFilePath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
