/*
 * Keeps one shared map from each subscriber to the class it registered for, and delivers each
 * posted object to every subscriber whose class accepts it, subclasses included, in registration
 * order. register, unregister and the scan in post take the instance lock. The handlers run after
 * the lock is released, on the posting thread.
 */
package bus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers events by their data type to the subscribers registered for it, on the thread that
 * posts them.
 */
public class MessageBus {
    private static final MessageBus instance = new MessageBus();
    /**
     * Keyed by subscriber, so registering the same subscriber again replaces its type: each
     * subscriber holds one type.
     */
    private final Map<EventSubscriber<?>, Class<?>> subscribers = new LinkedHashMap<>();

    public static MessageBus getInstance() {
        return instance;
    }

    public synchronized <T> void register(EventSubscriber<T> subscriber, Class<T> type) {
        subscribers.put(subscriber, type);
    }

    public synchronized void unregister(EventSubscriber<?> subscriber) {
        subscribers.remove(subscriber);
    }

    @SuppressWarnings("unchecked")
    public <T> void post(T data) {
        List<EventSubscriber<T>> receivers = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<EventSubscriber<?>, Class<?>> entry : subscribers.entrySet()) {
                // isInstance(null) is false, so posting null reaches no one.
                if (entry.getValue().isInstance(data)) {
                    receivers.add((EventSubscriber<T>) entry.getKey());
                }
            }
        }
        // Delivering from a copy made under the lock lets a handler register or unregister without
        // breaking the loop.
        for (EventSubscriber<T> receiver : receivers) {
            receiver.onEvent(new EventMessage<>(data));
        }
    }
}
