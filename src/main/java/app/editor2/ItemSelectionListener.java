package app.editor2;

/**
 * Marks the operation listener of a CurveTextView; the touch code casts it to the callback class
 * to reach the editor and the text.
 */
public interface ItemSelectionListener {
}
