package com.ixrevan.sns.internal.nfc

import org.jmrtd.PassportService

/** The chip's files by the names the backend gives them. */
object NfcRegistry {
    @JvmField
    val ENTRIES: Map<String, Short> = mapOf(
        "COM" to PassportService.EF_COM, "SOD" to PassportService.EF_SOD, "DG1" to PassportService.EF_DG1,
        "DG2" to PassportService.EF_DG2, "DG7" to PassportService.EF_DG7, "DG11" to PassportService.EF_DG11,
        "DG12" to PassportService.EF_DG12, "DG14" to PassportService.EF_DG14, "DG15" to PassportService.EF_DG15,
    )
}

object ServerConfigParser {
    /** "DG1, DG2" gives the files of those names; an unknown name throws. */
    @JvmStatic
    fun parse(config: String): List<Short> = config.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        .map { requireNotNull(NfcRegistry.ENTRIES[it]) { "Unknown chip file $it" } }
}

/** The files a basic read takes: [files] as the server chose them ([source] 1), or none and the defaults (3). */
class ServerConfig(val files: List<Short>?, val source: Int) {
    val filesToRead: List<Short> get() = files ?: listOf(PassportService.EF_COM, PassportService.EF_DG1)
}
