/*
 * A process-wide event bus: post pushes any object into one serialized PublishSubject, register
 * returns a stream of only the events of one class, and unregister ends such a stream. Each stream
 * is paired with its own stop subject in a map, so unregister must get the exact Observable that
 * register returned.
 */
package lorderel.wangxin.com.lorderel.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Events between screens: one PublishSubject, each receiver filtered by class. */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /** Ends each registered stream when it is unregistered. */
    private final Map<Observable<?>, Subject<Object>> stops = new HashMap<>();

    public static RxBus singleton() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized <T> Observable<T> register(Class<T> type) {
        Subject<Object> stop = PublishSubject.create();
        // takeUntil completes the stream as soon as its stop subject emits; being a
        // PublishSubject, the bus gives a subscriber only events posted after it subscribes.
        Observable<T> events = bus.ofType(type).takeUntil(stop);
        stops.put(events, stop);
        return events;
    }

    public synchronized void unregister(Class<?> type, Observable<?> events) {
        Subject<Object> stop = stops.remove(events);
        if (stop != null) {
            // takeUntil ignores the emitted value; a stream that is unknown or already removed
            // leaves nothing to stop.
            stop.onNext(type);
        }
    }
}
