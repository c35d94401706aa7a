/*
 * Singleton event bus over one serialized PublishSubject. post emits any object and toObservable
 * filters the stream by class. postSticky also keeps the last event for each exact runtime class,
 * so toObservableSticky can replay it to later subscribers.
 */
package com.dormelin.weeye.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava: post delivers to current subscribers of the event's class; postSticky
 * also keeps the last event of its class for subscribers that come later.
 */
public class RxBus {

    private static volatile RxBus instance;
    private final Subject<Object> bus;
    private final Map<Class<?>, Object> stickyEvents;

    private RxBus() {
        // toSerialized lets posts from several threads reach subscribers one at a time.
        bus = PublishSubject.create().toSerialized();
        stickyEvents = new ConcurrentHashMap<>();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public void postSticky(Object event) {
        // Replaces any earlier sticky event of the same class; entries are never removed in this
        // class.
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        Observable<T> observable = bus.ofType(eventType);
        // The stored event is read when the Observable is built, not when it is subscribed. The
        // lookup uses the exact class, while ofType above also passes subclasses.
        Object event = stickyEvents.get(eventType);
        if (event != null) {
            return observable.mergeWith(Observable.just(eventType.cast(event)));
        }
        return observable;
    }
}
