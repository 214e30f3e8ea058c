package com.ixrevan.sns.core.theme

/** The sizes a host's theme may set, by the key it sets them under. */
enum class SNSMetricElement(val value: String) {
    SCREEN_HORIZONTAL_MARGIN("screenHorizontalMargin"),
    SECTION_HEADER_ALIGNMENT("sectionHeaderAlignment"),
    DOCUMENT_TYPE_CARD_STYLE("documentTypeCardStyle"),
}
