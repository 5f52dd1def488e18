/*
 * Immutable record of one media file with its path, video flag, date taken and size, all set once
 * by the constructor; isImage is just the negation of the video flag.
 */
package com.alvitia.gallery.models;

/**
 * One image or video file. Sorting puts the newest date taken first.
 */
public class Medium implements Comparable<Medium> {

    private final String mPath;
    private final boolean mIsVideo;
    private final long mDateTaken;
    private final long mSize;

    public Medium(String path, boolean isVideo, long dateTaken, long size) {
        mPath = path;
        mIsVideo = isVideo;
        mDateTaken = dateTaken;
        mSize = size;
    }

    public String getPath() {
        return mPath;
    }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    public boolean isImage() {
        return !mIsVideo;
    }

    @Override
    public int compareTo(Medium other) {
        // The operands are swapped to give descending order: with this at 1000 and other at 3000
        // the result is positive, so the older item sorts later.
        return Long.compare(other.mDateTaken, mDateTaken);
    }
}
