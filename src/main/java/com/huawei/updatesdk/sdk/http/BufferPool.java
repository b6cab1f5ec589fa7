/*
 * Keeps one shared pool of 65536-byte arrays so callers can reuse buffers instead of allocating
 * new ones; obtain hands out a pooled array or a new one, and recycle puts arrays back.
 */
package com.huawei.updatesdk.sdk.http;

import java.util.ArrayDeque;
import java.util.Queue;

public final class BufferPool {
    private static final int MAX_BUFFER_SIZE = 65536;

    private static final int MAX_BUFFER_COUNT = 32;

    public final Queue<byte[]> buffers = new ArrayDeque<>(0);

    public static final BufferPool INSTANCE = new BufferPool();

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    public void recycle(byte[] buffer) {
        // Only arrays of exactly 65536 bytes are pooled, and at most 32 of them, so any others are
        // simply left for the garbage collector.
        if (buffer.length == MAX_BUFFER_SIZE) {
            synchronized (buffers) {
                if (buffers.size() < MAX_BUFFER_COUNT) {
                    buffers.offer(buffer);
                }
            }
        }
    }

    public byte[] obtain() {
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        return buffer == null ? new byte[MAX_BUFFER_SIZE] : buffer;
    }
}
