// Stand-in for the push service's registration (Firebase Cloud Messaging's token service, a Google service, not
// rebuilt): it plugs into the served firebase-messaging as the library's token provider (FirebaseInstanceIdInternal,
// registered through the manifest's ComponentDiscoveryService) and issues this installation a random push token, a
// new one once the old one is deleted, telling the library of each new token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServiceRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .factory(container -> new Registration()).build());
    }

    static class Registration implements FirebaseInstanceIdInternal {
        private final String id = UUID.randomUUID().toString();
        private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();
        private String token;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public synchronized String getToken() {
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            String issued;
            synchronized (this) {
                if (token != null) {
                    return Tasks.forResult(token);
                }
                issued = token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            }
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(issued);
            }
            return Tasks.forResult(issued);
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            token = null;
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
