package com.ixrevan.sns.internal.features.presentation.utils

/** [seconds] as minutes and seconds, e.g. 75 as "01:15". */
fun formatSeconds(seconds: Long): String = "%02d:%02d".format(seconds / 60, seconds % 60)
