package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** A long text is written in chunks, a surrogate pair split across chunks stays whole. */
    @Test
    fun writesLongTextInChunks() {
        val text = "a".repeat(8191) + "\uD83D\uDE00" + "é".repeat(9000)
        val file = tmp.newFile()
        FileOutputStream(file).use { FileUtils.writeString(it, text, Charsets.UTF_8) }
        assertArrayEquals(text.toByteArray(Charsets.UTF_8), file.readBytes())
    }

    /** A rooted child replaces the base, a relative one joins it with one separator. */
    @Test
    fun resolvesPaths() {
        assertEquals(File("/data/x"), FileUtils.resolve(File("/data"), "x"))
        assertEquals(File("/data/x"), FileUtils.resolve(File("/data/"), "x"))
        assertEquals(File("/x"), FileUtils.resolve(File("/data"), "/x"))
    }

    /** A file error keeps its cause and names the file's canonical path. */
    @Test
    fun fileErrorDetails() {
        val source = IOException("disk")
        val file = File(tmp.root, "missing/dir/f")
        val error = FlowFactory.diagnoseFile(file, source)
        assertSame(source, error.cause)
        assertTrue(error.message!!, error.message!!.startsWith("Inoperable file: canonical[${file.canonicalPath}]"))
    }
}
