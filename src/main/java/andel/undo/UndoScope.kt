package andel.undo

/**
 * The receiver of an editor command's body; what the body changes is undone as one unit.
 */
interface UndoScope
