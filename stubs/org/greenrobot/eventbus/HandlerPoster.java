// Stand-in for EventBus's Android HandlerPoster (org.greenrobot:eventbus, not served): queues posts and
// invokes their subscribers on the given looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HandlerPoster extends Handler implements Poster {
    private final PendingPostQueue queue = new PendingPostQueue();
    private final EventBus eventBus;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        queue.enqueue(PendingPost.obtainPendingPost(subscription, event));
        sendMessage(obtainMessage());
    }

    @Override
    public void handleMessage(Message msg) {
        PendingPost pendingPost;
        // Drains the whole queue at once; EventBus's poster stops after a time limit and reposts.
        while ((pendingPost = queue.poll()) != null) {
            eventBus.invokeSubscriber(pendingPost);
        }
    }
}
