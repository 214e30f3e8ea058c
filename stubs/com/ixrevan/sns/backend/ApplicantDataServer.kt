// Stand-in for the verification service's applicant-data, geo and document-status endpoints, which can't be had:
// for each applicant of BackendServer it keeps the personal-data fields its flow asks for, what the SDK submitted,
// and the applicant's documents, and answers from that.
package com.ixrevan.sns.backend

import java.util.concurrent.ConcurrentHashMap

object ApplicantDataServer {
    /** A field of the personal-data step: its [name], whether it is [required], and a [pattern] the value must match, in any case. */
    class Field(val name: String, val required: Boolean, val pattern: String? = null)

    /** One of the applicant's documents: its type, its country, whether it was sent and whether it was turned down. */
    class Document(val type: String, var country: String?, var submitted: Boolean = false, var rejected: Boolean = false)

    /** A question of the flow's questionnaire: a choice of [options] ([multiple] for any number of them), else a text. */
    class Question(val id: String, val title: String, val required: Boolean, val options: List<String> = emptyList(), val multiple: Boolean = false)

    private class Record(val fields: List<Field>, val documents: List<Document>, val questionnaire: List<Question>) {
        val info: MutableMap<String, String> = ConcurrentHashMap()
        val answers: MutableMap<String, Any> = ConcurrentHashMap()
    }

    /** The fields a flow asks for unless its host sets up others. */
    val standardFields = listOf(
        Field("firstName", true), Field("lastName", true), Field("dob", false), Field("country", true),
        Field("state", false), Field("phone", false), Field("tin", false, "[0-9A-Z]{6,15}"),
    )

    /** The countries the service knows (ISO alpha-3 code to name) and the regions it knows of some of them. */
    val countries = linkedMapOf("AUT" to "Austria", "DEU" to "Germany", "FRA" to "France", "GBR" to "United Kingdom", "USA" to "United States")
    private val regions = mapOf("DEU" to listOf("BY" to "Bavaria", "BE" to "Berlin", "HH" to "Hamburg"), "USA" to listOf("CA" to "California", "NY" to "New York", "TX" to "Texas"))

    /** The document types the identity step takes from each country. */
    private val idDocTypes = mapOf(
        "AUT" to listOf("ID_CARD", "PASSPORT"), "DEU" to listOf("ID_CARD", "PASSPORT", "DRIVERS"), "FRA" to listOf("ID_CARD", "PASSPORT"),
        "GBR" to listOf("PASSPORT", "DRIVERS"), "USA" to listOf("PASSPORT", "DRIVERS"),
    )

    private val records = ConcurrentHashMap<String, Record>()

    private fun record(accessToken: String): Record {
        BackendServer.applicant(accessToken)
        return records.getOrPut(accessToken) { Record(standardFields, listOf(Document("IDENTITY", null)), emptyList()) }
    }

    /**
     * What the host's server does before a launch: the [fields] the applicant's flow asks for, the [info] it knows, its
     * [documents], its [questionnaire].
     */
    fun setUp(
        accessToken: String,
        fields: List<Field> = standardFields,
        info: Map<String, String> = emptyMap(),
        documents: List<Document> = listOf(Document("IDENTITY", null)),
        questionnaire: List<Question> = emptyList(),
    ) {
        BackendServer.applicant(accessToken)
        records[accessToken] = Record(fields, documents, questionnaire).also { it.info += info }
    }

    /** GET applicant data: the step's fields and the values the service has. */
    fun fields(accessToken: String): List<Field> = record(accessToken).fields

    fun info(accessToken: String): Map<String, String> = HashMap(record(accessToken).info)

    /** POST applicant data: refused (400) when a required field is empty or a value doesn't match its pattern; else kept. */
    fun submit(accessToken: String, values: Map<String, String?>): Map<String, String> {
        val record = record(accessToken)
        record.fields.forEach { field ->
            val value = values[field.name]
            if (field.required && value.isNullOrBlank()) throw BackendServer.HttpException(400, "${field.name} is required")
            if (value != null && field.pattern != null && !Regex(field.pattern, RegexOption.IGNORE_CASE).matches(value)) throw BackendServer.HttpException(400, "${field.name} is invalid")
        }
        values.forEach { (key, value) -> if (value.isNullOrBlank()) record.info.remove(key) else record.info[key] = value }
        return HashMap(record.info)
    }

    fun questionnaire(accessToken: String): List<Question> = record(accessToken).questionnaire

    fun answers(accessToken: String): Map<String, Any> = HashMap(record(accessToken).answers)

    /** POST questionnaire: refused (400) when a required question has no answer or a choice is not one of its options; else kept. */
    fun submitQuestionnaire(accessToken: String, answers: Map<String, Any?>) {
        val record = record(accessToken)
        record.questionnaire.forEach { question ->
            val chosen = when (val answer = answers[question.id]) {
                is List<*> -> answer.map { it.toString() }
                null -> emptyList()
                else -> listOf(answer.toString()).filter { it.isNotBlank() }
            }
            if (question.required && chosen.isEmpty()) throw BackendServer.HttpException(400, "${question.id} is required")
            if (question.options.isNotEmpty() && !question.options.containsAll(chosen)) throw BackendServer.HttpException(400, "${question.id} is invalid")
            if (chosen.isEmpty()) record.answers.remove(question.id) else record.answers[question.id] = if (question.multiple) chosen else chosen.single()
        }
    }

    /** GET regions of [country]: code to name, empty for a country the service has none of. */
    fun regions(country: String): Map<String, String> = regions[country].orEmpty().toMap()

    /** The countries the identity step takes documents from, with their document types. */
    fun countriesWithAttachments(accessToken: String): Map<String, List<String>> =
        idDocTypes.takeIf { "IDENTITY" in NavigationServer.navigation(accessToken).steps }.orEmpty()

    fun documents(accessToken: String): List<Document> = record(accessToken).documents

    /**
     * GET the status text of the applicant's documents of [country] ("-" for any), by language, and the default one:
     * none sent, sent and waiting, or turned down.
     */
    fun statuses(accessToken: String, country: String): Pair<Map<String, String>, String> {
        val documents = record(accessToken).documents.filter { country == "-" || it.country == country }
        val (en, de) = when {
            documents.any { it.rejected } -> "Rejected, upload again" to "Abgelehnt, bitte erneut hochladen"
            documents.isNotEmpty() && documents.all { it.submitted } -> "Pending review" to "Wird geprüft"
            else -> "Not uploaded" to "Nicht hochgeladen"
        }
        return mapOf("en" to en, "de" to de) to en
    }
}
