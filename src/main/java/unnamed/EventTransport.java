/*
 * Binds a fixed transport context, name, encoding and payload transformer, and hands each event to
 * the TransportInternal as a SendRequest that combines them. send is schedule with a callback that
 * ignores its result, so delivery errors never reach the caller.
 */
package unnamed;

public final class EventTransport<T> implements Transport<T> {

    public final TransportContext context;
    public final String transportName;
    public final Encoding encoding;
    public final Transformer<T, byte[]> transformer;
    public final TransportInternal scheduler;

    public EventTransport(TransportContext context, String transportName, Encoding encoding, Transformer<T, byte[]> transformer, TransportInternal scheduler) {
        this.context = context;
        this.transportName = transportName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.scheduler = scheduler;
    }

    @Override
    public void send(Event<T> event) {
        schedule(event, (error) -> {
        });
    }

    @Override
    public void schedule(Event<T> event, TransportScheduleCallback callback) {
        // A fresh SendRequest is built per call; only the event and callback vary, while the other
        // four values come from the constructor.
        scheduler.send(
                SendRequest.builder()
                        .setTransportContext(context)
                        .setEvent(event)
                        .setTransportName(transportName)
                        .setTransformer(transformer)
                        .setEncoding(encoding)
                        .build(), callback);
    }

    public TransportContext getContext() {
        return context;
    }
}
