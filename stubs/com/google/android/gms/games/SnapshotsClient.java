// Stand-in for Play Games saved games: snapshots are kept by unique name for the run, and one that
// is open can't be opened again until it is committed or discarded.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SnapshotsClient {
    /**
     * Saves live only in memory for the process, while Play Games keeps them on its servers.
     */
    private static final Map<String, byte[]> sSnapshots = new LinkedHashMap<>();
    private static final Set<String> sOpen = new HashSet<>();

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
        byte[] data = sSnapshots.get(name);
        if (data == null && !createIfNotFound) {
            return new Task<>(null, new IOException("Snapshot not found: " + name));
        }
        if (!sOpen.add(name)) {
            return new Task<>(null, new IOException("Snapshot already open: " + name));
        }
        return new Task<>(new DataOrConflict<>(new Snapshot(name, data)), null);
    }

    /**
     * The metadata change is ignored here.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        discardAndClose(snapshot);
        try {
            sSnapshots.put(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().readFully());
            return new Task<>(snapshot.getMetadata(), null);
        } catch (IOException e) {
            return new Task<>(null, e);
        }
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        sOpen.remove(snapshot.getMetadata().getUniqueName());
        return new Task<>(null, null);
    }

    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        List<SnapshotMetadata> list = new ArrayList<>();
        for (String name : sSnapshots.keySet()) {
            list.add(new SnapshotMetadata(name));
        }
        return new Task<>(new AnnotatedData<>(new SnapshotMetadataBuffer(list)), null);
    }

    public static class DataOrConflict<T> {
        private final T mData;

        DataOrConflict(T data) {
            mData = data;
        }

        /**
         * No conflict ever arises here; Play Games reports one when the save changed elsewhere.
         */
        public boolean isConflict() {
            return false;
        }

        public SnapshotConflict getConflict() {
            return null;
        }

        public T getData() {
            return mData;
        }
    }

    public static class SnapshotConflict {
        public Snapshot getSnapshot() {
            return null;
        }
    }
}
