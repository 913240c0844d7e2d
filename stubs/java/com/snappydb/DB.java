// Stand-in for SnappyDB's DB (com.snappydb): a key-value store on files, one file a key. JSON objects and
// arrays are kept as their text, other values through Java serialization.
package com.snappydb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DB {

    private final File dir;
    private boolean open = true;

    DB(File dir) {
        this.dir = dir;
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).exists();
    }

    public void put(String key, Object value) throws SnappydbException {
        try {
            byte[] bytes;
            if (value instanceof JSONObject || value instanceof JSONArray) {
                bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ObjectOutputStream objects = new ObjectOutputStream(out)) {
                    objects.writeObject((Serializable) value);
                }
                bytes = out.toByteArray();
            }
            File tmp = File.createTempFile("put", null, dir);
            Files.write(tmp.toPath(), bytes);
            Files.move(tmp.toPath(), file(key).toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException | ClassCastException e) {
            throw new SnappydbException("Failed to put " + key + ": " + e);
        }
    }

    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        if (!exists(key)) {
            throw new SnappydbException("Failed to get " + key + ": NotFound");
        }
        try {
            byte[] bytes = Files.readAllBytes(file(key).toPath());
            if (className == JSONObject.class || className == JSONArray.class) {
                String text = new String(bytes, StandardCharsets.UTF_8);
                return className.cast(className == JSONObject.class ? new JSONObject(text) : new JSONArray(text));
            }
            try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                return className.cast(objects.readObject());
            }
        } catch (IOException | JSONException | ClassNotFoundException | ClassCastException e) {
            throw new SnappydbException("Failed to get " + key + ": " + e);
        }
    }

    public void close() throws SnappydbException {
        open = false;
    }

    public boolean isOpen() throws SnappydbException {
        return open;
    }

    private File file(String key) {
        return new File(dir, URLEncoder.encode(key, StandardCharsets.UTF_8));
    }
}
