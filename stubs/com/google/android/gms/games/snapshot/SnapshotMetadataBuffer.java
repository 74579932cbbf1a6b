// Stand-in for Play Games' list of saved games.
package com.google.android.gms.games.snapshot;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SnapshotMetadataBuffer implements Iterable<SnapshotMetadata> {
    private List<SnapshotMetadata> mList;

    public SnapshotMetadataBuffer(List<SnapshotMetadata> list) {
        mList = list;
    }

    public void release() {
        mList = Collections.emptyList();
    }

    @Override
    public Iterator<SnapshotMetadata> iterator() {
        return mList.iterator();
    }
}
