package fleet.compose.theme.components.snippets

/** Indicates the type of progress indicator to be used */
enum class ProgressSnippetIndicatorType {

    /** The progress is loading */
    Loading,

    /** The progress is searching */
    Searching,

    /** The progress is creating */
    Creating,

    /** The progress is done */
    Done,

    /** The progress ended with an error */
    Error,
}
