package bus;

/**
 * Receives the MessageBus events of the type it registered for.
 */
public interface EventSubscriber<T> {
    /**
     * Called on the posting thread, outside the bus lock.
     */
    void onEvent(EventMessage<T> message);
}
