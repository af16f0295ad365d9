/*
 * Registers every source track with the muxer, then copies samples from the sync point at or
 * before startMs until one passes endMs. Media errors surface as IOException, and whatever was
 * opened is released in the finally block.
 */
package com.edu.dgdiary.Activities.helper;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/* Copies the part of a video between startMs and endMs into an MP4 file, without re-encoding. */
public class TrimVideoUtils {

    public static String startTrim(File src, File dst, int startMs, int endMs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src.getAbsolutePath());
            muxer = new MediaMuxer(dst.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    // Starts at 1,048,576 bytes and grows to the largest declared input size, so
                    // one buffer fits any sample.
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The long 1000L turns milliseconds into microseconds without int overflow: 3,000,000
            // ms gives 3,000,000,000 µs, which is above 2,147,483,647.
            extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            // A negative size marks the end of the stream; the loop also ends at the first sample
            // of any track later than endMs.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0
                    && extractor.getSampleTime() <= endMs * 1000L) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new IOException(e);
        } finally {
            // Still null if setDataSource or the MediaMuxer constructor threw, so only a created
            // muxer is released.
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
        return dst.getAbsolutePath();
    }
}
