/*
 * Assembles the JSON body that asks for permission to upload files. The Builder collects one file
 * entry per createNewFile call, a name in a meta object and a username in an attributes object.
 * build() then puts the files and meta into the attributes, the attributes into a data object
 * typed "upload", and that data into the outer object that Gson writes under "data". The setters
 * may be called in any order before build().
 */
package com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequestAccessForUploading {

    @Expose
    @SerializedName("data")
    private RequestAccessForUploadingData data;


    public RequestAccessForUploadingData getData() {
        return data;
    }

    public void setData(RequestAccessForUploadingData data) {
        this.data = data;
    }

    /**
     * Creates every holder up front, so build() works even with no files added and then produces
     * an empty files list.
     */
    public static class Builder {
        private RequestAccessForUploadingMeta mMeta;
        private List<RequestAccessForUploadingFile> mFiles;
        private RequestAccessForUploadingData mData;
        private RequestAccessForUploadingAttributes mAttributes;

        public Builder() {
            mMeta = new RequestAccessForUploadingMeta();
            mFiles = new ArrayList<>();
            mData = new RequestAccessForUploadingData();
            mAttributes = new RequestAccessForUploadingAttributes();

        }

        /**
         * Each call adds one more file, so calling it three times describes three files. Every
         * argument, size included, is passed on as the given string without any check.
         */
        public Builder createNewFile(String type, String content_type, String size, String md5_checksum) {
            RequestAccessForUploadingFile file = new RequestAccessForUploadingFile();
            file.setType(type);
            file.setContentType(content_type);
            file.setContentLength(size);
            file.setMd5Hash(md5_checksum);

            mFiles.add(file);
            return this;
        }

        public Builder setName(String name) {
            mMeta.setName(name);
            return this;
        }

        public Builder setUserName(String name) {
            mAttributes.setUsername(name);
            return this;
        }

        /**
         * Reuses the Builder's own data and attributes objects instead of making new ones, so
         * calling build() twice returns two requests that share one data object.
         */
        public RequestAccessForUploading build() {
            RequestAccessForUploading requestAccessForUploading = new RequestAccessForUploading();
            mAttributes.setFiles(mFiles);
            // Writes the file count to the error log on every build.
            Log.e("ImageSize3", "build: " + mFiles.size());
            mAttributes.setMeta(mMeta);
            mData.setAttributes(mAttributes);
            // The type is fixed here; callers cannot choose it through the Builder.
            mData.setType("upload");
            requestAccessForUploading.setData(mData);
            return requestAccessForUploading;
        }
    }


}
