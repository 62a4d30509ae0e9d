/*
 * Stand-in for the Gensee video SDK's recording details (com.gensee.entity.VodObject); the
 * vendor's SDK is served by no registry.
 */
package com.gensee.entity;

public class VodObject {
    private long duration;
    private long startTime;
    private long endTime;
    private long storage;

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStorage() {
        return storage;
    }
}
