/*
 * Chooses a topics client based on the device's SDK extension level and runs topics requests
 * asynchronously, returning them as a future. create returns null when no supported level is
 * found.
 */
package topics;

import adapters.ReflectionProxy;

import adservices.ServicesVersion;

import adtopics.TopicsClient;
import adtopics.TopicsClientImpl;
import adtopics.TopicsRequest;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import blocks.SuspendBlock;

import futures.ResultFuture;

import mainthread.MainDispatcher;

import scheduling.SchedulerDispatcher;

import tasks.DispatcherRegistry;
import tasks.TaskScopes;

public final class TopicsHelper {
    public final TopicsClient impl;

    public TopicsHelper(TopicsClient f) {
        this.impl = f;
    }

    public static final TopicsHelper create(Context context) {
        TopicsClientImpl client = null;
        int baseVersion = Build.VERSION.SDK_INT;
        ServicesVersion sdkExtensionsHelper = ServicesVersion.INSTANCE;
        // Extension versions are only queried on API 30 and above; older devices count as 0 and so
        // reach the null return.
        int extServices = baseVersion >= 30 ? sdkExtensionsHelper.extensionVersion() : 0;

        // Levels of 5 or more get a client built with mode 1, exactly 4 gets mode 0, and anything
        // lower gets null. For example, API 33 with extension level 4 takes the second branch.
        if (extServices >= 5) {
            Object topicsManager = context.getSystemService(TopicsManager.class);
            TopicsManager manager = (TopicsManager) topicsManager;
            client = new TopicsClientImpl(manager, 1);
            return new TopicsHelper(client);
        }

        int serviceLevel = baseVersion >= 30 ? sdkExtensionsHelper.extensionVersion() : 0;

        if (serviceLevel == 4) {
            Object topicsManager = context.getSystemService(TopicsManager.class);
            TopicsManager manager = (TopicsManager) topicsManager;
            client = new TopicsClientImpl(manager, 0);
            return new TopicsHelper(client);
        }

        return null;
    }

    public ResultFuture getTopics(TopicsRequest request) {
        SchedulerDispatcher dispatcher = DispatcherRegistry.DEFAULT;
        // Starts a suspend block holding this helper and the request in a scope bound to the main
        // dispatcher, then adapts the running task into a ResultFuture for Java callers.
        return ReflectionProxy.asFuture(TaskScopes.start(TaskScopes.scopeOf(MainDispatcher.INSTANCE), new SuspendBlock(this, request, null, 4), 3));
    }
}
