package com.belravel.common.android.util;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: post hands an event to every subscriber registered for its class.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Subscription register(Class<T> eventClass, Action1<T> onEvent) {
        return bus.ofType(eventClass).subscribe(onEvent);
    }
}
