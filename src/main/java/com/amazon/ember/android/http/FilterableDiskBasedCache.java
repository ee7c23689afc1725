package com.amazon.ember.android.http;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Volley's disk cache that also knows its keys, so callers can pick entries by key
 * (getFilteredKeys). DiskBasedCache keeps its own key map private, so the keys are tracked here.
 */
public class FilterableDiskBasedCache extends DiskBasedCache {

    private final File rootDirectory;
    /**
     * Guarded by this object's lock, like every method that reads or changes it.
     */
    private final Set<String> keys = new HashSet<String>();

    public FilterableDiskBasedCache(File rootDirectory) {
        super(rootDirectory);
        this.rootDirectory = rootDirectory;
    }

    /**
     * Also reads the key of each entry already on disk from its file header.
     */
    @Override
    public synchronized void initialize() {
        super.initialize();
        // listFiles gives null when the directory is missing or cannot be read.
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                String key = readKey(file);
                // Only a file whose name is the one DiskBasedCache derives from its key is kept,
                // so stray files and misread headers are left out.
                if (key != null && getFileForKey(key).equals(file)) {
                    keys.add(key);
                }
            }
        }
    }

    @Override
    public synchronized void put(String key, Cache.Entry entry) {
        super.put(key, entry);
        // Added even if DiskBasedCache dropped the entry; getFilteredKeys skips keys whose file is
        // gone.
        keys.add(key);
    }

    @Override
    public synchronized void remove(String key) {
        super.remove(key);
        keys.remove(key);
    }

    @Override
    public synchronized void clear() {
        super.clear();
        keys.clear();
    }

    /**
     * The keys of the stored entries for which the filter applies; a new list, so callers may
     * remove those entries while going through it.
     */
    @Override
    public synchronized List<String> getFilteredKeys(Cache.CacheRequestFilter filter) {
        List<String> result = new ArrayList<String>();
        for (String key : keys) {
            // Entries pruned by DiskBasedCache for size are gone from disk.
            if (getFileForKey(key).exists() && filter.apply(key)) {
                result.add(key);
            }
        }
        return result;
    }

    /**
     * DiskBasedCache's header starts with a 4-byte magic number, then the key as an 8-byte
     * little-endian length and its UTF-8 bytes.
     */
    private static String readKey(File file) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // A file shorter than the header makes the reads below throw EOFException, which gives
            // null.
            in.skipBytes(4);
            long length = 0;
            for (int i = 0; i < 8; i++) {
                // Byte i is shifted by 8 * i, so the bytes 05 00 00 00 00 00 00 00 give a length
                // of 5.
                length |= ((long) in.readUnsignedByte()) << (8 * i);
            }
            // A length larger than the file means a corrupt header. For a 1000-byte file, a length
            // of 5000 gives null, which also keeps the int cast and the buffer small.
            if (length < 0 || length > file.length()) {
                return null;
            }
            byte[] bytes = new byte[(int) length];
            in.readFully(bytes);
            // An unsupported encoding would be an IOException and also give null.
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Nothing left to do.
                }
            }
        }
    }
}
