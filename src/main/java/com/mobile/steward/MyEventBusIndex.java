/*
 * Precomputed EventBus subscriber index that App.onCreate installs on the default bus. It maps a
 * subscriber class to its subscriber methods, so EventBus can skip its reflective lookup for that
 * class. The only entry registers MapFragment's onLocationUpdate for LocationUpdateEvent,
 * delivered on the main thread.
 */
package com.mobile.steward;

import com.mobile.steward.event.LocationUpdateEvent;
import com.mobile.steward.fragments.index.MapFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to check superclasses of MapFragment for subscriber methods
        // as well.
        putIndex(new SimpleSubscriberInfo(MapFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLocationUpdate", LocationUpdateEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class other than MapFragment, and EventBus then falls back to its
        // reflective lookup for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        }
        else {
            return null;
        }
    }
}
