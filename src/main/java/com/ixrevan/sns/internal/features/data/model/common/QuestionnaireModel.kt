package com.ixrevan.sns.internal.features.data.model.common

/** A question: a choice of [options] ([multiple] for any number of them), else a text answer. */
class Question(val id: String, val title: String, val required: Boolean, val options: List<String>, val multiple: Boolean)

/** The flow's questionnaire: its [questions] and the [answers] the service has, by question id. */
class QuestionnaireModel(val questions: List<Question>, val answers: Map<String, Any?>)
