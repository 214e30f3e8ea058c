package com.ixrevan.sns.internal.features.domain.utils

/** The checks a document's photos go through; [flags] picks them (0: none). */
class ChecksHelper(val flags: Int)
