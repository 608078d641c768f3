package com.elnolin.lianshang.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus by tag. Each register gets its own Subject, kept under the tag until unregister, and
 * post hands the event to every Subject under that tag. Events are delivered at once on the
 * posting thread (all posts come from the main thread: login results and the WeChat pay callback),
 * so subscribers may touch their views.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Subject>> subjectMap = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    /**
     * Returns a new stream of the events posted under tag from now on, e.g.
     * register("wx", String.class). Unregister it with the same tag when the screen goes away.
     */
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> subjects = subjectMap.get(tag);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            subjectMap.put(tag, subjects);
        }
        Subject<T> subject = PublishSubject.create();
        subjects.add(subject);
        return subject;
    }

    /**
     * Removes the stream that register returned. The tag is forgotten once it has no streams.
     */
    public void unregister(Object tag, Observable observable) {
        List<Subject> subjects = subjectMap.get(tag);
        if (subjects != null) {
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMap.remove(tag);
            }
        }
    }

    /**
     * Sends event to every stream registered under tag. Nothing happens when none is registered.
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object event) {
        List<Subject> subjects = subjectMap.get(tag);
        if (subjects != null) {
            for (Subject subject : subjects) {
                subject.onNext(event);
            }
        }
    }
}
