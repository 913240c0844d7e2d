package com.calteto.syrifen_kernel.utils.youtube;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds the streams of a YouTube video from its page URL (its video info: each format's itag and URL) and hands
 * them, by itag, to onUrisAvailable.
 */
public abstract class YouTubeUriExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|embed/)([\\w-]{11})");
    private String videoId;
    private String title;

    public YouTubeUriExtractor(Context context) {
    }

    public abstract void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles);

    @Override
    protected SparseArray<YtFile> doInBackground(String... urls) {
        Matcher matcher = VIDEO_ID.matcher(urls[0]);
        if (!matcher.find()) {
            return null;
        }
        videoId = matcher.group(1);
        Request request = new Request.Builder().url(System.getProperty("syrifen.youtube", "https://www.youtube.com") + "/get_video_info?video_id=" + videoId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Uri info = Uri.parse("?" + response.body().string());
            title = info.getQueryParameter("title");
            String streams = info.getQueryParameter("url_encoded_fmt_stream_map");
            if (streams == null) {
                return null;
            }
            SparseArray<YtFile> files = new SparseArray<>();
            for (String stream : streams.split(",")) {
                Uri format = Uri.parse("?" + stream);
                String itag = format.getQueryParameter("itag");
                String url = format.getQueryParameter("url");
                if (itag != null && url != null) {
                    files.put(Integer.parseInt(itag), new YtFile(new Meta(Integer.parseInt(itag), format.getQueryParameter("type")), url));
                }
            }
            return files;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> files) {
        onUrisAvailable(videoId, title, files);
    }
}
