/*
 * Spreads incoming long and double samples across a fixed pool of Voice objects that are created
 * up front and share one output registry. For each sample the selector picks a voice index. The
 * sample is then recorded in that voice and the dirty flag is raised, or the sample is dropped
 * when the selector answers -1.
 */
package unnamed;

import java.util.function.BiFunction;

public abstract class SampleBuffer<T extends SampleData>
        implements SampleSink<T> {

    public final BiFunction<Voice, Attributes, T> factory;
    public final Voice[] voices;
    /**
     * Volatile, so that a write by a recording thread is seen by other threads that read the flag.
     */
    public volatile boolean dirty;
    public final VoiceSelector selector;

    public SampleBuffer(ListenerRegistry output,
                        int voiceCount,
                        VoiceSelector selector,
                        BiFunction<Voice, Attributes, T> factory) {
        dirty = false;
        this.voices = new Voice[voiceCount];

        for (int i = 0; i < voiceCount; i++) {
            this.voices[i] = new Voice(output);
        }

        this.selector = selector;
        this.factory = factory;
    }

    @Override
    public void offerLong(long sampleTime, Attributes microphone, CurrentDispatcher listeners) {
        int voiceIndex = selector.selectForLong(voices, sampleTime, microphone, listeners);

        // A -1 means no voice takes the sample, which is then discarded and leaves the flag
        // unchanged.
        if (voiceIndex != -1) {
            voices[voiceIndex].recordLong(sampleTime, microphone, listeners);
            dirty = true;
        }
    }

    @Override
    public void offerDouble(double frequency, Attributes microphone, CurrentDispatcher listeners) {
        int voiceIndex = selector.selectForDouble(voices, frequency, microphone, listeners);

        if (voiceIndex != -1) {
            voices[voiceIndex].recordDouble(frequency, microphone, listeners);
            dirty = true;
        }
    }
}
