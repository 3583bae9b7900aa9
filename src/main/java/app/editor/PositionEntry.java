package app.editor;

/**
 * Immutable pairing of a ui.Item with its position index.
 */
public final class PositionEntry {
    public final int position;
    public final ui.Item item;

    public PositionEntry(ui.Item item, int position) {
        this.position = position;
        this.item = item;
    }
}
