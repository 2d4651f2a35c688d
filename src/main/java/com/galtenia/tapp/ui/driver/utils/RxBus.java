/*
 * Carries events through one serialized PublishSubject. post pushes an event to the current
 * subscribers, and toObservable filters the stream by class. postSticky also keeps the latest
 * event of its class, so toObservableSticky can hand it to a later subscriber. getDefault gives
 * one lazily made shared bus, though the public constructor also allows separate buses.
 */
package com.galtenia.tapp.ui.driver.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava 的事件总线，支持粘性事件
 */
public class RxBus {

    /**
     * volatile lets the double-checked lock in getDefault publish a fully built instance to other
     * threads.
     */
    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus;
    private final Map<Class<?>, Object> stickyEvents;

    public RxBus() {
        // SerializedSubject lets several threads call onNext without breaking the stream's
        // ordering rules.
        bus = new SerializedSubject<>(PublishSubject.create());
        stickyEvents = new ConcurrentHashMap<>();
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public void postSticky(Object event) {
        // The map is keyed by the event's exact class, so a later sticky event of the same class
        // replaces the earlier one.
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        final Observable<T> observable = bus.ofType(eventType);
        final Object event = stickyEvents.get(eventType);
        if (event != null) {
            return observable.mergeWith(Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(eventType.cast(event));
                }
            }));
        }
        return observable;
    }
}
