package app.editor;

import callbacks.ResultCallback;
import callbacks.ResultPayload;

/**
 * ResultCallback that ignores every payload. code is only stored.
 */
public final class NoOpResultCallback extends ResultCallback {
    public final int code;

    public NoOpResultCallback(int code) {
        this.code = code;
    }

    @Override
    public final void onResult(ResultPayload payload) {
    }
}
