/*
 * Empty marker interface with no methods to implement.
 */
package app.editor;

public interface StickerOperationListener {
}
