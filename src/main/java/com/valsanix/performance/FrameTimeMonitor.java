/*
 * Keeps a rolling window of the last 120 frame durations and derives current, average, slowest and
 * fastest times and their frame rates. recordFrame takes a nanosecond timestamp each frame, turns
 * the gap since the previous call into a sample, and recomputes the statistics over the whole
 * window. pause discards the window and the previous timestamp, so the next recordFrame only sets
 * a new baseline. Getters return the last computed values.
 */
package com.valsanix.performance;

public final class FrameTimeMonitor {
    public static final int HISTORY_SIZE = 120;

    /**
     * Gaps over one second, or zero and negative gaps, are dropped so stalls and clock jumps do
     * not enter the window.
     */
    private static final long MAX_SAMPLE_NANOS = 1_000_000_000L;

    /**
     * Ring buffer: nextIndex is the slot the next sample overwrites and sampleCount grows to
     * HISTORY_SIZE and stays there.
     */
    private final long[] samples = new long[HISTORY_SIZE];
    private int nextIndex;
    private int sampleCount;
    private boolean hasLastFrame;
    private long lastFrameNanos;
    private long currentFrameNanos;
    private long averageFrameNanos;
    private long slowestFrameNanos;
    private long fastestFrameNanos;

    public void recordFrame(long nowNanos) {
        // The first call after construction or pause records no sample, since there is no earlier
        // timestamp to measure from.
        if (!this.hasLastFrame) {
            this.lastFrameNanos = nowNanos;
            this.hasLastFrame = true;
            return;
        }

        // The timestamp is updated even when the sample is rejected, so the next gap is measured
        // from this frame.
        long elapsed = nowNanos - this.lastFrameNanos;
        this.lastFrameNanos = nowNanos;
        if (elapsed <= 0L || elapsed > MAX_SAMPLE_NANOS) {
            return;
        }

        this.currentFrameNanos = elapsed;
        this.samples[this.nextIndex] = elapsed;
        // Wraps at 120, so once full each new sample replaces the oldest.
        this.nextIndex = (this.nextIndex + 1) % HISTORY_SIZE;
        if (this.sampleCount < HISTORY_SIZE) {
            this.sampleCount++;
        }
        recalculateWindow();
    }

    private void recalculateWindow() {
        long total = 0L;
        long slowest = 0L;
        long fastest = Long.MAX_VALUE;

        // Slots 0 to sampleCount - 1 hold exactly the stored samples, whether the buffer is partly
        // filled from 0 or full; the sum is at most 120 seconds in nanoseconds, well within a
        // long.
        for (int i = 0; i < this.sampleCount; i++) {
            long sample = this.samples[i];
            total += sample;
            if (sample > slowest) {
                slowest = sample;
            }
            if (sample < fastest) {
                fastest = sample;
            }
        }

        // sampleCount is at least 1 here because recordFrame increments it before calling.
        this.averageFrameNanos = total / this.sampleCount;
        this.slowestFrameNanos = slowest;
        this.fastestFrameNanos = fastest;
    }

    /**
     * The samples array is not cleared; setting sampleCount to zero makes the old values
     * unreachable.
     */
    public void pause() {
        this.lastFrameNanos = 0L;
        this.hasLastFrame = false;
        this.sampleCount = 0;
        this.nextIndex = 0;
        this.currentFrameNanos = 0L;
        this.averageFrameNanos = 0L;
        this.slowestFrameNanos = 0L;
        this.fastestFrameNanos = 0L;
    }

    public int sampleCount() {
        return this.sampleCount;
    }

    public long currentFrameNanos() {
        return this.currentFrameNanos;
    }

    public long averageFrameNanos() {
        return this.averageFrameNanos;
    }

    public long slowestFrameNanos() {
        return this.slowestFrameNanos;
    }

    public long fastestFrameNanos() {
        return this.fastestFrameNanos;
    }

    public int averageFps() {
        return fpsFor(this.averageFrameNanos);
    }

    public int minimumFps() {
        return fpsFor(this.slowestFrameNanos);
    }

    public int maximumFps() {
        return fpsFor(this.fastestFrameNanos);
    }

    /**
     * Returns the same value as minimumFps, the rate of the slowest frame in the window.
     */
    public int approximateOnePercentLowFps() {
        return minimumFps();
    }

    public long sampleOldestFirst(int age) {
        if (age < 0 || age >= this.sampleCount) {
            return 0L;
        }
        // While the buffer is filling the oldest sample is at slot 0; once full it is the slot
        // about to be overwritten, so age 0 is the oldest and sampleCount - 1 the newest.
        int oldestIndex = this.sampleCount == HISTORY_SIZE ? this.nextIndex : 0;
        return this.samples[(oldestIndex + age) % HISTORY_SIZE];
    }

    private static int fpsFor(long frameNanos) {
        // Integer division truncates: a 16,666,667 ns frame gives 59, and a zero duration, the
        // value before any sample, gives 0.
        return frameNanos <= 0L ? 0 : (int) (1_000_000_000L / frameNanos);
    }
}
