// Stand-in for an ePassport's chip, a device that can't be had here: it holds a document's files (EF.COM, the data
// groups) and answers the reader's APDUs as the chip does: application select, basic access control (challenge,
// mutual authentication with the key from the printed page's access data) and secure-messaging file reads.
package chip

import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import org.bouncycastle.crypto.engines.DESEngine
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac
import org.bouncycastle.crypto.params.KeyParameter
import org.jmrtd.Util
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowBasicTagTechnology
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class MrtdChip(documentNumber: String, dateOfBirth: String, dateOfExpiry: String, private val files: Map<Short, ByteArray>) {
    private val keySeed = Util.computeKeySeed(documentNumber, dateOfBirth, dateOfExpiry, "SHA-1", true)
    private var challenge: ByteArray? = null
    private var session: Triple<SecretKey, SecretKey, Long>? = null
    private var selected: ByteArray? = null

    /** A tag of this chip, as Android hands it over when the document is held to the phone. */
    val tag: Tag = Tag.createMockTag(ByteArray(4).also { SecureRandom().nextBytes(it) }, intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0)
        .also { chips[it.id.toList()] = this }

    fun transceive(apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xFF
        if (apdu[0].toInt() and 0x0C == 0x0C) return secure(apdu)
        return when (ins) {
            // Any plain SELECT succeeds here, whatever application it names, and drops the
            // secure-messaging session; a real chip answers 6A82 for an application it does not
            // hold.
            0xA4 -> { session = null; sw(0x9000) }
            0x84 -> ByteArray(8).also { SecureRandom().nextBytes(it); challenge = it } + sw(0x9000)
            0x82 -> authenticate(apdu.copyOfRange(5, 45))
            else -> sw(0x6982)
        }
    }

    /** Mutual authentication: refused (0x6300) unless the reader's key is this document's. */
    private fun authenticate(data: ByteArray): ByteArray {
        val kEnc = Util.deriveKey(keySeed, Util.ENC_MODE)
        val kMac = Util.deriveKey(keySeed, Util.MAC_MODE)
        val plain = crypt(Cipher.DECRYPT_MODE, kEnc, data.copyOf(32))
        val rndIcc = challenge
        if (!mac(kMac, Util.pad(data.copyOf(32), 8)).contentEquals(data.copyOfRange(32, 40)) || rndIcc == null ||
            !plain.copyOfRange(8, 16).contentEquals(rndIcc)
        ) return sw(0x6300)
        val rndIfd = plain.copyOf(8)
        val kIcc = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val encrypted = crypt(Cipher.ENCRYPT_MODE, kEnc, rndIcc + rndIfd + kIcc)
        val seed = ByteArray(16) { (plain[16 + it].toInt() xor kIcc[it].toInt()).toByte() }
        val ssc = (rndIcc.copyOfRange(4, 8) + rndIfd.copyOfRange(4, 8)).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
        session = Triple(Util.deriveKey(seed, Util.ENC_MODE), Util.deriveKey(seed, Util.MAC_MODE), ssc)
        return encrypted + mac(kMac, Util.pad(encrypted, 8)) + sw(0x9000)
    }

    /** A secure-messaging command: checked, carried out, its answer wrapped. */
    private fun secure(apdu: ByteArray): ByteArray {
        val (kEnc, kMac, counter) = session ?: return sw(0x6982)
        var ssc = counter + 1
        val objects = tlv(apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF)))
        val macInput = Util.pad(apdu.copyOf(4).also { it[0] = 0x0C }, 8) + (objects[0x87]?.let { encode(0x87, it) } ?: byteArrayOf()) +
            (objects[0x97]?.let { encode(0x97, it) } ?: byteArrayOf())
        if (!mac(kMac, Util.pad(long(ssc) + macInput, 8)).contentEquals(objects[0x8E])) return sw(0x6988)
        val data = objects[0x87]?.let { Util.unpad(crypt(Cipher.DECRYPT_MODE, kEnc, it.copyOfRange(1, it.size))) }
        val le = objects[0x97]?.let { it[0].toInt() and 0xFF }?.let { if (it == 0) 256 else it } ?: 0
        // Every bit of P1 but the top one counts toward the offset here; under ISO 7816 a set top
        // bit makes P1 carry a short file identifier instead, which this chip never reads.
        val offset = ((apdu[2].toInt() and 0x7F) shl 8) or (apdu[3].toInt() and 0xFF)
        val file = selected?.let { files[((it[0].toInt() and 0xFF) shl 8 or (it[1].toInt() and 0xFF)).toShort()] }
        val (answer, status) = when (apdu[1].toInt() and 0xFF) {
            0xA4 -> if (data != null && files.containsKey(((data[0].toInt() and 0xFF) shl 8 or (data[1].toInt() and 0xFF)).toShort())) {
                selected = data; byteArrayOf() to 0x9000
            } else byteArrayOf() to 0x6A82
            0xB0 -> if (file == null || offset > file.size) byteArrayOf() to 0x6B00 else file.copyOfRange(offset, minOf(file.size, offset + le)) to 0x9000
            else -> byteArrayOf() to 0x6D00
        }
        ssc++
        session = Triple(kEnc, kMac, ssc)
        val do87 = if (answer.isEmpty()) byteArrayOf() else encode(0x87, byteArrayOf(1) + crypt(Cipher.ENCRYPT_MODE, kEnc, Util.pad(answer, 8)))
        val do99 = encode(0x99, sw(status))
        return do87 + do99 + encode(0x8E, mac(kMac, Util.pad(long(ssc) + do87 + do99, 8))) + sw(0x9000)
    }

    private fun crypt(mode: Int, key: SecretKey, data: ByteArray): ByteArray =
        Cipher.getInstance("DESede/CBC/NoPadding").apply { init(mode, key, IvParameterSpec(ByteArray(8))) }.doFinal(data)

    private fun mac(key: SecretKey, data: ByteArray) = ByteArray(8).also { out ->
        ISO9797Alg3Mac(DESEngine()).apply { init(KeyParameter(key.encoded.copyOf(16))); update(data, 0, data.size); doFinal(out, 0) }
    }

    private fun tlv(data: ByteArray): Map<Int, ByteArray> {
        val result = HashMap<Int, ByteArray>()
        var i = 0
        while (i < data.size) {
            val tag = data[i++].toInt() and 0xFF
            var length = data[i++].toInt() and 0xFF
            if (length > 0x80) length = (1..(length - 0x80)).fold(0) { acc, _ -> (acc shl 8) or (data[i++].toInt() and 0xFF) }
            result[tag] = data.copyOfRange(i, i + length)
            i += length
        }
        return result
    }

    private fun encode(tag: Int, value: ByteArray) = ByteArrayOutputStream().apply {
        write(tag)
        when {
            value.size < 0x80 -> write(value.size)
            value.size < 0x100 -> { write(0x81); write(value.size) }
            else -> { write(0x82); write(value.size shr 8); write(value.size and 0xFF) }
        }
        write(value)
    }.toByteArray()

    private fun long(value: Long) = ByteArray(8) { (value shr (56 - 8 * it)).toByte() }

    private fun sw(status: Int) = byteArrayOf((status shr 8).toByte(), status.toByte())

    companion object {
        internal val chips = ConcurrentHashMap<List<Byte>, MrtdChip>()
    }
}

/** Under Robolectric, IsoDep talks to the chip whose tag it was made from. */
@Implements(IsoDep::class)
class ChipIsoDepShadow : ShadowBasicTagTechnology() {
    @RealObject
    lateinit var isoDep: IsoDep

    @Implementation
    fun transceive(data: ByteArray): ByteArray =
        MrtdChip.chips[isoDep.tag.id.toList()]?.transceive(data) ?: throw java.io.IOException("Tag was lost.")

    /**
     * Both limits are fixed values in this shadow; on a device IsoDep gets them from the NFC
     * service for the tag at hand.
     */
    @Implementation
    fun getMaxTransceiveLength() = 65279

    @Implementation
    fun isExtendedLengthApduSupported() = false
}
