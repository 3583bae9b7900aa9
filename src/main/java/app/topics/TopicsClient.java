/*
 * Wraps a TopicsApi so topic requests can be made from Java and returned as a future. create
 * builds the wrapper from the platform TopicsManager according to the ad services extension
 * version. getTopics runs a GetTopicsCall asynchronously on CoroutineContexts.dispatcher and hands
 * back the result through DeferredBridge.
 */
package app.topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

import concurrent.TopicsResult;

import contexts.CoroutineContexts;

import coroutines.CoroutineBuilders;

import sdkinfo.SdkExtensionInfo;

import topicsapi.TopicsApi;
import topicsapi.TopicsManagerWrapper;
import topicsapi.TopicsRequest;

import util.DeferredBridge;

public final class TopicsClient {
    public final TopicsApi delegate;

    public TopicsClient(TopicsApi topicsapi) {
        this.delegate = topicsapi;
    }

    // The wrapper mode depends on the ad services extension version.
    public static final TopicsClient create(Context context) {
        TopicsManagerWrapper topicsmanagerwrapper = null;
        // Below API 30 the version counts as 0. Version 5 or higher gives mode 1, exactly 4 gives
        // mode 0, and anything lower returns null, so version 3 yields no client and callers must
        // check for null.
        if ((Build.VERSION.SDK_INT >= 30 ? SdkExtensionInfo.INSTANCE.extensionVersion() : 0) >= 5) {
            topicsmanagerwrapper = new TopicsManagerWrapper((TopicsManager) context.getSystemService(TopicsManager.class), 1);
        }
        else if ((Build.VERSION.SDK_INT >= 30 ? SdkExtensionInfo.INSTANCE.extensionVersion() : 0) == 4) {
            topicsmanagerwrapper = new TopicsManagerWrapper((TopicsManager) context.getSystemService(TopicsManager.class), 0);
        }
        TopicsClient topicsclient = null;
        if (topicsmanagerwrapper != null) {
            topicsclient = new TopicsClient(topicsmanagerwrapper);
        }
        return topicsclient;
    }

    public TopicsResult getTopics(TopicsRequest topicrequest) {
        return DeferredBridge.asFuture(
            CoroutineBuilders.async(
                CoroutineBuilders.scopeOf(CoroutineContexts.dispatcher),
                new GetTopicsCall(this, topicrequest, null)
            )
        );
    }
}
