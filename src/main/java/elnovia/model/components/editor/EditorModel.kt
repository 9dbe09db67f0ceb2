/*
 * Keeps one editor and a snapshot counter that makes reads of it reactive. The editor getter reads
 * the counter, and mutate increments it after every change.
 */
package elnovia.model.components.editor

import andel.editor.Editor
import andel.editor.MutableEditor
import andel.text.MutableDocument
import androidx.compose.runtime.mutableIntStateOf

/**
 * Holds one editor over a document with the given text. Reading editor is reactive: whoever reads it during
 * composition is recomposed after every mutate.
 */
class EditorModel(text: String) {
    /**
     * The same editor, over the same document, for the model's whole life. Only mutate hands out
     * its mutable side.
     */
    private val mutableEditor = MutableEditor(MutableDocument(text))
    /**
     * Holds no data. Its only job is to be read by the getter and bumped by mutate.
     */
    private val revision = mutableIntStateOf(0)

    val editor: Editor
        get() {
            // Read only to register the caller as a reader of revision.
            revision.intValue
            // The mutable editor is returned as the read-only Editor type, so readers cannot
            // change it through this getter.
            return mutableEditor
        }

    /**
     * Runs f on the editor at once, before returning, so state written inside f is there for the next event.
     */
    fun mutate(f: (MutableEditor) -> Unit) {
        try {
            f(mutableEditor)
        } finally {
            // Bumped in finally, so even when f throws, readers recompose to see what it changed
            // before the exception goes on.
            revision.intValue++
        }
    }
}
