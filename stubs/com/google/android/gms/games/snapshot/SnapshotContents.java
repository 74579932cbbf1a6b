// Stand-in for a Play Games saved game's contents: writing replaces them.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] mData;

    SnapshotContents(byte[] data) {
        mData = data != null ? data : new byte[0];
    }

    public boolean writeBytes(byte[] data) {
        mData = data.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return mData.clone();
    }
}
