package pelvolor.com.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Download and unzip helpers that write under the app's files directory.
 */
public class STUtil  {

    public static String tag = "STUTIL";

    /*This is a generic method to use across several classes for downloading files and unzipping
    *image and html files.  It returns a ThinDownloadManager DownloadRequest object and
    * takes in a url of the file it wishes to download, filename to assign the file, the path
    * of the directory within the applications storage folder, context, and a download type
    * indicating whether the downloaded file should be extracted into the directory or treated
    * as a normal image.
    */
    protected DownloadRequest download(final Context context,
                                       String url,
                                       String filename,
                                       final String documentsPath,
                                       final STDownloadType type,
                                       final STFetchInterface responseHandler,
                                       final JSONObject json) {

        Uri uri = Uri.parse(url);
        Log.d(tag,"URI: " + uri);
        // The destination is <filesDir>/<documentsPath>/<filename>. For example, "42" and
        // "img.png" give ".../files/42/img.png".
        Uri destinationUri = Uri.parse(context.getFilesDir().toString() + File.separator + documentsPath + File.separator + filename);
        Log.d(tag,"destinationUri: " + destinationUri);

        final File dir = new File(context.getFilesDir().toString() + File.separator + documentsPath);
        Log.d(tag,"dir: "+dir.toString());

        //If dir doesn't already exist, create a directory by that name.
        if (!dir.exists()) {
            Log.d(tag,"Dir does not exist, making");
            // The directory must exist before the download writes into it. The result of mkdirs is
            // not checked.
            dir.mkdirs();
        }

        // Nothing is downloaded here; the caller must add the returned request to a download
        // manager.
        DownloadRequest downloadRequest = new DownloadRequest(uri)
                .setDestinationURI(destinationUri)
                .setDownloadContext(context) //Optional, Context required only for download from raw resource
                .setStatusListener(new DownloadStatusListenerV1() {

                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {

                        //Declare a file reference to retrieve the file just downloaded
                        File file = new File(downloadRequest.getDestinationURI().getPath());
                        Log.d(tag, "onDownloadFile: " + file.toString());
                        // The name is split on dots. For example, "bundle.zip" gives temp[1] =
                        // "zip".
                        String temp[] = Uri.parse(file.toString()).getLastPathSegment().split("\\.");
                        Log.d(tag, "temp: " + temp.toString());

                        //If downloading large zip file (includes HTML bundle) then unzip it.
                        if (type == STDownloadType.ZIP && temp.length != 0) {
                            Log.d(tag,"unzipping");
                            if (temp[1].equals("zip")) { //if the downloaded file is a zip

                                Log.d(tag, "calling unzip method");

                                // The folder to put the extracted contents of the zip file
                                String unzipLocationPath = context.getFilesDir().toString()
                                        + File.separator + documentsPath;

                                unzip(file, unzipLocationPath, responseHandler, json);
                            }
                        }

                        //If we are downloading just an image, then rename the image and move it to
                        //the directory.
                        if (type == STDownloadType.IMAGE) {

                            // Check to see if the file successfully downloaded
                            File imgFile = new File(downloadRequest.getDestinationURI().getPath());
                            if (imgFile.exists()) {

                                // Renames the image to the appropiate name
                                file.renameTo(new File(dir.getPath() + File.separator + "landing_image." + (temp.length > 1 ? temp[1] : "")));
                            }
                        }


                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest,
                                                 int errorCode,
                                                 String errorMessage) {
                        // Failures of either type are passed up with the original JSON so the
                        // caller knows which tone failed.
                        responseHandler.toneFailedToDownload(errorMessage, json);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest,
                                           long totalBytes,
                                           long downloadedBytes,
                                           int progress) {

                    }
                });
        return downloadRequest;
    }

    protected void unzip(final File zipFile,
                         final String unzipFileLocation,
                         final STFetchInterface responseHandler,
                         final JSONObject json) {

        // Extraction runs on an AsyncTask background thread, and onPostExecute runs on the UI
        // thread.
        new AsyncTask<Void, Void, Void>() {
            private boolean failed;

            @Override
            protected Void doInBackground(Void... voids) {

                FileInputStream is;
                ZipInputStream zis;
                FileOutputStream fileOutputStream;
                ZipEntry zipEntry;
                String tempZipFileName = null;

                /*This is the path where the contents of the zip file are located before
                * it is renamed to the appropiate name, "html".
                */
                String tempExtractionLocation = unzipFileLocation + File.separator;

                try {


                    File f = new File(tempExtractionLocation);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    Log.d(tag,"DIR = "+f.getAbsolutePath());

                    is = new FileInputStream(zipFile);
                    zis = new ZipInputStream(new BufferedInputStream(is));
                    byte[] buffer = new byte[4096];
                    int zipEntryCounter = 0;

                    while ((zipEntry = zis.getNextEntry()) != null) {

                        // Logs when the zip's first entry is a file rather than a directory
                        if (zipEntryCounter == 0 && !zipEntry.isDirectory()) {
                            Log.d(tag, "WE HAVE A FILE AS OUR FIRST zipEntry");
                            zipEntryCounter ++ ;
                        }

                        String zipEntryName = zipEntry.getName();

                        // This happens on the first iteration only to get the "tempZipFileName"
                        // which is the name of the directory.
                        if (tempZipFileName == null) {
                            // The top-level folder comes from the first entry's name, so
                            // "bundle/index.html" gives "bundle". If the first entry is a
                            // root-level file such as "index.html", the value is that file's name.
                            tempZipFileName = zipEntry.getName().split("\\/")[0];
                        }

                        // If it is a Directory
                        if (zipEntry.isDirectory()) {
                            new File(tempExtractionLocation + zipEntryName).mkdirs();
                            continue;
                        }

                        // If it is a file
                        try {

                            //This is the folder we want to extract the zip file to (temporarily).
                            File tempZipFolder = new File(tempExtractionLocation + File.separator + tempZipFileName);

                            //Creates the folder if it doesn't exist
                            if(!tempZipFolder.exists() && !tempZipFileName.equals(zipEntryName)){
                                tempZipFolder.mkdirs();
                                Log.d(tag,"ZIPDIR = "+tempZipFolder.getAbsolutePath());
                            }
                            // Entries are checked against the canonical extraction path: "../x"
                            // resolves outside f and is skipped. The trailing separator stops a
                            // sibling such as "42x" from matching the prefix "42".
                            File newFile = new File(f.toString() + File.separator + zipEntryName);

                            // Skips entries that would resolve outside the extraction directory
                            if (!newFile.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
                                Log.d(tag, "Skipping entry outside extraction directory: " + zipEntryName);
                                zis.closeEntry();
                                continue;
                            }

                            //creates the new file
                            if (!newFile.exists()) {
                                Log.d(tag,"NEWFILE: "+newFile.getAbsolutePath());
                                boolean created = newFile.createNewFile();
                                Log.d(tag, "File Creation " + created);
                            }

                            // Opens a file output stream using that new file.
                            fileOutputStream = new FileOutputStream(newFile);
                            int count;

                            // Reads the bytes from the input stream and puts them in the buffer
                            while ((count = zis.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, count);
                            }
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            zis.closeEntry();

                        } catch (FileNotFoundException e) {
                            Log.d(tag, e.toString());
                            e.printStackTrace();
                        }

                        String outputStreamPath = (tempExtractionLocation + zipEntryName);
                        Log.d(tag, "outputStreamPath: " + outputStreamPath);
                    }

                    zis.close();

                    // Gets the temporary file where the zip file was extracted to.
                    File tempExtractionDirectory = new File(tempExtractionLocation + tempZipFileName);
                    // The bundle ends up at <tone dir>/html, where getBaseURL points. An existing
                    // "html" folder is deleted first, unless the archive's own top folder is
                    // already named "html".
                    if (tempExtractionDirectory.isDirectory()) {
                        Log.d(tag, tempExtractionDirectory.getName());
                        if (!"html".equals(tempZipFileName)) {
                            deleteRecursive(new File(tempExtractionLocation + "html"));
                        }
                        tempExtractionDirectory.renameTo(new File(tempExtractionLocation + File.separator + "html" + File.separator));
                    } else {
                        Log.e(tag,"directory cannot be renamed as it does not exist");
                    }
                } catch (IOException e) {
                    Log.d(tag, "CAUGHT EXCEPTION : " + e.getMessage());
                    // Setting failed suppresses the success callback. The failure itself is
                    // reported here, on the background thread.
                    failed = true;
                    responseHandler.toneFailedToDownload(e.toString(), json);
                }

                return null;
            }

            protected void onPostExecute(Void result) {
                if (!failed) {
                    // Success is reported on the UI thread whenever no IOException escaped, even
                    // if some entries were skipped.
                    responseHandler.toneCompletedDownloading(json);
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    private static void deleteRecursive(File file) {
        // listFiles returns null for a plain file or a missing path, which then falls through to
        // delete. Children go first because File.delete removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }


}
