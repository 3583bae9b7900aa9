package app.editor;

/**
 * Immutable pairing of a ui.Item with its position index.
 */
public final class ItemPosition {
    public final int position;
    public final ui.Item item;

    public ItemPosition(ui.Item item, int position) {
        this.position = position;
        this.item = item;
    }
}
