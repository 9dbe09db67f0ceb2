/*
 * Builds an editor demo from an EditorModel over a fixed sample text. The markup ranges are kept
 * as document anchors, and the text is rendered by BasicText with editorPointerInput. The actions
 * attached around the text read offsets from their ActionContext, rebase them onto the current
 * document, and change the carets or text through model.mutate. Drawing reads the latest layout,
 * carets, markup and hover state, and a status line reports the first caret and the last action's
 * message.
 */
package gallery

import andel.editor.AnchorLifetime
import andel.editor.CaretPosition
import andel.editor.Editor
import andel.editor.setCarets
import andel.intervals.Interval
import andel.operation.rebaseOrNull
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import elnovia.ElnoviaContext
import elnovia.model.Action
import elnovia.model.ActionContext
import elnovia.model.ActionId
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.FleetActionIds
import elnovia.model.Propagate
import elnovia.model.components.editor.EditorDataKeys
import elnovia.model.components.editor.EditorModel
import elnovia.model.components.editor.HoverableKind
import elnovia.model.components.editor.MarkupAttributesKey
import elnovia.model.components.editor.MarkupData
import elnovia.state
import elnovia.ui.components.editor.EditorData
import elnovia.ui.components.editor.EditorHoverData
import elnovia.ui.components.editor.EditorViewport
import elnovia.ui.components.editor.editorPointerInput
import elnovia.ui.core.contextActions
import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor

private const val SAMPLE = "fun greet(name: String) {\n    val unused = 42\n    println(\"Hello, \" + name)\n}\n// see docs/greet.md"

/** The sample's marked words: a link to follow and an error with quick fixes. */
private val SAMPLE_MARKUP = listOf("docs/greet.md" to HoverableKind.HyperLink, "unused" to HoverableKind.Error)

/**
 * A monospaced text view over an andel document, fed by the editor pointer input. The section registers
 * the actions the handlers perform, as an editor would, and draws carets, selections, markup and the hovered range.
 */
@Composable
fun ElnoviaContext.EditorSection() {
  var status by remember { mutableStateOf("nothing yet") }
  var layout by remember { mutableStateOf<TextLayoutResult?>(null) }
  // The hover data lives in elnovia state: editorPointerInput is handed it, and drawBehind reads
  // it with hover.read().
  val hover = state<EditorHoverData?> { null }
  val density = LocalDensity.current
  // Markup ends are anchored, so the marked words keep their ranges when a paste edits the text.
  val (model, spans) = remember {
    val model = EditorModel(SAMPLE)
    lateinit var spans: List<Triple<andel.editor.AnchorId, andel.editor.AnchorId, MarkupData>>
    model.mutate { editor ->
      spans = SAMPLE_MARKUP.map { (word, kind) ->
        val from = SAMPLE.indexOf(word).toLong()
        val anchor = { offset: Long -> editor.document.createAnchor(offset, AnchorLifetime.DOCUMENT) }
        // Anchors go at the start and end of the word's first occurrence in SAMPLE, for example 34
        // and 40 for "unused".
        Triple(anchor(from), anchor(from + word.length), MarkupData(MarkupAttributesKey(word, kind)))
      }
    }
    model to spans
  }
  val editor = model.editor
  // Recomputed on every recomposition by resolving each anchor to its current offset, so after a
  // paste the intervals match the new text.
  val markup = spans.map { (from, to, data) ->
    Interval(editor.document.resolveAnchor(from)!!, editor.document.resolveAnchor(to)!!, data)
  }
  // The actions are remembered once, so they read markup through this holder. It is updated on
  // each recomposition, which spares them the list from the first composition.
  val markupRef = rememberUpdatedState(markup)
  val actions = remember {
    // Passing status = it as the report lambda writes the state-backed status, so action messages
    // appear in the status line.
    editorActions(model, ::clipboardText, { markupRef.value }) { status = it }
  }
  Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    UiText("Editor", style = TextStyleKeys.defaultSemiBold)
    UiText("Click, drag (Alt: rectangle), double or triple click, right click, middle click to paste; hover the link or the error and click.")
    Box(Modifier.contextActions(*actions)) {
      // The viewport is built from the latest layout each time the lambda runs, and checkNotNull
      // throws if no layout has been recorded yet. drawBehind draws nothing until onTextLayout
      // stores a layout.
      BasicText(
        editor.document.text,
        editorPointerInput(model, { EditorViewport(checkNotNull(layout), density, markup) },
          EditorData { setOf(HoverableKind.HyperLink) }, hover)
          .drawBehind { layout?.let { drawEditor(it, editor, markup, hover.read()) } },
        style = TextStyle(fontFamily = FontFamily.Monospace, fontSize = 14.sp, color = theme[ThemeKeys.textPrimary]),
        onTextLayout = { layout = it },
      )
    }
    // Only the first caret is reported. The selection is inclusive, so last + 1 gives the
    // exclusive end used throughout; for example, the selection 34..39 prints as 34..40.
    val caret = editor.multiCaret.carets.first()
    UiText("caret ${caret.offset}, selection ${caret.selection.first}..${caret.selection.last + 1}; $status")
  }
}

/** Selections and hovered ranges filled, markup underlined (links blue, errors red), carets as bars. */
private fun DrawScope.drawEditor(
  layout: TextLayoutResult,
  editor: Editor,
  markup: List<Interval<Long, MarkupData>>,
  hover: EditorHoverData?,
) {
  fun fill(from: Long, to: Long, color: Color) = drawPath(layout.getPathForRange(from.toInt(), to.toInt()), color)
  // Drawn in the order selections, hover, underlines, carets, so the carets stay on top.
  for (caret in editor.multiCaret.carets) fill(caret.selection.first, caret.selection.last + 1, Color(0x663D7EFF))
  hover?.intervals?.forEach { fill(it.from, it.to, Color(0x333D7EFF)) }
  for (interval in markup) {
    // Each underline sits one pixel above the bottom of the line that holds the interval's start,
    // and runs from the x of its start to the x of its end.
    val y = layout.getLineBottom(layout.getLineForOffset(interval.from.toInt())) - 1f
    val error = interval.data.attributesKey().hover == HoverableKind.Error
    drawLine(if (error) Color(0xFFE5484D) else Color(0xFF3D7EFF),
      Offset(layout.getHorizontalPosition(interval.from.toInt(), true), y),
      Offset(layout.getHorizontalPosition(interval.to.toInt(), true), y), strokeWidth = 1.5f)
  }
  for (caret in editor.multiCaret.carets) {
    val line = layout.getLineForOffset(caret.offset.toInt())
    val x = layout.getHorizontalPosition(caret.offset.toInt(), true)
    drawLine(Color(0xFF3D7EFF), Offset(x, layout.getLineTop(line)), Offset(x, layout.getLineBottom(line)), strokeWidth = 2f)
  }
}

/**
 * The actions an editor registers for its pointer handlers' triggers; each reads the editor data keys, changes
 * the carets or the text, and reports what it did.
 */
private fun editorActions(
  model: EditorModel,
  clipboardText: () -> String,
  markup: () -> List<Interval<Long, MarkupData>>,
  report: (String) -> Unit,
): Array<Action> {
  // Wraps a body into an Action. The id defaults to one built from the trigger's text, and a null
  // trigger gives an empty trigger set. After reporting the body's message, the action returns
  // Propagate.STOP.
  fun action(trigger: CommonTrigger?, id: ActionId = ActionId("gallery/editor/$trigger"), body: (ActionContext) -> String) =
    Action(id, ActionPresentation("$trigger"), setOfNotNull(trigger)) { report(body(it)); Propagate.STOP }
  // Rebases a captured offset onto the current document; the result is null when the key is absent
  // or rebaseOrNull yields null.
  fun ActionContext.offset(key: elnovia.model.LastAppearedDataKey<andel.operation.CapturedOffset>) =
    this[key]?.rebaseOrNull(model.editor.document)
  fun select(caret: CaretPosition) = model.mutate { it.setCarets(listOf(caret)) }
  val text = { model.editor.document.text }
  return arrayOf(
    action(CommonTrigger.SetCaretWithSelection) { context ->
      val origin = context.offset(EditorDataKeys.originOffset) ?: return@action "origin lost"
      val target = context.offset(EditorDataKeys.targetOffset) ?: return@action "target lost"
      // clickCount picks the unit for unitBound: 1 is a character, 2 a word, 3 a line; when it is
      // absent, 1 is used.
      val count = context[EditorDataKeys.clickCount] ?: 1
      // Words or lines widen the selection away from the origin on both ends.
      val forward = target >= origin
      val from = text().unitBound(origin, count, end = !forward)
      val to = text().unitBound(target, count, end = forward)
      // For example, origin 36 and target 38 inside "unused" with two clicks give from 34 and to
      // 40, and the caret goes at to.
      val caret = CaretPosition(to, from, to)
      // In add-caret mode, the original caret positions from the context are kept and the new
      // caret is appended; otherwise the new caret replaces them all.
      val originals = if (context[EditorDataKeys.addCaretMode] == true) context[EditorDataKeys.originalCaretPositions].orEmpty() else emptyList()
      model.mutate { it.setCarets(originals + caret) }
      "selected $from..$to"
    },
    action(CommonTrigger.SelectRectangle) { context ->
      val origin = context.offset(EditorDataKeys.originOffset) ?: return@action "origin lost"
      val target = context.offset(EditorDataKeys.targetOffset) ?: return@action "target lost"
      // Each column is an end's offset minus the start of its line; count 3 with end = false gives
      // that line start.
      val columns = listOf(origin, target).map { it - text().unitBound(it, 3, end = false) }
      var lineStart = text().unitBound(minOf(origin, target), 3, end = false)
      val carets = ArrayList<CaretPosition>()
      // Adds one caret per line, from the line of the smaller offset through the line of the
      // larger. For example, origin at column 4 and target at column 10 on the next line give two
      // carets, each selecting columns 4 to 10.
      while (lineStart <= maxOf(origin, target)) {
        val lineEnd = text().indexOf('\n', lineStart.toInt()).let { if (it < 0) text().length else it }.toLong()
        // A column past a short line's end is clamped to that end, and the caret sits at the
        // target's column.
        val (a, b) = columns.map { minOf(lineStart + it, lineEnd) }
        carets += CaretPosition(b, a, b)
        // Skips the line break to reach the next line's start. After the last line this value
        // exceeds the larger offset, which ends the loop.
        lineStart = lineEnd + 1
      }
      model.mutate { it.setCarets(carets) }
      "rectangle of ${carets.size} lines"
    },
    action(CommonTrigger.SelectWord) {
      // Word and line selection use the first caret's current offset instead of the context's
      // offsets, and they replace all carets with one.
      val offset = model.editor.multiCaret.carets.first().offset
      select(CaretPosition(text().unitBound(offset, 2, true), text().unitBound(offset, 2, false), text().unitBound(offset, 2, true)))
      "word selected"
    },
    action(CommonTrigger.SelectLine) {
      val offset = model.editor.multiCaret.carets.first().offset
      select(CaretPosition(text().unitBound(offset, 3, true), text().unitBound(offset, 3, false), text().unitBound(offset, 3, true)))
      "line selected"
    },
    action(CommonTrigger.ShowContextMenu) { "context menu at ${it.offset(EditorDataKeys.targetOffset)}" },
    action(CommonTrigger.FollowHyperLink) { context ->
      val offset = context.offset(EditorDataKeys.targetOffset) ?: -1
      "followed link: " + markup().firstOrNull { offset in it.from..it.to }?.data?.attributesKey()?.name
    },
    action(CommonTrigger.QuickFixes) { context ->
      val offset = context.offset(EditorDataKeys.targetOffset) ?: -1
      "quick fixes for: " + markup().firstOrNull { offset in it.from..it.to }?.data?.attributesKey()?.name
    },
    action(null, FleetActionIds.TerminalPasteFromClipboard.id) {
      // Paste replaces the first caret's selection with the clipboard text and leaves one caret
      // just after it; pasting "x" over the selection 34..39 puts the caret at 35.
      val selection = model.editor.multiCaret.carets.first().selection
      val pasted = clipboardText()
      model.mutate {
        it.document.replace(selection.first, selection.last + 1, pasted)
        it.setCarets(listOf(CaretPosition(selection.first + pasted.length)))
      }
      "pasted ${pasted.length} characters"
    },
  )
}

/** The system clipboard's text, or nothing when it holds none. */
private fun clipboardText(): String =
  runCatching { Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor) as String }.getOrDefault("")

/**
 * Where the unit around offset starts (or ends): the offset itself for characters (count 1), the word for 2,
 * the line with its line break for 3.
 */
private fun String.unitBound(offset: Long, count: Int, end: Boolean): Long {
  var i = offset.toInt()
  // Count 1 keeps the offset. Count 2 scans letters and digits, rightward for the end or leftward
  // for the start. Any other count finds the line: its end is just past the next line break, or
  // the text length, and its start is just after the previous break, or 0. In "ab\ncd", offset 4
  // gives start 3 and end 5.
  when {
    count == 1 -> {}
    count == 2 && end -> while (i < length && this[i].isLetterOrDigit()) i++
    count == 2 -> while (i > 0 && this[i - 1].isLetterOrDigit()) i--
    end -> i = indexOf('\n', i).let { if (it < 0) length else it + 1 }
    else -> i = lastIndexOf('\n', i - 1) + 1
  }
  return i.toLong()
}
