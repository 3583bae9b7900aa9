package app.editor;

/**
 * Background step of several flows, chosen by its id. secondArg is the object that started it
 * (a listener or an ad loader), firstArg what it hands on (its executor, a dialog or a request).
 */
public final class EditorTask implements Runnable {
    public final Object secondArg;
    public final int id;
    public final Object firstArg;

    public EditorTask(Object secondArg, int id, Object firstArg) {
        this.secondArg = secondArg;
        this.id = id;
        this.firstArg = firstArg;
    }

    public EditorTask(n2.e loader, u2.A0_2 request, int id, boolean unused) {
        this(loader, id, request);
    }

    @Override
    public void run() {
        switch (this.id) {
            default:
                return;
        }
    }
}
