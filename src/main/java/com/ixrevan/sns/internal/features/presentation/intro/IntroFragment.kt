package com.ixrevan.sns.internal.features.presentation.intro

import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider

/** The instructions shown before a step; its arguments name the step, scene, document type and country. */
internal class IntroFragment : IdDocSetTypeProvider()
